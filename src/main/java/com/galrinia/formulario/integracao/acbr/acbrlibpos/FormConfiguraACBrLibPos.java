/*
 * Edits three keys of the PosPrinter section of the ACBr library configuration through an
 * ACBrPosPrinter instance created when the window opens. On open, formWindowOpened appends the
 * installed printers to the port list, creates the library object and reads the stored Modelo,
 * Porta and ColunasFonteNormal into two combos and a spinner. A key read back empty leaves its
 * control at its default. Salvar writes the three values and then calls configGravar, leaving the
 * window open. Escape and the footer button dispose of the frame without saving.
 */
package com.galrinia.formulario.integracao.acbr.acbrlibpos;

import com.acbr.ACBrSessao;
import com.acbr.posprinter.ACBrPosPrinter;
import com.galrinia.util.PrinterLister;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Undecorated window for the thermal receipt printer settings of the ACBr PosPrinter library, kept
 * in its ACBrLib.ini: printer model, port (or installed printer) and columns of the normal font.
 * ACBrLibPosPrint prints through these settings.
 */
public class FormConfiguraACBrLibPos extends javax.swing.JFrame {

    /**
     * Created in formWindowOpened and used by both carregarConfiguracao and salvarConfiguracao, so
     * reading and writing go through this one library instance.
     */
    private ACBrPosPrinter acbrLib;

    /**
     * Builds the controls, then makes the frame background fully transparent, so only the rounded
     * panels and the shadow panel are drawn on the undecorated window.
     */
    public FormConfiguraACBrLibPos() {
        initComponents();
        this.setBackground(new Color(0, 0, 0, 0));

        // Escape closes without saving. WHEN_IN_FOCUSED_WINDOW makes it fire whichever control has
        // the focus.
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
        jLabel1 = new javax.swing.JLabel();
        txtModelo = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        txtPorta = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        txtColunas = new javax.swing.JSpinner();
        btnSalvar = new javax.swing.JButton();
        rodape = new com.galrinia.formulario.componente.panelborda.PanelRound();
        btAbandonar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configuração de impressora térmica");
        setMinimumSize(new java.awt.Dimension(457, 360));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(457, 360));
        // windowOpened fires on the first display, so the printer list and the stored values are
        // loaded then and are not refreshed while the window stays up.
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
        lbMensagem5.setText("IMPRESSORA TÉRMICA");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Modelo");
        panelLancamento.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, -1, -1));

        // The position of each item is the code stored as Modelo, and the text before " = "
        // repeats it; for example, index 2 is "2 = ppEscBematech". Adding or reordering items
        // changes which code a choice saves.
        txtModelo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "0 = ppTexto", "1 = ppEscPosEpson", "2 = ppEscBematech", "3 = ppEscDaruma" }));
        panelLancamento.add(txtModelo, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 30, 200, -1));

        jLabel2.setText("Porta / impressora");
        panelLancamento.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 10, -1, -1));

        // Editable, so any port or printer name can be typed. The installed printers are appended
        // after these four fixed entries when the window opens.
        txtPorta.setEditable(true);
        txtPorta.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "COM1", "COM2", "COM3", "LPT1" }));
        panelLancamento.add(txtPorta, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 30, 190, -1));

        jLabel3.setText("Colunas (fonte normal)");
        panelLancamento.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 70, -1, -1));

        // Starts at 48 columns and accepts whole values from 0 to 200 in steps of 1.
        txtColunas.setModel(new javax.swing.SpinnerNumberModel(48, 0, 200, 1));
        panelLancamento.add(txtColunas, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, 90, -1));

        btnSalvar.setText("Salvar");
        btnSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });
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

    /**
     * Installed printers are listed before the saved settings are read, so a saved printer name is
     * selected.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // A failure while listing printers, creating the library object or reading the
        // configuration is shown to the operator in a dialog. The later steps are then skipped, so
        // the controls keep their defaults.
        try {
            listarImpressoras();
            acbrLib = new ACBrPosPrinter();
            carregarConfiguracao();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(rootPane, ex);
        }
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

    private void listarImpressoras() {
        PrinterLister listaImpressoras = new PrinterLister();
        listaImpressoras.montarListaDeImpressoras();
        // Names are added after COM1, COM2, COM3 and LPT1, in the order PrinterLister returns
        // them.
        listaImpressoras.getImpressoras().forEach(impressora -> txtPorta.addItem(impressora));
    }

    private void carregarConfiguracao() {
        // configLer loads the stored configuration first; the configLerValor calls below read the
        // values it loaded.
        acbrLib.configLer();
        String modelo = acbrLib.configLerValor(ACBrSessao.PosPrinter, "Modelo");
        // An empty value keeps the first item. A stored "1" selects index 1, "1 = ppEscPosEpson".
        if (!modelo.isEmpty()) {
            txtModelo.setSelectedIndex(Integer.parseInt(modelo));
        }
        String porta = acbrLib.configLerValor(ACBrSessao.PosPrinter, "Porta");
        if (!porta.isEmpty()) {
            // Because the combo is editable, a stored port that matches no item is still shown as
            // its text.
            txtPorta.setSelectedItem(porta);
        }
        String colunas = acbrLib.configLerValor(ACBrSessao.PosPrinter, "ColunasFonteNormal");
        if (!colunas.isEmpty()) {
            // A stored "42" sets the spinner to 42; an empty value keeps 48.
            txtColunas.setValue(Integer.parseInt(colunas));
        }
    }

    /**
     * The model is stored as the index of the list, so "1 = ppEscPosEpson" saves 1.
     */
    private void salvarConfiguracao() {
        try {
            acbrLib.configGravarValor(ACBrSessao.PosPrinter, "Modelo", txtModelo.getSelectedIndex());
            // The port is saved as the trimmed text of the selection, whether it was typed or
            // picked.
            acbrLib.configGravarValor(ACBrSessao.PosPrinter, "Porta", String.valueOf(txtPorta.getSelectedItem()).trim());
            // Stores the spinner's current number, for example 48.
            acbrLib.configGravarValor(ACBrSessao.PosPrinter, "ColunasFonteNormal", txtColunas.getValue());
            // configGravar runs after all three values have been set, so they are written out
            // together.
            acbrLib.configGravar();
            JOptionPane.showMessageDialog(null, "Configuração salva com sucesso...");
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btAbandonar;
    private javax.swing.JButton btnSalvar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    public static javax.swing.JLabel lbMensagem5;
    private javax.swing.JPanel panelLancamento;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo;
    private javax.swing.JSpinner txtColunas;
    private javax.swing.JComboBox<String> txtModelo;
    private javax.swing.JComboBox<String> txtPorta;
    // End of variables declaration//GEN-END:variables
}
