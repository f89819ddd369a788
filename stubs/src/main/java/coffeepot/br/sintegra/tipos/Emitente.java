// Stands in for coffeepot-br-sintegra's Emitente (no registry serves coffeepot-br-sintegra): who issued the document.
package coffeepot.br.sintegra.tipos;

public enum Emitente {
    PROPRIO("P"), TERCEIROS("T");

    private final String codigo;

    Emitente(String codigo) {
        this.codigo = codigo;
    }

    /** The code written in the file. */
    public String getCodigo() {
        return codigo;
    }
}
