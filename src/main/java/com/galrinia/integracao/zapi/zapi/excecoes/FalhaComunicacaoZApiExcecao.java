/*
 * Checked exception whose fixed message reports a communication failure with Z-API.
 */
package com.galrinia.integracao.zapi.zapi.excecoes;

public class FalhaComunicacaoZApiExcecao extends Exception {
  public FalhaComunicacaoZApiExcecao() {
    super("Falha de comunicação com a Z-API!");
  }
}
