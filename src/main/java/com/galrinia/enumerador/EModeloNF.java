package com.galrinia.enumerador;

/**
 * Fiscal document model codes: 55 NF-e, 65 NFC-e.
 */
public enum EModeloNF {

    NFE(55),
    NFCe(65);

    private final int modelo;

    private EModeloNF(int modelo) {
        this.modelo = modelo;
    }

    public int getModelo() {
        return modelo;
    }
}
