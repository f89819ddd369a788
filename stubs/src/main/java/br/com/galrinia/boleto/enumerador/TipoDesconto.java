// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// the kind of discount of a title.
package br.com.galrinia.boleto.enumerador;

public enum TipoDesconto {
    NaoConcederDesconto(0);

    private final int codigo;

    TipoDesconto(int codigo) {
        this.codigo = codigo;
    }

    /** The code written to the ACBr ini files. */
    public int getCodigo() {
        return codigo;
    }
}
