/*
 * Shows an undecorated dialog that lists sales whose TEF card transactions are still pending and
 * lets the operator either import the sale or cancel the transaction. Callers get the shared
 * dialog from getInstancia and fill its table through setarDados. The import and cancel buttons
 * both read the selected row, ask for confirmation, set the row's confirmar flag and pass it to
 * processarRotinaDeConfirmacao. That method runs on a background worker: it finalizes the SiTef
 * transaction when the sale has a TEF payment, updates or cancels the sale in the repository, and
 * removes the row on the event thread. fechar clears the shared instance so the next getInstancia
 * call builds a new dialog.
 */
package com.galrinia.formulario.venda.tef;

import br.com.softwareexpress.sitef.JCliSiTefI;

import com.galrinia.dto.venda.VendaPendenteTEF;
import com.galrinia.formulario.componente.boleto.FormRetornoDeRemessa;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.helpers.tef.SiTEFRetornaConfiguracao;
import com.galrinia.helpers.venda.CancelarVenda;
import com.galrinia.integracao.tef.sitef.tef.ConfiguracoesTef;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class FormListaVendasPendentesTEF extends javax.swing.JDialog {

    /**
     * Reads the property paths of VendaPendenteTEF so the table model can fetch each column's
     * value from a row object.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(VendaPendenteTEF.class);
    /**
     * Each comma-separated entry is a "property path:header" pair, which gives four columns in
     * this order: sale id through objeto, TEF coupon, transaction date and TEF value. The
     * constructor sets column widths by index 0 to 3, so those widths must be reordered if entries
     * here are reordered.
     */
    public final ObjectTableModel<VendaPendenteTEF> tableModel = new ObjectTableModel(resolver, "objeto.id:Venda,numeroCupomTef:Cupom TEF,data:Dt. transação TEF,valor:Valor TEF");
    
    /**
     * Holds the one dialog handed out by getInstancia; fechar sets it back to null.
     */
    private static FormListaVendasPendentesTEF formListaVendasPendentesTEF;
    private javax.swing.JDialog janela;
    private SJButtonFlat btFechar;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelQuantidadeLancada1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;

    public FormListaVendasPendentesTEF() {
        

        initComponents();

        // A colour with alpha 0 leaves only the painted panels visible on this undecorated window.
        this.setBackground(new Color(0, 0, 0, 0));
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child has focus and closes through fechar, just like the close button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Auto-resize is off so the preferred widths below are used as given (110 + 125 + 375 +
        // 250 = 860 pixels); a narrower viewport shows the horizontal scroll bar instead of
        // squeezing the columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        new FormRetornoDeRemessa();

        tbRegistros.setRowHeight(65);
        StripedCellRenderer renderer = new StripedCellRenderer(36);
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        // Replaces the placeholder model from initComponents, which has no columns. This call must
        // come before the getColumn calls below, because those indexes only exist once this
        // four-column model is installed.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(110);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(125);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(375);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(250);

        // Preselects the first row when rows are present, so a button press has a target without a
        // click.
        if (tbRegistros.getRowCount() > 0) {
            tbRegistros.changeSelection(0, 0, false, false);
        }

        jScrollPane1.getVerticalScrollBar().setUI(new SJScrollBarUI());
        jScrollPane1.getHorizontalScrollBar().setUI(new SJScrollBarUI());
    }

    /**
     * Builds the dialog on the first call, or on the first call after fechar has set the field to
     * null; otherwise it returns the same instance with its current rows.
     */
    public static FormListaVendasPendentesTEF getInstancia() {

        if (formListaVendasPendentesTEF == null) {
            formListaVendasPendentesTEF = new FormListaVendasPendentesTEF();
        }
        return formListaVendasPendentesTEF;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel2 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        panelQuantidadeLancada1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btFechar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        // The window's close request is ignored, so the dialog closes only through fechar, whether
        // from Escape or from the close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(887, 559));
        setMinimumSize(new java.awt.Dimension(887, 559));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(887, 559));
        setResizable(false);

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setMinimumSize(new java.awt.Dimension(792, 50));
        titulo.setPreferredSize(new java.awt.Dimension(792, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("LISTA DE TRANSAÇÕES PENDENTES NO TEF DA ESTAÇÃO DE TRABALHO");
        titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        centro.setLayout(new java.awt.BorderLayout());

        panelQuantidadeLancada1.setBackground(new java.awt.Color(237, 235, 235));
        panelQuantidadeLancada1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new java.awt.Color(237, 235, 235));
        panelQuantidadeLancada1.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 204));
        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setOpaque(false);

        tbRegistros.setBackground(new java.awt.Color(204, 204, 204));
        tbRegistros.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbRegistros.setGridColor(new java.awt.Color(255, 255, 204));
        tbRegistros.setOpaque(false);
        tbRegistros.setSelectionBackground(new java.awt.Color(234, 243, 255));
        tbRegistros.setSelectionForeground(new java.awt.Color(51, 153, 255));
        tbRegistros.getTableHeader().setResizingAllowed(false);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tbRegistros);

        panelQuantidadeLancada1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        centro.add(panelQuantidadeLancada1, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("Importar venda");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(300, 54));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("Cancelar transação");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(300, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        btFechar.setBackground(new java.awt.Color(102, 102, 102));
        btFechar.setForeground(new java.awt.Color(255, 255, 255));
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btFechar.setPreferredSize(new java.awt.Dimension(100, 54));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Places the dialog at the screen origin at the same 887x559 size that is fixed as its
        // minimum, maximum and preferred size.
        setBounds(0, 0, 887, 559);
    }// </editor-fold>//GEN-END:initComponents

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        // Import path: the selected row is processed with confirmar set to true.
        confirmarTransacao();
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        // Cancel path: the selected row is processed with confirmar set to false.
        cancelarTransacao();
    }//GEN-LAST:event_btNaoActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed

        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Returns the table that lists the pending TEF records, despite the name.
     */
    public javax.swing.JTable getTbBoletoACBrRetornos() {
        return tbRegistros;
    }

    /**
     * Only reassigns the field. The scroll pane, renderer and model set in the constructor stay
     * attached to the table that was built there.
     */
    public void setTbBoletoACBrRetornos(javax.swing.JTable tbBoletoACBrRetornos) {
        this.tbRegistros = tbBoletoACBrRetornos;
    }

    /**
     * Clearing the static field ensures that the next getInstancia creates a fresh dialog instead
     * of returning this disposed one.
     */
    public void fechar() {
        this.janela = null;
        formListaVendasPendentesTEF = null;
        this.dispose();
    }

    /**
     * Returns the row object for the selected row. No sorter is installed, so the view index from
     * getSelectedRow is used directly as the model index.
     */
    private VendaPendenteTEF selecionarRetorno() {

        int vwSelected = tbRegistros.getSelectedRow();

        // getSelectedRow gives -1 when nothing is selected. In that case a message is shown and
        // null is returned, and both callers check for null before going on.
        if (vwSelected > -1) {
            // The progress indicator is shown as soon as a row is found, before the confirmation
            // question is asked.
            ProcessandoRotina.exibir();
            return tableModel.getValue(vwSelected);
        } else {
            MensagemUtil.mensagemGrande("Não existem retorno selecionado");
            return null;
        }

    }

    /**
     * Replaces all rows with the given list. fireTableDataChanged makes the table repaint and
     * reread its row count.
     */
    public void setarDados(List<VendaPendenteTEF> dados) {

        this.tableModel.clear();
        this.tableModel.setData(dados);
        this.tableModel.fireTableDataChanged();
    }

    private void confirmarTransacao() {
        VendaPendenteTEF registro = selecionarRetorno();
        // The coupon number goes into the question so the operator can check which transaction
        // will be confirmed. Answering no leaves the record unchanged.
        if (registro != null && MensagemUtil.confirmacao("Confirmar a transação do cupom " + registro.getNumeroCupomTef() + " ? ")) {
            registro.setConfirmar(true);
            processarRotinaDeConfirmacao(registro);
        }
    }

    private void cancelarTransacao() {
        VendaPendenteTEF registro = selecionarRetorno();
        // Same flow as confirmarTransacao, except that the flag is set to false, which later leads
        // to the sale being cancelled.
        if (registro != null && MensagemUtil.confirmacao("Cancelar a transação do cupom " + registro.getNumeroCupomTef() + " ? ")) {
            registro.setConfirmar(false);
            processarRotinaDeConfirmacao(registro);
        }
    }

    /**
     * Picks one of three outcomes from two flags: getPossuiPagamentoTef decides whether SiTef must
     * be called first, and getConfirmar decides between keeping the sale and cancelling it.
     */
    private void processarRotinaDeConfirmacao(VendaPendenteTEF registro) {

        // SiTef and repository calls run on a worker thread so the dialog stays responsive.
        // Because of this, the buttons' handlers return before processing ends.
        SwingWorker worker = new SwingWorker<Void, Void>() {

            // ************* PROCESSAR **************
            @Override
            protected Void doInBackground() {
                // Any exception from SiTef, the repository or CancelarVenda is caught here and
                // shown through DialogExcecao. The worker then returns null and the row stays in
                // the table.
                try {

                    VendaRepository repository = new VendaRepository();
                    Venda venda = registro.getObjeto();

                    if (registro.getPossuiPagamentoTef()) {
                        ProcessandoRotina.exibir("Iniciando SiTef");
                        // Loads the SiTef configuration before the shared client instance is
                        // fetched and used.
                        SiTEFRetornaConfiguracao.iniciaConfiguracao();
                        JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();

                        // The transaction's fiscal date, coupon number and time come from the
                        // record and are formatted by DataUtil. They are set on the client before
                        // any pending-transaction call.
                        cliSiTefI.setDataFiscal(DataUtil.asTEF(registro.getData()));
                        cliSiTefI.setNumeroCuponFiscal(registro.getNumeroCupomTef());
                        cliSiTefI.setHorario(DataUtil.asTEFHora(registro.getData()));
                        // The count returned here is not used by this method.
                        cliSiTefI.obtemQuantidadeTransacoesPendentes();

                        // Finaliza sem confirmar as transações pendentes
                        cliSiTefI.setConfirma((short) 0);

                        // The repository only changes when this returns 0. Any other value leaves
                        // the sale and the row as they are and shows no message.
                        int retorno = cliSiTefI.finalizaFuncaoSiTefInterativo();

                        if (retorno == 0) {

                            // Even after the TEF transaction is finalized with confirma 0, the
                            // sale is either cancelled or marked pending, depending on the
                            // operator's choice.
                            if (!registro.getConfirmar()) {
                                CancelarVenda cancelador = new CancelarVenda();
                                cancelador.cancelar(venda);
                            } else {

                                repository.marcaVendaComoPendente(registro.getId());
                            }
                            // Runs for both choices in this branch, after the sale has been
                            // cancelled or marked.
                            repository.atualizaVendaPendenteTEF(registro.getId());
                            // The row is removed through invokeLater because table model changes
                            // must happen on the event dispatch thread, not on the worker.
                            SwingUtilities.invokeLater(() -> tableModel.remove(registro));
                            MensagemUtil.mensagemGrande("Processo realizado com sucesso...");
                        }

                    } else if (registro.getConfirmar()) {
                        repository.marcaVendaComoPendente(registro.getId());
                        repository.atualizaVendaPendenteTEF(registro.getId());
                        SwingUtilities.invokeLater(() -> tableModel.remove(registro));
                        MensagemUtil.mensagemGrande("Processo realizado com sucesso...");
                    } else {
                        CancelarVenda cancelador = new CancelarVenda();
                        cancelador.cancelar(venda);
                        SwingUtilities.invokeLater(() -> tableModel.remove(registro));
                        MensagemUtil.mensagemGrande("Processo realizado com sucesso...");
                    }

                } catch (Exception ex) {
                    DialogExcecao.show(ex);
                }

                return null;
            }

        };

        // Starts the worker and returns at once. The table and the messages are updated when
        // doInBackground runs.
        worker.execute();

    }
}
