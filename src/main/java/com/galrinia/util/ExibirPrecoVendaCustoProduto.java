/*
 * Opens the shared `FormDetalhesItemVenda` dialog with price and cost details for three kinds of
 * input: a product search row, an item already added to a sale, or a whole sale. Each entry point
 * first checks the `vendaVisualizarPrecoCusto` permission of the authenticated user's group.
 * Without that permission, a large message refuses the request and the dialog is never opened.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormDetalhesItemVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;

import javax.swing.JDialog;

public class ExibirPrecoVendaCustoProduto {

    public static void exibir(ViewProdutoBuscarVenda produto) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarPrecoCusto()) {
            JDialog janel = FormDetalhesItemVenda.getInstancia();
            // The singleton is filled with the product before `ChamarDialog.chamar` displays it,
            // so the dialog never opens with stale data.
            FormDetalhesItemVenda.getInstancia().exibir(produto);
            ChamarDialog.chamar(janel, true);
        } else {
            MensagemUtil.mensagemGrande("Usuário sem permissão de exibir preço de venda e custo do item");
        }
    }

    public static void exibirItemLancado(VendaProduto venda) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarPrecoCusto()) {
            JDialog janel = FormDetalhesItemVenda.getInstancia();
            // Same flow as `exibir`, but the data comes from a `VendaProduto` line already
            // recorded in a sale.
            FormDetalhesItemVenda.getInstancia().exibirVendaProduto(venda);
            ChamarDialog.chamar(janel, true);
        } else {
            MensagemUtil.mensagemGrande("Usuário sem permissão de exibir preço de venda e custo do item");
        }
    }

    public static void exibirDaVenda(Venda registro) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarPrecoCusto()) {
            JDialog janel = FormDetalhesItemVenda.getInstancia();
            // Same flow again, fed with the whole `Venda` record.
            FormDetalhesItemVenda.getInstancia().exibirDaVenda(registro);
            ChamarDialog.chamar(janel, true);
        } else {
            MensagemUtil.mensagemGrande("Usuário sem permissão de exibir preço de venda e custo do item");
        }
    }
}
