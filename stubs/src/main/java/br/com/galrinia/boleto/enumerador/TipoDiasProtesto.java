// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// how the protest days are counted.
package br.com.galrinia.boleto.enumerador;

public enum TipoDiasProtesto {
    DIAS_CORRIDO(0);

    private final int codigo;

    TipoDiasProtesto(int codigo) {
        this.codigo = codigo;
    }

    /** The code written to the ACBr ini files. */
    public int getCodigo() {
        return codigo;
    }
}
