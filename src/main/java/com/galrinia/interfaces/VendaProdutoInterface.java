/*
 * Generic contract for a sale's items of a Serializable type T: it adds, removes and lists them,
 * opens, closes or cancels the sale, and reads totals, discount, surcharge and quantity as
 * BigDecimal values.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Produto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public interface VendaProdutoInterface<T extends Serializable> {
    void addItem( T item );
    void removeItem( T item );
    boolean verificaVenda();
    void abrirVenda();
    void fecharVenda();
    void cancelaVenda();
    void informarPagamento();
    BigDecimal totalizaItens();
    List<T> registraItens();
    List<T> listar();
    BigDecimal desconto();
    BigDecimal acrescimo();
    Produto buscarProduto(String campo);
    void registraItem();
    BigDecimal quantidade();
    void adcionaItemGrade(Produto produto,BigDecimal quantidade);
    BigDecimal valorTotalProduto(Produto produto);
}
