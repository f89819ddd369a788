/*
 * Validates an MdfeModeloDto: description and unit code must be non-blank, and the unloading and
 * loading municipalities, driver, vehicle and quantity must be set. At least one unloading-city
 * list must have entries, and the cargo value must be present and positive. validar runs all
 * checks, adds a message plus a "\n" entry to erros for each failure, and returns false if any
 * failed. exibirErros plays an error sound and shows erros in the FormValidador dialog once
 * validar has filled it.
 */
package com.galrinia.validador;

import com.galrinia.dto.mdfe.MdfeModeloDto;
import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorMdfe {
  
    private List<String> erros;
      
    public boolean validar(MdfeModeloDto objeto){
       erros = new ArrayList();
       Boolean retorno = Boolean.TRUE;       
    
       if(StringUtils.isBlank(objeto.getDescricao())){
          erros.add("Não foi informado a descrição do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }          

        if(!Optional.ofNullable(objeto.getMunicipioDescarga()).isPresent()){
          erros.add("Não foi informado o municipio de descarga do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }         
        
       // Both lists are read without a null test, so they must be non-null. The error appears only
       // when the CT-e list and the invoice list are both empty; one non-empty list is enough.
       if( objeto.getCteCidadesDercarga().isEmpty() && objeto.getNotaFiscalCidadesDercarga().isEmpty()){
          erros.add("Não foi informado as cidades com os cte de descarga do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;         
       }      
       
       // Covers a value that is present but not positive. A value of 0 makes compareTo return 0
       // and -5 makes it return -1, so both fail. A null value skips this test and is reported by
       // the check further down instead.
       if( objeto.getValorCarga() != null && objeto.getValorCarga().compareTo(BigDecimal.ZERO) <= 0){
          erros.add("Não foi informado o valor da carga descarga do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;         
       }
       
        if(!Optional.ofNullable(objeto.getMunicipioCarregamento()).isPresent()){
          erros.add("Não foi informado o municipio de carregamento do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }         
        
         if(!Optional.ofNullable(objeto.getMotorista()).isPresent()){
          erros.add("Não foi informado o motorista do objeto!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }        
         
       if(!Optional.ofNullable(objeto.getVeiculoTransportadora()).isPresent()){
          erros.add("Falta preencher o campo veiculo do objeto");
          erros.add("\n");
          retorno = Boolean.FALSE;       
       }   
       
       
        // Unlike ValidadorCte, codigoUnidade is tested with isBlank here, so a whitespace-only
        // code fails.
        if(StringUtils.isBlank(objeto.getCodigoUnidade())){
          erros.add("Falta preencher o campo codigo unidade do objeto");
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
