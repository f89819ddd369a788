// Stands in for java-cte's StatusCteEnum (no registry serves java-cte): the cStat codes the ERP
// compares the answers with.
package br.com.swconsultoria.cte.dom.enuns;

public enum StatusCteEnum {
    AUTORIZADO("100"), INUTILIZADO("102"), LOTE_RECEBIDO("103"), LOTE_PROCESSADO("104"),
    EVENTO_VINCULADO("135");

    private final String codigo;

    StatusCteEnum(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
