/*
 * Generator contract with separate entry points for NFe, return NFe and NFCe, the last taking a
 * Boolean option.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.NotaFiscal;

public interface GeradorNFe {
  void gerarNFe(NotaFiscal notaFiscal);
  
  void gerarNFeDevolucao(NotaFiscal notaFiscal);
  
  void gerarNFCe(NotaFiscal notaFiscal, Boolean paramBoolean);
}
