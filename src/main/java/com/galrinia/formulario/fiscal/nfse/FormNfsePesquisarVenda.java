/*
 * Lets the user search finished sales by description or customer text and pick one to hand back to
 * the screen that opened the search. Pressing Enter in the search field starts a SwingWorker that
 * asks the repository for up to 25 matches off the event thread. It then loads the results into
 * the table and selects the first row. Double-clicking a row, or pressing Enter on a selected one,
 * passes that Venda to the PesquisaVenda registered through informarTela and closes the dialog.
 * getInstancia keeps one shared instance in a static field, which Escape and a completed selection
 * both clear.
 */
package com.galrinia.formulario.fiscal.nfse;

import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.interfaces.PesquisaVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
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
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

public class FormNfsePesquisarVenda extends javax.swing.JDialog {

    private PesquisaVenda tela;
    AnnotationResolver resolver = new AnnotationResolver(Venda.class);
    /**
     * Each comma-separated entry names a Venda property and, after the colon, its column header.
     * The order fixes column indices 0 to 5, which the constructor's width settings and the
     * column-0 read in setarOrcamento rely on.
     */
    final ObjectTableModel<Venda> tableModel = new ObjectTableModel<>(resolver, "id,nomeCliente:CLIENTE,valorTotal:TOTAL,observacao:OBSERVAÇÃO,dtVenda:DT_ORÇAMENTO,descricao:DESCRIÇÃO");

    /**
     * Source of the search results; listar calls it with the field text and a limit of 25 rows.
     */
    VendaRepository repository = new VendaRepository();

    private static FormNfsePesquisarVenda formNfsePesquisarVenda;

    private JDialog janela;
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
     * Public and static so the F5 action and the deferred focus in getInstancia can reach it; each
     * new dialog reassigns it in initComponents.
     */
    public static javax.swing.JTextField txtPesquisaNome;

    public FormNfsePesquisarVenda() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formNfsePesquisarVenda = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 anywhere in the dialog moves focus back to the search field and selects its text, so
        // typing replaces the previous query.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        // Auto-resize is off so the preferred widths below are kept as given. They add up to
        // 50+250+150+250+200+250 = 1150 pixels, wider than the 1137-pixel dialog, so the
        // horizontal scroll bar comes into use.
        tbOrcamentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbOrcamentos.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer dataRenderer = new DateCellRendererGrande();
        // Renderers are chosen by each column's value class; Object.class catches any column
        // without a more specific match, such as text columns.
        tbOrcamentos.setDefaultRenderer(Long.class, renderer);
        tbOrcamentos.setDefaultRenderer(Object.class, renderer);
        tbOrcamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbOrcamentos.setDefaultRenderer(Date.class, dataRenderer);
        // The model must be set before the widths, because setting a new model rebuilds the
        // table's columns and would drop widths set earlier.
        tbOrcamentos.setModel(tableModel);
        tbOrcamentos.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbOrcamentos.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbOrcamentos.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbOrcamentos.getColumnModel().getColumn(3).setPreferredWidth(250);
        tbOrcamentos.getColumnModel().getColumn(4).setPreferredWidth(200);
        tbOrcamentos.getColumnModel().getColumn(5).setPreferredWidth(250);

