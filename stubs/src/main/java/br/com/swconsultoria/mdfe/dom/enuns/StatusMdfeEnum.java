// Stands in for java-mdfe's StatusMdfeEnum (no registry serves java-mdfe): the cStat codes the
// ERP compares the answers with.
package br.com.swconsultoria.mdfe.dom.enuns;

public enum StatusMdfeEnum {
    AUTORIZADO("100"), LOTE_RECEBIDO("103"), LOTE_PROCESSADO("104"), LOTE_PROCESSAMENTO("105"),
    EVENTO_VINCULADO("135");

    private final String code;

    StatusMdfeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
