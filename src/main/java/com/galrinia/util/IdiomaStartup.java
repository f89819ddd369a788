package com.galrinia.util;

import java.util.Locale;

/**
 * The language of the program, Brazilian Portuguese, set as the default at start.
 */
public class IdiomaStartup {

    public static final Locale ptBr = new Locale("pt", "BR");

    public void iniciaIdioma() {
        Locale.setDefault(ptBr);
    }
}
