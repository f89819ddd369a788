/*
 * Provides an undecorated dialog for listing, creating, editing and deleting OsEquipamento
 * records, switching between a table card and an edit card inside one CardLayout panel. Opening
 * the window starts a background search whose results are pushed into an ObjectTableModel on the
 * event thread. A double-click or Enter on a selected row copies that record into the edit fields.
 * Saving reads the fields back into a new OsEquipamento, stores it through the repository, clears
 * the form, reruns the search and returns to the table. A static field caches one instance for
 * getInstancia, and fechar clears it before disposing, so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.OsEquipamento;
import com.galrinia.repositorio.OsEquipamentoRepository;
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
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class FormCadastroOsEquipamento extends JDialog {

    /**
     * Logger used only to record failures of the background search.
     */
    private static final Logger log = LoggerFactory.getLogger(FormCadastroOsEquipamento.class);

    /**
     * Repository shared by search, save and delete; the search calls it from the SwingWorker
     * thread, while save and delete call it from the event thread that runs the button and key
     * handlers.
     */
    private final OsEquipamentoRepository repository = new OsEquipamentoRepository();
    private final AnnotationResolver resolver = new AnnotationResolver(OsEquipamento.class);
    /**
     * The column spec pairs each OsEquipamento property with a header, giving column 0 for id
     * under "Código" and column 1 for nome under "Nome"; the constructor's width settings and the
     * header renderer's lookup of "Código" depend on this order and this header text.
     */
    private final ObjectTableModel<OsEquipamento> tableModel = new ObjectTableModel<>(resolver, "id:Código,nome:Nome");

    private JDialog janela;

    /**
     * Cached instance handed out by getInstancia; fechar resets it to null so the next
     * getInstancia call builds a new dialog instead of returning the disposed one.
     */
    private static FormCadastroOsEquipamento formulario;

    /**
     * Creates new form FormCadastroOsEquipamento
     */
    public FormCadastroOsEquipamento() {
        // Must run before anything below, because it creates every component the constructor
        // touches, including tbRegistros, scrollPane and the text fields.
        initComponents();
        // A fully transparent window background lets the rounded corners of the inner panels show
        // through; it depends on setUndecorated(true) in initComponents, since
        // Dialog.setBackground throws IllegalComponentStateException for a translucent colour on a
        // decorated dialog.
        this.setBackground(new Color(0, 0, 0, 0));

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape reach fechar no matter which child holds focus, so
        // the singleton is cleared the same way as with the close buttons.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // DISPOSE_ON_CLOSE alone would dispose the window but leave the static instance pointing
        // at it; routing windowClosing through fechar also clears that reference.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

        // Replaces the empty placeholder model installed in initComponents; the table rebuilds its
        // columns from this model, so the width calls below must come after it, as the placeholder
        // has no columns for getColumn(0) to return.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(400);
        // With auto-resize off, the columns keep their 75 and 400 pixel widths, 475 in all, and
        // the scroll pane shows a horizontal bar when its viewport is narrower than that.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        StripedCellRenderer renderer = new StripedCellRenderer(16);

        // JTable prefers a column's own renderer over the class-based default, so setting it on
        // each column makes every cell use the striped renderer whatever column class the model
        // reports; the default entry covers lookups that fall back to Object.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel()
                    .getColumn(i)
                    .setCellRenderer(renderer);
        }

        // Columns cannot be dragged, so the id column stays first and the name column second in
        // the view.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Each header cell is drawn by a fresh TableHeader built from the header value; string
        // concatenation turns a null value into the text "null". The last int parameter is the
        // view column index, compared with the index PegaColunaTabela.pegar reports for the
        // "Código" header, so only that header is left-aligned.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "", 14);

                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                }

                return h;
            }
        });

        // Ajustar visual da barra de rolagem
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // Starts with an empty filter and empty edit fields; the first search runs later from
        // formWindowOpened, not here.
        this.limparFiltros();
        this.limparCampos();
    }

    /**
     * Lazily creates the dialog on the first call and returns the same one until fechar clears the
     * cached reference.
     */
    public static FormCadastroOsEquipamento getInstancia() {
        if (formulario == null) {
            formulario = new FormCadastroOsEquipamento();
        }
        return formulario;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        menuPopMarca = new javax.swing.JPopupMenu();
        menuItemSincronizarLojaIntegrada = new javax.swing.JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar2 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelFiltro = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtFiltroDescricao = new com.galrinia.formulario.componente.textfield.ETextField();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelRodapeTabela = new javax.swing.JPanel();
        btExcluir = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelBotoesOperacores = new javax.swing.JPanel();
        btNovo1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelDados = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        panelCodigo187 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        btVoltarPesquisa = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelCodigo188 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel104 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        btNovo2 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSalvar1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCancelar1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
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
        menuPopMarca.add(menuItemSincronizarLojaIntegrada);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // pack sizes the dialog from the preferred size, 529 by 513, which matches the minimum and
        // maximum given here.
        setMaximumSize(new java.awt.Dimension(529, 513));
        setMinimumSize(new java.awt.Dimension(529, 513));
        // setUndecorated must be called before pack makes the dialog displayable, or it throws
        // IllegalComponentStateException; the transparent background set in the constructor also
        // needs it.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(529, 513));
        // windowOpened fires only the first time the dialog becomes visible, so the automatic
        // search runs once per instance; later searches come from Enter in the filter field or
        // after a save.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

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
        jLabel7.setText("CADASTROS DE EQUIPAMENTO");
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
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // centro switches between two cards, "cardTabela" and "cardDados"; CardLayout shows the
        // first card added, so the table is what appears when the dialog opens.
        centro.setLayout(new java.awt.CardLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        panelFiltro.setBackground(new java.awt.Color(237, 235, 235));
        panelFiltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelFiltro.setForeground(new java.awt.Color(237, 235, 235));
        panelFiltro.setOpaque(true);
        panelFiltro.setPreferredSize(new java.awt.Dimension(70, 70));

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(450, 65));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        jLabel125.setText("Nome de equipamentos");
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroDescricao.setOpaque(false);
        // Enter in the filter field reruns the search with the field's current text.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelFiltro.add(panelCodigo208);

        panelTabela.add(panelFiltro, java.awt.BorderLayout.PAGE_START);

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Empty placeholder model; the constructor swaps in tableModel before any data is shown.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setComponentPopupMenu(menuPopMarca);
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        // A double-click and the Enter key both lead to loading the selected row into the edit
        // card.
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

        centro.add(panelTabela, "cardTabela");

        panelDados.setBackground(new java.awt.Color(255, 255, 255));
        panelDados.setPreferredSize(new java.awt.Dimension(470, 75));
        panelDados.setRoundBottomLeft(20);
        panelDados.setRoundBottomRight(20);
        // panelDados uses absolute coordinates, so each child's position and size come from its
        // AbsoluteConstraints; a width or height of -1 keeps the component's preferred size.
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        // Not editable: the code is filled only by setOsEquipamento and emptied by limparCampos,
        // and getOsEquipamento reads an id from it only when it holds text.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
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
        panelCodigo188.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo188.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setLayout(new java.awt.BorderLayout());

        jLabel104.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel104.setForeground(new java.awt.Color(102, 102, 102));
        jLabel104.setText("Nome");
        panelCodigo188.add(jLabel104, java.awt.BorderLayout.NORTH);

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
        // Enter in the name field saves directly, the same as the SALVAR button.
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelCodigo188.add(txtDescricao, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo188, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 70, 500, 70));

        btNovo2.setBackground(new java.awt.Color(0, 148, 50));
        btNovo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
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
        btSalvar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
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
        btCancelar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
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

        pack();
    }// </editor-fold>                        

    private void menuItemSincronizarLojaIntegradaActionPerformed(ActionEvent evt) {
    }

    /**
     * Searches only on Enter; other keys just edit the filter text.
     */
    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarOsEquipamentos();
        }
    }

    /**
     * isRegistroSelecionado returns true when the selection is empty, so the negation here
     * requires a selected row; the first click of the double-click has already selected it. Only a
     * left-button double-click opens the record.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && evt.getButton() == MouseEvent.BUTTON1 && !isRegistroSelecionado()) {
            pegaOsEquipamentoSelecionado();
            showCard("cardDados");
        }
    }

    /**
     * Key listeners run before the table's own key bindings, so getSelectedRow still gives the row
     * highlighted when Enter was pressed, even though JTable's Enter action then moves the
     * selection down a row.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER) && !isRegistroSelecionado()) {
            pegaOsEquipamentoSelecionado();
            showCard("cardDados");
        }
    }

    private void btExcluirActionPerformed(ActionEvent evt) {
        remover();
    }

    /**
     * The edit card is shown before clearing, so the grabFocus call in limparCampos targets a name
     * field that is already visible.
     */
    private void btNovo1ActionPerformed(ActionEvent evt) {
        this.showCard("cardDados");
        this.limparCampos();
    }

    /**
     * Leaves the edit fields as they are; every path back to the edit card either clears them
     * (Novo) or overwrites them (double-click or Enter on a row).
     */
    private void btVoltarPesquisaActionPerformed(ActionEvent evt) {
        this.showCard("cardTabela");
    }

    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    /**
     * Clears the form in place, dropping the loaded code so the next save builds an object without
     * an id.
     */
    private void btNovo2ActionPerformed(ActionEvent evt) {
        this.limparCampos();
    }

    private void btSalvar1ActionPerformed(ActionEvent evt) {
        salvar();
    }

    /**
     * This discards the loaded code and name before returning to the list, which btVoltarPesquisa
     * does not do.
     */
    private void btCancelar1ActionPerformed(ActionEvent evt) {
        this.limparCampos();
        this.showCard("cardTabela");
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Triggers the first listing; with the filter cleared in the constructor, the repository
     * receives an empty string.
     */
    private void formWindowOpened(WindowEvent evt) {
        pesquisarOsEquipamentos();
    }

    private void btFechar2ActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Runs the repository query on a SwingWorker thread so the window stays responsive, and hands
     * the result back to the event thread with invokeLater. The filter text is trimmed and
     * upper-cased first, so "  broca " is sent as "BROCA". FormRotina is opened at the start and
     * closed in finally whether the query succeeds or throws; a failure is logged and shown as a
     * warning instead of surfacing through the worker's result.
     */
    private void pesquisarOsEquipamentos() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                FormRotina formRotina = new FormRotina();
                try {
                    formRotina.setarFrase("Pesquisando categorias de produtos");

                    var lista = repository.findAllByNome(txtFiltroDescricao.getText().trim().toUpperCase());
                    // Model updates, focus and selection changes must happen on the event thread,
                    // so they are queued rather than run here; lista is effectively final, which
                    // the lambda requires.
                    SwingUtilities.invokeLater(() -> {
                        tableModel.setData(lista);
                        txtFiltroDescricao.grabFocus();
                        // Tabela e rolagem
                        GuiUtils.selectAndScroll(tbRegistros, 0);
                    });
                } catch (Exception e) {
                    log.error("Erro ao listar categorias de produtos", e);
                    // The warning is queued on the event thread like the success path, with this
                    // dialog as its parent.
                    SwingUtilities.invokeLater(() -> NotifyManager.aviso(FormCadastroOsEquipamento.this, "Erro ao listar categorias de produtos"));
                } finally {
                    formRotina.fechar();
                }
                // The worker produces no value; results travel only through the invokeLater blocks
                // above.
                return null;
            }
        };

        worker.execute();
    }

    /**
     * Copies a record into the edit fields and switches to the edit card; the id goes through
     * String.valueOf, so id 12 appears as "12" and getOsEquipamento can parse it back.
     */
    private void setOsEquipamento(OsEquipamento osEquipamento) {
        txtCodigo.setText(String.valueOf(osEquipamento.getId()));
        txtDescricao.setText(osEquipamento.getNome());

        this.showCard("cardDados");
    }

    /**
     * Builds a fresh OsEquipamento from the form each time instead of reusing the loaded object.
     * The id is set only when txtCodigo has text, which happens only after a record was loaded, so
     * a new entry keeps the class's default id. The name is upper-cased but not trimmed: " broca"
     * is stored as " BROCA".
     */
    private OsEquipamento getOsEquipamento() {
        OsEquipamento osEquipamento = new OsEquipamento();

        if (txtCodigo.getText().length() > 0) {
            osEquipamento.setId(Long.parseLong(txtCodigo.getText()));
        }

        osEquipamento.setNome(txtDescricao.getText().toUpperCase());

        return osEquipamento;
    }

    private void limparFiltros() {
        // Setting null text on a text component empties it, so the later getText in the search
        // reads an empty string.
        this.txtFiltroDescricao.setText(null);
    }

    /**
     * Clears both fields, which also removes the code, so the next getOsEquipamento call sets no
     * id. Focus then goes to the name field, which only takes effect when that field is showing.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtDescricao.grabFocus();
    }

    /**
     * Validation only checks that the name is not blank: isNotBlank rejects empty and
     * whitespace-only text, so "   " triggers the warning and nothing is stored. On success the
     * repository call runs on the event thread, then the form is cleared, a background search
     * refreshes the list, and the table card is shown while that search may still be running.
     */
    private void salvar() {
        var osEquipamento = getOsEquipamento();

        if (StringUtils.isNotBlank(osEquipamento.getNome())) {
            repository.salvar(osEquipamento);

            NotifyManager.sucesso(this, "OsEquipamento registrado com sucesso!");
            this.limparCampos();
            this.pesquisarOsEquipamentos();
            this.showCard("cardTabela");
        } else {
            NotifyManager.aviso(this, "Informe o nome da marca");
        }
    }

    /**
     * Passes the view row index straight to the model; that equals the model index only while the
     * table has no row sorter or filter.
     */
    public void pegaOsEquipamentoSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        OsEquipamento osEquipamento = tableModel.getValue(vwSelected);

        this.setOsEquipamento(osEquipamento);
    }

    /**
     * Uses the same view-to-model index assumption as pegaOsEquipamentoSelecionado. The record is
     * deleted through the repository first and then removed from the table model, and
     * fireTableDataChanged redraws the whole table.
     */
    public void remover() {
        int vwSelected = tbRegistros.getSelectedRow();
        OsEquipamento osEquipamento = tableModel.getValue(vwSelected);
        if (osEquipamento != null) {
            repository.excluir(osEquipamento);
            tableModel.remove(osEquipamento);
            tableModel.fireTableDataChanged();
        }
    }

    /**
     * Clears the edit fields without changing the visible card.
     */
    public void cancelar() {
        this.limparCampos();
    }

    /**
     * Clearing the static reference before dispose makes getInstancia build a new dialog next
     * time; the close buttons, Escape and the window-closing event in this class all go through
     * here.
     */
    public void fechar() {
        formulario = null;
        janela = null;
        this.dispose();
    }

    /**
     * Card names must match the constraints used when the panels were added to centro in
     * initComponents; CardLayout.show ignores a name it does not know and leaves the current card
     * visible.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) (centro.getLayout());
        cl.show(centro, card);
    }

    /**
     * Returns true when the table's selection is empty; the click and Enter handlers negate it to
     * require a selected row.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }
    // Variables declaration - do not modify                     
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCancelar1;
    private com.galrinia.formulario.componente.botao.BotaoLink btExcluir;
    private com.galrinia.formulario.componente.botao.BotaoLink btFechar;
    private javax.swing.JButton btFechar2;
    private com.galrinia.formulario.componente.botao.BotaoLink btNovo1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNovo2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar1;
    private com.galrinia.formulario.componente.botao.BotaoLink btVoltarPesquisa;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel104;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JMenuItem menuItemSincronizarLojaIntegrada;
    private javax.swing.JPopupMenu menuPopMarca;
    private javax.swing.JPanel panelBotoesOperacores;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo187;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo188;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo208;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelFiltro;
    private javax.swing.JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDescricao;
    /**
     * Holds the search filter; its text is read on the worker thread in pesquisarOsEquipamentos
     * and cleared by limparFiltros.
     */
    private com.galrinia.formulario.componente.textfield.ETextField txtFiltroDescricao;
    // End of variables declaration                   
}
