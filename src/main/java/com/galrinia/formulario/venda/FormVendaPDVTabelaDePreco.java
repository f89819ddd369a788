/*
 * Lets the user pick a price table for the sale screen from a combo box that BuscarTabelaDePreco
 * fills when the dialog is built. The dialog is modal, so showing it blocks the caller until it
 * closes. Confirming with the button or with Enter passes the selected ProdutoTabelaDePreco to
 * FormVendaTabela's setarTabelaDePreco and closes the dialog; Escape closes without applying
 * anything. Every close clears the static instance, so getInstancia next builds a new dialog and
 * reloads the list.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.ProdutoTabelaDePreco;
import com.galrinia.modelo.Transportadora;
import com.galrinia.util.BuscarTabelaDePreco;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormVendaPDVTabelaDePreco extends javax.swing.JDialog {

    private Transportadora transportadoraSelecionada;
    private javax.swing.JDialog janela;
    /**
     * Lazily created shared instance; Escape and fecharFormulario both clear it.
     */
    private static FormVendaPDVTabelaDePreco formJanela;

    public FormVendaPDVTabelaDePreco() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formJanela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // The combo is filled once per instance, so price tables added later appear only after the
        // dialog closes and getInstancia builds a new one.
        BuscarTabelaDePreco.popularTabelaPrecos(txtTabelaDePreco);
    }

    public static FormVendaPDVTabelaDePreco getInstancia() {

        if (formJanela == null) {
            formJanela = new FormVendaPDVTabelaDePreco();
        }
        return formJanela;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        btGravarVolumes = new javax.swing.JButton();
        txtTabelaDePreco = new componentes.UJComboBox();
        jLabel14 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Because the dialog is modal, setVisible(true) returns to the caller only after the
        // dialog is disposed.
        setModal(true);
        setUndecorated(true);

        jInternalFrame1.setTitle("Tabela de Preço PDV");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btGravarVolumes.setFont(new java.awt.Font("Tahoma", 0, 16));
        btGravarVolumes.setText("Confirmar tabela de preço");
        btGravarVolumes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravarVolumesActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btGravarVolumes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 80, 910, 40));

        txtTabelaDePreco.setBackground(new java.awt.Color(255, 255, 204));
        txtTabelaDePreco.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTabelaDePreco.setFont(new java.awt.Font("Tahoma", 0, 36));
        txtTabelaDePreco.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTabelaDePrecoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtTabelaDePreco, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 20, 730, 45));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Tabela de preço");
        jInternalFrame1.getContentPane().add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 140, 20));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * The button leads to the same confirmation as pressing Enter in the combo.
     */
    private void btGravarVolumesActionPerformed(java.awt.event.ActionEvent evt) {

        confirmar();
    }

    private void txtTabelaDePrecoKeyPressed(java.awt.event.KeyEvent evt) {

        // Enter in the combo confirms just like the button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmar();
        }
    }

    /**
     * Applies the selection only when the combo has one; with nothing selected the dialog still
     * closes and the sale form keeps its current table. The selected object is cast to
     * ProdutoTabelaDePreco, so the combo must hold only entries of that type.
     */
    public void confirmar() {

        if (txtTabelaDePreco.getSelectedItem() != null) {
            FormVendaTabela.getInstancia().setarTabelaDePreco((ProdutoTabelaDePreco) txtTabelaDePreco.getSelectedObject());
        }

        fecharFormulario();
    }

    /**
     * Shared close path: dropping the static reference makes the next getInstancia construct a new
     * dialog and fill its list again.
     */
    public void fecharFormulario() {
        janela = null;
        formJanela = null;
        dispose();
    }

    private javax.swing.JButton btGravarVolumes;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel14;
    private componentes.UJComboBox txtTabelaDePreco;
}
