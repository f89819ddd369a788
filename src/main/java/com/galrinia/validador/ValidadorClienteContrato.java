/*
 * Checks that a ClienteContrato has its required fields filled and shows any problems to the user.
 * validar runs every check in turn without stopping at the first failure. For each failed check it
 * stores one message plus a separate "\n" entry in the erros field, and it returns false if any
 * check failed. exibirErros then plays an error sound and passes that same list to the
 * FormValidador dialog. It must be called after validar on the same instance, since erros stays
 * null until then.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.ClienteContrato;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorClienteContrato {
    
    /**
     * Rebuilt by each validar call and read by exibirErros. It holds messages alternating with
     * "\n" entries, so two failed checks give four elements.
     */
    private List<String> erros;
      
    public boolean validar(ClienteContrato objeto){
       // A fresh list per call keeps messages from an earlier validation from being shown again.
       erros = new ArrayList();
       Boolean retorno = Boolean.TRUE;       
       
       // isBlank rejects null, empty and whitespace-only names.
       if(StringUtils.isBlank(objeto.getNome())){
          erros.add("Falta preencher o campo nome do objeto");
          erros.add("\n");
          retorno = Boolean.FALSE;
       }          
       
              
       // Optional.ofNullable(x).isPresent() is true exactly when x is not null, so this check and
       // the next are plain null tests.
       if(!Optional.ofNullable(objeto.getRevenda()).isPresent()){
          erros.add("Não foi informado a revenda do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }
       
        if(!Optional.ofNullable(objeto.getClienteContratante()).isPresent()){
          erros.add("Não foi informado o cliente contratante do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }       
       
       if(objeto.getDataInicio() == null){
          erros.add("Não foi data de inicio do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }  
       
   
        if(objeto.getEmpresa() == null){
          erros.add("Não foi informado a empresa do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }
        
         if(objeto.getTipo() == null){
          erros.add("Não foi informado o tipo do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }  
         
         
       if(objeto.getEstado() == null){
          erros.add("Não foi informado o estado do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }  
       
       
       if(objeto.getValorDoContrato() == null){
          erros.add("Não foi informado valor do contrato do objeto!");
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
