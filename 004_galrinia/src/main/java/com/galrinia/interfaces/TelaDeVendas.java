/*
 * Sales-screen contract with two callbacks: a conditional return and clearing an in-progress sale.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Produto;

import java.math.BigDecimal;

public interface TelaDeVendas {
  void devolverCondiciona(Produto paramProduto, BigDecimal paramBigDecimal);
  
  void limparVendaCaixaAndamento();
}
