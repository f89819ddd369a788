/*
 * Runs the full-screen sales dialog of the restaurant point of sale. It builds a product grid from
 * categories and favourites, launches items into a sale, stores sales as comandas (numbered
 * tickets or tables) and hands the finished sale to payment. One instance is kept in a static
 * field and handed out by getInstancia, and vendaOperacao holds the sale on screen, null while the
 * terminal is idle. Typed codes, card clicks and comanda picks all lead to SwingWorkers that build
 * or reload vendaOperacao and draw one sidebar card per item into jpListaProdutos, then
 * informarTotalVenda refreshes the total label. CardLayouts switch the center between the products
 * and comandas tabs, the sidebar between the idle summary and the item list, and the product area
 * between the highlight carousel and the grid. limparFormulario returns the sale and the widgets
 * to the idle state, and other dialogs call back through the implemented interfaces to set
 * clients, products, quotes and totals.
 */
package com.galrinia.formulario.pontodevenda.gourmet;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.componente.panel.ImageSlide;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.shadow.SJPanelShadow;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.TocaAudio;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingWorker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.util.SJCalcUtil;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.integracao.tef.sitef.service.TefUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;
import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;
import javax.swing.border.LineBorder;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.cadastro.cliente.FormCadastroCliente;
import com.galrinia.formulario.componente.scrolbar.SJGridBagLayoutUtil;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelCardProduto;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelSidebarCardProduto;
import com.galrinia.formulario.venda.FormDevolucaoProdutoCondicional;
import com.galrinia.formulario.venda.FormVendaInformarPesoManual;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.helpers.venda.CapturaPesoBalancaGourmet;
import com.galrinia.helpers.venda.VendaBuscarProdutoGourmet;
import com.galrinia.helpers.venda.VendaQuantidadeGourmet;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import org.apache.commons.lang3.StringUtils;
import com.galrinia.formulario.financeiro.FormPesquisaCliente;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelCardCategoria;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.formulario.venda.FormPesquisaProduto;
import com.galrinia.formulario.venda.FormVendaTabelaLanchonete;
import com.galrinia.helpers.produto.RetornaProdutoPorCodigo;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.VendaCalcularTaxaPagamentoGarcom;
import com.galrinia.helpers.venda.VendaGourmetBuscarComanda;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;
import java.io.File;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.pesquisa.FormPesquisaVendedor;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelCardComanda;
import com.galrinia.formulario.venda.FormConfirmaTipoNotaPDV;
import com.galrinia.formulario.venda.FormPesquisaVendasAndamento;
import com.galrinia.helpers.venda.VendaGourmetInformarComanda;
import com.galrinia.helpers.venda.VendaGourmetInformarPagamento;
import com.galrinia.helpers.venda.VendaImprimirFichaPedidoComandaPDV;
import com.galrinia.helpers.venda.VendaRemoverTaxaGarcomGourmet;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.Vendedor;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.util.FormatterUtil;
import java.awt.HeadlessException;
import java.util.Comparator;
import java.util.Date;
import com.galrinia.formulario.financeiro.FormCaixaFormal;
import com.galrinia.formulario.financeiro.FormRegistraSangriaFormal;
import com.galrinia.formulario.financeiro.FormRegistraSuprimentoFormal;
import com.galrinia.formulario.integracao.sitef.FormMenuSoftExpress;
import com.galrinia.formulario.venda.FormIdentificacaoClienteVenda;
import com.galrinia.formulario.venda.acrescimo.FormAcrescimoTotal;
import com.galrinia.formulario.venda.desconto.FormDescontoTotal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Usuario;
import com.galrinia.util.ConverteByteToImageIcon;
import java.awt.EventQueue;

/**
 * Point-of-sale dialog for the gourmet (restaurant) mode: products by category,
 * order tickets (comandas) and the sale sidebar.
 */
