/*
 * Validates a MotivoAberturaOrdemServico, whose only rule is a non-blank name. On failure, validar
 * stores one message and a "\n" entry in erros and returns false. exibirErros shows that list in
 * the FormValidador dialog without playing a sound. It must follow validar, because erros is null
 * until then.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.MotivoAberturaOrdemServico;
import com.galrinia.util.ChamarDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorMotivoAberturaOrdemServico {
    
    private List<String> erros;
      
    public boolean validar(MotivoAberturaOrdemServico objeto){
       erros = new ArrayList();
       Boolean retorno = Boolean.TRUE;       
       
       if(StringUtils.isBlank(objeto.getNome())){
          erros.add("Não foi informado o nome do motivo!");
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
