/*
 * Shows an undecorated search dialog that lists sales for return or exchange. Enter in the filter
 * field queries the repository on a SwingWorker, and the rows are then loaded into an
 * ObjectTableModel on the event thread. Double-clicking a row, or pressing Enter on a selected
 * row, hands that Venda to FormVendaDevolucaoProdutos and closes this dialog. One instance is
 * shared through a static field that getInstancia fills and that each closing path clears, so the
 * next call builds a fresh dialog.
 */
package com.galrinia.formulario.venda.devolucao;

import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.interfaces.DevolveVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.DateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

public class FormVendaDevolucaoPesquisarVenda extends javax.swing.JDialog {
    AnnotationResolver    resolver = new AnnotationResolver(Venda.class);
    /**
     * Each comma-separated entry binds a Venda property to a column, and the text after a colon is
     * the header. The column order set here is what the index-based widths in the constructor and
     * the read of column 0 in setarVenda depend on.
     */
    final ObjectTableModel<Venda> tableModel =  new ObjectTableModel<Venda>(resolver,"id,nomeCliente:CLIENTE,valorTotal:TOTAL,observacao:OBSERVAÇÃO,dtVenda:DT_ORÇAMENTO,descricao:DESCRIÇÃO");
    private DevolveVenda janelaDevolver;    
    VendaRepository repository = new VendaRepository();
    /**
     * Single shared instance. It is reset to null on Escape and after a sale is handed off, so
     * getInstancia never returns a disposed dialog.
     */
    private static FormVendaDevolucaoPesquisarVenda formVendaDevolucaoPesquisarVenda;
    private javax.swing.JDialog janela;    
    private javax.swing.JPanel centro;
    private javax.swing.JPanel filtro;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel principal;
    private javax.swing.JScrollPane scrolPane;
    private javax.swing.JTable tbOrcamentos;
    private javax.swing.JPanel texto;
    private javax.swing.JPanel titulo;
    /**
     * This field is static, so each new dialog's initComponents rebinds it, and every static read
     * targets the most recently built field.
     */
    public static javax.swing.JTextField txtFiltro;

    public FormVendaDevolucaoPesquisarVenda() {               
        
        // initComponents must run first, because the key bindings, renderers and column widths
        // below all use the components it creates.
        initComponents();        
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // A key-press stroke bound with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever
        // component in the dialog has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The static reference is cleared before dispose, so a later getInstancia builds a
                // new dialog.
                janela = null;
                formVendaDevolucaoPesquisarVenda = null;
                FormVendaDevolucaoPesquisarVenda.this.dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 anywhere in the dialog returns focus to the filter and selects its text, so
                // the next search overwrites the old one.
                txtFiltro.grabFocus();
                txtFiltro.selectAll();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        
        // With auto-resize off, the preferred widths set below are kept as given. They add up to
        // 50+250+150+250+200+250 = 1150 pixels, more than the 1024-pixel dialog, so a horizontal
        // scroll bar appears.
        tbOrcamentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbOrcamentos.setRowHeight(35);

        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer dataRenderer = new DateCellRendererGrande();

        // Renderers are picked by the column class the model reports: Long and any other Object
        // use the letter renderer, BigDecimal the currency one, and Date the date one.
        tbOrcamentos.setDefaultRenderer(Long.class,renderer);        
        tbOrcamentos.setDefaultRenderer(Object.class,renderer);                
        tbOrcamentos.setDefaultRenderer(BigDecimal.class,moedaRenderer);
        tbOrcamentos.setDefaultRenderer(Date.class ,dataRenderer);        
        
        // This replaces the placeholder model from initComponents. It has to come before the
        // column widths are set, because the columns exist only once this model is installed.
        tbOrcamentos.setModel(tableModel);
        
        tbOrcamentos.getColumnModel().getColumn(0).setPreferredWidth(50);  //# -----------------
        tbOrcamentos.getColumnModel().getColumn(1).setPreferredWidth(250); //CLIENTE-----------------
        tbOrcamentos.getColumnModel().getColumn(2).setPreferredWidth(150); //TOTAL-----------------
        tbOrcamentos.getColumnModel().getColumn(3).setPreferredWidth(250); //OBS-----------------
        tbOrcamentos.getColumnModel().getColumn(4).setPreferredWidth(200); //DT_ORCAMENTO------------------
        tbOrcamentos.getColumnModel().getColumn(5).setPreferredWidth(250); //DESC----------------------
        
                               
        scrolPane.getVerticalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getHorizontalScrollBar().setUI(new SJScrollBarUI());       
    }
    
