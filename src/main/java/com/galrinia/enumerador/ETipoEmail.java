/*
 * Six e-mail categories, from SPED_FISCAL to BOLETO, carrying no data.
 */
package com.galrinia.enumerador;

public enum ETipoEmail {

    SPED_FISCAL, ORCAMENTO, VENDA, COBRANCA, INFORMATIVO, BOLETO;
}
