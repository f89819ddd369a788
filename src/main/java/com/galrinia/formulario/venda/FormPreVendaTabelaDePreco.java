/*
 * Modal, undecorated dialog that lets the user pick a price table for the pre-sale. The
 * constructor builds the widgets, binds Escape and fills the combo through BuscarTabelaDePreco.
 * The confirm button, or Enter in the combo, calls confirmar, which passes the selected table to
 * FormPreVenda.setarTabelaDePreco and closes. Escape closes without passing anything. getInstancia
 * keeps one instance in a static field, and every close clears it.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.FreteNotaFiscal;
import com.galrinia.modelo.ProdutoTabelaDePreco;
import com.galrinia.modelo.Transportadora;
import com.galrinia.util.BuscarTabelaDePreco;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

// MODAL PARA ESCOLHER A TABELA DE PREÇO DA PRÉ-VENDA
public class FormPreVendaTabelaDePreco extends javax.swing.JDialog {

    private Transportadora transportadoraSelecionada;
    private JDialog janela;
    /**
     * Shared single instance returned by getInstancia; fecharFormulario and Escape set it to null.
     */
    private static FormPreVendaTabelaDePreco formJanela;

    public FormPreVendaTabelaDePreco() {
        super();
        initComponents();
        listarTiposFrete();
        setIconImage(new IconeSistema().iconeDoSistema());
        setIconImage(new IconeSistema().iconeDoSistema());

        //ESQUEMA DE FECHAR O FORMULÁRIO
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape disposes without calling setarTabelaDePreco, so the pre-sale keeps its current
        // table.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formJanela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,
                "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction); //FINAL DO BLOCO DE CÓDIGO

        // Must run after initComponents has created txtTabelaDePreco; it fills the combo last in
        // the constructor.
        BuscarTabelaDePreco.popularTabelaPrecos(this.txtTabelaDePreco);
    }

    /**
     * Lazy single instance with no locking; like all Swing component access it relies on the event
     * dispatch thread.
     */
    public static FormPreVendaTabelaDePreco getInstancia() {
        if (formJanela == null) {
            formJanela = new FormPreVendaTabelaDePreco();
        }
        return formJanela;
    }

    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        btGravarVolumes = new javax.swing.JButton();
        txtTabelaDePreco = new componentes.UJComboBox();
        jLabel14 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Modal, so the caller blocks until a table is confirmed or Escape is pressed.
        setModal(true);
        setUndecorated(true);

        jInternalFrame1.setTitle("Tabela de Preço Pré-Venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btGravarVolumes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btGravarVolumes.setText("Confirmar tabela de preço");
        btGravarVolumes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravarVolumesActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btGravarVolumes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 80, 910, 40));

        txtTabelaDePreco.setBackground(new java.awt.Color(255, 255, 204));
        txtTabelaDePreco.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTabelaDePreco.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtTabelaDePreco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTabelaDePrecoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtTabelaDePreco, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 20, 730, 45));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Tabela de preço");
        jInternalFrame1.getContentPane().add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 140, 20));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The button named btGravarVolumes here confirms the price table through confirmar.
     */
    private void btGravarVolumesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btGravarVolumesActionPerformed
        confirmar();
    }//GEN-LAST:event_btGravarVolumesActionPerformed

    private void txtTabelaDePrecoKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtTabelaDePrecoKeyPressed
       // Enter in the combo confirms exactly like the button, so the user can pick and confirm
       // from the keyboard.
       if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmar();
        }
    }// GEN-LAST:event_txtTabelaDePrecoKeyPressed

    public void confirmar() {
        // With no selected item the pre-sale's table is left unchanged, but the dialog still
        // closes. The cast expects the selected entry's object to be a ProdutoTabelaDePreco.
        if (this.txtTabelaDePreco.getSelectedItem() != null) {
            FormPreVenda.getInstancia().setarTabelaDePreco((ProdutoTabelaDePreco) txtTabelaDePreco.getSelectedObject());
        }
        fecharFormulario();
    }

    public void fecharFormulario() {
        // Nulling formJanela makes the next getInstancia build and repopulate a new dialog rather
        // than reuse this disposed one.
        janela = null;
        formJanela = null;
        this.dispose();
    }

    // VARIABLES DECLARATION - DO NOT MODIFY//GEN-BEGIN:variables
    private javax.swing.JButton btGravarVolumes;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel14;
    private componentes.UJComboBox txtTabelaDePreco;
    // End of variables declaration//GEN-END:variables

    private void listarTiposFrete() {
        txtTabelaDePreco.removeAllItems();
        Arrays.asList(FreteNotaFiscal.values()).forEach(frete ->
        txtTabelaDePreco.addItem(frete.getDescricao(), frete));
    }// FINAL DO MÉTODO LISTAR TIPOS
}
