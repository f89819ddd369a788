/*
 * Validates a ContratoCobranca: the description must be non-blank, and the bank account, linked
 * contract, value and due date must be non-null. validar evaluates all five checks, collecting a
 * message plus a "\n" separator in erros for each failure, and returns false if any failed.
 * exibirErros plays an error sound and shows that list in the FormValidador dialog. It depends on
 * erros having been filled by a prior validar call.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.ContratoCobranca;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorContratoCobranca {
    
    private List<String> erros;
      
    public boolean validar(ContratoCobranca objeto){
       erros = new ArrayList();
       // Starts true and is only ever set to false, so the result is the AND of all checks. For
       // example, a blank description and a null value give false with four entries in erros.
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
   
        if(objeto.getContrato() == null){
          erros.add("Não foi informado o cliente contrato do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }       
        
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
