/*
 * Runs the service-order screen: one undecorated dialog that lists orders in progress as cards,
 * filters them, edits one order's header data and launches parts and services on it, each order
 * being a Venda record. The open order lives in registroOS, and estadoPDV marks it as open;
 * abrirVenda creates or reuses it, setarOrcamento swaps in a loaded one and limparCampos clears
 * both. A CardLayout in centro switches among the order list, the detail form and item entry,
 * using the card names registered in initComponents. Items pass from the code field, sometimes
 * through a search grid, into helpers that write into registroOS, and then the grid and totals are
 * refreshed. CONCLUIDA or CANCELADA orders are never saved and their controls are locked.
 */
package com.galrinia.formulario.ordemservico;
import com.galrinia.enumerador.OsEstado;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.componente.combobox.GenericEnumRenderer;
import com.galrinia.formulario.componente.datepiker.D2DatePicker;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.helpers.financeiro.caixa.RetornaCaixaDaEstacao;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOperador;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.cellrenderer.componente.SelecaoCollum;
import com.galrinia.util.jtable.PegaColunaTabela;
import java.awt.Component;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import com.galrinia.formulario.financeiro.FormPesquisaCliente;
import com.galrinia.formulario.venda.FormValorVendaAvulsaPreVenda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import javax.swing.JOptionPane;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.empresa.PonteiroEmpresaUtil;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.OrcamentoInformarPagamentoPreVenda;
import com.galrinia.helpers.venda.VendaBuscarProdutoPreVenda;
import com.galrinia.helpers.venda.VendaBuscarProdutoPreVendaSetandoDados;
import com.galrinia.helpers.venda.VendaFinalizarOrcamentoDireto;
import com.galrinia.helpers.venda.VendaProdutoNaoEncontradoPreVenda;
import com.galrinia.helpers.venda.VendaQuantidadePreVenda;
import com.galrinia.helpers.venda.VendaRemoverValorTotal;
import com.galrinia.helpers.venda.VendaSetarDadosItemPreVenda;
import com.galrinia.helpers.venda.VendaTotalizarItens;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.comparator.VendaProdutoComparator;
import com.galrinia.util.CampoUtil;
import com.towel.time.DateUtils;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.financeiro.FormCaixaFormal;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.formulario.venda.FormDevolucaoProdutoCondicional;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.erro.ErroERPUtil;
import java.awt.HeadlessException;
import java.awt.Point;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.stream.Collectors;
import javax.swing.ListSelectionModel;
import com.galrinia.formulario.venda.FormIdentificacaoClienteVenda;
import com.galrinia.formulario.venda.FormPesquisaOrcamento;
import com.galrinia.formulario.venda.FormPesquisaProduto;
import com.galrinia.formulario.venda.FormVendaAlterarPrecoItem;
import com.galrinia.formulario.venda.FormVendaAlterarPrecoTotalItem;
import com.galrinia.formulario.venda.FormVendaAlterarQuantidadeItem;
import com.galrinia.formulario.venda.FormVendaProdutoAlterarQuantidadeArea;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPagoVendedor;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPorcentagemPaga;
import com.galrinia.formulario.venda.consulta.FormConsultaLucratividade;
import com.galrinia.helpers.venda.VendaExibirImagemProduto;
import com.galrinia.helpers.venda.VendaProdutoCriarTextoWhatsApp;
import com.galrinia.modelo.Cliente;
import com.galrinia.formulario.pesquisa.FormPesquisaOsEquipamento;
import com.galrinia.formulario.pesquisa.FormPesquisaOsMarca;
import com.galrinia.formulario.pesquisa.FormPesquisaOsModelo;
import com.galrinia.formulario.pesquisa.FormPesquisaVendedor;
import com.galrinia.formulario.venda.acrescimo.FormAcrescimoTotal;
import com.galrinia.formulario.venda.desconto.FormDescontoItem;
import com.galrinia.formulario.venda.desconto.FormDescontoTotal;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.OsEquipamento;
import com.galrinia.modelo.OsMarca;
import com.galrinia.modelo.OsModelo;
import com.galrinia.modelo.Vendedor;
import com.galrinia.formulario.componente.ordemservico.SJPanelCardOS;
import com.galrinia.formulario.componente.scrolbar.SJGridBagLayoutUtil;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.formulario.pontodevenda.gourmet.util.SJCalcUtil;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import javax.swing.JScrollBar;

/**
 * Implements eight callback interfaces so the search and edit dialogs it opens can hand their
 * results back to this instance. Those dialogs cover client, product, discount, surcharge, cash
 * and the return of conditional items, and each usually receives this form through passarTela,
 * informarTela or getInstancia(this). Several of these callbacks, such as setarCliente,
 * atualizarDados, removeDescontos and retornarTelaDeVendas, act on registroOS directly, so an
 * order must be open when they fire.
 */
