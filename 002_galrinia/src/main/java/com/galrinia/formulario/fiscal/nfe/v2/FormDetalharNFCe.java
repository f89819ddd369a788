package com.galrinia.formulario.fiscal.nfe.v2;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.botao.SJButtonFlat;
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

/**
 * Mostra o formulário para configuração da nota fiscal.
 */
public class FormDetalharNFCe extends JDialog implements PesquisaVenda, EmissaoNFe {

    private static final Logger log = LoggerFactory.getLogger(FormDetalharNFCe.class);

    private final NFeRepository repository;

    private final ProdutoRepository produtoRepository;
    private Produto itemPreLancar;
    private Produto produtoSelecionado;

    private NotaFiscalConfiguracaoCertificado config;
    private Empresa emit;

    private NFe nfe;
    private int tpEmissaoAnterior = 1;

    /**
     * A single static slot shared by every instance. fechar() resets it to null.
     */
    private static FormDetalharNFCe formulario;
    private JDialog janela;

    /**
     * Tabela dos itens da nota fiscal, com seus valores e tributações.
     */
    private AnnotationResolver resolverNFeDet = new AnnotationResolver(NFeDet.class);
    /**
     * Each entry of the column spec is "property:Header", read through the resolver built from
     * NFeDet. For example, "nitem:N.Item" shows the nitem property under the header "N.Item".
     * Dotted entries such as "imposto.icms_cst" follow the nested imposto property of each item.
     * The <html>...<br/> headers split a title over two lines. Every property named here must
     * exist on NFeDet under exactly that name, so renaming a field there means changing this
     * string too.
     */
    private final ObjectTableModel<NFeDet> tableModelNFeDet = new ObjectTableModel<>(resolverNFeDet,
            "nitem:N.Item,cprod:Código,xprod:<html>Descrição<br/>Do Item</html>,qcom:<html>Quantide<br/>Comercial</html>,vuncom:<html>Valor<br/>Comercial</html>,vprod:<html>Valor<br/>Total</html>,ncm:NCM,cest_opc:Cest,cfop:Cfop,imposto.icms_cst:<html>CST<br/>CSOSN</html>,imposto.icms_picms:% ICMS,imposto.icms_vicms:Vlr. ICMS,imposto.pis_cst:PIS,imposto.pis_ppis:% PIS,imposto.pis_vpis:Vlr. PIS,imposto.cofins_cst:Cofins,imposto.cofins_pcofins:% COFINS,imposto.cofins_vcofins:Vl. Cofins,imposto.ipi_cst:IPI,imposto.ipi_pipi:% IPI,imposto.ipi_vipi:Vl. IPI,vdesc:Desconto,voutro:Outros,vfrete:Frete,vseg:Seguro"
    );

    /**
     * Tabela dos produtos encontrados na busca.
     */
    private AnnotationResolver resolverProdutoBusca = new AnnotationResolver(Produto.class);
    /**
     * The spec format is the same "property:Header", resolved against Produto. codigo, descricao
     * and precoVenda must match Produto's property names.
     */
    private final ObjectTableModel<Produto> tableModelProdutoBusca = new ObjectTableModel<>(resolverProdutoBusca,
            "codigo:Código,descricao:Descrição,precoVenda:R$ Venda"
    );

    /**
     * Tabela dos pagamentos lançados na nota fiscal.
     */
    private AnnotationResolver resolverPag = new AnnotationResolver(NFePag.class);
    /**
     * The spec format is the same, resolved against NFePag. tpag, xpag and vpag must match
     * NFePag's property names.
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
    private JComboBox<String> txtMovimentarEstoque;
    public static JTextField txtPagNFCeCnpjIntegra;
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
     * Construction order matters here. initComponents() builds every field used below, then the
     * repositories are created, then company and configuration are read from FormPrincipal. After
     * that come the masks, the tooltip on the regenerate-key button and the ESC binding, and
     * finally inicializar().
     */
    public FormDetalharNFCe() {
        UIManager.put("TabbedPane.contentAreaColor ",new Color(0, 0, 0, 0));
        // Everything that touches a Swing component in this constructor must come after this call.
        initComponents();
        repository = new NFeRepository();
        produtoRepository = new ProdutoRepository();
        // This copies the reference held in FormPrincipal at construction time. If
        // FormPrincipal.EMPRESA is later assigned a new object, this form keeps the old one.
        emit = FormPrincipal.EMPRESA;
        // The same reference capture applies to the NFe configuration. Reopening the form is what
        // picks up a replaced configuration object.
        config = FormPrincipal.CONFIGURACAO_NFE;
        // A fully transparent background colour (alpha 0) lets the rounded and shadowed panels
        // draw the visible outline instead of the dialog itself.
        setBackground(new Color(0, 0, 0, 0));

        // The input masks go on after initComponents(), because the text fields only exist once it
        // has run. Calling these earlier would throw a NullPointerException. The payment value
        // accepts currency, while quantity and unit value accept decimals.
        txtPagNFCeValor.somenteMoeda();
        txtDetQuantidade.somenteNumerosDecimais();
        txtDetValor.somenteNumerosDecimais();

        PopMessage.build("Recriar Chave da nota", 1, btRegerarChave, true);

        // ESC fecha o formulário
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // This anonymous action keeps an implicit reference to this form, which is released along
        // with the root pane when the dialog is disposed.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes the stroke fire whichever child component has focus, so ESC
        // works from any field, table or combo in the dialog. The "ESCAPE" key binds this input
        // map entry to the action map entry below, and the two strings must stay identical.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // The action only calls fechar(), so ESC and programmatic closing share one path.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // This runs last, after the repositories, emit and config have all been assigned and the
        // components built.
        inicializar();
    }

    /**
     * Fecha o formulário {@link FormDetalharNFCe} e libera da memória.
     */
    public void fechar() {
        // The dialog reference is cleared before dispose() so nothing in this instance still
        // points at a disposed window.
        janela = null;
        // Clearing the static reference lets the disposed instance be garbage collected. Any code
        // that reads formulario must expect null once the form has closed.
        formulario = null;
        // dispose() releases the window's native resources. This runs before the emitter is told
        // about the close, so by then the form is already gone.
        dispose();
        // The emitter form is notified last, after all local state has been released. This path
        // runs both from the ESC binding and from any direct call to fechar().
        FormEmissorDeNFe.getInstancia().fechamentoTelaDetalhes();
    }
}
