// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// the export filter of the boleto printout.
package br.com.galrinia.boleto.enumerador;

public enum FiltroBoletoBancoFCFortesConfig {
    NENHUM(0);

    private final int codigo;

    FiltroBoletoBancoFCFortesConfig(int codigo) {
        this.codigo = codigo;
    }

    /** The code written to the ACBr ini files. */
    public int getCodigo() {
        return codigo;
    }
}
