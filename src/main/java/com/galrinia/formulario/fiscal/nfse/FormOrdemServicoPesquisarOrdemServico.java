/*
 * Provides a search dialog for service orders. The user types a client name, can tick the invoiced
 * checkbox, and presses Enter to load matches into a table. Loading runs in a SwingWorker, which
 * calls the repository off the event thread and fills the ObjectTableModel in done(). A
 * double-click, or Enter on a selected row, hands the chosen OrdemServico to the
 * PesquisaOrdemDeServico callback set by informarTela and closes the dialog. A static field holds
 * one shared instance that getInstancia creates lazily; Escape or a selection resets it to null,
 * so the next call builds a new dialog.
 */
package com.galrinia.formulario.fiscal.nfse;

import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.interfaces.PesquisaOrdemDeServico;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

public class FormOrdemServicoPesquisarOrdemServico extends javax.swing.JDialog {

    private PesquisaOrdemDeServico tela;
    /**
     * Resolves the property paths in the column spec below against OrdemServico, including the
     * nested cliente.nome path.
     */
    AnnotationResolver resolver = new AnnotationResolver(OrdemServico.class);    
    /**
     * Each comma-separated entry is property:header, and the six entries become columns 0 to 5.
     * The constructor sets column widths by these indexes, so adding or reordering entries here
     * needs matching width changes.
     */
    final ObjectTableModel<OrdemServico> tableModel = new ObjectTableModel(resolver, "id,cliente.nome:CLIENTE,total:TOTAL,observacao:OBSERVAÇÃO,dataCadastro:Cadastrado,descricao:DESCRIÇÃO");
    
    OrdemServicoRepository repository = new OrdemServicoRepository();

    /**
     * Shared instance returned by getInstancia. It is set back to null on Escape and after a
     * selection, so a later call does not return a disposed dialog.
     */
    private static FormOrdemServicoPesquisarOrdemServico formOrdemServicoPesquisarOrdemServico;
    private javax.swing.JDialog janela;
    private javax.swing.JPanel centro;
    private javax.swing.JPanel frase;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel principal;
    private javax.swing.JScrollPane scrolPane;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JPanel titulo;
    private javax.swing.JCheckBox txtFaturadas;
    /**
     * Static, so each new dialog overwrites it in initComponents. The key actions and getInstancia
     * then reach the text field of the most recently built dialog.
     */
    public static javax.swing.JTextField txtPesquisaNome;

