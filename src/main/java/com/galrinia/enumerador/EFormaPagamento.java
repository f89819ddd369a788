package com.galrinia.enumerador;

/**
 * NF-e payment means (tPag). Persisted by ordinal in NotaFiscalPagamento and by name in FormaPagamento, so the order follows the tPag codes.
 */
public enum EFormaPagamento {

    DINHEIRO("01"),
    CHEQUE("02"),
    CARTAO_DE_CREDITO("03"),
    CARTAO_DE_DEBITO("04"),
    CREDITO_LOJA("05"),
    VALE_ALIMENTACAO("10"),
    VALE_REFEICAO("11"),
    VALE_PRESENTE("12"),
    VALE_COMBUSTIVEL("13"),
    BOLETO_BANCARIO("15"),
    DEPOSITO_BANCARIO("16"),
    PIX("17"),
    TRANSFERENCIA_CARTEIRA_DIGITAL("18"),
    OUTROS("99");

    private final String codigo;

    private EFormaPagamento(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
