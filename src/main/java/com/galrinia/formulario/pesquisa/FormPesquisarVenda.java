/*
 * Modal search dialog that finds sales by the text typed into the search field and hands the
 * chosen one back to the caller. getInstancia shows the dialog and blocks until it is disposed,
 * then returns whatever pegarRegistro left in the static registroSelecionado. Pressing Enter in
 * the search field runs setarDados, which queries VendaRepository on a SwingWorker and pushes the
 * rows into the table on the event thread. A row is picked with Enter, a click or the select
 * button. Escape or either close button disposes the dialog with nothing picked, and windowClosed
 * clears the cached instance so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ModernScrollBarUI;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

public class FormPesquisarVenda extends JDialog{
    /**
     * Holds the latest search task so that a new search can cancel one that is still running.
     */
    private SwingWorker worker = null;
    /**
     * Static so getInstancia can read it after the modal setVisible call returns. It is reset to
     * null before each showing and set only by pegarRegistro.
     */
    private static Venda registroSelecionado;
    private AnnotationResolver resolver = new AnnotationResolver(Venda.class);
    /**
     * Each comma-separated entry pairs a Venda property with its column header. The HTML with
     * <br/> splits every header over two lines, which is why the constructor reads columns 0 to 5
     * in this order.
     */
    private final ObjectTableModel<Venda> 
            tableModel = new ObjectTableModel(resolver, "id:<html>Código<br/>Venda</html>,"
            + "nomeCliente:<html>Cliente/Descrição<br/>Venda</html>,"
            + "valorTotal:<html>Valor<br/>Total</html>,"
            + "dtVenda:<html>Data<br/>Venda</html>,"
            + "observacao:<html>Observação<br/>Venda</html>,"
            + "descricao:<html>Descrição<br/>Venda</html>");
    private VendaRepository repository = new VendaRepository();
    /**
     * Cached dialog reused by getInstancia. formWindowClosed sets it back to null once the dialog
     * has been disposed.
     */
    private static FormPesquisarVenda formTela;
    private JDialog janela;

    public FormPesquisarVenda(Dialog tela) {
        super(tela, true);
        initComponents();
        
        // A see-through window background is only allowed on an undecorated window, so this must
        // come after initComponents, which calls setUndecorated(true). It lets the rounded panels
        // show their corners.
        this.setBackground(new Color(0, 0, 0, 0));
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
             fechar();   
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child has focus,
        // including the table and the search field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // F5 jumps back to the search field and selects its text, so a new query overwrites the
        // old one.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        
        // With auto-resize off, the widths below are kept as set. Their sum,
        // 100+300+150+175+150+300 = 1175, is wider than the 1137-pixel dialog, so a horizontal
        // scrollbar appears.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // The model must be set before the getColumn calls. The placeholder model from
        // initComponents has no columns, and getColumn(0) on it would throw.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(175);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(300);
        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        
        // A new TableHeader is built for every header cell. Only the column whose index
        // PegaColunaTabela.pegar returns for "Código" is centred.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "");
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });
        
        scrollTable.getVerticalScrollBar().setUI(new ModernScrollBarUI());
        scrollTable.getHorizontalScrollBar().setUI(new ModernScrollBarUI());
        
        // ENTER is first given whatever binding the greater key has in this map. The action stored
        // under the key that ENTER then resolves to is replaced with enterAction, so Enter inside
        // the table picks the selected row.
        InputMap im = tbRegistros.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        KeyStroke greater = KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0);
        im.put(enter, im.get(greater));
        Action enterAction  = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(tbRegistros.getSelectedRow() != -1){
                    pegarRegistro();                    
                }
            }
        };
        tbRegistros.getActionMap().put(im.get(enter), enterAction);
        
        // A double left click picks the row under selection. The generated single-click handler
        // also fires on the first click of the pair.
        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2){
                     if(tbRegistros.getSelectedRow() != -1){
                         pegarRegistro();
                     }
                }
            }           
        });
        
        // Deferred to the event queue so the focus request runs after construction has finished
        // and the dialog is being shown.
        SwingUtilities.invokeLater(txtPesquisaNome::grabFocus);
    }
  
    /**
     * Disposing fires windowClosed, which clears formTela, and ends the modal block in
     * getInstancia.
     */
    public void fechar(){
        dispose();    
    }
    /**
     * Blocks the calling thread on the modal setVisible until pegarRegistro or fechar disposes the
     * dialog. For example, pressing Escape leaves registroSelecionado null and yields
     * Optional.empty(), while picking a row yields that Venda.
     */
    public static Optional<Venda> getInstancia(JDialog tela) {
        if (formTela == null) {
            formTela = new FormPesquisarVenda(tela);
        }
        // Cleared before showing so an earlier pick is not returned when the user closes without
        // choosing.
        registroSelecionado = null;
        formTela.setLocationRelativeTo(tela);
        formTela.setVisible(true);
        return Optional.ofNullable(registroSelecionado);
    }

     private void initComponents() {//GEN-BEGIN:initComponents

        principal1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro1 = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollTable = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        panelNome3 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtPesquisaNome = new javax.swing.JTextField();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        btImportar = new com.galrinia.formulario.componente.botao.BotaoLink();

        // The dialog is undecorated and has no system close box. It closes only through fechar,
        // reached by Escape, btFechar or botaoLink1.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS"); // NOI18N
        setMinimumSize(new java.awt.Dimension(1137, 598));
        setUndecorated(true);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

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
        jLabel7.setText("PESQUISA DE VENDAS"); // NOI18N
        titulo1.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo1.add(btFechar, java.awt.BorderLayout.EAST);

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
        // Empty placeholder model. The constructor replaces it with tableModel right after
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
        botaoLink1.setText("Fechar janela"); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(150, 40));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btImportar.setBackground(new java.awt.Color(255, 102, 102));
        btImportar.setForeground(new java.awt.Color(255, 102, 102));
        btImportar.setText("Selecionar registro"); // NOI18N
        btImportar.setPreferredSize(new java.awt.Dimension(250, 40));
        btImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal1.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        // Position is 0,0 here. getInstancia recentres the dialog on its owner before each
        // showing.
        setBounds(0, 0, 1137, 598);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A single click on a row picks it and closes the dialog at once, so a click is enough to
     * choose.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if(evt.getClickCount() == 1 && tbRegistros.getSelectedRow() != -1){
            pegarRegistro();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Only Enter starts a search, and typing alone does not query. An empty field still runs a
        // search with the empty text.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void btImportarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImportarActionPerformed
                                           
    
        // Does nothing when no row is selected, so the dialog stays open.
        if (tbRegistros.getSelectedRow()!= -1){ 
            pegarRegistro();
        }
    }//GEN-LAST:event_btImportarActionPerformed

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        // Runs after dispose, so every closed dialog is dropped and the next getInstancia call
        // constructs a new one.
        formTela = null;    
    }//GEN-LAST:event_formWindowClosed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed
    
    private void setarDados(){
        // Cancelling with interruption stops an older search from overwriting the table after a
        // newer one starts.
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }
        // The text is read here, on the event thread, before the worker starts. The background
        // code then only uses this copy and does not touch the field to get it.
        final String descricao = txtPesquisaNome.getText();
        worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // The progress routine is closed in finally on every path, success or exception.
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    // The field is disabled through invokeLater because doInBackground runs off
                    // the event thread. This keeps a second Enter from starting a search while
                    // this one runs.
                    SwingUtilities.invokeLater(() -> txtPesquisaNome.setEnabled(false));
                    rotina.setarFrase("Buscando registros...");
                    // The typed text and 25 are passed as they are. The query runs on the worker
                    // thread so the dialog keeps painting while it waits.
                    List<Venda> registros = repository
                            .vendasFechadasPorDescricao(descricao, 25);
                    // Table updates are queued on the event thread. Row 0 is preselected so that
                    // Enter right after a search picks the first result. With no results the
                    // selection interval is still set, and pegarRegistro's empty-data check keeps
                    // it from reading a row.
                    SwingUtilities.invokeLater(() -> {
                        tableModel.setData(registros);
                        tbRegistros.requestFocus();
                        tbRegistros.getSelectionModel().clearSelection();
                        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    });
                } catch (Exception e) {
                    // The error is recorded through ErroERPUtil and shown as a notice anchored on
                    // formTela. The finally block below still runs afterwards.
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(formTela, e.getMessage());
                    return null;
                } finally {
                    rotina.fechar();
                    // Re-enables the field after both success and failure, so the user can search
                    // again.
                    SwingUtilities.invokeLater(() -> txtPesquisaNome.setEnabled(true));
                }
                return null;
            }
        };
        worker.execute();
    }

    // VARIABLES DECLARATION
    private BotaoLink botaoLink1;
    private JButton btFechar;
    private BotaoLink btImportar;
    private JPanel centro1;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel5;
    private EPanelShadow panelNome3;
    private EPanelShadow panelTabela;
    private EPanelShadow principal1;
    private PanelRound rodape;
    private JScrollPane scrollTable;
    private JTable tbRegistros;
    private PanelRound titulo1;
    public static JTextField txtPesquisaNome;
    
    /**
     * Reads the selected view row as an index into tableModel and stores that Venda for
     * getInstancia. Disposing then ends the modal wait. Any exception is shown in a dialog, and
     * the window stays open.
     */
    private void pegarRegistro() {
        try {
            // Guards against the preselected row 0 when a search returned no records.
            if (!tableModel.getData().isEmpty()) {
                if (!itemSelecionado()) {
                    int vwSelected = tbRegistros.getSelectedRow();
                    registroSelecionado = tableModel.getValue(vwSelected);
                    dispose();
                }
            }
        } catch (Exception e) {
            DialogExcecao.show(e);
        }
    }
    /**
     * Despite its name, returns true when nothing is selected. pegarRegistro therefore proceeds
     * only when some row is selected.
     */
    private boolean itemSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return (selecao.isSelectionEmpty());
    }
}
