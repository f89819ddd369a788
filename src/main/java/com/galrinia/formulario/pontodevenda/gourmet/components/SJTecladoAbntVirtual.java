/*
 * Supplies only the key rows and the key size of a full alphanumeric ABNT keyboard; TecladoVirtual
 * builds, places and drives the window, and the two build methods are the only way to create one.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import javax.swing.text.JTextComponent;

/**
 * On-screen keyboard in the Brazilian ABNT layout: digits, letters with Ç, space, erase, clear
 * and OK.
 */
public class SJTecladoAbntVirtual extends TecladoVirtual {

    /**
     * The first four rows hold 11 keys each, so the window is sized for 11 columns; the last row's
     * three keys share that width and each comes out wider.
     */
    private static final String[][] TECLAS = {
        {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", APAGAR},
        {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "-"},
        {"A", "S", "D", "F", "G", "H", "J", "K", "L", "Ç", "@"},
        {"Z", "X", "C", "V", "B", "N", "M", ",", ".", "/", "_"},
        {LIMPAR, ESPACO, OK}
    };

    private SJTecladoAbntVirtual(Window dono, JTextComponent campo, int posicao, Component botao, boolean fecharAoConfirmar, Runnable confirmar) {
        super(dono, campo, posicao, botao, fecharAoConfirmar, confirmar);
    }

    public static SJTecladoAbntVirtual build(Window dono, JTextComponent campo, int posicao, Component botao, boolean fecharAoConfirmar, Runnable confirmar) {
        return new SJTecladoAbntVirtual(dono, campo, posicao, botao, fecharAoConfirmar, confirmar);
    }

    public static SJTecladoAbntVirtual build(JTextComponent campo, int posicao, Component botao, boolean fecharAoConfirmar, Runnable confirmar) {
        return new SJTecladoAbntVirtual(null, campo, posicao, botao, fecharAoConfirmar, confirmar);
    }

    @Override
    String[][] linhas() {
        return TECLAS;
    }

    /**
     * 58 by 50 per key gives a window of 11*(58+4)+12 = 694 by 5*(50+4)+12 = 282 pixels.
     */
    @Override
    Dimension tamanhoTecla() {
        return new Dimension(58, 50);
    }
}
