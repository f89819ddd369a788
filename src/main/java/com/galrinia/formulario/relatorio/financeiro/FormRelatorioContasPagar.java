/*
 * Builds an undecorated dialog whose controls choose a due-date range, a payment-date range, one
 * account state and a portrait flag, and turns them into a ContaPagarFiltro for a payables report.
 * A click on the process button picks one of two paths: chamarRelatorio, used when either date
 * pair is complete, copies the state and all four dates into the filter, while
 * chamarRelatorioPorStatus copies only the state. Both ask ContaPagarRepository.filtradosReport
 * for the matching accounts and pass them, with a title chosen from the state, to
 * RelatorioContasPagar.visualizar. A static field keeps one shared dialog, which Escape disposes
 * and forgets so that the next getInstancia builds a fresh one.
 */
package com.galrinia.formulario.relatorio.financeiro;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.relatorio.financeiro.pagar.RelatorioContasPagar;
import com.galrinia.repositorio.ContaPagarRepository;
import com.galrinia.repositorio.filtro.ContaPagarFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioContasPagar extends JDialog {

    private JDialog janela;
    /**
     * Shared instance behind getInstancia. Only the Escape action clears it, so until then every
     * call returns the same dialog, still holding the dates and boxes left from its last use.
     */
    private static FormRelatorioContasPagar formRelatorioContasPagar;
    /**
     * Built once per dialog, after initComponents, and used by both report methods.
     */
    private ContaPagarRepository repository;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private javax.swing.JButton btProcessar;
    private javax.swing.JCheckBox cbCanceladas;
    private javax.swing.JCheckBox cbPendentes;
    private javax.swing.JCheckBox cbQuitadas;
    private javax.swing.JCheckBox cbVencidas;
    /**
     * Holds the five state boxes: the four single states plus txtTodosEstados. Selecting one
     * unselects the others. txtModoRetrato is outside the group, so it is set independently.
     */
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private com.toedter.calendar.JDateChooser txtFinal;
    private com.toedter.calendar.JDateChooser txtFinalPagamento;
    private com.toedter.calendar.JDateChooser txtInicio;
    private com.toedter.calendar.JDateChooser txtInicioPagamento;
    private javax.swing.JCheckBox txtModoRetrato;
    private javax.swing.JCheckBox txtTodosEstados;

    /**
     * initComponents must run first so the components exist before the repository is built and
     * Escape is bound to the root pane.
     */
    public FormRelatorioContasPagar() {
        initComponents();
        repository = new ContaPagarRepository();
        //Setando icone da logo empresa
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // The false argument makes the binding fire on key press rather than on key release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field is what lets getInstancia build a new dialog later.
                // Without it, getInstancia would keep returning this disposed one.
                janela = null;
                formRelatorioContasPagar = null;
                dispose();
            }
        };
        // Adiciona teclas de atalho à janela
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // The WHEN_IN_FOCUSED_WINDOW input map makes Escape work whichever child holds focus. The
        // "ESCAPE" name links the input map entry to this action map entry, so both strings must
        // match.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Lazily creates the dialog on the first call, or on the first call after Escape cleared the
     * field, and otherwise returns the cached one.
     */
    public static FormRelatorioContasPagar getInstancia() {
        if (formRelatorioContasPagar == null) {
            formRelatorioContasPagar = new FormRelatorioContasPagar();
        }
        return formRelatorioContasPagar;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        grupoSelecaoStatus = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        btProcessar = new javax.swing.JButton();
        cbVencidas = new javax.swing.JCheckBox();
        cbPendentes = new javax.swing.JCheckBox();
        cbQuitadas = new javax.swing.JCheckBox();
        txtInicio = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        txtFinal = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        txtInicioPagamento = new com.toedter.calendar.JDateChooser();
        jLabel3 = new javax.swing.JLabel();
        txtFinalPagamento = new com.toedter.calendar.JDateChooser();
        jLabel4 = new javax.swing.JLabel();
        cbCanceladas = new javax.swing.JCheckBox();
        txtTodosEstados = new javax.swing.JCheckBox();
        txtModoRetrato = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // An undecorated dialog has no title bar, so the text set just above is not shown. The
        // visible heading is the internal frame's title.
        setUndecorated(true);
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.LINE_AXIS));

        jInternalFrame1.setTitle("Relatório de contas a pagar");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each component by AbsoluteConstraints(x, y, width, height) in
        // pixels. A width or height of -1 means the component's preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 530, 50));

        grupoSelecaoStatus.add(cbVencidas);
        cbVencidas.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        cbVencidas.setText("Vencidas");
        jInternalFrame1.getContentPane().add(cbVencidas, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 160, -1));

        grupoSelecaoStatus.add(cbPendentes);
        cbPendentes.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        cbPendentes.setText("Pendentes");
        jInternalFrame1.getContentPane().add(cbPendentes, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 110, 210, -1));

        grupoSelecaoStatus.add(cbQuitadas);
        cbQuitadas.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        cbQuitadas.setText("Quitadas");
        jInternalFrame1.getContentPane().add(cbQuitadas, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 150, -1));

        txtInicio.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 25, 250, 30));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Vencimento inicial");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 180, 30));

        txtFinal.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 25, 270, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Vencimento final");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 0, 110, 30));

        txtInicioPagamento.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtInicioPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 75, 250, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText("Data Pagamento início");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 50, 170, 30));

        txtFinalPagamento.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtFinalPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 75, 270, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText("Data pagamento final");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 56, 130, 20));

        grupoSelecaoStatus.add(cbCanceladas);
        cbCanceladas.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        cbCanceladas.setText("Canceladas");
        jInternalFrame1.getContentPane().add(cbCanceladas, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 140, 160, -1));

        grupoSelecaoStatus.add(txtTodosEstados);
        txtTodosEstados.setFont(new java.awt.Font("Tahoma", 2, 18)); // NOI18N
        txtTodosEstados.setSelected(true);
        txtTodosEstados.setText("Todos os estados");
        jInternalFrame1.getContentPane().add(txtTodosEstados, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 250, 40));

        txtModoRetrato.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        // Starts selected and is read only at report time, as the last argument to visualizar.
        txtModoRetrato.setSelected(true);
        txtModoRetrato.setText("Modo retrato");
        txtModoRetrato.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtModoRetrato.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jInternalFrame1.getContentPane().add(txtModoRetrato, new org.netbeans.lib.awtextra.AbsoluteConstraints(353, 180, 180, -1));

        getContentPane().add(jInternalFrame1);

        pack();
    }

    /**
     * Example: due start and end set with payment dates empty gives chamarRelatorio. Only a due
     * start set, but both payment dates set, also gives chamarRelatorio through the second branch,
     * and the lone due start still reaches the filter. No complete pair gives
     * chamarRelatorioPorStatus, even if single dates were picked.
     */
    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        //Verifica se tem uma data inicial e final
        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            //Chama o relatório do período
            chamarRelatorio();
        } else if (txtInicioPagamento.getDate() != null && txtFinalPagamento.getDate() != null) {
            //Chama o relatório do período
            chamarRelatorio();
        } else {
            //Chama o relatório por status
            chamarRelatorioPorStatus();
        }

    }

    public void chamarRelatorio() {
        String titulo = "CONTAS A PAGAR";
        // This empty list is replaced by the repository result before it is read.
        List<ContaPagar> contas = new ArrayList<>();
        ContaPagarFiltro filtro = new ContaPagarFiltro();
        // Pendentes is expressed as "state different from QUITADA and from CANCELADA", not as an
        // equal-state match. The other boxes each set a single equal state.
        if (cbPendentes.isSelected()) {
            filtro.setEstadoContaDiferente(EEstadoConta.QUITADA);
            filtro.setEstadoContaDiferente1(EEstadoConta.CANCELADA);
            titulo = "CONTAS A PAGAR PENDENTES";
        } else if (cbVencidas.isSelected()) {
            filtro.setEstadoConta(EEstadoConta.VENCIDA);
            titulo = "CONTAS A PAGAR VENCIDA";
        } else if (cbQuitadas.isSelected()) {
            filtro.setEstadoConta(EEstadoConta.QUITADA);
            titulo = "CONTAS A PAGAR QUITADA";
        } else if (cbCanceladas.isSelected()) {
            filtro.setEstadoConta(EEstadoConta.CANCELADA);
            titulo = "CONTAS A PAGAR CANCELDAS";
        } else {
            filtro.setEstadoConta(null);
        }
        // All four dates are copied whichever pair triggered this call, so a half-filled pair
        // reaches the filter as one date and one null.
        filtro.setDataVencimentoInicio(txtInicio.getDate());
        filtro.setDataVencimentoFinal(txtFinal.getDate());
        filtro.setDataPagamentoInicio(txtInicioPagamento.getDate());
        filtro.setDataPagamentoFinal(txtFinalPagamento.getDate());

        contas = repository.filtradosReport(filtro);
        // The portrait box decides the page orientation flag passed with the list and title.
        RelatorioContasPagar.visualizar(contas, titulo, txtModoRetrato.isSelected());

    }

    public void chamarRelatorioPorStatus() {
        String titulo = "CONTAS A PAGAR";
        List<ContaPagar> contas = new ArrayList<>();
        ContaPagarFiltro filtro = new ContaPagarFiltro();
        if (cbPendentes.isSelected()) {
            filtro.setEstadoContaDiferente(EEstadoConta.QUITADA);
            filtro.setEstadoContaDiferente1(EEstadoConta.CANCELADA);
            titulo = "CONTAS A PAGAR PENDENTES";
        } else if (cbVencidas.isSelected()) {
            filtro.setEstadoConta(EEstadoConta.VENCIDA);
            titulo = "CONTAS A PAGAR VENCIDA";
        } else if (cbQuitadas.isSelected()) {
            filtro.setEstadoConta(EEstadoConta.QUITADA);
            titulo = "CONTAS A PAGAR QUITADA";
        } else if (cbCanceladas.isSelected()) {
            filtro.setEstadoConta(EEstadoConta.CANCELADA);
            titulo = "CONTAS A PAGAR CANCELDAS";
        }
        contas = repository.filtradosReport(filtro);
        RelatorioContasPagar.visualizar(contas, titulo, txtModoRetrato.isSelected());
    }
}
