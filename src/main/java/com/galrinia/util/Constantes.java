/*
 * Holds an enum naming the printer models the program tells apart, plus default choices.
 */
package com.galrinia.util;

public class Constantes {

    public static enum IMPRESSORAS {
        IMPRESSORA_BEMATECH_PADRAO,
        IMPRESSORA_BEMATECH,
        IMPRESSORA_ELGIN_I9,
        IMPRESSORA_DARUMA,
        IMPRESSORA_DARUMA_DEFAULT,
        IMPRESSORA_EPSON_T20,
        IMPRESSORA_DEFAULT
    }
}
