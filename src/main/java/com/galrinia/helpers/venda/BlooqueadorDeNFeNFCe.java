/*
 * Guard against issuing a fiscal document for a sale that the company settings forbid. It throws
 * RuntimeException when the settings allow only fiscal items and the sale holds only non-fiscal
 * ones, or when they allow only products and the sale holds only services. Otherwise it returns
 * normally.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;

public class BlooqueadorDeNFeNFCe {

  public static void verificar(Venda venda){
    if(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemFiscal() && venda.soItemNaoFiscal()){
      throw new RuntimeException("Venda somente com itens não configurado para gerar documento fiscal!");
    }
    if(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemProduto() && venda.soServicos()){
      throw new RuntimeException("Venda somente com itens que é serviço e não pode gerar documento fiscal!");
    }
  }

}
