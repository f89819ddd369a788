/*
 * Checks a Cheque: the user, bank, state and value must be set, and the cheque number, account,
 * agency, C1, C2 and C3 must be non-blank text. validar gathers one message per gap and returns
 * false if any appeared. exibirErros plays an error sound and then opens the FormValidador dialog
 * with those messages.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.Cheque;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorCheque {
    private List<String> erros;

    public boolean validar(Cheque cheque){
        erros = new ArrayList<>();
        // A boxed Boolean that only turns false; every check runs, so a cheque missing all ten
        // fields yields ten messages and twenty list entries.
        Boolean retorno = true;

        if(cheque.getUsuario() == null){
            erros.add("Falta preencher o usuário do cheque");
            erros.add("\n");
            retorno = false;
        }

        if(StringUtils.isBlank(cheque.getNumeroCheque())){
            erros.add("Não foi informado o número do cheque!");
            erros.add("\n");
            retorno = false;
        }

        if(StringUtils.isBlank(cheque.getNumeroConta())){
            erros.add("Não foi informado o número da conta do cheque!");
            erros.add("\n");
            retorno = false;
        }

        // C1, C2 and C3 are each required on their own, so leaving all three blank adds three
        // messages.
        if(StringUtils.isBlank(cheque.getC1())){
            erros.add("Não foi informado o C1 do cheque!");
            erros.add("\n");
            retorno = false;
        }

        if(StringUtils.isBlank(cheque.getC2())){
            erros.add("Não foi informado o C2 do cheque!");
            erros.add("\n");
            retorno = false;
        }

        if(StringUtils.isBlank(cheque.getC3())){
            erros.add("Não foi informado o C3 do cheque!");
            erros.add("\n");
            retorno = false;
        }

        if(cheque.getEstado() == null){
            erros.add("Não foi informado o estado do cheque!");
            erros.add("\n");
            retorno = false;
        }

        if(StringUtils.isBlank(cheque.getAgencia())){
            erros.add("Não foi informado a agência do cheque!");
            erros.add("\n");
            retorno = false;
        }

        if(cheque.getBanco() == null){
            erros.add("Não foi informado o banco do cheque!");
            erros.add("\n");
            retorno = false;
        }

        // Only null is rejected; no range test is made on the value.
        if(cheque.getValor() == null){
            erros.add("Não foi informado um valor do cheque!");
            erros.add("\n");
            retorno = false;
        }

        return retorno;
    }

    //================================================================================
    // Exibir Erros
    //================================================================================

    public void exibirErros(){

        // tocar audio de alerta
        TocaAudio tocaAudio = new TocaAudio();
        tocaAudio.error();

        // chamar formulario de erros
        JDialog janelaErros = FormValidador.getInstancia();
        // The messages are added through a second getInstancia call, while the dialog opened is
        // the one fetched on the line above.
        FormValidador.getInstancia().adicionarErros(erros);
        ChamarDialog.chamar(janelaErros, true);
    }
}
