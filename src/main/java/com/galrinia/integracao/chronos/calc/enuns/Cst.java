package com.galrinia.integracao.chronos.calc.enuns;

/**
 * ICMS tax situation (CST) of the regular regime; 02, 15, 53 and 61 are the single-phase fuel ones.
 */
public enum Cst {

    Cst00("00"),
    Cst02("02"),
    Cst10("10"),
    Cst15("15"),
    Cst20("20"),
    Cst30("30"),
    Cst40("40"),
    Cst41("41"),
    Cst50("50"),
    Cst51("51"),
    Cst53("53"),
    Cst60("60"),
    Cst61("61"),
    Cst70("70"),
    Cst90("90");

    private final String codigo;

    Cst(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    /** The constant of this code, or null when there is none. */
    public static Cst valueOfCodigo(String codigo) {
        for (Cst valor : values()) {
            if (codigo.equals(valor.codigo)) {
                return valor;
            }
        }
        return null;
    }
}
