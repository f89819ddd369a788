/*
 * Checks a BoletoACBrTitulo, which must have a conta a receber or a venda, a description, a
 * positive value, a due date, installment data, a nosso número, a document number and a sacado
 * name. validar collects one message per failure and returns false if any appeared. exibirErros
 * plays an error sound and shows that list in the FormValidador dialog, so it depends on an
 * earlier validar.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorBoletoTituloACBr {

    private List<String> erros;

    //================================================================================
    // Validar
    //================================================================================

    public boolean validar(BoletoACBrTitulo objeto) {

        erros = new ArrayList<>();
        Boolean retorno = Boolean.TRUE;

        // Either link is enough: this fails only when both contaReceber and venda are null, so a
        // título tied to a venda alone passes.
        if(objeto.getContaReceber()==null && objeto.getVenda()==null){
            erros.add("Falta preencher o objeto do boleto [Uma conta a receber ou uma Venda]");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if(StringUtils.isBlank(objeto.getDescricao())){
            erros.add("Falta preencher a descrição");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }


        // The null test short-circuits before compareTo, so a missing value cannot throw here.
        // compareTo ignores scale, so 0 and 0.00 both fail, and -5 fails too, while 0.01 passes.
        if(objeto.getValorDocumento()==null || objeto.getValorDocumento().compareTo(BigDecimal.ZERO) <= 0){
            erros.add("Falta preencher o valor do documento");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if(objeto.getVencimento() == null){
            erros.add("Não foi informado o vencimento");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // Parcela and total are text and only blank-tested; they are neither parsed nor compared,
        // so parcela "5" with total "3" passes.
        if(StringUtils.isBlank(objeto.getParcela())){
            erros.add("Não foi informado o número da parcela");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if(StringUtils.isBlank(objeto.getTotalParcelas())){
            erros.add("Não foi informado o total de parcelas");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if(StringUtils.isBlank(objeto.getNossoNumero())){
            erros.add("Não foi informado o nosso número");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if(StringUtils.isBlank(objeto.getNumeroDocumento())){
            erros.add("Não foi informado o número do documento");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        if(StringUtils.isBlank(objeto.getSacadoNome())){
            erros.add("Não foi informado o Sacado");
            erros.add("\n");
            retorno = Boolean.FALSE;
        }

        // True only when none of the nine checks above failed, in which case erros is empty.
        return retorno;
    }

    //================================================================================
    // Exibir erros
    //================================================================================

    public void exibirErros() {

        // tocar audio de alerta
        TocaAudio tocaAudio = new TocaAudio();
        tocaAudio.error();

        // chamar formulario de erros
        JDialog janelaErros = FormValidador.getInstancia();
        FormValidador.getInstancia().adicionarErros(erros);
        ChamarDialog.chamar(janelaErros, true);
    }
}
