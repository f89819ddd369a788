package com.galrinia.formulario.pontodevenda.gourmet;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.botao.SJButtonFlat;
import com.galrinia.formulario.componente.panel.ImageSlide;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder;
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
import javax.swing.SwingWorker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Point-of-sale dialog for the gourmet (restaurant) mode: products by category,
 * order tickets (comandas) and the sale sidebar.
 */
public class FormGourmet extends JDialog implements PesquisaProduto,
        TelaComPesquisaCliente, PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa,
        RecebeItemGourmet {

    private static final Logger log = LoggerFactory.getLogger(FormGourmet.class);
    private boolean comandaInFoco = false;

    /**
     * Final, so every constructor must assign it exactly once.
     */
    private final VendaRepository vendaRepository;
    private TocaAudio tocaAudio = new TocaAudio();
    private JDialog janela;
    /**
     * One static reference, shared by every instance of this class.
     */
    private static FormGourmet formGourmet;
    /**
     * Public and null until a sale is assigned, so callers must check it before use.
     */
    public Venda vendaOperacao;
    private CardLayout clTabs;
    private CardLayout clSidebarVenda;
    private final ProdutoRepository repository;

    /**
     * CardLayout only shows a card by the exact name it was added under. If these strings change,
     * they must change everywhere cards are added or shown, or the switch does nothing.
     */
    private final String TAB_PRODUTOS = "tabProdutos";
    private final String TAB_COMANDAS = "tabComandas";

    /**
     * Read once, when this class is first loaded. A later change to the company configuration is
     * not picked up until the application restarts. If EMPRESA_CONFIGURACAO is still null at that
     * moment, class initialization fails and this class cannot be used afterwards.
     */
    public final static int ALTURA_CARD_BOTAO_PRODUTO = FormPrincipal.EMPRESA_CONFIGURACAO.getPdvGourmetProdutoAltura();
    public final static int LARGURA_CARD_BOTAO_PRODUTO = FormPrincipal.EMPRESA_CONFIGURACAO.getPdvGourmetProdutoLargura();

    private Map<String, JButton> tabs = new HashMap<>();
    /**
     * Static and not final, so it is 0 until something assigns it. Code that reads it earlier gets
     * a zero width.
     */
    public static int SIDEBAR_WIDTH;

    /**
     * Static and mutable, so this flag is shared by every instance and every class that reads it.
     * It keeps its last value until it is reset explicitly.
     */
    public static boolean ULTIMA_VENDA_CANCELADA = false;

    private Dimension d;
    /**
     * A SwingWorker runs only once, so each new load needs a fresh worker. Calling execute again
     * on the same instance does not repeat the work.
     */
    private SwingWorker workerCategoria;
    private SwingWorker workerProduto;
    private SwingWorker workerComanda;

    private BotaoLink btAcrescimos;
    private SJButtonFlat btAvancarCategorias;
    /**
     * Fully qualified because the imported SJButtonFlat, used by btAvancarCategorias and
     * btVoltarCategorias, is a different class with the same simple name. Dropping the package
     * here would silently switch these fields to the imported type.
     */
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
    public JPanel jpListaProdutos;
    private JPanel jpMain;
    /**
     * Static, so every instance of this dialog shares one sidebar reference. Whichever instance
     * assigns it last replaces the panel for all the others.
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
    public com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat txtComanda;
    private JLabel txtEstadoCaixa;
    private JLabel txtLogoMarca;
    private JLabel txtLogoRevenda;
    private JLabel txtNomeCliente;
    private JLabel txtNomeEmpresa1;
    public SJTextFieldPlaceholder txtPesquisa;
    public SJTextFieldPlaceholder txtQuantidade;
    private JLabel txtUsuarioLogado;
    public JLabel txtValorTotal;
}