        scrolPane.getVerticalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getHorizontalScrollBar().setUI(new SJScrollBarUI());

    }

    /**
     * Focus on the search field is queued with invokeLater so it runs after the current event
     * finishes, giving the caller time to show the dialog. This happens only when a new instance
     * is created.
     */
    public static FormNfsePesquisarVenda getInstancia() {
        if (formNfsePesquisarVenda == null) {
            formNfsePesquisarVenda = new FormNfsePesquisarVenda();
            SwingUtilities.invokeLater(() -> {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            });
        }
        return formNfsePesquisarVenda;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        texto = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        filtro = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();
        centro = new javax.swing.JPanel();
        scrolPane = new javax.swing.JScrollPane();
        tbOrcamentos = new javax.swing.JTable();

        // The window's own close request is ignored; the dialog closes only through Escape or
        // after a row is chosen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setUndecorated(true);
        setResizable(false);

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setOpaque(false);
        titulo.setLayout(new java.awt.BorderLayout());

        texto.setBackground(new java.awt.Color(51, 153, 255));
        texto.setPreferredSize(new java.awt.Dimension(40, 40));
        texto.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("PESQUISA DE VENDA");
        texto.add(jLabel1, java.awt.BorderLayout.CENTER);

        titulo.add(texto, java.awt.BorderLayout.NORTH);

        filtro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        filtro.setOpaque(false);
        filtro.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel3.setText("Descrição / Cliente da venda");
        jLabel3.setPreferredSize(new java.awt.Dimension(30, 30));
        filtro.add(jLabel3, java.awt.BorderLayout.NORTH);

        txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        txtPesquisaNome.setPreferredSize(new java.awt.Dimension(40, 40));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        filtro.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);

        titulo.add(filtro, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout());

        scrolPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbOrcamentos.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model from the form layout; the constructor replaces it with tableModel.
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

        // Fixed bounds of 1137 by 492; BorderLayout gives the table whatever space the title and
        // filter rows leave.
        setBounds(0, 0, 1137, 492);
    }

    private void tbOrcamentosMouseClicked(java.awt.event.MouseEvent evt) {
        // Only a double click picks the row; a single click just changes the selection.
        if (evt.getClickCount() == 2) {
            setarOrcamento();

        }
    }

    private void tbOrcamentosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // getSelectedRow returns -1 when nothing is selected, and then Enter does nothing.
            if (tbOrcamentos.getSelectedRow() != -1) {
                setarOrcamento();
            }

        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter in the search field runs the query; other keys only edit the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * Must be called before a row is picked, since setarOrcamento passes the chosen Venda to this
     * screen's setarVenda.
     */
    public void informarTela(PesquisaVenda tela) {
        this.tela = tela;
    }

    /**
     * Runs on the SwingWorker's background thread. If the repository throws, the error is shown
     * and the empty list created here is returned, so the table is cleared rather than keeping old
     * rows.
     */
    private List<Venda> listar() {

        List<Venda> list = new LinkedList<>();
        try {

            try {
                list = repository.vendasFechadasPorDescricao(txtPesquisaNome.getText(), 25);
            } catch (Exception e) {
                DialogExcecao.show(e);
            }
        } finally {

        }
        return list;
    }

    private void setarDados() {
        // doInBackground runs the query off the event thread; done runs back on the event thread,
        // where the table is updated.
        SwingWorker worker = new SwingWorker<Void, Void>() {

            private List<Venda> dados;

            @Override
            protected Void doInBackground() throws Exception {
                ProcessandoRotina.exibir("Buscando registros...");
                dados = listar();

                return null;
            }

            @Override
            protected void done() {
                // The progress notice is closed in every case, even when no data came back.
                ProcessandoRotina.fechar();
                // dados stays null if doInBackground failed before assigning it; the table then
                // keeps whatever rows it had.
                if (dados != null) {
                    tableModel.setData(dados);
                    tbOrcamentos.requestFocus();
                    // Selecting row 0 right after focusing the table lets the next Enter take the
                    // first result: type, Enter, Enter.
                    tbOrcamentos.getSelectionModel().clearSelection();
                    tbOrcamentos.getSelectionModel().setSelectionInterval(0, 0);
                }
            }
        };
        worker.execute();
    }

    /**
     * Does nothing when the table is empty. Any exception, such as from the row lookup or from the
     * receiving screen, is shown through DialogExcecao, and the dialog stays open because dispose
     * is not reached.
     */
    private void setarOrcamento() {

        try {
            if (!tableModel.getData().isEmpty()) {
                Optional<String> valorOptional = Optional.of(tbOrcamentos.getValueAt(tbOrcamentos.getSelectedRow(), 0).toString());
                if (valorOptional.isPresent()) {
                    int vwSelected = tbOrcamentos.getSelectedRow();
                    // The view row index is used directly as the model index; no row sorter is
                    // installed on this table, so the two match.
                    Venda registro = tableModel.getValue(vwSelected);
                    tela.setarVenda(registro);
                    // Clearing the static reference means the next getInstancia builds a new
                    // dialog with an empty table and search field.
                    janela = null;
                    formNfsePesquisarVenda = null;
                }
                dispose();
            }

        } catch (Exception e) {
            DialogExcecao.show(e);
        }

    }

    private boolean itemSelecionado() {
        ListSelectionModel selecao = tbOrcamentos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

}
