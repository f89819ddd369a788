/*
 * Contract that turns a NotaFiscal into a String result.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.NotaFiscal;

public interface ConverterObjetoParaFile {
  String converter(NotaFiscal notaFiscal);
}
