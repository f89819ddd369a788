/*
 * Builds a settings window that shows the workstation's parameters in twelve scrollable tabs and
 * writes them back through one ParametroSistema object. The constructor lays out the widgets,
 * opens ParametroSistema on the properties file beside the application, runs its twelve group
 * reads, and then copies each value into its widget with setarParametros. Pressing Save runs
 * salvar. It turns widget state back into setter calls and stops with a message if a number field
 * does not parse; otherwise it runs the twelve group writes and asks FormPrincipal to recheck its
 * parameters. getInstancia hands out one shared instance, and fechar, bound to Escape, clears it
 * so the next call reads the file again.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.util.Constantes;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * System parameters of this workstation, kept in parametros.properties in the application folder:
 * one tab for each group that ParametroSistema reads and writes (general, sale, cash register,
 * receiving, payment, customer, service order, peripherals, company, NF-e, Invoicy, reports).
 * Saving writes every group and reloads FormPrincipal.PARAMETRO_SISTEMA. The scale settings have
 * their own window.
 */
public class FormConfiguraPDV extends javax.swing.JDialog {

    /**
     * Shared instance handed out by getInstancia. fechar sets it back to null, and that is what
     * makes the next getInstancia build a new dialog and reread the file. While it is non-null,
     * the existing dialog is reused with the values it loaded when it was built, even if the file
     * has changed since.
     */
    private static FormConfiguraPDV formConfiguraPDV;
    /**
     * One ParametroSistema bound to the properties file for the whole life of the dialog. The
     * constructor fills it through the read calls, setarParametros reads from it, and salvar sets
     * its fields before the writes, so the same object carries the values from load to save.
     */
    private final ParametroSistema parametros;

    /**
     * The order matters: widgets are created first, then the Escape binding, then the file is
     * read, and only then are the widgets filled. Calling setarParametros before initComponents
     * would reach widget fields that are still null. Calling it before the reads would show
     * whatever parametros held before loading.
     */
    public FormConfiguraPDV() {
        initComponents();
        // Takes the window icon from IconeSistema, so this dialog shows the same icon image that
        // class supplies elsewhere.
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape with no modifier keys. The false argument makes the binding fire on key press
        // rather than on key release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // An anonymous action, so Escape closes through fechar rather than a bare dispose, which
        // also clears the shared static instance.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs inside the key binding, so Escape closes the window even while a text field
                // in a scrolled tab is being edited; unsaved edits are dropped.
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever widget inside the dialog holds focus,
        // including a checkbox or field deep in a scrolled tab. The string key ties this input-map
        // entry to the action-map entry registered on the next line.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // Registers the action under the same ESCAPE key string used in the input map. If the two
        // strings differed, pressing Escape would find no action and nothing would happen.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // The file name is joined to the application folder with the platform separator. For
        // example, if PathAplicacao.path() gives /opt/pdv, the file opened is
        // /opt/pdv/parametros.properties; on Windows the separator is a backslash instead.
        parametros = new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        // Twelve reads, one group each, in the same order as the tabs built in initComponents,
        // from the general group on tab 0 to the report group on tab 11. salvar writes the same
        // twelve groups back. A group not read here would still be shown and written from whatever
        // parametros held.
        parametros.lerParametrosGerais();
        // Loads the sale group behind tab 1, the largest panel, including the discount percentage
        // that setarParametros shows as a BigDecimal.
        parametros.lerParametrosVenda();
        parametros.lerParametrosCaixa();
        // Loads the receiving group behind tab 3, which holds the two whole-day counts and the
        // interest rate parsed differently on save.
        parametros.lerParametrosRecebimento();
        parametros.lerParametrosPagamento();
        parametros.lerParametrosCliente();
        parametros.lerParametrosOrdemServico();
        // The peripheral group supplies the printer model that setarParametros selects in the
        // combo, together with the port, speed and drawer settings shown on tab 7.
        parametros.lerParametrosPeriferico();
        parametros.lerParametrosEmpresa();
        parametros.lerParametrosNFe();
        // Loads the group behind tab 10, including the two key strings shown there in plain text
        // fields.
        parametros.lerParametrosInvoicy();
        parametros.lerParametrosRelatorio();
        // Runs last, so each widget starts from the values just read. salvar reads the same
        // widgets, so an untouched dialog saved at once writes back what it loaded, apart from the
        // null-to-default changes noted in setarParametros and bigDecimal.
        setarParametros();
    }

    /**
     * Lazy single instance. The first call builds and loads the dialog; later calls return the
     * same object without rereading the file. Nothing here calls setVisible, so the caller must
     * show the returned dialog.
     */
    public static FormConfiguraPDV getInstancia() {
        // Null both before the first call and after fechar has run, so Escape is what forces a
        // fresh load on the next request.
        if (formConfiguraPDV == null) {
            // Construction reads the properties file and fills all widgets, so the first call does
            // file work before it returns.
            formConfiguraPDV = new FormConfiguraPDV();
        }
        return formConfiguraPDV;
    }

