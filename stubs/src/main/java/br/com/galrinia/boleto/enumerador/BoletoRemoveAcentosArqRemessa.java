// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// whether accents are removed from the remittance file.
package br.com.galrinia.boleto.enumerador;

public enum BoletoRemoveAcentosArqRemessa {
    NAO(0), SIM(1);

    private final int codigo;

    BoletoRemoveAcentosArqRemessa(int codigo) {
        this.codigo = codigo;
    }

    /** The code written to the ACBr ini files. */
    public int getCodigo() {
        return codigo;
    }
}
