/*
 * Processes one NotaFiscal or a list of them for a given Empresa, each overload also taking an
 * extra string.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.NotaFiscal;

import java.util.List;

public interface EventoSefazNFe {
  void processar(Empresa empresa, NotaFiscal notaFiscal, String paramString);
  
  void processar(Empresa empresa, List<NotaFiscal> notasFiscais, String paramString);
}
