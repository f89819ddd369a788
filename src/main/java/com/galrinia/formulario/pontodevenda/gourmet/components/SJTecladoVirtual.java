/*
 * Numeric keypad for TecladoVirtual: only the key rows and key size are its own, and instances
 * come from the two build methods.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import javax.swing.text.JTextComponent;

/**
 * Numeric on-screen keyboard: digits, the decimal comma, erase, clear and OK.
 */
public class SJTecladoVirtual extends TecladoVirtual {

    /**
     * Calculator order, 7-8-9 on top; the widest row has 3 keys, so LIMPAR and OK in the last row
     * each take half the width.
     */
    private static final String[][] TECLAS = {
        {"7", "8", "9"},
        {"4", "5", "6"},
        {"1", "2", "3"},
        {",", "0", APAGAR},
        {LIMPAR, OK}
    };

    private SJTecladoVirtual(Window dono, JTextComponent campo, int posicao, Component botao, boolean fecharAoConfirmar, Runnable confirmar) {
        super(dono, campo, posicao, botao, fecharAoConfirmar, confirmar);
    }

    public static SJTecladoVirtual build(Window dono, JTextComponent campo, int posicao, Component botao, boolean fecharAoConfirmar, Runnable confirmar) {
        return new SJTecladoVirtual(dono, campo, posicao, botao, fecharAoConfirmar, confirmar);
    }

    /**
     * With no fallback owner, the window's owner comes only from the field's window at the first
     * opening.
     */
    public static SJTecladoVirtual build(JTextComponent campo, int posicao, Component botao, boolean fecharAoConfirmar, Runnable confirmar) {
        return new SJTecladoVirtual(null, campo, posicao, botao, fecharAoConfirmar, confirmar);
    }

    @Override
    String[][] linhas() {
        return TECLAS;
    }

    /**
     * 70 by 55 per key gives a window of 3*(70+4)+12 = 234 by 5*(55+4)+12 = 307 pixels.
     */
    @Override
    Dimension tamanhoTecla() {
        return new Dimension(70, 55);
    }
}
