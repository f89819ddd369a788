// Stands in for java-cte's AmbienteEnum (no registry serves java-cte): production or
// homologation, with the tpAmb code of the schema.
package br.com.swconsultoria.cte.dom.enuns;

public enum AmbienteEnum {
    PRODUCAO("1"), HOMOLOGACAO("2");

    private final String codigo;

    AmbienteEnum(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
