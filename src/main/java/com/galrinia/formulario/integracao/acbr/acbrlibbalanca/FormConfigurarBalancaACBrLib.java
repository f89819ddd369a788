/*
 * Keeps the scale settings of the shared FormPrincipal.PARAMETRO_SISTEMA object in step with four
 * controls. Each time the window opens, carregarConfiguracao copies the stored values into the
 * checkboxes and combos. Salvar runs salvarConfiguracao, which copies them back into the same
 * object and asks it to write the scale parameters, leaving the window open. Because the object is
 * shared, the setters change what the rest of the program sees as soon as they run, before
 * gravarParametrosBalanca is called. Escape and the footer button dispose of the frame without
 * saving.
 */
package com.galrinia.formulario.integracao.acbr.acbrlibbalanca;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.util.MensagemUtil;

import jACBrFramework.bal.ACBrBALModelo;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Undecorated window for the scale settings of the system parameters (balanca.* in
 * parametros.properties): whether the scale is used, its model and port, and whether the weight is
 * typed in the quantity field already formatted. IniciaBalancaACBr hands them to the ACBr scale
 * library when a weight is read.
 */
public class FormConfigurarBalancaACBrLib extends javax.swing.JFrame {

    /**
     * Builds the controls, then makes the frame background fully transparent (alpha 0), so only
     * the rounded title and footer panels and the shadow panel are drawn on this undecorated
     * window.
     */
    public FormConfigurarBalancaACBrLib() {
        initComponents();
        this.setBackground(new Color(0, 0, 0, 0));

        // Escape closes without saving. The binding sits on the root pane with
        // WHEN_IN_FOCUSED_WINDOW, so it fires whichever control holds the focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.componente.panelborda.PanelRound();
        lbMensagem5 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        panelLancamento = new javax.swing.JPanel();
        txtBalancaAtiva = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        txtModelo = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        txtPorta = new javax.swing.JComboBox<>();
        txtQuantidadeFormatada = new javax.swing.JCheckBox();
        btnSalvar = new javax.swing.JButton();
        rodape = new com.galrinia.formulario.componente.panelborda.PanelRound();
        btAbandonar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configuração de balança");
        setMinimumSize(new java.awt.Dimension(457, 360));
        // With no title bar, Escape and the FECHAR JANELA button are the ways to close the window.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(457, 360));
        // Loading on windowOpened, not in the constructor, reads the parameters when the window is
        // first shown rather than when the frame is built.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem5.setText("CONFIGURAÇÃO DE BALANÇA");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtBalancaAtiva.setBackground(new java.awt.Color(255, 255, 255));
        txtBalancaAtiva.setText("Utilizar balança");
        panelLancamento.add(txtBalancaAtiva, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 200, -1));

