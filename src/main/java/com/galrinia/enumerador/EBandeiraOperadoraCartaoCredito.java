/*
 * Card brands with two-digit codes 01 to 04, and OUTROS at 99.
 */
package com.galrinia.enumerador;

public enum EBandeiraOperadoraCartaoCredito {

    VISA("01"),
    MASTERCARD("02"),
    AMERICAM_EXPRESS("03"),
    SOCOCRED("04"),
    OUTROS("99");
    private String codigo;

    private EBandeiraOperadoraCartaoCredito(String codigo) {
        this.codigo = codigo;
    }

}