    public FormOrdemServicoPesquisarOrdemServico() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child has focus. With DO_NOTHING_ON_CLOSE and no title bar, it is the way to close the
        // dialog without choosing a row.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formOrdemServicoPesquisarOrdemServico = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", action);
        // F5 returns to the search field and selects its text, so the next typing replaces the
        // previous query.
        KeyStroke keyStrokeF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action actionF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStrokeF5, "F5");
        this.getRootPane().getActionMap().put("F5", actionF5);

        tbRegistros.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer dataRenderer = new LocalDateTimeCellRendererGrande();
        
        // Renderers are chosen by column class, and Object.class is the fallback for any column
        // class without its own entry.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbRegistros.setDefaultRenderer(java.time.LocalDateTime.class, dataRenderer);

        // Replaces the empty placeholder model from initComponents. The width settings below must
        // follow this line, because setting a model rebuilds the table's columns and would discard
        // widths set earlier.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(250);
        
        scrolPane.getVerticalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getHorizontalScrollBar().setUI(new SJScrollBarUI());

    }

    /**
     * The focus request is deferred with invokeLater, so it runs after the caller's current
     * event-thread work, such as making the dialog visible.
     */
    public static FormOrdemServicoPesquisarOrdemServico getInstancia() {
        if (formOrdemServicoPesquisarOrdemServico == null) {
            formOrdemServicoPesquisarOrdemServico = new FormOrdemServicoPesquisarOrdemServico();

            SwingUtilities.invokeLater(() -> {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            });
        }
        return formOrdemServicoPesquisarOrdemServico;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        frase = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();
        txtFaturadas =new javax.swing.JCheckBox();
        centro = new javax.swing.JPanel();
        scrolPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();

        // Closing the window is ignored, so Escape and choosing a row are the only exits.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setMinimumSize(new java.awt.Dimension(1024, 458));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1024, 458));
        setResizable(false);
        setSize(new java.awt.Dimension(1024, 458));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setOpaque(false);
        titulo.setLayout(new java.awt.BorderLayout());

        frase.setBackground(new java.awt.Color(51, 153, 255));
        frase.setPreferredSize(new java.awt.Dimension(40, 40));
        frase.setLayout(new java.awt.BorderLayout());

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("PESQUISA DE ORDEM DE SERVIÇO");
        frase.add(jLabel4, java.awt.BorderLayout.CENTER);

        titulo.add(frase, java.awt.BorderLayout.NORTH);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.BorderLayout(10, 0));

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setText("Nome do cliente do serviço");
        jPanel1.add(jLabel3, java.awt.BorderLayout.NORTH);

        txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);
        
        txtFaturadas.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtFaturadas.setText("Faturadas");
        txtFaturadas.setOpaque(false);        
        jPanel1.add(txtFaturadas, java.awt.BorderLayout.EAST);

        titulo.add(jPanel1, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout());

        scrolPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model only; the constructor swaps in tableModel once initComponents returns.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }
        ));
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrolPane.setViewportView(tbRegistros);

        centro.add(scrolPane, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 1024, 458);
    }

    /**
     * Only a double-click picks a row; a single click just moves the selection.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setarOrcamento();
        }
    }

    /**
     * Enter acts only when a row is selected, since getSelectedRow returns -1 otherwise.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                setarOrcamento();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Enter in the search field starts a new query with the current text and checkbox state.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * Must be called before a row is picked, because setarOrcamento calls back through this
     * reference.
     */
    public void informarTela(PesquisaOrdemDeServico tela) {
        this.tela = tela;
    }

    /**
     * Queries with the current search text, the fixed value 25 and the checkbox state. On any
     * exception it shows the error dialog and returns the empty list, so the table is cleared
     * rather than left with the previous results.
     */
    private List<OrdemServico> listar() {
        List<OrdemServico> list = new LinkedList<>();
        try {
            try {
                list = repository.ordemServicoFinalizadasPorServicoCliente(txtPesquisaNome.getText(), 25, txtFaturadas.isSelected());
            } catch (Exception e) {
                DialogExcecao.show(e);
            }
            return list;
        } finally {
        }
    }

    private void setarDados() {
        // The query runs off the event thread; done() runs on the event thread, where the table
        // model and selection may be updated.
        SwingWorker worker = new SwingWorker<List<OrdemServico>, Void>() {
            @Override
            protected List<OrdemServico> doInBackground() throws Exception {
                ProcessandoRotina.exibir("Buscando registros...");
                return listar();
            }

            @Override
            protected void done() {
                // Closes the progress indicator before get(), so it also closes when get() throws.
                ProcessandoRotina.fechar();
                try {
                    // get() returns listar's result. Since listar catches its own exceptions,
                    // anything caught here comes from the progress call or from updating the
                    // table.
                    tableModel.setData(get());
                    tbRegistros.requestFocus();
                    tbRegistros.getSelectionModel().clearSelection();
                    // Selects the first row, so pressing Enter in the table at once picks the top
                    // match.
                    tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                } catch (Exception e) {
                    DialogExcecao.show(e);
                }
            }
        };
        worker.execute();
    }

    /**
     * Uses the selected view row directly as the model index in getValue. This matches only while
     * the table is neither sorted nor filtered.
     */
    private void setarOrcamento() {
        try {
            // With no data, nothing happens and the dialog stays open.
            if (!tableModel.getData().isEmpty()) {
                Optional<String> valorOptional = Optional.of(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 0).toString());
                if (valorOptional.isPresent()) {
                    int vwSelected = tbRegistros.getSelectedRow();
                    OrdemServico registro = tableModel.getValue(vwSelected);
                    // Hands the record to the caller, then clears the static references before
                    // dispose, so getInstancia creates a fresh dialog next time.
                    tela.setarOrdemServico(registro);
                    janela = null;
                    formOrdemServicoPesquisarOrdemServico = null;
                }
                dispose();
            }
        } catch (Exception e) {
            // If anything above throws, for example when tela was never set, the error is shown
            // and dispose is skipped, so the dialog stays open.
            DialogExcecao.show(e);
        }

    }

    /**
     * Returns true when no row is selected.
     */
    private boolean itemSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }
}
