/*
 * Shows an 800x600 dialog with no window decorations, whose white panel MontarFormularioMesas
 * fills with table buttons during construction. getInstancia hands out one shared instance.
 * fecharForm is reached by Escape and is public so it can be called from outside; it clears the
 * static instance and disposes the dialog, so the next open builds the buttons again.
 */
package com.galrinia.formulario.venda;

import com.galrinia.helpers.venda.MontarFormularioMesas;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Table picker of the pre-sale: MontarFormularioMesas fills it with one button a table, an occupied
 * one reopening its sale and a free one starting a new pre-sale on it; either closes this dialog
 * through fecharForm.
 */
public class FormMesa extends javax.swing.JDialog {

    private static FormMesa formMesa;

    public FormMesa() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        });
        // Must follow initComponents, where panelMesas is created; before it the field is still
        // null.
        MontarFormularioMesas.criarBotoes(panelMesas);
    }

    public static FormMesa getInstancia() {
        if (formMesa == null) {
            formMesa = new FormMesa();
        }
        return formMesa;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelMesas = new javax.swing.JPanel();

        // Window-close requests are ignored, so closing goes through fecharForm, which also clears
        // the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);

        jInternalFrame1.setTitle("Mesas");
        jInternalFrame1.setVisible(true);

        panelMesas.setBackground(new java.awt.Color(255, 255, 255));
        jInternalFrame1.getContentPane().add(panelMesas, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 800, 600);
    }

    public void fecharForm() {
        formMesa = null;
        dispose();
    }

    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JPanel panelMesas;
}
