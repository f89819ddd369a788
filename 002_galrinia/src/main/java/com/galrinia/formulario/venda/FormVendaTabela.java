package com.galrinia.formulario.venda;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.botao.SJButtonFlat;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.ConfiguracaoBancoDeDados;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.TocaAudio;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.text.DateFormat;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog that implements several sale-screen interfaces, so one instance can be handed to any code
 * expecting one of them.
 */
public class FormVendaTabela extends JDialog implements JanelaDeVenda, TelaComPesquisaCliente, PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa, RecebeItemGourmet {

    private static final Logger log = LoggerFactory.getLogger(FormVendaTabela.class);

    private VendaImprimirCupomPDV vendaImprimirCupomPDV;

    public boolean emitindoNFCe = false;

    /**
     * Static, so the value is shared by every open instance. As a boxed Boolean it can be set to
     * null, and testing it in a condition then throws NullPointerException.
     */
    public static Boolean ULTIMA_VENDA_CANCELADA = false;

    public Integer quantidadeCouvert = 1;

    public static Boolean MODO_VENDA = false;

    /**
     * Static and shared across instances; null until assigned.
     */
    public static String garcomPedido = null;

    /**
     * One player shared by every instance.
     */
    private static TocaAudio tocaAudio = new TocaAudio();

    /**
     * Static, so every instance reads and writes the same value, starting at zero.
     */
    private static Long idOrcamento = 0l;

    private ConfiguracaoBancoDeDados configuracaoBancoDeDados;

    Dimension d;

    public Caixa caixaVenda;

    public Usuario usuarioVenda;

    /**
     * Null until assigned. DateFormat is not synchronized, so this shared instance must not be
     * used from several threads at once.
     */
    private static DateFormat FORMATO;

    public Boolean osPrisma = false;

    AnnotationResolver resolver;

    public ObjectTableModel<VendaProduto> tableModel;

    public boolean estadoPDV = false;

    private JDialog janela;

    /**
     * Static, so it holds one reference for the whole class, not one per dialog.
     */
    private static FormVendaTabela formulario;

    private DefaultListModel bobina;

    /**
     * Shared totals start at ZERO. BigDecimal is immutable, so each update must assign a new value
     * back to the field.
     */
    public static BigDecimal totalizador = BigDecimal.ZERO;

    public static BigDecimal acrescimoVenda = BigDecimal.ZERO;

    public static BigDecimal descontoVenda = BigDecimal.ZERO;

    ProdutoRepository pRepository;

    public Venda vendaOperacao;

    private VendaRepository vendaRepository;

    VendaProduto vendaProduto;

    /**
     * Must be built from the same class as the model's type, or the column properties will not
     * resolve.
     */
    private final AnnotationResolver resolverProdutoPesquisa = new AnnotationResolver(ViewProdutoBuscarVenda.class);

    /**
     * Each comma-separated entry is property:Header, and the entries give the column order. For
     * example, "codigo:Código" shows property codigo under Código, for nine columns in all.
     */
    private final ObjectTableModel<ViewProdutoBuscarVenda> tableModelProdutoPesquisa = new ObjectTableModel<>(resolverProdutoPesquisa, "codigo:Código,localizacao:Localização,descricao:Descrição,estoque:Estoque,estoqueReservado:Est. Res.,precoVenda:R$ À vista,precoVendaCredito:Crediário,valorMinimoVenda:R$ VLR MIN. ,precoCusto:CUSTO");

    /**
     * A new dialog starts out with no sale items.
     */
    private boolean vendaVazia = true;

    private BotaoLink btAplicarDesconto;

    private JButton btBuscarCliente;

    private JButton btBuscarProduto;

    private JButton btCancelarUtlimaVenda;

    private SJButtonFlat btConsultarCNPJ;

    private JButton btFecharVenda;

    private JButton btOrcamento;

    private JLabel jLabel1;

    private JLabel jLabel3;

    private JPanel jPanel1;

    private JPopupMenu.Separator jSeparator1;

    private JPopupMenu.Separator jSeparator3;

    private JPopupMenu.Separator jSeparator4;

    private JPopupMenu.Separator jSeparator7;

    /**
     * Static components are shared, so a second instance that reassigns one replaces the first
     * instance's reference.
     */
    public static JLabel jlDescricao;

    public static JLabel jlEstacaoTrabalho;

    private JScrollPane jscroolTabelaProdutoPesquisa;

    public static JLabel labelLogoPDV;

    public static JLabel lbCnpjCidadeEmpresa;

    private JLabel lbConexao;

    public static JLabel lbImagemProduto;

    public static JLabel lbInformacaoProduto;

    public JLabel lbMensagemNFe;

    public static JLabel lbMesa;

    public static JLabel lbModoVenda;

    public static JLabel lbNomeCliente;

    public static JLabel lbNomeEmpresa;

    private JLabel lbPlanoDeFundo;

    public static JLabel lblHora;

    private JMenuItem menuBonificar;

    private JPopupMenu menuBuscaProduto;

    private JMenuItem menuDescontoItem;

    private JMenuItem menuEditarPorcentagemOperador;

    private JMenuItem menuImprimirVale;

    private JMenuItem menuItemCadastrarCliente;

    private JMenuItem menuItemDevolverCondicional;

    private JMenuItem menuItemFoto;

    private JMenuItem menuItemFoto1;

    private JMenuItem menuItemGerarNFCeAvulsa;

    private JMenuItem menuItemOrcamentoPadrao;

    private JMenuItem menuItemVendaBuscarProduto;

    private JMenuItem menuItemVendaRecalcularDesconto;

    private JPopupMenu menuJanela;

    private JMenuItem menuObservacaoItem;

    private JMenuItem menuRemover;

    private JPopupMenu menuTabela;

    private JMenuItem menuVendaModoDelivery;

    private JMenuItem menuVendaModoDelivery1;

    private JMenuItem menuVendaReimprimirItemPedido;

    private JMenuItem menuVisualizarItem;

    public static JPanel panelBobina;

    private JPanel panelDescricao;

    private JPanel panelF1;

    private JPanel panelF4;

    public static JPanel panelGeralPDV;

    public static JPanel panelImagem;

    private JPanel panelImagemProduto;

    private JPanel panelLogoRevenda;

    private JPanel panelNomeCliente;

    private JLayeredPane panelPdv;

    private JPanel panelPesquisaProdutos;

    private JPanel panelTabelaProdutos;

    private JPanel panelTituloCupom;

}
