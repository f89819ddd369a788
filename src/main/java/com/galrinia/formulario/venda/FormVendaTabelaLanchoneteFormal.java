/*
 * Runs a full-screen, undecorated lunch-counter dialog in which the operator picks a category,
 * then a product, then optional add-ons, and confirms one item into the sale held by
 * FormVendaTabela. A click on a category loads its products through listar and setarDados, and a
 * click on a product goes through eventoClickProduto, which loads the full Produto, may ask for a
 * size, prices it and fills the pending add-on table. The company setting
 * getExibirAdicionaisPorProduto picks one of two parallel tracks: per-product
 * ProdutoVendaProdutoAdicional entries or general VendaProdutoAdicional entries, each with its own
 * pending model, confirmed model and selected list. Every add or removal changes the selected list
 * and then recomputes the total label, where the first getQuantidadeAdicionais uncharged add-ons
 * are free. The dialog lives in a static instance that fecharJanela resets, so getInstancia builds
 * a fresh one after each close.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormRegistraSangriaPassandoCaixa;
import com.galrinia.helpers.financeiro.caixa.CaixaTotalDinheiroCaixa;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoVendaProdutoAdicional;
import com.galrinia.modelo.VendaProdutoAdicional;
import com.galrinia.modelo.ViewProdutoBuscarCadastroCacheado;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaProdutoAdicionalRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.IconeFotoProdutoView;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.cellrenderer.SelecionaCellRenderGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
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
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Holds the state of one item being built: the chosen product, the add-ons picked for it and the
 * tables that show both.
 */
public class FormVendaTabelaLanchoneteFormal extends JDialog {

    /**
     * Full product loaded by eventoClickProduto; null until a product is clicked and again after
     * confirmarProduto, and confirmarItem and both add-on handlers refuse to act while it is null.
     */
    private Produto produtoSelecionado;
    /**
     * Add-ons chosen on the per-product track, in click order; that order decides which uncharged
     * ones fall inside the free quota counted by contabilizarItens.
     */
    private List<ProdutoVendaProdutoAdicional> adicinaisSelecionados = new ArrayList<>();
    /**
     * Add-ons chosen on the general track, priced by contabilizarItem with the same free-quota
     * rule.
     */
    private List<VendaProdutoAdicional> vendaAdicinaisSelecionados = new ArrayList<>();


    /**
     * Two ProdutoRepository fields are kept: this one serves the category listing in listar,
     * produtoRepository the single lookup by id in eventoClickProduto.
     */
    ProdutoRepository repository ;

    VendaProdutoAdicionalRepository vendaProdutoAdicionalRepository;
    private ProdutoRepository produtoRepository;


    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    final ObjectTableModel<Produto> tableModel ;

    AnnotationResolver resolverCategoria = new AnnotationResolver(ProdutoCategoria.class);
    /**
     * Each column spec pairs a field path with its header text, as in descricao:CATEGORIA, and the
     * resolver built for the same class reads those fields.
     */
    final ObjectTableModel<ProdutoCategoria> tableModelCategoria = new ObjectTableModel<>(resolverCategoria, "descricao:CATEGORIA");

    AnnotationResolver resolverProduto = new AnnotationResolver(ViewProdutoBuscarCadastroCacheado.class);
    /**
     * The photo, description and price columns here get the 50, 500 and 200 pixel widths set in
     * the constructor.
     */
    final ObjectTableModel<ViewProdutoBuscarCadastroCacheado> tableModelProduto = new ObjectTableModel<>(resolverProduto, "foto:#,descricao:DESCRIÇÃO,precoVenda:PREÇO");

    AnnotationResolver resolverAdicionais = new AnnotationResolver(ProdutoVendaProdutoAdicional.class);
    /**
     * Pending per-product add-ons the operator can click; adicional.nome reads the name through
     * the nested adicional.
     */
    public final ObjectTableModel<ProdutoVendaProdutoAdicional> tableModelVendaProdutoAdicional = new ObjectTableModel<>(resolverAdicionais, "adicional.nome:NOME,valor:R$ VALOR");

    AnnotationResolver resolverVendaAdicionais = new AnnotationResolver(VendaProdutoAdicional.class);
    /**
     * Pending add-ons for the general track, filled by adicionarBotoesVendaAdicinais2.
     */
    public final ObjectTableModel<VendaProdutoAdicional> tableModelVendaVendaProdutoAdicional = new ObjectTableModel<>(resolverVendaAdicionais, "nome:NOME,valor:R$ VALOR");

    /**
     * Confirmed counterparts of the two pending models; each is refilled from
     * adicinaisSelecionados or vendaAdicinaisSelecionados after every change, and its row count is
     * what the add-on limit is checked against.
     */
    public  final ObjectTableModel<ProdutoVendaProdutoAdicional> tableModelVendaProdutoAdicionalConfirmado = new ObjectTableModel<>(resolverAdicionais, "adicional.nome:NOME,valor:R$ VALOR");
    public  final ObjectTableModel<VendaProdutoAdicional> tableModelVendaVendaProdutoAdicionalConfirmado = new ObjectTableModel<>(resolverVendaAdicionais, "nome:NOME,valor:R$ VALOR");


    List<Produto> produtos = new LinkedList<>();




