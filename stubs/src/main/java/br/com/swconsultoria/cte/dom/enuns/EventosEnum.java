// Stands in for java-cte's EventosEnum (no registry serves java-cte): the CT-e event types; the
// text of a constant is its tpEvento code.
package br.com.swconsultoria.cte.dom.enuns;

public enum EventosEnum {
    CANCELAMENTO("110111"), CCE("110110");

    private final String codigo;

    EventosEnum(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    @Override
    public String toString() {
        return codigo;
    }
}
