/*
 * Looks up a product by the typed code through ProdutoBuscaProdutoCodigoBarras and adds it to the
 * requisition with the given quantity. If the product is not found, nothing is added and an HTML
 * error dialog shows the code.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.helpers.produto.ProdutoBuscaProdutoCodigoBarras;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Requisicao;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.JOptionPane;

public class RequisicaoProdutoAdicionaItem {

    public static void adicionar(String codigo, BigDecimal quantidade, Requisicao requisicao) {
        Optional<Produto> produto = ProdutoBuscaProdutoCodigoBarras.buscar(codigo);

        if (produto.isPresent()) {
            requisicao.adicionarProduto(produto.get(), quantidade);
        } else {
            MensagemUtil.mensagemGrande("<html><h2>O produto com o código [" + codigo + "] não foi encontrado!</h2></html>",
                    "Produto não encontrado",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
