// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// whether the return file's payee data is read.
package br.com.galrinia.boleto.enumerador;

public enum BoletoLerCedenteRetorno {
    NAO(0), SIM(1);

    private final int codigo;

    BoletoLerCedenteRetorno(int codigo) {
        this.codigo = codigo;
    }

    /** The code written to the ACBr ini files. */
    public int getCodigo() {
        return codigo;
    }
}
