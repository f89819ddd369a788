// Stands in for coffeepot-br-sintegra's FinalidadeArquivo (no registry serves coffeepot-br-sintegra): the purpose code of the
// file (register 10).
package coffeepot.br.sintegra.tipos;

public enum FinalidadeArquivo {
    NORMAL("1");

    private final String codigo;

    FinalidadeArquivo(String codigo) {
        this.codigo = codigo;
    }

    /** The code written in the file. */
    public String getCodigo() {
        return codigo;
    }
}
