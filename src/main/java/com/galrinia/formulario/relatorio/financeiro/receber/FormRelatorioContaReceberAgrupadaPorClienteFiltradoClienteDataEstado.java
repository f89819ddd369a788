/*
 * Collects the filters for the receivables report grouped by client: a start date, an end date,
 * one client and an account state, then runs the report through ExecutorRelatorio. The client is
 * not typed here: the Buscar button opens the client search dialog, which later calls setar on
 * this form's shared instance. That makes the two dialogs a round trip joined through their static
 * getInstancia methods. Processar requires both dates and a chosen client before it builds the
 * report; the X button clears the client, and Escape discards the whole form.
 */
package com.galrinia.formulario.relatorio.financeiro.receber;

import com.galrinia.modelo.Cliente;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.receber.RelatorioContaReceberAgrupadoPorClienteFiltradoClienteEstadoData;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado extends JDialog
{

    private JDialog janela;

    /**
     * Shared instance used by getInstancia and by the search dialog's callback; Escape nulls it,
     * so the next call creates a form with no client and no carried-over state.
     */
    private static FormRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado formRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado;
    /**
     * Client chosen through the search dialog; null until setar runs and again after the clear
     * button, and chamarRelatorio refuses to run while it is null.
     */
    private Cliente clientefiltro;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado()
    {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Besides disposing, Escape drops the static reference so a later getInstancia builds a
        // new form instead of returning this disposed one.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado = null;
                dispose();
                }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Lazily creates the single form; later calls, including the one made by the search dialog,
     * return the same object with its chosen client intact.
     */
    public static FormRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado getInstancia()
    {
        if (formRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado == null)
        {
            formRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado = new FormRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado();
        }
        return formRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        grupoSelecaoStatus = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        btProcessar = new javax.swing.JButton();
        txtInicio = new com.toedter.calendar.JCalendar();
        txtFinal = new com.toedter.calendar.JCalendar();
        jButton2 = new javax.swing.JButton();
        txtFornecedor = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        txtEstado = new javax.swing.JComboBox<>();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Gerador de relatórios");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel2.setText("Data de inicio");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 230, 20));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 120, 230, 20));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 430, 810, 50));

        txtInicio.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 390, 240));

        txtFinal.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 140, 390, 240));

        jButton2.setFont(new java.awt.Font("Dialog", 1, 36)); // NOI18N
        jButton2.setText("X");
        jButton2.setToolTipText("Limpar cliente selecionado");
        jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 37, 40));

        txtFornecedor.setEditable(false);
        txtFornecedor.setBackground(new java.awt.Color(255, 255, 255));
        txtFornecedor.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        txtFornecedor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtFornecedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(46, 80, 670, 40));

        jButton1.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jButton1.setText("Buscar");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 80, 90, 40));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Contas Receber agrupadas por cliente");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 760, 30));

        jLabel7.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabel7.setText("Cliente");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 600, 30));

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabel1.setText("Estado");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 380, 80, 30));

        txtEstado.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        // These four strings are the only state values offered; the selected one is passed to the
        // report as text.
        txtEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "PENDENTE", "QUITADA", "VENCIDA", "CANCELADA" }));
        jInternalFrame1.getContentPane().add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 380, 300, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btProcessarActionPerformed
    {//GEN-HEADEREND:event_btProcessarActionPerformed
        // Both calendars must supply a date before the report is attempted; otherwise the user
        // sees a message and nothing else happens.
        if ((txtInicio.getDate() != null) && (txtFinal.getDate() != null))
        {
                chamarRelatorio();
        }
        else
        {
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }

    }//GEN-LAST:event_btProcessarActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton2ActionPerformed
    {//GEN-HEADEREND:event_jButton2ActionPerformed
        // Clearing both the stored client and the displayed name keeps them consistent; after
        // this, Processar shows "Selecione um cliente para o filtro" until a new client is chosen.
        this.clientefiltro = null;
        txtFornecedor.setText(null);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
    {//GEN-HEADEREND:event_jButton1ActionPerformed
        // The search dialog does not return the chosen client here; it arrives later through
        // setar, once the user confirms a row in that dialog.
        janela = FormBuscarClienteRelatorioContaReceberAgrupadaPorClienteDataEstado.getInstancia();
        ChamarDialog.chamar(janela, Boolean.FALSE);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Runs the report only when a client is set, passing start date, end date, client id and state
     * text in that order. For example, a client with id 42 and state "VENCIDA" becomes (inicio,
     * fim, 42, "VENCIDA").
     */
    public void chamarRelatorio()
    {

        try
        {
            if (this.clientefiltro != null)
            {
                RelatorioContaReceberAgrupadoPorClienteFiltradoClienteEstadoData relatorio;

                relatorio = new RelatorioContaReceberAgrupadoPorClienteFiltradoClienteEstadoData(
                        txtInicio.getDate(),
                        txtFinal.getDate(), this.clientefiltro.getId(),
                        txtEstado.getSelectedItem().toString());
                ExecutorRelatorio.executar(relatorio);
            }
            else
            {
                MensagemUtil.mensagemGrande("Selecione um cliente para o filtro");
            }
        }
        catch (NullPointerException e)
        {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
    }

    /**
     * Stores the client and shows its trade name in upper case, falling back to the legal name
     * when the trade name is null. The caller must pass a non-null client, and the legal name must
     * be non-null whenever the trade name is null.
     */
    public void setar(Cliente cliente)
    {
        this.clientefiltro = cliente;
        this.txtFornecedor.setText(clientefiltro.getNomeFantasia() != null ? clientefiltro.getNomeFantasia().toUpperCase() : clientefiltro.getRazaoSocial().toUpperCase());
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JComboBox txtEstado;
    private com.toedter.calendar.JCalendar txtFinal;
    /**
     * Static, so it is reassigned whenever a new form runs initComponents and always refers to the
     * field of the most recently built form.
     */
    public static javax.swing.JTextField txtFornecedor;
    private com.toedter.calendar.JCalendar txtInicio;
    // End of variables declaration//GEN-END:variables
}
