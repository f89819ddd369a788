package com.galrinia.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JComponent;

/**
 * Moves the focus from one field to the next when Enter is pressed.
 */
public class KeyFocusUtils {

    private KeyFocusUtils() {
    }

    public static void eventoKeyEnter(JComponent origem, JComponent destino) {
        origem.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    destino.requestFocus();
                }
            }
        });
    }
}
