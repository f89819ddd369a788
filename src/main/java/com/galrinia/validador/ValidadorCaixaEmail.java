/*
 * Checks a CaixaEmail for name, password, server, type, user and company, and queues one message
 * per missing field; exibirErros shows them in the FormValidador dialog. No error sound is played
 * before the dialog opens. validar must still run first so that erros is set.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.CaixaEmail;
import com.galrinia.util.ChamarDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorCaixaEmail {

    private List<String> erros;

    public boolean validar(CaixaEmail caixaEmail){
        erros = new ArrayList<>();
        Boolean retorno = true;

        if(StringUtils.isBlank(caixaEmail.getNome())){
            erros.add("Falta preencher o campo nome");
            erros.add("\n");
            retorno = false;
        }

        // Whitespace counts as blank, so a password of only spaces is rejected; leading or
        // trailing spaces in a real password are kept as entered.
        if(StringUtils.isBlank(caixaEmail.getSenha())){
            erros.add("Falta preencher o campo senha");
            erros.add("\n");
            retorno = false;
        }

        if(StringUtils.isBlank(caixaEmail.getServidor())){
            erros.add("Falta preencher o campo servidor");
            erros.add("\n");
            retorno = false;
        }

        if(caixaEmail.getTipo() == null){
            erros.add("Não foi informado o tipo!");
            erros.add("\n");
            retorno = false;
        }

        // Usuário and empresa are checked only against null, not with isBlank.
        if(caixaEmail.getUsuario() == null){
            erros.add("Não foi informado o usuário");
            erros.add("\n");
            retorno = false;
        }

        if(caixaEmail.getEmpresa() == null){
            erros.add("Não foi informado uma empresa");
            erros.add("\n");
            retorno = false;
        }

        return retorno;
    }

    public void exibirErros(){
        JDialog janelaErros = FormValidador.getInstancia();
        FormValidador.getInstancia().adicionarErros(erros);
        ChamarDialog.chamar(janelaErros, true);
    }
}
