package com.galrinia.formulario.fiscal.nfe.v2;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.componente.panelborda.PanelRound;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.interfaces.EmissaoNFe;
import com.galrinia.interfaces.PesquisaVenda;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.panelborda.EPanelShadow;
import java.awt.BorderLayout;
import java.awt.Font;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.componente.scrolbar.ModernScrollBarUI;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.fiscal.nfe.v2.acrescimo.FormNFeAplicarAcrescimo;
import com.galrinia.formulario.fiscal.nfe.v2.desconto.FormNFeAplicarDesconto;
import com.galrinia.formulario.fiscal.nfe.v2.pesquisa.FormPesquisaClienteDestNFe;
import com.galrinia.formulario.fiscal.nfe.v2.pesquisa.FormPesquisaFornecedorDestNFe;
import com.galrinia.formulario.fiscal.nfe.v2.pesquisa.FormPesquisaMunicipioDestNFe;
import com.galrinia.formulario.fiscal.util.FormFiscalPesquisarVenda;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.nfe.v2.NFeDestinatario;
import com.galrinia.modelo.nfe.v2.nfce.CriarNFCeLimpa;
import com.galrinia.modelo.nfe.v2.servico.totais.NFeCalcularTotais;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.RetornaNumeros;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import javax.swing.table.DefaultTableCellRenderer;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.tabela.SJTable;
import com.galrinia.formulario.fiscal.nfe.v2.det.FormConfirmaItem;
import com.galrinia.helpers.rateio.descontoacrescimo.NFeRateioDescOutro;
import com.galrinia.modelo.nfe.v2.NFeICMSTotal;
import com.galrinia.modelo.nfe.v2.tributacao.TributadorNFe;
import com.galrinia.util.cellrenderer.TableCollum;
import java.awt.event.MouseAdapter;
import java.util.LinkedList;
import java.util.List;
import javax.swing.InputMap;
import javax.swing.ListSelectionModel;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.util.ChaveUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;
import com.github.lgooddatepicker.components.DateTimePicker;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.componente.datepiker.D2DatePicker;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.cadastro.RetornaCidade;
import com.galrinia.helpers.nfe.ConsultaCadastroContribuinteSefaz;
import com.galrinia.helpers.nfe.parametro.nfe.GerarChave;
import com.galrinia.integracao.cnpj.helper.RetornoCNPJ2Objeto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.nfe.v2.NFeInfo;
import com.galrinia.modelo.nfe.v2.nfce.emissao.CriarObjetoNFCe;
import com.galrinia.modelo.nfe.v2.servico.conversor.NFeConverterVenda;
import com.galrinia.modelo.nfe.v2.servico.empresa.EmpresaAtualizaContadorNFCe;
import com.galrinia.util.DataUtil;
import java.awt.Container;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;
import org.apache.commons.lang3.StringUtils;

/**
 * Mostra o formulário para configuração da nota fiscal.
 */
public class FormDetalharNFCe extends JDialog implements PesquisaVenda, EmissaoNFe {

    /**
     * Shared SLF4J logger for the class. Product searches, item confirmation, note assembly, the
     * first save in start and the two background workers each log the full exception here before a
     * short notice with only the message reaches the user.
     */
    private static final Logger log = LoggerFactory.getLogger(FormDetalharNFCe.class);

    /**
     * Note repository kept for the dialog's lifetime. salvar stores the edited note through it,
     * CriarNFCeLimpa receives it while a new note is built, and the municipality search dialog
     * gets it as its only argument. start uses a separate repository instance of its own for the
     * first save.
     */
    private final NFeRepository repository;

    /**
     * Product lookup used by the two item searches: listar searches by free text across code,
     * description and reference, and listarFindByCodigo searches by code alone.
     */
    private final ProdutoRepository produtoRepository;
    /**
     * Product chosen in the results card that is waiting for quantity and value. confirmarProduto
     * sets it. A new search or confirmarItemLancamentoDet clears it. ENTER in the value field
     * opens the item confirmation only while it is non-null; otherwise focus goes back to the
     * search text.
     */
    private Produto itemPreLancar;
    /**
     * Read by lancarItemSelecionado, which does nothing unless it is non-null. limparPesquisaDet,
     * exibirDetalhesItemConfirmacao and lancarItemSelecionado reset it to null.
     */
    private Produto produtoSelecionado;

    /**
     * Taken by reference from FormPrincipal's static fields when the dialog is built. montarIde
     * reads FormPrincipal.CONFIGURACAO_NFE directly for the environment code instead of going
     * through this field.
     */
    private NotaFiscalConfiguracaoCertificado config;
    private Empresa emit;

    /**
     * The note being edited. inicializar starts it as an empty NFe, popular replaces it with the
     * object CriarNFCeLimpa returns, and popularComNFe swaps in the caller's note. Nearly every
     * handler dereferences it on each event, so it has to stay non-null once the constructor has
     * finished.
     */
    private NFe nfe;
    /**
     * tpEmis recorded when preencherDadosIdent loads a note. It starts at 1, the value that goes
     * with the first entry of txttpEmissao, so it holds a meaningful value even before any note is
     * loaded.
     */
    private int tpEmissaoAnterior = 1;

    /**
     * The single instance handed out by getInstancia. fechar sets it back to null, so the next
     * getInstancia call builds a new dialog with new widgets instead of reusing the disposed one.
     */
    private static FormDetalharNFCe formulario;
    /**
     * Holds the child dialog most recently opened from here: sale search, customer or supplier
     * search, discount, surcharge or item confirmation. The municipality search does not go
     * through this field. fechar drops the reference.
     */
    private JDialog janela;

    /**
     * Tabela dos itens da nota fiscal, com seus valores e tributações.
     */
    private AnnotationResolver resolverNFeDet = new AnnotationResolver(NFeDet.class);
    /**
     * Each comma-separated entry pairs an NFeDet property with its column header, and dotted paths
     * such as imposto.icms_cst read nested properties. The 25 entries become columns 0 to 24,
     * which montaTabelaNFeDet sizes one by one. Adding or removing an entry here means changing
     * those width calls as well, or getColumn will fail or leave a column at its default width.
     */
    private final ObjectTableModel<NFeDet> tableModelNFeDet = new ObjectTableModel<>(resolverNFeDet,
            "nitem:N.Item,cprod:Código,xprod:<html>Descrição<br/>Do Item</html>,qcom:<html>Quantide<br/>Comercial</html>,vuncom:<html>Valor<br/>Comercial</html>,vprod:<html>Valor<br/>Total</html>,ncm:NCM,cest_opc:Cest,cfop:Cfop,imposto.icms_cst:<html>CST<br/>CSOSN</html>,imposto.icms_picms:% ICMS,imposto.icms_vicms:Vlr. ICMS,imposto.pis_cst:PIS,imposto.pis_ppis:% PIS,imposto.pis_vpis:Vlr. PIS,imposto.cofins_cst:Cofins,imposto.cofins_pcofins:% COFINS,imposto.cofins_vcofins:Vl. Cofins,imposto.ipi_cst:IPI,imposto.ipi_pipi:% IPI,imposto.ipi_vipi:Vl. IPI,vdesc:Desconto,voutro:Outros,vfrete:Frete,vseg:Seguro"
    );

    /**
     * Tabela dos produtos encontrados na busca.
     */
    private AnnotationResolver resolverProdutoBusca = new AnnotationResolver(Produto.class);
    /**
     * Three columns: code, description and sale price. tamanhoColulasTabelaItemBuscar sizes
     * exactly indices 0 to 2, and the header renderer finds and centers the column by its title
     * "Código", so renaming that header loses the centering.
     */
    private final ObjectTableModel<Produto> tableModelProdutoBusca = new ObjectTableModel<>(resolverProdutoBusca,
            "codigo:Código,descricao:Descrição,precoVenda:R$ Venda"
    );

    /**
     * Tabela dos pagamentos lançados na nota fiscal.
     */
    private AnnotationResolver resolverPag = new AnnotationResolver(NFePag.class);
    /**
     * Three columns: type code, label and amount. The type code and label of each payment come
     * from splitting the selected entry of txtPagTpNFCe in adicionarPagNFCe, and
     * organizaTablePagNFCe sizes indices 0 to 2 and left-aligns the header titled "Tipo".
     */
    private final ObjectTableModel<NFePag> tableModelPag = new ObjectTableModel<>(resolverPag,
            "tpag:Tipo,xpag:Pagamento,vpag:Valor"
    );

    private SJButtonFlat btBuscarDestinatarioCliente;
    private SJButtonFlat btBuscarDestinatarioFornecedor;
    private SJButtonFlat btBuscarMunicipioDest;
    private SJButtonFlat btConsultarCNPJ;
    private SJButtonFlat btDetAcrescimo;
    private SJButtonFlat btDetDesconto;
    private BotaoLink btDetLimparAcresDescFrete;
    private SJButtonFlat btDetRecalcularLancamentos;
    private SJButtonFlat btDetRemoverItemSelecionado;
    private BotaoLink btFecharJanela;
    private JButton btFecharJanela1;
    private BotaoLink btImportarVenda;
    private SJButtonFlat btLimparDestinatario;
    private SJButtonFlat btPagNFCeAdicionar;
    private SJButtonFlat btPagNFCeRemoverPagSelecionado;
    private SJButtonFlat btRecalcularValores;
    private SJButtonFlat btRegerarChave;
    private BotaoLink btRemoverTodos;
    private BotaoLink btReprocessarSequencia;
    private SJButtonFlat btSalvarNF;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTipoNF;
    private JLabel jLabel100;
    private javax.swing.JLabel jLabel102;
    private javax.swing.JLabel jLabel104;
    private javax.swing.JLabel jLabel106;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel110;
    private javax.swing.JLabel jLabel112;
    private javax.swing.JLabel jLabel114;
    private javax.swing.JLabel jLabel116;
    private JLabel jLabel120;
    private javax.swing.JLabel jLabel123;
    private javax.swing.JLabel jLabel139;
    private JLabel jLabel154;
    private JLabel jLabel155;
    private JLabel jLabel156;
    private JLabel jLabel157;
    private JLabel jLabel159;
    private JLabel jLabel160;
    private JLabel jLabel161;
    private JLabel jLabel162;
    private JLabel jLabel165;
    private JLabel jLabel166;
    private JLabel jLabel167;
    private javax.swing.JLabel jLabel168;
    private javax.swing.JLabel jLabel169;
    private JLabel jLabel176;
    private JLabel jLabel226;
    private JLabel jLabel227;
    private JLabel jLabel228;
    private JLabel jLabel229;
    private JLabel jLabel230;
    private JLabel jLabel231;
    private JLabel jLabel25;
    private JLabel jLabel33;
    private JLabel jLabel36;
    private JLabel jLabel40;
    private JLabel jLabel42;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel52;
    private JLabel jLabel53;
    private JLabel jLabel86;
    private JLabel jLabel88;
    private JLabel jLabel89;
    private JLabel jLabel90;
    private JLabel jLabel91;
    private JLabel jLabel92;
    private JLabel jLabel93;
    private JLabel jLabel94;
    private JLabel jLabel95;
    private JLabel jLabel96;
    private JLabel jLabel98;
    private JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private JPanel panelCadDet;
    private javax.swing.JPanel panelCentro;
    private JPanel panelCentro1;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo100;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo103;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo104;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo105;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo106;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo107;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo114;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo133;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo173;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo174;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo175;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo177;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo178;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo179;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo180;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo181;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo3;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo34;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo35;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo5;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo52;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo53;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo54;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo55;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo56;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo57;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo58;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo59;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo60;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo61;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo62;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo63;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo64;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo65;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo66;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo67;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo7;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo71;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo72;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo79;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo8;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo93;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo94;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo95;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo97;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo98;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo99;
    private JPanel panelDest;
    private JPanel panelDet;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelDetCentro;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelDetRodape;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelDetTitulo;
    private JPanel panelDetalhesItem;
    private JPanel panelIdentificacao;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelNumeroNFe;
    private JPanel panelPagamento;
    private JPanel panelPesquisaProduto;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelSerieNFe;
    private javax.swing.JTabbedPane panelTab;
    private JPanel panelTotal;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape1;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodapeNFe;
    private javax.swing.JScrollPane scrollPaneDet;
    private JScrollPane scrollPaneInfoAdicionais;
    private JScrollPane scrollPanePagNFCe;
    private javax.swing.JScrollPane scrollTable;
    private JTable tbRegistrosDet;
    private JTable tbRegistrosPagNFCe;
    private com.galrinia.formulario.componente.tabela.SJTable tbRegistrosProdutos;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo1;
    private PanelRound tituloNFe;
    private JLabel txtAcréscimos;
    /**
     * Shows the access key with the "NFe" prefix removed. recriarChave, preencherDadosIdent and
     * popularComNFe all write it the same way, from the key stored in the note header.
     */
    private JLabel txtChaveNFe;
    public static JTextField txtDataCriacao;
    private JRadioButton txtDelivery;
    private javax.swing.JLabel txtDescontos;
    private ETextField txtDestBairro;
    private ETextField txtDestCNPJ;
    private ETextField txtDestCPF;
    private ETextField txtDestCep;
    private ETextField txtDestCodIbge;
    private ETextField txtDestCodUf;
    private ETextField txtDestComplemento;
    private ETextField txtDestEmail;
    private ETextField txtDestInscricaoEstadual;
    private ETextField txtDestInscricaoSuframa;
    private ETextField txtDestLogradouro;
    private ETextField txtDestMunicipal;
    private JLabel txtDestMunicipio;
    private ETextField txtDestNomeFantasia;
    private ETextField txtDestNumero;
    private ETextField txtDestRazaoSocial;
    private ETextField txtDestTelefone;
    private com.galrinia.formulario.componente.textfield.ETextField txtDetCodigo;
    private com.galrinia.formulario.componente.textfield.ETextField txtDetDescricao;
    private com.galrinia.formulario.componente.textfield.ETextField txtDetQuantidade;
    private com.galrinia.formulario.componente.textfield.ETextField txtDetValor;
    public static JTextField txtEstado;
    private JLabel txtFrete;
    private javax.swing.JTextArea txtInfoAdicionais;
    /**
     * Stock movement choice. Index 0 is "Não". montarIde stores any other index as true, and
     * popularComNFe selects index 1 for true and 0 for false.
     */
    private JComboBox<String> txtMovimentarEstoque;
    public static JTextField txtPagNFCeCnpjIntegra;
    /**
     * Payment amount field. verificarValorRestantePagamento fills it with what is still unpaid,
     * never below zero, and adicionarPagNFCe parses it back with CampoUtil.rDF2 when a payment is
     * added.
     */
    private com.galrinia.formulario.componente.textfield.ETextField txtPagNFCeValor;
    public static JTextField txtPagNFCecAut;
    private JComboBox<String> txtPagNFCetBand;
    private JComboBox<String> txtPagNFCetpIntegra;
    private JComboBox<String> txtPagTpNFCe;
    private javax.swing.JLabel txtSerie;
    private JLabel txtTotal;
    private com.galrinia.formulario.componente.textfield.ETextField txtTotalICMSvAcres;
    private com.galrinia.formulario.componente.textfield.ETextField txtTotalICMSvBC;
    private com.galrinia.formulario.componente.textfield.ETextField txtTotalICMSvBCST;
    private com.galrinia.formulario.componente.textfield.ETextField txtTotalICMSvCOFINS;
    private com.galrinia.formulario.componente.textfield.ETextField txtTotalICMSvDesc;
    private com.galrinia.formulario.componente.textfield.ETextField txtTotalICMSvICMS;
    private com.galrinia.formulario.componente.textfield.ETextField txtTotalICMSvICMSST;
    private com.galrinia.formulario.componente.textfield.ETextField txtTotalICMSvNF;
    private com.galrinia.formulario.componente.textfield.ETextField txtTotalICMSvPIS;
    private com.galrinia.formulario.componente.textfield.ETextField txtTotalICMSvProd;
    private JLabel txtTotalLiq;
    private JLabel txtnNF;
    private JComboBox<String> txttpEmissao;
    private JLabel txtvBCICMS;
    private JLabel txtvICMS;
    private javax.swing.JLabel txtvNF;

    /**
     * The order of the steps matters: the widgets are built first, then the repositories, emitter
     * and configuration, then the ESC binding, and last inicializar, which fills tables and clears
     * fields and so needs every widget and table model to exist. The note itself is loaded later,
     * by start or popularComNFe.
     */
    public FormDetalharNFCe() {
        // Set before initComponents so that the tabbed pane created there installs its UI with a
        // transparent content area. UIManager is global, so every tabbed pane created after this
        // call in the application also picks up the transparent color.
        UIManager.put("TabbedPane.contentAreaColor",new Color(0, 0, 0, 0));
        initComponents();
        repository = new NFeRepository();
        produtoRepository = new ProdutoRepository();
        // Both references are copied at construction. FormPrincipal has to have loaded the company
        // and the NF-e configuration before the first getInstancia call, or these fields start out
        // null.
        emit = FormPrincipal.EMPRESA;
        config = FormPrincipal.CONFIGURACAO_NFE;
        // A fully transparent background on the frameless window lets the rounded corners of the
        // title and footer panels show without a painted rectangle behind them.
        setBackground(new Color(0, 0, 0, 0));

        // Input setup for three ETextFields, done after initComponents has created them: the
        // payment value field uses somenteMoeda, and the item quantity and value fields use
        // somenteNumerosDecimais.
        txtPagNFCeValor.somenteMoeda();
        txtDetQuantidade.somenteNumerosDecimais();
        txtDetValor.somenteNumerosDecimais();

        PopMessage.build("Recriar Chave da nota", 1, btRegerarChave, true);

        // ESC fecha o formulário
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // Bound in the root pane's WHEN_IN_FOCUSED_WINDOW map, so ESC reaches fechar from any
        // focused child. Swing first checks the focused component and its ancestors for their own
        // ESC binding, which montaTabelaProduto also sets up for the product table.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Runs last because it reads and fills widgets and table models that initComponents and
        // the field initializers have to have created already.
        inicializar();
    }

    /**
     * Fecha o formulário {@link FormDetalharNFCe} e libera da memória.
     */
    public void fechar() {
        // The static and child references are cleared before dispose. A getInstancia call made
        // after this point builds a new dialog instead of returning this disposed one.
        janela = null;
        formulario = null;
        dispose();
        // Tells the emitter screen that the details window has closed. ESC, both close buttons and
        // a successful salvar all reach this line.
        FormEmissorDeNFe.getInstancia().fechamentoTelaDetalhes();
    }


