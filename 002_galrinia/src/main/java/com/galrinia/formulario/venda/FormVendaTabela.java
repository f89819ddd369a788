/*
 * Full-screen modal point-of-sale window that keeps one open sale in vendaOperacao and mirrors its
 * items in the tbProdutos grid through tableModel. Keys typed in the code field, function keys and
 * Ctrl shortcuts bound on the root pane, and three popup menus drive the operations. Most
 * operations hand the sale to Venda methods or to helper and dialog classes, then call
 * listarItensGrade and informaTotal to redraw the grid and the total. A sale starts in abreVenda,
 * where limparFormulario clears the screen and abrirVenda creates a new Venda, and several paths
 * such as saving to a table, pausing or cancelling call abreVenda again. The estadoPDV flag gates
 * payment and other actions, getInstancia hands out one shared window, and many labels and the
 * quantity spinner are public static fields that other classes can reach without the instance.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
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
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.helpers.venda.CapturaPesoBalanca;
import com.galrinia.helpers.venda.ReimprimirUltimaVenda;
import com.galrinia.integracao.tef.sitef.service.TefUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.util.cellrenderer.MudaCorTituloTabela;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import org.apache.commons.lang3.StringUtils;
import javax.swing.BorderFactory;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.cadastro.cliente.FormCadastroCliente;
import com.galrinia.formulario.pontodevenda.gourmet.FormNFCeAvulsa;
import com.galrinia.helpers.nfe.CalculaNFeEmitidas;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.VendaCalcularTaxaPagamentoGarcom;
import com.galrinia.helpers.venda.VerificaItemDescontoQuantidade;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.util.CampoUtil;
import java.awt.event.MouseEvent;
import java.util.Optional;
import javax.swing.JFormattedTextField;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.pesquisa.FormPesquisaVendedor;
import com.galrinia.formulario.util.FormConfirmaAberturaPrevia;
import com.galrinia.helpers.venda.VendaAdicionarTaxaGarcom;
import com.galrinia.helpers.venda.VendaBuscarProduto;
import com.galrinia.helpers.venda.VendaBuscarProdutoLancamentoPDVComanda;
import com.galrinia.helpers.venda.VendaInformarPagamentoPDV;
import com.galrinia.helpers.venda.VendaInformarPagamentoParcial;
import com.galrinia.helpers.venda.VendaQuantidadePDV;
import com.galrinia.helpers.venda.VendaRemoverItemPDV;
import com.galrinia.helpers.venda.VendaRemoverTaxaGarcom;
import com.galrinia.helpers.venda.VendaSetarDadosItem;
import com.galrinia.helpers.venda.VendaTotalizarItens;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Vendedor;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;
import java.io.File;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;
import com.galrinia.formulario.util.FormUltimosProdutosLancadosMesa;
import com.galrinia.formulario.venda.acrescimo.FormAcrescimoTotal;
import com.galrinia.helpers.venda.VendaImprimirCupomPedido;
import com.galrinia.helpers.venda.VendaRegistrarItemRemovido;
import com.galrinia.util.DialogInformacao;
import javax.swing.ListSelectionModel;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.venda.CancelarVenda;
import com.galrinia.helpers.venda.VendaExibirImagemProduto;
import com.galrinia.helpers.venda.VendaImprimirFichaProduto;
import com.galrinia.util.erro.ErroERPUtil;
import java.util.LinkedList;
import javax.swing.SwingWorker;
import com.galrinia.formulario.financeiro.FormCaixaFormal;
import com.galrinia.formulario.venda.consulta.FormBuscaPreco;
import com.galrinia.formulario.venda.desconto.FormDescontoItem;
import com.galrinia.formulario.venda.desconto.FormDescontoTotal;
import com.galrinia.helpers.venda.VendaInformarObservacaoItem;
import java.awt.Point;

/**
 * A JDialog that implements seven callback interfaces, so search, payment, discount and cash
 * dialogs can receive this window as their caller and push products, clients, sales and totals
 * back into it.
 */
public class FormVendaTabela extends JDialog implements JanelaDeVenda, TelaComPesquisaCliente, PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa, RecebeItemGourmet {

    /**
     * One logger shared by every instance; errors in key handlers, loading and background work are
     * written here before or instead of a message on screen.
     */
    private static final Logger log = LoggerFactory.getLogger(FormVendaTabela.class);

    /**
     * Printer helper created in the constructor; abrirGaveta uses it to open the cash drawer on
     * F10.
     */
    private VendaImprimirCupomPDV vendaImprimirCupomPDV;

    public boolean emitindoNFCe = false;

    /**
     * Static flag read by cancelarUltimaVenda to refuse a second cancellation; it is shared by
     * every instance and outlives the window.
     */
    public static Boolean ULTIMA_VENDA_CANCELADA = false;

    /**
     * Couvert count passed to cobrarCouvert when the configuration asks for a quantity;
     * adicionarTaxaDeCouvert resets it to 1 after each use, so the default charge is one couvert.
     */
    public Integer quantidadeCouvert = 1;

    /**
     * Static toggle flipped by verificarModoVenda (Ctrl+1) and returned by modoVenda; when true
     * the mode label reads the credit-sale text.
     */
    public static Boolean MODO_VENDA = false;

    /**
     * Static waiter name returned by garcomDoPedido; processaTotalNaTela sets it back to null
     * before redrawing the grid.
     */
    public static String garcomPedido = null;

    /**
     * Static sound player shared by all instances; its ok call runs after a product is added or a
     * conditional item is returned.
     */
    private static TocaAudio tocaAudio = new TocaAudio();

    /**
     * Static id of the last budget loaded by setarOrcamento; starts at zero.
     */
    private static Long idOrcamento = 0l;

    /**
     * Built in the constructor from the connection file name held by FormPrincipal; only its
     * conexao text is shown, in lbConexao.
     */
    private ConfiguracaoBancoDeDados configuracaoBancoDeDados;

    /**
     * Screen size read in the constructor and used to stretch the dialog over the whole screen.
     */
    Dimension d;

    /**
     * Cash register the sale is attached to; taken from FormPrincipal.CAIXA at construction,
     * replaced by informarCaixa, set to null by limparCaixa and fecharSemPerguntar, and its id (or
     * 0 when null) is passed to every item removal.
     */
    public Caixa caixaVenda;

    /**
     * User stamped on new sales by abrirVenda; setarOrcamento replaces it with the user of the
     * loaded budget.
     */
    public Usuario usuarioVenda;

    /**
     * Static time format "HH:mm:ss" assigned in the constructor; setHora, called each second by
     * the clock thread, depends on it being set before the thread starts.
     */
    private static DateFormat FORMATO;

    public Boolean osPrisma = false;

    /**
     * Column resolver for VendaProduto, created in the constructor before tableModel, which needs
     * it.
     */
    AnnotationResolver resolver;

    /**
     * Grid model whose rows are the sale's items; listarItensGrade refills it from vendaOperacao,
     * and informarPagamento, salvarVendaComMesa and salvarVendaComMesaComanda copy its rows back
     * into the sale.
     */
    public ObjectTableModel<VendaProduto> tableModel;

    /**
     * True while a sale is open on screen; set by abrirVenda, setarVendaSalvaMesa and
     * setarOrcamento and cleared by limparFormulario. F2, F9, F11, the client search, product
     * search and partial payment act only while it is true, and abrirVenda acts only while it is
     * false.
     */
    public boolean estadoPDV = false;

    /**
     * Last dialog opened from this window; each shortcut or menu action stores its dialog here
     * before showing it.
     */
    private JDialog janela;

    /**
     * Shared instance returned by getInstancia; fechar, fecharSemPerguntar and fecharFormVenda set
     * it to null so the next getInstancia call builds a new window.
     */
    private static FormVendaTabela formulario;

    /**
     * List model kept only through getBobina and setBobina.
     */
    private DefaultListModel bobina;

    /**
     * Static running totals set to zero with scale 2 by abrirVenda, setarVendaSalvaMesa and
     * limparFormulario.
     */
    public static BigDecimal totalizador = BigDecimal.ZERO;

    public static BigDecimal acrescimoVenda = BigDecimal.ZERO;

    public static BigDecimal descontoVenda = BigDecimal.ZERO;

    /**
     * Product repository used by listarProdutosDescricao for the text search shown in
     * tbProdutosPesquisa.
     */
    ProdutoRepository pRepository;

    /**
     * The sale being built. It is null between limparFormulario and the next abrirVenda, so code
     * that reads it must run after abrirVenda has created or kept a sale.
     */
    public Venda vendaOperacao;

    /**
     * Sale repository passed to the product-lookup helpers and used directly to save, delete and
     * re-save sales from this window.
     */
    private VendaRepository vendaRepository;

    VendaProduto vendaProduto;

    /**
     * Resolver and model for the text-search table; the model maps nine ViewProdutoBuscarVenda
     * properties to columns, and confirmarProdutoPesquisa reads column 0, the product code.
     */
    private final AnnotationResolver resolverProdutoPesquisa = new AnnotationResolver(ViewProdutoBuscarVenda.class);

    private final ObjectTableModel<ViewProdutoBuscarVenda> tableModelProdutoPesquisa = new ObjectTableModel<>(resolverProdutoPesquisa, "codigo:Código,localizacao:Localização,descricao:Descrição,estoque:Estoque,estoqueReservado:Est. Res.,precoVenda:R$ À vista,precoVendaCredito:Crediário,valorMinimoVenda:R$ VLR MIN. ,precoCusto:CUSTO");

    /**
     * Set to true at the end of abrirVenda.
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
     * The remaining components are built in initComponents; those declared public static are
     * shared by every instance and are assigned again whenever a new window is constructed.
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


    /**
     * Scroll pane around the item grid; buscaDeProdutoLancamento scrolls it to the bottom after
     * each entry so the newest item stays visible.
     */
    public final JScrollPane scrollPane = new JScrollPane();
    public static JTable tbProdutos;
    private JTable tbProdutosPesquisa;
    public SJTextFieldPlaceholder txtCodigo;
    /**
     * Quantity spinner; the constructor replaces its model and editor, and VendaQuantidadePDV
     * supplies the value that processarEnterCodigoPDV checks before any lookup.
     */
    public static JSpinner txtQuantidade;

