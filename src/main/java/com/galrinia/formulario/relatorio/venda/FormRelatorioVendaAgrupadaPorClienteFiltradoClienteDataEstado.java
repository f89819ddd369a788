/*
 * Shows an undecorated dialog for the sales-by-client report. The user picks one client, a date
 * range and a sale state, and chooses the grouped or simplified form. The client is stored in
 * `clientefiltro` through the public `setar` method, and its name is shown in `txtFornecedor`. The
 * process button requires both dates, and `chamarRelatorio` requires a client. The checkbox then
 * decides which report class is built and passed to `ExecutorRelatorio`. A single instance is
 * shared through `getInstancia`, and Escape discards it.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.modelo.Cliente;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioVendasAgrupadoPorClientePorDataEstado;
import com.galrinia.relatorio.venda.RelatorioVendasPorClientePorDataEstado;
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

public class FormRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado extends javax.swing.JDialog {

    /**
     * Client search dialog opened by the "Buscar" button. Escape nulls it.
     */
    private JDialog janela;
    /**
     * Shared instance behind `getInstancia`. Escape resets it to null, so the next request
     * constructs a new dialog.
     */
    private static FormRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado formRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado;
    /**
     * Client the report is filtered by. `chamarRelatorio` refuses to run while this is null. It is
     * set by `setar` and cleared by the "X" button.
     */
    private Cliente clientefiltro;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Builds the components and sets the icon. It then maps Escape, active anywhere in the focused
     * window, to an action that drops both references and disposes the dialog.
     */
    public FormRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction;
        escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                 formRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    /**
     * Lazily creates the dialog once. Later calls return the same object, with its client, dates
     * and state preserved, until Escape clears the static field.
     */
    public static FormRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado getInstancia() {
        if (formRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado == null) {
            formRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado = new FormRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado();
        }

        return formRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado;
    }

    //<editor-fold defaultstate="collapsed" desc="Generated Code">                          
    @SuppressWarnings("unchecked")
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
        txtSimpleificado = new javax.swing.JCheckBox();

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
        jLabel6.setText("Relatório de Vendas agrupadas por cliente");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 760, 30));

        jLabel7.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabel7.setText("Cliente");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 600, 30));

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabel1.setText("Estado");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 380, 80, 30));

        txtEstado.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        // The selected text, including the last entry of a single space, is passed unchanged
        // through `toString()` as the state argument of either report.
        txtEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"FECHADA", "ANDAMENTO", "PROPOSTA", "ABERTA", "CANCELADA", " "}));
        jInternalFrame1.getContentPane().add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 380, 300, -1));

        txtSimpleificado.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtSimpleificado.setText("Relatório simplificado");
        jInternalFrame1.getContentPane().add(txtSimpleificado, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 380, 380, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    /**
     * Both calendars must hold a date before any report is attempted. Otherwise the user is told
     * to fill them in, and the client check is not reached.
     */
    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            chamarRelatorio();
        } else {
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }

    /**
     * Clears the filter and the displayed name, so processing then shows "Selecione um cliente".
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        clientefiltro = null;
        txtFornecedor.setText(null);
    }

    /**
     * Opens the client search dialog through `ChamarDialog` with `Boolean.FALSE` and keeps the
     * reference in `janela`.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormBuscarClienteRelatorioVendaAgrupadaPorClienteDataEstado.getInstancia();
        ChamarDialog.chamar(janela, Boolean.FALSE);
    }

    /**
     * Picks the report from the checkbox. Checked builds the simplified report with the client's
     * id and nome fantasia. Unchecked builds the grouped report with only the id. Both also
     * receive the two dates and the selected state.
     */
    public void chamarRelatorio() {
        try {

            if (clientefiltro != null) {
                if (txtSimpleificado.isSelected()) {
                    // The report receives `getNomeFantasia()` directly, even when that is null and
                    // `setar` displayed the razão social instead.
                    RelatorioVendasPorClientePorDataEstado relatorio = new RelatorioVendasPorClientePorDataEstado(txtInicio.getDate(), txtFinal.getDate(), clientefiltro.getId(), clientefiltro.getNomeFantasia(), txtEstado.getSelectedItem().toString());
                    ExecutorRelatorio.executar(relatorio);
                } else {
                    RelatorioVendasAgrupadoPorClientePorDataEstado relatorio = new RelatorioVendasAgrupadoPorClientePorDataEstado(txtInicio.getDate(), txtFinal.getDate(), clientefiltro.getId(), txtEstado.getSelectedItem().toString());
                    ExecutorRelatorio.executar(relatorio);
                }

            } else {
                MensagemUtil.mensagemGrande("Selecione um cliente");
            }

        } catch (java.lang.NullPointerException e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), java.lang.Thread.currentThread().getStackTrace());
        }
    }

    /**
     * Public entry that stores the chosen client and shows its name in upper case. The nome
     * fantasia is used when present, otherwise the razão social. `cliente` must be non-null, and
     * the razão social must be non-null when there is no nome fantasia.
     */
    public void setar(Cliente cliente) {
        this.clientefiltro = cliente;
        this.txtFornecedor.setText(clientefiltro.getNomeFantasia() != null ? clientefiltro.getNomeFantasia().toUpperCase() : clientefiltro.getRazaoSocial().toUpperCase());
    }

    // Variables declaration - do not modify                     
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
    /**
     * Raw `JComboBox` type, so `getSelectedItem()` returns `Object` and is converted with
     * `toString()` when read.
     */
    private javax.swing.JComboBox txtEstado;
    private com.toedter.calendar.JCalendar txtFinal;
    /**
     * Declared `static`, so one field is shared by every instance. Each constructor run reassigns
     * it to that dialog's text field, and `setar` writes through it.
     */
    public static javax.swing.JTextField txtFornecedor;
    private com.toedter.calendar.JCalendar txtInicio;
    /**
     * When selected, `chamarRelatorio` builds the simplified report instead of the grouped one.
     */
    private javax.swing.JCheckBox txtSimpleificado;
    // End of variables declaration                   

}
