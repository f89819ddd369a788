/*
 * Card payment integration kinds with string codes: INTEGRADO is "1" and POS is "2".
 */
package com.galrinia.enumerador;

public enum ETipoIntegracaoPagamentoCartao {

    INTEGRADO("1"), POS("2");

    private String codigo;

    private ETipoIntegracaoPagamentoCartao(String codigo) {
        this.codigo = codigo;
    }
}