        jLabel1.setText("Modelo");
        panelLancamento.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, -1, -1));

        // The items are the library's own model constants, so the selection is an ACBrBALModelo
        // that salvarConfiguracao can cast and store directly.
        txtModelo.setModel(new javax.swing.DefaultComboBoxModel<>(ACBrBALModelo.values()));
        panelLancamento.add(txtModelo, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 200, -1));

        jLabel2.setText("Porta");
        panelLancamento.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 40, -1, -1));

        // Editable, so a port missing from the list, for example COM9, can be typed;
        // getSelectedItem then returns the typed text.
        txtPorta.setEditable(true);
        txtPorta.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "/dev/ttyS0", "/dev/ttyUSB0" }));
        panelLancamento.add(txtPorta, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 60, 190, -1));

        txtQuantidadeFormatada.setBackground(new java.awt.Color(255, 255, 255));
        txtQuantidadeFormatada.setText("Campo de quantidade formatado");
        panelLancamento.add(txtQuantidadeFormatada, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 100, 300, -1));

        btnSalvar.setText("Salvar");
        btnSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });
        // Salvar only saves: the window stays open afterwards, and closing is left to Escape or
        // the footer button.
        panelLancamento.add(btnSalvar, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 150, 118, 28));

        centro.add(panelLancamento, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 102, 102));
        rodape.setPreferredSize(new java.awt.Dimension(60, 60));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());

        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setForeground(new java.awt.Color(255, 255, 255));
        btAbandonar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_return_24px.png"))); // NOI18N
        btAbandonar.setText("FECHAR JANELA");
        btAbandonar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new java.awt.Dimension(200, 40));
        btAbandonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar, java.awt.BorderLayout.CENTER);

        principal.add(rodape, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        carregarConfiguracao();
    }//GEN-LAST:event_formWindowOpened

    private void btnSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalvarActionPerformed
        salvarConfiguracao();
    }//GEN-LAST:event_btnSalvarActionPerformed

    private void btAbandonarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btAbandonarActionPerformed
        fechar();
    }//GEN-LAST:event_btAbandonarActionPerformed

    private void fechar() {
        dispose();
    }

    private void carregarConfiguracao() {
        // This is the same shared parameter object reference that salvarConfiguracao writes to,
        // not a local copy.
        ParametroSistema parametros = FormPrincipal.PARAMETRO_SISTEMA;
        // Boolean.TRUE.equals leaves the box unchecked when the stored flag is null or false.
        txtBalancaAtiva.setSelected(Boolean.TRUE.equals(parametros.getBalancaAtiva()));
        // A stored constant can be matched here because both the items and the stored value are
        // ACBrBALModelo values.
        txtModelo.setSelectedItem(parametros.getModeloBalanca());
        // salvarConfiguracao stores String.valueOf of the selection, so an empty selection is kept
        // as the text "null". That text, like a real null, leaves the combo on its current item
        // instead of showing "null" as a port.
        if (parametros.getPortaBalanca() != null && !"null".equals(parametros.getPortaBalanca())) {
            txtPorta.setSelectedItem(parametros.getPortaBalanca());
        }
        // The formatted-quantity flag follows the same rule: null counts as unchecked.
        txtQuantidadeFormatada.setSelected(Boolean.TRUE.equals(parametros.getPerifericoBalancaCampoQuantidadeFormatada()));
    }

    /**
     * The model is stored by name and read back as a constant of the scale library, so one must be
     * chosen.
     */
    private void salvarConfiguracao() {
        // Guards the cast below. The other three values always produce something to store: a
        // checkbox state or the port text.
        if (txtModelo.getSelectedItem() == null) {
            MensagemUtil.mensagemGrande("Selecione o modelo da balança");
            return;
        }
        ParametroSistema parametros = FormPrincipal.PARAMETRO_SISTEMA;
        // All four setters run before gravarParametrosBalanca persists them together, so nothing
        // is written when the model check above fails.
        parametros.setBalancaAtiva(txtBalancaAtiva.isSelected());
        parametros.setModeloBalanca((ACBrBALModelo) txtModelo.getSelectedItem());
        // Trimmed, so a typed " COM3 " is stored as "COM3"; typed and picked ports are handled
        // alike.
        parametros.setPortaBalanca(String.valueOf(txtPorta.getSelectedItem()).trim());
        parametros.setPerifericoBalancaCampoQuantidadeFormatada(txtQuantidadeFormatada.isSelected());
        // Persists only after the shared object already holds all four new values.
        parametros.gravarParametrosBalanca();
        MensagemUtil.mensagemGrande("Configuração salva com sucesso...");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btAbandonar;
    private javax.swing.JButton btnSalvar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    public static javax.swing.JLabel lbMensagem5;
    private javax.swing.JPanel panelLancamento;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo;
    private javax.swing.JCheckBox txtBalancaAtiva;
    /**
     * Typed to the library enum, matching the model that initComponents gives it.
     */
    private javax.swing.JComboBox<ACBrBALModelo> txtModelo;
    private javax.swing.JComboBox<String> txtPorta;
    private javax.swing.JCheckBox txtQuantidadeFormatada;
    // End of variables declaration//GEN-END:variables
}