    /**
     * Background task that posts setHora to the event thread once per second so lblHora shows the
     * current time; Swing components are changed only on the event thread, which is why the update
     * goes through invokeLater.
     */
    private class ClockRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // Loops until the thread is interrupted; interrupt makes Thread.sleep throw
                // InterruptedException, which ends the loop.
                while (true) {
                    EventQueue.invokeLater(() -> setHora(new Date()));
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                // Reached when the window closes and the windowClosed listener interrupts the
                // thread, so this log entry is written on every close.
                log.error("Erro ao atualizar hora", e);
            }
        }
    }

    /**
     * Builds the window, binds all shortcuts, starts the clock and opens the first sale. The order
     * matters: initComponents must run before anything touches the components, the models must
     * exist before tbProdutos is configured, and abreVenda runs near the end so the new sale finds
     * every field ready.
     */
    public FormVendaTabela() {
        vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        // Marks a sale screen as active in FormPrincipal and reloads the sale parameters before
        // any configuration flag is read below.
        FormPrincipal.VENDA_ATIVA = true;
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        this.configuracaoBancoDeDados = new ConfiguracaoBancoDeDados(FormPrincipal.NOME_ARQUIVO_CONEXAO);
        this.caixaVenda = FormPrincipal.CAIXA;
        this.usuarioVenda = FormPrincipal.USUARIO_AUTENTICADO;
        this.FORMATO = new SimpleDateFormat("HH:mm:ss");
        // The column string lists property:header pairs, giving seven columns in this order:
        // sequence, description, unit price, quantity, discount, total with discounts and
        // surcharges, and surcharges.
        resolver = new AnnotationResolver(VendaProduto.class);
        this.tableModel = new ObjectTableModel<>(resolver,
                "sequenciaCupom:Seq.,descricao:Item | Mercadoria,precoUnidade:Unid.,quantidade:Qtd.,valorDesconto:Desc.,valorComDescontoAcrescimos:Total,valorAcrescimos:Acrés."
        );
        vendaRepository = new VendaRepository();
        vendaProduto = new VendaProduto();
        pRepository = new ProdutoRepository();
        // Creates every component; txtQuantidade, tbProdutos and the labels used below are null
        // until this call returns.
        initComponents();

        // Quantity range 0 to 1000 in steps of 1, starting at 0; abrirVenda later writes "1" into
        // the editor text.
        txtQuantidade.setModel(new javax.swing.SpinnerNumberModel(0.0, 0.0, 1000.0, 1.0));
        // Shows three decimals with the Brazilian separator, so a quantity of 1.5 appears as
        // 1,500.
        JSpinner.NumberEditor ne_spinnerVirgula = new JSpinner.NumberEditor(txtQuantidade, "0.000");
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(new Locale("pt", "BR"));
        ne_spinnerVirgula.getFormat().setDecimalFormatSymbols(symbols);
        ne_spinnerVirgula.setBorder(null);
        txtQuantidade.setEditor(ne_spinnerVirgula);
        // Must follow initComponents because it writes into labelLogoPDV.
        this.verificaLogoMarcaPersonalizada();
        // The dialog covers the whole screen rather than keeping the 1043 by 768 size set in
        // initComponents.
        d = Toolkit.getDefaultToolkit().getScreenSize();
        this.setSize(d.width, d.height);
        this.setLocationRelativeTo(null);

        lbNomeEmpresa.setText(FormPrincipal.EMPRESA.getNomeFantasia());
        lbCnpjCidadeEmpresa.setText(FormPrincipal.EMPRESA.getCnpj() + " - " + FormPrincipal.EMPRESA.endereco());
        // With auto-resize off, the preferred widths below are used as given and a horizontal
        // scroll bar appears when the columns are wider than the view; only the first five columns
        // get explicit widths.
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutos.setModel(tableModel);
        tbProdutos.setRowHeight(25);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(40);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(75);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(50);
        tbProdutos.getColumnModel().getColumn(4).setPreferredWidth(75);
        tbProdutos.getParent().setBackground(new Color(255, 255, 255));
        // One striped renderer is set as the default and on every column so all cells share the
        // same row striping.
        StripedCellRenderer renderer = new StripedCellRenderer(16);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbProdutos.getColumnCount(); i++) {
            tbProdutos.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        tbProdutos.getTableHeader().setReorderingAllowed(false);
        // Header renderer that builds a TableHeader in font size 14 for each column header; only
        // the "Seq." column, looked up by its title, is left-aligned.
        tbProdutos.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
                TableHeader h = new TableHeader(value + "", 14);
                if (column == PegaColunaTabela.pegar(tbProdutos, "Seq.")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });

        // Applies the custom scroll bar style to the grid's scroll pane; the same call is repeated
        // at the end of the constructor.
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        MudaCorTituloTabela mudaCor = new MudaCorTituloTabela();
        // Styles the search table header black on white; the search grid gets the same striped
        // renderer for Long, BigDecimal and other values.
        mudaCor.mudar(tbProdutosPesquisa, Color.BLACK, Color.WHITE, 12, Boolean.FALSE);
        tbProdutosPesquisa.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutosPesquisa.setRowHeight(25);
        tbProdutosPesquisa.setDefaultRenderer(Long.class, renderer);
        tbProdutosPesquisa.setDefaultRenderer(Object.class, renderer);
        tbProdutosPesquisa.setDefaultRenderer(BigDecimal.class, renderer);
        tbProdutosPesquisa.setModel(tableModelProdutoPesquisa);
        // Widths are set for the first seven of the nine search columns; the last two keep their
        // default width.
        tbProdutosPesquisa.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbProdutosPesquisa.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutosPesquisa.getColumnModel().getColumn(2).setPreferredWidth(400);
        tbProdutosPesquisa.getColumnModel().getColumn(3).setPreferredWidth(90);
        tbProdutosPesquisa.getColumnModel().getColumn(4).setPreferredWidth(90);
        tbProdutosPesquisa.getColumnModel().getColumn(5).setPreferredWidth(90);
        tbProdutosPesquisa.getColumnModel().getColumn(6).setPreferredWidth(90);

        // Wrapping in html lets the label wrap long connection text.
        lbConexao.setText("<html>" + configuracaoBancoDeDados.conexao() + "</html>");

        // Adiciona um KeyListener para detectar Enter pressionado na JSpinner 
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter in the quantity editor moves focus to the code field, so the cashier types
                // a quantity, presses Enter, then scans or types the code.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Move o foco para o campo txtCodigo
                    txtCodigo.requestFocus();
                }
            }
        });

        // All shortcuts below are bound with WHEN_IN_FOCUSED_WINDOW on the root pane, so they fire
        // whichever component inside this window has focus. Escape runs processarFechamentoJanela,
        // which closes the search panel, cancels the sale or closes the window depending on state.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                processarFechamentoJanela();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Ctrl+R opens the receivables search placed at the top-left corner with focus in its code
        // field.
        KeyStroke controlKeyStrokeR = KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_DOWN_MASK);
        Action controlActionR = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormPesquisaContaReceberPDV.getInstancia();
                FormPesquisaContaReceberPDV.getInstancia();
                FormPesquisaContaReceberPDV.txtPesquisaCodigo.grabFocus();
                chamarFormDialogEsquerda(janela, Boolean.TRUE);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeR, "VK_R");
        getRootPane().getActionMap().put("VK_R", controlActionR);

        KeyStroke controlKeyStrokeB = KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK);
        Action controlActionB = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeB, "VK_B");
        getRootPane().getActionMap().put("VK_B", controlActionB);

        // Mouse wheel on the window changes the quantity by one: wheel up adds 1 while the value
        // is below 1000, wheel down subtracts 1 while it is above 1. For example 1.5 becomes 2.5
        // going up and 0.5 going down, while 1 stays 1 going down.
        getRootPane().addMouseWheelListener(e -> {
            String valor = txtQuantidade.getValue().toString();
            Double valorNumerico = new Double(valor);
            if (e.getWheelRotation() < 0) {
                if (valorNumerico < 1000) {
                    valorNumerico++;
                }
                txtQuantidade.setValue(valorNumerico);
            } else {
                if (valorNumerico > 1) {
                    valorNumerico--;
                }
                txtQuantidade.setValue(valorNumerico);
            }
        });

        // F1 either saves the sale to its table or opens the list of sales in progress, depending
        // on a company setting; the on-screen F1 button uses the same rule.
        KeyStroke f1KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        Action f1Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF1SalvarVenda()) {
                    salvarVendaComanda();
                } else {
                    chamarVendasAndamento();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f1KeyStroke, "F1");
        getRootPane().getActionMap().put("F1", f1Action);

        // F2 opens the payment flow only while a sale is open.
        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        Action f2Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    informarPagamento();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f2KeyStroke, "F2");
        getRootPane().getActionMap().put("F2", f2Action);

        // F3 cancels the last completed sale; cancelarUltimaVenda refuses while the grid has
        // items.
        KeyStroke f3KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
        Action f3Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelarUltimaVenda();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f3KeyStroke, "F3");
        getRootPane().getActionMap().put("F3", f3Action);

        // F4 either opens partial payment (only while a sale is open) or the client search, chosen
        // by the same setting that shows or hides the "PG. PAR." panel.
        KeyStroke escapeKeyStrokeF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action escapeActionF4 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF4PgParcial()) {
                    if (estadoPDV) {
                        informarPagamentoParcial();
                    }
                } else {
                    buscarCliente();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF4, "VK_F4");
        getRootPane().getActionMap().put("VK_F4", escapeActionF4);

        // F5 opens the product search dialog.
        KeyStroke escapeKeyStrokeF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action escapeActionF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarProdutoPDV();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF5, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", escapeActionF5);

        // F6 opens the whole-sale discount dialog, which requires items and a positive total.
        KeyStroke escapeKeyStrokeF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        Action escapeActionF6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                processarDesconto();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF6, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", escapeActionF6);

        // F7 opens the sale observation dialog while a sale is open, prefilling it with any
        // observation already stored on the sale.
        KeyStroke escapeKeyStrokeF7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
        Action escapeActionF7 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    janela = FormObservacaoVenda.getInstancia();
                    //Verificar se ja possui uma observacao preenchida
                    if (StringUtils.isNotBlank(vendaOperacao.getObservacao())) {
                        FormObservacaoVenda.getInstancia().txtObservacao.setText(vendaOperacao.getObservacao());
                    }
                    ChamarDialog.chamar(janela, Boolean.FALSE);
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF7, "VK_F7");
        getRootPane().getActionMap().put("VK_F7", escapeActionF7);

        // F8 moves focus into the quantity editor's text field.
        KeyStroke escapeKeyStrokeF8 = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, false);
        Action escapeActionF8 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF8, "VK_F8");
        getRootPane().getActionMap().put("VK_F8", escapeActionF8);

        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) txtQuantidade.getEditor();
        final JTextField textField = editor.getTextField();
        // Selecting all text on focus lets a typed quantity replace the old one; invokeLater
        // defers the selection until after the focus change has been processed.
        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JTextField tf = (JTextField) e.getSource();
                        tf.selectAll();
                    }
                });
            }
        });

        // F9 opens the surcharge dialog, only while a sale is open.
        KeyStroke escapeKeyStrokeF9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
        Action escapeActionF9 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    processarAcrescimo();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF9, "VK_F9");
        getRootPane().getActionMap().put("VK_F9", escapeActionF9);

        // F10 opens the cash drawer.
        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        Action f10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                abrirGaveta();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "VK_F10");
        getRootPane().getActionMap().put("VK_F10", f10Action);

        // F11 cancels the whole open sale after a confirmation; cancelaVenda clears the screen and
        // starts a fresh sale.
        KeyStroke escapeKeyStrokeF11 = KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0, false);
        Action escapeActionF11 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento total da venda ?");
                    if (retornoConfirmacaoAbreGaveta == JOptionPane.YES_OPTION) {
                        cancelaVenda();
                    }
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF11, "VK_F11");
        getRootPane().getActionMap().put("VK_F11", escapeActionF11);

        // F12 opens the cash register screen for the current register.
        KeyStroke escapeKeyStrokeF12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false);
        Action escapeActionF12 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarTelaDeCaixa();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF12, "VK_F12");
        getRootPane().getActionMap().put("VK_F12", escapeActionF12);

        // End opens the price lookup dialog.
        KeyStroke endKey = KeyStroke.getKeyStroke(KeyEvent.VK_END, 0, false);
        Action endAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                consultarProdutos();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(endKey, "VK_END");
        getRootPane().getActionMap().put("VK_END", endAction);

        // Ctrl+1 switches between the normal and the credit sale mode.
        KeyStroke controlKeyStroke1 = KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_MASK);
        Action controlAction1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                verificarModoVenda();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke1, "VK_1");
        getRootPane().getActionMap().put("VK_1", controlAction1);

        // Ctrl+2 opens the dialog that removes an item by its sequence number, placed at the
        // top-left corner.
        KeyStroke controlKeyStroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_MASK);
        Action controlAction2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormRemoverItemVendaTabela.getInstancia();
                chamarFormDialogEsquerda(janela, Boolean.TRUE);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke2, "VK_2");
        getRootPane().getActionMap().put("VK_2", controlAction2);

        KeyStroke controlKeyStrokeD = KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK);
        Action controlActionD = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeD, "VK_D");
        getRootPane().getActionMap().put("VK_D", controlActionD);

        // Ctrl+M opens the dialog that asks for a table number, centered and modal.
        KeyStroke controlKeyStrokeM = KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK);
        Action controlActionM = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormInformarNumeroMesaPDV.getInstancia();
                chamarFormDialog(janela, true);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeM, "VK_M");
        getRootPane().getActionMap().put("VK_M", controlActionM);

        // Ctrl+Z opens the search for paused sales.
        KeyStroke controlKeyStrokeZ = KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK);
        Action controlActionZ = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarVendaPausada();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeZ, "VK_Z");
        getRootPane().getActionMap().put("VK_Z", controlActionZ);

        // Ctrl+S pauses the sale when the pause setting is on and the sale has no table ("0"); in
        // every other case it saves the sale to its table or comanda through salvarVendaComanda.
        KeyStroke controlKeyStrokeS = KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK);
        Action controlActionS = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.isPdv_atalho_salvar_venda_control_s() && "0".equals(vendaOperacao.getMesa())) {
                    pausarVenda();
                } else {
                    salvarVendaComanda();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeS, "VK_S");
        getRootPane().getActionMap().put("VK_S", controlActionS);

        // Ctrl+P reads the weight from the scale when the scale is enabled; compareTo returning 1
        // means the weight is greater than zero, which is then written into the quantity field,
        // and zero or less shows a communication error.
        KeyStroke controlKeyStrokeP = KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK);
        Action controlActionP = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()) {
                    BigDecimal peso = CapturaPesoBalanca.capturarPesoPDV(true, FormVendaTabela.getInstancia());
                    if (peso.compareTo(BigDecimal.ZERO) == 1) {
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(peso.toString());
                    } else {
                        MensagemUtil.mensagemGrande("Falha de comunicação ou captura de peso da balança");
                    }
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeP, "VK_P");
        getRootPane().getActionMap().put("VK_P", controlActionP);

        // Ctrl+Q opens the budget search for the PDV.
        KeyStroke controlKeyStrokeQ = KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK);
        Action controlActionQ = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormPesquisaOrcamentoPDV.getInstancia();
                ChamarDialog.chamar(janela, Boolean.TRUE);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeQ, "VK_Q");
        getRootPane().getActionMap().put("VK_Q", controlActionQ);

        KeyStroke controlKeyStrokeO = KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK);
        Action controlActionO = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeO, "VK_O");
        getRootPane().getActionMap().put("VK_O", controlActionO);

        // Ctrl+U reprints the last sale of this register; a failure is logged and shown as a
        // notice instead of reaching the key handler.
        KeyStroke controlKeyStrokeU = KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK);
        Action controlActionU = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    ReimprimirUltimaVenda.reimprimir(caixaVenda);
                } catch (Exception ex) {
                    log.error("Erro ao reimprimir venda", ex);
                    NotifyManager.aviso(ex.getMessage());
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeU, "VK_U");
        getRootPane().getActionMap().put("VK_U", controlActionU);

        KeyStroke controlKeyStrokeK = KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK);
        Action controlActionK = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeK, "VK_K");
        getRootPane().getActionMap().put("VK_K", controlActionK);

        KeyStroke controlKeyStrokeE = KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK);
        Action controlActionE = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeE, "VK_E");
        getRootPane().getActionMap().put("VK_E", controlActionE);

        // Ctrl+G opens the paused-sale search used by the PDV.
        KeyStroke controlKeyStrokeG = KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK);
        Action controlActionG = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormPesquisaVendaPausadaPDV.getInstancia();
                ChamarDialog.chamar(janela, Boolean.TRUE);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeG, "VK_G");
        getRootPane().getActionMap().put("VK_G", controlActionG);

        // Ctrl+4 opens partial payment while a sale is open, whatever the F4 setting.
        KeyStroke controlKeyStroke4 = KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.CTRL_MASK);
        Action controlAction4 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (estadoPDV) {
                    informarPagamentoParcial();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke4, "VK_4");
        getRootPane().getActionMap().put("VK_4", controlAction4);

        KeyStroke controlKeyStroke5 = KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.CTRL_DOWN_MASK);
        Action controlAction5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke5, "VK_5");
        getRootPane().getActionMap().put("VK_5", controlAction5);

        KeyStroke controlKeyStroke6 = KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.CTRL_MASK);
        Action controlAction6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke6, "VK_6");
        getRootPane().getActionMap().put("VK_6", controlAction6);

        KeyStroke controlKeyStrokeNumpad6 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD6, KeyEvent.CTRL_MASK);
        Action controlActionNumpad6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeNumpad6, "VK_NUMPAD6");
        getRootPane().getActionMap().put("VK_NUMPAD6", controlActionNumpad6);

        KeyStroke controlKeyStroke7 = KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.CTRL_MASK);
        Action controlAction7 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStroke7, "VK_7");
        getRootPane().getActionMap().put("VK_7", controlAction7);

        KeyStroke controlKeyStrokeNumpad7 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD7, KeyEvent.CTRL_MASK);
        Action controlActionNumpad7 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeNumpad7, "VK_NUMPAD7");
        getRootPane().getActionMap().put("VK_NUMPAD7", controlActionNumpad7);

        KeyStroke controlKeyStrokeT = KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK);
        Action controlActionT = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeT, "VK_T");
        getRootPane().getActionMap().put("VK_T", controlActionT);

        KeyStroke controlKeyStrokeI = KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK);
        Action controlActionI = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarIdentificadorDaVenda();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeI, "VK_I");
        getRootPane().getActionMap().put("VK_I", controlActionI);

        KeyStroke controlKeyStrokeL = KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK);
        Action controlActionL = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeL, "VK_L");
        getRootPane().getActionMap().put("VK_L", controlActionL);

        // Ctrl+Y opens the card terminal's management menu when card payments and that terminal
        // standard are both enabled, and only when no item is in the grid.
        KeyStroke controlKeyStrokeY = KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK);
        Action controlActionY = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() && FormPrincipal.EMPRESA.isTef_padrao_sitef()) {
                    if (tableModel.getData().isEmpty()) {
                        TefUtil.chamarMenuGerencial();
                    } else {
                        MensagemUtil.mensagemGrande("Venda em operação, não é permitido chamar o menu do SiTEF");
                    }
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeY, "VK_Y");
        getRootPane().getActionMap().put("VK_Y", controlActionY);

        // Pause key pauses the current sale or resumes a paused one, as pausarVenda decides.
        KeyStroke escapeKeyStroke_PAUSE = KeyStroke.getKeyStroke(KeyEvent.VK_PAUSE, 0, false);
        Action escapeAction_PAUSE = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pausarVenda();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke_PAUSE, "VK_PAUSE");
        getRootPane().getActionMap().put("VK_PAUSE", escapeAction_PAUSE);

        // The close operation is DO_NOTHING_ON_CLOSE, so this listener decides: answer 0 (the
        // first option, normally yes) ends the whole application through System.exit, not just
        // this dialog.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                int resposta = MensagemUtil.mensagemConfirmacao("Deseja finalizar essa operação?");
                if (resposta == 0) {
                    System.exit(0);
                }
            }
        });
        this.panelNomeCliente.setVisible(false);

        // Daemon thread, so it never keeps the JVM alive after the other threads end.
        Thread clockThread = new Thread(new ClockRunnable(), "Clock thread");
        clockThread.setDaemon(true);
        clockThread.start();
        // windowClosed fires after dispose, so every close path that disposes the window also
        // stops the clock.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                clockThread.interrupt();
            }
        });

        // With no open register the workstation label keeps its default text.
        if (FormPrincipal.CAIXA != null) {
            jlEstacaoTrabalho.setText(DadosEstacao.NOME_MAQUINA.toUpperCase() + " CAIXA [" + FormPrincipal.CAIXA.getId().toString() + "]");
        }

        jlDescricao.setText("CAIXA ABERTO");

        // Garante que o componente esteja pronto para receber o foco
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtCodigo.requestFocus();
                txtCodigo.grabFocus();
            }
        });

        // The receipt panel (item grid) and the table label start hidden; they appear once a sale
        // has items or a table.
        panelBobina.setVisible(false);//BOBINA DO CUPOM
        lbMesa.setVisible(false);
        // Opens the first sale; limparFormulario inside it disables the code field, and abreVenda
        // enables it again.
        abreVenda();
        // The text-search results panel appears only after a search by description.
        panelPesquisaProdutos.setVisible(Boolean.FALSE);

        // Adds panelGeralPDV to the content pane's center again and repaints, then puts focus and
        // selection in the code field.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvExibirMenuSuperior()) {
            FormVendaTabela.this.getContentPane().add(panelGeralPDV, java.awt.BorderLayout.CENTER);
            FormVendaTabela.this.getContentPane().repaint();
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }

        // Hides the on-screen labels for F1 and F4 when those keys keep their default actions.
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF1SalvarVenda()) {
            panelF1.setVisible(Boolean.FALSE);
        }

        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF4PgParcial()) {
            panelF4.setVisible(Boolean.FALSE);
        }
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        
        // Deferred so the reseller logo is set after the window is built.
        SwingUtilities.invokeLater(() -> validaLogoRevenda());
    }

    /**
     * Metodo específico para mesa
     */
    @Override
    public void salvarVendaComanda() throws HeadlessException {
        // When the setting to save as a mobile comanda is on: a sale already stored (has an id)
        // without a table ("0") is only dropped from the screen and a new one opened, while any
        // other sale is saved as a mobile comanda.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvSalvarVendaComoMobile()) {
            if (vendaOperacao.getId() != null && "0".equals(vendaOperacao.getMesa())) {
                vendaOperacao = null;
                abreVenda();
            } else {
                salvarVendaComMesaComanda();
            }
        } else {
            // Without that setting, only sales from the PDV, or from mobile when the setting for
            // adding comanda items at the PDV is on, may be saved; the sale then needs at least
            // one item and a table other than "0".
            if (!vendaOperacao.getLocalVenda().equals(ELocalVenda.PDV)
                    && (!vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE) || !FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaLancarItemComandaPdv())) {
                MensagemUtil.mensagemGrande("Não é permitido salvar vendas que não é originadas do PDV, só é permitido o fechamento!");
            } else if (!vendaOperacao.getVendaProdutoList().isEmpty() && !vendaOperacao.getMesa().equals("0")) {
                salvarVendaComMesa();
            } else {
                MensagemUtil.mensagemGrande("Para salvar uma venda, favor informar a mesa e no mínino um produto");
            }
        }
    }

    /**
     * Opens the client search while a sale is open, showing the receipt panel first and passing
     * this window to the search form as its caller.
     */
    public void buscarCliente() {
        if (estadoPDV) {
            if (this.panelBobina.isVisible() == Boolean.FALSE) {
                panelBobina.setVisible(Boolean.TRUE);
            }
            janela = com.galrinia.formulario.financeiro.FormPesquisaCliente.getInstancia();
            com.galrinia.formulario.financeiro.FormPesquisaCliente.getInstancia().passarTela(this);
            ChamarDialog.chamar(janela);
        }
    }

    /**
     * Opens the product search dialog with this window as its target while a sale is open;
     * otherwise only a notice is shown.
     */
    public void buscarProdutoPDV() throws HeadlessException {
        if (estadoPDV) {
            janela = FormPesquisaProduto.getInstancia();
            FormPesquisaProduto.getInstancia().informarJanela(this);
            ChamarDialog.chamar(janela);
        } else {
            NotifyManager.aviso(this, "Venda em andamento, finalize a venda para buscar um produto");
        }
    }

    /**
     * Returns the shared window, constructing it on the first call or after a closing method has
     * set formulario to null; construction opens a sale, so the first call has side effects.
     */
    public static FormVendaTabela getInstancia() {
        if (formulario == null) {
            formulario = new FormVendaTabela();
        }
        return formulario;
    }
    /**
     * Static and instance fields for the totals, discount and status labels, assigned in
     * initComponents.
     */
    public static javax.swing.JFormattedTextField txtAcrescimo;
    private javax.swing.JFormattedTextField txtDescontoDinheiro;
    public static javax.swing.JLabel txtDescontoQuantidade;
    public static javax.swing.JLabel txtInformacaoTaxa;
    private javax.swing.JLabel txtLogoRevenda;
    private javax.swing.JLabel txtModoCompra;
    public javax.swing.JLabel txtModoDelivery;
    public static javax.swing.JLabel txtTabelaDeVenda;
    public javax.swing.JLabel txtTotalNotasEmitidasDia;
    public static javax.swing.JLabel txtValorTotal;

    /**
     * Builds the components and lays them out with absolute coordinates on panelPdv; most of the
     * screen's look comes from the background image, with transparent buttons and labels placed
     * over it.
     */
    private void initComponents() {

        // Three popup menus: menuTabela on the item grid, menuBuscaProduto on the search results,
        // and menuJanela on the main panel.
        menuTabela = new javax.swing.JPopupMenu();
        menuDescontoItem = new javax.swing.JMenuItem();
        menuVendaReimprimirItemPedido = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        menuVisualizarItem = new javax.swing.JMenuItem();
        jSeparator7 = new javax.swing.JPopupMenu.Separator();
        menuObservacaoItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        menuRemover = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        menuBonificar = new javax.swing.JMenuItem();
        menuEditarPorcentagemOperador = new javax.swing.JMenuItem();
        menuItemFoto1 = new javax.swing.JMenuItem();
        menuBuscaProduto = new javax.swing.JPopupMenu();
        menuItemFoto = new javax.swing.JMenuItem();
        menuJanela = new javax.swing.JPopupMenu();
        menuItemOrcamentoPadrao = new javax.swing.JMenuItem();
        menuItemCadastrarCliente = new javax.swing.JMenuItem();
        menuItemDevolverCondicional = new javax.swing.JMenuItem();
        menuVendaModoDelivery = new javax.swing.JMenuItem();
        menuItemVendaBuscarProduto = new javax.swing.JMenuItem();
        menuItemVendaRecalcularDesconto = new javax.swing.JMenuItem();
        menuImprimirVale = new javax.swing.JMenuItem();
        menuVendaModoDelivery1 = new javax.swing.JMenuItem();
        menuItemGerarNFCeAvulsa = new javax.swing.JMenuItem();
        panelGeralPDV = new javax.swing.JPanel();
        panelPdv = new javax.swing.JLayeredPane();
        txtDescontoQuantidade = new javax.swing.JLabel();
        txtInformacaoTaxa = new javax.swing.JLabel();
        txtModoCompra = new javax.swing.JLabel();
        panelPesquisaProdutos = new javax.swing.JPanel();
        jscroolTabelaProdutoPesquisa = new javax.swing.JScrollPane();
        tbProdutosPesquisa = new javax.swing.JTable();
        txtValorTotal = new javax.swing.JLabel();
        txtAcrescimo = new javax.swing.JFormattedTextField();
        panelNomeCliente = new javax.swing.JPanel();
        lbNomeCliente = new javax.swing.JLabel();
        btConsultarCNPJ = new SJButtonFlat();
        jlEstacaoTrabalho = new javax.swing.JLabel();
        lbInformacaoProduto = new javax.swing.JLabel();
        lblHora = new javax.swing.JLabel();
        panelImagem = new javax.swing.JPanel();
        labelLogoPDV = new javax.swing.JLabel();
        panelBobina = new javax.swing.JPanel();
        panelTituloCupom = new javax.swing.JPanel();
        lbNomeEmpresa = new javax.swing.JLabel();
        lbCnpjCidadeEmpresa = new javax.swing.JLabel();
        panelTabelaProdutos = new javax.swing.JPanel();
        tbProdutos = new javax.swing.JTable();
        lbConexao = new javax.swing.JLabel();
        lbMensagemNFe = new javax.swing.JLabel();
        lbMesa = new javax.swing.JLabel();
        txtQuantidade = new javax.swing.JSpinner();
        panelImagemProduto = new javax.swing.JPanel();
        lbImagemProduto = new javax.swing.JLabel();
        lbModoVenda = new javax.swing.JLabel();
        txtTabelaDeVenda = new javax.swing.JLabel();
        btBuscarProduto = new javax.swing.JButton();
        btBuscarCliente = new javax.swing.JButton();
        btCancelarUtlimaVenda = new javax.swing.JButton();
        btFecharVenda = new javax.swing.JButton();
        btOrcamento = new javax.swing.JButton();
        panelF1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        panelF4 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtModoDelivery = new javax.swing.JLabel();
        panelDescricao = new javax.swing.JPanel();
        jlDescricao = new javax.swing.JLabel();
        txtTotalNotasEmitidasDia = new javax.swing.JLabel();
        txtCodigo = new SJTextFieldPlaceholder();
        panelLogoRevenda = new javax.swing.JPanel();
        txtLogoRevenda = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        txtDescontoDinheiro = new javax.swing.JFormattedTextField();
        btAplicarDesconto = new BotaoLink();
        lbPlanoDeFundo = new javax.swing.JLabel();

        menuDescontoItem.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        menuDescontoItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/imprimir.png"))); // NOI18N
        menuDescontoItem.setText("Aplicar Desconto no item");
        menuDescontoItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuDescontoItemActionPerformed(evt);
            }
        });
        // Items are added to the popup in this order, with separators between groups.
        menuTabela.add(menuDescontoItem);

        menuVendaReimprimirItemPedido.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        menuVendaReimprimirItemPedido.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/imprimir.png"))); // NOI18N
        menuVendaReimprimirItemPedido.setText("Reimprimir item selecionado");
        menuVendaReimprimirItemPedido.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaReimprimirItemPedidoActionPerformed(evt);
            }
        });
        menuTabela.add(menuVendaReimprimirItemPedido);
        menuTabela.add(jSeparator1);

        menuVisualizarItem.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        menuVisualizarItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/visualizar.png"))); // NOI18N
        menuVisualizarItem.setText("Visualizar detalhes do item");
        menuVisualizarItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVisualizarItemActionPerformed(evt);
            }
        });
        menuTabela.add(menuVisualizarItem);
        menuTabela.add(jSeparator7);

        menuObservacaoItem.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        menuObservacaoItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/informacao.png"))); // NOI18N
        menuObservacaoItem.setText("Informar observação do item");
        menuObservacaoItem.setToolTipText("");
        menuObservacaoItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuObservacaoItemActionPerformed(evt);
            }
        });
        menuTabela.add(menuObservacaoItem);
        menuTabela.add(jSeparator3);

        menuRemover.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        menuRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/remover.png"))); // NOI18N
        menuRemover.setText("Remover item da venda");
        menuRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuRemoverActionPerformed(evt);
            }
        });
        menuTabela.add(menuRemover);
        menuTabela.add(jSeparator4);

        menuBonificar.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        menuBonificar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/anexar.png"))); // NOI18N
        menuBonificar.setText("Bonificar item da venda");
        menuBonificar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuBonificarActionPerformed(evt);
            }
        });
        menuTabela.add(menuBonificar);

        menuEditarPorcentagemOperador.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        menuEditarPorcentagemOperador.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/processo.png"))); // NOI18N
        menuEditarPorcentagemOperador.setText("Alterar % paga ao operador");
        menuEditarPorcentagemOperador.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuEditarPorcentagemOperadorActionPerformed(evt);
            }
        });
        menuTabela.add(menuEditarPorcentagemOperador);

        menuItemFoto1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuItemFoto1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png"))); // NOI18N
        menuItemFoto1.setText("Exibir foto do item");
        menuItemFoto1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemFoto1ActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemFoto1);

        menuItemFoto.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemFoto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png"))); // NOI18N
        menuItemFoto.setText("Exibir foto do item");
        menuItemFoto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemFotoActionPerformed(evt);
            }
        });
        menuBuscaProduto.add(menuItemFoto);

        menuItemOrcamentoPadrao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemOrcamentoPadrao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/procura-estoque.png"))); // NOI18N
        menuItemOrcamentoPadrao.setText("Importar Orçamento Padrão");
        menuItemOrcamentoPadrao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemOrcamentoPadraoActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemOrcamentoPadrao);

        menuItemCadastrarCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemCadastrarCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/cliente.png"))); // NOI18N
        menuItemCadastrarCliente.setText("Cadastrar cliente");
        menuItemCadastrarCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemCadastrarClienteActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemCadastrarCliente);

        menuItemDevolverCondicional.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemDevolverCondicional.setForeground(new java.awt.Color(255, 0, 51));
        menuItemDevolverCondicional.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/icons8-abaixo-dentro-de-um-círculo-50.png"))); // NOI18N
        menuItemDevolverCondicional.setText("Devolver condicional");
        menuItemDevolverCondicional.setToolTipText("");
        menuItemDevolverCondicional.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemDevolverCondicionalActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemDevolverCondicional);

        menuVendaModoDelivery.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuVendaModoDelivery.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/devolver.png"))); // NOI18N
        menuVendaModoDelivery.setText("Venda modo delivery");
        menuVendaModoDelivery.setToolTipText("");
        menuVendaModoDelivery.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaModoDeliveryActionPerformed(evt);
            }
        });
        menuJanela.add(menuVendaModoDelivery);

        menuItemVendaBuscarProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemVendaBuscarProduto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/procura-estoque.png"))); // NOI18N
        menuItemVendaBuscarProduto.setText("Buscar produtos");
        menuItemVendaBuscarProduto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVendaBuscarProdutoActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemVendaBuscarProduto);

        menuItemVendaRecalcularDesconto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemVendaRecalcularDesconto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        menuItemVendaRecalcularDesconto.setText("Recalcular desconto de itens");
        menuItemVendaRecalcularDesconto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVendaRecalcularDescontoActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemVendaRecalcularDesconto);

        menuImprimirVale.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuImprimirVale.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        menuImprimirVale.setText("Gerar Vale Compra (Ausência de troco)");
        menuImprimirVale.setToolTipText("");
        menuImprimirVale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuImprimirValeActionPerformed(evt);
            }
        });
        menuJanela.add(menuImprimirVale);

        menuVendaModoDelivery1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuVendaModoDelivery1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_price_tag_30px.png"))); // NOI18N
        menuVendaModoDelivery1.setText("Cadastrar contato WhatsApp");
        menuVendaModoDelivery1.setToolTipText("");
        menuVendaModoDelivery1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVendaModoDelivery1ActionPerformed(evt);
            }
        });
        menuJanela.add(menuVendaModoDelivery1);

        menuItemGerarNFCeAvulsa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemGerarNFCeAvulsa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemGerarNFCeAvulsa.setText("NFC-e Avulsa");
        menuItemGerarNFCeAvulsa.setToolTipText("");
        menuItemGerarNFCeAvulsa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemGerarNFCeAvulsaActionPerformed(evt);
            }
        });
        menuJanela.add(menuItemGerarNFCeAvulsa);

        // The system close command does not dispose the dialog by itself. The window listener
        // decides what happens after asking the user.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // The dialog is modal and has no title bar, so the only ways out are Escape, the closing
        // methods and the window-closing listener.
        setMinimumSize(new java.awt.Dimension(1024, 768));
        setModal(true);
        setUndecorated(true);
        setSize(new java.awt.Dimension(1024, 768));
        // Each time the window regains focus, for example after a child dialog closes, focus
        // returns to the code field.
        addWindowFocusListener(new java.awt.event.WindowFocusListener() {
            public void windowGainedFocus(java.awt.event.WindowEvent evt) {
                formWindowGainedFocus(evt);
            }
            public void windowLostFocus(java.awt.event.WindowEvent evt) {
            }
        });

        panelGeralPDV.setBackground(new java.awt.Color(255, 255, 255));
        panelGeralPDV.setForeground(new java.awt.Color(201, 230, 248));

        // A single-cell GridBagLayout whose only child, panelPdv, fills the whole area.
        java.awt.GridBagLayout jPanel2Layout = new java.awt.GridBagLayout();
        jPanel2Layout.columnWidths = new int[] {0};
        jPanel2Layout.rowHeights = new int[] {0};
        panelGeralPDV.setLayout(jPanel2Layout);

        panelPdv.setBackground(new java.awt.Color(201, 230, 248));
        // Right-clicking the background shows menuJanela.
        panelPdv.setComponentPopupMenu(menuJanela);
        // AbsoluteLayout places every child at the x, y, width, height given in its constraints.
        panelPdv.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtDescontoQuantidade.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtDescontoQuantidade.setForeground(new java.awt.Color(255, 0, 51));
        txtDescontoQuantidade.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        panelPdv.add(txtDescontoQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 130, 450, 40));

        txtInformacaoTaxa.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtInformacaoTaxa.setForeground(new java.awt.Color(255, 0, 51));
        txtInformacaoTaxa.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelPdv.add(txtInformacaoTaxa, new org.netbeans.lib.awtextra.AbsoluteConstraints(505, 143, 510, 20));

        txtModoCompra.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        txtModoCompra.setForeground(new java.awt.Color(255, 255, 0));
        panelPdv.add(txtModoCompra, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 620, 250, 25));

        panelPesquisaProdutos.setBackground(new java.awt.Color(255, 255, 255));
        panelPesquisaProdutos.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPesquisaProdutos.setLayout(new java.awt.BorderLayout());

        jscroolTabelaProdutoPesquisa.setBackground(new java.awt.Color(255, 255, 255));
        jscroolTabelaProdutoPesquisa.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbProdutosPesquisa.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); // NOI18N
        // Placeholder model; the constructor replaces it with tableModelProdutoPesquisa.
        tbProdutosPesquisa.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        // Right-click on a search result shows the photo menu; double-click and key presses
        // confirm or preview the selected product.
        tbProdutosPesquisa.setComponentPopupMenu(menuBuscaProduto);
        tbProdutosPesquisa.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbProdutosPesquisaMouseClicked(evt);
            }
        });
        tbProdutosPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosPesquisaKeyPressed(evt);
            }
        });
        jscroolTabelaProdutoPesquisa.setViewportView(tbProdutosPesquisa);

        panelPesquisaProdutos.add(jscroolTabelaProdutoPesquisa, java.awt.BorderLayout.CENTER);

        // The results panel covers most of the sale area when visible; listarProdutosDescricao may
        // shrink its height to fit the results.
        panelPdv.add(panelPesquisaProdutos, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 170, 1020, 430));

        txtValorTotal.setFont(new java.awt.Font("Consolas", 0, 40)); // NOI18N
        txtValorTotal.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtValorTotal.setText("0,00");
        panelPdv.add(txtValorTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 590, 280, 50));

        // Both total fields are read-only formatted fields using the pattern "#0.00".
        txtAcrescimo.setEditable(false);
        txtAcrescimo.setBackground(new java.awt.Color(255, 255, 255));
        txtAcrescimo.setBorder(javax.swing.BorderFactory.createCompoundBorder());
        txtAcrescimo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtAcrescimo.setText("0");
        txtAcrescimo.setFont(new java.awt.Font("Tahoma Cn", 0, 30)); // NOI18N
        txtAcrescimo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAcrescimoKeyPressed(evt);
            }
        });
        panelPdv.add(txtAcrescimo, new org.netbeans.lib.awtextra.AbsoluteConstraints(55, 355, 100, 30));

        // Client strip, hidden in the constructor and shown when a client is set; its west button
        // clears the client.
        panelNomeCliente.setOpaque(false);
        panelNomeCliente.setLayout(new java.awt.BorderLayout());

        lbNomeCliente.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        lbNomeCliente.setForeground(new java.awt.Color(255, 0, 51));
        lbNomeCliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbNomeCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/cliente.png"))); // NOI18N
        lbNomeCliente.setText("CLIENTE : JOAO PEREIRA COSTA");
        panelNomeCliente.add(lbNomeCliente, java.awt.BorderLayout.CENTER);

        btConsultarCNPJ.setBackground(new java.awt.Color(43, 131, 201));
        btConsultarCNPJ.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btConsultarCNPJ.setForeground(new java.awt.Color(255, 255, 255));
        btConsultarCNPJ.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_remove_24px.png"))); // NOI18N
        btConsultarCNPJ.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btConsultarCNPJ.setPreferredSize(new java.awt.Dimension(40, 24));
        btConsultarCNPJ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConsultarCNPJActionPerformed(evt);
            }
        });
        panelNomeCliente.add(btConsultarCNPJ, java.awt.BorderLayout.WEST);

        // Item grid and logo image share roughly the same rectangle; the code shows one or the
        // other by toggling panelImagem and panelBobina.
        panelPdv.add(panelNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 160, 570, 30));

        jlEstacaoTrabalho.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        jlEstacaoTrabalho.setForeground(new java.awt.Color(204, 0, 51));
        jlEstacaoTrabalho.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jlEstacaoTrabalho.setText("NOME DO TERMINAL");
        panelPdv.add(jlEstacaoTrabalho, new org.netbeans.lib.awtextra.AbsoluteConstraints(820, 0, 200, -1));

        lbInformacaoProduto.setFont(new java.awt.Font("Tahoma Cn", 0, 20)); // NOI18N
        lbInformacaoProduto.setForeground(new java.awt.Color(255, 0, 0));
        lbInformacaoProduto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbInformacaoProduto.setText("INFORMAÇÕES DO PRODUTO");
        panelPdv.add(lbInformacaoProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 100, 630, 25));

        lblHora.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        lblHora.setForeground(new java.awt.Color(204, 0, 51));
        lblHora.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblHora.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/relogio16x16.png"))); // NOI18N
        lblHora.setText("14:12:12");
        panelPdv.add(lblHora, new org.netbeans.lib.awtextra.AbsoluteConstraints(880, 15, 140, -1));

        panelImagem.setBackground(new java.awt.Color(255, 255, 255));
        panelImagem.setPreferredSize(new java.awt.Dimension(520, 290));
        panelImagem.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelLogoPDV.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelLogoPDV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/logo/LOGO_NOVA.png"))); // NOI18N
        labelLogoPDV.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelImagem.add(labelLogoPDV, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 515, 290));

        panelPdv.add(panelImagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(447, 205, 520, 290));

        panelBobina.setBackground(new java.awt.Color(255, 255, 255));

        panelTituloCupom.setBackground(new java.awt.Color(255, 255, 255));
        // Two rows: company name above, tax id and address below.
        panelTituloCupom.setLayout(new java.awt.GridLayout(2, 0));

        lbNomeEmpresa.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        lbNomeEmpresa.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelTituloCupom.add(lbNomeEmpresa);

        lbCnpjCidadeEmpresa.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lbCnpjCidadeEmpresa.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelTituloCupom.add(lbCnpjCidadeEmpresa);

        // The second setBackground call overrides the first, leaving the panel white.
        panelTabelaProdutos.setBackground(new java.awt.Color(0, 0, 0, 0));
        panelTabelaProdutos.setBackground(new java.awt.Color(255, 255, 255));
        panelTabelaProdutos.setLayout(new java.awt.BorderLayout());

        scrollPane.setBackground(new java.awt.Color(255, 255, 255));
        scrollPane.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));

        tbProdutos.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        tbProdutos.setFont(new java.awt.Font("DejaVu Sans Condensed", 0, 12)); // NOI18N
        // Placeholder model replaced by tableModel in the constructor.
        tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutos.setAlignmentX(1.0F);
        tbProdutos.setAlignmentY(1.0F);
        tbProdutos.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        tbProdutos.setAutoscrolls(false);
        // Right-click on the grid shows menuTabela for the selected item.
        tbProdutos.setComponentPopupMenu(menuTabela);
        tbProdutos.setGridColor(new java.awt.Color(255, 255, 255));
        tbProdutos.setSelectionBackground(new java.awt.Color(255, 255, 51));
        tbProdutos.setSelectionForeground(new java.awt.Color(0, 0, 0));
        tbProdutos.setShowHorizontalLines(false);
        tbProdutos.setShowVerticalLines(false);
        // A key typed in a cell moves focus into the cell editor.
        tbProdutos.setSurrendersFocusOnKeystroke(true);
        tbProdutos.getTableHeader().setResizingAllowed(false);
        tbProdutos.getTableHeader().setReorderingAllowed(false);
        tbProdutos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbProdutos);

        panelTabelaProdutos.add(scrollPane, java.awt.BorderLayout.CENTER);

        // Stacks the title strip (43 px) above the item grid (237 px, anchored to the bottom)
        // inside the 520 by 280 receipt panel.
        javax.swing.GroupLayout panelBobinaLayout = new javax.swing.GroupLayout(panelBobina);
        panelBobina.setLayout(panelBobinaLayout);
        panelBobinaLayout.setHorizontalGroup(
            panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 520, Short.MAX_VALUE)
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(panelTituloCupom, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelBobinaLayout.createSequentialGroup()
                    .addComponent(panelTabelaProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 520, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE))));
        panelBobinaLayout.setVerticalGroup(
            panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 280, Short.MAX_VALUE)
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelBobinaLayout.createSequentialGroup()
                    .addComponent(panelTituloCupom, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 237, Short.MAX_VALUE)))
            .addGroup(panelBobinaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelBobinaLayout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(panelTabelaProdutos, javax.swing.GroupLayout.PREFERRED_SIZE, 237, javax.swing.GroupLayout.PREFERRED_SIZE))));

        panelPdv.add(panelBobina, new org.netbeans.lib.awtextra.AbsoluteConstraints(448, 210, 520, 280));

        lbConexao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        lbConexao.setForeground(new java.awt.Color(204, 0, 51));
        lbConexao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbConexao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/barrastatus/servidor.png"))); // NOI18N
        lbConexao.setText("CONEXÃO");
        lbConexao.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        panelPdv.add(lbConexao, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 15, 260, 20));

        lbMensagemNFe.setBackground(new java.awt.Color(255, 255, 0));
        lbMensagemNFe.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        lbMensagemNFe.setForeground(new java.awt.Color(255, 255, 51));
        lbMensagemNFe.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        panelPdv.add(lbMensagemNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 648, 680, 22));

        lbMesa.setFont(new java.awt.Font("Tahoma Cn", 0, 24)); // NOI18N
        lbMesa.setForeground(new java.awt.Color(255, 255, 0));
        lbMesa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/mesa.png"))); // NOI18N
        lbMesa.setText("MESA");
        panelPdv.add(lbMesa, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 530, 390, 30));

        // Spinner placed at its absolute position; its model and editor are replaced in the
        // constructor.
        txtQuantidade.setFont(new java.awt.Font("Tahoma Cn", 0, 30)); // NOI18N
        txtQuantidade.setOpaque(false);
        panelPdv.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(47, 279, 105, 35));

        panelImagemProduto.setBackground(new java.awt.Color(255, 255, 255));
        panelImagemProduto.setLayout(new java.awt.BorderLayout());

        lbImagemProduto.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelImagemProduto.add(lbImagemProduto, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelImagemProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 440, 130, 140));

        lbModoVenda.setFont(new java.awt.Font("Tahoma Cn", 1, 12)); // NOI18N
        lbModoVenda.setForeground(new java.awt.Color(255, 102, 0));
        lbModoVenda.setHorizontalAlignment(2);
        panelPdv.add(lbModoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 2, 210, 12));

        txtTabelaDeVenda.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); // NOI18N
        txtTabelaDeVenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelPdv.add(txtTabelaDeVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 0, 510, 20));

        // The bottom buttons have no border and no painted content area, so the background image
        // shows through and each acts as a click region at its coordinates.
        btBuscarProduto.setBorder(null);
        btBuscarProduto.setContentAreaFilled(false);
        btBuscarProduto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarProdutoActionPerformed(evt);
            }
        });
        panelPdv.add(btBuscarProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(821, 686, 60, 70));

        btBuscarCliente.setBorder(null);
        btBuscarCliente.setContentAreaFilled(false);
        btBuscarCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarClienteActionPerformed(evt);
            }
        });
        panelPdv.add(btBuscarCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 680, 70, 80));

        btCancelarUtlimaVenda.setBorder(null);
        btCancelarUtlimaVenda.setContentAreaFilled(false);
        btCancelarUtlimaVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarUtlimaVendaActionPerformed(evt);
            }
        });
        panelPdv.add(btCancelarUtlimaVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 680, 70, 80));

        btFecharVenda.setBorder(null);
        btFecharVenda.setContentAreaFilled(false);
        btFecharVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharVendaActionPerformed(evt);
            }
        });
        panelPdv.add(btFecharVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 680, 70, 80));

        btOrcamento.setBorder(null);
        btOrcamento.setContentAreaFilled(false);
        btOrcamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btOrcamentoActionPerformed(evt);
            }
        });
        panelPdv.add(btOrcamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 680, 70, 80));

        // White boxes holding the words "SALVAR" and "PG. PAR.", hidden by the constructor when
        // the F1 and F4 settings are off.
        panelF1.setBackground(new java.awt.Color(255, 255, 255));
        panelF1.setForeground(new java.awt.Color(255, 255, 255));
        panelF1.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("SALVAR");
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelF1.add(jLabel1, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelF1, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 698, 90, 40));

        panelF4.setBackground(new java.awt.Color(255, 255, 255));
        panelF4.setForeground(new java.awt.Color(255, 255, 255));
        panelF4.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("PG. PAR.");
        jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelF4.add(jLabel3, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelF4, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 698, 110, 40));

        txtModoDelivery.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtModoDelivery.setForeground(new java.awt.Color(204, 0, 0));
        txtModoDelivery.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtModoDelivery.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelPdv.add(txtModoDelivery, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 120, 310, 20));

        panelDescricao.setBackground(new java.awt.Color(255, 255, 255));
        panelDescricao.setLayout(new java.awt.BorderLayout());

        jlDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 40)); // NOI18N
        jlDescricao.setForeground(new java.awt.Color(255, 0, 51));
        jlDescricao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jlDescricao.setText("DESCRIÇÃO DO PRODUTO");
        panelDescricao.add(jlDescricao, java.awt.BorderLayout.PAGE_END);

        panelPdv.add(panelDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 40, 600, 50));

        txtTotalNotasEmitidasDia.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtTotalNotasEmitidasDia.setForeground(new java.awt.Color(204, 0, 0));
        txtTotalNotasEmitidasDia.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTotalNotasEmitidasDia.setText("Total Nota Fiscal");
        txtTotalNotasEmitidasDia.setToolTipText("");
        txtTotalNotasEmitidasDia.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelPdv.add(txtTotalNotasEmitidasDia, new org.netbeans.lib.awtextra.AbsoluteConstraints(860, 40, 140, 20));

        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtCodigo.setDisabledTextColor(new java.awt.Color(175, 175, 140));
        txtCodigo.setDoubleBuffered(true);
        txtCodigo.setFont(new java.awt.Font("Segoe UI", 0, 36)); // NOI18N
        txtCodigo.setOpaque(false);
        // Enter, F9, F6 and End in the code field go to txtCodigoKeyPressed.
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        panelPdv.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 610, 270, 60));

        panelLogoRevenda.setBackground(new java.awt.Color(255, 255, 255));
        panelLogoRevenda.setLayout(new java.awt.BorderLayout());

        // Fixed 220 by 64 area for the reseller logo set by validaLogoRevenda.
        txtLogoRevenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtLogoRevenda.setMaximumSize(new java.awt.Dimension(220, 64));
        txtLogoRevenda.setMinimumSize(new java.awt.Dimension(220, 64));
        txtLogoRevenda.setPreferredSize(new java.awt.Dimension(220, 64));
        panelLogoRevenda.add(txtLogoRevenda, java.awt.BorderLayout.CENTER);

        panelPdv.add(panelLogoRevenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 45, 310, 90));

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.BorderLayout());

        // Read-only discount field; its text is rewritten by informaTotal from the sale's
        // discount.
        txtDescontoDinheiro.setEditable(false);
        txtDescontoDinheiro.setBackground(new java.awt.Color(255, 255, 255));
        txtDescontoDinheiro.setBorder(javax.swing.BorderFactory.createCompoundBorder());
        txtDescontoDinheiro.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtDescontoDinheiro.setText("0");
        txtDescontoDinheiro.setFont(new java.awt.Font("Tahoma Cn", 0, 30)); // NOI18N
        txtDescontoDinheiro.setOpaque(false);
        txtDescontoDinheiro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescontoDinheiroKeyPressed(evt);
            }
        });
        jPanel1.add(txtDescontoDinheiro, java.awt.BorderLayout.CENTER);

        btAplicarDesconto.setBackground(new java.awt.Color(204, 204, 204));
        btAplicarDesconto.setForeground(new java.awt.Color(245, 59, 87));
        btAplicarDesconto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/desconto_1.png"))); // NOI18N
        btAplicarDesconto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btAplicarDesconto.setPreferredSize(new java.awt.Dimension(30, 30));
        btAplicarDesconto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAplicarDescontoActionPerformed(evt);
            }
        });
        jPanel1.add(btAplicarDesconto, java.awt.BorderLayout.EAST);

        panelPdv.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(185, 350, 110, 40));

        // Added last: in Swing the component added last is painted first, so the background image
        // sits behind every other component on panelPdv.
        lbPlanoDeFundo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fundo.png"))); // NOI18N
        panelPdv.add(lbPlanoDeFundo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1040, -1));

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        panelGeralPDV.add(panelPdv, gridBagConstraints);

        getContentPane().add(panelGeralPDV, java.awt.BorderLayout.CENTER);

        // Size at layout time; the constructor then resizes the dialog to the full screen.
        setSize(new java.awt.Dimension(1043, 768));
        setLocationRelativeTo(null);
    }

    /**
     * Enter in the code field. A quantity above zero is required. With the "first read is a
     * comanda" setting, an empty field opens the value-only sale dialog, a static-table setting is
     * refused, an all-letter entry starts a description search, and codes of any length go to
     * processarBuscaDeProduto; without that setting every entry goes there.
     */
    public void processarEnterCodigoPDV() throws NegocioException {
        if (quantidade().compareTo(BigDecimal.ZERO) > 0) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvPrimeiraLeituraComanda()) {
                if (txtCodigo.getText().trim().length() == 0) {
                    janela = FormValorVendaAvulsa.getInstancia();
                    ChamarDialog.chamar(janela);
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
                    MensagemUtil.mensagemGrande("Pdv configurado para lan\u00e7ar 1\u00ba c\u00f3digo como comanda n\u00e3o pode ser usado com mesa est\u00e1tica!<br/>Favor desalitar esse processo para usar o PDV.");
                } else if (verificaSeTemLetras()) {
                    setarDadosProdutosDescricao();
                } else if (txtCodigo.getText().trim().length() > 4) {
                    processarBuscaDeProduto();
                } else {
                    processarBuscaDeProduto();
                }
            } else {
                processarBuscaDeProduto();
            }
        } else {
            // Zero quantity stops the entry and moves focus back to the spinner so it can be
            // corrected.
            MensagemUtil.mensagemGrande("Quantidade de lan\u00e7amento est\u00e1 ZERO, favor corrigir");
            txtQuantidade.grabFocus();
        }
    }

    /**
     * Adds the product typed in the code field unless the field holds only letters (the empty
     * field also matches). A "quantity*code" entry is split by pegaCodigoProduto; otherwise the
     * code is upper-cased with spaces removed, so "789 10" becomes "78910".
     */
    private void confirmarCodigoProduto() {

        if (!verificaSeTemLetras()) {
            // Both branches look up the code the same way; the second first calls abrirVenda,
            // which acts only while estadoPDV is false.
            if (estadoPDV == Boolean.FALSE) {
                if (txtCodigo.getText().contains("*")) {
                    String valor = pegaCodigoProduto();
                    if (StringUtils.isNotBlank(valor)) {
                        buscarProduto(valor);
                    } else {
                        // An entry ending in "*", such as "3*", yields no code, so the field is
                        // cleared and focused again.
                        txtCodigo.setText(null);
                        txtCodigo.requestFocus();
                    }
                } else {
                    buscarProduto(txtCodigo.getText().toUpperCase().replaceAll(" ", ""));
                }
            } else {
                abrirVenda();
                if (txtCodigo.getText().contains("*")) {
                    String valor = pegaCodigoProduto();
                    if (StringUtils.isNotBlank(valor)) {
                        buscarProduto(valor);
                    } else {
                        txtCodigo.setText(null);
                        txtCodigo.requestFocus();
                    }
                } else {
                    buscarProduto(txtCodigo.getText().toUpperCase().replaceAll(" ", ""));
                }
            }
        }

    }

    /**
     * Flips the static mode flag and updates the mode label to match.
     */
    public void verificarModoVenda() {
        if (MODO_VENDA) {
            MODO_VENDA = Boolean.FALSE;
        } else {
            MODO_VENDA = Boolean.TRUE;
        }

        if (MODO_VENDA) {
            lbModoVenda.setText("MODO : CREDIÁRIO");
        } else {
            lbModoVenda.setText("");
        }
    }

    /**
     * Enter with text in the surcharge field runs aplicarAcrescimos and returns focus to the code
     * field.
     */
    private void txtAcrescimoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            String texto = txtAcrescimo.getText().trim();
            if (!texto.equals("")) {
                aplicarAcrescimos();
                txtCodigo.requestFocus();
                txtDescontoDinheiro.setEditable(Boolean.FALSE);
            }
        }
    }

    private void txtDescontoDinheiroKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            String texto = txtDescontoDinheiro.getText().trim();
            if (!texto.equals("")) {
                aplicarDesconto();
                txtCodigo.requestFocus();
                txtDescontoDinheiro.setEditable(Boolean.FALSE);
            }
        }
    }

    /**
     * Grid keys: F2 pays while a sale is open; Delete and the numeric keypad minus remove the
     * selected item after a confirmation.
     */
    private void tbProdutosKeyPressed(KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_F2:
                if (estadoPDV) {
                    informarPagamento();
                }
                break;
            case KeyEvent.VK_DELETE:
                removerProduto();
                break;
            case KeyEvent.VK_SUBTRACT:
                removerProduto();
                break;
            default:
        }
    }

    private void menuRemoverActionPerformed(ActionEvent evt) {
        removerProduto();
    }

    private void menuVendaReimprimirItemPedidoActionPerformed(ActionEvent evt) {
        reimprimirProduto();
    }

    private void menuVisualizarItemActionPerformed(ActionEvent evt) {
        exibirItemPedido();
    }

    /**
     * Double-click copies the selected result's code into the code field; unlike Enter, it leaves
     * the results panel visible.
     */
    private void tbProdutosPesquisaMouseClicked(MouseEvent evt) {

        if (evt.getClickCount() == 2) {
            confirmarProdutoPesquisa();
        }

    }

    /**
     * Enter copies the code and hides the results; F previews the product photo; F1 hides the
     * results table itself and returns to the code field.
     */
    private void tbProdutosPesquisaKeyPressed(KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                confirmarProdutoPesquisa();
                panelPesquisaProdutos.setVisible(Boolean.FALSE);
                break;
            case KeyEvent.VK_F:
                exibirFoto();
                break;
            case KeyEvent.VK_F1:
                tbProdutosPesquisa.setVisible(Boolean.FALSE);
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
                break;
            default:
                break;

        }
    }

    /**
     * Popup and button handlers below each call one method of this class or open one dialog.
     */
    private void menuBonificarActionPerformed(ActionEvent evt) {
        bonificarItem();
    }

    private void menuEditarPorcentagemOperadorActionPerformed(ActionEvent evt) {
        informacoesPorcentagemOperador();
    }

    private void menuItemFotoActionPerformed(ActionEvent evt) {

        exibirFoto();

    }

    private void menuItemFoto1ActionPerformed(ActionEvent evt) {
        exibirFotoGrade();
    }

    /**
     * Asks the helper to recheck quantity-based discounts on every item of the sale.
     */
    private void menuItemVendaRecalcularDescontoActionPerformed(ActionEvent evt) {
        VerificaItemDescontoQuantidade.verificar(vendaOperacao);
    }

    private void menuItemVendaBuscarProdutoActionPerformed(ActionEvent evt) {
        buscarProdutoPDV();
    }

    private void btBuscarProdutoActionPerformed(ActionEvent evt) {
        buscarProdutoPDV();
    }

    /**
     * Same choice as F4: partial payment when that setting is on, client search otherwise.
     */
    private void btBuscarClienteActionPerformed(ActionEvent evt) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF4PgParcial()) {
            if (estadoPDV) {
                informarPagamentoParcial();
            }
        } else {
            buscarCliente();
        }
    }

    private void btCancelarUtlimaVendaActionPerformed(ActionEvent evt) {
        cancelarUltimaVenda();
    }

    private void btFecharVendaActionPerformed(ActionEvent evt) {
        if (estadoPDV) {
            informarPagamento();
        }
    }

    /**
     * Same choice as F1: save to the table, or list sales in progress.
     */
    private void btOrcamentoActionPerformed(ActionEvent evt) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF1SalvarVenda()) {
            salvarVendaComanda();
        } else {
            chamarVendasAndamento();
        }
    }

    private void menuObservacaoItemActionPerformed(ActionEvent evt) {
        informarObservacaoNoItem();
    }

    /**
     * Opens the delivery confirmation dialog with the current sale.
     */
    private void menuVendaModoDeliveryActionPerformed(ActionEvent evt) {
        JDialog janela = FormVendaConfirmarModoDeliver.getInstancia();
        FormVendaConfirmarModoDeliver.getInstancia().venda = vendaOperacao;
        ChamarDialog.chamar(janela);
    }

    private void menuImprimirValeActionPerformed(ActionEvent evt) {
        gerarValeCompra();
    }

    private void formWindowGainedFocus(WindowEvent evt) {
        txtCodigo.requestFocus();
        txtCodigo.grabFocus();
    }

    /**
     * F9, F6 and End are consumed here because a consumed event is not passed on to the root pane
     * key bindings, so each action runs once instead of twice.
     */
    private void txtCodigoKeyPressed(KeyEvent evt) {

        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                processarEnterCodigoPDV();
                break;
            case KeyEvent.VK_F9:
                evt.consume();
                processarAcrescimo();
                break;
            case KeyEvent.VK_F6:
                evt.consume();
                processarDesconto();
                break;
            case KeyEvent.VK_END:
                evt.consume();
                consultarProdutos();
                break;
            default:

        }

    }

    private void menuVendaModoDelivery1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Opens the conditional-return dialog with this window as its caller; returned products come
     * back through devolverCondiciona.
     */
    private void menuItemDevolverCondicionalActionPerformed(ActionEvent evt) {
        janela = FormDevolucaoProdutoCondicional.getInstancia();
        FormDevolucaoProdutoCondicional.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE.booleanValue());
    }

    private void menuItemGerarNFCeAvulsaActionPerformed(ActionEvent evt) {
        janela = FormNFCeAvulsa.getInstancia();
        ChamarDialog.chamar(janela);
    }

    /**
     * Removes the client from the sale, if any, and hides the client strip.
     */
    private void btConsultarCNPJActionPerformed(ActionEvent evt) {
        if ( vendaOperacao != null ){
            if ( vendaOperacao.getCliente() != null ){
                vendaOperacao.setCliente(null);
            }
        }
        lbNomeCliente.setText(null);
        panelNomeCliente.setVisible(false);
    }

    private void btAplicarDescontoActionPerformed(ActionEvent evt) {
        processarDesconto();
    }
    

    /**
     * Opens the client registration form in its PDV mode.
     */
    private void menuItemCadastrarClienteActionPerformed(ActionEvent evt) {
        janela = FormCadastroCliente.getInstancia();
        FormCadastroCliente.getInstancia().cadastrarClientePdv();
        ChamarDialog.chamar(janela);
    }

    private void menuItemOrcamentoPadraoActionPerformed(ActionEvent evt) {

    }

    private void menuDescontoItemActionPerformed(ActionEvent evt) {
        processarDescontoDoItem();
    }

    /**
     * Starts a fresh sale: limparFormulario sets vendaOperacao to null and estadoPDV to false,
     * which makes abrirVenda create a new Venda; then the logo is shown, the code field re-enabled
     * and the product image cleared.
     */
    @Override
    public void abreVenda() {
        limparFormulario();
        abrirVenda();
        panelImagem.setVisible(true);
        labelLogoPDV.setVisible(true);
        txtCodigo.setEnabled(true);
        txtCodigo.grabFocus();
        lbImagemProduto.setIcon(null);
    }

    /**
     * Undoes payment data when the payment screen is closed without finishing: payment fees,
     * payments, whole-sale discount and surcharge return to zero.
     */
    @Override
    public void fecharTelaPagamentos() {
        vendaOperacao.setValorTotalTaxaPagamento(BigDecimal.ZERO);
        vendaOperacao.removerPagamentos();
        
        vendaOperacao.setValorDesconto(BigDecimal.ZERO);
        vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
        
        // A waiter fee already being charged is recalculated on the current items.
        if (vendaOperacao.getPagoTaxaGarcom()) {
            VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
        }

        txtAcrescimo.setText("0");
        
        // Reapplies the quantity-discount check without forcing it, then redraws the total.
        verificarDescontoQuantidade();
        informaTotal();
        
        jlDescricao.setText(".::VENDA ABERTA::.");
    }

    public void chamarPagamentoParcial() {
        if (estadoPDV) {
            informarPagamentoParcial();
        }
    }

    /**
     * Asks before closing; answer 0 clears the shared instance and disposes the window, which also
     * stops the clock thread.
     */
    public void fechar() {

        int opcao = MensagemUtil.mensagemConfirmacao("Sair do PDV ?");
        if (opcao == 0) {
            formulario = null;
            dispose();
        }
    }

    /**
     * Closes without asking and drops the register, sale and dialog references along with the
     * shared instance.
     */
    public void fecharSemPerguntar() {
        caixaVenda = null;
        vendaOperacao = null;
        janela = null;

        formulario = null;
        dispose();
    }

    /**
     * Shows the given dialog centered and modal; setVisible returns only after the dialog closes,
     * so code after a call here sees its result. The maximizar argument is not read.
     */
    public void chamarFormDialog(JDialog formulario, boolean maximizar) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Same as chamarFormDialog but places the dialog at the top-left corner (10, 10).
     */
    public void chamarFormDialogEsquerda(JDialog formulario, boolean maximizar) {
        formulario.setLocationByPlatform(true);
        formulario.setLocation(10, 10);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Opens a sale on screen when none is open. An existing vendaOperacao is kept and only
     * redisplayed; when it is null a new Venda is created and started with the current register
     * and user.
     */
    public final void abrirVenda() {
        if (estadoPDV == Boolean.FALSE) {
            Optional<Venda> vendaOpcional = Optional.ofNullable(vendaOperacao);
            
            // Totalizer chain passed to the new sale: combined discount and surcharge, then
            // surcharge only, then discount only, ending with null.
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                    new OperacaoComDescontoSemAcrescimo(null)
                )
            );
            
            if (!vendaOpcional.isPresent()) {
                vendaOperacao = new Venda(totalizaOperacao);
                vendaOperacao.novaVenda(caixaVenda, usuarioVenda);
            }
            
            // Resets the labels, totals and discount fields and puts "1" in the quantity editor,
            // so each new sale starts with quantity 1.
            txtInformacaoTaxa.setText("");
            lbInformacaoProduto.setText("");
            txtValorTotal.setEnabled(true);
            txtValorTotal.setText("0,00");
            txtAcrescimo.setText("0,00");
            txtDescontoDinheiro.setText("0,00");
            txtDescontoQuantidade.setText("");
            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
            
            // Zero with scale 2, so the static totals read 0.00.
            totalizador = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);
            acrescimoVenda = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);
            descontoVenda = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);
            txtCodigo.requestFocus();
            txtCodigo.setEditable(true);
            
            // When a daily invoice limit is configured, the amount issued so far is shown in
            // reais.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalLimtarValorDiario()) {
                txtTotalNotasEmitidasDia.setText(CampoUtil.converteBigDecimal2StringMoedaReal(CalculaNFeEmitidas.valor()));
            } else {
                txtTotalNotasEmitidasDia.setText("");
            }
            try {
                // From here on the sale counts as open; the receipt panel is shown only when the
                // kept sale already has items.
                estadoPDV = true;
                if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                    panelBobina.setVisible(true);
                }
            } catch (Exception ex) {
                log.error("Erro ao abrir venda: {}", ex);
            }

            // Fills the grid from the sale, sorted by sequence.
            listarItensGrade();
            vendaVazia = true;
        }
    }

    /**
     * Loads a sale saved with a table: it becomes the current sale, the screen totals reset, the
     * sale is marked open, and items, total, table number and client are shown.
     */
    public final void setarVendaSalvaMesa(Venda venda) {
        try{            
            vendaOperacao = venda;
            lbInformacaoProduto.setText("");
            txtValorTotal.setEnabled(true);
            txtValorTotal.setText("0,00");
            txtAcrescimo.setText("0,00");
            txtDescontoDinheiro.setText("0,00");
            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");

            totalizador = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);
            acrescimoVenda = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);
            descontoVenda = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);

            txtCodigo.requestFocus();
            txtCodigo.setEditable(true);
            // Opened without going through abrirVenda, so no new Venda is created and an existing
            // one is replaced directly.
            estadoPDV = true;
            
            // A sale with items shows the grid instead of the logo.
            if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                panelImagem.setVisible(false);
                labelLogoPDV.setVisible(false);
                if (panelBobina.isVisible() == Boolean.FALSE) {
                    panelBobina.setVisible(true);
                }
            }
                        
            listarItensGrade();
            informaTotal();

            // Table "0" means no table; any other value is shown as "** MESA [ n ] **".
            if (!vendaOperacao.getMesa().equals("0")) {
                lbMesa.setText("** MESA [ " + vendaOperacao.getMesa() + " ] **");
                lbMesa.setVisible(Boolean.TRUE);
            }

            // A registered client goes through setarCliente; otherwise the stored name is shown
            // unless it is the final-consumer name, compared ignoring case.
            if (vendaOperacao.getCliente() != null) {
                setarCliente(vendaOperacao.getCliente());
            } else {
                String nomeCliente = vendaOperacao.getNomeCliente();
                if (!"CONSUMIDOR FINAL".equalsIgnoreCase(nomeCliente)) {
                    lbNomeCliente.setText(" CLIENTE : " + nomeCliente);
                    panelNomeCliente.setVisible(true);
                }
            }            
        }catch( Exception ex ){
            // Any failure while loading is logged and shown as a notice, and the screen keeps
            // whatever state was set before the error.
            log.error("Erro ao setar venda salva mesa: {}", ex);
            NotifyManager.aviso(FormVendaTabela.this, "Erro ao setar venda salva mesa");
        }
    }

    /**
     * True when the code field, upper-cased with spaces removed, consists only of letters,
     * accented Portuguese letters included. "COCA COLA" gives true, "COCA2L" gives false, and an
     * empty field gives true because the pattern allows zero characters.
     */
    public boolean verificaSeTemLetras() {
        return txtCodigo.getText().toUpperCase().replaceAll(" ", "")
                .matches( "^[a-zA-ZÁÂÃÀÇÉÊÍÓÔÕÚÜáâãàçéêíóôõúü]*$");
    }

    /**
     * Shows the sale preview dialog when the company setting asks for it and a sale exists.
     */
    public void visualizarPreviaVenda(){
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAbrirVendaComMesaExibirPrevia()){
            if(Optional.ofNullable(vendaOperacao).isPresent()) {
                janela = FormConfirmaAberturaPrevia.getInstancia();
                FormConfirmaAberturaPrevia.getInstancia().venda = this.vendaOperacao;
                ChamarDialog.chamar(janela);
            }
        }
    }
    /**
     * Menu version of the preview: ignores the setting and warns when there is no sale.
     */
    public void visualizarPreviaVendaMenu() {
        if (Optional.ofNullable(vendaOperacao).isPresent()) {
            janela = FormConfirmaAberturaPrevia.getInstancia();
            Venda vendaPrevia = this.vendaOperacao;
            FormConfirmaAberturaPrevia.getInstancia().venda = vendaPrevia;
            ChamarDialog.chamar(janela);
            vendaPrevia = null;
        } else {
            NotifyManager.aviso(getInstancia(), "Nenhuma venda lançada para pré-visualizar");
        }
    }
    /**
     * Logo priority: the company's stored PDV logo, else a logo_pdv.png file in the application
     * folder, else the default image set in initComponents; both custom images are scaled with the
     * arguments 300 and 520.
     */
    private void verificaLogoMarcaPersonalizada(){
        if(FormPrincipal.EMPRESA.getLogoMarcaPDV() != null){
            InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getLogoMarcaPDV(),labelLogoPDV,300,520);
        }else {
            if(VerificaArquivo.arquivoExiste(PathAplicacao.path()+ File.separator + "logo_pdv.png")){
                labelLogoPDV.setIcon(
                        ManipularFile.redimencionaImagem(
                                new File(PathAplicacao.path() + File.separator + "logo_pdv.png"),300,520
                        )
                );
            }
        }
    }
    /**
     * Clears the screen and ends the current sale on screen. Afterwards vendaOperacao is null,
     * estadoPDV is false and the code field is disabled, so callers follow it with abrirVenda or
     * abreVenda.
     */
    public void limparFormulario() {
        txtModoDelivery.setText("");
        txtAcrescimo.setText("0,00");
        txtDescontoDinheiro.setText("0,00");
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
        lbInformacaoProduto.setText("AGUARDANDO PRODUTOS!");
        // The second argument 0 is BigDecimal.ROUND_UP, giving 0.00 as in abrirVenda.
        totalizador = BigDecimal.ZERO.setScale(2, 0);
        acrescimoVenda = BigDecimal.ZERO.setScale(2, 0);
        descontoVenda = BigDecimal.ZERO.setScale(2, 0);
        txtCodigo.setEditable(false);
        txtCodigo.setEnabled(false);
        panelBobina.setVisible(false);
        vendaOperacao = null;
        this.lbNomeCliente.setText("");
        this.panelNomeCliente.setVisible(false);
        this.estadoPDV = Boolean.FALSE;
        this.lbMesa.setText("");
        this.lbMesa.setVisible(Boolean.FALSE);
        // Also clears the client name and tax id kept in FormPrincipal for the consumer invoice.
        FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = "";
        FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = "";
    }

    /**
     * Looks up the code and adds the product to the current sale through the helper, which
     * receives this window to update the screen.
     */
    public Produto buscarProduto(String codigo) {
        return VendaBuscarProduto.buscar(vendaRepository, this, vendaOperacao, codigo);
    }

    /**
     * Adds a product chosen elsewhere. Sales without a table add it directly with the given
     * quantity and zero discount and surcharge; table sales look it up by the code placed in the
     * code field and then refresh the waiter fee. A confirmation sound plays in both cases.
     */
    @Override
    public void setarDadosItemLanchonete(Produto produto, BigDecimal quantidade) {
        txtCodigo.setText(produto.getCodigo());
        if (vendaOperacao.getMesa().equals("0")) {
            VendaSetarDadosItem.setar(vendaRepository, this, vendaOperacao, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
        } else {
            VendaBuscarProdutoLancamentoPDVComanda.buscar(vendaRepository, vendaOperacao, txtCodigo.getText().toUpperCase().replaceAll(" ", ""));
            verificarPagamentoTaxaGarcom();
        }
        tocaAudio.ok();
    }

    /**
     * When the waiter fee is being charged, it is removed and added again so it is recalculated on
     * the items now in the sale, then the grid and total are redrawn.
     */
    private void verificarPagamentoTaxaGarcom() {
        if (this.vendaOperacao.getPagoTaxaGarcom()) {
            VendaRemoverTaxaGarcom.removerSilecioso(vendaOperacao);
            VendaAdicionarTaxaGarcom.adicionar(vendaOperacao);
            listarItensGrade();
            informaTotal();
        }

    }



    /**
     * Adds the product with the given quantity and zero discount and surcharge, then plays the
     * confirmation sound; used by informarProduto.
     */
    public void setarDadosItem(Produto produto, BigDecimal quantidade) {
        VendaSetarDadosItem.setar(vendaRepository, this, vendaOperacao, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO);
        tocaAudio.ok();
    }

    /**
     * Removing the only item in the grid offers to cancel the whole sale instead; with more items
     * the helper removes the given one.
     */
    public void removeItem(VendaProduto item) {
        if (tableModel.getData().size() == 1) {
            NotifyManager.aviso(getInstancia(), "Venda com somente 1 item, será cancelado o processo da venda");
            if (MensagemUtil.mensagemConfirmacao("Cancelar toda operação") == 0) {
                cancelaVenda();
            }
        } else {
            VendaRemoverItemPDV.remover(item);
        }

    }

    /**
     * Current quantity as read by VendaQuantidadePDV; processarEnterCodigoPDV and
     * valorTotalProduto rely on it.
     */
    public BigDecimal quantidade() {
        return VendaQuantidadePDV.quantidade();
    }

    /**
     * Drops the current sale and opens a new one; nothing is deleted from the database here.
     */
    public void cancelaVenda() {
        limparFormulario();
        abreVenda();
    }

    /**
     * Prepares the sale for closing and opens the payment screen. The grid rows are copied into
     * the sale, adding and removing items is locked, and the state becomes FECHADA before the
     * checks that can stop the flow below.
     */
    public void informarPagamento() {
        if (tableModel.isEmpty()) {
            NotifyManager.aviso(getInstancia(), "Sem itens para pagamento..");
        } else {
            vendaOperacao.setCaixa(caixaVenda);
            vendaOperacao.setLiberarAdicionarItem(false);
            vendaOperacao.setLiberarRemoverItem(false);
            vendaOperacao.setVendaProdutoList(tableModel.getData());
            vendaOperacao.setEstadoVenda(EEstadoVendaEnun.FECHADA);
            // Keeps each description in step with its bonus flag: a bonus item "COCA" becomes
            // "BONIFICACAO - COCA" once (the contains check stops a second prefix), and a
            // non-bonus "BONIFICACAO - COCA" goes back to "COCA".
            vendaOperacao.getVendaProdutoList().stream().forEach(vp->{
                if(vp.getBonificacao()){
                    if(!vp.getDescricao().contains("BONIFICACAO")){
                        vp.setDescricao("BONIFICACAO - "+vp.getDescricao());
                    }
                }else if(vp.getDescricao().contains("BONIFICACAO - ")){
                    vp.setDescricao(vp.getDescricao().replaceAll("BONIFICACAO - ",""));
                }
            });
            /*manterFormaPagamentoParaFinalizacao*/
            if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao()){
                // Earlier payments are cleared unless the setting to keep them is on; with card
                // payments enabled they are cleared in any case.
                vendaOperacao.removerPagamentos();
            }else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()){
                vendaOperacao.removerPagamentos();
            }
            // When both invoice types are enabled and the company asks for the type at closing: a
            // client that is not a final consumer sets tipoDocumento to 2 without asking, and any
            // other case opens the type dialog.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()
                    && FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()
                    && FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFeInvoicy()){
                if(vendaOperacao.getCliente() != null) {
                    if(!vendaOperacao.getCliente().getConsumidorFinal()) {
                        FormPrincipal.tipoDocumento = 2;
                    }else{
                        chamarTelaTipoNFeNFCe();
                    }
                }else{
                    chamarTelaTipoNFeNFCe();
                }
            }
            // Sales without a table take the current time as the sale date.
            if(vendaOperacao.getMesa() != null && vendaOperacao.getMesa().equals("0")) {
                vendaOperacao.setDtVenda(new Date());
            }
            // A sale that came from a budget is closed as a cash sale.
            if (ETipoVenda.ORCAMENTO.equals(vendaOperacao.getTipoVenda())){
                vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
            }
            // When a seller is required (except for service orders), closing stops here if none is
            // chosen; the changes made above stay on the sale.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.isVendaInformarVendedor() && !vendaOperacao.isOrdemDeServico()) {
                Optional<Vendedor> vendedor = FormPesquisaVendedor.getInstancia(this);
                if(!vendedor.isPresent()){
                    NotifyManager.aviso(this,"Selecione um vendedor!");
                    return;
                }
                vendaOperacao.informarVendedor(vendedor.orElse(null));
            }
            // With the "sell only with a client" setting, payment opens only when a client is set;
            // otherwise it opens directly.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getVender_somente_com_cliente()){
                if(vendaOperacao.getCliente() != null) {
                    VendaInformarPagamentoPDV.informar(vendaOperacao, this, this);
                }else{
                    NotifyManager.aviso(getInstancia(),"Selecione um cliente!");
                }
            }else{
                VendaInformarPagamentoPDV.informar(vendaOperacao, this, this);
            }
        }
    }

    /**
     * Opens the invoice-type dialog with this window as both caller arguments.
     */
    private void chamarTelaTipoNFeNFCe() {
        janela = FormConfirmaTipoNotaPDV.getInstancia();
        FormConfirmaTipoNotaPDV.getInstancia().informarTela(this, this);
        ChamarDialog.chamar(janela);
    }

    /**
     * Partial payment needs a stored sale (non-null id) linked to a table client; the sale date is
     * set to now before the dialog opens.
     */
    public void informarPagamentoParcial() {
        if ((vendaOperacao.getId() != null) && (vendaOperacao.getMesaCliente() != null)) {
            vendaOperacao.setDtVenda(new Date());
            VendaInformarPagamentoParcial.informar(getInstancia(), vendaOperacao);
        } else {
            NotifyManager.aviso(getInstancia(), "Pagamento parcial é permitido somente para vendas em andamento com mesas");
        }
    }

    /**
     * Total of the sale's items as computed by the helper.
     */
    public BigDecimal totalizaItens() {
        return VendaTotalizarItens.totalizar(vendaOperacao);
    }

    /**
     * Returns the sale's item list sorted by sequence number, so the grid shows items in receipt
     * order.
     */
    public final List<VendaProduto> listar() {
        List<VendaProduto> registros = vendaOperacao.getVendaProdutoList();
        registros.sort(Comparator.comparing(VendaProduto::getSequenciaCupom));
        return registros;
    }

    /**
     * Opens customer identification and then copies what was entered: the name goes to the client
     * strip and to the invoice name in FormPrincipal, the tax id to the invoice tax id, and a sale
     * already stored is saved again.
     */
    @Override
    public void chamarIdentificadorDaVenda() {
        janela = FormIdentificacaoClienteVenda.getInstancia();
        FormIdentificacaoClienteVenda.getInstancia().venda = vendaOperacao;
        ChamarDialog.chamar(janela);
        if(vendaOperacao.getClienteVenda()  != null){
            if(StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getNome())){
                FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = vendaOperacao.getClienteVenda().getNome();
                this.lbNomeCliente.setText(FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL);
                this.panelNomeCliente.setVisible(true);
            }
            if(StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getCpfCnpj())){
                FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = vendaOperacao.getClienteVenda().getCpfCnpj();
            }
            if(vendaOperacao.getId() != null)
                vendaRepository.salvar(vendaOperacao);
        }
    }

    /**
     * Clears the grid model and reloads it from the sale in sequence order.
     */
    public void listarItensGrade() {
        tableModel.clear();
        tableModel.setData(listar());
    }
    /**
     * Recalculates item discounts and surcharges and writes the total as calculaTotal minus the
     * sale discount plus the waiter fee plus the surcharge, at scale 2 with HALF_DOWN and a comma
     * separator. For example 100.00 − 10.00 + 9.00 + 0.00 shows "99,00", and 12.345 would show
     * "12,34".
     */
    public void informaTotal() {
        vendaOperacao.calcularDescontoDosProdutos();
        vendaOperacao.calcularAcrescimosDosProdutos();
        txtDescontoDinheiro.setText(CampoUtil.D2(vendaOperacao.getValorDesconto()));
        txtValorTotal.setText(
                vendaOperacao.calculaTotal().
                        subtract(vendaOperacao.getValorDesconto()).
                        add(vendaOperacao.getTotalValorPagamentoGarcom()).
                        add(vendaOperacao.getValorAcrescimento()).
                        setScale(2, RoundingMode.HALF_DOWN).
                        toString().replace(".", ",")
        );
    }

    /**
     * Checks quantity discounts without applying them, only when that feature is enabled.
     */
    public void verificarDescontoQuantidade() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarQuantidadeDescontoVenda())
            VerificaItemDescontoQuantidade.verificarSemAplicar(vendaOperacao);
    }

    /**
     * Shows the client and stores it on the sale together with a ClienteVenda built from it; the
     * sale's description and customer name take the ClienteVenda name.
     */
    @Override
    public void setarCliente(Cliente cliente) {
        lbNomeCliente.setText(" CLIENTE : " + cliente.getNomeFantasia());
        vendaOperacao.setCliente(cliente);
        panelNomeCliente.setVisible(true);
        ClienteVenda clienteVenda = new ClienteVenda();
        clienteVenda = cliente.criarClienteVenda();
        vendaOperacao.setClienteVenda(clienteVenda);
        vendaOperacao.setDescricao(clienteVenda.getNome());
        vendaOperacao.setNomeCliente(clienteVenda.getNome());
        vendaOperacao.setCliente(cliente);
    }

    /**
     * Product price times the current quantity, e.g. 4.50 × 2 gives 9.00.
     */
    public BigDecimal valorTotalProduto(Produto p) {
        return p.getPrecoVenda().multiply(quantidade());
    }

    public static javax.swing.JLabel getJlDescricao() {
        return jlDescricao;
    }

    public static void setJlDescricao(javax.swing.JLabel jlDescricao) {
        FormVendaTabela.jlDescricao = jlDescricao;
    }

    public static javax.swing.JLabel getLbNomeCliente() {
        return lbNomeCliente;
    }

    public static void setLbNomeCliente(javax.swing.JLabel lbNomeCliente) {
        FormVendaTabela.lbNomeCliente = lbNomeCliente;
    }



    public JFormattedTextField getTxtAcrescimo() {
        return txtAcrescimo;
    }

    public void setTxtAcrescimo(JFormattedTextField txtAcrescimo) {
        FormVendaTabela.txtAcrescimo = txtAcrescimo;
    }



    public JSpinner getTxtQuantidade() {
        return txtQuantidade;
    }

    public void setTxtQuantidade(JSpinner txtQuantidade) {
        FormVendaTabela.txtQuantidade = txtQuantidade;
    }

    public DefaultListModel getBobina() {
        return bobina;
    }

    public void setBobina(DefaultListModel bobina) {
        this.bobina = bobina;
    }

    /**
     * Creates a label when none exists, so setHora does not fail if called before the components
     * are built.
     */
    private JLabel getLblHora() {
        if (lblHora == null) {
            lblHora = new javax.swing.JLabel();
        }
        return lblHora;
    }

    /**
     * Called each second by the clock thread through invokeLater; formats as
     * hours:minutes:seconds.
     */
    public void setHora(Date data) {
        getLblHora().setText(FORMATO.format(data));
    }

    // Extrai o codigo do produto (posicoes 1 a 6) da etiqueta de balanca Filizola
    private String quebraCodigoPesavelFilizola(String codigo) {
        // For "20123450…", characters 1 to 6 are "012345", which Integer.valueOf turns into 12345,
        // so leading zeros are dropped.
        int codigoConvertido = Integer.valueOf(codigo.substring(1, 7));
        return String.valueOf(codigoConvertido);
    }

    // Extrai o peso (posicoes 7 a 11, em gramas) da etiqueta de balanca Filizola e converte para quilos
    private BigDecimal retornaQuatidadeProdutoPesavelFilizola(String codigo) {
        // For characters 7 to 11 equal to "01500", the first zero is removed, giving 1500, then
        // divided by 1000.0 to 1.5 and set to scale 3, giving 1.500 kilograms.
        return new BigDecimal(codigo.substring(7, 12).replaceFirst("0", "")).divide(new BigDecimal("1000.0")).setScale(3,0);
    }


    /**
     * Removes the selected grid row; itemSelecionado returns true when nothing is selected, so the
     * negation means a row is selected.
     */
    private void removerProduto() {
        if (!itemSelecionado()) {
            removerItemDaGrade();
        }
    }

    /**
     * Removes a given item with the same rules and confirmation as the selected-row version.
     */
    private void removerProduto(VendaProduto item) {
        removerItemDaGrade(item);
    }

    /**
     * Asks for confirmation, then removes the selected item in one of three ways, depending on
     * whether the item is already stored for a table, whether the sale is from mobile, or neither.
     */
    private void removerItemDaGrade() throws HeadlessException {

        int confirmacao = MensagemUtil.mensagemConfirmacao("Remover produto selecionado ?");

        if (confirmacao == JOptionPane.YES_OPTION) {

            String mesa = vendaOperacao.getMesa();
            // The selected view row is used as the model index; the grid is not sorted, so the two
            // match.
            VendaProduto vendaProdutoSelecionada = tableModel.getValue(tbProdutos.getSelectedRow());

            // Item already stored with a table sale: the removal is tied to the register id (0
            // when the register id is null), totals and the processed total are recalculated, and
            // the removal is recorded through VendaRegistrarItemRemovido.
            if (!"0".equals(mesa) && vendaProdutoSelecionada.getId() != null) {

                NotifyManager.aviso(getInstancia(), "Venda já gravada na base de dados, confirme suas credenciais");

                if (caixaVenda != null) {

                    // Without a register the overload without an id is used.
                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

                } else {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);

                }

                // Renumbers the remaining items so the sequence has no gap, e.g. removing item 2
                // of 1, 2, 3 leaves 1, 2.
                vendaOperacao.processaSequenciaPDV();
                vendaOperacao.totalizaItens();
                vendaOperacao.setValorTotalProcessado(vendaOperacao.getValorTotal());
                // The sale's pending removed-items list is emptied here because the removal is
                // recorded by VendaRegistrarItemRemovido on the next step.
                vendaOperacao.getItensRemovidos().clear();
                VendaRegistrarItemRemovido.registrar(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda).map(Caixa::getId).orElse(0L));

                // The waiter fee is a percentage-style charge on the items, so it is recalculated
                // after any removal when it is being charged.
                if (vendaOperacao.getPagoTaxaGarcom()) {

                    VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
                }

                listarItensGrade();
                informaTotal();
                MensagemUtil.mensagemGrande("Produto " + vendaProdutoSelecionada.getSequenciaCupom() + " removido com sucesso...");
                txtCodigo.requestFocus();

            } else if (!vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE)) {

                // Sale not from mobile: it is marked as a PDV sale, the item is removed,
                // renumbered and quantity discounts are reapplied on the rest; nothing is saved
                // here.
                vendaOperacao.setLocalVenda(ELocalVenda.PDV);
                vendaProdutoSelecionada.setVenda(vendaOperacao);

                if (caixaVenda != null) {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

                } else {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);
                }

                vendaOperacao.processaSequenciaPDV();

                VerificaItemDescontoQuantidade.verificar(vendaOperacao);

                if (vendaOperacao.getPagoTaxaGarcom()) {

                    VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
                }

                listarItensGrade();
                informaTotal();
                txtCodigo.requestFocus();

            } else {

                // Mobile comanda sale: the item is removed and the sale saved before and again
                // after the discount and fee recalculation, so the stored sale ends with the
                // updated totals.
                NotifyManager.aviso(getInstancia(), "Venda vinculada a comanda mobile, confirme suas credenciais");

                vendaProdutoSelecionada.setVenda(vendaOperacao);

                if (caixaVenda != null) {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

                } else {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);
                }

                vendaOperacao.processaSequenciaPDV();
                vendaRepository.salvar(vendaOperacao);
                VerificaItemDescontoQuantidade.verificar(vendaOperacao);

                if (vendaOperacao.getPagoTaxaGarcom()) {

                    VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
                }

                listarItensGrade();
                informaTotal();
                vendaRepository.salvar(vendaOperacao);
                txtCodigo.requestFocus();
            }

            txtCodigo.requestFocus();

        } else {

            // Declining the confirmation only returns focus to the code field.
            txtCodigo.requestFocus();
        }
    }

    /**
     * Same three-way removal as the selected-row version, applied to the item passed in, as used
     * by removerProdutoInformandoSequencia.
     */
    private void removerItemDaGrade(VendaProduto item) throws HeadlessException {

        int confirmacao = MensagemUtil.mensagemConfirmacao("Remover produto selecionado ?");

        if (confirmacao == JOptionPane.YES_OPTION) {

            String mesa = vendaOperacao.getMesa();
            VendaProduto vendaProdutoSelecionada = item;

            if (!"0".equals(mesa) && vendaProdutoSelecionada.getId() != null) {

                NotifyManager.aviso(getInstancia(), "Venda já gravada na base de dados, confirme suas credenciais");

                if (caixaVenda != null) {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

                } else {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);

                }

                vendaOperacao.processaSequenciaPDV();
                vendaOperacao.totalizaItens();
                vendaOperacao.setValorTotalProcessado(vendaOperacao.getValorTotal());
                vendaOperacao.getItensRemovidos().clear();
                VendaRegistrarItemRemovido.registrar(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda).map(Caixa::getId).orElse(0L));

                if (vendaOperacao.getPagoTaxaGarcom()) {

                    VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
                }

                listarItensGrade();
                informaTotal();
                MensagemUtil.mensagemGrande("Produto " + vendaProdutoSelecionada.getSequenciaCupom() + " removido com sucesso...");
                txtCodigo.requestFocus();

            } else if (!vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE)) {

                vendaOperacao.setLocalVenda(ELocalVenda.PDV);
                vendaProdutoSelecionada.setVenda(vendaOperacao);

                if (caixaVenda != null) {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

                } else {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);
                }

                vendaOperacao.processaSequenciaPDV();

                VerificaItemDescontoQuantidade.verificar(vendaOperacao);

                if (vendaOperacao.getPagoTaxaGarcom()) {

                    VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
                }

                listarItensGrade();
                informaTotal();
                txtCodigo.requestFocus();

            } else {

                NotifyManager.aviso(getInstancia(), "Venda vinculada a comanda mobile, confirme suas credenciais");

                vendaProdutoSelecionada.setVenda(vendaOperacao);

                if (caixaVenda != null) {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

                } else {

                    vendaOperacao.removerProdutoDaVenda(vendaProdutoSelecionada);
                }

                vendaOperacao.processaSequenciaPDV();
                vendaRepository.salvar(vendaOperacao);
                VerificaItemDescontoQuantidade.verificar(vendaOperacao);

                if (vendaOperacao.getPagoTaxaGarcom()) {

                    VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
                }

                listarItensGrade();
                informaTotal();
                vendaRepository.salvar(vendaOperacao);
                txtCodigo.requestFocus();
            }

            txtCodigo.requestFocus();

        } else {

            txtCodigo.requestFocus();
        }
    }

    /**
     * Removes the grid item whose sequence matches; 0 is rejected with a message, and a sequence
     * that matches no item removes nothing.
     */
    public void removerProdutoInformandoSequencia(Integer sequencia){

        if(!sequencia.equals(0)){

            for (VendaProduto vendaProduto : tableModel.getData()) {

                if(vendaProduto.getSequenciaCupom().equals(sequencia)){

                    removerProduto(vendaProduto);

                    // Stops at the first match, since the removal changes the list being iterated.
                    break;
                }
            }

            txtCodigo.requestFocus();

        }else{

            MensagemUtil.mensagemGrande("<html><h2>Informe um valor válido!</h2></html>");
        }
    }

    /**
     * Reprints the selected item's order ticket: through the order-ticket printer when the company
     * prints tickets on closing a budget or a sale, otherwise through the sale's own reprint
     * method.
     */
    public void reimprimirProduto() {

        if (!itemSelecionado()) {

            VendaProduto vendaProdutoSelecionada = tableModel.getValue(tbProdutos.getSelectedRow());

            if(FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharOrcamento() || FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharVenda()){

                VendaImprimirCupomPedido.imprimirPedidos(vendaProdutoSelecionada);

            }else{

                vendaOperacao.reimprimirPedidoProduto(vendaProdutoSelecionada);
            }

            txtCodigo.requestFocus();
            txtCodigo.selectAll();

        } else {
            txtCodigo.requestFocus();
            txtCodigo.selectAll();
        }
    }

    /**
     * Shows the operator recorded on the selected item in a large message.
     */
    private void showGarcomProduto() {

        if (!itemSelecionado()) {

            VendaProduto vendaProdutoSelecionada = tableModel.getValue(tbProdutos.getSelectedRow());
            MensagemUtil.mensagemGrande("<html><h1>" + vendaProdutoSelecionada.getOperador() + "</h1></html>");
            txtCodigo.requestFocus();
            txtCodigo.selectAll();

        }

    }

    // Retorna true quando nenhuma linha da grade está selecionada
    private boolean itemSelecionado() {

        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Splits a "quantity*code" entry: the part before the first "*" goes into the quantity editor
     * and the part after is returned. "2*7891" sets "2" and returns "7891"; "2*3*4" sets "2" and
     * returns "3*4"; "7891*" returns an empty string.
     */
    private String pegaCodigoProduto() {

        String codigo = txtCodigo.getText().toUpperCase().replaceAll(" ", "");
        String[] quantidade = codigo.split("\\*");
        int posicao = codigo.indexOf("*");
        String codigoValidado = codigo.substring(posicao + 1, codigo.length());
        //SETAR QUANTIDADE NO CAMPO Spinner
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(quantidade[0]);
        quantidade = null;
        codigo = null;
        return codigoValidado;

    }

    /**
     * Shows the selected item's description followed by its observation between "**" marks when
     * the observation is not blank.
     */
    private void exibirItemPedido() {

        if (!itemSelecionado()) {

            VendaProduto vendaProdutoSelecionada = tableModel.getValue(tbProdutos.getSelectedRow());
            DialogInformacao.show(vendaProdutoSelecionada.getDescricao() + (StringUtils.isNotBlank(vendaProdutoSelecionada.getObservacao()) ? " ** " + vendaProdutoSelecionada.getObservacao() + " **" : ""));

        }

    }

    /**
     * Returns focus and selection to the code field.
     */
    private void aplicarDesconto() {

        try {

            txtCodigo.grabFocus();
            txtCodigo.selectAll();

        } catch (NumberFormatException e) {

            NotifyManager.aviso(getInstancia(), "Informe um valor correto!");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
            log.error("Erro ao aplicar descontos", e);
        }
    }

    private void aplicarAcrescimos() {

        try {

            txtCodigo.grabFocus();
            txtCodigo.selectAll();

        } catch (NumberFormatException e) {

            NotifyManager.aviso(getInstancia(), "Informe um valor correto!");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
            log.error("Erro ao aplicar acréscimo", e);

        }
    }

    /**
     * Opens the list of the latest items entered on tables, loaded before the dialog is shown at
     * the left.
     */
    private void exibirUltimosPedidosLancadosNasMesas() {

        janela = FormUltimosProdutosLancadosMesa.getInstancia();
        FormUltimosProdutosLancadosMesa.getInstancia();
        FormUltimosProdutosLancadosMesa.setarProdutos();
        ChamarDialog.chamarModalEsqueda(janela, true);

    }

    /**
     * Deletes the current table sale from the database after confirmation; only sales already
     * stored (with an id) qualify.
     */
    private void removerMesaDeixandoLivre() {

        if (vendaOperacao != null) {

            if(vendaOperacao.getId() != null){

                if (MensagemUtil.mensagemConfirmacao("Remover a venda ?") == JOptionPane.YES_OPTION) {
                    // VERIFICA QUAL FOI A MESA
                    removerVendaEmAndamentoComMesa();

                }
            } else{

                NotifyManager.aviso(getInstancia(), "Venda ainda não gravada, não é permitido remover");
            }
        }

    }

    /**
     * A sale with a table is deleted, the screen is cleared and a new sale opened; a sale without
     * a table ("0") is left untouched.
     */
    private void removerVendaEmAndamentoComMesa() {

        if (!vendaOperacao.getMesa().equalsIgnoreCase("0")) {

            vendaRepository.excluir(vendaOperacao);
            limparFormulario();
            abrirVenda();
            NotifyManager.sucesso(getInstancia(), "Venda com Mesa  removida");

        } else {

            NotifyManager.aviso(getInstancia(), "Venda não possui mesa vinculada");
        }

    }

    /**
     * Opens the store-credit voucher dialog for the current register.
     */
    private void gerarValeCompra() {

        janela = FormGerarValeCompra.getInstancia();
        FormGerarValeCompra.getInstancia().caixa = caixaVenda;
        ChamarDialog.chamar(janela);
    }

    /**
     * Orders from the integrated shop are loaded like budgets.
     */
    @Override
    public void setarPedidoLojaIntegrada(Venda venda) {

        setarOrcamento(venda);

    }

    @Override
    public void informarProduto(Produto produto, BigDecimal quantidade) {

        setarDadosItem(produto, quantidade);

    }

    @Override
    public void limparVendaCaixaAndamento() {

        //EVENTO DA INTERFACE
    }

    /**
     * Surcharge opens only with items in the grid and a sale total above zero; a zero total does
     * nothing and shows no message.
     */
    private void processarAcrescimo() {

        chamarTelaAcrescimo();

    }

    private void chamarTelaAcrescimo() {

        if (!tableModel.getData().isEmpty()) {

            if (vendaOperacao.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {

                janela = FormAcrescimoTotal.getInstancia();
                FormAcrescimoTotal.getInstancia().informarTela(this);
                FormAcrescimoTotal.getInstancia().informarVenda(vendaOperacao);
                ChamarDialog.chamar(janela);
            }

        } else {

            NotifyManager.aviso(getInstancia(), "Lance itens para depois processar acréscimos");
            focoCampoCodigo();
        }

    }

    @Override
    public void removeDescontos() {

        vendaOperacao.removerDescontoItens();
    }

    @Override
    public void atualizarDados(Venda venda) {

        vendaOperacao = venda;
        listarItensGrade();
        informaTotal();
    }

    /**
     * Interface method that this window does not support; calling it throws.
     */
    @Override
    public void informarTecnicoItem(Usuario usuario) {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * False when there is no sale or the sale has no client.
     */
    @Override
    public boolean existeCliente() {

        return vendaOperacao != null && vendaOperacao.getCliente() != null;
    }

    @Override
    public void retornarTelaDeVendas() {

        txtCodigo.grabFocus();
        NotifyManager.sucesso(getInstancia(), "Retornando para tela de lançamentos");
    }

    /**
     * Shows the change message from the last sale in the description label.
     */
    @Override
    public void informarUltimoTroco(String msg) {

        jlDescricao.setText(msg);
    }

    @Override
    public void informarCaixa(Caixa caixa) {
        this.caixaVenda = caixa;
    }

    @Override
    public void limparCaixa() {

        caixaVenda = null;
    }

    @Override
    public boolean estadoDoPdv() {

        return estadoPDV;
    }

    @Override
    public boolean modoVenda() {

        return MODO_VENDA;
    }

    /**
     * Clears the waiter name before redrawing the grid and total.
     */
    @Override
    public void processaTotalNaTela() {

        garcomPedido = null;
        listarItensGrade();
        informaTotal();

    }

    @Override
    public JLabel labelImagemDoItem() {

        return lbImagemProduto;
    }

    @Override
    public String garcomDoPedido() {

        return garcomPedido;

    }

    /**
     * Shows the item description and resets the quantity text to "1" for the next entry.
     */
    @Override
    public void informarDescricao(String descricao) {

        jlDescricao.setText(descricao);
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");

    }

    @Override
    public void informarInfoItem(String infoItem) {

        lbInformacaoProduto.setText(infoItem);
    }

    @Override
    public void limpaTamanhoInformado() {

        //EVENTO IMPLEMENTADO NA INTERFACE
    }

    @Override
    public void focarNoCodigo() {

        txtCodigo.setText(null);
        txtCodigo.requestFocus();

    }

    /**
     * Switches from the logo to the item grid.
     */
    @Override
    public void exibirListaItem() {

        panelImagem.setVisible(false);
        labelLogoPDV.setVisible(false);

        if (!panelBobina.isVisible()) {

            panelBobina.setVisible(true);
        }
    }

    @Override
    public Caixa retornaCaixa() {

        return caixaVenda;
    }

    /**
     * Returns the total as displayed, with a comma separator.
     */
    @Override
    public String retornaTotal() {

        return txtValorTotal.getText();
    }

    private void focoCampoCodigo() {

        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }

    
    /**
     * Closes the sale window, clears the shared instance and the sale-active flag, and gives focus
     * back to the main window.
     */
    public void fecharFormVenda() {
        janela = null;
        formulario = null;
        this.dispose();
        FormPrincipal.VENDA_ATIVA = Boolean.FALSE;
        FormPrincipal.getInstancia().requestFocus();
    }

    /**
     * Loads a budget or integrated order as the current sale. The work runs in done(), which
     * SwingWorker calls on the event thread after the empty background step, so every screen
     * change here happens on the event thread.
     */
    @Override
    public void setarOrcamento(Venda orcamento) {
        
        // Progress window closed in the finally block below on every path.
        FormRotina rotina = FormRotina.getInstancia();
        SwingWorker<Object, String> worker = new SwingWorker<Object, String>() {
            @Override
            protected Object doInBackground() {
                return null;
            }

            @Override
            protected void done() {
                lancarOrcamento();
            }

            private Object lancarOrcamento() {
                
                rotina.setarFrase("Lançando registro...");
                
                try {
                    // Clears any paused sale kept by FormPrincipal and takes the budget's user as
                    // the sale user.
                    FormPrincipal.VENDA_PARALIZADA = null;
                    usuarioVenda = orcamento.getUsuario();
                    idOrcamento = orcamento.getId();
                    vendaOperacao = orcamento;
                    // The sale is marked as coming from a budget, its whole-sale discount and
                    // surcharge start at zero, and each item's discount is recalculated.
                    vendaOperacao.setOriginadaDeOrcamento(Boolean.TRUE);
                    vendaOperacao.setValorDesconto(BigDecimal.ZERO);
                    vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);

                    vendaOperacao.getVendaProdutoList().stream().forEach((vendaProduto) -> {
                        vendaProduto.calculaDesconto();
                    });

                    // A budget with a client goes through setarCliente; otherwise its stored name
                    // is shown and its description becomes the invoice name.
                    if(vendaOperacao.getVendaComCliente()) {
                        setarCliente(orcamento.getCliente());
                    }
                    else {
                        lbNomeCliente.setText(" CLIENTE : "+ vendaOperacao.getNomeCliente());
                        panelNomeCliente.setVisible(Boolean.TRUE);
                        FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = vendaOperacao.getDescricao();
                    }

                    // Renumbers the items in receipt order before they are shown.
                    vendaOperacao.processaSequenciaPDV();

                    try {
                        // The sale counts as open, so payment and the other gated actions work;
                        // the grid replaces the logo when there are items.
                        estadoPDV = Boolean.TRUE;
                        if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                            panelImagem.setVisible(Boolean.FALSE);
                            labelLogoPDV.setVisible(Boolean.FALSE);

                            if (panelBobina.isVisible() == Boolean.FALSE) {
                                panelBobina.setVisible(Boolean.TRUE);
                            }

                        }

                    } catch (Exception e) {
                        log.error("Erro ao setar orcamento", e);
                    }

                    if(vendaOperacao.getModoDeliver()) {
                        txtModoDelivery.setText("Venda Delivery");
                    }

                    // Shows the grid even when the budget has no items.
                    panelBobina.setVisible(Boolean.TRUE);
                    listarItensGrade();
                    informaTotal();

                    // A budget linked to a table shows the table number.
                    if(!vendaOperacao.getMesa().equals("0")) {
                        lbMesa.setText("** MESA [ " + vendaOperacao.getMesa() + " ] **");
                        lbMesa.setVisible(Boolean.TRUE);
                    }
                    
                } catch (Exception e) {
                    // Errors are stored through ErroERPUtil and shown as a notice.
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                }
                finally {
                    rotina.fechar();
                }

                
                return null;
            }

        };
        worker.execute();
        
    }

    // Venda pausada
    private void buscarVendaPausada() {
        // Opens the paused-sale search (Ctrl+Z).
        janela = FormPesquisaVendaPausada.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    /**
     * Saves the sale as in progress on its table. Payments are cleared, the grid rows copied in,
     * and a sale not from mobile becomes a PDV cash sale.
     */
    private void salvarVendaComMesa() {
        vendaOperacao.removerPagamentos();
        vendaOperacao.setVendaProdutoList(tableModel.getData());
        
        if(vendaOperacao.getLocalVenda() != null) {
            if (!vendaOperacao.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                vendaOperacao.setLocalVenda(ELocalVenda.PDV);
                vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
            }
        }
        else {
            vendaOperacao.setLocalVenda(ELocalVenda.PDV);
            vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
        }
        
        // State ANDAMENTO marks the sale as still open on the table.
        vendaOperacao.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        vendaOperacao.totalizaItens();
        
        // With no table yet ("0"), the table-number dialog opens and nothing is saved here.
        if (vendaOperacao.getMesa().equals("0")) {
            janela = FormInformarNumeroMesaPDV.getInstancia();
            chamarFormDialog(janela, true);
        } else {
            // The table number becomes the customer name.
            vendaOperacao.setNomeCliente(vendaOperacao.getMesa());            
            
            // Non-delivery sales print pending item tickets on saving, through one of two printer
            // calls chosen by the company settings.
            if(!vendaOperacao.getModoDeliver()) {                
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento() && !FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaMonitorarPedidosNaoImpressos()) {
                    VendaImprimirFichaProduto.imprimirPendentes(vendaOperacao);
                }                
                else if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaImprimirFichaSalvarVendaPdv() && vendaOperacao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    VendaImprimirFichaProduto.imprimirPendentesSemSalvar(vendaOperacao);
                }
            }

            // After saving, the reference is dropped so abreVenda starts a new sale.
            vendaRepository.salvar(vendaOperacao);            
            vendaOperacao = null;
            abreVenda();
        }
    }
    
    
    /**
     * Saves the sale as a mobile comanda: grid rows copied in, totals recalculated, waiter fee
     * removed without a message, saved, and a new sale opened.
     */
    public void salvarVendaComMesaComanda() {        
        vendaOperacao.salvarComoComandaMobile();
        vendaOperacao.setVendaProdutoList(tableModel.getData());
        vendaOperacao.totalizaItens();
        VendaRemoverTaxaGarcom.removerSilecioso(vendaOperacao);
        vendaRepository.salvar(vendaOperacao);            
        vendaOperacao = null;
        abreVenda();
    }

    /**
     * Both methods return true when no search result is selected, so callers negate them.
     */
    private boolean isProdutoSelecionado() {
        ListSelectionModel selecao = tbProdutosPesquisa.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private boolean isProdutoBuscaSelecionado() {
        ListSelectionModel selecao = tbProdutosPesquisa.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Copies the code of the selected search result (column 0) into the code field, upper-cased
     * and trimmed, with focus and selection on it; the product is added only when Enter is pressed
     * again.
     */
    private void confirmarProdutoPesquisa() {
        try {
            if (!isProdutoSelecionado()) {
                new Produto();
                if (tableModelProdutoPesquisa.getRowCount() > 0) {

                    Optional<String> valor = Optional.ofNullable(tbProdutosPesquisa.getValueAt(tbProdutosPesquisa.getSelectedRow(), 0).toString());
                    
                    if (valor.isPresent()) {
                        txtCodigo.setText(valor.get().trim().toUpperCase());
                        txtCodigo.grabFocus();
                        txtCodigo.selectAll();
                    }
                }
                else {
                    txtCodigo.grabFocus();
                    txtCodigo.selectAll();
                }
            }

        } catch (Exception e) {
            log.error("Erro ao confirmar produto", e);
        }
    }

    /**
     * Runs a description search with the code field text, shows the results panel and selects the
     * first row so Enter confirms it at once.
     */
    public void setarDadosProdutosDescricao() {
        
        panelPesquisaProdutos.setVisible(Boolean.TRUE);
        List<ViewProdutoBuscarVenda> produtos = listarProdutosDescricao();
        tableModelProdutoPesquisa.setData(produtos);
        
        tbProdutosPesquisa.requestFocus();
        tbProdutosPesquisa.getSelectionModel().clearSelection();
        tbProdutosPesquisa.getSelectionModel().setSelectionInterval(0, 0);
        
        // No results sends focus back to the code field.
        if (produtos != null && produtos.isEmpty()) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }

    }

    /**
     * Queries products whose description matches the field, using one of two repository queries
     * picked by the company setting; a failure is logged, shown, and leaves an empty list.
     */
    private List<ViewProdutoBuscarVenda> listarProdutosDescricao() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial()) {
                list = pRepository.produtosPorDescricaoInicioView(txtCodigo.getText());
            } else {
                list = pRepository.produtosPorDescricaoView(txtCodigo.getText());
            }
        } catch (Exception e) {
            log.error("Erro ao listar produtos por descrição", e);
            NotifyManager.aviso(this, "Erro ao listar produtos por descrição");
        }
        
        // No results returns focus to the code field.
        int tamanho = list.size();
        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
        
        // Results whose count times 20 is below 310, i.e. up to 15, shrink the panel to count ×
        // row height: 4 results give 4 × 25 = 100 pixels and 15 give 375; 16 or more keep the
        // panel's laid-out size.
        if (tamanho * 20 < 310) {
            panelPesquisaProdutos.setVisible(Boolean.TRUE);
            panelPesquisaProdutos.setSize(1020, tamanho * tbProdutosPesquisa.getRowHeight());
            panelPesquisaProdutos.repaint();
        }
        else {
            panelPesquisaProdutos.setVisible(Boolean.TRUE);
        }

        return list;
    }

    /**
     * Toggles the bonus flag of the selected item after confirmation: a bonus item loses it, any
     * other is marked through bonificar; the grid is then redrawn.
     */
    private void bonificarItem() {
        if (!itemSelecionado()) {
            int confirmacao = MensagemUtil.mensagemConfirmacao("Incluir item como bonificação da venda ?");
            if (confirmacao == JOptionPane.YES_OPTION) {
                VendaProduto item = tableModel.getValue(tbProdutos.getSelectedRow());
                if (item.getBonificacao()) {
                    item.setBonificacao(Boolean.FALSE);
                    MensagemUtil.mensagemGrande("Item já estava bonificado, foi retirado da bonificação");
                } else {
                    item.bonificar();
                    MensagemUtil.mensagemGrande("Item bonificado com sucesso...");
                }

                tableModel.fireTableDataChanged();
            }
           
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }

    /**
     * True when no grid row is selected, like itemSelecionado.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Sets the seller percentage for the selected item from a dialog; needs the feature enabled, a
     * selected row, and an item that is not a bonus. Cancelling the dialog leaves the percentage
     * unchanged.
     */
    private void informacoesPorcentagemOperador() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()) {
            if (!isRegistroSelecionado()) {                
                VendaProduto item = tableModel.getValue(tbProdutos.getSelectedRow());               
                    if (!item.getBonificacao()) {                    
                        Optional<BigDecimal> porcentagem = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia(this, Boolean.TRUE);
                        if (porcentagem.isPresent()) {
                            item.setPorcentagemVendedor(porcentagem.get());
                        }
                        tableModel.fireTableDataChanged();
                    } else {
                        MensagemUtil.mensagemGrande("Bonificação não pode ser informada % de operador");
                    }
                
                txtCodigo.grabFocus();
                txtCodigo.selectAll();

            } else {
                MensagemUtil.mensagemGrande("Selecione um item da grade");
            }
        } else {
            MensagemUtil.mensagemGrande("Rotina desabilitada, informe o administrador do sistema :)");
        }
    }
    
    /**
     * Shows the photo of the selected search result, when there is one.
     */
    private void exibirFoto() {
        if(!isProdutoSelecionado()) {
            if(tableModelProdutoPesquisa.getRowCount() > 0) {
                ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa.getValue(tbProdutosPesquisa.getSelectedRow());
                VendaExibirImagemProduto.exibir(registro);
            }
        }
    }
    

    /**
     * Shows the photo of the selected grid item.
     */
    private void exibirFotoGrade() {
        if(!itemSelecionado()) {
            VendaProduto registro = tableModel.getValue(tbProdutos.getSelectedRow());
            VendaExibirImagemProduto.exibir(registro);
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }
    
    
    /**
     * Charges the couvert once per sale. With the quantity setting on, the count comes from
     * quantidadeCouvert after the quantity dialog call; otherwise cobrarCouvert runs without a
     * count.
     */
    public void adicionarTaxaDeCouvert() {
        if(vendaOperacao  != null) {
            if(!vendaOperacao.getCobradoCouvert()) {
                
                // Perguntar quatidade
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertInformarQuantidade()) {
                    janela = FormVendaPDVQuantidadeCouvert.getInstancia();
                    ChamarDialog.chamar(janela);
                    vendaOperacao.cobrarCouvert(quantidadeCouvert);
                }
                else {
                    vendaOperacao.cobrarCouvert();
                }
                
                // The fee label accumulates charges joined by " | ", for example the delivery text
                // followed by "2 Couvert" and its value.
                if(txtInformacaoTaxa.getText().length() > 0) {
                    txtInformacaoTaxa.setText(txtInformacaoTaxa.getText()+" | "+quantidadeCouvert+" Couvert " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaCouvertValor()) );
                }
                else {
                    txtInformacaoTaxa.setText(quantidadeCouvert+" Couvert " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaCouvertValor()) );
                }
                // Back to the default of one couvert for the next charge.
                quantidadeCouvert = 1;
                informaTotal();
            }
        }
    }
    
    /**
     * Charges delivery once per sale and adds it to the fee label the same way.
     */
    public void adicionarTaxaDeEntrega() {
        if(vendaOperacao  != null) {
            if(!vendaOperacao.getCobradoEntrega()) {
                vendaOperacao.cobrarEntrega();
                if(txtInformacaoTaxa.getText().length() > 0) {
                    txtInformacaoTaxa.setText(txtInformacaoTaxa.getText()+" | Entrega " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaEntregaValor()) );
                }
                else {
                    txtInformacaoTaxa.setText("Entrega " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaEntregaValor()) );
                }
                informaTotal();
            }
        }
    }
    
    /**
     * Removes the couvert and rebuilds the fee label from the delivery charge alone, if any.
     */
    public void removerTaxaCouvert() {
        if(vendaOperacao  != null) {
            if(vendaOperacao.getCobradoCouvert()) {
                vendaOperacao.removerTaxaCouvert();
                txtInformacaoTaxa.setText("");
                if(vendaOperacao.getCobradoEntrega()) {
                    txtInformacaoTaxa.setText("Entrega " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaEntregaValor()));
                }               
                informaTotal();
            }
        }
    }
    

    /**
     * Removes delivery and rebuilds the fee label with the couvert value alone, without the count.
     */
    public void removerTaxaDeEntrega() {
        if(vendaOperacao  != null) {
            if(vendaOperacao.getCobradoEntrega()) {
                vendaOperacao.removerTaxaEntrega();
                txtInformacaoTaxa.setText("");
                if(vendaOperacao.getCobradoCouvert()) {
                    txtInformacaoTaxa.setText("Couvert " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaCouvertValor()));
                }              
                informaTotal();
            }
        }
    }
    
        
    /**
     * Cancels the last completed sale of this register. It runs only with an empty grid and only
     * when the static flag says the last sale is not already cancelled; OK_OPTION and YES_OPTION
     * share the value 0.
     */
    private void cancelarUltimaVenda() throws HeadlessException {
        
        if(tableModel.isEmpty()) {
            if(!ULTIMA_VENDA_CANCELADA) { 
                int retorno = MensagemUtil.mensagemConfirmacao("Cancelar a última venda do pdv ?");
                if(retorno == JOptionPane.OK_OPTION) {
                    CancelarVenda cancelarVenda = new CancelarVenda();
                    cancelarVenda.cancelarUltimaVenda(caixaVenda);
                }            
            }
            else {
                MensagemUtil.mensagemGrande("Última venda já cancelada");
            }            
        }
        else {
            MensagemUtil.mensagemGrande("Existe uma venda em andamento<br/>Não pode ser cancelando venda durante o processamento de uma nova venda");
        }
    }

    /**
     * Opens the observation helper for the selected grid item.
     */
    private void informarObservacaoNoItem(){

        if(!isRegistroSelecionado()) {
            int selectedRow = tbProdutos.getSelectedRow();
            VendaProduto vendaProduto = tableModel.getValue(selectedRow);
            VendaInformarObservacaoItem.informar(vendaProduto);
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }
    }

    /**
     * Drawer errors are logged and shown instead of reaching the key handler.
     */
    private void abrirGaveta() {
        try {
            vendaImprimirCupomPDV.abrirGaveta();
        } catch (Exception e) {
            log.error("Erro ao abrir gaveta", e);
            NotifyManager.aviso(FormVendaTabela.getInstancia(), e.getMessage());
        }
    }

    /**
     * Escape handling, checked in this order: an open results panel is closed first; an empty grid
     * closes the window; an open sale asks before cancelling; a closed sale state closes the
     * window.
     */
    private void processarFechamentoJanela(){
        if (this.panelPesquisaProdutos.isVisible()){
            this.panelPesquisaProdutos.setVisible(Boolean.FALSE);
            this.txtCodigo.grabFocus();
            this.txtCodigo.selectAll();
        } else if (this.tableModel.getData().size() <= 0) {
            fecharFormVenda();
        } else if (this.estadoPDV){
            // A comanda or table sale already stored only clears the screen (the stored sale is
            // kept); a comanda not yet stored, and any other sale type, is cancelled and the
            // window closed after confirmation.
            if (this.vendaOperacao.getTipoVenda().equals(ETipoVenda.COMANDA)){
                if (this.vendaOperacao.getId() != null){
                    int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Venda atual é de Comanda / Mesa, Deseja limpar dados ?");
                    if (retornoConfirmacaoAbreGaveta == 0){
                        this.cancelaVenda();
                    }
                } else {
                    int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento total da venda ?");
                    if (retornoConfirmacaoAbreGaveta == 0){
                        this.cancelaVenda();
                        this.fecharFormVenda();
                    }
                }
            } else {
                int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento total da venda ?");
                if (retornoConfirmacaoAbreGaveta == 0){
                    this.cancelaVenda();
                    this.fecharFormVenda();
                }
            }
        } else {
            fecharFormVenda();
        }
    }

    /**
     * Removes or adds the waiter fee after confirmation and redraws the grid.
     */
    private void removerTaxaDoGarcom(){
        if (MensagemUtil.mensagemConfirmacao("Remover cobrança de taxa do garçom ?") == 0){
            VendaRemoverTaxaGarcom.remover(vendaOperacao);
            tableModel.fireTableDataChanged();
        }
    }

    private void aplicarTaxaGarcom(){
        if (MensagemUtil.mensagemConfirmacao("Aplicar cobrança de taxa do garçom ?") == 0){
            VendaAdicionarTaxaGarcom.adicionar(vendaOperacao);
            tableModel.fireTableDataChanged();
        }
    }

    public void processarBuscaDeProduto() throws NegocioException {
        //OK - BUSCAR UM PRODUTO
        if ( vendaOperacao.getMesa().equals("0") ){
            // Sales without a table, or any sale when Enter is set to start a value-only sale, use
            // the normal entry; table sales add the item to their comanda.
            buscaDeProdutoLancamento();
        } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaEnterChamarVendaAvulsa()) {
            buscaDeProdutoLancamento();
        } else {
            lancarProdutoComanda();
        }
    }

    /**
     * Normal product entry. With search by description on, a non-empty all-letter field searches
     * by description, and a "quantity*code" entry first sets the spinner, accepting a comma:
     * "1,5*789" sets 1.5.
     */
    private void buscaDeProdutoLancamento() throws NegocioException {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvBuscarProdutoPdvPelaDescricao()){
            if (this.txtCodigo.getText().trim().length() > 0){
                if (verificaSeTemLetras()){
                    setarDadosProdutosDescricao();
                } else {
                    if (txtCodigo.getText().contains("*")) {
                        String valor = txtCodigo.getText().substring(0,txtCodigo.getText().indexOf("*"));
                        valor = valor.replaceAll(",",".");

                        try {
                            txtQuantidade.setValue(Float.parseFloat(valor));
                        } catch (NumberFormatException e) {
                            log.error("Erro ao buscar produto", e);
                            NotifyManager.aviso("Quantidade informada é inválida<br/>" +
                                    "Favor validar o valor informado.");
                            // A quantity part that is not a number stops the entry with a business
                            // exception after showing a notice.
                            throw new NegocioException("Quantidade do produto informado é inválida.");
                        }
                    }
                    Optional<JTextField> codigoDoProduto = Optional.ofNullable(this.txtCodigo);
                    if ( codigoDoProduto.get().getText().length() > 0 ) {
                        // The table label holds "** MESA [ n ] **" when a table sale is loaded and
                        // "" after limparFormulario, so a non-empty label sends the item to the
                        // comanda, otherwise to the sale.
                        if ( ((this.lbMesa.getText().length() > 0 && !this.lbMesa.getText().equalsIgnoreCase("0") ) ) ) {

                            lancarProdutoComanda();
                        } else {

                            confirmarCodigoProduto();
                        }
                    } else {
                        // An empty code field opens the value-only sale dialog.
                        janela = FormValorVendaAvulsa.getInstancia();
                        chamarFormDialog(janela, true);
                    }
                    // Scrolls the grid to the bottom so the newly added item is visible.
                    int maxValue = scrollPane.getVerticalScrollBar().getMaximum();
                    scrollPane.getViewport().setViewPosition(new Point(0,maxValue));

                    // Once the sale has items, the logo is hidden and the grid shown.
                    if (!this.vendaOperacao.getVendaProdutoList().isEmpty()){
                        this.panelImagem.setVisible(false);
                        this.labelLogoPDV.setVisible(false);
                        if (panelBobina.isVisible() == Boolean.FALSE){
                            panelBobina.setVisible(true);
                        }
                    }
                }
            } else {
                // An entry of only spaces also opens the value-only sale dialog.
                janela = FormValorVendaAvulsa.getInstancia();
                ChamarDialog.chamar(janela);
            }
        } else {
            // Without search by description, the entry goes straight to the comanda or to
            // confirmarCodigoProduto, which handles "quantity*code" through pegaCodigoProduto.
            Optional<JTextField> codigoDoProduto = Optional.ofNullable(this.txtCodigo);
            if ( codigoDoProduto.get().getText().length() > 0 ) {
                if ( ((this.lbMesa.getText().length() > 0 && !this.lbMesa.getText().equalsIgnoreCase("0") ) ) ) {

                    lancarProdutoComanda();
                } else {

                    confirmarCodigoProduto();
                }
            } else {
                janela = FormValorVendaAvulsa.getInstancia();
                chamarFormDialog(janela, true);
            }

            int maxValue = scrollPane.getVerticalScrollBar().getMaximum();
            scrollPane.getViewport().setViewPosition(new Point(0,maxValue));

            if (!this.vendaOperacao.getVendaProdutoList().isEmpty()){
                this.panelImagem.setVisible(false);
                this.labelLogoPDV.setVisible(false);
                if (panelBobina.isVisible() == Boolean.FALSE){
                    panelBobina.setVisible(true);
                }
            }
        }
    }

    /**
     * Adds an item to the current table's comanda, only when the company enables it. An all-letter
     * field (including an empty one) searches by description; "quantity*code" is split first; the
     * waiter fee is refreshed after each addition.
     */
    public void lancarProdutoComanda() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvLancarProdutosComanda()){
            if (verificaSeTemLetras()){
                setarDadosProdutosDescricao();
            } else {
                if (this.txtCodigo.getText().contains("*")) {
                    String valor = pegaCodigoProduto();
                    if (StringUtils.isNotBlank(valor)) {
                        VendaBuscarProdutoLancamentoPDVComanda.buscar(vendaRepository, this.vendaOperacao, valor);
                        verificarPagamentoTaxaGarcom();
                    } else {
                        txtCodigo.setText(null);
                        txtCodigo.requestFocus();
                    }
                } else {
                    VendaBuscarProdutoLancamentoPDVComanda.buscar(vendaRepository, this.vendaOperacao, this.txtCodigo.getText().toUpperCase().replaceAll(" ", ""));
                    verificarPagamentoTaxaGarcom();
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Sistema não HABILITADO para lançar produto em comanda pelo PDV") ;
        }
    }

    /**
     * Opens the list of sales in progress with this window as its caller.
     */
    private void chamarVendasAndamento() {
        janela = FormPesquisaVendasAndamento.getInstancia();
        FormPesquisaVendasAndamento.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Shows the reseller logo only when a reseller configuration with a PDV logo exists; otherwise
     * the logo panel is hidden.
     */
    private void validaLogoRevenda() {
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda() != null){
            if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv() != null){
                panelLogoRevenda.setVisible(true);
                InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv(), txtLogoRevenda);
            } else {
                panelLogoRevenda.setVisible(false);
            }
        } else {
            panelLogoRevenda.setVisible(false);
        }
    }

    /**
     * Returns a conditional-sale product. It runs on the grid only when it has items and the list,
     * not the logo, is showing; the first item with the same product code is reduced by the
     * quantity, or removed when the quantity returned is equal or larger.
     */
    @Override
    public void devolverCondiciona(Produto produto, BigDecimal quantidade) {
        try {
            if (tableModel != null && !tableModel.getData().isEmpty() && !panelImagem.isVisible()) {
                for (VendaProduto item : tableModel.getData()) {
                    if (item.getProduto().getCodigo().equals(produto.getCodigo())) {
                        // For an item of 3: returning 1 leaves 2, returning 3 or more removes the
                        // item.
                        if (item.getQuantidade().compareTo(quantidade) > 0) {
                            item.diminuirQuantidade(quantidade);
                            item.calculaDesconto();
                            tableModel.fireTableDataChanged();
                            informaTotal();
                            listarItensGrade();
                            tocaAudio.ok();
                        } else {
                            if (caixaVenda != null) {
                                vendaOperacao.removerProdutoDaVenda(item, Optional.ofNullable(caixaVenda.getId()).orElse(0L));
                            } else {
                                vendaOperacao.removerProdutoDaVenda(item);
                            }
                            tableModel.fireTableDataChanged();
                            informaTotal();
                            listarItensGrade();
                            tocaAudio.ok();
                        }
                        // Only the first item with that code is changed; a code not in the grid
                        // changes nothing.
                        break;
                    }
                }

                // Once the grid is empty, the conditional is offered for closing.
                if (tableModel.isEmpty()) {
                    finalizarCondicional();
                }
            } else {
                // An empty grid or the logo showing also ends the conditional.
                finalizarCondicional();
            }
            informaTotal();
            listarItensGrade();
        } catch (Exception e) {
            // Any error, such as an item without a product, is reported as product not found and
            // focus returns to the code field.
            log.error("Erro ao devolver condicional", e);
            NotifyManager.aviso(this, "Produto não encontrado!");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }

    /**
     * Closes the return dialog, reports that all items came back and, when confirmed, deletes the
     * conditional sale.
     */
    private void finalizarCondicional() {
        FormDevolucaoProdutoCondicional.getInstancia().fechar();
        MensagemUtil.mensagemGrande("Todos os itens foram devolvidos! ");
        if (MensagemUtil.confirmacao("Deseja finalizar essa condicional ?")) {
            excluirCondicional();
        }
    }

    /**
     * Deletes the conditional sale off the event thread; every screen change inside is posted back
     * with invokeLater because doInBackground runs on a worker thread.
     */
    private void excluirCondicional(){
        FormRotina rotina = FormRotina.getInstancia();
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                SwingUtilities.invokeLater(() -> rotina.setVisible(true));
                // With a sale present it is deleted and a new sale opened; with none, the progress
                // window closes and a not-found message is shown.
                if (Optional.ofNullable(vendaOperacao).isPresent()) {
                    vendaRepository.excluir(vendaOperacao);
                    SwingUtilities.invokeLater(() -> {
                        rotina.setVisible(false);
                        abreVenda();
                    });
                } else {
                    SwingUtilities.invokeLater(() -> {
                        rotina.fechar();
                        MensagemUtil.mensagemGrande("Registro não localizado para finalização de orçamento ");
                    });
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Reads the client from the current sale.
     */
    @Override
    public Cliente retornaCliente() {
        return vendaOperacao.getCliente();

    }

    @Override
    public void notificarOk(String msg) {
        NotifyManager.sucesso(getInstancia(), msg);
    }


    /**
     * Opens the cash register screen with this window and the current register.
     */
    private void chamarTelaDeCaixa() {
        janela = FormCaixaFormal.getInstancia();
        FormCaixaFormal.getInstancia().informarTela(this, caixaVenda, true, false);
        ChamarDialog.chamar(janela);
    }

    private void processarDesconto(){
        chamarTelaDesconto();
    }

    /**
     * Whole-sale discount opens only with items in the grid and a total above zero; a zero total
     * does nothing.
     */
    private void chamarTelaDesconto(){
        if (!this.tableModel.getData().isEmpty()){
            if (vendaOperacao.getValorTotal().compareTo(BigDecimal.ZERO) == 1){
                janela = FormDescontoTotal.getInstancia();
                FormDescontoTotal.getInstancia().informarTela(this);
                FormDescontoTotal.getInstancia().informarVenda(vendaOperacao);
                ChamarDialog.chamar(janela);
            }
        } else {
            MensagemUtil.mensagemGrande("Lance itens para depois processar descontos");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }

    /**
     * Opens the price lookup and returns focus to the code field.
     */
    private void consultarProdutos() {
        janela = FormBuscaPreco.getInstancia();
        ChamarDialog.chamar(janela);
        focoCampoCodigo();
    }

    /**
     * Pauses or resumes. A sale with items is added to FormPrincipal's paused sales, and the
     * screen is cleared and opened on a new sale. An empty sale takes the paused sale at index 0
     * back. With no sale, or an empty sale and no paused sales, nothing happens.
     */
    private void pausarVenda() {
        TotalizaOperacao totalizaOperacao =
                new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                new OperacaoComDescontoSemAcrescimo(null)));

        Optional<Venda> vendaOptional = Optional.ofNullable(this.vendaOperacao);
        if (vendaOptional.isPresent()){
            if (!this.vendaOperacao.getVendaProdutoList().isEmpty()){

                // The paused sale keeps all its items and data.
                FormPrincipal.VENDAS_PAUSADAS_PDV.add(this.vendaOperacao);

                this.vendaOperacao = new Venda(totalizaOperacao);

                this.estadoPDV = Boolean.FALSE;
                // limparFormulario sets vendaOperacao to null, so abrirVenda creates and opens the
                // fresh sale; the code field is enabled again because limparFormulario disabled
                // it.
                this.limparFormulario();
                this.abrirVenda();
                txtCodigo.setEnabled(true);
                this.txtCodigo.grabFocus();
            } else {
                if (!FormPrincipal.VENDAS_PAUSADAS_PDV.isEmpty()){
                    // The resumed sale is removed from the paused list so it cannot be taken
                    // twice.
                    this.vendaOperacao = FormPrincipal.VENDAS_PAUSADAS_PDV.get(0);
                    FormPrincipal.VENDAS_PAUSADAS_PDV.remove(0);
                    // abrirVenda acts only while estadoPDV is false; the grid, logo and total are
                    // refreshed below in either case.
                    this.abrirVenda();
                    txtCodigo.setEnabled(true);
                    this.txtCodigo.grabFocus();

                    if (!this.vendaOperacao.getVendaProdutoList().isEmpty()){
                        if (panelBobina.isVisible() == Boolean.FALSE){
                            panelBobina.setVisible(true);
                            listarItensGrade();
                        } else {
                            listarItensGrade();
                        }
                        panelImagem.setVisible(Boolean.FALSE);
                    }

                    informaTotal();
                }
            }
        }
    }

    /**
     * Writes the total as calculaTotal minus discount plus surcharge; unlike informaTotal, the
     * waiter fee is not added and the value goes through converteBigDecimal2String.
     */
    @Override
    public void informarTotalVenda() {
        if (this.vendaOperacao != null){
            this.vendaOperacao.calcularDescontoDosProdutos();
            this.vendaOperacao.calcularAcrescimosDosProdutos();
            txtValorTotal.setText(CampoUtil.converteBigDecimal2String((this.vendaOperacao.calculaTotal().subtract(this.vendaOperacao.getValorDesconto()).add(this.vendaOperacao.getValorAcrescimento()))));
        }
    }

    /**
     * Redraws the grid from the rows it already holds, without reloading from the sale.
     */
    @Override
    public void atualizarListaDeItens() {
        this.tableModel.fireTableDataChanged();
    }

    @Override
    public void focoNoCampoCodigo() {
        this.txtCodigo.grabFocus();
        this.txtCodigo.selectAll();
    }

    /**
     * getSelectedRow returns -1 with no selection; with a row selected and the discount confirmed,
     * the item discount dialog opens for that row.
     */
    private void processarDescontoDoItem(){
        int linha = tbProdutos.getSelectedRow();
        if (linha > -1){
            if (MensagemUtil.confirmacao("Aplicar desconto no item da venda ?")){
                chamarDescontoItem(linha);
            }
        } else {
            NotifyManager.aviso(this,"Selecione um item para aplicar desconto!");
        }
    }

    /**
     * Passes this window and the chosen item to the item discount dialog before showing it.
     */
    private void chamarDescontoItem(int linha){
        VendaProduto item = tableModel.getValue(linha);
        janela = FormDescontoItem.getInstancia(this);
        FormDescontoItem.getInstancia(this).informarTela(this);
        FormDescontoItem.getInstancia(this).vendaProduto = item;
        ChamarDialog.chamar(janela);
    }


}
