/*
 * Borderless Swing dialog for adding items to an open sale. Category buttons load product buttons,
 * and a product button loads the full product and refills the extras area. Each extra pressed goes
 * into one of two selection lists, which feeds the "Confirmados" table and an HTML summary with a
 * running total. The company setting getExibirAdicionaisPorProduto picks which list, table model
 * and button builder are used: it is read once in the constructor to attach the table model and
 * again in each handler. Confirming hands the selected product and a quantity to the
 * FormVendaTabela singleton, whose sale, chosen size, total label and cash register this dialog
 * reads and writes. One instance lives in a static field, created by getInstancia and cleared by
 * fecharJanela.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormRegistraSangriaPassandoCaixa;
import com.galrinia.helpers.financeiro.caixa.CaixaTotalDinheiroCaixa;
import com.galrinia.helpers.venda.VendaQuantidadePDV;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoTamanho;
import com.galrinia.modelo.ProdutoVendaProdutoAdicional;
import com.galrinia.modelo.VendaProdutoAdicional;
import com.galrinia.modelo.ViewProdutoBuscarCadastroCacheado;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.ProdutoTamanhoRepository;
import com.galrinia.repositorio.VendaProdutoAdicionalRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ConverteByteToImageIcon;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderNormal;
import com.galrinia.util.cellrenderer.MyCellRendererLetraNormal;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelCardAdicional;
import com.galrinia.interfaces.RecebeItemGourmet;
import java.util.Arrays;
import java.util.stream.Collectors;

public class FormVendaTabelaLanchonete extends javax.swing.JDialog {

    /**
     * Full product loaded by id in eventoBotaoProdutos. It is null until a product button is
     * pressed, and confirmarProduto sets it back to null on every path. Handlers that depend on it
     * check for null first or are reached only after a product was picked.
     */
    private Produto produtoSelecionado;
    /**
     * Extras picked in per-product mode (getExibirAdicionaisPorProduto true). Each press appends
     * another entry, so the same extra can appear several times. listarAdicionaisIncluso passes
     * this list to tableModelVendaProdutoAdicional through setData.
     */
    private final List<ProdutoVendaProdutoAdicional> adicinaisSelecionados = new ArrayList<>();
    /**
     * Extras picked in general mode. It feeds tableModelVendaVendaProdutoAdicional through
     * listarVendaAdicionaisIncluso, and eventoBotaoProdutos empties it when a new product is
     * picked in that mode.
     */
    private final List<VendaProdutoAdicional> vendaAdicinaisSelecionados = new ArrayList<>();

    /**
     * In the shown code this instance serves only the category product listing in listar.
     * produtoRepository, a second ProdutoRepository, loads products by id.
     */
    ProdutoRepository repository;
    VendaProdutoAdicionalRepository vendaProdutoAdicionalRepository;
    private ProdutoTamanhoRepository produtoTamanhoRepository;
    private ProdutoRepository produtoRepository;

    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Created in the constructor with a description column and a sale price column.
     */
    final ObjectTableModel<Produto> tableModel;

    AnnotationResolver resolverCategoria = new AnnotationResolver(ProdutoCategoria.class);
    final ObjectTableModel<ProdutoCategoria> tableModelCategoria
            = new ObjectTableModel<>(resolverCategoria, "foto,descricao:DESCRIÇÃO CATEGORIA");

    AnnotationResolver resolverAdicionais = new AnnotationResolver(ProdutoVendaProdutoAdicional.class);
    /**
     * The column spec is a comma-separated list of property paths, each with an optional header
     * after the colon. "adicional.nome" reads the name through the nested adicional object. This
     * model is attached to tbAdicionais when per-product mode is on.
     */
    public final ObjectTableModel<ProdutoVendaProdutoAdicional> tableModelVendaProdutoAdicional
            = new ObjectTableModel<>(resolverAdicionais, "adicional.nome:NOME,valor:R$ VALOR");

    AnnotationResolver resolverVendaAdicionais = new AnnotationResolver(VendaProdutoAdicional.class);
    /**
     * Model used for tbAdicionais in general mode. Its rows come from vendaAdicinaisSelecionados,
     * read through the flat nome and valor properties.
     */
    public final ObjectTableModel<VendaProdutoAdicional> tableModelVendaVendaProdutoAdicional
            = new ObjectTableModel<>(resolverVendaAdicionais, "nome:NOME,valor:R$ VALOR");

    List<Produto> produtos = new LinkedList<>();
    /**
     * Holder for the single dialog. getInstancia fills it and fecharJanela sets it back to null,
     * so the next request builds a fresh dialog with empty selections.
     */
    private static FormVendaTabelaLanchonete formVendaTabelaLanchonete;
    /**
     * Last child dialog opened from here: the table chooser or the cash withdrawal form.
     * fecharJanela drops the reference.
     */
    private JDialog janela;

    /**
     * Builds the whole screen: the layout, the transparent window, the repositories, the extras
     * table, the key bindings, the category buttons, the total, the logo and the table panel.
     * FormVendaTabela.getInstancia() is read here for the total and the table number, so that form
     * must already hold a sale.
     */
    public FormVendaTabelaLanchonete() {
        // General parameters are loaded before any component is built, since later steps read
        // FormPrincipal configuration.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();

        tableModel = new ObjectTableModel<>(resolver, "descricao:Descrição produtos,precoVenda:R$ Venda");

        // Must run before every following step, because all components are created inside it. The
        // lines after it override some of the background settings it made.
        initComponents();
        // setUndecorated is allowed only while the dialog is not yet displayable, which holds
        // inside the constructor. With alpha 0 in every background, the background image label
        // alone defines what the window looks like.
        setUndecorated(true);
        getRootPane().setOpaque(false);
        getContentPane().setBackground(new Color(0, 0, 0, 0));
        setBackground(new Color(0, 0, 0, 0));
        labelImagemDeFundo.setBackground(new Color(0, 0, 0, 0));

        setIconImage(new IconeSistema().iconeDoSistema());

        repository = new ProdutoRepository();
        vendaProdutoAdicionalRepository = new VendaProdutoAdicionalRepository();
        produtoTamanhoRepository = new ProdutoTamanhoRepository();
        produtoRepository = new ProdutoRepository();

        // With auto-resize off, the preferred widths set below (350 + 200 = 550 pixels) are kept
        // inside the 600-pixel tab. Wider content scrolls instead of being squeezed.
        tbAdicionais.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRendererLetraNormal();
        TableCellRenderer moedaRenderer = new MoedaCellRenderNormal();
        TableCellRenderer selecionaRenderer = new SelecionaCellRender();
        tbAdicionais.setRowHeight(20);

        // Renderers are chosen by column class, so the BigDecimal value column gets the currency
        // renderer and every other column gets the plain-letter renderer.
        tbAdicionais.setDefaultRenderer(Long.class, renderer);
        tbAdicionais.setDefaultRenderer(Boolean.class, selecionaRenderer);
        tbAdicionais.setDefaultRenderer(Object.class, renderer);
        tbAdicionais.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // The model attached here must match the mode used later by the handlers. removerAdicional
        // reads the selected row from the model tied to this same setting, and processarAdicional
        // compares the row count of whichever model is attached.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()) {
            tbAdicionais.setModel(tableModelVendaProdutoAdicional);
        } else {
            tbAdicionais.setModel(tableModelVendaVendaProdutoAdicional);
        }

        // Both candidate models declare exactly two columns (name, value), so column indexes 0 and
        // 1 always exist.
        tbAdicionais.getColumnModel().getColumn(0).setPreferredWidth(350);
        tbAdicionais.getColumnModel().getColumn(1).setPreferredWidth(200);

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever child has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharJanela();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Enter confirms the current product from anywhere in the window, just like the CONFIRMAR
        // button.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmarItem();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
        getRootPane().getActionMap().put("ENTER", enterAction);

        // Ctrl+S saves the current table or order on FormVendaTabela first and closes afterwards,
        // matching the "Salvar mesa/comanda" button.
        KeyStroke controlKeyStrokeS = KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK);
        Action controlActionS = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                FormVendaTabela.getInstancia().salvarVendaComanda();
                fecharJanela();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeS, "VK_S");
        getRootPane().getActionMap().put("VK_S", controlActionS);

        // Category buttons are built only here. Categories added later appear only after the
        // dialog is closed and a new instance is created.
        adicionarBotoesCategoria();

        // Copies the text of FormVendaTabela's total label with an "R$ " prefix. For example, a
        // label reading "25,00" shows "R$ 25,00". The text is refreshed only here and in
        // limparFormulario.
        txtTotalDaComanda.setText("R$ " + FormVendaTabela.getInstancia().jlTotal.getText());
        // Hidden until setarProdutoSelecionado2 shows it. Until then, the logo panel at nearly the
        // same position fills that area when a logo exists.
        panelLancamentoProdutos.setVisible(false);

        if (FormPrincipal.EMPRESA.getLogoMarcaPDV() != null) {
            setarLogoMarca();
        } else {
            panelLogoMarca.setVisible(false);
        }
        // Starts hidden; verificarMesa shows it only when the sale has a table number.
        panelMesa.setVisible(false);
        verificarMesa();
    }

    /**
     * Clearing the static holder makes getInstancia build a new dialog next time instead of
     * returning this disposed one with its old selections. dispose releases the window resources.
     */
    private void fecharJanela() {
        janela = null;
        formVendaTabelaLanchonete = null;
        this.dispose();
    }

    /**
     * getMesa() must return a non-null string here. The value "0" means the sale has no table, and
     * the panel then keeps its current visibility.
     */
    private void verificarMesa() {
        if (!FormVendaTabela.getInstancia().vendaOperacao.getMesa().equals("0")) {
            panelMesa.setVisible(true);
            txtNumeroMesa.setText("MESA Nº " + FormVendaTabela.getInstancia().vendaOperacao.getMesa());
        }
    }

    /**
     * Creates the dialog lazily on the first call or after fecharJanela cleared the holder; any
     * other call returns the existing instance. The holder is not synchronized, so callers are
     * expected to be on the Swing event thread.
     */
    public static FormVendaTabelaLanchonete getInstancia() {
        if (formVendaTabelaLanchonete == null) {
            formVendaTabelaLanchonete = new FormVendaTabelaLanchonete();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {

                }
            });
        }
        return formVendaTabelaLanchonete;
    }

    /**
     * Builds and places every component with absolute coordinates on a 979 x 740 window. In Swing
     * the component added first is drawn on top, so labelImagemDeFundo, added last, ends up behind
     * all others.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        menuAdicionais = new javax.swing.JPopupMenu();
        menuItemRemoverAdicionais = new javax.swing.JMenuItem();
        menuListaProduto = new javax.swing.JPopupMenu();
        menuItemLimparLancamento = new javax.swing.JMenuItem();
        menuMesas = new javax.swing.JPopupMenu();
        menuItemChamarMesa = new javax.swing.JMenuItem();
        txtTotalDaComanda = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JLabel();
        panelLancamentoProdutos = new javax.swing.JPanel();
        scroolBotoesCategoria2 = new javax.swing.JScrollPane();
        panelProdutoSelecionado = new javax.swing.JPanel();
        txtProdutoSelecionado = new javax.swing.JLabel();
        panelLogoMarca = new javax.swing.JPanel();
        lbLogoMarcaPDV = new javax.swing.JLabel();
        panelCategoria = new javax.swing.JPanel();
        scroolBotoesCategoria = new javax.swing.JScrollPane();
        panelBotoesCategoria = new javax.swing.JPanel();
        panelProdutos = new javax.swing.JPanel();
        scroolBotoesProdutos = new javax.swing.JScrollPane();
        panelBotoesProdutos = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        panelCombinacoes = new javax.swing.JPanel();
        scrollBotoesAdicionais = new javax.swing.JScrollPane();
        panelBotoesAdicionais = new javax.swing.JPanel();
        panelAdicionados = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tbAdicionais = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();
        panelMesa = new javax.swing.JPanel();
        txtNumeroMesa = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        labelImagemDeFundo = new javax.swing.JLabel();

        // Right-click menu of the extras table; its only item asks to remove the selected extra.
        menuItemRemoverAdicionais.setFont(new java.awt.Font("Tahoma", 0, 16));
        menuItemRemoverAdicionais.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png")));
        menuItemRemoverAdicionais.setText("Remover registro");
        menuItemRemoverAdicionais.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverAdicionaisActionPerformed(evt);
            }
        });
        menuAdicionais.add(menuItemRemoverAdicionais);

        // Right-click menu attached to the selected-product summary label; it resets the whole
        // launch through limparFormulario.
        menuItemLimparLancamento.setFont(new java.awt.Font("Tahoma", 0, 16));
        menuItemLimparLancamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png")));
        menuItemLimparLancamento.setText("Limpar lançamento");
        menuItemLimparLancamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemLimparLancamentoActionPerformed(evt);
            }
        });
        menuListaProduto.add(menuItemLimparLancamento);

        // Right-click menu on the background image; it opens the table chooser.
        menuItemChamarMesa.setFont(new java.awt.Font("Tahoma", 0, 24));
        menuItemChamarMesa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/estado_finalizado.png")));
        menuItemChamarMesa.setText("Buscar mesas");
        menuItemChamarMesa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemChamarMesaActionPerformed(evt);
            }
        });
        menuMesas.add(menuItemChamarMesa);

        // The window close button does nothing. Closing goes through fecharJanela via Escape, the
        // close button or the save button, so the static holder is always cleared.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(new java.awt.Color(0, 0, 0));
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtTotalDaComanda.setFont(new java.awt.Font("Consolas", 0, 50));
        txtTotalDaComanda.setForeground(new java.awt.Color(204, 0, 0));
        txtTotalDaComanda.setText("R$ 0,00");
        // Big red total shown at the bottom right; its text is replaced from FormVendaTabela's
        // total label.
        getContentPane().add(txtTotalDaComanda, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 580, 280, -1));

        txtDescricao.setFont(new java.awt.Font("Consolas", 0, 36));
        txtDescricao.setForeground(new java.awt.Color(51, 51, 255));
        txtDescricao.setText("AGUARDANDO...");
        getContentPane().add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 40, 570, 50));

        panelLancamentoProdutos.setLayout(new java.awt.BorderLayout());

        scroolBotoesCategoria2.setBorder(null);

        panelProdutoSelecionado.setBackground(new java.awt.Color(255, 255, 255));
        panelProdutoSelecionado.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtProdutoSelecionado.setFont(new java.awt.Font("Tahoma", 0, 16));
        txtProdutoSelecionado.setText("Aguardando...");
        txtProdutoSelecionado.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        txtProdutoSelecionado.setComponentPopupMenu(menuListaProduto);
        // Top-aligned label, 280 x 330 pixels, that receives the HTML summary built by
        // setarProdutoSelecionado2 or setarProdutoSelecionadoVenda1.
        panelProdutoSelecionado.add(txtProdutoSelecionado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 280, 330));

        scroolBotoesCategoria2.setViewportView(panelProdutoSelecionado);

        panelLancamentoProdutos.add(scroolBotoesCategoria2, java.awt.BorderLayout.CENTER);

        // The product summary panel and the logo panel below it cover almost the same rectangle.
        // Only one of them is expected to be visible.
        getContentPane().add(panelLancamentoProdutos, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 120, 295, 390));

        panelLogoMarca.setBackground(new java.awt.Color(255, 255, 255));
        panelLogoMarca.setLayout(new java.awt.BorderLayout());

        lbLogoMarcaPDV.setBackground(new java.awt.Color(255, 255, 255));
        lbLogoMarcaPDV.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelLogoMarca.add(lbLogoMarcaPDV, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelLogoMarca, new org.netbeans.lib.awtextra.AbsoluteConstraints(668, 120, 280, 390));

        panelCategoria.setLayout(new java.awt.BorderLayout());

        scroolBotoesCategoria.setBorder(null);
        scroolBotoesCategoria.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scroolBotoesCategoria.setOpaque(false);

        panelBotoesCategoria.setBackground(new java.awt.Color(255, 255, 255));
        panelBotoesCategoria.setLayout(new java.awt.GridLayout(0, 2));
        // Replaces the two-column grid set just above. The column count comes from configuration;
        // with 0 columns GridLayout throws IllegalArgumentException because the row count is also
        // 0.
        panelBotoesCategoria.setLayout(new java.awt.GridLayout(0, FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvColunasCategoria().intValue()));
        scroolBotoesCategoria.setViewportView(panelBotoesCategoria);

        panelCategoria.add(scroolBotoesCategoria, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(25, 150, 185, 310));

        panelProdutos.setLayout(new java.awt.BorderLayout());

        scroolBotoesProdutos.setBorder(null);
        scroolBotoesProdutos.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        panelBotoesProdutos.setBackground(new java.awt.Color(255, 255, 255));
        panelBotoesProdutos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Two columns with as many rows as needed; the product buttons fill it row by row.
        panelBotoesProdutos.setLayout(new java.awt.GridLayout(0, 2));
        scroolBotoesProdutos.setViewportView(panelBotoesProdutos);

        panelProdutos.add(scroolBotoesProdutos, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelProdutos, new org.netbeans.lib.awtextra.AbsoluteConstraints(245, 115, 385, 342));

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));

        panelCombinacoes.setBackground(new java.awt.Color(255, 255, 255));
        panelCombinacoes.setLayout(new java.awt.BorderLayout());

        scrollBotoesAdicionais.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scrollBotoesAdicionais.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        panelBotoesAdicionais.setBackground(new java.awt.Color(255, 255, 255));
        panelBotoesAdicionais.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Grid for extras buttons: two columns, rows grow with the number of extras.
        panelBotoesAdicionais.setLayout(new java.awt.GridLayout(0, 2));
        scrollBotoesAdicionais.setViewportView(panelBotoesAdicionais);

        panelCombinacoes.add(scrollBotoesAdicionais, java.awt.BorderLayout.CENTER);

        // The first tab holds the buttons for picking extras. The second, "Confirmados", holds the
        // table of extras already added.
        jTabbedPane1.addTab("Selecionar", panelCombinacoes);

        panelAdicionados.setBackground(new java.awt.Color(255, 255, 255));
        panelAdicionados.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbAdicionais.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Empty placeholder model; the constructor replaces it with one of the two object table
        // models.
        tbAdicionais.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbAdicionais.setComponentPopupMenu(menuAdicionais);
        // A double-click on a row removes the extra, after confirmation, through
        // tbAdicionaisMouseClicked.
        tbAdicionais.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbAdicionaisMouseClicked(evt);
            }
        });
        // Delete or the numeric-keypad minus key also removes the selected extra.
        tbAdicionais.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbAdicionaisKeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(tbAdicionais);

        panelAdicionados.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Confirmados", panelAdicionados);

        // Extras tabs at the bottom left, 600 x 200 pixels, matching the 550 pixels of column
        // widths set in the constructor.
        getContentPane().add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 515, 600, 200));

        jButton1.setFont(new java.awt.Font("Tahoma", 1, 24));
        jButton1.setText("CONFIRMAR (ENTER)");
        jButton1.setBorder(null);
        jButton1.setContentAreaFilled(false);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 684, 280, 30));

        panelMesa.setBackground(new java.awt.Color(255, 255, 255));
        panelMesa.setLayout(new java.awt.BorderLayout());

        txtNumeroMesa.setFont(new java.awt.Font("Tahoma", 0, 24));
        txtNumeroMesa.setForeground(new java.awt.Color(204, 0, 51));
        txtNumeroMesa.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtNumeroMesa.setText("MESA 1");
        panelMesa.add(txtNumeroMesa, java.awt.BorderLayout.CENTER);

        // Table number banner at the top right, hidden unless verificarMesa finds a table.
        getContentPane().add(panelMesa, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 27, 280, 57));

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jButton2.setText("Fechar lançamento de produtos");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        // Closes the dialog without saving the table or order.
        getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 2, 309, 20));

        jButton3.setFont(new java.awt.Font("Tahoma", 0, 12));
        jButton3.setText("Salvar mesa/comanda (Ctrl+S)");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 720, 200, 15));

        labelImagemDeFundo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Background artwork covering the full 980 x 740 area behind every other component.
        // Right-clicking it opens the table menu.
        labelImagemDeFundo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/background/FundoVendaLanchonete.png")));
        labelImagemDeFundo.setComponentPopupMenu(menuMesas);
        labelImagemDeFundo.setOpaque(true);
        getContentPane().add(labelImagemDeFundo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 980, 740));

        setBounds(0, 0, 979, 740);
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        confirmarItem();
    }

    /**
     * Confirms only when a product is selected. The hand-off to confirmarProduto happens before
     * limparFormulario, so the selections are still in place while FormVendaTabela receives the
     * item.
     */
    private void confirmarItem() throws HeadlessException {
        if (Optional.ofNullable(produtoSelecionado).isPresent()) {
            confirmarProduto(produtoSelecionado);
            limparFormulario();
        } else {
            MensagemUtil.mensagemGrande("Selecione um produto");
        }
    }

    private void menuItemRemoverAdicionaisActionPerformed(java.awt.event.ActionEvent evt) {
        removerAdicional();

    }

    /**
     * Only a double-click removes; a single click just selects the row.
     */
    private void tbAdicionaisMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            removerAdicional();
        }
    }

    private void menuItemLimparLancamentoActionPerformed(java.awt.event.ActionEvent evt) {
        limparFormulario();
    }

    /**
     * The table chooser is modal, so setVisible blocks until it closes. verificarMesa then reads
     * the table number chosen there.
     */
    private void menuItemChamarMesaActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormMesaPDV.getInstancia();
        chamarFormDialogEsquerda(janela, Boolean.TRUE);
        verificarMesa();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        fecharJanela();
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        FormVendaTabela.getInstancia().salvarVendaComanda();
        fecharJanela();
    }

    /**
     * VK_SUBTRACT is the minus key on the numeric keypad.
     */
    private void tbAdicionaisKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DELETE || evt.getKeyCode() == KeyEvent.VK_SUBTRACT) {
            removerAdicional();
        }
    }

    /**
     * Returns the screen to its idle state after a confirm or on request. Product buttons stay
     * listed but lose their highlight, and the extras buttons lose theirs too.
     * adicinaisSelecionados and both table models are emptied; vendaAdicinaisSelecionados is
     * emptied only when the next product is picked in general mode.
     */
    private void limparFormulario() {
        limparBotoesProdutos();
        limparBotoesAdicinais();
        // The table banner is hidden here. It becomes visible again only through verificarMesa,
        // which runs in the constructor and after the table menu.
        panelMesa.setVisible(false);
        txtNumeroMesa.setText("SEM MESA");
        panelLancamentoProdutos.setVisible(false);
        txtDescricao.setText("LANÇAMENTO DE PRODUTOS...");
        // Re-reads FormVendaTabela's total, which now includes the item just confirmed.
        txtTotalDaComanda.setText("R$ " + FormVendaTabela.getInstancia().jlTotal.getText());
        adicinaisSelecionados.clear();
        txtProdutoSelecionado.setText("Aguardando...");
        tableModelVendaProdutoAdicional.clear();
        tableModelVendaVendaProdutoAdicional.clear();
    }

    /**
     * When the company setting is on, extras are filtered by the selected product's pizza-flavour
     * flag, using false when no product is selected. Otherwise every extra is listed.
     */
    private void listarAdicionais() {
        VendaProdutoAdicionalRepository vRepository = new VendaProdutoAdicionalRepository();
        List<VendaProdutoAdicional> adicionais = new ArrayList<>();
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtualizarAdicionaisSelecionarProduto()) {
            adicionais = vRepository.getAllBySaborPizza(produtoSelecionado != null ? produtoSelecionado.getExibirAdicionalSaborPizza() : false);
        } else {
            adicionais = vRepository.getAll();
        }
        adicionarBotoesVendaAdicinais(adicionais);
    }

    /**
     * Same two paths as listarAdicionais, each also restricted to the given extras group id.
     */
    private void listarAdicionaisPorGrupo(Long idGrupo) {
        VendaProdutoAdicionalRepository vRepository = new VendaProdutoAdicionalRepository();
        List<VendaProdutoAdicional> adicionais = new ArrayList<>();
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtualizarAdicionaisSelecionarProduto()) {
            adicionais = vRepository.getAllBySaborPizzaAndGrupo(idGrupo, produtoSelecionado != null ? produtoSelecionado.getExibirAdicionalSaborPizza() : false);
        } else {
            adicionais = vRepository.getAllByGrupo(idGrupo);
        }
        adicionarBotoesVendaAdicinais(adicionais);
    }

    /**
     * The flag passed to the repository is read from produtoSelecionado, or false when no product
     * is selected.
     */
    private void listarAdicionaisPorSaborPizza(Boolean saborPizza) {
        VendaProdutoAdicionalRepository vRepository = new VendaProdutoAdicionalRepository();
        List<VendaProdutoAdicional> adicionais = new ArrayList<>();
        adicionais = vRepository.getAllBySaborPizza(produtoSelecionado != null ? produtoSelecionado.getExibirAdicionalSaborPizza() : false);

        adicionarBotoesVendaAdicinais(adicionais);
    }

    /**
     * Passes the selection list to the table model and rebuilds the summary. produtoSelecionado
     * must be non-null, because the summary reads its description and price.
     */
    private void listarAdicionaisIncluso() {

        tableModelVendaProdutoAdicional.setData(adicinaisSelecionados);
        setarProdutoSelecionado2(produtoSelecionado);
    }

    /**
     * Rebuilds the summary from produtoSelecionado, then reloads the general-mode table from
     * vendaAdicinaisSelecionados. produtoSelecionado must be non-null.
     */
    private void listarVendaAdicionaisIncluso() {
        setarProdutoSelecionadoVenda1(produtoSelecionado);
        tableModelVendaVendaProdutoAdicional.setData(vendaAdicinaisSelecionados);
    }

    /**
     * Any repository failure is recorded through ErroERPUtil and an empty list is returned, so
     * callers never receive null. The arguments true and 100 are passed to the repository as they
     * stand.
     */
    private List<ViewProdutoBuscarCadastroCacheado> listar(ProdutoCategoria categoria) {

        List<ViewProdutoBuscarCadastroCacheado> list = new LinkedList<>();
        try {
            list = repository.produtosPorCategoriaViewSemCache(categoria, true, 100);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * An empty result clears the product buttons and the per-product extras table, so no product
     * of the previous category stays selectable.
     */
    public void setarDados(ProdutoCategoria categoria) {
        List<ViewProdutoBuscarCadastroCacheado> produtos = listar(categoria);
        if (produtos.size() > 0) {
            adicionarBotoesProdutos(produtos);
        } else {
            panelBotoesProdutos.removeAll();
            panelBotoesProdutos.repaint();
            tableModelVendaProdutoAdicional.clear();
        }
    }

    /**
     * When the withdrawal limit is enabled and validarValorCaixaPDVLimite fails, the item is not
     * added. The user is told to make a withdrawal and, after authorization, the withdrawal form
     * opens for the sale's cash register. Every path, including an exception, ends with
     * produtoSelecionado set to null, so a new product must be picked afterwards.
     */
    private void confirmarProduto(Produto produto) {
        try {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvHabilitarValorLimiteSangria()) {

                if (CaixaTotalDinheiroCaixa.validarValorCaixaPDVLimite()) {
                    // VendaQuantidadePDV.quantidade() supplies the quantity passed with the
                    // product.
                    FormVendaTabela.getInstancia().setarDadosItemLanchonete(produto, VendaQuantidadePDV.quantidade());
                } else {

                    MensagemUtil.mensagemGrande("Caixa com valor alto, favor efetuar sangria do caixa");

                    if (ChamarDialog.confirmarAutorizacao()) {
                        janela = FormRegistraSangriaPassandoCaixa.getInstancia();
                        // The sale's cash register is assigned before the form is shown, so the
                        // withdrawal is recorded against it.
                        FormRegistraSangriaPassandoCaixa.getInstancia().CAIXA = FormVendaTabela.getInstancia().caixaVenda;
                        ChamarDialog.chamar(janela, true);
                    }
                }
            } else {
                FormVendaTabela.getInstancia().setarDadosItemLanchonete(produto, VendaQuantidadePDV.quantidade());
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        produtoSelecionado = null;
    }

    /**
     * Adds one button per category from findAll. The label keeps at most the first 15 characters:
     * "Bebidas geladas especiais" shows as "Bebidas geladas". The <html> wrapper lets Swing render
     * the text as HTML.
     */
    public void adicionarBotoesCategoria() {
        ProdutoCategoriaRepository repositoryCategorias
                = new ProdutoCategoriaRepository();

        List<ProdutoCategoria> categorias = repositoryCategorias.findAll();

        scroolBotoesCategoria.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        categorias.forEach((categoria) -> {
            JButton botao = new JButton();
            botao.setFont(new java.awt.Font("Tahoma", 0, 16));
            botao.setSize(40, 40);
            StringBuilder descricaoItem = new StringBuilder();
            descricaoItem.append("<html>");

            if (categoria.getDescricao().length() > 15) {
                descricaoItem.append(categoria.getDescricao().substring(0, 15));
            } else {
                descricaoItem.append(categoria.getDescricao());
            }

            descricaoItem.append("</html>");

            botao.setText(descricaoItem.toString());
            botao.setFont(new java.awt.Font("Tahoma", 0, 16));
            botao.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));
            botao.setContentAreaFilled(false);
            botao.setOpaque(true);
            botao.setForeground(Color.BLACK);
            botao.setBackground(Color.WHITE);
            botao.setHorizontalTextPosition(SwingConstants.CENTER);
            botao.setVerticalAlignment(SwingConstants.CENTER);
            botao.setVerticalTextPosition(SwingConstants.BOTTOM);
            botao.setHorizontalAlignment(SwingConstants.CENTER);

            //Inserir evento do botão
            botao.addActionListener((ActionEvent evt) -> {
                // The lambda captures this category and this button, so each listener loads its
                // own products and highlights itself.
                eventoBotaoCategoria(evt, categoria, botao);
            });

            // Runs after the styling above. It turns off content filling and border painting, and
            // sets the category photo as the icon when one exists.
            setarImagem(categoria.getFoto(), botao);

            panelBotoesCategoria.add(botao);

        });

    }

    /**
     * Clears the product highlight, loads the category's products and highlights the pressed
     * category. In per-product mode the extras buttons belong to the previously chosen product, so
     * they are removed. produtoSelecionado itself is left unchanged.
     */
    public void eventoBotaoCategoria(ActionEvent evt,
            ProdutoCategoria categoria,
            JButton botao) {
        limparBotoesProdutos();
        setarDados(categoria);
        selecionarBotaoCategorias(botao);

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()) {
            panelBotoesAdicionais.removeAll();
            panelBotoesAdicionais.repaint();
        }
    }

    /**
     * Rebuilds the product grid for one category. For a product without sizes the label is the
     * first 15 characters of the description, then the id and the price. For example, "X-Burguer
     * Especial Duplo" with id 12 and price 18.5 shows "X-Burguer Espec" over "12# 18.50". Products
     * with sizes list one "T." line per size instead.
     */
    public void adicionarBotoesProdutos(List<ViewProdutoBuscarCadastroCacheado> produtos) {
        // Remove todos os botões do painel
        panelBotoesProdutos.removeAll();
        panelBotoesProdutos.repaint();

        // Configura as propriedades do scroolBotoesProdutos
        scroolBotoesProdutos.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
        scroolBotoesProdutos.setViewportBorder(emptyBorder);

        // Para cada produto na lista de produtos
        produtos.forEach((produto) -> {
            // Cria um novo botão
            JButton botao = new JButton();
            Font tahoma14 = new Font("Tahoma", 0, 14);
            Font tahoma16 = new Font("Tahoma", 0, 16);

            // Configura a fonte e o tamanho do botão
            botao.setFont(tahoma14);
            botao.setSize(50, 50);

            // Se o produto não exige tamanho na venda, mostra o preço de venda; senão, lista os tamanhos
            List<ProdutoTamanho> tamanhos = new ArrayList<>();
            // Prices use scale 2 with HALF_DOWN, so 2.345 shows as 2.34 and 2.346 as 2.35.
            if (!produto.getInformarTamanhoDuranteVenda()) {

                String descricao;
                if (produto.getDescricao().length() > 15) {
                    descricao = "<html>" + produto.getDescricao().substring(0, 15) + "<br/>"
                            + produto.getId() + "# <font color=\"blue\">"
                            + produto.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN) + "</font></html>";
                } else {
                    descricao = "<html>" + produto.getDescricao() + "<br/>"
                            + produto.getId() + "# <font color=\"blue\">"
                            + produto.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN) + "</font></html>";
                }

                botao.setText(descricao);

            } else {
                StringBuilder descricaoItem = new StringBuilder();
                descricaoItem.append("<html>");
                if (produto.getDescricao().length() > 15) {
                    descricaoItem.append(produto.getDescricao().substring(0, 15));
                } else {
                    descricaoItem.append(produto.getDescricao());
                }

                // Each sized product costs two repository calls, one to load the product and one
                // to load its sizes, while the button is built.
                tamanhos
                        = produtoTamanhoRepository.filtradosPorProduto(produtoRepository.peloId(produto.getId()));
                tamanhos.forEach((tamanho) -> {
                    // Adiciona o tamanho do produto à descrição do botão
                    descricaoItem.append("<br/>" + "T. " + tamanho.getTamanho().getNome() + " "
                            + produto.getId() + "# <font color=\"blue\">"
                            + tamanho.getValor().setScale(2, RoundingMode.HALF_DOWN) + "</font>");
                });

                descricaoItem.append("</html>");

                // Configura o texto do botão com a descrição do item
                botao.setText(descricaoItem.toString());

            }
            // Se houver mais de 7 tamanhos, configura a fonte do botão como tahoma14.
            if (tamanhos.size() > 7) {
                botao.setFont(tahoma14);
            } else {
                botao.setFont(tahoma16);
            }

            // Cria uma borda branca para o botão
            Border lineBorder = BorderFactory.createLineBorder(new Color(255, 255, 255));

            // Configura a borda, o preenchimento, a cor de texto, a cor de fundo, o alinhamento vertical
            // e as posições do texto do botão
            botao.setBorder(lineBorder);
            botao.setContentAreaFilled(false);
            botao.setOpaque(true);
            botao.setForeground(Color.BLACK);
            botao.setBackground(Color.WHITE);

            botao.setHorizontalTextPosition(SwingConstants.CENTER);
            botao.setVerticalAlignment(SwingConstants.CENTER);
            botao.setVerticalTextPosition(SwingConstants.CENTER);

            // Adiciona um evento de ação para o botão
            botao.addActionListener((ActionEvent evt) -> {
                // The lambda captures the view row and its button. The handler uses the row's id
                // to load the full Produto.
                eventoBotaoProdutos(evt, produto, botao);
            });

            // Se o sistema estiver configurado para exibir a foto do produto, seta a imagem do botão
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirFotoProdutoModoAlimento()) {
                setarImagemProduto(produto, botao);
            }

            // Adiciona o botão ao painel
            panelBotoesProdutos.add(botao);
        });
    }

    /**
     * Loads the full Produto by id and empties the current mode's extras selection.
     * FormVendaTabela.tamanhoSelecionado is reset to null so a size from an earlier product does
     * not carry over. A product that needs a size opens the size chooser with its sizes before the
     * summary is built. When tamanhoSelecionado is still null at that point, the summary shows the
     * base price and "Tamanho não informado".
     */
    public void eventoBotaoProdutos(ActionEvent evt, ViewProdutoBuscarCadastroCacheado produto, JButton botao) {
        this.produtoSelecionado = produtoRepository.peloId(produto.getId());
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()) {
            this.tableModelVendaProdutoAdicional.clear();
            this.adicinaisSelecionados.clear();
        } else {
            this.tableModelVendaVendaProdutoAdicional.clear();
            this.vendaAdicinaisSelecionados.clear();
        }
        FormVendaTabela.getInstancia().tamanhoSelecionado = null;

        if (produto.getInformarTamanhoDuranteVenda()) {
            JDialog janela = FormVendaInformarTamanhoPDV.getInstancia();
            FormVendaInformarTamanhoPDV.getInstancia().tamanhos = produtoSelecionado.getTamanhos();
            FormVendaInformarTamanhoPDV.getInstancia().adicionarBotoes();
            ChamarDialog.chamarModalEsqueda(janela, true);
        }

        selecionarBotaoProdutos(botao);

        // Extras buttons are refreshed only when this setting is on; otherwise the extras panel
        // keeps whatever it showed before.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtualizarAdicionaisSelecionarProduto()) {

            if (this.produtoSelecionado.getPermitirAdicionais()) {

                if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()) {

                    adicionarBotoesAdicinais(produtoSelecionado.getAdicinais());
                } else {

                    // In general mode a product with an extras group lists only that group's
                    // extras. Without a group, the list is filtered by the pizza-flavour flag.
                    if (Optional.ofNullable(produto.getGrupoAdicional()).isPresent()) {
                        listarAdicionaisPorGrupo(produto.getGrupoAdicional());
                    } else {

                        listarAdicionaisPorSaborPizza(produtoSelecionado.getExibirAdicionalSaborPizza());
                    }
                }
            } else {
                // For a product that does not allow extras, all extras buttons are removed so none
                // can be pressed for it.
                panelBotoesAdicionais.removeAll();
                panelBotoesAdicionais.repaint();
            }

        }

        // The summary is rebuilt from adicinaisSelecionados, which was emptied above in
        // per-product mode.
        setarProdutoSelecionado2(produtoSelecionado);

    }

    /**
     * Nothing is changed, not even the old buttons, when the selected product does not allow
     * extras; produtoSelecionado must be non-null. Each button shows the extra's name and its
     * value with two decimals under HALF_DOWN.
     */
    public void adicionarBotoesAdicinais(List<ProdutoVendaProdutoAdicional> produtosAdicinais) {

        if (produtoSelecionado.getPermitirAdicionais()) {

            panelBotoesAdicionais.removeAll();
            panelBotoesAdicionais.repaint();

            scrollBotoesAdicionais.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

            Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

            scrollBotoesAdicionais.setViewportBorder(emptyBorder);

            produtosAdicinais.forEach((adicinal) -> {
                JButton botao = new JButton();
                botao.setSize(70, 70);
                // The name is not truncated here, unlike the category and general-mode labels.
                botao.setText("<html>" + adicinal.getAdicional().getNome() + "<br/>" + adicinal.getValor().setScale(2, RoundingMode.HALF_DOWN).toString() + "</html>");
                botao.setFont(new java.awt.Font("Tahoma", 0, 16));
                Border lineBorder = BorderFactory.createLineBorder(new Color(102, 102, 102));
                botao.setBorder(lineBorder);
                botao.setContentAreaFilled(false);
                botao.setOpaque(true);
                botao.setForeground(Color.BLACK);
                botao.setBackground(Color.WHITE);

                //Inserir evento do botão
                botao.addActionListener((ActionEvent evt) -> {
                    // The argument's static type is ProdutoVendaProdutoAdicional, so Java binds
                    // this call to the per-product overload of eventoBotaoAdicionais.
                    eventoBotaoAdicionais(evt, adicinal, botao);
                });

                botao.setHorizontalTextPosition(SwingConstants.CENTER);
                botao.setVerticalAlignment(SwingConstants.CENTER);
                botao.setVerticalTextPosition(SwingConstants.CENTER);

                panelBotoesAdicionais.add(botao);

            });
        }

    }

    /**
     * General-mode extras buttons. The label keeps at most the first 15 characters of the name and
     * shows no price; the old buttons are always removed first.
     */
    public void adicionarBotoesVendaAdicinais(List<VendaProdutoAdicional> produtosAdicinais) {

        panelBotoesAdicionais.removeAll();
        panelBotoesAdicionais.repaint();

        scrollBotoesAdicionais.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

        scrollBotoesAdicionais.setViewportBorder(emptyBorder);

        produtosAdicinais.forEach((adicinal) -> {
            JButton botao = new JButton();
            botao.setFont(new java.awt.Font("Tahoma", 0, 16));
            botao.setSize(70, 70);

            StringBuilder descricaoItem = new StringBuilder();
            descricaoItem.append("<html>");

            if (adicinal.getNome().length() > 15) {
                descricaoItem.append(adicinal.getNome().substring(0, 15));
            } else {
                descricaoItem.append(adicinal.getNome());
            }

            descricaoItem.append("</html>");

            botao.setText(descricaoItem.toString());

            botao.setFont(new java.awt.Font("Tahoma", 0, 16));
            botao.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));
            botao.setContentAreaFilled(false);
            botao.setOpaque(true);
            botao.setForeground(Color.BLACK);
            botao.setBackground(Color.WHITE);
            botao.setHorizontalTextPosition(SwingConstants.CENTER);
            botao.setVerticalAlignment(SwingConstants.CENTER);
            botao.setVerticalTextPosition(SwingConstants.BOTTOM);
            botao.setHorizontalAlignment(SwingConstants.CENTER);

            //Inserir evento do botão
            botao.addActionListener((ActionEvent evt) -> {
                // The argument here is a VendaProdutoAdicional, so the general-mode overload of
                // eventoBotaoAdicionais is the one called.
                eventoBotaoAdicionais(evt, adicinal, botao);
            });

            panelBotoesAdicionais.add(botao);

        });
    }

    /**
     * Checks in order: a product is selected, it allows extras, and, if it takes only pizza
     * flavours, the extra is marked as a flavour. Each failure shows its own message and adds
     * nothing.
     */
    public void eventoBotaoAdicionais(ActionEvent evt,
            ProdutoVendaProdutoAdicional adicional,
            JButton botao) {
        if (Optional.ofNullable(produtoSelecionado).isPresent()) {
            if (produtoSelecionado.getPermitirAdicionais()) {

                if (produtoSelecionado.getExibirAdicionalSaborPizza()) {
                    if (adicional.getAdicional().getSaborPizza()) {
                        processarAdicional(botao, adicional);
                    } else {
                        MensagemUtil.mensagemGrande("Produto selecionado só permite  adicionais que sejam marcados como sabor de pizza");
                    }
                } else {
                    processarAdicional(botao, adicional);

                }

            } else {
                MensagemUtil.mensagemGrande("Produto não permite adicionais");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um produto");
        }

    }

    /**
     * The limit is compared with the row count of the attached table model, which setData keeps
     * equal to adicinaisSelecionados. With a limit of 3 and two rows, 2 < 3 adds a third; the next
     * press fails 3 < 3 and shows the message. The limit and the flag come from the extra's own
     * product, not from produtoSelecionado.
     */
    private void processarAdicional(JButton botao, ProdutoVendaProdutoAdicional adicional) {
        //Valida se deve validar a quantidade de adicionais
        if (adicional.getProduto().getLimitarAdicionais()) {

            if (tbAdicionais.getModel().getRowCount() < adicional.getProduto().getQuantidadeAdicionais()) {
                selecionarBotaoAdicional(botao);
                adicinaisSelecionados.add(adicional);
                listarAdicionaisIncluso();
            } else {
                MensagemUtil.mensagemGrande("Produto não permite mais que " + adicional.getProduto().getQuantidadeAdicionais() + " adicionais");
            }
        } else {
            selecionarBotaoAdicional(botao);
            adicinaisSelecionados.add(adicional);
            listarAdicionaisIncluso();
        }

    }

    /**
     * General-mode counterpart with the same checks. The limit and the flag are read from
     * produtoSelecionado, and the row-count comparison works as in processarAdicional.
     */
    public void eventoBotaoAdicionais(ActionEvent evt,
            VendaProdutoAdicional adicional,
            JButton botao) {

        if (Optional.ofNullable(produtoSelecionado).isPresent()) {
            if (produtoSelecionado.getPermitirAdicionais()) {
                if (produtoSelecionado.getExibirAdicionalSaborPizza()) {
                    if (adicional.getSaborPizza()) {
                        if (produtoSelecionado.getLimitarAdicionais()) {
                            if (tbAdicionais.getModel().getRowCount() < produtoSelecionado.getQuantidadeAdicionais()) {
                                processarAdicionalSimples(botao, adicional);
                            } else {
                                MensagemUtil.mensagemGrande("Produto só permite " + produtoSelecionado.getQuantidadeAdicionais() + " adicionais");
                            }
                        } else {
                            processarAdicionalSimples(botao, adicional);
                        }

                    } else {
                        MensagemUtil.mensagemGrande("Produto selecionado só permite adicionais que sejam marcados como sabor de pizza");
                    }
                } else {
                    if (produtoSelecionado.getLimitarAdicionais()) {
                        if (tbAdicionais.getModel().getRowCount() < produtoSelecionado.getQuantidadeAdicionais()) {
                            processarAdicionalSimples(botao, adicional);
                        } else {
                            MensagemUtil.mensagemGrande("Produto só permite " + produtoSelecionado.getQuantidadeAdicionais() + " adicionais");
                        }
                    } else {
                        processarAdicionalSimples(botao, adicional);
                    }
                }
            } else {
                MensagemUtil.mensagemGrande("Produto não permite adicionais");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um produto");
        }

    }

    /**
     * Highlights the pressed button, appends the extra and refreshes the summary and the table, in
     * that order.
     */
    private void processarAdicionalSimples(JButton botao, VendaProdutoAdicional adicional) {
        selecionarBotaoAdicional(botao);
        vendaAdicinaisSelecionados.add(adicional);
        listarVendaAdicionaisIncluso();
    }

    /**
     * With no photo the button keeps only its text. Content filling and border painting are turned
     * off either way.
     */
    private void setarImagem(byte[] foto, JButton botao) {
        botao.setContentAreaFilled(Boolean.FALSE);
        botao.setBorderPainted(Boolean.FALSE);

        if (Optional.ofNullable(foto).isPresent()) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            botao.setIcon(image);
        }

    }

    /**
     * In directory mode the photo comes from the stored path, and a blank path removes the icon.
     * Otherwise the stored bytes are used, and a null photo removes the icon.
     */
    private void setarImagemProduto(ViewProdutoBuscarCadastroCacheado produto, JButton botao) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos()) {
            if (StringUtils.isNotBlank(produto.getEnderecoFotoDiretorio())) {
                InserirImagemJLabel.setarImagem(produto.getEnderecoFotoDiretorio(), botao);
            } else {
                botao.setIcon(null);
            }
        } else if (produto.getFoto() != null) {
            InserirImagemJLabel.setarImagem(produto.getFoto(), botao);
        } else {
            botao.setIcon(null);
        }

    }

    /**
     * Clears every category highlight first, so only the pressed button shows the light blue
     * background.
     */
    private void selecionarBotaoCategorias(JButton botao) {
        limparBotoesCategoria();
        botao.setForeground(Color.BLACK);
        botao.setBackground(new Color(135, 206, 250));
    }

    private void limparBotoesCategoria() {
        // Every child of the category panel is cast to JButton, so only buttons may be added to
        // it.
        for (Component component : panelBotoesCategoria.getComponents()) {
            JButton botaoPanel = (JButton) component;
            botaoPanel.setForeground(Color.BLACK);
            botaoPanel.setBackground(Color.WHITE);
        }

    }

    /**
     * Same single-highlight rule for product buttons; limparBotoesProdutos also casts every child
     * to JButton.
     */
    private void selecionarBotaoProdutos(JButton botao) {
        limparBotoesProdutos();
        botao.setForeground(Color.BLACK);
        botao.setBackground(new Color(135, 206, 250));
    }

    private void limparBotoesProdutos() {
        for (Component component : panelBotoesProdutos.getComponents()) {
            JButton botaoPanel = (JButton) component;
            botaoPanel.setForeground(Color.BLACK);
            botaoPanel.setBackground(Color.WHITE);
        }

    }

    /**
     * Same single-highlight rule for extras buttons, so only the extra pressed last stays
     * highlighted.
     */
    private void selecionarBotaoAdicional(JButton botao) {
        limparBotoesAdicinais();
        botao.setForeground(Color.BLACK);
        botao.setBackground(new Color(135, 206, 250));
    }

    private void limparBotoesAdicinais() {
        for (Component component : panelBotoesAdicionais.getComponents()) {
            JButton botaoPanel = (JButton) component;
            botaoPanel.setForeground(Color.BLACK);
            botaoPanel.setBackground(Color.WHITE);
        }

    }

    /**
     * Builds the HTML summary for general mode. The base price is the chosen size's value when a
     * size is needed and set, or the sale price otherwise. Each selected extra is listed in red,
     * and the total is the base plus contabilizarItem. Example: price 20.00 with one charged extra
     * of 3.00 shows "Total ----> 23.00".
     */
    private void setarProdutoSelecionadoVenda1(Produto produtoSelecionado) {
        StringBuilder descricaoProduto = new StringBuilder();
        BigDecimal valorItemSelecionado = BigDecimal.ZERO;
        descricaoProduto.append("<html><p>**********************************************</p>");

        if (produtoSelecionado.getInformarTamanhoDuranteVenda()) {
            if (Optional.ofNullable(FormVendaTabela.getInstancia().tamanhoSelecionado).isPresent()) {
                valorItemSelecionado = FormVendaTabela.getInstancia().tamanhoSelecionado.getValor().setScale(2, RoundingMode.HALF_DOWN);
                descricaoProduto.append("<font size=\"5\";color=\"blue\">")
                        .append(produtoSelecionado.getDescricao())
                        .append("</font><br/>")
                        .append("Tam. ")
                        .append(FormVendaTabela.getInstancia().tamanhoSelecionado.getTamanho().getNome())
                        .append(", R$ ").append(valorItemSelecionado.toString());
            } else {
                valorItemSelecionado = produtoSelecionado.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN);
                descricaoProduto.append("<font size=\"5\";color=\"blue\">")
                        .append(produtoSelecionado.getDescricao())
                        .append(", R$ ").append(valorItemSelecionado.toString())
                        .append("</font><br/>Tamanho não informado");

            }
        } else {
            valorItemSelecionado = produtoSelecionado.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN);
            descricaoProduto.append("<html>")
                    .append(produtoSelecionado.getDescricao());
        }
        // The extras block and its separator are added only when something was selected.
        if (!vendaAdicinaisSelecionados.isEmpty()) {
            descricaoProduto.append("<p>**********************************************</p>");

            vendaAdicinaisSelecionados.forEach(adicional -> {
                descricaoProduto.append("<p style=\"color:red;\"><font size=\"4\"><i>")
                        .append(adicional.getNome())
                        .append(", R$ ")
                        .append(adicional.getValor().setScale(2, RoundingMode.HALF_DOWN).toString()).append("</font></i></p>");

            });

        }

        // contabilizarItem adds only the charged extras; the base price is added afterwards, so
        // the total line covers both.
        BigDecimal valorAdicionais = BigDecimal.ZERO;
        valorAdicionais = contabilizarItem(produtoSelecionado, valorAdicionais);

        valorAdicionais = valorAdicionais.add(valorItemSelecionado);

        descricaoProduto.append("<p>**********************************************</p>");

        descricaoProduto
                .append("<p><font size=\"5\";color=\"blue\">Total ----> ").append(valorAdicionais.setScale(2, RoundingMode.HALF_DOWN).toString()).append("</font></p>");

        descricaoProduto.append("</html>");
        txtProdutoSelecionado.setText(descricaoProduto.toString());
    }

    /**
     * Extras flagged as charged are always added. The uncharged ones are free up to
     * getQuantidadeAdicionais, which is unboxed to int and so must not be null. With 2 free and
     * uncharged values 3, 4 and 5, the counter reaches 3 only at the third, so only 5 is added.
     */
    private BigDecimal contabilizarItem(Produto produto, BigDecimal valorAdicionais) {
        int quantidadeGratis = produto.getQuantidadeAdicionais();
        int i = 0;

        for (VendaProdutoAdicional adicional : vendaAdicinaisSelecionados) {

            if (adicional.getCobrado()) {
                valorAdicionais = valorAdicionais.add(adicional.getValor());
            } else {
                i++;

                if (i > quantidadeGratis) {
                    valorAdicionais = valorAdicionais.add(adicional.getValor());
                }
            }

        }
        return valorAdicionais;
    }

    /**
     * Per-product counterpart of setarProdutoSelecionadoVenda1, reading names and the charged flag
     * through the nested adicional. It also shows the product description at the top and makes the
     * summary panel visible, which is what first reveals it.
     */
    private void setarProdutoSelecionado2(Produto produtoSelecionado) {
        txtDescricao.setText(produtoSelecionado.getDescricao());
        panelLancamentoProdutos.setVisible(true);
        StringBuilder descricaoProduto = new StringBuilder();
        BigDecimal valorItemSelecionado = BigDecimal.ZERO;
        descricaoProduto.append("<html><p>**********************************************</p>");

        if (produtoSelecionado.getInformarTamanhoDuranteVenda()) {
            if (Optional.ofNullable(FormVendaTabela.getInstancia().tamanhoSelecionado).isPresent()) {
                valorItemSelecionado = FormVendaTabela.getInstancia().tamanhoSelecionado.getValor().setScale(2, RoundingMode.HALF_DOWN);
                descricaoProduto.append("<font size=\"5\";color=\"blue\">")
                        .append(produtoSelecionado.getDescricao())
                        .append("</font><br/>")
                        .append("Tam. ")
                        .append(FormVendaTabela.getInstancia().tamanhoSelecionado.getTamanho().getNome())
                        .append(", R$ ").append(valorItemSelecionado.toString());
            } else {
                valorItemSelecionado = produtoSelecionado.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN);
                descricaoProduto.append("<font size=\"5\";color=\"blue\">")
                        .append(produtoSelecionado.getDescricao())
                        .append(", R$ ").append(valorItemSelecionado.toString())
                        .append("</font><br/>Tamanho não informado");

            }
        } else {
            valorItemSelecionado = produtoSelecionado.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN);
            descricaoProduto.append("<html>")
                    .append(produtoSelecionado.getDescricao());
        }
        if (!adicinaisSelecionados.isEmpty()) {
            descricaoProduto.append("<p>**********************************************</p>");

            adicinaisSelecionados.forEach(adicional -> {
                descricaoProduto.append("<p style=\"color:red;\"><font size=\"4\"><i>")
                        .append(adicional.getAdicional().getNome())
                        .append(", R$ ")
                        .append(adicional.getValor().setScale(2, RoundingMode.HALF_DOWN).toString()).append("</font></i></p>");

            });

        }

        // contabilizarItens applies the free-quantity rule to adicinaisSelecionados, then the base
        // price is added.
        BigDecimal valorAdicionais = BigDecimal.ZERO;
        valorAdicionais = contabilizarItens(produtoSelecionado, valorAdicionais);

        valorAdicionais = valorAdicionais.add(valorItemSelecionado);

        descricaoProduto.append("<p>**********************************************</p>");

        descricaoProduto
                .append("<p><font size=\"5\";color=\"blue\">Total ----> ").append(valorAdicionais.setScale(2, RoundingMode.HALF_DOWN).toString()).append("</font></p>");

        descricaoProduto.append("</html>");
        txtProdutoSelecionado.setText(descricaoProduto.toString());
    }

    /**
     * Same counting as contabilizarItem, with the charged flag read from the nested extra. With 1
     * free and uncharged values 2 and 4, only 4 is added.
     */
    private BigDecimal contabilizarItens(Produto produto, BigDecimal valorAdicionais) {
        int quantidadeGratis = produto.getQuantidadeAdicionais();
        int i = 0;

        for (ProdutoVendaProdutoAdicional adicional : adicinaisSelecionados) {
            if (adicional.getAdicional().getCobrado()) {
                valorAdicionais = valorAdicionais.add(adicional.getValor());
            } else {
                i++;

                if (i > quantidadeGratis) {
                    valorAdicionais = valorAdicionais.add(adicional.getValor());
                }
            }

        }
        return valorAdicionais;
    }

    /**
     * Asks for confirmation before looking at the selection. The selected view row is used
     * directly as the model index; no sorter is installed, so the two match. List.remove(Object)
     * deletes only the first equal entry, so one press removes one copy of an extra that was added
     * twice.
     */
    private void removerAdicional() {
        // Exibe uma mensagem de confirmação para o usuário
        if (MensagemUtil.confirmacao("<html><h1>Confirma remover o adicional ?")) {
            // Obtém o índice da linha selecionada na tabela de adicionais
            int vwSelected = tbAdicionais.getSelectedRow();

            // Verifica se uma linha foi selecionada
            if (vwSelected > -1) {
                // Se a configuração do sistema for para exibir adicionais por produto
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()) {
                    // Remove o adicional selecionado da lista de adicionais selecionados
                    ProdutoVendaProdutoAdicional adicional = tableModelVendaProdutoAdicional.getValue(vwSelected);
                    adicinaisSelecionados.remove(adicional);
                    // Atualiza a lista de adicionais inclusos
                    listarAdicionaisIncluso();
                } else {
                    // Senão, remove o adicional selecionado da lista de adicionais de venda selecionados
                    VendaProdutoAdicional adicional = tableModelVendaVendaProdutoAdicional.getValue(vwSelected);
                    vendaAdicinaisSelecionados.remove(adicional);
                    // Atualiza a lista de adicionais de venda inclusos
                    listarVendaAdicionaisIncluso();
                }
            } else {
                // Se uma linha não foi selecionada, exibe uma mensagem para o usuário
                MensagemUtil.mensagemGrande("Selecione um registro para remover.");
            }
        }
    }

    /**
     * Shows the logo panel and puts the company logo into the label with the sizes 390 and 280
     * passed through. Clearing the text first leaves only the image.
     */
    public void setarLogoMarca() {
        panelLogoMarca.setVisible(true);
        lbLogoMarcaPDV.setVisible(true);
        lbLogoMarcaPDV.setText(null);
        InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getLogoMarcaPDV(), lbLogoMarcaPDV, 390, 280);
    }

    /**
     * setLocation, called after setLocationByPlatform, places the dialog at 10,10. Because the
     * dialog is modal, setVisible blocks until it closes. The maximizar argument does not change
     * anything here.
     */
    public void chamarFormDialogEsquerda(JDialog formulario, boolean maximizar) {
        formulario.setLocationByPlatform(true);
        formulario.setLocation(10, 10);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    // Variables declaration - do not modify
    private javax.swing.JPopupMenu menuAdicionais;
    private javax.swing.JMenuItem menuItemChamarMesa;
    private javax.swing.JMenuItem menuItemLimparLancamento;
    private javax.swing.JMenuItem menuItemRemoverAdicionais;
    private javax.swing.JPopupMenu menuListaProduto;
    private javax.swing.JPopupMenu menuMesas;
    private javax.swing.JPanel panelAdicionados;
    private javax.swing.JPanel panelBotoesAdicionais;
    private javax.swing.JPanel panelBotoesCategoria;
    private javax.swing.JPanel panelBotoesProdutos;
    private javax.swing.JPanel panelCategoria;
    private javax.swing.JPanel panelCombinacoes;
    private javax.swing.JPanel panelLancamentoProdutos;
    private javax.swing.JPanel panelLogoMarca;
    private javax.swing.JPanel panelMesa;
    private javax.swing.JPanel panelProdutoSelecionado;
    private javax.swing.JPanel panelProdutos;
    private javax.swing.JScrollPane scrollBotoesAdicionais;
    private javax.swing.JScrollPane scroolBotoesCategoria;
    private javax.swing.JScrollPane scroolBotoesCategoria2;
    private javax.swing.JScrollPane scroolBotoesProdutos;
    /**
     * Static, so every instance shares one table reference, and each new dialog's initComponents
     * replaces it.
     */
    public static javax.swing.JTable tbAdicionais;
    private javax.swing.JLabel txtDescricao;
    private javax.swing.JLabel txtNumeroMesa;
    private javax.swing.JLabel txtProdutoSelecionado;
    private javax.swing.JLabel txtTotalDaComanda;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel labelImagemDeFundo;
    /**
     * Static, so a new dialog replaces this label for all instances; setarLogoMarca writes to
     * whichever label was created last.
     */
    private static javax.swing.JLabel lbLogoMarcaPDV;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration

	private RecebeItemGourmet tela;

	/**
	 * Keeps the given receiver and replaces any earlier one; null is stored as is.
	 */
	public void informarTela(RecebeItemGourmet tela) {
		this.tela = tela;
	}

	/**
	 * Only the SJPanelCardAdicional children of panelBotoesAdicionais count; the plain extras
	 * buttons this form adds there are skipped. Cards with a quantity of zero are left out.
	 */
	public List<SJPanelCardAdicional> getAdicionaisSelecionados() {
		// Builds a new list on each call from a snapshot of the panel's children. Changing the
		// returned list does not add or remove panel components.
		return Arrays.asList(panelBotoesAdicionais.getComponents())
				.stream()
				.filter(SJPanelCardAdicional.class::isInstance)
				.map(cp -> (SJPanelCardAdicional) cp)
				.filter(reg -> reg.getQuantidade() > 0)
				.collect(Collectors.toList());
	}

	/**
	 * Sums the quantities of the cards counted by getAdicionaisSelecionados: cards with 2, 0 and 3
	 * give 5. With no cards the sum is 0.
	 */
	public int quantidadeJaLancada() {
		return getAdicionaisSelecionados()
				.stream()
				.mapToInt(SJPanelCardAdicional::getQuantidade)
				.sum();
	}

	/**
	 * Uses the same card filter as getAdicionaisSelecionados and joins each card's
	 * getDescricaoFinal with " - ", in panel order. Two cards give "A - B"; with no cards the
	 * result is an empty string.
	 */
	public String formalizarNomeAdicionais() {
		return Arrays.stream(panelBotoesAdicionais.getComponents())
				.filter(SJPanelCardAdicional.class::isInstance)
				.map(cp -> (SJPanelCardAdicional) cp)
				.filter(reg -> reg.getQuantidade() > 0)
				.map(SJPanelCardAdicional::getDescricaoFinal)
				.collect(Collectors.joining(" - "));
	}



}
