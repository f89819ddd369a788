/*
 * Small undecorated panel that shows a change amount, which the caller passes as ready-made text
 * through preencherCampos. A single instance is shared through getInstancia. Esc and the title-bar
 * button clear operacaoTroco and the static instance before disposing, so the next call builds a
 * new panel that starts at 0,00. Enter is bound at window level to an action that does nothing.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.modelo.OperacaoTroco;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormPainelTrocoRecebimento extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance. Each close path in this class sets it back to null, so getInstancia then
     * creates a new panel.
     */
    private static FormPainelTrocoRecebimento formPainelTrocoRecebimento;
    /**
     * Public so callers can attach the operation; this class itself only clears it on close.
     */
    public OperacaoTroco operacaoTroco;

    /**
     * Builds the widgets, then installs the Esc and Enter bindings on the root pane so they fire
     * whichever child is focused.
     */
    public FormPainelTrocoRecebimento() {
        initComponents();
        setBackground(new Color(0, 0, 0, 0));
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same steps as fechar: the operation and the shared instance are dropped before
                // dispose.
                operacaoTroco = null;
                formPainelTrocoRecebimento = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Registered the same way as Esc. The empty action below receives Enter whichever child
        // has focus, unless that child handles Enter first.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Enter is captured and intentionally ignored
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "VK_ENTER");
        getRootPane().getActionMap().put("VK_ENTER", enterAction);
    }

    /**
     * Creates the shared panel lazily. After a close the field is null, so a new panel is
     * returned, starting at 0,00.
     */
    public static FormPainelTrocoRecebimento getInstancia() {
        if (formPainelTrocoRecebimento == null) {
            formPainelTrocoRecebimento = new FormPainelTrocoRecebimento();
        }
        return formPainelTrocoRecebimento;
    }

    /**
     * Lays out a title bar with a close button, the amount panel in the middle and an empty
     * rounded footer.
     */
    private void initComponents() {
        principal1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel8 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro1 = new javax.swing.JPanel();
        panelCodigo192 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtValorTroco = new javax.swing.JLabel();
        rodape1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();

        // A window-close request disposes directly, without the resets done in fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(441, 203));
        setMinimumSize(new java.awt.Dimension(441, 203));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(441, 203));

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("Processamento do troco");
        titulo1.add(jLabel8, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo1.add(btFechar, java.awt.BorderLayout.EAST);

        principal1.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        panelCodigo192.setPreferredSize(new java.awt.Dimension(400, 100));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("Troco para o cliente");
        panelCodigo192.add(jLabel108, java.awt.BorderLayout.NORTH);

        // Large 36-point amount that reads 0,00 until preencherCampos replaces it.
        txtValorTroco.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtValorTroco.setForeground(new java.awt.Color(102, 102, 102));
        txtValorTroco.setText("0,00");
        panelCodigo192.add(txtValorTroco, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo192);

        principal1.add(centro1, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(20, 20));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        rodape1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));
        principal1.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to its preferred size of 441 by 203.
        pack();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Shows the text exactly as given, with no parsing or formatting, so callers must pass the
     * already formatted amount.
     */
    public void preencherCampos(String valor) {
        txtValorTroco.setText(valor);
    }

    /**
     * Clears the operation and the shared instance before dispose, so a later getInstancia does
     * not return this disposed panel.
     */
    private void fechar() {
        operacaoTroco = null;
        formPainelTrocoRecebimento = null;
        janela = null;
        dispose();
    }

    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro1;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel8;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo192;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo1;
    private javax.swing.JLabel txtValorTroco;
}
