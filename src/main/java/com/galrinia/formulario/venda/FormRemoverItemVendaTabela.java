/*
 * Undecorated dialog that asks for an item's sequence number in the receipt. Once a positive whole
 * number is entered, it closes and passes that number to
 * FormVendaTabela.removerProdutoInformandoSequencia. getInstancia keeps a single instance in a
 * static field. fechar, used by Escape and by a successful confirmation, nulls that field before
 * disposing. Enter in the field and the Confirmar button both run confirmar.
 */
package com.galrinia.formulario.venda;

import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Asks the cupom sequence of the item to remove from the PDV sale (Ctrl+2) and has FormVendaTabela
 * remove it.
 */
public class FormRemoverItemVendaTabela extends javax.swing.JDialog {

    /**
     * Shared instance; null after fechar so the next getInstancia builds a new dialog.
     */
    private static FormRemoverItemVendaTabela formRemoverItem;

    public FormRemoverItemVendaTabela() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        });
        // Queued on the event thread rather than run now. It executes after the constructor and
        // the code that called it have finished, not while the dialog is still being built and
        // hidden.
        SwingUtilities.invokeLater(() -> {
            txtSequencia.grabFocus();
            txtSequencia.selectAll();
        });
    }

    /**
     * Returns the shared dialog, building it only when none exists. It does not show the dialog.
     */
    public static FormRemoverItemVendaTabela getInstancia() {
        if (formRemoverItem == null) {
            formRemoverItem = new FormRemoverItemVendaTabela();
        }
        return formRemoverItem;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        txtSequencia = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();

        // The window close button does nothing. Escape and a valid confirmation are the only ways
        // out here.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Remover item da venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtSequencia.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        txtSequencia.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtSequencia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    confirmar();
                }
            }
        });
        jInternalFrame1.getContentPane().add(txtSequencia, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 265, 30));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel10.setText("Sequência do item no cupom");
        jInternalFrame1.getContentPane().add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 265, 20));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        jButton1.setText("Confirmar");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(evt -> confirmar());
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 265, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 301, 161);
    }

    /**
     * Only an integer above zero is accepted: 3 closes the dialog and removes item 3. Values such
     * as 0, -1, 2.5, blank or text fall through to the message and leave the dialog open with the
     * field selected.
     */
    private void confirmar() {
        try {
            int sequencia = Integer.parseInt(txtSequencia.getText().trim());
            if (sequencia > 0) {
                // Closing first means the static instance is already null when FormVendaTabela
                // carries out the removal.
                fechar();
                FormVendaTabela.getInstancia().removerProdutoInformandoSequencia(sequencia);
                return;
            }
        } catch (NumberFormatException e) {
        }
        MensagemUtil.mensagemGrande("Informe uma sequência válida");
        txtSequencia.grabFocus();
        txtSequencia.selectAll();
    }

    private void fechar() {
        formRemoverItem = null;
        dispose();
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JTextField txtSequencia;
}