    /**
     * Generated layout code. It creates each widget, places it on one of twelve panels at absolute
     * coordinates, wraps each panel in a scroll pane added as a tab, then adds the Save button
     * below the tabs. Widget names here must match the field declarations at the end of the class
     * and the calls in setarParametros and salvar.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Widgets are created in tab order, panel by panel. Each one must exist before the layout
        // calls below add it, and before setarParametros sets its value.
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        btSalvar = new javax.swing.JButton();
        scrollAba0 = new javax.swing.JScrollPane();
        panelAba0 = new javax.swing.JPanel();
        txtAtivarSincronizacaoDeDados = new javax.swing.JCheckBox();
        txtRegistrosExibirContasReceberPagarVencidas = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtDiasExibirContasReceberPagarVencidas = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtIdObjetoCustoRecebimento = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtCompraAtualizarPrecoVenda = new javax.swing.JCheckBox();
        txtBuscarProdutoPorCodigoEId = new javax.swing.JCheckBox();
        txtNotaFiscalCadastrarItensAutomaticamente = new javax.swing.JCheckBox();
        txtNomeUsuarioAutenticacaoAlta = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtSolicitarCredencialMasterOperacaoAlta = new javax.swing.JCheckBox();
        txtGeralHabilitarAlertaSonoro = new javax.swing.JCheckBox();
        txtGeralTipoPesquisaEntidade = new javax.swing.JCheckBox();
        txtGeralExibirNomeBotoesAcessoRapido = new javax.swing.JCheckBox();
        txtMovimentarParaCaixaCentral = new javax.swing.JCheckBox();
        txtExibirJanelaAlerta = new javax.swing.JCheckBox();
        txtImpressoraCupons = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        txtImpressoraBar = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        txtImpressoraCozinha = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        txtImpressoraDelivery = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        txtNomeImpressoraMatricial = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        txtImprimirPedidoMatricial = new javax.swing.JCheckBox();
        txtImpressoraNFe = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        txtImpressoraNFCe = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        txtImpressoraPedido = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        txtGerarContasPagarNFeEntrada = new javax.swing.JCheckBox();
        txtEstacaoServidorUninfe = new javax.swing.JCheckBox();
        txtDiasVerificacaoSpedFiscal = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        txtVerificarGeracaoSpedFiscal = new javax.swing.JCheckBox();
        txtPermitirFuncionariosVariosUsuarios = new javax.swing.JCheckBox();
        txtModoLoja = new javax.swing.JCheckBox();
        txtValidarProdutosTributadosNFe = new javax.swing.JCheckBox();
        txtAscionarGaveta = new javax.swing.JCheckBox();
        txtEtiquetaComPreco = new javax.swing.JCheckBox();
        txtAbrirFecharCaixaAutomatico = new javax.swing.JCheckBox();
        txtHabilitarLiberacaoDescontoAcrescimos = new javax.swing.JCheckBox();
        txtUsarResolucaoComputador = new javax.swing.JCheckBox();
        txtHabilitarVendaEstoqueZero = new javax.swing.JCheckBox();
        txtPermitirEstoqueNegativo = new javax.swing.JCheckBox();
        txtImprimirComprovanteRecebimento = new javax.swing.JCheckBox();
        txtEmitirNotaPromissoriaNaRetaguarda = new javax.swing.JCheckBox();
        txtImpressoraQrCodePix = new javax.swing.JTextField();
        jLabel40 = new javax.swing.JLabel();
        scrollAba1 = new javax.swing.JScrollPane();
        panelAba1 = new javax.swing.JPanel();
        txtVisualizarCupom = new javax.swing.JCheckBox();
        txtImprimirOrcamentoAutomaticamente = new javax.swing.JCheckBox();
        txtVendaNotaPromissoriaGerarCarne = new javax.swing.JCheckBox();
        txtVendaNaoCancelarContaReceberAutomaticamente = new javax.swing.JCheckBox();
        txtVendaCupomA4FonteMedia = new javax.swing.JCheckBox();
        txtVendaCupomA4FonteNormal = new javax.swing.JCheckBox();
        txtVendaInformarDataRetroativa = new javax.swing.JCheckBox();
        txtImpressaoVendaA4CampoQuantidadePersonalizada = new javax.swing.JCheckBox();
        txtNomeCampoQuantidadePersonalizada = new javax.swing.JTextField();
        jLabel49 = new javax.swing.JLabel();
        txtVendaEditarComposicaoProdutoComposto = new javax.swing.JCheckBox();
        txtVendaReservarEstoqueOrcamento = new javax.swing.JCheckBox();
        txtVendaCupomFolhaA4FontePequena = new javax.swing.JCheckBox();
        txtVendaPDVDescricaoComIdProduto = new javax.swing.JCheckBox();
        txtAtivarModuloPontoNaVenda = new javax.swing.JCheckBox();
        txtVendaSolicitarJustificativaNoCancelamento = new javax.swing.JCheckBox();
        txtValidarPorcentagemMaximaDescontoGeral = new javax.swing.JCheckBox();
        txtPorgentagemMaximaDescontoGeral = new javax.swing.JTextField();
        jLabel57 = new javax.swing.JLabel();
        txtValidarEstoqueDeLote = new javax.swing.JCheckBox();
        txtValidarEstoqueDeGrade = new javax.swing.JCheckBox();
        txtVenderProdutoComEstoqueZerado = new javax.swing.JCheckBox();
        txtTabelaBuscaProdutosPDVComFocoNoRegistro = new javax.swing.JCheckBox();
        txtVendaPDVGradeColorida = new javax.swing.JCheckBox();
        txtVendaRetaguardaPedirObservacaoFinalizar = new javax.swing.JCheckBox();
        txtVendaModoAlimentos = new javax.swing.JCheckBox();
        txtVendaHabilitarPrecoPromocao = new javax.swing.JCheckBox();
        txtImpressoraPromissoria = new javax.swing.JTextField();
        jLabel66 = new javax.swing.JLabel();
        txtVendaTipoNotaPromissoria = new javax.swing.JCheckBox();
        txtVendaPagamentoFocoCampoValor = new javax.swing.JCheckBox();
        txtVendaFocoCampoCodigo = new javax.swing.JCheckBox();
        txtBotaoImprimirCupomEmFoco = new javax.swing.JCheckBox();
        txtConfirmarProdutoPrevendaNoCodigo = new javax.swing.JCheckBox();
        txtCodigoProdutoVendaAvulsa = new javax.swing.JTextField();
        jLabel72 = new javax.swing.JLabel();
        txtModoVendaMesa = new javax.swing.JCheckBox();
        txtVendaRetaguardaImprimirCupom = new javax.swing.JCheckBox();
        txtImprimirPedidoMesa = new javax.swing.JCheckBox();
        txtVisualizarImprimirFechamentoMesa = new javax.swing.JCheckBox();
        txtHabilitarPrecoDesconto = new javax.swing.JCheckBox();
        txtVendaFinalizarVendaPreVendaDeixarPendente = new javax.swing.JCheckBox();
        txtHabilitarImpressaoCupom = new javax.swing.JCheckBox();
        txtHabilitarPrecoVendaCredito = new javax.swing.JCheckBox();
        txtHabilitarVendaCredito = new javax.swing.JCheckBox();
        txtVendaImpressaoFolhaA4Retrato = new javax.swing.JCheckBox();
        txtImprimirComprovanteAssinaturaClienteVendaCredito = new javax.swing.JCheckBox();
        txtVendaExibirJanelaPesquisaProdutoPequena = new javax.swing.JCheckBox();
        txtVendaPesquisarProdutoPeloInicio = new javax.swing.JCheckBox();
        txtVendaImprimirFichaProduto = new javax.swing.JCheckBox();
        txtVendaBuscarOperadorProdutoServico = new javax.swing.JCheckBox();
        txtVendaBuscarOperadorSomenteServico = new javax.swing.JCheckBox();
        txtEnderecoGoogleMaps = new javax.swing.JTextField();
        jLabel89 = new javax.swing.JLabel();
        txtHabilitarAbrirGoogleMapsAposVenda = new javax.swing.JCheckBox();
        scrollAba2 = new javax.swing.JScrollPane();
        panelAba2 = new javax.swing.JPanel();
        txtCaixaNaoCriarMovimentoAoFechar = new javax.swing.JCheckBox();
        txtSolicitarCredenciaisUsuarioVisualizarCaixa = new javax.swing.JCheckBox();
        txtNomeUsuarioVisualizarCaixa = new javax.swing.JTextField();
        jLabel93 = new javax.swing.JLabel();
        txtCaixaAtivarUsuarioPadraoFechamento = new javax.swing.JCheckBox();
        txtNomeUsuarioPadraoFechamento = new javax.swing.JTextField();
        jLabel95 = new javax.swing.JLabel();
        txtCaixaPermitirUsuarioCaixaAcessarCaixa = new javax.swing.JCheckBox();
        txtCaixaPermitirUsuarioCaixaFecharCaixa = new javax.swing.JCheckBox();
        txtCaixaPermitirUsuarioCaixaVisualizarVendas = new javax.swing.JCheckBox();
        txtHabilitarImpressaoComprovanteCaixa = new javax.swing.JCheckBox();
        txtImprimirComprovanteAberturaCaixa = new javax.swing.JCheckBox();
        txtImprimirComprovanteSangriaCaixa = new javax.swing.JCheckBox();
        txtImprimirComprovanteSuprimentoCaixa = new javax.swing.JCheckBox();
        txtImprimirFechamentoCaixa = new javax.swing.JCheckBox();
        txtCaixaImprimirListaSangriaFechamento = new javax.swing.JCheckBox();
        txtCaixaImprimirListaSuprimentoFechamento = new javax.swing.JCheckBox();
        scrollAba3 = new javax.swing.JScrollPane();
        panelAba3 = new javax.swing.JPanel();
        txtContaReceberConfirmarCancelamento = new javax.swing.JCheckBox();
        txtRecebimentoComprovanteBobina = new javax.swing.JCheckBox();
        txtRecebimentoCriarMovimentacaoCarteira = new javax.swing.JCheckBox();
        txtHabilitarRecebimentoParcial = new javax.swing.JCheckBox();
        txtDiasCarenciaContaCredito = new javax.swing.JTextField();
        jLabel110 = new javax.swing.JLabel();
        txtCalcularJurosRecebimento = new javax.swing.JCheckBox();
        txtPermitirDescontoJurosRecebimento = new javax.swing.JCheckBox();
        txtDiasVendaCredito = new javax.swing.JTextField();
        jLabel113 = new javax.swing.JLabel();
        txtTaxaJurosVendaCredito = new javax.swing.JTextField();
        jLabel114 = new javax.swing.JLabel();
        scrollAba4 = new javax.swing.JScrollPane();
        panelAba4 = new javax.swing.JPanel();
        txtPagamentoCriarMovimentacaoCarteira = new javax.swing.JCheckBox();
        txtAlertarContasVencidas = new javax.swing.JCheckBox();
        txtPermitirPagamentoContaVencidas = new javax.swing.JCheckBox();
        txtPermitirAlterarDataPagamentoConta = new javax.swing.JCheckBox();
        txtImprimirComprovantePagamento = new javax.swing.JCheckBox();
        txtGerarSangriaContaPagar = new javax.swing.JCheckBox();
        scrollAba5 = new javax.swing.JScrollPane();
        panelAba5 = new javax.swing.JPanel();
        txtVerificarCreditoCliente = new javax.swing.JCheckBox();
        txtBloquearVendaClienteInadimplente = new javax.swing.JCheckBox();
        scrollAba6 = new javax.swing.JScrollPane();
        panelAba6 = new javax.swing.JPanel();
        txtOrdemServicoBuscarOperadorSomenteServico = new javax.swing.JCheckBox();
        txtOrdemServicoBuscarOperador = new javax.swing.JCheckBox();
        scrollAba7 = new javax.swing.JScrollPane();
        panelAba7 = new javax.swing.JPanel();
        txtModeloImpressora = new javax.swing.JComboBox<>();
        jLabel125 = new javax.swing.JLabel();
        txtPortaImpressora = new javax.swing.JTextField();
        jLabel126 = new javax.swing.JLabel();
        txtVelocidadeImpressora = new javax.swing.JTextField();
        jLabel127 = new javax.swing.JLabel();
        txtDefinirImpressoraPadrao = new javax.swing.JCheckBox();
        txtModeloGaveta = new javax.swing.JTextField();
        jLabel129 = new javax.swing.JLabel();
        txtGavetaInvertida = new javax.swing.JCheckBox();
        txtAbrirGavetaModoFabricante = new javax.swing.JCheckBox();
        scrollAba8 = new javax.swing.JScrollPane();
        panelAba8 = new javax.swing.JPanel();
        txtCnpjEmpresa = new javax.swing.JTextField();
        jLabel132 = new javax.swing.JLabel();
        txtNomeFantasiaEmpresa = new javax.swing.JTextField();
        jLabel133 = new javax.swing.JLabel();
        txtRazaoSocialEmpresa = new javax.swing.JTextField();
        jLabel134 = new javax.swing.JLabel();
        txtTelefoneEmpresa = new javax.swing.JTextField();
        jLabel135 = new javax.swing.JLabel();
        txtEnderecoEmailEmpresa = new javax.swing.JTextField();
        jLabel136 = new javax.swing.JLabel();
        txtEnderecoEmpresa = new javax.swing.JTextField();
        jLabel137 = new javax.swing.JLabel();
        txtUfEmpresa = new javax.swing.JTextField();
        jLabel138 = new javax.swing.JLabel();
        txtMensagemPromocionalEmpresa = new javax.swing.JTextField();
        jLabel139 = new javax.swing.JLabel();
        scrollAba9 = new javax.swing.JScrollPane();
        panelAba9 = new javax.swing.JPanel();
        txtBotaoGerarNFeEmFoco = new javax.swing.JCheckBox();
        txtVisualizarNFeAposEmissao = new javax.swing.JCheckBox();
        txtnFeImprimirAutomatico = new javax.swing.JCheckBox();
        txtExibirDialogEnvioNFe = new javax.swing.JCheckBox();
        txtGerarNFeTodasVendas = new javax.swing.JCheckBox();
        txtnFeCfopVendaLocal = new javax.swing.JTextField();
        jLabel145 = new javax.swing.JLabel();
        txtnFeNaturezaOperacaoVendaLocal = new javax.swing.JTextField();
        jLabel146 = new javax.swing.JLabel();
        txtNotaFiscalConfirmarImpressaoDANFe = new javax.swing.JCheckBox();
        txtNotaFiscalDANFeResumida = new javax.swing.JCheckBox();
        scrollAba10 = new javax.swing.JScrollPane();
        panelAba10 = new javax.swing.JPanel();
        txtHabilitadoEmissaoNFeInvoicy = new javax.swing.JCheckBox();
        txtHabilitadoEmissaoNFCeInvoicy = new javax.swing.JCheckBox();
        txtChaveParceiroInvoicy = new javax.swing.JTextField();
        jLabel151 = new javax.swing.JLabel();
        txtChaveAcessoInvoicy = new javax.swing.JTextField();
        jLabel152 = new javax.swing.JLabel();
        txtNotaFiscalMontarItemSoFiscal = new javax.swing.JCheckBox();
        txtNotaFiscalAbrirJanelaDeObservacao = new javax.swing.JCheckBox();
        scrollAba11 = new javax.swing.JScrollPane();
        panelAba11 = new javax.swing.JPanel();
        txtRelatorioTitulo = new javax.swing.JTextField();
        jLabel155 = new javax.swing.JLabel();
        txtRelatorioPathLogo = new javax.swing.JTextField();
        jLabel156 = new javax.swing.JLabel();
        txtImpressoraRelatorios = new javax.swing.JTextField();
        jLabel157 = new javax.swing.JLabel();
        txtImpressoraEtiqueta = new javax.swing.JTextField();
        jLabel158 = new javax.swing.JLabel();

        // Closing from the title bar disposes the window and frees its native resources.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PARÂMETROS DO SISTEMA");
        // The dialog is fixed at 700x600 by setSize at the end of initComponents. Because it
        // cannot be resized, tabs taller than the visible area rely on their scroll panes.
        setResizable(false);

        jInternalFrame1.setTitle("Parâmetros do sistema");
        jInternalFrame1.setVisible(true);
        // BorderLayout lets the tabbed pane take the centre and the Save button the bottom strip
        // of the internal frame.
        jInternalFrame1.getContentPane().setLayout(new java.awt.BorderLayout());

        // Every tab panel uses AbsoluteLayout. Each widget is placed by AbsoluteConstraints(x, y,
        // width, height), and a height of -1 means the widget keeps its preferred height.
        panelAba0.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtAtivarSincronizacaoDeDados.setText("Ativar sincronizacao de dados");
        // Checkbox rows start at x 10 and span 620 pixels, the full width a label and its field
        // take together. Rows are 30 pixels apart, starting at y 10, so the nth row on a tab sits
        // at y 10 + 30 × (n − 1).
        panelAba0.add(txtAtivarSincronizacaoDeDados, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 620, -1));

        jLabel2.setText("Registros exibir contas receber pagar vencidas");
        // Label-plus-field rows split the width. The label covers x 10 to 340 (width 330) and the
        // field starts at x 350 with width 280, so both end at x 630, the same right edge as the
        // checkbox rows, with a 10 pixel gap between them.
        panelAba0.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 330, 25));
        // An integer field. salvar parses it with inteiro, so only a whole number, optionally
        // signed, or an empty box gets through; an empty box saves null.
        panelAba0.add(txtRegistrosExibirContasReceberPagarVencidas, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 40, 280, 25));

        jLabel3.setText("Dias exibir contas receber pagar vencidas");
        panelAba0.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 330, 25));
        panelAba0.add(txtDiasExibirContasReceberPagarVencidas, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 280, 25));

        jLabel4.setText("Id objeto custo recebimento");
        panelAba0.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 330, 25));
        // Parsed with longo rather than inteiro, so values beyond the int range, such as
        // 3000000000, are accepted here where inteiro would reject them.
        panelAba0.add(txtIdObjetoCustoRecebimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 100, 280, 25));

        txtCompraAtualizarPrecoVenda.setText("Atualizar preco venda");
        panelAba0.add(txtCompraAtualizarPrecoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 620, -1));

        txtBuscarProdutoPorCodigoEId.setText("Buscar produto por codigo e id");
        panelAba0.add(txtBuscarProdutoPorCodigoEId, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 620, -1));

        txtNotaFiscalCadastrarItensAutomaticamente.setText("Nota fiscal cadastrar itens automaticamente");
        panelAba0.add(txtNotaFiscalCadastrarItensAutomaticamente, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 620, -1));

        jLabel8.setText("Nome usuario autenticacao alta");
        panelAba0.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 330, 25));
        // Plain text, saved trimmed; nothing in this class checks the name against any user list.
        panelAba0.add(txtNomeUsuarioAutenticacaoAlta, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 220, 280, 25));

        txtSolicitarCredencialMasterOperacaoAlta.setText("Solicitar credencial operacao master");
        panelAba0.add(txtSolicitarCredencialMasterOperacaoAlta, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 620, -1));

        txtGeralHabilitarAlertaSonoro.setText("Habilitar alerta sonoro");
        panelAba0.add(txtGeralHabilitarAlertaSonoro, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 620, -1));

        txtGeralTipoPesquisaEntidade.setText("Tipo pesquisa entidade");
        panelAba0.add(txtGeralTipoPesquisaEntidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 620, -1));

        txtGeralExibirNomeBotoesAcessoRapido.setText("Exibir nomes botoes acesso rapido");
        panelAba0.add(txtGeralExibirNomeBotoesAcessoRapido, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 620, -1));

        txtMovimentarParaCaixaCentral.setText("Movimentar para caixa central");
        panelAba0.add(txtMovimentarParaCaixaCentral, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 620, -1));

        txtExibirJanelaAlerta.setText("Exibir janela alerta");
        panelAba0.add(txtExibirJanelaAlerta, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 400, 620, -1));

        jLabel15.setText("Impressora cupons");
        panelAba0.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 430, 330, 25));
        panelAba0.add(txtImpressoraCupons, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 430, 280, 25));

        jLabel16.setText("Impressora bar");
        panelAba0.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 460, 330, 25));
        panelAba0.add(txtImpressoraBar, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 460, 280, 25));

        jLabel17.setText("Impressora cozinha");
        panelAba0.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 490, 330, 25));
        panelAba0.add(txtImpressoraCozinha, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 490, 280, 25));

        jLabel18.setText("Impressora delivery");
        panelAba0.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 520, 330, 25));
        panelAba0.add(txtImpressoraDelivery, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 520, 280, 25));

        jLabel19.setText("Impressora matricial");
        panelAba0.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 550, 330, 25));
        panelAba0.add(txtNomeImpressoraMatricial, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 550, 280, 25));

        txtImprimirPedidoMatricial.setText("Imprimir pedido matricial");
        panelAba0.add(txtImprimirPedidoMatricial, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 580, 620, -1));

        jLabel21.setText("Impressora nfe");
        panelAba0.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 610, 330, 25));
        panelAba0.add(txtImpressoraNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 610, 280, 25));

        jLabel22.setText("Impressora nfce");
        panelAba0.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 640, 330, 25));
        panelAba0.add(txtImpressoraNFCe, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 640, 280, 25));

        jLabel23.setText("Impressora pedido");
        panelAba0.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 670, 330, 25));
        panelAba0.add(txtImpressoraPedido, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 670, 280, 25));

        txtGerarContasPagarNFeEntrada.setText("Gerar contas pagar nfe entrada");
        panelAba0.add(txtGerarContasPagarNFeEntrada, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 700, 620, -1));

        txtEstacaoServidorUninfe.setText("Estacao servidor uninfe");
        panelAba0.add(txtEstacaoServidorUninfe, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 730, 620, -1));

        jLabel26.setText("Dias verificacao geracao sped fiscal");
        panelAba0.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 760, 330, 25));
        // Parsed as an integer on save, so a value such as 7.5 stops the whole save with the
        // number message.
        panelAba0.add(txtDiasVerificacaoSpedFiscal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 760, 280, 25));

        txtVerificarGeracaoSpedFiscal.setText("Verificar geracao sped fiscal");
        panelAba0.add(txtVerificarGeracaoSpedFiscal, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 790, 620, -1));

        txtPermitirFuncionariosVariosUsuarios.setText("Permitir varios usuarios por funcionario");
        panelAba0.add(txtPermitirFuncionariosVariosUsuarios, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 820, 620, -1));

        txtModoLoja.setText("Modo loja");
        panelAba0.add(txtModoLoja, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 850, 620, -1));

        txtValidarProdutosTributadosNFe.setText("Validar produtos tributados nfe");
        panelAba0.add(txtValidarProdutosTributadosNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 880, 620, -1));

        txtAscionarGaveta.setText("Ascionar gaveta");
        panelAba0.add(txtAscionarGaveta, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 910, 620, -1));

        txtEtiquetaComPreco.setText("Etiqueta com peso");
        panelAba0.add(txtEtiquetaComPreco, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 940, 620, -1));

        txtAbrirFecharCaixaAutomatico.setText("Abrir fechar caixa automatico");
        panelAba0.add(txtAbrirFecharCaixaAutomatico, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 970, 620, -1));

        txtHabilitarLiberacaoDescontoAcrescimos.setText("Liberacao desconto acrescimos");
        panelAba0.add(txtHabilitarLiberacaoDescontoAcrescimos, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1000, 620, -1));

        txtUsarResolucaoComputador.setText("Usar resolucao computador");
        panelAba0.add(txtUsarResolucaoComputador, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1030, 620, -1));

        txtHabilitarVendaEstoqueZero.setText("Habilitar venda estoque zero");
        panelAba0.add(txtHabilitarVendaEstoqueZero, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1060, 620, -1));

        txtPermitirEstoqueNegativo.setText("Permitir estoque negativo");
        panelAba0.add(txtPermitirEstoqueNegativo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1090, 620, -1));

        txtImprimirComprovanteRecebimento.setText("Imprimir comprovante recebimento");
        panelAba0.add(txtImprimirComprovanteRecebimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1120, 620, -1));

        txtEmitirNotaPromissoriaNaRetaguarda.setText("Emitir nota promissoria pre venda");
        panelAba0.add(txtEmitirNotaPromissoriaNaRetaguarda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1150, 620, -1));

        jLabel40.setText("Impressora qrcode pix");
        panelAba0.add(jLabel40, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1180, 330, 25));
        panelAba0.add(txtImpressoraQrCodePix, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 1180, 280, 25));

        // The preferred height is the last row's y plus 40: the last row sits at y 1180, giving
        // 1220. The scroll pane uses this size to know how far the tab can scroll, and at the
        // fixed 700x600 window this tab needs a vertical scrollbar. A new row below means raising
        // this height by 30, or the row falls outside the area that can be scrolled to.
        panelAba0.setPreferredSize(new java.awt.Dimension(640, 1220));
        // The panel holds the widgets; the scroll pane only shows it through its viewport, so
        // widgets are added to panelAba0, not scrollAba0.
        scrollAba0.setViewportView(panelAba0);
        // Tab index follows addTab order, so this is index 0. The other eleven tabs follow in the
        // order their groups are read in the constructor.
        jTabbedPane1.addTab("Gerais", scrollAba0);

        panelAba1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtVisualizarCupom.setText("Visualizar cupom");
        panelAba1.add(txtVisualizarCupom, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 620, -1));

        txtImprimirOrcamentoAutomaticamente.setText("Imprimir orcamento automaticamente");
        panelAba1.add(txtImprimirOrcamentoAutomaticamente, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 620, -1));

        txtVendaNotaPromissoriaGerarCarne.setText("Nota promissoria gerar carne");
        panelAba1.add(txtVendaNotaPromissoriaGerarCarne, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 620, -1));

        txtVendaNaoCancelarContaReceberAutomaticamente.setText("Nao cancelar conta receber automaticamente");
        panelAba1.add(txtVendaNaoCancelarContaReceberAutomaticamente, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 620, -1));

        txtVendaCupomA4FonteMedia.setText("Tamanho cupom a4 fonte media");
        panelAba1.add(txtVendaCupomA4FonteMedia, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 620, -1));

        txtVendaCupomA4FonteNormal.setText("Tamanho cupom a4 fonte normal");
        panelAba1.add(txtVendaCupomA4FonteNormal, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 620, -1));

        txtVendaInformarDataRetroativa.setText("Informar data retroativa");
        panelAba1.add(txtVendaInformarDataRetroativa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 620, -1));

        txtImpressaoVendaA4CampoQuantidadePersonalizada.setText("Impressao folha a4 campo quantidade personalizada");
        panelAba1.add(txtImpressaoVendaA4CampoQuantidadePersonalizada, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 620, -1));

        jLabel49.setText("Nome campo quantidade personalizada");
        panelAba1.add(jLabel49, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 330, 25));
        // This field and the checkbox above it are separate settings: salvar saves the name even
        // when the checkbox is cleared.
        panelAba1.add(txtNomeCampoQuantidadePersonalizada, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 250, 280, 25));

        txtVendaEditarComposicaoProdutoComposto.setText("Editar composicao produto composto");
        panelAba1.add(txtVendaEditarComposicaoProdutoComposto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 620, -1));

        txtVendaReservarEstoqueOrcamento.setText("Reservar estoque orcamento");
        panelAba1.add(txtVendaReservarEstoqueOrcamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 620, -1));

        txtVendaCupomFolhaA4FontePequena.setText("Cupom folha a4 fonte pequena");
        panelAba1.add(txtVendaCupomFolhaA4FontePequena, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 620, -1));

        txtVendaPDVDescricaoComIdProduto.setText("Mostrar descricao com id produto");
        panelAba1.add(txtVendaPDVDescricaoComIdProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 620, -1));

        txtAtivarModuloPontoNaVenda.setText("Ativar modulo pontos na venda");
        panelAba1.add(txtAtivarModuloPontoNaVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 400, 620, -1));

        txtVendaSolicitarJustificativaNoCancelamento.setText("Venda solicitar justificativa cancelamento");
        panelAba1.add(txtVendaSolicitarJustificativaNoCancelamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 430, 620, -1));

        txtValidarPorcentagemMaximaDescontoGeral.setText("Venda validar porcentagem maxima desconto geral");
        panelAba1.add(txtValidarPorcentagemMaximaDescontoGeral, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 460, 620, -1));

        jLabel57.setText("Venda porcentagem maxima desconto geral");
        panelAba1.add(jLabel57, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 490, 330, 25));
        // The percentage is parsed with bigDecimal on save. That helper accepts a comma as the
        // decimal mark and turns an empty box into zero rather than null.
        panelAba1.add(txtPorgentagemMaximaDescontoGeral, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 490, 280, 25));

        txtValidarEstoqueDeLote.setText("Venda validar estoque lote");
        panelAba1.add(txtValidarEstoqueDeLote, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 520, 620, -1));

        txtValidarEstoqueDeGrade.setText("Venda validar estoque grade");
        panelAba1.add(txtValidarEstoqueDeGrade, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 550, 620, -1));

        txtVenderProdutoComEstoqueZerado.setText("Venda vender produto com estoque zerado");
        panelAba1.add(txtVenderProdutoComEstoqueZerado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 580, 620, -1));

        txtTabelaBuscaProdutosPDVComFocoNoRegistro.setText("Venda pdv tabela foco registro");
        panelAba1.add(txtTabelaBuscaProdutosPDVComFocoNoRegistro, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 610, 620, -1));

        txtVendaPDVGradeColorida.setText("Venda pdv grade colorida");
        panelAba1.add(txtVendaPDVGradeColorida, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 640, 620, -1));

        txtVendaRetaguardaPedirObservacaoFinalizar.setText("Venda retaguarda pedir observacao finalizar");
        panelAba1.add(txtVendaRetaguardaPedirObservacaoFinalizar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 670, 620, -1));

        txtVendaModoAlimentos.setText("Habilitar modo alimento");
        panelAba1.add(txtVendaModoAlimentos, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 700, 620, -1));

        txtVendaHabilitarPrecoPromocao.setText("Habilitar preco promocional");
        panelAba1.add(txtVendaHabilitarPrecoPromocao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 730, 620, -1));

        jLabel66.setText("Impressora promissoria");
        panelAba1.add(jLabel66, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 760, 330, 25));
        panelAba1.add(txtImpressoraPromissoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 760, 280, 25));

        txtVendaTipoNotaPromissoria.setText("Tipo nota promissoria");
        panelAba1.add(txtVendaTipoNotaPromissoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 790, 620, -1));

        txtVendaPagamentoFocoCampoValor.setText("Pagamento foco campo valor");
        panelAba1.add(txtVendaPagamentoFocoCampoValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 820, 620, -1));

        txtVendaFocoCampoCodigo.setText("Foco campo codigo pesquisa pdv");
        panelAba1.add(txtVendaFocoCampoCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 850, 620, -1));

        txtBotaoImprimirCupomEmFoco.setText("Botao imprimir cupom em foco");
        panelAba1.add(txtBotaoImprimirCupomEmFoco, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 880, 620, -1));

        txtConfirmarProdutoPrevendaNoCodigo.setText("Confirmar produto prevenda com enter");
        panelAba1.add(txtConfirmarProdutoPrevendaNoCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 910, 620, -1));

        jLabel72.setText("Codigo produto venda avulsa");
        panelAba1.add(jLabel72, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 940, 330, 25));
        // Kept as text, not parsed, so any code string is accepted and saved trimmed.
        panelAba1.add(txtCodigoProdutoVendaAvulsa, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 940, 280, 25));

        txtModoVendaMesa.setText("Modo venda mesa");
        panelAba1.add(txtModoVendaMesa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 970, 620, -1));

        txtVendaRetaguardaImprimirCupom.setText("Retaguarda imprimir cupom");
        panelAba1.add(txtVendaRetaguardaImprimirCupom, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1000, 620, -1));

        txtImprimirPedidoMesa.setText("Imprimir pedido venda");
        panelAba1.add(txtImprimirPedidoMesa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1030, 620, -1));

        txtVisualizarImprimirFechamentoMesa.setText("Visualizar imprimir fechamento");
        panelAba1.add(txtVisualizarImprimirFechamentoMesa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1060, 620, -1));

        txtHabilitarPrecoDesconto.setText("Habilitar preco desconto");
        panelAba1.add(txtHabilitarPrecoDesconto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1090, 620, -1));

        txtVendaFinalizarVendaPreVendaDeixarPendente.setText("Habilitar venda pendente prevenda");
        panelAba1.add(txtVendaFinalizarVendaPreVendaDeixarPendente, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1120, 620, -1));

        txtHabilitarImpressaoCupom.setText("Habilitar impressao cupom");
        panelAba1.add(txtHabilitarImpressaoCupom, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1150, 620, -1));

        txtHabilitarPrecoVendaCredito.setText("Habilitar preco venda credito");
        panelAba1.add(txtHabilitarPrecoVendaCredito, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1180, 620, -1));

        txtHabilitarVendaCredito.setText("Habilitar venda creido");
        panelAba1.add(txtHabilitarVendaCredito, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1210, 620, -1));

        txtVendaImpressaoFolhaA4Retrato.setText("Impressao folha a4 retrato");
        panelAba1.add(txtVendaImpressaoFolhaA4Retrato, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1240, 620, -1));

        txtImprimirComprovanteAssinaturaClienteVendaCredito.setText("Imprimir comprovante assinatura cliente venda credito");
        panelAba1.add(txtImprimirComprovanteAssinaturaClienteVendaCredito, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1270, 620, -1));

        txtVendaExibirJanelaPesquisaProdutoPequena.setText("Venda exibir janela pesquisa produto pequena");
        panelAba1.add(txtVendaExibirJanelaPesquisaProdutoPequena, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1300, 620, -1));

        txtVendaPesquisarProdutoPeloInicio.setText("Venda pesquisar produto pelo inicio");
        panelAba1.add(txtVendaPesquisarProdutoPeloInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1330, 620, -1));

        txtVendaImprimirFichaProduto.setText("Imprimir ficha produto");
        panelAba1.add(txtVendaImprimirFichaProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1360, 620, -1));

        txtVendaBuscarOperadorProdutoServico.setText("Buscar operador venda produto servico");
        panelAba1.add(txtVendaBuscarOperadorProdutoServico, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1390, 620, -1));

        txtVendaBuscarOperadorSomenteServico.setText("Buscar operador venda somente servico");
        panelAba1.add(txtVendaBuscarOperadorSomenteServico, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1420, 620, -1));

        jLabel89.setText("Link google maps");
        panelAba1.add(jLabel89, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1450, 330, 25));
        // Saved as trimmed text with no format check, so any link text typed here is stored as is.
        panelAba1.add(txtEnderecoGoogleMaps, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 1450, 280, 25));

        txtHabilitarAbrirGoogleMapsAposVenda.setText("Habilitar abrir google maps apos venda");
        panelAba1.add(txtHabilitarAbrirGoogleMapsAposVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 1480, 620, -1));

        // The last row at y 1480 plus 40 gives 1520, the tallest of the twelve panels.
        panelAba1.setPreferredSize(new java.awt.Dimension(640, 1520));
        scrollAba1.setViewportView(panelAba1);
        // Index 1.
        jTabbedPane1.addTab("Venda", scrollAba1);

        // Tab 2 is cash-register settings: two label-plus-field rows whose text is saved as
        // trimmed strings, and checkboxes for the rest.
        panelAba2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtCaixaNaoCriarMovimentoAoFechar.setText("Nao criar movimento ao fechar");
        panelAba2.add(txtCaixaNaoCriarMovimentoAoFechar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 620, -1));

        txtSolicitarCredenciaisUsuarioVisualizarCaixa.setText("Solicitar credenciais visualizar caixa");
        panelAba2.add(txtSolicitarCredenciaisUsuarioVisualizarCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 620, -1));

        jLabel93.setText("Nome usuario visualizar caixa");
        panelAba2.add(jLabel93, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 330, 25));
        // User name stored as plain trimmed text; nothing here checks it against existing users.
        panelAba2.add(txtNomeUsuarioVisualizarCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 280, 25));

        txtCaixaAtivarUsuarioPadraoFechamento.setText("Ativar usuario padrao fechamento");
        panelAba2.add(txtCaixaAtivarUsuarioPadraoFechamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 620, -1));

        jLabel95.setText("Nome usuario padrao fechamento caixa");
        panelAba2.add(jLabel95, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 330, 25));
        panelAba2.add(txtNomeUsuarioPadraoFechamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 130, 280, 25));

        txtCaixaPermitirUsuarioCaixaAcessarCaixa.setText("Permitir usuario caixa acessar caixa");
        panelAba2.add(txtCaixaPermitirUsuarioCaixaAcessarCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 620, -1));

        txtCaixaPermitirUsuarioCaixaFecharCaixa.setText("Permitir usuario caixa fechar caixa");
        panelAba2.add(txtCaixaPermitirUsuarioCaixaFecharCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 620, -1));

        txtCaixaPermitirUsuarioCaixaVisualizarVendas.setText("Permitir usuario caixa visualizar vendas");
        panelAba2.add(txtCaixaPermitirUsuarioCaixaVisualizarVendas, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 620, -1));

        txtHabilitarImpressaoComprovanteCaixa.setText("Habilitar impressao comprovante caixa");
        panelAba2.add(txtHabilitarImpressaoComprovanteCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 620, -1));

        txtImprimirComprovanteAberturaCaixa.setText("Imprimir comprovante abertura caixa");
        panelAba2.add(txtImprimirComprovanteAberturaCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 620, -1));

        txtImprimirComprovanteSangriaCaixa.setText("Imprimir comprovante sangria caixa");
        panelAba2.add(txtImprimirComprovanteSangriaCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 620, -1));

        txtImprimirComprovanteSuprimentoCaixa.setText("Imprimir comprovante suprimento caixa");
        panelAba2.add(txtImprimirComprovanteSuprimentoCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 620, -1));

        txtImprimirFechamentoCaixa.setText("Imprimir fechamento caixa");
        panelAba2.add(txtImprimirFechamentoCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 620, -1));

        txtCaixaImprimirListaSangriaFechamento.setText("Imprimir lista sangria fechamento");
        panelAba2.add(txtCaixaImprimirListaSangriaFechamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 400, 620, -1));

        txtCaixaImprimirListaSuprimentoFechamento.setText("Imprimir lista suprimento fechamento");
        panelAba2.add(txtCaixaImprimirListaSuprimentoFechamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 430, 620, -1));

        // The last row at y 430 plus 40 gives 470.
        panelAba2.setPreferredSize(new java.awt.Dimension(640, 470));
        scrollAba2.setViewportView(panelAba2);
        jTabbedPane1.addTab("Caixa", scrollAba2);

        // Tab 3 mixes checkboxes with three number fields that parse differently on save: two
        // through inteiro and one through decimal.
        panelAba3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtContaReceberConfirmarCancelamento.setText("Confirmar cancelamento");
        panelAba3.add(txtContaReceberConfirmarCancelamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 620, -1));

        txtRecebimentoComprovanteBobina.setText("Comprovante modo bobina");
        panelAba3.add(txtRecebimentoComprovanteBobina, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 620, -1));

        txtRecebimentoCriarMovimentacaoCarteira.setText("Criar movimentacao carteira");
        panelAba3.add(txtRecebimentoCriarMovimentacaoCarteira, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 620, -1));

        txtHabilitarRecebimentoParcial.setText("Habilita recebimento parcial");
        panelAba3.add(txtHabilitarRecebimentoParcial, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 620, -1));

        jLabel110.setText("Dias carencia");
        panelAba3.add(jLabel110, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 330, 25));
        // Whole days, parsed with inteiro; an empty box saves null and 1.5 stops the save.
        panelAba3.add(txtDiasCarenciaContaCredito, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 130, 280, 25));

        txtCalcularJurosRecebimento.setText("Calcula juros recebimento");
        panelAba3.add(txtCalcularJurosRecebimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 620, -1));

        txtPermitirDescontoJurosRecebimento.setText("Permite desconto juros recebimento");
        panelAba3.add(txtPermitirDescontoJurosRecebimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 620, -1));

        jLabel113.setText("Dias venda credito");
        panelAba3.add(jLabel113, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 330, 25));
        panelAba3.add(txtDiasVendaCredito, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 220, 280, 25));

        jLabel114.setText("Taxa juros venda credito");
        panelAba3.add(jLabel114, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 330, 25));
        // Parsed with decimal into a Double, with each comma turned into a point first. So 2,5
        // saves as 2.5, but a value with both a thousands point and a decimal comma, such as
        // 1.234,5, becomes 1.234.5 and stops the save.
        panelAba3.add(txtTaxaJurosVendaCredito, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 250, 280, 25));

        // The last row at y 250 plus 40 gives 290.
        panelAba3.setPreferredSize(new java.awt.Dimension(640, 290));
        scrollAba3.setViewportView(panelAba3);
        jTabbedPane1.addTab("Recebimento", scrollAba3);

        // Tab 4 holds only checkboxes, so nothing on it can make salvar stop with the number
        // message.
        panelAba4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPagamentoCriarMovimentacaoCarteira.setText("Criar movimentacao carteira");
        panelAba4.add(txtPagamentoCriarMovimentacaoCarteira, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 620, -1));

        txtAlertarContasVencidas.setText("Alertar contas vencidas");
        panelAba4.add(txtAlertarContasVencidas, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 620, -1));

        txtPermitirPagamentoContaVencidas.setText("Permitir pagamento conta vencidas");
        panelAba4.add(txtPermitirPagamentoContaVencidas, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 620, -1));

        txtPermitirAlterarDataPagamentoConta.setText("Permitir alterar data pagamento conta");
        panelAba4.add(txtPermitirAlterarDataPagamentoConta, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 620, -1));

        txtImprimirComprovantePagamento.setText("Imprimir comprovante pagamento");
        panelAba4.add(txtImprimirComprovantePagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 620, -1));

        txtGerarSangriaContaPagar.setText("Gerar sangria conta pagar");
        panelAba4.add(txtGerarSangriaContaPagar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 620, -1));

        // The last row at y 160 plus 40 gives 200.
        panelAba4.setPreferredSize(new java.awt.Dimension(640, 200));
        scrollAba4.setViewportView(panelAba4);
        jTabbedPane1.addTab("Pagamento", scrollAba4);

        // Tab 5 holds two checkboxes at y 10 and 40.
        panelAba5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtVerificarCreditoCliente.setText("Verificar credito cliente");
        panelAba5.add(txtVerificarCreditoCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 620, -1));

        txtBloquearVendaClienteInadimplente.setText("Bloquear venda cliente inadimplente");
        panelAba5.add(txtBloquearVendaClienteInadimplente, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 620, -1));

        // 40 plus 40 gives 80, far shorter than the visible area, so this tab does not scroll.
        panelAba5.setPreferredSize(new java.awt.Dimension(640, 80));
        scrollAba5.setViewportView(panelAba5);
        jTabbedPane1.addTab("Cliente", scrollAba5);

        // Tab 6 also has just two checkboxes, laid out like tab 5.
        panelAba6.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtOrdemServicoBuscarOperadorSomenteServico.setText("Buscar operador somente servico");
        panelAba6.add(txtOrdemServicoBuscarOperadorSomenteServico, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 620, -1));

        txtOrdemServicoBuscarOperador.setText("Buscar operador");
        panelAba6.add(txtOrdemServicoBuscarOperador, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 620, -1));

        // Same height as tab 5: the last row at y 40 plus 40.
        panelAba6.setPreferredSize(new java.awt.Dimension(640, 80));
        scrollAba6.setViewportView(panelAba6);
        jTabbedPane1.addTab("Ordem de serviço", scrollAba6);

        // Tab 7 holds the dialog's only combo box. Its other inputs are text fields saved as
        // trimmed strings, plus checkboxes.
        panelAba7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel125.setText("Modelo impressora cupom");
        panelAba7.add(jLabel125, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 330, 25));
        // The model lists each constant of Constantes.IMPRESSORAS in declaration order. A
        // DefaultComboBoxModel built from an array starts with its first element selected, and
        // that selection stays when setarParametros finds no stored model.
        txtModeloImpressora.setModel(new javax.swing.DefaultComboBoxModel<>(Constantes.IMPRESSORAS.values()));
        panelAba7.add(txtModeloImpressora, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 10, 280, 25));

        jLabel126.setText("Impressora porta");
        panelAba7.add(jLabel126, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 330, 25));
        // Port and speed stay as text. salvar saves them trimmed without parsing, so a speed typed
        // with letters is not rejected here.
        panelAba7.add(txtPortaImpressora, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 40, 280, 25));

        jLabel127.setText("Impressora velocidade");
        panelAba7.add(jLabel127, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 330, 25));
        panelAba7.add(txtVelocidadeImpressora, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 280, 25));

        txtDefinirImpressoraPadrao.setText("Impressora padrao");
        panelAba7.add(txtDefinirImpressoraPadrao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 620, -1));

        jLabel129.setText("Gaveta modelo");
        panelAba7.add(jLabel129, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 330, 25));
        panelAba7.add(txtModeloGaveta, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 130, 280, 25));

        txtGavetaInvertida.setText("Gaveta invertida");
        panelAba7.add(txtGavetaInvertida, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 620, -1));

        txtAbrirGavetaModoFabricante.setText("Gaveta modo fabricante");
        panelAba7.add(txtAbrirGavetaModoFabricante, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 620, -1));

        // The last row at y 190 plus 40 gives 230.
        panelAba7.setPreferredSize(new java.awt.Dimension(640, 230));
        scrollAba7.setViewportView(panelAba7);
        jTabbedPane1.addTab("Periféricos", scrollAba7);

        // Tab 8 is all label-plus-field rows saved as trimmed text. None is parsed or checked
        // here, so a CNPJ or UF is stored exactly as typed, apart from outer spaces.
        panelAba8.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel132.setText("Cnpj empresa");
        panelAba8.add(jLabel132, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 330, 25));
        panelAba8.add(txtCnpjEmpresa, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 10, 280, 25));

        jLabel133.setText("Nome fantasia empresa");
        panelAba8.add(jLabel133, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 330, 25));
        panelAba8.add(txtNomeFantasiaEmpresa, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 40, 280, 25));

        jLabel134.setText("Razao social empresa");
        panelAba8.add(jLabel134, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 330, 25));
        panelAba8.add(txtRazaoSocialEmpresa, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 280, 25));

        jLabel135.setText("Telefone empresa");
        panelAba8.add(jLabel135, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 330, 25));
        panelAba8.add(txtTelefoneEmpresa, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 100, 280, 25));

        jLabel136.setText("Enderedo email empresa");
        panelAba8.add(jLabel136, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 330, 25));
        panelAba8.add(txtEnderecoEmailEmpresa, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 130, 280, 25));

        jLabel137.setText("Enderedo empresa");
        panelAba8.add(jLabel137, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 330, 25));
        panelAba8.add(txtEnderecoEmpresa, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 160, 280, 25));

        jLabel138.setText("Uf empresa");
        panelAba8.add(jLabel138, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 330, 25));
        panelAba8.add(txtUfEmpresa, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 190, 280, 25));

        jLabel139.setText("Mensagem promocional empresa");
        panelAba8.add(jLabel139, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 330, 25));
        panelAba8.add(txtMensagemPromocionalEmpresa, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 220, 280, 25));

        // The last row at y 220 plus 40 gives 260.
        panelAba8.setPreferredSize(new java.awt.Dimension(640, 260));
        scrollAba8.setViewportView(panelAba8);
        jTabbedPane1.addTab("Empresa", scrollAba8);

        // Tab 9 has two text rows in the middle; the rest are checkboxes.
        panelAba9.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtBotaoGerarNFeEmFoco.setText("Botao gerar nfe em foco");
        panelAba9.add(txtBotaoGerarNFeEmFoco, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 620, -1));

        txtVisualizarNFeAposEmissao.setText("Visualizar nfe apos emissao");
        panelAba9.add(txtVisualizarNFeAposEmissao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 620, -1));

        txtnFeImprimirAutomatico.setText("Imprimir danfe automatica");
        panelAba9.add(txtnFeImprimirAutomatico, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 620, -1));

        txtExibirDialogEnvioNFe.setText("Exibir dialog envio nfe");
        panelAba9.add(txtExibirDialogEnvioNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 620, -1));

        txtGerarNFeTodasVendas.setText("Gerar nfe todas vendas");
        panelAba9.add(txtGerarNFeTodasVendas, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 620, -1));

        jLabel145.setText("Cfop venda local");
        panelAba9.add(jLabel145, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 330, 25));
        // The CFOP is kept as text, so leading zeros or punctuation typed here are saved
        // unchanged.
        panelAba9.add(txtnFeCfopVendaLocal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 160, 280, 25));

        jLabel146.setText("Natureza operacao venda local");
        panelAba9.add(jLabel146, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 330, 25));
        panelAba9.add(txtnFeNaturezaOperacaoVendaLocal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 190, 280, 25));

        txtNotaFiscalConfirmarImpressaoDANFe.setText("Confirmar impressao danfe");
        panelAba9.add(txtNotaFiscalConfirmarImpressaoDANFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 620, -1));

        txtNotaFiscalDANFeResumida.setText("Danfe resumida");
        panelAba9.add(txtNotaFiscalDANFeResumida, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 620, -1));

        // The last row at y 250 plus 40 gives 290.
        panelAba9.setPreferredSize(new java.awt.Dimension(640, 290));
        scrollAba9.setViewportView(panelAba9);
        jTabbedPane1.addTab("NF-e", scrollAba9);

        // Tab 10: two checkboxes, then two text rows, then two more checkboxes.
        panelAba10.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtHabilitadoEmissaoNFeInvoicy.setText("Habilitador emissao nfe");
        panelAba10.add(txtHabilitadoEmissaoNFeInvoicy, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 620, -1));

        txtHabilitadoEmissaoNFCeInvoicy.setText("Habilitador emissao nfce");
        panelAba10.add(txtHabilitadoEmissaoNFCeInvoicy, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 620, -1));

        jLabel151.setText("Chave parceiro");
        panelAba10.add(jLabel151, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 330, 25));
        panelAba10.add(txtChaveParceiroInvoicy, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 280, 25));

        jLabel152.setText("Chave acesso");
        panelAba10.add(jLabel152, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 330, 25));
        // An ordinary text field, so the key is visible on screen while typed, and salvar writes
        // it as trimmed text.
        panelAba10.add(txtChaveAcessoInvoicy, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 100, 280, 25));

        txtNotaFiscalMontarItemSoFiscal.setText("Gerar nota item fiscal");
        panelAba10.add(txtNotaFiscalMontarItemSoFiscal, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 620, -1));

        txtNotaFiscalAbrirJanelaDeObservacao.setText("Abrir janela observacao nfe");
        panelAba10.add(txtNotaFiscalAbrirJanelaDeObservacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 620, -1));

        // The last row at y 160 plus 40 gives 200.
        panelAba10.setPreferredSize(new java.awt.Dimension(640, 200));
        scrollAba10.setViewportView(panelAba10);
        jTabbedPane1.addTab("Invoicy", scrollAba10);

        // Tab 11 is four label-plus-field rows, all saved as trimmed text.
        panelAba11.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel155.setText("Titulo relatorio");
        panelAba11.add(jLabel155, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 330, 25));
        panelAba11.add(txtRelatorioTitulo, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 10, 280, 25));

        jLabel156.setText("Path logo relatorio");
        panelAba11.add(jLabel156, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 330, 25));
        // A path typed here is saved as text; nothing in this class checks that the file exists.
        panelAba11.add(txtRelatorioPathLogo, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 40, 280, 25));

        jLabel157.setText("Impressora relatorios");
        panelAba11.add(jLabel157, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 330, 25));
        panelAba11.add(txtImpressoraRelatorios, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 280, 25));

        jLabel158.setText("Impressora etiquetas");
        panelAba11.add(jLabel158, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 330, 25));
        panelAba11.add(txtImpressoraEtiqueta, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 100, 280, 25));

        // The last row at y 100 plus 40 gives 140.
        panelAba11.setPreferredSize(new java.awt.Dimension(640, 140));
        scrollAba11.setViewportView(panelAba11);
        // Index 11, the last tab.
        jTabbedPane1.addTab("Relatórios", scrollAba11);

        // The tabs fill the centre of the internal frame; the Save button added below takes the
        // south edge.
        jInternalFrame1.getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // Style 1 is Font.BOLD, at size 14. If the named font is not installed, Java falls back to
        // a default logical font.
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btSalvar.setText("Salvar");
        // The listener forwards to btSalvarActionPerformed, so a click runs salvar on the thread
        // that delivers Swing events.
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        // In the south region the button stays visible whichever tab is selected and however far a
        // tab is scrolled.
        jInternalFrame1.getContentPane().add(btSalvar, java.awt.BorderLayout.SOUTH);

        // The internal frame fills the dialog's own content pane and supplies the inner title.
        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // 700x600 is the window size. Because setResizable(false) keeps it fixed, the scroll panes
        // absorb tabs taller than the visible area.
        setSize(new java.awt.Dimension(700, 600));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Button handler. All save logic sits in salvar, so the generated code stays a one-line call.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        // The event is not used; salvar reads its input straight from the widgets.
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Reached through Escape. Clearing the static field before dispose means the next getInstancia
     * builds a new dialog that rereads parametros.properties, so edits not saved with the button
     * are dropped.
     */
    private void fechar() {
        // Cleared first, so later getInstancia calls do not hand out the disposed window.
        formConfiguraPDV = null;
        // Releases the window. Nothing is written here; only salvar writes the file.
        dispose();
    }

