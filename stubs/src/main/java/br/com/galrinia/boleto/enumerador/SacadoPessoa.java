// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// whether the payer is a person or a company.
package br.com.galrinia.boleto.enumerador;

public enum SacadoPessoa {
    FISICA(0), JURIDICA(1);

    private final int codigo;

    SacadoPessoa(int codigo) {
        this.codigo = codigo;
    }

    /** The code written to the ACBr ini files. */
    public int getCodigo() {
        return codigo;
    }
}
