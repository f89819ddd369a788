/*
 * Validates a ContaBancaria: the name, number, operation and description must be non-blank, and
 * the agency, CPF/CNPJ, bank, type and person type must be non-null. validar runs all nine checks
 * and adds a message followed by a "\n" entry to erros for each one that fails. It returns false
 * when at least one failed, so with every field missing, erros holds eighteen entries. exibirErros
 * plays an error sound and hands the same list to the FormValidador dialog, so validar must run
 * first.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.ContaBancaria;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorContaBancaria {
    
    private List<String> erros;
      
    public boolean validar(ContaBancaria objeto){
       erros = new ArrayList();
       Boolean retorno = Boolean.TRUE;       
       
       if(StringUtils.isBlank(objeto.getNome())){
          erros.add("Falta preencher o campo nome do objeto");
          erros.add("\n");
          retorno = Boolean.FALSE;
       }          
       
              
       // The Optional form is just a null test, so agency and CPF/CNPJ are rejected only when
       // null. The text fields further down are checked with isBlank instead.
       if(!Optional.ofNullable(objeto.getAgencia()).isPresent()){
          erros.add("Não foi informado a agencia do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }
       
        if(!Optional.ofNullable(objeto.getCpfCnpj()).isPresent()){
          erros.add("Não foi informado o cpf/cpnj do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }       
        
        if(objeto.getBanco() == null){
          erros.add("Não foi informado o banco do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }       
   
        if(objeto.getTipo() == null){
          erros.add("Não foi informado o tipo do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }       
        
       if(objeto.getTipoPessoa() == null){
          erros.add("Não foi informado o tipo da conta do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }
       
       // numero and operacao use isBlank, so a value made only of spaces is rejected as well as
       // null or empty.
       if(StringUtils.isBlank(objeto.getNumero())){
          erros.add("Não foi informado o número do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }  
       
       if(StringUtils.isBlank(objeto.getOperacao())){
          erros.add("Não foi informado a operação do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }  
       
       
       if(StringUtils.isBlank(objeto.getDescricao())){
          erros.add("Não foi informado a descrição do objeto!");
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
