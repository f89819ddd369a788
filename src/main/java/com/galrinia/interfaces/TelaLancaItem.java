/*
 * Declares item-entry screen operations: void field and focus updates, plus buscarProduto, which
 * turns a barcode String into a Produto, and estadoPdv, which reports a boolean state.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Produto;

import java.math.BigDecimal;

public interface TelaLancaItem {

    void resetaQuantidade();

    void informarCampoValor(String valor);

    void informarCampoQuantidadeUm();

    void informarCampoDescricao(String descricao);

    void finalizaLancamento();

    void focoCampoCodigoBarras();

    Produto buscarProduto(String codigoBarras);

    void informarDadosItemSelecionado(BigDecimal qtde, BigDecimal total);

    boolean estadoPdv();
}
