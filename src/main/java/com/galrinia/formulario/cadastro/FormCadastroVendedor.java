/*
 * Shows an undecorated dialog that lists, searches, creates, edits and removes Vendedor records,
 * and keeps one shared instance in a static field. The centro panel uses a CardLayout to switch
 * between a table card and a form card. pesquisarVendedors fills the table card in the background
 * from VendedorRepository.findAllByNome. On the form card, setVendedor fills the fields and
 * getVendedor reads them back into a new Vendedor. salvar and remover call the repository and then
 * update the table model, and saving also reloads the list. Escape, the window-closing event and
 * both close buttons all call fechar, which clears the shared instance so the next getInstancia
 * builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Vendedor;
import com.galrinia.repositorio.VendedorRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * initComponents builds the components, then the constructor swaps in the real table model and
 * attaches the key, window and header wiring.
 */
public class FormCadastroVendedor extends JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormCadastroVendedor.class);

    /**
     * Instance returned by getInstancia. fechar resets it to null, so getInstancia never hands out
     * a dialog that fechar has disposed.
     */
    private static FormCadastroVendedor formulario;
    private final VendedorRepository repository = new VendedorRepository();;
    private final AnnotationResolver resolver = new AnnotationResolver(Vendedor.class);
    /**
     * Each comma-separated entry pairs a Vendedor property with a header, in column order: 0 is
     * id, 1 is nome, 2 is comissao. The width settings in the constructor and the getValue and
     * remove calls all rely on this model.
     */
    private final ObjectTableModel<Vendedor> tableModel = new ObjectTableModel<Vendedor>(resolver, "id:Código,nome:Nome,comissao:Comissão");

    public FormCadastroVendedor() {
        // This must run first, because every later step uses components that initComponents
        // creates; tbRegistros is still null before it.
        initComponents();
        // A fully transparent background is allowed here because initComponents made the dialog
        // undecorated, so only the painted panels show.
        this.setBackground(new Color(0, 0, 0, 0));
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape reach fechar whichever child component has focus,
        // including the text fields.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing from the system also goes through fechar, so the static instance is cleared as
        // well as the window disposed.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
        // Replaces the empty placeholder DefaultTableModel set in initComponents. The column
        // indexes 0 to 2 used below only exist after this call.
        tbRegistros.setModel(tableModel);
        // Widths 75 + 250 + 150 = 475 pixels. With auto-resize off they stay fixed, and the scroll
        // pane scrolls sideways if its viewport is narrower.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        // One renderer instance is the default for Object cells and is also set on each column
        // explicitly, because a column's own renderer takes precedence over the table default.
        StripedCellRenderer renderer = new StripedCellRenderer(16);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        // Column positions stay fixed, so the header renderer's lookup of the Código column keeps
        // matching the same index.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader label at size 14 for every header cell. The value + ""
        // conversion turns a null header into the text "null". Only the column that
        // PegaColunaTabela finds for "Código" is set to left alignment; the rest keep
        // TableHeader's own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader l = new TableHeader(value + "", 14);
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    l.setHorizontalAlignment(JLabel.LEFT);
                }
                return l;
            }
        });
        txtComissao.somenteNumerosDecimais();
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // Starts with an empty filter, so the first search on windowOpened passes an empty string,
        // and with a cleared form showing 0,00 commission.
        limparFiltros();
        limparCampos();
    }

    /**
     * Creates the dialog on the first call and again after each fechar. Otherwise it returns the
     * same dialog, with whatever card and field contents it last had.
     */
    public static FormCadastroVendedor getInstancia() {
        if (formulario == null) {
            formulario = new FormCadastroVendedor();
        }
        return formulario;
    }

    /**
     * Builds the component tree. principal uses a BorderLayout with titulo north, centro center
     * and rodape south. centro holds the cardTabela and cardDados cards, and panelDados places its
     * children at fixed coordinates. No data is loaded here.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        menuPopMarca = new JPopupMenu();
        menuItemSincronizarLojaIntegrada = new JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar2 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelFiltro = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtFiltroDescricao = new ETextField();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelRodapeTabela = new javax.swing.JPanel();
        btExcluir = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelBotoesOperacores = new javax.swing.JPanel();
        btNovo1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelDados = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        panelCodigo187 = new EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        btVoltarPesquisa = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelCodigo188 = new EPanelShadow();
        jLabel104 = new javax.swing.JLabel();
        txtNome = new ETextField();
        btNovo2 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSalvar1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCancelar1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelCodigo189 = new EPanelShadow();
        jLabel105 = new javax.swing.JLabel();
        txtComissao = new ETextField();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btFechar = new com.galrinia.formulario.componente.botao.BotaoLink();

        menuItemSincronizarLojaIntegrada.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemSincronizarLojaIntegrada.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aviao.png"))); // NOI18N
        menuItemSincronizarLojaIntegrada.setText("Sincronizar Marca com Loja Integrada");
        menuItemSincronizarLojaIntegrada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemSincronizarLojaIntegradaActionPerformed(evt);
            }
        });
        // The popup is attached to tbRegistros further down through setComponentPopupMenu, so it
        // opens on the table's popup trigger.
        menuPopMarca.add(menuItemSincronizarLojaIntegrada);

        // DISPOSE_ON_CLOSE works alongside the windowClosing listener added in the constructor,
        // which calls fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // Minimum, maximum and preferred sizes are all 529x513, so the dialog keeps that size, and
        // pack at the end uses it.
        setMaximumSize(new java.awt.Dimension(529, 513));
        setMinimumSize(new java.awt.Dimension(529, 513));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(529, 513));
        // Opening the window runs the first search, so the table fills only once the dialog is
        // shown, not at construction.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("CADASTROS DE VENDEDORES");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo.add(btFechar2, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // CardLayout shows the first card added, cardTabela, until showCard switches. The card
        // names given to add must match the strings passed to showCard.
        centro.setLayout(new java.awt.CardLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        panelFiltro.setBackground(new java.awt.Color(237, 235, 235));
        panelFiltro.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelFiltro.setForeground(new java.awt.Color(237, 235, 235));
        panelFiltro.setOpaque(true);
        panelFiltro.setPreferredSize(new java.awt.Dimension(70, 70));

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(450, 65));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        jLabel125.setText("Nome do vendedor");
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtFiltroDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroDescricao.setOpaque(false);
        // Pressing Enter in the filter field runs pesquisarVendedors with the current text; typing
        // alone does not search.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelFiltro.add(panelCodigo208);

        panelTabela.add(panelFiltro, java.awt.BorderLayout.PAGE_START);

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no rows or columns. The constructor replaces it with tableModel
        // right after initComponents returns.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        tbRegistros.setComponentPopupMenu(menuPopMarca);
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        // A double left click or Enter on the table opens the selected row in the form card. Both
        // handlers need a non-empty selection.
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
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelRodapeTabela.setLayout(new java.awt.BorderLayout());

        btExcluir.setBackground(new java.awt.Color(204, 204, 204));
        btExcluir.setForeground(new java.awt.Color(102, 102, 102));
        btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/delete.png"))); // NOI18N
        btExcluir.setText("Remover");
        btExcluir.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btExcluir.setPreferredSize(new java.awt.Dimension(120, 20));
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelRodapeTabela.add(btExcluir, java.awt.BorderLayout.EAST);

        panelBotoesOperacores.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btNovo1.setBackground(new java.awt.Color(204, 204, 204));
        btNovo1.setForeground(new java.awt.Color(102, 102, 102));
        btNovo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
        btNovo1.setText("Novo");
        btNovo1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo1.setPreferredSize(new java.awt.Dimension(120, 30));
        btNovo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovo1ActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovo1);

        panelRodapeTabela.add(panelBotoesOperacores, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, java.awt.BorderLayout.SOUTH);

        // Table card, named cardTabela for showCard.
        centro.add(panelTabela, "cardTabela");

        panelDados.setBackground(new java.awt.Color(255, 255, 255));
        panelDados.setPreferredSize(new java.awt.Dimension(470, 75));
        panelDados.setRoundBottomLeft(20);
        panelDados.setRoundBottomRight(20);
        // AbsoluteLayout places each child at x, y, width, height. For example, the code panel
        // sits at 0,0 with size 170x70, the name panel at 0,70 with 360x70, and the commission
        // panel at 360,70 with 140x70, so name and commission share one row. A height of -1 on the
        // buttons at y=300 means they use their preferred height.
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        // Read-only. Only setVendedor fills it and limparCampos clears it, and whether it is empty
        // decides if getVendedor sets an id.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
        panelCodigo187.add(txtCodigo, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 170, 70));

        btVoltarPesquisa.setBackground(new java.awt.Color(204, 204, 204));
        btVoltarPesquisa.setForeground(new java.awt.Color(43, 131, 201));
        btVoltarPesquisa.setText("Voltar para lista");
        btVoltarPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVoltarPesquisa.setPreferredSize(new java.awt.Dimension(120, 30));
        btVoltarPesquisa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVoltarPesquisaActionPerformed(evt);
            }
        });
        panelDados.add(btVoltarPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 360, 130, 20));

        panelCodigo188.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo188.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setLayout(new java.awt.BorderLayout());

        jLabel104.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel104.setForeground(new java.awt.Color(102, 102, 102));
        jLabel104.setText("Nome");
        panelCodigo188.add(jLabel104, java.awt.BorderLayout.NORTH);

        txtNome.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtNome.setOpaque(false);
        // Enter in the name field moves to the commission field. Enter never saves; only btSalvar1
        // does.
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelCodigo188.add(txtNome, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo188, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 70, 360, 70));

        btNovo2.setBackground(new java.awt.Color(0, 148, 50));
        btNovo2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovo2.setForeground(new java.awt.Color(255, 255, 255));
        btNovo2.setText("NOVO");
        btNovo2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo2.setPreferredSize(new java.awt.Dimension(200, 35));
        btNovo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovo2ActionPerformed(evt);
            }
        });
        panelDados.add(btNovo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, 140, -1));

        btSalvar1.setBackground(new java.awt.Color(43, 131, 201));
        btSalvar1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar1.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar1.setText("SALVAR");
        btSalvar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar1.setPreferredSize(new java.awt.Dimension(200, 35));
        btSalvar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvar1ActionPerformed(evt);
            }
        });
        panelDados.add(btSalvar1, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 300, 130, -1));

        btCancelar1.setBackground(new java.awt.Color(255, 71, 87));
        btCancelar1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar1.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar1.setText("CANCELAR");
        btCancelar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar1.setPreferredSize(new java.awt.Dimension(200, 35));
        btCancelar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelar1ActionPerformed(evt);
            }
        });
        panelDados.add(btCancelar1, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 300, 140, -1));

        panelCodigo189.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo189.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo189.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo189.setLayout(new java.awt.BorderLayout());

        jLabel105.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel105.setForeground(new java.awt.Color(102, 102, 102));
        jLabel105.setText("Comissão");
        panelCodigo189.add(jLabel105, java.awt.BorderLayout.NORTH);

        txtComissao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtComissao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtComissao.setOpaque(false);
        txtComissao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtComissaoKeyPressed(evt);
            }
        });
        panelCodigo189.add(txtComissao, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo189, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 70, 140, 70));

        // Form card, named cardDados for showCard.
        centro.add(panelDados, "cardDados");

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 15, 5));

        btFechar.setBackground(new java.awt.Color(204, 204, 204));
        btFechar.setForeground(new java.awt.Color(131, 149, 167));
        btFechar.setText("Fechar janela");
        btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFechar.setPreferredSize(new java.awt.Dimension(120, 30));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to its preferred 529x513.
        pack();
    }

    private void menuItemSincronizarLojaIntegradaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Only Enter runs the search; other keys just edit the filter text.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarVendedors();
        }
    }

    /**
     * isRegistroSelecionado returns true when the selection is empty, so the negation means a row
     * is selected. Only a double left click with a selection loads that row into the form card.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2 && evt.getButton() == java.awt.event.MouseEvent.BUTTON1 && !isRegistroSelecionado()) {
            pegaVendedorSelecionado();
            showCard("cardDados");
        }
    }

    /**
     * JComponent hands key events to KeyListeners before key bindings, so this runs before the
     * table's own Enter binding moves the selection. The row loaded is the one selected when Enter
     * was pressed.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && !isRegistroSelecionado()) {
            pegaVendedorSelecionado();
            showCard("cardDados");
        }
    }

    /**
     * Removes the selected vendor at once, with no confirmation step.
     */
    private void btExcluirActionPerformed(java.awt.event.ActionEvent evt) {
        remover();
    }

    /**
     * Switching to the form first makes txtNome visible when limparCampos asks it for focus.
     */
    private void btNovo1ActionPerformed(java.awt.event.ActionEvent evt) {
        showCard("cardDados");
        limparCampos();
    }

    /**
     * Goes back to the list without clearing the form, so the fields keep their values until the
     * next limparCampos or setVendedor.
     */
    private void btVoltarPesquisaActionPerformed(java.awt.event.ActionEvent evt) {
        showCard("cardTabela");
    }

    /**
     * Clears the form but stays on it. Clearing the code field means the next save builds a
     * Vendedor with no id.
     */
    private void btNovo2ActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    private void btSalvar1ActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    /**
     * Clears first, so a later Novo or Voltar does not show the abandoned values.
     */
    private void btCancelar1ActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        showCard("cardTabela");
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * First load of the list. Later reloads come from Enter in the filter field and from salvar.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        pesquisarVendedors();
    }

    private void btFechar2ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Enter here sends focus back to txtNome and selects its text, so Enter cycles between the
     * name and commission fields.
     */
    private void txtComissaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNome.grabFocus();
            txtNome.selectAll();
        }
    }

    /**
     * Selecting all of the commission text lets the next keystrokes replace a value such as 0,00
     * rather than append to it.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtComissao.grabFocus();
            txtComissao.selectAll();
        }
    }

    /**
     * Runs the repository query on a SwingWorker background thread, so the dialog stays responsive
     * while it runs.
     */
    private void pesquisarVendedors() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // The FormRotina is created per search. The finally block closes it whether the
                // query succeeds or throws.
                FormRotina formRotina = new FormRotina();
                try {
                    formRotina.setarFrase("Pesquisando categorias de produtos");
                    // The filter text is trimmed and uppercased before the query, matching how
                    // getVendedor stores names in uppercase. An empty filter passes an empty
                    // string to findAllByNome. The rows, focus and selection are then set on the
                    // event thread.
                    List<Vendedor> registros = repository.findAllByNome(txtFiltroDescricao.getText().trim().toUpperCase());
                    // After the rows are set, focus returns to the filter field and row 0 is
                    // selected and scrolled into view through GuiUtils.
                    SwingUtilities.invokeLater(() -> {
                        tableModel.setData(registros);
                        txtFiltroDescricao.grabFocus();
                        GuiUtils.selectAndScroll(tbRegistros, 0);
                    });
                } catch (Exception e) {
                    // On failure the error is only logged, no rows are replaced, and the table
                    // keeps its previous contents.
                    log.error("Erro ao listar categorias de produtos", e);
                } finally {
                    formRotina.fechar();
                }
                return null;
            }
        };
        // execute returns at once. Callers such as salvar carry on before the new rows arrive.
        worker.execute();
    }

    /**
     * Writes the id with String.valueOf, which getVendedor parses back with Long.parseLong. The
     * commission is written through CampoUtil.D2 and read back through CampoUtil.DF2. It also
     * switches to the form card, so callers need not do so.
     */
    private void setVendedor(Vendedor vendedor) {
        txtCodigo.setText(String.valueOf(vendedor.getId()));
        txtNome.setText(vendedor.getNome());
        txtComissao.setText(CampoUtil.D2(vendedor.getComissao()));
        showCard("cardDados");
    }

    /**
     * Builds a new Vendedor from the form on every call. An empty code field, as after
     * limparCampos, leaves the id unset, while a code field of "7" gives id 7. The name is
     * uppercased, so "maria" is stored as "MARIA", matching the uppercased filter used in the
     * search.
     */
    private Vendedor getVendedor() {
        Vendedor vendedor = new Vendedor();
        if (!txtCodigo.getText().isEmpty()) {
            vendedor.setId(Long.parseLong(txtCodigo.getText()));
        }
        vendedor.setNome(txtNome.getText().toUpperCase());
        vendedor.setComissao(CampoUtil.DF2(txtComissao));
        return vendedor;
    }

    /**
     * For a Swing text field, setText(null) leaves the document empty, so getText then returns "".
     */
    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }

    /**
     * Resets the form to empty code, empty name and commission 0,00, then requests focus for
     * txtNome. That focus request only works while the form card is showing.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtNome.setText(null);
        txtComissao.setText("0,00");
        txtNome.grabFocus();
    }

    /**
     * The blank check runs on the uppercased name, so an empty or whitespace-only name such as "
     * " shows a warning and leaves the form as it is. On success the form is cleared, the list
     * reloads in the background and the table card is shown.
     */
    private void salvar() {
        Vendedor vendedor = getVendedor();
        if (StringUtils.isNotBlank(vendedor.getNome())) {
            repository.salvar(vendedor);
            NotifyManager.sucesso(this, "Vendedor registrado com sucesso!");
            limparCampos();
            pesquisarVendedors();
            showCard("cardTabela");
        } else {
            NotifyManager.aviso(this, "Informe o nome da marca");
            return;
        }
    }

    /**
     * Requires a selected row. getSelectedRow returns -1 when there is none, and both event
     * callers check the selection before calling this.
     */
    public void pegaVendedorSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        Vendedor vendedor = tableModel.getValue(vwSelected);
        setVendedor(vendedor);
    }

    /**
     * Nothing happens when no row is selected.
     */
    public void remover() {
        int vwSelected = tbRegistros.getSelectedRow();
        // no row selected: nothing to remove
        Vendedor vendedor = vwSelected >= 0 ? tableModel.getValue(vwSelected) : null;
        if (vendedor != null) {
            // The repository is called before the model changes. If excluir throws, the exception
            // leaves this method and the row stays in the table.
            repository.excluir(vendedor);
            tableModel.remove(vendedor);
            // Tells the table its data changed, so the rows repaint without the removed vendor.
            tableModel.fireTableDataChanged();
        }
    }

    /**
     * Only clears the form and does not switch cards, unlike the Cancelar button handler.
     */
    public void cancelar() {
        limparCampos();
    }

    /**
     * Clearing the static reference before dispose makes the next getInstancia build a new dialog
     * rather than return this disposed one.
     */
    public void fechar() {
        formulario = null;
        janela = null;
        dispose();
    }

    /**
     * The card name must be exactly cardTabela or cardDados, as registered in initComponents.
     * CardLayout ignores any other name.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) centro.getLayout();
        cl.show(centro, card);
    }

    /**
     * Returns true when no row is selected, despite the name. Callers negate it to mean a row is
     * selected.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private JDialog janela;

    private SJButtonFlat btCancelar1;
    private BotaoLink btExcluir;
    private BotaoLink btFechar;
    private javax.swing.JButton btFechar2;
    private BotaoLink btNovo1;
    private SJButtonFlat btNovo2;
    private SJButtonFlat btSalvar1;
    private BotaoLink btVoltarPesquisa;
    /**
     * Holds the table and form cards. Its layout must stay a CardLayout for the cast in showCard.
     */
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel104;
    private javax.swing.JLabel jLabel105;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JMenuItem menuItemSincronizarLojaIntegrada;
    private javax.swing.JPopupMenu menuPopMarca;
    private javax.swing.JPanel panelBotoesOperacores;
    private EPanelShadow panelCodigo187;
    private EPanelShadow panelCodigo188;
    private EPanelShadow panelCodigo189;
    private EPanelShadow panelCodigo208;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelFiltro;
    private javax.swing.JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Its model is replaced in the constructor, and its selection drives pegaVendedorSelecionado
     * and remover.
     */
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private javax.swing.JTextField txtCodigo;
    /**
     * Holds the commission text. It reads 0,00 after limparCampos and CampoUtil.D2 output after
     * setVendedor, and getVendedor reads it back through CampoUtil.DF2.
     */
    private ETextField txtComissao;
    private com.galrinia.formulario.componente.textfield.ETextField txtFiltroDescricao;
    private com.galrinia.formulario.componente.textfield.ETextField txtNome;
    // End of variables declaration
}
