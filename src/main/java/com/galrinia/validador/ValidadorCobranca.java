/*
 * Validates a Cobranca: the descricao must be non-blank, and the bank account, type, value and due
 * date must be non-null. Every check runs, so the user sees all missing fields at once. Each
 * failure adds a message and a "\n" entry to erros and makes validar return false. exibirErros
 * reads that list, so it only has data after validar has been called on the same instance.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.Cobranca;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorCobranca {
    
    private List<String> erros;
      
    public boolean validar(Cobranca objeto){
       erros = new ArrayList();
       Boolean retorno = Boolean.TRUE;       
       
       if(StringUtils.isBlank(objeto.getDescricao())){
          erros.add("Falta preencher o campo descricao do objeto");
          erros.add("\n");
          retorno = Boolean.FALSE;
       }          
       
              
       if(objeto.getContaBancaria() == null){
          erros.add("Não foi informado a conta bancária do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }       
   
        if(objeto.getTipo() == null){
          erros.add("Não foi informado o tipo do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }       
        
        // Only null is rejected here; any non-null value passes, whatever its amount.
        if(objeto.getValor() == null){
          erros.add("Não foi informado o valor do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }      

        if(objeto.getDataVencimento() == null){
          erros.add("Não foi informado o vencimento do objeto!");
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