	// Builds the dialog's component tree: the note's tabs and footer, their layout, look and listeners.
	private void initComponents() {
		// Every widget is created first and configured afterwards, so the configuration steps that
		// follow can add any child to any parent regardless of the order in which they appear.
		buttonGroup1 = new javax.swing.ButtonGroup();
		grupoTipoNF = new javax.swing.ButtonGroup();
		principal1 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		titulo1 = new com.galrinia.formulario.componente.panelborda.PanelRound();
		jLabel5 = new javax.swing.JLabel();
		btFecharJanela1 = new javax.swing.JButton();
		panelCentro = new javax.swing.JPanel();
		tituloNFe = new com.galrinia.formulario.componente.panelborda.PanelRound();
		btImportarVenda = new com.galrinia.formulario.componente.botao.BotaoLink();
		panelTab = new javax.swing.JTabbedPane();
		panelIdentificacao = new javax.swing.JPanel();
		panelCodigo3 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtChaveNFe = new javax.swing.JLabel();
		jLabel25 = new javax.swing.JLabel();
		btRegerarChave = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		panelSerieNFe = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtSerie = new javax.swing.JLabel();
		jLabel33 = new javax.swing.JLabel();
		panelNumeroNFe = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtnNF = new javax.swing.JLabel();
		jLabel36 = new javax.swing.JLabel();
		panelCodigo5 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel40 = new javax.swing.JLabel();
		txttpEmissao = new javax.swing.JComboBox<>();
		panelCodigo34 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtEstado = new javax.swing.JTextField();
		jLabel52 = new javax.swing.JLabel();
		panelCodigo79 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel139 = new javax.swing.JLabel();
		scrollPaneInfoAdicionais = new javax.swing.JScrollPane();
		txtInfoAdicionais = new javax.swing.JTextArea();
		panelCodigo35 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtDataCriacao = new javax.swing.JTextField();
		jLabel53 = new javax.swing.JLabel();
		panelCodigo8 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel45 = new javax.swing.JLabel();
		txtMovimentarEstoque = new javax.swing.JComboBox<>();
		panelCodigo7 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel42 = new javax.swing.JLabel();
		jPanel8 = new javax.swing.JPanel();
		txtDelivery = new javax.swing.JRadioButton();
		panelDest = new javax.swing.JPanel();
		panelCodigo52 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel86 = new javax.swing.JLabel();
		txtDestCPF = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo53 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel88 = new javax.swing.JLabel();
		txtDestRazaoSocial = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo54 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel90 = new javax.swing.JLabel();
		txtDestNomeFantasia = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo56 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel94 = new javax.swing.JLabel();
		txtDestInscricaoSuframa = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo57 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel96 = new javax.swing.JLabel();
		txtDestNumero = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo58 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel98 = new javax.swing.JLabel();
		txtDestComplemento = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo59 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel100 = new javax.swing.JLabel();
		txtDestBairro = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo60 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel102 = new javax.swing.JLabel();
		txtDestLogradouro = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo61 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel104 = new javax.swing.JLabel();
		txtDestCodUf = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo62 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel106 = new javax.swing.JLabel();
		txtDestCep = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo63 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel108 = new javax.swing.JLabel();
		txtDestCodIbge = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo64 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel110 = new javax.swing.JLabel();
		txtDestEmail = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo65 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel112 = new javax.swing.JLabel();
		txtDestTelefone = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo66 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtDestMunicipio = new javax.swing.JLabel();
		jLabel114 = new javax.swing.JLabel();
		btBuscarMunicipioDest = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		panelCodigo67 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel116 = new javax.swing.JLabel();
		txtDestMunicipal = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo133 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel120 = new javax.swing.JLabel();
		txtDestCNPJ = new com.galrinia.formulario.componente.textfield.ETextField();
		btConsultarCNPJ = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btBuscarDestinatarioCliente = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btBuscarDestinatarioFornecedor = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btLimparDestinatario = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		panelCodigo55 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel92 = new javax.swing.JLabel();
		txtDestInscricaoEstadual = new com.galrinia.formulario.componente.textfield.ETextField();
		panelDet = new javax.swing.JPanel();
		panelDetTitulo = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel229 = new javax.swing.JLabel();
		jPanel5 = new javax.swing.JPanel();
		panelCodigo181 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel95 = new javax.swing.JLabel();
		txtDetCodigo = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo173 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel89 = new javax.swing.JLabel();
		txtDetDescricao = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo174 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel91 = new javax.swing.JLabel();
		txtDetQuantidade = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo175 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel93 = new javax.swing.JLabel();
		txtDetValor = new com.galrinia.formulario.componente.textfield.ETextField();
		panelDetCentro = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		panelCadDet = new javax.swing.JPanel();
		panelDetalhesItem = new javax.swing.JPanel();
		scrollPaneDet = new javax.swing.JScrollPane();
		tbRegistrosDet = new javax.swing.JTable();
		jPanel7 = new javax.swing.JPanel();
		btDetDesconto = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btDetAcrescimo = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btDetRemoverItemSelecionado = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btDetRecalcularLancamentos = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btReprocessarSequencia = new com.galrinia.formulario.componente.botao.BotaoLink();
		btRemoverTodos = new com.galrinia.formulario.componente.botao.BotaoLink();
		panelPesquisaProduto = new javax.swing.JPanel();
		panelCentro1 = new javax.swing.JPanel();
		scrollTable = new javax.swing.JScrollPane();
		tbRegistrosProdutos = new com.galrinia.formulario.componente.tabela.SJTable();
		jLabel228 = new javax.swing.JLabel();
		panelDetRodape = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		btDetLimparAcresDescFrete = new com.galrinia.formulario.componente.botao.BotaoLink();
		jPanel6 = new javax.swing.JPanel();
		txtTotal = new javax.swing.JLabel();
		txtDescontos = new javax.swing.JLabel();
		txtAcréscimos = new javax.swing.JLabel();
		txtFrete = new javax.swing.JLabel();
		txtTotalLiq = new javax.swing.JLabel();
		panelTotal = new javax.swing.JPanel();
		panelCodigo97 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel159 = new javax.swing.JLabel();
		txtTotalICMSvICMS = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo98 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel160 = new javax.swing.JLabel();
		txtTotalICMSvBCST = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo99 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel161 = new javax.swing.JLabel();
		txtTotalICMSvICMSST = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo100 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel162 = new javax.swing.JLabel();
		txtTotalICMSvBC = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo103 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel165 = new javax.swing.JLabel();
		txtTotalICMSvDesc = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo104 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel166 = new javax.swing.JLabel();
		txtTotalICMSvAcres = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo105 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel167 = new javax.swing.JLabel();
		txtTotalICMSvProd = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo106 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel168 = new javax.swing.JLabel();
		txtTotalICMSvPIS = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo107 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel169 = new javax.swing.JLabel();
		txtTotalICMSvCOFINS = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo114 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel176 = new javax.swing.JLabel();
		txtTotalICMSvNF = new com.galrinia.formulario.componente.textfield.ETextField();
		btRecalcularValores = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		panelPagamento = new javax.swing.JPanel();
		panelCodigo93 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel154 = new javax.swing.JLabel();
		txtPagNFCeValor = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo94 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtPagTpNFCe = new javax.swing.JComboBox<>();
		jLabel155 = new javax.swing.JLabel();
		jLabel156 = new javax.swing.JLabel();
		panelCodigo95 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel157 = new javax.swing.JLabel();
		btPagNFCeRemoverPagSelecionado = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		scrollPanePagNFCe = new javax.swing.JScrollPane();
		tbRegistrosPagNFCe = new javax.swing.JTable();
		panelCodigo177 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel226 = new javax.swing.JLabel();
		txtPagNFCetpIntegra = new javax.swing.JComboBox<>();
		panelCodigo178 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel227 = new javax.swing.JLabel();
		txtPagNFCeCnpjIntegra = new javax.swing.JTextField();
		panelCodigo179 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel230 = new javax.swing.JLabel();
		txtPagNFCetBand = new javax.swing.JComboBox<>();
		panelCodigo180 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel231 = new javax.swing.JLabel();
		txtPagNFCecAut = new javax.swing.JTextField();
		btPagNFCeAdicionar = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		rodapeNFe = new com.galrinia.formulario.componente.panelborda.PanelRound();
		panelCodigo71 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel123 = new javax.swing.JLabel();
		txtvNF = new javax.swing.JLabel();
		panelCodigo72 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtvBCICMS = new javax.swing.JLabel();
		txtvICMS = new javax.swing.JLabel();
		rodape1 = new com.galrinia.formulario.componente.panelborda.PanelRound();
		jPanel9 = new javax.swing.JPanel();
		btFecharJanela = new com.galrinia.formulario.componente.botao.BotaoLink();
		btSalvarNF = new com.galrinia.formulario.componente.botao.SJButtonFlat();

		// The window is fixed at 1001 by 718 pixels, with minimum, maximum and preferred size
		// equal, and has no system frame. That is why titulo1 carries its own close button, and
		// why pack at the end settles on exactly this size.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Configurações do sistema");
		setMaximumSize(new java.awt.Dimension(1001, 718));
		setMinimumSize(new java.awt.Dimension(1001, 718));
		setUndecorated(true);
		setPreferredSize(new java.awt.Dimension(1001, 718));
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowOpened(java.awt.event.WindowEvent evt) {
				formWindowOpened(evt);
			}
		});
		// principal1 holds three bands in a BorderLayout: the yellow title at NORTH, the tabbed
		// editor with its value footer at CENTER, and the close and save buttons at SOUTH.
		principal1.setBackground(new java.awt.Color(204, 204, 204));
		principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
		principal1.setForeground(new java.awt.Color(204, 204, 204));
		principal1.setLayout(new java.awt.BorderLayout());
		titulo1.setBackground(new java.awt.Color(255, 204, 0));
		titulo1.setPreferredSize(new java.awt.Dimension(60, 60));
		titulo1.setRoundTopLeft(20);
		titulo1.setRoundTopRight(20);
		titulo1.setLayout(new java.awt.BorderLayout());
		jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
		jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel5.setText("NFC-e DETALHADA");
		titulo1.add(jLabel5, BorderLayout.CENTER);
		// Icons are loaded from the classpath. getResource returns null for a missing file and
		// ImageIcon then throws while the dialog is being built, so these paths must match the
		// resources folder exactly.
		btFecharJanela1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
		btFecharJanela1.setBorder(null);
		btFecharJanela1.setBorderPainted(false);
		btFecharJanela1.setContentAreaFilled(false);
		btFecharJanela1.setFocusable(false);
		btFecharJanela1.setPreferredSize(new java.awt.Dimension(50, 50));
		btFecharJanela1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btFecharJanela1ActionPerformed(evt);
			}
		});
		titulo1.add(btFecharJanela1, BorderLayout.EAST);
		principal1.add(titulo1, BorderLayout.NORTH);
		// panelCentro stacks the sale-import strip at NORTH, the five tabs at CENTER and the note
		// value and ICMS footer at SOUTH.
		panelCentro.setBackground(new java.awt.Color(255, 255, 255));
		panelCentro.setLayout(new java.awt.BorderLayout());
		tituloNFe.setBackground(new java.awt.Color(255, 204, 0));
		tituloNFe.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(255, 255, 255)));
		tituloNFe.setForeground(new java.awt.Color(43, 131, 201));
		tituloNFe.setPreferredSize(new java.awt.Dimension(40, 40));
		// Left alignment, so the import button sits at the left end of the 40 px
		// strip set just above.
		tituloNFe.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		btImportarVenda.setBackground(new java.awt.Color(235, 77, 75));
		btImportarVenda.setText("Importar Venda");
		btImportarVenda.setPreferredSize(new java.awt.Dimension(175, 25));
		btImportarVenda.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btImportarVendaActionPerformed(evt);
			}
		});
		tituloNFe.add(btImportarVenda);
		panelCentro.add(tituloNFe, BorderLayout.NORTH);
		// Tabs are added in the order Identificação, Destinatário, Produtos, Totais and Pagamento,
		// which gives them indices 0 to 4 in panelTab.
		panelTab.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		panelIdentificacao.setBackground(new java.awt.Color(255, 255, 255));
		panelIdentificacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		// The identification, recipient, totals and payment tabs use AbsoluteLayout. Each block
		// sits at the fixed x, y, width and height given in its constraints, and nothing reflows,
		// which works only because the window size is fixed.
		panelIdentificacao.setLayout(new AbsoluteLayout());
		panelCodigo3.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo3.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo3.setLayout(new java.awt.BorderLayout());
		txtChaveNFe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
		txtChaveNFe.setHorizontalAlignment(SwingConstants.CENTER);
		txtChaveNFe.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
		panelCodigo3.add(txtChaveNFe, BorderLayout.CENTER);
		jLabel25.setText("Chave da NF-e/NFC-e");
		jLabel25.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel25.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo3.add(jLabel25, BorderLayout.NORTH);
		// Button that regenerates the access key after a confirmation. Its handler uses the tpEmis
		// already stored in the note header.
		btRegerarChave.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_replace_24px.png")));
		btRegerarChave.setBackground(new java.awt.Color(51, 51, 51));
		btRegerarChave.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btRegerarChave.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btRegerarChave.setForeground(new java.awt.Color(255, 255, 255));
		btRegerarChave.setPreferredSize(new java.awt.Dimension(40, 24));
		btRegerarChave.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btRegerarChaveActionPerformed(evt);
			}
		});
		panelCodigo3.add(btRegerarChave, BorderLayout.EAST);
		panelIdentificacao.add(panelCodigo3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, 520, 65));
		panelSerieNFe.setBackground(new java.awt.Color(255, 255, 204));
		panelSerieNFe.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelSerieNFe.setForeground(new java.awt.Color(255, 255, 204));
		panelSerieNFe.setLayout(new java.awt.BorderLayout());
		txtSerie.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
		txtSerie.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		panelSerieNFe.add(txtSerie, BorderLayout.CENTER);
		jLabel33.setText("Série");
		jLabel33.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel33.setForeground(new java.awt.Color(102, 102, 102));
		panelSerieNFe.add(jLabel33, BorderLayout.NORTH);
		panelIdentificacao.add(panelSerieNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 20, 190, 70));
		panelNumeroNFe.setBackground(new java.awt.Color(255, 255, 204));
		panelNumeroNFe.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelNumeroNFe.setForeground(new java.awt.Color(255, 255, 204));
		panelNumeroNFe.setLayout(new java.awt.BorderLayout());
		txtnNF.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
		txtnNF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		panelNumeroNFe.add(txtnNF, BorderLayout.CENTER);
		jLabel36.setText("Número");
		jLabel36.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel36.setForeground(new java.awt.Color(102, 102, 102));
		panelNumeroNFe.add(jLabel36, BorderLayout.NORTH);
		panelIdentificacao.add(panelNumeroNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 20, 160, 70));
		panelCodigo5.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo5.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo5.setLayout(new java.awt.BorderLayout());
		jLabel40.setText("Tipo de emissão");
		jLabel40.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel40.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo5.add(jLabel40, BorderLayout.PAGE_START);
		txttpEmissao.setUI(new SJComboboxUI());
		// Only two entries. montarIde turns index 0 into tpEmis 1 and any other index into 9, so
		// inserting an entry between them would change what gets saved.
		txttpEmissao.setModel(new DefaultComboBoxModel<>(new String[]{"1 - Emissão normal (não em contingência);", "9 - Contingência off-line da NFC-e;"}));
		txttpEmissao.setBackground(new java.awt.Color(255, 255, 204));
		txttpEmissao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
		txttpEmissao.setOpaque(false);
		panelCodigo5.add(txttpEmissao, BorderLayout.CENTER);
		panelIdentificacao.add(panelCodigo5, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 20, 270, 70));
		panelCodigo34.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo34.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo34.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo34.setLayout(new java.awt.BorderLayout());
		// Read-only field that shows the estado name. popularComNFe turns it red when the loaded
		// note cannot be edited.
		txtEstado.setEditable(false);
		txtEstado.setHorizontalAlignment(SwingConstants.LEFT);
		txtEstado.setBackground(new java.awt.Color(255, 255, 204));
		txtEstado.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtEstado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		panelCodigo34.add(txtEstado, BorderLayout.CENTER);
		jLabel52.setText("Estado");
		jLabel52.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel52.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo34.add(jLabel52, BorderLayout.NORTH);
		panelIdentificacao.add(panelCodigo34, new org.netbeans.lib.awtextra.AbsoluteConstraints(810, 20, 160, 65));
		panelCodigo79.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo79.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo79.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo79.setLayout(new java.awt.BorderLayout());
		jLabel139.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		jLabel139.setForeground(new java.awt.Color(102, 102, 102));
		jLabel139.setText("Informações / Observações | Rodapé da nota");
		panelCodigo79.add(jLabel139, BorderLayout.NORTH);
		scrollPaneInfoAdicionais.setViewportBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		scrollPaneInfoAdicionais.setBackground(new java.awt.Color(255, 255, 204));
		scrollPaneInfoAdicionais.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		txtInfoAdicionais.setColumns(20);
		txtInfoAdicionais.setLineWrap(true);
		txtInfoAdicionais.setRows(4);
		txtInfoAdicionais.setWrapStyleWord(true);
		txtInfoAdicionais.setBackground(new java.awt.Color(255, 255, 204));
		txtInfoAdicionais.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		txtInfoAdicionais.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		scrollPaneInfoAdicionais.setViewportView(txtInfoAdicionais);
		panelCodigo79.add(scrollPaneInfoAdicionais, BorderLayout.CENTER);
		panelIdentificacao.add(panelCodigo79, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 160, 950, 170));
		panelCodigo35.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo35.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo35.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo35.setLayout(new java.awt.BorderLayout());
		// Read-only. It is filled only from the note's creation date in popularComNFe and blanked
		// by limparDadosIdent.
		txtDataCriacao.setEditable(false);
		txtDataCriacao.setHorizontalAlignment(SwingConstants.LEFT);
		txtDataCriacao.setBackground(new java.awt.Color(255, 255, 204));
		txtDataCriacao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDataCriacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		panelCodigo35.add(txtDataCriacao, BorderLayout.CENTER);
		jLabel53.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel53.setForeground(new java.awt.Color(102, 102, 102));
		jLabel53.setText(" Data de criação da nota");
		panelCodigo35.add(jLabel53, BorderLayout.NORTH);
		panelIdentificacao.add(panelCodigo35, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 170, 70));
		panelCodigo8.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo8.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo8.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo8.setLayout(new java.awt.BorderLayout());
		jLabel45.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel45.setForeground(new java.awt.Color(102, 102, 102));
		jLabel45.setText("Movimentar estoque");
		panelCodigo8.add(jLabel45, BorderLayout.PAGE_START);
		txtMovimentarEstoque.setUI(new SJComboboxUI());
		txtMovimentarEstoque.setBackground(new java.awt.Color(255, 255, 204));
		txtMovimentarEstoque.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
		// "Não" at index 0 and "Sim" at index 1. montarIde saves any index other than 0 as true,
		// and popularComNFe selects 1 for true.
		txtMovimentarEstoque.setModel(new DefaultComboBoxModel<>(new String[]{"Não", "Sim"}));
		txtMovimentarEstoque.setOpaque(false);
		panelCodigo8.add(txtMovimentarEstoque, BorderLayout.CENTER);
		panelIdentificacao.add(panelCodigo8, new org.netbeans.lib.awtextra.AbsoluteConstraints(810, 85, 160, 70));
		panelCodigo7.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo7.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo7.setPreferredSize(new java.awt.Dimension(111, 65));
		panelCodigo7.setLayout(new java.awt.BorderLayout());
		jLabel42.setText("NFC-e emitida de venda delivery");
		jLabel42.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel42.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo7.add(jLabel42, BorderLayout.PAGE_START);
		jPanel8.setOpaque(false);
		jPanel8.setLayout(new java.awt.GridLayout(1, 0));
		// Starts selected here, but the constructor's call to inicializar runs limparDadosIdent,
		// which unselects it before a note is loaded.
		txtDelivery.setSelected(true);
		txtDelivery.setText("Sim");
		txtDelivery.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDelivery.setOpaque(false);
		jPanel8.add(txtDelivery);
		panelCodigo7.add(jPanel8, BorderLayout.CENTER);
		// A height of -1 makes AbsoluteLayout use the panel's preferred height, which is the 65
		// pixels set on panelCodigo7 above.
		panelIdentificacao.add(panelCodigo7, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 90, 270, -1));
		panelTab.addTab("Identificação", panelIdentificacao);
		panelDest.setBackground(new java.awt.Color(255, 255, 255));
		// The text in the recipient widgets is copied into nfe.getDest() only by montarDest during
		// save. The customer, supplier and CNPJ lookups fill these widgets, and the first two also
		// fill the destinatário object at once.
		panelDest.setLayout(new AbsoluteLayout());
		panelCodigo52.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo52.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo52.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo52.setLayout(new java.awt.BorderLayout());
		jLabel86.setText("CPF");
		jLabel86.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel86.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo52.add(jLabel86, BorderLayout.NORTH);
		txtDestCPF.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestCPF.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtDestCPF.setOpaque(false);
		panelCodigo52.add(txtDestCPF, BorderLayout.CENTER);
		panelDest.add(panelCodigo52, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 20, 180, 60));
		panelCodigo53.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo53.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo53.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo53.setLayout(new java.awt.BorderLayout());
		jLabel88.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel88.setForeground(new java.awt.Color(102, 102, 102));
		jLabel88.setText("Razão Social");
		panelCodigo53.add(jLabel88, BorderLayout.NORTH);
		txtDestRazaoSocial.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestRazaoSocial.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestRazaoSocial.setOpaque(false);
		panelCodigo53.add(txtDestRazaoSocial, BorderLayout.CENTER);
		panelDest.add(panelCodigo53, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 80, 420, 60));
		panelCodigo54.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo54.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo54.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo54.setLayout(new java.awt.BorderLayout());
		jLabel90.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel90.setForeground(new java.awt.Color(102, 102, 102));
		jLabel90.setText("Nome Fantasia");
		panelCodigo54.add(jLabel90, BorderLayout.NORTH);
		txtDestNomeFantasia.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestNomeFantasia.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestNomeFantasia.setOpaque(false);
		panelCodigo54.add(txtDestNomeFantasia, BorderLayout.CENTER);
		panelDest.add(panelCodigo54, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 80, 480, 60));
		panelCodigo56.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo56.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo56.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo56.setLayout(new java.awt.BorderLayout());
		jLabel94.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel94.setForeground(new java.awt.Color(102, 102, 102));
		jLabel94.setText("Inscrição Suframa");
		panelCodigo56.add(jLabel94, BorderLayout.NORTH);
		txtDestInscricaoSuframa.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestInscricaoSuframa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestInscricaoSuframa.setOpaque(false);
		panelCodigo56.add(txtDestInscricaoSuframa, BorderLayout.CENTER);
		panelDest.add(panelCodigo56, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 260, 140, 60));
		panelCodigo57.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo57.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo57.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo57.setLayout(new java.awt.BorderLayout());
		jLabel96.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel96.setForeground(new java.awt.Color(102, 102, 102));
		jLabel96.setText("Número");
		panelCodigo57.add(jLabel96, BorderLayout.NORTH);
		txtDestNumero.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestNumero.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestNumero.setOpaque(false);
		panelCodigo57.add(txtDestNumero, BorderLayout.CENTER);
		panelDest.add(panelCodigo57, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 140, 100, 60));
		panelCodigo58.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo58.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo58.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo58.setLayout(new java.awt.BorderLayout());
		jLabel98.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel98.setForeground(new java.awt.Color(102, 102, 102));
		jLabel98.setText("Complemento");
		panelCodigo58.add(jLabel98, BorderLayout.NORTH);
		txtDestComplemento.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestComplemento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestComplemento.setOpaque(false);
		panelCodigo58.add(txtDestComplemento, BorderLayout.CENTER);
		panelDest.add(panelCodigo58, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 140, 230, 60));
		panelCodigo59.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo59.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo59.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo59.setLayout(new java.awt.BorderLayout());
		jLabel100.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel100.setForeground(new java.awt.Color(102, 102, 102));
		jLabel100.setText("Bairro");
		panelCodigo59.add(jLabel100, BorderLayout.NORTH);
		txtDestBairro.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestBairro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestBairro.setOpaque(false);
		panelCodigo59.add(txtDestBairro, BorderLayout.CENTER);
		panelDest.add(panelCodigo59, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 140, 250, 60));
		panelCodigo60.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo60.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo60.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo60.setLayout(new java.awt.BorderLayout());
		jLabel102.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel102.setForeground(new java.awt.Color(102, 102, 102));
		jLabel102.setText("Logradouro");
		panelCodigo60.add(jLabel102, BorderLayout.NORTH);
		txtDestLogradouro.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestLogradouro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestLogradouro.setOpaque(false);
		panelCodigo60.add(txtDestLogradouro, BorderLayout.CENTER);
		panelDest.add(panelCodigo60, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 140, 320, 60));
		panelCodigo61.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo61.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo61.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo61.setLayout(new java.awt.BorderLayout());
		jLabel104.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel104.setForeground(new java.awt.Color(102, 102, 102));
		jLabel104.setText("Cód. UF");
		panelCodigo61.add(jLabel104, BorderLayout.NORTH);
		txtDestCodUf.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestCodUf.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestCodUf.setOpaque(false);
		panelCodigo61.add(txtDestCodUf, BorderLayout.CENTER);
		panelDest.add(panelCodigo61, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 200, 80, 60));
		panelCodigo62.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo62.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo62.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo62.setLayout(new java.awt.BorderLayout());
		jLabel106.setText("Cep");
		jLabel106.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel106.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo62.add(jLabel106, BorderLayout.NORTH);
		txtDestCep.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestCep.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestCep.setOpaque(false);
		panelCodigo62.add(txtDestCep, BorderLayout.CENTER);
		panelDest.add(panelCodigo62, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 200, 150, 60));
		panelCodigo63.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo63.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo63.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo63.setLayout(new java.awt.BorderLayout());
		jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel108.setForeground(new java.awt.Color(102, 102, 102));
		jLabel108.setText("Cód. IBGE");
		panelCodigo63.add(jLabel108, BorderLayout.NORTH);
		txtDestCodIbge.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestCodIbge.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestCodIbge.setOpaque(false);
		panelCodigo63.add(txtDestCodIbge, BorderLayout.CENTER);
		panelDest.add(panelCodigo63, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 200, 100, 60));
		panelCodigo64.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo64.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo64.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo64.setLayout(new java.awt.BorderLayout());
		jLabel110.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel110.setForeground(new java.awt.Color(102, 102, 102));
		jLabel110.setText("E-mail");
		panelCodigo64.add(jLabel110, BorderLayout.NORTH);
		txtDestEmail.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestEmail.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestEmail.setOpaque(false);
		panelCodigo64.add(txtDestEmail, BorderLayout.CENTER);
		panelDest.add(panelCodigo64, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 260, 580, 60));
		panelCodigo65.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo65.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo65.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo65.setLayout(new java.awt.BorderLayout());
		jLabel112.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel112.setForeground(new java.awt.Color(102, 102, 102));
		jLabel112.setText("Telefone");
		panelCodigo65.add(jLabel112, BorderLayout.NORTH);
		txtDestTelefone.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestTelefone.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestTelefone.setOpaque(false);
		panelCodigo65.add(txtDestTelefone, BorderLayout.CENTER);
		panelDest.add(panelCodigo65, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 200, 250, 60));
		panelCodigo66.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo66.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo66.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo66.setLayout(new java.awt.BorderLayout());
		txtDestMunicipio.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		txtDestMunicipio.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		panelCodigo66.add(txtDestMunicipio, BorderLayout.CENTER);
		jLabel114.setText("Município ");
		jLabel114.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel114.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo66.add(jLabel114, BorderLayout.NORTH);
		btBuscarMunicipioDest.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_in_list_24px.png")));
		btBuscarMunicipioDest.setBackground(new java.awt.Color(51, 51, 51));
		btBuscarMunicipioDest.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btBuscarMunicipioDest.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btBuscarMunicipioDest.setForeground(new java.awt.Color(255, 255, 255));
		btBuscarMunicipioDest.setPreferredSize(new java.awt.Dimension(40, 24));
		btBuscarMunicipioDest.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btBuscarMunicipioDestActionPerformed(evt);
			}
		});
		panelCodigo66.add(btBuscarMunicipioDest, BorderLayout.EAST);
		panelDest.add(panelCodigo66, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 200, 320, 60));
		panelCodigo67.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo67.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo67.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo67.setLayout(new java.awt.BorderLayout());
		jLabel116.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel116.setForeground(new java.awt.Color(102, 102, 102));
		jLabel116.setText("Inscrição Municipal");
		panelCodigo67.add(jLabel116, BorderLayout.NORTH);
		txtDestMunicipal.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestMunicipal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestMunicipal.setOpaque(false);
		panelCodigo67.add(txtDestMunicipal, BorderLayout.CENTER);
		panelDest.add(panelCodigo67, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 260, 180, 60));
		panelCodigo133.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo133.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo133.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo133.setLayout(new java.awt.BorderLayout());
		jLabel120.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel120.setForeground(new java.awt.Color(102, 102, 102));
		jLabel120.setText("CNPJ");
		panelCodigo133.add(jLabel120, BorderLayout.NORTH);
		txtDestCNPJ.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestCNPJ.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtDestCNPJ.setOpaque(false);
		panelCodigo133.add(txtDestCNPJ, BorderLayout.CENTER);
		// Button that looks up the recipient's registration from the CNPJ field, either through
		// SEFAZ or through the simpler CNPJ lookup, in a background worker.
		btConsultarCNPJ.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_in_list_24px.png")));
		btConsultarCNPJ.setBackground(new java.awt.Color(51, 51, 51));
		btConsultarCNPJ.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btConsultarCNPJ.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btConsultarCNPJ.setForeground(new java.awt.Color(255, 255, 255));
		btConsultarCNPJ.setPreferredSize(new java.awt.Dimension(40, 24));
		btConsultarCNPJ.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btConsultarCNPJActionPerformed(evt);
			}
		});
		panelCodigo133.add(btConsultarCNPJ, BorderLayout.EAST);
		panelDest.add(panelCodigo133, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 20, 240, 60));
		btBuscarDestinatarioCliente.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_search_client_36px.png")));
		btBuscarDestinatarioCliente.setBackground(new java.awt.Color(51, 51, 51));
		btBuscarDestinatarioCliente.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btBuscarDestinatarioCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btBuscarDestinatarioCliente.setForeground(new java.awt.Color(255, 255, 255));
		btBuscarDestinatarioCliente.setPreferredSize(new java.awt.Dimension(40, 24));
		btBuscarDestinatarioCliente.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btBuscarDestinatarioClienteActionPerformed(evt);
			}
		});
		// Three 50 by 50 icon buttons to the right of the identifiers: customer search, supplier
		// search, and clear recipient after a confirmation.
		panelDest.add(btBuscarDestinatarioCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 20, 50, 50));
		btBuscarDestinatarioFornecedor.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_supplier_36px.png")));
		btBuscarDestinatarioFornecedor.setBackground(new java.awt.Color(51, 51, 51));
		btBuscarDestinatarioFornecedor.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btBuscarDestinatarioFornecedor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btBuscarDestinatarioFornecedor.setForeground(new java.awt.Color(255, 255, 255));
		btBuscarDestinatarioFornecedor.setPreferredSize(new java.awt.Dimension(40, 24));
		btBuscarDestinatarioFornecedor.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btBuscarDestinatarioFornecedorActionPerformed(evt);
			}
		});
		panelDest.add(btBuscarDestinatarioFornecedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 20, 50, 50));
		btLimparDestinatario.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_broom_36px.png")));
		btLimparDestinatario.setBackground(new java.awt.Color(51, 51, 51));
		btLimparDestinatario.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btLimparDestinatario.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btLimparDestinatario.setForeground(new java.awt.Color(255, 255, 255));
		btLimparDestinatario.setPreferredSize(new java.awt.Dimension(40, 24));
		btLimparDestinatario.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btLimparDestinatarioActionPerformed(evt);
			}
		});
		panelDest.add(btLimparDestinatario, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 20, 50, 50));
		panelCodigo55.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo55.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo55.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo55.setLayout(new java.awt.BorderLayout());
		jLabel92.setText("Inscrição Estadual");
		jLabel92.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel92.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo55.add(jLabel92, BorderLayout.NORTH);
		txtDestInscricaoEstadual.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestInscricaoEstadual.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestInscricaoEstadual.setOpaque(false);
		panelCodigo55.add(txtDestInscricaoEstadual, BorderLayout.CENTER);
		panelDest.add(panelCodigo55, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 20, 130, 60));
		panelTab.addTab("Destinatário", panelDest);
		panelDet.setBackground(new java.awt.Color(255, 255, 255));
		panelDet.setLayout(new java.awt.BorderLayout());
		// Item entry strip. The code, free-text search, quantity and value fields each have a key
		// handler, and ENTER in each one moves the entry one step along.
		panelDetTitulo.setBackground(new java.awt.Color(255, 255, 204));
		panelDetTitulo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelDetTitulo.setForeground(new java.awt.Color(255, 255, 204));
		panelDetTitulo.setPreferredSize(new java.awt.Dimension(105, 105));
		panelDetTitulo.setLayout(new java.awt.BorderLayout());
		jLabel229.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		jLabel229.setForeground(new java.awt.Color(102, 102, 102));
		jLabel229.setText("Lançamento de produtos");
		panelDetTitulo.add(jLabel229, BorderLayout.NORTH);
		jPanel5.setOpaque(false);
		// Left alignment, so the entry fields line up from the left edge in the order they
		// are added: code, search, quantity, value.
		jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		panelCodigo181.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo181.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo181.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo181.setPreferredSize(new java.awt.Dimension(150, 61));
		panelCodigo181.setLayout(new java.awt.BorderLayout());
		jLabel95.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel95.setForeground(new java.awt.Color(102, 102, 102));
		jLabel95.setText("Código");
		panelCodigo181.add(jLabel95, BorderLayout.NORTH);
		txtDetCodigo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDetCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtDetCodigo.setOpaque(false);
		// ENTER here looks a product up by code through pesquisarProdutoFindByCodigo, provided the
		// note is editable.
		txtDetCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDetCodigoKeyPressed(evt);
			}
		});
		panelCodigo181.add(txtDetCodigo, BorderLayout.CENTER);
		jPanel5.add(panelCodigo181);
		panelCodigo173.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo173.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo173.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo173.setPreferredSize(new java.awt.Dimension(530, 61));
		panelCodigo173.setLayout(new java.awt.BorderLayout());
		jLabel89.setText("Pesquisa de produtos | Código / Referência / Descrição");
		jLabel89.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel89.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo173.add(jLabel89, BorderLayout.NORTH);
		txtDetDescricao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDetDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtDetDescricao.setOpaque(false);
		// ENTER here runs the free-text search. Its results replace the item table in the card
		// panel below.
		txtDetDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDetDescricaoKeyPressed(evt);
			}
		});
		panelCodigo173.add(txtDetDescricao, BorderLayout.CENTER);
		jPanel5.add(panelCodigo173);
		panelCodigo174.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo174.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo174.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo174.setPreferredSize(new java.awt.Dimension(100, 61));
		panelCodigo174.setLayout(new java.awt.BorderLayout());
		jLabel91.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel91.setForeground(new java.awt.Color(102, 102, 102));
		jLabel91.setText("Quantidade");
		panelCodigo174.add(jLabel91, BorderLayout.NORTH);
		txtDetQuantidade.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDetQuantidade.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtDetQuantidade.setOpaque(false);
		// ENTER here only moves focus to the value field and selects its text.
		txtDetQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDetQuantidadeKeyPressed(evt);
			}
		});
		panelCodigo174.add(txtDetQuantidade, BorderLayout.CENTER);
		jPanel5.add(panelCodigo174);
		panelCodigo175.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo175.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo175.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo175.setPreferredSize(new java.awt.Dimension(150, 61));
		panelCodigo175.setLayout(new java.awt.BorderLayout());
		jLabel93.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel93.setForeground(new java.awt.Color(102, 102, 102));
		jLabel93.setText("Valor");
		panelCodigo175.add(jLabel93, BorderLayout.NORTH);
		txtDetValor.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDetValor.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtDetValor.setOpaque(false);
		// ENTER here checks quantity and value and opens the item confirmation for the product
		// waiting in itemPreLancar.
		txtDetValor.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDetValorKeyPressed(evt);
			}
		});
		panelCodigo175.add(txtDetValor, BorderLayout.CENTER);
		jPanel5.add(panelCodigo175);
		panelDetTitulo.add(jPanel5, BorderLayout.CENTER);
		panelDet.add(panelDetTitulo, BorderLayout.NORTH);
		panelDetCentro.setBackground(new java.awt.Color(236, 240, 241));
		panelDetCentro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelDetCentro.setForeground(new java.awt.Color(236, 240, 241));
		panelDetCentro.setLayout(new java.awt.BorderLayout());
		panelCadDet.setOpaque(false);
		// CardLayout with two cards, named "panelDet" for the item table and its buttons and
		// "cardBuscaProduto" for the search results. showCard switches by these exact names, and
		// the card added first is the one visible at start.
		panelCadDet.setLayout(new java.awt.CardLayout());
		panelDetalhesItem.setOpaque(false);
		panelDetalhesItem.setLayout(new java.awt.BorderLayout());
		scrollPaneDet.setBackground(new java.awt.Color(236, 240, 241));
		scrollPaneDet.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		tbRegistrosDet.setBackground(new java.awt.Color(236, 240, 241));
		tbRegistrosDet.setFont(new java.awt.Font("Tahoma", 0, 12));
		// Placeholder model. montaTabelaNFeDet replaces it with tableModelNFeDet during
		// inicializar, which is when the 25 columns come into being.
		tbRegistrosDet.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{}, new String[]{}));
		tbRegistrosDet.setGridColor(new java.awt.Color(236, 240, 241));
		tbRegistrosDet.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		// A left double-click on an editable note opens the selected item for editing. The DELETE
		// key handler registered next removes the selected item without asking.
		tbRegistrosDet.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tbRegistrosDetMouseClicked(evt);
			}
		});
		tbRegistrosDet.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				tbRegistrosDetKeyPressed(evt);
			}
		});
		scrollPaneDet.setViewportView(tbRegistrosDet);
		panelDetalhesItem.add(scrollPaneDet, BorderLayout.CENTER);
		jPanel7.setOpaque(false);
		// Left alignment, so the item action buttons start at the left edge. If they don't
		// fit they wrap to a new row inside the SOUTH slot.
		jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		btDetDesconto.setBackground(new java.awt.Color(39, 60, 117));
		btDetDesconto.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		btDetDesconto.setForeground(new java.awt.Color(255, 255, 255));
		btDetDesconto.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_chevron_down_24px.png")));
		btDetDesconto.setText("Desconto");
		btDetDesconto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btDetDesconto.setPreferredSize(new java.awt.Dimension(100, 30));
		btDetDesconto.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btDetDescontoActionPerformed(evt);
			}
		});
		jPanel7.add(btDetDesconto);
		btDetAcrescimo.setBackground(new java.awt.Color(68, 189, 50));
		btDetAcrescimo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		btDetAcrescimo.setForeground(new java.awt.Color(255, 255, 255));
		btDetAcrescimo.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_chevron_up_24px.png")));
		btDetAcrescimo.setText("Acréscimos");
		btDetAcrescimo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btDetAcrescimo.setPreferredSize(new java.awt.Dimension(100, 30));
		btDetAcrescimo.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btDetAcrescimoActionPerformed(evt);
			}
		});
		jPanel7.add(btDetAcrescimo);
		btDetRemoverItemSelecionado.setBackground(new java.awt.Color(194, 54, 22));
		btDetRemoverItemSelecionado.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btDetRemoverItemSelecionado.setForeground(new java.awt.Color(255, 255, 255));
		btDetRemoverItemSelecionado.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_remove_24px.png")));
		btDetRemoverItemSelecionado.setText("Remover");
		btDetRemoverItemSelecionado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btDetRemoverItemSelecionado.setPreferredSize(new java.awt.Dimension(120, 30));
		btDetRemoverItemSelecionado.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btDetRemoverItemSelecionadoActionPerformed(evt);
			}
		});
		jPanel7.add(btDetRemoverItemSelecionado);
		btDetRecalcularLancamentos.setBackground(new java.awt.Color(113, 128, 147));
		btDetRecalcularLancamentos.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btDetRecalcularLancamentos.setForeground(new java.awt.Color(255, 255, 255));
		btDetRecalcularLancamentos.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_calculator_24px_1.png")));
		btDetRecalcularLancamentos.setText("Recalcular lançamentos");
		btDetRecalcularLancamentos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btDetRecalcularLancamentos.setPreferredSize(new java.awt.Dimension(200, 30));
		btDetRecalcularLancamentos.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btDetRecalcularLancamentosActionPerformed(evt);
			}
		});
		jPanel7.add(btDetRecalcularLancamentos);
		btReprocessarSequencia.setBackground(new java.awt.Color(51, 51, 51));
		btReprocessarSequencia.setForeground(new java.awt.Color(27, 20, 100));
		btReprocessarSequencia.setText("Processar sequência");
		btReprocessarSequencia.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
		btReprocessarSequencia.setPreferredSize(new java.awt.Dimension(120, 30));
		btReprocessarSequencia.setVerticalAlignment(SwingConstants.BOTTOM);
		btReprocessarSequencia.setVerticalTextPosition(SwingConstants.BOTTOM);
		btReprocessarSequencia.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btReprocessarSequenciaActionPerformed(evt);
			}
		});
		jPanel7.add(btReprocessarSequencia);
		btRemoverTodos.setBackground(new java.awt.Color(51, 51, 51));
		btRemoverTodos.setForeground(new java.awt.Color(27, 20, 100));
		btRemoverTodos.setText("Remover todos");
		btRemoverTodos.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
		btRemoverTodos.setPreferredSize(new java.awt.Dimension(150, 30));
		btRemoverTodos.setVerticalAlignment(SwingConstants.BOTTOM);
		btRemoverTodos.setVerticalTextPosition(SwingConstants.BOTTOM);
		btRemoverTodos.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btRemoverTodosActionPerformed(evt);
			}
		});
		jPanel7.add(btRemoverTodos);
		// The action row sits at SOUTH so that the item table keeps all the remaining height of
		// the card.
		panelDetalhesItem.add(jPanel7, BorderLayout.SOUTH);
		panelCadDet.add(panelDetalhesItem, "panelDet");
		panelPesquisaProduto.setOpaque(false);
		panelPesquisaProduto.setLayout(new java.awt.BorderLayout());
		panelCentro1.setBackground(new java.awt.Color(245, 245, 245));
		panelCentro1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		panelCentro1.setLayout(new BorderLayout());
		scrollTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		scrollTable.setOpaque(false);
		// Placeholder model. montaTabelaProduto installs tableModelProdutoBusca before any column
		// width is set.
		tbRegistrosProdutos.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{}, new String[]{}));
		// Columns keep their preferred widths and the table scrolls sideways instead of squeezing
		// them. tamanhoColulasTabelaItemBuscar supplies those widths.
		tbRegistrosProdutos.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		tbRegistrosProdutos.setOpaque(false);
		tbRegistrosProdutos.setSelectionBackground(new java.awt.Color(252, 66, 123));
		tbRegistrosProdutos.setShowHorizontalLines(false);
		tbRegistrosProdutos.setShowVerticalLines(false);
		scrollTable.setViewportView(tbRegistrosProdutos);
		panelCentro1.add(scrollTable, BorderLayout.CENTER);
		panelPesquisaProduto.add(panelCentro1, BorderLayout.CENTER);
		panelCadDet.add(panelPesquisaProduto, "cardBuscaProduto");
		panelDetCentro.add(panelCadDet, BorderLayout.CENTER);
		jLabel228.setText("Produtos lançados na nota fiscal");
		jLabel228.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		jLabel228.setForeground(new java.awt.Color(102, 102, 102));
		panelDetCentro.add(jLabel228, BorderLayout.NORTH);
		panelDet.add(panelDetCentro, BorderLayout.CENTER);
		panelDetRodape.setBackground(new java.awt.Color(255, 255, 204));
		panelDetRodape.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelDetRodape.setForeground(new java.awt.Color(255, 255, 204));
		panelDetRodape.setLayout(new BorderLayout());
		// Clears surcharges and discounts after a confirmation. Freight is not changed by this
		// action.
		btDetLimparAcresDescFrete.setBackground(new Color(204, 204, 204));
		btDetLimparAcresDescFrete.setForeground(new Color(194, 54, 22));
		btDetLimparAcresDescFrete.setText("Limpar Acréscimos e Descontos");
		btDetLimparAcresDescFrete.setFont(new Font("Segoe UI Semibold", 1, 12));
		btDetLimparAcresDescFrete.setHorizontalAlignment(SwingConstants.LEFT);
		btDetLimparAcresDescFrete.setPreferredSize(new java.awt.Dimension(250, 30));
		btDetLimparAcresDescFrete.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btDetLimparAcresDescFreteActionPerformed(evt);
			}
		});
		panelDetRodape.add(btDetLimparAcresDescFrete, BorderLayout.WEST);
		jPanel6.setOpaque(false);
		// Center alignment with 20 px between the five totals labels and a
		// 5 px vertical gap.
		jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 5));
		// Five totals labels. preencherTotais overwrites their text, so the initial zero amounts
		// show only until a note is loaded or an item is added.
		txtTotal.setBackground(new java.awt.Color(16, 172, 132));
		txtTotal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		txtTotal.setForeground(new java.awt.Color(16, 172, 132));
		txtTotal.setHorizontalAlignment(SwingConstants.RIGHT);
		txtTotal.setText("Total R$ 0,00");
		txtTotal.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		jPanel6.add(txtTotal);
		txtDescontos.setFont(new Font("Segoe UI Semibold", 0, 14));
		txtDescontos.setForeground(new Color(39, 60, 117));
		txtDescontos.setHorizontalAlignment(SwingConstants.RIGHT);
		txtDescontos.setText("Descontos R$ 0,00");
		txtDescontos.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		jPanel6.add(txtDescontos);
		txtAcréscimos.setFont(new Font("Segoe UI Semibold", 0, 14));
		txtAcréscimos.setForeground(new Color(194, 54, 22));
		txtAcréscimos.setHorizontalAlignment(SwingConstants.RIGHT);
		txtAcréscimos.setText("Acréscimos R$ 0,00");
		txtAcréscimos.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		jPanel6.add(txtAcréscimos);
		txtFrete.setFont(new Font("Segoe UI Semibold", 0, 14));
		txtFrete.setForeground(new Color(34, 47, 62));
		txtFrete.setHorizontalAlignment(SwingConstants.RIGHT);
		txtFrete.setText("Frete R$ 0,00");
		txtFrete.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		jPanel6.add(txtFrete);
		txtTotalLiq.setFont(new Font("Segoe UI Semibold", 0, 14));
		txtTotalLiq.setForeground(new Color(238, 82, 83));
		txtTotalLiq.setHorizontalAlignment(SwingConstants.RIGHT);
		txtTotalLiq.setText("Total Líq. R$ 0,00");
		txtTotalLiq.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		jPanel6.add(txtTotalLiq);
		panelDetRodape.add(jPanel6, BorderLayout.CENTER);
		panelDet.add(panelDetRodape, BorderLayout.SOUTH);
		panelTab.addTab("Produtos", panelDet);
		// Read-only totals copied from nfe.getIcmsTotal() by preencherTotais each time totals are
		// refreshed.
		panelTotal.setBackground(new java.awt.Color(255, 255, 255));
		panelTotal.setLayout(new AbsoluteLayout());
		panelCodigo97.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo97.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo97.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo97.setLayout(new java.awt.BorderLayout());
		jLabel159.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel159.setForeground(new java.awt.Color(102, 102, 102));
		jLabel159.setText("Valor do ICMS");
		panelCodigo97.add(jLabel159, BorderLayout.NORTH);
		txtTotalICMSvICMS.setEditable(false);
		txtTotalICMSvICMS.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvICMS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvICMS.setOpaque(false);
		panelCodigo97.add(txtTotalICMSvICMS, BorderLayout.CENTER);
		panelTotal.add(panelCodigo97, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 10, 160, 60));
		panelCodigo98.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo98.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo98.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo98.setLayout(new java.awt.BorderLayout());
		jLabel160.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel160.setForeground(new java.awt.Color(102, 102, 102));
		jLabel160.setText("Valor Base de Cálculo ST");
		panelCodigo98.add(jLabel160, BorderLayout.NORTH);
		txtTotalICMSvBCST.setEditable(false);
		txtTotalICMSvBCST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvBCST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvBCST.setOpaque(false);
		panelCodigo98.add(txtTotalICMSvBCST, BorderLayout.CENTER);
		panelTotal.add(panelCodigo98, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 10, 160, 60));
		panelCodigo99.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo99.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo99.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo99.setLayout(new java.awt.BorderLayout());
		jLabel161.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel161.setForeground(new java.awt.Color(102, 102, 102));
		jLabel161.setText("Valor do ICMS ST");
		panelCodigo99.add(jLabel161, BorderLayout.NORTH);
		txtTotalICMSvICMSST.setEditable(false);
		txtTotalICMSvICMSST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvICMSST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvICMSST.setOpaque(false);
		panelCodigo99.add(txtTotalICMSvICMSST, BorderLayout.CENTER);
		panelTotal.add(panelCodigo99, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 10, 160, 60));
		panelCodigo100.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo100.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo100.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo100.setLayout(new java.awt.BorderLayout());
		jLabel162.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel162.setForeground(new java.awt.Color(102, 102, 102));
		jLabel162.setText("Valor Base de Cálculo");
		panelCodigo100.add(jLabel162, BorderLayout.NORTH);
		txtTotalICMSvBC.setEditable(false);
		txtTotalICMSvBC.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvBC.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvBC.setOpaque(false);
		panelCodigo100.add(txtTotalICMSvBC, BorderLayout.CENTER);
		panelTotal.add(panelCodigo100, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 160, 60));
		panelCodigo103.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo103.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo103.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo103.setLayout(new java.awt.BorderLayout());
		jLabel165.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel165.setForeground(new java.awt.Color(102, 102, 102));
		jLabel165.setText("Valor de Descontos");
		panelCodigo103.add(jLabel165, BorderLayout.NORTH);
		txtTotalICMSvDesc.setEditable(false);
		txtTotalICMSvDesc.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvDesc.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvDesc.setOpaque(false);
		panelCodigo103.add(txtTotalICMSvDesc, BorderLayout.CENTER);
		panelTotal.add(panelCodigo103, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 160, 60));
		panelCodigo104.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo104.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo104.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo104.setLayout(new java.awt.BorderLayout());
		jLabel166.setText("Valor de Acréscimos/Outros");
		jLabel166.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel166.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo104.add(jLabel166, BorderLayout.NORTH);
		txtTotalICMSvAcres.setEditable(false);
		txtTotalICMSvAcres.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvAcres.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvAcres.setOpaque(false);
		panelCodigo104.add(txtTotalICMSvAcres, BorderLayout.CENTER);
		panelTotal.add(panelCodigo104, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 70, 160, 60));
		panelCodigo105.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo105.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo105.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo105.setLayout(new java.awt.BorderLayout());
		jLabel167.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel167.setForeground(new java.awt.Color(102, 102, 102));
		jLabel167.setText("Valor dos Produtos");
		panelCodigo105.add(jLabel167, BorderLayout.NORTH);
		txtTotalICMSvProd.setEditable(false);
		txtTotalICMSvProd.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvProd.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvProd.setOpaque(false);
		panelCodigo105.add(txtTotalICMSvProd, BorderLayout.CENTER);
		panelTotal.add(panelCodigo105, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 10, 160, 60));
		panelCodigo106.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo106.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo106.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo106.setLayout(new java.awt.BorderLayout());
		jLabel168.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel168.setForeground(new java.awt.Color(102, 102, 102));
		jLabel168.setText("Valor do PIS");
		panelCodigo106.add(jLabel168, BorderLayout.NORTH);
		txtTotalICMSvPIS.setEditable(false);
		txtTotalICMSvPIS.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvPIS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvPIS.setOpaque(false);
		panelCodigo106.add(txtTotalICMSvPIS, BorderLayout.CENTER);
		panelTotal.add(panelCodigo106, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 70, 160, 60));
		panelCodigo107.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo107.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo107.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo107.setLayout(new java.awt.BorderLayout());
		jLabel169.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel169.setForeground(new java.awt.Color(102, 102, 102));
		jLabel169.setText("Valor do Cofins");
		panelCodigo107.add(jLabel169, BorderLayout.NORTH);
		txtTotalICMSvCOFINS.setEditable(false);
		txtTotalICMSvCOFINS.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvCOFINS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvCOFINS.setOpaque(false);
		panelCodigo107.add(txtTotalICMSvCOFINS, BorderLayout.CENTER);
		panelTotal.add(panelCodigo107, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 70, 160, 60));
		panelCodigo114.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo114.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo114.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo114.setLayout(new java.awt.BorderLayout());
		jLabel176.setText("Valor da nota");
		jLabel176.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel176.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo114.add(jLabel176, BorderLayout.NORTH);
		txtTotalICMSvNF.setEditable(false);
		txtTotalICMSvNF.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvNF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvNF.setOpaque(false);
		panelCodigo114.add(txtTotalICMSvNF, BorderLayout.CENTER);
		panelTotal.add(panelCodigo114, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 70, 160, 60));
		btRecalcularValores.setText("Recalcular Totais");
		btRecalcularValores.setBackground(new java.awt.Color(51, 51, 51));
		btRecalcularValores.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btRecalcularValores.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btRecalcularValores.setForeground(new java.awt.Color(255, 255, 255));
		btRecalcularValores.setPreferredSize(new java.awt.Dimension(200, 60));
		btRecalcularValores.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btRecalcularValoresActionPerformed(evt);
			}
		});
		panelTotal.add(btRecalcularValores, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, 160, 40));
		panelTab.addTab("Totais", panelTotal);
		panelPagamento.setBackground(new java.awt.Color(255, 255, 255));
		panelPagamento.setLayout(new AbsoluteLayout());
		panelCodigo93.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo93.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo93.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo93.setLayout(new java.awt.BorderLayout());
		jLabel154.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel154.setForeground(new java.awt.Color(102, 102, 102));
		jLabel154.setText("Valor do Pagamento");
		panelCodigo93.add(jLabel154, BorderLayout.NORTH);
		txtPagNFCeValor.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtPagNFCeValor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtPagNFCeValor.setOpaque(false);
		panelCodigo93.add(txtPagNFCeValor, BorderLayout.CENTER);
		panelPagamento.add(panelCodigo93, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 20, 220, 70));
		panelCodigo94.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo94.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo94.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo94.setLayout(new java.awt.BorderLayout());
		txtPagTpNFCe.setUI(new SJComboboxUI());
		// Each entry is a two-digit code, an '=' and a label. adicionarPagNFCe takes characters 0
		// and 1 as tpag and everything after the first '=' as xpag, so "03=Cartão de Crédito"
		// gives "03" and "Cartão de Crédito". New entries must keep that shape.
		txtPagTpNFCe.setModel(new DefaultComboBoxModel<>(new String[]{"01=Dinheiro", "02=Cheque", "03=Cartão de Crédito", "04=Cartão de Débito", "05=Crédito Loja", "10=Vale Alimentação", "11=Vale Refeição", "12=Vale Presente", "13=Vale Combustível", "15=Boleto Bancário", "16=Depósito Bancário", "17=Pagamento Instantâneo (PIX)", "18=Transferência bancária, Carteira Digital", "19=Programa de fidelidade, Cashback, Crédito Virtual", "90=Sem Pagamento;", "99=Outros."}));
		txtPagTpNFCe.setBackground(new java.awt.Color(255, 255, 204));
		txtPagTpNFCe.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtPagTpNFCe.setOpaque(false);
		// Choosing another payment type resets the value field to the amount still unpaid on an
		// editable note.
		txtPagTpNFCe.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtPagTpNFCeActionPerformed(evt);
			}
		});
		panelCodigo94.add(txtPagTpNFCe, BorderLayout.CENTER);
		jLabel155.setText("Pagamento(s) NFC-e");
		jLabel155.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel155.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo94.add(jLabel155, BorderLayout.NORTH);
		panelPagamento.add(panelCodigo94, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 400, 70));
		jLabel156.setText("Formas de Pagamento");
		jLabel156.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		panelPagamento.add(jLabel156, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 0, 240, 20));
		panelCodigo95.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo95.setForeground(new java.awt.Color(238, 238, 238));
		panelCodigo95.setLayout(new java.awt.BorderLayout());
		jLabel157.setText("Pagamento(s) da NFC-e lançado(s)");
		jLabel157.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel157.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo95.add(jLabel157, BorderLayout.NORTH);
		btPagNFCeRemoverPagSelecionado.setBackground(new java.awt.Color(194, 54, 22));
		btPagNFCeRemoverPagSelecionado.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btPagNFCeRemoverPagSelecionado.setForeground(new java.awt.Color(255, 255, 255));
		btPagNFCeRemoverPagSelecionado.setText("Remover pagamento selecionado");
		btPagNFCeRemoverPagSelecionado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btPagNFCeRemoverPagSelecionado.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btPagNFCeRemoverPagSelecionadoActionPerformed(evt);
			}
		});
		panelCodigo95.add(btPagNFCeRemoverPagSelecionado, BorderLayout.SOUTH);
		scrollPanePagNFCe.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Placeholder model, replaced by tableModelPag in organizaTablePagNFCe.
		tbRegistrosPagNFCe.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{}, new String[]{}));
		tbRegistrosPagNFCe.setBackground(new java.awt.Color(238, 238, 238));
		tbRegistrosPagNFCe.setFont(new java.awt.Font("Tahoma", 0, 12));
		tbRegistrosPagNFCe.setGridColor(new java.awt.Color(255, 255, 204));
		tbRegistrosPagNFCe.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		tbRegistrosPagNFCe.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tbRegistrosPagNFCeMouseClicked(evt);
			}
		});
		scrollPanePagNFCe.setViewportView(tbRegistrosPagNFCe);
		panelCodigo95.add(scrollPanePagNFCe, BorderLayout.CENTER);
		panelPagamento.add(panelCodigo95, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 160, 620, 270));
		panelCodigo177.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo177.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo177.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo177.setLayout(new java.awt.BorderLayout());
		jLabel226.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel226.setForeground(new java.awt.Color(102, 102, 102));
		jLabel226.setText("Tipo Integração");
		panelCodigo177.add(jLabel226, BorderLayout.NORTH);
		txtPagNFCetpIntegra.setUI(new SJComboboxUI());
		// The integration code is the first character of the entry, so "2= Pagamento não
		// integrado" yields "2". Index 1 is selected by default.
		txtPagNFCetpIntegra.setModel(new DefaultComboBoxModel<>(new String[]{"1=Pagamento integrado", "2= Pagamento não integrado"}));
		txtPagNFCetpIntegra.setSelectedIndex(1);
		txtPagNFCetpIntegra.setBackground(new java.awt.Color(255, 255, 204));
		txtPagNFCetpIntegra.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
		txtPagNFCetpIntegra.setOpaque(false);
		panelCodigo177.add(txtPagNFCetpIntegra, BorderLayout.CENTER);
		panelPagamento.add(panelCodigo177, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, 120, 70));
		panelCodigo178.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo178.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo178.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo178.setLayout(new java.awt.BorderLayout());
		jLabel227.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel227.setForeground(new java.awt.Color(102, 102, 102));
		jLabel227.setText("Cnpj Integrador");
		panelCodigo178.add(jLabel227, BorderLayout.NORTH);
		txtPagNFCeCnpjIntegra.setBackground(new java.awt.Color(255, 255, 204));
		txtPagNFCeCnpjIntegra.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtPagNFCeCnpjIntegra.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		panelCodigo178.add(txtPagNFCeCnpjIntegra, BorderLayout.CENTER);
		panelPagamento.add(panelCodigo178, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 90, 120, 70));
		panelCodigo179.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo179.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo179.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo179.setLayout(new java.awt.BorderLayout());
		jLabel230.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel230.setForeground(new java.awt.Color(102, 102, 102));
		jLabel230.setText("Bandeira");
		panelCodigo179.add(jLabel230, BorderLayout.NORTH);
		txtPagNFCetBand.setUI(new SJComboboxUI());
		// Same code-then-label shape as the payment types. "02=Mastercard" yields the brand code
		// "02", taken from the first two characters.
		txtPagNFCetBand.setModel(new DefaultComboBoxModel<>(new String[]{"01=Visa", "02=Mastercard", "03=American Express", "04=Sorocred", "99=Outros."}));
		txtPagNFCetBand.setBackground(new java.awt.Color(255, 255, 204));
		txtPagNFCetBand.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
		txtPagNFCetBand.setOpaque(false);
		panelCodigo179.add(txtPagNFCetBand, BorderLayout.CENTER);
		panelPagamento.add(panelCodigo179, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 90, 160, 70));
		panelCodigo180.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo180.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo180.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo180.setLayout(new java.awt.BorderLayout());
		jLabel231.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel231.setForeground(new java.awt.Color(102, 102, 102));
		jLabel231.setText("Código de autorização");
		panelCodigo180.add(jLabel231, BorderLayout.NORTH);
		txtPagNFCecAut.setBackground(new java.awt.Color(255, 255, 204));
		txtPagNFCecAut.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtPagNFCecAut.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		panelCodigo180.add(txtPagNFCecAut, BorderLayout.CENTER);
		panelPagamento.add(panelCodigo180, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 90, 140, 70));
		btPagNFCeAdicionar.setText("Adicionar");
		btPagNFCeAdicionar.setBackground(new java.awt.Color(51, 51, 51));
		btPagNFCeAdicionar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btPagNFCeAdicionar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btPagNFCeAdicionar.setForeground(new java.awt.Color(255, 255, 255));
		btPagNFCeAdicionar.setPreferredSize(new java.awt.Dimension(40, 36));
		btPagNFCeAdicionar.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btPagNFCeAdicionarActionPerformed(evt);
			}
		});
		panelPagamento.add(btPagNFCeAdicionar, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 100, 80, 50));
		panelTab.addTab("Pagamento", panelPagamento);
		panelCentro.add(panelTab, BorderLayout.CENTER);
		// Footer with the note value and ICMS. preencherTotais rewrites both label pairs,
		// including the caption of panelCodigo72, which starts as "Valor ICMS" and becomes the vBC
		// amount.
		rodapeNFe.setBackground(new java.awt.Color(255, 255, 255));
		rodapeNFe.setForeground(new java.awt.Color(83, 92, 104));
		rodapeNFe.setPreferredSize(new java.awt.Dimension(75, 75));
		panelCodigo71.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo71.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo71.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo71.setPreferredSize(new java.awt.Dimension(300, 60));
		panelCodigo71.setLayout(new java.awt.BorderLayout());
		jLabel123.setText("Valor da nota");
		jLabel123.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		jLabel123.setForeground(new java.awt.Color(204, 0, 51));
		jLabel123.setPreferredSize(new java.awt.Dimension(110, 110));
		panelCodigo71.add(jLabel123, BorderLayout.WEST);
		txtvNF.setHorizontalAlignment(SwingConstants.LEFT);
		txtvNF.setText(" R$ 0,00");
		txtvNF.setFont(new java.awt.Font("Segoe UI Semibold", 3, 16));
		txtvNF.setForeground(new java.awt.Color(204, 0, 51));
		panelCodigo71.add(txtvNF, BorderLayout.CENTER);
		rodapeNFe.add(panelCodigo71);
		panelCodigo72.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo72.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo72.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo72.setPreferredSize(new java.awt.Dimension(300, 60));
		panelCodigo72.setLayout(new java.awt.BorderLayout());
		txtvBCICMS.setText("Valor ICMS");
		txtvBCICMS.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtvBCICMS.setForeground(new java.awt.Color(204, 0, 51));
		txtvBCICMS.setPreferredSize(new java.awt.Dimension(110, 110));
		panelCodigo72.add(txtvBCICMS, BorderLayout.WEST);
		txtvICMS.setHorizontalAlignment(SwingConstants.LEFT);
		txtvICMS.setText(" R$ 0,00");
		txtvICMS.setFont(new java.awt.Font("Segoe UI Semibold", 3, 16));
		txtvICMS.setForeground(new java.awt.Color(204, 0, 51));
		panelCodigo72.add(txtvICMS, BorderLayout.CENTER);
		rodapeNFe.add(panelCodigo72);
		panelCentro.add(rodapeNFe, BorderLayout.SOUTH);
		principal1.add(panelCentro, BorderLayout.CENTER);
		rodape1.setBackground(new Color(255, 255, 255));
		rodape1.setPreferredSize(new java.awt.Dimension(60, 60));
		rodape1.setRoundBottomLeft(20);
		rodape1.setRoundBottomRight(20);
		rodape1.setLayout(new java.awt.BorderLayout());
		jPanel9.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 10, 1));
		jPanel9.setMinimumSize(new java.awt.Dimension(45, 45));
		jPanel9.setOpaque(false);
		jPanel9.setPreferredSize(new java.awt.Dimension(45, 45));
		// Center alignment with 50 px between the close and save buttons
		// and a 5 px vertical gap.
		jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 50, 5));
		btFecharJanela.setBackground(new java.awt.Color(204, 204, 204));
		btFecharJanela.setForeground(new java.awt.Color(131, 149, 167));
		btFecharJanela.setText("Fechar janela");
		btFecharJanela.setPreferredSize(new java.awt.Dimension(200, 35));
		btFecharJanela.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btFecharJanelaActionPerformed(evt);
			}
		});
		jPanel9.add(btFecharJanela);
		btSalvarNF.setText("Salvar nota fiscal");
		btSalvarNF.setBackground(new java.awt.Color(51, 51, 51));
		btSalvarNF.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btSalvarNF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btSalvarNF.setForeground(new java.awt.Color(255, 255, 255));
		btSalvarNF.setPreferredSize(new java.awt.Dimension(250, 35));
		// Save runs salvar, which checks the estado, validates, assembles and stores the note,
		// then closes the dialog.
		btSalvarNF.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btSalvarNFActionPerformed(evt);
			}
		});
		jPanel9.add(btSalvarNF);
		rodape1.add(jPanel9, BorderLayout.CENTER);
		principal1.add(rodape1, BorderLayout.SOUTH);
		getContentPane().add(principal1, BorderLayout.CENTER);
		// Because preferred, minimum and maximum size are equal, pack sizes the window to exactly
		// 1001 by 718.
		this.pack();
	}


    /**
     * The only way from the UI to store the edited note. The estado check and validation happen
     * inside salvar.
     */
    private void btSalvarNFActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void btImportarVendaActionPerformed(java.awt.event.ActionEvent evt) {
        // Most editing handlers in this class share this guard: only PENDENTE or RECUSADA notes
        // accept changes, and any other estado makes the action do nothing. The sale search dialog
        // receives this form through informarTela before it is shown.
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            janela = FormFiscalPesquisarVenda.getInstancia();
            FormFiscalPesquisarVenda.getInstancia().informarTela(this);
            ChamarDialog.chamar(janela, true);
        }
    }

    private void btRecalcularValoresActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void btPagNFCeAdicionarActionPerformed(java.awt.event.ActionEvent evt) {
        // Adds a payment only on an editable note. adicionarPagNFCe then checks whether any amount
        // is still missing.
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            adicionarPagNFCe();
        }
    }

    private void btBuscarMunicipioDestActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens the municipality search on an editable note.
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            buscarCidadeDet();
        }
    }

    private void btPagNFCeRemoverPagSelecionadoActionPerformed(java.awt.event.ActionEvent evt) {
        // Removal asks for confirmation inside removerNFePag.
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            removerNFePag();
        }
    }

    private void tbRegistrosPagNFCeMouseClicked(java.awt.event.MouseEvent evt) {

    }

    private void tbRegistrosDetMouseClicked(java.awt.event.MouseEvent evt) {

        // Only a left double-click on an editable note opens the selected item in
        // FormConfirmaItem. Single clicks and other buttons only move the selection.
        if((evt.getButton() == MouseEvent.BUTTON1) && (evt.getClickCount() == 2)
                && (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))){

            editarSelecao();
        }
    }


    private void btDetRemoverItemSelecionadoActionPerformed(java.awt.event.ActionEvent evt) {
        // The Remover button asks for confirmation, unlike the DELETE key on the table.
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            removerItemLancado();
        }
    }

    private void btDetDescontoActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            // The discount dialog receives this form before it is shown. aplicarDesconto is the
            // method that spreads an amount over the items.
            janela = FormNFeAplicarDesconto.getInstancia();
            FormNFeAplicarDesconto.getInstancia().informarJanela(this);
            ChamarDialog.chamar(janela, true);
        }
    }

    private void btDetAcrescimoActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            // Same pattern as the discount button, with aplicarAcrescimo as the method that
            // spreads the surcharge.
            janela = FormNFeAplicarAcrescimo.getInstancia();
            FormNFeAplicarAcrescimo.getInstancia().informarJanela(this);
            ChamarDialog.chamar(janela, true);
        }
    }

    private void btDetRecalcularLancamentosActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            // Recalculates the totals, then reloads every widget through popularComNFe. That also
            // resets identification, recipient, tables and totals to what the note object holds,
            // so widget text not yet saved into the note is replaced.
            NFeCalcularTotais.calcular(nfe);
            popularComNFe(nfe);
            NotifyManager.sucesso("Recalculado os totais!");
        }
    }

    private void btDetLimparAcresDescFreteActionPerformed(java.awt.event.ActionEvent evt) {
        // No estado check here. removerAcrescimosDescontosFrete asks for confirmation before it
        // changes anything.
        removerAcrescimosDescontosFrete();
    }

    private void btBuscarDestinatarioClienteActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            buscarClienteDest();
        }
    }

    private void btBuscarDestinatarioFornecedorActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            buscarFornecedorDest();
        }
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {

    }

    private void txtDetDescricaoKeyPressed(java.awt.event.KeyEvent evt) {

        // ENTER in the search field runs the free-text product search on an editable note. Other
        // keys only type.
        if((nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))
                && evt.getKeyCode() == KeyEvent.VK_ENTER){
            pesquisarProduto();
        }
    }

    private void txtDetQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {

        if((nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))
                && evt.getKeyCode() == KeyEvent.VK_ENTER){

            // grabFocus and then selectAll, so the value typed next replaces the prefilled price
            // instead of being appended to it.
            txtDetValor.grabFocus();
            txtDetValor.selectAll();
        }
    }


    private void txtDetValorKeyPressed(java.awt.event.KeyEvent evt) {

        if((nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))
                && evt.getKeyCode() == KeyEvent.VK_ENTER){

            // BigDecimal.compareTo returns exactly -1, 0 or 1, so == 1 means strictly greater than
            // zero. A quantity of 0,00 or a negative value fails here, shows a warning and sends
            // focus back to the quantity field.
            if((CampoUtil.DF2(txtDetQuantidade).compareTo(BigDecimal.ZERO) == 1) && (CampoUtil.DF2(txtDetValor).compareTo(BigDecimal.ZERO) == 1) ){

                // If no product was picked from the results, ENTER here sends the user back to the
                // search text instead of confirming anything.
                if(itemPreLancar != null){
                  exibirDetalhesItemConfirmacao(itemPreLancar);
                }
                else{
                    txtDetDescricao.grabFocus();
                    txtDetDescricao.selectAll();
                }
            }
            else{
                NotifyManager.aviso("Quantidade e o valor unitário devem ser maiores que ZERO!");
                txtDetQuantidade.grabFocus();
                txtDetQuantidade.selectAll();
            }
        }
    }

    private void txtPagTpNFCeActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            // Refreshes the suggested payment amount whenever the type changes. The remainder that
            // the method returns is not used here.
            verificarValorRestantePagamento();
        }
    }

    private void txtDetCodigoKeyPressed(java.awt.event.KeyEvent evt) {

        if((nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))
                && evt.getKeyCode() == KeyEvent.VK_ENTER){
            // ENTER in the code field runs the code search. A blank code moves focus to the
            // description field instead.
            pesquisarProdutoFindByCodigo();
        }
    }

    private void tbRegistrosDetKeyPressed(java.awt.event.KeyEvent evt) {
       if((nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))
               && evt.getKeyCode() == KeyEvent.VK_DELETE
               && (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))){
           // DELETE removes the selected item at once, without the confirmation dialog that the
           // Remover button shows.
           removerDetSemConfirmacao();
       }
    }

    private void btConsultarCNPJActionPerformed(java.awt.event.ActionEvent evt) {
        // Asks first, because consultar then asks whether to use SEFAZ and starts a background
        // lookup that can overwrite the recipient fields.
        if(MensagemUtil.confirmacao("Confirma a consulta do cadastro ?")) {
            consultar();
        }
    }

    private void btRegerarChaveActionPerformed(java.awt.event.ActionEvent evt) {
     // After confirmation, the key is regenerated from the tpEmis currently stored in the note
     // header, not from the combo. montarIde copies the combo into the header only during save.
     if(MensagemUtil.confirmacao("Recriar chave da nota ?")) {
         recriarChave();
       }
    }

    private void btReprocessarSequenciaActionPerformed(java.awt.event.ActionEvent evt) {
        // Renumbers the items in table order after a confirmation, in a background worker.
        reprocessarSequencia();
    }

    private void btRemoverTodosActionPerformed(java.awt.event.ActionEvent evt) {
        // Removes every item after a confirmation, in a background worker.
        limparItens();
    }

    private void btFecharJanelaActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btLimparDestinatarioActionPerformed(java.awt.event.ActionEvent evt) {
        // Confirmation is asked inside limparDestinatario before the widgets and the destinatário
        // are cleared.
        limparDestinatario();
    }

    private void btFecharJanela1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    public static FormDetalharNFCe getInstancia(){

        // Creates the shared dialog on first use. After fechar has cleared the field the next call
        // builds a new one, so a reference kept past closing points at a disposed dialog.
        if(formulario == null) {
            formulario = new FormDetalharNFCe();
        }

        return formulario;
    }

    private void inicializar() {
        // A blank NFe takes the place of the note until start or popularComNFe loads a real one,
        // so the nfe field itself is never null after construction.
        nfe = new NFe();
        limparCamposDest();
        limparDadosIdent();
        // Installs the three models on their JTables. montaTabelaProduto has to run before
        // tamanhoColulasTabelaItemBuscar, because the product table has no columns 0 to 2 until
        // its model is set.
        organizaTablePagNFCe();
        montaTabelaProduto();
        montaTabelaNFeDet();
        // Reads the current width of panelPesquisaProduto. The percentages are explained inside
        // the method.
        tamanhoColulasTabelaItemBuscar();
    }



    private void popular() throws Exception {

        // preencherDadosIdent goes first because it replaces nfe with the object CriarNFCeLimpa
        // returns, and the two table models must read det and pag from that replacement.
        preencherDadosIdent();

        // Item rows come from detOrdenado and payment rows straight from getPag.
        tableModelNFeDet.setData(nfe.detOrdenado());

        tableModelPag.setData(nfe.getPag());

    }

    public void informarCidadeDet(final Cidade objeto) {

        // objeto must not be null, because its name, code and UF are read before anything else.
        // consultar checks for null before calling; popularComNFe passes whatever RetornaCidade
        // returns.
        txtDestMunicipio.setText(objeto.getNome());
        txtDestCodIbge.setText(objeto.codigoNFe());
        txtDestCodUf.setText(objeto.siglaUF());

        // The destinatário is created on demand, so the city can be stored even before a customer
        // or supplier has been chosen.
        if (nfe.getDest() == null) {
            nfe.setDest( new NFeDestinatario());
        }

        nfe.getDest().informarCidade(objeto);
    }

    private void buscarCidadeDet(){
        // The municipality search receives the NFe repository, not this form, and unlike the other
        // searches it is not stored in janela.
        JDialog janelaCidade =  FormPesquisaMunicipioDestNFe.getInstancia(repository);
        ChamarDialog.chamar(janelaCidade , true);
    }

    @Override
    public void setarDadosDoCliente(final Cliente cliente) {

        // Fields are blanked first so nothing from a previous recipient survives. For example, a
        // CNPJ left from a company would otherwise stay next to the new customer's CPF.
        limparCamposDest();

        // FISICA puts the digits of cpfCnpj into the CPF field. Every other type, including null,
        // puts them into the CNPJ field.
        if(ETipoPessoa.FISICA.equals(cliente.getTipoPessoa())){
            txtDestCPF.setText(RetornaNumeros.extrairNumeros(cliente.getCpfCnpj()));
        }
        else{
            txtDestCNPJ.setText(RetornaNumeros.extrairNumeros(cliente.getCpfCnpj()));
        }

        txtDestNomeFantasia.setText(cliente.getNomeFantasia());
        txtDestRazaoSocial.setText(cliente.getRazaoSocial());

        // The IE is copied for a JURIDICA that is not exempt, or for any customer flagged as an
        // ICMS contributor. A FISICA that does not contribute, or an exempt JURIDICA that does not
        // contribute, gets an empty field.
        if((ETipoPessoa.JURIDICA.equals(cliente.getTipoPessoa()) && !cliente.getIsento()) || cliente.getContribuinteIcms()){
            txtDestInscricaoEstadual.setText(cliente.getRgIe());
        }
        else{
            txtDestInscricaoEstadual.setText("");
        }

        txtDestLogradouro.setText(cliente.getEnderecoRua());
        txtDestBairro.setText(cliente.getEnderecoBairro());
        txtDestNumero.setText(cliente.getEnderecoNumero());
        txtDestCep.setText(RetornaNumeros.extrairNumeros(cliente.getEnderecoCep()));
        txtDestComplemento.setText(cliente.getEnderecoBairro());
        txtDestTelefone.setText(RetornaNumeros.extrairNumeros(cliente.getCelular()));
        // The email is lowercased, and a null email becomes an empty string rather than null.
        txtDestEmail.setText(cliente.getEmail() != null ? cliente.getEmail().toLowerCase(): "");

        // Only a newly created destinatário gets indIEDest "9" here. An existing one keeps
        // whatever criarDest leaves in it until montarDest runs on save.
        if(nfe.getDest() == null) {

            NFeDestinatario dest = new NFeDestinatario();
            dest.criarDest(cliente);
            dest.setDest_indIEDest("9");

            nfe.setDest(dest);

        } else {
            nfe.getDest().criarDest(cliente);
        }

        // idDest follows the two UFs: 2 when the emitter's UF differs from the recipient's and 1
        // when they match. For example, "SP" against "RJ" gives 2, and "SP" against "SP" gives 1.
        if(!nfe.getEmit().getEmit_UF().equals(nfe.getDest().getDest_UF())){
            nfe.getCabecalho().setIdDest(2);
        }
        else{
            nfe.getCabecalho().setIdDest(1);
        }

        // Also writes the city into the destinatário through informarCidadeDet, so the customer's
        // city must be set.
        informarCidadeDet(cliente.getCidade());
    }

    private void buscarClienteDest(){

        // The search dialog receives this form through informarTela before it is shown.
        janela = FormPesquisaClienteDestNFe.getInstancia();
        FormPesquisaClienteDestNFe.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    private void limparCamposDest(){
        // setText(null) on a text component clears it. The municipality is a JLabel and gets an
        // empty string. Only the widgets change here; nfe.getDest() is left untouched.
        txtDestCPF.setText(null);
        txtDestCNPJ.setText(null);
        txtDestNomeFantasia.setText(null);
        txtDestRazaoSocial.setText(null);
        txtDestLogradouro.setText(null);
        txtDestBairro.setText(null);
        txtDestNumero.setText(null);
        txtDestCep.setText(null);
        txtDestComplemento.setText(null);
        txtDestInscricaoEstadual.setText( null);
        txtDestMunicipio.setText("");
        txtDestCodIbge.setText(null);
        txtDestCodUf.setText(null);

        txtDestTelefone.setText(null);
        txtDestEmail.setText(null);
    }

    @Override
    public void setarDadosDoFornecedor(final Fornecedor fornecedor) {

        // Same flow as setarDadosDoCliente, with three differences: the supplier's IE is always
        // copied, the phone comes from getFone, and a new destinatário gets no indIEDest here.
        limparCamposDest();

        if(ETipoPessoa.FISICA.equals(fornecedor.getTipoPessoa())){
            txtDestCPF.setText(RetornaNumeros.extrairNumeros(fornecedor.getCnpj()));
        }
        else{
            txtDestCNPJ.setText(RetornaNumeros.extrairNumeros(fornecedor.getCnpj()));
        }

        txtDestNomeFantasia.setText(fornecedor.getNomeFantasia());
        txtDestRazaoSocial.setText(fornecedor.getRazaoSocial());

        txtDestInscricaoEstadual.setText(fornecedor.getIe());
        txtDestLogradouro.setText(fornecedor.getEndereco());
        txtDestBairro.setText(fornecedor.getBairro());
        txtDestNumero.setText(fornecedor.getNumero());
        txtDestCep.setText(RetornaNumeros.extrairNumeros(fornecedor.getCep()));
        txtDestComplemento.setText(fornecedor.getBairro());

        txtDestTelefone.setText(RetornaNumeros.extrairNumeros(fornecedor.getFone()));
        txtDestEmail.setText(fornecedor.getEmail() != null ? fornecedor.getEmail().toLowerCase(): "");

        if(nfe.getDest() == null){

            var dest = new NFeDestinatario();
            dest.criarDest(fornecedor);

            nfe.setDest(dest);

        } else {
            nfe.getDest().criarDest(fornecedor);
        }

        // Same idDest rule as for customers: 2 when the UFs differ and 1 when they are equal.
        if(!nfe.getEmit().getEmit_UF().equals(nfe.getDest().getDest_UF())){
            nfe.getCabecalho().setIdDest(2);
        }
        else{
            nfe.getCabecalho().setIdDest(1);
        }

        // The supplier's city is required here too, since informarCidadeDet reads it at once.
        informarCidadeDet(fornecedor.getCidade());

    }

    private void buscarFornecedorDest() {
        janela = FormPesquisaFornecedorDestNFe.getInstancia();
        FormPesquisaFornecedorDestNFe.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    private void adicionarPagNFCe() {

        // A payment can be added only while the note value is strictly above the sum already paid.
        // With vNF 100,00 and 100,00 already paid, the button only shows a warning.
        if(faltaPagamento()) {

            // Only blank text is rejected here. Whether the text is a valid amount is left to
            // CampoUtil.rDF2.
            if (txtPagNFCeValor.getText().trim().length() > 0) {
                String pagamentoNFCe = txtPagTpNFCe.getSelectedItem().toString();
                String tpIntegracao = txtPagNFCetpIntegra.getSelectedItem().toString();
                String tpBandeira = txtPagNFCetBand.getSelectedItem().toString();

                // Worked split: "1=Pagamento integrado" gives tpInt "1", "17=Pagamento Instantâneo
                // (PIX)" gives tpPag "17" and xPag "Pagamento Instantâneo (PIX)", and "01=Visa"
                // gives tpBand "01". The brand and authorization code are taken whatever the
                // payment type.
                String tpInt = tpIntegracao.substring(0, 1);
                String tpPag = pagamentoNFCe.substring(0, 2);
                String tpBand = tpBandeira.substring(0, 2);
                String xPag = pagamentoNFCe.substring(pagamentoNFCe.indexOf("=") + 1, pagamentoNFCe.length());
                // The amount may exceed the remainder. Any excess then shows up as change in
                // contabilizaPagamentos.
                BigDecimal vPag = CampoUtil.rDF2(txtPagNFCeValor.getText().trim());

                var nPag = new NFePag(tpPag, xPag, vPag, tpInt, txtPagNFCeCnpjIntegra.getText().trim(), tpBand, txtPagNFCecAut.getText().trim());
                nfe.adicionarPagamentoNFe(nPag);

                // Reloaded from nfe.getPag() after the add, so the table shows the note's payments
                // including the new one.
                tableModelPag.setData(nfe.getPag());

                // Change is recomputed after every add. For example, a 50,00 payment on a 42,00
                // note stores 8,00.
                contabilizaPagamentos();

            } else {
                NotifyManager.aviso("Informe um valor válido no pagamento da NFC-e");
            }
        }
        else {
            NotifyManager.aviso("O valor dos pagamentos já é maior/igual ao valor da nota fiscal!");
        }
    }

    private void organizaTablePagNFCe() {

        var renderer = new StripedCellRenderer(12);
        tbRegistrosPagNFCe.setDefaultRenderer(Object.class, renderer);

        // The model is set before the column widths because the JTable builds its columns from the
        // model. Before this line the placeholder model has no columns and getColumn(0) would
        // throw.
        tbRegistrosPagNFCe.setModel(tableModelPag);
        tbRegistrosPagNFCe.getColumnModel().getColumn(0).setPreferredWidth(60);
        tbRegistrosPagNFCe.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbRegistrosPagNFCe.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistrosPagNFCe.setRowHeight(18);
        tbRegistrosPagNFCe.getTableHeader().setReorderingAllowed(false);
        // A new TableHeader is built each time a header cell is rendered. Only the column titled
        // "Tipo" is left-aligned.
        tbRegistrosPagNFCe.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer(){
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                var header = new TableHeader(value + "");
                if(column == PegaColunaTabela.pegar(tbRegistrosPagNFCe, "Tipo")) {
                    header.setHorizontalAlignment(SwingConstants.LEFT);
                }

                return header;
            }
        });

        // Both scroll bars of the payment list get the ModernScrollBarUI look.
        scrollPanePagNFCe.getVerticalScrollBar().setUI(new ModernScrollBarUI());
        scrollPanePagNFCe.getHorizontalScrollBar().setUI(new ModernScrollBarUI());
    }

    private void preencherDadosIdent() throws Exception {

      // Replaces nfe with the result of CriarNFCeLimpa.criar, which also receives the repository.
      // Every line below reads that returned object, not the one present before.
      nfe = CriarNFCeLimpa.criar(nfe, repository);

        // The key is stored with an "NFe" prefix and shown without it, so only the digits appear
        // on screen.
        txtChaveNFe.setText(nfe.getCabecalho().getChave().replace("NFe", ""));
        txtnNF.setText(String.valueOf(nfe.getCabecalho().getNNF()));
        txtSerie.setText(String.valueOf(nfe.getCabecalho().getSerie()));
        // tpEmis 9 selects index 1 and every other value selects index 0.
        txttpEmissao.setSelectedIndex(nfe.getCabecalho().getTpEmis().intValue() == 9 ? 1 : 0);
        // Records the type read at load time, so it stays available after the user changes the
        // combo.
        tpEmissaoAnterior = nfe.getCabecalho().getTpEmis();
        txtEstado.setText(nfe.getEstado().toString());
        txtDelivery.setSelected(nfe.isDelivery());
    }

    private void limparDadosIdent() {
        txtDataCriacao.setText("");
        txtnNF.setText("");
        txtSerie.setText("");
        txtChaveNFe.setText("");
        txtEstado.setText("");
        // Also unselects delivery, overriding the selected default from initComponents.
        txtDelivery.setSelected(false);
    }

    private void showCard(String card){

        // The cast holds because initComponents gives panelCadDet a CardLayout. CardLayout.show
        // ignores a name that was never added, so only "panelDet" and "cardBuscaProduto" change
        // the view; any other name, "imagem" included, leaves the current card showing.
        CardLayout panel = (CardLayout) panelCadDet.getLayout();
        panel.show(panelCadDet, card);
    }

    private void lancarItemSelecionado(){

        // Does nothing unless produtoSelecionado is set. Otherwise it clears the search text,
        // returns to the item table and resets the selection.
        if(produtoSelecionado != null){

            txtDetDescricao.setText("");
            txtDetDescricao.requestFocus();
            txtDetDescricao.selectAll();

            showCard("panelDet");
            produtoSelecionado = null;

        }
    }

    private void retormaLancamentoItem(){

        // Back to the item table with focus and selection in the search text. The product table's
        // ESC binding points here.
        showCard("panelDet");
        focoPesquisar();
    }


    private void montaTabelaProduto() {
        // These bindings go into the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so they act while the
        // table or a child of it has focus. pesquisarProduto arranges that by giving the table
        // focus after filling the results.
        InputMap im = tbRegistrosProdutos.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        // ENTER is given whatever action-map key VK_GREATER already has in this input map, and
        // the action below is stored under that key.
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
        Action enterAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                confirmarProduto();
            }
        };
        // The action is stored under whatever key ENTER now maps to, so the input map entry and
        // the action map entry share one key.
        tbRegistrosProdutos.getActionMap().put(im.get(enter), enterAction);

        KeyStroke esc = KeyStroke.getKeyStroke("ESCAPE");
        // ESC is given the same key as ENTER, taken from VK_GREATER's binding, and escAction is
        // then stored under that key in the action map.
        im.put(esc, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
        Action escAction = new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {
                retormaLancamentoItem();
            }
        };
        tbRegistrosProdutos.getActionMap().put(im.get(esc), escAction);

        // A left double-click confirms the clicked row, the same step confirmarProduto performs
        // for ENTER.
        tbRegistrosProdutos.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    if (e.getClickCount() == 2) {
                        confirmarProduto();
                    }
                }
            }
        });

        // The model is installed before the renderer and header setup. The column widths come
        // later, from tamanhoColulasTabelaItemBuscar.
        tbRegistrosProdutos.setModel(tableModelProdutoBusca);
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistrosProdutos.setDefaultRenderer(Object.class, renderer);
        tbRegistrosProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistrosProdutos.setRowHeight(25);
        tbRegistrosProdutos.getTableHeader().setReorderingAllowed(false);
        tbRegistrosProdutos.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value+"");
                // Only the "Código" header is centered, found by its title through
                // TableCollum.getColumn.
                if(column == TableCollum.getColumn(tbRegistrosProdutos, "Código")) {
                    h.setHorizontalAlignment(JLabel.CENTER);
                }
                return h;
            }
        });

        // ScrollUIUtil restyles scrollTable's bars the same way as the item table's.
        ScrollUIUtil.aplicarScrollBarUI(scrollTable);
    }

    private void montaTabelaNFeDet() {
        InputMap im = tbRegistrosProdutos.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
        Action enterAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

            }
        };
        tbRegistrosDet.getActionMap().put(im.get(enter), enterAction);

        KeyStroke esc = KeyStroke.getKeyStroke("ESCAPE");
        im.put(esc, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
        Action escAction = new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {

            }
        };
        tbRegistrosDet.getActionMap().put(im.get(esc), escAction);

        tbRegistrosDet.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    if (e.getClickCount() == 2) {
                    }
                }
            }
        });

        // Fixed widths with sideways scrolling. The 25 preferred widths below add up to 2075
        // pixels, far more than the panel, so AUTO_RESIZE_OFF keeps every column readable.
        tbRegistrosDet.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Set before the widths for the same reason as in organizaTablePagNFCe: the 25 columns
        // exist only once tableModelNFeDet is installed.
        tbRegistrosDet.setModel(tableModelNFeDet);
        StripedCellRenderer renderer = new StripedCellRenderer(13);
        tbRegistrosDet.setDefaultRenderer(Object.class, renderer);
        // The indices follow the entries of tableModelNFeDet. Column 0 is the item number (50), 1
        // the code (100), 2 the description (325), 3 and 4 quantity and unit value (75 each), 5 to
        // 9 total, NCM, CEST, CFOP and CST (80 each), and 10 to 24 the tax rates and values plus
        // discount, other, freight and insurance (70 each).
        tbRegistrosDet.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistrosDet.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbRegistrosDet.getColumnModel().getColumn(2).setPreferredWidth(325);
        tbRegistrosDet.getColumnModel().getColumn(3).setPreferredWidth(75);
        tbRegistrosDet.getColumnModel().getColumn(4).setPreferredWidth(75);
        tbRegistrosDet.getColumnModel().getColumn(5).setPreferredWidth(80);
        tbRegistrosDet.getColumnModel().getColumn(6).setPreferredWidth(80);
        tbRegistrosDet.getColumnModel().getColumn(7).setPreferredWidth(80);
        tbRegistrosDet.getColumnModel().getColumn(8).setPreferredWidth(80);
        tbRegistrosDet.getColumnModel().getColumn(9).setPreferredWidth(80);
        tbRegistrosDet.getColumnModel().getColumn(10).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(11).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(12).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(13).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(14).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(15).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(16).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(17).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(18).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(19).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(20).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(21).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(22).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(23).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(24).setPreferredWidth(70);

        tbRegistrosDet.setRowHeight(25);
        tbRegistrosDet.getTableHeader().setReorderingAllowed(false);
        // A new header component is built each time a cell is rendered. Titles come straight from
        // the column spec, HTML line breaks included.
        tbRegistrosDet.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value+"", 12);
                if(column == PegaColunaTabela.pegar(tbRegistrosDet, "Tipo")) {
                    h.setHorizontalAlignment(JLabel.LEFT);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPaneDet);
    }

    private void tamanhoColulasTabelaItemBuscar() {
        // Define o tamanho das colunas com o painel da tabela
        int tamanho = panelPesquisaProduto.getSize().width; // Pega o tamanho do panel
        // Each width is a share of the panel width: tamanho - tamanho*0.80 is 20% and tamanho -
        // tamanho*0.43 is 57%. A 1000-pixel panel gives 200, 570 and 200, 970 in all. A panel not
        // yet laid out has width 0, which gives 0 for all three.
        int tamCod = (int) (tamanho - (tamanho * 0.80));
        int tamDesc = (int) (tamanho - (tamanho * 0.43));
        int tamPreco = (int) (tamanho - (tamanho * 0.80));
        tbRegistrosProdutos.getColumnModel().getColumn(0).setPreferredWidth(tamCod);
        tbRegistrosProdutos.getColumnModel().getColumn(1).setPreferredWidth(tamDesc);
        tbRegistrosProdutos.getColumnModel().getColumn(2).setPreferredWidth(tamPreco);
    }

    /**
     * A failed query is logged and shown to the user and yields an empty list. Focus goes back to
     * the description field in every case.
     */
    private List<Produto> listar() {
        // Starts as an empty list so that a failed query still returns a list callers can test
        // with isEmpty.
        List<Produto> list = new LinkedList<>();
        try {
            // The description text is passed as typed, without trimming, while the code search
            // trims its input.
            list = produtoRepository.findAllByCodigoOrDescricaoOrReferencia(txtDetDescricao.getText());
        } catch (Exception e) {
            log.error("Erro ao buscar produtos", e);
            NotifyManager.aviso("Problemas ao buscar os produtos\n" + e.getMessage());
        } finally {
            focoPesquisar();
        }
        return list;
    }

    private List<Produto> listarFindByCodigo() {
        // Same contract as listar: an empty list on failure, and focus back in the description
        // field in every case. The query uses the trimmed text of txtDetCodigo.
        List<Produto> list = new LinkedList<>();
        try {
            list = produtoRepository.findAllByCodigo(txtDetCodigo.getText().trim());
        } catch (Exception e) {
            log.error("Erro ao buscar produtos", e);
            NotifyManager.aviso("Problemas ao buscar os produtos\n" + e.getMessage());
        } finally {
            focoPesquisar();
        }
        return list;
    }

    private void focoPesquisar() {
        // grabFocus and then selectAll, so the next keystroke replaces the old search text.
        txtDetDescricao.grabFocus();
        txtDetDescricao.selectAll();
    }

    public void pesquisarProduto() {
        // Blank or whitespace-only text does nothing at all: no search, no card change and no
        // focus move.
        if (txtDetDescricao.getText().trim().length() > 0) {
            // Cleared before searching, so a product from an earlier search cannot be confirmed by
            // ENTER in the value field.
            itemPreLancar = null;

            List<Produto> registros = listar();

            if (!registros.isEmpty()) {
                tableModelProdutoBusca.setData(registros);
                // The first row is selected, and the table takes focus after listar's own focus
                // change, so pressing ENTER at once confirms the top result.
                tbRegistrosProdutos.selecionarPrimeiraLinha();
                showCard("cardBuscaProduto");
                tbRegistrosProdutos.grabFocus();
            } else {
                // Setting the empty list removes the results of an earlier search from the table.
                tableModelProdutoBusca.setData(registros);
                focoPesquisar();
                showCard("imagem");
            }
        }
    }

    public void pesquisarProdutoFindByCodigo() {
        // Same flow as pesquisarProduto, fed by the code field. Results also land in the shared
        // search table and card.
        if (txtDetCodigo.getText().trim().length() > 0) {
            itemPreLancar = null;

            List<Produto> registros = listarFindByCodigo();

            if (!registros.isEmpty()) {
                tableModelProdutoBusca.setData(registros);
                tbRegistrosProdutos.selecionarPrimeiraLinha();
                showCard("cardBuscaProduto");
                tbRegistrosProdutos.grabFocus();
            } else {
                tableModelProdutoBusca.setData(registros);
                focoPesquisar();
                showCard("imagem");
            }
        } else {
            // A blank code skips the search and puts the user in the free-text field.
            txtDetDescricao.grabFocus();
            txtDetDescricao.selectAll();
        }
    }

    // Retorna true quando nenhuma linha está selecionada
    private boolean produtoSelecionada() {
        ListSelectionModel selecao = tbRegistrosProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    // Retorna true quando nenhuma linha está selecionada
    private boolean nfeDetSelecionada() {
        ListSelectionModel selecao = tbRegistrosDet.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void confirmarProduto() {
        // Acts only when a row is selected. produtoSelecionada returns true for an empty
        // selection, hence the negation.
        if (!produtoSelecionada()) {
            int linha = tbRegistrosProdutos.getSelectedRow();
            Produto item = tableModelProdutoBusca.getValue(linha);

            if (item != null) {
                // Holds the product until the value field confirms it. The results card stays
                // visible until the item is added.
                itemPreLancar = item;

                // Quantity 1 is prefilled in the comma-decimal form the fields use. The price
                // comes from the product, formatted by CampoUtil.D2, and both can be changed
                // before confirming.
                txtDetQuantidade.setText("1,00");
                txtDetDescricao.setText(item.getDescricao());
                txtDetValor.setText(CampoUtil.D2(itemPreLancar.getPrecoVenda()));

                txtDetQuantidade.grabFocus();
                txtDetQuantidade.selectAll();
            } else {
                txtDetDescricao.grabFocus();
                txtDetDescricao.selectAll();
            }
        }
    }

    @Override
    public void confirmarItemLancamentoDet(NFeDet nfeDet) {
        // The code, quantity and value fields are cleared first. The description is cleared later,
        // by limparPesquisaDet.
        itemPreLancar = null;
        txtDetCodigo.setText("");
        txtDetQuantidade.setText("");
        txtDetValor.setText("");

        // Numera o item quando ainda não tem número
        if(nfeDet.getNitem() == null) {
            // With three rows in the table, the new item becomes number 4. An item that already
            // has a number keeps it.
            nfeDet.setNitem(tableModelNFeDet.getData().size() + 1);
        }
        // The order matters: the item is added, the table is reloaded from detOrdenado, the totals
        // are recalculated, and only then does preencherTotais read icmsTotal.
        nfe.adicionarDet(nfeDet);
        tableModelNFeDet.setData(nfe.detOrdenado());
        NFeCalcularTotais.calcular(nfe);
        limparPesquisaDet();
        // ---Totais---
        preencherTotais();
        // Returns to the item table with focus in the search text, ready for the next product.
        showCard("panelDet");
        focoPesquisar();
    }

    private void limparPesquisaDet() {
        produtoSelecionado = null;
        txtDetDescricao.setText("");
    }

    private void exibirDetalhesItemConfirmacao(Produto item) {
        try {
            // Recuperando dados informado pelo usuário para registro...
            BigDecimal quantidade = CampoUtil.DF2(txtDetQuantidade);
            // Quantity, value and the possibly edited description are read from the fields, so
            // what the user typed takes the place of the product's own price and text.
            BigDecimal valor = CampoUtil.DF2(txtDetValor);
            String xProd = txtDetDescricao.getText().trim();
            
            // The confirmation dialog is fetched and given this form before the item is built, and
            // it is shown only after the item has been taxed.
            janela = FormConfirmaItem.getInstancia();
            FormConfirmaItem.getInstancia().informarJanela(this);

            // Registrar NFeDet
            NFeDet det = new NFeDet(quantidade, valor, xProd);
            det.converter(item, true);

            // REALIZA A TRIBUTAÇÃO ANTES DE CONFIRMAR O ITEM
            det = TributadorNFe.tributar(nfe, det);

            // The dialog receives the note and the taxed item before it is shown.
            // confirmarItemLancamentoDet is the method that adds an NFeDet to the note.
            FormConfirmaItem.getInstancia().informarNFe(nfe);
            FormConfirmaItem.getInstancia().informarItem(det);

            produtoSelecionado = null;

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // A failure in conversion, taxation or the dialog shows its message and is logged.
            // Nothing is added to the note on this path.
            NotifyManager.aviso(e.getMessage());
            log.error("Erro ao exibir detalhes do item", e);
        }
    }

    private void editarSelecao() {
        // Checks the estado again, so the method stays guarded even when called from a path
        // without its own check.
        if (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)) {
            if (!nfeDetSelecionada()) {
                int linha = tbRegistrosDet.getSelectedRow();
                // The NFeDet object from the table itself goes to FormConfirmaItem, with no copy
                // made here.
                NFeDet det = tableModelNFeDet.getValue(linha);

                janela = FormConfirmaItem.getInstancia();
                FormConfirmaItem.getInstancia().informarJanela(this);
                FormConfirmaItem.getInstancia().informarNFe(nfe);
                FormConfirmaItem.getInstancia().informarItem(det);
                ChamarDialog.chamar(janela, true);
            }
        }
    }

    @Override
    public void aplicarDesconto(BigDecimal valor) {
        // NFeRateioDescOutro spreads the discount over the items, the totals are recalculated, and
        // fireTableDataChanged redraws rows whose objects changed in place. Passing zero is how
        // removerAcrescimosDescontosFrete clears the discount.
        NFeRateioDescOutro.descontoNFeDet(nfe.getDet(), valor);
        NFeCalcularTotais.calcular(nfe);
        tableModelNFeDet.fireTableDataChanged();

        // ---Totais---
        preencherTotais();
    }

    @Override
    public void aplicarAcrescimo(BigDecimal valor) {
        // Same sequence as aplicarDesconto, for the surcharge shown in the "Outros" column.
        NFeRateioDescOutro.acrescimoNFeDet(nfe.getDet(), valor);
        NFeCalcularTotais.calcular(nfe);
        tableModelNFeDet.fireTableDataChanged();

        // ---Totais---
        preencherTotais();
    }

    @Override
    public void aplicarFrete(BigDecimal valor) {
        // Same sequence as aplicarDesconto, for freight. No clearing path in this class calls it
        // with zero.
        NFeRateioDescOutro.freteNFeDet(nfe.getDet(), valor);
        NFeCalcularTotais.calcular(nfe);
        tableModelNFeDet.fireTableDataChanged();

        // ---Totais---
        preencherTotais();
    }

    private void preencherTotais() {
        // An empty totals object is created when none exists, so the reads below never meet a null
        // icmsTotal.
        if(nfe.getIcmsTotal() == null) {
            nfe.setIcmsTotal(new NFeICMSTotal());
        }

        txtTotal.setText("Total R$ " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vProd()));
        txtAcréscimos.setText("Acréscimos R$ " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vOutro()));
        txtDescontos.setText("Descontos R$ " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vDesc()));
        txtFrete.setText("Frete R$ " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vFrete()));
        txtTotalLiq.setText("Total Líq. R$ " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vNF()));

        // The footer caption label is reused to show the vBC amount next to the vICMS amount.
        txtvBCICMS.setText("vBC " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vBC()));
        txtvICMS.setText("vICMS " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vICMS()));
        txtvNF.setText("vNF " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vNF()));

        txtTotalICMSvBC.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vBC()));
        txtTotalICMSvICMS.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vICMS()));
        txtTotalICMSvBCST.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vBCST()));
        txtTotalICMSvICMSST.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vST()));
        txtTotalICMSvProd.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vProd()));
        txtTotalICMSvDesc.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vDesc()));
        txtTotalICMSvAcres.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vOutro()));
        txtTotalICMSvPIS.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vPIS()));
        txtTotalICMSvCOFINS.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vCOFINS()));
        txtTotalICMSvNF.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vNF()));

        // Ends by refreshing the suggested payment amount, so each totals refresh also resets the
        // payment value field.
        verificarValorRestantePagamento();
    }

    private BigDecimal verificarValorRestantePagamento() {
        BigDecimal vNF = nfe.getIcmsTotal().getICMS_Total_vNF();
        // Sums every payment value starting from zero, so an empty list sums to 0.
        BigDecimal valor = nfe.getPag().stream().map(NFePag::getVpag).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal diferenca = vNF.subtract(valor);
        // For vNF 100,00 with payments of 30,00 and 50,00, the field shows 20,00. With payments of
        // 120,00 the field shows 0,00, while the method still returns -20,00.
        txtPagNFCeValor.setText(CampoUtil.D2(diferenca.compareTo(BigDecimal.ZERO) == -1 ? BigDecimal.ZERO : diferenca));
        return diferenca;
    }

    private void contabilizaPagamentos() {
        BigDecimal vPag = nfe.getPag().stream().map(NFePag::getVpag).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Change is the amount paid minus the note value. 100,00 paid on a 95,00 note stores 5,00,
        // and 80,00 paid stores -15,00.
        BigDecimal troco = vPag.subtract(nfe.getIcmsTotal().getICMS_Total_vNF());
        nfe.setPagVTrocoOpc(troco);
    }

    private boolean faltaPagamento() {
        BigDecimal vNF = nfe.getIcmsTotal().getICMS_Total_vNF();
        BigDecimal valor = nfe.getPag().stream().map(NFePag::getVpag).reduce(BigDecimal.ZERO, BigDecimal::add);
        // True only when vNF is strictly greater than the sum paid. Equal amounts count as fully
        // paid.
        return vNF.compareTo(valor) == 1;
    }

    private void removerNFePag() {
        int vwSelected = tbRegistrosPagNFCe.getSelectedRow();
        // A value of -1 means no row is selected, which leads to the message below.
        if (vwSelected > -1) {
            if (MensagemUtil.confirmacao("Remover o registro ?")) {
                NFePag nfePag = tableModelPag.getValue(vwSelected);
                // Removes the payment from the note's list by object, then reloads the table from
                // that list.
                nfe.getPag().remove(nfePag);
                tableModelPag.setData(nfe.getPag());
                NotifyManager.sucesso("Objeto removido com sucesso..");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }
    }

    private void montarNFe() {
        try {
            // montarIde runs first because the contingency check below reads the tpEmis it has
            // just copied from the combo.
            montarIde();
            montarDest();
            montarNFePag();
            montarInfo();
            if (nfe.getCabecalho().getTpEmis() == 9) { //Recriar chave caso seja emissão em contingência off-line

                // The key is rebuilt before the XML is made, so the XML carries a key built with
                // tpEmis 9, and the note is flagged as issued in contingency.
                recriarChave();
                nfe.getInfoInterna().setEmitidaEmContingencia(true);

            }

            // The note is converted to the send-batch object and serialized. The XML is stored in
            // the contingency slot on every save, not only in contingency.
            TEnviNFe enviNFe = CriarObjetoNFCe.criar(nfe);
            String xml = XmlNfeUtil.objectToXml(enviNFe);
            nfe.getXml().setXmlContingencia(xml);

        } catch (Exception e) {
            // Any failure shows a notice, is logged and is rethrown as IllegalStateException,
            // which stops salvar before repository.salvar and fechar run.
            NotifyManager.aviso("Houve um problema ao gravar o cupom fiscal!");
            log.error("Erro ao montar a NFe", e);
            throw new IllegalStateException("Erro ao montar a NFe", e);
        }
    }

    /*
     * Gera novamente a chave de acesso com o tipo de emissão atual do cabeçalho.
     */
    public void recriarChave() {

        //Recriar chave
        ChaveUtil chaveUtil = GerarChave.regerarChave(nfe.getEmit().getEmit_CNPJ(),
            nfe.getCabecalho().getSerie().intValue(),
            nfe.getCabecalho().getNNF().intValue(),
            "65",
            String.valueOf(nfe.getCabecalho().getTpEmis()),
            nfe.getCabecalho().getCNF(),
            nfe.getCabecalho().getDhEmi());
        // The key is built from the emitter's CNPJ, series, number, model 65, tpEmis, cNF and
        // dhEmi, so switching tpEmis between 1 and 9 needs a new key. The key and its check digit
        // both come from the same ChaveUtil result.
        nfe.getCabecalho().setChave(chaveUtil.getChaveNF());
        nfe.getCabecalho().setCDV(CampoUtil.converteInt(chaveUtil.getDigitoVerificador()));
        txtChaveNFe.setText(nfe.getCabecalho().getChave().replace("NFe", ""));
    }

    private void montarInfo() {

        // The info block is created on demand. Trimmed text is stored, and an empty area stores an
        // empty string.
        if (nfe.getInfo() == null) {
            nfe.setInfo(new NFeInfo());
        }

        String inf = txtInfoAdicionais.getText().trim();
        nfe.getInfo().setInfAdic_infCpl(inf);
    }

    private void montarIde() {
        //Montar grupo de identificação
        nfe.getCabecalho().setIndFinal(1);
        // Combo index 0 gives tpEmis 1, and any other index gives 9.
        nfe.getCabecalho().setTpEmis(txttpEmissao.getSelectedIndex() == 0 ? 1 : 9);
        nfe.getCabecalho().setFinNFe(1);
        // On every save, idDest is set to 1 whatever the customer or supplier lookup chose before.
        nfe.getCabecalho().setIdDest(1);
        // Model 65 matches the "65" that recriarChave puts into the key.
        nfe.getCabecalho().setMod(65);
        // The environment code comes from the global NF-e configuration, converted to int.
        nfe.getCabecalho().setTpAmb(CampoUtil.converteInt(FormPrincipal.CONFIGURACAO_NFE.getAmbiente().getCodigo()));
        nfe.getCabecalho().setDhSaiEnt(LocalDateTime.now());
        nfe.getCabecalho().setCfopNatOpe("5102");
        // natOpe is cut to 60 characters. This 27-character text passes unchanged.
        nfe.getCabecalho().setNatOpe(limitarString("VENDA CONSUMIDOR FINAL NFCE", 60));
        nfe.setMovimentarEstoque(txtMovimentarEstoque.getSelectedIndex() != 0);
        nfe.setDelivery(txtDelivery.isSelected());
    }

    private void montarDest() {

        // A destinatário is created on demand, so a note saved without a recipient still gets one
        // built from the empty widgets.
        if (nfe.getDest() == null) {
            nfe.setDest(new NFeDestinatario());
        }

        // Every field is overwritten from the widgets on save, trimmed and uppercased, except the
        // email, which is lowercased. Blank widgets store empty strings.
        nfe.getDest().setDest_CNPJ(txtDestCNPJ.getText().trim().toUpperCase());
        nfe.getDest().setDest_CPF(txtDestCPF.getText().trim().toUpperCase());
        nfe.getDest().setDest_UF(txtDestCodUf.getText().trim().toUpperCase());
        nfe.getDest().setDest_cMun(txtDestCodIbge.getText().trim().toUpperCase());
        nfe.getDest().setDest_eMail(txtDestEmail.getText().trim().toLowerCase());
        nfe.getDest().setDest_fone(txtDestTelefone.getText().trim().toUpperCase());
        nfe.getDest().setDest_nro(txtDestNumero.getText().trim().toUpperCase());
        nfe.getDest().setDest_xBairro(txtDestBairro.getText().trim().toUpperCase());
        nfe.getDest().setDest_xCpl(txtDestComplemento.getText().trim().toUpperCase());
        nfe.getDest().setDest_xLgr(txtDestLogradouro.getText().trim().toUpperCase());
        nfe.getDest().setDest_CEP(txtDestCep.getText().trim().toUpperCase());
        nfe.getDest().setDest_xMun(txtDestMunicipio.getText().trim().toUpperCase());
        // xNome comes from the Nome Fantasia field. The Razão Social field is not read here.
        nfe.getDest().setDest_xNome(txtDestNomeFantasia.getText().trim().toUpperCase());
        nfe.getDest().setDest_IE(txtDestInscricaoEstadual.getText().trim().toUpperCase());

        // The country and indIEDest are fixed values written on every save.
        nfe.getDest().setDest_cPais("1058");
        nfe.getDest().setDest_xPais("Brasil");
        nfe.getDest().setDest_indIEDest("9");

    }

    private void montarNFePag() {

        // The note's list is replaced by a new one and refilled from the table rows. Each row gets
        // its back-reference to the note through setNfe.
        nfe.setPag(new ArrayList<>());

        tableModelPag.getData().forEach(nPag -> {
            nPag.setNfe(nfe);
            nfe.adicionarPagamentoNFe(nPag);
        });

        // Caso esteja vazio, então lançe valor em dinheiro
        if (nfe.getPag().isEmpty()) {

            // With no payment rows, a single cash payment of the full vNF is stored with zero
            // change. A 42,50 note gets one "01" DINHEIRO payment of 42,50.
            nfe.setPag(new ArrayList<>());
            NFePag nPag = new NFePag("01", "DINHEIRO", nfe.getIcmsTotal().getICMS_Total_vNF());
            nPag.setNfe(nfe);
            nfe.getPag().add(nPag);
            nfe.setPagVTrocoOpc(BigDecimal.ZERO);
        }
    }

    private void salvar() {

        // Notes in any other estado are refused with a notice, and nothing is assembled or stored.
        if (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)) {

            // validaNFeGravar runs before montarNFe, so its payment check sees the payments as
            // they stand before montarNFePag rebuilds them.
            if (validaNFeGravar()) {

                montarNFe();
                // verificaNFe runs on the assembled note before the repository stores it.
                nfe.verificaNFe();
                repository.salvar(nfe);
                // The dialog closes only after the store succeeds. The success notice goes to the
                // emitter screen because this dialog is disposed by then.
                fechar(); // Fecha formulario atual

                NotifyManager.sucesso(FormEmissorDeNFe.getInstancia(), "NF-e gravada com sucesso...");
            }
        } else {
            NotifyManager.aviso("Só é possível atualizar/gravar NF-e pendente ou recusada!");
        }
    }

    /**
     * Teste para verificar se item e pagamentos estão ok
     */
    private boolean validaNFeGravar() {

        // A null list passes. Only a list that is present but empty stops the save, with a notice
        // naming what is missing.
        if (nfe.getDet() != null && nfe.getDet().isEmpty()) {
            NotifyManager.aviso("Informe os itens!");
            return false;
        }

        if (nfe.getPag() != null && nfe.getPag().isEmpty()) {
            NotifyManager.aviso("Informe os pagamentos!");
            return false;
        }

        return true;
    }

    @Override
    public void popularComNFe(NFe nfe) {
        // The caller's note object itself becomes the edited note, so later edits change that same
        // object.
        this.nfe = nfe;

        // A missing creation date is set to now before it is shown.
        if (this.nfe.getData_cadastro() == null) {
            this.nfe.setData_cadastro(LocalDateTime.now());
        }

        txtDataCriacao.setText(DataUtil.asString(nfe.getData_cadastro()));
        txtChaveNFe.setText(nfe.getCabecalho().getChave().replace("NFe", ""));
        txtnNF.setText(String.valueOf(nfe.getCabecalho().getNNF()));
        txtSerie.setText(String.valueOf(nfe.getCabecalho().getSerie()));
        // tpEmis 1 selects index 0, and every other value selects index 1.
        txttpEmissao.setSelectedIndex(nfe.getCabecalho().getTpEmis() == 1 ? 0 : 1);
        // A null info block and a null infCpl both give an empty text area.
        txtInfoAdicionais.setText(nfe.getInfo() != null ? nfe.getInfo().getInfAdic_infCpl() != null ? nfe.getInfo().getInfAdic_infCpl() : "" : "");
        txtEstado.setText(this.nfe.getEstado().toString());
        txtMovimentarEstoque.setSelectedIndex(nfe.getMovimentarEstoque() ? 1 : 0);

        // Montar cliente
        if (nfe.getDest() != null) {
            // CPF, CNPJ, IE and phone go through extrairNumeros, and both name fields get xNome.
            // When dest is null, the recipient widgets keep their current text.
            txtDestCPF.setText(RetornaNumeros.extrairNumeros(nfe.getDest().getDest_CPF()));
            txtDestCNPJ.setText(RetornaNumeros.extrairNumeros(nfe.getDest().getDest_CNPJ()));
            txtDestInscricaoEstadual.setText(RetornaNumeros.extrairNumeros(nfe.getDest().getDest_IE()));
            txtDestNomeFantasia.setText(nfe.getDest().getDest_xNome());
            txtDestRazaoSocial.setText(nfe.getDest().getDest_xNome());
            txtDestLogradouro.setText(nfe.getDest().getDest_xLgr());
            txtDestBairro.setText(nfe.getDest().getDest_xBairro());
            txtDestNumero.setText(nfe.getDest().getDest_nro());
            txtDestCep.setText(nfe.getDest().getDest_CEP());
            txtDestComplemento.setText(nfe.getDest().getDest_xCpl());

            // Informa cidade
            Cidade cidade = RetornaCidade.getCidade(this.nfe.getDest().getDest_cMun());
            // informarCidadeDet also writes the city back into the destinatário, so the note's
            // cMun has to match a known city.
            informarCidadeDet(cidade);

            txtDestTelefone.setText(RetornaNumeros.extrairNumeros(nfe.getDest().getDest_fone()));
            txtDestEmail.setText(nfe.getDest().getDest_eMail());
        }

        // Montar itens
        tableModelNFeDet.clear();
        // The model is cleared and then filled with detOrdenado, so rows from a previous note do
        // not remain.
        tableModelNFeDet.setData(nfe.detOrdenado());

        // Totals are refreshed after the item table. preencherTotais reads payments from nfe
        // directly, so loading the payment table afterwards does not change the suggested amount.
        preencherTotais();

        // Montar pagamentos
        tableModelPag.setData(nfe.getPag());

        // Só é possível editar NFe pendente/recusada
        if (!(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))) {
            // For a note that cannot be edited: a message, then buttons, combos, radios and date
            // pickers are disabled and ETextFields are made read-only, and the estado field turns
            // red.
            MensagemUtil.mensagemGrande("A Nota Fiscal não esta PENDENTE/RECUSADA para aceitar edições, só é possível visualizar os dados.");
            disableButtonsInDialog(rootPane);
            txtEstado.setBackground(new Color(232, 65, 24));
            txtEstado.setForeground(new Color(245, 246, 250));
        }
    }

    public void start() {

        try {

            // inicializar rebuilds the blank state and popular creates and shows the note. The
            // note is then saved at once and the company's NFC-e counter updated, so a record
            // exists before the user edits anything.
            inicializar();
            popular();
            // A fresh NFeRepository, separate from the repository field, is used for this first
            // save.
            var repository = new NFeRepository();
            repository.salvar(nfe);

            // The counter is updated only after the save succeeded. A failure in either step is
            // logged and shown, and this method rolls nothing back.
            EmpresaAtualizaContadorNFCe.atualizar();


        } catch (Exception e) {
            log.error("Erro ao iniciar o formulário", e);
            // getInstancia returns this form unless it has already been closed.
            NotifyManager.aviso(getInstancia(), "Problemas ao criar cupom fiscal\n" + e.getMessage());
        }
    }

    private void removerItemLancado() {

        int vwSelected = tbRegistrosDet.getSelectedRow();

        if (vwSelected > -1) {

            // Verifica se tem certeza de remover o registro
            if (MensagemUtil.confirmacao("Remover o registro ?")) {

                NFeDet nfeDet = tableModelNFeDet.getValue(vwSelected);
                // The item is removed from the note, the remaining items are renumbered by
                // recontarDet, and the table is reloaded from getDet.
                nfe.removerDet(nfeDet);
                nfe.recontarDet();
                tableModelNFeDet.setData(nfe.getDet());

                // The payment table is emptied in the view and the totals recalculated.
                // preencherTotais then resets the suggested payment amount.
                tableModelPag.clear();
                NFeCalcularTotais.calcular(nfe);
                tableModelPag.fireTableDataChanged();
                preencherTotais();
                NotifyManager.sucesso(getInstancia(), "Objeto removido com sucesso..");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }
    }

    /**
     * Desabilita os componentes de edição quando a NFe não pode ser editada,
     * mantendo apenas o botão de fechar habilitado.
     */
    private void disableButtonsInDialog(Container container) {
        Component[] components = container.getComponents();
        for (Component component : components) {
            // A JButton check also covers its subclasses. JRadioButton is checked separately
            // because it is not a JButton.
            if (component instanceof JButton) {
                component.setEnabled(false);
            }

            if (component instanceof JRadioButton) {
                component.setEnabled(false);
            }

            if (component instanceof JComboBox) {
                component.setEnabled(false);
            }

            if (component instanceof DateTimePicker) {
                component.setEnabled(false);
            }

            if (component instanceof D2DatePicker) {
                component.setEnabled(false);
            }

            // ETextFields stay enabled but become read-only, so their text can still be selected
            // and copied.
            if (component instanceof ETextField) {
                ((ETextField) component).setEditable(false);
            }

            // Every Swing component is a Container, so the walk reaches all descendants of the
            // root pane.
            if (component instanceof Container) {
                disableButtonsInDialog((Container) component); // Chama recursivamente para containers aninhados
            }

        }
        // Runs at every level of the recursion, so btFecharJanela ends up enabled. The title-bar
        // close button is a plain JButton and stays disabled, while ESC still closes the dialog.
        btFecharJanela.setEnabled(true);
    }

    /**
     * Realiza simples limitação de caracteres permitidos em campos.
     */
    private String limitarString(String input, int limite) {
        // A 70-character input with limit 60 returns its first 60 characters. A shorter input
        // comes back unchanged. The input must not be null.
        return input.length() > limite ? input.substring(0, limite) : input;
    }

    private void removerDetSemConfirmacao() {
        int vwSelected = tbRegistrosDet.getSelectedRow();
        if (vwSelected > -1) {
            // The item leaves the table model first and then the note. The remaining steps match
            // removerItemLancado, without the confirmation.
            NFeDet nfeDet = tableModelNFeDet.getValue(vwSelected);
            tableModelNFeDet.remove(nfeDet);
            nfe.removerDet(nfeDet);
            nfe.recontarDet();

            tableModelPag.clear();
            NFeCalcularTotais.calcular(nfe);
            tableModelPag.fireTableDataChanged();
            // Both tables are redrawn after the removal, and preencherTotais then refreshes every
            // totals widget.
            tableModelNFeDet.fireTableDataChanged();

            preencherTotais();
            NotifyManager.sucesso("Item removido com sucesso..");
        } else {
            // With nothing selected, only a short notice appears instead of the large message the
            // Remover button shows.
            NotifyManager.aviso("Selecione um registro para remover.");
        }
    }

    @Override
    public void setarVenda(Venda venda) {
        // Turning the sale into note data is done by NFeConverterVenda, which receives the note
        // and this form.
        NFeConverterVenda.converter(nfe, venda, this);
    }

    private void consultar() {
        // Runs only when the CNPJ field has text. The CPF is read only as a fallback for the SEFAZ
        // lookup when the trimmed CNPJ is empty.
        if (StringUtils.isNotBlank(txtDestCNPJ.getText().trim())) {

            final FormRotina rotina = FormRotina.getInstancia();

            // Definir se é consulta complexa
            final boolean consultaSefaz = MensagemUtil.confirmacao("Consultar na sefaz ?");
            // Both texts are read on the event thread before the worker starts, because
            // doInBackground runs on another thread and should not touch the widgets.
            final String cnpj = txtDestCNPJ.getText();
            final String cpf = txtDestCPF.getText();

            SwingWorker<Cliente, Void> worker = new SwingWorker<Cliente, Void>() {

                @Override
                protected Cliente doInBackground() throws Exception {

                        Cliente cliente = null;

                        if (consultaSefaz) {
                            rotina.setarFrase("Consultando cadastro...");

                            // The SEFAZ lookup uses the trimmed CNPJ, or the CPF when the CNPJ is
                            // empty. More than 11 characters counts as JURIDICA, so a 14-digit
                            // CNPJ is JURIDICA and an 11-digit value is FISICA.
                            cliente = ConsultaCadastroContribuinteSefaz.consultarRetornoCliente(StringUtils.isNotEmpty(cnpj.trim()) ? cnpj.trim() : cpf.trim(),
                                cnpj.trim().length() > 11 ? ETipoPessoa.JURIDICA : ETipoPessoa.FISICA, rotina);
                        } else {
                            rotina.setarFrase("Consultando cadastro...");
                            cliente = new Cliente();
                            // The simple lookup accepts only values longer than 11 characters.
                            // Anything else throws, and done() turns that into a
                            // notification.
                            if (cnpj.trim().length() > 11) {
                                RetornoCNPJ2Objeto.consultar(cnpj, cliente);
                            } else {
                                rotina.fechar();
                                throw new NegocioException("Consulta simplificada só é possível com CNPJ.");
                            }
                        }

                        // fechar can be called twice on one path (here, then in
                        // done), so it must tolerate repeated calls.
                        rotina.fechar();
                        return cliente;
                }

                @Override
                protected void done() {
                    // done runs on the event thread. The progress window is closed first, whatever
                    // the outcome.
                    rotina.fechar();
                    try {
                        // get rethrows a worker failure wrapped in ExecutionException, and the
                        // catch below unwraps it.
                        Cliente cliente = get();

                        if (cliente != null) {
                            txtDestInscricaoEstadual.setText((cliente.getRgIe()));
                            txtDestBairro.setText(cliente.getEnderecoBairro());
                            txtDestComplemento.setText(cliente.getEnderecoBairro());
                            txtDestCep.setText(String.valueOf(cliente.getEnderecoCep()));
                            txtDestMunicipio.setText(cliente.getEnderecoCidade());
                            // Falls back to the razão social when no nome fantasia is present.
                            txtDestNomeFantasia.setText(cliente.getNomeFantasia() != null ? cliente.getNomeFantasia() : cliente.getRazaoSocial());
                            txtDestRazaoSocial.setText(cliente.getRazaoSocial());
                            txtDestNumero.setText(String.valueOf(cliente.getEnderecoNumero()));
                            txtDestTelefone.setText(String.valueOf(cliente.getTelefone()));
                            txtDestLogradouro.setText(cliente.getEnderecoRua());

                            // Informa cidade
                            Optional<Cidade> cidadeCliente = Optional.ofNullable(cliente.getCidade());
                            // The city is applied only when the lookup returned one, since
                            // informarCidadeDet needs a non-null city.
                            if (cidadeCliente.isPresent())
                                informarCidadeDet(cliente.getCidade());
                        }
                    } catch (Exception e) {
                        // Unwraps ExecutionException, so the user sees the worker's own message,
                        // such as the NegocioException text about needing a CNPJ.
                        Throwable causa = e instanceof ExecutionException && e.getCause() != null ? e.getCause() : e;
                        log.error("Erro ao consultar cadastro", causa);
                        NotifyManager.aviso("Problemas na consulta...\n" + causa.getMessage());
                    }
                }

            };
            worker.execute();
        } else {
            MensagemUtil.mensagemGrande("Informe o CNPJ/CPF");
        }
    }

    private void removerAcrescimosDescontosFrete() {
        if (MensagemUtil.confirmacao("Limpar todos valores de acréscimos e descontos do cupom ?")) {
            // Surcharge and then discount are set to zero, and each call recalculates the totals.
            // Freight stays as it is.
            aplicarAcrescimo(BigDecimal.ZERO);
            aplicarDesconto(BigDecimal.ZERO);
        }
    }

    private void reprocessarSequencia() {
        // With an empty item table there is nothing to renumber, and only a message is shown.
        if (!tableModelNFeDet.isEmpty()) {
            if (MensagemUtil.confirmacao("Reprocessar sequência de itens da nota ?")) {

                final FormRotina rotina = FormRotina.getInstancia();

                // The button is disabled while the worker runs and re-enabled in finally, so a
                // failure cannot leave it disabled.
                btReprocessarSequencia.setEnabled(false);

                SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

                    @Override
                    protected Void doInBackground() {
                        // The background step only sets the progress phrase. The renumbering
                        // happens in done, on the event thread, because it changes the table
                        // model.
                        rotina.setarFrase("Processando...");
                        return null;
                    }

                    @Override
                    protected void done() {
                        try {

                            // Numbers follow table row order, starting at 1. Rows numbered 2, 5
                            // and 7 become 1, 2 and 3.
                            int i = 1;
                            for (NFeDet det : tableModelNFeDet.getData()) {
                                det.setNitem(i);
                                i++;
                            }

                            tableModelNFeDet.fireTableDataChanged();

                            rotina.fechar();
                        } catch (Exception e) {
                            rotina.fechar();
                            log.error("Erro ao reprocessar sequência", e);
                            NotifyManager.aviso("Problemas no reprocesso de sequência...\n" + e.getMessage());
                        } finally {
                            btReprocessarSequencia.setEnabled(true);
                        }
                    }

                };
                worker.execute();
            }
        } else {
            MensagemUtil.mensagemGrande("Sem itens para reprocessar");
        }
    }

    private void limparItens() {
        if (!tableModelNFeDet.isEmpty()) {
            if (MensagemUtil.confirmacao("Remover todos itens lançados ?")) {

                final FormRotina rotina = FormRotina.getInstancia();

                // The same disable, work in done, re-enable pattern as reprocessarSequencia,
                // guarded by its own button.
                btRemoverTodos.setEnabled(false);

                SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

                    @Override
                    protected Void doInBackground() {
                        rotina.setarFrase("Processando...");
                        return null;
                    }

                    @Override
                    protected void done() {
                        // Clears both the table model and the note's item list on the event
                        // thread. Totals and payments are not recalculated here.
                        try {

                            // Remover no model
                            tableModelNFeDet.clear();

                            // Remover do objeto
                            nfe.removerTodosItens();

                            // Atualizar tabela
                            tableModelNFeDet.fireTableDataChanged();

                            rotina.fechar();
                        } catch (Exception e) {
                            rotina.fechar();
                            log.error("Erro ao remover todos itens", e);
                            NotifyManager.aviso("Problemas na remoção de todos itens...\n" + e.getMessage());
                        } finally {
                            btRemoverTodos.setEnabled(true);
                        }
                    }

                };
                worker.execute();
            }
        } else {
            MensagemUtil.mensagemGrande("Sem itens para reprocessar");
        }
    }

    private void limparDestinatario() {

        // After confirmation, the widgets are blanked and the note gets a new empty destinatário
        // rather than null, so later code that writes into nfe.getDest() still has an object.
        if (MensagemUtil.confirmacao("Limpar / remover destinatário da NFC-e ?")) {

            // Limpar campos
            limparCamposDest();
            // Limpar objeto nFe
            nfe.setDest(new NFeDestinatario());
        }
    }

}
