/*
 * Shows Swing dialogs centred on screen, either modal, non-modal or pinned near the top-left
 * corner. It can also wrap a JInternalFrame in an undecorated modal dialog that Escape or a
 * window-close request disposes. The modal variants block the caller inside setVisible until the
 * dialog closes.
 */
package com.galrinia.util;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

public class ChamarDialog {
      
     public static void chamar(JDialog formulario, boolean maximizar) {       
        formulario.setLocationRelativeTo(null);
        // Modality has to be set before setVisible, because setVisible(true) on a modal dialog
        // does not return until the dialog is closed.
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
    
    public static void chamarNaoModal(JDialog formulario,boolean front) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(false);
        formulario.toFront();
        formulario.setVisible(true);
        // Runs after setVisible, which returns at once for a non-modal dialog.
        formulario.setAlwaysOnTop(front);
    }
    
    public static void chamarNaoModalEsqueda(JDialog formulario,boolean front) {
        formulario.setLocationRelativeTo(null);
        // Overrides the centring above, putting the dialog 10 pixels from the screen's left and
        // top edges.
        formulario.setLocation(10, 10);
        formulario.setModal(false);
        formulario.toFront();
        formulario.setVisible(true);
        formulario.setAlwaysOnTop(front);  
    }

    public static void chamarJanelaInterna(JInternalFrame formulario, int altura, int largura, String titulo) {
        JDialog janela = new JDialog();
        formulario.setTitle(titulo);
        janela.setUndecorated(Boolean.TRUE);
        // Key and close handlers are installed before the dialog is shown, because the modal
        // setVisible below blocks.
        adicionarEventoFechar(janela);
        // setSize takes width first, so largura is the width and altura the height.
        janela.setSize(largura, altura);
        janela.getContentPane().add(formulario);
        janela.setLocationRelativeTo(null);
        janela.setTitle(titulo);
        janela.setModal(true);
        janela.toFront();
        janela.setVisible(true);
    }

    private static void fecharFormulario(JDialog janela) {
        janela.dispose();
        janela = null;
    }

    private static void adicionarEventoFechar(JDialog janela) {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario(janela);
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child component holds focus.
        janela.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        janela.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        janela.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario(janela);
            }
        });

    }
}
