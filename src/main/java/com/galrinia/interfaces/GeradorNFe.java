package com.galrinia.interfaces;

import com.galrinia.modelo.NotaFiscal;

public interface GeradorNFe {
  void gerarNFe(NotaFiscal paramNotaFiscal);
  
  void gerarNFeDevolucao(NotaFiscal paramNotaFiscal);
  
  /**
   * Only the NFC-e method takes an extra flag. Because it is a boxed Boolean, it can be null.
   */
  void gerarNFCe(NotaFiscal paramNotaFiscal, Boolean paramBoolean);
}
