package com.galrinia.integracao.tef.sitef.util;

/**
 * Card brands with their code in the NF-e/NFC-e card group (tBand). from reads the brand that the
 * TEF stored on the payment, as that code (with or without its leading zero) or as the brand name;
 * anything else is OUTROS.
 */
public enum BandeiraCartao {

    VISA("01", "VISA"),
    MASTERCARD("02", "MASTERCARD"),
    AMERICAN_EXPRESS("03", "AMERICAN EXPRESS"),
    SOROCRED("04", "SOROCRED"),
    DINERS_CLUB("05", "DINERS CLUB"),
    ELO("06", "ELO"),
    HIPERCARD("07", "HIPERCARD"),
    AURA("08", "AURA"),
    CABAL("09", "CABAL"),
    OUTROS("99", "OUTROS");

    private final String codigo;
    private final String nome;

    BandeiraCartao(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public static BandeiraCartao from(String valor) {
        if (valor == null || valor.trim().isEmpty()) {
            return OUTROS;
        }
        String texto = valor.trim();
        for (BandeiraCartao bandeira : values()) {
            if (bandeira.nome.equalsIgnoreCase(texto) || bandeira.codigo.equals(texto)
                    || (texto.matches("\\d{1,2}") && Integer.parseInt(texto) == Integer.parseInt(bandeira.codigo))) {
                return bandeira;
            }
        }
        return OUTROS;
    }
}
