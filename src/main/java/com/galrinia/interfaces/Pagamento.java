/*
 * Payment contract: processing the amount, removing payments, and receiving an exchange or return
 * validation result.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.VendaDevolucao;

import java.math.BigDecimal;

public interface Pagamento {
  void processarValorPagamento();
  
  void removerPagamentos();
  
  void retornoValidacaoPagamentoTrocaDevolucao(boolean retorno, BigDecimal valor, VendaDevolucao devolucao);
}
