/*
 * Swing dialog for maintaining products, with a list card that searches the repository and shows
 * ViewProdutoBuscarCadastro rows, and an edit card that shows one full Produto. Opening a row
 * reloads the entity by Id, and setDados copies it into the fields. Saving runs confirmacao, then
 * validaCampos, then cadastrar or atualizar, where getDados writes the fields back into the loaded
 * product (or into a new one) before pRepository.salvar and a return to the list. New and cloned
 * products start from a product copied by ClonarProdutoCadastro, and the menus open per-product
 * dialogs for the selected row. State shared between these steps lives in produtoSelecionado,
 * produtoRegistroMovimento, precoAnterior and listView, and getInstancia hands out one instance
 * until fechar clears it.
 */
package com.galrinia.formulario.cadastro.produto;

import com.acbr.etq.TipoCodBarra;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaCESTProduto;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaNCMProduto;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaPromocaoSemanalProduto;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pesquisa.FormPesquisaFornecedor;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.helpers.empresa.PonteiroEmpresaUtil;
import com.galrinia.helpers.produto.ClonarProdutoCadastro;
import com.galrinia.helpers.produto.SalvaProdutoRegistraMovimentacao;
import com.galrinia.helpers.venda.PegarUltimoCodigoProduto;
import com.galrinia.interfaces.Cadastro;
import com.galrinia.interfaces.InserirCEST;
import com.galrinia.interfaces.InserirNCM;
import com.galrinia.modelo.CEST;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NCM;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.modelo.ProdutoProdutoTabelaDePreco;
import com.galrinia.modelo.ProdutoTabelaDePreco;
import com.galrinia.modelo.PromocaoSemana;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.repositorio.CestRepository;
import com.galrinia.repositorio.NcmRepository;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.BuscarTabelaDePreco;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.balanca.ExportarTXTAutomatico;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.ean.EanUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.galrinia.validador.ValidadorProduto;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.swing.table.TableFilter;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.exception.ConstraintViolationException;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormCadastroProduto extends javax.swing.JDialog implements Cadastro<Produto>, InserirNCM, InserirCEST {

    private static final Logger log = LoggerFactory.getLogger(FormCadastroProduto.class);
    
    /**
     * Latest category search worker. listarProdutosPorCategoria cancels it if it is still running
     * before it starts another, so only the newest result is meant to reach the table.
     */
    private SwingWorker swingTrabalho;
    /**
     * Column filter attached to tbRegistros in the constructor. Every column is switched off there
     * and then only Descrição and Código are switched back on.
     */
    private TableFilter filtroTabela;
    private CalculaPorcentagem calculaPorcentagem;
    /**
     * Result of listar. Each call replaces it with a new list, which stays empty when the search
     * field is empty or the query fails.
     */
    private List<Produto> list = new LinkedList<>();
    /**
     * Last list loaded by any listarView* method. The refresh methods test it after setting the
     * table data to decide whether focus returns to txtPesquisar. The category search also assigns
     * it from its background thread.
     */
    private List<ViewProdutoBuscarCadastro> listView = new LinkedList<>();
    /**
     * Sale price the product had when setDados loaded it, reset to zero by limparFormulario.
     * getDados stores it as the previous price only when the typed price differs. For example,
     * loaded at 10,00 and saved at 12,50 records 10,00, while saving at 10,00 records nothing.
     */
    private BigDecimal precoAnterior= BigDecimal.ZERO;
    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    /**
     * Product currently in the form. It is set by setDados and by the new-record and clone flows,
     * and limparFormulario nulls it. When it is not null, getDados writes the form values into
     * this same object, so the loaded entity is the one that gets saved.
     */
    public Produto produtoSelecionado;
    /**
     * Supplier picked through btFornecedor. getDados attaches it only when produtoSelecionado is
     * null, and limparFormulario clears it.
     */
    private Fornecedor fornecedorSelecionado;
    public Produto produtoSelecionadoComposicao;
    /**
     * Last entity built by getDados. The save paths read it after limparFormulario has already
     * nulled produtoSelecionado: to decide on the scale export and, on update, to register the
     * change.
     */
    private Produto produtoRegistroMovimento=null;
    /**
     * Table row that was selected when setDados ran. confirmacao selects it again after a save, so
     * the user lands back on the same row.
     */
    private int linhaSelecionada = 0;
    /**
     * Last dialog opened from this form. Only fechar drops the reference.
     */
    private JDialog janela;
    /**
     * Single instance handed out by getInstancia and reset to null by fechar.
     */
    private static FormCadastroProduto formCadastroProduto;
    private static NcmRepository ncmRepository = new NcmRepository();
    private static CestRepository cestRepository = new CestRepository();
    

    /**
     * Resolver over ViewProdutoBuscarCadastro that tableModel uses to read each row property named
     * in its column spec, such as ativo, id or codigo.
     */
    private AnnotationResolver resolver = new AnnotationResolver(ViewProdutoBuscarCadastro.class);
    //parametros do ObjectTabelModel(Conteudo, aonde encontra o nome da coluna e nome da propriedade)
    private final ObjectTableModel<ViewProdutoBuscarCadastro> tableModel = new ObjectTableModel<>(resolver,"ativo:Ativo,id:Id,codigo:Código,descricao:Descrição,"
            + "estoque:<html>Estoque<br/>atual</html>,precoCusto:<html>Preço de<br/>custo</html>,precoVenda:<html>Preço de<br/>venda</html>,"
            + "porcentagemLucro:<html>Margem de<br/>lucro</html>,totalEstoquePrecoVenda:<html>Estoque de<br/>venda</html>,"
            + "totalEstoquePrecoCusto:<html>Estoque de<br/>custo</html>,ncm:<html>Ncm<br/>Classificação</html>,cest:<html>Cest</html>,unidadeVenda:<html>Unidad de<br/>venda</html>,unidadeCompra:<html>Unidade de<br/>compra</html>,"
            + "dataAlteracao:<html>Data de<br/>alteração</html>,dataCadastro:<html>Data de<br/>cadastro</html>,dataCadEstoque:<html>Estoque<br/>cadastrado</html>,"
            + "dataAltEstoque:<html>Estoque<br/>alterado</html>");
    
    
    /**
     * Repository used for every product query and save in this form. It is also passed to the
     * warranty and total-on-sale dialogs.
     */
    private final ProdutoRepository pRepository = new ProdutoRepository();
    /**
     * Category and brand mirrored from the loaded product by setDados. getDados reads the combos
     * directly instead, so these only record what was loaded.
     */
    private ProdutoCategoria produtoCategoriaSelecionado;
    private ProdutoLocalizacao produtoLocalizacaoSelecionado;
    private ProdutoMarca produtoMarcaSelecionado;
    
    /**
     * Reset by limparFormulario. inserirNcm fills the NCM text fields without assigning this
     * field.
     */
    public NCM ncmSelecionado;
    
    
    /**
     * Builds the components, then sets the input rules, the list table, the keyboard shortcuts and
     * the combo contents. It ends with an empty form and focus on the search field. It normally
     * runs once per instance, through getInstancia.
     */
    public FormCadastroProduto() {
        
         initComponents();
                //Ajustes de transparência
        this.setBackground(new Color(0,0,0,0));
        
        // NCM and CEST accept digits only, eight characters at most. The stock, price, margin and
        // rate fields accept decimal input, which getDados later parses with CampoUtil.DF2.
        txtNCM.somenteNumeros();
        txtNCM.limitarTamanho(8);
        txtCest.somenteNumeros();
        txtCest.limitarTamanho(8);
        txtEstoque.somenteNumerosDecimais();
        txtPrecoCusto.somenteNumerosDecimais();
        txtPrecoVenda.somenteNumerosDecimais();
        txtLucro.somenteNumerosDecimais();
        txtNCMAlicEstadual.somenteNumerosDecimais();
        txtNCMAlicFederal.somenteNumerosDecimais();
        txtNCMAlicImportado.somenteNumerosDecimais();
        txtNCMAlicMunicipal.somenteNumerosDecimais();
    
         
         // The menu bar built in initComponents goes at the bottom of the yellow header panel
         // rather than being installed with setJMenuBar. showCard later toggles its visibility.
         panelTopo.add(barraMenu,BorderLayout.SOUTH);

        // Shared by calcularLucro and the sale price calculations.
        calculaPorcentagem = new CalculaPorcentagem();

        //conteudo da tabela
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);  //desliga o redimensionamento automático das colunas
        // Set here, after initComponents, because initComponents only gives the table an empty
        // model.
        tbRegistros.setRowHeight(25); // Altura do registro
        //adiciona o modelo da tabela
        tbRegistros.setModel(tableModel);
        // Created after setModel, so the column indices used below refer to the eighteen product
        // columns of tableModel.
        filtroTabela =  new TableFilter(tbRegistros);
        // One renderer instance serves every column. The per-column loop below is needed because a
        // renderer set on a column overrides the by-class default, which a column could otherwise
        // bypass.
        StripedCellRenderer renderer = new StripedCellRenderer(16); //Zebrar a Tabela
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        
        // Sets the striped renderer on each column and turns filtering off for all of them. The
        // two lines after the loop switch filtering back on for Descrição and Código only.
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
            filtroTabela.setColumnFilterEnabled(i, false);
        }
        
        // findColumn looks the column up by header text. These calls depend on the headers in the
        // tableModel spec staying exactly "Descrição" and "Código".
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Descrição"), true);
        filtroTabela.setColumnFilterEnabled(tableModel.findColumn("Código"), true);    
        //tamanhos das colunas da tabela
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(30);
        // Widths follow the model column order: 0 Ativo, 1 Id, 2 Código, 3 Descrição, 4–13 stock,
        // prices, margin, stock totals, NCM, CEST and the two units, and 14–17 the four dates.
        // Adding or moving a column in the tableModel spec shifts every index here.
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(400);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(10).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(11).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(12).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(13).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(14).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(15).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(16).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(17).setPreferredWidth(200);
        //bloqueia a reordenação das colunas
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        
        // Builds a fresh TableHeader at size 14 for each header cell it is asked to paint, using
        // the header text as the label.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row,
                    int column) {
                TableHeader h = new TableHeader(value + "", 14);
                
                // The index is looked up by header text on each call through
                // PegaColunaTabela.pegar, so the left alignment follows the Código header wherever
                // it sits.
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);

                }
                return h;
            }
        });
        
        
        // Gives the list's scroll pane the shared scroll-bar look used by the other screens.
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        
        // Escape closes the form through fechar. This is the same path as the header's close
        // button and the window-closing listener, so each of these ways out also clears the
        // singleton.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has
        // focus, including the table and the combos.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        //adiciona um evento para cada vez que a janela for fechada
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window also clears the static instance. The DISPOSE_ON_CLOSE
                // operation set in initComponents disposes the dialog as well.
                fechar();       // chama o metodo fechar    
            }
        });
        
        //Atalho da tecla F5(Direcionar para o campo pesquisa.
        KeyStroke F5keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
         // F5 moves to the main search field and selects its text from anywhere in the dialog, so
         // a new search can be typed straight away.
         Action F53Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisar.grabFocus();
                txtPesquisar.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(F5keyStroke, "VK_F5");
        this.getRootPane().getActionMap().put("VK_F5", F53Action);
        
        // Categories and brands are loaded only here; limparFormulario refreshes just the unit and
        // type combos. Categories or brands added while the form is open appear after it is closed
        // and reopened, because fechar forces a new instance.
        listarCategorias();
        listarMarcas();
        // Starts with an empty form. limparFormulario also fills the unit, item type, product type
        // and barcode type combos that the edit card needs.
        limparFormulario();
        txtPesquisar.grabFocus(); //coloka o foco do registro no componente txtpesquisaar
        txtPesquisar.selectAll();

    }
    
    /**
     * Disposes the dialog and clears the static instance, so the next getInstancia builds a fresh
     * form with reloaded combos. Focus is then handed back to the main window.
     */
    public void fechar() {
        janela = null;
        formCadastroProduto = null;
        this.dispose();
        FormPrincipal.getInstancia().requestFocus();
    }

    /**
     * Creates the form on first call and returns that same object until fechar sets the static
     * field back to null.
     */
    public static FormCadastroProduto getInstancia() {
        if (formCadastroProduto == null) {
            formCadastroProduto = new FormCadastroProduto();
        }
        return formCadastroProduto;
    }
    
    /**
     * Builds the component tree: the menu bar, a header with title and close button, and a centre
     * panel with a CardLayout. The layout holds three cards: "cardTabela" for the list,
     * "cardDados" for the edit form and "cardAssociaItemImendes". Each listener only forwards to a
     * handler method further down.
     */
    @SuppressWarnings("unchecked")
  private void initComponents() {

        barraMenu = new JMenuBar();
        menuOperacional = new JMenu();
        menuItemNovo = new JMenuItem();
        menuItemExcluir = new JMenuItem();
        menuManutencao = new JMenu();
        menuFiscal = new JMenu();
        jMenuItem37 = new JMenuItem();
        jMenu8 = new JMenu();
        jMenuItem44 = new JMenuItem();
        jMenuItem38 = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        jMenuItem6 = new JMenuItem();
        jMenu2 = new JMenu();
        jMenuItem34 = new JMenuItem();
        jMenuItem35 = new JMenuItem();
        jSeparator9 = new JPopupMenu.Separator();
        jMenuItem10 = new JMenuItem();
        separadorCompra = new JPopupMenu.Separator();
        jMenuItem46 = new JMenuItem();
        jMenuItem47 = new JMenuItem();
        jMenuItem33 = new JMenuItem();
        jMenuItem27 = new JMenuItem();
        jSeparator21 = new JPopupMenu.Separator();
        jMenuItem28 = new JMenuItem();
        jSeparator22 = new JPopupMenu.Separator();
        jMenuItem26 = new JMenuItem();
        jMenuItem49 = new JMenuItem();
        jMenuItem12 = new JMenuItem();
        jMenuItem25 = new JMenuItem();
        jMenuItem36 = new JMenuItem();
        jMenuItem7 = new JMenuItem();
        menuEstoque = new JMenu();
        jMenuItem30 = new JMenuItem();
        menuFiltro = new JMenu();
        jMenuItem31 = new JMenuItem();
        jMenuItem41 = new JMenuItem();
        panelPrincipal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new PanelRound();
        jLabel10 = new JLabel();
        jButton1 = new JButton();
        centro = new JPanel();
        panelTabela = new JPanel();
        panelTabelaDeDados =  new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 =  new EPanelShadow();
        jLabel125 = new JLabel();
        txtPesquisar = new ETextField();
        panelCodigo207 =  new EPanelShadow();
        jLabel124 = new JLabel();
        txtPesquisaCodigo = new ETextField();
        panelCodigo209 =  new EPanelShadow();
        jLabel126 = new JLabel();
        txtFiltroCategoria = new JComboBox<>();
        btBuscarItemPorCategoria = new SJButtonFlat();
        penalRodapeTabelaItens = new JPanel();
        jPanel2 = new JPanel();
        btRemover = new BotaoLink();
        btItenscomEstoqueNegativo = new BotaoLink();
        btClonar = new BotaoLink();
        painelDados = new JPanel();
        panelCodigo195 =  new EPanelShadow();
        jLabel112 = new JLabel();
        txtLucro = new ETextField();
        panelCodigo197 =  new EPanelShadow();
        jLabel114 = new JLabel();
        txtUnidade = new JComboBox<>();
        panelCodigo185 =  new EPanelShadow();
        jLabel102 = new JLabel();
        txtCodigo = new ETextField();
        panelCodigo186 =  new EPanelShadow();
        jLabel108 = new JLabel();
        txtDescricao = new ETextField();
        panelCodigo190 =  new EPanelShadow();
        jLabel106 = new JLabel();
        txtTipoCodigo = new JComboBox<>();
        panelCodigo193 =  new EPanelShadow();
        jLabel110 = new JLabel();
        txtEstoque = new ETextField();
        panelCodigo199 =  new EPanelShadow();
        jLabel116 = new JLabel();
        txtNCMAlicImportado = new ETextField();
        panelCodigo188 =  new EPanelShadow();
        jLabel104 = new JLabel();
        txtTipoItem = new JComboBox<>();
        panelCodigo194 =  new EPanelShadow();
        jLabel111 = new JLabel();
        txtPrecoCusto = new ETextField();
        panelCodigo203 =  new EPanelShadow();
        jLabel120 = new JLabel();
        txtNCMAlicFederal = new ETextField();
        panelCodigo189 =  new EPanelShadow();
        jLabel105 = new JLabel();
        txtTipoProduto = new JComboBox<>();
        panelCodigo187 =  new EPanelShadow();
        jLabel103 = new JLabel();
        txtId = new ETextField();
        panelCodigo196 =  new EPanelShadow();
        jLabel113 = new JLabel();
        txtPrecoVenda = new ETextField();
        panelCodigo204 =  new EPanelShadow();
        jLabel121 = new JLabel();
        txtNCMAlicEstadual = new ETextField();
        panelCodigo201 =  new EPanelShadow();
        jLabel118 = new JLabel();
        txtMarca = new JComboBox<>();
        panelCodigo206 =  new EPanelShadow();
        jLabel123 = new JLabel();
        txtCest = new ETextField();
        btBuscarMunicipioDest1 = new SJButtonFlat();
        panelCodigo198 =  new EPanelShadow();
        jLabel115 = new JLabel();
        txtNCM = new ETextField();
        btBuscarMunicipioDest = new SJButtonFlat();
        panelCodigo200 =  new EPanelShadow();
        jLabel117 = new JLabel();
        txtCategoria = new JComboBox<>();
        panelCodigo205 =  new EPanelShadow();
        jLabel122 = new JLabel();
        txtNCMAlicMunicipal = new ETextField();
        panelCodigo192 =  new EPanelShadow();
        jLabel109 = new JLabel();
        jPanel1 = new JPanel();
        cbAtivo = new JCheckBox();
        txtEmitirFiscal = new JCheckBox();
        panelCodigo191 =  new EPanelShadow();
        jLabel107 = new JLabel();
        txtReferencia = new ETextField();
        panelTabela1 =  new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btSalvar =  new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCancelar =  new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btVoltarPesquisa = new BotaoLink();
        panelCodigo210 =  new EPanelShadow();
        jLabel127 = new JLabel();
        txtFornecedor = new ETextField();
        btFornecedor =  new SJButtonFlat();
        panelPesquisaImendes = new JPanel();
        panelCardPendentePesquisar = new JPanel();
        jLabel16 = new JLabel();
        panelCodigo7 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtPesquisaTipoFiltro = new JComboBox<>();
        jLabel17 = new JLabel();
        panelCodigo8 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtPesquisaDescricao = new JTextField();
        btBuscaItemImendes = new SJButtonFlat();
        panelTabela3 =  new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelItensPesquisaPorDescricao1 = new JPanel();
        scrollPaneItensPesquisarPorDescricao = new JScrollPane();
        tbPesquisaPorDescricao = new JTable();
        panelTabelaRodape6 = new JPanel();
        btVoltarTelaLancaItens1 = new BotaoLink();
        btLancar1 = new BotaoLink();
        jPanel3 = new JPanel();
        rodape = new  PanelRound();

        // The menu bar has a fixed 30-pixel height. The constructor adds it to panelTopo, not to
        // the dialog's menu-bar slot.
        barraMenu.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        barraMenu.setBorderPainted(false);
        barraMenu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        barraMenu.setFocusable(false);
        barraMenu.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        barraMenu.setMaximumSize(new Dimension(30, 30));
        barraMenu.setMinimumSize(new Dimension(30, 30));
        barraMenu.setPreferredSize(new Dimension(30, 30));

        menuOperacional.setText("Operacional");
        menuOperacional.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N

        menuItemNovo.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        menuItemNovo.setText("Criar um novo registro");
        menuItemNovo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemNovoActionPerformed(evt);
            }
        });
        menuOperacional.add(menuItemNovo);

        menuItemExcluir.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        menuItemExcluir.setText("Excluir registro selecionado");
        menuItemExcluir.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemExcluirActionPerformed(evt);
            }
        });
        menuOperacional.add(menuItemExcluir);

        barraMenu.add(menuOperacional);

        menuManutencao.setText("Manutenção");
        menuManutencao.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N

        menuFiscal.setText("Fiscal");
        menuFiscal.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N

        jMenuItem37.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem37.setText("Tributação do registro");
        jMenuItem37.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem37ActionPerformed(evt);
            }
        });
        menuFiscal.add(jMenuItem37);

        jMenu8.setText("Detalhamento de específico NF-e/NFC-e");
        jMenu8.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N

        jMenuItem44.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem44.setText("Combustíveis");
        jMenuItem44.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem44ActionPerformed(evt);
            }
        });
        jMenu8.add(jMenuItem44);

        jMenuItem38.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem38.setText("Medicamentos");
        jMenuItem38.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem38ActionPerformed(evt);
            }
        });
        jMenu8.add(jMenuItem38);

        menuFiscal.add(jMenu8);

        menuManutencao.add(menuFiscal);
        menuManutencao.add(jSeparator1);

        jMenuItem6.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem6.setText("Composição");
        jMenuItem6.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem6ActionPerformed(evt);
            }
        });
        menuManutencao.add(jMenuItem6);
        // The weekly promotion search hands the chosen promotion back to montarPromocaoSemanal.
        JMenuItem menuItemPromocaoSemanal = new JMenuItem("Promoção semanal");
        menuItemPromocaoSemanal.addActionListener(evt -> ChamarDialog.chamar(FormPesquisaPromocaoSemanalProduto.getInstancia(), true));
        menuManutencao.add(menuItemPromocaoSemanal);
        JMenuItem menuItemTabelaDePreco = new JMenuItem("Tabela de preço");
        // Acts directly on the row selected in the list; adicionarTabelaDePreco warns when no row
        // is selected.
        menuItemTabelaDePreco.addActionListener(evt -> adicionarTabelaDePreco());
        menuManutencao.add(menuItemTabelaDePreco);

        jMenu2.setText("Equipamentos");
        jMenu2.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N

        jMenuItem34.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem34.setText("Balança");
        jMenuItem34.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem34ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem34);

        jMenuItem35.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem35.setText("Busca preço");
        jMenuItem35.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem35ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem35);

        menuManutencao.add(jMenu2);
        menuManutencao.add(jSeparator9);

        jMenuItem10.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem10.setText("Mesas / Comandas");
        jMenuItem10.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem10ActionPerformed(evt);
            }
        });
        menuManutencao.add(jMenuItem10);
        menuManutencao.add(separadorCompra);

        jMenuItem46.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem46.setText("Preços");
        jMenuItem46.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem46ActionPerformed(evt);
            }
        });
        menuManutencao.add(jMenuItem46);

        jMenuItem47.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem47.setText("Total na venda");
        jMenuItem47.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem47ActionPerformed(evt);
            }
        });
        menuManutencao.add(jMenuItem47);

        jMenuItem33.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem33.setText("Fator do estoque");
        jMenuItem33.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem33ActionPerformed(evt);
            }
        });
        menuManutencao.add(jMenuItem33);

        jMenuItem27.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem27.setText("Alerta de estoque no WhatsApp");
        jMenuItem27.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem27ActionPerformed(evt);
            }
        });
        menuManutencao.add(jMenuItem27);
        menuManutencao.add(jSeparator21);

        jMenuItem28.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem28.setText("Pdv Gourmet");
        jMenuItem28.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem28ActionPerformed(evt);
            }
        });
        menuManutencao.add(jMenuItem28);
        menuManutencao.add(jSeparator22);

        jMenuItem26.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem26.setText("Adicionais de venda");
        jMenuItem26.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem26ActionPerformed(evt);
            }
        });
        menuManutencao.add(jMenuItem26);

        jMenuItem49.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem49.setText("Dados de adicionais de venda");
        jMenuItem49.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem49ActionPerformed(evt);
            }
        });
        menuManutencao.add(jMenuItem49);

        jMenuItem12.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem12.setText("Manutenção de adicionais de venda");
        jMenuItem12.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem12ActionPerformed(evt);
            }
        });
        menuManutencao.add(jMenuItem12);

        jMenuItem25.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem25.setText("Foto / Imagem");
        jMenuItem25.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem25ActionPerformed(evt);
            }
        });
        menuManutencao.add(jMenuItem25);

        jMenuItem36.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem36.setText("Data de alteração do registro");
        jMenuItem36.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem36ActionPerformed(evt);
            }
        });
        menuManutencao.add(jMenuItem36);

        jMenuItem7.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem7.setText("Garantia");
        jMenuItem7.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem7ActionPerformed(evt);
            }
        });
        menuManutencao.add(jMenuItem7);

        barraMenu.add(menuManutencao);

        menuEstoque.setText("Informações do item");
        menuEstoque.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N

        jMenuItem30.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem30.setText("Movimentação de estoque");
        jMenuItem30.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem30ActionPerformed(evt);
            }
        });
        menuEstoque.add(jMenuItem30);

        barraMenu.add(menuEstoque);

        menuFiltro.setText("Filtros");
        menuFiltro.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N

        jMenuItem31.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem31.setText("Produtos com preço de venda menor que custo");
        jMenuItem31.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem31ActionPerformed(evt);
            }
        });
        menuFiltro.add(jMenuItem31);

        jMenuItem41.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jMenuItem41.setText("Registros com estoque negativo");
        jMenuItem41.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem41ActionPerformed(evt);
            }
        });
        menuFiltro.add(jMenuItem41);

        barraMenu.add(menuFiltro);

        // The dialog is undecorated, so the close button, Escape and the window-closing event are
        // the exits; each of them ends in fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new Color(204, 255, 255));
        setMinimumSize(new Dimension(1101, 582));
        setUndecorated(true);

        panelPrincipal.setBackground(new Color(204, 204, 204));
        panelPrincipal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panelPrincipal.setForeground(new Color(204, 204, 204));
        panelPrincipal.setLayout(new BorderLayout());

        panelTopo.setBackground(new Color(255, 204, 0));
        panelTopo.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new Dimension(70, 70));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new BorderLayout());

        jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel10.setText("CADASTRO DE PRODUTO");
        jLabel10.setFont(new Font("Segoe UI Semibold", 0, 24));
        panelTopo.add(jLabel10, BorderLayout.CENTER);

        // Header close button; its handler calls fechar.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
        jButton1.setBorder(null);
        jButton1.setBorderPainted(false);
        jButton1.setContentAreaFilled(false);
        jButton1.setFocusable(false);
        jButton1.setPreferredSize(new Dimension(50, 50));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelTopo.add(jButton1, BorderLayout.EAST);

        panelPrincipal.add(panelTopo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // CardLayout shows the first card added, "cardTabela", until showCard switches to another
        // card by name.
        centro.setLayout(new CardLayout());

        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setOpaque(false);
        panelTabela.setLayout(new BorderLayout());

        panelTabelaDeDados.setBackground(new Color(237, 235, 235));
        panelTabelaDeDados.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabelaDeDados.setForeground(new Color(237, 235, 235));
        panelTabelaDeDados.setLayout(new BorderLayout());

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Empty model from the designer; the constructor replaces it with tableModel.
        tbRegistros.setModel(new DefaultTableModel(new Object [][] {}, new String [] {}));
        tbRegistros.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        // A left double-click on a row opens it in the edit card through pegaRegistroTable.
        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        // Enter on the table loads the selected row through selecionarRegistro.
        tbRegistros.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabelaDeDados.add(scrollPane, BorderLayout.CENTER);

        panelTabela2.setBackground(new Color(237, 235, 235));
        panelTabela2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelTabela2.setForeground(new Color(237, 235, 235));
        panelTabela2.setOpaque(true);
        panelTabela2.setPreferredSize(new Dimension(70, 70));

        panelCodigo208.setBackground(new Color(255, 255, 204));
        panelCodigo208.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new Dimension(560, 65));
        panelCodigo208.setLayout(new BorderLayout());

        jLabel125.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new Color(102, 102, 102));
        jLabel125.setText("Descrição / Código EAN / Código interno");
        panelCodigo208.add(jLabel125, BorderLayout.PAGE_START);

        txtPesquisar.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtPesquisar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPesquisar.setOpaque(false);
        // Enter runs the description, EAN or internal-code search through listarprodutos.
        txtPesquisar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPesquisarKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtPesquisar, BorderLayout.CENTER);

        panelTabela2.add(panelCodigo208);

        panelCodigo207.setBackground(new Color(255, 255, 204));
        panelCodigo207.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo207.setForeground(new Color(255, 255, 204));
        panelCodigo207.setPreferredSize(new Dimension(220, 65));
        panelCodigo207.setLayout(new BorderLayout());

        jLabel124.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel124.setForeground(new Color(102, 102, 102));
        jLabel124.setText("Código");
        panelCodigo207.add(jLabel124, BorderLayout.PAGE_START);

        txtPesquisaCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtPesquisaCodigo.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPesquisaCodigo.setOpaque(false);
        // Enter searches by code through listarProdutosPorCodigo, which reads only this field.
        txtPesquisaCodigo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        panelCodigo207.add(txtPesquisaCodigo, BorderLayout.CENTER);

        panelTabela2.add(panelCodigo207);

        panelCodigo209.setBackground(new Color(255, 255, 204));
        panelCodigo209.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new Color(255, 255, 204));
        panelCodigo209.setPreferredSize(new Dimension(250, 65));
        panelCodigo209.setLayout(new BorderLayout());

        jLabel126.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel126.setForeground(new Color(102, 102, 102));
        // The 1000 in this label is the same limit that listarViewPorCategoria passes to the
        // repository.
        jLabel126.setText("Categoria (Máximo 1000 itens)");
        panelCodigo209.add(jLabel126, BorderLayout.PAGE_START);

        txtFiltroCategoria.setUI(new SJComboboxUI()
        );
        txtFiltroCategoria.setBackground(new Color(255, 255, 204));
        txtFiltroCategoria.setFont(new Font("Segoe UI Semibold", 1, 12));
        txtFiltroCategoria.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtFiltroCategoria.setOpaque(false);
        panelCodigo209.add(txtFiltroCategoria, BorderLayout.CENTER);

        // Starts the background category search for the category chosen in txtFiltroCategoria.
        btBuscarItemPorCategoria.setBackground(new Color(43, 131, 201));
        btBuscarItemPorCategoria.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarItemPorCategoria.setForeground(new Color(255, 255, 255));
        btBuscarItemPorCategoria.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_in_list_24px.png"))); // NOI18N
        btBuscarItemPorCategoria.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscarItemPorCategoria.setPreferredSize(new Dimension(40, 24));
        btBuscarItemPorCategoria.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarItemPorCategoriaActionPerformed(evt);
            }
        });
        panelCodigo209.add(btBuscarItemPorCategoria, BorderLayout.EAST);

        panelTabela2.add(panelCodigo209);

        panelTabelaDeDados.add(panelTabela2, BorderLayout.PAGE_START);

        penalRodapeTabelaItens.setLayout(new BorderLayout());

        // Deletes the row selected in the list after confirmation.
        btRemover.setText("Remover");
        btRemover.setBackground(new Color(51, 51, 51));
        btRemover.setFont(new Font("Segoe UI Semibold", 0, 16));
        btRemover.setPreferredSize(new Dimension(150, 20));
        btRemover.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRemoverActionPerformed(evt);
            }
        });
        jPanel2.add(btRemover);

        btItenscomEstoqueNegativo.setText("Itens com estoque em negativo");
        btItenscomEstoqueNegativo.setBackground(new Color(51, 51, 51));
        btItenscomEstoqueNegativo.setFont(new Font("Segoe UI Semibold", 0, 16));
        btItenscomEstoqueNegativo.setPreferredSize(new Dimension(300, 20));
        btItenscomEstoqueNegativo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btItenscomEstoqueNegativoActionPerformed(evt);
            }
        });
        jPanel2.add(btItenscomEstoqueNegativo);

        penalRodapeTabelaItens.add(jPanel2, BorderLayout.CENTER);

        // Copies the selected product into the edit card as a new record through clonarProduto.
        btClonar.setBackground(new Color(46, 213, 115));
        btClonar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_copy_24px_2.png"))); // NOI18N
        btClonar.setText("Clonar item");
        btClonar.setEffectColor(new Color(5, 196, 107));
        btClonar.setFont(new Font("Segoe UI Semibold", 0, 16));
        btClonar.setPreferredSize(new Dimension(150, 20));
        btClonar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btClonarActionPerformed(evt);
            }
        });
        penalRodapeTabelaItens.add(btClonar, BorderLayout.EAST);

        panelTabelaDeDados.add(penalRodapeTabelaItens, BorderLayout.SOUTH);

        panelTabela.add(panelTabelaDeDados, BorderLayout.CENTER);

        // List card, shown first because it is the first one added to centro.
        centro.add(panelTabela, "cardTabela");

        painelDados.setOpaque(false);
        // The edit form uses absolute coordinates (x, y, width, height). Field panels are 70
        // pixels high, with rows starting near y 5, 78, 150, 225 and 300, so moving a field means
        // editing its constraints by hand.
        painelDados.setLayout(new AbsoluteLayout());

        panelCodigo195.setBackground(new Color(255, 255, 204));
        panelCodigo195.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo195.setForeground(new Color(255, 255, 204));
        panelCodigo195.setLayout(new BorderLayout());

        jLabel112.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel112.setForeground(new Color(102, 102, 102));
        jLabel112.setText("Lucro %");
        panelCodigo195.add(jLabel112, BorderLayout.PAGE_START);

        txtLucro.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtLucro.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtLucro.setOpaque(false);
        txtLucro.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtLucroKeyPressed(evt);
            }
        });
        panelCodigo195.add(txtLucro, BorderLayout.CENTER);

        painelDados.add(panelCodigo195, new AbsoluteConstraints(430, 150, 160, 70));

        panelCodigo197.setBackground(new Color(255, 255, 204));
        panelCodigo197.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new Color(255, 255, 204));
        panelCodigo197.setLayout(new BorderLayout());

        jLabel114.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel114.setForeground(new Color(102, 102, 102));
        jLabel114.setText("Unidade de venda");
        panelCodigo197.add(jLabel114, BorderLayout.NORTH);

        txtUnidade.setUI(new SJComboboxUI()
        );
        txtUnidade.setBackground(new Color(255, 255, 204));
        txtUnidade.setFont(new Font("Segoe UI Semibold", 1, 14));
        txtUnidade.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtUnidade.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtUnidadeKeyPressed(evt);
            }
        });
        panelCodigo197.add(txtUnidade, BorderLayout.CENTER);

        painelDados.add(panelCodigo197, new AbsoluteConstraints(10, 225, 220, 70));

        panelCodigo185.setBackground(new Color(51, 51, 51));
        panelCodigo185.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo185.setLayout(new BorderLayout());

        jLabel102.setText("Código de Barras / Cód. Interno");
        jLabel102.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel102.setForeground(new Color(241, 242, 246));
        panelCodigo185.add(jLabel102, BorderLayout.PAGE_START);

        txtCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(241, 242, 246)));
        txtCodigo.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtCodigo.setForeground(new Color(241, 242, 246));
        txtCodigo.setOpaque(false);
        txtCodigo.setSelectionColor(new Color(102, 102, 102));
        // Selects the whole code when the field gains focus, so typing replaces the old value.
        txtCodigo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtCodigoFocusGained(evt);
            }
        });
        // Enter in the code field looks the barcode up and, on a hit, loads that product into the
        // form.
        txtCodigo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        panelCodigo185.add(txtCodigo, BorderLayout.CENTER);

        painelDados.add(panelCodigo185, new AbsoluteConstraints(10, 78, 220, 70));

        panelCodigo186.setBackground(new Color(255, 255, 204));
        panelCodigo186.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new Color(255, 255, 204));
        panelCodigo186.setLayout(new BorderLayout());

        jLabel108.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new Color(102, 102, 102));
        jLabel108.setText("Descrição");
        panelCodigo186.add(jLabel108, BorderLayout.PAGE_START);

        txtDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtDescricao.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtDescricao.setOpaque(false);
        txtDescricao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelCodigo186.add(txtDescricao, BorderLayout.CENTER);

        painelDados.add(panelCodigo186, new AbsoluteConstraints(230, 78, 550, 70));

        panelCodigo190.setBackground(new Color(255, 255, 204));
        panelCodigo190.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo190.setForeground(new Color(255, 255, 204));
        panelCodigo190.setLayout(new BorderLayout());

        jLabel106.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel106.setForeground(new Color(102, 102, 102));
        jLabel106.setText("Tipo do código de barras");
        panelCodigo190.add(jLabel106, BorderLayout.NORTH);

        txtTipoCodigo.setUI(new SJComboboxUI()
        );
        txtTipoCodigo.setBackground(new Color(255, 255, 204));
        txtTipoCodigo.setFont(new Font("Segoe UI Semibold", 1, 14));
        txtTipoCodigo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTipoCodigo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtTipoCodigoKeyPressed(evt);
            }
        });
        panelCodigo190.add(txtTipoCodigo, BorderLayout.CENTER);

        painelDados.add(panelCodigo190, new AbsoluteConstraints(600, 5, 180, 70));

        panelCodigo193.setBackground(new Color(255, 255, 204));
        panelCodigo193.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new Color(255, 255, 204));
        panelCodigo193.setLayout(new BorderLayout());

        jLabel110.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel110.setForeground(new Color(102, 102, 102));
        jLabel110.setText("Estoque");
        panelCodigo193.add(jLabel110, BorderLayout.PAGE_START);

        txtEstoque.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtEstoque.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtEstoque.setOpaque(false);
        txtEstoque.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtEstoqueKeyPressed(evt);
            }
        });
        panelCodigo193.add(txtEstoque, BorderLayout.CENTER);

        painelDados.add(panelCodigo193, new AbsoluteConstraints(10, 150, 220, 70));

        panelCodigo199.setBackground(new Color(255, 255, 204));
        panelCodigo199.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo199.setForeground(new Color(255, 255, 204));
        panelCodigo199.setLayout(new BorderLayout());

        jLabel116.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel116.setForeground(new Color(102, 102, 102));
        jLabel116.setText("% Alic. Importado");
        panelCodigo199.add(jLabel116, BorderLayout.PAGE_START);

        txtNCMAlicImportado.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtNCMAlicImportado.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtNCMAlicImportado.setOpaque(false);
        txtNCMAlicImportado.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNCMAlicImportadoKeyPressed(evt);
            }
        });
        panelCodigo199.add(txtNCMAlicImportado, BorderLayout.CENTER);

        painelDados.add(panelCodigo199, new AbsoluteConstraints(940, 225, 130, 70));

        panelCodigo188.setBackground(new Color(255, 255, 204));
        panelCodigo188.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo188.setForeground(new Color(255, 255, 204));
        panelCodigo188.setLayout(new BorderLayout());

        jLabel104.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel104.setForeground(new Color(102, 102, 102));
        jLabel104.setText("Tipo do Item");
        panelCodigo188.add(jLabel104, BorderLayout.NORTH);

        txtTipoItem.setUI(new SJComboboxUI()
        );
        txtTipoItem.setBackground(new Color(255, 255, 204));
        txtTipoItem.setFont(new Font("Segoe UI Semibold", 1, 14));
        txtTipoItem.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTipoItem.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtTipoItemKeyPressed(evt);
            }
        });
        panelCodigo188.add(txtTipoItem, BorderLayout.CENTER);

        painelDados.add(panelCodigo188, new AbsoluteConstraints(330, 5, 120, 70));

        panelCodigo194.setBackground(new Color(255, 255, 204));
        panelCodigo194.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo194.setForeground(new Color(255, 255, 204));
        panelCodigo194.setLayout(new BorderLayout());

        jLabel111.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel111.setForeground(new Color(102, 102, 102));
        jLabel111.setText("Preço de custo");
        panelCodigo194.add(jLabel111, BorderLayout.PAGE_START);

        txtPrecoCusto.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtPrecoCusto.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtPrecoCusto.setOpaque(false);
        txtPrecoCusto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPrecoCustoKeyPressed(evt);
            }
        });
        panelCodigo194.add(txtPrecoCusto, BorderLayout.CENTER);

        painelDados.add(panelCodigo194, new AbsoluteConstraints(230, 150, 200, 70));

        panelCodigo203.setBackground(new Color(255, 255, 204));
        panelCodigo203.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo203.setForeground(new Color(255, 255, 204));
        panelCodigo203.setLayout(new BorderLayout());

        jLabel120.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel120.setForeground(new Color(102, 102, 102));
        jLabel120.setText("% Alic. Federal");
        panelCodigo203.add(jLabel120, BorderLayout.PAGE_START);

        txtNCMAlicFederal.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtNCMAlicFederal.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtNCMAlicFederal.setOpaque(false);
        txtNCMAlicFederal.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNCMAlicFederalKeyPressed(evt);
            }
        });
        panelCodigo203.add(txtNCMAlicFederal, BorderLayout.CENTER);

        painelDados.add(panelCodigo203, new AbsoluteConstraints(10, 300, 170, 70));

        panelCodigo189.setBackground(new Color(255, 255, 204));
        panelCodigo189.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo189.setForeground(new Color(255, 255, 204));
        panelCodigo189.setLayout(new BorderLayout());

        jLabel105.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel105.setForeground(new Color(102, 102, 102));
        jLabel105.setText("Tipo do produto");
        panelCodigo189.add(jLabel105, BorderLayout.NORTH);

        txtTipoProduto.setUI(new SJComboboxUI()
        );
        txtTipoProduto.setBackground(new Color(255, 255, 204));
        txtTipoProduto.setFont(new Font("Segoe UI Semibold", 1, 14));
        txtTipoProduto.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTipoProduto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtTipoProdutoKeyPressed(evt);
            }
        });
        panelCodigo189.add(txtTipoProduto, BorderLayout.CENTER);

        painelDados.add(panelCodigo189, new AbsoluteConstraints(450, 5, 150, 70));

        panelCodigo187.setBackground(new Color(255, 255, 204));
        panelCodigo187.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new Color(255, 255, 204));
        panelCodigo187.setLayout(new BorderLayout());

        jLabel103.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new Color(102, 102, 102));
        jLabel103.setText("Identificador");
        panelCodigo187.add(jLabel103, BorderLayout.NORTH);

        // The Id is shown but not editable. An empty Id is what confirmacao and getDados treat as
        // a new product.
        txtId.setEditable(false);
        txtId.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtId.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtId.setOpaque(false);
        panelCodigo187.add(txtId, BorderLayout.CENTER);

        painelDados.add(panelCodigo187, new AbsoluteConstraints(230, 5, 100, 70));

        panelCodigo196.setBackground(new Color(255, 255, 204));
        panelCodigo196.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo196.setForeground(new Color(255, 255, 204));
        panelCodigo196.setLayout(new BorderLayout());

        jLabel113.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel113.setForeground(new Color(102, 102, 102));
        jLabel113.setText("Preço de venda");
        panelCodigo196.add(jLabel113, BorderLayout.PAGE_START);

        txtPrecoVenda.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtPrecoVenda.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtPrecoVenda.setOpaque(false);
        txtPrecoVenda.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPrecoVendaKeyPressed(evt);
            }
        });
        panelCodigo196.add(txtPrecoVenda, BorderLayout.CENTER);

        painelDados.add(panelCodigo196, new AbsoluteConstraints(590, 150, 190, 70));

        panelCodigo204.setBackground(new Color(255, 255, 204));
        panelCodigo204.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo204.setForeground(new Color(255, 255, 204));
        panelCodigo204.setLayout(new BorderLayout());

        jLabel121.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel121.setForeground(new Color(102, 102, 102));
        jLabel121.setText("% Alic. Estadual");
        panelCodigo204.add(jLabel121, BorderLayout.PAGE_START);

        txtNCMAlicEstadual.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtNCMAlicEstadual.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtNCMAlicEstadual.setOpaque(false);
        txtNCMAlicEstadual.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNCMAlicEstadualKeyPressed(evt);
            }
        });
        panelCodigo204.add(txtNCMAlicEstadual, BorderLayout.CENTER);

        painelDados.add(panelCodigo204, new AbsoluteConstraints(180, 300, 190, 70));

        panelCodigo201.setBackground(new Color(255, 255, 204));
        panelCodigo201.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo201.setForeground(new Color(255, 255, 204));
        panelCodigo201.setLayout(new BorderLayout());

        jLabel118.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel118.setForeground(new Color(102, 102, 102));
        jLabel118.setText("Marca");
        panelCodigo201.add(jLabel118, BorderLayout.NORTH);

        txtMarca.setUI(new SJComboboxUI()
        );
        txtMarca.setBackground(new Color(255, 255, 204));
        txtMarca.setFont(new Font("Segoe UI Semibold", 1, 14));
        txtMarca.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtMarca.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtMarcaKeyPressed(evt);
            }
        });
        panelCodigo201.add(txtMarca, BorderLayout.CENTER);

        painelDados.add(panelCodigo201, new AbsoluteConstraints(230, 225, 360, 70));

        panelCodigo206.setBackground(new Color(255, 255, 204));
        panelCodigo206.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo206.setForeground(new Color(255, 255, 204));
        panelCodigo206.setLayout(new BorderLayout());

        jLabel123.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel123.setForeground(new Color(102, 102, 102));
        jLabel123.setText("CEST");
        panelCodigo206.add(jLabel123, BorderLayout.PAGE_START);

        txtCest.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtCest.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtCest.setOpaque(false);
        txtCest.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCestKeyPressed(evt);
            }
        });
        panelCodigo206.add(txtCest, BorderLayout.CENTER);

        btBuscarMunicipioDest1.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_in_list_24px.png"))); // NOI18N
        btBuscarMunicipioDest1.setBackground(new Color(51, 51, 51));
        btBuscarMunicipioDest1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarMunicipioDest1.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscarMunicipioDest1.setForeground(new Color(255, 255, 255));
        btBuscarMunicipioDest1.setPreferredSize(new Dimension(40, 24));
        btBuscarMunicipioDest1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarMunicipioDest1ActionPerformed(evt);
            }
        });
        panelCodigo206.add(btBuscarMunicipioDest1, BorderLayout.EAST);

        painelDados.add(panelCodigo206, new AbsoluteConstraints(590, 225, 190, 70));

        panelCodigo198.setBackground(new Color(255, 255, 204));
        panelCodigo198.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo198.setForeground(new Color(255, 255, 204));
        panelCodigo198.setLayout(new BorderLayout());

        jLabel115.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel115.setForeground(new Color(102, 102, 102));
        jLabel115.setText("NCM");
        panelCodigo198.add(jLabel115, BorderLayout.PAGE_START);

        txtNCM.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtNCM.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtNCM.setOpaque(false);
        txtNCM.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNCMKeyPressed(evt);
            }
        });
        panelCodigo198.add(txtNCM, BorderLayout.CENTER);

        btBuscarMunicipioDest.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_in_list_24px.png"))); // NOI18N
        btBuscarMunicipioDest.setBackground(new Color(51, 51, 51));
        btBuscarMunicipioDest.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarMunicipioDest.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscarMunicipioDest.setForeground(new Color(255, 255, 255));
        btBuscarMunicipioDest.setPreferredSize(new Dimension(40, 24));
        btBuscarMunicipioDest.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarMunicipioDestActionPerformed(evt);
            }
        });
        panelCodigo198.add(btBuscarMunicipioDest, BorderLayout.EAST);

        painelDados.add(panelCodigo198, new AbsoluteConstraints(780, 225, 160, 70));

        panelCodigo200.setBackground(new Color(255, 255, 204));
        panelCodigo200.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo200.setForeground(new Color(255, 255, 204));
        panelCodigo200.setLayout(new BorderLayout());

        jLabel117.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel117.setForeground(new Color(102, 102, 102));
        jLabel117.setText("Categoria");
        panelCodigo200.add(jLabel117, BorderLayout.NORTH);

        txtCategoria.setUI(new SJComboboxUI()
        );
        txtCategoria.setBackground(new Color(255, 255, 204));
        txtCategoria.setFont(new Font("Segoe UI Semibold", 1, 14));
        txtCategoria.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtCategoria.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCategoriaKeyPressed(evt);
            }
        });
        panelCodigo200.add(txtCategoria, BorderLayout.CENTER);

        painelDados.add(panelCodigo200, new AbsoluteConstraints(780, 150, 290, 70));

        panelCodigo205.setBackground(new Color(255, 255, 204));
        panelCodigo205.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo205.setForeground(new Color(255, 255, 204));
        panelCodigo205.setLayout(new BorderLayout());

        jLabel122.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel122.setForeground(new Color(102, 102, 102));
        jLabel122.setText("% Alic. Municipal");
        panelCodigo205.add(jLabel122, BorderLayout.PAGE_START);

        txtNCMAlicMunicipal.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtNCMAlicMunicipal.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtNCMAlicMunicipal.setOpaque(false);
        txtNCMAlicMunicipal.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNCMAlicMunicipalKeyPressed(evt);
            }
        });
        panelCodigo205.add(txtNCMAlicMunicipal, BorderLayout.CENTER);

        painelDados.add(panelCodigo205, new AbsoluteConstraints(370, 300, 170, 70));

        panelCodigo192.setBackground(new Color(255, 255, 204));
        panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new Color(255, 255, 204));
        panelCodigo192.setLayout(new BorderLayout());

        jLabel109.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new Color(102, 102, 102));
        jLabel109.setText("Situação");
        panelCodigo192.add(jLabel109, BorderLayout.NORTH);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridLayout(1, 0));

        cbAtivo.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        cbAtivo.setText("Item ativo");
        cbAtivo.setOpaque(false);
        jPanel1.add(cbAtivo);

        txtEmitirFiscal.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtEmitirFiscal.setText("Item fiscal");
        txtEmitirFiscal.setOpaque(false);
        jPanel1.add(txtEmitirFiscal);

        panelCodigo192.add(jPanel1, BorderLayout.CENTER);

        painelDados.add(panelCodigo192, new AbsoluteConstraints(10, 5, 220, 70));

        panelCodigo191.setBackground(new Color(255, 255, 204));
        panelCodigo191.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo191.setForeground(new Color(255, 255, 204));
        panelCodigo191.setLayout(new BorderLayout());

        jLabel107.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel107.setForeground(new Color(102, 102, 102));
        jLabel107.setText("Referência");
        panelCodigo191.add(jLabel107, BorderLayout.NORTH);

        txtReferencia.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtReferencia.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtReferencia.setOpaque(false);
        txtReferencia.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtReferenciaKeyPressed(evt);
            }
        });
        panelCodigo191.add(txtReferencia, BorderLayout.CENTER);

        painelDados.add(panelCodigo191, new AbsoluteConstraints(780, 5, 290, 70));

        panelTabela1.setBackground(new Color(255, 255, 255));
        panelTabela1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new Color(255, 255, 255));
        panelTabela1.setOpaque(true);
        panelTabela1.setPreferredSize(new Dimension(335, 40));
        panelTabela1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        btSalvar.setText("SALVAR");
        btSalvar.setBackground(new Color(51, 51, 51));
        btSalvar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setFont(new Font("Segoe UI Semibold", 0, 16));
        btSalvar.setForeground(new Color(255, 255, 255));
        btSalvar.setPreferredSize(new Dimension(150, 35));
        // Saves through confirmacao, the same path as pressing Enter in the CEST field.
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelTabela1.add(btSalvar);

        btCancelar.setText("CANCELAR");
        btCancelar.setBackground(new Color(51, 51, 51));
        btCancelar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar.setFont(new Font("Segoe UI Semibold", 0, 16));
        btCancelar.setForeground(new Color(255, 255, 255));
        btCancelar.setPreferredSize(new Dimension(150, 35));
        // Drops the edits and returns to the list without saving.
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelTabela1.add(btCancelar);

        painelDados.add(panelTabela1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 380, 1070, 50));

        btVoltarPesquisa.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_left_3_24px.png"))); // NOI18N
        btVoltarPesquisa.setText("Voltar para lista");
        btVoltarPesquisa.setBackground(new Color(204, 204, 204));
        btVoltarPesquisa.setFont(new Font("Segoe UI Semibold", 0, 16));
        btVoltarPesquisa.setForeground(new Color(43, 131, 201));
        btVoltarPesquisa.setPreferredSize(new Dimension(120, 30));
        btVoltarPesquisa.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVoltarPesquisaActionPerformed(evt);
            }
        });
        painelDados.add(btVoltarPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 440, 170, 30));

        panelCodigo210.setBackground(new Color(255, 255, 204));
        panelCodigo210.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo210.setForeground(new Color(255, 255, 204));
        panelCodigo210.setLayout(new BorderLayout());

        jLabel127.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel127.setForeground(new Color(102, 102, 102));
        jLabel127.setText("Fornecedor");
        panelCodigo210.add(jLabel127, BorderLayout.PAGE_START);

        txtFornecedor.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFornecedor.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtFornecedor.setOpaque(false);
        txtFornecedor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFornecedorKeyPressed(evt);
            }
        });
        panelCodigo210.add(txtFornecedor, BorderLayout.CENTER);

        btFornecedor.setBackground(new Color(43, 131, 201));
        btFornecedor.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFornecedor.setForeground(new Color(255, 255, 255));
        btFornecedor.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_in_list_24px.png"))); // NOI18N
        btFornecedor.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFornecedor.setPreferredSize(new Dimension(40, 24));
        btFornecedor.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFornecedorActionPerformed(evt);
            }
        });
        panelCodigo210.add(btFornecedor, BorderLayout.EAST);

        painelDados.add(panelCodigo210, new org.netbeans.lib.awtextra.AbsoluteConstraints(780, 80, 290, 70));

        // Edit card, shown through showCard("cardDados").
        centro.add(painelDados, "cardDados");

        panelPesquisaImendes.setOpaque(false);
        panelPesquisaImendes.setLayout(new BorderLayout());

        panelCardPendentePesquisar.setLayout(new AbsoluteLayout());

        jLabel16.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel16.setText("Tipo de filtro");
        panelCardPendentePesquisar.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, 220, 30));

        panelCodigo7.setBackground(new Color(255, 255, 204));
        panelCodigo7.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo7.setForeground(new Color(255, 255, 204));
        panelCodigo7.setLayout(new BorderLayout());

        txtPesquisaTipoFiltro.setUI(new SJComboboxUI()
        );
        txtPesquisaTipoFiltro.setBackground(new Color(255, 255, 204));
        txtPesquisaTipoFiltro.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPesquisaTipoFiltro.setModel(new DefaultComboBoxModel<>(new String[] { "0 – Contém", "1 – Inicia com", "2 – Termina com", "3 – Igual a" }));
        txtPesquisaTipoFiltro.setOpaque(false);
        panelCodigo7.add(txtPesquisaTipoFiltro, BorderLayout.CENTER);

        panelCardPendentePesquisar.add(panelCodigo7, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 50, 230, 50));

        jLabel17.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel17.setText("Descrição");
        panelCardPendentePesquisar.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 20, 640, 30));

        panelCodigo8.setBackground(new Color(255, 255, 204));
        panelCodigo8.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo8.setForeground(new Color(255, 255, 204));
        panelCodigo8.setLayout(new BorderLayout());

        txtPesquisaDescricao.setBackground(new Color(255, 255, 204));
        txtPesquisaDescricao.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPesquisaDescricao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisaDescricao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPesquisaDescricaoKeyPressed(evt);
            }
        });
        panelCodigo8.add(txtPesquisaDescricao, BorderLayout.CENTER);

        btBuscaItemImendes.setBackground(new Color(43, 131, 201));
        btBuscaItemImendes.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscaItemImendes.setForeground(new Color(255, 255, 255));
        btBuscaItemImendes.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_in_list_24px.png"))); // NOI18N
        btBuscaItemImendes.setText("Pesquisar");
        btBuscaItemImendes.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscaItemImendes.setPreferredSize(new Dimension(150, 150));
        btBuscaItemImendes.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscaItemImendesActionPerformed(evt);
            }
        });
        panelCodigo8.add(btBuscaItemImendes, BorderLayout.EAST);

        panelCardPendentePesquisar.add(panelCodigo8, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 50, 730, 50));

        panelTabela3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela3.setForeground(new Color(238, 238, 238));
        panelTabela3.setLayout(new BorderLayout());

        panelItensPesquisaPorDescricao1.setForeground(new Color(238, 238, 238));
        panelItensPesquisaPorDescricao1.setLayout(new BorderLayout());

        scrollPaneItensPesquisarPorDescricao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbPesquisaPorDescricao.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        tbPesquisaPorDescricao.setModel(new DefaultTableModel(new Object [][] {}, new String [] {}));
        tbPesquisaPorDescricao.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbPesquisaPorDescricao.setShowHorizontalLines(false);
        tbPesquisaPorDescricao.setShowVerticalLines(false);
        tbPesquisaPorDescricao.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tbPesquisaPorDescricaoMouseClicked(evt);
            }
        });
        scrollPaneItensPesquisarPorDescricao.setViewportView(tbPesquisaPorDescricao);

        panelItensPesquisaPorDescricao1.add(scrollPaneItensPesquisarPorDescricao, BorderLayout.CENTER);

        panelTabelaRodape6.setPreferredSize(new Dimension(40, 40));
        panelTabelaRodape6.setLayout(new BorderLayout());

        btVoltarTelaLancaItens1.setBackground(new Color(204, 204, 204));
        btVoltarTelaLancaItens1.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_left_3_36px.png"))); // NOI18N
        btVoltarTelaLancaItens1.setText("Voltar");
        btVoltarTelaLancaItens1.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btVoltarTelaLancaItens1.setPreferredSize(new Dimension(150, 25));
        btVoltarTelaLancaItens1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVoltarTelaLancaItens1ActionPerformed(evt);
            }
        });
        panelTabelaRodape6.add(btVoltarTelaLancaItens1, BorderLayout.WEST);

        btLancar1.setBackground(new Color(204, 204, 204));
        btLancar1.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_symantec_36px.png"))); // NOI18N
        btLancar1.setText("Associar");
        btLancar1.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btLancar1.setHorizontalTextPosition(SwingConstants.RIGHT);
        btLancar1.setPreferredSize(new Dimension(150, 25));
        btLancar1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLancar1ActionPerformed(evt);
            }
        });
        panelTabelaRodape6.add(btLancar1, BorderLayout.EAST);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new BorderLayout());
        panelTabelaRodape6.add(jPanel3, BorderLayout.CENTER);

        panelItensPesquisaPorDescricao1.add(panelTabelaRodape6, BorderLayout.SOUTH);

        panelTabela3.add(panelItensPesquisaPorDescricao1, BorderLayout.CENTER);

        panelCardPendentePesquisar.add(panelTabela3, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 100, 960, 360));

        panelPesquisaImendes.add(panelCardPendentePesquisar, BorderLayout.CENTER);

        centro.add(panelPesquisaImendes, "cardAssociaItemImendes");

        panelPrincipal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(30, 30));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 5));

        panelPrincipal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal, BorderLayout.CENTER);

        pack();
    }

    /**
     * Lists products with negative stock. When the main search field has text, only those matching
     * that description are listed; otherwise all of them. Both the footer button and the Filtros
     * menu call it.
     */
    public void listarRegistrosComEstoqueNegativo() {
        if (StringUtils.isNotBlank(txtPesquisar.getText().trim())) {
           listarProdutosComEstoqueNegativoPorDescricao();
        } else {
            listarProdutosComEstoqueNegativo();

        }
        
    }

    private void jMenuItem6ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaComposicao();
        
    }

    private void jMenuItem10ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaManutencaoComanda();
        
    }

    private void jMenuItem12ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaGrupoDeAdicionais();
        
    }

    private void jMenuItem25ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaFoto();
        
    }

    private void jMenuItem26ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaAdicionaisDeVenda();
        
    }

    private void jMenuItem28ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaPdvGourmet();
        
    }

    private void jMenuItem30ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaMovimentacaoEstoque();
        
    }

    /**
     * Starts a new product from a template: the product whose code is the system parameter for
     * loose sales is cloned into the form. If that parameter is blank, or no product has that
     * code, a warning is shown and the edit card is not opened.
     */
    private void menuItemNovoActionPerformed(java.awt.event.ActionEvent evt) {
        if (MensagemUtil.confirmacao("Confirma a inclusão de um novo registro ?")) {
            String codigoAvulso = FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa();
            if (StringUtils.isBlank(codigoAvulso)) {
                NotifyManager.aviso(this, "O Código do produto avulso está nulo/vazio, favor corrigir!");
                return;   
            }
            // The form is cleared before the template lookup, so a failed lookup still leaves an
            // empty form behind.
            limparFormulario();
            produtoSelecionado = new Produto();
            // After a successful clone, this code is overwritten a few lines below by the value
            // from PonteiroEmpresaUtil.codProdClon.
            txtCodigo.setText(PegarUltimoCodigoProduto.retornaUltimoCodigo());
            Produto produtoClone = ClonarProdutoCadastro.clonar(codigoAvulso);
            if (produtoClone == null) {
                NotifyManager.aviso(this, "O produto espelho para cadastro não foi localizado, o código dele é " + codigoAvulso + ", valide se esse produto existe!");
                return;
            }
            if (produtoClone != null) {
               setDados(produtoClone);
            }
            // The clone becomes the edited product and getDados writes into it. setDados fills
            // txtId only when the clone carries an Id, and confirmacao chooses insert or update by
            // whether txtId is empty.
            produtoSelecionado = produtoClone;
            txtCodigo.setText(PonteiroEmpresaUtil.codProdClon());
            showCard("cardDados");
        }
    }

    /**
     * Deletes the selected row after confirmation. deletar reloads the list itself, and the list
     * is reloaded once more here.
     */
    private void menuItemExcluirActionPerformed(java.awt.event.ActionEvent evt) {
        if (MensagemUtil.confirmacao("Deseja realmente excluir este produto ? ")) {
            deletar();
            listarprodutos();
        }
        
    }

    private void jMenuItem33ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaFatorDeEstoque();
        
    }

    private void jMenuItem34ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaProdutoBalanca();
        
    }

    private void jMenuItem35ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jMenuItem36ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaDataDeAlteracao();
        
    }

    private void jMenuItem37ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaTributacao();
        
    }

    private void jMenuItem38ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jMenuItem44ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Enter recomputes the sale price from the cost and the typed margin, then moves to the sale
     * price field.
     */
    private void txtLucroKeyPressed(java.awt.event.KeyEvent evt) {
         if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            calcularPrecoDeVenda();
            focoNoCampo(txtPrecoVenda);
        }    
   }

    /**
     * Passes this form to the NCM search through informarTela before opening it modally. This
     * class implements InserirNCM, whose inserirNcm fills the NCM code and rate fields.
     */
    private void btBuscarMunicipioDestActionPerformed(java.awt.event.ActionEvent evt) {
       janela = FormPesquisaNCMProduto.getInstancia();
       FormPesquisaNCMProduto.getInstancia().informarTela(this);
       ChamarDialog.chamar(janela, true);
    }

    /**
     * Same for CEST: the search receives this form, which implements InserirCEST through
     * inserirCEST.
     */
    private void btBuscarMunicipioDest1ActionPerformed(java.awt.event.ActionEvent evt) {
         janela = FormPesquisaCESTProduto.getInstancia();
         FormPesquisaCESTProduto.getInstancia().informarTela(this);
         ChamarDialog.chamar(janela, true);
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        confirmacao();
    }

    /**
     * Clears the form and returns to the list; the list contents are not reloaded.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparFormulario();
        showCard("cardTabela");
    }

    private void btItenscomEstoqueNegativoActionPerformed(java.awt.event.ActionEvent evt) {
        listarRegistrosComEstoqueNegativo();
    }
    
    /**
     * Enter runs buscarPorCodigo, which may replace the form with an existing product that has the
     * same barcode.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                buscarPorCodigo();
        }   
    }

    /**
     * Enter chains the fields in this order: item type, product type, barcode type, Referência,
     * then the code field, whose Enter runs a lookup. From Descrição it goes to Estoque, cost,
     * margin, sale price, Categoria, Unidade, Marca and CEST, where Enter saves. NCM leads through
     * the four rates to CEST.
     */
    private void txtTipoItemKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtTipoProduto);
        }
    }

    private void txtTipoProdutoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtTipoCodigo);
        }  
    }

    private void txtTipoCodigoKeyPressed(java.awt.event.KeyEvent evt) {
         if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtReferencia);
        }  
    }

    private void txtReferenciaKeyPressed(java.awt.event.KeyEvent evt) {
          if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtCodigo);
        }
    }

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
         if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtEstoque);
        }
    }

    private void txtEstoqueKeyPressed(java.awt.event.KeyEvent evt) {
      if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtPrecoCusto);
        }  
    }

    private void txtPrecoCustoKeyPressed(java.awt.event.KeyEvent evt) {
       if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtLucro);
        }
    }

    private void txtUnidadeKeyPressed(java.awt.event.KeyEvent evt) {
         if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtMarca);
        } 
    }

    private void txtCategoriaKeyPressed(java.awt.event.KeyEvent evt) {
         if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          focoNoCampo(txtUnidade);
        }  
    }

    /**
     * From Marca, Enter goes straight to CEST, so the NCM and rate fields are not part of this
     * Enter chain.
     */
    private void txtMarcaKeyPressed(java.awt.event.KeyEvent evt) {
       if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        focoNoCampo(txtCest);
      }  
    }

    private void txtNCMKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                focoNoCampo(txtNCMAlicImportado);                
       }  
    }

    private void txtNCMAlicImportadoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
           focoNoCampo(txtNCMAlicFederal);
       }
    }

    private void txtNCMAlicFederalKeyPressed(java.awt.event.KeyEvent evt) {
         if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
             focoNoCampo(txtNCMAlicEstadual);
       } 
    }

    private void txtNCMAlicEstadualKeyPressed(java.awt.event.KeyEvent evt) {
         if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtNCMAlicMunicipal);
              
       }  
    }

    /**
     * The municipal rate is the last NCM field; Enter goes on to CEST, where the next Enter saves.
     */
    private void txtNCMAlicMunicipalKeyPressed(java.awt.event.KeyEvent evt) {
         if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          focoNoCampo(txtCest);
       }  
    }

    /**
     * Enter in CEST saves the form exactly as the save button does.
     */
    private void txtCestKeyPressed(java.awt.event.KeyEvent evt) {
         if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          confirmacao();
       }   
    }
    private void txtCodigoFocusGained(java.awt.event.FocusEvent evt) {
                txtCodigo.selectAll();
                txtCodigo.setSelectionStart(0);
    }

    /**
     * Enter recomputes the margin from the cost and the typed price, the reverse of the margin
     * field's Enter, then moves to Categoria.
     */
    private void txtPrecoVendaKeyPressed(java.awt.event.KeyEvent evt) {
          if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtLucro.setText(calcularLucro());
            focoNoCampo(txtCategoria);
        } 
    }

    private void txtPesquisaDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void btBuscaItemImendesActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void tbPesquisaPorDescricaoMouseClicked(java.awt.event.MouseEvent evt) {
        
    }

    private void btVoltarTelaLancaItens1ActionPerformed(java.awt.event.ActionEvent evt) {
       showCard("cardTabela");
    }

    private void btLancar1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void btVoltarPesquisaActionPerformed(java.awt.event.ActionEvent evt) {
       showCard("cardTabela");
    }

    /**
     * Same deletion flow as the menu item: confirm, delete the selected row, reload the list.
     */
    private void btRemoverActionPerformed(java.awt.event.ActionEvent evt) {
        if (MensagemUtil.confirmacao("Deseja realmente excluir este produto ? ")) {
            deletar();
            listarprodutos();
        }
        
    }

    private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarProdutosPorCodigo();
        }
    }

    private void txtPesquisarKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarprodutos();
        } 
    }

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selecionarRegistro();
        }
        
    }

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
       pegaRegistroTable(evt);
    }

    private void btBuscarItemPorCategoriaActionPerformed(java.awt.event.ActionEvent evt) {
        listarProdutosPorCategoria();
    }

    private void btClonarActionPerformed(java.awt.event.ActionEvent evt) {
        clonarProduto();
    }

    private void jMenuItem49ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaDadosDeItemAdicional();
    }

    private void txtFornecedorKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * FormPesquisaFornecedor returns an Optional, and an empty result leaves the form unchanged.
     */
    private void btFornecedorActionPerformed(java.awt.event.ActionEvent evt) {
        Optional<Fornecedor> fornecedor = FormPesquisaFornecedor.getInstancia(this);
        fornecedor.ifPresent(this::setarDadosFornecedor);
    }

    private void jMenuItem41ActionPerformed(java.awt.event.ActionEvent evt) {
        listarRegistrosComEstoqueNegativo();
    }

    private void jMenuItem31ActionPerformed(java.awt.event.ActionEvent evt) {
        filtroRegistrosVendaMenorIgualCusto();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void jMenuItem46ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaPrecos();
    }

    private void jMenuItem7ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaGarantia();
    }

    private void jMenuItem47ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaTotalNaVenda();
    }

    private void jMenuItem27ActionPerformed(java.awt.event.ActionEvent evt) {
        chamarJanelaEstoqueDeAlerta();
    }

    /**
     * Reloads the item types from the repository on every form clear. removeAllItems comes first
     * so the entries are not duplicated.
     */
    private void buscarTiposItem() {
       txtTipoItem.removeAllItems();
        pRepository.getTiposItem()
                .stream()
                .forEach(tipo -> {
                          txtTipoItem.addItem(tipo);
                });
    }

    private void buscoTipoProduto() {
        txtTipoProduto.removeAllItems();
        pRepository.getTiposProduto()
                .stream()
                .forEach(tipo -> {
                          txtTipoProduto.addItem(tipo);
                });
    }

    /**
     * Clears and refills the barcode type combo from the repository; the combo holds the
     * TipoCodBarra values that getDados casts back.
     */
    private void buscarTipoCodigo() {
        txtTipoCodigo.removeAllItems();
        txtTipoCodigo.removeAllItems();
        pRepository.getTipoCodigos()
                .stream()
                .forEach(tipo -> {
                          txtTipoCodigo.addItem(tipo);
                });    
    }

    /**
     * Loads a product into the edit fields. It first clears the form, then remembers the selected
     * table row and the product and keeps the sale price in precoAnterior. Prices and rates are
     * formatted with CampoUtil.D2. A product without a stock record gets an empty ProdutoEstoque
     * attached and shows 0.
     */
    @Override
    public void setDados(Produto produto) {
        limparFormulario();
        // Read before any later step can change the selection; confirmacao selects this row again
        // after saving.
        linhaSelecionada = tbRegistros.getSelectedRow();
        produtoSelecionado = produto;
        // A clone or new product without an Id leaves txtId empty, which later makes the save an
        // insert.
        if (produto.getId() != null) {
            txtId.setText(String.valueOf(produto.getId()));
        }
        
        precoAnterior = produto.getPrecoVenda();
        txtTipoItem.setSelectedItem(produto.getTipoItem());
        txtTipoCodigo.setSelectedItem(produto.getTipoCodigo());
        txtTipoProduto.setSelectedItem(produto.getTipoProduto());
        txtCodigo.setText(produto.getCodigo());
        txtDescricao.setText(produto.getDescricao());
        txtPrecoCusto.setText(CampoUtil.D2(produto.getPrecoCusto()));
        txtPrecoVenda.setText(CampoUtil.D2(produto.getPrecoVenda()));
        // The margin is derived from the two price fields just filled rather than read from the
        // product, so this line must stay after them.
        txtLucro.setText(calcularLucro());
        txtReferencia.setText(produto.getNomeReferencia());
        txtUnidade.setSelectedItem(produto.getUnidadeVenda());
        txtEmitirFiscal.setSelected(produto.getEmitirSaidaFiscal());
        txtCodigo.grabFocus();
        txtCest.setText(produto.getCest());
        cbAtivo.setSelected(produto.getAtivo());
        txtReferencia.setText(produto.getNomeReferencia());
        if (produto.getProdutoEstoque() != null) {
            txtEstoque.setText(converteBigDecimal2String(produto.getProdutoEstoque().getEstoque()));
        } else {
            produto.setProdutoEstoque(new ProdutoEstoque());
            txtEstoque.setText("0");
        }
        
        // When the product has no category or brand, those combos are cleared here, because
        // limparFormulario does not reset them.
        if (produto.getProdutoCategoria() != null) {
            txtCategoria.setSelectedItem(produto.getProdutoCategoria());
            produtoCategoriaSelecionado = produto.getProdutoCategoria();
        } else {
            txtCategoria.setSelectedItem(null);
            produtoCategoriaSelecionado = null;
        }
        
        if (produto.getProdutoMarca() != null) {
            txtMarca.setSelectedItem(produto.getProdutoMarca());
            produtoMarcaSelecionado = produto.getProdutoMarca();
        } else {
            txtMarca.setSelectedItem(null);
            produtoMarcaSelecionado = null;
        }
        
        txtNCM.setText(produto.getNcm());
        txtNCMAlicImportado.setText(CampoUtil.D2(produto.getAlicotaImportado()));
        txtNCMAlicFederal.setText(CampoUtil.D2(produto.getAlicotaNacional()));
        txtNCMAlicEstadual.setText(CampoUtil.D2(produto.getAlicotaEstadual()));
        txtNCMAlicMunicipal.setText(CampoUtil.D2(produto.getAlicotaMunicipal()));
        // Shows the short name of the last registered supplier, or an empty field when the product
        // has none.
        txtFornecedor.setText((produto.ultimoFornecedorCadastrado() != null) 
                ? produto.ultimoFornecedorCadastrado().getFornecedor().nomeCurto() : "");
    }

    /**
     * Builds the entity to save from the form. When a product is loaded that object is reused, so
     * every setter below overwrites the loaded entity in place; otherwise a new Produto is filled.
     * It stamps dates, copies the prices into the fiscal prices, creates or updates the stock
     * record and assigns a code when blank.
     */
    @Override
    public Produto getDados() {
        // validaCampos calls this too, before the save paths call it again, so these writes to the
        // loaded product happen even when validation then fails.
        Produto produto = new Produto();
       if (produtoSelecionado != null) {
            produto = produtoSelecionado;
        }
        // A filled Id means an update, and only the change date is stamped. An empty Id stamps
        // both the creation and change dates with the same moment.
        if (!txtId.getText().trim().isEmpty()) {
            produto.setId(Long.parseLong(txtId.getText().trim()));
            produto.setDataAlteracao(LocalDateTime.now());
        }else{
            produto.setDataCadastro(LocalDateTime.now());
            produto.setDataAlteracao(LocalDateTime.now());
        }
        // The combos hold the enum or entity objects themselves, so the selection is cast back
        // directly. An empty selection stores null.
        produto.setTipoItem((ETipoItem) txtTipoItem.getSelectedItem());
        produto.setTipoCodigo((TipoCodBarra) txtTipoCodigo.getSelectedItem());
        produto.setTipoProduto((ETipoProduto) txtTipoProduto.getSelectedItem());
        produto.setCodigo(txtCodigo.getText().trim().toUpperCase());
        produto.setDescricao(txtDescricao.getText().trim().toUpperCase());
        produto.setPrecoCusto(CampoUtil.DF2(txtPrecoCusto));
        produto.setPrecoVenda(CampoUtil.DF2(txtPrecoVenda));
        // compareTo ignores scale, so 10.0 and 10.00 count as the same price and no previous price
        // is recorded.
        if (precoAnterior.compareTo(produto.getPrecoVenda()) != 0) {
            produto.setPrecoAnterior(precoAnterior);
        }
        // The fiscal sale and cost prices are always set equal to the prices typed in this form.
        produto.setPrecoFiscal(produto.getPrecoVenda());
        produto.setPrecoFiscalCusto(produto.getPrecoCusto());
        produto.setNomeReferencia(txtReferencia.getText().trim().toUpperCase());
        produto.setMargemLucro(CampoUtil.DF2(txtLucro));
        produto.setLucroPorcentagemPadrao(produto.getMargemLucro());
        produto.setUnidadeVenda((EUnidadeMedida) txtUnidade.getSelectedItem());
        // A blank CEST field is saved as the fixed default string written in this line instead of
        // an empty value.
        produto.setCest((txtCest.getText().trim().isEmpty()) ? "0000000" : txtCest.getText().trim());
        produto.setProdutoCategoria((ProdutoCategoria) txtCategoria.getSelectedItem());
        produto.setProdutoMarca((ProdutoMarca) txtMarca.getSelectedItem());
        produto.setAtivo(cbAtivo.isSelected());
        produto.setEmitirSaidaFiscal(txtEmitirFiscal.isSelected());
        produto.setNcm(txtNCM.getText().trim());
        produto.setAlicotaImportado(CampoUtil.DF2(txtNCMAlicImportado));
        produto.setAlicotaNacional(CampoUtil.DF2(txtNCMAlicFederal));
        produto.setAlicotaEstadual(CampoUtil.DF2(txtNCMAlicEstadual));
        produto.setAlicotaMunicipal(CampoUtil.DF2(txtNCMAlicMunicipal));
        // A product arriving here without stock gets a new record pointing back at it, with both
        // dates set now. An existing record only has its change date moved.
        if (produto.getProdutoEstoque() == null) {
            ProdutoEstoque estoque = new ProdutoEstoque();
            estoque.setProduto(produto);
            estoque.setDataCadastro(new Date());
            estoque.setDataAlteracao(new Date());
            produto.setProdutoEstoque(estoque);
        } else {
            produto.getProdutoEstoque().setDataAlteracao(new Date());
        }
        produto.getProdutoEstoque().setEstoque(CampoUtil.DF2(txtEstoque));
        // Example: if codigoUltimaProdutoCadastrado returns 1520, a blank code becomes "1521". The
        // code field on screen is not updated, so a second getDados call asks the repository
        // again.
        if (StringUtils.isBlank(produto.getCodigo())) {
            String codigoNovo = String.valueOf(pRepository.codigoUltimaProdutoCadastrado().longValue() + 1L);
            produto.setCodigo(codigoNovo);
        }
        // The vehicle and CNH flags are set to false on every save made from this form, overriding
        // whatever the product had.
        produto.setProdutoVeiculo(false);
        produto.setItemCnh(false);
        produto.setItemVeiculo(false);
        // The supplier is attached only when no product was loaded. For a loaded product,
        // setarDadosFornecedor has already called informarFornecedor on it.
        if (fornecedorSelecionado != null && produtoSelecionado == null) {
            produto.adicionarFornecedor(fornecedorSelecionado);
        }
        produtoRegistroMovimento = produto;
        return produto;
    }
    
    /**
     * Parses Brazilian-formatted text. Dots are dropped as thousands separators and the comma
     * becomes the decimal point, then the value is set to four places rounding half down; for
     * example, "1.234,5" becomes 1234.5000. Text that cannot be parsed yields zero, but a null
     * string throws NullPointerException, which is not caught.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor){
        try {
            
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(4, RoundingMode.HALF_DOWN);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
    /**
     * Same parsing with three places. For example, "0,1235" gives 0.123, because HALF_DOWN rounds
     * an exact half toward zero.
     */
    public BigDecimal retornaBigDecimalFormatado3(String valor){
        try {
            
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(3, RoundingMode.HALF_DOWN);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
    
    /**
     * Formats with four places and a decimal comma, for example 2.5 as "2,5000"; no thousands
     * separator is added. A null value throws.
     */
    public String converteBigDecimal4String(BigDecimal valor){
        return String.valueOf(valor.setScale(4, RoundingMode.HALF_DOWN)).replace(".", ",");
    }
    /**
     * Three places with a decimal comma; for example, 1.2345 gives "1,234", because the exact half
     * is rounded down.
     */
    public String converteBigDecimal3String(BigDecimal valor){
        return String.valueOf(valor.setScale(3, RoundingMode.HALF_DOWN)).replace(".", ",");
    }
    
    /**
     * Two places with a decimal comma; for example, 2.345 gives "2,34" and 2.3451 gives "2,35".
     * setDados uses it for the stock field.
     */
    public  String converteBigDecimal2String(BigDecimal valor){
        return String.valueOf(valor.setScale(2, RoundingMode.HALF_DOWN)).replace(".", ",");
    }
    
    /**
     * Rounds to two places, giving the same output as converteBigDecimal2String.
     */
    public  String converteBigDecimal4String2Casas(BigDecimal valor){
        return String.valueOf(valor.setScale(2, RoundingMode.HALF_DOWN)).replace(".", ",");
    }

    /**
     * Runs the main search and shows the result with the first row selected. An empty result sends
     * focus back to the search field with its text selected. Otherwise the table takes focus, so
     * Enter opens the first row.
     */
    public void listarprodutos() {
       tableModel.setData(listarView());
       tbRegistros.getSelectionModel().clearSelection();
       tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
       if (tableModel.getData().isEmpty()) {
            txtPesquisar.grabFocus();
            txtPesquisar.selectAll();
        } else {
            tbRegistros.requestFocus();
        }
        
        // listView is the list listarView just loaded, so this repeats the empty-result focus step
        // above.
        if (listView.isEmpty()) {
            txtPesquisar.requestFocus();
            txtPesquisar.selectAll();
        }
        
    }

    /**
     * Code-only search with the same selection handling as listarprodutos. An empty result first
     * focuses the code search field.
     */
    public void listarProdutosPorCodigo() {
       tableModel.setData(listarViewPorCodigo());
       tbRegistros.getSelectionModel().clearSelection();
       tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
       if (tableModel.getData().isEmpty()) {
            txtPesquisaCodigo.grabFocus();
            txtPesquisaCodigo.selectAll();
        } else {
            tbRegistros.requestFocus();
        }
        
        // listarViewPorCodigo also stores its result in listView, so an empty result reaches this
        // block too and requests focus on txtPesquisar after txtPesquisaCodigo.
        if (listView.isEmpty()) {
            txtPesquisar.requestFocus();
            txtPesquisar.selectAll();
        }   
    }
    
    /**
     * Loads up to 1000 products of the chosen category on a SwingWorker, so the query runs off the
     * event thread while FormRotina is shown. The search button stays disabled until done runs on
     * the event thread. done then closes FormRotina, re-enables the button and fills the table.
     */
    private void listarProdutosPorCategoria() {
        // A search still running is cancelled first. Its done method still runs, and get then
        // throws CancellationException, which is only logged.
        if (swingTrabalho != null && !swingTrabalho.isDone()) {
            swingTrabalho.cancel(true);
        }
        FormRotina rotina = FormRotina.getInstancia();
        btBuscarItemPorCategoria.setEnabled(false);
        swingTrabalho = new SwingWorker<List<ViewProdutoBuscarCadastro>, Void>() {
            @Override
            protected List<ViewProdutoBuscarCadastro> doInBackground() {
                return listarViewPorCategoria();
            }
            @Override
            protected void done() {
                btBuscarItemPorCategoria.setEnabled(true);
                rotina.fechar();
                // get returns the worker's list. Any exception other than cancellation is logged
                // and shown as a warning on the form instance.
                try {
                    tableModel.setData(get());
                    tbRegistros.getSelectionModel().clearSelection();
                    tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    if (tableModel.getData().isEmpty()) {
                        txtPesquisaCodigo.grabFocus();
                        txtPesquisaCodigo.selectAll();
                    } else {
                        tbRegistros.requestFocus();
                    }

                    if (listView.isEmpty()) {
                        txtPesquisar.requestFocus();
                        txtPesquisar.selectAll();
                    }
                } catch (CancellationException ex) {
                    log.error("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao buscar produtos por categoria", e);
                    NotifyManager.aviso(FormCadastroProduto.getInstancia(), e.getMessage());
                }    
            }
        };
        swingTrabalho.execute();
        rotina.setVisible(true);
    }

    /**
     * Lets a caller put an already loaded list in the table. Unlike listarprodutos, it selects no
     * row and leaves focus in the search field.
     */
    public void listarProdutos(List<ViewProdutoBuscarCadastro> produtos) {
        tableModel.setData(produtos);
        txtPesquisar.grabFocus();
        txtPesquisar.selectAll();
    }

    /**
     * Inserts the form as a product. A ConstraintViolationException is treated as a duplicate
     * barcode: the message is shown and a NegocioException is thrown, which confirmacao catches
     * and logs while skipping its focus steps. Any other failure is shown and absorbed here.
     */
    @Override
    public void cadastrar() {
        try {
            // Both branches run the same insert; the Id test does not change what happens.
            if (txtId.getText().trim().length() > 0) {
                processarGravacaoDosDados();
            } else {
                processarGravacaoDosDados();
            }
        } catch (ConstraintViolationException erroChave) {
            log.error("Erro ao cadastrar produto", erroChave);
            MensagemUtil.mensagemGrande("Já existe um produto com o seguinte código de barras informado [" + txtCodigo.getText() + "]");
            throw new NegocioException("Já existe um produto com o seguinte código de barras informado [" + txtCodigo.getText() + "]");
        } catch (Exception ex) {
            log.error("Erro ao cadastrar produto", ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Saves the built entity, switches to the list card and clears the form before the success
     * notice. The weighable check reads produtoRegistroMovimento, which getDados set and
     * limparFormulario leaves alone, because produtoSelecionado is null by then.
     */
    private void processarGravacaoDosDados() {
        System.out.println("Aguarde, estamos cadastrando....");
        Produto p = getDados();
        pRepository.salvar(p);
        showCard("cardTabela");
        limparFormulario();
        NotifyManager.sucesso("Produto cadastrado com sucesso..");
        // The scale export runs only for weighable products and only after salvar has returned.
        if (produtoRegistroMovimento.getProdutoPesavel()) {
            //Gerar o txt
            ExportarTXTAutomatico.exportarTXTBalanca();
        }
        
    }

    /**
     * Update path. A failure anywhere in processarAlteracao is logged and shown, and the steps
     * after the failing one do not run.
     */
    @Override
    public void atualizar() {
        try {
            processarAlteracao();
        } catch (Exception ex) {
            log.error("Erro ao atualizar produto", ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Order: save, return to the list, optional scale export, register the change, then clean up.
     * registrarAtualizacao must run before limparFormulario nulls produtoSelecionado. When a
     * product was loaded, getDados wrote into that object, so both arguments are the same entity.
     */
    private void processarAlteracao() {
        System.out.println("Aguarde, estamos alterando....");
        Produto pAtualizar = getDados();
        pRepository.salvar(pAtualizar);
        showCard("cardTabela");
        if (produtoRegistroMovimento.getProdutoPesavel()) {
            //Gerar o txt
            ExportarTXTAutomatico.exportarTXTBalanca();
        }
        SalvaProdutoRegistraMovimentacao.registrarAtualizacao(produtoRegistroMovimento, produtoSelecionado);
        // Reset so a later save does not reuse a stale entity.
        produtoRegistroMovimento=null;
        limparFormulario();
        NotifyManager.sucesso("Produto alterado com sucesso..");
    }
    
    /**
     * Single entry for saving, reached from the button and from Enter in CEST. After validation,
     * an empty Id inserts once validarCodigoDeBarras finds the code free, and a filled Id updates.
     * Focus then returns to the code field, the row captured by setDados is selected again and the
     * list scrolls back to its left edge.
     */
    @Override
    public void confirmacao() {
        if (validaCampos()) {
            try {
                // This tests the raw length. txtId is not editable, so only setDados and
                // limparFormulario decide its content.
                if (txtId.getText().length() == 0) {
                    if (validarCodigoDeBarras()) {
                        cadastrar();
                    }
                } else {
                    atualizar();
                }

                txtCodigo.grabFocus();
                txtCodigo.selectAll();
                tbRegistros.changeSelection(linhaSelecionada, 0, false, false);
                scrollPane.getHorizontalScrollBar().setValue(0);
            } catch (Exception e) {
                log.error("Erro ao confirmar cadastro", e);
            }
        }

    }

    /**
     * Asks the repository whether the typed code is in use. An empty answer lets the insert go
     * ahead; any other text is shown to the user as the reason and blocks it. Only new products
     * pass through here.
     */
    private boolean validarCodigoDeBarras() {
        String retorno = pRepository.existeCodigo(txtCodigo.getText());
        if (retorno.equals("")) {
            return Boolean.TRUE;
        } else {
            MensagemUtil.mensagemGrande(retorno);
            return Boolean.FALSE;
        }
    }


    /**
     * Looks up the typed barcode. A hit loads that product into the form, turning the entry into
     * an edit of the existing product; a miss keeps what was typed. Either way focus moves to
     * Descrição, and repository errors are only logged.
     */
    private void buscarPorCodigo() {
        try {
            // An empty code field skips the lookup and just moves on to Descrição.
            if (txtCodigo.getText().length() > 0) {
                Produto p = pRepository.buscarPorCodidoBarras(txtCodigo.getText());
                if (p == null) {
                    focoNoCampo(txtDescricao);
                } else {
                    setDados(p);
                    focoNoCampo(txtDescricao);
                }
            } else {
                txtDescricao.grabFocus();
            }

        } catch (Exception ex) {
            log.error("Erro ao buscar produto por código de barras", ex);
        }
    }

    @Override
    public void deletar() {
        // Precondition: a row is selected. Column 1 is Id in tableModel's column order, and column
        // reordering is disabled in the constructor, so view column 1 stays the Id. With no
        // selection, getSelectedRow returns -1 and getValueAt throws inside the try block.
        try {
            String valor = tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 1).toString();
            Long id = Long.parseLong(valor);
            Produto produtoExcluir = pRepository.peloId(id);
            produtoExcluir.getCodigo();
            pRepository.excluir(produtoExcluir);
            NotifyManager.sucesso(this, "produto excluido com sucesso..." + id);
            limparFormulario();
            id = null;
            listarprodutos();
        } catch (Exception ex) {
            log.error("Erro ao excluir produto", ex);
            // Any failure, including having no row selected, ends here as a warning carrying the
            // exception message.
            NotifyManager.aviso(this, ex.getMessage());
        }
    }

    /**
     * Adds the weekly promotion picked in FormPesquisaPromocaoSemanalProduto to the product
     * selected in the list at the value typed for it, the sale price by default, and saves the
     * product. An empty value adds nothing.
     */
    public void montarPromocaoSemanal(PromocaoSemana promocao) {
        int linha = tbRegistros.getSelectedRow();
        if (linha == -1) {
            NotifyManager.aviso("Selecione um registro!");
            return;
        }
        // The entity is reloaded by the Id of the selected view row, so the promotion is added to
        // the stored product and not to the list row.
        Produto produto = pRepository.peloId(tableModel.getValue(linha).getId());
        // The prompt is prefilled with the current sale price formatted by CampoUtil.D2.
        String valor = RetornaTexto.getMensagemNumero("Valor do produto na promoção " + promocao.getNome(), CampoUtil.D2(produto.getPrecoVenda()), "Confirmar", "Sair");
        if (!valor.isEmpty()) {
            // The answer is parsed by CampoUtil.retornaBigDecimalFormatado, not by this class's
            // method of the same name.
            produto.adicionarPromocao(promocao, CampoUtil.retornaBigDecimalFormatado(valor));
            pRepository.salvar(produto);
            NotifyManager.sucesso(this, "Promoção realizada manutenção...");
        }
    }

    /**
     * Gives the product its entry in a price table chosen among the active ones, asking the price
     * when the table is not a percentage one, and saves the product with it.
     */
    private void adicionarTabelaDePreco() {
        int linha = tbRegistros.getSelectedRow();
        if (linha == -1) {
            NotifyManager.aviso("Selecione um registro!");
            return;
        }
        Produto produto = pRepository.peloId(tableModel.getValue(linha).getId());
        UJComboBox tabelas = new UJComboBox();
        // The combo is filled by BuscarTabelaDePreco and shown inside a confirm dialog. Cancel,
        // closing the dialog or an empty selection ends without changes.
        BuscarTabelaDePreco.popularTabelaPrecos(tabelas);
        if (JOptionPane.showConfirmDialog(this, tabelas, "Tabela de preço", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION || tabelas.getSelectedObject() == null) {
            return;
        }
        ProdutoProdutoTabelaDePreco entrada = new ProdutoProdutoTabelaDePreco();
        entrada.setProduto(produto);
        entrada.setTabela((ProdutoTabelaDePreco) tabelas.getSelectedObject());
        entrada.setNome(entrada.getTabela().getNome());
        // For a percentage table no price is set on the entry; only fixed-price tables ask for a
        // value.
        if (!entrada.getTabela().getModoPorcentagem()) {
            String valor = RetornaTexto.getMensagemNumero("Valor do produto na tabela " + entrada.getTabela().getNome(), CampoUtil.D2(produto.getPrecoVenda()), "Confirmar", "Sair");
            if (valor.isEmpty()) {
                return;
            }
            entrada.setPreco(CampoUtil.retornaBigDecimalFormatado(valor));
        }
        // The entry is added to the product and saved with it through pRepository.salvar, not
        // stored on its own.
        produto.adicinarTabelaDePreco(entrada);
        pRepository.salvar(produto);
        NotifyManager.sucesso(this, "Tabela de preço realizada manutenção...");
    }

    /**
     * Resets the edit fields to empty or "0,00" and drops the loaded product, the composition
     * product and the supplier. It refills the unit combo and the three type combos, so each clear
     * reads the type lists from the repository again. Focus goes to the main search field. It runs
     * before every load and after every save.
     */
    @Override
    public void limparFormulario() {
        precoAnterior = BigDecimal.ZERO;
       txtId.setText(null);
       txtCodigo.setText(null);
       txtPrecoCusto.setText("0,00");
       txtDescricao.setText(null);
       txtReferencia.setText(null);
       txtPrecoVenda.setText("0,00");
       txtEstoque.setText("0,00");
       txtLucro.setText("0,00");
       txtNCM.setText(null);
       txtNCMAlicImportado.setText("0,00");
       txtNCMAlicFederal.setText("0,00");
       txtNCMAlicEstadual.setText("0,00");
       txtNCMAlicMunicipal.setText("0,00");
       txtReferencia.setText(null);
       txtCest.setText(null);
       ncmSelecionado = null;
       // cbAtivo, txtEmitirFiscal and txtFornecedor keep their current state. setDados sets the
       // first two for the next product loaded.
       txtPesquisar.grabFocus();
       txtPesquisar.selectAll();
       produtoSelecionado=null;
       produtoSelecionadoComposicao=null;
       fornecedorSelecionado=null;
       setaUnidade();
       buscarTiposItem();
       buscoTipoProduto();
       buscarTipoCodigo();
    }

    /**
     * Full-entity search using the filter from getFiltro. It returns an empty list when the search
     * field is empty or the query fails; the on-screen list uses listarView instead.
     */
    @Override
    public List<Produto> listar() {
        list = new LinkedList<>();
        try {
            if (txtPesquisar.getText().length() > 0) {
                list = pRepository.filtrados(getFiltro());
            }

        } catch (Exception e) {
            log.error("Erro ao listar produtos", e);
        }
        return list;
    }
    
    /**
     * View search by description. A company setting picks the simple or the full repository query,
     * and both receive the gold-based cost flag read from the filter, which getFiltro does not
     * set. Empty search text returns an empty list without querying.
     */
    public List<ViewProdutoBuscarCadastro> listarView() {
        listView = new LinkedList<>();
        try {
            if (txtPesquisar.getText().length() > 0) {
                ProdutoFiltro filtro = getFiltro();
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroProdutoPesquisaProdutoSimples()) {
                    listView = pRepository.filtradosDescricaoAndBaseNoOuroSimples(filtro.getDescricao(), filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro());
                } else {
                    listView = pRepository.filtradosDescricaoAndBaseNoOuro(filtro.getDescricao(), filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro());
                }
            }

        } catch (Exception e) {
            log.error("Erro ao listar produtos", e);
        }
        return listView;
    }

    /**
     * Code search on the trimmed, uppercased text; for example, " abc12 " is sent as "ABC12".
     * Empty text returns an empty list.
     */
    public List<ViewProdutoBuscarCadastro> listarViewPorCodigo() {
        listView = new LinkedList<>();
        try {
            if (txtPesquisaCodigo.getText().length() > 0) {
                listView = pRepository.findAllByCodigoIsView(txtPesquisaCodigo.getText().trim().toUpperCase());
            }

        } catch (Exception e) {
            log.error("Erro ao listar produtos por código", e);
        }
        return listView;
    }

    /**
     * Reads the category straight from the combo and asks for at most 1000 rows. With no category
     * selected, getId throws, the error is logged and an empty list comes back. It runs on the
     * worker thread started by listarProdutosPorCategoria.
     */
    public List<ViewProdutoBuscarCadastro> listarViewPorCategoria() {
        listView = new LinkedList<>();
        try {
            ProdutoCategoria categoria = (ProdutoCategoria) txtFiltroCategoria.getSelectedItem();
            listView = pRepository.findAllByCategoriaView(categoria.getId(), 1000);
        } catch (Exception e) {
            log.error("Erro ao listar produtos por categoria", e);
        }
        return listView;
    }
    
    /**
     * Code search driven by the edit form's code field rather than the list search fields. Empty
     * text returns an empty list.
     */
    public List<ViewProdutoBuscarCadastro> listarViewPorCodigoCampoCodigo() {
        listView = new LinkedList<>();
        try {
            String valor = txtCodigo.getText().trim();
            if (valor.length() > 0) {
                getFiltro();
                listView = pRepository.filtradosDescricaoAndPorCodigo(valor);
            }

        } catch (Exception e) {
            log.error("Erro ao listar produtos por código", e);
        }
        return listView;
    }

    /**
     * Entity version of the negative-stock query; the screen list uses the view versions below.
     */
    public List<Produto> listarNegativos() {
        return pRepository.comEstoqueNegativo();
    }

    public List<ViewProdutoBuscarCadastro> listarNegativosView() {
        return pRepository.comEstoqueNegativoView();
    }
    
    public List<ViewProdutoBuscarCadastro> listarNegativosViewPorDescricao(String descricaoFiltro) {
        return pRepository.comEstoqueNegativoViewPorDescricao(descricaoFiltro);
    }
    
    private List<ViewProdutoBuscarCadastro> itensImportadoXML() {
        return pRepository.itensImportadosXML();
    }

    /**
     * Builds the search filter from both search fields with a limit of 1000 rows; no other filter
     * property is set here.
     */
    public ProdutoFiltro getFiltro() {
        ProdutoFiltro filtro = new ProdutoFiltro();
        filtro.setDescricao(txtPesquisar.getText().trim());
        filtro.setCodigoBarras(txtPesquisaCodigo.getText().trim());
        filtro.setLimite(1000);
        return filtro;
    }

    /**
     * Requires a description of at least five characters after trimming: "ARROZ" passes, while "
     * CAFE " (four letters) is rejected with a notice. The entity is then built with getDados and
     * checked by ValidadorProduto, which shows its own errors on failure.
     */
    @Override
    public boolean validaCampos() {
        if (txtDescricao.getText().trim().length() >= 5) {
            Produto produto = getDados();
            ValidadorProduto validadorProduto = new ValidadorProduto();
            if (validadorProduto.validar(produto)) {
                return Boolean.TRUE;
            } else {
                validadorProduto.exibirErros();
                return Boolean.FALSE;
            }
        } else {
            NotifyManager.aviso("O item deve ter a descrição com no mínimo 5 caracteres!");
        }
        return false;
    }

    /**
     * Interface refresh: reloads the main search into the table without touching selection or
     * focus.
     */
    @Override
    public void listarRegistros() {
        tableModel.setData(listarView());
        
    }
    
    /**
     * Fills the unit combo with every EUnidadeMedida constant in declaration order. The first one
     * added becomes the selection until setDados picks the product's unit.
     */
    public void setaUnidade() {
        List<EUnidadeMedida> unidades = Arrays.asList(EUnidadeMedida.values());
        txtUnidade.removeAllItems();
        for (EUnidadeMedida unidade : unidades) {
            txtUnidade.addItem(unidade);
        }
    }

    /**
     * Centres the dialog on screen and makes it modal, so setVisible blocks until it closes.
     */
    public void chamarFormDialog(javax.swing.JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Clones the product in the selected row, read from column 2 (Código), into the edit card.
     * registroSelecionado returns true when nothing is selected, so the negation requires a row.
     * If the clone lookup fails, the card still opens with an empty form and produtoSelecionado
     * null.
     */
    private void clonarProduto(){
       if (!registroSelecionado()) {
                String valor = tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 2).toString();
                limparFormulario();
                Produto produtoClone = ClonarProdutoCadastro.clonar(valor);
                if (produtoClone != null) {
                    setDados(produtoClone);
                }
                produtoSelecionado = produtoClone;
                txtCodigo.setText(PonteiroEmpresaUtil.codProdClon());
                showCard("cardDados");
            }else{
                NotifyManager.aviso(this, "Selecione um produto na lista!");
            }
    }
    
    /**
     * Only a left-button double-click opens the row; single clicks just select it.
     */
    private void pegaRegistroTable(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
            selecionarRegistro();
            showCard("cardDados");
        }
    }
    
   /**
    * Reads the Id from column 1 of the selected row, reloads the full product and shows it in the
    * edit card. With no selection or a failed lookup, the error is only logged and the list stays
    * on screen.
    */
   public void selecionarRegistro() {
        try {
            System.out.println("Lançando dados do produto....");
            Produto p = new Produto();
            String valor = tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 1).toString();
            Long id = Long.parseLong(valor);

            p = pRepository.peloId(id);
            setDados(p);
            tbRegistros.grabFocus();
            showCard("cardDados");
        } catch (Exception e) {
            log.error("Erro ao selecionar registro", e);
        }
    }


    /**
     * Shows every negative-stock product and returns focus to the search field without selecting a
     * row.
     */
    private void listarProdutosComEstoqueNegativo() {
        tableModel.setData(listarNegativosView());
        txtPesquisar.grabFocus();
        txtPesquisar.selectAll();
    }
    
    /**
     * Same list restricted by the trimmed text of the main search field.
     */
    private void listarProdutosComEstoqueNegativoPorDescricao() {
        tableModel.setData(listarNegativosViewPorDescricao(txtPesquisar.getText().trim()));
        txtPesquisar.grabFocus();
        txtPesquisar.selectAll();
    }
    
    /**
     * Returns true when no row is selected, as isSelectionEmpty does; callers negate it to require
     * a selection.
     */
    private boolean registroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Both combos get the same categories in repository order. Adding the first item to an empty
     * combo selects it, so the category filter starts on the first category.
     */
    private void listarCategorias() {
        txtCategoria.removeAllItems();
        txtFiltroCategoria.removeAllItems();
        ProdutoCategoriaRepository produtoCategoriaRepository = new ProdutoCategoriaRepository();
        produtoCategoriaRepository.findAll().stream().forEach((categoria) -> {
            txtCategoria.addItem(categoria);
            txtFiltroCategoria.addItem(categoria);
        });
    }

    /**
     * Fills the brand combo in repository order; as with categories, the first brand added becomes
     * the selection.
     */
    private void listarMarcas() {
        ProdutoMarcaRepository repository = new ProdutoMarcaRepository();
        txtMarca.removeAllItems();
        repository.getAll().stream().forEach((marca) -> {
            txtMarca.addItem(marca);
        });
    }
    
    /**
     * Fills the table from filtradosVendaMenorIgualCusto, with the same selection and focus steps
     * as listarprodutos; the search fields are ignored.
     */
    private void filtroRegistrosVendaMenorIgualCusto() {
        tableModel.setData(listarViewVendaMenorIgualCusto());
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
        if (tableModel.getData().isEmpty()) {
            txtPesquisar.grabFocus();
            txtPesquisar.selectAll();
        } else {
            tbRegistros.requestFocus();
        }

        if (listView.isEmpty()) {
            txtPesquisar.requestFocus();
            txtPesquisar.selectAll();
        }
    }
    
     public List<ViewProdutoBuscarCadastro> listarViewVendaMenorIgualCusto() {
        listView = new LinkedList<>();
        try {
            listView = pRepository.filtradosVendaMenorIgualCusto();
        } catch (Exception e) {
            log.error("Erro ao listar produtos com venda menor ou igual ao custo", e);
        }
        return listView;
    }
    
     /**
      * When the company enables operational cost, the cost is first raised by the operational
      * percentage, then that result is raised by the margin typed in txtLucro. The margin
      * therefore applies on top of cost plus operational cost, and the parameter is unused on that
      * branch. Otherwise the cost is raised by the given percentage directly.
      */
     private String calcularPrecoVenda(BigDecimal porcentagem) {
        BigDecimal valor = CampoUtil.DF2(txtPrecoCusto);
        BigDecimal valorCalcular = BigDecimal.ZERO;
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getHabilitarCalculoVendaCustoOperacional()) {
            valorCalcular = calculaPorcentagem.calculaPorcentagemSomando(valor, FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCustoOperacionalPorcentagem());
            return CampoUtil.D2(calculaPorcentagem.calculaPorcentagemSomando(valorCalcular, CampoUtil.DF2(txtLucro)));
        }

        return calcularPrecoVendaDireta(porcentagem);
    }

    private String calcularPrecoVendaDireta(BigDecimal porcentagem) {
        BigDecimal valor = CampoUtil.DF2(txtPrecoCusto);
        return CampoUtil.converteBigDecimal2String(calculaPorcentagem.calculaPorcentagemSomando(valor, porcentagem));
    }
    
   /**
    * Prefills a new product from an incoming invoice item. It clones the loose-sale template,
    * copies the barcode, description, unit cost, NCM and CEST from the item and marks the product
    * fiscal; the card is not switched here. When the template is missing, it shows a message and
    * throws NegocioException to the caller.
    */
   public void criarCloneEntradaXML(RecebimentoProdutoItem item) {
       clonarProduto(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
        if (produtoSelecionado != null) {
           // An item marked "SEM GTIN" has no barcode, so the supplier's own code is used only
           // when it is all digits and passes EanUtil.validar. Otherwise the clone's code stays;
           // isNumeric is false for null and empty text, so those keep it too.
           if (!item.getCean().equalsIgnoreCase("SEM GTIN")) {
                txtCodigo.setText(item.getCean());
            } else {
                if (StringUtils.isNumeric(item.getCodigoFornecedor())) {
                    // Tenta usar o código do fornecedor como código de barras quando ele for um EAN válido
                    String cProd = item.getCodigoFornecedor();
                    try {
                      EanUtil.validar(cProd, false);
                      txtCodigo.setText(cProd);
                     } catch (Exception e) {
                         log.error("Erro ao validar código de barras", e);
                     }
                }
            } 
           txtEmitirFiscal.setSelected(true);
           txtDescricao.setText(item.getDescricao());
           txtPrecoCusto.setText(CampoUtil.converteBigDecimal2String(item.getValorUnidade()));
           txtNCM.setText(item.getNcm());
           txtCest.setText(item.getCest());
           // The sale CFOP is the item's CFOP with a leading 6 turned into 5. For example, "6102"
           // becomes "5102" while "5102" stays; a missing CFOP gives "5102".
           String cfopInterna = (item.getCfop()!=null?item.getCfop().replaceFirst("^6", "5"):"5102");
           String cfopExterna = (item.getCfop()!=null?item.getCfop().replaceFirst("5", "6"):"6102");
           // Only the NFC-e CFOP gets the substitute value; the sale CFOP on the next line keeps
           // "5403" when that is the internal code.
           produtoSelecionado.getImposto().setCfopNFCe(("5403".equals(cfopInterna))?"5405":cfopInterna);//CFOP 5403 n pode ser usado nas informações do NFC-e
           produtoSelecionado.getImposto().setCfopVenda(cfopInterna);
           txtDescricao.grabFocus();
           txtDescricao.selectAll();
        } else {
            MensagemUtil.mensagemGrande("Não foi encontrado nenhum produto com o código " + FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa() + " para clone!");
            throw new NegocioException("Produto para clone(Produto padrão) não foi localizado");
        }
    }
   
   /**
    * Clears the form, loads the clone of the product with the given code and puts the next clone
    * code in the code field. produtoSelecionado ends null when no product has that code, which
    * criarCloneEntradaXML checks.
    */
   private void clonarProduto(String valor) {
        limparFormulario();
        Produto produtoClone = ClonarProdutoCadastro.clonar(valor);
        if (produtoClone != null) {
            setDados(produtoClone);
        }
        produtoSelecionado = produtoClone;
        txtCodigo.setText(PonteiroEmpresaUtil.codProdClon());
    }
   /**
    * Pattern shared by the chamarJanela methods below. It takes the selected row, reloads the full
    * product by its Id, passes it to the dialog's single instance through informar and opens it
    * modally with ChamarDialog. With no row selected, only a warning is shown.
    */
   private void chamarJanelaComposicao() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoComposicao.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoComposicao.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
        
    }
    /**
     * Table and order-tab settings for the selected product, following the same flow as
     * chamarJanelaComposicao.
     */
    private void chamarJanelaManutencaoComanda() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoComanda.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoComanda.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }
    
    /**
     * Add-on group dialog for the selected product; the same reload-by-Id flow applies.
     */
    private void chamarJanelaGrupoDeAdicionais() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoGrupoDeAdicionais.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoGrupoDeAdicionais.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }
    
    /**
     * Data for add-on items of the selected product, opened the same way.
     */
    private void chamarJanelaDadosDeItemAdicional() {
         int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoDadosDeItemAdicional.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoDadosDeItemAdicional.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }
    
    /**
     * Photo dialog for the selected product; the entity passed is the one reloaded by Id, not the
     * list row.
     */
    private void chamarJanelaFoto() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoFoto.getInstancia();
           ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoFoto.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }
    
    /**
     * Sale add-ons dialog for the selected product, with the same selection check.
     */
    private void chamarJanelaAdicionaisDeVenda() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoAdicionaisDeVenda.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoAdicionaisDeVenda.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }
    
    /**
     * Settings for the gourmet point of sale, opened for the selected product.
     */
    private void chamarJanelaPdvGourmet() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoPdvGourmet.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoPdvGourmet.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }
    
    /**
     * Stock movement history of the selected product, reached from the item information menu.
     */
    private void chamarJanelaMovimentacaoEstoque() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoMovimentacao.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoMovimentacao.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }
    
    /**
     * Stock factor dialog for the selected product.
     */
    private void chamarJanelaFatorDeEstoque() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoFatorDeEstoque.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoFatorDeEstoque.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }
    
    /**
     * Unlike most of these dialogs, the warranty dialog also receives this form's repository
     * together with the product.
     */
    private void chamarJanelaGarantia() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoGarantia.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoGarantia.getInstancia().informar(pRepository, produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }
    
    /**
     * The total-on-sale dialog also receives the repository along with the product.
     */
    private void chamarJanelaTotalNaVenda() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoPrecoTotal.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoPrecoTotal.getInstancia().informar(pRepository, produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }
    
     /**
      * Price dialog for the selected product, opened through the usual reload-by-Id flow.
      */
     private void chamarJanelaPrecos() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoPrecos.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoPrecos.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }
    
    /**
     * Scale settings for the selected product.
     */
    private void chamarJanelaProdutoBalanca() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoBalanca.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoBalanca.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }
    
    /**
     * Dialog for the product's change date, reached from the maintenance menu.
     */
    private void chamarJanelaDataDeAlteracao() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoDataDeAlteracao.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoDataDeAlteracao.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }
    
    /**
     * Tax settings dialog for the selected product, reached from the Fiscal menu.
     */
    private void chamarJanelaTributacao() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoTributacao.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoTributacao.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }
    }

    /**
     * Fills the NCM code and the four tax rate fields from the chosen NCM, formatted with
     * CampoUtil.D2. ncmSelecionado is left unchanged and focus does not move.
     */
    @Override
    public void inserirNcm(NCM ncm) {
        txtNCM.setText(ncm.getCodigo());
        txtNCMAlicImportado.setText(CampoUtil.D2(ncm.getImportadosFederal()));
        txtNCMAlicFederal.setText(CampoUtil.D2(ncm.getNacionalFederal()));
        txtNCMAlicEstadual.setText(CampoUtil.D2(ncm.getEstadual()));
        txtNCMAlicMunicipal.setText(CampoUtil.D2(ncm.getMunicipal()));
    }

    /**
     * Puts the chosen CEST code in the field and focuses it, so the next Enter saves the form.
     */
    @Override
    public void inserirCEST(CEST cest) {
        txtCest.setText(cest.getCodigo());
        txtCest.grabFocus();
    }

    
    /**
     * Moves focus to a field and, for text fields, selects the whole text so typing replaces it;
     * combos only receive focus.
     */
    private void focoNoCampo(JComponent campo) {
        campo.grabFocus();
        if (campo instanceof JTextField) {
            JTextField campoSelecionar = (JTextField) campo;
            campoSelecionar.selectAll();
            campoSelecionar.setSelectionStart(0);
        }
    }
    
    /**
     * Switches the centre card by name; CardLayout ignores a name it does not hold. The data card
     * focuses the description and hides the menu bar, and any other card shows the bar again.
     */
    public void showCard(String card) {
        CardLayout cl = (CardLayout)(centro.getLayout());
        cl.show(centro, card);
        
        if ("cardDados".equals(card)) {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
            if (barraMenu.isVisible()) {
                barraMenu.setVisible(false);
            }
        } else {
            if (!barraMenu.isVisible()) {
                barraMenu.setVisible(true);
            }
        }
    }
    
    /**
     * Repaints the table from the list already in tableModel without querying the repository
     * again.
     */
    public void atualizarListaProdutos() {
        tableModel.fireTableDataChanged();
    }
    
    /**
     * Shows the supplier's short name, records the supplier on the product in the form and keeps
     * it in fornecedorSelecionado. produtoSelecionado must already be set, since it is used before
     * the field is stored.
     */
    private void setarDadosFornecedor(Fornecedor objeto) {
        txtFornecedor.setText(objeto.nomeCurto());
        produtoSelecionado.informarFornecedor(objeto);
        fornecedorSelecionado = objeto;
    }

    /**
     * Stock alert dialog for the selected product, following the same flow as the other
     * chamarJanela methods.
     */
    private void chamarJanelaEstoqueDeAlerta() {
       int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormProdutoEstoqueDeAlerta.getInstancia();
            ViewProdutoBuscarCadastro registro = tableModel.getValue(vwSelected);
            Produto produto = pRepository.peloId(registro.getId());
            FormProdutoEstoqueDeAlerta.getInstancia().informar(produto);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        } 
    }

    /**
     * Margin derived from the cost and sale price fields through porcentagemValor, formatted with
     * two places and a decimal comma.
     */
    private String calcularLucro() {
        return CampoUtil.converteBigDecimal2String(calculaPorcentagem.porcentagemValor(CampoUtil.DF2(txtPrecoCusto), CampoUtil.DF2(txtPrecoVenda)));
    }

    /**
     * Only a positive margin changes the price. A margin of zero or less, such as 0,00, leaves
     * txtPrecoVenda as it was.
     */
    public void calcularPrecoDeVenda() {
        BigDecimal porcentagem = CampoUtil.DF2(txtLucro);
        if (porcentagem.compareTo(BigDecimal.ZERO) > 0) {
            txtPrecoVenda.setText(calcularPrecoVenda(porcentagem));
        }
    }
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BotaoLink btClonar;
    private JMenu menuEstoque;
    private JMenu menuFiltro;
    private SJButtonFlat btBuscaItemImendes;
    private SJButtonFlat btBuscarItemPorCategoria;
    private SJButtonFlat btFornecedor;
    private SJButtonFlat btBuscarMunicipioDest;
    private SJButtonFlat btBuscarMunicipioDest1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCancelar;
    private BotaoLink btItenscomEstoqueNegativo;
    private BotaoLink btLancar1;
    private BotaoLink btRemover;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar;
    private BotaoLink btVoltarPesquisa;
    private BotaoLink btVoltarTelaLancaItens1;
    private JCheckBox cbAtivo;
    private JPanel centro;
    private JButton jButton1;
    private JLabel jLabel10;
    private JLabel jLabel102;
    private JLabel jLabel103;
    private JLabel jLabel104;
    private JLabel jLabel105;
    private JLabel jLabel106;
    private JLabel jLabel107;
    private JLabel jLabel108;
    private JLabel jLabel109;
    private JLabel jLabel110;
    private JLabel jLabel111;
    private JLabel jLabel112;
    private JLabel jLabel113;
    private JLabel jLabel114;
    private JLabel jLabel115;
    private JLabel jLabel116;
    private JLabel jLabel117;
    private JLabel jLabel118;
    private JLabel jLabel120;
    private JLabel jLabel121;
    private JLabel jLabel122;
    private JLabel jLabel123;
    private JLabel jLabel124;
    private JLabel jLabel125;
    private JLabel jLabel126;
    private JLabel jLabel127;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JMenu jMenu2;
    private JMenu jMenu8;
    private JMenuItem jMenuItem10;
    private JMenuItem jMenuItem12;
    private JMenuItem jMenuItem25;
    private JMenuItem jMenuItem26;
    private JMenuItem jMenuItem27;
    private JMenuItem jMenuItem28;
    private JMenuItem jMenuItem30;
    private JMenuItem jMenuItem31;
    private JMenuItem jMenuItem33;
    private JMenuItem jMenuItem34;
    private JMenuItem jMenuItem35;
    private JMenuItem jMenuItem36;
    private JMenuItem jMenuItem37;
    private JMenuItem jMenuItem38;
    private JMenuItem jMenuItem41;
    private JMenuItem jMenuItem44;
    private JMenuItem jMenuItem46;
    private JMenuItem jMenuItem47;
    private JMenuItem jMenuItem49;
    private JMenuItem jMenuItem6;
    private JMenuItem jMenuItem7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator21;
    private JPopupMenu.Separator jSeparator22;
    private JPopupMenu.Separator jSeparator9;
    private JMenuBar barraMenu;
    private JMenu menuFiscal;
    private JMenuItem menuItemExcluir;
    private JMenuItem menuItemNovo;
    private JMenu menuManutencao;
    private JMenu menuOperacional;
    private JPanel painelDados;
    private JPanel panelCardPendentePesquisar;
    private EPanelShadow panelCodigo185;
    private EPanelShadow panelCodigo186;
    private EPanelShadow panelCodigo187;
    private EPanelShadow panelCodigo188;
    private EPanelShadow panelCodigo189;
    private EPanelShadow panelCodigo190;
    private EPanelShadow panelCodigo191;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private EPanelShadow panelCodigo194;
    private EPanelShadow panelCodigo195;
    private EPanelShadow panelCodigo196;
    private EPanelShadow panelCodigo197;
    private EPanelShadow panelCodigo198;
    private EPanelShadow panelCodigo199;
    private EPanelShadow panelCodigo200;
    private EPanelShadow panelCodigo201;
    private EPanelShadow panelCodigo203;
    private EPanelShadow panelCodigo204;
    private EPanelShadow panelCodigo205;
    private EPanelShadow panelCodigo206;
    private EPanelShadow panelCodigo207;
    private EPanelShadow panelCodigo208;
    private EPanelShadow panelCodigo209;
    private EPanelShadow panelCodigo210;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelCodigo7;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelCodigo8;
    private JPanel panelItensPesquisaPorDescricao1;
    private JPanel panelPesquisaImendes;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal;
    private JPanel panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela3;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabelaDeDados;
    private JPanel panelTabelaRodape6;
    private  PanelRound panelTopo;
    private JPanel penalRodapeTabelaItens;
    private  PanelRound rodape;
    private  JScrollPane scrollPane;
    private JScrollPane scrollPaneItensPesquisarPorDescricao;
    private JPopupMenu.Separator separadorCompra;
    private JTable tbPesquisaPorDescricao;
    private JTable tbRegistros;
    /**
     * Raw combo types hold the enum or entity objects added in code, and getDados casts the
     * selection back to the expected type.
     */
    private JComboBox txtCategoria;
    private ETextField txtCest;
    public ETextField  txtCodigo;
    private ETextField txtDescricao;
    private JCheckBox txtEmitirFiscal;
    private ETextField txtEstoque;
    private JComboBox<ProdutoCategoria> txtFiltroCategoria;
    private ETextField txtFornecedor;
    private ETextField txtId;
    private ETextField  txtLucro;
    private JComboBox txtMarca;
    public ETextField txtNCM;
    private ETextField txtNCMAlicEstadual;
    private ETextField txtNCMAlicFederal;
    private ETextField txtNCMAlicImportado;
    private ETextField txtNCMAlicMunicipal;
    private ETextField  txtPesquisaCodigo;
    private JTextField txtPesquisaDescricao;
    private JComboBox<String> txtPesquisaTipoFiltro;
    public ETextField txtPesquisar;
    private ETextField txtPrecoCusto;
    private ETextField txtPrecoVenda;
    private ETextField txtReferencia;
    private JComboBox txtTipoCodigo;
    private JComboBox txtTipoItem;
    private JComboBox txtTipoProduto;
    private JComboBox  txtUnidade;
    // End of variables declaration//GEN-END:variables

}