    /**
     * Copies each value from parametros into its widget, in the same order the widgets appear on
     * the tabs. Flags go through Boolean.TRUE.equals, numbers through texto, and the printer model
     * is guarded against null. Strings are passed to setText unchanged.
     */
    private void setarParametros() {
        // Boolean.TRUE.equals treats a null flag as unchecked instead of failing on unboxing.
        // salvar then writes false, so a flag missing from the file becomes an explicit false
        // after the first save.
        txtAtivarSincronizacaoDeDados.setSelected(Boolean.TRUE.equals(parametros.getAtivarSincronizacaoDeDados()));
        // texto turns a null number into an empty box, which inteiro saves as null again. A stored
        // 20 shows as 20 and parses back to 20.
        txtRegistrosExibirContasReceberPagarVencidas.setText(texto(parametros.getRegistrosExibirContasReceberPagarVencidas()));
        txtDiasExibirContasReceberPagarVencidas.setText(texto(parametros.getDiasExibirContasReceberPagarVencidas()));
        txtIdObjetoCustoRecebimento.setText(texto(parametros.getIdObjetoCustoRecebimento()));
        txtCompraAtualizarPrecoVenda.setSelected(Boolean.TRUE.equals(parametros.getCompraAtualizarPrecoVenda()));
        txtBuscarProdutoPorCodigoEId.setSelected(Boolean.TRUE.equals(parametros.getBuscarProdutoPorCodigoEId()));
        txtNotaFiscalCadastrarItensAutomaticamente.setSelected(Boolean.TRUE.equals(parametros.getNotaFiscalCadastrarItensAutomaticamente()));
        // Strings go straight into the field; its trimmed text is what salvar writes back, so
        // outer spaces in a stored value are lost on save.
        txtNomeUsuarioAutenticacaoAlta.setText(parametros.getNomeUsuarioAutenticacaoAlta());
        txtSolicitarCredencialMasterOperacaoAlta.setSelected(Boolean.TRUE.equals(parametros.getSolicitarCredencialMasterOperacaoAlta()));
        txtGeralHabilitarAlertaSonoro.setSelected(Boolean.TRUE.equals(parametros.getGeralHabilitarAlertaSonoro()));
        txtGeralTipoPesquisaEntidade.setSelected(Boolean.TRUE.equals(parametros.getGeralTipoPesquisaEntidade()));
        txtGeralExibirNomeBotoesAcessoRapido.setSelected(Boolean.TRUE.equals(parametros.getGeralExibirNomeBotoesAcessoRapido()));
        txtMovimentarParaCaixaCentral.setSelected(Boolean.TRUE.equals(parametros.getMovimentarParaCaixaCentral()));
        txtExibirJanelaAlerta.setSelected(Boolean.TRUE.equals(parametros.getExibirJanelaAlerta()));
        txtImpressoraCupons.setText(parametros.getImpressoraCupons());
        txtImpressoraBar.setText(parametros.getImpressoraBar());
        txtImpressoraCozinha.setText(parametros.getImpressoraCozinha());
        txtImpressoraDelivery.setText(parametros.getImpressoraDelivery());
        txtNomeImpressoraMatricial.setText(parametros.getNomeImpressoraMatricial());
        txtImprimirPedidoMatricial.setSelected(Boolean.TRUE.equals(parametros.getImprimirPedidoMatricial()));
        txtImpressoraNFe.setText(parametros.getImpressoraNFe());
        txtImpressoraNFCe.setText(parametros.getImpressoraNFCe());
        txtImpressoraPedido.setText(parametros.getImpressoraPedido());
        txtGerarContasPagarNFeEntrada.setSelected(Boolean.TRUE.equals(parametros.getGerarContasPagarNFeEntrada()));
        txtEstacaoServidorUninfe.setSelected(Boolean.TRUE.equals(parametros.getEstacaoServidorUninfe()));
        txtDiasVerificacaoSpedFiscal.setText(texto(parametros.getDiasVerificacaoSpedFiscal()));
        txtVerificarGeracaoSpedFiscal.setSelected(Boolean.TRUE.equals(parametros.getVerificarGeracaoSpedFiscal()));
        txtPermitirFuncionariosVariosUsuarios.setSelected(Boolean.TRUE.equals(parametros.getPermitirFuncionariosVariosUsuarios()));
        txtModoLoja.setSelected(Boolean.TRUE.equals(parametros.getModoLoja()));
        txtValidarProdutosTributadosNFe.setSelected(Boolean.TRUE.equals(parametros.getValidarProdutosTributadosNFe()));
        txtAscionarGaveta.setSelected(Boolean.TRUE.equals(parametros.getAscionarGaveta()));
        txtEtiquetaComPreco.setSelected(Boolean.TRUE.equals(parametros.getEtiquetaComPreco()));
        txtAbrirFecharCaixaAutomatico.setSelected(Boolean.TRUE.equals(parametros.getAbrirFecharCaixaAutomatico()));
        txtHabilitarLiberacaoDescontoAcrescimos.setSelected(Boolean.TRUE.equals(parametros.getHabilitarLiberacaoDescontoAcrescimos()));
        txtUsarResolucaoComputador.setSelected(Boolean.TRUE.equals(parametros.getUsarResolucaoComputador()));
        txtHabilitarVendaEstoqueZero.setSelected(Boolean.TRUE.equals(parametros.getHabilitarVendaEstoqueZero()));
        txtPermitirEstoqueNegativo.setSelected(Boolean.TRUE.equals(parametros.getPermitirEstoqueNegativo()));
        txtImprimirComprovanteRecebimento.setSelected(Boolean.TRUE.equals(parametros.getImprimirComprovanteRecebimento()));
        txtEmitirNotaPromissoriaNaRetaguarda.setSelected(Boolean.TRUE.equals(parametros.getEmitirNotaPromissoriaNaRetaguarda()));
        txtImpressoraQrCodePix.setText(parametros.getImpressoraQrCodePix());
        txtVisualizarCupom.setSelected(Boolean.TRUE.equals(parametros.getVisualizarCupom()));
        txtImprimirOrcamentoAutomaticamente.setSelected(Boolean.TRUE.equals(parametros.getImprimirOrcamentoAutomaticamente()));
        txtVendaNotaPromissoriaGerarCarne.setSelected(Boolean.TRUE.equals(parametros.getVendaNotaPromissoriaGerarCarne()));
        txtVendaNaoCancelarContaReceberAutomaticamente.setSelected(Boolean.TRUE.equals(parametros.getVendaNaoCancelarContaReceberAutomaticamente()));
        txtVendaCupomA4FonteMedia.setSelected(Boolean.TRUE.equals(parametros.getVendaCupomA4FonteMedia()));
        txtVendaCupomA4FonteNormal.setSelected(Boolean.TRUE.equals(parametros.getVendaCupomA4FonteNormal()));
        txtVendaInformarDataRetroativa.setSelected(Boolean.TRUE.equals(parametros.getVendaInformarDataRetroativa()));
        txtImpressaoVendaA4CampoQuantidadePersonalizada.setSelected(Boolean.TRUE.equals(parametros.getImpressaoVendaA4CampoQuantidadePersonalizada()));
        txtNomeCampoQuantidadePersonalizada.setText(parametros.getNomeCampoQuantidadePersonalizada());
        txtVendaEditarComposicaoProdutoComposto.setSelected(Boolean.TRUE.equals(parametros.getVendaEditarComposicaoProdutoComposto()));
        txtVendaReservarEstoqueOrcamento.setSelected(Boolean.TRUE.equals(parametros.getVendaReservarEstoqueOrcamento()));
        txtVendaCupomFolhaA4FontePequena.setSelected(Boolean.TRUE.equals(parametros.getVendaCupomFolhaA4FontePequena()));
        txtVendaPDVDescricaoComIdProduto.setSelected(Boolean.TRUE.equals(parametros.getVendaPDVDescricaoComIdProduto()));
        txtAtivarModuloPontoNaVenda.setSelected(Boolean.TRUE.equals(parametros.getAtivarModuloPontoNaVenda()));
        txtVendaSolicitarJustificativaNoCancelamento.setSelected(Boolean.TRUE.equals(parametros.getVendaSolicitarJustificativaNoCancelamento()));
        txtValidarPorcentagemMaximaDescontoGeral.setSelected(Boolean.TRUE.equals(parametros.getValidarPorcentagemMaximaDescontoGeral()));
        // A BigDecimal shows through String.valueOf, so 10.50 appears as 10.50. A null shows as an
        // empty box, but bigDecimal saves that as zero, so the percentage is no longer null after
        // a save.
        txtPorgentagemMaximaDescontoGeral.setText(texto(parametros.getPorgentagemMaximaDescontoGeral()));
        txtValidarEstoqueDeLote.setSelected(Boolean.TRUE.equals(parametros.getValidarEstoqueDeLote()));
        txtValidarEstoqueDeGrade.setSelected(Boolean.TRUE.equals(parametros.getValidarEstoqueDeGrade()));
        txtVenderProdutoComEstoqueZerado.setSelected(Boolean.TRUE.equals(parametros.getVenderProdutoComEstoqueZerado()));
        txtTabelaBuscaProdutosPDVComFocoNoRegistro.setSelected(Boolean.TRUE.equals(parametros.getTabelaBuscaProdutosPDVComFocoNoRegistro()));
        txtVendaPDVGradeColorida.setSelected(Boolean.TRUE.equals(parametros.getVendaPDVGradeColorida()));
        txtVendaRetaguardaPedirObservacaoFinalizar.setSelected(Boolean.TRUE.equals(parametros.getVendaRetaguardaPedirObservacaoFinalizar()));
        txtVendaModoAlimentos.setSelected(Boolean.TRUE.equals(parametros.getVendaModoAlimentos()));
        txtVendaHabilitarPrecoPromocao.setSelected(Boolean.TRUE.equals(parametros.getVendaHabilitarPrecoPromocao()));
        txtImpressoraPromissoria.setText(parametros.getImpressoraPromissoria());
        txtVendaTipoNotaPromissoria.setSelected(Boolean.TRUE.equals(parametros.getVendaTipoNotaPromissoria()));
        txtVendaPagamentoFocoCampoValor.setSelected(Boolean.TRUE.equals(parametros.getVendaPagamentoFocoCampoValor()));
        txtVendaFocoCampoCodigo.setSelected(Boolean.TRUE.equals(parametros.getVendaFocoCampoCodigo()));
        txtBotaoImprimirCupomEmFoco.setSelected(Boolean.TRUE.equals(parametros.getBotaoImprimirCupomEmFoco()));
        txtConfirmarProdutoPrevendaNoCodigo.setSelected(Boolean.TRUE.equals(parametros.getConfirmarProdutoPrevendaNoCodigo()));
        txtCodigoProdutoVendaAvulsa.setText(parametros.getCodigoProdutoVendaAvulsa());
        txtModoVendaMesa.setSelected(Boolean.TRUE.equals(parametros.getModoVendaMesa()));
        txtVendaRetaguardaImprimirCupom.setSelected(Boolean.TRUE.equals(parametros.getVendaRetaguardaImprimirCupom()));
        txtImprimirPedidoMesa.setSelected(Boolean.TRUE.equals(parametros.getImprimirPedidoMesa()));
        txtVisualizarImprimirFechamentoMesa.setSelected(Boolean.TRUE.equals(parametros.getVisualizarImprimirFechamentoMesa()));
        txtHabilitarPrecoDesconto.setSelected(Boolean.TRUE.equals(parametros.getHabilitarPrecoDesconto()));
        txtVendaFinalizarVendaPreVendaDeixarPendente.setSelected(Boolean.TRUE.equals(parametros.getVendaFinalizarVendaPreVendaDeixarPendente()));
        txtHabilitarImpressaoCupom.setSelected(Boolean.TRUE.equals(parametros.getHabilitarImpressaoCupom()));
        txtHabilitarPrecoVendaCredito.setSelected(Boolean.TRUE.equals(parametros.getHabilitarPrecoVendaCredito()));
        txtHabilitarVendaCredito.setSelected(Boolean.TRUE.equals(parametros.getHabilitarVendaCredito()));
        txtVendaImpressaoFolhaA4Retrato.setSelected(Boolean.TRUE.equals(parametros.getVendaImpressaoFolhaA4Retrato()));
        txtImprimirComprovanteAssinaturaClienteVendaCredito.setSelected(Boolean.TRUE.equals(parametros.getImprimirComprovanteAssinaturaClienteVendaCredito()));
        txtVendaExibirJanelaPesquisaProdutoPequena.setSelected(Boolean.TRUE.equals(parametros.getVendaExibirJanelaPesquisaProdutoPequena()));
        txtVendaPesquisarProdutoPeloInicio.setSelected(Boolean.TRUE.equals(parametros.getVendaPesquisarProdutoPeloInicio()));
        txtVendaImprimirFichaProduto.setSelected(Boolean.TRUE.equals(parametros.getVendaImprimirFichaProduto()));
        txtVendaBuscarOperadorProdutoServico.setSelected(Boolean.TRUE.equals(parametros.getVendaBuscarOperadorProdutoServico()));
        txtVendaBuscarOperadorSomenteServico.setSelected(Boolean.TRUE.equals(parametros.getVendaBuscarOperadorSomenteServico()));
        // Text is shown as stored and later saved trimmed; no link format is checked.
        txtEnderecoGoogleMaps.setText(parametros.getEnderecoGoogleMaps());
        txtHabilitarAbrirGoogleMapsAposVenda.setSelected(Boolean.TRUE.equals(parametros.getHabilitarAbrirGoogleMapsAposVenda()));
        txtCaixaNaoCriarMovimentoAoFechar.setSelected(Boolean.TRUE.equals(parametros.getCaixaNaoCriarMovimentoAoFechar()));
        txtSolicitarCredenciaisUsuarioVisualizarCaixa.setSelected(Boolean.TRUE.equals(parametros.getSolicitarCredenciaisUsuarioVisualizarCaixa()));
        txtNomeUsuarioVisualizarCaixa.setText(parametros.getNomeUsuarioVisualizarCaixa());
        txtCaixaAtivarUsuarioPadraoFechamento.setSelected(Boolean.TRUE.equals(parametros.getCaixaAtivarUsuarioPadraoFechamento()));
        txtNomeUsuarioPadraoFechamento.setText(parametros.getNomeUsuarioPadraoFechamento());
        txtCaixaPermitirUsuarioCaixaAcessarCaixa.setSelected(Boolean.TRUE.equals(parametros.getCaixaPermitirUsuarioCaixaAcessarCaixa()));
        txtCaixaPermitirUsuarioCaixaFecharCaixa.setSelected(Boolean.TRUE.equals(parametros.getCaixaPermitirUsuarioCaixaFecharCaixa()));
        txtCaixaPermitirUsuarioCaixaVisualizarVendas.setSelected(Boolean.TRUE.equals(parametros.getCaixaPermitirUsuarioCaixaVisualizarVendas()));
        txtHabilitarImpressaoComprovanteCaixa.setSelected(Boolean.TRUE.equals(parametros.getHabilitarImpressaoComprovanteCaixa()));
        txtImprimirComprovanteAberturaCaixa.setSelected(Boolean.TRUE.equals(parametros.getImprimirComprovanteAberturaCaixa()));
        txtImprimirComprovanteSangriaCaixa.setSelected(Boolean.TRUE.equals(parametros.getImprimirComprovanteSangriaCaixa()));
        txtImprimirComprovanteSuprimentoCaixa.setSelected(Boolean.TRUE.equals(parametros.getImprimirComprovanteSuprimentoCaixa()));
        txtImprimirFechamentoCaixa.setSelected(Boolean.TRUE.equals(parametros.getImprimirFechamentoCaixa()));
        txtCaixaImprimirListaSangriaFechamento.setSelected(Boolean.TRUE.equals(parametros.getCaixaImprimirListaSangriaFechamento()));
        txtCaixaImprimirListaSuprimentoFechamento.setSelected(Boolean.TRUE.equals(parametros.getCaixaImprimirListaSuprimentoFechamento()));
        txtContaReceberConfirmarCancelamento.setSelected(Boolean.TRUE.equals(parametros.getContaReceberConfirmarCancelamento()));
        txtRecebimentoComprovanteBobina.setSelected(Boolean.TRUE.equals(parametros.getRecebimentoComprovanteBobina()));
        txtRecebimentoCriarMovimentacaoCarteira.setSelected(Boolean.TRUE.equals(parametros.getRecebimentoCriarMovimentacaoCarteira()));
        txtHabilitarRecebimentoParcial.setSelected(Boolean.TRUE.equals(parametros.getHabilitarRecebimentoParcial()));
        txtDiasCarenciaContaCredito.setText(texto(parametros.getDiasCarenciaContaCredito()));
        txtCalcularJurosRecebimento.setSelected(Boolean.TRUE.equals(parametros.getCalcularJurosRecebimento()));
        txtPermitirDescontoJurosRecebimento.setSelected(Boolean.TRUE.equals(parametros.getPermitirDescontoJurosRecebimento()));
        txtDiasVendaCredito.setText(texto(parametros.getDiasVendaCredito()));
        // A Double shows through String.valueOf, so 2.5 appears as 2.5 and 3 as 3.0, and both
        // parse back through decimal to the same value. Very large values appear in exponent form,
        // such as 1.0E7, which Double.valueOf also accepts on save.
        txtTaxaJurosVendaCredito.setText(texto(parametros.getTaxaJurosVendaCredito()));
        txtPagamentoCriarMovimentacaoCarteira.setSelected(Boolean.TRUE.equals(parametros.getPagamentoCriarMovimentacaoCarteira()));
        txtAlertarContasVencidas.setSelected(Boolean.TRUE.equals(parametros.getAlertarContasVencidas()));
        txtPermitirPagamentoContaVencidas.setSelected(Boolean.TRUE.equals(parametros.getPermitirPagamentoContaVencidas()));
        txtPermitirAlterarDataPagamentoConta.setSelected(Boolean.TRUE.equals(parametros.getPermitirAlterarDataPagamentoConta()));
        txtImprimirComprovantePagamento.setSelected(Boolean.TRUE.equals(parametros.getImprimirComprovantePagamento()));
        txtGerarSangriaContaPagar.setSelected(Boolean.TRUE.equals(parametros.getGerarSangriaContaPagar()));
        txtVerificarCreditoCliente.setSelected(Boolean.TRUE.equals(parametros.getVerificarCreditoCliente()));
        txtBloquearVendaClienteInadimplente.setSelected(Boolean.TRUE.equals(parametros.getBloquearVendaClienteInadimplente()));
        txtOrdemServicoBuscarOperadorSomenteServico.setSelected(Boolean.TRUE.equals(parametros.getOrdemServicoBuscarOperadorSomenteServico()));
        txtOrdemServicoBuscarOperador.setSelected(Boolean.TRUE.equals(parametros.getOrdemServicoBuscarOperador()));
        // With no stored model, the combo keeps the first constant its model selected at creation,
        // and salvar then saves that constant.
        if (parametros.getModeloImpressora() != null) {
            // For a non-editable combo, JComboBox changes the selection only when the model holds
            // an equal element; otherwise the earlier selection stays.
            txtModeloImpressora.setSelectedItem(parametros.getModeloImpressora());
        }
        // Port text as stored; it is not checked here and is saved back trimmed.
        txtPortaImpressora.setText(parametros.getPortaImpressora());
        txtVelocidadeImpressora.setText(parametros.getVelocidadeImpressora());
        txtDefinirImpressoraPadrao.setSelected(Boolean.TRUE.equals(parametros.getDefinirImpressoraPadrao()));
        txtModeloGaveta.setText(parametros.getModeloGaveta());
        txtGavetaInvertida.setSelected(Boolean.TRUE.equals(parametros.getGavetaInvertida()));
        txtAbrirGavetaModoFabricante.setSelected(Boolean.TRUE.equals(parametros.getAbrirGavetaModoFabricante()));
        txtCnpjEmpresa.setText(parametros.getCnpjEmpresa());
        txtNomeFantasiaEmpresa.setText(parametros.getNomeFantasiaEmpresa());
        txtRazaoSocialEmpresa.setText(parametros.getRazaoSocialEmpresa());
        txtTelefoneEmpresa.setText(parametros.getTelefoneEmpresa());
        txtEnderecoEmailEmpresa.setText(parametros.getEnderecoEmailEmpresa());
        txtEnderecoEmpresa.setText(parametros.getEnderecoEmpresa());
        txtUfEmpresa.setText(parametros.getUfEmpresa());
        txtMensagemPromocionalEmpresa.setText(parametros.getMensagemPromocionalEmpresa());
        txtBotaoGerarNFeEmFoco.setSelected(Boolean.TRUE.equals(parametros.getBotaoGerarNFeEmFoco()));
        txtVisualizarNFeAposEmissao.setSelected(Boolean.TRUE.equals(parametros.getVisualizarNFeAposEmissao()));
        txtnFeImprimirAutomatico.setSelected(Boolean.TRUE.equals(parametros.getnFeImprimirAutomatico()));
        txtExibirDialogEnvioNFe.setSelected(Boolean.TRUE.equals(parametros.getExibirDialogEnvioNFe()));
        txtGerarNFeTodasVendas.setSelected(Boolean.TRUE.equals(parametros.getGerarNFeTodasVendas()));
        txtnFeCfopVendaLocal.setText(parametros.getnFeCfopVendaLocal());
        txtnFeNaturezaOperacaoVendaLocal.setText(parametros.getnFeNaturezaOperacaoVendaLocal());
        txtNotaFiscalConfirmarImpressaoDANFe.setSelected(Boolean.TRUE.equals(parametros.getNotaFiscalConfirmarImpressaoDANFe()));
        txtNotaFiscalDANFeResumida.setSelected(Boolean.TRUE.equals(parametros.getNotaFiscalDANFeResumida()));
        txtHabilitadoEmissaoNFeInvoicy.setSelected(Boolean.TRUE.equals(parametros.getHabilitadoEmissaoNFeInvoicy()));
        txtHabilitadoEmissaoNFCeInvoicy.setSelected(Boolean.TRUE.equals(parametros.getHabilitadoEmissaoNFCeInvoicy()));
        // Key text shown in full in a plain field; it goes back through salvar as trimmed text.
        txtChaveParceiroInvoicy.setText(parametros.getChaveParceiroInvoicy());
        txtChaveAcessoInvoicy.setText(parametros.getChaveAcessoInvoicy());
        txtNotaFiscalMontarItemSoFiscal.setSelected(Boolean.TRUE.equals(parametros.getNotaFiscalMontarItemSoFiscal()));
        txtNotaFiscalAbrirJanelaDeObservacao.setSelected(Boolean.TRUE.equals(parametros.getNotaFiscalAbrirJanelaDeObservacao()));
        txtRelatorioTitulo.setText(parametros.getRelatorioTitulo());
        txtRelatorioPathLogo.setText(parametros.getRelatorioPathLogo());
        txtImpressoraRelatorios.setText(parametros.getImpressoraRelatorios());
        // The last widget. Any widget added to a tab needs a matching line here and in salvar;
        // otherwise it shows only its initial state and its value is never written.
        txtImpressoraEtiqueta.setText(parametros.getImpressoraEtiqueta());
    }

