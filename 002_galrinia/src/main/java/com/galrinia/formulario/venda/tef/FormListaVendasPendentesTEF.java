/*
 * Shows a borderless dialog that lists payments still pending at this workstation's TEF and lets
 * the operator confirm or cancel the selected one. Callers get the shared dialog from getInstancia
 * and load rows with setarDados. Both footer buttons go through processar, which asks for
 * confirmation and then starts processarRotinaDeConfirmacao. That routine, on a SwingWorker
 * thread, finalizes the transaction through TefService, records the result in both repositories
 * and removes the row on the event thread. The static instance is the shared state: fechar clears
 * it, so the next getInstancia builds a new dialog with an empty table.
 */
package com.galrinia.formulario.venda.tef;

import com.galrinia.dto.venda.VendaPendenteTEF;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.tef.sitef.operacao.TefService;
import com.galrinia.repositorio.TefTransacaoRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormListaVendasPendentesTEF extends javax.swing.JDialog {
    private static final Logger log = LoggerFactory.getLogger(FormListaVendasPendentesTEF.class);

    /**
     * Builds the column mapping from the annotated fields of VendaPendenteTEF; tableModel depends
     * on it, so it must be declared first.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(VendaPendenteTEF.class);
    /**
     * Each comma-separated entry is "field:header", and the headers are HTML with a line break so
     * they fit on two lines. The order fixes column indices 0 to 3, which the constructor uses for
     * the widths.
     */
    public final ObjectTableModel<VendaPendenteTEF> tableModel = new ObjectTableModel<>(resolver, "id:<html>Código<br/>Pagamento</html>,numeroCupomTef:<html>Número do<br/>Cupom</html>,data:<html>Data do<br/>pagamento</html>,valor:<html>Valor do<br/>pagamento</html>");
    private final VendaPagamentoRepository vpRepository;
    private final TefTransacaoRepository repository;
    /**
     * Holds the dialog that getInstancia returns. Only getInstancia sets it, and fechar sets it
     * back to null.
     */
    private static FormListaVendasPendentesTEF formListaVendasPendentesTEF;

    public FormListaVendasPendentesTEF() {
        log.info("Iniciando FormListaVendasPendentesTEF");
        // Must run first because it creates tbRegistros, the buttons and scroolTable, which the
        // rest of the constructor configures.
        initComponents();
        this.repository = new TefTransacaoRepository();
        this.vpRepository = new VendaPagamentoRepository();
        // A colour with alpha 0 makes the dialog's own background transparent, so only the painted
        // panels, with their rounded and shadowed edges, are visible.
        this.setBackground(new Color(0, 0, 0, 0));

        var escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog
        // whichever child has focus. It goes through the same fechar path as the close button.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // With auto-resize off, the preferred widths below are kept as set instead of being
        // stretched to the viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the placeholder model from initComponents. The column model is rebuilt from
        // this model, so the width settings must come after this call or they would apply to the
        // old columns.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(230);

        // Selects the first cell only if the model already holds rows when the dialog is built.
        if ( tbRegistros.getRowCount()>0 ) {
            tbRegistros.changeSelection(0,0, false, false);
        }

        tbRegistros.setRowHeight(36);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Creates a new TableHeader with font size 15 for every header cell. The column that
        // PegaColunaTabela finds for "Código" is centred, and every other header keeps
        // TableHeader's own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                                                           boolean isSelected, boolean hasFocus, int row, int column) {

                TableHeader h = new TableHeader(value+"", 15);

                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }

                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scroolTable);
    }

    /**
     * @return form
     */
    public static FormListaVendasPendentesTEF getInstancia() {
        if (formListaVendasPendentesTEF == null) {
            formListaVendasPendentesTEF = new FormListaVendasPendentesTEF();
        }
        return formListaVendasPendentesTEF;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        btFechar1 = new JButton();
        centro = new JPanel();
        panelQuantidadeLancada1 = new EPanelShadow();
        scroolTable = new JScrollPane();
        tbRegistros = new JTable();
        rodape = new PanelRound();
        btConfirmar = new SJButtonFlat();
        btNao = new SJButtonFlat();

        // Clicking the window's close control does nothing, so the dialog closes only through
        // fechar, via the close button or Escape. The size is fixed at 887 by 559, and the
        // minimum, maximum and preferred sizes are all the same.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(887, 559));
        setMinimumSize(new java.awt.Dimension(887, 559));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(887, 559));
        setResizable(false);

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setMinimumSize(new java.awt.Dimension(792, 50));
        titulo.setPreferredSize(new java.awt.Dimension(792, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", Font.PLAIN, 24)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("LISTA DE TRANSAÇÕES PENDENTES NO TEF DA ESTAÇÃO DE TRABALHO");
        titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        // The icon is loaded from the classpath. A missing resource gives a null URL, which
        // ImageIcon rejects, so the dialog cannot be built.
        btFechar1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });
        titulo.add(btFechar1, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        centro.setLayout(new java.awt.BorderLayout());

        panelQuantidadeLancada1.setBackground(new java.awt.Color(237, 235, 235));
        panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new java.awt.Color(237, 235, 235));
        panelQuantidadeLancada1.setLayout(new java.awt.BorderLayout());

        scroolTable.setBackground(new java.awt.Color(255, 255, 204));
        scroolTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroolTable.setOpaque(false);

        tbRegistros.setBackground(new java.awt.Color(204, 204, 204));
        tbRegistros.setFont(new java.awt.Font("Segoe UI", Font.PLAIN, 16));
        // A placeholder model with four empty rows and no columns; the constructor replaces it
        // with tableModel.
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
        scroolTable.setViewportView(tbRegistros);

        panelQuantidadeLancada1.add(scroolTable, java.awt.BorderLayout.CENTER);

        centro.add(panelQuantidadeLancada1, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        // Confirming has no prompt here; the only question comes from processar.
        btConfirmar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btConfirmar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btConfirmar.setText("Confirmar venda");
        btConfirmar.setFont(new Font("Segoe UI Semibold", Font.BOLD, 14)); 
        btConfirmar.setPreferredSize(new Dimension(200, 54));
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        rodape.add(btConfirmar);

        btNao.setBackground(new java.awt.Color(255,102, 102)); 
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("Cancelar transação");
        btNao.setFont(new Font("Segoe UI Semibold", Font.BOLD, 14)); 
        btNao.setPreferredSize(new Dimension(200, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 887, 559);
    } // </editor-fold>//GEN-END:initComponents

    /**
     * Confirming asks only once, inside processar.
     */
    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        processar(true);
    }//GEN-LAST:event_btConfirmarActionPerformed

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        // Cancelling asks twice: this general question first, then processar's question naming the
        // coupon.
        if ( MensagemUtil.confirmacao("Deseja realmente cancelar a transação?") ) {
            processar(false);
        }
    }//GEN-LAST:event_btNaoActionPerformed

    private void btFechar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFechar1ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar1ActionPerformed

    /**
     * Clearing the static field makes the next getInstancia build a fresh dialog instead of
     * returning this disposed one. dispose releases the window's native resources.
     */
    private void fechar() {
        janela = null;
        formListaVendasPendentesTEF = null;
        dispose();
    }

    /**
     * Returns the record for the selected row, or null after telling the operator that nothing is
     * selected. The view row index is used directly as the model index, which holds because the
     * table has no row sorter.
     */
    private VendaPendenteTEF selecionaTransacao() {
        log.info("Selecionando transação");
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            // With the HTML headers, the first column is the payment id, so the returned object is
            // the full record rather than just that cell.
            return tableModel.getValue(vwSelected);
        }else{
            MensagemUtil.mensagemGrande("Não existem transação selecionada");
        }
        return null;
    }

    /**
     * Replaces the table's contents: clear empties the model, setData installs the new list, and
     * fireTableDataChanged repaints. An empty list leaves the table blank.
     */
    public void setarDados(List<VendaPendenteTEF> dados){
        log.info("Setando dados na tabela");
        tableModel.clear();
        tableModel.setData(dados);
        tableModel.fireTableDataChanged();
    }

    /**
     * The flag picks the action: true confirms and false cancels. The prompt names the coupon, for
     * example "Confirmar a transação do cupom 123 ? ". Nothing happens if no row is selected or
     * the operator answers no.
     */
    private void processar(boolean confirmacao) {
        log.info((confirmacao ? "Confirmar" : "Cancelar")+" transação");
        VendaPendenteTEF registro = selecionaTransacao();
        if ( registro!=null && MensagemUtil.confirmacao((confirmacao ? "Confirmar" : "Cancelar")+" a transação do cupom "+ registro.getNumeroCupomTef() +" ? ")){
            registro.setConfirmar(true);
            processarRotinaDeConfirmacao(registro, confirmacao);
        }
    }

    /**
     * The TEF call and the database updates run off the event thread so the window keeps painting.
     * The buttons are disabled for the whole run so the same or another row cannot be started
     * twice at once.
     */
    private void processarRotinaDeConfirmacao(VendaPendenteTEF registro, boolean confirmada){
        log.info("Processando rotina de confirmação");
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                // doInBackground runs on a worker thread, so button state is changed through
                // invokeLater on the event thread.
                SwingUtilities.invokeLater(() -> {
                    btConfirmar.setEnabled(false);
                    btNao.setEnabled(false);
                });
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    log.info("Iniciando rotina de "+ (confirmada ? "confirmação " : "cancelamento "));
                    rotina.setarFrase((confirmada ? "Confirmando " : "Cancelando ")+" transação..");
                    rotina.setarFrase("Consultando...");
                    // The configuration is set up before every finalization. The record's single
                    // date is passed to the TEF twice, once as a date string and once as a time
                    // string.
                    TefService.iniciarCofing();
                    TefService.finalizaTransacaoTef(confirmada, DataUtil.asTEF(registro.getData()), DataUtil.asTEFHora(registro.getData()));

                    // The TEF is finalized before either repository is updated, so a failure there
                    // leaves both records untouched. The payment is updated before the TEF
                    // transaction record, so a failure between the two leaves only the payment
                    // changed.
                    if (confirmada){
                        log.info("Marcando como confirmada");
                        vpRepository.marcarComoConfirmada(registro.getId());
                        repository.marcarComoConfirmadaTef(registro.getIdtransacao());
                    }else{
                        log.info("Marcando como cancelada");
                        vpRepository.marcarComoCanceladaTef(registro.getId());
                        repository.marcarComoCanceladaTef(registro.getIdtransacao());
                    }

                    // Together the two pauses keep the progress window up for about four seconds,
                    // so the operator can read "Transação finalizada.." before it closes.
                    Thread.sleep(2000);
                    rotina.setarFrase("Transação finalizada..");
                    Thread.sleep(2000);
                    // The row is removed by object, not by index, so the result does not depend on
                    // the current selection. invokeLater keeps the model change on the event
                    // thread.
                    SwingUtilities.invokeLater(() -> tableModel.remove(registro));
                    NotifyManager.sucesso(FormListaVendasPendentesTEF.getInstancia(), "Processo realizado com sucesso...");
                }catch (Exception ex){
                    log.error("Erro ao realizar transação de "+(confirmada ? "confirmação" : "cancelamento")+" Tef", ex);
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                    NotifyManager.aviso(FormListaVendasPendentesTEF.getInstancia(), "Transação não foi "+ (confirmada ? "confirmada" : "cancelada") +"\n"+ex.getMessage());
                    throw new RuntimeException("Transação de "+(confirmada ? "confirmação" : "cancelamento")+" Tef não realizada..");
                } finally {
                    rotina.fechar();
                    SwingUtilities.invokeLater(() -> {
                        btConfirmar.setEnabled(true);
                        btNao.setEnabled(true);
                    });
                }

                return null;
            }
        };
        // execute schedules doInBackground on SwingWorker's thread pool and returns at once, so
        // processar does not wait for the TEF to answer.
        worker.execute();
    }

    // Variáveis declaradas - não modifique//GEN-BEGIN:variables
    private JDialog janela;
    private SJButtonFlat btConfirmar;
    private JButton btFechar1;
    private SJButtonFlat btNao;
    private JPanel centro;
    private JLabel jLabel2;
    private EPanelShadow panelQuantidadeLancada1;
    private EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scroolTable;
    private JTable tbRegistros;
    private PanelRound titulo;
    // Fim da declaração de variáveis//GEN-END:variables
}
