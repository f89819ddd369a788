/*
 * Provides a dialog for listing, creating, editing and deleting product brands (ProdutoMarca)
 * through ProdutoMarcaRepository. A CardLayout on the centre panel switches between a table card
 * ("cardTabela"), which holds a name filter and the results, and a form card ("cardDados") with
 * the code and name fields. Each search runs on a SwingWorker and hands its rows back to the event
 * thread to fill the ObjectTableModel. Opening a row copies it into the form. Saving reads the
 * form back, writes it and searches again. The static formulario field holds a reused instance
 * that fechar clears, so the next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.time.LocalDateTime;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Undecorated modal-style dialog with a fixed 529x513 size. Its layout comes from initComponents,
 * and the constructor then applies the table model, renderers and key bindings on top of it.
 */
public class FormCadastroProdutoMarca extends javax.swing.JDialog {

    /**
     * Logs only failures of the background search.
     */
    private static final Logger log = LoggerFactory.getLogger(FormCadastroProdutoMarca.class);

    /**
     * Each dialog instance creates its own repository. Searches, saves and deletes all go through
     * it.
     */
    private final ProdutoMarcaRepository repository = new ProdutoMarcaRepository();
    /**
     * Resolves the property paths named in the table model's column string ("id", "nome") against
     * ProdutoMarca.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(ProdutoMarca.class);
    /**
     * Column 0 shows the id under "Código" and column 1 shows the name under "Nome". The
     * constructor's width settings and the header renderer depend on this order and on these
     * titles.
     */
    private final ObjectTableModel<ProdutoMarca> tableModel = new ObjectTableModel<>(resolver, "id:C\u00f3digo,nome:Nome");
    private JDialog janela;
    /**
     * Shared across calls to getInstancia. It stays set until fechar runs, then becomes null so
     * the next request builds a new dialog.
     */
    private static FormCadastroProdutoMarca formulario;

    /**
     * Lazily creates and reuses one dialog. Because fechar nulls the field and disposes the
     * window, a call after closing returns a brand-new instance with fresh fields. Code that calls
     * the public constructor directly bypasses this cache.
     */
    public static FormCadastroProdutoMarca getInstancia() {
        if (formulario == null) {
            formulario = new FormCadastroProdutoMarca();
        }
        return formulario;
    }

