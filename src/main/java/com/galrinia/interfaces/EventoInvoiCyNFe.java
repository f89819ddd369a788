/*
 * Processes one NotaFiscal or a list of them, each overload taking an extra string.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.NotaFiscal;

import java.util.List;

public interface EventoInvoiCyNFe {
  void processar(NotaFiscal notaFiscal, String paramString);
  
  void processar(List<NotaFiscal> notasFiscais, String paramString);
}
