/*
 * Validates a CteModeloDto by checking CFOP, CST, measure type and description for blank text and
 * the invoice list for emptiness. It also requires a recipient client or supplier, and non-null
 * unit code, quantity, cargo value and ICMS percentage. validar runs every check, records a
 * message and a "\n" entry in erros per failure, and returns false if any failed. exibirErros
 * plays an error sound and passes erros to the FormValidador dialog, so it is meaningful only
 * after validar.
 */
package com.galrinia.validador;

import com.galrinia.dto.cte.CteModeloDto;
import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorCte {
  
    private List<String> erros;
      
    public boolean validar(CteModeloDto objeto){
       erros = new ArrayList();
       Boolean retorno = Boolean.TRUE;       
       
       
       if(StringUtils.isBlank(objeto.getCfop())){
          erros.add("Falta preencher o campo cfop do objeto");
          erros.add("\n");
          retorno = Boolean.FALSE;
       }        
       
       // getNotas() is dereferenced directly, so it must return a list rather than null. An empty
       // list is reported as a missing invoice.
       if( objeto.getNotas().isEmpty() ){
          erros.add("Falta a nota fiscal do objeto");
          erros.add("\n");
          retorno = Boolean.FALSE;         
       }
       
        
       // The recipient counts as missing only when both client and supplier are null. Either one
       // alone is enough, so an object with a supplier and no client passes.
       if((!Optional.ofNullable(objeto.getCliente()).isPresent())
          &&(!Optional.ofNullable(objeto.getFornecedor()).isPresent())
         ){
          erros.add("Não foi informado o destinatário cliente/forncedor do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }              
       
       
       if(StringUtils.isBlank(objeto.getCst())){
          erros.add("Falta preencher o campo cst do objeto");
          erros.add("\n");
          retorno = Boolean.FALSE;
       }              
       
       if(!Optional.ofNullable(objeto.getCodigoUnidade()).isPresent()){
          erros.add("Falta preencher o campo codigo unidade do objeto");
          erros.add("\n");
          retorno = Boolean.FALSE;         
       }
          
       if(StringUtils.isBlank(objeto.getTipoMedida())){
          erros.add("Falta preencher o campo tipo medida do objeto");
          erros.add("\n");
          retorno = Boolean.FALSE;
       }       
       
       if(StringUtils.isBlank(objeto.getDescricao())){
          erros.add("Falta preencher o campo Desc. predominante do objeto");
          erros.add("\n");
          retorno = Boolean.FALSE;
       }              
       
        if(!Optional.ofNullable(objeto.getQuantidade()).isPresent()){
          erros.add("Não foi informado a quantidade do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }          
        
        if(!Optional.ofNullable(objeto.getValorCarga()).isPresent()){
          erros.add("Não foi informado o valor total do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }        
        
        // The percentage is tested only for null; any non-null percentage is accepted.
        if(!Optional.ofNullable(objeto.getPercentual()).isPresent()){
          erros.add("Não foi informado o percentual de ICMS do objeto!");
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
