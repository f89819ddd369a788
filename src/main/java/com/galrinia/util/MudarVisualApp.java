/*
 * Switches the Swing look and feel by class name through UIManager; mudarVisual picks the classic
 * Windows variant.
 */
package com.galrinia.util;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class MudarVisualApp {
    
    public void mudarVisual() {
        this.classico();
    } 
    
    public void classico() {
        try {
              // If the class cannot be loaded or is unsupported here, the exception is swallowed
              // and the current look and feel remains.
              UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel");
        } catch (IllegalAccessException | ClassNotFoundException | InstantiationException | UnsupportedLookAndFeelException e) {
        }
    }
    
    public void windows() {
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (IllegalAccessException | ClassNotFoundException | InstantiationException | UnsupportedLookAndFeelException e) {
        }
    }
}
