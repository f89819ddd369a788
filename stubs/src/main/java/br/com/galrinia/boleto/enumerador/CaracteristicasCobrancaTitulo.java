// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// the kind of collection of the titles.
package br.com.galrinia.boleto.enumerador;

public enum CaracteristicasCobrancaTitulo {
    COBRANCA_SIMPLES_RAPIDA_COM_REGISTRO(0);

    private final int codigo;

    CaracteristicasCobrancaTitulo(int codigo) {
        this.codigo = codigo;
    }

    /** The code written to the ACBr ini files. */
    public int getCodigo() {
        return codigo;
    }
}
