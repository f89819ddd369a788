/*
 * Shows the movement of one cash register session and lets the user register withdrawals and
 * supplies, view the movement and close the register. informarTela and setarCaixa store the
 * register and show or hide the button panel. Both then call totalizar. totalizar reads everything
 * in one query result and fills the labels and the pagamentos list, which PagamentosTableModel
 * reads by row. Sangria and Suprimento give the same register to their own dialogs before showing
 * them. fechar, reached through Escape, the title bar close button or a successful closing, sets
 * the register, the screen and the static instance back to null.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.CaixaFechamentoFormalBobina;
import com.galrinia.helpers.financeiro.caixa.CaixaMontarCaixaEstruturado;
import com.galrinia.helpers.financeiro.caixa.CaixaRotinaFecharCaixa;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaPagamentoValor;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;

/**
 * The cash register of a session: who opened it and when, the totals of sales, received accounts,
 * supplies and withdrawals, and the amount of each payment form (with the blind closing amount
 * typed in FormValorFechamentoCego). The buttons register a withdrawal or a supply and close the
 * register. informarTela hands over the screen that holds the current register, which is told
 * when it is closed; setarCaixa only shows a register, and a register opened from the cash
 * manager is shown without the buttons.
 */
public class FormCaixaFormal extends javax.swing.JDialog {

    /**
     * Single shared dialog; set back to null in fechar so getInstancia then builds a new one.
     */
    private static FormCaixaFormal formCaixaFormal;
    /**
     * The child dialog opened last through Sangria or Suprimento.
     */
    private JDialog janela;
    /**
     * Set only by informarTela and cleared by fechar; if it is null when the register is closed,
     * no screen is told.
     */
    private TelaComCaixa tela;
    /**
     * Register being shown; totalizar does nothing while it is null.
     */
    private Caixa caixa;
    /**
     * Cleared and refilled in place by totalizar; PagamentosTableModel reads its size and rows
     * directly, so each change must be followed by fireTableDataChanged.
     */
    private final List<CaixaPagamentoValor> pagamentos = new ArrayList<>();

    /** True when the register is the one of the PDV. */
    public boolean caixaPdv = false;
    /** Row of tbPagamentos plus one, kept for FormValorFechamentoCego to select it again. */
    public int selecacao;

    public FormCaixaFormal() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape closes through fechar, like the title bar close button, so every way out clears
        // the same state.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Returns the existing dialog if there is one; callers then set the register through
     * informarTela or setarCaixa before the dialog has anything to show.
     */
    public static FormCaixaFormal getInstancia() {
        if (formCaixaFormal == null) {
            formCaixaFormal = new FormCaixaFormal();
        }
        return formCaixaFormal;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelDados = new javax.swing.JPanel();
        lbCaixa = new javax.swing.JLabel();
        lbAbertura = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        txtTotalVendas = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtTotalRecebimentos = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtTotalSuprimentos = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtTotalSangrias = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtTotal = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbPagamentos = new javax.swing.JTable();
        painelBotoes = new javax.swing.JPanel();
        btSangria = new javax.swing.JButton();
        btSuprimento = new javax.swing.JButton();
        btImprimir = new javax.swing.JButton();
        btFecharCaixa = new javax.swing.JButton();

        // The window does not close by itself; formWindowClosing sends the title bar close to
        // fechar, which also clears the shared references.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("CAIXA");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jInternalFrame1.setTitle("Movimento do caixa");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new java.awt.BorderLayout());

        panelDados.setBackground(new java.awt.Color(255, 255, 255));
        panelDados.setPreferredSize(new java.awt.Dimension(700, 170));
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbCaixa.setFont(new java.awt.Font("Segoe UI Semibold", 1, 20)); // NOI18N
        lbCaixa.setText("CAIXA");
        panelDados.add(lbCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 680, 30));

