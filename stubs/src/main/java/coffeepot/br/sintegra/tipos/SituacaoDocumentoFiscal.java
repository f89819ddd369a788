// Stands in for coffeepot-br-sintegra's SituacaoDocumentoFiscal (no registry serves coffeepot-br-sintegra): the situation of a
// document.
package coffeepot.br.sintegra.tipos;

public enum SituacaoDocumentoFiscal {
    NORMAL("N");

    private final String codigo;

    SituacaoDocumentoFiscal(String codigo) {
        this.codigo = codigo;
    }

    /** The code written in the file. */
    public String getCodigo() {
        return codigo;
    }
}
