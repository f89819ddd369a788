// Stands in for coffeepot-br-sintegra's DocumentoFiscal (no registry serves coffeepot-br-sintegra): the fiscal document
// models, with their two-digit code.
package coffeepot.br.sintegra.tipos;

public enum DocumentoFiscal {
    NOTA_FISCAL_VENDA_CONSUMIDOR("02"), NOTA_FISCAL_ELETRONICA("55");

    private final String codigo;

    DocumentoFiscal(String codigo) {
        this.codigo = codigo;
    }

    /** The code written in the file. */
    public String getCodigo() {
        return codigo;
    }
}