    public static FormVendaDevolucaoPesquisarVenda getInstancia() {
        
        // The dialog is built only on the first call. Focusing the filter is queued with
        // invokeLater, so it runs after the events already pending.
        if (formVendaDevolucaoPesquisarVenda == null) {
            formVendaDevolucaoPesquisarVenda = new FormVendaDevolucaoPesquisarVenda();
            SwingUtilities.invokeLater(() -> {
                txtFiltro.grabFocus();
                txtFiltro.selectAll();
            }); 
        }
        return formVendaDevolucaoPesquisarVenda;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        texto = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        filtro = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtFiltro = new javax.swing.JTextField();
        centro = new javax.swing.JPanel();
        scrolPane = new javax.swing.JScrollPane();
        tbOrcamentos = new javax.swing.JTable();

        // With no title bar and no close-button action, the dialog closes only through Escape or
        // after a sale is chosen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setMinimumSize(new java.awt.Dimension(1024, 597));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1024, 597));
        setResizable(false);
        setSize(new java.awt.Dimension(1024, 597));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setPreferredSize(new java.awt.Dimension(120, 120));
        titulo.setLayout(new java.awt.BorderLayout());

        texto.setBackground(new java.awt.Color(51, 153, 255));
        texto.setPreferredSize(new java.awt.Dimension(50, 50));
        texto.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("PESQUISA DE VENDAS PARA DEVOLUÇÃO / TROCA");
        texto.add(jLabel1, java.awt.BorderLayout.CENTER);

        titulo.add(texto, java.awt.BorderLayout.CENTER);

        filtro.setBackground(new java.awt.Color(255, 255, 255));
        filtro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        filtro.setPreferredSize(new java.awt.Dimension(70, 70));
        filtro.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        jLabel3.setText("Descrição / Cliente da venda / (Cpf / Cnpj ) / Código da venda");
        jLabel3.setPreferredSize(new java.awt.Dimension(15, 15));
        filtro.add(jLabel3, java.awt.BorderLayout.CENTER);

        txtFiltro.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtFiltro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtFiltro.setPreferredSize(new java.awt.Dimension(35, 35));
        txtFiltro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroKeyPressed(evt);
            }
        });
        filtro.add(txtFiltro, java.awt.BorderLayout.PAGE_END);

        titulo.add(filtro, java.awt.BorderLayout.SOUTH);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout());

        scrolPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbOrcamentos.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor swaps in
        // tableModel after this method returns.
        tbOrcamentos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbOrcamentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbOrcamentosMouseClicked(evt);
            }
        });
        tbOrcamentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbOrcamentosKeyPressed(evt);
            }
        });
        scrolPane.setViewportView(tbOrcamentos);

        centro.add(scrolPane, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Places the dialog at the top-left corner of the screen at its fixed 1024x597 size.
        setBounds(0, 0, 1024, 597);
    }

    private void tbOrcamentosMouseClicked(java.awt.event.MouseEvent evt) {
        // Only a double click opens the sale. A single click just moves the selection.
        if (evt.getClickCount() == 2) {
            setarVenda();
        }
    }

    private void tbOrcamentosKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter opens the sale only when a row is selected. getSelectedRow returns -1 when
            // none is.
            if (tbOrcamentos.getSelectedRow() != -1) {
                setarVenda();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            // Unlike the window-wide F5 action, this handler moves focus only and does not select
            // the filter text.
            txtFiltro.grabFocus();
        }
    }

    private void txtFiltroKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private List<Venda> listar() {
        VendaRepository vendaRepository = new VendaRepository();
        List<Venda> list = new LinkedList<>();
        // The filter is uppercased and trimmed before the query, so "  maria " is sent as "MARIA".
        // The repository result replaces the empty LinkedList created above.
        list = vendaRepository.findAllByDescricaoOrCpfCnpjOrId(txtFiltro.getText().toUpperCase().trim());
        return list;
        
    }

    public void setarDados() {
             
        // The search runs on a worker thread. The progress indicator opens before the query and
        // closes after it, and on failure the exception message is shown instead.
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    ProcessandoRotina.exibir("PESQUISANDO REGISTROS...");
                    List<Venda> lista = listar();
                    // The table is updated inside invokeLater because doInBackground is not on the
                    // event thread. The first row is then selected and the table focused, so Enter
                    // can open it at once.
                    SwingUtilities.invokeLater(() -> {
                        tableModel.setData(lista);
                        tbOrcamentos.requestFocus();
                        tbOrcamentos.getSelectionModel().clearSelection();
                        tbOrcamentos.getSelectionModel().setSelectionInterval(0, 0);
                    });
                    ProcessandoRotina.fechar();
                } catch (Exception e) {
                    ProcessandoRotina.fechar();
                    MensagemUtil.mensagemGrande(e.getMessage());
                }
                return null;
            }
        };
        worker.execute();
    }

    public javax.swing.JTable getTbClientes() {
        return tbOrcamentos;
    }

    public void setTbClientes(javax.swing.JTable tbVendasOrcamento) {
        // Only the field is reassigned. The scroll pane keeps the table built in initComponents,
        // while later calls in this class use the new reference.
        this.tbOrcamentos = tbVendasOrcamento;
    }  

    private void setarVenda() {

        try {
                // An empty result list makes the call do nothing, so Enter or a double click on an
                // empty table opens no window.
                if (!tableModel.getData().isEmpty()) {
                    SwingWorker worker = new SwingWorker<Void, Void>() {
                        @Override
                        protected Void doInBackground() {
                            try {
                                ProcessandoRotina.exibir("PROCESSANDO DEVOLUÇÃO...");
                                // Reads the id from column 0 of the selected row, and the branch
                                // below runs when that value is present.
                                Optional<String> valorOptional = Optional.of(tbOrcamentos.getValueAt(tbOrcamentos.getSelectedRow(), 0).toString());
                                if(valorOptional.isPresent()) {
                                    
                                    // The view row is used directly as the model index. This
                                    // matches because the shown code installs no row sorter on the
                                    // table.
                                    int vwSelected = tbOrcamentos.getSelectedRow();
                                    Venda registro = tableModel.getValue(vwSelected);
                                    // Opening the products dialog is queued on the event thread.
                                    // Because of that, the progress indicator closed right after
                                    // this block may close before the products dialog appears.
                                    SwingUtilities.invokeLater(() -> {
                                        try {
                                            janela = FormVendaDevolucaoProdutos.getInstancia();
                                            // The chosen Venda is passed to the products dialog
                                            // before it is shown, so it opens already loaded with
                                            // that sale.
                                            FormVendaDevolucaoProdutos.getInstancia().devolver(registro);
                                            ChamarDialog.chamar(janela, true);                                                
                                            // After ChamarDialog.chamar returns, the shared
                                            // reference is cleared and this dialog is disposed,
                                            // the same teardown as the Escape action.
                                            janela = null;
                                            formVendaDevolucaoPesquisarVenda = null;                                                
                                            FormVendaDevolucaoPesquisarVenda.this.dispose();
                                        } catch (Exception ex) {
                                            MensagemUtil.mensagemGrande(ex.getMessage());
                                        }
                                    });
                                }
                                ProcessandoRotina.fechar();
                            } catch (Exception e) {
                                    ProcessandoRotina.fechar();
                                    MensagemUtil.mensagemGrande(e.getMessage());
                            }
                            return null;
                        }
                    };
                    worker.execute();
                }
        } catch(Exception e) {
            // Only exceptions thrown while checking the model and starting the worker reach this
            // point. Failures inside the worker are reported through MensagemUtil instead.
            DialogExcecao.show(e);
        }
    }
    
    private boolean itemSelecionado() {
        // Returns true when the table has no selected row and false when at least one row is
        // selected.
        ListSelectionModel selecao = tbOrcamentos.getSelectionModel();
        if (selecao.isSelectionEmpty()) {
            return true;
        } else {
            return false;
        }
        
    }
    
    public void informarJanela(DevolveVenda janelaParaDevolve) {
        // Stores the given DevolveVenda in janelaDevolver; it replaces any window set by an
        // earlier call.
        this.janelaDevolver = janelaParaDevolve;        
    }

}