public class FormOrdemServico extends javax.swing.JDialog implements TelaLancaItem,
        PesquisaVendaAndamento, JanelaDeVenda, TelaComPesquisaCliente, PesquisaProduto, PesquisaOperador, TelaDeVendas, TelaComCaixa {

    private static final Logger log = LoggerFactory.getLogger(FormOrdemServico.class);

    /**
     * Label for the technician, used in the grid header and in the technician search title.
     * validarTitulos may replace it with the configured title. The constructor calls
     * validarTitulos before the grid is built, so the custom name reaches the header. Changes made
     * after that do not reach the header, because the header text is fixed when the table model is
     * created.
     */
    public String nomeTecnico = "Técnico";
    private CardLayout clTabs;
    /**
     * Unit price of the product last picked from the search grid, set by adicionarItemGrade.
     * pegaDescontoProduto applies a typed percentage discount to this value, not to the price
     * field. limparCampos resets it to zero.
     */
    private BigDecimal PRECO_ITEM = BigDecimal.ZERO;
    private TocaAudio tocaAudio = new TocaAudio();

    /**
     * Reads the annotations of ViewProdutoBuscarVenda so that tableModelProdutoPesquisa can map
     * each column key, such as precoVenda or estoqueReservado, to a property of the search rows.
     */
    private final AnnotationResolver resolverProdutoPesquisa = new AnnotationResolver(ViewProdutoBuscarVenda.class);
    private ObjectTableModel<ViewProdutoBuscarVenda> tableModelProdutoPesquisa;

    private JDialog janela;
    /**
     * Single instance handed out by getInstancia. fechar and fecharFormVenda set it back to null,
     * so the next getInstancia call builds a fresh dialog with a new register lookup and clean
     * fields.
     */
    private static FormOrdemServico formulario;
    /**
     * Cash register of this workstation, fetched once in the constructor; setarCaixa replaces it
     * and limparCaixa clears it. Item removal passes its id, or 0 when that id is null. When the
     * register itself is null, removal uses the variant without a register id.
     */
    private Caixa caixaVenda;
    /**
     * User recorded on the order. It is taken from the authenticated user at construction,
     * replaced by setarDadosVendedor and set to null by limparCampos. abrirVenda hands it to
     * novaVenda only when it has to build a new record.
     */
    private Usuario usuarioVenda;
    private AnnotationResolver resolver;
    /**
     * Model behind the launched-items grid tbRegistrosPecas. listarItensGrade refills it from
     * registroOS, and the back actions of item entry empty it. Selected items are read back
     * through getValue with the grid's selected row index.
     */
    public ObjectTableModel<VendaProduto> tableModel;
    /**
     * True while an order is open on the form. abrirVenda does nothing when it is already true and
     * sets it at the end of its work; limparCampos sets it back to false. confirmarBuscaDeProduto
     * and fecharSistema also branch on it.
     */
    public boolean estadoPDV = false;
    /**
     * The order being edited, or null when none is open. Most actions dereference it directly, so
     * the screens that call them are reached only after abrirVenda or setarOrcamento has filled
     * it.
     */
    public Venda registroOS;
    private ProdutoRepository produtoRepository;
    private final VendaRepository vendaRepository;
    /**
     * Width derived in setSidebarTamanho from a screen percentage. adicionarCarOs passes it to
     * SJGridBagLayoutUtil to decide how many order cards fit in a row. The field is static, so
     * every instance sees the last value set.
     */
    public static int SIDEBAR_WIDTH;

    private Dimension d;
    private SwingWorker workerComanda;
    private BotaoLink btAcrescimos;
    private BotaoLink btAlterarQuantidadePecas;
    private SJButtonFlat btBuscarCliente;
    private SJButtonFlat btBuscarEquipamentoVeiculo;
    private SJButtonFlat btBuscarMarca;
    private SJButtonFlat btBuscarModelo;
    private SJButtonFlat btBuscarTecnico;
    private BotaoLink btDescontoItemPecas;
    private BotaoLink btDescontos;
    private javax.swing.JButton btFecharJanela;
    private BotaoLink btFiltrarRegistros;
    private SJButtonFlat btFiltroEquipamento;
    private SJButtonFlat btFiltroEstado;
    private SJButtonFlat btFiltroListarTodas;
    private SJButtonFlat btFiltroMarca;
    private SJButtonFlat btFiltroNomeCliente;
    private SJButtonFlat btFiltroNumero;
    private SJButtonFlat btFiltroNumeroSerie;
    private SJButtonFlat btFiltroPorData;
    private SJButtonFlat btFiltroTecnico;
    private BotaoLink btItensLancados;
    private BotaoLink btLimparClienteSelecionado;
    private BotaoLink btLimparEquipamentoVeiculo;
    private BotaoLink btLimparFiltroEquipamento;
    private BotaoLink btLimparFiltroEstado;
    private BotaoLink btLimparFiltroMarca;
    private BotaoLink btLimparFiltroNomeCliente;
    private BotaoLink btLimparFiltroNumero;
    private BotaoLink btLimparFiltroNumeroSerie;
    private BotaoLink btLimparFiltroTecnico;
    private BotaoLink btLimparMarca;
    private BotaoLink btLimparModelo;
    private BotaoLink btLimparTecnico;

    private BotaoLink btNovaOrdemServicoLancamento;

    private BotaoLink btRemoverItemPecas;

    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar;
    private BotaoLink btVoltarDetalhes;
    private BotaoLink btVoltarFiltro;
    private BotaoLink btVoltarLancamentoPecaServico;
    private BotaoLink btVoltarPecas;
    /**
     * Root CardLayout of the dialog body. It holds cardOsLancada for the order list,
     * cardDetalhesOS for the detail form and panelLancamento for item entry, and showCard switches
     * among them by those names.
     */
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel121;
    private javax.swing.JLabel jLabel122;
    private javax.swing.JLabel jLabel124;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JLabel jLabel126;
    private javax.swing.JLabel jLabel129;
    private javax.swing.JLabel jLabel130;
    private javax.swing.JLabel jLabel131;
    private javax.swing.JLabel jLabel132;
    private javax.swing.JLabel jLabel133;
    private javax.swing.JLabel jLabel134;
    private javax.swing.JLabel jLabel135;
    private javax.swing.JLabel jLabel136;
    private javax.swing.JLabel jLabel137;
    private javax.swing.JLabel jLabel145;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    /**
     * Grid of order cards inside jsTabCards. Every consultarOs method empties it and refills it
     * through adicionarCarOs, which places each card according to its position in the component
     * list.
     */
    private javax.swing.JPanel jpTabCards;
    private javax.swing.JScrollPane jsTabCards;
    private JLabel lbTituloAcessorios;
    private JLabel lbTituloDefeito;
    private JLabel lbTituloEquipamento;
    private JLabel lbTituloMarca;
    private JLabel lbTituloModelo;
    private JLabel lbTituloNumeroSerie;
    private JLabel lbTituloObservacao;
    private JLabel lbTituloSolucao;
    private JLabel lbTituloTecnico;
    private JPopupMenu menuBuscaProduto;
    private JMenuItem menuItemFoto;
    private JPanel panelBuscarPecasServicos;
    private JPanel panelCentralCardOs;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private EPanelShadow panelCodigo197;
    private EPanelShadow panelCodigo199;
    private EPanelShadow panelCodigo204;
    private EPanelShadow panelCodigo205;
    private EPanelShadow panelCodigo207;
    private EPanelShadow panelCodigo208;
    private EPanelShadow panelCodigo209;
    private EPanelShadow panelCodigo212;
    private EPanelShadow panelCodigo214;
    private EPanelShadow panelCodigo215;
    private EPanelShadow panelCodigo216;
    private EPanelShadow panelCodigo217;
    private EPanelShadow panelCodigo218;
    private EPanelShadow panelCodigo219;
    private EPanelShadow panelCodigo220;
    private EPanelShadow panelCodigo221;
    private EPanelShadow panelCodigo222;
    private EPanelShadow panelCodigo223;
    private EPanelShadow panelCodigo224;
    private EPanelShadow panelCodigo225;
    private EPanelShadow panelCodigo226;
    private EPanelShadow panelCodigo227;
    private EPanelShadow panelCodigo228;
    private EPanelShadow panelCodigo229;
    private EPanelShadow panelCodigo230;
    private EPanelShadow panelCodigo231;
    private EPanelShadow panelCodigo232;
    private EPanelShadow panelCodigo233;
    private EPanelShadow panelCodigo234;
    private EPanelShadow panelCodigo235;
    private EPanelShadow panelDesconto;
    private JPanel panelItensLancadosPecas;
    private JPanel panelItensPesquisa;
    private JPanel panelLancamentoPecas;
    private JPanel panelListaDeOrdemDeServico;
    private JPanel panelMenu;
    private JPanel panelOrdemServico;
    private JPanel panelOsFiltrar;
    private JPanel panelOsListadas;
    private JPanel panelRodapeItensLancados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelSemOsListada;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private JPanel panelTabelaItensPecas;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabelaPecas;
    private JPanel panelTabelasLancamento;
    private PanelRound panelTopo;
    private JPanel panlCabLancamento;
    private JPanel panlTabelaLancamentoRodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panlTabelaLancamentoTitulo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panlTabelaLancamentoTituloPecas;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape1;
    private javax.swing.JScrollPane scrollPanePecas;
    private javax.swing.JScrollPane scroolTablePesquisaItem;
    private JTable tbRegistrosPecas;
    private JTable tbRegistrosPesquisaItem;
    private ETextField txtAcessarios;
    private ETextField txtClienteNome;
    public javax.swing.JTextField txtCodigo;
    private ETextField txtContatoCliente;
    private ETextField txtDataEntrada;
    private ETextField txtDataSaida;
    public javax.swing.JTextArea txtDefeito;
    public static javax.swing.JTextField txtDesconto;
    public static javax.swing.JTextField txtDescricao;
    private javax.swing.JLabel txtDescricaoVenda;
    private ETextField txtEquipamento;
    private ETextField txtEstadoOs;
    private D2DatePicker txtFiltroDataFim;
    private D2DatePicker txtFiltroDataInicio;
    private ETextField txtFiltroEquipamento;
    private JComboBox<OsEstado> txtFiltroEstado;
    private ETextField txtFiltroMarca;
    private ETextField txtFiltroNomeCliente;
    private ETextField txtFiltroNumero;
    private ETextField txtFiltroNumeroSeriePlaca;
    private ETextField txtFiltroTecnico;
    private ETextField txtMarca;
    private ETextField txtModelo;
    private ETextField txtNumeroOS;
    private ETextField txtObservacao;
    private ETextField txtPlacaNumeroSerie;
    public static javax.swing.JTextField txtPreco;
    public static javax.swing.JTextField txtQuantidade;
    public javax.swing.JTextArea txtServicoSolucao;
    private ETextField txtTecnico;
    private ETextField txtTelefoneCliente;
    private JLabel txtTituloFiltroDataFim;
    private JLabel txtTituloFiltroDataInicio;
    private JLabel txtTituloFiltroEquipamento;
    private JLabel txtTituloFiltroEstado;
    private JLabel txtTituloFiltroMarca;
    private JLabel txtTituloFiltroNomeCliente;
    private JLabel txtTituloFiltroNumero;
    private JLabel txtTituloFiltroNumeroSeriePlaca;
    private JLabel txtTituloFiltroTecnico;
    private JLabel txtTituloSemOrdemDeServicoCriada;
    public static javax.swing.JLabel txtTotalBruto;
    public static javax.swing.JLabel txtTotalDeDescontos;
    public static javax.swing.JLabel txtValorTotal;


    /**
     * Builds the dialog, links it to the workstation register and the logged-in user, and sets the
     * global VENDA_ATIVA flag, which fechar and fecharFormVenda clear again. The order of the
     * first calls matters. Components must exist before the sidebar width is applied to
     * jpTabCards, and the custom titles must be read before estruturarVisualVenda writes
     * nomeTecnico into the grid header.
     */
    public FormOrdemServico() {

        initComponents();
        setSidebarTamanho(30);
        // A fully transparent background on an undecorated dialog lets only the painted panels
        // show, so the rounded corners of panelTopo and rodape1 stay visible.
        setBackground(new Color(0, 0, 0, 0));
        validarTitulos();
        // Hover hints for the action buttons; PopMessage receives the numeric argument unchanged
        // for each button.
        PopMessage.build("Buscar cliente", 1, btBuscarCliente, true);
        PopMessage.build("Remover cliente", 1, btLimparClienteSelecionado, true);
        PopMessage.build("Voltar para lançamento", 1, btVoltarLancamentoPecaServico, true);
        PopMessage.build("Alterar quantidade", 1, btAlterarQuantidadePecas, true);
        PopMessage.build("Remover item lançado", 1, btRemoverItemPecas, true);
        PopMessage.build("Sair da pré-venda", 1, btFecharJanela, true);
        PopMessage.build("Aplicar desconto", 1, btDescontos, true);
        PopMessage.build("Aplicar acréscimos", 2, btAcrescimos, true);

        vendaRepository = new VendaRepository();
        produtoRepository = new ProdutoRepository();
        // The register must be known before any item is removed, because removal passes its id;
        // setarCaixa can replace it later.
        caixaVenda = RetornaCaixaDaEstacao.retorna();
        usuarioVenda = FormPrincipal.USUARIO_AUTENTICADO;
        // Global flag read elsewhere in the application. It stays true until fechar or
        // fecharFormVenda resets it.
        FormPrincipal.VENDA_ATIVA = true;

        // Creates tableModel and the search model, so any call that touches the two grids must
        // come after this one.
        estruturarVisualVenda();

        jsTabCards.getVerticalScrollBar().setUI(new SJScrollBarUI());
        // initComponents gives panelOsListadas a CardLayout, and this cast depends on it.
        clTabs = (CardLayout) panelOsListadas.getLayout();

        // F4 anywhere in the window opens the client search, but only for an order that is loaded
        // and neither CONCLUIDA nor CANCELADA. With no order loaded, it only shows the warning.
        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action f4Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (registroOS != null
                        && (!OsEstado.CONCLUIDA.equals(registroOS.getOsEstado()))
                        && (!OsEstado.CANCELADA.equals(registroOS.getOsEstado()))) {
                    chamarFormPesquisaCliente();
                } else {
                    NotifyManager.aviso(formulario, "Não é possível buscar cliente, ordem de serviço não está aberta ou já foi concluída/cancelada!");
                }
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "VK_F4");
        this.getRootPane().getActionMap().put("VK_F4", f4Action);

        // F5 anywhere in the window puts the caret back in the item code field with its text
        // selected, ready for the next code.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        this.getRootPane().getActionMap().put("VK_F5", f5Action);

        // Deferred to the event queue so that the focus request runs after the constructor
        // returns, when the window can take focus.
        SwingUtilities.invokeLater(() -> {
            txtCodigo.requestFocus();
            txtCodigo.grabFocus();
        });

        // The state filter lists every OsEstado constant. Selecting index 0 gives a defined
        // default, and btLimparFiltroEstado restores that same default.
        txtFiltroEstado.setModel(new DefaultComboBoxModel<>(OsEstado.values()));
        txtFiltroEstado.setRenderer(new GenericEnumRenderer<>());
        txtFiltroEstado.setSelectedIndex(0);

    }



    /**
     * Configures both grids: the launched-items grid over VendaProduto and the product search grid
     * over ViewProdutoBuscarVenda, with column widths, striped renderers and header renderers. The
     * column keys must match properties of those classes, because AnnotationResolver reads the
     * values through them; nested keys such as produto.codigo or operador.username follow related
     * objects.
     */
    private void estruturarVisualVenda() {

        resolver = new AnnotationResolver(VendaProduto.class);
        // Each entry has the form property:header. The ten entries give ten columns, which the
        // width settings below address by index 0 to 9. The technician column header takes the
        // value of nomeTecnico at this moment.
        tableModel = new ObjectTableModel<VendaProduto>(resolver,
                "bonificacao:##,sequenciaCupom:Sequência,produto.codigo:<html>Código de<br/>barras</html>,descricao:<html>Descrição do<br/>produto/serviço</html>,quantidade:<html>Quantidade<br/>lançada</html>,precoUnidade:<html>Valor<br/>unidade</html>,valorDesconto:<html>Total dos<br/>descontos</html>,valorComDescontoAcrescimos:<html>Total<br/>líquido</html>,diasDeGarantia:<html>Garantia</html>,operador.username:<html>"+FormOrdemServico.this.nomeTecnico+"</html>"
        );
         // Nine search columns. confirmarProdutoPesquisa reads the code from index 1, so Código
         // must stay in the second position.
         tableModelProdutoPesquisa = new ObjectTableModel<>(resolverProdutoPesquisa,
                "id:ID,codigo:Código,descricao:Descrição,nomeReferencia:Referência,precoVenda:Preço,estoque:Estoque,estoqueReservado:Est. Res.,precoVendaCredito:Crediário,valorMinimoVenda:R$ VLR MIN.");

        setIconImage(
                new IconeSistema().iconeDoSistema());
        // A null parent centres the dialog on the screen.
        setLocationRelativeTo(
                null);

        // One striped renderer instance, with size 14, is shared by every column of both grids.
        StripedCellRenderer renderer = new StripedCellRenderer(14);


        tbRegistrosPecas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbRegistrosPecas.setRowHeight(25);
        tbRegistrosPecas.setModel(tableModel);

        // Auto-resize is off, so these preferred widths are the actual widths, and the grid
        // scrolls sideways when their sum exceeds the viewport.
        tbRegistrosPecas.getColumnModel().getColumn(0).setPreferredWidth(35);
        tbRegistrosPecas.getColumnModel().getColumn(1).setPreferredWidth(50);
        tbRegistrosPecas.getColumnModel().getColumn(2).setPreferredWidth(120);
        tbRegistrosPecas.getColumnModel().getColumn(3).setPreferredWidth(300);
        tbRegistrosPecas.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbRegistrosPecas.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbRegistrosPecas.getColumnModel().getColumn(6).setPreferredWidth(100);
        tbRegistrosPecas.getColumnModel().getColumn(7).setPreferredWidth(120);
        tbRegistrosPecas.getColumnModel().getColumn(8).setPreferredWidth(100);
        tbRegistrosPecas.getColumnModel().getColumn(9).setPreferredWidth(150);

        tbRegistrosPecas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistrosPecas.setRowHeight(25);

        tbRegistrosPecas.setDefaultRenderer(Object.class, renderer);

        // Set on each column as well as the class default, because a renderer set on a column
        // takes precedence over the default.
        for (int i = 0; i < tbRegistrosPecas.getColumnCount(); i++) {
            tbRegistrosPecas.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        tbRegistrosPecas.getTableHeader().setReorderingAllowed(false);

        // Every header cell is drawn as a TableHeader with size 14. The column that
        // PegaColunaTabela finds for Código is aligned left.
        tbRegistrosPecas.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader th = new TableHeader(o + "", 14);
                if (i1 == PegaColunaTabela.pegar(tbRegistrosPecas, "Código")) {
                    th.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return th;
            }
        });

        // Runs after the loop so that column 0, the bonificacao flag, ends up with the
        // SelecaoCollum renderer instead of the striped one.
        tbRegistrosPecas.getColumnModel().getColumn(0).setCellRenderer(new SelecaoCollum());

        ScrollUIUtil.aplicarScrollBarUI(scrollPanePecas);

        tbRegistrosPesquisaItem.setModel(tableModelProdutoPesquisa);
        tbRegistrosPesquisaItem.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Widths for the first eight search columns; the ninth keeps the default. Column
        // reordering is turned off below, which keeps view column 1 as Código for
        // confirmarProdutoPesquisa.
        tbRegistrosPesquisaItem.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(2).setPreferredWidth(420);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(5).setPreferredWidth(90);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(6).setPreferredWidth(90);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(7).setPreferredWidth(90);
        // Row height follows the small-font setting of the company configuration: 20 pixels when
        // it is on, 30 when it is off.
        tbRegistrosPesquisaItem.setRowHeight(FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaGradeLetraPequena() ? 20 : 30);

        tbRegistrosPesquisaItem.setDefaultRenderer(Object.class, renderer);

        for (int i = 0; i < tbRegistrosPesquisaItem.getColumnCount(); i++) {
            tbRegistrosPesquisaItem.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        // Desabilitar movimentação de colunas
        tbRegistrosPesquisaItem.getTableHeader().setReorderingAllowed(false);

        tbRegistrosPesquisaItem.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader th = new TableHeader(o + "", 14);
                if (i1 == PegaColunaTabela.pegar(tbRegistrosPesquisaItem, "Código")) {
                    th.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return th;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scroolTablePesquisaItem);

        // The discount input is shown only when the configuration enables it. When it is hidden,
        // the description panel grows from its preferred 410 pixels to 540, taking roughly the
        // room of the 120-pixel discount panel.
        panelDesconto.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getTelaPreVendaPrecoDesconto());
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getTelaPreVendaPrecoDesconto()) {
            panelCodigo209.setPreferredSize(new Dimension(540, 65));
        }
    }

    /**
     * Handler behind SALVAR. It stops with a warning unless client, equipment, defect, brand,
     * model, serial or plate, and technician are all filled. It then asks for confirmation,
     * refuses CONCLUIDA and CANCELADA orders, and hands an open record to
     * gravarSalvarOrdemServico. The technician field is read-only, so only buscarTecnico can fill
     * it.
     */
    public void registrarDadosDaOs() {
        if (txtClienteNome.getText().trim().isEmpty()
                || txtEquipamento.getText().trim().isEmpty()
                || txtDefeito.getText().trim().isEmpty()
                || txtEquipamento.getText().trim().isEmpty()
                || txtMarca.getText().trim().isEmpty()
                || txtModelo.getText().trim().isEmpty()
                || txtPlacaNumeroSerie.getText().trim().isEmpty()
                || txtTecnico.getText().trim().isEmpty()) {
            // Focus goes to the client field, the first required field, so the user can correct
            // the form from the top.
            txtClienteNome.grabFocus();
            txtClienteNome.selectAll();
            NotifyManager.aviso(FormOrdemServico.getInstancia(), "Preencha os campos obrigatórios: Cliente, Equipamento,Marca,Modelo, Série/Placa Defeito e Técnico.");
            return;
        }
        if (MensagemUtil.confirmacao("Gravar dados da Ordem de Serviço ?")) {
            // The state is checked after the confirmation; a loaded CONCLUIDA or CANCELADA order
            // is never written back from this form.
            if (this.registroOS != null && (OsEstado.CONCLUIDA.equals(this.registroOS.getOsEstado()) || OsEstado.CANCELADA.equals(this.registroOS.getOsEstado()))) {
                NotifyManager.aviso(FormOrdemServico.getInstancia(), "Ordem de Serviço com estado " + this.registroOS.getOsEstado() + " não pode ser salva!");
                return;
            }
            if (this.registroOS != null) {

                gravarSalvarOrdemServico();
            } else {
                NotifyManager.aviso(FormOrdemServico.getInstancia(), "Registro está nulo, verifique a criação da Ordem de Serviço");
            }
        }
    }

    private void focoCampoCodigo() {
        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }

    /**
     * Creates the dialog on first use and returns the same instance afterwards. fechar and
     * fecharFormVenda set the field to null, so a later call starts over with a new dialog, a new
     * register lookup and a new user reference.
     */
    public static FormOrdemServico getInstancia() {
        if (formulario == null) {
            formulario = new FormOrdemServico();
        }
        return formulario;
    }

    /**
     * Builds every component and the card structure. The card names added here are the strings the
     * showCard methods use: cardOsLancada, cardDetalhesOS and panelLancamento in centro;
     * cardOsSemDados, cardOsComDados and cardFiltrarOS in the list area; cardItensLancadas and
     * cardItensPesquisa in the entry tables. Renaming one means changing its callers as well.
     */
    private void initComponents() {

        menuBuscaProduto = new JPopupMenu();
        menuItemFoto = new JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new PanelRound();
        panelMenu = new JPanel();
        txtDescricaoVenda = new JLabel();
        btFecharJanela = new JButton();
        centro = new JPanel();
        panelCentralCardOs = new JPanel();
        panelListaDeOrdemDeServico = new JPanel();
        panelSemOsListada = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtTituloSemOrdemDeServicoCriada = new JLabel();
        panelOsListadas = new JPanel();
        jsTabCards = new JScrollPane();
        jpTabCards = new JPanel();
        panelOsFiltrar = new JPanel();
        btVoltarFiltro = new BotaoLink();
        panelCodigo229 = new EPanelShadow();
        txtTituloFiltroNomeCliente = new JLabel();
        txtFiltroNomeCliente = new ETextField();
        jPanel11 = new JPanel();
        btFiltroNomeCliente = new SJButtonFlat();
        btLimparFiltroNomeCliente = new BotaoLink();
        panelCodigo230 = new EPanelShadow();
        txtTituloFiltroEquipamento = new JLabel();
        txtFiltroEquipamento = new ETextField();
        jPanel12 = new JPanel();
        btFiltroEquipamento = new SJButtonFlat();
        btLimparFiltroEquipamento = new BotaoLink();
        panelCodigo231 = new EPanelShadow();
        txtTituloFiltroNumeroSeriePlaca = new JLabel();
        txtFiltroNumeroSeriePlaca = new ETextField();
        jPanel13 = new JPanel();
        btFiltroNumeroSerie = new SJButtonFlat();
        btLimparFiltroNumeroSerie = new BotaoLink();
        panelCodigo232 = new EPanelShadow();
        txtTituloFiltroTecnico = new JLabel();
        txtFiltroTecnico = new ETextField();
        jPanel14 = new JPanel();
        btFiltroTecnico = new SJButtonFlat();
        btLimparFiltroTecnico = new BotaoLink();
        panelCodigo192 = new EPanelShadow();
        txtTituloFiltroDataInicio = new JLabel();
        txtFiltroDataInicio = new D2DatePicker();
        panelCodigo193 = new EPanelShadow();
        txtTituloFiltroDataFim = new JLabel();
        txtFiltroDataFim = new D2DatePicker();
        btFiltroPorData = new SJButtonFlat();
        panelCodigo233 = new EPanelShadow();
        txtTituloFiltroNumero = new JLabel();
        txtFiltroNumero = new ETextField();
        jPanel15 = new JPanel();
        btFiltroNumero = new SJButtonFlat();
        btLimparFiltroNumero = new BotaoLink();
        panelCodigo234 = new EPanelShadow();
        txtTituloFiltroEstado = new JLabel();
        jPanel16 = new JPanel();
        btFiltroEstado = new SJButtonFlat();
        btLimparFiltroEstado = new BotaoLink();
        txtFiltroEstado = new JComboBox<>();
        btFiltroListarTodas = new SJButtonFlat();
        panelCodigo235 = new EPanelShadow();
        txtTituloFiltroMarca = new JLabel();
        txtFiltroMarca = new ETextField();
        jPanel17 = new JPanel();
        btFiltroMarca = new SJButtonFlat();
        btLimparFiltroMarca = new BotaoLink();
        btNovaOrdemServicoLancamento = new BotaoLink();
        btFiltrarRegistros = new BotaoLink();
        panelOrdemServico = new JPanel();
        panelCodigo197 = new EPanelShadow();
        lbTituloDefeito = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtDefeito = new JTextArea();
        panelCodigo215 = new EPanelShadow();
        jLabel132 = new JLabel();
        txtClienteNome = new ETextField();
        jPanel3 = new JPanel();
        btBuscarCliente = new SJButtonFlat();
        btLimparClienteSelecionado = new BotaoLink();
        panelCodigo216 = new EPanelShadow();
        jLabel133 = new JLabel();
        txtDataEntrada = new ETextField();
        panelCodigo217 = new EPanelShadow();
        jLabel134 = new JLabel();
        txtDataSaida = new ETextField();
        panelCodigo218 = new EPanelShadow();
        jLabel135 = new JLabel();
        txtNumeroOS = new ETextField();
        panelCodigo219 = new EPanelShadow();
        jLabel136 = new JLabel();
        txtContatoCliente = new ETextField();
        panelCodigo220 = new EPanelShadow();
        jLabel137 = new JLabel();
        txtTelefoneCliente = new ETextField();
        panelCodigo221 = new EPanelShadow();
        lbTituloObservacao = new JLabel();
        txtObservacao = new ETextField();
        panelCodigo222 = new EPanelShadow();
        lbTituloMarca = new JLabel();
        txtMarca = new ETextField();
        jPanel9 = new JPanel();
        btBuscarMarca = new SJButtonFlat();
        btLimparMarca = new BotaoLink();
        panelCodigo223 = new EPanelShadow();
        lbTituloModelo = new JLabel();
        txtModelo = new ETextField();
        jPanel10 = new JPanel();
        btBuscarModelo = new SJButtonFlat();
        btLimparModelo = new BotaoLink();
        panelCodigo224 = new EPanelShadow();
        lbTituloAcessorios = new JLabel();
        txtAcessarios = new ETextField();
        panelCodigo225 = new EPanelShadow();
        lbTituloNumeroSerie = new JLabel();
        txtPlacaNumeroSerie = new ETextField();
        panelCodigo199 = new EPanelShadow();
        lbTituloSolucao = new JLabel();
        jScrollPane3 = new JScrollPane();
        txtServicoSolucao = new JTextArea();
        panelCodigo226 = new EPanelShadow();
        lbTituloEquipamento = new JLabel();
        txtEquipamento = new ETextField();
        jPanel8 = new JPanel();
        btBuscarEquipamentoVeiculo = new SJButtonFlat();
        btLimparEquipamentoVeiculo = new BotaoLink();
        panelCodigo227 = new EPanelShadow();
        lbTituloTecnico = new JLabel();
        txtTecnico = new ETextField();
        jPanel7 = new JPanel();
        btBuscarTecnico = new SJButtonFlat();
        btLimparTecnico = new BotaoLink();
        panelCodigo228 = new EPanelShadow();
        jLabel145 = new JLabel();
        txtEstadoOs = new ETextField();
        btSalvar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelCodigo214 = new EPanelShadow();
        jLabel131 = new JLabel();
        txtTotalBruto = new JLabel();
        panelCodigo205 = new EPanelShadow();
        jLabel122 = new JLabel();
        txtTotalDeDescontos = new JLabel();
        btDescontos = new BotaoLink();
        panelCodigo204 = new EPanelShadow();
        jLabel121 = new JLabel();
        txtValorTotal = new JLabel();
        btAcrescimos = new BotaoLink();
        btVoltarDetalhes = new BotaoLink();
        btItensLancados = new BotaoLink();
        panelBuscarPecasServicos = new JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panlTabelaLancamentoTitulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panlCabLancamento = new JPanel();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new JLabel();
        txtCodigo = new JTextField();
        panelCodigo207 = new EPanelShadow();
        jLabel124 = new JLabel();
        txtQuantidade = new JTextField();
        panelCodigo212 = new EPanelShadow();
        jPanel5 = new JPanel();
        jLabel129 = new JLabel();
        txtPreco = new JTextField();
        panelDesconto = new EPanelShadow();
        txtDesconto = new JTextField();
        jLabel130 = new JLabel();
        panelCodigo209 = new EPanelShadow();
        jPanel1 = new JPanel();
        jLabel126 = new JLabel();
        txtDescricao = new JTextField();
        panelTabelasLancamento = new JPanel();
        panelLancamentoPecas = new JPanel();
        panelTabelaPecas = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panlTabelaLancamentoTituloPecas = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel1 = new JLabel();
        panelTabelaItensPecas = new JPanel();
        panelItensLancadosPecas = new JPanel();
        scrollPanePecas = new JScrollPane();
        tbRegistrosPecas = new JTable();
        panlTabelaLancamentoRodape = new JPanel();
        btAlterarQuantidadePecas = new BotaoLink();
        btDescontoItemPecas = new BotaoLink();
        jPanel6 = new JPanel();
        btRemoverItemPecas = new BotaoLink();
        btVoltarPecas = new BotaoLink();
        panelItensPesquisa = new JPanel();
        scroolTablePesquisaItem = new JScrollPane();
        tbRegistrosPesquisaItem = new JTable();
        panelRodapeItensLancados = new JPanel();
        btVoltarLancamentoPecaServico = new BotaoLink();
        rodape1 = new PanelRound();
        jPanel4 = new JPanel();

        menuItemFoto.setFont(new Font("Tahoma", 0, 14));
        menuItemFoto.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png")));
        menuItemFoto.setText("Exibir foto do item");
        // The popup item shows the photo of the product selected in the search grid, the same
        // action as pressing F on that grid.
        menuItemFoto.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                menuItemFotoActionPerformed(evt);
            }
        });
        menuBuscaProduto.add(menuItemFoto);

        // Closing by window means disposes the dialog. The close button goes through fechar
        // instead, which also clears the singleton and VENDA_ATIVA.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PRÉ-VENDA, ORÇAMENTOS E VENDA INTERNAS");
        setMaximumSize(new Dimension(1098, 723));
        setMinimumSize(new Dimension(1098, 723));
        // Without a title bar, the dialog is closed through its own button. Its size is fixed at
        // 1098 by 723 pixels, because the minimum, maximum and preferred sizes are all set to that
        // value.
        setUndecorated(true);
        setPreferredSize(new Dimension(1098, 723));
        setSize(new Dimension(1098, 723));
        // When the window opens, formWindowOpened shows the order list and loads the orders in
        // progress.
        addWindowListener(new WindowAdapter() {

            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        panelTopo.setBackground(new Color(255, 204, 0));
        panelTopo.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new Dimension(60, 60));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new BorderLayout());

        panelMenu.setOpaque(false);
        panelMenu.setLayout(new BorderLayout());

        txtDescricaoVenda.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtDescricaoVenda.setHorizontalAlignment(SwingConstants.CENTER);
        txtDescricaoVenda.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icons8_Wrench_36px.png")));
        txtDescricaoVenda.setText("GESTÃO DE ORDEM DE SERVIÇO");
        panelMenu.add(txtDescricaoVenda, BorderLayout.CENTER);

        btFecharJanela.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
        btFecharJanela.setBorder(null);
        btFecharJanela.setBorderPainted(false);
        btFecharJanela.setContentAreaFilled(false);
        btFecharJanela.setFocusable(false);
        btFecharJanela.setPreferredSize(new Dimension(50, 50));
        btFecharJanela.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFecharJanelaActionPerformed(evt);
            }
        });
        panelMenu.add(btFecharJanela, BorderLayout.EAST);

        panelTopo.add(panelMenu, BorderLayout.CENTER);

        principal.add(panelTopo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Cards are added to centro in the order list, details, entry. A CardLayout shows its
        // first card initially, so the list appears first.
        centro.setLayout(new CardLayout());

        panelCentralCardOs.setOpaque(false);
        panelCentralCardOs.setLayout(new BorderLayout());

        panelListaDeOrdemDeServico.setBackground(new Color(237, 235, 235));
        panelListaDeOrdemDeServico.setOpaque(false);
        // Holds the three states of the list area: no orders, cards found, and the filter form.
        // The consultarOs methods and the filter button switch among them through showCardListaOs.
        panelListaDeOrdemDeServico.setLayout(new CardLayout());

        panelSemOsListada.setBackground(new Color(237, 235, 235));
        panelSemOsListada.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelSemOsListada.setForeground(new Color(237, 235, 235));
        panelSemOsListada.setLayout(new BorderLayout());

        txtTituloSemOrdemDeServicoCriada.setHorizontalAlignment(SwingConstants.CENTER);
        txtTituloSemOrdemDeServicoCriada.setText("Sem ordem de serviço aberta/criada!");
        txtTituloSemOrdemDeServicoCriada.setFont(new Font("Segoe UI Semibold", 1, 36));
        txtTituloSemOrdemDeServicoCriada.setForeground(new Color(102, 102, 102));
        panelSemOsListada.add(txtTituloSemOrdemDeServicoCriada, BorderLayout.CENTER);

        // Card shown whenever a query returns no orders.
        panelListaDeOrdemDeServico.add(panelSemOsListada, "cardOsSemDados");

        panelOsListadas.setBackground(new Color(255, 255, 255));
        panelOsListadas.setLayout(new CardLayout());

        jsTabCards.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jsTabCards.setBorder(null);

        jpTabCards.setBackground(new Color(255, 255, 255));
        jpTabCards.setLayout(new GridBagLayout());
        jsTabCards.setViewportView(jpTabCards);

        // panelOsListadas has only this card; clTabs in the constructor refers to its layout.
        panelOsListadas.add(jsTabCards, "tabComandas");

        panelListaDeOrdemDeServico.add(panelOsListadas, "cardOsComDados");

        panelOsFiltrar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelOsFiltrar.setOpaque(false);
        // Absolute layout: the constraints give x, y, width and height in pixels, and -1 for a
        // size means the component's preferred size.
        panelOsFiltrar.setLayout(new AbsoluteLayout());

        btVoltarFiltro.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_left_3_36px_1.png")));
        btVoltarFiltro.setText("Voltar");
        btVoltarFiltro.setBackground(new Color(204, 204, 204));
        btVoltarFiltro.setFont(new Font("Segoe UI Semibold", 0, 16));
        btVoltarFiltro.setForeground(new Color(43, 131, 201));
        btVoltarFiltro.setPreferredSize(new Dimension(100, 30));
        btVoltarFiltro.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btVoltarFiltroActionPerformed(evt);
            }
        });
        panelOsFiltrar.add(btVoltarFiltro, new AbsoluteConstraints(960, 460, -1, 40));

        panelCodigo229.setBackground(new Color(245, 245, 245));
        panelCodigo229.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo229.setForeground(new Color(245, 245, 245));
        panelCodigo229.setMaximumSize(new Dimension(450, 74));
        panelCodigo229.setMinimumSize(new Dimension(450, 74));
        panelCodigo229.setPreferredSize(new Dimension(400, 74));
        panelCodigo229.setLayout(new BorderLayout());

        txtTituloFiltroNomeCliente.setText("Nome do cliente");
        txtTituloFiltroNomeCliente.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroNomeCliente.setForeground(new Color(102, 102, 102));
        panelCodigo229.add(txtTituloFiltroNomeCliente, BorderLayout.PAGE_START);

        txtFiltroNomeCliente.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroNomeCliente.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtFiltroNomeCliente.setOpaque(false);
        txtFiltroNomeCliente.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtFiltroNomeClienteKeyPressed(evt);
            }
        });
        panelCodigo229.add(txtFiltroNomeCliente, BorderLayout.CENTER);

        jPanel11.setOpaque(false);
        jPanel11.setLayout(new GridLayout(1, 0));

        btFiltroNomeCliente.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroNomeCliente.setBackground(new Color(43, 131, 201));
        btFiltroNomeCliente.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroNomeCliente.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroNomeCliente.setForeground(new Color(255, 255, 255));
        btFiltroNomeCliente.setPreferredSize(new Dimension(40, 24));
        btFiltroNomeCliente.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroNomeClienteActionPerformed(evt);
            }
        });
        jPanel11.add(btFiltroNomeCliente);

        btLimparFiltroNomeCliente.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroNomeCliente.setBackground(new Color(204, 204, 204));
        btLimparFiltroNomeCliente.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroNomeCliente.setForeground(new Color(245, 59, 87));
        btLimparFiltroNomeCliente.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroNomeCliente.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroNomeClienteActionPerformed(evt);
            }
        });
        jPanel11.add(btLimparFiltroNomeCliente);

        panelCodigo229.add(jPanel11, BorderLayout.EAST);

        panelOsFiltrar.add(panelCodigo229, new AbsoluteConstraints(10, 0, 1050, -1));

        panelCodigo230.setBackground(new Color(245, 245, 245));
        panelCodigo230.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo230.setForeground(new Color(245, 245, 245));
        panelCodigo230.setMaximumSize(new Dimension(450, 74));
        panelCodigo230.setMinimumSize(new Dimension(450, 74));
        panelCodigo230.setPreferredSize(new Dimension(400, 74));
        panelCodigo230.setLayout(new BorderLayout());

        txtTituloFiltroEquipamento.setText("Equipamento");
        txtTituloFiltroEquipamento.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroEquipamento.setForeground(new Color(102, 102, 102));
        panelCodigo230.add(txtTituloFiltroEquipamento, BorderLayout.PAGE_START);

        txtFiltroEquipamento.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroEquipamento.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtFiltroEquipamento.setOpaque(false);
        txtFiltroEquipamento.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtFiltroEquipamentoKeyPressed(evt);
            }
        });
        panelCodigo230.add(txtFiltroEquipamento, BorderLayout.CENTER);

        jPanel12.setOpaque(false);
        jPanel12.setLayout(new GridLayout(1, 0));

        btFiltroEquipamento.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroEquipamento.setBackground(new Color(43, 131, 201));
        btFiltroEquipamento.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroEquipamento.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroEquipamento.setForeground(new Color(255, 255, 255));
        btFiltroEquipamento.setPreferredSize(new Dimension(40, 24));
        btFiltroEquipamento.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroEquipamentoActionPerformed(evt);
            }
        });
        jPanel12.add(btFiltroEquipamento);

        btLimparFiltroEquipamento.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroEquipamento.setBackground(new Color(204, 204, 204));
        btLimparFiltroEquipamento.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroEquipamento.setForeground(new Color(245, 59, 87));
        btLimparFiltroEquipamento.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroEquipamento.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroEquipamentoActionPerformed(evt);
            }
        });
        jPanel12.add(btLimparFiltroEquipamento);

        panelCodigo230.add(jPanel12, BorderLayout.EAST);

        panelOsFiltrar.add(panelCodigo230, new AbsoluteConstraints(10, 80, 500, 80));

        panelCodigo231.setBackground(new Color(245, 245, 245));
        panelCodigo231.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo231.setForeground(new Color(245, 245, 245));
        panelCodigo231.setMaximumSize(new Dimension(450, 74));
        panelCodigo231.setMinimumSize(new Dimension(450, 74));
        panelCodigo231.setPreferredSize(new Dimension(400, 74));
        panelCodigo231.setLayout(new BorderLayout());

        txtTituloFiltroNumeroSeriePlaca.setText("Número de série / Placa");
        txtTituloFiltroNumeroSeriePlaca.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroNumeroSeriePlaca.setForeground(new Color(102, 102, 102));
        panelCodigo231.add(txtTituloFiltroNumeroSeriePlaca, BorderLayout.PAGE_START);

        txtFiltroNumeroSeriePlaca.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroNumeroSeriePlaca.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtFiltroNumeroSeriePlaca.setOpaque(false);
        txtFiltroNumeroSeriePlaca.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtFiltroNumeroSeriePlacaKeyPressed(evt);
            }
        });
        panelCodigo231.add(txtFiltroNumeroSeriePlaca, BorderLayout.CENTER);

        jPanel13.setOpaque(false);
        jPanel13.setLayout(new GridLayout(1, 0));

        btFiltroNumeroSerie.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroNumeroSerie.setBackground(new Color(43, 131, 201));
        btFiltroNumeroSerie.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroNumeroSerie.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroNumeroSerie.setForeground(new Color(255, 255, 255));
        btFiltroNumeroSerie.setPreferredSize(new Dimension(40, 24));
        btFiltroNumeroSerie.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroNumeroSerieActionPerformed(evt);
            }
        });
        jPanel13.add(btFiltroNumeroSerie);

        btLimparFiltroNumeroSerie.setBackground(new Color(204, 204, 204));
        btLimparFiltroNumeroSerie.setForeground(new Color(245, 59, 87));
        btLimparFiltroNumeroSerie.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroNumeroSerie.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroNumeroSerie.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroNumeroSerie.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroNumeroSerieActionPerformed(evt);
            }
        });
        jPanel13.add(btLimparFiltroNumeroSerie);

        panelCodigo231.add(jPanel13, BorderLayout.EAST);

        panelOsFiltrar.add(panelCodigo231, new AbsoluteConstraints(840, 80, 220, 80));

        panelCodigo232.setBackground(new Color(245, 245, 245));
        panelCodigo232.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo232.setForeground(new Color(245, 245, 245));
        panelCodigo232.setMaximumSize(new Dimension(450, 74));
        panelCodigo232.setMinimumSize(new Dimension(450, 74));
        panelCodigo232.setPreferredSize(new Dimension(400, 74));
        panelCodigo232.setLayout(new BorderLayout());

        txtTituloFiltroTecnico.setText("Técnico");
        txtTituloFiltroTecnico.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroTecnico.setForeground(new Color(102, 102, 102));
        panelCodigo232.add(txtTituloFiltroTecnico, BorderLayout.PAGE_START);

        txtFiltroTecnico.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroTecnico.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtFiltroTecnico.setOpaque(false);
        txtFiltroTecnico.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtFiltroTecnicoKeyPressed(evt);
            }
        });
        panelCodigo232.add(txtFiltroTecnico, BorderLayout.CENTER);

        jPanel14.setOpaque(false);
        jPanel14.setLayout(new GridLayout(1, 0));

        btFiltroTecnico.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroTecnico.setBackground(new Color(43, 131, 201));
        btFiltroTecnico.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroTecnico.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroTecnico.setForeground(new Color(255, 255, 255));
        btFiltroTecnico.setPreferredSize(new Dimension(40, 24));
        btFiltroTecnico.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroTecnicoActionPerformed(evt);
            }
        });
        jPanel14.add(btFiltroTecnico);

        btLimparFiltroTecnico.setBackground(new Color(204, 204, 204));
        btLimparFiltroTecnico.setForeground(new Color(245, 59, 87));
        btLimparFiltroTecnico.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroTecnico.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroTecnico.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroTecnico.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroTecnicoActionPerformed(evt);
            }
        });
        jPanel14.add(btLimparFiltroTecnico);

        panelCodigo232.add(jPanel14, BorderLayout.EAST);

        panelOsFiltrar.add(panelCodigo232, new AbsoluteConstraints(10, 170, 500, 80));

        panelCodigo192.setBackground(new Color(245, 245, 245));
        panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new Color(245, 245, 245));
        panelCodigo192.setPreferredSize(new Dimension(150, 75));
        panelCodigo192.setLayout(new BorderLayout());

        txtTituloFiltroDataInicio.setText("Data início");
        txtTituloFiltroDataInicio.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroDataInicio.setForeground(new Color(102, 102, 102));
        panelCodigo192.add(txtTituloFiltroDataInicio, BorderLayout.NORTH);

        txtFiltroDataInicio.setFont(new Font("Segoe UI Semibold", 1, 18));
        panelCodigo192.add(txtFiltroDataInicio, BorderLayout.CENTER);

        panelOsFiltrar.add(panelCodigo192, new AbsoluteConstraints(515, 170, -1, -1));

        panelCodigo193.setBackground(new Color(245, 245, 245));
        panelCodigo193.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new Color(245, 245, 245));
        panelCodigo193.setPreferredSize(new Dimension(150, 75));
        panelCodigo193.setLayout(new BorderLayout());

        txtTituloFiltroDataFim.setText("Data fim");
        txtTituloFiltroDataFim.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroDataFim.setForeground(new Color(102, 102, 102));
        panelCodigo193.add(txtTituloFiltroDataFim, BorderLayout.NORTH);

        txtFiltroDataFim.setFont(new Font("Segoe UI Semibold", 1, 18));
        panelCodigo193.add(txtFiltroDataFim, BorderLayout.CENTER);

        panelOsFiltrar.add(panelCodigo193, new AbsoluteConstraints(680, 170, -1, -1));

        // Date filter button. btFiltrarRegistros fills the two date pickers when the filter form
        // opens.
        btFiltroPorData.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroPorData.setText("Filtrar por data");
        btFiltroPorData.setBackground(new Color(43, 131, 201));
        btFiltroPorData.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroPorData.setFont(new Font("Segoe UI Semibold", 0, 18));
        btFiltroPorData.setForeground(new Color(255, 255, 255));
        btFiltroPorData.setPreferredSize(new Dimension(40, 24));
        btFiltroPorData.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroPorDataActionPerformed(evt);
            }
        });
        panelOsFiltrar.add(btFiltroPorData, new AbsoluteConstraints(840, 180, 210, 60));

        panelCodigo233.setBackground(new Color(245, 245, 245));
        panelCodigo233.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo233.setForeground(new Color(245, 245, 245));
        panelCodigo233.setMaximumSize(new Dimension(450, 74));
        panelCodigo233.setMinimumSize(new Dimension(450, 74));
        panelCodigo233.setPreferredSize(new Dimension(400, 74));
        panelCodigo233.setLayout(new BorderLayout());

        txtTituloFiltroNumero.setText("Número");
        txtTituloFiltroNumero.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroNumero.setForeground(new Color(102, 102, 102));
        panelCodigo233.add(txtTituloFiltroNumero, BorderLayout.PAGE_START);

        txtFiltroNumero.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroNumero.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtFiltroNumero.setOpaque(false);
        txtFiltroNumero.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtFiltroNumeroKeyPressed(evt);
            }
        });
        panelCodigo233.add(txtFiltroNumero, BorderLayout.CENTER);

        jPanel15.setOpaque(false);
        jPanel15.setLayout(new GridLayout(1, 0));

        btFiltroNumero.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroNumero.setBackground(new Color(43, 131, 201));
        btFiltroNumero.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroNumero.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroNumero.setForeground(new Color(255, 255, 255));
        btFiltroNumero.setPreferredSize(new Dimension(40, 24));
        btFiltroNumero.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroNumeroActionPerformed(evt);
            }
        });
        jPanel15.add(btFiltroNumero);

        btLimparFiltroNumero.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroNumero.setBackground(new Color(204, 204, 204));
        btLimparFiltroNumero.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroNumero.setForeground(new Color(245, 59, 87));
        btLimparFiltroNumero.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroNumero.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroNumeroActionPerformed(evt);
            }
        });
        jPanel15.add(btLimparFiltroNumero);

        panelCodigo233.add(jPanel15, BorderLayout.EAST);

        panelOsFiltrar.add(panelCodigo233, new AbsoluteConstraints(10, 260, 250, 80));

        panelCodigo234.setBackground(new Color(245, 245, 245));
        panelCodigo234.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo234.setForeground(new Color(245, 245, 245));
        panelCodigo234.setMaximumSize(new Dimension(450, 74));
        panelCodigo234.setMinimumSize(new Dimension(450, 74));
        panelCodigo234.setPreferredSize(new Dimension(400, 74));
        panelCodigo234.setLayout(new BorderLayout());

        txtTituloFiltroEstado.setText("Estado");
        txtTituloFiltroEstado.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroEstado.setForeground(new Color(102, 102, 102));
        panelCodigo234.add(txtTituloFiltroEstado, BorderLayout.PAGE_START);

        jPanel16.setOpaque(false);
        jPanel16.setLayout(new GridLayout(1, 0));

        btFiltroEstado.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroEstado.setBackground(new Color(43, 131, 201));
        btFiltroEstado.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroEstado.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroEstado.setForeground(new Color(255, 255, 255));
        btFiltroEstado.setPreferredSize(new Dimension(40, 24));
        btFiltroEstado.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroEstadoActionPerformed(evt);
            }
        });
        jPanel16.add(btFiltroEstado);

        btLimparFiltroEstado.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroEstado.setBackground(new Color(204, 204, 204));
        btLimparFiltroEstado.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroEstado.setForeground(new Color(245, 59, 87));
        btLimparFiltroEstado.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroEstado.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroEstadoActionPerformed(evt);
            }
        });
        jPanel16.add(btLimparFiltroEstado);

        panelCodigo234.add(jPanel16, BorderLayout.EAST);

        // The constructor fills this combo with the OsEstado values and a GenericEnumRenderer; it
        // is not filled here.
        txtFiltroEstado.setUI(new SJComboboxUI());
        txtFiltroEstado.setBackground(new Color(245, 245, 245));
        txtFiltroEstado.setFont(new Font("Segoe UI Semibold", 1, 14));
        txtFiltroEstado.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo234.add(txtFiltroEstado, BorderLayout.CENTER);

        panelOsFiltrar.add(panelCodigo234, new AbsoluteConstraints(270, 260, 240, 80));

        btFiltroListarTodas.setBackground(new Color(51, 51, 51));
        btFiltroListarTodas.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroListarTodas.setForeground(new Color(255, 255, 255));
        btFiltroListarTodas.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_broom_36px.png")));
        btFiltroListarTodas.setText("Listar todas");
        btFiltroListarTodas.setFont(new Font("Segoe UI Semibold", 0, 18));
        btFiltroListarTodas.setPreferredSize(new Dimension(40, 24));
        btFiltroListarTodas.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroListarTodasActionPerformed(evt);
            }
        });
        panelOsFiltrar.add(btFiltroListarTodas, new AbsoluteConstraints(10, 380, 210, 60));

        panelCodigo235.setBackground(new Color(245, 245, 245));
        panelCodigo235.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo235.setForeground(new Color(245, 245, 245));
        panelCodigo235.setMaximumSize(new Dimension(450, 74));
        panelCodigo235.setMinimumSize(new Dimension(450, 74));
        panelCodigo235.setPreferredSize(new Dimension(400, 74));
        panelCodigo235.setLayout(new BorderLayout());

        txtTituloFiltroMarca.setText("Marca");
        txtTituloFiltroMarca.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtTituloFiltroMarca.setForeground(new Color(102, 102, 102));
        panelCodigo235.add(txtTituloFiltroMarca, BorderLayout.PAGE_START);

        txtFiltroMarca.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroMarca.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtFiltroMarca.setOpaque(false);
        txtFiltroMarca.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtFiltroMarcaKeyPressed(evt);
            }
        });
        panelCodigo235.add(txtFiltroMarca, BorderLayout.CENTER);

        jPanel17.setOpaque(false);
        jPanel17.setLayout(new GridLayout(1, 0));

        btFiltroMarca.setBackground(new Color(43, 131, 201));
        btFiltroMarca.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltroMarca.setForeground(new Color(255, 255, 255));
        btFiltroMarca.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btFiltroMarca.setFont(new Font("Segoe UI Semibold", 0, 12));
        btFiltroMarca.setPreferredSize(new Dimension(40, 24));
        btFiltroMarca.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltroMarcaActionPerformed(evt);
            }
        });
        jPanel17.add(btFiltroMarca);

        btLimparFiltroMarca.setBackground(new Color(204, 204, 204));
        btLimparFiltroMarca.setForeground(new Color(245, 59, 87));
        btLimparFiltroMarca.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparFiltroMarca.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparFiltroMarca.setPreferredSize(new Dimension(30, 30));
        btLimparFiltroMarca.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparFiltroMarcaActionPerformed(evt);
            }
        });
        jPanel17.add(btLimparFiltroMarca);

        panelCodigo235.add(jPanel17, BorderLayout.EAST);

        panelOsFiltrar.add(panelCodigo235, new AbsoluteConstraints(515, 80, 320, 80));

        // The filter form is the third card of the list area. btFiltrarRegistros shows it, and
        // btVoltarFiltro leaves it by listing all orders again.
        panelListaDeOrdemDeServico.add(panelOsFiltrar, "cardFiltrarOS");

        panelCentralCardOs.add(panelListaDeOrdemDeServico, BorderLayout.CENTER);

        btNovaOrdemServicoLancamento.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_select_all_36px.png")));
        btNovaOrdemServicoLancamento.setText("Abrir / Criar Ordem de Serviço");
        btNovaOrdemServicoLancamento.setBackground(new Color(204, 204, 204));
        btNovaOrdemServicoLancamento.setFont(new Font("Segoe UI Semibold", 0, 16));
        btNovaOrdemServicoLancamento.setPreferredSize(new Dimension(40, 40));
        btNovaOrdemServicoLancamento.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btNovaOrdemServicoLancamentoActionPerformed(evt);
            }
        });
        panelCentralCardOs.add(btNovaOrdemServicoLancamento, BorderLayout.SOUTH);

        btFiltrarRegistros.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icons8_filter_36px.png")));
        btFiltrarRegistros.setText("Filtrar registros");
        btFiltrarRegistros.setBackground(new Color(204, 204, 204));
        btFiltrarRegistros.setFont(new Font("Segoe UI Semibold", 0, 16));
        btFiltrarRegistros.setPreferredSize(new Dimension(40, 40));
        btFiltrarRegistros.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btFiltrarRegistrosActionPerformed(evt);
            }
        });
        panelCentralCardOs.add(btFiltrarRegistros, BorderLayout.NORTH);

        // The list, with the filter button above it and the new-order button below it, forms the
        // card cardOsLancada.
        centro.add(panelCentralCardOs, "cardOsLancada");

        panelOrdemServico.setOpaque(false);
        // Detail form with an absolute layout. habilitarCamposOS walks this panel to lock or
        // unlock its editors and buttons.
        panelOrdemServico.setLayout(new AbsoluteLayout());

        panelCodigo197.setBackground(new Color(244, 67, 54));
        panelCodigo197.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new Color(244, 67, 54));
        panelCodigo197.setLayout(new BorderLayout());

        lbTituloDefeito.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloDefeito.setForeground(new Color(255, 255, 255));
        lbTituloDefeito.setText("Defeito do equipamento");
        panelCodigo197.add(lbTituloDefeito, BorderLayout.PAGE_START);

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        txtDefeito.setBackground(new Color(244, 67, 54));
        txtDefeito.setColumns(20);
        txtDefeito.setFont(new Font("Segoe UI Semibold", 1, 24));
        txtDefeito.setForeground(new Color(255, 255, 255));
        txtDefeito.setLineWrap(true);
        txtDefeito.setRows(2);
        txtDefeito.setTabSize(30);
        txtDefeito.setWrapStyleWord(true);
        txtDefeito.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
        txtDefeito.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtDefeitoKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(txtDefeito);

        panelCodigo197.add(jScrollPane1, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo197, new AbsoluteConstraints(0, 230, 410, 130));

        panelCodigo215.setBackground(new Color(245, 245, 245));
        panelCodigo215.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo215.setForeground(new Color(245, 245, 245));
        panelCodigo215.setMaximumSize(new Dimension(450, 74));
        panelCodigo215.setMinimumSize(new Dimension(450, 74));
        panelCodigo215.setPreferredSize(new Dimension(400, 74));
        panelCodigo215.setLayout(new BorderLayout());

        jLabel132.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel132.setForeground(new Color(102, 102, 102));
        jLabel132.setText("Nome do cliente");
        panelCodigo215.add(jLabel132, BorderLayout.PAGE_START);

        txtClienteNome.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtClienteNome.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtClienteNome.setOpaque(false);
        txtClienteNome.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtClienteNomeKeyPressed(evt);
            }
        });
        panelCodigo215.add(txtClienteNome, BorderLayout.CENTER);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new GridLayout(1, 0));

        btBuscarCliente.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btBuscarCliente.setBackground(new Color(43, 131, 201));
        btBuscarCliente.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarCliente.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscarCliente.setForeground(new Color(255, 255, 255));
        btBuscarCliente.setPreferredSize(new Dimension(40, 24));
        btBuscarCliente.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btBuscarClienteActionPerformed(evt);
            }
        });
        jPanel3.add(btBuscarCliente);

        btLimparClienteSelecionado.setBackground(new Color(204, 204, 204));
        btLimparClienteSelecionado.setForeground(new Color(245, 59, 87));
        btLimparClienteSelecionado.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparClienteSelecionado.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparClienteSelecionado.setPreferredSize(new Dimension(30, 30));
        btLimparClienteSelecionado.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparClienteSelecionadoActionPerformed(evt);
            }
        });
        jPanel3.add(btLimparClienteSelecionado);

        panelCodigo215.add(jPanel3, BorderLayout.EAST);

        panelOrdemServico.add(panelCodigo215, new AbsoluteConstraints(410, 0, 370, -1));

        panelCodigo216.setBackground(new Color(245, 245, 245));
        panelCodigo216.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo216.setForeground(new Color(245, 245, 245));
        panelCodigo216.setMaximumSize(new Dimension(450, 74));
        panelCodigo216.setMinimumSize(new Dimension(450, 74));
        panelCodigo216.setPreferredSize(new Dimension(400, 74));
        panelCodigo216.setLayout(new BorderLayout());

        jLabel133.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel133.setForeground(new Color(102, 102, 102));
        jLabel133.setText("Data entrada");
        panelCodigo216.add(jLabel133, BorderLayout.PAGE_START);

        // Entry date, exit date, number and state are display-only. habilitarCamposOS also forces
        // them read-only every time it runs.
        txtDataEntrada.setEditable(false);
        txtDataEntrada.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtDataEntrada.setFont(new Font("Segoe UI Semibold", 1, 14));
        txtDataEntrada.setOpaque(false);
        panelCodigo216.add(txtDataEntrada, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo216, new AbsoluteConstraints(140, 0, 140, -1));

        panelCodigo217.setBackground(new Color(245, 245, 245));
        panelCodigo217.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo217.setForeground(new Color(245, 245, 245));
        panelCodigo217.setMaximumSize(new Dimension(450, 74));
        panelCodigo217.setMinimumSize(new Dimension(450, 74));
        panelCodigo217.setPreferredSize(new Dimension(400, 74));
        panelCodigo217.setLayout(new BorderLayout());

        jLabel134.setText("Data saída");
        jLabel134.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel134.setForeground(new Color(102, 102, 102));
        panelCodigo217.add(jLabel134, BorderLayout.PAGE_START);

        txtDataSaida.setEditable(false);
        txtDataSaida.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtDataSaida.setFont(new Font("Segoe UI Semibold", 1, 14));
        txtDataSaida.setOpaque(false);
        panelCodigo217.add(txtDataSaida, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo217, new AbsoluteConstraints(280, 0, 130, -1));

        panelCodigo218.setBackground(new Color(245, 245, 245));
        panelCodigo218.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo218.setForeground(new Color(245, 245, 245));
        panelCodigo218.setMaximumSize(new Dimension(450, 74));
        panelCodigo218.setMinimumSize(new Dimension(450, 74));
        panelCodigo218.setPreferredSize(new Dimension(400, 74));
        panelCodigo218.setLayout(new BorderLayout());

        jLabel135.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel135.setForeground(new Color(102, 102, 102));
        jLabel135.setText("Número");
        panelCodigo218.add(jLabel135, BorderLayout.PAGE_START);

        txtNumeroOS.setEditable(false);
        txtNumeroOS.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtNumeroOS.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtNumeroOS.setOpaque(false);
        panelCodigo218.add(txtNumeroOS, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo218, new AbsoluteConstraints(0, 0, 140, -1));

        panelCodigo219.setBackground(new Color(245, 245, 245));
        panelCodigo219.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo219.setForeground(new Color(245, 245, 245));
        panelCodigo219.setMaximumSize(new Dimension(450, 74));
        panelCodigo219.setMinimumSize(new Dimension(450, 74));
        panelCodigo219.setPreferredSize(new Dimension(400, 74));
        panelCodigo219.setLayout(new BorderLayout());

        jLabel136.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel136.setForeground(new Color(102, 102, 102));
        jLabel136.setText("Contato");
        panelCodigo219.add(jLabel136, BorderLayout.PAGE_START);

        txtContatoCliente.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtContatoCliente.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtContatoCliente.setOpaque(false);
        txtContatoCliente.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtContatoClienteKeyPressed(evt);
            }
        });
        panelCodigo219.add(txtContatoCliente, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo219, new AbsoluteConstraints(780, 0, 150, -1));

        panelCodigo220.setBackground(new Color(245, 245, 245));
        panelCodigo220.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo220.setForeground(new Color(245, 245, 245));
        panelCodigo220.setMaximumSize(new Dimension(450, 74));
        panelCodigo220.setMinimumSize(new Dimension(450, 74));
        panelCodigo220.setPreferredSize(new Dimension(400, 74));
        panelCodigo220.setLayout(new BorderLayout());

        jLabel137.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel137.setForeground(new Color(102, 102, 102));
        jLabel137.setText("Telefone");
        panelCodigo220.add(jLabel137, BorderLayout.PAGE_START);

        txtTelefoneCliente.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtTelefoneCliente.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtTelefoneCliente.setOpaque(false);
        txtTelefoneCliente.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtTelefoneClienteKeyPressed(evt);
            }
        });
        panelCodigo220.add(txtTelefoneCliente, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo220, new AbsoluteConstraints(930, 0, 130, -1));

        panelCodigo221.setBackground(new Color(255, 235, 59));
        panelCodigo221.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo221.setForeground(new Color(255, 235, 59));
        panelCodigo221.setMaximumSize(new Dimension(450, 74));
        panelCodigo221.setMinimumSize(new Dimension(450, 74));
        panelCodigo221.setPreferredSize(new Dimension(400, 74));
        panelCodigo221.setLayout(new BorderLayout());

        lbTituloObservacao.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloObservacao.setForeground(new Color(102, 102, 102));
        lbTituloObservacao.setText("Observação");
        panelCodigo221.add(lbTituloObservacao, BorderLayout.PAGE_START);

        txtObservacao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtObservacao.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtObservacao.setOpaque(false);
        txtObservacao.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        panelCodigo221.add(txtObservacao, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo221, new AbsoluteConstraints(0, 356, 410, 80));

        panelCodigo222.setBackground(new Color(76, 175, 80));
        panelCodigo222.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo222.setForeground(new Color(76, 175, 80));
        panelCodigo222.setMaximumSize(new Dimension(450, 74));
        panelCodigo222.setMinimumSize(new Dimension(450, 74));
        panelCodigo222.setPreferredSize(new Dimension(400, 74));
        panelCodigo222.setLayout(new BorderLayout());

        lbTituloMarca.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloMarca.setForeground(new Color(0, 0, 0));
        lbTituloMarca.setText("Marca");
        panelCodigo222.add(lbTituloMarca, BorderLayout.PAGE_START);

        txtMarca.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(51, 51, 51)));
        txtMarca.setForeground(new Color(0, 0, 0));
        txtMarca.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtMarca.setOpaque(false);
        txtMarca.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtMarcaKeyPressed(evt);
            }
        });
        panelCodigo222.add(txtMarca, BorderLayout.CENTER);

        jPanel9.setOpaque(false);
        jPanel9.setLayout(new GridLayout(1, 0));

        btBuscarMarca.setBackground(new Color(0, 0, 0));
        btBuscarMarca.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarMarca.setForeground(new Color(255, 255, 255));
        btBuscarMarca.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btBuscarMarca.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscarMarca.setPreferredSize(new Dimension(40, 24));
        btBuscarMarca.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btBuscarMarcaActionPerformed(evt);
            }
        });
        jPanel9.add(btBuscarMarca);

        btLimparMarca.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparMarca.setBackground(new Color(204, 204, 204));
        btLimparMarca.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparMarca.setForeground(new Color(245, 59, 87));
        btLimparMarca.setPreferredSize(new Dimension(30, 30));
        btLimparMarca.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparMarcaActionPerformed(evt);
            }
        });
        jPanel9.add(btLimparMarca);

        panelCodigo222.add(jPanel9, BorderLayout.EAST);

        panelOrdemServico.add(panelCodigo222, new AbsoluteConstraints(410, 76, 370, -1));

        panelCodigo223.setBackground(new Color(76, 175, 80));
        panelCodigo223.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo223.setForeground(new Color(76, 175, 80));
        panelCodigo223.setMaximumSize(new Dimension(450, 74));
        panelCodigo223.setMinimumSize(new Dimension(450, 74));
        panelCodigo223.setPreferredSize(new Dimension(400, 74));
        panelCodigo223.setLayout(new BorderLayout());

        lbTituloModelo.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloModelo.setForeground(new Color(0, 0, 0));
        lbTituloModelo.setText("Modelo");
        panelCodigo223.add(lbTituloModelo, BorderLayout.PAGE_START);

        txtModelo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(51, 51, 51)));
        txtModelo.setForeground(new Color(0, 0, 0));
        txtModelo.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtModelo.setOpaque(false);
        txtModelo.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtModeloKeyPressed(evt);
            }
        });
        panelCodigo223.add(txtModelo, BorderLayout.CENTER);

        jPanel10.setOpaque(false);
        jPanel10.setLayout(new GridLayout(1, 0));

        btBuscarModelo.setBackground(new Color(0, 0, 0));
        btBuscarModelo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarModelo.setForeground(new Color(255, 255, 255));
        btBuscarModelo.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btBuscarModelo.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscarModelo.setPreferredSize(new Dimension(40, 24));
        btBuscarModelo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btBuscarModeloActionPerformed(evt);
            }
        });
        jPanel10.add(btBuscarModelo);

        btLimparModelo.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparModelo.setBackground(new Color(204, 204, 204));
        btLimparModelo.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparModelo.setForeground(new Color(245, 59, 87));
        btLimparModelo.setPreferredSize(new Dimension(30, 30));
        btLimparModelo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparModeloActionPerformed(evt);
            }
        });
        jPanel10.add(btLimparModelo);

        panelCodigo223.add(jPanel10, BorderLayout.EAST);

        panelOrdemServico.add(panelCodigo223, new AbsoluteConstraints(780, 76, 280, -1));

        panelCodigo224.setBackground(new Color(76, 175, 80));
        panelCodigo224.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo224.setForeground(new Color(76, 175, 80));
        panelCodigo224.setMaximumSize(new Dimension(450, 74));
        panelCodigo224.setMinimumSize(new Dimension(450, 74));
        panelCodigo224.setPreferredSize(new Dimension(400, 74));
        panelCodigo224.setLayout(new BorderLayout());

        lbTituloAcessorios.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloAcessorios.setForeground(new Color(0, 0, 0));
        lbTituloAcessorios.setText("Acessórios");
        panelCodigo224.add(lbTituloAcessorios, BorderLayout.PAGE_START);

        txtAcessarios.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(51, 51, 51)));
        txtAcessarios.setForeground(new Color(0, 0, 0));
        txtAcessarios.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtAcessarios.setOpaque(false);
        txtAcessarios.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtAcessariosKeyPressed(evt);
            }
        });
        panelCodigo224.add(txtAcessarios, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo224, new AbsoluteConstraints(0, 152, 780, 80));

        panelCodigo225.setBackground(new Color(76, 175, 80));
        panelCodigo225.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo225.setForeground(new Color(76, 175, 80));
        panelCodigo225.setMaximumSize(new Dimension(450, 74));
        panelCodigo225.setMinimumSize(new Dimension(450, 74));
        panelCodigo225.setPreferredSize(new Dimension(400, 74));
        panelCodigo225.setLayout(new BorderLayout());

        lbTituloNumeroSerie.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloNumeroSerie.setForeground(new Color(0, 0, 0));
        lbTituloNumeroSerie.setText("Número de Série / Placa");
        panelCodigo225.add(lbTituloNumeroSerie, BorderLayout.PAGE_START);

        txtPlacaNumeroSerie.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(51, 51, 51)));
        txtPlacaNumeroSerie.setForeground(new Color(0, 0, 0));
        txtPlacaNumeroSerie.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtPlacaNumeroSerie.setOpaque(false);
        txtPlacaNumeroSerie.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtPlacaNumeroSerieKeyPressed(evt);
            }
        });
        panelCodigo225.add(txtPlacaNumeroSerie, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo225, new AbsoluteConstraints(780, 152, 280, 80));

        panelCodigo199.setBackground(new Color(97, 97, 97));
        panelCodigo199.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo199.setForeground(new Color(97, 97, 97));
        panelCodigo199.setLayout(new BorderLayout());

        lbTituloSolucao.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloSolucao.setForeground(new Color(255, 255, 255));
        lbTituloSolucao.setText("Serviço / Solução");
        panelCodigo199.add(lbTituloSolucao, BorderLayout.PAGE_START);

        jScrollPane3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        txtServicoSolucao.setBackground(new Color(97, 97, 97));
        txtServicoSolucao.setColumns(20);
        txtServicoSolucao.setFont(new Font("Segoe UI Semibold", 1, 24));
        txtServicoSolucao.setForeground(new Color(255, 255, 255));
        txtServicoSolucao.setLineWrap(true);
        txtServicoSolucao.setRows(2);
        txtServicoSolucao.setTabSize(30);
        txtServicoSolucao.setWrapStyleWord(true);
        txtServicoSolucao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
        txtServicoSolucao.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtServicoSolucaoKeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(txtServicoSolucao);

        panelCodigo199.add(jScrollPane3, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo199, new AbsoluteConstraints(410, 230, 650, 130));

        panelCodigo226.setBackground(new Color(76, 175, 80));
        panelCodigo226.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo226.setForeground(new Color(76, 175, 80));
        panelCodigo226.setMaximumSize(new Dimension(450, 74));
        panelCodigo226.setMinimumSize(new Dimension(450, 74));
        panelCodigo226.setPreferredSize(new Dimension(400, 74));
        panelCodigo226.setLayout(new BorderLayout());

        lbTituloEquipamento.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloEquipamento.setForeground(new Color(0, 0, 0));
        lbTituloEquipamento.setText("Equipamento / Veículo");
        panelCodigo226.add(lbTituloEquipamento, BorderLayout.PAGE_START);

        txtEquipamento.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(51, 51, 51)));
        txtEquipamento.setForeground(new Color(0, 0, 0));
        txtEquipamento.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtEquipamento.setOpaque(false);
        txtEquipamento.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtEquipamentoKeyPressed(evt);
            }
        });
        panelCodigo226.add(txtEquipamento, BorderLayout.CENTER);

        jPanel8.setOpaque(false);
        jPanel8.setLayout(new GridLayout(1, 0));

        btBuscarEquipamentoVeiculo.setBackground(new Color(0, 0, 0));
        btBuscarEquipamentoVeiculo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarEquipamentoVeiculo.setForeground(new Color(255, 255, 255));
        btBuscarEquipamentoVeiculo.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btBuscarEquipamentoVeiculo.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscarEquipamentoVeiculo.setPreferredSize(new Dimension(40, 24));
        btBuscarEquipamentoVeiculo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btBuscarEquipamentoVeiculoActionPerformed(evt);
            }
        });
        jPanel8.add(btBuscarEquipamentoVeiculo);

        btLimparEquipamentoVeiculo.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparEquipamentoVeiculo.setBackground(new Color(204, 204, 204));
        btLimparEquipamentoVeiculo.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparEquipamentoVeiculo.setForeground(new Color(245, 59, 87));
        btLimparEquipamentoVeiculo.setPreferredSize(new Dimension(30, 30));
        btLimparEquipamentoVeiculo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparEquipamentoVeiculoActionPerformed(evt);
            }
        });
        jPanel8.add(btLimparEquipamentoVeiculo);

        panelCodigo226.add(jPanel8, BorderLayout.EAST);

        panelOrdemServico.add(panelCodigo226, new AbsoluteConstraints(0, 76, 410, -1));

        panelCodigo227.setBackground(new Color(33, 150, 243));
        panelCodigo227.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo227.setForeground(new Color(33, 150, 243));
        panelCodigo227.setMaximumSize(new Dimension(450, 74));
        panelCodigo227.setMinimumSize(new Dimension(450, 74));
        panelCodigo227.setPreferredSize(new Dimension(400, 74));
        panelCodigo227.setLayout(new BorderLayout());

        lbTituloTecnico.setFont(new Font("Segoe UI Semibold", 0, 14));
        lbTituloTecnico.setForeground(new Color(255, 255, 255));
        lbTituloTecnico.setText("Técnico");
        panelCodigo227.add(lbTituloTecnico, BorderLayout.PAGE_START);

        // Read-only, so the technician reaches the form only through buscarTecnico, which also
        // stores the technician on registroOS.
        txtTecnico.setEditable(false);
        txtTecnico.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(51, 51, 51)));
        txtTecnico.setForeground(new Color(255, 255, 255));
        txtTecnico.setFont(new Font("Segoe UI Semibold", 1, 18));
        txtTecnico.setOpaque(false);
        txtTecnico.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtTecnicoKeyPressed(evt);
            }
        });
        panelCodigo227.add(txtTecnico, BorderLayout.CENTER);

        jPanel7.setOpaque(false);
        jPanel7.setLayout(new GridLayout(1, 0));

        btBuscarTecnico.setBackground(new Color(0, 0, 0));
        btBuscarTecnico.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarTecnico.setForeground(new Color(255, 255, 255));
        btBuscarTecnico.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        btBuscarTecnico.setFont(new Font("Segoe UI Semibold", 0, 12));
        btBuscarTecnico.setPreferredSize(new Dimension(40, 24));
        btBuscarTecnico.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btBuscarTecnicoActionPerformed(evt);
            }
        });
        jPanel7.add(btBuscarTecnico);

        btLimparTecnico.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        btLimparTecnico.setBackground(new Color(204, 204, 204));
        btLimparTecnico.setFont(new Font("Segoe UI Semibold", 0, 16));
        btLimparTecnico.setForeground(new Color(245, 59, 87));
        btLimparTecnico.setPreferredSize(new Dimension(30, 30));
        btLimparTecnico.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btLimparTecnicoActionPerformed(evt);
            }
        });
        jPanel7.add(btLimparTecnico);

        panelCodigo227.add(jPanel7, BorderLayout.EAST);

        panelOrdemServico.add(panelCodigo227, new AbsoluteConstraints(410, 356, 430, 80));

        panelCodigo228.setBackground(new Color(117, 117, 117));
        panelCodigo228.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo228.setForeground(new Color(117, 117, 117));
        panelCodigo228.setMaximumSize(new Dimension(450, 74));
        panelCodigo228.setMinimumSize(new Dimension(450, 74));
        panelCodigo228.setPreferredSize(new Dimension(400, 74));
        panelCodigo228.setLayout(new BorderLayout());

        jLabel145.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel145.setForeground(new Color(255, 255, 255));
        jLabel145.setText("Estado da O.S");
        panelCodigo228.add(jLabel145, BorderLayout.PAGE_START);

        txtEstadoOs.setEditable(false);
        txtEstadoOs.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
        txtEstadoOs.setForeground(new Color(255, 255, 255));
        txtEstadoOs.setFont(new Font("Segoe UI Semibold", 1, 24));
        txtEstadoOs.setOpaque(false);
        panelCodigo228.add(txtEstadoOs, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo228, new AbsoluteConstraints(840, 356, 220, 80));

        btSalvar.setBackground(new Color(51, 51, 51));
        btSalvar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setForeground(new Color(255, 255, 255));
        btSalvar.setText("SALVAR");
        btSalvar.setFont(new Font("Segoe UI Semibold", 0, 16));
        btSalvar.setPreferredSize(new Dimension(200, 35));
        btSalvar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelOrdemServico.add(btSalvar, new AbsoluteConstraints(10, 520, -1, 50));

        panelCodigo214.setBackground(new Color(102, 102, 102));
        panelCodigo214.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo214.setForeground(new Color(102, 102, 102));
        panelCodigo214.setLayout(new BorderLayout());

        jLabel131.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel131.setForeground(new Color(255, 255, 255));
        jLabel131.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel131.setText("Total da O.S");
        panelCodigo214.add(jLabel131, BorderLayout.PAGE_START);

        txtTotalBruto.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtTotalBruto.setForeground(new Color(255, 255, 255));
        txtTotalBruto.setHorizontalAlignment(SwingConstants.LEFT);
        txtTotalBruto.setText("0,00");
        txtTotalBruto.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo214.add(txtTotalBruto, BorderLayout.CENTER);

        panelOrdemServico.add(panelCodigo214, new AbsoluteConstraints(10, 440, 160, 70));

        panelCodigo205.setBackground(new Color(102, 102, 102));
        panelCodigo205.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo205.setForeground(new Color(102, 102, 102));
        panelCodigo205.setLayout(new BorderLayout());

        jLabel122.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel122.setForeground(new Color(255, 255, 255));
        jLabel122.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel122.setText("Descontos");
        panelCodigo205.add(jLabel122, BorderLayout.PAGE_START);

        txtTotalDeDescontos.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtTotalDeDescontos.setForeground(new Color(255, 255, 255));
        txtTotalDeDescontos.setHorizontalAlignment(SwingConstants.LEFT);
        txtTotalDeDescontos.setText("0,00");
        txtTotalDeDescontos.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo205.add(txtTotalDeDescontos, BorderLayout.CENTER);

        btDescontos.setBackground(new Color(204, 204, 204));
        btDescontos.setForeground(new Color(245, 59, 87));
        btDescontos.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/desconto.png")));
        btDescontos.setFont(new Font("Segoe UI Semibold", 0, 16));
        btDescontos.setPreferredSize(new Dimension(30, 30));
        btDescontos.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btDescontosActionPerformed(evt);
            }
        });
        panelCodigo205.add(btDescontos, BorderLayout.EAST);

        panelOrdemServico.add(panelCodigo205, new AbsoluteConstraints(170, 440, 150, -1));

        panelCodigo204.setBackground(new Color(102, 102, 102));
        panelCodigo204.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo204.setForeground(new Color(102, 102, 102));
        panelCodigo204.setLayout(new BorderLayout());

        jLabel121.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel121.setForeground(new Color(255, 255, 255));
        jLabel121.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel121.setText("Total líquido");
        panelCodigo204.add(jLabel121, BorderLayout.PAGE_START);

        txtValorTotal.setFont(new Font("Segoe UI Semibold", 0, 20));
        txtValorTotal.setForeground(new Color(255, 255, 255));
        txtValorTotal.setHorizontalAlignment(SwingConstants.LEFT);
        txtValorTotal.setText("0,00");
        txtValorTotal.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo204.add(txtValorTotal, BorderLayout.CENTER);

        btAcrescimos.setBackground(new Color(204, 204, 204));
        btAcrescimos.setForeground(new Color(245, 59, 87));
        btAcrescimos.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/acrescimo.png")));
        btAcrescimos.setFont(new Font("Segoe UI Semibold", 0, 16));
        btAcrescimos.setPreferredSize(new Dimension(30, 30));
        btAcrescimos.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btAcrescimosActionPerformed(evt);
            }
        });
        panelCodigo204.add(btAcrescimos, BorderLayout.EAST);

        panelOrdemServico.add(panelCodigo204, new AbsoluteConstraints(320, 440, 210, -1));

        btVoltarDetalhes.setBackground(new Color(204, 204, 204));
        btVoltarDetalhes.setForeground(new Color(43, 131, 201));
        btVoltarDetalhes.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_left_3_36px_1.png")));
        btVoltarDetalhes.setText("Voltar");
        btVoltarDetalhes.setFont(new Font("Segoe UI Semibold", 0, 16));
        btVoltarDetalhes.setPreferredSize(new Dimension(100, 30));
        btVoltarDetalhes.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btVoltarDetalhesActionPerformed(evt);
            }
        });
        panelOrdemServico.add(btVoltarDetalhes, new AbsoluteConstraints(960, 550, -1, 30));

        btItensLancados.setBackground(new Color(204, 204, 204));
        btItensLancados.setForeground(new Color(102, 102, 102));
        btItensLancados.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icone_table.png")));
        btItensLancados.setText("Itens lançados");
        btItensLancados.setFont(new Font("Segoe UI Semibold", 0, 14));
        btItensLancados.setPreferredSize(new Dimension(120, 20));
        btItensLancados.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btItensLancadosActionPerformed(evt);
            }
        });
        panelOrdemServico.add(btItensLancados, new AbsoluteConstraints(890, 460, 160, 50));

        // Card for the detail form. The new-order button, the open action of a card and the back
        // buttons of item entry show it.
        centro.add(panelOrdemServico, "cardDetalhesOS");

        panelBuscarPecasServicos.setBackground(new Color(237, 235, 235));
        panelBuscarPecasServicos.setOpaque(false);
        panelBuscarPecasServicos.setLayout(new BorderLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        panlTabelaLancamentoTitulo.setBackground(new Color(237, 235, 235));
        panlTabelaLancamentoTitulo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panlTabelaLancamentoTitulo.setForeground(new Color(237, 235, 235));
        panlTabelaLancamentoTitulo.setOpaque(true);
        panlTabelaLancamentoTitulo.setPreferredSize(new Dimension(75, 75));
        panlTabelaLancamentoTitulo.setLayout(new BorderLayout());

        // Row of entry fields: code, quantity, price, optional discount and description.
        // habilitarCamposOS hides it when the order is locked.
        panlCabLancamento.setPreferredSize(new Dimension(40, 40));

        panelCodigo208.setBackground(new Color(255, 255, 204));
        panelCodigo208.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new Dimension(250, 65));
        panelCodigo208.setLayout(new BorderLayout());

        jLabel125.setText("Código");
        jLabel125.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel125.setForeground(new Color(102, 102, 102));
        panelCodigo208.add(jLabel125, BorderLayout.PAGE_START);

        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtCodigo.setCaretColor(new Color(0, 0, 0));
        txtCodigo.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                txtCodigoFocusGained(evt);
            }
        });
        txtCodigo.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtCodigo, BorderLayout.CENTER);

        panlCabLancamento.add(panelCodigo208);

        panelCodigo207.setBackground(new Color(255, 255, 204));
        panelCodigo207.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo207.setForeground(new Color(255, 255, 204));
        panelCodigo207.setPreferredSize(new Dimension(110, 65));
        panelCodigo207.setLayout(new BorderLayout());

        jLabel124.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel124.setForeground(new Color(102, 102, 102));
        jLabel124.setText("Quantidade");
        panelCodigo207.add(jLabel124, BorderLayout.PAGE_START);

        txtQuantidade.setBackground(new Color(255, 255, 204));
        txtQuantidade.setFont(new Font("Segoe UI Semibold", 0, 14));
        // Default quantity. abrirVenda also resets it, to 1,00, and limparCampos resets it to 1.
        txtQuantidade.setText("1,00");
        txtQuantidade.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtQuantidade.setCaretColor(new Color(0, 0, 0));
        txtQuantidade.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                txtQuantidadeFocusGained(evt);
            }
        });
        txtQuantidade.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        panelCodigo207.add(txtQuantidade, BorderLayout.CENTER);

        panlCabLancamento.add(panelCodigo207);

        panelCodigo212.setBackground(new Color(255, 255, 204));
        panelCodigo212.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo212.setForeground(new Color(255, 255, 204));
        panelCodigo212.setPreferredSize(new Dimension(120, 65));
        panelCodigo212.setLayout(new BorderLayout());

        jPanel5.setOpaque(false);
        jPanel5.setLayout(new BorderLayout());

        jLabel129.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel129.setForeground(new Color(102, 102, 102));
        jLabel129.setText("Preço");
        jPanel5.add(jLabel129, BorderLayout.PAGE_START);

        txtPreco.setBackground(new Color(255, 255, 204));
        txtPreco.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtPreco.setText("0,0");
        txtPreco.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtPreco.setCaretColor(new Color(0, 0, 0));
        txtPreco.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                txtPrecoFocusGained(evt);
            }
        });
        txtPreco.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtPrecoKeyPressed(evt);
            }
        });
        jPanel5.add(txtPreco, BorderLayout.CENTER);

        panelCodigo212.add(jPanel5, BorderLayout.CENTER);

        panlCabLancamento.add(panelCodigo212);

        panelDesconto.setBackground(new Color(255, 255, 204));
        panelDesconto.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelDesconto.setForeground(new Color(255, 255, 204));
        panelDesconto.setPreferredSize(new Dimension(120, 65));
        panelDesconto.setLayout(new BorderLayout());

        txtDesconto.setBackground(new Color(255, 255, 204));
        txtDesconto.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtDesconto.setText("0,0");
        txtDesconto.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtDesconto.setCaretColor(new Color(0, 0, 0));
        txtDesconto.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                txtDescontoFocusGained(evt);
            }
        });
        txtDesconto.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtDescontoKeyPressed(evt);
            }
        });
        panelDesconto.add(txtDesconto, BorderLayout.CENTER);

        jLabel130.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel130.setForeground(new Color(102, 102, 102));
        jLabel130.setText("Desconto %");
        panelDesconto.add(jLabel130, BorderLayout.PAGE_START);

        panlCabLancamento.add(panelDesconto);

        panelCodigo209.setBackground(new Color(255, 255, 204));
        panelCodigo209.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new Color(255, 255, 204));
        panelCodigo209.setPreferredSize(new Dimension(410, 65));
        panelCodigo209.setLayout(new BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new BorderLayout());

        jLabel126.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel126.setForeground(new Color(102, 102, 102));
        jLabel126.setText("  Descrição do item");
        jPanel1.add(jLabel126, BorderLayout.PAGE_START);

        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtDescricao.setCaretColor(new Color(0, 0, 0));
        txtDescricao.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                txtDescricaoFocusGained(evt);
            }
        });
        txtDescricao.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jPanel1.add(txtDescricao, BorderLayout.CENTER);

        panelCodigo209.add(jPanel1, BorderLayout.CENTER);

        panlCabLancamento.add(panelCodigo209);

        panlTabelaLancamentoTitulo.add(panlCabLancamento, BorderLayout.CENTER);

        panelTabela.add(panlTabelaLancamentoTitulo, BorderLayout.PAGE_START);

        // Switches between the launched items (cardItensLancadas) and the product search results
        // (cardItensPesquisa). Both showCardLancamento and showCardTelaListaItem switch this
        // panel.
        panelTabelasLancamento.setLayout(new CardLayout());

        panelLancamentoPecas.setBackground(new Color(237, 235, 235));
        panelLancamentoPecas.setOpaque(false);
        panelLancamentoPecas.setLayout(new BorderLayout());

        panelTabelaPecas.setBackground(new Color(237, 235, 235));
        panelTabelaPecas.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabelaPecas.setForeground(new Color(237, 235, 235));
        panelTabelaPecas.setLayout(new BorderLayout());

        panlTabelaLancamentoTituloPecas.setBackground(new Color(237, 235, 235));
        panlTabelaLancamentoTituloPecas.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panlTabelaLancamentoTituloPecas.setForeground(new Color(237, 235, 235));
        panlTabelaLancamentoTituloPecas.setOpaque(true);
        panlTabelaLancamentoTituloPecas.setPreferredSize(new Dimension(25, 25));
        panlTabelaLancamentoTituloPecas.setLayout(new BorderLayout());

        jLabel1.setFont(new Font("Segoe UI Semibold", 1, 18));
        jLabel1.setText("Peças");
        panlTabelaLancamentoTituloPecas.add(jLabel1, BorderLayout.CENTER);

        panelTabelaPecas.add(panlTabelaLancamentoTituloPecas, BorderLayout.PAGE_START);

        panelTabelaItensPecas.setLayout(new CardLayout());

        panelItensLancadosPecas.setOpaque(false);
        panelItensLancadosPecas.setLayout(new BorderLayout());

        scrollPanePecas.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scrollPanePecas.setFont(new Font("Monospaced", 1, 18));

        tbRegistrosPecas.setFont(new Font("Monospaced", 1, 18));
        // Placeholder model with no columns; estruturarVisualVenda replaces it with tableModel
        // right after initComponents.
        tbRegistrosPecas.setModel(new DefaultTableModel(new Object[][]{},
                new String[]{

                }));

        tbRegistrosPecas.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                tbRegistrosPecasMouseClicked(evt);
            }
        });
        tbRegistrosPecas.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                tbRegistrosPecasKeyPressed(evt);
            }
        });
        scrollPanePecas.setViewportView(tbRegistrosPecas);

        panelItensLancadosPecas.add(scrollPanePecas, BorderLayout.CENTER);

        panelTabelaItensPecas.add(panelItensLancadosPecas, "cardItensLancados");

        panelTabelaPecas.add(panelTabelaItensPecas, BorderLayout.CENTER);

        // Footer actions for launched items. Each one acts on the row selected in
        // tbRegistrosPecas.
        panlTabelaLancamentoRodape.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btAlterarQuantidadePecas.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/icons8_replace_16px.png")));
        btAlterarQuantidadePecas.setText("Alterar quantidade");
        btAlterarQuantidadePecas.setBackground(new Color(204, 204, 204));
        btAlterarQuantidadePecas.setFont(new Font("Segoe UI Semibold", 0, 12));
        btAlterarQuantidadePecas.setForeground(new Color(102, 102, 102));
        btAlterarQuantidadePecas.setPreferredSize(new Dimension(120, 20));
        btAlterarQuantidadePecas.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btAlterarQuantidadePecasActionPerformed(evt);
            }
        });
        panlTabelaLancamentoRodape.add(btAlterarQuantidadePecas);

        btDescontoItemPecas.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/desconto_item.png")));
        btDescontoItemPecas.setText("Desconto no item");
        btDescontoItemPecas.setBackground(new Color(204, 204, 204));
        btDescontoItemPecas.setFont(new Font("Segoe UI Semibold", 0, 12));
        btDescontoItemPecas.setForeground(new Color(102, 102, 102));
        btDescontoItemPecas.setPreferredSize(new Dimension(120, 20));
        btDescontoItemPecas.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btDescontoItemPecasActionPerformed(evt);
            }
        });
        panlTabelaLancamentoRodape.add(btDescontoItemPecas);

        jPanel6.setPreferredSize(new Dimension(50, 10));
        panlTabelaLancamentoRodape.add(jPanel6);

        btRemoverItemPecas.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/icons8_trash_16px.png")));
        btRemoverItemPecas.setText("Remover item");
        btRemoverItemPecas.setBackground(new Color(204, 204, 204));
        btRemoverItemPecas.setFont(new Font("Segoe UI Semibold", 0, 12));
        btRemoverItemPecas.setForeground(new Color(102, 102, 102));
        btRemoverItemPecas.setPreferredSize(new Dimension(120, 20));
        btRemoverItemPecas.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btRemoverItemPecasActionPerformed(evt);
            }
        });
        panlTabelaLancamentoRodape.add(btRemoverItemPecas);

        btVoltarPecas.setBackground(new Color(204, 204, 204));
        btVoltarPecas.setForeground(new Color(43, 131, 201));
        btVoltarPecas.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_left_3_36px_1.png")));
        btVoltarPecas.setText("Voltar");
        btVoltarPecas.setFont(new Font("Segoe UI Semibold", 0, 16));
        btVoltarPecas.setPreferredSize(new Dimension(100, 30));
        btVoltarPecas.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btVoltarPecasActionPerformed(evt);
            }
        });
        panlTabelaLancamentoRodape.add(btVoltarPecas);

        panelTabelaPecas.add(panlTabelaLancamentoRodape, BorderLayout.SOUTH);

        panelLancamentoPecas.add(panelTabelaPecas, BorderLayout.CENTER);

        panelTabelasLancamento.add(panelLancamentoPecas, "cardItensLancadas");

        panelItensPesquisa.setOpaque(false);
        panelItensPesquisa.setLayout(new BorderLayout());

        scroolTablePesquisaItem.setBackground(new Color(237, 235, 235));
        scroolTablePesquisaItem.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroolTablePesquisaItem.setToolTipText("");
        scroolTablePesquisaItem.setAutoscrolls(true);
        scroolTablePesquisaItem.setOpaque(false);

        tbRegistrosPesquisaItem.setFont(new Font("Tahoma Mono", 0, 24));
        // Placeholder with four empty rows and no columns; estruturarVisualVenda replaces it with
        // tableModelProdutoPesquisa.
        tbRegistrosPesquisaItem.setModel(new DefaultTableModel(
                new Object[][]{
                        {},
                        {},
                        {},
                        {}
                },
                new String[]{

                }

        ));
        // A right-click on a search row offers the product photo through menuBuscaProduto.
        tbRegistrosPesquisaItem.setComponentPopupMenu(menuBuscaProduto);
        tbRegistrosPesquisaItem.setGridColor(new Color(237, 235, 235));
        tbRegistrosPesquisaItem.setOpaque(false);
        tbRegistrosPesquisaItem.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                tbRegistrosPesquisaItemMouseClicked(evt);
            }
        });
        tbRegistrosPesquisaItem.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                tbRegistrosPesquisaItemKeyPressed(evt);
            }
        });
        scroolTablePesquisaItem.setViewportView(tbRegistrosPesquisaItem);

        panelItensPesquisa.add(scroolTablePesquisaItem, BorderLayout.CENTER);

        panelRodapeItensLancados.setLayout(new FlowLayout(FlowLayout.LEFT));

        btVoltarLancamentoPecaServico.setBackground(new Color(204, 204, 204));
        btVoltarLancamentoPecaServico.setForeground(new Color(43, 131, 201));
        btVoltarLancamentoPecaServico.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_left_3_36px_1.png")));
        btVoltarLancamentoPecaServico.setText("Voltar");
        btVoltarLancamentoPecaServico.setFont(new Font("Segoe UI Semibold", 0, 16));
        btVoltarLancamentoPecaServico.setPreferredSize(new Dimension(100, 30));
        btVoltarLancamentoPecaServico.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btVoltarLancamentoPecaServicoActionPerformed(evt);
            }
        });
        panelRodapeItensLancados.add(btVoltarLancamentoPecaServico);

        panelItensPesquisa.add(panelRodapeItensLancados, BorderLayout.SOUTH);

        panelTabelasLancamento.add(panelItensPesquisa, "cardItensPesquisa");

        panelTabela.add(panelTabelasLancamento, BorderLayout.CENTER);

        panelBuscarPecasServicos.add(panelTabela, BorderLayout.CENTER);

        // Card for item entry. btItensLancados shows it, and btVoltarPecas and
        // btVoltarLancamentoPecaServico leave it for the detail form.
        centro.add(panelBuscarPecasServicos, "panelLancamento");

        principal.add(centro, BorderLayout.CENTER);

        rodape1.setBackground(new Color(255, 255, 255));
        rodape1.setMaximumSize(new Dimension(60, 60));
        rodape1.setMinimumSize(new Dimension(60, 60));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(30);
        rodape1.setLayout(new BorderLayout());

        jPanel4.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel4.setMaximumSize(new Dimension(50, 50));
        jPanel4.setMinimumSize(new Dimension(50, 50));
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new Dimension(50, 50));
        jPanel4.setLayout(new BorderLayout());
        rodape1.add(jPanel4, BorderLayout.CENTER);

        principal.add(rodape1, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Sizes the window to its preferred 1098 by 723 pixels once all components are in place.
        pack();
    }

    /**
     * Enter in the code field starts a lookup; any other key goes to processarBuscaDoItem, which
     * also acts only on Enter. When the configuration asks for a client first and registroOS has
     * none, Enter opens the client search instead, and setarCliente fills the client when the user
     * makes a choice there.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            //SE FOR ATIVADO BUSCA POR CLIENTE AO INICIAR UMA NOVA PRÉ VENDA 
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPreVendaSelecionarClienteInicio()) {

                //SE O CLIENTE NÃO FOR SELECIONADO, SERÁ CHAMADO A TELA DE BUSCA DE CLIENTES
                if (registroOS.getCliente() == null) {
                    MensagemUtil.mensagemGrande("Operação não informado o cliente, informe para dar continuidade!");

                    // The client search receives this form through passarTela, so setarCliente is
                    // called back on this instance.
                    janela = FormPesquisaCliente.getInstancia();
                    FormPesquisaCliente.getInstancia().passarTela(this);
                    ChamarDialog.chamar(janela);

                } else {
                    processarBuscaProdutoDescricao(evt);
                }

            } else {

                processarBuscaProdutoDescricao(evt);
            }

        } else {
            processarBuscaDoItem(evt);
        }
    }

    /**
     *
     * ESTE METODO VERIFICA SE O CARACTER POSSUI UM "." É ATIVA A BUSCA POR
     * DESCRIÇÃO DO PRODUTO
     *
     */
    private void processarBuscaProdutoDescricao(KeyEvent evt) {
        // Trimmed first, so a dot typed after leading spaces still counts as the prefix.
        String valorCodigo = txtCodigo.getText().trim();

        if (valorCodigo.length() > 0) {

            // Safe because the length was checked above. For example, ".screw" becomes "screw" in
            // the field and runs the description search, while ".1001" is confirmed as a code,
            // whatever the code-only parameter says.
            if (valorCodigo.substring(0, 1).equals(".")) {
                txtCodigo.setText(valorCodigo.substring(1, valorCodigo.length()));
                if (verificaSeTemLetras()) {
                    setarDadosProdutosDescricao();
                } else {
                    confirmarBuscaDeProduto();
                }
            } else {
                processarBuscaDoItem(evt);
            }

        } else {
            processarBuscaDoItem(evt);
        }
    }

    /**
     * Handles Enter on the code field. In both modes, an empty field opens the dialog for an item
     * entered by value only. With text present, the code-only parameter decides what happens. When
     * it is on, confirmarBuscaDeProduto confirms the code at once. When it is off,
     * setarDadosProdutosDescricao fills the search grid so the user can pick a row.
     */
    private void processarBuscaDoItem(KeyEvent evt) {

        // SE TIVER ATIVADO A CONFIRMAÇÃO DA VENDA SOMENTE POR CÓDIGO/BARRAS
        if (FormPrincipal.PARAMETRO_SISTEMA.getConfirmarProdutoPrevendaNoCodigo()) {

            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

                if (txtCodigo.getText().trim().length() == 0) {

                    janela = FormValorVendaAvulsaPreVenda.getInstancia(this);
                    ChamarDialog.chamar(janela, true);

                } else if (txtCodigo.getText().trim().length() > 0) {
                    confirmarBuscaDeProduto();
                }
            }

        } else {
            //SE NÃO TIVER ATIVADO A CONFIRMAÇÃO COMO POR CÓDIGO COM MAIS INFORMAÇÕES 
            // TERÁ QUE CLICAR ENTER PARA BUSCAR PELO ITEM NO ESTOQUE
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

                if (txtCodigo.getText().trim().length() == 0) {

                    janela = FormValorVendaAvulsaPreVenda.getInstancia(this);
                    ChamarDialog.chamar(janela, true);

                } else if (txtCodigo.getText().trim().length() > 0) {
                    setarDadosProdutosDescricao();
                }
            }
        }

    }

    /**
     * Returns true when the code field, uppercased and stripped of spaces, holds only letters: a
     * to z or one of the accented letters given as escapes. For example, PARAFUSO SEXTAVADO gives
     * true and CABO 2M gives false because of the digit. An empty field also gives true, because
     * the pattern accepts zero characters.
     */
    public boolean verificaSeTemLetras() {
        return txtCodigo.getText().toUpperCase().replaceAll(" ", "")
                .matches("^[a-zA-Z\u00c1\u00c2\u00c3\u00c0\u00c7\u00c9\u00ca\u00cd\u00d3\u00d4\u00d5\u00da\u00dc\u00e1\u00e2\u00e3\u00e0\u00e7\u00e9\u00ea\u00ed\u00f3\u00f4\u00f5\u00fa\u00fc]*$");
    }

    private void tbRegistrosPecasKeyPressed(java.awt.event.KeyEvent evt) {

    }

    /**
     * Enter moves on to the price only once a code is present; with an empty code, the caret stays
     * in quantity.
     */
    private void txtQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {

        if (txtCodigo.getText().trim().length() > 0) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                txtPreco.grabFocus();
                txtPreco.selectAll();
            }
        }
    }

    /**
     * Closes an order as a budget. When the company sells only to identified clients, a missing
     * client on registroOS stops the close with a warning. Otherwise, finalizarOrcamento decides
     * whether the budget may still be changed.
     */
    private void fecharOrcamento() {
        //SE A EMPRESA VENDER SOMEMNTE COM CLIENTE SELECIONADO  
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVender_somente_com_cliente()) {

            //VERIFICA SE UM CLIENTE FOI SELECIONADO
            if (registroOS.getCliente() != null) {
                finalizarOrcamento();
            } else {
                NotifyManager.aviso(getInstancia(), "Selecione um cliente!");
            }

        } else {
            finalizarOrcamento();
        }
    }

    /**
     * Enter on the price goes to the discount field when the configuration shows it, and straight
     * to the description otherwise. Enter on the description then confirms the item.
     */
    private void txtPrecoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            // LIGA OU DESLIGA A TELA DE DESCONTO
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getTelaPreVendaPrecoDesconto()) {
                txtDesconto.grabFocus();
                txtDesconto.selectAll();

            } else {
                txtDescricao.grabFocus();
                txtDescricao.selectAll();
            }
        }
    }

    /**
     * Each entry field selects its whole text when it gains focus, so typing replaces the previous
     * value.
     */
    private void txtCodigoFocusGained(java.awt.event.FocusEvent evt) {
        txtCodigo.selectAll();
    }

    private void txtQuantidadeFocusGained(java.awt.event.FocusEvent evt) {
        txtQuantidade.selectAll();
    }

    private void txtPrecoFocusGained(java.awt.event.FocusEvent evt) {
        txtPreco.selectAll();
    }

    private void txtDescricaoFocusGained(java.awt.event.FocusEvent evt) {
        txtDescricao.selectAll();
    }

    /**
     * Last step of the entry chain code, quantity, price, optional discount, description. Enter
     * confirms the item, but only when a code is present.
     */
    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtCodigo.getText().trim().length() > 0) {
                confirmarBuscaDeProduto();
            }
        }
    }

    /**
     * A double click takes the clicked search row into the entry fields; the first click of the
     * pair has already selected that row.
     */
    private void tbRegistrosPesquisaItemMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            confirmarProdutoPesquisa();
        }
    }

    /**
     * Keys on the search grid: Enter takes the selected product, P shows its sale and cost prices,
     * F shows its photo, and F1 returns to the code field. Other keys keep the table's default
     * behaviour.
     */
    private void tbRegistrosPesquisaItemKeyPressed(java.awt.event.KeyEvent evt) {
        switch (evt.getKeyCode()) {

            case KeyEvent.VK_ENTER:
                confirmarProdutoPesquisa();
                break;
            case KeyEvent.VK_P:
                exibirPrecoCusto();
                break;
            case KeyEvent.VK_F:
                exibirFoto();
                break;
            case KeyEvent.VK_F1:
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
                break;
        }
    }

    private void tbRegistrosPecasMouseClicked(java.awt.event.MouseEvent evt) {
        setarProdutoNaGradeInsercao();
    }

    private void btBuscarClienteActionPerformed(java.awt.event.ActionEvent evt) {
        chamarFormPesquisaCliente();
    }

    /**
     * Removes the client from registroOS and blanks the stored name, contact and phone as well as
     * the fields. Saving afterwards needs a new client name to pass validation.
     */
    private void btLimparClienteSelecionadoActionPerformed(java.awt.event.ActionEvent evt) {

        registroOS.limpaCliente();
        registroOS.setOsCliente("");
        registroOS.setOsClienteContato("");
        registroOS.setOsClienteTelefone("");

        txtClienteNome.setText("");
        txtContatoCliente.setText("");
        txtTelefoneCliente.setText("");
    }

    /**
     * Empties the grid model and returns to the detail form without saving anything.
     */
    private void btVoltarLancamentoPecaServicoActionPerformed(java.awt.event.ActionEvent evt) {
        tableModel.clear();
        showCard("cardDetalhesOS");
    }

    private void btRemoverItemPecasActionPerformed(java.awt.event.ActionEvent evt) {
        removerProduto();
    }

    private void btAlterarQuantidadePecasActionPerformed(java.awt.event.ActionEvent evt) {
        alterarQuantidade();
    }

    private void btDescontosActionPerformed(java.awt.event.ActionEvent evt) {
        processarDesconto();
    }

    private void btAcrescimosActionPerformed(java.awt.event.ActionEvent evt) {
        processarAcrescimo();
    }

    /**
     * Enter moves on to the contact only when a client name has been typed. The detail fields form
     * a cycle: client, contact, phone, equipment, brand, model, accessories, serial or plate,
     * defect, solution, observation, technician, and back to client.
     */
    private void txtClienteNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            if (txtClienteNome.getText().trim().length() > 0) {
                txtContatoCliente.grabFocus();
                txtContatoCliente.selectAll();
            }

        }
    }

    private void txtDescontoFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void txtDescontoKeyPressed(java.awt.event.KeyEvent evt) {
        // QUANDO APERTA ENTER COLOCA O FOCUS NA DESCRIÇÃO

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }

    }

    private void btFecharJanelaActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btDescontoItemPecasActionPerformed(java.awt.event.ActionEvent evt) {
        processarDescontoDoItem();
    }

    private void menuItemFotoActionPerformed(java.awt.event.ActionEvent evt) {
        exibirFoto();
    }

    private void txtContatoClienteKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTelefoneCliente.grabFocus();
            txtTelefoneCliente.selectAll();
        }
    }

    private void txtTelefoneClienteKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtEquipamento.grabFocus();
            txtEquipamento.selectAll();
        }
    }

    private void btBuscarTecnicoActionPerformed(ActionEvent evt) {
        buscarTecnico();
    }

    private void btLimparTecnicoActionPerformed(ActionEvent evt) {

        limparTecnico();

    }

    private void btBuscarEquipamentoVeiculoActionPerformed(ActionEvent evt) {
        buscarEquipamento();
    }

    private void btLimparEquipamentoVeiculoActionPerformed(ActionEvent evt) {
        limparEquipamento();
    }

    private void btBuscarMarcaActionPerformed(ActionEvent evt) {
        buscarMarca();
    }

    private void btLimparMarcaActionPerformed(ActionEvent evt) {
        limparMarca();
    }

    private void btBuscarModeloActionPerformed(ActionEvent evt) {
        buscarModelo();
    }

    private void btLimparModeloActionPerformed(ActionEvent evt) {
        limparModelo();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        registrarDadosDaOs();
    }

    private void btVoltarDetalhesActionPerformed(ActionEvent evt) {
        //verifica se a os foi concluida ou cancelada, para poder sair sem confirmação
        if (registroOS != null && (OsEstado.CONCLUIDA.equals(registroOS.getOsEstado())
                || OsEstado.CANCELADA.equals(registroOS.getOsEstado()))) {
            showCard("cardOsLancada");
            limparCampos();
        } else if (MensagemUtil.confirmacao("Caso exista dados não salvos você perderá, deseja seguir ?")) {
            showCard("cardOsLancada");
            limparCampos();
        }
    }

    private void btVoltarPecasActionPerformed(ActionEvent evt) {
        //NO BOTÃO DE VOLTAR SALVA OS TOTAIS DA VENDA COM OS ITENS
        gravarOSComItens();
    }

    /**
     * Runs once when the dialog appears. It shows the list card and loads the orders in progress
     * in a background worker.
     */
    private void formWindowOpened(WindowEvent evt) {
        showCard("cardOsLancada");
        listarOrdemDeSevico();
    }

    /**
     * Switches to item entry with the launched-items table in front, reloads it from registroOS
     * and refreshes the totals. informarTotalVenda does nothing when no order is open.
     */
    private void btItensLancadosActionPerformed(ActionEvent evt) {
        showCard("panelLancamento");
        showCardTelaListaItem("cardItensLancadas");

        listarItensGrade();
        informarTotalVenda();

        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }

    /**
     * Enter moves on to the brand, and F5 opens the equipment lookup. The brand, model and
     * technician fields use F5 in the same way for their own lookups.
     */
    private void txtEquipamentoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtMarca.grabFocus();
            txtMarca.selectAll();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            buscarEquipamento();
        }
    }

    private void txtMarcaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtModelo.grabFocus();
            txtModelo.selectAll();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            buscarMarca();
        }
    }

    /**
     * Tab is treated like Enter here and in the accessories, serial and defect fields, sending
     * focus to the next field of the cycle.
     */
    private void txtModeloKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
            txtAcessarios.grabFocus();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            buscarModelo();
        }
    }

    private void txtDefeitoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
            txtServicoSolucao.grabFocus();
        }
    }

    private void txtServicoSolucaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtObservacao.grabFocus();
            txtObservacao.selectAll();
        }
    }

    private void txtObservacaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTecnico.grabFocus();
            txtTecnico.selectAll();
        }
    }

    private void txtPlacaNumeroSerieKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
            txtDefeito.grabFocus();
        }
    }

    private void txtAcessariosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
            txtPlacaNumeroSerie.grabFocus();
        }
    }

    /**
     * Enter closes the cycle by returning to the client name. F5 opens the technician lookup, the
     * only way to fill this read-only field.
     */
    private void txtTecnicoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            txtClienteNome.grabFocus();
            txtClienteNome.selectAll();

        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            buscarTecnico();
        }
    }

    /**
     * After confirmation, shows the detail form and opens an order with a new number from
     * PonteiroEmpresaUtil. abrirVenda ignores the call while an order is already open, so only one
     * number is drawn per opened order.
     */
    private void btNovaOrdemServicoLancamentoActionPerformed(ActionEvent evt) {
        if (MensagemUtil.confirmacao("Abrir nova Ordem de Servico ?")) {
            showCard("cardDetalhesOS");
            abrirVenda(true);
        }

    }

    /**
     * Shows the filter form with the date range preset to the first and last day of the current
     * month.
     */
    private void btFiltrarRegistrosActionPerformed(ActionEvent evt) {
        showCardListaOs("cardFiltrarOS");
        txtFiltroDataInicio.setDate(DataUtil.primeiroDiaDoMes());
        txtFiltroDataFim.setDate(DataUtil.ultimoDiaDoMes());
    }

    /**
     * Leaving the filter form reloads the full list of orders in progress, which also switches the
     * list area away from the form.
     */
    private void btVoltarFiltroActionPerformed(ActionEvent evt) {
        listarOrdemDeSevico();
    }

    /**
     * Enter in a filter field runs the same query as that field's search button.
     */
    private void txtFiltroNomeClienteKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarOrdemDeSevicoPorCliente();
        }
    }

    /**
     * The eraser buttons clear only their own filter field and return the caret to it; no query
     * runs until the search button or Enter is used.
     */
    private void btLimparFiltroNomeClienteActionPerformed(ActionEvent evt) {
        txtFiltroNomeCliente.setText("");
        txtFiltroNomeCliente.grabFocus();
    }

    private void btFiltroNomeClienteActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorCliente();
    }

    private void txtFiltroEquipamentoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarOrdemDeSevicoPorEquipamento();
        }
    }

    private void btFiltroEquipamentoActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorEquipamento();
    }

    private void btLimparFiltroEquipamentoActionPerformed(ActionEvent evt) {
        txtFiltroEquipamento.setText("");
        txtFiltroEquipamento.grabFocus();
    }

    private void txtFiltroNumeroSeriePlacaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarOrdemDeSevicoNumeroSeriePlaca();
        }
    }

    private void btFiltroNumeroSerieActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoNumeroSeriePlaca();
    }

    private void btLimparFiltroNumeroSerieActionPerformed(ActionEvent evt) {
        txtFiltroNumeroSeriePlaca.setText("");
        txtFiltroNumeroSeriePlaca.grabFocus();
    }

    private void txtFiltroTecnicoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarOrdemDeSevicoPorTecnico();
        }
    }

    private void btFiltroTecnicoActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorTecnico();
    }

    private void btLimparFiltroTecnicoActionPerformed(ActionEvent evt) {
        txtFiltroTecnico.setText("");
        txtFiltroTecnico.grabFocus();
    }

    private void btFiltroPorDataActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorData();
    }

    private void txtFiltroNumeroKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarOrdemDeSevicoPorNumero();
        }
    }

    private void btFiltroNumeroActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorNumero();
    }

    private void btLimparFiltroNumeroActionPerformed(ActionEvent evt) {
        txtFiltroNumero.setText("");
        txtFiltroNumero.grabFocus();
    }

    private void btFiltroEstadoActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorEstado();
    }

    /**
     * Returns the state filter to its first entry rather than to a blank choice, because the list
     * has no blank item.
     */
    private void btLimparFiltroEstadoActionPerformed(ActionEvent evt) {
        txtFiltroEstado.setSelectedIndex(0);
    }

    /**
     * Listing all ignores the filter fields and loads every order in progress again.
     */
    private void btFiltroListarTodasActionPerformed(ActionEvent evt) {
        listarOrdemDeSevico();
    }

    private void txtFiltroMarcaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarOrdemDeSevicoPorMarca();
        }
    }

    private void btFiltroMarcaActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorMarca();
    }

    private void btLimparFiltroMarcaActionPerformed(ActionEvent evt) {
        txtFiltroMarca.setText("");
        txtFiltroMarca.grabFocus();
    }

    /**
     * Asks before leaving. On OK, the singleton is dropped, VENDA_ATIVA is cleared and the dialog
     * is disposed. Any other answer leaves the screen as it was.
     */
    public void fechar() {
        int opcao = MensagemUtil.mensagemConfirmacao("Sair da tela de Ordem de Serviço ?");

        if (opcao == JOptionPane.OK_OPTION) {
            formulario = null;
            FormPrincipal.VENDA_ATIVA = false;
            this.dispose();
        }
    }

    /**
     * Callback used by other forms to start over. It clears the form and opens an order without
     * drawing a new number.
     */
    @Override
    public void abreVenda() {
        limparCampos();
        abrirVenda();
        txtCodigo.requestFocus();

    }

    /**
     * Part of the sale-window contract. This screen has no payment window to close, so the method
     * only logs.
     */
    @Override
    public void fecharTelaPagamentos() {
        log.info("Método fecharTelaPagamentos na pré venda não é executado");
    }

    public final void abrirVenda() {
        abrirVenda(false);
    }

    /**
     * Opens an order on the form when none is open. An existing registroOS is kept and refreshed;
     * only when it is null is a new Venda built with the totalizing chain and started for the
     * register and user. A new OS number is drawn only when processarPonteiro is true. The fields
     * are then filled and unlocked.
     */
    public final void abrirVenda(boolean processarPonteiro) {
        if (!estadoPDV) {
            log.info("Abrindo nova venda");
            final Optional<Venda> vendaOpcional = Optional.ofNullable(registroOS);
            // The three totalizing operations are nested, each wrapping the next, with null ending
            // the innermost. The whole chain is passed to the new Venda.
            final TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));

            if (!vendaOpcional.isPresent()) {
                registroOS = new Venda(totalizaOperacao);
                registroOS.novaVenda(caixaVenda, usuarioVenda);
            }


            // Only the new-order button passes true; every other opening keeps the number the
            // record already has.
            if (processarPonteiro) {
                registroOS.setOsNumero(PonteiroEmpresaUtil.numeroOs());
            }

            // Date, register, zero surcharge and discount, back-office origin and current user are
            // set on every opening, including for a kept record.
            registroOS.setDtVenda(new Date());
            registroOS.setCaixa(caixaVenda);
            registroOS.setValorAcrescimento(BigDecimal.ZERO);
            registroOS.setValorDesconto(BigDecimal.ZERO);
            registroOS.setLocalVenda(ELocalVenda.RETAGUARDA);
            registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
            txtNumeroOS.setText(String.valueOf(registroOS.getOsNumero()));

            txtDataEntrada.setText(DateUtils.format(new Date(), "dd/MM/yyyy"));
            txtValorTotal.setEnabled(true);
            txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(BigDecimal.ZERO));
            // Needs the record to carry a state; getDescricao supplies the text shown in the state
            // field.
            txtEstadoOs.setText(registroOS.getOsEstado().getDescricao());

            txtPreco.setText("0,00");
            txtQuantidade.setText("1,00");
            txtCodigo.requestFocus();
            txtCodigo.setEditable(true);
            // Set before listarItensGrade, so a second call now returns at the first check.
            estadoPDV = true;
            listarItensGrade();

            txtClienteNome.grabFocus();
            txtClienteNome.selectAll();
            // Unlocks the detail form, which an earlier locked order may have left read-only.
            habilitarCamposOS(panelOrdemServico, true);
        }
    }

    /**
     * Blanks every detail field, resets the entry fields and the discount total, and drops
     * registroOS, the user and the picked price. estadoPDV becomes false, so the next abrirVenda
     * builds a new record instead of reusing one.
     */
    public void limparCampos() {
        txtNumeroOS.setText("");
        txtDataEntrada.setText("");
        txtDataSaida.setText("");
        txtClienteNome.setText("");
        txtContatoCliente.setText("");
        txtTelefoneCliente.setText("");
        txtEquipamento.setText("");
        txtMarca.setText("");
        txtModelo.setText("");
        txtAcessarios.setText("");
        txtPlacaNumeroSerie.setText("");
        txtDefeito.setText("");
        txtServicoSolucao.setText("");
        txtObservacao.setText("");
        txtTecnico.setText("");
        txtEstadoOs.setText("");
        txtNumeroOS.setText("");
        txtPreco.setText("0,00");
        txtClienteNome.setText("CONSUMIDOR FINAL");
        txtTotalDeDescontos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(BigDecimal.ZERO));
        txtQuantidade.setText("1");
        txtDescricaoVenda.setText("PRÉ-VENDA | ORÇAMENTO");
        txtCodigo.setText("");
        registroOS = null;
        txtClienteNome.setText("");
        txtDefeito.setText(null);
        txtDefeito.setText(null);

        estadoPDV = Boolean.FALSE;
        usuarioVenda = null;
        PRECO_ITEM = BigDecimal.ZERO;
    }

    /**
     * Sorts the record's own item list in place with VendaProdutoComparator and returns that same
     * list, so the grid shows items in the comparator's order.
     */
    public final List<VendaProduto> listar() {
        final VendaProdutoComparator comparador = new VendaProdutoComparator();
        registroOS.getVendaProdutoList().sort(comparador);
        return registroOS.getVendaProdutoList();
    }

    /**
     * Reloads the grid from registroOS; it needs an open order.
     */
    public void listarItensGrade() {
        tableModel.clear();
        tableModel.setData(listar());
    }

    /**
     * Looks up a code for the open order through VendaBuscarProdutoPreVenda. It passes this form
     * twice as callback target, the surcharge (always zero here), the price after any typed
     * discount, and the description the user typed, uppercased.
     */
    @Override
    public Produto buscarProduto(String cdBarra) {
        return VendaBuscarProdutoPreVenda.buscar(vendaRepository, this, this, registroOS, cdBarra, pegaAcrescimosProduto(), pegaDescontoProduto(), txtDescricao.getText().trim().toUpperCase());
    }

    public Produto buscarProdutoSetandoFocoEmQuantidade(String cdBarra) {
        return VendaBuscarProdutoPreVendaSetandoDados.buscar(registroOS, cdBarra);
    }

    /**
     * Takes the same inputs as buscarProduto, for a product already in hand together with its
     * quantity.
     */
    public void setarDadosItem(Produto produto, BigDecimal quantidade) {
        VendaSetarDadosItemPreVenda.setar(vendaRepository, this, this, registroOS, produto, quantidade, pegaAcrescimosProduto(), pegaDescontoProduto(), txtDescricao.getText().trim().toUpperCase());
    }

    public void produtoNaoEncontrado() {
        VendaProdutoNaoEncontradoPreVenda.alertar();
    }

    /**
     * Current sum of the items, as VendaTotalizarItens computes it, plus the given amount.
     */
    public BigDecimal adicionaTotal(BigDecimal item) {
        return totalizaItens().add(item);
    }

    public BigDecimal removeValorTotal(BigDecimal item) {
        return VendaRemoverValorTotal.remover(registroOS, item);
    }

    /**
     * Quantity as VendaQuantidadePreVenda reports it; valorTotalProduto multiplies the sale price
     * by it.
     */
    public BigDecimal quantidade() {
        return VendaQuantidadePreVenda.quantidade();
    }

    /**
     * Discards the current order and opens a new empty one without drawing a new number.
     */
    public void cancelaVenda() {
        limparCampos();
        abreVenda();
    }

    /**
     * Copies the detail fields into registroOS, trimmed and uppercased, and saves the record. The
     * order is flagged as a service order in progress, with adding and removing items closed. On
     * success, the form returns to the list and is cleared. On failure, the error is logged and
     * shown. In both cases, the finally block refreshes the list.
     */
    public void gravarSalvarOrdemServico() {
        try {
            // For example, a new order with two launched parts is saved as ORCAMENTO, while one
            // with no items stays CRIADA; any other state is kept.
            if (OsEstado.CRIADA.equals(registroOS.getOsEstado()) && !registroOS.getVendaProdutoList().isEmpty()) {
                registroOS.setOsEstado(OsEstado.ORCAMENTO);
            }
            registroOS.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
            registroOS.setLiberarAdicionarItem(false);
            registroOS.setLiberarRemoverItem(false);
            registroOS.setOrdemDeServico(true);

            registroOS.setOsObservacao(txtObservacao.getText().toUpperCase().trim());
            registroOS.setObservacao(txtObservacao.getText().toUpperCase().trim());
            // An empty name field stores CONSUMIDOR FINAL as both the client name and the OS
            // client.
            registroOS.setNomeCliente(!txtClienteNome.getText().isEmpty() ? txtClienteNome.getText().trim().toUpperCase() : "CONSUMIDOR FINAL");
            registroOS.setOsCliente(!txtClienteNome.getText().isEmpty() ? txtClienteNome.getText().trim().toUpperCase() : "CONSUMIDOR FINAL");
            registroOS.setOsClienteContato(txtContatoCliente.getText().trim().toUpperCase());
            registroOS.setOsClienteTelefone(txtTelefoneCliente.getText().trim().toUpperCase());
            registroOS.setOsEquipamento(txtEquipamento.getText().trim().toUpperCase());
            registroOS.setOsMarca(txtMarca.getText().trim().toUpperCase());
            registroOS.setOsModelo(txtModelo.getText().trim().toUpperCase());
            registroOS.setOsAcessorios(txtAcessarios.getText().trim().toUpperCase());
            registroOS.setOsPlacaSerie(txtPlacaNumeroSerie.getText().trim().toUpperCase());
            registroOS.setOsDefeito(txtDefeito.getText().trim().toUpperCase());
            registroOS.setOsSolucao(txtServicoSolucao.getText().trim().toUpperCase());

            registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);

            // The save happens before the form is cleared, so if it fails the typed data stays on
            // screen for another try.
            vendaRepository.salvar(registroOS);

            showCard("cardOsLancada");

            limparCampos();
            NotifyManager.sucesso(this, "Ordem de Serviço Registrada com sucesso...");
        } catch (Exception e) {
            log.error("Erro ao gravar ordem de servico pendente", e);
            NotifyManager.aviso(this, "Erro ao gravar ordem de servico pendente: " + e.getMessage());
        } finally {
            // Runs on the calling thread, so the card list is rebuilt before control returns to
            // the user.
            consultarOsAbertas();
        }
    }

    /*
     * METODOS PARA O OPERADOR DE ORCAMENTOS
     */


    private void finalizarOrcamento() {
        // When the company checks closing and the record is already stored, the repository is
        // asked whether this budget was closed; a closed budget is refused with a warning. New
        // records, and companies without the check, go straight on.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoVerificaFechamento()) {
            if (registroOS.getId() != null) {
                if (vendaRepository.consultaOrcamentoValidaFechamento(registroOS.getId())) {
                    NotifyManager.aviso(this, "Esse pedido já foi fechado, não é possível fazer mais alterações\nFavor cancelar essa operação");
                } else {
                    finalizarOrcamentoValidado();
                }
            } else {
                finalizarOrcamentoValidado();
            }
        } else {
            finalizarOrcamentoValidado();
        }
    }

    /**
     * A prepaid order keeps its payments and is finalised directly. Otherwise, at least one item
     * is required; payments are then cleared and payment entry opens for the record.
     */
    private void finalizarOrcamentoValidado() {
        if (registroOS.getPagamentoAntecipado()) {
            NotifyManager.aviso(this, "Venda com pagamento antecipado confirmado");
            popularVendaAntesDoPagamentoMantendoPagamentos();
            VendaFinalizarOrcamentoDireto.finalizar(this, null, this, registroOS, vendaRepository);
        } else {
            if (registroOS.getVendaProdutoList().size() < 1) {
                NotifyManager.aviso(this, "Venda/Orçamento está sem itens, favor inserir itens na operação");
            } else {
                popularVendaAntesDoPagamento();
                OrcamentoInformarPagamentoPreVenda.informar(registroOS, this);
            }
        }
    }

    /**
     * Prepares the record for payment: description and client name from the name field, budget
     * type, defect text as observation, table 0, no payments, item changes closed, and the grid
     * data as the item list.
     */
    private void popularVendaAntesDoPagamento() {
        registroOS.setDescricao(txtClienteNome.getText().trim().toUpperCase());
        registroOS.setNomeCliente(txtClienteNome.getText().trim().toUpperCase());
        registroOS.setTipoVenda(ETipoVenda.ORCAMENTO);
        registroOS.setObservacao(txtDefeito.getText().toUpperCase().trim());
        registroOS.setMesa("0");
        registroOS.removerPagamentos();
        registroOS.setLiberarAdicionarItem(false);
        registroOS.setLiberarRemoverItem(false);
        registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        registroOS.setVendaProdutoList(tableModel.getData());
    }

    /**
     * Same preparation as popularVendaAntesDoPagamento but keeping the description and the
     * payments, for the prepaid path.
     */
    private void popularVendaAntesDoPagamentoMantendoPagamentos() {
        registroOS.setNomeCliente(txtClienteNome.getText().trim().toUpperCase());
        registroOS.setTipoVenda(ETipoVenda.ORCAMENTO);
        registroOS.setObservacao(txtDefeito.getText().toUpperCase().trim());
        registroOS.setMesa("0");
        registroOS.setLiberarAdicionarItem(false);
        registroOS.setLiberarRemoverItem(false);
        registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        registroOS.setVendaProdutoList(tableModel.getData());
    }

    /**
     * Saves the order as pending and starts a new one. The table value is set to 0 after
     * salvarVendaComMesa runs.
     */
    public void salvarVendaPendente() {
        registroOS.salvarVendaComMesa();
        registroOS.setMesa("0");
        registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        registroOS.setObservacao(txtDefeito.getText().toUpperCase().trim());

        vendaRepository.salvar(registroOS);
        abreVenda();
    }

    private BigDecimal totalizaItens() {
        return VendaTotalizarItens.totalizar(registroOS);
    }

    /**
     * Recomputes item discounts and surcharges on the record first, so the three labels include
     * them. The net total comes from retornaTotalOS, the discount sum from getValorDesconto and
     * the gross total from calculaTotal. Unlike informarTotalVenda, it needs a non-null
     * registroOS.
     */
    public void informaTotal() {
        registroOS.calcularDescontoDosProdutos();
        registroOS.calcularAcrescimosDosProdutos();

        txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.retornaTotalOS()));
        txtTotalDeDescontos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.getValorDesconto()));
        txtTotalBruto.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.calculaTotal()));
    }

    /**
     * Loads an existing order into the form; the SwingWorker hands the loading to the Swing event
     * thread. registroOS is replaced by the given venda before any field is filled.
     */
    @Override
    public void setarOrcamento(Venda venda) {
        FormRotina rotina = FormRotina.getInstancia();
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                SwingUtilities.invokeLater(() -> {
                rotina.setarFrase("Lançando registro...");
                try {
                    // The loaded record is marked as back-office and given to the current user
                    // before anything else reads from it.
                    venda.setLocalVenda(ELocalVenda.RETAGUARDA);
                    registroOS = venda;
                    registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
                    // Each item recalculates its discount, so the totals shown below start from
                    // current item values.
                    registroOS.getVendaProdutoList().forEach(VendaProduto::calculaDesconto);

                    if (venda.getVendaComCliente()) {
                        txtClienteNome.setText(venda.getNomeCliente());
                    } else {
                        txtClienteNome.setText(venda.getNomeCliente());
                    }

                    txtContatoCliente.setText(venda.getOsClienteContato());
                    txtTelefoneCliente.setText(venda.getOsClienteTelefone());
                    txtEquipamento.setText(venda.getOsEquipamento());
                    txtMarca.setText(venda.getOsMarca());
                    txtModelo.setText(venda.getOsModelo());
                    txtAcessarios.setText(venda.getOsAcessorios());
                    txtPlacaNumeroSerie.setText(venda.getOsPlacaSerie());
                    txtServicoSolucao.removeAll();
                    txtServicoSolucao.setText(venda.getOsSolucao());
                    txtDefeito.removeAll();
                    txtDefeito.setText(venda.getOsDefeito());
                    txtObservacao.setText(venda.getObservacao());
                    txtTecnico.setText(venda.getOsNomeTecnico());
                    // The entry date here shows hours and minutes, while abrirVenda shows only the
                    // date.
                    txtDataEntrada.setText(DateUtils.format(venda.getDtVenda(), "dd/MM/yyyy HH:mm"));
                    txtDataSaida.setText(DataUtil.asString(venda.getOsDataFinalizado()));
                    txtNumeroOS.setText(String.valueOf(venda.getOsNumero()));
                    txtEstadoOs.setText(String.valueOf(venda.getOsEstado()));

                    // These three labels are first filled from the loaded values; informaTotal
                    // below recalculates them and writes them again after the grid is loaded.
                    txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.calculaTotal().subtract(registroOS.getValorDesconto()).add(registroOS.getValorAcrescimento())));
                    txtTotalDeDescontos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.getValorDesconto()));
                    txtTotalBruto.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.calculaTotal()));

                    listarItensGrade();
                    informaTotal();
                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao setar orçamento", e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                } finally {
                    // Runs after success or failure. It closes the progress routine and locks or
                    // unlocks the form according to the loaded state.
                    rotina.fechar();
                    verificarEstadoOrdemServico(registroOS.getOsEstado());
                }
                });
                return null;
            }
        };
        worker.execute();
    }

    // End of variables declaration//GEN-END:variables
    public BigDecimal valorTotalProduto(Produto p) {
        return p.getPrecoVenda().multiply(quantidade());
    }

    private void removerProduto() {
        confirmarRemocaoDeItem();
    }

    /**
     * Removes the selected grid item after a Yes; a row must be selected, because
     * isRegistroSelecionado returns true when the selection is empty. When a register is set, its
     * id, or 0 when the id is null, goes along with the removal. Totals are recomputed before the
     * grid reloads, and focus returns to the code field in every case.
     */
    private void confirmarRemocaoDeItem() throws HeadlessException {
        int confirmacao = MensagemUtil.mensagemConfirmacao("Prosseguir com remoção de produtos selecionados ?");
        if (confirmacao == JOptionPane.YES_OPTION && !isRegistroSelecionado()) { // Sim
            VendaProduto vendaProdutoSelecionada = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
            if (caixaVenda != null) {

                registroOS.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

            } else {
                registroOS.removerProdutoDaVenda(vendaProdutoSelecionada);
            }
            informaTotal();
            listarItensGrade();
            txtCodigo.requestFocus();
        } else {
            txtCodigo.requestFocus();
        }
    }

    /**
     * Removes an item without asking, as the conditional return flow does, and then refreshes
     * totals and grid.
     */
    public void removerProdutoSemPerguntar(VendaProduto vendaProdutoSelecionada) {
        if (caixaVenda != null) {
            registroOS.removerProdutoDaVenda(vendaProdutoSelecionada, Optional.ofNullable(caixaVenda.getId()).orElse(0L));

        } else {
            registroOS.removerProdutoDaVenda(vendaProdutoSelecionada);
        }
        atualizarValorAposDiminuirQtdeCondicional();
    }

    /**
     * Repaints the grid for the changed item, then recalculates the totals and reloads the grid
     * from registroOS.
     */
    public void atualizarValorAposDiminuirQtdeCondicional() {
        tableModel.fireTableDataChanged();
        informaTotal();
        listarItensGrade();
    }

    /**
     * Removes a conditional item, saves the order as a budget and reloads it from the repository.
     * It first tries the query with client dependents and, if that returns nothing, the one
     * without. When both are empty, the in-memory record stays. Totals and grid are then refreshed
     * from whichever record is current.
     */
    public void removerProdutoCondicional(final VendaProduto vendaProduto) {
        registroOS.setOsDefeito(txtDefeito.getText());
        registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        registroOS.removerProdutoDaVendaCondicional(vendaProduto);
        registroOS.setTipoVenda(ETipoVenda.ORCAMENTO);
        vendaRepository.salvar(registroOS);
        Optional<Venda> vendaVerificar = Optional.ofNullable(vendaRepository.comDependentesCliente(registroOS.getId()));
        if (vendaVerificar.isPresent()) {
            registroOS = vendaVerificar.get();
        } else {
            var vendaVerificarComItens = Optional.ofNullable(vendaRepository.comDependentesSemCliente(registroOS.getId()));
            if (vendaVerificarComItens.isPresent()) {
                registroOS = vendaVerificarComItens.get();
            }
        }
        informaTotal();
        listarItensGrade();
    }

    /**
     * Closes without asking, clears the singleton and the global flag, and gives focus back to the
     * main window.
     */
    public void fecharFormVenda() {
        dispose();
        janela = null;
        formulario = null;
        FormPrincipal.VENDA_ATIVA = false;
        FormPrincipal.getInstancia().requestFocus();
    }

    /**
     * Confirms the code in the field. A code that is not made only of letters is looked up with
     * buscarProduto, and an order is opened first when none exists. Letters-only text is skipped
     * here, because it belongs to the description search. Afterwards, the discount is reset, the
     * grid reloads and scrolls to the end, totals refresh and the launched-items table comes to
     * the front.
     */
    public void confirmarBuscaDeProduto() {
        Optional<JTextField> codigoDoProduto = Optional.ofNullable(this.txtCodigo);
        if (codigoDoProduto.get().getText().length() > 0) {
            if (!verificaSeTemLetras()) {
                if (estadoPDV == true) {
                    buscarProduto(txtCodigo.getText().toUpperCase());
                } else {
                    // abrirVenda resets the quantity to 1,00, so the typed quantity is saved first
                    // and written back before the lookup.
                    var quantidade = txtQuantidade.getText();
                    if (registroOS == null) { // Nenhuma venda aberta
                        this.abrirVenda();
                    }
                    txtQuantidade.setText(quantidade);
                    buscarProduto(txtCodigo.getText().toUpperCase().toUpperCase());
                }
            }
            txtDesconto.setText("0,00");
        }

        // Moves the view to the bottom of the launched-items table.
        int maxValue = scrollPanePecas.getVerticalScrollBar().getMaximum();
        scrollPanePecas.getViewport().setViewPosition(new Point(0, maxValue));
        listarItensGrade();
        informarTotalVenda();
        txtCodigo.grabFocus();
        txtCodigo.selectAll();

        showCardTelaListaItem("cardItensLancadas");
    }


    /**
     * Replaces the order's user with the chosen one and returns to the code field; it needs an
     * open order.
     */
    public void setarDadosVendedor(final Usuario usuario) {
        this.usuarioVenda = usuario;
        this.registroOS.setUsuario(this.usuarioVenda);
        txtCodigo.grabFocus();
    }


    private void chamarUltimasVendas() {

    }

    /**
     * Returns the unit price to launch, not a discount amount. With the discount field enabled and
     * a positive percentage, the discount applies to PRECO_ITEM; a result of zero or less falls
     * back to PRECO_ITEM with a warning. With no positive discount, or with the field disabled,
     * the text of the price field is used. The result is cut, not rounded, to the configured
     * decimal count; unparseable text is logged and gives zero.
     */
    private BigDecimal pegaDescontoProduto() {
        try {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getTelaPreVendaPrecoDesconto()) { // Tela pre venda com campo para informar desconto
                BigDecimal desconto = BigDecimal.ZERO;
                FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto();
                BigDecimal valorComDesconto = BigDecimal.ZERO;
                desconto = CampoUtil.DF3(txtDesconto);
                if (desconto.compareTo(BigDecimal.ZERO) == 1) { // Se o valor de desconto digitado e maior que zero
                    valorComDesconto = CalculaPorcentagem.desconto(PRECO_ITEM, desconto);
                    if (valorComDesconto.compareTo(BigDecimal.ZERO) < 1) { // Se o valor com desconto for menor ou igual a zero
                        valorComDesconto = PRECO_ITEM; //não aplica nada
                        NotifyManager.aviso(FormOrdemServico.getInstancia(), "Desconto não pode ser maior ou igual o valor do item!");
                    }
                } else { // Significa que valor do desconto digitado e menor ou igual a zero
                    valorComDesconto = CampoUtil.DF3(txtPreco);
                    desconto = BigDecimal.ZERO;
                }
                // RoundingMode.DOWN drops the extra digits: with 3 places, 10.3456 becomes 10.345;
                // with 2 places, it becomes 10.34.
                return valorComDesconto.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
            } else { // Tela pre venda sem campo de desconto: usa o preço informado
                BigDecimal desconto = BigDecimal.ZERO;
                desconto = CampoUtil.DF3(txtPreco);
                return desconto.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
            }
        } catch (NumberFormatException e) {
            ManipularFile.gravaLogErroPdv("Valor do produto invalido na pre-venda " + e.getMessage(), Thread.currentThread().getStackTrace());
            return BigDecimal.ZERO;
        }
    }

    /**
     * Parses Brazilian-style text. Dots used as thousands separators are removed, the comma
     * becomes the decimal point, and three decimals are kept with HALF_DOWN. For example, 1.234,5
     * gives 1234.500; text that is not a number gives zero.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(3, RoundingMode.HALF_DOWN);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Turns the decimal point into a comma, for example 12.50 into 12,50, without adding thousands
     * separators.
     */
    public String converteBigDecimal4String(final BigDecimal valor) {
        return String.valueOf(valor).replace(".", ",");
    }

    /**
     * Surcharges per item are not entered on this screen, so the result is always zero.
     */
    private BigDecimal pegaAcrescimosProduto() {
        try {
            return BigDecimal.ZERO;
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Opens the conditional return dialog with this form as its target, so returned products
     * arrive through devolverCondiciona.
     */
    private void chamarDevolucaoCondicinal() {
        janela = FormDevolucaoProdutoCondicional.getInstancia();
        FormDevolucaoProdutoCondicional.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    /**
     * Runs only with a logged-in user. It closes this form first and then opens the cash dialog
     * for the current register.
     */
    public void chamarCaixa() {
        if (FormPrincipal.USUARIO_AUTENTICADO != null) {
            fecharFormVenda();
            janela = FormCaixaFormal.getInstancia();
            FormCaixaFormal.getInstancia().informarTela(this, caixaVenda, false, false);
            ChamarDialog.chamar(janela, true);
        }
    }

    /**
     * Exact lookup of the code field, using the id-aware query when the parameter allows it and
     * the code query otherwise. Failures are recorded through ErroERPUtil and leave the list
     * empty. An empty result sends focus back to the code field.
     */
    private List<ViewProdutoBuscarVenda> listarProdutos() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            try {
                if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                    list = produtoRepository.produtosPorIdOrCodigoOrReferenciaViewIgual(txtCodigo.getText());
                } else {
                    list = produtoRepository.produtosPorCodigoViewIgual(txtCodigo.getText());
                }
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } finally {
        }
        int tamanho = list.size();
        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
        return list;
    }

    /**
     * Prompts for a sale price and lists the products that the repository returns for it. A price
     * of zero or less shows a message and throws NegocioException, which the inner catch records,
     * so the method returns an empty list.
     */
    private List<ViewProdutoBuscarVenda> listarProdutosPorPreco() {
        List<ViewProdutoBuscarVenda> listaDoBanco = new LinkedList<>();
        try {
            try {

                String valor = RetornaTexto.getMensagem("Informe o preço de venda", "0,00",
                        "Processar busca de produtos",
                        "Cancelar operação");
                // The prompt starts at 0,00, and CampoUtil parses the answer before the
                // comparison.
                BigDecimal valorVenda = CampoUtil.retornaBigDecimalFormatado2Casas(valor);
                System.out.println("Valor informado : " + CampoUtil.converteBigDecimal2String(valorVenda));
                if (valorVenda.compareTo(BigDecimal.ZERO) == 1) {
                    listaDoBanco = produtoRepository.findAllByPrecoVenda(valorVenda);

                } else {
                    MensagemUtil.mensagemGrande("Informe um valor correto para pesquisa!");
                    txtCodigo.grabFocus();
                    txtCodigo.selectAll();
                    throw new NegocioException("Valor de venda informado incorreto para pesquisa!");
                }

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } finally {
        }

        return listaDoBanco;
    }

    /* Lista produtos pelo código, id ou descrição informados */
    private List<ViewProdutoBuscarVenda> listarProdutosDescricao() {
        // Searches with the id-aware or code-only queries according to the parameter, choosing the
        // Inicio variant or the plain one according to the company setting. An exact id match
        // narrows the result to that product; failing that, an exact code match does; otherwise
        // the whole result stays. For example, typing 15 when ids 15 and 150 come back keeps only
        // id 15.
        List<ViewProdutoBuscarVenda> listaDoBanco = new LinkedList<>();
        List<ViewProdutoBuscarVenda> listaProcessada = new LinkedList<>();
        try {
            try {
                String valorFiltro = txtCodigo.getText().trim();
                if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial()) {
                        listaDoBanco = produtoRepository.findAllByCodigoOrIdOrDescricaoInicio(valorFiltro);
                    } else {
                        listaDoBanco = produtoRepository.findAllByCodigoOrIdOrDescricao(valorFiltro);
                    }
                    if (listaDoBanco.stream().filter(r -> r.getId().toString().equalsIgnoreCase(valorFiltro)).count() > 0) {
                        listaProcessada = listaDoBanco.stream().filter(r -> r.getId().toString().equalsIgnoreCase(valorFiltro)).collect(Collectors.toList());
                    } else if (listaDoBanco.stream().filter(r -> r.getCodigo().equalsIgnoreCase(valorFiltro)).count() > 0) {
                        listaProcessada = listaDoBanco.stream().filter(r -> r.getCodigo().equalsIgnoreCase(valorFiltro)).collect(Collectors.toList());

                    } else {

                        listaProcessada = listaDoBanco;
                    }
                } else {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoInicial()) {
                        listaDoBanco = produtoRepository.findAllByCodigoOrDescricaoInicio(valorFiltro);
                    } else {
                        listaDoBanco = produtoRepository.findAllByCodigoOrDescricao(valorFiltro);
                    }
                    // Without id search, only the exact-code narrowing applies. Codes compare
                    // ignoring case, so abc keeps the product coded ABC.
                    if (listaDoBanco.stream().filter(r -> r.getCodigo().equalsIgnoreCase(valorFiltro)).count() > 0) {
                        listaProcessada = listaDoBanco.stream().filter(r -> r.getCodigo().equalsIgnoreCase(valorFiltro)).collect(Collectors.toList());
                    } else {
                        listaProcessada = listaDoBanco;
                    }
                }

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } finally {
        }
        int tamanho = listaProcessada.size();
        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
        return listaProcessada;
    }

    /**
     * Broader variant that uses the All repository queries, with the same error handling and focus
     * rule as listarProdutos.
     */
    private List<ViewProdutoBuscarVenda> listarProdutosDescricaoQualquerParte() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            try {
                if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                    list = produtoRepository.findAllByCodigoOrIdOrDescricaoAll(txtCodigo.getText());
                } else {
                    list = produtoRepository.findAllByCodigoOrDescricaoAll(txtCodigo.getText());
                }

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } finally {
        }
        int tamanho = list.size();
        if (tamanho == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
        return list;
    }

    /**
     * Shows the search card, fills it through listarProdutosDescricao and gives the grid focus
     * with one row selected. With the select-by-code setting, the row whose code equals the field
     * is chosen; when none matches, indexOf returns -1 and the first row is taken instead. Without
     * the setting, the first row is selected. An empty result sends focus back to the code field.
     */
    public void setarDadosProdutosDescricao() {

        showCardLancamento("cardItensPesquisa");
        List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
        produtos = listarProdutosDescricao();

        tableModelProdutoPesquisa.setData(produtos);
        tbRegistrosPesquisaItem.requestFocus();
        tbRegistrosPesquisaItem.getSelectionModel().clearSelection();
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaSelecionarItemDaBuscaPorCodigo()) {
            ViewProdutoBuscarVenda item = null;
            //Percorre a lista para buscar o item
            for (ViewProdutoBuscarVenda itemV : tableModelProdutoPesquisa.getData()) {
                if (itemV.getCodigo().equalsIgnoreCase(txtCodigo.getText().trim())) {
                    item = itemV;
                    break;
                }
            }
            int row = tableModelProdutoPesquisa.getData().indexOf(item);
            if (row < 0) { //Se não existe nenhum,selecinar o primeiro item da tabela
                tbRegistrosPesquisaItem.getSelectionModel().setSelectionInterval(0, 0);
            } else { //Encontrou um item no dado
                tbRegistrosPesquisaItem.getSelectionModel().setSelectionInterval(row, row);
            }

        } else {
            tbRegistrosPesquisaItem.getSelectionModel().setSelectionInterval(0, 0);
        }

        if (produtos.size() == 0) {
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }

    }


    /**
     * True when no search row is selected; callers negate it so they act only on a selection.
     */
    private boolean isProdutoSelecionado() {
        ListSelectionModel selecao = tbRegistrosPesquisaItem.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private boolean isProdutoLancadoSelecionado() {
        ListSelectionModel selecao = tbRegistrosPecas.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Takes the selected search row into the entry fields. The code is read from view column 1,
     * and the product is fetched again by barcode. When zero-stock sales are not allowed, a
     * SIMPLES product of item type PRODUTO needs stock above zero: a stock of 0.5 passes, a stock
     * of 0 shows a message. Other products go straight through, and any failure is recorded by
     * ErroERPUtil.
     */
    private void confirmarProdutoPesquisa() {
        try {
            try {
                if (!isProdutoSelecionado()) {
                    Produto p = new Produto();
                    if (tableModelProdutoPesquisa.getRowCount() > 0) {
                        Optional<String> valor = Optional.ofNullable(tbRegistrosPesquisaItem.getValueAt(tbRegistrosPesquisaItem.getSelectedRow(), 1).toString());
                        if (valor.isPresent()) {
                            valor.get().trim();
                            p = produtoRepository.buscarPorCodidoBarras(valor.get());

                            //Verificar parametro se produto com estoque zerado pode vender
                            if (!FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado()) { //Caso não permita vender produto zerado
                                // e o tipo de produto for simple faça
                                if (ETipoProduto.SIMPLES.equals(p.getTipoProduto())) {
                                    // se tiver estoque para venda faça a validação
                                    if (p.getTipoItem().equals(ETipoItem.PRODUTO) && p.getTipoProduto().equals(ETipoProduto.SIMPLES)) {
                                        if (p.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {
                                            adicionarItemGrade(p);
                                        } else {
                                            MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");
                                        }
                                    } else {
                                        adicionarItemGrade(p);
                                    }

                                } else {
                                    adicionarItemGrade(p);
                                }
                            } else {
                                adicionarItemGrade(p);
                            }
                        }

                    } else {
                        txtCodigo.grabFocus();
                        txtCodigo.selectAll();
                    }
                }
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } finally {
        }

    }


    /**
     * Loads the picked product into the entry fields without changing registroOS. The item is
     * launched later, when the entry chain reaches confirmarBuscaDeProduto. The description
     * includes the id when the parameter asks for it, and the launched-items table comes back to
     * the front.
     */
    private void adicionarItemGrade(Produto p) {
        txtCodigo.setText(p.getCodigo());
        txtDescricao.setText(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto() ? p.getDescricaoId() : p.getDescricao());
        PRECO_ITEM = p.getPrecoVenda();
        // Shows two decimals with HALF_DOWN and a comma: 19.995 gives 19,99 and 19.996 gives
        // 20,00, while PRECO_ITEM keeps the full value.
        txtPreco.setText(PRECO_ITEM.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        txtQuantidade.grabFocus();
        txtQuantidade.selectAll();
        showCardLancamento("cardItensLancadas");
    }

    // returns true when no row of the item grid is selected
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistrosPecas.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void setarProdutoNaGradeInsercao() {

    }

    /**
     * Changes the quantity of the selected grid item. Products sold by area use the area dialog;
     * all others use the plain quantity dialog, which receives the item directly. The grid is
     * repainted after the dialog call returns.
     */
    private void alterarQuantidade() {
        if (!isRegistroSelecionado()) {
            VendaProduto item = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
            if (item.getProduto().getCalcularArea()) {
                JDialog janelaAlteraQuantidadeArea = FormVendaProdutoAlterarQuantidadeArea.getInstancia();
                FormVendaProdutoAlterarQuantidadeArea.getInstancia().setarDados(item);
                ChamarDialog.chamar(janelaAlteraQuantidadeArea, true);
                tableModel.fireTableDataChanged();
            } else {
                JDialog janelaAlteraQuantidade = FormVendaAlterarQuantidadeItem.getInstancia();
                FormVendaAlterarQuantidadeItem.getInstancia().vendaAlterar = item;
                ChamarDialog.chamar(janelaAlteraQuantidade, true);
                tableModel.fireTableDataChanged();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }

    /**
     * Opens the unit-price dialog for the selected item, prefilled with its value after discounts
     * and surcharges, after warning that a new price discards them.
     */
    private void alterarPreco() {
        if (!isRegistroSelecionado()) {
            int confirmacao = MensagemUtil.mensagemConfirmacao("Ao alterar o preço de venda do produto é desconsiderado os descontos e acréscimos, deseja continuar ?");
            // Only YES_OPTION proceeds; any other answer leaves the item untouched.
            if (confirmacao == JOptionPane.YES_OPTION) {
                VendaProduto item = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
                janela = FormVendaAlterarPrecoItem.getInstancia();
                FormVendaAlterarPrecoItem.getInstancia().vendaAlterar = item;
                FormVendaAlterarPrecoItem.txtPreco.setText(CampoUtil.converteBigDecimal2String(item.getValorComDescontoAcrescimosItem()));
                ChamarDialog.chamar(janela, true);
                tableModel.fireTableDataChanged();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }
    
    /**
     * Same as alterarPreco but for the item total, prefilled with calcularTotalItem. It keeps the
     * dialog in a local variable rather than in the janela field.
     */
    private void alterarValorTotal() {
        if (!isRegistroSelecionado()) {
            int confirmacao = MensagemUtil.mensagemConfirmacao("Ao alterar o preço de venda do produto é desconsiderado os descontos e acréscimos, deseja continuar ?");
            if (confirmacao == JOptionPane.YES_OPTION) {
                VendaProduto item = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
                JDialog janela = FormVendaAlterarPrecoTotalItem.getInstancia();
                FormVendaAlterarPrecoTotalItem.getInstancia().vendaAlterar = item;
                FormVendaAlterarPrecoTotalItem.getInstancia();
                FormVendaAlterarPrecoTotalItem.txtPreco.setText(CampoUtil.converteBigDecimal2String(item.calcularTotalItem()));

                ChamarDialog.chamar(janela, true);
                tableModel.fireTableDataChanged();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }

    /**
     * Copies the client name, contact and phone to the record. An empty name becomes CONSUMIDOR
     * FINAL for the client name only, while the OS client keeps the typed text.
     */
    private void popularVendaComDadosClienteUsuario() {
        registroOS.setObservacao(txtDefeito.getText().toUpperCase().trim());
        registroOS.setNomeCliente(txtClienteNome.getText().length() > 0 ? txtClienteNome.getText().trim().toUpperCase() : "CONSUMIDOR FINAL");
        registroOS.setOsCliente(txtClienteNome.getText().trim().toUpperCase());
        registroOS.setOsClienteContato(txtContatoCliente.getText().trim().toUpperCase());
        registroOS.setOsClienteTelefone(txtTelefoneCliente.getText().trim().toUpperCase());
    }


    /**
     * The three converters switch every item to cash, credit or wholesale prices on the record,
     * and then reload the grid and the totals.
     */
    void converterTotalAvista() {
        registroOS.converterTotalAvista();
        listarItensGrade();
        informaTotal();
    }

    void converterTotalCredito() {
        registroOS.converterTotalCredito();
        listarItensGrade();
        informaTotal();
    }

    void calculaTotalAtacado() {
        registroOS.converterTotalAtacado();
        listarItensGrade();
        informaTotal();
    }

    /**
     * Toggles the bonus flag of the selected item after confirmation. A bonus item goes back to
     * normal, and a normal one is bonified through bonificar. Totals refresh, and focus returns to
     * the code field whatever the answer.
     */
    private void bonificarItem() {
        if (!isRegistroSelecionado()) {
            int confirmacao = MensagemUtil.mensagemConfirmacao("Incluir item como bonificação da venda ?");
            if (confirmacao == JOptionPane.YES_OPTION) {
                VendaProduto item = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
                if (item.getBonificacao()) {
                    item.setBonificacao(false);
                    MensagemUtil.mensagemGrande("Item já estava bonificado, foi retirado da bonificação");
                } else {
                    item.bonificar();
                    MensagemUtil.mensagemGrande("Item bonificado com sucesso...");
                }
                tableModel.fireTableDataChanged();
                informaTotal();
            }
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }

    /**
     * Works only when one of the two commission settings is on, and refuses bonus items. When both
     * settings are on, the percentage dialog opens and the paid-value dialog does not.
     */
    private void informacoesPorcentagemOperador() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaLancarValorPagoVendedor()) {
            if (!isRegistroSelecionado()) {
                VendaProduto item = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
                if (!item.getBonificacao()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()) {
                        JDialog formJanelaPorcentagem = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia();
                        FormVendaProdutoInformarValorPorcentagemPaga.getInstancia().setarDados(item);
                        ChamarDialog.chamar(formJanelaPorcentagem, true);
                    } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaLancarValorPagoVendedor()) {
                        JDialog formJanelaPorcentagem = FormVendaProdutoInformarValorPagoVendedor.getInstancia();
                        FormVendaProdutoInformarValorPagoVendedor.getInstancia().setarDados(item);
                        ChamarDialog.chamar(formJanelaPorcentagem, true);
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
     * Opens the client identification dialog on the record. If that dialog leaves a ClienteVenda
     * on the record, its name is shown in the client field.
     */
    private void chamarIdentificadorDaVenda() {
        janela = FormIdentificacaoClienteVenda.getInstancia();
        FormIdentificacaoClienteVenda.getInstancia().venda = registroOS;
        ChamarDialog.chamar(janela, true);
        if (Optional.ofNullable(registroOS.getClienteVenda()).isPresent()) {
            txtClienteNome.setText(registroOS.getClienteVenda().getNome());
        }
    }

    /**
     * Needs a selected search row and a non-empty result, and shows the image of that product.
     */
    private void exibirFoto() {
        if (!isProdutoSelecionado() && tableModelProdutoPesquisa.getRowCount() > 0) {
            ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa.getValue(tbRegistrosPesquisaItem.getSelectedRow());
            VendaExibirImagemProduto.exibir(registro);
        }
    }

    private void exibirFotoGrade() {
        if (!isRegistroSelecionado()) {
            VendaProduto registro = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
            VendaExibirImagemProduto.exibir(registro);
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }

    /**
     * Shows profit data for the selected search row, based on its sale and cost prices.
     */
    private void exibirPrecoCusto() {
        if (!isProdutoSelecionado() && tableModelProdutoPesquisa.getRowCount() > 0) {
            ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa.getValue(tbRegistrosPesquisaItem.getSelectedRow());
            janela = FormConsultaLucratividade.getInstancia(this, true, registro.getPrecoVenda(), registro.getPrecoCusto());
            ChamarDialog.chamar(janela, true);
        }
    }

    /**
     * Builds a shareable text for the selected grid item; montarTextoWhatsBusca does the same for
     * a search row.
     */
    private void montarTextoWhats() {
        if (!isRegistroSelecionado()) {
            VendaProduto item = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
            VendaProdutoCriarTextoWhatsApp.criar(item);
        }
    }

    private void montarTextoWhatsBusca() {
        if (!isProdutoSelecionado() && tableModelProdutoPesquisa.getRowCount() > 0) {
            ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa.getValue(tbRegistrosPesquisaItem.getSelectedRow());
            VendaProdutoCriarTextoWhatsApp.criarBusca(registro);
        }
    }

    /**
     * Orders from the integrated store load the same way as any stored order.
     */
    @Override
    public void setarPedidoLojaIntegrada(Venda venda) {
        setarOrcamento(venda);
    }

    /**
     * Fills the entry fields from a product chosen in the product search, and closes that search
     * in every case. When zero-stock sales are allowed or the product is not SIMPLES, the fields
     * are filled at once with the plain description. Otherwise, stock must be above zero, and the
     * description follows the id setting.
     */
    @Override
    public void informarProduto(Produto produto, BigDecimal quantidade) {
        if (FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado() ||
                !ETipoProduto.SIMPLES.equals(produto.getTipoProduto())) {
            txtCodigo.setText(produto.getCodigo());
            txtDescricao.setText(produto.getDescricao());
            BigDecimal precoVenda = BigDecimal.ZERO;
            precoVenda = produto.getPrecoVenda();
            txtPreco.setText(precoVenda.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            txtQuantidade.setText(CampoUtil.converteBigDecimal2String(quantidade));
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        } else {
            if (produto.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {
                txtCodigo.setText(produto.getCodigo());
                txtDescricao.setText(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto() ? produto.getDescricaoId() : produto.getDescricao());
                BigDecimal precoVenda = BigDecimal.ZERO;
                precoVenda = produto.getPrecoVenda();
                txtPreco.setText(precoVenda.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                txtQuantidade.setText(CampoUtil.converteBigDecimal2String(quantidade));
                txtQuantidade.grabFocus();
                txtQuantidade.selectAll();
            } else {
                MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");
            }
        }
        FormPesquisaProduto.getInstancia().fechar();
    }

    /**
     * Operator, register and technician notices are accepted by this form but change nothing here.
     */
    @Override
    public void informarOperador(Usuario operador) {

    }


    /**
     * Asks for confirmation only when an order is open and the grid holds items; in every other
     * case, it closes at once.
     */
    private void fecharSistema() {
        if (estadoPDV) {
            if (!tableModel.getData().isEmpty()) {
                int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Sair da tela de vendas, a venda em operação será descartada ?");
                if (retornoConfirmacaoAbreGaveta == JOptionPane.YES_OPTION) {
                    fecharFormVenda();
                }
            } else {
                fecharFormVenda();
            }
        } else {
            fecharFormVenda();
        }
    }

    private void chamarOrcamentos() {
        janela = FormPesquisaOrcamento.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Takes the chosen register and restarts the form with a new empty order.
     */
    public void setarCaixa(Caixa retorno) {
        caixaVenda = retorno;
        abreVenda();
    }

    /**
     * Handles one returned conditional product. The first grid item with the same code is reduced
     * when its quantity is larger than the returned amount, and removed otherwise. For example, 3
     * units with 1 returned leaves 2, while 3 returned removes the item. When no item is left, or
     * the grid was already empty, the conditional is offered for closing.
     */
    @Override
    public void devolverCondiciona(Produto produto, BigDecimal quantidade) {
        try {
            if (tableModel != null && !tableModel.getData().isEmpty()) {
                for (VendaProduto item: tableModel.getData()) {
                    if (item.getProduto().getCodigo().equals(produto.getCodigo())) {
                        if (item.getQuantidade().compareTo(quantidade) > 0) {
                            item.diminuirQuantidade(quantidade);
                            item.calculaDesconto();
                            atualizarValorAposDiminuirQtdeCondicional();
                            tocaAudio.ok();
                        } else {
                            removerProdutoSemPerguntar(item);
                            tocaAudio.ok();
                        }
                        break;
                    }
                }
                if (tableModel.isEmpty()) {
                    finalizarCondicional();
                }
            } else {
                finalizarCondicional();
            }
            informaTotal();
            listarItensGrade();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Produto não encontrado!");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }

    /**
     * Closes the return dialog, reports that everything came back and, on confirmation, deletes
     * the conditional order.
     */
    private void finalizarCondicional() {
        FormDevolucaoProdutoCondicional.getInstancia().fecharFormulario();
        MensagemUtil.mensagemGrande("Todos os itens foram devolvidos! ");
        if (MensagemUtil.confirmacao("Deseja finalizar essa condicional ?")) {
            excluirCondicional();
        }
    }

    /**
     * Starts over with a new empty order.
     */
    @Override
    public void limparVendaCaixaAndamento() {
        abreVenda();
    }

    /**
     * Deletes the record in a background worker while the routine dialog is shown, then opens a
     * new empty order. With no record, it only reports that none was found.
     */
    private void excluirCondicional() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                FormRotina rotina = FormRotina.getInstancia();
                rotina.setVisible(true);
                if (Optional.ofNullable(registroOS).isPresent()) {
                    vendaRepository.excluir(registroOS);
                    rotina.setVisible(false);
                    abreVenda();
                } else {
                    rotina.fechar();
                    MensagemUtil.mensagemGrande("Registro não localizado para finalização de orçamento ");
                }
                return null;
            }
        };
        worker.execute();
    }


    @Override
    public Cliente retornaCliente() {
        return registroOS.getCliente();
    }

    /**
     * Same switch as showCardTelaListaItem: chooses between launched items and search results.
     */
    private void showCardLancamento(String card) {
        CardLayout cl = (CardLayout) panelTabelasLancamento.getLayout();
        cl.show(panelTabelasLancamento, card);
    }

    /**
     * When the detail form is visible, jumps to item entry with the caret in the code field;
     * otherwise, shows the given card of centro.
     */
    private void showCardProduto(String card) {
        CardLayout cl = (CardLayout) centro.getLayout();

        if (panelOrdemServico.isVisible()) {
            cl.show(centro,"panelLancamento");
            focoCampoCodigo();
        } else {
            cl.show(centro, card);
        }

    }

    /**
     * Switches centro to cardOsLancada, cardDetalhesOS or panelLancamento. CardLayout ignores an
     * unknown name, so the current card stays.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) centro.getLayout();
        cl.show(centro, card);
    }
	
    /**
     * Switches the list area among cardOsSemDados, cardOsComDados and cardFiltrarOS.
     */
    private void showCardListaOs(String card) {
        CardLayout cl = (CardLayout) (panelListaDeOrdemDeServico.getLayout());
        cl.show(panelListaDeOrdemDeServico, card);
    }
	
    
	/**
	 * The client search receives this form through passarTela, so the user's choice comes back
	 * through setarCliente.
	 */
	private void chamarFormPesquisaCliente() {
		janela = FormPesquisaCliente.getInstancia();
		FormPesquisaCliente.getInstancia().passarTela(this);
		ChamarDialog.chamar(janela,true);
	}
    
	private void showCardTelaListaItem(String card) {
	    CardLayout cl = (CardLayout) (panelTabelasLancamento.getLayout());
	    cl.show(panelTabelasLancamento, card);
	}
	
	//Implementação da pesquisa de cliente FormPesquisaCliente
	@Override
	public void setarCliente(Cliente cliente) {
 
		// Callback of the client search. It builds the sale copy of the client and puts it, the
		// description, the name and the client itself on registroOS, and then shows name, contact
		// and phone.
		ClienteVenda clienteVenda = new ClienteVenda();
		clienteVenda = cliente.criarClienteVenda();
		
		registroOS.setClienteVenda(clienteVenda);
		registroOS.setDescricao(clienteVenda.getNome());
		registroOS.setNomeCliente(clienteVenda.getNome());
		registroOS.setClienteVenda(clienteVenda);
		registroOS.setCliente(cliente);
		
		informarDadosDoCliente(cliente);
		
	}

	/**
	 * Uses the trade name and then moves focus to the equipment field, the next field in the
	 * detail cycle.
	 */
	private void informarDadosDoCliente(Cliente cliente) {
		txtClienteNome.setText(cliente.getNomeFantasia());
		txtContatoCliente.setText(cliente.getContato());
		txtTelefoneCliente.setText(cliente.getTelefone());
		
		txtEquipamento.grabFocus();
		txtEquipamento.selectAll();
	}

	private void informarTroco(String texto) {
		txtDescricaoVenda.setText(texto);
	}
	
	/**
	 * Sets each item's discount to zero and lets the item recalculate; the labels update on the
	 * next total refresh.
	 */
	@Override
	public void removeDescontos() {
		
		registroOS.getVendaProdutoList().stream().forEach(produto -> {
			produto.setValorDesconto(BigDecimal.ZERO);
			produto.calculaDesconto();
		});		
	}
	
	/**
	 * Takes over a record edited by another form and refreshes the grid and totals from it.
	 */
	@Override
	public void atualizarDados(Venda venda) {
		this.registroOS = venda;
		listarItensGrade();
		informaTotal();
	}
	
	private void processarDesconto() {
		chamarTelaDesconto();
	}
	
	private void processarAcrescimo() {
		chamarTelaAcrescimo();
	}
	
	/**
	 * Opens the order discount dialog only when items are launched and the order total is above
	 * zero; with a zero total, nothing happens. The surcharge dialog follows the same rules.
	 */
	private void chamarTelaDesconto() {
		
		if (!tableModel.getData().isEmpty()) {
			
			if(registroOS.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
				janela = FormDescontoTotal.getInstancia();
				FormDescontoTotal.getInstancia().informarTela(this); 
				FormDescontoTotal.getInstancia().informarVenda(registroOS);
				ChamarDialog.chamar(janela, true);		
			}
		} else {
			MensagemUtil.mensagemGrande("Lance itens para depois processar descontos");
			focoCampoCodigo();
		}
	}
	
	
	private void chamarTelaAcrescimo() {
		
		if (!tableModel.getData().isEmpty()) {
			
			if(registroOS.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
				janela = FormAcrescimoTotal.getInstancia();
				FormAcrescimoTotal.getInstancia().informarTela(this); 
				FormAcrescimoTotal.getInstancia().informarVenda(registroOS);
				ChamarDialog.chamar(janela, true);		
			}
		} else {
			MensagemUtil.mensagemGrande("Lance itens para depois processar acréscimos");
			focoCampoCodigo();
		}		
	}
	
	@Override
	public void notificarOk(String msg) {
		NotifyManager.sucesso(FormOrdemServico.getInstancia(), msg);
	}

	@Override
	public void informarCaixa(Caixa caixa) {

	}

	/**
	 * Leaves the form without a register, so item removal then uses the variant without a register
	 * id.
	 */
	@Override
	public void limparCaixa() {
		caixaVenda = null;
	}

	@Override
	public void informarTecnicoItem(Usuario operador) {
		
	}

	/**
	 * False both when no order is open and when the open order has no client.
	 */
	@Override
	public boolean existeCliente() {
		return registroOS != null && registroOS.getCliente() != null;
	}

	/**
	 * Puts the order back into editing: payments removed, back-office origin, open state and cash
	 * type.
	 */
	@Override
	public void retornarTelaDeVendas() {

		registroOS.removerPagamentos();
		registroOS.setLocalVenda(ELocalVenda.RETAGUARDA);
		registroOS.setEstadoVenda(EEstadoVendaEnun.ABERTA);
		registroOS.setTipoVenda(ETipoVenda.AVISTA);
	}

	@Override
	public void informarUltimoTroco(String msg) {
		txtDescricaoVenda.setText(msg);
	}

	/**
	 * Clears the electronic payment flags and identifiers and saves the record. It does this only
	 * for a record on which that payment was created, and only after the master password is
	 * accepted.
	 */
	private void removerPagamentoSmartTEFLocal() {

		if (registroOS.isPagamento_smart_tef_criado()) {
			if (MensagemUtil.senhaMestre()) {
				registroOS.setPagamento_smart_tef(false);
				registroOS.setPagamento_smart_tef_criado(false);
				registroOS.setTefConfirmadoOperacao(false);
				registroOS.setSmart_tef_identificador(null);
				registroOS.setSmart_tef_json_envio(null);
				vendaRepository.salvar(registroOS);
				NotifyManager.sucesso(this, "Transação realizada...");
			}
		} else {
			NotifyManager.aviso(this, "Venda não foi enviado para Smart_TEF");
		}
	}

	private void chamarTelaLucratividade() {

		exibirDadosDeLucratividade();
	}
	
	/**
	 * Sums cost and sale totals over all items and shows them in the profit dialog. For example,
	 * items costing 10 and 15 and selling for 20 and 30 give 25 against 50.
	 */
	private void exibirDadosDeLucratividade() {
		BigDecimal totalCusto = registroOS.getVendaProdutoList().stream().map(VendaProduto::custoItemTotal)
				.reduce(BigDecimal.ZERO, BigDecimal::add);

		BigDecimal totalVenda = registroOS.getVendaProdutoList().stream().map(VendaProduto::vendaItemTotal)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		
		
		janela = FormConsultaLucratividade.getInstancia(this, true,totalVenda, totalCusto);
		ChamarDialog.chamar(janela, true);
	}
	
	
	/**
	 * Shows the unit cost and unit price of the selected item in the profit dialog; without a
	 * selection, it shows a warning.
	 */
	private void exibirDetalhesDeValoresItem() {
		if (!isRegistroSelecionado()) {
		int vwSelecionado = tbRegistrosPecas.getSelectedRow();	        	
		VendaProduto registro = tableModel.getValue(vwSelecionado);
				
		BigDecimal totalCusto = registro.getPrecoCustoProduto();
		BigDecimal totalVenda = registro.getPrecoUnidade();
		janela = FormConsultaLucratividade.getInstancia(this, true, totalVenda, totalCusto);
		ChamarDialog.chamar(janela, true);	
		} else {
			NotifyManager.aviso(this, "Selecione um registro...");
		}		
	}
	
	
	/**
	 * Total refresh that accepts a null record. After the item recalculations, the net total is
	 * gross minus the order discount plus the surcharge; for example, 200 - 20 + 5 = 185.
	 */
	@Override
	public void informarTotalVenda() {
		if (registroOS != null) {
			registroOS.calcularDescontoDosProdutos();
			registroOS.calcularAcrescimosDosProdutos();
			// Formatted as currency by CampoUtil, like the discount and gross labels that follow.
			txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.calculaTotal().subtract(registroOS.getValorDesconto()).add(registroOS.getValorAcrescimento())));
			txtTotalDeDescontos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.getValorDesconto()));
			txtTotalBruto.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.calculaTotal()));			
		}

	}
	
	@Override
	public void atualizarListaDeItens() {
		tableModel.fireTableDataChanged();
	}

	@Override
	public void focoNoCampoCodigo() {
		txtCodigo.grabFocus();
		txtCodigo.selectAll();
	}
	
	
	/**
	 * Opens the item discount dialog for the given row, passing this form for the callbacks and
	 * the item itself.
	 */
	private void chamarDescontoItem(int linha) {
		
		VendaProduto item = tableModel.getValue(linha);

		janela = FormDescontoItem.getInstancia(this);
		FormDescontoItem.getInstancia(this).informarTela(this); 
		FormDescontoItem.getInstancia(this).vendaProduto = item;
		
		ChamarDialog.chamar(janela);		
	}
	
	/**
	 * getSelectedRow returns -1 when nothing is selected, which leads to the warning; a selected
	 * row asks for confirmation first.
	 */
	private void processarDescontoDoItem() {
		int linha = tbRegistrosPecas.getSelectedRow();

		if(linha>-1) {
			
			if(MensagemUtil.confirmacao("Aplicar desconto no item da venda ?")) {
				chamarDescontoItem(linha);
			}
			
		} else {
			NotifyManager.aviso(this,"Selecione um item para aplicar desconto!");
		}		
	}
	
	/**
	 * Opens the technician search, titled with nomeTecnico. A chosen technician becomes the
	 * order's seller, is shown in the field and is stored uppercased as the technician name; an
	 * empty result only clears the field. Optional.of wraps the returned Optional, so the lambda
	 * always runs and the inner isPresent decides which branch is taken.
	 */
	private void buscarTecnico() {
		Optional<Vendedor> tecnico = FormPesquisaVendedor.getInstancia(this, "Pesquisa "+ nomeTecnico);
		Optional.of(tecnico).ifPresent(t -> {
			if (t.isPresent()) {
				registroOS.informarVendedor(t.get());
				txtTecnico.setText(t.get().getNome());
				registroOS.setOsNomeTecnico(txtTecnico.getText().trim().toUpperCase());
			} else {
				limparTecnico();
			}

		});
	}

	/**
	 * Clears only the field; with it empty, registrarDadosDaOs refuses to save until a technician
	 * is chosen again.
	 */
	private void limparTecnico() {
		txtTecnico.setText("");
		
	}
	
	/**
	 * Same pattern as buscarTecnico, for equipment: the chosen name goes to the field and to
	 * registroOS, and an empty result clears the field.
	 */
	private void buscarEquipamento() {
		Optional<OsEquipamento> equipamento = FormPesquisaOsEquipamento.getInstancia(this);
		
		Optional.of(equipamento).ifPresent(e -> {
			if (e.isPresent()) {
				txtEquipamento.setText(e.get().getNome());
				registroOS.setOsEquipamento(e.get().getNome());
			} else {
				limparEquipamento();
			}

		});
	}

	private void limparEquipamento() {
		txtEquipamento.setText("");
		
	}
	
	/**
	 * Brand lookup. As with equipment, the chosen name is written to both the field and the
	 * record.
	 */
	private void buscarMarca() {
		Optional<OsMarca> marca = FormPesquisaOsMarca.getInstancia(this);
		
		Optional.of(marca).ifPresent(m -> {
			if (m.isPresent()) {
				txtMarca.setText(m.get().getNome());
				registroOS.setOsMarca(m.get().getNome());
			} else {
				limparMarca();
			}

		});
	}
	
	
	private void limparMarca() {
		txtMarca.setText("");
	}
	
	/**
	 * Model lookup, following the same rules as brand and equipment.
	 */
	private void buscarModelo() {
		Optional<OsModelo> modelo = FormPesquisaOsModelo.getInstancia(this);
		
		Optional.of(modelo).ifPresent(m -> {
			if (m.isPresent()) {
				txtModelo.setText(m.get().getNome());
				registroOS.setOsModelo(m.get().getNome());
			} else {
				limparModelo();
			}

		});
	}
	
	
	private void limparModelo() {
		txtModelo.setText("");
	}
	
	
	/**
	 *  Consultar ordens de serviço em andamento
	 */
	private void listarOrdemDeSevico() {
		// Loads the orders in progress while the routine dialog shows its phrase. The query and
		// the card rebuild run on the event thread through invokeAndWait, which makes the worker
		// wait until they finish, so the routine closes only after the cards are in place. Errors
		// are logged and shown.
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				FormRotina rotina = FormRotina.getInstancia();

				try {
					rotina.setarFrase("Listando ordens de serviço...");
					SwingUtilities.invokeAndWait(FormOrdemServico.this::consultarOsAbertas);

				} catch (Exception e) {
					log.error("Erro ao listar ordem de serviço", e);
					NotifyManager.aviso(FormOrdemServico.getInstancia(),e.getMessage());
				} finally {
					rotina.fechar();
				}
				return null;
			}
			
		};	
		worker.execute();
	}
	
	/**
	 * Fetches the orders in progress, empties the card grid and refills it, or shows the empty
	 * card. It runs both from the list worker and directly after saves and card actions.
	 */
	public void consultarOsAbertas() {		
		
		List<Venda> registros = vendaRepository.ordemServicoAndamento();	
		
		jpTabCards.removeAll();
		jpTabCards.revalidate();
		jpTabCards.repaint();
		
		if(!registros.isEmpty()) {
			showCardListaOs("cardOsComDados");
			registros.forEach(reg -> {
				// The grid was just emptied, so this check only skips a second record with the
				// same OS number within the same result.
				if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
					adicionarCarOs(reg);
				}
			});	
		} else {
			showCardListaOs("cardOsSemDados");			
		}
	}
	
	
	/**
	 *  Consultar ordens de serviço em andamento por cliente 
	 */
	private void listarOrdemDeSevicoPorCliente() {
		// Client-name filter. Empty text shows a warning and returns before any query; the finally
		// block still closes the routine.
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				FormRotina rotina = FormRotina.getInstancia();

				try {
					rotina.setarFrase("Listando ordens de serviço...");
					
					
					if (txtFiltroNomeCliente.getText().trim().isEmpty() ) {
						NotifyManager.aviso(formulario,"Informe um nome de cliente válido.");
						return null;
					}	
					
					consultarOsPorCliente();	

				} catch (Exception e) {
					log.error("Erro ao listar ordem de serviço", e);
					NotifyManager.aviso(FormOrdemServico.getInstancia(),e.getMessage());
				} finally {
					rotina.fechar();
				}
				return null;
			}
			
		};	
		worker.execute();
	}
	
	/**
	 * Same rebuild as consultarOsAbertas, for the orders that the repository matches to the client
	 * filter text.
	 */
	public void consultarOsPorCliente() {		
		
		List<Venda> registros = vendaRepository.ordemServicoPorCliente(txtFiltroNomeCliente.getText());	
		
		jpTabCards.removeAll();
		jpTabCards.revalidate();
		jpTabCards.repaint();
		
		if(!registros.isEmpty()) {
			showCardListaOs("cardOsComDados");
			
			registros.forEach(reg -> {
				if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
					adicionarCarOs(reg);
				}
			});	
		} else {
			showCardListaOs("cardOsSemDados");			
		}
	}
	
	/**
	 *  Consultar ordens de serviço em andamento por Equipamento 
	 */
	private void listarOrdemDeSevicoPorEquipamento() {
		// Equipment filter; empty text stops with a warning before the repository is queried.
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				FormRotina rotina = FormRotina.getInstancia();

				try {
					rotina.setarFrase("Listando ordens de serviço...");
					
					
					if (txtFiltroEquipamento.getText().trim().isEmpty() ) {
						NotifyManager.aviso(formulario,"Informe um equipamento válido.");
						return null;
					}	
					
					consultarOsPorEquipamento();	

				} catch (Exception e) {
					log.error("Erro ao listar ordem de serviço", e);
					NotifyManager.aviso(FormOrdemServico.getInstancia(),e.getMessage());
				} finally {
					rotina.fechar();
				}
				return null;
			}
			
		};	
		worker.execute();
	}
	
	
	/**
	 * Rebuild for the equipment filter. The field text goes to the repository as typed, without
	 * trimming.
	 */
	public void consultarOsPorEquipamento() {		
		
		List<Venda> registros = vendaRepository.ordemServicoPorEquipamento(txtFiltroEquipamento.getText());	
		
		jpTabCards.removeAll();
		jpTabCards.revalidate();
		jpTabCards.repaint();
		
		if(!registros.isEmpty()) {
			showCardListaOs("cardOsComDados");
			registros.forEach(reg -> {
				if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
					adicionarCarOs(reg);
				}
			});	
		} else {
			showCardListaOs("cardOsSemDados");			
		}
	}
	
	
	
	/**
	 *  Consultar ordens de serviço em andamento por Marca Equipamento 
	 */
	private void listarOrdemDeSevicoPorMarca() {
		// Brand filter, with the same empty check and routine handling as the other text filters.
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				FormRotina rotina = FormRotina.getInstancia();

				try {
					rotina.setarFrase("Listando ordens de serviço...");
					
					
					if (txtFiltroMarca.getText().trim().isEmpty() ) {
						NotifyManager.aviso(formulario,"Informe uma marca válida.");
						return null;
					}	
					
					consultarOsPorMarca();	

				} catch (Exception e) {
					log.error("Erro ao listar ordem de serviço", e);
					NotifyManager.aviso(FormOrdemServico.getInstancia(),e.getMessage());
				} finally {
					rotina.fechar();
				}
				return null;
			}
			
		};	
		worker.execute();
	}
		
	
	/**
	 * Rebuild for the brand filter: one card per OS number, or the no-data card when the result is
	 * empty.
	 */
	public void consultarOsPorMarca() {		
			
			List<Venda> registros = vendaRepository.ordemServicoPorMarca(txtFiltroMarca.getText());	
			
			jpTabCards.removeAll();
			jpTabCards.revalidate();
			jpTabCards.repaint();
			
			if(!registros.isEmpty()) {
				showCardListaOs("cardOsComDados");
				
				registros.forEach(reg -> {
					if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
						adicionarCarOs(reg);
					}
				});	
			} else {
				showCardListaOs("cardOsSemDados");			
			}
		}


    /**
     * Listar orcamentos por numero de serie ou placa de um equipamento
     */
    private void listarOrdemDeSevicoNumeroSeriePlaca() {
        // Serial or plate filter. The worker follows the same rules as the client filter.
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                var rotina = FormRotina.getInstancia();

                try {
                    rotina.setarFrase("Listando ordens de serviço...");

                    if (txtFiltroNumeroSeriePlaca.getText().trim().isEmpty()) {
                        NotifyManager.aviso(formulario, "Informe um número de série ou placa válido.");
                        return null;
                    }

                    consultarOsPorNumeroSeriePlaca();
                } catch (Exception e) {
                    log.error("Erro ao listar ordem de serviço", e);
                    NotifyManager.aviso(FormOrdemServico.getInstancia(), e.getMessage());
                } finally {
                    rotina.fechar();
                }

                return null;
            }
        };

        worker.execute();
    }

    /**
     * Rebuild for the serial or plate filter, using the untrimmed field text.
     */
    public void consultarOsPorNumeroSeriePlaca() {
        List<Venda> registros = vendaRepository.ordemServicoPorNumeroSeriePlaca(txtFiltroNumeroSeriePlaca.getText());

        jpTabCards.removeAll();
        jpTabCards.revalidate();
        jpTabCards.repaint();

        if (!registros.isEmpty()) {
            showCardListaOs("cardOsComDados");
            registros.forEach(reg -> {
                if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
                    adicionarCarOs(reg);
                }
            });
        } else {
            showCardListaOs("cardOsSemDados");
        }
    }

    /**
     * Listar orcamentos pelo nome do tecnico
     */
    private void listarOrdemDeSevicoPorTecnico() {
        // Technician filter; empty text shows a warning and skips the query.
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                var rotina = FormRotina.getInstancia();

                try {
                    rotina.setarFrase("Listando ordens de serviço...");

                    if (txtFiltroTecnico.getText().trim().isEmpty()) {
                        NotifyManager.aviso(formulario, "Informe um nome de técnico válido.");
                        return null;
                    }

                    consultarOsPorTecnico();
                } catch (Exception e) {
                    log.error("Erro ao listar ordem de serviço", e);
                    NotifyManager.aviso(FormOrdemServico.getInstancia(), e.getMessage());
                } finally {
                    rotina.fechar();
                }

                return null;
            }
        };

        worker.execute();
    }

    /**
     * Rebuild for the technician filter, with the same card handling as the others.
     */
    public void consultarOsPorTecnico() {
        List<Venda> registros = vendaRepository.ordemServicoPorTecnico(txtFiltroTecnico.getText());

        jpTabCards.removeAll();
        jpTabCards.revalidate();
        jpTabCards.repaint();

        if (!registros.isEmpty()) {
            showCardListaOs("cardOsComDados");
            registros.forEach(reg -> {
                if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
                    adicionarCarOs(reg);
                }
            });
        } else {
            showCardListaOs("cardOsSemDados");
        }
    }

    /**
     * Listar orcamentos pelo numero da ordem de servico
     */
    private void listarOrdemDeSevicoPorNumero() {
        // Number filter. CampoUtil.converteInt must give a value above zero, so 0 or a negative
        // number is refused before the query.
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                var rotina = FormRotina.getInstancia();

                try {
                    rotina.setarFrase("Listando ordens de serviço...");

                    if (CampoUtil.converteInt(txtFiltroNumero) <= 0) {
                        NotifyManager.aviso(formulario, "Informe um número de ordem de serviço válido.");
                        return null;
                    }

                    consultarOsPorNumero();
                } catch (Exception e) {
                    log.error("Erro ao listar ordem de serviço", e);
                    NotifyManager.aviso(FormOrdemServico.getInstancia(), e.getMessage());
                } finally {
                    rotina.fechar();
                }

                return null;
            }
        };

        worker.execute();
    }

    /**
     * Rebuild for the number filter; the same conversion is applied again to the field text for
     * the query.
     */
    public void consultarOsPorNumero() {
        List<Venda> registros = vendaRepository.ordemServicoPorNumero(CampoUtil.converteInt(txtFiltroNumero));

        jpTabCards.removeAll();
        jpTabCards.revalidate();
        jpTabCards.repaint();

        if (!registros.isEmpty()) {
            showCardListaOs("cardOsComDados");
            registros.forEach(reg -> {
                if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
                    adicionarCarOs(reg);
                }
            });
        } else {
            showCardListaOs("cardOsSemDados");
        }
    }

    /**
     * Listar orcamentos entre as datas de inicio e fim
     */
    private void listarOrdemDeSevicoPorData() {
        // Date filter. Both pickers need a date, and the two dates go to the repository as chosen.
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                var rotina = FormRotina.getInstancia();

                try {
                    rotina.setarFrase("Listando ordens de serviço...");

                    if (txtFiltroDataInicio.getDate() == null || txtFiltroDataFim.getDate() == null) {
                        NotifyManager.aviso(formulario, "Selecione as datas de início e fim para a consulta.");
                        return null;
                    }

                    consultarOsPorData();
                } catch (Exception e) {
                    log.error("Erro ao listar ordem de serviço", e);
                    NotifyManager.aviso(FormOrdemServico.getInstancia(), e.getMessage());
                } finally {
                    rotina.fechar();
                }

                return null;
            }
        };

        worker.execute();
    }

    /**
     * Rebuild for the date range, using the dates currently in the two pickers.
     */
    public void consultarOsPorData() {
        List<Venda> registros = vendaRepository.ordemServicoPorData(
                txtFiltroDataInicio.getDate(),
                txtFiltroDataFim.getDate()
        );

        jpTabCards.removeAll();
        jpTabCards.revalidate();
        jpTabCards.repaint();

        if (!registros.isEmpty()) {
            showCardListaOs("cardOsComDados");
            registros.forEach(reg -> {
                if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
                    adicionarCarOs(reg);
                }
            });
        } else {
            showCardListaOs("cardOsSemDados");
        }
    }

    /**
     * State filter. No emptiness check is needed, because the combo always holds an OsEstado.
     */
    private void listarOrdemDeSevicoPorEstado() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                var rotina = FormRotina.getInstancia();

                try {
                    rotina.setarFrase("Listando ordens de serviço...");
                    consultarOsPorEstado();
                } catch (Exception e) {
                    log.error("Erro ao listar ordem de serviço", e);
                    NotifyManager.aviso(FormOrdemServico.getInstancia(), e.getMessage());
                } finally {
                    rotina.fechar();
                }

                return null;
            }
        };

        worker.execute();
    }

    /**
     * Rebuild for the selected state; the cast works because the combo model holds only OsEstado
     * values.
     */
    public void consultarOsPorEstado() {
        List<Venda> registros = vendaRepository.ordemServicoPorEstado((OsEstado) txtFiltroEstado.getSelectedItem());

        jpTabCards.removeAll();
        jpTabCards.revalidate();
        jpTabCards.repaint();

        if (!registros.isEmpty()) {
            showCardListaOs("cardOsComDados");
            registros.forEach(reg -> {
                if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
                    adicionarCarOs(reg);
                }
            });
        } else {
            showCardListaOs("cardOsSemDados");
        }
    }

    /**
     * True when a card already in jpTabCards has a getMesa() value equal to the given OS number;
     * components of other types are ignored.
     */
    private boolean cardOsJaExisteNaTela(Integer mesa) {
        for (Component component : jpTabCards.getComponents()) {
            if (component instanceof SJPanelCardOS card) {
                if (card.getMesa().equals(mesa))
                    return true;
            }
        }

        return false;
    }

    /**
     * Adds one card for the record at the next grid slot. Opening the card runs abrirVenda, then
     * setarOrcamento with the record, then shows the detail form. Finishing the card reloads the
     * list of orders in progress.
     */
    private void adicionarCarOs(Venda registro) {
        int listaCards = jpTabCards.getComponentCount();

        SJPanelCardOS card = new SJPanelCardOS(this, registro, vendaRepository);
        card.setAdicionar(() -> {
            abrirVenda();
            setarOrcamento(registro);
            showCard("cardDetalhesOS");
        });
        card.setFinalizar(this::consultarOsAbertas);

        // The column count depends on SIDEBAR_WIDTH and the fixed 325 argument. The constraints
        // place the card by index, which is the count before adding, so the first card gets index
        // 0.
        int colunas = SJGridBagLayoutUtil.getColunasPorSidebarPercentualProdutos(
                SIDEBAR_WIDTH,
                325
        );

        log.info("Colunas da grade: {}, cards {}", colunas, listaCards);

        GridBagConstraints c = SJGridBagLayoutUtil.getGridBagConstraints(listaCards, colunas);
        jpTabCards.add(card, c);
        jpTabCards.revalidate();
        jpTabCards.repaint();

        // Deferred until after the revalidation so that the scroll bar has its new range; the list
        // then shows its top.
        SwingUtilities.invokeLater(() -> {
            JScrollBar vertical = jsTabCards.getVerticalScrollBar();
            vertical.setValue(vertical.getMinimum());
        });
    }

    /**
     * Tells callers whether an order is open on this form.
     */
    @Override
    public boolean estadoPdv() {
        return estadoPDV;
    }

    /**
     * Resets the quantity field to 1.
     */
    @Override
    public void resetaQuantidade() {
        txtQuantidade.setText("1");
    }

    /**
     * Called after an item is launched. It reloads the grid and totals and clears the description.
     */
    @Override
    public void finalizaLancamento() {
        listarItensGrade();
        informaTotal();
        txtDescricao.setText(null);
    }

    /**
     * Formats with a plain decimal comma, so 1234.50 becomes 1234,50, unlike the currency
     * formatting used for the same labels elsewhere.
     */
    @Override
    public void informarDadosItemSelecionado(BigDecimal valorTotalVenda, BigDecimal descontosVenda) {
        txtCodigo.setText(null);
        txtCodigo.requestFocus();
        txtValorTotal.setText(valorTotalVenda.toString().replace(".", ","));
        txtTotalDeDescontos.setText(descontosVenda.toString().replace(".", ","));
    }

    /**
     * Back button of item entry. An order that is not CONCLUIDA or CANCELADA is saved with its
     * items and reloaded by id, so the form holds what was stored. The grid is then emptied and
     * the detail form shown, also when nothing was saved. A failure is logged and shown, and the
     * entry screen stays.
     */
    private void gravarOSComItens() {
        try {
            /**
             * Grava os itens apenas quando a OS nao esta concluida nem cancelada
             */
            if (!(OsEstado.CONCLUIDA.equals(registroOS.getOsEstado()) ||
                    OsEstado.CANCELADA.equals(registroOS.getOsEstado()))) {
                vendaRepository.salvar(registroOS);
                registroOS = vendaRepository.peloId(registroOS.getId());
                NotifyManager.sucesso(FormOrdemServico.this, "Itens armazenados com sucesso...");
            }
            tableModel.clear();
            showCard("cardDetalhesOS");
        } catch (Exception exception) {
            log.error("Erro ao gravar ordem de serviço com itens", exception);
            NotifyManager.aviso(FormOrdemServico.this, "Erro ao gravar ordem de serviço com itens: " + exception.getMessage());
        }
    }

    /**
     * The entry dialogs use this callback to fill the price field directly.
     */
    @Override
    public void informarCampoValor(String valor) {
        txtPreco.setText(valor);
    }

    /**
     * Sets the quantity to 1 and returns the caret to the code field.
     */
    @Override
    public void informarCampoQuantidadeUm() {
        txtQuantidade.setText("1");
        txtCodigo.requestFocus();
    }

    /**
     * The entry dialogs use this callback to fill the description field directly.
     */
    @Override
    public void informarCampoDescricao(String descricao) {
        txtDescricao.setText(descricao);
    }

    @Override
    public void focoCampoCodigoBarras() {
        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }

    /**
     * Locks the detail form for CONCLUIDA and CANCELADA orders but keeps the back and items
     * buttons usable, so such an order can still be viewed and left. Any other state unlocks the
     * form.
     */
    private void verificarEstadoOrdemServico(OsEstado estado) {
        if ((OsEstado.CONCLUIDA.equals(estado) ||
                OsEstado.CANCELADA.equals(estado))) {

            habilitarCamposOS(panelOrdemServico, false);
            btVoltarDetalhes.setEnabled(true);
            btItensLancados.setEnabled(true);
        } else {
            habilitarCamposOS(panelOrdemServico, true);
        }
    }

    /**
     * Walks the container tree, enabling or disabling editors and buttons under the given panel.
     * Every Swing component is itself a Container, so the recursion reaches all descendants.
     * Afterwards, the entry row and the item buttons follow the flag, while number, dates, state
     * and technician stay read-only in both cases.
     */
    private void habilitarCamposOS(Container container, boolean habilitar) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTextField) {
                ((JTextField) component).setEditable(habilitar);
            } else if (component instanceof JComboBox) {
                ((JComboBox<?>) component).setEnabled(habilitar);
            } else if (component instanceof JButton) {
                ((JButton) component).setEnabled(habilitar);
            } else if (component instanceof SJButtonFlat) {
                ((SJButtonFlat) component).setEnabled(habilitar);
            } else if (component instanceof BotaoLink) {
                ((BotaoLink) component).setEnabled(habilitar);
            }

            // Recursivo para containers internos
            if (component instanceof Container) {
                habilitarCamposOS((Container) component, habilitar);
            }
        }

        panlCabLancamento.setVisible(habilitar);
        btAlterarQuantidadePecas.setEnabled(habilitar);
        btDescontoItemPecas.setEnabled(habilitar);
        btRemoverItemPecas.setEnabled(habilitar);
        txtNumeroOS.setEditable(false);
        txtDataEntrada.setEditable(false);
        txtDataSaida.setEditable(false);
        txtEstadoOs.setEditable(false);
        txtTecnico.setEditable(false);
    }

    /**
     * When the company customises the OS titles, the detail labels and the matching filter labels
     * take the configured texts, and nomeTecnico follows the technician title.
     */
    private void validarTitulos() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.isOsTituloCostumizado()) {
            lbTituloModelo.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloModelo());
            lbTituloAcessorios.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloAcessorios());
            lbTituloDefeito.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloDefeito());
            lbTituloMarca.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloMarca());
            txtTituloFiltroMarca.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloMarca());
            lbTituloEquipamento.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloEquipamento());
            txtTituloFiltroEquipamento.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloEquipamento());
            lbTituloNumeroSerie.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloSeriePlaca());
            txtTituloFiltroNumeroSeriePlaca.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloSeriePlaca());
            lbTituloObservacao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloObservacao());
            lbTituloSolucao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloSolucao());
            lbTituloTecnico.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloTecnico());
            txtTituloFiltroTecnico.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloTecnico());
            nomeTecnico = FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloTecnico();
        }
    }

    /**
     * Computes the sidebar width through SJCalcUtil from the given percentage and the usable
     * screen width, which excludes areas such as the taskbar. It stores the result in
     * SIDEBAR_WIDTH and uses it as the minimum width of the card grid.
     */
    private void setSidebarTamanho(int percentual) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle screenRect = ge.getMaximumWindowBounds();

        int width = screenRect.width;

        BigDecimal widthPercent = SJCalcUtil.getValor(new BigDecimal(percentual), new BigDecimal(width));

        /**
         * Definir largura da barra lateral a partir do percentual da tela
         */
        SIDEBAR_WIDTH = widthPercent.intValue();

        /**
         * Define a largura minima da area dos cards
         */
        jpTabCards.setMinimumSize(
                new Dimension(widthPercent.intValue(), 0)
        );
        // The preferred and maximum sizes are cleared so the layout computes them from the cards.
        jpTabCards.setMaximumSize(null);
        jpTabCards.setPreferredSize(null);
        jpTabCards.revalidate();
    }


}
