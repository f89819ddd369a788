package com.galrinia.integracao.chronos.calc.enuns;

/**
 * Destination of the operation (idDest of the NF-e).
 */
public enum TipoOperacao {

    OperacaoInterna(1),
    OperacaoInterestadual(2),
    OperacaoExterior(3);

    private final int codigo;

    TipoOperacao(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }

    /** The constant of this code, or null when there is none. */
    public static TipoOperacao valueOfCodigo(int codigo) {
        for (TipoOperacao valor : values()) {
            if (codigo == valor.codigo) {
                return valor;
            }
        }
        return null;
    }
}
