package com.galrinia.util;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

/**
 * Puts a text on the system clipboard, to be pasted elsewhere.
 */
public class SystemClipboard {

    private SystemClipboard() {
    }

    public static void copy(String texto) {
        StringSelection selecao = new StringSelection(texto == null ? "" : texto);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selecao, selecao);
    }
}
