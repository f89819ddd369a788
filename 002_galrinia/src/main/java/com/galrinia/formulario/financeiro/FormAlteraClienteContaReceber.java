/*
 * Shows a dialog that replaces the client on one account receivable. A single instance is kept in
 * a static field through getInstancia, and fechar clears it. The search button opens
 * FormPesquisaCliente with this dialog passed as its TelaComPesquisaCliente. The chosen client
 * comes back through setarCliente, which fills the read-only text field and clienteFiltro, and the
 * remove button clears both. Saving needs a selected client and a contaReceber assigned by the
 * caller beforehand. It stores the change through the controller, refreshes the accounts table in
 * FormContasReceber and closes the dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormAlteraClienteContaReceber extends JDialog implements TelaComPesquisaCliente {

    /**
     * Created in the constructor after the components; salvar uses it to persist the changed
     * account.
     */
    private ContaReceberController controller;

    /**
     * Holds the search dialog reference while it is shown; fechar sets it back to null.
     */
    private JDialog janela;
    /**
     * Shared instance; stays set until fechar runs.
     */
    private static FormAlteraClienteContaReceber formAlteraDataContaReceber;

    /**
     * Must be set by the caller before salvar runs, because salvar calls setCliente on it
     * directly.
     */
    public ContaReceber contaReceber;
    /**
     * Null until a client is picked or after the remove button is used; while it is null, salvar
     * refuses to save.
     */
    public Cliente clienteFiltro;

    public FormAlteraClienteContaReceber() {

        initComponents();

        controller = new ContaReceberController();

        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing from the window system also goes through fechar, so the static instance is
        // cleared whichever way the dialog closes.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fechar();
            }
        });

    }

    public static FormAlteraClienteContaReceber getInstancia() {
        if (formAlteraDataContaReceber == null) {
            formAlteraDataContaReceber = new FormAlteraClienteContaReceber();
            // General parameters are reloaded only when a new instance is created, that is on
            // first use and again after each fechar.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }
        return formAlteraDataContaReceber;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelDetalhes = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        txtClienteConta = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Alteração de dados da conta");
        jInternalFrame1.setVisible(true);

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel2.setText("Novo cliente da conta a receber");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 550, -1));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jButton1.setText("Gravar alteração");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 710, 40));

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        jButton2.setToolTipText("Remover cliente");
        jButton2.setActionCommand("");
        jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 60, 50, 50));

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        jButton3.setToolTipText("Buscar cliente");
        jButton3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(659, 60, 50, 50));

        // Not editable, so the displayed name can change only through setarCliente or the remove
        // button.
        txtClienteConta.setEditable(false);
        txtClienteConta.setBackground(new java.awt.Color(255, 255, 204));
        txtClienteConta.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
        txtClienteConta.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtClienteConta, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 611, 50));

        jInternalFrame1.getContentPane().add(panelDetalhes, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        salvar();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        chamarFormPesquisaCliente();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Clears both the text and the selection together, so after removal salvar shows Selecione
        // o cliente instead of saving.
        txtClienteConta.setText("");
        this.clienteFiltro = null;
    }//GEN-LAST:event_jButton2ActionPerformed

    public void salvar() {
        if (clienteFiltro != null) {
            // The new client is set on the account object before the controller persists it, so
            // the stored record carries the new client.
            contaReceber.setCliente(clienteFiltro);
            controller.alterar(contaReceber);
            // Tells the accounts table in FormContasReceber that its data changed so it repaints.
            FormContasReceber.getInstancia().tableModel.fireTableDataChanged();
            MensagemUtil.mensagemGrande("Cliente alterado com sucesso");
            // The dialog closes only after a successful save; without a selected client it stays
            // open with a message.
            fechar();
        } else {
            MensagemUtil.mensagemGrande("Selecione o cliente");
        }
    }

    public void fechar() {
        // Clearing the static field makes the next getInstancia build a new dialog with no client
        // or account selected.
        formAlteraDataContaReceber = null;
        this.janela = null;
        dispose();
    }

    @Override
    public void setarCliente(Cliente cliente) {
        // Receives the client chosen in the search; the text shows its corporate name and
        // clienteFiltro keeps the object for salvar.
        txtClienteConta.setText(cliente.getRazaoSocial());
        this.clienteFiltro = cliente;
    }

    private void chamarFormPesquisaCliente() {
        this.janela = FormPesquisaCliente.getInstancia();
        // The search dialog is given this form before it is shown, so it knows where to deliver
        // the selected client.
        FormPesquisaCliente.getInstancia().passarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel panelDetalhes;
    public javax.swing.JTextField txtClienteConta;
    // End of variables declaration//GEN-END:variables
}
