package com.galrinia.formulario.ordemservico;
import com.galrinia.enumerador.OsEstado;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.botao.SJButtonFlat;
import com.galrinia.formulario.componente.combobox.GenericEnumRenderer;
import com.galrinia.formulario.componente.datepiker.D2DatePicker;
import com.galrinia.formulario.componente.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJScrollBarUI;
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

/**
 * Dialog for entering and tracking service orders. The order being edited is held as a Venda in
 * registroOS, and its OsEstado decides which actions are allowed.
 */
public class FormOrdemServico extends javax.swing.JDialog implements TelaLancaItem,
        PesquisaVendaAndamento, JanelaDeVenda, TelaComPesquisaCliente, PesquisaProduto, PesquisaOperador, TelaDeVendas, TelaComCaixa {

    private static final Logger log = LoggerFactory.getLogger(FormOrdemServico.class);

    public String nomeTecnico = "Técnico";
    private CardLayout clTabs;
    /**
     * Starts at zero, so an item price read before any product is chosen is zero rather than null.
     */
    private BigDecimal PRECO_ITEM = BigDecimal.ZERO;
    private TocaAudio tocaAudio = new TocaAudio();

    private final AnnotationResolver resolverProdutoPesquisa = new AnnotationResolver(ViewProdutoBuscarVenda.class);
    private ObjectTableModel<ViewProdutoBuscarVenda> tableModelProdutoPesquisa;

    private JDialog janela;
    /**
     * This is static, so it is shared by every instance, and the F4 warning uses it as its parent.
     */
    private static FormOrdemServico formulario;
    private Caixa caixaVenda;
    private Usuario usuarioVenda;
    private AnnotationResolver resolver;
    public ObjectTableModel<VendaProduto> tableModel;
    public boolean estadoPDV = false;
    public Venda registroOS;
    private ProdutoRepository produtoRepository;
    /**
     * This is final and is assigned once in the constructor, after initComponents.
     */
    private final VendaRepository vendaRepository;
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
    /**
     * These fields are static, so every open instance of the dialog reads and writes the same
     * components.
     */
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


    public FormOrdemServico() {

        // This must run first, because every later step reads components it creates. Calling them
        // earlier gives a NullPointerException.
        initComponents();
        setSidebarTamanho(30);
        // The alpha value of 0 makes the dialog background fully transparent, so only the painted
        // panels show.
        setBackground(new Color(0, 0, 0, 0));
        validarTitulos();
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
        // The caixa and user are captured once here. Changes made elsewhere after the dialog opens
        // are not seen by this instance.
        caixaVenda = RetornaCaixaDaEstacao.retorna();
        usuarioVenda = FormPrincipal.USUARIO_AUTENTICADO;
        // This raises the global flag that a sale is active as soon as the dialog is built, before
        // anything is entered.
        FormPrincipal.VENDA_ATIVA = true;

        // Runs after the repositories, caixa and user are assigned, so all of them are already set
        // when the screen is arranged.
        estruturarVisualVenda();

        jsTabCards.getVerticalScrollBar().setUI(new SJScrollBarUI());
        // panelOsListadas must use a CardLayout, or this cast throws a ClassCastException while
        // the dialog is being built.
        clTabs = (CardLayout) panelOsListadas.getLayout();

        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action f4Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A missing registroOS counts the same as a closed order and gets the warning.
                // Customer search is only opened for an order that exists and is neither CONCLUIDA
                // nor CANCELADA.
                if (registroOS != null
                        && (!OsEstado.CONCLUIDA.equals(registroOS.getOsEstado()))
                        && (!OsEstado.CANCELADA.equals(registroOS.getOsEstado()))) {
                    chamarFormPesquisaCliente();
                } else {
                    NotifyManager.aviso(formulario, "Não é possível buscar cliente, ordem de serviço não está aberta ou já foi concluída/cancelada!");
                }
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes F4 fire whichever component inside the dialog has focus.
        // The "VK_F4" key must match the ActionMap entry below, or the keystroke does nothing.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "VK_F4");
        this.getRootPane().getActionMap().put("VK_F4", f4Action);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selecting the whole text means the next typed code replaces the old one instead
                // of being appended to it.
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
            }
        };
        // Same binding scheme as F4, so F5 works from any focused field in the dialog.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        this.getRootPane().getActionMap().put("VK_F5", f5Action);

        // Focus is requested later on the event queue because the dialog is not yet shown while
        // the constructor runs, and an immediate request would have no effect.
        SwingUtilities.invokeLater(() -> {
            txtCodigo.requestFocus();
            txtCodigo.grabFocus();
        });

        // The filter lists every OsEstado constant in declaration order.
        txtFiltroEstado.setModel(new DefaultComboBoxModel<>(OsEstado.values()));
        txtFiltroEstado.setRenderer(new GenericEnumRenderer<>());
        // Index 0 preselects the first declared OsEstado. This works only because the enum is not
        // empty, since an empty model would make setSelectedIndex(0) throw.
        txtFiltroEstado.setSelectedIndex(0);

    }

}
