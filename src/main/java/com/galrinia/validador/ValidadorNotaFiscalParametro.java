/*
 * Validates a NotaFiscalParametro: the description must be non-blank. The series, model, pointer,
 * both communication keys, partner key, value limit, emission form and time zone must all be
 * non-null. validar runs all ten checks, adds a message followed by a "\n" entry to erros for each
 * failed one, and returns false if any failed. exibirErros shows erros in the FormValidador dialog
 * without the error sound, so it must be called after validar.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.NotaFiscalParametro;
import com.galrinia.util.ChamarDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorNotaFiscalParametro {
   
   private List<String> erros;
      
    public boolean validar(NotaFiscalParametro notaFiscalParametro){
       erros = new ArrayList();
       Boolean retorno = Boolean.TRUE;        
       
       if(StringUtils.isBlank(notaFiscalParametro.getDescricao())){
          erros.add("Falta preencher o campo descrição");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }
       
       
       if(notaFiscalParametro.getSerie() == null){
          erros.add("Não foi informado à série!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }
       
       
       if(notaFiscalParametro.getModelo() == null){
          erros.add("Não foi informado o modelo!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }
       
       if(notaFiscalParametro.getPonteiro() == null){
          erros.add("Não foi informado o ponteiro!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }
       
       // The homologation and production keys are both required, so a parameter set filled for
       // only one environment fails. These checks reject only null, not the blank text that
       // descricao is tested for.
       if(notaFiscalParametro.getChaveComunicacaoHomologacao() == null){
          erros.add("Não foi informado à chave de comunicação para homologação!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }
       
       if(notaFiscalParametro.getChaveComunicacaoProducao()== null){
          erros.add("Não foi informado à chave de comunicação para produção!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }
       
       
       if(notaFiscalParametro.getChaveParceiro()== null){
          erros.add("Não foi informado à chave do parceiro!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }
       
       
       // Any non-null limit passes, whatever its amount.
       if( notaFiscalParametro.getLimiteValorNFe() == null){
          erros.add("Não foi informado o limite!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }
       
       if( notaFiscalParametro.getFormaEmissaoNFe() == null){
          erros.add("Não foi informado a forma de emissão!");
          erros.add("\n");
          retorno = Boolean.FALSE;           
       }
       
        if(notaFiscalParametro.getFusoHorarioNF() == null){
          erros.add("Não foi informado o fuso horário!");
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
