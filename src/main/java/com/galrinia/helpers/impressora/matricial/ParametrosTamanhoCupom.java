/*
 * Holds two mutable static coupon line sizes, both zero until assigned.
 */
package com.galrinia.helpers.impressora.matricial;

public class ParametrosTamanhoCupom {

    public static int TAMANHO_LINHA_VAZIA = 0;

    public static int TAMANHO_LINHA_PREENCHIDA = 0;
}
