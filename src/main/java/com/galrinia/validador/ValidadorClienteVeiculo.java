/*
 * Validates a ClienteVeiculo: the linked client and UF must be non-null, and the holder name and
 * plate must be non-blank. validar adds a message and a "\n" separator to erros for each failed
 * check and returns false if any failed. exibirErros plays an error sound and shows that list in
 * the FormValidador dialog, so it relies on validar having run first.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.ClienteVeiculo;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorClienteVeiculo {
  
    private List<String> erros;
      
    public boolean validar(ClienteVeiculo cliente){
     // Replaced on every call, so only the latest validation's messages are shown.
     erros = new ArrayList();
     Boolean retorno = Boolean.TRUE;
     
     if(cliente.getCliente() == null){
          erros.add("Não foi informado o cliente vinculado ao Veículo!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
      }
     
     if(StringUtils.isBlank(cliente.getNome())){
        erros.add("Falta preencher o campo nome do titular do Veículo");
        erros.add("\n");
        retorno = Boolean.FALSE;        
     }
      
     // A plate made only of spaces counts as missing, because isBlank treats whitespace as blank.
     if(StringUtils.isBlank(cliente.getPlaca())){
          erros.add("Não foi informado a placa do Veículo!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
      }      
     
     if(cliente.getUf() == null){
          erros.add("Não foi informado a UF do Veículo!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
      }
     
     if(cliente.getUf() == null){
          erros.add("Não foi informado a UF do Veículo!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
      }      
     
     
       return retorno; 
        
    }
    
    
    public void exibirErros() {
      TocaAudio tocaAudio = new TocaAudio();
      tocaAudio.error();  
      
      JDialog janelaErros = FormValidador.getInstancia();
      FormValidador.getInstancia().adicionarErros(erros);
      ChamarDialog.chamar(janelaErros,true);
    }    
    
 
}
