/*
 * Yes-or-no check applied to a single NotaFiscalItem.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.NotaFiscalItem;

public interface VerificadorItemNF {
  boolean verificar(NotaFiscalItem item);
}
