/*
 * One constant, AVISTA, whose getPagamento returns the int 0; no other indPag code is defined.
 */
package com.galrinia.enumerador;

/**
 * SEFAZ indPag codes.
 */
public enum EPamentoNF {

    AVISTA(0);

    private final int pagamento;

    private EPamentoNF(int pagamento) {
        this.pagamento = pagamento;
    }

    public int getPagamento() {
        return pagamento;
    }
}
