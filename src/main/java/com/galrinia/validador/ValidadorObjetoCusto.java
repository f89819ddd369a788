/*
 * Validates an ObjetoCusto by requiring a non-blank name and a non-null carteira. validar collects
 * a message and a "\n" separator in erros for each failed check and returns false if either
 * failed. exibirErros shows that list in the FormValidador dialog with no sound and relies on
 * validar having run on the same instance.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.ObjetoCusto;
import com.galrinia.util.ChamarDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorObjetoCusto {

  
    private List<String> erros;
    
    
    public boolean validar(ObjetoCusto objetoCusto){
        erros = new ArrayList();
        Boolean retorno = Boolean.TRUE;
        
        if(StringUtils.isBlank(objetoCusto.getNome())){
          erros.add("Falta preencher o campo nome");
          erros.add("\n");
          retorno = Boolean.FALSE;          
        }   
         
        if(objetoCusto.getCarteira() == null){
         erros.add("Não foi informado a carteira para lançamento!");
         erros.add("\n");
         retorno = Boolean.FALSE;            
        }
       
       return retorno; 
    }
    
    
     public void exibirErros() {
      JDialog janelaErros = FormValidador.getInstancia();
      FormValidador.getInstancia().adicionarErros(erros);
      ChamarDialog.chamar(janelaErros,true);
    }   
    
    
    
}
