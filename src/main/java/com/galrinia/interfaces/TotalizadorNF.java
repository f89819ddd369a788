/*
 * Contract that computes a BigDecimal total from a NotaFiscal.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.NotaFiscal;

import java.math.BigDecimal;

public interface TotalizadorNF {
  BigDecimal totalizar(NotaFiscal notaFiscal);
}
