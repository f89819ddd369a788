/*
 * Shows a modal-style, undecorated search dialog where the user types a sale description or
 * customer, runs the lookup on a background thread, and picks one sale from a six-column table.
 * Pressing Enter in the text field calls setarDados, which starts a SwingWorker that queries the
 * repository, fills the table model on the event thread and selects the first row. Selecting a row
 * by Enter, mouse click or the select button calls pegarRegistro, which passes the chosen Venda to
 * the PesquisaVenda screen registered through informarTela and disposes the dialog. A single
 * shared instance is kept in a static field: getInstancia creates it on demand, and fechar or a
 * successful pick clears it so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.fiscal.util;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ModernScrollBarUI;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.interfaces.PesquisaVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormFiscalPesquisarVenda extends javax.swing.JDialog {
    
    private static final Logger log = LoggerFactory.getLogger(FormFiscalPesquisarVenda.class);
    /**
     * Holds the most recent search worker so a new search can cancel one still running; null until
     * the first search.
     */
    private SwingWorker worker = null;
    /**
     * Receives the chosen sale in pegarRegistro; it must be set through informarTela before a row
     * is picked.
     */
    private PesquisaVenda tela;    
    AnnotationResolver resolver = new AnnotationResolver(Venda.class);
    /**
     * Each comma-separated "field:header" pair maps a Venda property to a column, giving indices 0
     * to 5 in the order id, nomeCliente, valorTotal, dtVenda, observacao, descricao. The width
     * setup in the constructor and the read of column 0 in pegarRegistro rely on this order.
     */
    final ObjectTableModel<Venda> tableModel
            = new ObjectTableModel<Venda>(resolver, "id:<html>Código<br/>Venda</html>,nomeCliente:<html>Cliente/Descrição<br/>Venda</html>,"
            + "valorTotal:<html>Valor<br/>Total</html>,dtVenda:<html>Data<br/>Venda</html>,"
            + "observacao:<html>Observação<br/>Venda</html>,"
            + "descricao:<html>Descrição<br/>Venda</html>");
    VendaRepository repository;
    /**
     * Shared instance handed out by getInstancia; it is reset to null on close or selection so a
     * disposed dialog is never returned.
     */
    private static FormFiscalPesquisarVenda formPesquisaVenda;
    private javax.swing.JDialog janela;
    

    public FormFiscalPesquisarVenda() {
        
        log.info("Iniciando tela de pesquisa de vendas");
        repository = new VendaRepository();
        initComponents();
        // A fully transparent background lets the rounded corners of the inner panels show
        // through. Java only accepts a translucent background on an undecorated window, so this
        // must stay after initComponents, which calls setUndecorated(true).
        setBackground(new Color(0, 0, 0, 0));
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormFiscalPesquisarVenda.this.fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog through fechar wherever focus is,
        // including inside the table.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,
                "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5,
                0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 returns focus to the search field and selects its text, so the next
                // keystrokes replace the old query. The field is reached through the static
                // reference.
                FormFiscalPesquisarVenda.txtPesquisaNome.grabFocus();
                FormFiscalPesquisarVenda.txtPesquisaNome.selectAll();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        // With auto-resize off, the widths below are kept as set. They sum to
        // 100+300+150+175+150+300 = 1175 pixels, wider than the 1137-pixel dialog, so the table
        // scrolls horizontally instead of squeezing columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(175);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(300);
        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);

        // Each header cell is drawn as a new TableHeader holding the column's HTML text. Only the
        // column whose index matches the lookup for "Código" is centred; the others keep
        // TableHeader's default alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "");
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(JLabel.CENTER);
                }
                return h;
            }
        });

        scrollTable.getVerticalScrollBar().setUI(new ModernScrollBarUI());
        scrollTable.getHorizontalScrollBar().setUI(new ModernScrollBarUI());

        // Enter is rebound in the table's ancestor input map and its action-map entry is replaced
        // with enterAction, so Enter picks the highlighted sale instead of moving to the next row.
        // The selected-row check avoids a lookup with index -1.
        InputMap im = tbRegistros.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(tbRegistros.getSelectedRow() != -1)
                pegarRegistro();
            }
        };
        tbRegistros.getActionMap().put(im.get(enter), enterAction);

        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Picks the row on a left-button double click. The generated
                // tbRegistrosMouseClicked listener is also attached and reacts to single clicks.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    if (e.getClickCount() == 2) {
                        if(tbRegistros.getSelectedRow() != -1)
                            pegarRegistro();
                    }
                }
            }
        });
        
        // Focus is requested after the constructor returns, because a component only takes focus
        // once its window is shown.
        SwingUtilities.invokeLater(txtPesquisaNome::grabFocus);
    }
    
    /**
     * Clears both static references before disposing, so the next getInstancia creates a new
     * dialog instead of returning this disposed one.
     */
    public void fechar() {
        janela = null;
        formPesquisaVenda = null;
        this.dispose();
    }
    
    /**
     * Lazily creates the shared dialog. Only on creation is a focus-and-select of the search field
     * queued, so a reused dialog keeps its current text and focus.
     */
    public static FormFiscalPesquisarVenda getInstancia() {
        if (formPesquisaVenda == null) {
            formPesquisaVenda = new FormFiscalPesquisarVenda();
            SwingUtilities.invokeLater(() -> {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            });
        }
        return formPesquisaVenda;
    }

    // <editor-fold defaultstate="collapsed" desc="Gerado pelo NetBeans">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal1 = new EPanelShadow();
        titulo1 = new PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFecharJanela1 = new javax.swing.JButton();
        centro1 = new javax.swing.JPanel();
        panelTabela = new EPanelShadow();
        scrollTable = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        panelNome3 = new EPanelShadow();
        txtPesquisaNome = new javax.swing.JTextField();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btImportar = new BotaoLink();

        // The window close request is ignored. Closing goes only through fechar (Escape, the
        // title-bar button or "Fechar janela"), which keeps the static references in step.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setMaximumSize(new java.awt.Dimension(1137, 598));
        setMinimumSize(new java.awt.Dimension(1137, 598));
        // No system title bar; titulo1 with its close button takes its place. Fixed minimum,
        // maximum and preferred size, together with setResizable(false), pin the dialog at 1137 by
        // 598.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1137, 598));
        setResizable(false);

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("PESQUISA DE VENDAS");
        titulo1.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFecharJanela1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
        btFecharJanela1.setBorder(null);
        btFecharJanela1.setBorderPainted(false);
        btFecharJanela1.setContentAreaFilled(false);
        btFecharJanela1.setFocusable(false);
        btFecharJanela1.setPreferredSize(new java.awt.Dimension(50, 50));
        btFecharJanela1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharJanela1ActionPerformed(evt);
            }
        });
        titulo1.add(btFecharJanela1, java.awt.BorderLayout.EAST);

        principal1.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setLayout(new java.awt.BorderLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model; the constructor replaces it with tableModel right after
        // initComponents returns.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        scrollTable.setViewportView(tbRegistros);

        panelTabela.add(scrollTable, java.awt.BorderLayout.CENTER);

        centro1.add(panelTabela, java.awt.BorderLayout.CENTER);

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setPreferredSize(new java.awt.Dimension(80, 80));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setText("   Descrição / Cliente da venda");
        jPanel5.add(jLabel8, java.awt.BorderLayout.NORTH);

        panelNome3.setBackground(new java.awt.Color(255, 255, 204));
        panelNome3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new java.awt.Color(255, 255, 204));
        panelNome3.setLayout(new java.awt.BorderLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelNome3.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);

        jPanel5.add(panelNome3, java.awt.BorderLayout.CENTER);

        centro1.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        principal1.add(centro1, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new java.awt.Dimension(150, 40));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btImportar.setBackground(new java.awt.Color(255, 102, 102));
        btImportar.setText("Selecionar registro");
        btImportar.setPreferredSize(new java.awt.Dimension(250, 40));
        btImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal1.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 1137, 598);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Any click with a click count of 1 on a table that has a selected row picks that row,
     * whatever the mouse button.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if ((evt.getClickCount() == 1) &&(tbRegistros.getSelectedRow() != -1)) {
            pegarRegistro();
        }

    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Only Enter starts a search; other keys just edit the text.
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            setarDados();

        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void btImportarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImportarActionPerformed
        if(tbRegistros.getSelectedRow()!= -1)
            pegarRegistro();
    }//GEN-LAST:event_btImportarActionPerformed

    private void btFecharJanela1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharJanela1ActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharJanela1ActionPerformed

    /**
     * Registers the screen that receives the chosen sale. Without this call, pegarRegistro's call
     * on tela throws, and the catch there logs the error and shows a warning.
     */
    public void informarTela(PesquisaVenda tela) {
        this.tela = tela;
    }
    private void setarDados() {
        
        // cancel(true) interrupts the previous worker's thread. If the query ignores interruption,
        // its results are dropped on the event thread instead of reaching the table.
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }
        // The lookup runs off the event thread so the dialog stays responsive. Every Swing change
        // inside doInBackground is posted back with invokeLater.
        worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    log.info("Buscando registros de vendas");
                    // Disabling the field while the query runs stops further Enter presses on it;
                    // the finally block always re-enables it, on success or on failure.
                    SwingUtilities.invokeLater(() -> txtPesquisaNome.setEnabled(false));
                    rotina.setarFrase("Buscando registros...");
                    List<Venda> registros;
                    // Passes the typed text and a cap of 25 rows to the repository; an empty field
                    // still runs the query with empty text.
                    registros = repository.vendasFechadasPorDescricao(txtPesquisaNome.getText(), 25);
                    SwingUtilities.invokeLater(() -> {
                        if (isCancelled()) {
                            return;
                        }
                        // Replaces all table rows with the result. Focus then moves to the table
                        // and row 0 is selected, so Enter or the select button acts on the first
                        // result at once. On an empty result row 0 can still be marked selected,
                        // and the empty-data check in pegarRegistro is what stops a pick then.
                        tableModel.setData(registros);
                        tbRegistros.requestFocus();
                        tbRegistros.getSelectionModel().clearSelection();
                        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    });
                } catch (Exception e) {
                    // On failure the routine indicator is closed, the error is logged, and its
                    // message is shown with the shared dialog as parent.
                    rotina.fechar();
                    log.error("Erro ao buscar registros de vendas", e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                    // Returning here still runs the finally block below, so the field is
                    // re-enabled after an error too.
                    return null;
                }finally {
                    rotina.fechar();
                    SwingUtilities.invokeLater(() -> txtPesquisaNome.setEnabled(true));
                }
                return null;
            }

            @Override
            protected void done() {
            }    
        };
        worker.execute();
    }
    private void pegarRegistro() {
        try {
            log.info("Pegando registro de venda");
            // The empty-data guard stops a pick when the last search found nothing, even if a row
            // index is still selected.
            if (!tableModel.getData().isEmpty()) {
                // Reads column 0, the sale id, of the selected row only to check that a value is
                // present before the Venda itself is fetched.
                Optional<String> valorOptional = Optional.ofNullable(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 0).toString());
                if (valorOptional.isPresent()) {
                    // The view row index is used directly as the model index; no row sorter is
                    // installed, so the two match.
                    int vwSelected = tbRegistros.getSelectedRow();
                    Venda registro = tableModel.getValue(vwSelected);
                    // Passes the sale to the registered screen, then clears the static references
                    // so the next getInstancia builds a fresh dialog.
                    tela.setarVenda(registro);
                    janela = null;
                    formPesquisaVenda= null;
                }
                // Disposal happens whenever the table has data, after the sale has been handed
                // over.
                this.dispose();
            }

        } catch (Exception e) {
            // Any failure while picking, including a missing tela, is logged and shown to the
            // user, and the dialog stays open.
            log.error("Erro ao pegar registro de venda", e);
            NotifyManager.aviso(getInstancia(), e.getMessage());
        }
    }   
    private boolean itemSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    // <editor-fold defaultstate="collapsed" desc="Declaração de variáveis - GEN-BEGIN:variables">
    private BotaoLink botaoLink1;
    private javax.swing.JButton btFecharJanela1;
    private BotaoLink btImportar;
    private javax.swing.JPanel centro1;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel5;
    private EPanelShadow panelNome3;
    private EPanelShadow panelTabela;
    private EPanelShadow principal1;
    private PanelRound rodape;
    private javax.swing.JScrollPane scrollTable;
    private javax.swing.JTable tbRegistros;
    private PanelRound titulo1;
    /**
     * Public and static, so every instance shares one reference and each new dialog's constructor
     * overwrites it. The F5 action and getInstancia reach the field through this reference.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
