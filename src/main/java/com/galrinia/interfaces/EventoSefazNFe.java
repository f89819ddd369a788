package com.galrinia.interfaces;

import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.NotaFiscal;

import java.util.List;

public interface EventoSefazNFe {
  void processar(Empresa paramEmpresa, NotaFiscal paramNotaFiscal, String paramString);
  
  /**
   * Same shape as EventoInvoiCyNFe, but both overloads also receive the Empresa.
   */
  void processar(Empresa paramEmpresa, List<NotaFiscal> paramList, String paramString);
}