    /**
     * Single live instance handed out by getInstancia; fecharJanela sets it back to null.
     */
    private static FormVendaTabelaLanchoneteFormal formVendaTabelaLanchoneteFormal;
    /**
     * Last child dialog opened from here, the mesa list or the sangria form; cleared on close.
     */
    private JDialog janela;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JPopupMenu menuAdicionais;
    private JMenuItem menuItemChamarMesa;
    private JMenuItem menuItemLimparLancamento;
    private JMenuItem menuItemRemoverAdicionais;
    private JPopupMenu menuListaProduto;
    private JPopupMenu menuMesas;
    private JPanel panelAdicionados;
    private JPanel panelCategoria;
    private JPanel panelCombinacoes;
    private JPanel panelProdutos;
    private JScrollPane scroolTbProdutos;
    /**
     * Static, so code elsewhere can reach the confirmed add-on table; each new instance reassigns
     * it in initComponents, so it refers to the latest dialog built.
     */
    public static  JTable tbAdicionaisConfirmados;
    private JTable tbAdicionaisLancar;
    private JTable tbCategorias;
    private JTable tbProdutos;
    /**
     * Shows the running price of the item being built: unit value plus charged add-ons.
     */
    private JLabel txtTotalDaComanda;


    public FormVendaTabelaLanchoneteFormal() {

        // Reloads the general system parameters before any table or setting is used.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        this.tableModel = new ObjectTableModel<Produto>(resolver, "descricao:Descrição produtos,precoVenda:R$ Venda");

        initComponents();
        this.setUndecorated(true);
        this.setIconImage(new IconeSistema().iconeDoSistema());
        this.repository = new ProdutoRepository();
        this.vendaProdutoAdicionalRepository = new VendaProdutoAdicionalRepository();
        this.produtoRepository = new ProdutoRepository();

        // With auto-resize off, the confirmed table keeps the 350 and 150 pixel widths set below
        // and scrolls sideways instead of squeezing columns.
        tbAdicionaisConfirmados.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // One instance of each renderer is shared by all four tables; setDefaultRenderer picks one
        // per column class, and the Object entry covers any class without its own.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer selecionaRenderer = new SelecionaCellRenderGrande();
        TableCellRenderer fotoRenderer = new IconeFotoProdutoView();

        tbAdicionaisConfirmados.setRowHeight(40);
        tbAdicionaisConfirmados.setDefaultRenderer(Long.class, renderer);
        tbAdicionaisConfirmados.setDefaultRenderer(Boolean.class, selecionaRenderer);
        tbAdicionaisConfirmados.setDefaultRenderer(Object.class, renderer);
        tbAdicionaisConfirmados.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // The same setting decides which model pair both add-on tables show and which list every
        // later add, remove and total uses, so it must not change while the dialog is open.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()){
            tbAdicionaisConfirmados.setModel(tableModelVendaProdutoAdicionalConfirmado);
        }else{
            tbAdicionaisConfirmados.setModel(tableModelVendaVendaProdutoAdicionalConfirmado);
        }

        // Widths are set after setModel because JTable rebuilds its columns when the model
        // changes, which would drop earlier widths.
        tbAdicionaisConfirmados.getColumnModel().getColumn(0).setPreferredWidth(350);
        tbAdicionaisConfirmados.getColumnModel().getColumn(1).setPreferredWidth(150);


        if(FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()){
            tbAdicionaisLancar.setModel(tableModelVendaProdutoAdicional);
        }else{
            tbAdicionaisLancar.setModel(tableModelVendaVendaProdutoAdicional);
        }

        tbAdicionaisLancar.setRowHeight(40);
        tbAdicionaisLancar.setDefaultRenderer(Long.class, renderer);
        tbAdicionaisLancar.setDefaultRenderer(Boolean.class, selecionaRenderer);
        tbAdicionaisLancar.setDefaultRenderer(Object.class, renderer);
        tbAdicionaisLancar.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        tbAdicionaisLancar.getColumnModel().getColumn(0).setPreferredWidth(350);
        tbAdicionaisLancar.getColumnModel().getColumn(1).setPreferredWidth(150);


        // Replaces the placeholder model from initComponents with the product view model.
        tbProdutos.setModel(tableModelProduto);
        tbProdutos.setRowHeight(40);
        // Both byte and Byte are registered so the photo renderer applies whether a column reports
        // the primitive or the boxed class.
        tbProdutos.setDefaultRenderer(byte.class, fotoRenderer);
        tbProdutos.setDefaultRenderer(Byte.class, fotoRenderer);
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Boolean.class, selecionaRenderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(500);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(200);

