/*
 * Opens the requisition form dialog for a requisition. A null requisition does nothing. A saved
 * requisition, one with an id, is reloaded with its items and shown only if the lookup finds it.
 * An unsaved requisition is shown as it is.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.formulario.estoque.FormRequisicaoProduto;
import com.galrinia.modelo.Requisicao;
import com.galrinia.util.ChamarDialog;

import java.util.Optional;

import javax.swing.JDialog;

public class RequisicaoDetalhar {

    public static void detalhar(Requisicao requisicao) {
        Optional<Requisicao> requisicaoExiste = Optional.ofNullable(requisicao);

        if (requisicaoExiste.isPresent()) {
            Optional<Long> idRequisicao = Optional.ofNullable(requisicao.getId());
            if (idRequisicao.isPresent()) {
                // requisicao ja salva: recarregar do banco com os itens
                Optional<Requisicao> requisicaoVerificar = RequisicaoProdutoBuscarId.buscar(requisicao.getId());
                if (requisicaoVerificar.isPresent()) {
                    abrirJanelan(requisicaoVerificar.get());
                }
            } else {
                abrirJanelan(requisicao);
            }
        }
    }

    private static void abrirJanelan(Requisicao requisicao) {
        // Both calls get the same form instance, and the requisition is set on it before
        // ChamarDialog.chamar opens it with true.
        JDialog janela = FormRequisicaoProduto.getInstancia();
        FormRequisicaoProduto.getInstancia().setarRequisicao(requisicao);
        ChamarDialog.chamar(janela, true);
    }
}
