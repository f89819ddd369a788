/*
 * Contract that builds the item lines of a given NotaFiscal.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.NotaFiscal;

public interface VendaFiscal {
  void gerarItensNotaFiscal(NotaFiscal notaFiscal);
}
