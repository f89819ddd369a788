/*
 * Runs a dialog for listing, filtering, creating, editing and removing OsMarca records through
 * OsMarcaRepository. A CardLayout in centro switches between a list card ("cardTabela") and a form
 * card ("cardDados"). The list card has a name filter and a table, and the form card has code and
 * name fields. Opening the window runs pesquisarOsMarcas on a SwingWorker, which fills the shared
 * ObjectTableModel. Double-click or Enter on a selected row copies that record into the form, and
 * salvar writes the form back, clears it, reloads the list and returns to the table. A static
 * field caches one dialog for getInstancia, and fechar clears it so the next call builds a new
 * dialog.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.OsMarca;
import com.galrinia.repositorio.OsMarcaRepository;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Undecorated, fixed-size dialog whose own title bar, close button and footer link all end in
 * fechar, as do Escape and the window-closing event.
 */
public class FormCadastroOsMarca extends JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormCadastroOsMarca.class);

    /**
     * Repository used for listing, saving and deleting; salvar and remover call it on the event
     * thread, while the listing runs on a worker thread.
     */
    private final OsMarcaRepository repository;
    private final AnnotationResolver resolver;
    /**
     * Table model holding the OsMarca rows, with columns taken from the id and nome properties and
     * headed Código and Nome; pegaOsMarcaSelecionado and remover read records from it by row
     * index.
     */
    private final ObjectTableModel<OsMarca> tableModel;

    private JDialog janela;

    /**
     * Cached dialog handed out by getInstancia; fechar sets it back to null, so a closed dialog is
     * never returned again.
     */
    private static FormCadastroOsMarca formulario;

    private SJButtonFlat btCancelar1;
    private BotaoLink btExcluir;
    private BotaoLink btFechar, btNovo1;
    private JButton btFechar2;
    private SJButtonFlat btNovo2, btSalvar1;
    private BotaoLink btVoltarPesquisa;
    private JPanel centro;
    private JLabel jLabel103, jLabel104, jLabel125, jLabel7;
    private JMenuItem menuItemSincronizarLojaIntegrada;
    private JPanel panelBotoesOperacores;
    private EPanelShadow panelCodigo187;
    private EPanelShadow panelCodigo188;
    private EPanelShadow panelCodigo208;
    private PanelRound panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelFiltro;
    private JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private JPopupMenu menuPopMarca;
    private PanelRound titulo;
    private JTextField txtDescricao;
    private JTextField txtCodigo;
    private ETextField txtFiltroDescricao;

    /**
     * Order matters here: initComponents must build the widgets before the table, key bindings and
     * renderers below can be set up on them.
     */
    public FormCadastroOsMarca() {
        this.repository = new OsMarcaRepository();
        this.resolver = new AnnotationResolver(OsMarca.class);
        this.tableModel = new ObjectTableModel<>(resolver, "id:Código,nome:Nome");

        initComponents();
        // A colour with alpha 0 gives the undecorated dialog a fully transparent background, so
        // only the painted panels show.
        setBackground(new Color(0, 0, 0, 0));
        // Binding Escape in the WHEN_IN_FOCUSED_WINDOW map makes it close the dialog whichever
        // child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Routing the close event through fechar also clears the cached static instance, which the
        // DISPOSE_ON_CLOSE setting alone would not do.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

        // Replaces the empty placeholder model from initComponents; column widths are set after
        // this because setting a model rebuilds the table's columns.
        tbRegistros.setModel(tableModel);
        // With AUTO_RESIZE_OFF the columns keep 75 + 400 = 475 pixels in total instead of being
        // stretched to the viewport.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(400);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        // Setting the renderer per column as well as for Object makes every column use it,
        // whatever class the model reports for that column.
        StripedCellRenderer renderer = new StripedCellRenderer(16);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a fresh TableHeader for each header cell; only the column whose header text is
        // "Código", located by name, is left-aligned.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                           boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "", 14);
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // Starts with an empty filter and an empty form, so the first search lists by an empty
        // name.
        limparFiltros();
        limparCampos();
    }

    /**
     * Lazily creates the dialog on the first call, or on the first call after fechar has cleared
     * the cache; otherwise returns the same window.
     */
    public static FormCadastroOsMarca getInstancia() {
        if (formulario == null) {
            formulario = new FormCadastroOsMarca();
        }
        return formulario;
    }

    /**
     * Builds the component tree: principal holds the yellow title bar at the top, centro with its
     * two cards in the middle and the footer with the close link at the bottom.
     */
    private void initComponents() {
        menuPopMarca = new JPopupMenu();
        menuItemSincronizarLojaIntegrada = new JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar2 = new JButton();
        centro = new JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelFiltro = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new JLabel();
        txtFiltroDescricao = new ETextField();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        panelRodapeTabela = new JPanel();
        btExcluir = new BotaoLink();
        panelBotoesOperacores = new JPanel();
        btNovo1 = new BotaoLink();
        panelDados = new PanelRound();
        panelCodigo187 = new EPanelShadow();
        jLabel103 = new JLabel();
        txtCodigo = new JTextField();
        btVoltarPesquisa = new BotaoLink();
        panelCodigo188 = new EPanelShadow();
        jLabel104 = new JLabel();
        txtDescricao = new JTextField();
        btNovo2 = new SJButtonFlat();
        btSalvar1 = new SJButtonFlat();
        btCancelar1 = new SJButtonFlat();
        rodape = new PanelRound();
        btFechar = new BotaoLink();

        menuItemSincronizarLojaIntegrada.setFont(new Font("Tahoma", 0, 14));
        menuItemSincronizarLojaIntegrada.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aviao.png")));
        menuItemSincronizarLojaIntegrada.setText("Sincronizar Marca com Loja Integrada");
        menuItemSincronizarLojaIntegrada.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemSincronizarLojaIntegradaActionPerformed(evt);
            }
        });
        menuPopMarca.add(menuItemSincronizarLojaIntegrada);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // Minimum, maximum and preferred size are all 529x513, so pack() at the end yields that
        // fixed size.
        setMaximumSize(new Dimension(529, 513));
        setMinimumSize(new Dimension(529, 513));
        setUndecorated(true);
        setPreferredSize(new Dimension(529, 513));
        // windowOpened fires only the first time the window becomes visible, so the initial
        // listing runs once per dialog instance.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 18));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("CADASTROS DE MARCAS DE EQUIPAMENTO");
        titulo.add(jLabel7, BorderLayout.CENTER);

        btFechar2.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new Dimension(50, 50));
        btFechar2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo.add(btFechar2, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The first card added, cardTabela, is the one CardLayout shows at start.
        centro.setLayout(new CardLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        panelFiltro.setBackground(new Color(237, 235, 235));
        panelFiltro.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelFiltro.setForeground(new Color(237, 235, 235));
        panelFiltro.setOpaque(true);
        panelFiltro.setPreferredSize(new Dimension(70, 70));

        panelCodigo208.setBackground(new Color(255, 255, 204));
        panelCodigo208.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new Dimension(450, 65));
        panelCodigo208.setLayout(new BorderLayout());

        jLabel125.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel125.setForeground(new Color(102, 102, 102));
        jLabel125.setText("Nome de marcas de equipamento");
        panelCodigo208.add(jLabel125, BorderLayout.PAGE_START);

        txtFiltroDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroDescricao.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtFiltroDescricao.setOpaque(false);
        // Pressing Enter in the filter field runs a new search with its text.
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroDescricao, BorderLayout.CENTER);

        panelFiltro.add(panelCodigo208);

        panelTabela.add(panelFiltro, BorderLayout.PAGE_START);

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Empty placeholder model; the constructor swaps in tableModel right after this method
        // returns.
        tbRegistros.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        // The popup menu opens on right-click over the table; its single item's handler has an
        // empty body.
        tbRegistros.setComponentPopupMenu(menuPopMarca);
        tbRegistros.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, BorderLayout.CENTER);

        panelRodapeTabela.setLayout(new BorderLayout());

        btExcluir.setBackground(new Color(204, 204, 204));
        btExcluir.setForeground(new Color(102, 102, 102));
        btExcluir.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/delete.png")));
        btExcluir.setText("Remover");
        btExcluir.setFont(new Font("Segoe UI Semibold", 0, 16));
        btExcluir.setPreferredSize(new Dimension(120, 20));
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelRodapeTabela.add(btExcluir, BorderLayout.EAST);

        panelBotoesOperacores.setLayout(new FlowLayout(FlowLayout.LEFT));

        btNovo1.setBackground(new Color(204, 204, 204));
        btNovo1.setForeground(new Color(102, 102, 102));
        btNovo1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png")));
        btNovo1.setText("Novo");
        btNovo1.setFont(new Font("Segoe UI Semibold", 0, 16));
        btNovo1.setPreferredSize(new Dimension(120, 30));
        btNovo1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovo1ActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovo1);

        panelRodapeTabela.add(panelBotoesOperacores, BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, BorderLayout.SOUTH);

        // Card names added here must match the strings passed to showCard ("cardTabela" and
        // "cardDados").
        centro.add(panelTabela, "cardTabela");

        panelDados.setBackground(new Color(255, 255, 255));
        panelDados.setPreferredSize(new Dimension(470, 75));
        panelDados.setRoundBottomLeft(20);
        panelDados.setRoundBottomRight(20);
        // AbsoluteLayout places each child at fixed x, y, width and height given by its
        // AbsoluteConstraints.
        panelDados.setLayout(new AbsoluteLayout());

        panelCodigo187.setBackground(new Color(255, 255, 204));
        panelCodigo187.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new Color(255, 255, 204));
        panelCodigo187.setLayout(new BorderLayout());

        jLabel103.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel103.setForeground(new Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, BorderLayout.NORTH);

        // The code field is read-only and filled only from a chosen record; getOsMarca uses its
        // emptiness to decide between a new record and an existing one.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        panelCodigo187.add(txtCodigo, BorderLayout.CENTER);

        panelDados.add(panelCodigo187, new AbsoluteConstraints(0, 0, 170, 70));

        btVoltarPesquisa.setBackground(new Color(204, 204, 204));
        btVoltarPesquisa.setForeground(new Color(43, 131, 201));
        btVoltarPesquisa.setText("Voltar para lista");
        btVoltarPesquisa.setFont(new Font("Segoe UI Semibold", 0, 16));
        btVoltarPesquisa.setPreferredSize(new Dimension(120, 30));
        btVoltarPesquisa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVoltarPesquisaActionPerformed(evt);
            }
        });
        panelDados.add(btVoltarPesquisa, new AbsoluteConstraints(10, 360, 130, 20));

        panelCodigo188.setBackground(new Color(255, 255, 204));
        panelCodigo188.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo188.setForeground(new Color(255, 255, 204));
        panelCodigo188.setLayout(new BorderLayout());

        jLabel104.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel104.setForeground(new Color(102, 102, 102));
        jLabel104.setText("Nome");
        panelCodigo188.add(jLabel104, BorderLayout.NORTH);

        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        // Pressing Enter in the name field saves the form, just like the SALVAR button.
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelCodigo188.add(txtDescricao, BorderLayout.CENTER);

        panelDados.add(panelCodigo188, new AbsoluteConstraints(0, 70, 500, 70));

        btNovo2.setBackground(new Color(0, 148, 50));
        btNovo2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovo2.setForeground(new Color(255, 255, 255));
        btNovo2.setText("NOVO");
        btNovo2.setFont(new Font("Segoe UI Semibold", 0, 16));
        btNovo2.setPreferredSize(new Dimension(200, 35));
        btNovo2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovo2ActionPerformed(evt);
            }
        });
        // A height of -1 in AbsoluteConstraints uses the component's preferred height, here 35
        // pixels.
        panelDados.add(btNovo2, new AbsoluteConstraints(10, 300, 140, -1));

        btSalvar1.setBackground(new Color(43, 131, 201));
        btSalvar1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar1.setForeground(new Color(255, 255, 255));
        btSalvar1.setText("SALVAR");
        btSalvar1.setFont(new Font("Segoe UI Semibold", 0, 16));
        btSalvar1.setPreferredSize(new Dimension(200, 35));
        btSalvar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvar1ActionPerformed(evt);
            }
        });
        panelDados.add(btSalvar1, new AbsoluteConstraints(160, 300, 130, -1));

        btCancelar1.setBackground(new Color(255, 71, 87));
        btCancelar1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar1.setForeground(new Color(255, 255, 255));
        btCancelar1.setText("CANCELAR");
        btCancelar1.setFont(new Font("Segoe UI Semibold", 0, 16));
        btCancelar1.setPreferredSize(new Dimension(200, 35));
        btCancelar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelar1ActionPerformed(evt);
            }
        });
        panelDados.add(btCancelar1, new AbsoluteConstraints(290, 300, 140, -1));

        // The form card takes its fixed coordinates from panelDados; the buttons sit at y = 300
        // and the back link below them at y = 360.
        centro.add(panelDados, "cardDados");

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(470, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 5));

        btFechar.setBackground(new Color(204, 204, 204));
        btFechar.setForeground(new Color(131, 149, 167));
        btFechar.setText("Fechar janela");
        btFechar.setFont(new Font("Segoe UI Semibold", 0, 16));
        btFechar.setPreferredSize(new Dimension(120, 30));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    private void menuItemSincronizarLojaIntegradaActionPerformed(ActionEvent evt) {

    }

    /**
     * Only Enter triggers the search; other keys just edit the filter text.
     */
    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarOsMarcas();
        }
    }

    /**
     * isRegistroSelecionado is negated, so a left double-click opens the form only when some row
     * is selected.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && evt.getButton() == MouseEvent.BUTTON1 && !isRegistroSelecionado()) {
            pegaOsMarcaSelecionado();
            showCard("cardDados");
        }
    }

    /**
     * Key listeners run before JTable's own Enter binding moves the selection, so the row read
     * here is the one selected when Enter was pressed.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && !isRegistroSelecionado()) {
            pegaOsMarcaSelecionado();
            showCard("cardDados");
        }
    }

    private void btExcluirActionPerformed(ActionEvent evt) {
        remover();
    }

    /**
     * Switching to the form first lets the grabFocus inside limparCampos reach the now-visible
     * name field.
     */
    private void btNovo1ActionPerformed(ActionEvent evt) {
        showCard("cardDados");
        limparCampos();
    }

    /**
     * Returns to the list without clearing, so the form keeps its values if the user comes back
     * via a row.
     */
    private void btVoltarPesquisaActionPerformed(ActionEvent evt) {
        showCard("cardTabela");
    }

    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    /**
     * Clearing the code as well as the name makes the next save create a record rather than update
     * the one shown.
     */
    private void btNovo2ActionPerformed(ActionEvent evt) {
        limparCampos();
    }

    private void btSalvar1ActionPerformed(ActionEvent evt) {
        salvar();
    }

    /**
     * Discards the form contents before going back, unlike the "Voltar para lista" link.
     */
    private void btCancelar1ActionPerformed(ActionEvent evt) {
        limparCampos();
        showCard("cardTabela");
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void formWindowOpened(WindowEvent evt) {
        pesquisarOsMarcas();
    }

    private void btFechar2ActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Loads the records whose name matches the filter, trimmed and upper-cased (for example "
     * acme " becomes "ACME"), on a background thread. Updating the table, focusing the filter and
     * selecting the first row are handed to the event thread with invokeLater. FormRotina is
     * closed in finally whether the query succeeds or fails.
     */
    private void pesquisarOsMarcas() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            protected Void doInBackground() {
                FormRotina formRotina = new FormRotina();
                try {
                    // This progress text is shown while the query runs, and the same wording is
                    // used in the error log and warning below.
                    formRotina.setarFrase("Pesquisando categorias de produtos");
                    var lista = repository.findAllByNome(txtFiltroDescricao.getText().trim().toUpperCase());
                    SwingUtilities.invokeLater(() -> {
                        tableModel.setData(lista);
                        txtFiltroDescricao.grabFocus();
                        // Preselecting row 0 lets Enter or a double-click open the first record at
                        // once without clicking it first.
                        GuiUtils.selectAndScroll(tbRegistros, 0);
                    });
                } catch (Exception e) {
                    log.error("Erro ao listar categorias de produtos", e);
                    SwingUtilities.invokeLater(() -> NotifyManager.aviso(FormCadastroOsMarca.this, "Erro ao listar categorias de produtos"));
                } finally {
                    formRotina.fechar();
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Fills the form from a record and shows the form card; the id is written as text so
     * getOsMarca can parse it back.
     */
    private void setOsMarca(OsMarca osMarca) {
        txtCodigo.setText(String.valueOf(osMarca.getId()));
        txtDescricao.setText(osMarca.getNome());
        showCard("cardDados");
    }

    /**
     * Rebuilds an OsMarca from the form. An empty code leaves the id unset, so the record is
     * treated as new, while text such as "12" becomes id 12L. The name is upper-cased but not
     * trimmed.
     */
    private OsMarca getOsMarca() {
        OsMarca osMarca = new OsMarca();
        if (txtCodigo.getText().length() > 0) {
            osMarca.setId(Long.parseLong(txtCodigo.getText()));
        }
        osMarca.setNome(txtDescricao.getText().toUpperCase());
        return osMarca;
    }

    private void limparFiltros() {
        // Passing null to setText empties the field.
        txtFiltroDescricao.setText(null);
    }

    /**
     * Clearing the code is what makes the next save a new record; the name field then gets focus
     * for typing.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtDescricao.grabFocus();
    }

    /**
     * A blank name such as "   " fails isNotBlank, so only the warning is shown and the form stays
     * open with its contents. Otherwise the record is saved synchronously, the form is cleared, a
     * reload is started and the list card is shown again.
     */
    private void salvar() {
        OsMarca osMarca = getOsMarca();
        if (StringUtils.isNotBlank(osMarca.getNome())) {
            // The save call blocks the event thread until the repository returns; the reload that
            // follows runs on a worker thread.
            repository.salvar(osMarca);
            NotifyManager.sucesso(this, "OsMarca registrado com sucesso!");
            limparCampos();
            pesquisarOsMarcas();
            showCard("cardTabela");
        } else {
            NotifyManager.aviso(this, "Informe o nome da marca");
        }
    }

    /**
     * Uses the selected view row directly as a model index; no row sorter is installed on this
     * table, so view and model rows line up.
     */
    public void pegaOsMarcaSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        OsMarca osMarca = tableModel.getValue(vwSelected);
        setOsMarca(osMarca);
    }

    /**
     * Deletes the selected record from the repository and then from the model, with no
     * confirmation step; if the model returns null for the row, nothing happens.
     */
    public void remover() {
        int vwSelected = tbRegistros.getSelectedRow();
        OsMarca osMarca = tableModel.getValue(vwSelected);
        if (osMarca != null) {
            repository.excluir(osMarca);
            // Removing from the model keeps the table in step without running a new search; the
            // explicit fireTableDataChanged then repaints the whole table.
            tableModel.remove(osMarca);
            tableModel.fireTableDataChanged();
        }
    }

    /**
     * Clears the form fields but leaves the current card showing.
     */
    public void cancelar() {
        limparCampos();
    }

    /**
     * Clearing the static reference before dispose makes the next getInstancia call build a new
     * dialog, with its own first listing on open.
     */
    public void fechar() {
        formulario = null;
        janela = null;
        this.dispose();
    }

    /**
     * The cast relies on initComponents having given centro a CardLayout; the card name must be
     * one registered there.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) (centro.getLayout());
        cl.show(centro, card);
    }

    // Returns true when no row is selected
    private boolean isRegistroSelecionado() {
        // Callers negate this result, so their action runs only when at least one row is selected.
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

}
