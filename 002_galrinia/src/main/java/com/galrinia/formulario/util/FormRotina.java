/*
 * Shows a small always-on-top, undecorated dialog holding a single label with an animated icon and
 * a status phrase. One shared instance is created lazily by getInstancia, which also puts the
 * default wait text back in the label each time it is called. setarFrase makes the dialog visible
 * if needed and then changes the phrase. fechar, also bound to Escape, disposes the dialog, and
 * the same instance is shown again by the next setarFrase.
 */
package com.galrinia.formulario.util;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class FormRotina extends javax.swing.JDialog {

    /**
     * Shared instance used by getInstancia; stays null until the first call and is never cleared,
     * so later calls reuse the same dialog even after it was disposed.
     */
    public static FormRotina form;

    public FormRotina() {

        initComponents();

        // Alpha 0 gives the undecorated window a transparent background, so only what the panels
        // paint is seen where the platform supports translucency.
        setBackground(new Color(0, 0, 0, 0));

        // Escape is bound through WHEN_IN_FOCUSED_WINDOW, so it reaches fechar whichever child has
        // focus.
        KeyStroke keyStroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        Action actionListener = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                fechar();
            }
        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", actionListener);

    }

    /**
     * Does not show the dialog; the caller must still call setarFrase (or setVisible) to display
     * it.
     */
    public static FormRotina getInstancia() {
        if (form == null) {
            form = new FormRotina();
        }
        // Resets any phrase left by a previous use, so each caller starts from the default text.
        form.txtFrase.setText("Aguarde, estamos processando a rotina....");
        return form;
    }

    
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        centro = new javax.swing.JPanel();
        txtFrase = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        // Minimum, maximum, preferred and actual size are all 691x110, so pack keeps this fixed
        // size.
        setMaximumSize(new java.awt.Dimension(691, 110));
        setMinimumSize(new java.awt.Dimension(691, 110));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(691, 110));
        setSize(new java.awt.Dimension(691, 110));

        principal.setBackground(new java.awt.Color(255, 204, 0));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        principal.setForeground(new java.awt.Color(255, 204, 0));
        principal.setToolTipText("");
        principal.setLayout(new java.awt.BorderLayout());

        centro.setBackground(new java.awt.Color(43, 131, 201));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        centro.setOpaque(false);
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtFrase.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFrase.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtFrase.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/gif/rotinaaguarde.gif"))); // NOI18N
        txtFrase.setText("Aguarde, estamos processando a rotina....");
        txtFrase.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        // Absolute bounds: the label starts at (1,1) and is 600x90, inside the 691-pixel-wide
        // panel.
        centro.add(txtFrase, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 1, 600, 90));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
        setLocationRelativeTo(null);
    }

    private javax.swing.JPanel centro;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    /**
     * Static and reassigned by initComponents, so it points to the label of the most recently
     * built instance.
     */
    public static javax.swing.JLabel txtFrase;

    /**
     * The isVisible check means pressing Escape on a hidden dialog does nothing.
     */
    public void fechar() {
        if (isVisible()) {
            dispose();
        }
    }

    /**
     * Shows the dialog before setting the text, so the first call both opens it and sets the
     * phrase.
     */
    public void setarFrase(String frase) {
        if (!isVisible()) {
            setVisible(true);
        }
        txtFrase.setText(frase);

    }

    /**
     * Delegates to setarFrase, so it also makes the dialog visible and puts the given text in the
     * label.
     */
    public void apagaTexto(String aguarde_processando) {
        setarFrase(aguarde_processando);
    }
}
