/*
 * Shows a borderless modal-style dialog listing validation messages in a read-only, word-wrapped
 * text area. Callers get the dialog through getInstancia, fill it with adicionarErros and then
 * show it themselves. Three paths close it: the Escape key, the title-bar X button and the "Fechar
 * janela" link. All three go through fechar, which clears the text, drops the shared static
 * reference and disposes the window, so the next getInstancia call builds a new dialog.
 */
package com.galrinia.formulario.cadastro.validador;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Undecorated dialog with a translucent window background, so only the rounded shadow panels
 * appear on screen.
 */
public class FormValidador extends javax.swing.JDialog {

    /**
     * Only ever set to null, in fechar.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. It stays set until fechar clears it.
     */
    private static FormValidador formValidador;

    public FormValidador() {
        // Must run first. It makes the dialog undecorated, and Java only accepts a translucent
        // background on an undecorated window. It also creates scroolMsg, which is used at the end
        // of this constructor.
        initComponents();

        // An alpha of 0 makes the window itself fully transparent, so the rounded corners of the
        // inner panels show against the desktop.
        setBackground(new Color(0, 0, 0, 0));

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire no matter which child component has focus,
        // including the non-focusable buttons.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Runs after initComponents because scroolMsg is null until that method creates it.
        ScrollUIUtil.aplicarScrollBarUI(scroolMsg);
    }

    /**
     * Creates the dialog lazily on the first call and returns the same one on later calls. Once
     * fechar has nulled the reference, the next call constructs a new dialog and a new text area.
     */
    public static FormValidador getInstancia() {
        if (formValidador == null) {
            formValidador = new FormValidador();
        }
        return formValidador;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scroolMsg = new javax.swing.JScrollPane();
        txtErros = new javax.swing.JTextArea();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();

        jInternalFrame1.setTitle("Validador");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new java.awt.BorderLayout());
        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 552, 231));

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Minimum, maximum and preferred sizes are all 563x427, so pack() always gives the dialog
        // that fixed size.
        setMaximumSize(new java.awt.Dimension(563, 427));
        setMinimumSize(new java.awt.Dimension(563, 427));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(563, 427));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("VALIDAÇÕES DO SISTEMA");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        // The icon is loaded from the classpath, so this image must exist at that path when the
        // dialog is built.
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        // Not focusable, so clicking it does not take focus from anything else in the window.
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 20, 20, 20));
        centro.setLayout(new java.awt.BorderLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scroolMsg.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroolMsg.setOpaque(false);

        txtErros.setEditable(false);
        txtErros.setColumns(20);
        txtErros.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtErros.setForeground(new java.awt.Color(255, 51, 51));
        // Line wrap combined with word-style wrapping (set below) breaks long messages at word
        // boundaries, so the horizontal scrollbar is not needed.
        txtErros.setLineWrap(true);
        txtErros.setTabSize(0);
        // Default text only. adicionarErros replaces it before the dialog is normally shown.
        txtErros.setText("Falta preencher o campo descrição da auditoria");
        txtErros.setWrapStyleWord(true);
        txtErros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtErros.setDragEnabled(true);
        txtErros.setOpaque(false);
        scroolMsg.setViewportView(txtErros);

        panelTabela.add(scroolMsg, java.awt.BorderLayout.CENTER);

        centro.add(panelTabela, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new java.awt.Dimension(150, 40));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Clears the area and then appends each message in list order, adding no separator of its own,
     * so any line breaks must be part of the strings. An empty list leaves the area blank, and a
     * null list throws a NullPointerException at stream().
     */
    public void adicionarErros(List<String> erros) {
        txtErros.setText(null);
        erros.stream()
                .forEach(erro -> txtErros.append(erro));
    }

    /**
     * Single close path. Clearing the static reference makes the next getInstancia call create a
     * fresh dialog rather than return this disposed one.
     */
    private void fechar() {
        txtErros.setText("");
        janela = null;
        formValidador = null;
        this.dispose();
    }

    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scroolMsg;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    /**
     * Static, so it always points to the text area of the most recently constructed dialog.
     * adicionarErros and fechar therefore act on that one.
     */
    private static javax.swing.JTextArea txtErros;
    // End of variables declaration//GEN-END:variables
}
