// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// how late-payment interest is charged.
package br.com.galrinia.boleto.enumerador;

public enum CodigoMora {
    VALOR_DIRARIO(1);

    private final int codigo;

    CodigoMora(int codigo) {
        this.codigo = codigo;
    }

    /** The code written to the ACBr ini files. */
    public int getCodigo() {
        return codigo;
    }
}