        // Single selection keeps getSelectedRow pointing at the one product the click handler
        // reads.
        tbProdutos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);




        tbCategorias.setModel(tableModelCategoria);
        tbCategorias.setRowHeight(40);
        tbCategorias.setDefaultRenderer(Long.class, renderer);
        tbCategorias.setDefaultRenderer(Boolean.class, selecionaRenderer);
        tbCategorias.setDefaultRenderer(Object.class, renderer);
        tbCategorias.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        tbCategorias.getColumnModel().getColumn(0).setPreferredWidth(400);
        tbCategorias.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);



        // All three shortcuts are bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so they fire
        // whichever component of the dialog has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharJanela();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);


        // Enter does the same as the CONFIRMAR button.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmarItem();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
        getRootPane().getActionMap().put("ENTER", enterAction);


        // Ctrl+S saves the comanda through FormVendaTabela first and closes this dialog
        // afterwards, so the save runs while this dialog still exists.
        KeyStroke controlKeyStrokeS = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);
        Action controlActionS = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormVendaTabela.getInstancia().salvarVendaComanda();
                fecharJanela();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeS, "VK_S");
        getRootPane().getActionMap().put("VK_S", controlActionS);


        // Categories are loaded once at construction; products appear only after a category is
        // clicked.
        listarCategorias();

    }

    /**
     * Clearing the static reference makes the next getInstancia call build a new dialog instead of
     * returning this disposed one.
     */
    private void fecharJanela() {
        janela = null;
        formVendaTabelaLanchoneteFormal = null;
        this.dispose();
    }

    /**
     * Lazily creates the dialog on first call and after every fecharJanela; callers get the same
     * instance until it is closed.
     */
    public static FormVendaTabelaLanchoneteFormal getInstancia(){
        if (formVendaTabelaLanchoneteFormal == null) {
            formVendaTabelaLanchoneteFormal = new FormVendaTabelaLanchoneteFormal();

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                }

            });
        }

        return formVendaTabelaLanchoneteFormal;
    }

    /**
     * Builds the absolute-positioned layout: categories top left, products top right, pending
     * add-ons bottom left, confirmed add-ons with the total and CONFIRMAR button bottom right,
     * plus three popup menus. The DefaultTableModels set here are placeholders that the
     * constructor replaces.
     */
    private void initComponents() {

        menuAdicionais = new JPopupMenu();
        menuItemRemoverAdicionais = new JMenuItem();
        menuListaProduto = new JPopupMenu();
        menuItemLimparLancamento = new JMenuItem();
        menuMesas = new JPopupMenu();
        menuItemChamarMesa = new JMenuItem();
        txtTotalDaComanda = new JLabel();
        panelCategoria = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbCategorias = new JTable();
        panelProdutos = new JPanel();
        scroolTbProdutos = new JScrollPane();
        tbProdutos = new JTable();
        panelCombinacoes = new JPanel();
        jScrollPane2 = new JScrollPane();
        tbAdicionaisLancar = new JTable();
        panelAdicionados = new JPanel();
        jScrollPane3 = new JScrollPane();
        tbAdicionaisConfirmados = new JTable();
        jButton1 = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();

        menuItemRemoverAdicionais.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        menuItemRemoverAdicionais.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemoverAdicionais.setText("Remover registro");
        menuItemRemoverAdicionais.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverAdicionaisActionPerformed(evt);
            }
        });
        menuAdicionais.add(menuItemRemoverAdicionais);

        menuItemLimparLancamento.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        menuItemLimparLancamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        menuItemLimparLancamento.setText("Limpar lançamento");
        menuItemLimparLancamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemLimparLancamentoActionPerformed(evt);
            }
        });
        menuListaProduto.add(menuItemLimparLancamento);

        menuItemChamarMesa.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        menuItemChamarMesa.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/estado_finalizado.png"))); // NOI18N
        menuItemChamarMesa.setText("Buscar mesas");
        menuItemChamarMesa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemChamarMesaActionPerformed(evt);
            }
        });
        menuMesas.add(menuItemChamarMesa);

        // Closing from the window frame is ignored; the only dispose call is in fecharJanela,
        // bound to Escape and Ctrl+S.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(new Color(0, 0, 0));
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        txtTotalDaComanda.setFont(new Font("Consolas", 0, 50)); // NOI18N
        txtTotalDaComanda.setForeground(new Color(204, 0, 0));
        txtTotalDaComanda.setText("R$ 0,00");
        getContentPane().add(txtTotalDaComanda, new AbsoluteConstraints(480, 745, 330, 50));

        panelCategoria.setLayout(new BorderLayout());

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbCategorias.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tbCategorias.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbCategoriasMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbCategorias);

        panelCategoria.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(panelCategoria, new AbsoluteConstraints(5, 25, 320, 490));

        panelProdutos.setLayout(new BorderLayout());

        scroolTbProdutos.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroolTbProdutos.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        tbProdutos.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tbProdutos.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbProdutosMouseClicked(evt);
            }
        });
        scroolTbProdutos.setViewportView(tbProdutos);

        panelProdutos.add(scroolTbProdutos, BorderLayout.CENTER);

        getContentPane().add(panelProdutos, new AbsoluteConstraints(328, 25, 660, 490));

        panelCombinacoes.setBackground(new Color(255, 255, 255));
        panelCombinacoes.setLayout(new BorderLayout());

        jScrollPane2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbAdicionaisLancar.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tbAdicionaisLancar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbAdicionaisLancarMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tbAdicionaisLancar);

        panelCombinacoes.add(jScrollPane2, BorderLayout.CENTER);

        getContentPane().add(panelCombinacoes, new AbsoluteConstraints(0, 540, 480, 250));

        panelAdicionados.setBackground(new Color(255, 255, 255));
        panelAdicionados.setLayout(new BorderLayout());

        jScrollPane3.setBackground(new Color(255, 255, 255));
        jScrollPane3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbAdicionaisConfirmados.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbAdicionaisConfirmados.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Título 1", "Título 2", "Título 3"
            }
        ));
        // Right-clicking the confirmed table opens the remove menu, which ends in removerAdicional
        // like a double click or the Delete key.
        tbAdicionaisConfirmados.setComponentPopupMenu(menuAdicionais);
        tbAdicionaisConfirmados.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbAdicionaisConfirmadosMouseClicked(evt);
            }
        });
        tbAdicionaisConfirmados.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbAdicionaisConfirmadosKeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(tbAdicionaisConfirmados);

        panelAdicionados.add(jScrollPane3, BorderLayout.CENTER);

        getContentPane().add(panelAdicionados, new AbsoluteConstraints(480, 540, 510, 200));

        jButton1.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jButton1.setText("CONFIRMAR");
        jButton1.setBorder(null);
        jButton1.setContentAreaFilled(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new AbsoluteConstraints(800, 745, 190, 50));

        jLabel1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setText("Adicionais para lançamentos");
        getContentPane().add(jLabel1, new AbsoluteConstraints(0, 515, 310, 25));

        jLabel2.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Categorias");
        getContentPane().add(jLabel2, new AbsoluteConstraints(10, 0, 310, 25));

        jLabel3.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel3.setText("Produtos");
        getContentPane().add(jLabel3, new AbsoluteConstraints(330, 0, 310, 25));

        jLabel4.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel4.setText("Adicionais lançados/confirmados");
        getContentPane().add(jLabel4, new AbsoluteConstraints(480, 515, 510, 25));

        setBounds(0, 0, 991, 792);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        confirmarItem();
    }

    /**
     * Adds the selected product to the sale and resets the add-on state; with no product it only
     * shows a message. limparFormulario runs even when confirmarProduto did not add the item, as
     * when the cash limit blocks it.
     */
    private void confirmarItem() throws HeadlessException {
        if(Optional.ofNullable(produtoSelecionado).isPresent()){
            confirmarProduto(produtoSelecionado);
            limparFormulario();
        }else{
            MensagemUtil.mensagemGrande("Selecione um produto");
        }
    }

    private void menuItemRemoverAdicionaisActionPerformed(ActionEvent evt) {
        removerAdicional();

    }

    private void tbAdicionaisConfirmadosMouseClicked(MouseEvent evt) {
        // Only a double click removes, and removerAdicional still asks for confirmation first.
        if(evt.getClickCount() == 2){
            removerAdicional();

        }
    }


    private void menuItemLimparLancamentoActionPerformed(ActionEvent evt) {
        limparFormulario();

    }

    private void menuItemChamarMesaActionPerformed(ActionEvent evt) {
        // FormMesaPDV is opened modally near the top left corner through chamarFormDialogEsquerda.
        janela = FormMesaPDV.getInstancia();
        chamarFormDialogEsquerda(janela, Boolean.TRUE);
    }

    private void tbAdicionaisConfirmadosKeyPressed(KeyEvent evt) {
        // Delete or the numeric keypad minus key removes the selected confirmed add-on.
        if(evt.getKeyCode() == KeyEvent.VK_DELETE || evt.getKeyCode() == KeyEvent.VK_SUBTRACT) {
            removerAdicional();

        }
    }

    private void tbCategoriasMouseClicked(MouseEvent evt) {
        // A single click loads the clicked category's products; mouseClicked also fires with a
        // count of 2 on a double click, and that second event is ignored.
        if(evt.getClickCount() == 1){
            buscarProdutos();
        }

    }

    private void tbProdutosMouseClicked(MouseEvent evt) {
        if(evt.getClickCount() == 1){
            selecionarProduto();
        }
    }

    private void tbAdicionaisLancarMouseClicked(MouseEvent evt) {
        // Unlike the other tables, this handler ignores the click count, so each click of a double
        // click adds the add-on once more.
        selecionarAdicional();
    }


    /**
     * Resets the item under construction: pending and confirmed add-on tables, both selected lists
     * and the total label. produtoSelecionado is not touched here; confirmarProduto clears it.
     */
    private void limparFormulario() {
        limparBotoesAdicinais();
        txtTotalDaComanda.setText("R$ 0,00");
        adicinaisSelecionados = new ArrayList<>();
        vendaAdicinaisSelecionados = new ArrayList<>();
        tableModelVendaProdutoAdicional.clear();
        tableModelVendaVendaProdutoAdicional.clear();
        tableModelVendaProdutoAdicionalConfirmado.clear();
        tableModelVendaVendaProdutoAdicionalConfirmado.clear();

    }

    /**
     * Loads general add-ons for the pending table. When the company setting asks for it, the list
     * is filtered by the selected product's sabor pizza flag, using false when no product is
     * selected; otherwise every add-on is loaded.
     */
    private void listarAdicionais() {
        VendaProdutoAdicionalRepository vRepository = new VendaProdutoAdicionalRepository();
        List<VendaProdutoAdicional> adicionais = new ArrayList<>();
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtualizarAdicionaisSelecionarProduto()){
            adicionais = vRepository.getAllBySaborPizza(produtoSelecionado!=null?produtoSelecionado.getExibirAdicionalSaborPizza():false);
        }else {
            adicionais = vRepository.getAll();
        }
        adicionarBotoesVendaAdicinais2(adicionais);

    }

    /**
     * Same as listarAdicionais, but limited to the given add-on group id.
     */
    private void listarAdicionaisPorGrupo(Long idGrupo) {
        VendaProdutoAdicionalRepository vRepository = new VendaProdutoAdicionalRepository();
        List<VendaProdutoAdicional> adicionais = new ArrayList<>();
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtualizarAdicionaisSelecionarProduto()){
            adicionais = vRepository.getAllBySaborPizzaAndGrupo(idGrupo, produtoSelecionado!=null?produtoSelecionado.getExibirAdicionalSaborPizza():false);
        }else {
            adicionais = vRepository.getAllByGrupo(idGrupo);
        }
        adicionarBotoesVendaAdicinais2(adicionais);
    }

    /**
     * Filters by the selected product's sabor pizza flag whatever the company setting says; with
     * no product, false is used.
     */
    private void listarAdicionaisPorSaborPizza(Boolean saborPizza) {
        VendaProdutoAdicionalRepository vRepository = new VendaProdutoAdicionalRepository();
        List<VendaProdutoAdicional> adicionais = new ArrayList<>();
        adicionais =  vRepository.getAllBySaborPizza(produtoSelecionado!=null?produtoSelecionado.getExibirAdicionalSaborPizza():false);
        adicionarBotoesVendaAdicinais2(adicionais);
    }

    /**
     * Recomputes the total from the per-product list through the Produto overload of
     * selecionarProduto, then shows that list as confirmed. A product must be selected, since the
     * total reads its price.
     */
    private void listarAdicionaisIncluso() {
        selecionarProduto(produtoSelecionado);
        tableModelVendaProdutoAdicionalConfirmado.setData(adicinaisSelecionados);
    }

    /**
     * General-track counterpart: recomputes the total from vendaAdicinaisSelecionados, then shows
     * that list as confirmed.
     */
    private void listarVendaAdicionaisIncluso() {
        calcularTotalSelecionado(produtoSelecionado);
        tableModelVendaVendaProdutoAdicionalConfirmado.setData(vendaAdicinaisSelecionados);
    }


    /**
     * Errors are recorded, clear the product table, are told to the operator and yield an empty
     * list. The processing indicator is closed here and
     * again by buscarProdutos.
     */
    private List<ViewProdutoBuscarCadastroCacheado> listar(ProdutoCategoria categoria) {
        // Starts empty so the error path returns an empty list, which setarDados treats like a
        // category without products.
        List<ViewProdutoBuscarCadastroCacheado> list = new LinkedList<>();

        try {

            list = repository.produtosPorCategoriaViewSemCache(categoria, true, 100);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            tableModelProduto.clear();
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao buscar produtos da categoria");
            return list;
        } finally {
            ProcessandoRotina.fechar();
        }
        return list;
    }

    /**
     * Loads a category's products. With results, they replace the product table; with none, only
     * the pending per-product add-on table is cleared.
     */
    public void setarDados(ProdutoCategoria categoria) {
        List<ViewProdutoBuscarCadastroCacheado> registros = listar(categoria);
        if( registros.size() > 0){
            listarProdutos(registros);
        }else {
            tableModelVendaProdutoAdicional.clear();
        }
    }

    

    /**
     * Adds the product as one unit to the sale through FormVendaTabela.setarDadosItemLanchonete.
     * When the cash-limit setting is on and validarValorCaixaPDVLimite reports false, the item is
     * not added: the operator is told to take cash out, and after authorization the sangria dialog
     * opens.
     */
    private void confirmarProduto(Produto produto) {
        try {

            if(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvHabilitarValorLimiteSangria()){
                if(CaixaTotalDinheiroCaixa.validarValorCaixaPDVLimite()){
                    FormVendaTabela.getInstancia().setarDadosItemLanchonete(produto, BigDecimal.ONE);
                }else {
                    MensagemUtil.mensagemGrande("Caixa com valor alto, favor efetuar sangria do caixa");
                    if(ChamarDialog.confirmarAutorizacao()){
                        janela = FormRegistraSangriaPassandoCaixa.getInstancia();
                        // The sangria form gets the same caixa object the sale uses.
                        FormRegistraSangriaPassandoCaixa.getInstancia().CAIXA = FormVendaTabela.getInstancia().caixaVenda;
                        ChamarDialog.chamar(janela, true);
                    }
                }
            }else {
                FormVendaTabela.getInstancia().setarDadosItemLanchonete(produto, BigDecimal.ONE);
            }
        }catch (Exception e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }


        // Runs on every path, including the blocked and failed ones, so a product must be clicked
        // again before the next confirm.
        produtoSelecionado = null;

    }


    /**
     * Shows the processing indicator around the load and fills the category table with every
     * category the repository returns.
     */
    public void listarCategorias() {
        ProcessandoRotina.exibir();
        ProdutoCategoriaRepository repositoryCategorias =  new ProdutoCategoriaRepository();
        List<ProdutoCategoria>  categorias = repositoryCategorias.findAll();
        tableModelCategoria.setData(categorias);
        ProcessandoRotina.fechar();
    }

    /**
     * Clears the confirmed tables and the selected lists behind them.
     */
    public void listarProdutos(List<ViewProdutoBuscarCadastroCacheado> produtos){
        tableModelProduto.setData(produtos);
        adicinaisSelecionados = new ArrayList<>();
        vendaAdicinaisSelecionados = new ArrayList<>();
        tableModelVendaProdutoAdicionalConfirmado.clear();
        tableModelVendaVendaProdutoAdicionalConfirmado.clear();
    }


    /**
     * Handles a product click: loads the full Produto by id, clears both add-on tracks and the
     * previous size, asks for a size when needed, prices the bare product and fills the pending
     * add-on table when the product allows add-ons.
     */
    public void eventoClickProduto(ViewProdutoBuscarCadastroCacheado produto){
        // The clicked row is only a view entry; the Produto with its tamanhos and adicinais comes
        // from the repository.
        produtoSelecionado = produtoRepository.peloId(produto.getId());
        adicinaisSelecionados = new ArrayList<>();
        vendaAdicinaisSelecionados = new ArrayList<>();
        tableModelVendaProdutoAdicionalConfirmado.clear();
        tableModelVendaVendaProdutoAdicionalConfirmado.clear();
        tableModelVendaVendaProdutoAdicional.clear();
        tableModelVendaProdutoAdicional.clear();
        // Cleared before the size prompt so a size from an earlier product cannot price this one.
        FormVendaTabela.getInstancia().tamanhoSelecionado = null;

        // The size prompt runs before selecionarProduto, so the price uses tamanhoSelecionado when
        // the dialog has set it by then and precoVenda otherwise.
        if(produto.getInformarTamanhoDuranteVenda()){
            JDialog janela = FormVendaInformarTamanhoPDV.getInstancia();
            // The dialog receives this product's sizes before adicionarBotoes runs.
            FormVendaInformarTamanhoPDV.getInstancia().tamanhos = produtoSelecionado.getTamanhos();
            FormVendaInformarTamanhoPDV.getInstancia().adicionarBotoes();
            ChamarDialog.chamarModalEsqueda(janela, true);
        }

        selecionarProduto(produtoSelecionado);
        if(produtoSelecionado.getPermitirAdicionais()){
            // The per-product track lists the product's own add-ons; the general track uses the
            // view's add-on group when it has one, else the sabor pizza filter.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()){
                adicionarBotoesAdicinais(produtoSelecionado.getAdicinais());
            }else {
                if(Optional.ofNullable(produto.getGrupoAdicional()).isPresent()){
                    listarAdicionaisPorGrupo(produto.getGrupoAdicional());
                }else {
                    listarAdicionaisPorSaborPizza(produtoSelecionado.getExibirAdicionalSaborPizza());
                }
            }
        }

    }

    /**
     * Fills the pending per-product table with the list as given.
     */
    public void adicionarBotoesAdicinais(List<ProdutoVendaProdutoAdicional> produtosAdicinais){
        tableModelVendaProdutoAdicional.setData(produtosAdicinais);
    }

    /**
     * Fills the pending general table with the list as given.
     */
    public void adicionarBotoesVendaAdicinais2(List<VendaProdutoAdicional> produtosAdicinais){
        tableModelVendaVendaProdutoAdicional.setData(produtosAdicinais);
    }

    private void limparBotoesAdicinais(){
        tableModelVendaProdutoAdicional.clear();
        tableModelVendaVendaProdutoAdicional.clear();
    }


    /**
     * Computes the general-track total: the unit value plus add-ons from contabilizarItem, written
     * to the label in reais. For a product sold by size, the chosen size's value replaces
     * precoVenda; either is set to 2 decimals with HALF_DOWN, so 12.345 becomes 12.34 and 12.346
     * becomes 12.35.
     */
    private void calcularTotalSelecionado(Produto produtoSelecionado) {

        BigDecimal valorItemSelecionado = BigDecimal.ZERO ;
        if(produtoSelecionado.getInformarTamanhoDuranteVenda()){
            if(Optional.ofNullable(FormVendaTabela.getInstancia().tamanhoSelecionado).isPresent()){
                valorItemSelecionado = FormVendaTabela.getInstancia().tamanhoSelecionado.getValor().setScale(2, RoundingMode.HALF_DOWN);
            }else {
                valorItemSelecionado = produtoSelecionado.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN);
            }
        }else {
            valorItemSelecionado = produtoSelecionado.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN);
        }

        BigDecimal valorAdicionais = BigDecimal.ZERO;
        valorAdicionais =  contabilizarItem(produtoSelecionado, valorAdicionais);


        // Only the unit value is rounded; add-on values enter this sum as they are.
        valorAdicionais = valorAdicionais.add(valorItemSelecionado);
        txtTotalDaComanda.setText(CampoUtil.converteBigDecimal2StringMoedaReal(valorAdicionais));

    }

    /**
     * Sums general-track add-ons. Ones marked getCobrado are always charged; uncharged ones are
     * free until getQuantidadeAdicionais of them have been counted, then charged. With a quota of
     * 2 and uncharged add-ons worth 3.00, 4.00 and 5.00 in that order, the first two are free and
     * only 5.00 is added, so list order decides which ones are free.
     */
    private BigDecimal contabilizarItem(Produto produtoSelecionado, BigDecimal valorAdicionais) {
        int quantidadeGratis = produtoSelecionado.getQuantidadeAdicionais();
        int i = 0;
        for(VendaProdutoAdicional adicional: vendaAdicinaisSelecionados){
            if(adicional.getCobrado()){
                valorAdicionais = valorAdicionais.add(adicional.getValor());
            }else {
                // The counter rises before the comparison, so with a quota of 0 every uncharged
                // add-on is charged.
                if(++i > quantidadeGratis){
                    valorAdicionais = valorAdicionais.add(adicional.getValor());
                }
            }
        }
        return valorAdicionais;
    }

    /**
     * Same pricing as calcularTotalSelecionado, but for the per-product track through
     * contabilizarItens; it only sets the label and does not change the selection.
     */
    private void selecionarProduto(Produto produtoSelecionado) {

        BigDecimal valorItemSelecionado = BigDecimal.ZERO ;
        if(produtoSelecionado.getInformarTamanhoDuranteVenda()){
            if(Optional.ofNullable(FormVendaTabela.getInstancia().tamanhoSelecionado).isPresent()){
                valorItemSelecionado = FormVendaTabela.getInstancia().tamanhoSelecionado.getValor().setScale(2, RoundingMode.HALF_DOWN);
            }else {
                valorItemSelecionado = produtoSelecionado.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN);
            }
        }else {
            valorItemSelecionado = produtoSelecionado.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN);
        }

        BigDecimal valorAdicionais = BigDecimal.ZERO;
        valorAdicionais =  contabilizarItens(produtoSelecionado, valorAdicionais);

        // Example: a unit value of 20.00 with charged add-ons totalling 8.00 gives 28.00.
        valorAdicionais = valorAdicionais.add(valorItemSelecionado);

        txtTotalDaComanda.setText(CampoUtil.converteBigDecimal2StringMoedaReal(valorAdicionais));

    }

    /**
     * Per-product version of contabilizarItem: the charged flag is read from the nested adicional,
     * while the price comes from the per-product entry's own getValor.
     */
    private BigDecimal contabilizarItens(Produto produtoSelecionado, BigDecimal valorAdicionais) {
        int quantidadeGratis = produtoSelecionado.getQuantidadeAdicionais();
        int i = 0;
        for(ProdutoVendaProdutoAdicional adicional: adicinaisSelecionados){
            if(adicional.getAdicional().getCobrado()){
                valorAdicionais = valorAdicionais.add(adicional.getValor());
            }else {
                if(++i > quantidadeGratis){
                    valorAdicionais = valorAdicionais.add(adicional.getValor());
                }
            }
        }
        return valorAdicionais;
    }


    /**
     * Asks for confirmation before checking the selection, so with no row selected the operator
     * confirms first and then sees the warning. It removes the first element equal to the selected
     * row's entry from the active list, then rebuilds the confirmed table and the total from that
     * list.
     */
    private void removerAdicional() {

        if(MensagemUtil.confirmacao("<html><h1>Confirma remover o adicional ?")){
            // The view row is used directly as the model index, which holds while the table is not
            // sorted or filtered.
            int vwSelected = tbAdicionaisConfirmados.getSelectedRow();
            if(vwSelected > -1){
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()){
                    ProdutoVendaProdutoAdicional adicional = tableModelVendaProdutoAdicionalConfirmado.getValue(vwSelected);
                    adicinaisSelecionados.remove(adicional);
                    listarAdicionaisIncluso();
                }else {
                    VendaProdutoAdicional adicional = tableModelVendaVendaProdutoAdicionalConfirmado.getValue(vwSelected);
                    vendaAdicinaisSelecionados.remove(adicional);
                    listarVendaAdicionaisIncluso();
                }

            }else {
                MensagemUtil.mensagemGrande("Selecione um registro para remover.");
            }
        }

    }

    /**
     * Opens a dialog at 10,10 on screen; the fixed location overrides the platform placement set
     * just before. Because setModal precedes setVisible, setVisible blocks until the dialog
     * closes.
     */
    public void chamarFormDialogEsquerda(JDialog formulario, boolean maximizar) {
        formulario.setLocationByPlatform(true);
        formulario.setLocation(10, 10);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }


    /**
     * Loads the selected category's products; when no category row is selected it does nothing.
     */
    private void buscarProdutos() {
        if(isCategoriaSelecionada()){
            ProcessandoRotina.exibir();
            int vwSelected = tbCategorias.getSelectedRow();
            ProdutoCategoria item = tableModelCategoria.getValue(vwSelected);
            setarDados(item);
            ProcessandoRotina.fechar();
        }

    }

    private boolean isCategoriaSelecionada() {
        ListSelectionModel selecao = tbCategorias.getSelectionModel();
        return !selecao.isSelectionEmpty();
    }


    /**
     * Turns the selected product row into a product click; the Produto overload of the same name
     * only prices.
     */
    private void selecionarProduto() {
        if(isProdutoSelecionado()){
            int vwSelected = tbProdutos.getSelectedRow();
            ViewProdutoBuscarCadastroCacheado item = tableModelProduto.getValue(vwSelected);
            eventoClickProduto(item);
        }
    }

    private boolean isProdutoSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return !selecao.isSelectionEmpty();
    }

    /**
     * Lets selecionarAdicional ignore clicks on the pending add-on table when no row is selected.
     */
    private boolean isAdicionalSelecionado() {
        ListSelectionModel selecao = tbAdicionaisLancar.getSelectionModel();
        return !selecao.isSelectionEmpty();
    }


    /**
     * Passes the clicked pending add-on to the handler of the active track, reading it from the
     * model the constructor chose by the same setting.
     */
    private void selecionarAdicional() {
        if(isAdicionalSelecionado()){
            int vwSelected = tbAdicionaisLancar.getSelectedRow();
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()){
                ProdutoVendaProdutoAdicional adicional = tableModelVendaProdutoAdicional.getValue(vwSelected);
                eventoBotaoAdicionais(adicional);
            }else {
                VendaProdutoAdicional adicional = tableModelVendaVendaProdutoAdicional.getValue(vwSelected);
                eventoBotaoAdicionaisSimples(adicional);
            }


        }
    }


    /**
     * Per-product checks: a product must be selected and allow add-ons, and a product flagged for
     * sabor pizza accepts only add-ons marked as sabor pizza. The quantity limit is checked later,
     * in processarAdicional.
     */
    public void eventoBotaoAdicionais(ProdutoVendaProdutoAdicional adicional)  {

        if(Optional.ofNullable(produtoSelecionado).isPresent()){

            if(produtoSelecionado.getPermitirAdicionais()){

                if(produtoSelecionado.getExibirAdicionalSaborPizza()){
                    if(adicional.getAdicional().getSaborPizza()){
                        processarAdicional(adicional);
                    }else {
                        MensagemUtil.mensagemGrande("Produto selecionado só permite  adicionais que sejam marcados como sabor de pizza");
                    }
                }else {
                    processarAdicional(adicional);
                }

            }else {
                MensagemUtil.mensagemGrande("Produto não permite adicionais");
            }

        }else {
            MensagemUtil.mensagemGrande("Selecione um produto");
        }
    }

    /**
     * General-track checks in the same order, with the quantity limit checked here.
     * getQuantidadeAdicionais is both this cap and the free quota in contabilizarItem, so when
     * limiting is on, every uncharged add-on within the cap is free.
     */
    public void eventoBotaoAdicionaisSimples(VendaProdutoAdicional adicional)  {

        if(Optional.ofNullable(produtoSelecionado).isPresent()){

            if(produtoSelecionado.getPermitirAdicionais()){
                if(produtoSelecionado.getExibirAdicionalSaborPizza()){
                    if(adicional.getSaborPizza()){
                        if(produtoSelecionado.getLimitarAdicionais()){
                            // Accepted only while the confirmed table has fewer rows than the cap:
                            // with a cap of 3, adds pass at 0, 1 and 2 rows, and the fourth is
                            // refused.
                            if(tbAdicionaisConfirmados.getModel().getRowCount() < produtoSelecionado.getQuantidadeAdicionais()){
                                processarAdicionalSimples(adicional);
                            }else {
                                MensagemUtil.mensagemGrande("Produto só permite "+produtoSelecionado.getQuantidadeAdicionais()+ " adicionais");
                            }

                        }else {
                            processarAdicionalSimples(adicional);
                        }

                    }else {
                        MensagemUtil.mensagemGrande("Produto selecionado só permite adicionais que sejam marcados como sabor de pizza");
                    }
                }else {

                    if(produtoSelecionado.getLimitarAdicionais()){
                        if(tbAdicionaisConfirmados.getModel().getRowCount() < produtoSelecionado.getQuantidadeAdicionais()){
                            processarAdicionalSimples(adicional);
                        }else {
                            MensagemUtil.mensagemGrande("Produto só permite "+produtoSelecionado.getQuantidadeAdicionais()+ " adicionais");
                        }

                    }else {
                        processarAdicionalSimples(adicional);
                    }

                }

            }else {
                MensagemUtil.mensagemGrande("Produto não permite adicionais");
            }

        }else {
            MensagemUtil.mensagemGrande("Selecione um produto");
        }
    }

    /**
     * Appends even when the same add-on is already chosen, so a repeat counts again toward the
     * total and the limit.
     */
    private void processarAdicionalSimples(VendaProdutoAdicional adicional) {

        vendaAdicinaisSelecionados.add(adicional);
        listarVendaAdicionaisIncluso();

    }


    /**
     * The limit here comes from the product the add-on entry belongs to; the rule otherwise
     * matches the general track. With a limit of 2, two adds pass and the third shows the refusal
     * message.
     */
    private void processarAdicional(ProdutoVendaProdutoAdicional adicional) {

        if(adicional.getProduto().getLimitarAdicionais()){
            if(tbAdicionaisConfirmados.getModel().getRowCount() < adicional.getProduto().getQuantidadeAdicionais()){
                adicinaisSelecionados.add(adicional);
                listarAdicionaisIncluso();
            }else {
                MensagemUtil.mensagemGrande("Produto não permite mais que "+adicional.getProduto().getQuantidadeAdicionais()+ " adicionais");
            }

        }else {
            adicinaisSelecionados.add(adicional);
            listarAdicionaisIncluso();
        }

    }




}
