// Stands in for coffeepot-br-sintegra's NaturezaOperacao (no registry serves coffeepot-br-sintegra): the nature-of-operations
// code of register 10.
package coffeepot.br.sintegra.tipos;

public enum NaturezaOperacao {
    TOTALIDADE_DAS_OPERACOES("3");

    private final String codigo;

    NaturezaOperacao(String codigo) {
        this.codigo = codigo;
    }

    /** The code written in the file. */
    public String getCodigo() {
        return codigo;
    }
}
