// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// whether the payer accepted the title.
package br.com.galrinia.boleto.enumerador;

public enum Aceite {
    NAO(0), SIM(1);

    private final int codigo;

    Aceite(int codigo) {
        this.codigo = codigo;
    }

    /** The code written to the ACBr ini files. */
    public int getCodigo() {
        return codigo;
    }
}