    /**
     * A number that does not parse stops the save with a message, before anything is written.
     */
    private void salvar() {
        // All parsing happens inside this block, before the writes below, and the number helpers
        // throw NumberFormatException on bad text. Setters that ran before the failing field have
        // already changed parametros in memory, so a later successful save writes those values
        // too. The file itself is untouched until then.
        try {
            // Checkbox state goes in as a boolean, so a cleared box saves false, never null.
            parametros.setAtivarSincronizacaoDeDados(txtAtivarSincronizacaoDeDados.isSelected());
            // inteiro returns null for an empty box, so clearing this field removes the number
            // rather than storing 0. Text such as 12a, or 3000000000 (beyond int), throws and
            // jumps to the catch.
            parametros.setRegistrosExibirContasReceberPagarVencidas(inteiro(txtRegistrosExibirContasReceberPagarVencidas));
            parametros.setDiasExibirContasReceberPagarVencidas(inteiro(txtDiasExibirContasReceberPagarVencidas));
            // longo, so the id can go beyond the int range; an empty box still saves null.
            parametros.setIdObjetoCustoRecebimento(longo(txtIdObjetoCustoRecebimento));
            parametros.setCompraAtualizarPrecoVenda(txtCompraAtualizarPrecoVenda.isSelected());
            parametros.setBuscarProdutoPorCodigoEId(txtBuscarProdutoPorCodigoEId.isSelected());
            parametros.setNotaFiscalCadastrarItensAutomaticamente(txtNotaFiscalCadastrarItensAutomaticamente.isSelected());
            // trim strips outer spaces only; an empty or blank box saves an empty string, not
            // null.
            parametros.setNomeUsuarioAutenticacaoAlta(txtNomeUsuarioAutenticacaoAlta.getText().trim());
            parametros.setSolicitarCredencialMasterOperacaoAlta(txtSolicitarCredencialMasterOperacaoAlta.isSelected());
            parametros.setGeralHabilitarAlertaSonoro(txtGeralHabilitarAlertaSonoro.isSelected());
            parametros.setGeralTipoPesquisaEntidade(txtGeralTipoPesquisaEntidade.isSelected());
            parametros.setGeralExibirNomeBotoesAcessoRapido(txtGeralExibirNomeBotoesAcessoRapido.isSelected());
            parametros.setMovimentarParaCaixaCentral(txtMovimentarParaCaixaCentral.isSelected());
            parametros.setExibirJanelaAlerta(txtExibirJanelaAlerta.isSelected());
            parametros.setImpressoraCupons(txtImpressoraCupons.getText().trim());
            parametros.setImpressoraBar(txtImpressoraBar.getText().trim());
            parametros.setImpressoraCozinha(txtImpressoraCozinha.getText().trim());
            parametros.setImpressoraDelivery(txtImpressoraDelivery.getText().trim());
            parametros.setNomeImpressoraMatricial(txtNomeImpressoraMatricial.getText().trim());
            parametros.setImprimirPedidoMatricial(txtImprimirPedidoMatricial.isSelected());
            parametros.setImpressoraNFe(txtImpressoraNFe.getText().trim());
            parametros.setImpressoraNFCe(txtImpressoraNFCe.getText().trim());
            parametros.setImpressoraPedido(txtImpressoraPedido.getText().trim());
            parametros.setGerarContasPagarNFeEntrada(txtGerarContasPagarNFeEntrada.isSelected());
            parametros.setEstacaoServidorUninfe(txtEstacaoServidorUninfe.isSelected());
            parametros.setDiasVerificacaoSpedFiscal(inteiro(txtDiasVerificacaoSpedFiscal));
            parametros.setVerificarGeracaoSpedFiscal(txtVerificarGeracaoSpedFiscal.isSelected());
            parametros.setPermitirFuncionariosVariosUsuarios(txtPermitirFuncionariosVariosUsuarios.isSelected());
            parametros.setModoLoja(txtModoLoja.isSelected());
            parametros.setValidarProdutosTributadosNFe(txtValidarProdutosTributadosNFe.isSelected());
            parametros.setAscionarGaveta(txtAscionarGaveta.isSelected());
            parametros.setEtiquetaComPreco(txtEtiquetaComPreco.isSelected());
            parametros.setAbrirFecharCaixaAutomatico(txtAbrirFecharCaixaAutomatico.isSelected());
            parametros.setHabilitarLiberacaoDescontoAcrescimos(txtHabilitarLiberacaoDescontoAcrescimos.isSelected());
            parametros.setUsarResolucaoComputador(txtUsarResolucaoComputador.isSelected());
            parametros.setHabilitarVendaEstoqueZero(txtHabilitarVendaEstoqueZero.isSelected());
            parametros.setPermitirEstoqueNegativo(txtPermitirEstoqueNegativo.isSelected());
            parametros.setImprimirComprovanteRecebimento(txtImprimirComprovanteRecebimento.isSelected());
            parametros.setEmitirNotaPromissoriaNaRetaguarda(txtEmitirNotaPromissoriaNaRetaguarda.isSelected());
            parametros.setImpressoraQrCodePix(txtImpressoraQrCodePix.getText().trim());
            parametros.setVisualizarCupom(txtVisualizarCupom.isSelected());
            parametros.setImprimirOrcamentoAutomaticamente(txtImprimirOrcamentoAutomaticamente.isSelected());
            parametros.setVendaNotaPromissoriaGerarCarne(txtVendaNotaPromissoriaGerarCarne.isSelected());
            parametros.setVendaNaoCancelarContaReceberAutomaticamente(txtVendaNaoCancelarContaReceberAutomaticamente.isSelected());
            parametros.setVendaCupomA4FonteMedia(txtVendaCupomA4FonteMedia.isSelected());
            parametros.setVendaCupomA4FonteNormal(txtVendaCupomA4FonteNormal.isSelected());
            parametros.setVendaInformarDataRetroativa(txtVendaInformarDataRetroativa.isSelected());
            parametros.setImpressaoVendaA4CampoQuantidadePersonalizada(txtImpressaoVendaA4CampoQuantidadePersonalizada.isSelected());
            parametros.setNomeCampoQuantidadePersonalizada(txtNomeCampoQuantidadePersonalizada.getText().trim());
            parametros.setVendaEditarComposicaoProdutoComposto(txtVendaEditarComposicaoProdutoComposto.isSelected());
            parametros.setVendaReservarEstoqueOrcamento(txtVendaReservarEstoqueOrcamento.isSelected());
            parametros.setVendaCupomFolhaA4FontePequena(txtVendaCupomFolhaA4FontePequena.isSelected());
            parametros.setVendaPDVDescricaoComIdProduto(txtVendaPDVDescricaoComIdProduto.isSelected());
            parametros.setAtivarModuloPontoNaVenda(txtAtivarModuloPontoNaVenda.isSelected());
            parametros.setVendaSolicitarJustificativaNoCancelamento(txtVendaSolicitarJustificativaNoCancelamento.isSelected());
            parametros.setValidarPorcentagemMaximaDescontoGeral(txtValidarPorcentagemMaximaDescontoGeral.isSelected());
            // bigDecimal is the one helper that maps an empty box to zero instead of null. For
            // example, 12,5 becomes 12.5 with scale 1.
            parametros.setPorgentagemMaximaDescontoGeral(bigDecimal(txtPorgentagemMaximaDescontoGeral));
            parametros.setValidarEstoqueDeLote(txtValidarEstoqueDeLote.isSelected());
            parametros.setValidarEstoqueDeGrade(txtValidarEstoqueDeGrade.isSelected());
            parametros.setVenderProdutoComEstoqueZerado(txtVenderProdutoComEstoqueZerado.isSelected());
            parametros.setTabelaBuscaProdutosPDVComFocoNoRegistro(txtTabelaBuscaProdutosPDVComFocoNoRegistro.isSelected());
            parametros.setVendaPDVGradeColorida(txtVendaPDVGradeColorida.isSelected());
            parametros.setVendaRetaguardaPedirObservacaoFinalizar(txtVendaRetaguardaPedirObservacaoFinalizar.isSelected());
            parametros.setVendaModoAlimentos(txtVendaModoAlimentos.isSelected());
            parametros.setVendaHabilitarPrecoPromocao(txtVendaHabilitarPrecoPromocao.isSelected());
            parametros.setImpressoraPromissoria(txtImpressoraPromissoria.getText().trim());
            parametros.setVendaTipoNotaPromissoria(txtVendaTipoNotaPromissoria.isSelected());
            parametros.setVendaPagamentoFocoCampoValor(txtVendaPagamentoFocoCampoValor.isSelected());
            parametros.setVendaFocoCampoCodigo(txtVendaFocoCampoCodigo.isSelected());
            parametros.setBotaoImprimirCupomEmFoco(txtBotaoImprimirCupomEmFoco.isSelected());
            parametros.setConfirmarProdutoPrevendaNoCodigo(txtConfirmarProdutoPrevendaNoCodigo.isSelected());
            parametros.setCodigoProdutoVendaAvulsa(txtCodigoProdutoVendaAvulsa.getText().trim());
            parametros.setModoVendaMesa(txtModoVendaMesa.isSelected());
            parametros.setVendaRetaguardaImprimirCupom(txtVendaRetaguardaImprimirCupom.isSelected());
            parametros.setImprimirPedidoMesa(txtImprimirPedidoMesa.isSelected());
            parametros.setVisualizarImprimirFechamentoMesa(txtVisualizarImprimirFechamentoMesa.isSelected());
            parametros.setHabilitarPrecoDesconto(txtHabilitarPrecoDesconto.isSelected());
            parametros.setVendaFinalizarVendaPreVendaDeixarPendente(txtVendaFinalizarVendaPreVendaDeixarPendente.isSelected());
            parametros.setHabilitarImpressaoCupom(txtHabilitarImpressaoCupom.isSelected());
            parametros.setHabilitarPrecoVendaCredito(txtHabilitarPrecoVendaCredito.isSelected());
            parametros.setHabilitarVendaCredito(txtHabilitarVendaCredito.isSelected());
            parametros.setVendaImpressaoFolhaA4Retrato(txtVendaImpressaoFolhaA4Retrato.isSelected());
            parametros.setImprimirComprovanteAssinaturaClienteVendaCredito(txtImprimirComprovanteAssinaturaClienteVendaCredito.isSelected());
            parametros.setVendaExibirJanelaPesquisaProdutoPequena(txtVendaExibirJanelaPesquisaProdutoPequena.isSelected());
            parametros.setVendaPesquisarProdutoPeloInicio(txtVendaPesquisarProdutoPeloInicio.isSelected());
            parametros.setVendaImprimirFichaProduto(txtVendaImprimirFichaProduto.isSelected());
            parametros.setVendaBuscarOperadorProdutoServico(txtVendaBuscarOperadorProdutoServico.isSelected());
            parametros.setVendaBuscarOperadorSomenteServico(txtVendaBuscarOperadorSomenteServico.isSelected());
            // Link text saved trimmed, with no format check.
            parametros.setEnderecoGoogleMaps(txtEnderecoGoogleMaps.getText().trim());
            parametros.setHabilitarAbrirGoogleMapsAposVenda(txtHabilitarAbrirGoogleMapsAposVenda.isSelected());
            parametros.setCaixaNaoCriarMovimentoAoFechar(txtCaixaNaoCriarMovimentoAoFechar.isSelected());
            parametros.setSolicitarCredenciaisUsuarioVisualizarCaixa(txtSolicitarCredenciaisUsuarioVisualizarCaixa.isSelected());
            parametros.setNomeUsuarioVisualizarCaixa(txtNomeUsuarioVisualizarCaixa.getText().trim());
            parametros.setCaixaAtivarUsuarioPadraoFechamento(txtCaixaAtivarUsuarioPadraoFechamento.isSelected());
            parametros.setNomeUsuarioPadraoFechamento(txtNomeUsuarioPadraoFechamento.getText().trim());
            parametros.setCaixaPermitirUsuarioCaixaAcessarCaixa(txtCaixaPermitirUsuarioCaixaAcessarCaixa.isSelected());
            parametros.setCaixaPermitirUsuarioCaixaFecharCaixa(txtCaixaPermitirUsuarioCaixaFecharCaixa.isSelected());
            parametros.setCaixaPermitirUsuarioCaixaVisualizarVendas(txtCaixaPermitirUsuarioCaixaVisualizarVendas.isSelected());
            parametros.setHabilitarImpressaoComprovanteCaixa(txtHabilitarImpressaoComprovanteCaixa.isSelected());
            parametros.setImprimirComprovanteAberturaCaixa(txtImprimirComprovanteAberturaCaixa.isSelected());
            parametros.setImprimirComprovanteSangriaCaixa(txtImprimirComprovanteSangriaCaixa.isSelected());
            parametros.setImprimirComprovanteSuprimentoCaixa(txtImprimirComprovanteSuprimentoCaixa.isSelected());
            parametros.setImprimirFechamentoCaixa(txtImprimirFechamentoCaixa.isSelected());
            parametros.setCaixaImprimirListaSangriaFechamento(txtCaixaImprimirListaSangriaFechamento.isSelected());
            parametros.setCaixaImprimirListaSuprimentoFechamento(txtCaixaImprimirListaSuprimentoFechamento.isSelected());
            parametros.setContaReceberConfirmarCancelamento(txtContaReceberConfirmarCancelamento.isSelected());
            parametros.setRecebimentoComprovanteBobina(txtRecebimentoComprovanteBobina.isSelected());
            parametros.setRecebimentoCriarMovimentacaoCarteira(txtRecebimentoCriarMovimentacaoCarteira.isSelected());
            parametros.setHabilitarRecebimentoParcial(txtHabilitarRecebimentoParcial.isSelected());
            // Whole days; a negative number such as -3 parses, since inteiro checks only the
            // format.
            parametros.setDiasCarenciaContaCredito(inteiro(txtDiasCarenciaContaCredito));
            parametros.setCalcularJurosRecebimento(txtCalcularJurosRecebimento.isSelected());
            parametros.setPermitirDescontoJurosRecebimento(txtPermitirDescontoJurosRecebimento.isSelected());
            parametros.setDiasVendaCredito(inteiro(txtDiasVendaCredito));
            // decimal saves a Double. Besides plain numbers, Double.valueOf also accepts exponent
            // forms, so 1e2 saves as 100.0.
            parametros.setTaxaJurosVendaCredito(decimal(txtTaxaJurosVendaCredito));
            parametros.setPagamentoCriarMovimentacaoCarteira(txtPagamentoCriarMovimentacaoCarteira.isSelected());
            parametros.setAlertarContasVencidas(txtAlertarContasVencidas.isSelected());
            parametros.setPermitirPagamentoContaVencidas(txtPermitirPagamentoContaVencidas.isSelected());
            parametros.setPermitirAlterarDataPagamentoConta(txtPermitirAlterarDataPagamentoConta.isSelected());
            parametros.setImprimirComprovantePagamento(txtImprimirComprovantePagamento.isSelected());
            parametros.setGerarSangriaContaPagar(txtGerarSangriaContaPagar.isSelected());
            parametros.setVerificarCreditoCliente(txtVerificarCreditoCliente.isSelected());
            parametros.setBloquearVendaClienteInadimplente(txtBloquearVendaClienteInadimplente.isSelected());
            parametros.setOrdemServicoBuscarOperadorSomenteServico(txtOrdemServicoBuscarOperadorSomenteServico.isSelected());
            parametros.setOrdemServicoBuscarOperador(txtOrdemServicoBuscarOperador.isSelected());
            // getSelectedItem returns Object, so the cast restores the enum type. The model was
            // built only from Constantes.IMPRESSORAS constants, so the selected item is one of
            // them.
            parametros.setModeloImpressora((Constantes.IMPRESSORAS) txtModeloImpressora.getSelectedItem());
            parametros.setPortaImpressora(txtPortaImpressora.getText().trim());
            parametros.setVelocidadeImpressora(txtVelocidadeImpressora.getText().trim());
            parametros.setDefinirImpressoraPadrao(txtDefinirImpressoraPadrao.isSelected());
            parametros.setModeloGaveta(txtModeloGaveta.getText().trim());
            parametros.setGavetaInvertida(txtGavetaInvertida.isSelected());
            parametros.setAbrirGavetaModoFabricante(txtAbrirGavetaModoFabricante.isSelected());
            // CNPJ text saved trimmed, with any dots, slashes or dashes kept as typed.
            parametros.setCnpjEmpresa(txtCnpjEmpresa.getText().trim());
            parametros.setNomeFantasiaEmpresa(txtNomeFantasiaEmpresa.getText().trim());
            parametros.setRazaoSocialEmpresa(txtRazaoSocialEmpresa.getText().trim());
            parametros.setTelefoneEmpresa(txtTelefoneEmpresa.getText().trim());
            parametros.setEnderecoEmailEmpresa(txtEnderecoEmailEmpresa.getText().trim());
            parametros.setEnderecoEmpresa(txtEnderecoEmpresa.getText().trim());
            parametros.setUfEmpresa(txtUfEmpresa.getText().trim());
            parametros.setMensagemPromocionalEmpresa(txtMensagemPromocionalEmpresa.getText().trim());
            parametros.setBotaoGerarNFeEmFoco(txtBotaoGerarNFeEmFoco.isSelected());
            parametros.setVisualizarNFeAposEmissao(txtVisualizarNFeAposEmissao.isSelected());
            parametros.setnFeImprimirAutomatico(txtnFeImprimirAutomatico.isSelected());
            parametros.setExibirDialogEnvioNFe(txtExibirDialogEnvioNFe.isSelected());
            parametros.setGerarNFeTodasVendas(txtGerarNFeTodasVendas.isSelected());
            // CFOP saved as trimmed text, so a code typed with punctuation keeps it.
            parametros.setnFeCfopVendaLocal(txtnFeCfopVendaLocal.getText().trim());
            parametros.setnFeNaturezaOperacaoVendaLocal(txtnFeNaturezaOperacaoVendaLocal.getText().trim());
            parametros.setNotaFiscalConfirmarImpressaoDANFe(txtNotaFiscalConfirmarImpressaoDANFe.isSelected());
            parametros.setNotaFiscalDANFeResumida(txtNotaFiscalDANFeResumida.isSelected());
            parametros.setHabilitadoEmissaoNFeInvoicy(txtHabilitadoEmissaoNFeInvoicy.isSelected());
            parametros.setHabilitadoEmissaoNFCeInvoicy(txtHabilitadoEmissaoNFCeInvoicy.isSelected());
            // Key text saved trimmed, exactly as typed otherwise.
            parametros.setChaveParceiroInvoicy(txtChaveParceiroInvoicy.getText().trim());
            parametros.setChaveAcessoInvoicy(txtChaveAcessoInvoicy.getText().trim());
            parametros.setNotaFiscalMontarItemSoFiscal(txtNotaFiscalMontarItemSoFiscal.isSelected());
            parametros.setNotaFiscalAbrirJanelaDeObservacao(txtNotaFiscalAbrirJanelaDeObservacao.isSelected());
            parametros.setRelatorioTitulo(txtRelatorioTitulo.getText().trim());
            parametros.setRelatorioPathLogo(txtRelatorioPathLogo.getText().trim());
            parametros.setImpressoraRelatorios(txtImpressoraRelatorios.getText().trim());
            parametros.setImpressoraEtiqueta(txtImpressoraEtiqueta.getText().trim());
        } catch (NumberFormatException e) {
            // The message appends the exception text, which for integers names the rejected input,
            // for example For input string: "12a". The field itself is not named, so the user must
            // find it from that text.
            MensagemUtil.mensagemGrande("Informe um número válido: " + e.getMessage());
            // Returning here skips all twelve writes and the FormPrincipal call. The dialog stays
            // open with the user's text, so it can be corrected and saved again.
            return;
        }
        // The twelve writes run one after another in tab order. The catch above covers only
        // parsing, so an exception from a write is not caught in this method and skips the
        // remaining writes, the FormPrincipal call and the success message.
        parametros.gravarGerais();
        // Writes the sale group, which now holds the discount percentage as a BigDecimal, zero if
        // the box was empty.
        parametros.gravarParamentrosVenda();
        parametros.gravarParamentrosCaixa();
        // Writes the receiving group, including the nullable day counts and the Double rate.
        parametros.gravarParamentrosRecebimento();
        parametros.gravarParamentrosPagamento();
        parametros.gravarParamentrosCliente();
        parametros.gravarParamentrosOrdemServico();
        // Writes the peripheral group, which now holds the combo's selected constant.
        parametros.gravarParamentrosPeriferico();
        parametros.gravarParamentrosEmpresa();
        parametros.gravarParametrosNFe();
        parametros.gravarParametrosInvoicy();
        // The last of the twelve writes; the FormPrincipal call below waits for it.
        parametros.gravarParametrosRelatorio();
        // Called only after all twelve writes have returned, so the main form's check starts after
        // the file has been updated. This dialog stays open and keeps its parametros object.
        FormPrincipal.getInstancia().verificaParametros();
        // Shown only when parsing and all writes finished without an exception.
        MensagemUtil.mensagemGrande("Parâmetros gravados com sucesso");
    }

