// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// whether printing shows its progress.
package br.com.galrinia.boleto.enumerador;

public enum BoletoMostrarProgresso {
    NAO(0), SIM(1);

    private final int codigo;

    BoletoMostrarProgresso(int codigo) {
        this.codigo = codigo;
    }

    /** The code written to the ACBr ini files. */
    public int getCodigo() {
        return codigo;
    }
}
