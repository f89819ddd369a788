/*
 * Collects a supplier, start and end dates from two calendars, and one of three state names, then
 * runs a payables report grouped by supplier, date and state. The supplier comes from a search
 * dialog opened by the Buscar button. setarDadosFornecedor stores it in fornecedorFiltro and shows
 * its name, and the X button clears both. The process button checks the dates, chamarRelatorio
 * checks the supplier, and only then is RelatorioContasPagarPorFornecedorEstado built and passed
 * to ExecutorRelatorio. One shared instance lives in a static field until Escape disposes the
 * dialog and clears that field.
 */
package com.galrinia.formulario.relatorio.financeiro;

import com.galrinia.formulario.relatorio.FormBuscaFornecedorRelatorioContasPagarEstado;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.pagar.RelatorioContasPagarPorFornecedorEstado;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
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

public class FormRelatorioContasPagarAgrupadaPorFornecedorDataEstado extends JDialog {

    /**
     * Holds the supplier search dialog opened by the Buscar button. Escape sets it back to null.
     */
    private JDialog janela;
    /**
     * Shared instance behind getInstancia. Only the Escape action clears it, so until then the
     * same dialog, with its chosen supplier and dates, is reused.
     */
    private static FormRelatorioContasPagarAgrupadaPorFornecedorDataEstado formRelatorioContasPagarAgrupadaPorFornecedorDataEstado;
    private RecebimentoProdutoRepository repository;
    /**
     * Null until setarDadosFornecedor runs, and null again after the X button. While null,
     * chamarRelatorio refuses to build the report.
     */
    private Fornecedor fornecedorFiltro;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();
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
    private javax.swing.JComboBox<String> txtEstado;
    private com.toedter.calendar.JCalendar txtFinal;
    /**
     * Being static, this is reassigned by each initComponents, so it refers to the text field of
     * the most recently built dialog.
     */
    public static javax.swing.JTextField txtFornecedor;
    private com.toedter.calendar.JCalendar txtInicio;

    public FormRelatorioContasPagarAgrupadaPorFornecedorDataEstado() {
        initComponents();
        repository = new RecebimentoProdutoRepository();
        //Setando icone da logo empresa
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Dropping the search dialog reference and the static instance makes the next
                // getInstancia build a fresh form with no supplier.
                janela = null;
                formRelatorioContasPagarAgrupadaPorFornecedorDataEstado = null;
                dispose();
            }
        };
        // Adiciona teclas de atalho à janela
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // The "ESCAPE" name links the focused-window input map entry to this action, so Escape
        // works whichever child holds focus.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Lazily creates the dialog on the first call, or after Escape cleared the field, and
     * otherwise returns the cached one.
     */
    public static FormRelatorioContasPagarAgrupadaPorFornecedorDataEstado getInstancia() {
        if (formRelatorioContasPagarAgrupadaPorFornecedorDataEstado == null) {
            formRelatorioContasPagarAgrupadaPorFornecedorDataEstado = new FormRelatorioContasPagarAgrupadaPorFornecedorDataEstado();
        }
        return formRelatorioContasPagarAgrupadaPorFornecedorDataEstado;
    }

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

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // Undecorated, so the dialog title above is not shown. The internal frame's title is the
        // visible heading.
        setUndecorated(true);
        jInternalFrame1.setTitle("Contas a pagar");
        jInternalFrame1.setVisible(true);
        // Components are placed by AbsoluteConstraints(x, y, width, height) in pixels. -1 means
        // preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18));

        jLabel2.setText("Data de inicio");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 230, 20));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18));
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

        // Not editable, so its text changes only through setarDadosFornecedor or the X button.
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

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Contas a Pagar");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 760, 30));

        jLabel7.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N

        jLabel7.setText("Fornecedor selecionado");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 600, 30));

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabel1.setText("Estado");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 380, 80, 30));

        txtEstado.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        // Three fixed strings, with the first, PENDENTE, selected by default. The selected string
        // itself, not an enum, is what the report receives.
        txtEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"PENDENTE", "QUITADA", "VENCIDA"}));
        jInternalFrame1.getContentPane().add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 380, 300, -1));

        // The content pane keeps its default BorderLayout here, so the internal frame fills the
        // dialog.
        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Both calendar dates are required. The supplier is checked later, in chamarRelatorio.
     */
    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        //Verificar se tem data inicial e final
        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            //gerar o relatório
            chamarRelatorio();
        } else {
            // Without both dates, only the message is shown and chamarRelatorio is not called.
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }

    /**
     * Clears the supplier and empties the field, so a later report request gets the "Informe o
     * fornecedor" message until a new supplier is chosen.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        fornecedorFiltro = null;
        txtFornecedor.setText(null);
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // This dialog is passed to the search form's getInstancia. The returned dialog is kept in
        // janela and shown through ChamarDialog.
        janela = FormBuscaFornecedorRelatorioContasPagarEstado.getInstancia(this);
        ChamarDialog.chamar(janela, Boolean.FALSE);
    }

    //Iniciando a execução do relatório
    public void chamarRelatorio() {
        // With no supplier set, the user is asked to choose one instead of a report. Only
        // NullPointerException is caught below.
        if (fornecedorFiltro == null) {
            MensagemUtil.mensagemGrande("Informe o fornecedor");
            return;
        }
        // The report receives nomeFantasia, which can be null even when the text field shows a
        // name taken from razaoSocial, plus the supplier id and the selected state string.
        try {
            //gerando um novo relatório
            RelatorioContasPagarPorFornecedorEstado relatorio = new RelatorioContasPagarPorFornecedorEstado(
                    txtInicio.getDate(),
                    txtFinal.getDate(),
                    fornecedorFiltro.getNomeFantasia(),
                    fornecedorFiltro.getId(),
                    txtEstado.getSelectedItem().toString()
            );
            //Executando o relatório
            ExecutorRelatorio.executar(relatorio);

        } catch (NullPointerException e) {
            //Exibindo e registrando o erro
            DialogExcecao.show(e);
            // The logged stack is the exception's own trace.
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
        }

    }

    //Recebendo o fornecedor selecionado
    public void setarDadosFornecedor(Fornecedor fornecedor) {
        // Expects a non-null supplier. Example: nomeFantasia null and razaoSocial "x ltda" stores
        // the supplier and shows "X LTDA". With both names null, toUpperCase on null throws.
        fornecedorFiltro = fornecedor;
        txtFornecedor.setText(fornecedor.getNomeFantasia() != null ? fornecedor.getNomeFantasia().toUpperCase() : fornecedor.getRazaoSocial().toUpperCase());
    }
}
