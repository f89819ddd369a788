/*
 * Single-method contract that works on a NotaFiscal in place and returns nothing.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.NotaFiscal;

public interface CalculoNF {
  void calcular(NotaFiscal notaFiscal);
}
