// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// whether the boleto is previewed before printing.
package br.com.galrinia.boleto.enumerador;

public enum BoletoMostrarPreview {
    NAO(0), SIM(1);

    private final int codigo;

    BoletoMostrarPreview(int codigo) {
        this.codigo = codigo;
    }

    /** The code written to the ACBr ini files. */
    public int getCodigo() {
        return codigo;
    }
}
