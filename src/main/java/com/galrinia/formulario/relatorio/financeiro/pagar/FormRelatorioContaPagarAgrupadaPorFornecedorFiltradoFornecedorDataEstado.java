/*
 * Shows a dialog for the accounts-payable report grouped by supplier, narrowed to one chosen
 * supplier plus a start date, an end date and a state. A single instance lives in a static field
 * that getInstancia serves and that Escape resets. The Buscar button opens a separate search
 * dialog, setar stores a Fornecedor in objetofiltro and shows its name, and the X button clears
 * both. Processing first requires both dates and then requires objetofiltro, and only then is the
 * report built with the supplier id and passed to ExecutorRelatorio.
 */
package com.galrinia.formulario.relatorio.financeiro.pagar;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.pagar.RelatorioContaPagarAgrupadoPorFornecedorFiltradoFornecedorEstadoData;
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

public class FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado extends javax.swing.JDialog {

    /**
     * Holds the search dialog opened by the Buscar button; Escape sets it to null together with
     * the shared instance.
     */
    private JDialog janela;

    private static FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado formRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado;
    /**
     * Supplier used as the filter. While it is null, chamarRelatorio shows a message instead of
     * building the report.
     */
    private Fornecedor objetofiltro;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Builds the widgets first, because the Escape binding below goes through the root pane. The
     * binding uses the WHEN_IN_FOCUSED_WINDOW input map, so the key works whichever child
     * component has focus.
     */
    public FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado() {
        //tamanho e propriedade da janela 
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        //Acão ao apertar o esc
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado.this.janela = null;
                // Clearing the static reference before dispose makes getInstancia build a new
                // dialog on its next call, which also starts with no supplier selected.
                formRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado = null;
                FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado.this.dispose();
            }
        };
        // The string ESCAPE links this input-map entry to the action-map entry on the next line,
        // so both lines must use the same name.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    /**
     * Creates the instance on the first call and returns that same object, together with its
     * selected supplier, until Escape sets the field back to null.
     */
    public static FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado getInstancia() {
        if (formRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado == null) {
            formRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado = new FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado();
        }

        return formRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado;
    }

    /**
     * Creates the widgets and places them at fixed pixel positions with AbsoluteLayout inside an
     * internal frame. This form adds a supplier row at the top, which pushes the calendars, state
     * box and button lower than in the date-and-state form.
     */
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
        txtEstado = new javax.swing.JComboBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Gerador de relatórios");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18));
        jLabel2.setText("Data de inicio");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 230, 20));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18));
        jLabel3.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 120, 230, 20));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 18));
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 430, 810, 50));

        txtInicio.setFont(new java.awt.Font("Tahoma", 0, 18));
        jInternalFrame1.getContentPane().add(txtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 390, 240));

        txtFinal.setFont(new java.awt.Font("Tahoma", 0, 18));
        jInternalFrame1.getContentPane().add(txtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 140, 390, 240));

        // The X button sits to the left of the supplier field, and its handler clears the
        // selection.
        jButton2.setFont(new java.awt.Font("Dialog", 1, 36));
        jButton2.setText("X");
        jButton2.setToolTipText("Limpar cliente selecionado");
        jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 37, 40));

        // The field is not editable, so its text changes only through setar and the X handler,
        // which keeps the shown name in step with objetofiltro.
        txtFornecedor.setEditable(false);
        txtFornecedor.setBackground(new java.awt.Color(255, 255, 255));
        txtFornecedor.setFont(new java.awt.Font("Tahoma", 1, 24));
        txtFornecedor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtFornecedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(46, 80, 670, 40));

        jButton1.setFont(new java.awt.Font("Dialog", 1, 18));
        jButton1.setText("Buscar");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 80, 90, 40));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 24));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Contas a Pagar agrupadas por Fornecedor");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 760, 30));

        jLabel7.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel7.setText("Fornecedor");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 600, 30));

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel1.setText("Estado");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 380, 80, 30));

        txtEstado.setFont(new java.awt.Font("Dialog", 1, 18));
        // These four strings are the only states offered; chamarRelatorio passes the selected one
        // to the report as plain text.
        txtEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "PENDENTE", "QUITADA", "VENCIDA", "CANCELADA" }));
        jInternalFrame1.getContentPane().add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 380, 300, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Guards chamarRelatorio: if either calendar returns null, the user sees a message and the
     * supplier check is never reached.
     */
    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {

        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            chamarRelatorio();
        } else {
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }

    /**
     * Clears both the stored supplier and its displayed name, so the next run shows the selection
     * message until a supplier is chosen again.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        objetofiltro = null;
        this.txtFornecedor.setText(null);
    }

    /**
     * Takes the search dialog's shared instance, keeps it in janela and opens it through
     * ChamarDialog.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        this.janela = FormBuscaFornecedorRelatorioContaPagarFiltroDataEstadoFornecedor.getInstancia();
        ChamarDialog.chamar(this.janela, Boolean.FALSE);
    }

    /**
     * Runs only after btProcessarActionPerformed has checked the dates. With no supplier selected,
     * it shows a message and builds no report.
     */
    public void chamarRelatorio() {

        try {
            if (objetofiltro != null) {
                // From the supplier, only its id goes to the report, together with both dates and
                // the state text.
                RelatorioContaPagarAgrupadoPorFornecedorFiltradoFornecedorEstadoData relatorio
                        = new RelatorioContaPagarAgrupadoPorFornecedorFiltradoFornecedorEstadoData(
                                txtInicio.getDate(),
                                txtFinal.getDate(),
                                objetofiltro.getId(),
                                txtEstado.getSelectedItem().toString()
                        );
                ExecutorRelatorio.executar(relatorio);

            } else {
                MensagemUtil.mensagemGrande("Selecione um cliente para o filtro");
            }

        } catch (NullPointerException e) {
            // Only a NullPointerException is caught and reported here; any other exception
            // propagates to the caller.
            DialogExcecao.show(e);
            // The stack written to the log is taken from the current thread at this catch point,
            // so it shows the call path into chamarRelatorio.
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
    }

    /**
     * Stores the given supplier and shows its trade name upper-cased, falling back to the company
     * name when the trade name is null. For example, a trade name of null with a company name of
     * "Casa Azul" shows "CASA AZUL". An empty trade name is not null, so it shows as empty. A null
     * argument, or both names null, throws a NullPointerException.
     */
    public void setar(Fornecedor objeto) {
        objetofiltro = objeto;
        this.txtFornecedor.setText(objetofiltro.getNomeFantasia() != null ? objetofiltro.getNomeFantasia().toUpperCase() : objetofiltro.getRazaoSocial().toUpperCase());
    }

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
     * Static, so all instances share this one field, and each call to initComponents replaces it
     * with the newest dialog's text field.
     */
    public static javax.swing.JTextField txtFornecedor;
    private com.toedter.calendar.JCalendar txtInicio;

}
