/*
 * Invoice-level operations: computing the due date and the updated value, optionally from a rate,
 * grace days and term, settling with rate, days and discount, cancelling, marking overdue, and
 * creating one from a sale.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Venda;

import java.math.BigDecimal;

public interface FaturaReceber {
  void calcularDataVencimento();
  
  void calcularValorAtualizado();
  
  void calcularValorAtualizado(String taxa, int carencia, long prazo);
  
  void quitar(double taxa, int dias, BigDecimal desconto);
  
  void cancelar();
  
  void marcarComoVencida();
  
  void criarFatura(Venda venda, String descricao, BigDecimal valor, Cliente cliente);
}
