// Stands in for coffeepot-br-sintegra's Convenio (no registry serves coffeepot-br-sintegra): the agreement (convênio) code of register 10.
package coffeepot.br.sintegra.tipos;

public enum Convenio {
    CONV_3_5795_7603("3");

    private final String codigo;

    Convenio(String codigo) {
        this.codigo = codigo;
    }

    /** The code written in the file. */
    public String getCodigo() {
        return codigo;
    }
}