    /**
     * Builds the components, then replaces the placeholder table model and sets up rendering,
     * closing shortcuts and the initial empty state. Nothing is loaded here; the first search runs
     * from formWindowOpened.
     */
    public FormCadastroProdutoMarca() {
        initComponents();
        // An alpha of 0 on this undecorated window leaves the area outside the painted panels
        // see-through, which is what lets the rounded corners of the title and footer panels show.
        this.setBackground(new Color(0, 0, 0, 0));

        // Esc is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever field or table has focus.
        final javax.swing.KeyStroke escapeKeyStroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        final javax.swing.Action escapeAction = new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                fechar();
            }
        };

        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Routes the window-system close through fechar as well, so the static instance is cleared
        // no matter how the window is closed.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fechar();
            }
        });
        // Must come before the column settings below. Setting a new model rebuilds the column
        // model, so widths set earlier would be lost.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(400);
        // With auto-resize off, the columns keep their 75 + 400 = 475 pixels, and the scroll pane
        // scrolls horizontally if the view is narrower.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        StripedCellRenderer renderer = new StripedCellRenderer(16);
        // Registering the renderer for Object.class alone would not reach columns whose class
        // resolves to a more specific default renderer. Setting it on each column below makes
        // every cell use the same striped renderer.
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // A new TableHeader is built for every header cell. The column whose index matches the
        // "Código" title is left-aligned, and the others keep TableHeader's own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                // value + "" turns the column title into text even when value is null, which
                // yields "null".
                Component h = new TableHeader(value + "", 14);
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    ((TableHeader) h).setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                }
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // Clearing the filter and the form leaves the dialog empty, and limparCampos also asks for
        // focus on the name field.
        limparFiltros();
        limparCampos();
    }

    /**
     * Builds the two cards, the title bar, the footer and the table popup menu, and wires each
     * event listener to its handler method below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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

        // The only entry in the table's right-click menu (menuPopMarca).
        menuItemSincronizarLojaIntegrada.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemSincronizarLojaIntegrada.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aviao.png"))); // NOI18N
        menuItemSincronizarLojaIntegrada.setText("Sincronizar Marca com Loja Integrada");
        menuItemSincronizarLojaIntegrada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemSincronizarLojaIntegradaActionPerformed(evt);
            }
        });
        menuPopMarca.add(menuItemSincronizarLojaIntegrada);

        // Dispose-on-close also runs the windowClosing listener added in the constructor, so
        // fechar still clears the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // Equal minimum, maximum and preferred sizes fix the dialog at 529x513.
        setMaximumSize(new java.awt.Dimension(529, 513));
        setMinimumSize(new java.awt.Dimension(529, 513));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(529, 513));
        // The first search is tied to window opening rather than the constructor, so it runs only
        // once the dialog is shown.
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
        jLabel7.setText("CADASTROS DE MARCAS");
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
        // The cards added to this panel are named "cardTabela" and "cardDados", and showCard must
        // use exactly these names. CardLayout shows the first card added, so the dialog opens on
        // the table.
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
        jLabel125.setText("Nome da marca");
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroDescricao.setOpaque(false);
        // Enter in the filter field runs a new search. Typing alone never searches.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelFiltro.add(panelCodigo208);

        panelTabela.add(panelFiltro, java.awt.BorderLayout.PAGE_START);

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no rows or columns. The constructor replaces it with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Right-clicking the table opens menuPopMarca.
        tbRegistros.setComponentPopupMenu(menuPopMarca);
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        // A double left-click opens the selected row in the form; see tbRegistrosMouseClicked.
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

        // The table, filter and footer buttons make up the "cardTabela" card.
        centro.add(panelTabela, "cardTabela");

        panelDados.setBackground(new java.awt.Color(255, 255, 255));
        panelDados.setPreferredSize(new java.awt.Dimension(470, 75));
        panelDados.setRoundBottomLeft(20);
        panelDados.setRoundBottomRight(20);
        // The form card places its children with absolute coordinates. For the three buttons
        // below, a height of -1 keeps their preferred height.
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        // The code is read-only. Its text is set only by setProdutoMarca and cleared by
        // limparCampos, and getProdutoMarca uses it to decide between inserting and updating.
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
        // Enter in the name field saves the form, the same as the SALVAR button.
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

        // The code and name fields plus the NOVO, SALVAR, CANCELAR and "Voltar para lista" buttons
        // make up the "cardDados" card.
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

        // pack sizes the window to the fixed preferred size set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void menuItemSincronizarLojaIntegradaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemSincronizarLojaIntegradaActionPerformed
    }//GEN-LAST:event_menuItemSincronizarLojaIntegradaActionPerformed

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        // Only Enter triggers a search. The current filter text is read inside
        // pesquisarProdutoMarcas.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarProdutoMarcas();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Requires exactly two clicks with the left button, so single clicks and right-clicks
        // (which open the popup menu) just change the selection.
        if (evt.getClickCount() == 2 && evt.getButton() == MouseEvent.BUTTON1) {
            // isRegistroSelecionado returns true for an empty selection, so this negation opens
            // the form only when a row is selected.
            if (!isRegistroSelecionado()) {
                pegaProdutoMarcaSelecionado();
                showCard("cardDados");
            }
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        // Same guard as the double-click handler: Enter opens the selected row only when some row
        // is selected.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (!isRegistroSelecionado()) {
                pegaProdutoMarcaSelecionado();
                showCard("cardDados");
            }
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void btExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
        // Deletes the selected row immediately, without any confirmation step.
        remover();
    }//GEN-LAST:event_btExcluirActionPerformed

    private void btNovo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovo1ActionPerformed
        // The form card is shown first, so that the focus request in limparCampos targets a field
        // that is already visible.
        showCard("cardDados");
        limparCampos();
    }//GEN-LAST:event_btNovo1ActionPerformed

    private void btVoltarPesquisaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btVoltarPesquisaActionPerformed
        // Switches back without clearing the form, so any typed values remain if the user returns
        // with Novo. Note that Novo clears them anyway.
        showCard("cardTabela");
    }//GEN-LAST:event_btVoltarPesquisaActionPerformed

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void btNovo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovo2ActionPerformed
        // Clears the form on the data card for a new entry, leaving the card visible.
        limparCampos();
    }//GEN-LAST:event_btNovo2ActionPerformed

    private void btSalvar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvar1ActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvar1ActionPerformed

    private void btCancelar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelar1ActionPerformed
        // Discards the edit and returns to the table. The table rows are not reloaded.
        limparCampos();
        showCard("cardTabela");
    }//GEN-LAST:event_btCancelar1ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Loads the initial list. The constructor cleared the filter, so this first search uses an
        // empty filter.
        pesquisarProdutoMarcas();
    }//GEN-LAST:event_formWindowOpened

    private void btFechar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFechar2ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar2ActionPerformed

    private void pesquisarProdutoMarcas() {

        // The repository query runs off the event thread so the dialog stays responsive. Void
        // results mean no data is handed over through get(); it goes back via invokeLater instead.
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // A FormRotina is created per search, shows the given phrase while the query runs,
                // and is closed in the finally block below.
                FormRotina formRotina = new FormRotina();
                try {
                    formRotina.setarFrase("Pesquisando categorias de produtos");
                    // The filter is trimmed and upper-cased because getProdutoMarca stores every
                    // name in upper case. For example, "  acme " is searched as "ACME". After the
                    // constructor clears the filter, the first search sends an empty string. The
                    // rows, focus and selection are then set on the event thread.
                    List<ProdutoMarca> registros = repository.findAllByNome(txtFiltroDescricao.getText().trim().toUpperCase());
                    // Table model changes, focus and selection must happen on the event thread, so
                    // they are queued here rather than done in doInBackground. The first row is
                    // selected after every reload.
                    SwingUtilities.invokeLater(() -> {
                        tableModel.setData(registros);
                        txtFiltroDescricao.grabFocus();
                        GuiUtils.selectAndScroll(tbRegistros, 0);
                    });
                } catch (Exception e) {
                    // On failure, only the log receives the error. The table keeps whatever rows
                    // it had before.
                    log.error("Erro ao listar categorias de produtos", e);
                } finally {
                    // Runs on success and on failure, so the progress form never stays open after
                    // a search.
                    formRotina.fechar();
                }
                return null;
            }
        };
        // Returns at once. Callers such as salvar continue before the table has been refreshed.
        worker.execute();

    }

    /**
     * Copies a record into the form and switches to the data card. The id text in txtCodigo is
     * what later turns a save into an update.
     */
    private void setProdutoMarca(ProdutoMarca produtoMarca) {

        // String.valueOf turns the id into text that getProdutoMarca parses back with
        // Long.parseLong.
        txtCodigo.setText(String.valueOf(produtoMarca.getId()));
        txtDescricao.setText(produtoMarca.getNome());
        showCard("cardDados");
    }

    /**
     * Rebuilds a ProdutoMarca from the form fields rather than editing a table row. For example,
     * code "12" and name "acme" give id 12, name "ACME" and only dataAlteracao set. An empty code
     * gives no id, with both dataCadastro and dataAlteracao set to the current time.
     */
    private ProdutoMarca getProdutoMarca() {
        ProdutoMarca produtoMarca = new ProdutoMarca();

        // After limparCampos the code text is empty (setText(null) leaves an empty document), so a
        // cleared form always takes the new-record branch.
        if (txtCodigo.getText().length() > 0) {
            produtoMarca.setId(Long.parseLong(txtCodigo.getText()));
            produtoMarca.setDataAlteracao(LocalDateTime.now());
        } else {
            produtoMarca.setDataCadastro(LocalDateTime.now());
            produtoMarca.setDataAlteracao(LocalDateTime.now());
        }
        // The name is upper-cased but not trimmed, so leading and trailing spaces are stored as
        // typed.
        produtoMarca.setNome(txtDescricao.getText().toUpperCase());
        return produtoMarca;
    }

    private void limparFiltros() {
        // Empties the filter so the next search passes an empty string to findAllByNome.
        txtFiltroDescricao.setText(null);

    }

    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        // Focus only moves if the name field is showing. In the constructor the request comes
        // before the dialog is visible.
        txtDescricao.grabFocus();
    }

    /**
     * Validates, writes and refreshes in this order: save, notify, clear the form, search again
     * with the current filter, then show the table. A blank or whitespace-only name only shows a
     * warning and leaves the form as it was.
     */
    private void salvar() {
        ProdutoMarca produtoMarca = getProdutoMarca();
        if (StringUtils.isNotBlank(produtoMarca.getNome())) {
            // The write runs on the calling (event) thread, unlike the search.
            repository.salvarProdutoMarca(produtoMarca);
            NotifyManager.sucesso(FormCadastroProdutoMarca.this, "ProdutoMarca registrado com sucesso!");
            limparCampos();
            // Re-runs the search so the saved or updated name appears in the table. The rows
            // arrive asynchronously.
            pesquisarProdutoMarcas();
            showCard("cardTabela");
        } else {
            NotifyManager.aviso(FormCadastroProdutoMarca.this, "Informe o nome da marca");
        }

    }

    /**
     * Precondition: a row is selected. The two callers check this first. No row sorter is
     * installed, so the view row index is used directly as the model index.
     */
    public void pegaProdutoMarcaSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        ProdutoMarca produtoMarca = tableModel.getValue(vwSelected);
        this.setProdutoMarca(produtoMarca);
    }

    /**
     * Deletes the selected brand from the repository, then from the table model. If
     * excluirProdutoMarca throws, the model is left unchanged because the removal comes after it.
     */
    public void remover() {
        int vwSelected = tbRegistros.getSelectedRow();
        // nenhuma linha selecionada
        if (vwSelected < 0) {
            return;
        }
        ProdutoMarca marca = (ProdutoMarca) tableModel.getValue(vwSelected);
        if (marca != null) {
            repository.excluirProdutoMarca(marca);
            tableModel.remove(marca);
            // Notifies the table of the removed row so it repaints. The selection is not restored
            // afterwards.
            tableModel.fireTableDataChanged();
        }
    }

    /**
     * Only clears the form. Unlike the CANCELAR button, it does not switch back to the table card.
     */
    public void cancelar() {
        this.limparCampos();
    }

    /**
     * Shared exit for Esc, the window close, "Fechar janela" and the title-bar button. Clearing
     * the static field before dispose makes getInstancia build a new dialog next time instead of
     * returning this disposed one.
     */
    public void fechar() {
        this.formulario = null;
        this.janela = null;
        this.dispose();
    }

    /**
     * The cast relies on centro keeping the CardLayout set in initComponents. A name other than
     * "cardTabela" or "cardDados" leaves the current card showing, because CardLayout.show ignores
     * unknown names.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) (this.centro.getLayout());
        cl.show(centro, card);
    }

    // retorna true quando nenhuma linha da tabela está selecionada
    private boolean isRegistroSelecionado() {
        // Callers negate this result, so they act only when at least one row is selected.
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCancelar1;
    /**
     * Deletes the selected row through remover.
     */
    private com.galrinia.formulario.componente.botao.BotaoLink btExcluir;
    private com.galrinia.formulario.componente.botao.BotaoLink btFechar;
    private javax.swing.JButton btFechar2;
    /**
     * "Novo" on the table card: shows the form and clears it for a new brand.
     */
    private com.galrinia.formulario.componente.botao.BotaoLink btNovo1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNovo2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar1;
    private com.galrinia.formulario.componente.botao.BotaoLink btVoltarPesquisa;
    /**
     * Card container whose CardLayout switches between the table and the form.
     */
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
    /**
     * Shows tableModel after the constructor replaces the generated model. Its selection drives
     * both opening a record and removing one.
     */
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    /**
     * Read-only field whose text is the id of the record being edited, or empty for a new record.
     */
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDescricao;
    /**
     * Filter text, trimmed and upper-cased before each search.
     */
    private com.galrinia.formulario.componente.textfield.ETextField txtFiltroDescricao;
    // End of variables declaration//GEN-END:variables
}
