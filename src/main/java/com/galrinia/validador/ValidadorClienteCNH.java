/*
 * Checks a ClienteCNH for a linked cliente, a holder name, a licence number and an expiry date,
 * and collects a message for each one missing. exibirErros then plays an error sound and opens the
 * FormValidador dialog with that list, which validar must have built first.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.ClienteCNH;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorClienteCNH {

    private List<String> erros;

    public boolean validar(ClienteCNH cliente){
        erros = new ArrayList<>();
        Boolean retorno = true;

        if(cliente.getCliente() == null){
            erros.add("Não foi informado o cliente vinculado a CNH!");
            erros.add("\n");
            retorno = false;
        }

        if(StringUtils.isBlank(cliente.getNome())){
            erros.add("Falta preencher o campo nome do titular da CNH");
            erros.add("\n");
            retorno = false;
        }

        // The number is only blank-tested; its length and digits are not checked.
        if(StringUtils.isBlank(cliente.getNumero())){
            erros.add("Não foi informado o número da CNH!");
            erros.add("\n");
            retorno = false;
        }

        // Only a missing validade fails; the date is not compared with today, so an expired CNH
        // passes.
        if(cliente.getValidade() == null){
            erros.add("Não foi informado a validade da CNH!");
            erros.add("\n");
            retorno = false;
        }

        // False when any of the four checks failed; erros then holds two entries per failure.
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
        FormValidador.getInstancia().adicionarErros(erros);
        ChamarDialog.chamar(janelaErros, true);
    }
}