    /**
     * Display helper for numbers of any type: null gives an empty box, anything else its
     * String.valueOf form. For example, Integer 30 gives 30 and BigDecimal 5.00 gives 5.00.
     */
    private String texto(Object valor) {
        // An empty string rather than the text null, so an empty box parses back to null (or zero
        // in bigDecimal) on save.
        return valor == null ? "" : String.valueOf(valor);
    }

    /**
     * Parses a trimmed field into an Integer; empty or blank gives null. A sign is allowed, so -5
     * and +5 parse, but 5.0, 5,0 or anything above 2147483647 throws NumberFormatException, which
     * salvar catches.
     */
    private Integer inteiro(JTextField campo) {
        // The trim is applied before both the emptiness test and the parse, so a box holding 15
        // with spaces around it parses as 15.
        return campo.getText().trim().isEmpty() ? null : Integer.valueOf(campo.getText().trim());
    }

    /**
     * Same rules as inteiro, but with the long range, up to 9223372036854775807.
     */
    private Long longo(JTextField campo) {
        // Spaces around the digits are trimmed away, and inner spaces throw.
        return campo.getText().trim().isEmpty() ? null : Long.valueOf(campo.getText().trim());
    }

    /**
     * Parses a trimmed field into a Double after changing each comma to a point, so 1,75 gives
     * 1.75 and an empty box gives null. Text that ends up with two points after the change, such
     * as 1.000,50 becoming 1.000.50, throws.
     */
    private Double decimal(JTextField campo) {
        // The replace runs on the trimmed text only, so the original field text is unchanged if
        // parsing fails.
        return campo.getText().trim().isEmpty() ? null : Double.valueOf(campo.getText().trim().replace(",", "."));
    }

