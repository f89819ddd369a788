/*
 * Shows a borderless supplier search dialog. Pressing Enter in the filter field runs a
 * FornecedorRepository query on the trading name and fills a three-column table. A confirmed row
 * is passed to the IncluiFornecedor registered through informarTela, and then the dialog closes.
 * Callers obtain the dialog from getInstancia, which reuses one instance until fechar clears the
 * static reference and disposes the window. informarTela must be called before a row is confirmed,
 * because informarFornecedor calls tela.incluir directly.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.interfaces.IncluiFornecedor;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.filtro.FornecedorFiltro;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings({"unchecked", "rawtypes","FieldMayBeFinal"})
public class FormPesquisaFornecedorProduto extends javax.swing.JDialog {

    // Receiver of the chosen supplier; set only by informarTela.
    private IncluiFornecedor tela;
    // Reads Fornecedor property values for the table model, driven by the annotations on that
    // class.
    AnnotationResolver resolver = new AnnotationResolver(Fornecedor.class);
    // Each comma-separated entry is "property:header", giving column 0 = id, 1 = nomeFantasia and
    // 2 = cnpj; the width settings in the constructor rely on this order.
    final ObjectTableModel<Fornecedor> tableModel = new ObjectTableModel(
            resolver, "id:ID,nomeFantasia:Nome Fantasia,cnpj:Cnpj");
    // Single shared dialog handed out by getInstancia; fechar resets it to null so the next
    // request builds new components.
    private static FormPesquisaFornecedorProduto formPesquisaFornecedorProduto;
    private JDialog janela;
    private BotaoLink botaoLink1;
    private JButton btFechar;
    private SJButtonFlat btSim2;
    private JPanel centro;
    private JLabel jLabel101;
    private JLabel jLabel7;
    private EPanelShadow panelCodigo184;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo;
    // Static and reassigned by every initComponents run, so it always points to the field of the
    // most recently built dialog; getInstancia's focus request uses it without an instance.
    public static JTextField txtPesquisa;

    public FormPesquisaFornecedorProduto() {
        initComponents();
        // A fully transparent background on the undecorated window lets the rounded corners of the
        // title and footer panels show instead of a rectangular frame.
        this.setBackground(new Color(0, 0, 0, 0));
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty placeholder model created in initComponents; the column model is
        // rebuilt from this model, so the width calls below must come after it.
        tbRegistros.setModel(tableModel);
        // Fixed widths (70 + 550 + 250 = 870 px) with auto-resize off; the scroll pane shows a
        // horizontal bar if the viewport is narrower.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(550);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(250);
        tbRegistros.setRowHeight(25);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.changeSelection(tbRegistros.getRowCount() - 1, 0, false, false);
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // Escape is registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the
        // dialog whichever child has focus, including the table and the filter field.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                fechar();
            }
        };
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Keeps the header order fixed, so view column indices stay equal to the model order
        // above.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader label for every header cell. Left alignment applies only to the
        // column that PegaColunaTabela reports for the name "Tipo"; all other columns keep
        // TableHeader's default alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "", 18);
                if (column == PegaColunaTabela.pegar(tbRegistros, "Tipo")) {
                    h.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                }
                return h;
            }
        });
        txtPesquisa.grabFocus();
    }

    // Creates the dialog lazily and returns the same instance on later calls until fechar runs.
    // The focus request is queued on the event thread only on creation, so it runs after the
    // caller's current event handling, normally after the dialog has been shown; a reused instance
    // gets no such request.
    public static FormPesquisaFornecedorProduto getInstancia() {
        if (formPesquisaFornecedorProduto == null) {
            formPesquisaFornecedorProduto = new FormPesquisaFornecedorProduto();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formPesquisaFornecedorProduto;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelCodigo184 = new EPanelShadow();
        jLabel101 = new JLabel();
        txtPesquisa = new JTextField();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btSim2 = new SJButtonFlat();

        // Window-system close requests are ignored, so the dialog only closes through fechar
        // (close icon, footer link, Escape or a confirmed selection), which also resets the
        // singleton.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CEST");
        // Minimum, maximum and preferred sizes are equal and resizing is off, which pins the
        // dialog at 911 x 553.
        setMaximumSize(new java.awt.Dimension(911, 553));
        setMinimumSize(new java.awt.Dimension(911, 553));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(911, 553));
        setResizable(false);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("PESQUISA DE FORNECEDORES");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));  // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new java.awt.BorderLayout());

        panelCodigo184.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo184.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo184.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo184.setPreferredSize(new java.awt.Dimension(70, 70));
        panelCodigo184.setLayout(new java.awt.BorderLayout());

        jLabel101.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel101.setForeground(new java.awt.Color(102, 102, 102));
        jLabel101.setText("Nome do fornecedor (Filtro)");
        panelCodigo184.add(jLabel101, java.awt.BorderLayout.NORTH);

        txtPesquisa.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPesquisa.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        panelCodigo184.add(txtPesquisa, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo184, java.awt.BorderLayout.NORTH);

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor replaces it with
        // tableModel right after initComponents returns.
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
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        centro.add(panelTabela, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(150, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btSim2.setBackground(new java.awt.Color(43, 131, 201));
        btSim2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim2.setForeground(new java.awt.Color(255, 255, 255));
        btSim2.setText("Selecionar");
        btSim2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSim2.setPreferredSize(new java.awt.Dimension(150, 60));
        btSim2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim2ActionPerformed(evt);
            }
        });
        rodape.add(btSim2);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 911, 553);
    }

    // Only a double click confirms; a single click just moves the selection.
    private void tbRegistrosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            informarFornecedor();
        }
    }

    private void tbRegistrosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            informarFornecedor();
        }
    }

    // Filtering does not happen as the user types; only Enter reruns the query.
    private void txtPesquisaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void botaoLink1ActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btSim2ActionPerformed(ActionEvent evt) {
        informarFornecedor();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    // Must be called before the user confirms a row, otherwise informarFornecedor has no receiver
    // for the supplier.
    public void informarTela(IncluiFornecedor tela) {
        this.tela = tela;
    }

    // Copies the current filter text into a FornecedorFiltro as is, so blank text goes to the
    // repository unchanged. If the query throws, the error is recorded through ErroERPUtil and a
    // message is shown. The empty list created beforehand is then returned, which clears the table
    // instead of keeping old rows.
    private List<Fornecedor> listar() {
        FornecedorFiltro filtro = new FornecedorFiltro();
        filtro.setNomeFantasia(txtPesquisa.getText());
        FornecedorRepository repository = new FornecedorRepository();
        List<Fornecedor> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Erro ao pesquisar fornecedores!");
        }
        return list;
    }

    // Public so a caller can fill the table before showing the dialog. Clearing the selection
    // after the reload means a row must be picked again before it can be confirmed.
    public void setarDados() {
        tableModel.setData(listar());
        tbRegistros.clearSelection();
    }

    // The view row index is used directly as the model index. This is correct only because no
    // sorter or filter is installed on tbRegistros; adding one would require
    // convertRowIndexToModel. With no selection (-1), nothing is sent and the user is asked to
    // select a supplier.
    private void informarFornecedor() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            Fornecedor fornecedor = tableModel.getValue(vwSelected);
            // The dialog closes only after the receiver has accepted the supplier; if incluir
            // throws, the dialog stays open.
            tela.incluir(fornecedor);
            fechar();
        } else {
            MensagemUtil.mensagemGrande("Selecione um fornecedor!");
        }
    }

    // Clearing the static reference before disposing makes the next getInstancia call build a
    // fresh dialog with an empty table and filter, rather than showing this disposed one again.
    private void fechar() {
        formPesquisaFornecedorProduto = null;
        janela = null;
        this.dispose();
    }
}
