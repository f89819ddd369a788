/*
 * Callback contract that receives a NotaFiscal in executa and returns nothing.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.NotaFiscal;

public interface AcaoAposGerarNotaFiscal {
  void executa(NotaFiscal notaFiscal);
}