    /**
     * Like decimal but exact: the result is a BigDecimal that keeps the typed scale, so 10,50
     * gives 10.50 (scale 2) and 10 gives 10 (scale 0). An empty box gives BigDecimal.ZERO, not
     * null.
     */
    private BigDecimal bigDecimal(JTextField campo) {
        // The BigDecimal constructor throws NumberFormatException on bad text, so salvar's single
        // catch covers this helper as well.
        return campo.getText().trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(campo.getText().trim().replace(",", "."));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btSalvar;
    /**
     * The internal frame that carries the inner title, the tabs and the Save button inside the
     * dialog.
     */
    private javax.swing.JInternalFrame jInternalFrame1;
    /**
     * Holds the twelve scroll panes; a tab's index is the order in which addTab was called.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Each scrollAbaN wraps the panelAbaN with the same number; the panel's preferred size decides
     * how far it scrolls.
     */
    private javax.swing.JScrollPane scrollAba0;
    private javax.swing.JPanel panelAba0;
    /**
     * Widget fields are grouped by tab, in the order they are created and placed. The field type,
     * checkbox or text field, decides whether the two methods above use isSelected and setSelected
     * or getText and setText.
     */
    private javax.swing.JCheckBox txtAtivarSincronizacaoDeDados;
    private javax.swing.JTextField txtRegistrosExibirContasReceberPagarVencidas;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField txtDiasExibirContasReceberPagarVencidas;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField txtIdObjetoCustoRecebimento;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JCheckBox txtCompraAtualizarPrecoVenda;
    private javax.swing.JCheckBox txtBuscarProdutoPorCodigoEId;
    private javax.swing.JCheckBox txtNotaFiscalCadastrarItensAutomaticamente;
    private javax.swing.JTextField txtNomeUsuarioAutenticacaoAlta;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JCheckBox txtSolicitarCredencialMasterOperacaoAlta;
    private javax.swing.JCheckBox txtGeralHabilitarAlertaSonoro;
    private javax.swing.JCheckBox txtGeralTipoPesquisaEntidade;
    private javax.swing.JCheckBox txtGeralExibirNomeBotoesAcessoRapido;
    private javax.swing.JCheckBox txtMovimentarParaCaixaCentral;
    private javax.swing.JCheckBox txtExibirJanelaAlerta;
    private javax.swing.JTextField txtImpressoraCupons;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JTextField txtImpressoraBar;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JTextField txtImpressoraCozinha;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JTextField txtImpressoraDelivery;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JTextField txtNomeImpressoraMatricial;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JCheckBox txtImprimirPedidoMatricial;
    private javax.swing.JTextField txtImpressoraNFe;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JTextField txtImpressoraNFCe;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JTextField txtImpressoraPedido;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JCheckBox txtGerarContasPagarNFeEntrada;
    private javax.swing.JCheckBox txtEstacaoServidorUninfe;
    private javax.swing.JTextField txtDiasVerificacaoSpedFiscal;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JCheckBox txtVerificarGeracaoSpedFiscal;
    private javax.swing.JCheckBox txtPermitirFuncionariosVariosUsuarios;
    private javax.swing.JCheckBox txtModoLoja;
    private javax.swing.JCheckBox txtValidarProdutosTributadosNFe;
    private javax.swing.JCheckBox txtAscionarGaveta;
    private javax.swing.JCheckBox txtEtiquetaComPreco;
    private javax.swing.JCheckBox txtAbrirFecharCaixaAutomatico;
    private javax.swing.JCheckBox txtHabilitarLiberacaoDescontoAcrescimos;
    private javax.swing.JCheckBox txtUsarResolucaoComputador;
    private javax.swing.JCheckBox txtHabilitarVendaEstoqueZero;
    private javax.swing.JCheckBox txtPermitirEstoqueNegativo;
    private javax.swing.JCheckBox txtImprimirComprovanteRecebimento;
    private javax.swing.JCheckBox txtEmitirNotaPromissoriaNaRetaguarda;
    private javax.swing.JTextField txtImpressoraQrCodePix;
    private javax.swing.JLabel jLabel40;
    /**
     * Fields of tab 1, the sale tab, start here.
     */
    private javax.swing.JScrollPane scrollAba1;
    private javax.swing.JPanel panelAba1;
    private javax.swing.JCheckBox txtVisualizarCupom;
    private javax.swing.JCheckBox txtImprimirOrcamentoAutomaticamente;
    private javax.swing.JCheckBox txtVendaNotaPromissoriaGerarCarne;
    private javax.swing.JCheckBox txtVendaNaoCancelarContaReceberAutomaticamente;
    private javax.swing.JCheckBox txtVendaCupomA4FonteMedia;
    private javax.swing.JCheckBox txtVendaCupomA4FonteNormal;
    private javax.swing.JCheckBox txtVendaInformarDataRetroativa;
    private javax.swing.JCheckBox txtImpressaoVendaA4CampoQuantidadePersonalizada;
    private javax.swing.JTextField txtNomeCampoQuantidadePersonalizada;
    private javax.swing.JLabel jLabel49;
    private javax.swing.JCheckBox txtVendaEditarComposicaoProdutoComposto;
    private javax.swing.JCheckBox txtVendaReservarEstoqueOrcamento;
    private javax.swing.JCheckBox txtVendaCupomFolhaA4FontePequena;
    private javax.swing.JCheckBox txtVendaPDVDescricaoComIdProduto;
    private javax.swing.JCheckBox txtAtivarModuloPontoNaVenda;
    private javax.swing.JCheckBox txtVendaSolicitarJustificativaNoCancelamento;
    private javax.swing.JCheckBox txtValidarPorcentagemMaximaDescontoGeral;
    private javax.swing.JTextField txtPorgentagemMaximaDescontoGeral;
    private javax.swing.JLabel jLabel57;
    private javax.swing.JCheckBox txtValidarEstoqueDeLote;
    private javax.swing.JCheckBox txtValidarEstoqueDeGrade;
    private javax.swing.JCheckBox txtVenderProdutoComEstoqueZerado;
    private javax.swing.JCheckBox txtTabelaBuscaProdutosPDVComFocoNoRegistro;
    private javax.swing.JCheckBox txtVendaPDVGradeColorida;
    private javax.swing.JCheckBox txtVendaRetaguardaPedirObservacaoFinalizar;
    private javax.swing.JCheckBox txtVendaModoAlimentos;
    private javax.swing.JCheckBox txtVendaHabilitarPrecoPromocao;
    private javax.swing.JTextField txtImpressoraPromissoria;
    private javax.swing.JLabel jLabel66;
    private javax.swing.JCheckBox txtVendaTipoNotaPromissoria;
    private javax.swing.JCheckBox txtVendaPagamentoFocoCampoValor;
    private javax.swing.JCheckBox txtVendaFocoCampoCodigo;
    private javax.swing.JCheckBox txtBotaoImprimirCupomEmFoco;
    private javax.swing.JCheckBox txtConfirmarProdutoPrevendaNoCodigo;
    private javax.swing.JTextField txtCodigoProdutoVendaAvulsa;
    private javax.swing.JLabel jLabel72;
    private javax.swing.JCheckBox txtModoVendaMesa;
    private javax.swing.JCheckBox txtVendaRetaguardaImprimirCupom;
    private javax.swing.JCheckBox txtImprimirPedidoMesa;
    private javax.swing.JCheckBox txtVisualizarImprimirFechamentoMesa;
    private javax.swing.JCheckBox txtHabilitarPrecoDesconto;
    private javax.swing.JCheckBox txtVendaFinalizarVendaPreVendaDeixarPendente;
    private javax.swing.JCheckBox txtHabilitarImpressaoCupom;
    private javax.swing.JCheckBox txtHabilitarPrecoVendaCredito;
    private javax.swing.JCheckBox txtHabilitarVendaCredito;
    private javax.swing.JCheckBox txtVendaImpressaoFolhaA4Retrato;
    private javax.swing.JCheckBox txtImprimirComprovanteAssinaturaClienteVendaCredito;
    private javax.swing.JCheckBox txtVendaExibirJanelaPesquisaProdutoPequena;
    private javax.swing.JCheckBox txtVendaPesquisarProdutoPeloInicio;
    private javax.swing.JCheckBox txtVendaImprimirFichaProduto;
    private javax.swing.JCheckBox txtVendaBuscarOperadorProdutoServico;
    private javax.swing.JCheckBox txtVendaBuscarOperadorSomenteServico;
    private javax.swing.JTextField txtEnderecoGoogleMaps;
    private javax.swing.JLabel jLabel89;
    private javax.swing.JCheckBox txtHabilitarAbrirGoogleMapsAposVenda;
    /**
     * Fields of tab 2 start here.
     */
    private javax.swing.JScrollPane scrollAba2;
    private javax.swing.JPanel panelAba2;
    private javax.swing.JCheckBox txtCaixaNaoCriarMovimentoAoFechar;
    private javax.swing.JCheckBox txtSolicitarCredenciaisUsuarioVisualizarCaixa;
    private javax.swing.JTextField txtNomeUsuarioVisualizarCaixa;
    private javax.swing.JLabel jLabel93;
    private javax.swing.JCheckBox txtCaixaAtivarUsuarioPadraoFechamento;
    private javax.swing.JTextField txtNomeUsuarioPadraoFechamento;
    private javax.swing.JLabel jLabel95;
    private javax.swing.JCheckBox txtCaixaPermitirUsuarioCaixaAcessarCaixa;
    private javax.swing.JCheckBox txtCaixaPermitirUsuarioCaixaFecharCaixa;
    private javax.swing.JCheckBox txtCaixaPermitirUsuarioCaixaVisualizarVendas;
    private javax.swing.JCheckBox txtHabilitarImpressaoComprovanteCaixa;
    private javax.swing.JCheckBox txtImprimirComprovanteAberturaCaixa;
    private javax.swing.JCheckBox txtImprimirComprovanteSangriaCaixa;
    private javax.swing.JCheckBox txtImprimirComprovanteSuprimentoCaixa;
    private javax.swing.JCheckBox txtImprimirFechamentoCaixa;
    private javax.swing.JCheckBox txtCaixaImprimirListaSangriaFechamento;
    private javax.swing.JCheckBox txtCaixaImprimirListaSuprimentoFechamento;
    /**
     * Fields of tab 3 start here, including the two integer fields and the Double rate field.
     */
    private javax.swing.JScrollPane scrollAba3;
    private javax.swing.JPanel panelAba3;
    private javax.swing.JCheckBox txtContaReceberConfirmarCancelamento;
    private javax.swing.JCheckBox txtRecebimentoComprovanteBobina;
    private javax.swing.JCheckBox txtRecebimentoCriarMovimentacaoCarteira;
    private javax.swing.JCheckBox txtHabilitarRecebimentoParcial;
    private javax.swing.JTextField txtDiasCarenciaContaCredito;
    private javax.swing.JLabel jLabel110;
    private javax.swing.JCheckBox txtCalcularJurosRecebimento;
    private javax.swing.JCheckBox txtPermitirDescontoJurosRecebimento;
    private javax.swing.JTextField txtDiasVendaCredito;
    private javax.swing.JLabel jLabel113;
    private javax.swing.JTextField txtTaxaJurosVendaCredito;
    private javax.swing.JLabel jLabel114;
    /**
     * Fields of tab 4, all checkboxes.
     */
    private javax.swing.JScrollPane scrollAba4;
    private javax.swing.JPanel panelAba4;
    private javax.swing.JCheckBox txtPagamentoCriarMovimentacaoCarteira;
    private javax.swing.JCheckBox txtAlertarContasVencidas;
    private javax.swing.JCheckBox txtPermitirPagamentoContaVencidas;
    private javax.swing.JCheckBox txtPermitirAlterarDataPagamentoConta;
    private javax.swing.JCheckBox txtImprimirComprovantePagamento;
    private javax.swing.JCheckBox txtGerarSangriaContaPagar;
    /**
     * Fields of tab 5.
     */
    private javax.swing.JScrollPane scrollAba5;
    private javax.swing.JPanel panelAba5;
    private javax.swing.JCheckBox txtVerificarCreditoCliente;
    private javax.swing.JCheckBox txtBloquearVendaClienteInadimplente;
    /**
     * Fields of tab 6.
     */
    private javax.swing.JScrollPane scrollAba6;
    private javax.swing.JPanel panelAba6;
    private javax.swing.JCheckBox txtOrdemServicoBuscarOperadorSomenteServico;
    private javax.swing.JCheckBox txtOrdemServicoBuscarOperador;
    /**
     * Fields of tab 7 start here.
     */
    private javax.swing.JScrollPane scrollAba7;
    private javax.swing.JPanel panelAba7;
    /**
     * Typed with the enum, so the model built in initComponents holds only Constantes.IMPRESSORAS
     * constants, which the cast in salvar relies on.
     */
    private javax.swing.JComboBox<Constantes.IMPRESSORAS> txtModeloImpressora;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JTextField txtPortaImpressora;
    private javax.swing.JLabel jLabel126;
    private javax.swing.JTextField txtVelocidadeImpressora;
    private javax.swing.JLabel jLabel127;
    private javax.swing.JCheckBox txtDefinirImpressoraPadrao;
    private javax.swing.JTextField txtModeloGaveta;
    private javax.swing.JLabel jLabel129;
    private javax.swing.JCheckBox txtGavetaInvertida;
    private javax.swing.JCheckBox txtAbrirGavetaModoFabricante;
    /**
     * Fields of tab 8, all text fields saved trimmed.
     */
    private javax.swing.JScrollPane scrollAba8;
    private javax.swing.JPanel panelAba8;
    private javax.swing.JTextField txtCnpjEmpresa;
    private javax.swing.JLabel jLabel132;
    private javax.swing.JTextField txtNomeFantasiaEmpresa;
    private javax.swing.JLabel jLabel133;
    private javax.swing.JTextField txtRazaoSocialEmpresa;
    private javax.swing.JLabel jLabel134;
    private javax.swing.JTextField txtTelefoneEmpresa;
    private javax.swing.JLabel jLabel135;
    private javax.swing.JTextField txtEnderecoEmailEmpresa;
    private javax.swing.JLabel jLabel136;
    private javax.swing.JTextField txtEnderecoEmpresa;
    private javax.swing.JLabel jLabel137;
    private javax.swing.JTextField txtUfEmpresa;
    private javax.swing.JLabel jLabel138;
    private javax.swing.JTextField txtMensagemPromocionalEmpresa;
    private javax.swing.JLabel jLabel139;
    /**
     * Fields of tab 9 start here.
     */
    private javax.swing.JScrollPane scrollAba9;
    private javax.swing.JPanel panelAba9;
    private javax.swing.JCheckBox txtBotaoGerarNFeEmFoco;
    private javax.swing.JCheckBox txtVisualizarNFeAposEmissao;
    private javax.swing.JCheckBox txtnFeImprimirAutomatico;
    private javax.swing.JCheckBox txtExibirDialogEnvioNFe;
    private javax.swing.JCheckBox txtGerarNFeTodasVendas;
    private javax.swing.JTextField txtnFeCfopVendaLocal;
    private javax.swing.JLabel jLabel145;
    private javax.swing.JTextField txtnFeNaturezaOperacaoVendaLocal;
    private javax.swing.JLabel jLabel146;
    private javax.swing.JCheckBox txtNotaFiscalConfirmarImpressaoDANFe;
    private javax.swing.JCheckBox txtNotaFiscalDANFeResumida;
    /**
     * Fields of tab 10 start here.
     */
    private javax.swing.JScrollPane scrollAba10;
    private javax.swing.JPanel panelAba10;
    private javax.swing.JCheckBox txtHabilitadoEmissaoNFeInvoicy;
    private javax.swing.JCheckBox txtHabilitadoEmissaoNFCeInvoicy;
    private javax.swing.JTextField txtChaveParceiroInvoicy;
    private javax.swing.JLabel jLabel151;
    private javax.swing.JTextField txtChaveAcessoInvoicy;
    private javax.swing.JLabel jLabel152;
    private javax.swing.JCheckBox txtNotaFiscalMontarItemSoFiscal;
    private javax.swing.JCheckBox txtNotaFiscalAbrirJanelaDeObservacao;
    /**
     * Fields of tab 11, the last tab.
     */
    private javax.swing.JScrollPane scrollAba11;
    private javax.swing.JPanel panelAba11;
    private javax.swing.JTextField txtRelatorioTitulo;
    private javax.swing.JLabel jLabel155;
    private javax.swing.JTextField txtRelatorioPathLogo;
    private javax.swing.JLabel jLabel156;
    private javax.swing.JTextField txtImpressoraRelatorios;
    private javax.swing.JLabel jLabel157;
    private javax.swing.JTextField txtImpressoraEtiqueta;
    private javax.swing.JLabel jLabel158;
    // End of variables declaration//GEN-END:variables
}
