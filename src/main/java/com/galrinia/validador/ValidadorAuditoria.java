/*
 * Checks a ProdutoAuditoria for a description, a creation date, a change date and a state, and
 * gathers a message for each one that is missing. validar must run first, because it builds the
 * erros list that exibirErros later passes to the FormValidador dialog; before any validar call
 * that field is still null.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.ProdutoAuditoria;
import com.galrinia.util.ChamarDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorAuditoria {

    private List<String> erros;

    public boolean validar(ProdutoAuditoria produtoAuditoria){
        erros = new ArrayList<>();
        // retorno only moves from true to false and no check returns early, so every missing field
        // is reported in one pass.
        Boolean retorno = true;

        if(StringUtils.isBlank(produtoAuditoria.getDescricao())){
            erros.add("Falta preencher o campo descrição da auditoria");
            erros.add("\n");
            retorno = false;
        }

        if(produtoAuditoria.getDataCriacao() == null){
            erros.add("Não foi informado a data de criação da auditoria!");
            erros.add("\n");
            retorno = false;
        }

        if(produtoAuditoria.getDataAlteracao() == null){
            erros.add("Não foi informado a data de alteração da auditoria!");
            erros.add("\n");
            retorno = false;
        }

        if(produtoAuditoria.getEstadoAuditoria() == null){
            erros.add("Não foi informado um estado para a auditoria!");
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