        lbAbertura.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        panelDados.add(lbAbertura, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 35, 680, 25));

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel1.setText("Vendas");
        panelDados.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 65, 160, 25));

        txtTotalVendas.setFont(new java.awt.Font("Segoe UI Semibold", 1, 16)); // NOI18N
        txtTotalVendas.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelDados.add(txtTotalVendas, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 65, 150, 25));

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel2.setText("Contas recebidas");
        panelDados.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 95, 160, 25));

        txtTotalRecebimentos.setFont(new java.awt.Font("Segoe UI Semibold", 1, 16)); // NOI18N
        txtTotalRecebimentos.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelDados.add(txtTotalRecebimentos, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 95, 150, 25));

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setText("Suprimentos");
        panelDados.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 65, 160, 25));

        txtTotalSuprimentos.setFont(new java.awt.Font("Segoe UI Semibold", 1, 16)); // NOI18N
        txtTotalSuprimentos.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelDados.add(txtTotalSuprimentos, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 65, 150, 25));

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel4.setText("Sangrias");
        panelDados.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 95, 160, 25));

        txtTotalSangrias.setFont(new java.awt.Font("Segoe UI Semibold", 1, 16)); // NOI18N
        txtTotalSangrias.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelDados.add(txtTotalSangrias, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 95, 150, 25));

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 1, 16)); // NOI18N
        jLabel5.setText("Total do caixa");
        panelDados.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 130, 160, 30));

        txtTotal.setFont(new java.awt.Font("Segoe UI Semibold", 1, 20)); // NOI18N
        txtTotal.setForeground(new java.awt.Color(0, 102, 0));
        txtTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelDados.add(txtTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 130, 150, 30));

        jInternalFrame1.getContentPane().add(panelDados, java.awt.BorderLayout.NORTH);

        // Custom model backed by pagamentos instead of a copy, so totalizar only needs to refill
        // the list and fire a change.
        tableModel = new PagamentosTableModel();
        tbPagamentos.setModel(tableModel);
        tbPagamentos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        tbPagamentos.setRowHeight(26);
        // Single selection keeps selecacao tied to exactly one row.
        tbPagamentos.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbPagamentos.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                tbPagamentosValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(tbPagamentos);

        jInternalFrame1.getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        painelBotoes.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        btSangria.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btSangria.setText("Sangria");
        btSangria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSangriaActionPerformed(evt);
            }
        });
        painelBotoes.add(btSangria);

        btSuprimento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btSuprimento.setText("Suprimento");
        btSuprimento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSuprimentoActionPerformed(evt);
            }
        });
        painelBotoes.add(btSuprimento);

        btImprimir.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btImprimir.setText("Visualizar movimento");
        btImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        painelBotoes.add(btImprimir);

        btFecharCaixa.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btFecharCaixa.setForeground(new java.awt.Color(204, 0, 0));
        btFecharCaixa.setText("Fechar caixa");
        btFecharCaixa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharCaixaActionPerformed(evt);
            }
        });
        painelBotoes.add(btFecharCaixa);

        jInternalFrame1.getContentPane().add(painelBotoes, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(720, 560));
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        fechar();
    }//GEN-LAST:event_formWindowClosing

    private void tbPagamentosValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_tbPagamentosValueChanged
        // Stores the row plus one, so no selection (getSelectedRow returns -1) gives 0 and the
        // third row (index 2) gives 3.
        selecacao = tbPagamentos.getSelectedRow() + 1;
    }//GEN-LAST:event_tbPagamentosValueChanged

    private void btSangriaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSangriaActionPerformed
        // As at the PDV: the configuration chooses the form that asks for a cost object.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaSangriaSelecionarObjetoCusto()) {
            // getInstancia is called once for janela and once to set caixa; the register reaches
            // the dialog that is shown only if both calls return the same object.
            janela = FormRegistraSangriaFormal.getInstancia();
            FormRegistraSangriaFormal.getInstancia().caixa = caixa;
        } else {
            janela = FormRegistraSangriaFormalSemObjetoDeCusto.getInstancia();
            FormRegistraSangriaFormalSemObjetoDeCusto.getInstancia().caixa = caixa;
        }
        // The child dialog already holds the register when it is shown.
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btSangriaActionPerformed

    private void btSuprimentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSuprimentoActionPerformed
        // Same pattern as Sangria: the supply dialog gets the register before it is shown.
        janela = FormRegistraSuprimentoFormal.getInstancia();
        FormRegistraSuprimentoFormal.getInstancia().caixa = caixa;
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btSuprimentoActionPerformed

    private void btImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImprimirActionPerformed
        // Shows the register's movement; nothing in this dialog changes.
        CaixaFechamentoFormalBobina.exibir(caixa);
    }//GEN-LAST:event_btImprimirActionPerformed

    /**
     * CaixaRotinaFecharCaixa asks for confirmation; the screen holding the register is told only
     * when the register really is closed.
     */
    private void btFecharCaixaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharCaixaActionPerformed
        try {
            // The closing routine runs first; the register is then read again from the database to
            // learn whether it was really closed.
            CaixaRotinaFecharCaixa.processarFechamentoCaixa(caixa);
            // A status of TRUE means the register is still open (for example the confirmation was
            // refused), and the dialog stays up; FALSE or null counts as closed.
            if (!Boolean.TRUE.equals(new CaixaRepository().peloId(caixa.getId()).getStatus())) {
                if (tela != null) {
                    tela.limparCaixa();
                }
                fechar();
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }//GEN-LAST:event_btFecharCaixaActionPerformed

    /**
     * Shows the register for the screen that holds it. caixaPdv marks the register of the PDV;
     * visualizar shows it without the buttons.
     */
    public void informarTela(TelaComCaixa tela, Caixa caixa, boolean caixaPdv, boolean visualizar) {
        // tela and caixaPdv are set before setarCaixa because totalizar reads caixaPdv to build
        // the title label.
        this.tela = tela;
        this.caixaPdv = caixaPdv;
        setarCaixa(caixa, visualizar);
    }

    /**
     * Leaves tela and caixaPdv as the last informarTela call on this dialog set them.
     */
    public void setarCaixa(Caixa caixa, boolean visualizar) {
        this.caixa = caixa;
        // Hides the whole button panel, so a register opened only for viewing offers no Sangria,
        // Suprimento, view or close.
        painelBotoes.setVisible(!visualizar);
        totalizar();
    }

    /**
     * Reads the register's movement again from the database: totals and the amount of each
     * payment form.
     */
    public void totalizar() {
        // With no register, the labels and table keep whatever they showed before.
        if (caixa == null) {
            return;
        }
        // One structured result supplies the description, status, user, opening data, every total
        // and the grouped payments.
        CaixaTotalizadoSQLNativo registro = CaixaMontarCaixaEstruturado.montar(caixa);
        // Example: caixaPdv true, id 12, description "LOJA" and caixaAberto TRUE give "CAIXA PDV
        // 12 - LOJA (ABERTO)"; a caixaAberto of FALSE or null gives "(FECHADO)".
        lbCaixa.setText((caixaPdv ? "CAIXA PDV " : "CAIXA ") + caixa.getId() + " - " + registro.getDescricao()
                + (Boolean.TRUE.equals(registro.getCaixaAberto()) ? " (ABERTO)" : " (FECHADO)"));
        // A null opening date leaves an empty gap instead of failing in the formatter.
        lbAbertura.setText("Aberto por " + registro.getUsuario() + " em "
                + (registro.getDataAbertura() == null ? "" : new SimpleDateFormat("dd/MM/yyyy HH:mm").format(registro.getDataAbertura()))
                + " - Estação " + registro.getEstacaoTrabalho());
        txtTotalVendas.setText(CampoUtil.converteBigDecimal2String(registro.getTotalVenda()));
        txtTotalRecebimentos.setText(CampoUtil.converteBigDecimal2String(registro.getTotalRecebimentos()));
        txtTotalSuprimentos.setText(CampoUtil.converteBigDecimal2String(registro.getTotalSuprimentos()));
        txtTotalSangrias.setText(CampoUtil.converteBigDecimal2String(registro.getTotalSangrias()));
        txtTotal.setText(CampoUtil.converteBigDecimal2String(registro.getTotal()));
        // The list is emptied before the grouped payments are added, so a second call does not
        // duplicate rows.
        pagamentos.clear();
        pagamentos.addAll(registro.getAgrupados());
        atualizarListaDePagamentos();
    }

    /**
     * Repaints the table from pagamentos as it stands, without reading the database again, so
     * changes to the objects already in the list show up.
     */
    public void atualizarListaDePagamentos() {
        tableModel.fireTableDataChanged();
    }

    /**
     * Only clears the references and disposes; the screen in tela is not told, so closing this way
     * leaves that screen's register as it was.
     */
    private void fechar() {
        janela = null;
        tela = null;
        caixa = null;
        formCaixaFormal = null;
        dispose();
    }

    /**
     * Payment form, amount in the register and amount counted at the blind closing.
     */
    private class PagamentosTableModel extends AbstractTableModel {

        /**
         * The column order here must match the cases in getValueAt.
         */
        private final String[] colunas = {"Forma de pagamento", "Valor", "Valor informado"};

        @Override
        public int getRowCount() {
            return pagamentos.size();
        }

        @Override
        public int getColumnCount() {
            return colunas.length;
        }

        @Override
        public String getColumnName(int coluna) {
            return colunas[coluna];
        }

        @Override
        public Object getValueAt(int linha, int coluna) {
            // Values come out as formatted strings, so the table renders and sorts them as text.
            CaixaPagamentoValor pagamento = pagamentos.get(linha);
            switch (coluna) {
                case 0:
                    return pagamento.getNome();
                case 1:
                    return CampoUtil.converteBigDecimal2String(pagamento.getValor());
                // Any column index other than 0 and 1 falls here and shows the blind closing
                // amount.
                default:
                    return CampoUtil.converteBigDecimal2String(pagamento.getValorFechamentoCego());
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btFecharCaixa;
    private javax.swing.JButton btImprimir;
    private javax.swing.JButton btSangria;
    private javax.swing.JButton btSuprimento;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lbAbertura;
    private javax.swing.JLabel lbCaixa;
    /**
     * Public, so outside code can show or hide the buttons without going through setarCaixa.
     */
    public javax.swing.JPanel painelBotoes;
    private javax.swing.JPanel panelDados;
    /**
     * Public, so outside code can fire changes after editing the rows.
     */
    public AbstractTableModel tableModel;
    /**
     * Public, so outside code can read or set the selected row.
     */
    public javax.swing.JTable tbPagamentos;
    private javax.swing.JLabel txtTotal;
    private javax.swing.JLabel txtTotalRecebimentos;
    private javax.swing.JLabel txtTotalSangrias;
    private javax.swing.JLabel txtTotalSuprimentos;
    private javax.swing.JLabel txtTotalVendas;
    // End of variables declaration//GEN-END:variables
}
