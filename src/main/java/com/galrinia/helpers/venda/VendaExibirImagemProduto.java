/*
 * Opens a product's image dialog from four kinds of input. Sale-search rows, registration-search
 * rows and sale lines are turned into a Produto by id through VendaBuscarProdutoPorId, while a
 * Produto is used as given. Each path loads the product into FormVendaImagemDoProduto before
 * opening it. A null product shows a red warning message instead.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormVendaImagemDoProduto;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import javax.swing.JDialog;

public class VendaExibirImagemProduto {

    public static void exibir(ViewProdutoBuscarVenda objeto) {

        // When the lookup returns null, the warning below is shown instead of the dialog.
        Produto produto = VendaBuscarProdutoPorId.buscar(objeto.getId());

        if (produto != null) {
            JDialog janela = FormVendaImagemDoProduto.getInstancia();
            // The data is set before ChamarDialog opens the window, so the dialog shows this
            // product.
            FormVendaImagemDoProduto.getInstancia().setarDados(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemGrande("<font color=\"red\">Produto sem imagem anexada</font>");
        }
    }

    public static void exibir(ViewProdutoBuscarCadastro objeto) {

        Produto produto = VendaBuscarProdutoPorId.buscar(objeto.getId());

        if (produto != null) {
            JDialog janela = FormVendaImagemDoProduto.getInstancia();
            FormVendaImagemDoProduto.getInstancia().setarDados(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemGrande("<font color=\"red\">Produto sem imagem anexada</font>");
        }
    }

    public static void exibir(VendaProduto objeto) {

        // Only the product id is taken from the sale line, so the product is fetched again. A line
        // with no product throws a NullPointerException here.
        Produto produto = VendaBuscarProdutoPorId.buscar(objeto.getProduto().getId());

        if (produto != null) {
            JDialog janela = FormVendaImagemDoProduto.getInstancia();
            FormVendaImagemDoProduto.getInstancia().setarDados(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemGrande("<font color=\"red\">Produto sem imagem anexada</font>");
        }
    }

    public static void exibir(Produto produto) {

        // Unlike the other overloads, no lookup happens; the given product is shown directly.
        if (produto != null) {
            JDialog janela = FormVendaImagemDoProduto.getInstancia();
            FormVendaImagemDoProduto.getInstancia().setarDados(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemGrande("<font color=\"red\">Produto sem imagem anexada</font>");
        }
    }
}
