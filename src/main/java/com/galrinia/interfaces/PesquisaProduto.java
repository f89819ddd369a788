package com.galrinia.interfaces;

import com.galrinia.modelo.Produto;

import java.math.BigDecimal;

/**
 * Screen that FormPesquisaProduto hands the chosen product and quantity to.
 */
public interface PesquisaProduto {

    void informarProduto(Produto produto, BigDecimal quantidade);
}
