/*
 * Unit codes are two-digit strings, and M3 maps to "00", so codes do not follow declaration order
 * (KG is "01").
 */
package com.galrinia.enumerador;

public enum CodigoUnidadeCte {

    KG("01"), TON("02"), M3("00"), UNIDADE("03"), LITROS("04"), MMBTU("05");

    private final String codigo;

    private CodigoUnidadeCte(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