public class FormGourmet extends JDialog implements PesquisaProduto,
        TelaComPesquisaCliente, PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa,
        RecebeItemGourmet {

    private static final Logger log = LoggerFactory.getLogger(FormGourmet.class);
    /**
     * True only while the comandas tab was opened through listarComandas. The periodic timer built
     * in the constructor reloads the comanda cards only while this is set. Switching to the
     * products tab or closing the window clears it again.
     */
    private boolean comandaInFoco = false;

    /**
     * Repository used to save comandas, load a comanda by id and list open comandas with a table.
     * It is created once in the constructor and shared by the comanda cards built in
     * addComandaDashboard.
     */
    private final VendaRepository vendaRepository;
    /**
     * Plays the success and error sounds that follow almost every launch, lookup and scale reading
     * in this dialog.
     */
    private TocaAudio tocaAudio = new TocaAudio();
    /**
     * Holds the child dialog most recently opened by an action (search, payment helpers, cash
     * register and so on). fechar and fecharJanelaDireto reset it to null.
     */
    private JDialog janela;
    /**
     * Single dialog instance handed out by getInstancia. It is reset to null when the dialog is
     * closed through fechar or fecharJanelaDireto, so the next getInstancia call builds a fresh
     * dialog.
     */
    private static FormGourmet formGourmet;
    /**
     * Sale currently on screen, or null when no sale is open. limparFormulario sets it to null.
     * novaVenda, abrirVenda, the comanda lookups and preencherTelaComanda assign it. Many actions
     * test it before acting, and several open a sale first with abreVenda.
     */
    public Venda vendaOperacao;
    /**
     * CardLayout of jpTabs. Its two cards are named "tabProdutos" and "tabComandas" in
     * initComponents.
     */
    private CardLayout clTabs;
    /**
     * CardLayout of jpSidebarCenter. "iniciar" shows the idle summary (cash register, user, logo)
     * and "finalizar" shows the list of launched items with the save button.
     */
    private CardLayout clSidebarVenda;
    /**
     * Product repository used only to load the favourites shown by listarProdutosPadrao.
     */
    private final ProdutoRepository repository;

    /**
     * Card names matching those given to jpTabs in initComponents and the keys of the tabs map.
     * The methods below pass the same names as literals.
     */
    private final String TAB_PRODUTOS = "tabProdutos";
    private final String TAB_COMANDAS = "tabComandas";

    /**
     * Configured card size for product buttons. When both height and width are above zero,
     * addProdutoDashboard uses the configured width for the column count and spreads the cards
     * with grid weights. Otherwise it uses each card's preferred width.
     */
    public final static int ALTURA_CARD_BOTAO_PRODUTO = FormPrincipal.EMPRESA_CONFIGURACAO.getPdvGourmetProdutoAltura();
    public final static int LARGURA_CARD_BOTAO_PRODUTO = FormPrincipal.EMPRESA_CONFIGURACAO.getPdvGourmetProdutoLargura();

    /**
     * Maps a tab card name to its header button. setFocusTab compares these keys with the buttons'
     * component names, so each key must equal the setName value of its button.
     */
    private Map<String, JButton> tabs = new HashMap<>();
    /**
     * Sidebar width in pixels, written by setSidebarTamanho. The column counts of both the product
     * grid and the comanda grid are derived from it, so it must be set before any card is added.
     */
    public static int SIDEBAR_WIDTH;

    public static boolean ULTIMA_VENDA_CANCELADA = false;

    /**
     * Screen size read in the constructor and used to make the dialog cover the whole screen.
     */
    private Dimension d;
    /**
     * Each of these holds the latest worker of its kind, so a new request can cancel one that is
     * still running. workerCategoria is shared by category and favourites listing, so either
     * listing cancels the other.
     */
    private SwingWorker workerCategoria;
    private SwingWorker workerProduto;
    private SwingWorker workerComanda;

    private BotaoLink btAcrescimos;
    /**
     * Sits in the left-hand panel of the category strip. Its handler scrolls the strip back by one
     * viewport width.
     */
    private SJButtonFlat btAvancarCategorias;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btBalanca;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btBuscarComanda;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCadastrarNovoCliente;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCaixa;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCliente;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btDesconto;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btDevolverCondicional;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btFechar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btFecharVenda;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btGaveta;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btGravar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btIdentificarCliente;
    private BotaoLink btLimparClienteSelecionado;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btLimparFormulario;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNFCeAvulsa;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btObservacao;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btPausarVenda;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btProduto;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btRemoverCliente;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSangria;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSitefMenu;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSuprimento;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btTEF;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btTecladoComanda;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btTecladoQuantidade;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btVendaAvulsa;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btVendasAndamento;
    /**
     * Sits in the right-hand panel of the category strip. Its handler scrolls the strip forward by
     * one viewport width.
     */
    private SJButtonFlat btVoltarCategorias;
    private JEditorPane jEditorPane1;
    private JLabel jLabel10;
    private JLabel jLabel13;
    private JLabel jLabel9;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPaneListaProdutos;
    private JButton jbComandas;
    private JButton jbProdutos;
    private JPanel jpContent;
    private JPanel jpDashListaProdutos;
    private JPanel jpFinalizarSouth;
    private JPanel jpFinalizarVenda;
    private JPanel jpIniciarVenda;
    /**
     * Holds one SJPanelSidebarCardProduto per launched item, stacked in GridBag rows. Its
     * component count doubles as a "sale has items" test before the comandas tab or the TEF menu
     * may be opened, and devolverCondiciona casts every child to that card type.
     */
    public JPanel jpListaProdutos;
    private JPanel jpMain;
    /**
     * Static so that setSidebarTamanho and the width calculations can reach the sidebar. Its
     * preferred width is replaced in the constructor.
     */
    public static JPanel jpSidebar;
    private JPanel jpSidebarCenter;
    private JPanel jpSidebarNorth;
    private JPanel jpTabComandas;
    private JPanel jpTabHeader;
    private JPanel jpTabs;
    private JScrollPane jsTabComandas;
    private JScrollPane jsTabProdCategoria;
    private JScrollPane jsTabProdutos;
    private JMenuItem menuItemOrcamentoPadrao;
    private JMenuItem menuItemRemoverPagamentoSmartTEF;
    private JMenuItem menuItemRemoverPagamentoSmartTEFLocal;
    private JPopupMenu menuSmartTEF;
    private JPopupMenu menuTela;
    private JPanel panelBotoesFinaliza;
    private JPanel panelBtAvancarCategoria;
    private JPanel panelBtVoltarCategoria;
    private JPanel panelCardProdutos;
    private JPanel panelCarossel;
    private JPanel panelCategorias;
    private JPanel panelCentral;
    private JPanel panelCliente;
    private ImageSlide panelImagemSlide;
    private JPanel panelLancamentosComanda;
    private JPanel panelLogoMarca;
    private EPanelShadow panelNomeCliente;
    private JPanel panelOperacoes;
    private JPanel panelPagamentos;
    private JPanel panelProdutos;
    private EPanelShadow panelQuantidadeLancada1;
    private JPanel panelRodapeProdutos;
    private SJPanelShadow panelScrolCategoria;
    private EPanelShadow panelTituloPDV;
    private JPanel panelTotal;
    private JPanel panelTotal1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat sJButton29;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat sJButton30;
    /**
     * A button used as a label. Its text shows the comanda or table number, or a state word:
     * "LIVRE" when idle, "AGUARDANDO.." or "VENDENDO" for a counter sale. Clicking it prompts for
     * a comanda number.
     */
    public com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat txtComanda;
    private JLabel txtEstadoCaixa;
    private JLabel txtLogoMarca;
    private JLabel txtLogoRevenda;
    private JLabel txtNomeCliente;
    private JLabel txtNomeEmpresa1;
    /**
     * Main entry field. Depending on the state and configuration, it takes a product code, a
     * comanda number, or a quantity followed by '*'.
     */
    public SJTextFieldPlaceholder txtPesquisa;
    /**
     * Quantity applied to the next launched item, written with a comma decimal separator. The plus
     * and minus buttons, the mouse wheel, the '*' shortcut and the scale all write into it.
     */
    public SJTextFieldPlaceholder txtQuantidade;
    private JLabel txtUsuarioLogado;
    /**
     * Shows the sale total as computed by informarTotalVenda. Right-clicking it opens menuTela.
     */
    public JLabel txtValorTotal;

    // End of variables declaration                   
    public FormGourmet() {
        // Must run first: every statement below reads or changes a component that initComponents
        // creates.
        initComponents();
        
        // Runs only when the company's default TEF flag is off. It asks the logo label to drop the
        // TEF popup menu that initComponents attached to it.
        if(!FormPrincipal.EMPRESA.isTef_padrao_sitef()) txtLogoRevenda.remove(menuSmartTEF);
        // The TEF menu button stays visible only when TEF is enabled in the configuration and the
        // default-TEF flag is also set.
        btSitefMenu.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() && FormPrincipal.EMPRESA.isTef_padrao_sitef());
        // Resets the favourites list shared on FormPrincipal, so the first listarProdutosPadrao of
        // this dialog loads it again from the repository.
        FormPrincipal.getInstancia().produtosFavoritosCarregado = new ArrayList<>();
        // With comandas disabled, the tab header, the comanda panel, the search-comanda button and
        // the save bar are all hidden. The sale can then only be closed, not parked as a comanda.
        jpTabHeader.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda());
        panelLancamentosComanda.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda());
        btBuscarComanda.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda());
        jpFinalizarSouth.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda());
        
        // Removes the TEF button unless TEF is enabled and is also the default.
        // panelBotoesFinaliza has a single row, so the remaining buttons widen to share the freed
        // space.
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() || !FormPrincipal.EMPRESA.isTef_padrao_sitef()) {
            panelBotoesFinaliza.remove(btTEF);
        }
        // Without comandas, the title panel takes the cell freed by the comanda panel. panelTotal
        // uses a GridLayout, which ignores the CENTER constraint and simply appends the child.
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda()){
            panelTotal.remove(panelLancamentosComanda);
            panelTotal.add(panelTituloPDV,BorderLayout.CENTER);
        }
        
        // Combined with the undecorated window set in initComponents, this makes the dialog cover
        // the whole screen.
        d = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(d.width,d.height);
        setLocationRelativeTo(null);
        
        PopMessage.build("Abrir Caixa", 1, btCaixa, true);
        // getBalancaAtiva returns a Boolean that may be null, so null is tested before unboxing. A
        // null or false value hides the scale button instead of giving it a hint.
        if(FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva() != null && FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()){
            PopMessage.build("Testar Balança", 1, btBalanca, true);
        }else{
            btBalanca.setVisible(false);
        }
        PopMessage.build("Fazer Sangria", 1, btSangria, true);
        PopMessage.build("Fazer suprimento", 1, btSuprimento, true);
        PopMessage.build("Abrir Gaveta", 1, btGaveta, true);
        PopMessage.build("Buscar Delivery", 1, btVendasAndamento, true);
        PopMessage.build("Buscar Produto", 1, btProduto, true);
        PopMessage.build("Cancelar operação", 1, btLimparFormulario, true);
        PopMessage.build("Gravar comanda / mesa", 1, btGravar, true);
        PopMessage.build("Pesquisar Cliente", 1, btCliente, true);
        PopMessage.build("Identificar cliente", 1, btIdentificarCliente, true);
        PopMessage.build("Remover Cliente", 1, btRemoverCliente, true);
        PopMessage.build("Gerar NFC-e Avulsa", 1, btNFCeAvulsa, true);
        PopMessage.build("Observação da venda", 1, btObservacao, true);
        PopMessage.build("Pausar / Recupar venda em andamento", 1, btPausarVenda, true);
        PopMessage.build("Devolver Condicional", 1, btDevolverCondicional, true);
        
        PopMessage.build("Remover cliente", 2, btLimparClienteSelecionado, true);
        PopMessage.build("Desconto", 2, btDesconto, true);
        PopMessage.build("Acréscimos", 2, btAcrescimos, true);
        PopMessage.build("Cadastrar novo cliente", 2, btCadastrarNovoCliente, true);
        
        //RECEBE A INSTANCIA DA CLASSE
        vendaRepository = new VendaRepository();
        //RECEBE A INSTÂNCIA DE PRODUTOS
        repository = new ProdutoRepository();

        // FormPrincipal.CAIXA is null while no cash register is open. The status label and the
        // HTML summary below both show the closed state in that case.
        if(FormPrincipal.CAIXA == null) txtEstadoCaixa.setText("CAIXA FECHADO");
        // Replaces the placeholder HTML from initComponents with the open register's id (or
        // FECHADO) and today's date.
        jEditorPane1.setText("<html>\r\n"
                + "  <head>\r\n"
                + "\r\n"
                + "  </head>\r\n"
                + "  <body>\r\n"
                + "    <div align=\"center\" style=\"margin-top: 0;"
                + "font-family:'Segoe UI';"+""
                + "\">\r\n"
                + "  CAIXA [ "+(FormPrincipal.CAIXA != null ? FormPrincipal.CAIXA.getId() : "FECHADO")+" ]<br/>"
                + DataUtil.asString(LocalDate.now())+" <br/>\r\n"
                + "    </div>\r\n"
                + "  </body>\r\n"
                + "</html>\r\n");
        // Shows the authenticated user's name in the idle sidebar.
        txtUsuarioLogado.setText(FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        // The keys must match the component names jbProdutos and jbComandas receive in
        // initComponents. setFocusTab relies on that match to restyle the unselected tab.
        tabs.put("tabProdutos",jbProdutos);
        tabs.put("tabComandas",jbComandas);
        // The casts hold because initComponents gives both panels a CardLayout.
        clTabs = (CardLayout) jpTabs.getLayout();
        clSidebarVenda = (CardLayout) jpSidebarCenter.getLayout();
        
        // Applies the custom scrollbar look to every scroll pane of the dialog, vertical and
        // horizontal.
        jsTabProdCategoria.getVerticalScrollBar().setUI(new SJScrollBarUI());
        jScrollPaneListaProdutos.getVerticalScrollBar().setUI(new SJScrollBarUI());
        jsTabProdutos.getVerticalScrollBar().setUI(new SJScrollBarUI());
        jsTabComandas.getVerticalScrollBar().setUI(new SJScrollBarUI());
        
        jScrollPaneListaProdutos.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        jsTabProdutos.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        jsTabComandas.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        jsTabProdCategoria.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        
        // Scrolls 16 pixels per wheel notch or arrow click instead of the default single pixel.
        jScrollPaneListaProdutos.getVerticalScrollBar().setUnitIncrement(16);
        jsTabProdutos.getVerticalScrollBar().setUnitIncrement(16);
        jsTabComandas.getVerticalScrollBar().setUnitIncrement(16);
        
        txtPesquisa.setPlaceholder("CÓDIGO");
        // Runs before the dialog is shown, so the height read inside may still be 0. As the WEST
        // child of a BorderLayout, the sidebar is stretched to full height anyway, and only its
        // width counts. It must run before any product card is added, because the column count
        // reads SIDEBAR_WIDTH.
        setSidebarTamanho(30);
        
        // Starts on the products tab. setFocusTab is deferred to the event queue, while the card
        // switch happens right away.
        setFocusTab(jbProdutos);
        clTabs.show(jpTabs, "tabProdutos");
        
        // Attaches the on-screen keyboard to the entry field. Confirming on it runs
        // buscarProdutoDireto, just like a typed code.
        SJTecladoVirtual.build(txtPesquisa, 1, btTecladoComanda, true, () -> {
            buscarProdutoDireto();
        });
        // The keyboard for the quantity field sends focus back to the entry field when confirmed.
        SJTecladoVirtual.build(txtQuantidade, 1, btTecladoQuantidade, true, () -> {
            focoPesquisar();
        });
        
        // Cria a KeyStroke para a tecla Escape
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,false);
        // Define a ação associada a essa KeyStroke
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // With the WHEN_IN_FOCUSED_WINDOW map, Escape reaches fechar whichever child has focus,
        // unless a focused component handles the key first. fechar still asks for confirmation
        // before closing.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
       
         // Cria a KeyStroke para a tecla F1
        KeyStroke f1KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0,false); 
        // F1 opens the search for sales in progress, with the delivery filter preselected.
        Action f1Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarVendasAndamento();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f1KeyStroke, "VK_F1");
        getRootPane().getActionMap().put("VK_F1", f1Action);
        
        
         // Cria a KeyStroke para a tecla F2
        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,false); 
        // F2 starts payment. informarPagamento refuses when there is no sale.
        Action f2Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                informarPagamento();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f2KeyStroke, "VK_F2");
        getRootPane().getActionMap().put("VK_F2", f2Action);
        
        // Cria a KeyStroke para a tecla F4
        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0,false); 
        // F4 opens the client search, opening a sale first if none exists.
        Action f4Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarClienteDaVenda();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "VK_F4");
        getRootPane().getActionMap().put("VK_F4", f4Action);
        
        
        // Cria a KeyStroke para a tecla F5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0,false); 
        // F5 opens the product search: the snack-bar table in food mode, the normal product search
        // otherwise.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarProdutoPDV();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);
        
        // Cria a KeyStroke para a tecla F6
        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0,false); 
        // F6 opens the discount dialog, which needs items and a positive total.
        Action f6Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                processarDesconto();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", f6Action);
        
        // Cria a KeyStroke para a tecla F9
        KeyStroke f9KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0,false); 
        // estadoDoPdv always returns true in this class, so F9 always reaches processarAcrescimo.
        Action f9Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(estadoDoPdv()) processarAcrescimo();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f9KeyStroke, "VK_F9");
        getRootPane().getActionMap().put("VK_F9", f9Action);
        
        // Cria a KeyStroke para a tecla F10
        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0,false); 
        // F10 saves the sale as a comanda or asks for a table, just like the SALVAR button.
        Action f10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                salvarVendaComanda();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "VK_F10");
        getRootPane().getActionMap().put("VK_F10", f10Action);
        
        // Cria a KeyStroke para a tecla F12
        KeyStroke f12KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0,false); 
        // F12 opens the cash-register dialog.
        Action f12Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarCaixa();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f12KeyStroke, "VK_F12");
        getRootPane().getActionMap().put("VK_F12", f12Action);
        
        
        // Cria a KeyStroke para a tecla Ctrl+6 (sem ação)
        KeyStroke controlKeyStroke6 = KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.CTRL_MASK);
        // Define a ação associada a essa KeyStroke
        Action controlAction6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke6, "VK_6");
        // Ctrl+6, Ctrl+NumPad6 and Ctrl+D are bound to actions that do nothing. When no closer
        // binding handles these combinations, they end here without effect.
        getRootPane().getActionMap().put("VK_6", controlAction6);
       
       // Cria a KeyStroke para a tecla Ctrl+NumPad 6 (sem ação)
        KeyStroke controlKeyStrokeNumpad6 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD6, KeyEvent.CTRL_MASK);
        // Define a ação associada a essa KeyStroke
        Action controlActionNumpad6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeNumpad6, "VK_NUMPAD6");
        getRootPane().getActionMap().put("VK_NUMPAD6", controlActionNumpad6);
       
       
       // Cria a KeyStroke para a tecla Ctrl+D (sem ação)
        KeyStroke controlKeyStrokeD = KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK);
        // Define a ação associada a essa KeyStroke
        Action controlActionD = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeD, "VK_D");
        getRootPane().getActionMap().put("VK_D", controlActionD);
       
       
       
       
        // Cria a KeyStroke para a tecla PAUSE
        KeyStroke KeyStroke_PAUSE = KeyStroke.getKeyStroke(KeyEvent.VK_PAUSE, 0,false); 
        // PAUSE calls pausarVenda directly, while the pause button asks for confirmation first.
        Action Action_PAUSE = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                
                pausarVenda();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_PAUSE, "VK_PAUSE");
        getRootPane().getActionMap().put("VK_PAUSE", Action_PAUSE);
       
        // Cria a KeyStroke para a tecla Ctrl+Y
        KeyStroke controlKeyStrokeY = KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK);
        // Define a ação associada a essa KeyStroke
        Action controlActionY = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ação desejada para Ctrl+Y
                chamarMenuSitef();
            }
        };
        // Mapeia a KeyStroke para a ação no InputMap e ActionMap do JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeY, "VK_Y");
        // Ctrl+Y opens the TEF management menu, under the same conditions as the sidebar button.
        getRootPane().getActionMap().put("VK_Y", controlActionY);
       
       
       
        // Builds the category strip once. The method only adds cards, so calling it a second time
        // would append a second set.
        exibirCategorias();
        // Puts the screen in its idle state: no sale, "LIVRE", quantity 1,00 and the idle sidebar
        // card.
        limparFormulario();
        // Shows the highlight carousel when highlights are enabled, otherwise the product grid.
        focoPanelPadrao();
        
        
        // When the constructor runs on the event thread through getInstancia, this lambda runs
        // after formGourmet has been assigned. getInstancia inside it therefore returns this
        // dialog instead of building another one.
        SwingUtilities.invokeLater(() -> {
            validaLogoRevenda();
            focoPesquisar();
            NotifyManager.sucesso(getInstancia(),"Listando produtos");
            listarProdutosPadrao();
            verificaLogoMarcaPersonalizada();            
        });
        
        // The period comes from the configured minutes, with 5 when the setting is null: 5 minutes
        // gives 300000 ms. The listener runs on the event thread and reloads the comandas only
        // while the comandas tab is in focus.
        Timer timer = new Timer((int) TimeUnit.MINUTES.toMillis(Optional.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getMinutos_atualizar_tela_comanda()).orElse(5)), e -> {
            if(comandaInFoco){
                listarComandasOff(null);
                log.info("Atualizamos a lista de comandas ás "+LocalDate.now());
            }
        });
        // An initial delay of 0 makes the first tick happen at once. At that moment comandaInFoco
        // is still false, so nothing is reloaded.
        timer.setInitialDelay(0);
        timer.start();
    }
    
    /**
     * Opens the TEF management menu only when TEF is enabled and is the default. It refuses while
     * any item card is in the sidebar, because the menu must not run in the middle of a sale.
     */
    private void chamarMenuSitef(){
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() || !FormPrincipal.EMPRESA.isTef_padrao_sitef()) return;
        if(jpListaProdutos.getComponents().length == 0){
            TefUtil.chamarMenuGerencial();
        }else{
            NotifyManager.aviso(this, "Venda em operação, não é permitido chamar o menu do SiTEF");
        }
    }

    /**
     * Closes only after confirmation. Clearing the static instance makes the next getInstancia
     * call build a new dialog with fresh state.
     */
    public void fechar() {
        if (MensagemUtil.confirmacao("SAIR DA TELA DE VENDAS ?")) {
            formGourmet = null;
            janela = null;
            dispose();
        }
    }

    /**
     * Same teardown as fechar but without asking, for callers that have already decided to leave.
     */
    public void fecharJanelaDireto() {
        formGourmet = null;
        janela = null;
        dispose();
    }

    /**
     * Lazily creates the single dialog. The listener below is attached on every call, including
     * repeat calls. Its windowClosing ends the JVM with System.exit(0), and it fires on a close
     * request to the window, not on dispose().
     */
    public static FormGourmet getInstancia() {
        if (formGourmet == null) {
            formGourmet = new FormGourmet();
        }

        formGourmet.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        return formGourmet;
    }
    
    
    /*JUST WIDTH SEM COLAPSAR*/
    private void setSidebarTamanho(int percentual) {
        // Local d shadows the field of the same name. Only its height is used, and it is kept as
        // the preferred height.
        Dimension d = jpSidebar.getSize();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // The maximum window bounds exclude areas such as a taskbar, so the percentage applies to
        // the usable width, not to the raw screen width.
        Rectangle screenRect = ge.getMaximumWindowBounds();
        int width = screenRect.width;

        // SJCalcUtil.getValor combines the percentage and the usable width into the sidebar width.
        BigDecimal widthPercent = SJCalcUtil.getValor(new BigDecimal(percentual), new BigDecimal(width));

        // intValue drops any fraction, so a computed 575.9 becomes 575 pixels.
        SIDEBAR_WIDTH = widthPercent.intValue();

        // Only the preferred size changes. The new width takes effect at the next layout of
        // jpMain.
        jpSidebar.setPreferredSize(new Dimension(widthPercent.intValue(), d.height));

    }

    /**
     * Builds the window's layout and wires its buttons and menus to their handlers.
     */
    private void initComponents() {
        // Every component is created before any is configured, so the listeners and layouts below
        // can refer to any field.
        panelTituloPDV = new EPanelShadow();
        txtNomeEmpresa1 = new JLabel();
        menuSmartTEF = new JPopupMenu();
        menuItemRemoverPagamentoSmartTEF = new JMenuItem();
        menuItemRemoverPagamentoSmartTEFLocal = new JMenuItem();
        menuTela = new JPopupMenu();
        menuItemOrcamentoPadrao = new JMenuItem();
        jpMain = new JPanel();
        jpSidebar = new JPanel();
        jpSidebarNorth = new JPanel();
        panelLogoMarca = new JPanel();
        txtLogoRevenda = new JLabel();
        panelTotal = new JPanel();
        panelLancamentosComanda = new JPanel();
        jLabel13 = new JLabel();
        jPanel17 = new JPanel();
        jPanel18 = new JPanel();
        txtComanda = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btPausarVenda = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSitefMenu = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jpSidebarCenter = new JPanel();
        jpIniciarVenda = new JPanel();
        jPanel11 = new JPanel();
        txtUsuarioLogado = new JLabel();
        jScrollPane2 = new JScrollPane();
        jEditorPane1 = new JEditorPane();
        txtEstadoCaixa = new JLabel();
        jLabel10 = new JLabel();
        jPanel6 = new JPanel();
        txtLogoMarca = new JLabel();
        jpFinalizarVenda = new JPanel();
        jScrollPaneListaProdutos = new JScrollPane();
        jpListaProdutos = new JPanel();
        jpFinalizarSouth = new JPanel();
        btGravar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jPanel13 = new JPanel();
        jPanel12 = new JPanel();
        sJButton30 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btTecladoQuantidade = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jPanel19 = new JPanel();
        panelQuantidadeLancada1 = new EPanelShadow();
        txtQuantidade = new SJTextFieldPlaceholder();
        sJButton29 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelBotoesFinaliza = new JPanel();
        btFechar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btLimparFormulario = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btProduto = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btVendasAndamento = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btObservacao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btTEF = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jpContent = new JPanel();
        panelCentral = new JPanel();
        jpTabs = new JPanel();
        jsTabComandas = new JScrollPane();
        jpTabComandas = new JPanel();
        panelCardProdutos = new JPanel();
        panelCategorias = new JPanel();
        jsTabProdCategoria = new JScrollPane();
        panelScrolCategoria = new SJPanelShadow();
        panelBtVoltarCategoria = new JPanel();
        btAvancarCategorias = new SJButtonFlat();
        panelBtAvancarCategoria = new JPanel();
        btVoltarCategorias = new SJButtonFlat();
        jsTabProdutos = new JScrollPane();
        panelProdutos = new JPanel();
        panelCarossel = new JPanel();
        panelImagemSlide = new ImageSlide();
        jpDashListaProdutos = new JPanel();
        panelRodapeProdutos = new JPanel();
        jPanel3 = new JPanel();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        btVendaAvulsa = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        txtPesquisa = new SJTextFieldPlaceholder();
        btBuscarComanda = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btTecladoComanda = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelPagamentos = new JPanel();
        btFecharVenda = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jPanel2 = new JPanel();
        btSuprimento = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSangria = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btGaveta = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btBalanca = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCaixa = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jPanel4 = new JPanel();
        panelOperacoes = new JPanel();
        panelTotal1 = new JPanel();
        jLabel9 = new JLabel();
        jPanel14 = new JPanel();
        jPanel15 = new JPanel();
        txtValorTotal = new JLabel();
        btAcrescimos = new BotaoLink();
        btDesconto = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelCliente = new JPanel();
        panelNomeCliente = new EPanelShadow();
        txtNomeCliente = new JLabel();
        btLimparClienteSelecionado = new BotaoLink();
        jPanel10 = new JPanel();
        btNFCeAvulsa = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCliente = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCadastrarNovoCliente = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btIdentificarCliente = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btRemoverCliente = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btDevolverCondicional = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jpTabHeader = new JPanel();
        jbProdutos = new JButton();
        jbComandas = new JButton();
        panelTituloPDV.setBackground(new Color(204, 204, 204));
        panelTituloPDV.setForeground(new Color(204, 204, 204));
        panelTituloPDV.setMaximumSize(new Dimension(367, 78));
        panelTituloPDV.setMinimumSize(new Dimension(367, 78));
        panelTituloPDV.setPreferredSize(new Dimension(367, 78));
        panelTituloPDV.setLayout(new BorderLayout());
        txtNomeEmpresa1.setFont(new Font("Arial Rounded MT Bold", 1, 18));
        // SwingConstants.CENTER is used this way for the label alignments throughout this method.
        txtNomeEmpresa1.setHorizontalAlignment(SwingConstants.CENTER);
        // This title panel is not added to the window here. The constructor puts it into
        // panelTotal only when comandas are disabled.
        txtNomeEmpresa1.setText("PDV EXEMPLO");
        panelTituloPDV.add(txtNomeEmpresa1, BorderLayout.CENTER);
        menuItemRemoverPagamentoSmartTEF.setFont(new Font("Segoe UI Semibold", 0, 24));
        menuItemRemoverPagamentoSmartTEF.setText("Cancelar transa\u00e7\u00e3o enviada ao Smart_TEF");
        menuItemRemoverPagamentoSmartTEF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.menuItemRemoverPagamentoSmartTEFActionPerformed(evt);
            }
        });
        menuSmartTEF.add(menuItemRemoverPagamentoSmartTEF);
        menuItemRemoverPagamentoSmartTEFLocal.setFont(new Font("Segoe UI Semibold", 0, 24));
        menuItemRemoverPagamentoSmartTEFLocal.setText("Resetar transa\u00e7\u00e3o Local Smart_TEF");
        menuItemRemoverPagamentoSmartTEFLocal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.menuItemRemoverPagamentoSmartTEFLocalActionPerformed(evt);
            }
        });
        menuSmartTEF.add(menuItemRemoverPagamentoSmartTEFLocal);
        menuItemOrcamentoPadrao.setFont(new Font("Segoe UI Semibold", 0, 14));
        menuItemOrcamentoPadrao.setText("Buscar Or\u00e7amento Padr\u00e3o");
        menuItemOrcamentoPadrao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.menuItemOrcamentoPadraoActionPerformed(evt);
            }
        });
        menuTela.add(menuItemOrcamentoPadrao);
        // Closing releases the dialog and fires windowClosed below.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Delivery");
        setMinimumSize(new Dimension(1024, 748));
        // setUndecorated is allowed only while the dialog is not yet displayable. That holds here
        // because this runs from the constructor before the dialog is shown. Moving it after
        // display would throw IllegalComponentStateException.
        setUndecorated(true);
        // windowOpened starts the highlight rotation thread, and windowClosed clears comandaInFoco
        // so the timer stops reloading comandas.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                FormGourmet.this.formWindowClosed(evt);
            }

            @Override
            public void windowOpened(WindowEvent evt) {
                FormGourmet.this.formWindowOpened(evt);
            }
        });
        jpMain.setBackground(new Color(204, 204, 204));
        jpMain.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        jpMain.setLayout(new BorderLayout());
        jpSidebar.setBackground(new Color(255, 255, 255));
        jpSidebar.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 5, new Color(204, 204, 204)));
        jpSidebar.setMinimumSize(new Dimension(350, 350));
        jpSidebar.setPreferredSize(new Dimension(350, 350));
        jpSidebar.setLayout(new BorderLayout());
        jpSidebarNorth.setBackground(new Color(255, 255, 255));
        jpSidebarNorth.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(204, 204, 204)));
        jpSidebarNorth.setPreferredSize(new Dimension(195, 135));
        jpSidebarNorth.setLayout(new BorderLayout());
        panelLogoMarca.setOpaque(false);
        panelLogoMarca.setPreferredSize(new Dimension(195, 60));
        panelLogoMarca.setLayout(new BorderLayout());
        txtLogoRevenda.setHorizontalAlignment(SwingConstants.CENTER);
        // getResource returns null for an image missing from the classpath, and ImageIcon's URL
        // constructor then throws. Every icon path in this method must therefore exist for the
        // dialog to be built.
        txtLogoRevenda.setIcon(new ImageIcon(getClass().getResource("/resources/images/logo_gourmet.png")));
        // Right-clicking the logo opens the TEF menu. The constructor asks to drop it when the
        // default-TEF flag is off.
        txtLogoRevenda.setComponentPopupMenu(menuSmartTEF);
        panelLogoMarca.add(txtLogoRevenda, BorderLayout.CENTER);
        jpSidebarNorth.add(panelLogoMarca, BorderLayout.NORTH);
        panelTotal.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelTotal.setOpaque(false);
        panelTotal.setPreferredSize(new Dimension(170, 180));
        // Two equal cells: the comanda panel goes into the first. When comandas are disabled, the
        // constructor swaps in the title panel.
        panelTotal.setLayout(new GridLayout(1, 2));
        panelLancamentosComanda.setBorder(BorderFactory.createLineBorder(new Color(43, 131, 201)));
        panelLancamentosComanda.setOpaque(false);
        panelLancamentosComanda.setPreferredSize(new Dimension(160, 150));
        panelLancamentosComanda.setLayout(new BorderLayout());
        jLabel13.setBackground(new Color(255, 153, 0));
        jLabel13.setFont(new Font("Segoe UI Semibold", 0, 18));
        jLabel13.setForeground(new Color(255, 255, 255));
        jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel13.setText("COMANDA / MESA");
        jLabel13.setOpaque(true);
        panelLancamentosComanda.add(jLabel13, BorderLayout.NORTH);
        jPanel17.setBackground(new Color(255, 255, 255));
        jPanel17.setOpaque(false);
        jPanel17.setLayout(new BorderLayout());
        jPanel18.setBackground(new Color(244, 244, 244));
        jPanel18.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jPanel18.setOpaque(false);
        jPanel18.setPreferredSize(new Dimension(42, 100));
        jPanel18.setLayout(new BorderLayout(5, 0));
        txtComanda.setForeground(new Color(0, 0, 0));
        // The "1" is only initial text. limparFormulario replaces it with "LIVRE" before the
        // dialog is shown.
        txtComanda.setText("1");
        txtComanda.setFont(new Font("Segoe UI Semibold", 1, 24));
        txtComanda.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.txtComandaActionPerformed(evt);
            }
        });
        jPanel18.add(txtComanda, BorderLayout.CENTER);
        btPausarVenda.setBackground(new Color(255, 153, 0));
        btPausarVenda.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btPausarVenda.setForeground(new Color(255, 255, 255));
        btPausarVenda.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_pause_button_36px_1.png")));
        btPausarVenda.setFont(new Font("Segoe UI Semibold", 1, 18));
        btPausarVenda.setPreferredSize(new Dimension(60, 60));
        btPausarVenda.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btPausarVendaActionPerformed(evt);
            }
        });
        jPanel18.add(btPausarVenda, BorderLayout.EAST);
        btSitefMenu.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btSitefMenu.setForeground(new Color(255, 255, 255));
        btSitefMenu.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/sitef_menu.png")));
        btSitefMenu.setFont(new Font("Segoe UI Semibold", 1, 18));
        btSitefMenu.setPreferredSize(new Dimension(60, 60));
        btSitefMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btSitefMenuActionPerformed(evt);
            }
        });
        jPanel18.add(btSitefMenu, BorderLayout.WEST);
        jPanel17.add(jPanel18, BorderLayout.CENTER);
        panelLancamentosComanda.add(jPanel17, BorderLayout.CENTER);
        panelTotal.add(panelLancamentosComanda);
        jpSidebarNorth.add(panelTotal, BorderLayout.CENTER);
        jpSidebar.add(jpSidebarNorth, BorderLayout.NORTH);
        jpSidebarCenter.setBackground(new Color(255, 255, 255));
        // The first card added, "iniciar", is the one visible until clSidebarVenda switches cards.
        jpSidebarCenter.setLayout(new CardLayout());
        jpIniciarVenda.setBackground(new Color(255, 255, 255));
        jpIniciarVenda.setLayout(new BorderLayout());
        jPanel11.setBackground(new Color(255, 255, 255));
        txtUsuarioLogado.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtUsuarioLogado.setForeground(new Color(43, 131, 201));
        txtUsuarioLogado.setHorizontalAlignment(SwingConstants.CENTER);
        txtUsuarioLogado.setText("SUPORTE");
        jScrollPane2.setBorder(null);
        jEditorPane1.setEditable(false);
        jEditorPane1.setBorder(null);
        jEditorPane1.setContentType("text/html");
        jEditorPane1.setFont(new Font("Segoe UI Semibold", 0, 14));
        // Placeholder markup. The constructor overwrites it with the register id and the current
        // date.
        jEditorPane1.setText("<html>\r\n  <head>\r\n\r\n  </head>\r\n  <body>\r\n    <div align=\"center\" style=\"margin-top: 0;font-family:'Segoe UI';\">\r\n      terminal01.example<br/>03/08/2021 - Turno 1<br/>SUPORTE\r\n    </div>\r\n  </body>\r\n</html>\r\n");
        jScrollPane2.setViewportView(jEditorPane1);
        txtEstadoCaixa.setFont(new Font("Segoe UI Semibold", 0, 24));
        txtEstadoCaixa.setHorizontalAlignment(SwingConstants.CENTER);
        txtEstadoCaixa.setText("Caixa Livre");
        // BOTTOM pushes the cash-register status text to the bottom of
        // its fixed 72-pixel row.
        txtEstadoCaixa.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel10.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel10.setText("Usu\u00e1rio logado");
        jPanel6.setBackground(new Color(255, 255, 255));
        jPanel6.setLayout(new BorderLayout());
        txtLogoMarca.setHorizontalAlignment(SwingConstants.CENTER);
        txtLogoMarca.setMaximumSize(new Dimension(250, 250));
        txtLogoMarca.setMinimumSize(new Dimension(250, 250));
        txtLogoMarca.setPreferredSize(new Dimension(250, 250));
        jPanel6.add(txtLogoMarca, BorderLayout.CENTER);
        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        // Every child may grow to the full width. The 321 on jScrollPane2 sets the column's
        // preferred width.
        jPanel11Layout.setHorizontalGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                jPanel11Layout.createSequentialGroup().addContainerGap()
                .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(txtEstadoCaixa, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel10, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(txtUsuarioLogado, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE))
                .addContainerGap()));
        // The status label is pinned at 72 pixels and the editor pane at 70 pixels tall. The zero
        // gaps butt the user label against its neighbours. Only jPanel6 grows, taking whatever
        // height is left.
        jPanel11Layout.setVerticalGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel11Layout.createSequentialGroup().addContainerGap()
                .addComponent(txtEstadoCaixa, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(jLabel10).addGap(0, 0, 0)
                .addComponent(txtUsuarioLogado).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jpIniciarVenda.add(jPanel11, BorderLayout.CENTER);
        // The card name must match the clSidebarVenda.show calls in limparFormulario and the
        // launch methods.
        jpSidebarCenter.add(jpIniciarVenda, "iniciar");
        jpFinalizarVenda.setLayout(new BorderLayout());
        jScrollPaneListaProdutos.setBackground(new Color(255, 255, 255));
        jScrollPaneListaProdutos.setBorder(null);
        // Rows in jpListaProdutos must fit the viewport width, because anything wider is clipped
        // rather than scrolled.
        jScrollPaneListaProdutos.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jpListaProdutos.setBackground(new Color(255, 255, 255));
        // GridBagLayout lets each sidebar card take its own row. The launch methods set gridy to
        // the current child count so that new cards append at the bottom.
        jpListaProdutos.setLayout(new GridBagLayout());
        jScrollPaneListaProdutos.setViewportView(jpListaProdutos);
        jpFinalizarVenda.add(jScrollPaneListaProdutos, BorderLayout.CENTER);
        jpFinalizarSouth.setBackground(new Color(255, 255, 255));
        jpFinalizarSouth.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jpFinalizarSouth.setPreferredSize(new Dimension(195, 75));
        jpFinalizarSouth.setLayout(new BorderLayout());
        btGravar.setBackground(new Color(44, 58, 71));
        btGravar.setForeground(new Color(255, 255, 255));
        btGravar.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_database_view_36px.png")));
        btGravar.setText("SALVAR");
        btGravar.setFont(new Font("Segoe UI Semibold", 1, 24));
        // The text sits right of the icon, and at the bottom.
        btGravar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btGravar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btGravar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btGravarActionPerformed(evt);
            }
        });
        jpFinalizarSouth.add(btGravar, BorderLayout.CENTER);
        jpFinalizarVenda.add(jpFinalizarSouth, BorderLayout.SOUTH);
        // Shown once an item is launched or a comanda is loaded. It holds the scrolling item list
        // and the save bar.
        jpSidebarCenter.add(jpFinalizarVenda, "finalizar");
        jpSidebar.add(jpSidebarCenter, BorderLayout.CENTER);
        jPanel13.setOpaque(false);
        jPanel13.setLayout(new BorderLayout());
        jPanel12.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        jPanel12.setOpaque(false);
        jPanel12.setLayout(new BorderLayout(2, 2));
        sJButton30.setBackground(new Color(255, 153, 0));
        sJButton30.setForeground(new Color(255, 255, 255));
        sJButton30.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_minus_sign_36px.png")));
        sJButton30.setFont(new Font("Segoe UI Semibold", 0, 24));
        sJButton30.setHorizontalTextPosition(SwingConstants.RIGHT);
        sJButton30.setPreferredSize(new Dimension(60, 60));
        sJButton30.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.sJButton30ActionPerformed(evt);
            }
        });
        jPanel12.add(sJButton30, BorderLayout.WEST);
        btTecladoQuantidade.setBorder(null);
        btTecladoQuantidade.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png")));
        btTecladoQuantidade.setMaximumSize(new Dimension(52, 52));
        btTecladoQuantidade.setMinimumSize(new Dimension(52, 52));
        btTecladoQuantidade.setPreferredSize(new Dimension(52, 52));
        btTecladoQuantidade.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btTecladoQuantidadeActionPerformed(evt);
            }
        });
        jPanel12.add(btTecladoQuantidade, BorderLayout.EAST);
        jPanel19.setOpaque(false);
        jPanel19.setLayout(new BorderLayout(2, 0));
        panelQuantidadeLancada1.setBackground(new Color(255, 255, 255));
        panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new Color(255, 255, 255));
        panelQuantidadeLancada1.setLayout(new BorderLayout());
        txtQuantidade.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtQuantidade.setHorizontalAlignment(SwingConstants.CENTER);
        // The comma is the decimal separator expected by the parsing in diminuirQuantidade and
        // aumentarQuantidade.
        txtQuantidade.setText("1,00");
        txtQuantidade.setAlignmentX(0.6F);
        txtQuantidade.setDisabledTextColor(new Color(190, 190, 190));
        txtQuantidade.setFont(new Font("Segoe UI Semibold", 0, 36));
        txtQuantidade.setMargin(new Insets(5, 10, 5, 5));
        txtQuantidade.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                FormGourmet.this.txtQuantidadeFocusGained(evt);
            }
        });
        txtQuantidade.addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent evt) {
                FormGourmet.this.txtQuantidadeMouseWheelMoved(evt);
            }
        });
        // Enter in this field is handled by txtQuantidadeKeyPressed. The action handler is empty.
        txtQuantidade.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.txtQuantidadeActionPerformed(evt);
            }
        });
        txtQuantidade.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                FormGourmet.this.txtQuantidadeKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                FormGourmet.this.txtQuantidadeKeyTyped(evt);
            }
        });
        panelQuantidadeLancada1.add(txtQuantidade, BorderLayout.CENTER);
        jPanel19.add(panelQuantidadeLancada1, BorderLayout.CENTER);
        sJButton29.setBackground(new Color(255, 153, 0));
        sJButton29.setForeground(new Color(255, 255, 255));
        sJButton29.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_Plus_36px_1.png")));
        sJButton29.setFont(new Font("Segoe UI Semibold", 0, 24));
        sJButton29.setHorizontalTextPosition(SwingConstants.RIGHT);
        sJButton29.setPreferredSize(new Dimension(60, 60));
        sJButton29.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.sJButton29ActionPerformed(evt);
            }
        });
        jPanel19.add(sJButton29, BorderLayout.EAST);
        jPanel12.add(jPanel19, BorderLayout.CENTER);
        jPanel13.add(jPanel12, BorderLayout.CENTER);
        panelBotoesFinaliza.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelBotoesFinaliza.setOpaque(false);
        // One row with as many columns as there are buttons, separated by 4-pixel gaps.
        panelBotoesFinaliza.setLayout(new GridLayout(1, 0, 4, 0));
        btFechar.setBackground(new Color(102, 102, 102));
        btFechar.setForeground(new Color(255, 255, 255));
        btFechar.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png")));
        btFechar.setFont(new Font("Segoe UI Semibold", 1, 24));
        btFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btFecharActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btFechar);
        btLimparFormulario.setBackground(new Color(252, 92, 101));
        btLimparFormulario.setForeground(new Color(255, 255, 255));
        btLimparFormulario.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_broom_36px.png")));
        btLimparFormulario.setToolTipText("Abandonar opera\u00e7\u00e3o");
        btLimparFormulario.setFont(new Font("Segoe UI", 1, 12));
        // Any text would go left of the broom icon.
        btLimparFormulario.setHorizontalTextPosition(SwingConstants.LEFT);
        btLimparFormulario.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btLimparFormularioActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btLimparFormulario);
        btProduto.setBackground(new Color(255, 153, 0));
        btProduto.setForeground(new Color(255, 255, 255));
        btProduto.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_food_36px.png")));
        btProduto.setFont(new Font("Segoe UI Semibold", 1, 18));
        btProduto.setHorizontalTextPosition(SwingConstants.RIGHT);
        btProduto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btProdutoActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btProduto);
        btVendasAndamento.setBackground(new Color(255, 153, 0));
        btVendasAndamento.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btVendasAndamento.setForeground(new Color(255, 255, 255));
        btVendasAndamento.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_motorcycle_delivery_single_box_36px.png")));
        btVendasAndamento.setFont(new Font("Segoe UI Semibold", 1, 18));
        btVendasAndamento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btVendasAndamentoActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btVendasAndamento);
        btObservacao.setBackground(new Color(255, 153, 0));
        btObservacao.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btObservacao.setForeground(new Color(255, 255, 255));
        btObservacao.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_note_36px.png")));
        btObservacao.setFont(new Font("Segoe UI Semibold", 1, 18));
        btObservacao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btObservacaoActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btObservacao);
        btTEF.setBackground(new Color(255, 153, 0));
        btTEF.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btTEF.setForeground(new Color(255, 255, 255));
        btTEF.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_visa_36px_1.png")));
        btTEF.setFont(new Font("Segoe UI Semibold", 1, 18));
        btTEF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btTEFActionPerformed(evt);
            }
        });
        panelBotoesFinaliza.add(btTEF);
        jPanel13.add(panelBotoesFinaliza, BorderLayout.SOUTH);
        jpSidebar.add(jPanel13, BorderLayout.SOUTH);
        jpMain.add(jpSidebar, BorderLayout.WEST);
        jpContent.setLayout(new BorderLayout());
        panelCentral.setLayout(new BorderLayout());
        jpTabs.setBackground(new Color(255, 255, 255));
        // The comandas card is added first, so it is the one visible until the constructor shows
        // "tabProdutos".
        jpTabs.setLayout(new CardLayout());
        jsTabComandas.setBorder(null);
        // The comanda grid only ever scrolls vertically.
        jsTabComandas.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jpTabComandas.setBackground(new Color(255, 255, 255));
        jpTabComandas.setLayout(new GridBagLayout());
        jsTabComandas.setViewportView(jpTabComandas);
        jpTabs.add(jsTabComandas, "tabComandas");
        panelCardProdutos.setBackground(new Color(255, 255, 255));
        panelCardProdutos.setLayout(new BorderLayout());
        panelCategorias.setBackground(new Color(255, 255, 255));
        panelCategorias.setOpaque(false);
        panelCategorias.setPreferredSize(new Dimension(105, 95));
        panelCategorias.setLayout(new BorderLayout());
        jsTabProdCategoria.setBorder(null);
        // The FlowLayout view gets its preferred size, which puts all categories in one row, so
        // this strip can only scroll sideways.
        jsTabProdCategoria.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jsTabProdCategoria.setOpaque(false);
        panelScrolCategoria.setBackground(new Color(255, 255, 255));
        panelScrolCategoria.setLayout(new FlowLayout());
        jsTabProdCategoria.setViewportView(panelScrolCategoria);
        panelCategorias.add(jsTabProdCategoria, BorderLayout.CENTER);
        panelBtVoltarCategoria.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelBtVoltarCategoria.setOpaque(false);
        panelBtVoltarCategoria.setPreferredSize(new Dimension(90, 90));
        panelBtVoltarCategoria.setLayout(new BorderLayout());
        btAvancarCategorias.setBackground(new Color(255, 153, 0));
        btAvancarCategorias.setForeground(new Color(255, 255, 255));
        btAvancarCategorias.setIcon(new ImageIcon(getClass()
                .getResource("/resources/imagens/pichon/x36/icons8_back_to_36px.png")));
        btAvancarCategorias.setFont(new Font("Segoe UI Semibold", 0, 24));
        btAvancarCategorias.setHorizontalTextPosition(SwingConstants.CENTER);
        btAvancarCategorias.setPreferredSize(new Dimension(75, 75));
        btAvancarCategorias.setVerticalTextPosition(SwingConstants.BOTTOM);
        btAvancarCategorias.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btAvancarCategoriasActionPerformed(evt);
            }
        });
        // This left-hand button holds btAvancarCategorias, whose handler scrolls the strip
        // backwards.
        panelBtVoltarCategoria.add(btAvancarCategorias, BorderLayout.CENTER);
        panelCategorias.add(panelBtVoltarCategoria, BorderLayout.WEST);
        panelBtAvancarCategoria.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelBtAvancarCategoria.setOpaque(false);
        panelBtAvancarCategoria.setPreferredSize(new Dimension(90, 90));
        panelBtAvancarCategoria.setLayout(new BorderLayout());
        btVoltarCategorias.setBackground(new Color(255, 153, 0));
        btVoltarCategorias.setForeground(new Color(255, 255, 255));
        btVoltarCategorias.setIcon(new ImageIcon(getClass()
                .getResource("/resources/imagens/pichon/x36/icons8_next_page_36px_1.png")));
        btVoltarCategorias.setFont(new Font("Segoe UI Semibold", 0, 24));
        btVoltarCategorias.setHorizontalTextPosition(SwingConstants.CENTER);
        btVoltarCategorias.setPreferredSize(new Dimension(75, 75));
        btVoltarCategorias.setVerticalTextPosition(SwingConstants.BOTTOM);
        btVoltarCategorias.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btVoltarCategoriasActionPerformed(evt);
            }
        });
        // This right-hand button holds btVoltarCategorias, whose handler scrolls the strip
        // forwards.
        panelBtAvancarCategoria.add(btVoltarCategorias, BorderLayout.CENTER);
        panelCategorias.add(panelBtAvancarCategoria, BorderLayout.EAST);
        panelCardProdutos.add(panelCategorias, BorderLayout.NORTH);
        jsTabProdutos.setBorder(null);
        panelProdutos.setOpaque(false);
        // Two cards, "panelCarossel" and "panelProdutos". exibirCard switches between them.
        panelProdutos.setLayout(new CardLayout());
        panelCarossel.setBackground(new Color(255, 255, 255));
        panelCarossel.setLayout(new BorderLayout());
        panelCarossel.add(panelImagemSlide, BorderLayout.CENTER);
        panelProdutos.add(panelCarossel, "panelCarossel");
        jpDashListaProdutos.setBackground(new Color(255, 255, 255));
        jpDashListaProdutos.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Product cards are placed here by addProdutoDashboard, row by row, according to the
        // computed column count.
        jpDashListaProdutos.setLayout(new GridBagLayout());
        panelProdutos.add(jpDashListaProdutos, "panelProdutos");
        jsTabProdutos.setViewportView(panelProdutos);
        panelCardProdutos.add(jsTabProdutos, BorderLayout.CENTER);
        panelRodapeProdutos.setBackground(new Color(255, 255, 255));
        panelRodapeProdutos.setBorder(BorderFactory.createMatteBorder(5, 0, 0, 0, new Color(204, 204, 204)));
        panelRodapeProdutos.setPreferredSize(new Dimension(600, 175));
        panelRodapeProdutos.setLayout(new GridLayout(1, 0));
        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel3.setPreferredSize(new Dimension(500, 157));
        jPanel3.setLayout(new BorderLayout());
        jPanel8.setBackground(new Color(255, 255, 255));
        jPanel8.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        jPanel8.setPreferredSize(new Dimension(511, 60));
        jPanel8.setLayout(new BorderLayout());
        jPanel9.setBackground(new Color(255, 255, 255));
        jPanel9.setBorder(BorderFactory.createCompoundBorder(new LineBorder(new Color(204, 204, 204), 2, true),
                BorderFactory.createEmptyBorder(0, 2, 0, 0)));
        // The children are laid out left to right. BoxLayout respects maximum sizes, which is why
        // the buttons in this row are capped at 52 by 52.
        jPanel9.setLayout(new BoxLayout(jPanel9, BoxLayout.LINE_AXIS));
        btVendaAvulsa.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, new Color(204, 204, 204)));
        btVendaAvulsa.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_average_36px_1.png")));
        btVendaAvulsa.setMaximumSize(new Dimension(52, 52));
        btVendaAvulsa.setMinimumSize(new Dimension(52, 52));
        btVendaAvulsa.setPreferredSize(new Dimension(52, 52));
        btVendaAvulsa.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btVendaAvulsaActionPerformed(evt);
            }
        });
        // Row order from left to right: loose-item button, entry field, comanda lookup and
        // keyboard. Only the field has no maximum size, so it absorbs the spare width.
        jPanel9.add(btVendaAvulsa);
        txtPesquisa.setBorder(BorderFactory.createEmptyBorder(5, 1, 5, 5));
        txtPesquisa.setAlignmentX(0.6F);
        txtPesquisa.setDisabledTextColor(new Color(190, 190, 190));
        txtPesquisa.setFont(new Font("Segoe UI Semibold", 0, 24));
        txtPesquisa.setMargin(new Insets(5, 10, 5, 5));
        txtPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                FormGourmet.this.txtPesquisaKeyPressed(evt);
            }
        });
        jPanel9.add(txtPesquisa);
        btBuscarComanda.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btBuscarComanda.setIcon(new ImageIcon(getClass().getResource("/icons/icons8_cheque_20px_1.png")));
        btBuscarComanda.setMaximumSize(new Dimension(52, 52));
        btBuscarComanda.setMinimumSize(new Dimension(52, 52));
        btBuscarComanda.setPreferredSize(new Dimension(52, 52));
        btBuscarComanda.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btBuscarComandaActionPerformed(evt);
            }
        });
        jPanel9.add(btBuscarComanda);
        btTecladoComanda.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btTecladoComanda.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png")));
        btTecladoComanda.setMaximumSize(new Dimension(52, 52));
        btTecladoComanda.setMinimumSize(new Dimension(52, 52));
        btTecladoComanda.setPreferredSize(new Dimension(52, 52));
        btTecladoComanda.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btTecladoComandaActionPerformed(evt);
            }
        });
        jPanel9.add(btTecladoComanda);
        jPanel8.add(jPanel9, BorderLayout.CENTER);
        jPanel3.add(jPanel8, BorderLayout.NORTH);
        panelPagamentos.setBackground(new Color(255, 255, 255));
        panelPagamentos.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        // When rows are set, GridLayout derives the column count from the number of children. Two
        // children give (2 + 2 - 1) / 2 = 1 column, so FECHAR VENDA fills the upper half and the
        // cash buttons the lower half.
        panelPagamentos.setLayout(new GridLayout(2, 5, 5, 5));
        btFecharVenda.setBackground(new Color(255, 153, 0));
        btFecharVenda.setForeground(new Color(255, 255, 255));
        btFecharVenda.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png")));
        btFecharVenda.setText("FECHAR VENDA");
        btFecharVenda.setFont(new Font("Segoe UI Semibold", 0, 24));
        btFecharVenda.setHorizontalTextPosition(SwingConstants.RIGHT);
        btFecharVenda.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btFecharVendaActionPerformed(evt);
            }
        });
        panelPagamentos.add(btFecharVenda);
        jPanel2.setOpaque(false);
        // With one row requested, GridLayout ignores the 3 and makes one column per child, so the
        // five cash buttons added below share the row.
        jPanel2.setLayout(new GridLayout(1, 3, 3, 2));
        btSuprimento.setBackground(new Color(255, 153, 0));
        btSuprimento.setForeground(new Color(255, 255, 255));
        btSuprimento.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_initiate_money_transfer_36px.png")));
        btSuprimento.setFont(new Font("Segoe UI Semibold", 1, 24));
        btSuprimento.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSuprimento.setVerticalTextPosition(SwingConstants.BOTTOM);
        btSuprimento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btSuprimentoActionPerformed(evt);
            }
        });
        jPanel2.add(btSuprimento);
        btSangria.setBackground(new Color(255, 153, 0));
        btSangria.setForeground(new Color(255, 255, 255));
        btSangria.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_request_money_36px.png")));
        btSangria.setFont(new Font("Segoe UI Semibold", 1, 24));
        btSangria.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSangria.setVerticalTextPosition(SwingConstants.BOTTOM);
        btSangria.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btSangriaActionPerformed(evt);
            }
        });
        jPanel2.add(btSangria);
        btGaveta.setBackground(new Color(255, 153, 0));
        btGaveta.setForeground(new Color(255, 255, 255));
        btGaveta.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_bureau_36px.png")));
        btGaveta.setFont(new Font("Segoe UI Semibold", 1, 24));
        btGaveta.setHorizontalTextPosition(SwingConstants.RIGHT);
        btGaveta.setVerticalTextPosition(SwingConstants.BOTTOM);
        btGaveta.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btGavetaActionPerformed(evt);
            }
        });
        jPanel2.add(btGaveta);
        btBalanca.setBackground(new Color(255, 153, 0));
        btBalanca.setForeground(new Color(255, 255, 255));
        btBalanca.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_kitchen_scales_36px.png")));
        btBalanca.setFont(new Font("Segoe UI Semibold", 1, 24));
        btBalanca.setHorizontalTextPosition(SwingConstants.RIGHT);
        btBalanca.setVerticalTextPosition(SwingConstants.BOTTOM);
        btBalanca.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btBalancaActionPerformed(evt);
            }
        });
        jPanel2.add(btBalanca);
        btCaixa.setBackground(new Color(255, 153, 0));
        btCaixa.setForeground(new Color(255, 255, 255));
        btCaixa.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_cash_register_euro_36px.png")));
        btCaixa.setFont(new Font("Segoe UI Semibold", 1, 24));
        btCaixa.setHorizontalTextPosition(SwingConstants.RIGHT);
        btCaixa.setVerticalTextPosition(SwingConstants.BOTTOM);
        btCaixa.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btCaixaActionPerformed(evt);
            }
        });
        jPanel2.add(btCaixa);
        panelPagamentos.add(jPanel2);
        jPanel3.add(panelPagamentos, BorderLayout.CENTER);
        panelRodapeProdutos.add(jPanel3);
        jPanel4.setBackground(new Color(255, 255, 255));
        jPanel4.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 2, 0, 0,
                new Color(204, 204, 204)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        jPanel4.setPreferredSize(new Dimension(500, 195));
        // Two rows with a derived single column: panelOperacoes on top and panelCliente below.
        jPanel4.setLayout(new GridLayout(2, 0, 0, 2));
        panelOperacoes.setBackground(new Color(255, 255, 255));
        panelOperacoes.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        panelOperacoes.setPreferredSize(new Dimension(300, 195));
        panelOperacoes.setLayout(new GridLayout(1, 1, 5, 5));
        panelTotal1.setBorder(BorderFactory.createLineBorder(new Color(43, 131, 201)));
        panelTotal1.setOpaque(false);
        panelTotal1.setLayout(new BorderLayout());
        jLabel9.setBackground(new Color(255, 153, 0));
        jLabel9.setFont(new Font("Segoe UI Semibold", 0, 18));
        jLabel9.setForeground(new Color(255, 255, 255));
        jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel9.setText("VALOR TOTAL DA VENDA");
        jLabel9.setOpaque(true);
        jLabel9.setPreferredSize(new Dimension(116, 25));
        panelTotal1.add(jLabel9, BorderLayout.NORTH);
        jPanel14.setOpaque(false);
        jPanel14.setLayout(new BorderLayout(10, 5));
        jPanel15.setBackground(new Color(255, 255, 255));
        jPanel15.setLayout(new BorderLayout());
        txtValorTotal.setFont(new Font("Segoe UI Semibold", 0, 30));
        txtValorTotal.setHorizontalAlignment(SwingConstants.CENTER);
        txtValorTotal.setText("R$ 0,00");
        // Right-clicking the total opens the menu holding the standard quote item.
        txtValorTotal.setComponentPopupMenu(menuTela);
        jPanel15.add(txtValorTotal, BorderLayout.CENTER);
        btAcrescimos.setBackground(new Color(204, 204, 204));
        btAcrescimos.setForeground(new Color(245, 59, 87));
        btAcrescimos.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x32/adicional.png")));
        btAcrescimos.setFont(new Font("Segoe UI Semibold", 0, 16));
        btAcrescimos.setPreferredSize(new Dimension(46, 46));
        btAcrescimos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btAcrescimosActionPerformed(evt);
            }
        });
        jPanel15.add(btAcrescimos, BorderLayout.WEST);
        btDesconto.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btDesconto.setForeground(new Color(255, 255, 255));
        btDesconto.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/desconto_pdv.png")));
        btDesconto.setFont(new Font("Segoe UI Semibold", 1, 24));
        btDesconto.setHorizontalTextPosition(SwingConstants.RIGHT);
        btDesconto.setPreferredSize(new Dimension(50, 46));
        btDesconto.setVerticalTextPosition(SwingConstants.BOTTOM);
        btDesconto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btDescontoActionPerformed(evt);
            }
        });
        jPanel15.add(btDesconto, BorderLayout.EAST);
        jPanel14.add(jPanel15, BorderLayout.CENTER);
        panelTotal1.add(jPanel14, BorderLayout.CENTER);
        panelOperacoes.add(panelTotal1);
        jPanel4.add(panelOperacoes);
        panelCliente.setBackground(new Color(255, 255, 255));
        panelCliente.setMinimumSize(new Dimension(250, 106));
        panelCliente.setPreferredSize(new Dimension(175, 175));
        // Two rows: the client name panel above and the row of client buttons below.
        panelCliente.setLayout(new GridLayout(2, 1, 2, 2));
        panelNomeCliente.setBackground(new Color(255, 255, 255));
        panelNomeCliente.setForeground(new Color(204, 204, 204));
        panelNomeCliente.setShadowColor(new Color(43, 131, 201));
        panelNomeCliente.setLayout(new BorderLayout());
        txtNomeCliente.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtNomeCliente.setHorizontalAlignment(SwingConstants.CENTER);
        txtNomeCliente.setText("<html>CONSUMIDOR</html>");
        panelNomeCliente.add(txtNomeCliente, BorderLayout.CENTER);
        btLimparClienteSelecionado.setBackground(new Color(204, 204, 204));
        btLimparClienteSelecionado.setForeground(new Color(245, 59, 87));
        btLimparClienteSelecionado.setIcon(new ImageIcon(getClass()
                .getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparClienteSelecionado.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparClienteSelecionado.setPreferredSize(new Dimension(30, 30));
        btLimparClienteSelecionado.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btLimparClienteSelecionadoActionPerformed(evt);
            }
        });
        panelNomeCliente.add(btLimparClienteSelecionado, BorderLayout.EAST);
        panelCliente.add(panelNomeCliente);
        jPanel10.setOpaque(false);
        // One row, so each of the six client buttons gets its own column and the 3 is ignored.
        jPanel10.setLayout(new GridLayout(1, 3, 6, 0));
        btNFCeAvulsa.setBackground(new Color(255, 153, 0));
        btNFCeAvulsa.setForeground(new Color(255, 255, 255));
        btNFCeAvulsa.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_overview_36px.png")));
        btNFCeAvulsa.setFont(new Font("Segoe UI Semibold", 0, 24));
        btNFCeAvulsa.setHorizontalTextPosition(SwingConstants.CENTER);
        btNFCeAvulsa.setVerticalTextPosition(SwingConstants.BOTTOM);
        btNFCeAvulsa.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btNFCeAvulsaActionPerformed(evt);
            }
        });
        jPanel10.add(btNFCeAvulsa);
        btCliente.setBackground(new Color(255, 153, 0));
        btCliente.setForeground(new Color(255, 255, 255));
        btCliente.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_Customer_36px_1.png")));
        btCliente.setFont(new Font("Segoe UI Semibold", 0, 24));
        btCliente.setHorizontalTextPosition(SwingConstants.CENTER);
        btCliente.setVerticalTextPosition(SwingConstants.BOTTOM);
        btCliente.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btClienteActionPerformed(evt);
            }
        });
        jPanel10.add(btCliente);
        btCadastrarNovoCliente.setBackground(new Color(255, 153, 0));
        btCadastrarNovoCliente.setForeground(new Color(255, 255, 255));
        btCadastrarNovoCliente.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_up_24px.png")));
        btCadastrarNovoCliente.setFont(new Font("Segoe UI Semibold", 0, 24));
        btCadastrarNovoCliente.setHorizontalTextPosition(SwingConstants.CENTER);
        btCadastrarNovoCliente.setVerticalTextPosition(SwingConstants.BOTTOM);
        btCadastrarNovoCliente.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btCadastrarNovoClienteActionPerformed(evt);
            }
        });
        jPanel10.add(btCadastrarNovoCliente);
        btIdentificarCliente.setBackground(new Color(255, 153, 0));
        btIdentificarCliente.setForeground(new Color(255, 255, 255));
        btIdentificarCliente.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_squared_menu_36px.png")));
        btIdentificarCliente.setFont(new Font("Segoe UI Semibold", 0, 24));
        btIdentificarCliente.setHorizontalTextPosition(SwingConstants.CENTER);
        btIdentificarCliente.setVerticalTextPosition(SwingConstants.BOTTOM);
        btIdentificarCliente.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btIdentificarClienteActionPerformed(evt);
            }
        });
        jPanel10.add(btIdentificarCliente);
        btRemoverCliente.setBackground(new Color(252, 92, 101));
        btRemoverCliente.setForeground(new Color(255, 255, 255));
        btRemoverCliente.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_delete_36px.png")));
        btRemoverCliente.setFont(new Font("Segoe UI Semibold", 0, 24));
        btRemoverCliente.setHorizontalTextPosition(SwingConstants.CENTER);
        btRemoverCliente.setVerticalTextPosition(SwingConstants.BOTTOM);
        btRemoverCliente.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btRemoverClienteActionPerformed(evt);
            }
        });
        jPanel10.add(btRemoverCliente);
        btDevolverCondicional.setBackground(new Color(255, 153, 0));
        btDevolverCondicional.setForeground(new Color(255, 255, 255));
        btDevolverCondicional.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x36/icons8_align_text_bottom_36px.png")));
        btDevolverCondicional.setFont(new Font("Segoe UI Semibold", 0, 24));
        btDevolverCondicional.setHorizontalTextPosition(SwingConstants.CENTER);
        btDevolverCondicional.setVerticalTextPosition(SwingConstants.BOTTOM);
        btDevolverCondicional.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.btDevolverCondicionalActionPerformed(evt);
            }
        });
        jPanel10.add(btDevolverCondicional);
        panelCliente.add(jPanel10);
        jPanel4.add(panelCliente);
        panelRodapeProdutos.add(jPanel4);
        panelCardProdutos.add(panelRodapeProdutos, BorderLayout.SOUTH);
        jpTabs.add(panelCardProdutos, "tabProdutos");
        panelCentral.add(jpTabs, BorderLayout.CENTER);
        jpTabHeader.setPreferredSize(new Dimension(700, 55));
        jpTabHeader.setLayout(new GridLayout(1, 0));
        jbProdutos.setFont(new Font("Segoe UI Semibold", 0, 24));
        jbProdutos.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x48/icons8_product_48px_1.png")));
        jbProdutos.setText("Lan\u00e7amentos");
        jbProdutos.setBorder(BorderFactory.createMatteBorder(3, 0, 0, 0, new Color(0, 139, 199)));
        jbProdutos.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbProdutos.setFocusPainted(false);
        jbProdutos.setFocusable(false);
        // The name must equal the key "tabProdutos" in the tabs map so that setFocusTab restyles
        // the correct buttons.
        jbProdutos.setName("tabProdutos");
        jbProdutos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.jbProdutosActionPerformed(evt);
            }
        });
        jpTabHeader.add(jbProdutos);
        jbComandas.setBackground(new Color(242, 242, 242));
        jbComandas.setFont(new Font("Segoe UI Semibold", 0, 24));
        jbComandas.setIcon(new ImageIcon(getClass()
                .getResource("/com/galrinia/imagens/pichon/x48/icons8_matt_paper_48px.png")));
        jbComandas.setText("Comandas / Mesas");
        jbComandas.setBorder(BorderFactory.createMatteBorder(2, 1, 1, 1, new Color(204, 204, 204)));
        jbComandas.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jbComandas.setFocusPainted(false);
        jbComandas.setFocusable(false);
        jbComandas.setName("tabComandas");
        jbComandas.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormGourmet.this.jbComandasActionPerformed(evt);
            }
        });
        jpTabHeader.add(jbComandas);
        // "First" is the value of BorderLayout.PAGE_START, so the tab header sits above jpTabs.
        panelCentral.add(jpTabHeader, "First");
        jpContent.add(panelCentral, BorderLayout.CENTER);
        jpMain.add(jpContent, BorderLayout.CENTER);
        getContentPane().add(jpMain, BorderLayout.CENTER);
        // These bounds are provisional. Later in the constructor, setSize with the full screen
        // size replaces them.
        setBounds(0, 0, 1024, 748);
    }

    /**
     * Leaving the comandas tab clears comandaInFoco, so the periodic reload stops until the
     * comandas tab is opened again.
     */
    private void jbProdutosActionPerformed(ActionEvent evt) {
        comandaInFoco = false;
        setFocusTab((JButton) evt.getSource());

        clTabs.show(jpTabs, "tabProdutos");
        focoPesquisar();
    }

    /**
     * The comandas tab opens only while no item card is in the sidebar. This keeps a loaded
     * comanda from replacing an unsaved sale.
     */
    private void jbComandasActionPerformed(ActionEvent evt) {
        if (jpListaProdutos.getComponentCount() == 0) {
            listarComandas(evt);
        } else {
            NotifyManager.aviso(this, "EXISTEM PRODUTOS LANÇADOS, FAVOR FINALIZAR O LANÇAMENTO");
            focoPesquisar();
        }
    }

    private void btFecharVendaActionPerformed(ActionEvent evt) {
        informarPagamento();
    }

    private void btLimparFormularioActionPerformed(ActionEvent evt) {
        cancelarVenda();
    }

    private void btBuscarComandaActionPerformed(ActionEvent evt) {
        informarComanda();
    }

    private void btTecladoComandaActionPerformed(ActionEvent evt) {
    }

    /**
     * Enter decides what the entry text means. Empty text opens the loose-item launch. Text ending
     * in '*' sets the quantity. Anything else is searched as a code or comanda.
     */
    private void txtPesquisaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            // An empty entry is a shortcut to buscarProdutoAvulso, just like the loose-item
            // button.
            if (txtPesquisa.getText().trim().isEmpty()) {
                buscarProdutoAvulso();
            } else {
                //Quantidade
                String codigo = txtPesquisa.getText().trim().toUpperCase();
                // The reduce keeps the last element, so this yields the final character. codigo is
                // non-empty here, so the Optional is always present.
                Optional<Character> ultimoCaractere = codigo.chars()
                                .mapToObj( c -> (char)c)
                                .reduce((primeiro, segundo) -> segundo);      
                
                ultimoCaractere.ifPresent( c -> {
                    // "3*" puts "3" into the quantity field and clears the entry for the next
                    // code. "AB*" fails isNumeral and only warns. buscarProdutoDireto reads the
                    // field again, so the upper-casing above only affects this check.
                    if (c == '*') {
                        String vlr = codigo.substring(0, codigo.length()-1);
                        if (CalculosUtils.isNumeral(vlr)) {
                            txtQuantidade.setText(vlr);
                        } else {
                            NotifyManager.aviso(getInstancia(), "Quantidade informada é inválida!");
                        }
                        txtPesquisa.setText("");
                        
                        focoCampoCodigo();
                    } else {
                        buscarProdutoDireto();
                    }
                });
            }
        }
    }

    private void btProdutoActionPerformed(ActionEvent evt) {
        buscarProdutoPDV();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btClienteActionPerformed(ActionEvent evt) {
        buscarClienteDaVenda();
    }

    private void txtComandaActionPerformed(ActionEvent evt) {
        buscarComanda();
    }

    private void btGravarActionPerformed(ActionEvent evt) {
        salvarVendaComanda();
    }

    private void btIdentificarClienteActionPerformed(ActionEvent evt) {
        chamarIdentificadorDaVenda();
    }

    private void btVendaAvulsaActionPerformed(ActionEvent evt) {
        buscarProdutoAvulso();
    }

    private void btVendasAndamentoActionPerformed(ActionEvent evt) {
        chamarVendasAndamento();
    }

    private void btRemoverClienteActionPerformed(ActionEvent evt) {
        removerClienteDaVenda();
    }

    private void btSuprimentoActionPerformed(ActionEvent evt) {
        suprimento();
    }

    private void btSangriaActionPerformed(ActionEvent evt) {
        sangria();
    }

    private void btGavetaActionPerformed(ActionEvent evt) {
        FormPrincipal.getInstancia().abrirGaveta();
    }

    /**
     * Enter in the quantity field sends focus back to the code field. focoPesquisar also clears
     * that field.
     */
    private void txtQuantidadeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoPesquisar();
        }
    }

    private void btGravar4ActionPerformed(ActionEvent evt) {
    
    }

    private void sJButton29ActionPerformed(ActionEvent evt) {
        aumentarQuantidade();
    }

    private void sJButton30ActionPerformed(ActionEvent evt) {
        diminuirQuantidade();
    }

    private void txtQuantidadeFocusGained(FocusEvent evt) {    
    }

    private void btTecladoQuantidadeActionPerformed(ActionEvent evt) {
    }

    /**
     * Typed characters other than digits and the comma are consumed. The filter only covers
     * typing, not text set by code.
     */
    private void txtQuantidadeKeyTyped(KeyEvent evt) {

        String caracteres = "0987654321,";
        if (!caracteres.contains(evt.getKeyChar() + "")) {
            evt.consume();
        }
    }

    /**
     * A negative rotation (wheel moved away from the user) adds one unit, a positive one subtracts
     * one. Focus stays on the field so that further notches keep adjusting it.
     */
    private void txtQuantidadeMouseWheelMoved(MouseWheelEvent evt) {

        if (evt.getWheelRotation() < 0) {
            aumentarQuantidade();

            txtQuantidade.requestFocus();
        } else {
            diminuirQuantidade();
            txtQuantidade.requestFocus();
        }
    }

    private void btBalancaActionPerformed(ActionEvent evt) {
        testarBalanca();
    }

    /**
     * Opens the standalone invoice dialog, which is independent of the sale on screen.
     */
    private void btNFCeAvulsaActionPerformed(ActionEvent evt) {
        janela = com.galrinia.formulario.pontodevenda.gourmet.FormNFCeAvulsa.getInstancia();
        com.galrinia.util.ChamarDialog.chamar(janela, true);
    }

    private void btObservacaoActionPerformed(ActionEvent evt) {
        informarObservacao();
    }

    private void txtQuantidadeActionPerformed(ActionEvent evt) {
    }

    private void btCaixaActionPerformed(ActionEvent evt) {
        chamarCaixa();
    }

    private void btTEFActionPerformed(ActionEvent evt) {
        menuSiTEF();
    }

    /**
     * The button asks first. The PAUSE key calls pausarVenda without confirming.
     */
    private void btPausarVendaActionPerformed(ActionEvent evt) {
        if (MensagemUtil.confirmacao("Pausar / Recuperar venda ?")) {
            pausarVenda();
        }
    }

    /**
     * The dialog receives this screen so that it can call devolverCondiciona for each returned
     * item.
     */
    private void btDevolverCondicionalActionPerformed(ActionEvent evt) {
        janela = FormDevolucaoProdutoCondicional.getInstancia();
        FormDevolucaoProdutoCondicional.getInstancia().informarTela(this);
        com.galrinia.util.ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    /**
     * Unlike removerClienteDaVenda, this only clears the client entity and the label. It shows
     * "CONSUMIDOR FINAL", while limparFormulario shows "CONSUMIDOR".
     */
    private void btLimparClienteSelecionadoActionPerformed(ActionEvent evt) {
        if (vendaOperacao != null && vendaOperacao.getCliente() != null) {
            vendaOperacao.setCliente(null);
        }
        txtNomeCliente.setText("CONSUMIDOR FINAL");

    }

    private void btDescontoActionPerformed(ActionEvent evt) {
        processarDesconto();
    }

    private void btAcrescimosActionPerformed(ActionEvent evt) {
        processarAcrescimo();
    }

    /**
     * The rotation thread starts only when highlights are enabled. As a daemon, it does not keep
     * the JVM alive after the dialog is gone.
     */
    private void formWindowOpened(WindowEvent evt) {
        if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
            Thread imagemDestaqueThread = new Thread(new ImagemDestaqueRunnable(), "ImagemDestaque thread");
            imagemDestaqueThread.setDaemon(true);

            imagemDestaqueThread.start();
        }
    }

    private void btSitefMenuActionPerformed(ActionEvent evt) {
        chamarMenuSitef();
    }

    private void menuItemRemoverPagamentoSmartTEFActionPerformed(ActionEvent evt) {
    }

    private void menuItemRemoverPagamentoSmartTEFLocalActionPerformed(ActionEvent evt) {
    }

    private void btCadastrarNovoClienteActionPerformed(ActionEvent evt) {
        janela = FormCadastroCliente.getInstancia();
        FormCadastroCliente.getInstancia().cadastrarClientePdv();
        com.galrinia.util.ChamarDialog.chamar(janela);
    }

    /**
     * Stops the periodic comanda reload once the window has been disposed.
     */
    private void formWindowClosed(WindowEvent evt) {
        comandaInFoco = false;
    }

    private void menuItemOrcamentoPadraoActionPerformed(ActionEvent evt) {
    }

    /**
     * The button named "avançar" scrolls the category strip backwards.
     */
    private void btAvancarCategoriasActionPerformed(ActionEvent evt) {
        exibirAnteriorCategoria();
    }

    /**
     * The button named "voltar" scrolls the category strip forwards.
     */
    private void btVoltarCategoriasActionPerformed(ActionEvent evt) {
        exibirProximaCategoria();  
    }
    
    /**
     * Deferred to the event queue. The given tab gets the blue top border and a white background.
     * Every other map entry whose key differs from the tab's component name gets the grey border
     * and grey background.
     */
    private void setFocusTab(JButton tab) {
        SwingUtilities.invokeLater(() -> {
            //Set foco borda da aba
            final Color BG_FOCUSED = new Color(0, 139, 199);
            final Color BG_UNFOCUSED = new Color(242, 242, 242);
            final Color BORDER_UNFOCUSED = new Color(204, 204, 204);

            tab.setBorder(BorderFactory.createMatteBorder(3, 0, 0, 0, BG_FOCUSED));
            tab.setBackground(Color.WHITE);

            tabs.entrySet().stream().filter(t -> !t.getKey().equals(tab.getName())).forEach(t -> {
                t.getValue().setBorder(BorderFactory.createMatteBorder(2, 1, 1, 1, BORDER_UNFOCUSED));
                t.getValue().setBackground(BG_UNFOCUSED);
            });
            
            revalidate();
            repaint();
        });
    }

    /**
     * Appends one product card to the dashboard grid. The card's index is the current child count,
     * so a grid cleared beforehand restarts at 0. The card name is the product id.
     */
    public void addProdutoDashboard(final Produto produto) {
        int listaProdutos = jpDashListaProdutos.getComponentCount();

        SJPanelCardProduto card = new SJPanelCardProduto();
        // The running index lets SJPanelCardProduto know the card's position in the grid.
        card.informarProduto(listaProdutos, produto);
        card.setName(""+produto.getId());
        
        // Uses the card's own preferred width unless both configured dimensions are positive, in
        // which case the configured width drives the column count.
        int x = card.getPreferredSize().width;
        if (LARGURA_CARD_BOTAO_PRODUTO > 0 && ALTURA_CARD_BOTAO_PRODUTO > 0) x = LARGURA_CARD_BOTAO_PRODUTO;
        
        // The column count is derived from SIDEBAR_WIDTH and the card width, and the index is then
        // turned into a grid cell for that count.
        int colunas = SJGridBagLayoutUtil.getColunasPorSidebarPercentualProdutos(SIDEBAR_WIDTH, x);
        
        GridBagConstraints c = SJGridBagLayoutUtil.getGridBagConstraints(listaProdutos,colunas);  
        // With configured sizes, weights of 1.0 make every cell share the spare space, spreading
        // the fixed-size cards over the panel.
        if (LARGURA_CARD_BOTAO_PRODUTO > 0 && ALTURA_CARD_BOTAO_PRODUTO > 0) {
            c.fill = GridBagConstraints.CENTER;
            c.weightx = 1.0;
            c.weighty = 1.0;
        }
        
        
        // Clicking the card launches its product into the sale through addProdutoSidebar.
        card.setAdicionar( () -> addProdutoSidebar(card));
        
        
        jpDashListaProdutos.add(card, c);
        jpDashListaProdutos.revalidate();
        jpDashListaProdutos.repaint();

        // Each addition scrolls the grid back to the top, so after a listing the first products
        // are visible.
        SwingUtilities.invokeLater(() -> {
            JScrollBar vertical = jsTabProdutos.getVerticalScrollBar();
            vertical.setValue(0);
        });
        // Recomputes the total label. With no sale open, informarTotalVenda leaves the label
        // unchanged.
        informarTotalVenda();
    }
    
    public void addProdutoSidebar(SJPanelCardProduto card) {
        addProdutoSidebar(this, card.getProduto());
    }
    
    /**
     * Launches a product into the sale on a worker thread, cancelling a launch still in progress.
     * tela is cast to JDialog further on, so callers must pass a dialog, as every caller here
     * passes this. Failures, including the NegocioException from registrarItemNaTela, are caught
     * and shown as a warning.
     */
    public void addProdutoSidebar(RecebeItemGourmet tela, Produto produto) {
        // cancel(true) interrupts the previous worker. Its CancellationException, if raised
        // inside, is only logged.
        if (workerProduto != null && !workerProduto.isDone()) workerProduto.cancel(true);
        
        workerProduto = new SwingWorker<Void,Void>() {

            @Override
            protected Void doInBackground() {
                try {
                    //Abre uma nova venda quando ainda não existe
                    if (vendaOperacao == null) {
                        String quantidade = txtQuantidade.getText();

                        // novaVenda calls limparFormulario, which resets the quantity to 1,00.
                        // After "3*" and a first code, the quantity is saved as "3" above and
                        // written back below, so the first item still gets 3.
                        novaVenda();

                        //Restaura a quantidade digitada antes de iniciar a venda
                        txtQuantidade.setText(quantidade);

                        // Both branches run the same check. The only difference is that a new sale
                        // is opened first when none exists.
                        confirmaLancamentoProdutoNaGrade((JDialog)tela);
                    } else {
                        confirmaLancamentoProdutoNaGrade((JDialog)tela);
                    }
                } catch (CancellationException ex) {
                    log.info("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    log.error("Erro ao adicionar produto na venda", e);
                    NotifyManager.aviso(e.getMessage());
                }
                
                return null;
            }
            
            // Weighable products with an active scale get their quantity from the scale. Every
            // other product goes straight to confirmarLancamentoProduto with the quantity already
            // in txtQuantidade.
            private void confirmaLancamentoProdutoNaGrade(JDialog tela) {
                //Primeira verificação para lançar o produto
                if (produto.getProdutoPesavel())  {                   
                    if (FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()){                   
                    
                        // Reads the weight for this item. A value of zero or less counts as a
                        // failed reading.
                        BigDecimal pesoDoItem = CapturaPesoBalancaGourmet.capturarPesoPDV(FormGourmet.getInstancia());
                        
                        // On a failed reading, the configuration picks the fallback: a manual
                        // weight dialog, or the value from VendaQuantidadeGourmet. With neither
                        // option set, only the error sound plays and nothing is launched.
                        if (pesoDoItem.compareTo(BigDecimal.ZERO) <= 0){
                            
                             tocaAudio.error();
                        
                            if (FormPrincipal.EMPRESA_CONFIGURACAO.isExibir_captura_quantidade_erro_balança()) {
                                                                        
                                Optional<BigDecimal> pesomanual = FormVendaInformarPesoManual.getInstancia(tela);
                            
                                if (pesomanual.isPresent()) {                   
                                    processarLancamentoQuantidadePesoManual(pesomanual.get());                                   
                                } else {
                                    notificarErro();
                                }
                            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.isPegar_quantidade_campo_quantidade_erro_balanca()) { 
                                
                                // Only a negative quantity is rejected. Zero passes through to the
                                // launch, formatted with three decimals.
                                BigDecimal quantidade = VendaQuantidadeGourmet.quantidade();
                                               
                                if (BigDecimal.ZERO.compareTo(quantidade) > 0 ) {                                                                          
                                    notificarErro();
                                } else {
                                    pesoDoItem = quantidade;
                                    txtQuantidade.setText(CampoUtil.converteBigDecimal3String(pesoDoItem));
                                    
                                    confirmarLancamentoProduto();
                                }                          
                            }
                        } else {
                            // A good reading replaces the quantity field, formatted with three
                            // decimals, before the item is launched.
                            txtQuantidade.setText(CampoUtil.converteBigDecimal3String(pesoDoItem));
                            confirmarLancamentoProduto();
                        }

                    } else {
                        // The scale is switched off, so a weighable product takes the typed
                        // quantity like any other.
                        confirmarLancamentoProduto();
                    }
                } else {
                    confirmarLancamentoProduto();
                }
            }

            // Applies a manually entered weight under the same rule: negative values are rejected,
            // while zero and above are written into the quantity field and launched.
            private void processarLancamentoQuantidadePesoManual(BigDecimal quantidade) {
                if (BigDecimal.ZERO.compareTo(quantidade) > 0 ) {
                    notificarErro();
                } else {
                    BigDecimal pesoDoItem = quantidade;
                    txtQuantidade.setText(CampoUtil.converteBigDecimal3String(pesoDoItem));

                    confirmarLancamentoProduto();
                }
            }
            
            // Shows the item list. For a sale without a comanda, it labels the comanda button
            // "VENDENDO" or "AGUARDANDO.." depending on whether items are already listed, then
            // adds the item.
            private void confirmarLancamentoProduto() {
                //Exibe o painel de finalização da venda
                clSidebarVenda.show(jpSidebarCenter, "finalizar");

                List<Component> listaAtual = Arrays.asList(jpListaProdutos.getComponents());
                // A mesa of "0" marks a sale with no comanda or table, as in pausarVenda and
                // salvarVendaComanda. Sales with a real number keep showing that number.
                if (!listaAtual.isEmpty() && "0".equalsIgnoreCase(vendaOperacao.getMesa())) {
                    txtComanda.setText("VENDENDO");
                } else if (listaAtual.isEmpty() && "0".equalsIgnoreCase(vendaOperacao.getMesa())) {
                    txtComanda.setText("AGUARDANDO..");
                }

                // Looks for an existing card with the same product id. The result is only logged,
                // and a repeated product still gets its own card. The cast requires every child of
                // jpListaProdutos to be a sidebar card.
                Optional<SJPanelSidebarCardProduto> isExiste = listaAtual.stream()
                                                                         .map(c -> (SJPanelSidebarCardProduto)c)
                                                                         .filter( c -> c.getName().equalsIgnoreCase(""+produto.getId()))
                                                                         .findFirst();
                log.info("isExiste.isPresent() : "+isExiste.isPresent());

                // The actual addition to the sale and to the sidebar happens here, for every
                // branch above.
                registrarItemNaTela(tela, produto);
            }
        };
        
        workerProduto.execute();
    }
    
    /**
     * Passes a null description, so the item keeps the one VendaBuscarProdutoGourmet gave it.
     */
    private void registrarItemNaTela(RecebeItemGourmet tela, Produto produto) {   
        registrarItemNaTela(tela, null, produto);
    }
    
    /**
     * Adds the product to vendaOperacao through VendaBuscarProdutoGourmet, then draws its card at
     * the bottom of the sidebar. A null item throws NegocioException, which the calling worker
     * turns into a warning.
     */
    private void registrarItemNaTela(RecebeItemGourmet tela, String descricao, Produto produto) {
        //Adiciona o produto ao objeto Venda
        VendaProduto vendaProduto = VendaBuscarProdutoGourmet.buscar(vendaRepository, tela, vendaOperacao, produto);
        // A null return means the item could not be built. Throwing stops the card from being
        // drawn, and the sale is not touched here.
        if (vendaProduto == null) {
           throw new NegocioException("Erro ao lançar o item");
        }
        
        // A non-blank description overrides the one set on the item.
        if (StringUtils.isNotBlank(descricao)) vendaProduto.setDescricao(descricao);
        
        //Monta
        SJPanelSidebarCardProduto cardSidebar = new SJPanelSidebarCardProduto(vendaProduto);
        cardSidebar.setName(""+produto.getId());
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0; // Sempre na mesma coluna
        gbc.gridy = jpListaProdutos.getComponentCount(); // Posição vertical
        gbc.anchor = GridBagConstraints.NORTHWEST; // Alinha no canto superior esquerdo
        gbc.insets = new Insets(0,0,0,0); // Sem margens

        jpListaProdutos.add(cardSidebar, gbc);
        jpListaProdutos.revalidate();
        jpListaProdutos.repaint();

        // Deferred so that the scroll happens after the new row has been laid out. The maximum
        // then includes the new card, which ends up visible.
        SwingUtilities.invokeLater(() -> {
            JScrollBar vertical = jScrollPaneListaProdutos.getVerticalScrollBar();            
            vertical.setValue(vertical.getMaximum());            
        });

        // Refreshes the total, plays the success sound and clears the code field for the next
        // entry.
        informarTotalVenda();
        tocaAudio.ok();
        focoPesquisar();
    }
    
    /**
     * Shared failure path for scale readings: error sound, warning, and focus back on the code
     * field.
     */
    private void notificarErro() {
        tocaAudio.error();
        NotifyManager.aviso(this, "Houve um problema ao capturar o peso da balança");
        focoPesquisar();
    }
    
    /**
     * Draws a card for an item already in the sale, such as items of a loaded comanda or the
     * survivors of a removal. The item's total is recalculated first so that the card shows
     * current values. Nothing is added to the sale itself.
     */
    public void redesenharProdutoLancado(VendaProduto item) {
        //Atualiza os valores do produto escolhido e retorna para a grade do PDV
        item.calcularValorTotalProdutoQuantidade();
        
        //Exibe o painel de finalização da venda
        clSidebarVenda.show(jpSidebarCenter, "finalizar");

        Arrays.asList(jpListaProdutos.getComponents());

        SJPanelSidebarCardProduto cardSidebar = new SJPanelSidebarCardProduto(item);
        // Cards are named by product id, so two items of the same product share a name.
        cardSidebar.setName(""+item.getProduto().getId());
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0; // Sempre na mesma coluna
        gbc.gridy = jpListaProdutos.getComponentCount(); // Posição vertical
        gbc.anchor = GridBagConstraints.NORTHWEST; // Alinha no canto superior esquerdo
        gbc.insets = new Insets(0,0,0,0); // Sem margens

        jpListaProdutos.add(cardSidebar, gbc);
        jpListaProdutos.revalidate();
        jpListaProdutos.repaint();

        SwingUtilities.invokeLater(() -> {
            JScrollBar vertical = jScrollPaneListaProdutos.getVerticalScrollBar();
            vertical.setValue(vertical.getMaximum());
        });

        informarTotalVenda();
    }
        
     
    /**
     * Routes the entry text. It is read as a comanda number only when no sale is open, comandas
     * are enabled and the configuration says the first reading is a comanda. In every other case
     * it is a product code.
     */
    private void buscarProdutoDireto() {
        if (txtPesquisa.getText().trim().length() > 0) {
            if (vendaOperacao == null) {              
                // Both settings must hold. With comandas enabled but the first-reading setting
                // off, a code typed while idle starts a counter sale.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvPrimeiraLeituraComanda()) {
                    buscarComandaDireto();
                } else {
                    lancarProdutoNaGrade();
                }
            } else {
                lancarProdutoNaGrade();
            }
        }else {
            tocaAudio.error();
            NotifyManager.aviso(this,  "INFORME UM CÓDIGO OU NÚMERO DE COMANDA PARA BUSCAR");
            focoPesquisar();
        }
    }

    /**
     * Looks the code up synchronously, rejects inactive products and launches the rest in the
     * background. The field is cleared right away, while the launch may still be running.
     */
    private void lancarProdutoNaGrade() {
        Produto produto = RetornaProdutoPorCodigo.retorna(txtPesquisa.getText().trim());
        if (produto != null) {
            // An inactive product only warns. The code stays in the field and no sound plays.
            if (!produto.getAtivo()) {
                NotifyManager.aviso(this,  "Produto inativo, não é possível lançar na venda");
                return;
            }
            addProdutoSidebar(this,  produto);           
            txtPesquisa.setText("");
            txtPesquisa.requestFocus();   
            txtPesquisa.selectAll();   
        } else {
            tocaAudio.error();
            NotifyManager.aviso(this,  "Produto código " + txtPesquisa.getText() + " não localizado");           
        }
    }

    /**
     * Starts a fresh sale on a cleared screen. limparFormulario runs first because it sets
     * vendaOperacao to null, which would otherwise discard the sale created below.
     */
    private void novaVenda() {
        limparFormulario();
        // The three TotalizaOperacao objects are nested, each taking the next as its constructor
        // argument, with null innermost. abrirVenda builds the same chain.
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                        new OperacaoComDescontoSemAcrescimo(null)
                )
        );
        vendaOperacao = new Venda(totalizaOperacao);
        // Binds the new sale to the current cash register and the authenticated user.
        vendaOperacao.novaVenda(FormPrincipal.CAIXA, FormPrincipal.USUARIO_AUTENTICADO);
        informarTotalVenda();
    }

    /**
     * Callback from the product search. The chosen quantity is written into the quantity field
     * before the launch, because addProdutoSidebar takes no quantity of its own.
     */
    @Override
    public void informarProduto(Produto produto, BigDecimal quantidade) {
        if (produto != null) {
            // Uses the formatter that keeps the value's original form, unlike the three-decimal
            // format used for scale weights.
            txtQuantidade.setText(CampoUtil.converteBigDecimal3StringOriginal(quantidade));
            addProdutoSidebar(this,  produto);
            focoPesquisar();
        } else {
            NotifyManager.aviso(this,  "Produto código " + txtPesquisa.getText() + " não localizado");
        }
    }

    /**
     * In food mode, the snack-bar table opens only if it is not already visible, so repeated F5
     * presses do not open it again.
     */
    public void buscarProdutoPDV() {
        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaModoAlimentos()) {
            if (!FormVendaTabelaLanchonete.getInstancia().isVisible()) {
                janela = FormVendaTabelaLanchonete.getInstancia();
                FormVendaTabelaLanchonete.getInstancia().informarTela(this);
                ChamarDialog.chamar(janela, true);
            }
        } else {
            janela = FormPesquisaProduto.getInstancia();
            FormPesquisaProduto.getInstancia().informarJanela(this);
            ChamarDialog.chamar(janela, true);
        }
    }
        

   
    /**
     * Called after nearly every action. It refreshes the total and clears the code field, so any
     * half-typed code is discarded.
     */
    public void focoPesquisar() {
        informarTotalVenda();
        txtPesquisa.setText("");
        txtPesquisa.requestFocus();
        txtPesquisa.selectAll();
    }

    /**
     * Callback from the client search. vendaOperacao must not be null here. buscarClienteDaVenda
     * opens a sale before the search for that reason, and preencherTelaComanda calls this only
     * after assigning the sale.
     */
    @Override
    public void setarCliente(Cliente cliente) {
        txtNomeCliente.setText(cliente.getNomeFantasia());
        ClienteVenda clienteVenda = new ClienteVenda();
        clienteVenda = cliente.criarClienteVenda();
        // Stores the client snapshot and reuses its name as both the sale description and the
        // customer name.
        vendaOperacao.setClienteVenda(clienteVenda);
        vendaOperacao.setDescricao(clienteVenda.getNome());
        vendaOperacao.setNomeCliente(clienteVenda.getNome());
        vendaOperacao.setClienteVenda(clienteVenda);
        vendaOperacao.setCliente(cliente);     
                
        focoPesquisar();
    }

    /**
     * A sale is opened first when none exists, so the setarCliente callback has a sale to attach
     * the client to.
     */
    private void buscarClienteDaVenda() {
        if (vendaOperacao == null) {
            abreVenda();
        }        
        janela = FormPesquisaCliente.getInstancia();
        FormPesquisaCliente.getInstancia().passarTela(this);
        ChamarDialog.chamar(janela, true);
    }
    
        
    /**
     * Removes an item from the sale and redraws the whole list. FormPrincipal.CAIXA must be set,
     * since its id goes with the removal.
     */
    public void removerItem(VendaProduto item) {
        vendaOperacao.removerProdutoDaVenda(item, FormPrincipal.CAIXA.getId()); 
        // Rebuilding instead of removing one card keeps the rows consecutive: each redrawn card
        // takes the current child count as its gridy.
        jpListaProdutos.removeAll();
        jpListaProdutos.revalidate();
        jpListaProdutos.repaint();
        vendaOperacao.getVendaProdutoList().forEach(prod -> {
            redesenharProdutoLancado(prod);
        });
        jpListaProdutos.revalidate();
        jpListaProdutos.repaint();
        focoPesquisar();
    }

      

    /**
     * Fills the category strip in order: DESTAQUES (only when highlights are enabled), FAVORITOS,
     * then categories that have items, up to the limit of 20 passed to the repository.
     */
    private void exibirCategorias() {

        // With highlights disabled, no DESTAQUES card is made and the product grid becomes the
        // visible card.
        if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
            SJPanelCardCategoria botaoDestaques = new SJPanelCardCategoria();
            ProdutoCategoria catDestaques = new ProdutoCategoria();
            catDestaques.setDescricao("DESTAQUES");
            botaoDestaques.informarCategoria(catDestaques);
            botaoDestaques.setAdicionar(() -> {
                exibirCard("panelCarossel");
            });
            panelScrolCategoria.add(botaoDestaques);
        } else {
            exibirCard("panelProdutos");
        }

        ProdutoCategoriaRepository repositoryCategorias = new ProdutoCategoriaRepository();
        // Only categories with items are returned, with 20 as the repository limit.
        List<ProdutoCategoria> categorias = repositoryCategorias.findAllPDVComItem(20);
        SJPanelCardCategoria botaoCatPadrao = new SJPanelCardCategoria();
        ProdutoCategoria catPadrao = new ProdutoCategoria();
        catPadrao.setDescricao("FAVORITOS");
        botaoCatPadrao.informarCategoria(catPadrao);
        // FAVORITOS switches back from the carousel when highlights are enabled, then reloads the
        // favourites list.
        botaoCatPadrao.setAdicionar(() -> {
            if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
                exibirCard("panelProdutos");
            }
            listarProdutosPadrao();
        });
        panelScrolCategoria.add(botaoCatPadrao);

        // Each lambda captures its own category, so every card lists its own products.
        categorias.forEach(cat -> {
            SJPanelCardCategoria botao = new SJPanelCardCategoria();
            botao.setAdicionar(() -> {
                exibirCard("panelProdutos");
                listarProdutosPorCategoria(cat);
            });
            botao.informarCategoria(cat);
            panelScrolCategoria.add(botao);
        });

        panelScrolCategoria.revalidate();

    }

    // Switches the product area card only when the requested card is not already visible
    private void exibirCard(String nomeDoCard) {
        CardLayout cl = (CardLayout) (panelProdutos.getLayout());

        // CardLayout keeps only its current card visible, so isVisible tells whether the requested
        // card is already showing.
        if (nomeDoCard.equalsIgnoreCase("panelCarossel") && !panelCarossel.isVisible()) {
            cl.show(panelProdutos, nomeDoCard);
        } else if (nomeDoCard.equalsIgnoreCase("panelProdutos") && !jpDashListaProdutos.isVisible()) {
            cl.show(panelProdutos, nomeDoCard);
        }
    }

    /**
     * Replaces the dashboard with the products of one category on a worker thread. Starting it
     * cancels a category or favourites listing still running, because both share workerCategoria.
     */
    public void listarProdutosPorCategoria(ProdutoCategoria categoria) {
        if (workerCategoria != null && !workerCategoria.isDone()) {
            workerCategoria.cancel(true);
        }

        workerCategoria = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // The grid is emptied before the query, so the new cards are numbered again from
                // 0.
                jpDashListaProdutos.removeAll();
                jpDashListaProdutos.revalidate();
                jpDashListaProdutos.repaint();
                try {
                    ProdutoRepository produtoRepository = new ProdutoRepository();
                    List<Produto> produtos = produtoRepository.findAllByCategoria(categoria.getId());
                    produtos.forEach(FormGourmet.this::addProdutoDashboard);
                }catch (CancellationException ex) {
                    log.info("Busca reiniciada pelo usuário!");
                }  catch (Exception e) {
                    log.error("Erro ao listar produtos por categoria", e);
                    NotifyManager.aviso(e.getMessage());
                }
                return null;
            }         
        };
        workerCategoria.execute();
    }
    
    /**
     * Shows the favourites. They are loaded from the repository, up to 20, only when the shared
     * list on FormPrincipal is empty, so later calls reuse the loaded list.
     */
    public void listarProdutosPadrao() {
        if (workerCategoria != null && !workerCategoria.isDone()) {
            workerCategoria.cancel(true);
        }

        workerCategoria = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    jpDashListaProdutos.removeAll();
                    jpDashListaProdutos.revalidate();
                    jpDashListaProdutos.repaint();                    
                    // The constructor set this list to empty, so the first call of each dialog
                    // queries the repository. An empty result leaves it empty, and the query then
                    // repeats on the next call.
                    if (FormPrincipal.getInstancia().produtosFavoritosCarregado.isEmpty()) {
                        FormPrincipal.getInstancia().produtosFavoritosCarregado = repository.findAllExibirPdvGourmet(20);
                    }
                    FormPrincipal.getInstancia().produtosFavoritosCarregado.forEach((Produto produto) -> addProdutoDashboard(produto));
                }catch (CancellationException ex) {
                    log.info("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    log.error("Erro ao listar produtos favoritos", e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                }
                return null;
            }

            // Puts focus back on the code field once the listing finishes or is cancelled.
            @Override
            protected void done() {
                focoPesquisar();
            }
        };
        workerCategoria.execute();
    }

    /**
     * Asks for a comanda number and loads it on a worker thread. A blank answer does nothing. With
     * a sale already open, it only warns.
     */
    private void buscarComanda() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    // The prompt accepts only numbers, as RetornaTexto.getMensagemNumero is used
                    // for it.
                    String comanda = RetornaTexto.getMensagemNumero("NÚMERO DA COMANDA");
                    if (StringUtils.isNotBlank(comanda)) {
                        // A comanda is loaded only into an empty screen. limparFormulario runs
                        // first so that leftover cards and labels do not mix with the comanda's
                        // items.
                        if (vendaOperacao == null) {
                            limparFormulario();
                            // A null result means no comanda matched. The screen is then just
                            // refocused, and no sound plays.
                            vendaOperacao = VendaGourmetBuscarComanda.buscar(comanda);
                            if (vendaOperacao != null) {
                                vendaOperacao.setCaixa(FormPrincipal.CAIXA);
                                if (vendaOperacao != null) {
                                    vendaOperacao.getVendaProdutoList().forEach((vp) -> {
                                        redesenharProdutoLancado(vp);
                                    });
                                    txtComanda.setText(vendaOperacao.getMesa());
                                    focoPesquisar();
                                    tocaAudio.ok();
                                    clSidebarVenda.show(jpSidebarCenter, "finalizar");
                                    NotifyManager.sucesso("Comanda localizada...");
                                } else {
                                    tocaAudio.error();
                                    NotifyManager.aviso(FormGourmet.getInstancia(),  "NENHUMA COMANDA / MESA LOCALIZADA COM O NÚMERO " + comanda);
                                    focoPesquisar();
                                }
                            } else {
                                focoPesquisar();
                            }
                        } else {
                            NotifyManager.aviso(FormGourmet.getInstancia(), "EXISTE UMA VENDA EM OPERAÇÃO, FAVOR FECHAR OU ABANDONAR PARA INFORMAR A COMANDA");
                        }
                    }
                } catch (Exception e) {
                    log.error("Erro ao buscar comanda", e);
                    NotifyManager.aviso(e.getMessage());
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Loads the comanda whose number is in the code field. It runs when buscarProdutoDireto routes
     * the first reading of an idle screen to comandas.
     */
    private void buscarComandaDireto() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    if (vendaOperacao == null) {
                        String comanda = txtPesquisa.getText().trim();
                        if (StringUtils.isNotBlank(comanda)) {
                            limparFormulario();
                            vendaOperacao = VendaGourmetBuscarComanda.buscar(comanda);
                            if (vendaOperacao != null) {
                                vendaOperacao.setCaixa(FormPrincipal.CAIXA);
                                if (vendaOperacao != null) {
                                    vendaOperacao.getVendaProdutoList().forEach((vp) -> {
                                        redesenharProdutoLancado(vp);
                                    });
                                    txtComanda.setText(vendaOperacao.getMesa());
                                    focoPesquisar();
                                    tocaAudio.ok();
                                    clSidebarVenda.show(jpSidebarCenter, "finalizar");
                                    NotifyManager.sucesso("Comanda localizada...");
                                } else {
                                    tocaAudio.error();
                                    NotifyManager.aviso(FormGourmet.getInstancia(),  "NENHUMA COMANDA / MESA LOCALIZADA COM O NÚMERO " + comanda);
                                    focoPesquisar();
                                }
                            } else {
                                focoPesquisar();
                            }
                        }
                    } else {
                        NotifyManager.aviso(FormGourmet.getInstancia(), "EXISTE UMA VENDA EM OPERAÇÃO, FAVOR FECHAR OU ABANDONAR PARA INFORMAR A COMANDA");
                    }
                } catch (Exception e) {
                    log.error("Erro ao buscar comanda", e);
                    NotifyManager.aviso(e.getMessage());
                }

                return null;
            }

            // Clears and refocuses the code field whatever the outcome, so the comanda number does
            // not remain in it.
            @Override
            protected void done() {
                txtPesquisa.setText("");
                focoPesquisar();
            }

        };
        worker.execute();
    }

    /**
     * Creates a sale only when none exists, then binds it to the current cash register. The screen
     * is not cleared here. abreVenda does that before calling this.
     */
    public final void abrirVenda() {
        Optional<Venda> vendaOpcional = Optional.ofNullable(vendaOperacao);
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                        new OperacaoComDescontoSemAcrescimo(null)
                )
        );
        
        if (!vendaOpcional.isPresent()) {
            vendaOperacao = new Venda(totalizaOperacao);
            vendaOperacao.novaVenda(FormPrincipal.CAIXA, FormPrincipal.USUARIO_AUTENTICADO);
        }
        // The register is assigned on both paths, so an existing sale also takes the register open
        // now.
        vendaOperacao.setCaixa(FormPrincipal.CAIXA);
    }

    /**
     * Starts a fresh sale while keeping the typed quantity.
     */
    @Override
    public void abreVenda() {
        String quantidade = txtQuantidade.getText().trim();
        // limparFormulario sets vendaOperacao to null, so abrirVenda always creates a new sale
        // here. Any sale that was on screen is dropped from the display.
        limparFormulario();
        abrirVenda();
        txtQuantidade.setText(quantidade);
        focoPesquisar();
    }

    /**
     * Undoes a payment attempt: zeroes the payment fee, removes the payments and, when the waiter
     * fee was flagged as paid, recalculates it. setarOrcamento then redraws the same sale.
     */
    @Override
    public void fecharTelaPagamentos() {
        vendaOperacao.setValorTotalTaxaPagamento(BigDecimal.ZERO);
        vendaOperacao.removerPagamentos();
        // getPagoTaxaGarcom decides whether the waiter fee is computed again for this sale.
        if (vendaOperacao.getPagoTaxaGarcom()) {
            VendaCalcularTaxaPagamentoGarcom.calcular(getInstancia().vendaOperacao);
        }
        // setarOrcamento clears the screen, which sets vendaOperacao to null, but it receives the
        // sale as its argument, and preencherTelaComanda assigns it back.
        setarOrcamento(vendaOperacao);
    }

    /**
     * Returns the screen to idle. It drops the sale reference, empties the item list, resets the
     * labels and the quantity, shows the idle sidebar card and clears the customer name and tax id
     * kept on FormPrincipal. Nothing is saved here.
     */
    public void limparFormulario() {
        jpListaProdutos.removeAll();
        jpListaProdutos.revalidate();
        jpListaProdutos.repaint();
        // The label first becomes "R$ 0,00". That text has no "TROCO", so the check below replaces
        // it right away and the label ends as "0,00".
        txtValorTotal.setText("R$ 0,00");
        vendaOperacao = null;
        if (!txtValorTotal.getText().contains("TROCO")) {
            txtValorTotal.setText("0,00");
        }
        txtComanda.setText("LIVRE");
        txtNomeCliente.setText("CONSUMIDOR");
        clSidebarVenda.show(jpSidebarCenter, "iniciar");
        txtQuantidade.setText("1,00");
        // Blanks the invoice name and tax id that chamarIdentificadorDaVenda stores globally, so
        // they do not carry over to the next sale.
        FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = "";
        FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = "";          
        focoPesquisar();
    }

    /**
     * The carousel is the starting view only when highlights are enabled.
     */
    public void focoPanelPadrao() {
        if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
            exibirCard("panelCarossel");
        } else {
            exibirCard("panelProdutos");
        }
    }

    /**
     * The company's PDV logo bytes take priority. Otherwise logo_pdv.png in the application folder
     * is loaded, scaled to the label's current size. The highlight photos are then loaded into the
     * carousel.
     */
    private void verificaLogoMarcaPersonalizada() {
        if (FormPrincipal.EMPRESA.getLogoMarcaPDV() != null) {
            InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getLogoMarcaPDV(), txtLogoMarca, txtLogoMarca.getSize().width, txtLogoMarca.getSize().height);
        }else {
            // The file is only read when it exists, so a missing file leaves the label without an
            // icon.
            if (VerificaArquivo.arquivoExiste(PathAplicacao.path() + File.separator + "logo_pdv.png")) {                
                txtLogoMarca.setIcon(ManipularFile.redimencionaImagem(
                        new File(PathAplicacao.path() + File.separator + "logo_pdv.png"),
                        txtLogoMarca.getSize().width,
                        txtLogoMarca.getSize().height
                ));                
            }            
        }
        // Highlight photos are added here, after the logo, and only when highlights are enabled.
        if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
            verificaProdutosDestaque();
        }
    }

    /**
     * Only clears the screen after confirmation. A comanda loaded from the repository keeps
     * whatever was last saved.
     */
    private void cancelarVenda() {
        if (MensagemUtil.confirmacao("CANCELAR OPERAÇÃO ?")) {
            limparFormulario();
        }
    }

    /**
     * Only acts when comandas are enabled and a sale is open. After confirmation, a sale with
     * items and a table is saved in the background. A sale on mesa "0" is first given a table
     * number, and another save is needed to store it. A sale with a table but no items only warns.
     */
    @Override
    public void salvarVendaComanda() throws HeadlessException {

        // Without comandas, or with no sale, F10 and SALVAR do nothing at all, not even refocus.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmetHabilitarComanda() && vendaOperacao != null) {
            if (MensagemUtil.confirmacao("SALVAR COMANDA / MESA ?")) {
                // Example: mesa "12" with two items is saved. Mesa "0" goes to the branch below
                // and asks for a table. Mesa "12" with no items reaches the warning.
                if (!vendaOperacao.getVendaProdutoList().isEmpty() && !"0".equalsIgnoreCase(vendaOperacao.getMesa())) {

                    SwingWorker worker = new SwingWorker<Void, Void>() {
                        @Override
                        protected Void doInBackground() {
                            try {
                                salvarVendaComMesa();
                                tocaAudio.ok();
                                NotifyManager.sucesso("Comanda salva...");
                            } catch (Exception e) {
                                log.error("Erro ao salvar comanda", e);
                                NotifyManager.aviso(FormGourmet.getInstancia(), e.getMessage());
                            }
                            return null;
                        }

                        @Override
                        protected void done() {
                            focoPesquisar();
                        }
                    };
                    worker.execute();
                } else if (vendaOperacao.getMesa().equals("0")) {
                    String comanda = RetornaTexto.getMensagemNumero("COMANDA / MESA");
                    Mesa mesa = VendaGourmetInformarComanda.buscar(comanda);
                    if (mesa != null) {
                        vendaOperacao.setMesa(String.valueOf(mesa.getNumero()));
                        vendaOperacao.setMesaCliente(mesa);
                        this.txtComanda.setText(String.valueOf(mesa.getNumero()));
                        NotifyManager.sucesso("Comanda localizada...");
                    }
                    focoPesquisar();
                } else if (vendaOperacao.getVendaProdutoList().isEmpty()) {
                    NotifyManager.aviso(this, "Para salvar uma venda, favor informar  no mínino um produto");
                }
            } else {
                focoPesquisar();
            }
        }
    }

    /**
     * Alternate save path: marks the sale as a mobile comanda, totals the items, removes the
     * waiter fee without prompting, saves and clears the screen.
     */
    public void salvarVendaComMesaComanda() {
        vendaOperacao.salvarComoComandaMobile();
        vendaOperacao.totalizaItens();
        VendaRemoverTaxaGarcomGourmet.removerSilecioso(vendaOperacao);
        this.vendaRepository.salvar(vendaOperacao);
        limparFormulario();
    }

    /**
     * Stores the sale as an open comanda. It removes payments, sets origin and type, totals it,
     * prints pending kitchen tickets when configured, saves and clears the screen.
     */
    private void salvarVendaComMesa() {
        vendaOperacao.removerPagamentos();
        if (this.vendaOperacao.getLocalVenda() != null) {
            // A sale that came from MOBILE keeps that origin. Any other origin, or none, becomes
            // PDV and AVISTA.
            if (!this.vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                this.vendaOperacao.setLocalVenda(ELocalVenda.PDV);
                this.vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
            }
        } else {
            this.vendaOperacao.setLocalVenda(ELocalVenda.PDV);
            this.vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
        }
        // The type always ends as COMANDA, overriding the AVISTA set just above, and the state is
        // ANDAMENTO.
        this.vendaOperacao.setTipoVenda(ETipoVenda.COMANDA);
        this.vendaOperacao.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        this.vendaOperacao.totalizaItens();
        this.vendaOperacao.setMesa(vendaOperacao.getMesa());
        this.vendaOperacao.totalizaVenda();
        /*Salva o nome da comanda na descrição*/
        if (this.vendaOperacao.getMesa() != null) {
            this.vendaOperacao.setDescricao(this.vendaOperacao.getMesa());
        } else {
            vendaOperacao.criarClienteDaVenda();
        }
        // Items are totalled before the sale, and the processed value is taken from the fresh
        // total.
        this.vendaOperacao.setValorTotalProcessado(vendaOperacao.getValorTotal());

        // Only items whose product asks for a printed order and which were not printed yet get a
        // ticket. Marking them printed keeps a later save from printing them again.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvLancamentoVendaComandaImprimirPedido()) {
            vendaOperacao.getVendaProdutoList().stream()
                    .filter(vp -> vp.getProduto().getImprimirPedido() && vp.getImpressoPedido() == false)
                    .forEach(vp -> {
                        VendaImprimirFichaPedidoComandaPDV.imprimirFicha(vp);
                        vp.setImpressoPedido(true);
                    });
        }
        // Saving comes after printing, so the printed flags are stored with the comanda.
        this.vendaRepository.salvar(vendaOperacao);
        limparFormulario();
    }

    /**
     * Uses the code field as a table number on a worker thread. With text and no open sale, it
     * looks up the table, opens a sale and attaches the table. With text and an open sale, it
     * refuses. With no text, it falls back to the prompt in buscarComanda.
     */
    private void informarComanda() {

        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {
                    String comanda = txtPesquisa.getText().trim();

                    // A blank field turns this into the prompting lookup, so the comanda button
                    // works with or without a typed number.
                    if (StringUtils.isNotBlank(comanda)) {
                        if (vendaOperacao != null) {
                            tocaAudio.error();
                            NotifyManager.aviso(FormGourmet.getInstancia(), "Operação já está com uma comanda / mesa !");
                            focoPesquisar();
                        } else {
                            Mesa mesa = VendaGourmetInformarComanda.buscar(comanda);
                            if (mesa != null) {
                                // abreVenda clears the screen and opens a new sale before the
                                // table is attached, while keeping the typed quantity.
                                abreVenda();
                                informarMesaComanda(mesa);
                                tocaAudio.ok();
                            }
                        }
                    } else {
                        // Starts its own worker, so the prompt runs independently of this one.
                        buscarComanda();
                    }
                    focoPesquisar();
                } catch (Exception e) {
                    log.error("Erro ao informar comanda", e);
                    NotifyManager.aviso(FormGourmet.getInstancia(), e.getMessage());
                }
                return null;
            }

            private void informarMesaComanda(Mesa mesa) {
                vendaOperacao.setMesa(String.valueOf(mesa.getNumero()));
                vendaOperacao.setMesaCliente(mesa);
                txtComanda.setText(String.valueOf(mesa.getNumero()));

            }

        };
        worker.execute();
    }

    /**
     * Replaces the comanda cards with the open sales that have a table. Only the first row for
     * each table gets a card.
     */
    public void consultarComandasAbertas() {
        List<ViewVendaPendente> registros = this.vendaRepository.vendasAndamentoComMesa();
        jpTabComandas.removeAll();
        jpTabComandas.revalidate();
        jpTabComandas.repaint();
        // Example: rows for tables 5, 7 and 5 produce two cards, the second row for table 5 being
        // skipped by mesaJaExisteNoPainel.
        if (!registros.isEmpty()) {
            registros.forEach(reg -> {
                if (!mesaJaExisteNoPainel(reg.getMesa())) {
                    addComandaDashboard(reg);
                }
            });
        }
    }

    /**
     * Linear scan of the comanda cards. The panel is cleared first in consultarComandasAbertas, so
     * only cards from the current reload are compared.
     */
    private boolean mesaJaExisteNoPainel(String mesa) {
        // Itera sobre todos os componentes do painel
        for (Component component : this.jpTabComandas.getComponents()) {
            // Verifica se o componente é do tipo SJPanelCardComanda
            if (component instanceof SJPanelCardComanda) {
                SJPanelCardComanda card = (SJPanelCardComanda) component;
                // Verifica se a mesa do card é igual à mesa passada como parâmetro
                if (card.getMesa().equals(mesa)) {
                    return true; // Mesa já existe no painel
                }
            }
        }
        return false; // Mesa não encontrada
    }

    /**
     * Appends one comanda card. Its column count uses a fixed card width of 175 pixels against
     * SIDEBAR_WIDTH. Clicking the card loads that sale by id.
     */
    private void addComandaDashboard(ViewVendaPendente comanda) {
        int listaComandas = jpTabComandas.getComponentCount();
        SJPanelCardComanda card = new SJPanelCardComanda(getInstancia(), getInstancia(), comanda, this.vendaRepository);
        card.setAdicionar(() -> {
            lancarComandaNaTela(comanda.getId());
        });
        // Unlike product cards, comanda cards always use the fixed 175 pixels for the column
        // count.
        int colunas = SJGridBagLayoutUtil.getColunasPorSidebarPercentualProdutos(SIDEBAR_WIDTH, 175);
        GridBagConstraints c = SJGridBagLayoutUtil.getGridBagConstraints(listaComandas, colunas);
        jpTabComandas.add(card, c);
        jpTabComandas.revalidate();
        jpTabComandas.repaint();
        // Scrolls to the bottom after layout, so the last comanda added is in view.
        SwingUtilities.invokeLater(() -> {
            JScrollBar vertical = jsTabComandas.getVerticalScrollBar();
            vertical.setValue(vertical.getMaximum());
        });
    }

    /**
     * Loads a comanda by sale id on a worker thread, cancelling a load still in progress. With a
     * sale already on screen, it asks before replacing it.
     */
    private void lancarComandaNaTela(Long comanda) {
        if (workerComanda != null && !workerComanda.isDone()) {
            workerComanda.cancel(true); // cancela o worker anterior antes de iniciar uma nova busca
        }
        workerComanda = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {
                    if (vendaOperacao == null) {

                        limparFormulario();
                        processarLancamentoDaComanda(comanda);
                    } else {
                        // Declining keeps the current sale untouched. The lines after the check
                        // still run and refocus the code field.
                        if (MensagemUtil.confirmacao("EXISTE UMA OPERAÇÃO EM ANDAMENTO, LANÇAR A COMANDA SELECIONADA ?")) {

                            limparFormulario();
                            processarLancamentoDaComanda(comanda);
                        }
                    }
                    // When highlights are enabled, the grid card is shown so the comanda is not
                    // left under the carousel.
                    if (FormPrincipal.EMPRESA.getExibirDestaquesPdvGourmet()) {
                        exibirCard("panelProdutos");
                    }
                    focoPesquisar();
                } catch (CancellationException ex) {
                    log.info("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    log.error("Erro ao lançar comanda", e);
                    NotifyManager.aviso(FormGourmet.getInstancia(), e.getMessage());
                }
                return null;
            }

        };
        workerComanda.execute();
    }

    /**
     * abreVenda clears the screen and keeps the typed quantity. The sale it opens is then replaced
     * by the one loaded from the repository.
     */
    private void processarLancamentoDaComanda(Long comanda) {

        abreVenda();
        // peloIdLimpo loads the sale by id. The result must not be null, because setCaixa is
        // called on it next.
        vendaOperacao = this.vendaRepository.peloIdLimpo(comanda);
        vendaOperacao.setCaixa(FormPrincipal.CAIXA);
        preencherTelaComanda(vendaOperacao);

    }

    // preenche os dados da venda
    private void preencherTelaComanda(Venda registro) {
        // Draws the sale's items, shows its table, restores the client or the stored name, and
        // switches both the sidebar and the center to the sale view.
        if (registro != null) {
            vendaOperacao = registro;
            // Items are drawn in ascending order of sequenciaCupom, so the sidebar follows the
            // order in which they were launched on the ticket.
            registro.getVendaProdutoList().stream()
                    .sorted(Comparator.comparing(VendaProduto::getSequenciaCupom))
                    .forEach(this::redesenharProdutoLancado);

            txtComanda.setText(registro.getMesa());
            // With a client entity, setarCliente restores everything. Otherwise the stored name is
            // shown, unless it is "CONSUMIDOR FINAL", in which case the label keeps its cleared
            // text.
            if (registro.getCliente() != null) {
                setarCliente(registro.getCliente());
            } else {
                String nomeCliente = registro.getNomeCliente();
                if (!"CONSUMIDOR FINAL".equalsIgnoreCase(nomeCliente)) {
                    txtNomeCliente.setText(nomeCliente);
                }
            }

            focoPesquisar();
            tocaAudio.ok();
            clSidebarVenda.show(jpSidebarCenter, "finalizar");
            // A comanda picked from the comandas tab brings the user back to the products tab.
            setFocusTab(jbProdutos);
            clTabs.show(jpTabs, "tabProdutos");
        } else {
            tocaAudio.error();
            NotifyManager.aviso(this, "NENHUMA COMANDA / MESA LOCALIZADA COM O NÚMERO " + registro.getMesa());
            focoPesquisar();
        }
    }

    /**
     * Opens the comandas tab. It sets comandaInFoco so the timer keeps the list fresh, reloads the
     * cards in the background, then restyles the header and switches cards in done.
     */
    private void listarComandas(ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {
                    // Set before the reload, so even a failed reload leaves the periodic refresh
                    // active.
                    comandaInFoco = true;
                    consultarComandasAbertas();
                } catch (Exception e) {
                    log.error("Erro ao listar comandas", e);
                    NotifyManager.aviso(FormGourmet.getInstancia(), e.getMessage());
                }
                return null;
            }

            // done runs on the event thread. A null event skips the header restyle but still
            // switches to the comandas card.
            @Override
            protected void done() {
                if (evt != null) {
                    setFocusTab((JButton) evt.getSource());
                }
                clTabs.show(jpTabs, "tabComandas");
            }

        };

        worker.execute();
    }

    /**
     * Reload without changing tabs or comandaInFoco. The timer uses it while the comandas tab is
     * showing.
     */
    private void listarComandasOff(ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                try {
                    consultarComandasAbertas();
                } catch (Exception e) {
                    log.error("Erro ao listar comandas", e);
                    NotifyManager.aviso(FormGourmet.getInstancia(), e.getMessage());
                }
                return null;
            }
        };

        worker.execute();
    }

    // chama a tela para pesquisa e lançamento de produto avulso
    private void buscarProdutoAvulso() {
        if (vendaOperacao == null) {
            abreVenda();
        }
        // em lançamento de venda sem orçamento, ao lançar o primeiro item, deve-se identificar o cliente
        if (vendaOperacao.getVendaProdutoList().isEmpty() && vendaOperacao.naoIdentificadoCliente() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaIdentificarClienteInicioVenda()) {
            chamarIdentificadorDaVenda();
        }
        // A null result leaves the list unchanged and plays no sound.
        VendaProduto registro = VendaBuscarProdutoGourmet.buscarAvulsa(this.vendaRepository, vendaOperacao);
        if (registro != null) {
            tocaAudio.ok();
            redesenharProdutoLancado(registro);
        }
        focoPesquisar();
    }

    // adiciona o orcamento selecionado
    @Override
    public void setarOrcamento(Venda venda) {
        limparFormulario();
        preencherTelaComanda(venda);
        informarTotalVenda();
        focoPesquisar();
    }

    // chama a tela de pesquisa de venda em andamento
    private void chamarVendasAndamento() {
        this.janela = FormPesquisaVendasAndamento.getInstancia();
        FormPesquisaVendasAndamento.getInstancia().informarTela(this);
        // txtDelivery is a public field of the search dialog, set directly here.
        FormPesquisaVendasAndamento.getInstancia().txtDelivery.setSelected(true);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    // remove o cliente da venda em andamento
    private void removerClienteDaVenda() {
        if (vendaOperacao != null) {
            // verifica e exibe mensagem de confirmação
            if (vendaOperacao.getCliente() != null) {
                if (MensagemUtil.confirmacao("REMOVER CLIENTE DA VENDA ?")) {
                    // remove o cliente da venda
                    vendaOperacao.setCliente(null);
                    // The name is reset before criarClienteDaVenda, so the sale's client snapshot
                    // is rebuilt from "CONSUMIDOR FINAL".
                    vendaOperacao.setNomeCliente("CONSUMIDOR FINAL");
                    vendaOperacao.criarClienteDaVenda();
                    // apresenta o nome do cliente
                    txtNomeCliente.setText(vendaOperacao.getNomeCliente());

                }
            } else {
                NotifyManager.aviso(this, "VENDA SEM CLIENTE LANÇADO");
            }
        }
        focoPesquisar();
    }

    /**
     * Prepares the sale for payment and opens the payment step. The sale is closed, the bonus
     * items are tagged, payments are cleared, the counter-sale date is set, the invoice type is
     * chosen, quotes become cash sales, a seller and a client are required when configured, and
     * finally VendaGourmetInformarPagamento is called.
     */
    public void informarPagamento() {
        if (vendaOperacao == null) {
            NotifyManager.aviso(this, "Sem venda em andamento, inicie a venda para iniciar o pagamento!");
            txtPesquisa.grabFocus();
            txtPesquisa.selectAll();
            return;
        }
        // Document type 1 is the default. It becomes 2 below when the client is not a final
        // consumer and the invoice-type prompt is enabled.
        FormPrincipal.tipoDocumento = 1;
        vendaOperacao.setModoDeliver(false);
        // The sale takes the register open now. Item editing is locked before payment starts.
        vendaOperacao.setCaixa(FormPrincipal.CAIXA);
        vendaOperacao.criarClienteDaVenda();
        vendaOperacao.setLiberarAdicionarItem(false);
        vendaOperacao.setLiberarRemoverItem(false);
        // altera o estado para "Fechada"
        vendaOperacao.setEstadoVenda(EEstadoVendaEnun.FECHADA);
        // identifica os itens que são bonificação e altera a descrição para que fique visível na impressão do cupom
        vendaOperacao.getVendaProdutoList().stream().forEach(vp -> {
            // Bonus items get a visible "BONIFICACAO - " prefix on the receipt. "COCA" becomes
            // "BONIFICACAO - COCA". The contains check keeps the prefix from being added twice,
            // and items no longer flagged lose it.
            if (vp.getBonificacao()) {
                if (!vp.getDescricao().contains("BONIFICACAO")) {
                    vp.setDescricao("BONIFICACAO - " + vp.getDescricao());
                }
            } else if (vp.getDescricao().contains("BONIFICACAO - ")) {
                vp.setDescricao(vp.getDescricao().replaceAll("BONIFICACAO - ", ""));
            }
        });

        vendaOperacao.limparPagamentos();

        // A counter sale on mesa "0" is dated at closing. A comanda keeps the date it was created
        // with.
        if (vendaOperacao.getMesa() != null && "0".equalsIgnoreCase(vendaOperacao.getMesa())) {
            vendaOperacao.setDtVenda(new Date());
        }
        // The invoice type is only decided here when the configuration asks and both invoice kinds
        // are enabled. Otherwise the type stays 1.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()
                && FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()
                && FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFeInvoicy()) {
            if (vendaOperacao.getCliente() != null) {
                if (!vendaOperacao.getCliente().getConsumidorFinal()) {
                    FormPrincipal.tipoDocumento = 2;
                } else {
                    chamarTelaTipoNota();
                }
            } else {
                chamarTelaTipoNota();
            }
        }
// em vendas iniciadas como orçamento, ao concluir a venda, deverá ser alterado o tipo da venda
        if (ETipoVenda.ORCAMENTO.equals(vendaOperacao.getTipoVenda())) {
            vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
        }
        // Skipped for service orders. When no seller is picked, the method returns, and the sale
        // stays marked FECHADA with its payments cleared.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.isVendaInformarVendedor() && !vendaOperacao.isOrdemDeServico()) {
            Optional<Vendedor> vendedor = FormPesquisaVendedor.getInstancia(this);
            if (!vendedor.isPresent()) {
                NotifyManager.aviso(this, "Selecione um vendedor!");
                return;
            }
            vendaOperacao.informarVendedor(vendedor.orElse(null));
        }
        // exibe tela de pagamento
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVender_somente_com_cliente()) {
            // With the client-only setting on, a sale without a client is refused at this last
            // step.
            if (vendaOperacao.getCliente() != null) {
                VendaGourmetInformarPagamento.informar(vendaOperacao);
            } else {
                NotifyManager.aviso(getInstancia(), "Selecione um cliente!");
            }
        } else {
            VendaGourmetInformarPagamento.informar(vendaOperacao);
        }
    }

    /**
     * Lets the user pick the invoice type. The dialog gets this screen for its callbacks.
     */
    private void chamarTelaTipoNota() {
        janela = FormConfirmaTipoNotaPDV.getInstancia();
        FormConfirmaTipoNotaPDV.getInstancia().informarTela(this, this);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Subtracts one from the typed quantity, with 1 as the floor: "2,50" becomes 1,50, while
     * "1,00" would give 0 and is shown as 1,00. The result is formatted with the two-decimal
     * pattern.
     */
    private void diminuirQuantidade() {
        BigDecimal qtdeAntegorio = CampoUtil.DF2Extado(txtQuantidade.getText().trim());
        BigDecimal qtde = BigDecimal.ZERO;
        qtde = qtdeAntegorio.subtract(BigDecimal.ONE);
        // Zero and below are not allowed, so the field never drops under one unit by this path.
        if (qtde.compareTo(BigDecimal.ZERO) <= 0) {
            txtQuantidade.setText(FormatterUtil.currency(BigDecimal.ONE, FormatterUtil.DF2));
        } else {
            txtQuantidade.setText(FormatterUtil.currency(qtde, FormatterUtil.DF2));
        }
        focoPesquisar();
    }


    @Override
    public void limparVendaCaixaAndamento() {
    }

    @Override
    public void removeDescontos() {
        vendaOperacao.removerDescontoItens();
    }

    /**
     * Adds one to the typed quantity: "1,00" becomes 2,00. Unlike diminuirQuantidade, it does not
     * refocus the code field, which is why the wheel handler requests focus itself.
     */
    private void aumentarQuantidade() {

            CampoUtil.DF2Extado(txtQuantidade.getText().trim());

            BigDecimal qtde = BigDecimal.ZERO;
            qtde = CampoUtil.DF2Extado(txtQuantidade.getText().trim()).add(BigDecimal.ONE);

            // The floor of 1 only applies when the parsed value was -1 or less before adding.
            if (qtde.compareTo(BigDecimal.ZERO) <= 0) {
                txtQuantidade.setText(FormatterUtil.currency(BigDecimal.ONE, FormatterUtil.DF2));

            } else {
                txtQuantidade.setText(FormatterUtil.currency(qtde, FormatterUtil.DF2));
            }


    }

    /**
     * Opens the cash-withdrawal dialog only while the register is open. FormPrincipal.CAIXA must
     * be set for the status check.
     */
    private void sangria() {
        if (FormPrincipal.CAIXA.getStatus()) {
            chamarTelaDeSangria();

        } else {
            NotifyManager.aviso(this,"Caixa fechado");
        }

    }

    private void chamarTelaDeSangria() {
        janela = FormRegistraSangriaFormal.getInstancia();
        ChamarDialog.chamar(janela, true);
    }


    /**
     * Opens the cash-supply dialog under the same open-register condition as sangria.
     */
    private void suprimento() {
        if (FormPrincipal.CAIXA.getStatus()) {
            janela = FormRegistraSuprimentoFormal.getInstancia();
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso(this,"Caixa fechado");
        }

    }


    /**
     * Callback that shows an updated sale, replacing the screen's contents just like
     * setarOrcamento.
     */
    @Override
    public void atualizarDados(Venda venda) {
        limparFormulario();
        preencherTelaComanda(venda);
        informarTotalVenda();
        focoPesquisar();
    }

    /**
     * Not available on this screen: calling it throws UnsupportedOperationException.
     */
    @Override
    public void informarTecnicoItem(Usuario usuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * True only when a sale is open and has a client entity. A sale carrying only a client
     * snapshot reports false.
     */
    @Override
    public boolean existeCliente() {
        if (vendaOperacao != null && vendaOperacao.getCliente() != null) {
            return true;
        }
        return false;
    }

    /**
     * Other dialogs call this on return to put focus back on the code field without clearing it.
     */
    @Override
    public void retornarTelaDeVendas() {
        focoCampoCodigo();
    }

    /**
     * These interface methods only write a log line on this screen.
     */
    @Override
    public void informarUltimoTroco(String msg) {
        log.info("NÃO IMPLENTADO NA PREVENDA O METODO informarUltimoTroco");
    }

    @Override
    public void informarCaixa(Caixa caixa) {
        log.info("NÃO IMPLENTADO NA PREVENDA O METODO informarCaixa");
    }

    @Override
    public void limparCaixa() {
        log.info("NÃO IMPLENTADO NA PREVENDA O METODO limparCaixa");
    }

    /**
     * Opens the customer identification dialog for the sale, opening a sale first if needed. The
     * dialog's result is read back after ChamarDialog.chamar returns. A non-blank name and
     * CPF/CNPJ are copied into the FormPrincipal globals that limparFormulario blanks, and the
     * name is shown on the label.
     */
    @Override
    public void chamarIdentificadorDaVenda() {
        if (vendaOperacao == null) {
            abreVenda();
        }

        // The dialog receives the sale through its public venda field and fills its clienteVenda.
        janela = FormIdentificacaoClienteVenda.getInstancia();
        FormIdentificacaoClienteVenda.getInstancia().venda = vendaOperacao;
        ChamarDialog.chamar(janela, true);

        // Blank values are skipped, so an empty name or tax id keeps the previous label text and
        // global value.
        if (vendaOperacao.getClienteVenda() != null) {


            if (StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getNome())) {
                FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = vendaOperacao.getClienteVenda().getNome();
                txtNomeCliente.setText(FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL);
            }

            if (StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getCpfCnpj())) {
                FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = vendaOperacao.getClienteVenda().getCpfCnpj();
            }

        }


    }

    /**
     * Reads the scale on a worker thread. A negative weight is reported as an error. Zero or more
     * counts as working communication and is shown with the weight. An exception plays the error
     * sound and is shown twice, once attached to this screen and once without an owner.
     */
    private void testarBalanca(){
               //chamar classe que captura o peso da balança
                SwingWorker worker = new SwingWorker<Void,Void>() {
                    @Override
                    protected Void doInBackground() {
                        try {
                            BigDecimal pesoDoItem = CapturaPesoBalancaGourmet.testar();

                            // Zero passes as a successful test, since an empty scale still
                            // answers.
                            if (pesoDoItem.compareTo(BigDecimal.ZERO) < 0) {
                                tocaAudio.error();
                                NotifyManager.aviso(getInstancia(), "Peso negativo!");
                            } else {
                                tocaAudio.ok();
                                NotifyManager.aviso(getInstancia(), "Comunição positiva com a balança"+" ("+" Peso " + CampoUtil.converteBigDecimal3StringOriginal(pesoDoItem) +" )");
                            }

                        } catch (Exception e) {
                            tocaAudio.error();
                            log.error("Erro ao testar balança", e);
                            NotifyManager.aviso(getInstancia(), e.getMessage());
                            NotifyManager.aviso(e.getMessage());
                        }
                        return null;
                    }
                };
                worker.execute();

    }

    /**
     * Opens the observation dialog prefilled with the sale's current text, opening a sale first
     * when there is none.
     */
    private void informarObservacao() {
        if (vendaOperacao == null) {
            abreVenda();
        }

        janela = FormObservacaoGourmet.getInstancia();
        FormObservacaoGourmet.getInstancia().txtObservacao.setText(vendaOperacao.getObservacao());
        ChamarDialog.chamar(janela, true);
    }


    /**
     * Public reload that also switches to the comandas tab. Unlike listarComandas, it leaves
     * comandaInFoco unchanged.
     */
    public void atualizarListaDeComandas() {
        SwingWorker worker = new SwingWorker<Void,Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    consultarComandasAbertas();
                } catch (Exception e) {
                    log.error("Erro ao atualizar lista de comandas", e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                }

                return null;
            }

            // The header restyle and the card switch happen after the reload, on the event thread.
            @Override
            protected void done() {
                setFocusTab(jbComandas);
                clTabs.show(jpTabs, "tabComandas");
            }
        };
        worker.execute();
    }


    /**
     * Always true on this screen, so checks guarded by it, such as F9, always proceed.
     */
    @Override
    public boolean estadoDoPdv() {
        return true;
    }

    /**
     * Always false on this screen.
     */
    @Override
    public boolean modoVenda() {
        return false;
    }

    /**
     * Opens the cash-register dialog for the current register. It can be used with the register
     * closed (CAIXA null).
     */
    private void chamarCaixa() {
        janela = FormCaixaFormal.getInstancia();
        FormCaixaFormal.getInstancia().informarTela(this, FormPrincipal.CAIXA, true, false);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Opens the TEF menu when TEF is enabled and no item card is listed. Unlike chamarMenuSitef,
     * it does not check the default-TEF flag, but its button exists only when both flags hold.
     */
    private void menuSiTEF() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {

            // An empty sidebar list is the condition for opening the menu, so a sale in progress
            // blocks it.
            if (jpListaProdutos.getComponentCount() == 0) {
                janela = FormMenuSoftExpress.getInstancia();
                ChamarDialog.chamar(janela, true);
            } else {
                NotifyManager.aviso(this, "Venda em operação, não é permitido chamar o menu do SiTEF");
            }
        }
    }

    /**
     * Toggles a counter sale in and out of the pause queue on FormPrincipal. A sale on mesa "0"
     * with items is queued and the screen cleared. With no sale open, the oldest queued sale comes
     * back. A comanda sale cannot be paused.
     */
    private void pausarVenda() {
        // Pausing needs mesa "0". A sale with a comanda or table is refused in the branch below,
        // because it is meant to be saved as a comanda instead.
        if (vendaOperacao != null && "0".equals(vendaOperacao.getMesa())) {

            // An empty counter sale is not queued, and only a warning is shown.
            if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                FormPrincipal.VENDAS_PAUSADAS_PDV.add(vendaOperacao);
                limparFormulario();
                focoPesquisar();
                NotifyManager.sucesso(getInstancia(), "Venda pausada...");
                limparFormulario();
            } else {
                NotifyManager.aviso(getInstancia(), "Não existem itens na venda para aguardar na fila!");
            }

        } else if (vendaOperacao != null && !"0".equals(vendaOperacao.getMesa())) {
            NotifyManager.aviso(this, "Venda com comanda / mesa em operação...");
        } else if (!FormPrincipal.VENDAS_PAUSADAS_PDV.isEmpty() && vendaOperacao == null) {
            // Resuming takes index 0, so the queue runs first-in, first-out. After pausing A and
            // then B, two resumes bring back A, then B. The sale is removed from the queue only
            // after the screen is filled.
            limparFormulario();
            Venda vendaSalva = FormPrincipal.VENDAS_PAUSADAS_PDV.get(0);
            preencherTelaComanda(vendaSalva);
            FormPrincipal.VENDAS_PAUSADAS_PDV.remove(0);
            NotifyManager.sucesso(getInstancia(), "Venda recuperada...");
        }
    }

    /**
     * Adds the up to five company highlight photos to the slide panel in order, skipping the null
     * ones. The rotation thread relies on that order.
     */
    private void verificaProdutosDestaque() {

        if (FormPrincipal.EMPRESA.getFotoDestaque1() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque1()));
        }

        if (FormPrincipal.EMPRESA.getFotoDestaque2() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque2()));
        }

        if (FormPrincipal.EMPRESA.getFotoDestaque3() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque3()));
        }

        if (FormPrincipal.EMPRESA.getFotoDestaque4() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque4()));
        }

        if (FormPrincipal.EMPRESA.getFotoDestaque5() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque5()));
        }

    }


    /**
     * Callback for other dialogs to refresh the total label.
     */
    @Override
    public void processaTotalNaTela() {
        informarTotalVenda();
    }

    /**
     * This screen has no item image label, so it returns null.
     */
    @Override
    public JLabel labelImagemDoItem() {
       return null;
    }

    /**
     * The waiter of an order placed here is always the logged-in user.
     */
    @Override
    public String garcomDoPedido() {
        return FormPrincipal.USUARIO_AUTENTICADO.getUsername();
    }

    @Override
    public void informarDescricao(String descricao) {
        log.info("informarDescricao Não implementado");
    }

    @Override
    public void informarInfoItem(String infoItem) {
        log.info("informarInfoItem Não implementado");
    }

    @Override
    public void limpaTamanhoInformado() {
    }

    @Override
    public void focarNoCodigo() {
        txtPesquisa.grabFocus();
        txtPesquisa.selectAll();
    }

    @Override
    public void exibirListaItem() {
        log.info("exibirListaItem Não implementado");
    }

    /**
     * Hands out the register that is open, or null when it is closed.
     */
    @Override
    public Caixa retornaCaixa() {
        return FormPrincipal.CAIXA;
    }

    /**
     * Formats the sale's final total as currency, or zero when no sale is open.
     */
    @Override
    public String retornaTotal() {
        return CampoUtil.converteBigDecimal2StringMoedaReal(vendaOperacao!=null?vendaOperacao.totalFinal():BigDecimal.ZERO);
    }



    /**
     * The quantidade argument is not used. The item takes whatever txtQuantidade holds when the
     * worker runs.
     */
    @Override
    public void setarDadosItemLanchonete(Produto produto, BigDecimal quantidade) {
        addProdutoSidebar(this, produto);
        informarTotalVenda();
    }





    /**
     * Runs the same checks whether started from F6 or from the discount button.
     */
    private void processarDesconto() {
        chamarTelaDesconto();
    }


    /**
     * Opens the discount dialog only for a sale with items whose total is above zero. A sale with
     * items but a zero total gets neither the dialog nor a message.
     */
    private void chamarTelaDesconto() {
        if (vendaOperacao != null && !vendaOperacao.getVendaProdutoList().isEmpty()){
            // compareTo returns 1 only when the total is greater than zero.
            if (vendaOperacao.getValorTotal().compareTo(BigDecimal.ZERO)==1){
                janela = FormDescontoTotal.getInstancia();
                FormDescontoTotal.getInstancia().informarTela(this);
                FormDescontoTotal.getInstancia().informarVenda(vendaOperacao);
                ChamarDialog.chamar(janela, true);
            }
        }else{
            NotifyManager.aviso(this, "Lance itens para depois processar descontos");
            focoCampoCodigo();
        }

    }

    /**
     * Runs the same checks whether started from F9 or from the surcharge button.
     */
    private void processarAcrescimo() {
        chamarTelaAcrescimo();
    }


    /**
     * Same conditions as chamarTelaDesconto: items and a total above zero open the dialog, no
     * items warns, and a zero total does nothing.
     */
    private void chamarTelaAcrescimo() {
        if (vendaOperacao != null && !vendaOperacao.getVendaProdutoList().isEmpty()){
            if (vendaOperacao.getValorTotal().compareTo(BigDecimal.ZERO)==1){
                janela = FormAcrescimoTotal.getInstancia();
                FormAcrescimoTotal.getInstancia().informarTela(this);
                FormAcrescimoTotal.getInstancia().informarVenda(vendaOperacao);
                ChamarDialog.chamar(janela, true);
            }
        }else{
            NotifyManager.aviso(this, "Lance itens para depois processar acréscimos");
            focoCampoCodigo();
        }

    }


    /**
     * Scrolls the category strip back by one viewport width, stopping at the minimum.
     */
    private void exibirAnteriorCategoria() {
        //Método para exibir a categoria anterior
        log.info("Exibir categoria anterior");
        JScrollBar horizontalBar = jsTabProdCategoria.getHorizontalScrollBar();
        int viewportWidth = jsTabProdCategoria.getViewport().getWidth();
        // Example: at value 900 with a 600-pixel viewport, the new value is 300. The next press
        // gives max(-300, 0) = 0.
        int newValue = Math.max(horizontalBar.getValue() - viewportWidth, horizontalBar.getMinimum());
        horizontalBar.setValue(newValue);
    }

    /**
     * Scrolls the category strip forward by one viewport width. The cap keeps the last page
     * filled.
     */
    private void exibirProximaCategoria() {
        //Método para exibir a próxima categoria
        log.info("Exibir próxima categoria");
        JScrollBar horizontalBar = jsTabProdCategoria.getHorizontalScrollBar();
        int viewportWidth = jsTabProdCategoria.getViewport().getWidth();
        // Maximum minus the viewport width is the largest value that still fills the viewport.
        // With maximum 2000 and width 600, a value of 1000 moves to min(1600, 1400) = 1400.
        int newValue = Math.min(horizontalBar.getValue() + viewportWidth, horizontalBar.getMaximum() - viewportWidth);
        horizontalBar.setValue(newValue);
    }


    /**
     * Recalculates the product discounts and surcharges, then shows the total: calculaTotal minus
     * the sale discount plus the surcharge. 50,00 with 5,00 off and 2,00 added shows 47,00. With
     * no sale open, the label keeps its current text.
     */
    @Override
    public void informarTotalVenda() {
        if (vendaOperacao != null) {
            vendaOperacao.calcularDescontoDosProdutos();
            vendaOperacao.calcularAcrescimosDosProdutos();
            // Discounts and surcharges are calculated first, so the values subtracted and added
            // here include the item changes just made.
            txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(vendaOperacao.calculaTotal().subtract(vendaOperacao.getValorDesconto()).add(vendaOperacao.getValorAcrescimento())));
        }
    }

    /**
     * Callback that redraws every item of the sale. vendaOperacao must not be null.
     */
    @Override
    public void atualizarListaDeItens() {
        jpListaProdutos.removeAll(); // Remove todos os itens existentes
        jpListaProdutos.revalidate(); // Revalida o layout para refletir a remoção
        jpListaProdutos.repaint();
        vendaOperacao.getVendaProdutoList().forEach(this::redesenharProdutoLancado); // Adiciona todos os itens da vendaOperacao
        jpListaProdutos.revalidate(); // Revalida o layout para refletir a adição
        jpListaProdutos.repaint();
    }


    /*
     * Método para focar no campo de pesquisa de produtos
     * */
    @Override
    public void focoNoCampoCodigo() {
        txtPesquisa.grabFocus();
        txtPesquisa.selectAll();
    }

    /*
     * Método para focar no campo de pesquisa de produtos
     * */
    private void focoCampoCodigo() {
        txtPesquisa.grabFocus();
        txtPesquisa.selectAll();
    }

    /**
     * Rotates the highlight slide on a background thread. The counters are read and changed only
     * inside the lambda queued to the event thread, so every change to them happens on that thread.
     */
    private class ImagemDestaqueRunnable implements Runnable {

        /**
         * i counts ticks through the five photo positions, and slide is the index of the next
         * image in the slide panel.
         */
        int i = 0;
        int slide = 0;

        @Override
        public void run() {

            // Alterna a imagem em destaque a cada 60 segundos
            try {
                while (true) {

                    // Example with only photos 1 and 3 present: the panel holds two images. Tick
                    // i=0 shows image 0, i=2 shows image 1, i=1, 3 and 4 show nothing new, and at
                    // i=5 both counters reset and image 0 shows again. Ticks for absent photos
                    // leave the last image on screen.
                    EventQueue.invokeLater(() -> {

                        // Wraps the photo index back to 0 after 4, and the slide index with it.
                        if (i == 5) {
                            i = 0;
                            slide = 0;
                        }

                        // Each branch tests its own highlight photo. Only present photos were
                        // added to the slide panel, so the slide index counts the present ones.
                        if (FormPrincipal.EMPRESA.getFotoDestaque1() != null && i == 0) {
                            panelImagemSlide.showImage(slide++);
                        }

                        if (FormPrincipal.EMPRESA.getFotoDestaque2() != null && i == 1) {
                            panelImagemSlide.showImage(slide++);
                        }

                        if (FormPrincipal.EMPRESA.getFotoDestaque3() != null && i == 2) {
                            panelImagemSlide.showImage(slide++);
                        }

                        if (FormPrincipal.EMPRESA.getFotoDestaque4() != null && i == 3) {
                            panelImagemSlide.showImage(slide++);
                        }

                        if (FormPrincipal.EMPRESA.getFotoDestaque5() != null && i == 4) {
                            panelImagemSlide.showImage(slide++);
                        }
                        i++;
                    });

                    // One tick every 60 seconds. The lambda is queued without waiting, so the
                    // sleep starts right away.
                    TimeUnit.SECONDS.sleep(60);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the rotation. Otherwise the loop runs until the JVM exits,
                // which a daemon thread does not delay.
                return;
            }

        }
    }

    /**
     * Shows the reseller's logo, unscaled, when the company has a reseller configuration with a
     * logo. Otherwise the bundled image stays.
     */
    private void validaLogoRevenda() {
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda() != null && FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv() != null) {
            InserirImagemJLabel.setarImagemNaoRedimencionar(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv(), txtLogoRevenda);
        }
    }


    /**
     * Callback for returning conditional items. It finds the first card whose product code
     * matches. A different quantity reduces that card, an equal quantity removes the item. An
     * emptied list finishes the conditional.
     */
    @Override
    public void devolverCondiciona(Produto produto, BigDecimal quantidade) {
        try {
            if (jpListaProdutos != null && jpListaProdutos.getComponentCount() > 0) {

                // The cast requires every child of the list to be a sidebar card. Any exception,
                // including a failed cast, ends in the "not found" warning below.
                for (Component c : Arrays.asList(jpListaProdutos.getComponents())) {
                    SJPanelSidebarCardProduto comp = (SJPanelSidebarCardProduto) c;
                    VendaProduto item = comp.retornaRegistro();

                    // Only the first matching card is handled. A code with no matching card
                    // changes nothing and shows no message.
                    if (item.getProduto().getCodigo().equals(produto.getCodigo())) {
                        // The card compares its own quantity with the returned one and reduces
                        // itself when they differ.
                        if (!comp.quantidadeIqual(quantidade)) {
                            comp.diminuiQuantidade(quantidade);
                            tocaAudio.ok();
                            if (jpListaProdutos.getComponentCount() == 0) {
                                finalizarCondicional();
                            }
                        } else {
                            // A full return removes the item through removerItem, which redraws
                            // the remaining cards.
                            removerItem(item);
                            tocaAudio.ok();
                        }
                        break;
                    }
                }

                // When the last item is gone, the conditional is offered for finishing.
                if (jpListaProdutos.getComponentCount() == 0) {
                    finalizarCondicional();
                }

            } else {
                finalizarCondicional();
            }
            informarTotalVenda();

        } catch (Exception e) {
            // Every failure shows the same "not found" warning, then refocuses the code field.
            log.error("Erro ao devolver item da condicional", e);
            NotifyManager.aviso(getInstancia(), "Produto não encontrado na lista de itens da condicional");
            focoPesquisar();
        }
    }

    /**
     * Closes the return dialog, reports that everything was returned and, after confirmation,
     * finishes the conditional through excluirCondicional.
     */
    private void finalizarCondicional() {
        //Caso a lista de itens para devolução condicional estiver vazia
        //irá finalizar a devolução condicional.
        FormDevolucaoProdutoCondicional.getInstancia().fecharFormulario();
        NotifyManager.aviso(this, "Todos os itens foram devolvidos! ");
        if (MensagemUtil.confirmacao("Deseja finalizar essa condicional ?")) {
            excluirCondicional();
        }
    }


    /**
     * Runs on a worker thread. With a sale open, abreVenda clears the screen and starts a fresh
     * sale in its place. Without one, only a warning is shown.
     */
    private void excluirCondicional() {
        SwingWorker worker = new SwingWorker<Void,Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // abreVenda runs only when a sale exists, and it replaces that sale with a new
                // empty one.
                if (Optional.ofNullable(vendaOperacao).isPresent()) {
                    abreVenda();
                } else {
                    NotifyManager.aviso(getInstancia(), "Registro não localizado para finalização de orçamento " );
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * vendaOperacao must not be null, since the client is read from it directly.
     */
    @Override
    public Cliente retornaCliente() {
        return vendaOperacao.getCliente();
    }

    @Override
    public void notificarOk(String msg) {
        NotifyManager.sucesso(getInstancia(), msg);
    }

}
