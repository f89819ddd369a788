// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// the printing layout of the boleto.
package br.com.galrinia.boleto.enumerador;

public enum TipoImpressao {
    PADRAO(0);

    private final int codigo;

    TipoImpressao(int codigo) {
        this.codigo = codigo;
    }

    /** The code written to the ACBr ini files. */
    public int getCodigo() {
        return codigo;
    }
}
