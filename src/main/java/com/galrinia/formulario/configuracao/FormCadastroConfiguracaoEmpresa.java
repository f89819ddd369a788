/*
 * Swing dialog that edits the single company configuration object held in
 * FormPrincipal.EMPRESA_CONFIGURACAO and stores it through EmpresaConfiguracaoController. The
 * constructor builds the tabbed form in initComponents, binds Escape to fechar, and then
 * setarParametros copies the configuration's current values into the widgets. The Salvar button
 * runs salvar. It first parses the three whole-number fields through inteiro, then writes every
 * widget back into that same shared object through its setters, and finally passes the object to
 * alterar. getInstancia hands out a dialog kept in a static field, and fechar clears that field so
 * the next call builds a fresh dialog that reads the configuration again. Each setting is spread
 * over four places that must stay in step: its field declaration, its creation and placement in
 * initComponents, a read in setarParametros and a write in salvar.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.controller.EmpresaConfiguracaoController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.notification.NotifyManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Company configuration that the main window, the login and the jobs started after it read from
 * FormPrincipal.EMPRESA_CONFIGURACAO: system font, login mode, dashboard and quick-access menu,
 * backup on exit, PDV, pre-sale and cash register switches, TEF, boletos, scale file formats and
 * the machines that run each integration. Saving stores the whole configuration object; the
 * main window applies it at the next start or login.
 */
public class FormCadastroConfiguracaoEmpresa extends javax.swing.JDialog {

    /**
     * SLF4J logger for salvar's failures. The log gets the full stack trace, while the user only
     * sees the exception's message in a warning.
     */
    private final static Logger log = LoggerFactory.getLogger(FormCadastroConfiguracaoEmpresa.class);
    /**
     * Shared dialog handed out by getInstancia. It is null before the first call and again after
     * fechar, and that null is what makes the next getInstancia build a new dialog that reloads
     * the current configuration. Because the field is static, it outlives the dialog object it
     * points to until something clears it.
     */
    private static FormCadastroConfiguracaoEmpresa formCadastroConfiguracaoEmpresa;
    /**
     * One controller per dialog, created by the field initialisers before the constructor body
     * runs. salvar hands it the shared configuration object to store.
     */
    private final EmpresaConfiguracaoController controller = new EmpresaConfiguracaoController();

    /**
     * Order matters here. initComponents must run first, because every widget field stays null
     * until it is created there and setarParametros would fail on its first setText otherwise. The
     * window icon and the Escape binding come next, and the values are loaded last.
     */
    public FormCadastroConfiguracaoEmpresa() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape with no modifier keys. The third argument, false, makes the stroke fire on key
        // press rather than on release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape closes through fechar rather than a plain dispose, so the static instance field
        // is cleared together with the window.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs on the event thread, like any Swing key action.
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the root pane answer Escape whichever child has focus, for
        // example a text field deep inside any tab. The string ESCAPE is only the key that links
        // this input-map entry to the action-map entry on the next line, so both lines must use
        // the same string.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // Completes the binding: the action stored under ESCAPE is the one that calls fechar.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Loading reads FormPrincipal.EMPRESA_CONFIGURACAO as it is at construction time. Changes
        // made to that object later are not reflected in this dialog's widgets until a new dialog
        // is built after fechar.
        setarParametros();
    }

    /**
     * Builds the dialog lazily on the first call and returns that same object until fechar sets
     * the field back to null. It only creates the dialog; showing it is left to the caller.
     */
    public static FormCadastroConfiguracaoEmpresa getInstancia() {
        // The field is null both before the first call and after fechar. In either case a new
        // dialog is built, and its constructor reloads every widget from the configuration.
        if (formCadastroConfiguracaoEmpresa == null) {
            formCadastroConfiguracaoEmpresa = new FormCadastroConfiguracaoEmpresa();
        }
        // On a repeated call this returns the existing dialog with whatever the user has typed but
        // not saved, because nothing reloads the widgets here.
        return formCadastroConfiguracaoEmpresa;
    }

    /**
     * Builds the whole form. A JInternalFrame fills the dialog; the tabbed pane fills the frame's
     * centre and the Salvar button sits along its bottom edge. Each tab is a panel with
     * AbsoluteLayout, where AbsoluteConstraints give x, y, width and height in pixels and a height
     * of -1 means the component's preferred height. Rows are 30 pixels apart, starting at y 10. A
     * label spans x 10 to 290 and its text field x 290 to 560, while a check box on its own takes
     * the full width of 560.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Container for the tabs and the button inside the dialog. It is made visible further down
        // because a JInternalFrame starts out hidden.
        jInternalFrame1 = new javax.swing.JInternalFrame();
        // Holds one panel per settings group. The tabs appear in the order of the addTab calls
        // further down.
        jTabbedPane1 = new javax.swing.JTabbedPane();
        // Created here but placed only after all tabs are filled, in the south region of the
        // internal frame.
        btSalvar = new javax.swing.JButton();
        // The first three panels are the general tabs. Their widgets are created in the same order
        // in which they are laid out below.
        panelAba0 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        // Free text for the system font name. It is saved trimmed, and nothing in this dialog
        // checks the name against the fonts that are installed.
        txtNomeFonteSistema = new javax.swing.JTextField();
        txtLoginSelecionarUsuario = new javax.swing.JCheckBox();
        txtEmpresaExibirDashboardAtalhos = new javax.swing.JCheckBox();
        txtExibirMenuAcessoRapido = new javax.swing.JCheckBox();
        txtMenuAcessoRapidoBotaoClassico = new javax.swing.JCheckBox();
        txtFazerBackupAoSairDoSistema = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        // Text field paired with the backup check box above it. Like the other machine-name
        // fields, it is plain text stored trimmed.
        txtNomeMaquinaFAzerBackupAoSairDoSistema = new javax.swing.JTextField();
        // Second tab, holding the sale and cash-register switches and the pre-sale menu title.
        panelAba1 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtTituloMenuPreVenda = new javax.swing.JTextField();
        txtCaixaPdvAtivo = new javax.swing.JCheckBox();
        txtVendaPdvGourmet = new javax.swing.JCheckBox();
        txtVendaAtivarTef = new javax.swing.JCheckBox();
        txtVendaOrcamentoMonitorar = new javax.swing.JCheckBox();
        txtVendaPreVendaVerificarCaixaAberto = new javax.swing.JCheckBox();
        txtPreVendaAbrirCaixaAutomaticamente = new javax.swing.JCheckBox();
        txtFinanceiroCaixaDetalhesFormal = new javax.swing.JCheckBox();
        txtBoletoAtivarUsoBoleto = new javax.swing.JCheckBox();
        txtBalancaTxtMgvPadrao = new javax.swing.JCheckBox();
        txtBalancaTxtMgvCompostoPadrao = new javax.swing.JCheckBox();
        txtBalancaTxtFilizolaPadrao = new javax.swing.JCheckBox();
        txtVendaPdvFechamentoSolicitarTipoNota = new javax.swing.JCheckBox();
        // Third tab. It holds the integration on/off switches and the machine names; the
        // integration credentials and intervals sit on later tabs.
        panelAba2 = new javax.swing.JPanel();
        txtCosmoApiConsultaAutomaticaAtivar = new javax.swing.JCheckBox();
        jLabel4 = new javax.swing.JLabel();
        txtCosmoNomeMaquinaConsultaApiAutomatica = new javax.swing.JTextField();
        txtDominioApiAtivar = new javax.swing.JCheckBox();
        txtDominioApiAtivarVarreduraUnica = new javax.swing.JCheckBox();
        jLabel5 = new javax.swing.JLabel();
        txtDominioApinomeMaquinaEnviarXml = new javax.swing.JTextField();
        txtLojaIntegradaAtivar = new javax.swing.JCheckBox();
        txtLojaIntegradaConsultarPedidosAutomatico = new javax.swing.JCheckBox();
        txtLojaIntegradaSincronizarEstoqueAutomatico = new javax.swing.JCheckBox();
        txtLojaIntegradaSincronizarDadosNoServidor = new javax.swing.JCheckBox();
        jLabel6 = new javax.swing.JLabel();
        txtLojaIntegradaNomeServidor = new javax.swing.JTextField();
        txtZapiAtivar = new javax.swing.JCheckBox();
        txtZapiPromocaoSomenteMaquina = new javax.swing.JCheckBox();
        jLabel7 = new javax.swing.JLabel();
        txtZapiNomeMaquina = new javax.swing.JTextField();

        // Vendas e restaurante
        panelAba10 = new javax.swing.JPanel();
        // Only this group's three panels are wrapped in scroll panes. Each panel becomes its
        // scroll pane's view, and the scroll pane, not the panel, is what gets added as the tab.
        scrollPanelAba10 = new javax.swing.JScrollPane();
        txtVendaAtivarTabelaDePrecoProduto = new javax.swing.JCheckBox();
        txtExibirTabelasDePrecoBuscaProduto = new javax.swing.JCheckBox();
        txtAtivarQuantidadeDescontoVenda = new javax.swing.JCheckBox();
        txtInformarPorcentagemVendaProdutoPaga = new javax.swing.JCheckBox();
        txtVendaLancarValorPagoVendedor = new javax.swing.JCheckBox();
        txtVendaInformarVendedor = new javax.swing.JCheckBox();
        txtVendaInformarVendedorFechamento = new javax.swing.JCheckBox();
        txtVendaTaxaEntregaAtiva = new javax.swing.JCheckBox();
        // Amount field. It is loaded through CampoUtil.converteBigDecimal2String and saved through
        // CampoUtil.retornaBigDecimalFormatado2Casas, not as plain text.
        txtVendaTaxaEntregaValor = new javax.swing.JTextField();
        jLabel100 = new javax.swing.JLabel();
        txtVendaTaxaEntregaDescricao = new javax.swing.JTextField();
        jLabel101 = new javax.swing.JLabel();
        panelAba11 = new javax.swing.JPanel();
        scrollPanelAba11 = new javax.swing.JScrollPane();
        txtVendaSolicitarTotalNoLancamento = new javax.swing.JCheckBox();
        txtVendaTotalCampoQuantidade = new javax.swing.JTextField();
        jLabel102 = new javax.swing.JLabel();
        txtVendaTotalCampoUnidade = new javax.swing.JTextField();
        jLabel103 = new javax.swing.JLabel();
        txtVendatotalCampoTotal = new javax.swing.JTextField();
        jLabel104 = new javax.swing.JLabel();
        txtVendaMoedaTituloQuantidade = new javax.swing.JTextField();
        jLabel105 = new javax.swing.JLabel();
        txtVendaMoedaTituloValorMoeda = new javax.swing.JTextField();
        jLabel106 = new javax.swing.JLabel();
        txtVendaMoedaTituloTotalMoeda = new javax.swing.JTextField();
        jLabel107 = new javax.swing.JLabel();
        txtVendaMoedaTituloFator = new javax.swing.JTextField();
        jLabel108 = new javax.swing.JLabel();
        txtVendaMoedaFator = new javax.swing.JTextField();
        jLabel109 = new javax.swing.JLabel();
        // The combo starts empty here. setarParametros fills it with an empty entry followed by
        // the currencies from the repository, because its content comes from stored data rather
        // than from this layout code.
        txtMoeda = new javax.swing.JComboBox<>();
        jLabel110 = new javax.swing.JLabel();
        panelAba12 = new javax.swing.JPanel();
        scrollPanelAba12 = new javax.swing.JScrollPane();
        // Restaurant and command-order switches, laid out on the third scroll-wrapped tab together
        // with the couvert and waiter fees.
        txtCaixaPdvLancarProdutosComanda = new javax.swing.JCheckBox();
        txtVendaPdvLancamentoVendaComandaImprimirPedido = new javax.swing.JCheckBox();
        txtPdvAtivarCodigoBalanca = new javax.swing.JCheckBox();
        txtVendaTaxaCouvertAtiva = new javax.swing.JCheckBox();
        txtVendaTaxaCouvertValor = new javax.swing.JTextField();
        jLabel111 = new javax.swing.JLabel();
        txtVendaTaxaCouvertDescricao = new javax.swing.JTextField();
        jLabel112 = new javax.swing.JLabel();
        txtVendaComandaCobrarTaxaGarcom = new javax.swing.JCheckBox();
        txtVendaComandaTaxaGarcom = new javax.swing.JTextField();
        jLabel113 = new javax.swing.JLabel();

        // Vendas: impressões, conferências e campos da venda
        panelAba15 = new javax.swing.JPanel();
        // The switch for additional sale fields, followed by five numbered check box and name
        // pairs that are handled one by one rather than in a loop.
        txtVendaHabilitarCampoAdicional = new javax.swing.JCheckBox();
        txtVendaAtivarCampo1 = new javax.swing.JCheckBox();
        txtVendaNomeCampo1 = new javax.swing.JTextField();
        txtVendaAtivarCampo2 = new javax.swing.JCheckBox();
        txtVendaNomeCampo2 = new javax.swing.JTextField();
        txtVendaAtivarCampo3 = new javax.swing.JCheckBox();
        txtVendaNomeCampo3 = new javax.swing.JTextField();
        txtVendaAtivarCampo4 = new javax.swing.JCheckBox();
        txtVendaNomeCampo4 = new javax.swing.JTextField();
        txtVendaAtivarCampo5 = new javax.swing.JCheckBox();
        txtVendaNomeCampo5 = new javax.swing.JTextField();
        txtVendaSelecionarCnhVeiculo = new javax.swing.JCheckBox();
        txtVendaGravarVendaCaixaAndamento = new javax.swing.JCheckBox();
        txtVendaVerificaVendaEntrega = new javax.swing.JCheckBox();
        panelAba16 = new javax.swing.JPanel();
        // Printing switches, each a single check box saved as plain true or false.
        txtVendaImprimirListaDeSeparacao = new javax.swing.JCheckBox();
        txtVendaImprimirListaDeSeparacaoVenda = new javax.swing.JCheckBox();
        txtVendaImprimirListaDeSeparacaoOrcamento = new javax.swing.JCheckBox();
        txtImprimirComprovanteDeCancelamentoVenda = new javax.swing.JCheckBox();
        txtVendaFechamentoImprimirDuplicata = new javax.swing.JCheckBox();
        txtVendaImprimirCupomClienteVendaPrazo = new javax.swing.JCheckBox();
        txtImprimirFichaServicoVendaOrcamento = new javax.swing.JCheckBox();

        // Financeiro, fiscal e estoque
        panelAba20 = new javax.swing.JPanel();
        // Financial tab: cash-closing e-mail, automatic cash closing and order password control.
        txtEnviarEmailFechamentoDeCaixa = new javax.swing.JCheckBox();
        jLabel200 = new javax.swing.JLabel();
        txtEmailEnvioFechamentoDeCaixa = new javax.swing.JTextField();
        jLabel201 = new javax.swing.JLabel();
        txtTituloEmailFechamentoDeCaixa = new javax.swing.JTextField();
        txtCaixaFecharCaixaAutomatico = new javax.swing.JCheckBox();
        jLabel202 = new javax.swing.JLabel();
        // Whole-number field. salvar parses it through inteiro before any setting is written.
        txtCaixaHorasFecharCaixaAutomatico = new javax.swing.JTextField();
        txtCaixaControlarSenhaPedido = new javax.swing.JCheckBox();
        panelAba21 = new javax.swing.JPanel();
        txtImprimirComprovanteCancelamentoNfe = new javax.swing.JCheckBox();
        txtNotaFiscalApiIbptAtiva = new javax.swing.JCheckBox();
        jLabel203 = new javax.swing.JLabel();
        txtNotaFiscalTokenApiIBPT = new javax.swing.JTextField();
        txtNotaFiscalEnviarEmailXmlNfce = new javax.swing.JCheckBox();
        txtEnviarRelatorioDeNFeEmitidaAoContador = new javax.swing.JCheckBox();
        txtEnviarRelatorioDeProdutosMonofasicoEmitidoNFeAoContador = new javax.swing.JCheckBox();
        txtEnviarSintegraAoContador = new javax.swing.JCheckBox();
        panelAba22 = new javax.swing.JPanel();
        // Pricing settings. Apart from the check boxes, every value on this tab is kept as trimmed
        // text and is not parsed in this dialog.
        txtAtivarPrecificacaoAutomatica = new javax.swing.JCheckBox();
        jLabel204 = new javax.swing.JLabel();
        txtTaxaPrecificacaoProduto = new javax.swing.JTextField();
        jLabel205 = new javax.swing.JLabel();
        txtValorInicialCompararPrecificacao = new javax.swing.JTextField();
        jLabel206 = new javax.swing.JLabel();
        txtValor1Precificacao = new javax.swing.JTextField();
        jLabel207 = new javax.swing.JLabel();
        txtValor2Precificacao = new javax.swing.JTextField();
        jLabel208 = new javax.swing.JLabel();
        txtValor3Precificacao = new javax.swing.JTextField();
        jLabel209 = new javax.swing.JLabel();
        txtValorArredondamentoBaixoPrecificacao = new javax.swing.JTextField();
        jLabel210 = new javax.swing.JLabel();
        txtValorArredondamentoAltoPrecificacao = new javax.swing.JTextField();
        txtRecebimentoProdutoAtualizarPrecoDeCusto = new javax.swing.JCheckBox();
        txtRecebimentoProdutoAtualizarPrecoVenda = new javax.swing.JCheckBox();

        // Integrações: cobrança, Cosmos, Domínio, CheckApp
        panelAba30 = new javax.swing.JPanel();
        // Billing integrations tab. Its only numeric field, the Pix waiting time, is parsed as a
        // whole number on save.
        txtJunoAtivarCobranca = new javax.swing.JCheckBox();
        jLabel300 = new javax.swing.JLabel();
        txtJunoClienteId = new javax.swing.JTextField();
        jLabel301 = new javax.swing.JLabel();
        txtJunoSecretId = new javax.swing.JTextField();
        jLabel302 = new javax.swing.JLabel();
        txtJunoTokenPrivado = new javax.swing.JTextField();
        jLabel303 = new javax.swing.JLabel();
        txtJunoPixKey = new javax.swing.JTextField();
        txtJunoApiImprimirComprovantePix = new javax.swing.JCheckBox();
        txtJunoApiImprimirComprovantePixAprovado = new javax.swing.JCheckBox();
        txtAsaasAtivar = new javax.swing.JCheckBox();
        jLabel304 = new javax.swing.JLabel();
        txtAsaasToken = new javax.swing.JTextField();
        jLabel305 = new javax.swing.JLabel();
        // Whole-number field. Its label, jLabel305, supplies the field name used in the error
        // message when parsing fails.
        txtIntegracaoPixTempoAguardar = new javax.swing.JTextField();
        panelAba31 = new javax.swing.JPanel();
        // Second billing tab; its messages and instruction are free text stored trimmed.
        txtSafe2PayAtivar = new javax.swing.JCheckBox();
        jLabel306 = new javax.swing.JLabel();
        txtSafe2PayToken = new javax.swing.JTextField();
        jLabel307 = new javax.swing.JLabel();
        txtSafe2PayMensagem1 = new javax.swing.JTextField();
        jLabel308 = new javax.swing.JLabel();
        txtSafe2PayMensagem2 = new javax.swing.JTextField();
        jLabel309 = new javax.swing.JLabel();
        txtSafe2PayMensagem3 = new javax.swing.JTextField();
        jLabel310 = new javax.swing.JLabel();
        txtSafe2PayInstrucao = new javax.swing.JTextField();
        txtSafe2PayImprimirComprovantePix = new javax.swing.JCheckBox();
        txtSicrediPixImprimirComprovantePagamento = new javax.swing.JCheckBox();
        txtCheckappAtivar = new javax.swing.JCheckBox();
        jLabel311 = new javax.swing.JLabel();
        txtCheckappDiretorioMonitorarChecklist = new javax.swing.JTextField();
        jLabel312 = new javax.swing.JLabel();
        txtCheckappDiretorioSalvarProdutos = new javax.swing.JTextField();
        panelAba32 = new javax.swing.JPanel();
        // Last tab. It holds the query credentials and intervals whose on/off switches partly live
        // on the third tab.
        txtCosmoApiAtivar = new javax.swing.JCheckBox();
        jLabel313 = new javax.swing.JLabel();
        txtCosmoTokenIntegracao = new javax.swing.JTextField();
        jLabel314 = new javax.swing.JLabel();
        txtCosmoMinutosConsultaAPI = new javax.swing.JTextField();
        jLabel315 = new javax.swing.JLabel();
        // Whole-number field checked on save, with jLabel315 naming it in the error message.
        txtCosmoApiLimiteConsultasDiaria = new javax.swing.JTextField();
        txtDominioApiAtivarProducao = new javax.swing.JCheckBox();
        jLabel316 = new javax.swing.JLabel();
        txtDominioApiClientId = new javax.swing.JTextField();
        jLabel317 = new javax.swing.JLabel();
        txtDominioApiClientSecret = new javax.swing.JTextField();
        jLabel318 = new javax.swing.JLabel();
        txtDominioApiClientKey = new javax.swing.JTextField();
        jLabel319 = new javax.swing.JLabel();
        txtDominioApiAudience = new javax.swing.JTextField();
        jLabel320 = new javax.swing.JLabel();
        txtDominioApiMinutosVarredura = new javax.swing.JTextField();


        // Closing through the window's own close control disposes the dialog instead of hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Dialog title shown in the outer window bar; the internal frame below carries its own,
        // shorter title as well.
        setTitle("CONFIGURAÇÃO DA EMPRESA");
        // With resizing disabled, the 620 by 520 size set at the end of this method is the only
        // size the window has. Taller content can reach the user only through the scroll panes
        // around three of the tabs.
        setResizable(false);

        // Second title bar, drawn by the internal frame inside the dialog.
        jInternalFrame1.setTitle("Configuração da empresa");
        // Required because a JInternalFrame is created invisible; without this call the dialog
        // would open blank.
        jInternalFrame1.setVisible(true);
        // BorderLayout gives the tabbed pane all the space the button in the south region leaves
        // free.
        jInternalFrame1.getContentPane().setLayout(new java.awt.BorderLayout());

        // one row of tab titles, scrolled, so that each tab keeps its whole height
        jTabbedPane1.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);

        // AbsoluteLayout from the awtextra form library. Its preferred size reaches the furthest
        // right and bottom edge of its components, so each added row makes the panel taller. That
        // preferred size is what the scroll-wrapped tabs use to decide when to show scroll bars.
        panelAba0.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Caption for the font field. Labels in this layout are 280 pixels wide and 25 high, so
        // they line up with the field beside them.
        jLabel1.setText("Fonte do sistema");
        // Label and field share the same y and height. Every label and field pair in the form
        // follows this pattern.
        panelAba0.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 280, 25));
        // Width 270 from x 290 ends the field at 560, the same right edge as the full-width check
        // boxes.
        panelAba0.add(txtNomeFonteSistema, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 10, 270, 25));

        // Check box texts are the only description the user sees for each switch; the stored
        // setting is the setter called in salvar.
        txtLoginSelecionarUsuario.setText("Login selecionando o usuário em lista");
        // Width 560 lets long texts run across both columns, and height -1 takes the check box's
        // preferred height instead of a fixed 25.
        panelAba0.add(txtLoginSelecionarUsuario, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 560, -1));

        txtEmpresaExibirDashboardAtalhos.setText("Dashboard de atalhos no lugar do dashboard padrão");
        panelAba0.add(txtEmpresaExibirDashboardAtalhos, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 560, -1));

        txtExibirMenuAcessoRapido.setText("Exibir botões de acesso rápido no menu lateral");
        panelAba0.add(txtExibirMenuAcessoRapido, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 560, -1));

        txtMenuAcessoRapidoBotaoClassico.setText("Botões de acesso rápido no estilo clássico");
        panelAba0.add(txtMenuAcessoRapidoBotaoClassico, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 560, -1));

        txtFazerBackupAoSairDoSistema.setText("Fazer backup ao sair do sistema");
        panelAba0.add(txtFazerBackupAoSairDoSistema, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 560, -1));

        // Machine name used together with the backup-on-exit switch two rows above.
        jLabel2.setText("Máquina que faz o backup ao sair");
        panelAba0.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 280, 25));
        panelAba0.add(txtNomeMaquinaFAzerBackupAoSairDoSistema, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 190, 270, 25));

        // Tabs appear in the order of the addTab calls, so this first tab is the one selected when
        // the dialog opens.
        jTabbedPane1.addTab("Sistema", panelAba0);

        // Same absolute layout as the first tab, with rows again starting at y 10.
        panelAba1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel3.setText("Título do menu de pré-venda");
        panelAba1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 280, 25));
        panelAba1.add(txtTituloMenuPreVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 10, 270, 25));

        // Each switch below is loaded through Boolean.TRUE.equals and saved with isSelected, so a
        // value that was never stored shows as unchecked.
        txtCaixaPdvAtivo.setText("Caixa do PDV ativo");
        panelAba1.add(txtCaixaPdvAtivo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 560, -1));

        txtVendaPdvGourmet.setText("PDV gourmet");
        panelAba1.add(txtVendaPdvGourmet, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 560, -1));

        txtVendaAtivarTef.setText("Ativar TEF");
        panelAba1.add(txtVendaAtivarTef, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 560, -1));

        txtVendaOrcamentoMonitorar.setText("Finalizar orçamentos antigos automaticamente");
        panelAba1.add(txtVendaOrcamentoMonitorar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 560, -1));

        txtVendaPreVendaVerificarCaixaAberto.setText("Pré-venda verifica caixa aberto");
        panelAba1.add(txtVendaPreVendaVerificarCaixaAberto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 560, -1));

        txtPreVendaAbrirCaixaAutomaticamente.setText("Pré-venda abre o caixa automaticamente");
        panelAba1.add(txtPreVendaAbrirCaixaAutomaticamente, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 560, -1));

        txtFinanceiroCaixaDetalhesFormal.setText("Detalhes do caixa no modo formal");
        panelAba1.add(txtFinanceiroCaixaDetalhesFormal, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 560, -1));

        txtBoletoAtivarUsoBoleto.setText("Utilizar boletos");
        panelAba1.add(txtBoletoAtivarUsoBoleto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 560, -1));

        // The three file-format boxes are independent check boxes, not a button group, so the
        // dialog lets several of them be checked at once.
        txtBalancaTxtMgvPadrao.setText("Arquivo de balança Toledo MGV");
        panelAba1.add(txtBalancaTxtMgvPadrao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 560, -1));

        txtBalancaTxtMgvCompostoPadrao.setText("Arquivo de balança Toledo MGV composto");
        panelAba1.add(txtBalancaTxtMgvCompostoPadrao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 560, -1));

        txtBalancaTxtFilizolaPadrao.setText("Arquivo de balança Filizola");
        panelAba1.add(txtBalancaTxtFilizolaPadrao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 560, -1));

        // Last row on this tab, at y 370. The tab is not wrapped in a scroll pane, so its height
        // depends on the fixed dialog size.
        txtVendaPdvFechamentoSolicitarTipoNota.setText("PDV pergunta no fechamento: NFC-e ou NF-e");
        panelAba1.add(txtVendaPdvFechamentoSolicitarTipoNota, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 560, -1));

        // The panel itself becomes the tab here, without a scroll pane.
        jTabbedPane1.addTab("Vendas e caixa", panelAba1);

        // Integration switches. Each one is paired on the next row with the machine name or server
        // name it uses.
        panelAba2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The automatic product query switch is on this tab, while its token, interval and daily
        // limit are on the last tab.
        txtCosmoApiConsultaAutomaticaAtivar.setText("Consulta automática de produtos (Cosmos)");
        panelAba2.add(txtCosmoApiConsultaAutomaticaAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 560, -1));

        jLabel4.setText("Máquina da consulta Cosmos");
        panelAba2.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 280, 25));
        panelAba2.add(txtCosmoNomeMaquinaConsultaApiAutomatica, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 40, 270, 25));

        // The XML sending switch is on this tab, while the client credentials and scan interval
        // are on the last tab.
        txtDominioApiAtivar.setText("Enviar XML para a contabilidade (Domínio)");
        panelAba2.add(txtDominioApiAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 560, -1));

        // Single-machine switch. The machine that does the work is the name typed two rows down.
        txtDominioApiAtivarVarreduraUnica.setText("Envio Domínio só em uma máquina");
        panelAba2.add(txtDominioApiAtivarVarreduraUnica, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 560, -1));

        jLabel5.setText("Máquina que envia os XML (Domínio)");
        panelAba2.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 280, 25));
        panelAba2.add(txtDominioApinomeMaquinaEnviarXml, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 130, 270, 25));

        // Four switches followed by a server name, all saved independently of one another.
        txtLojaIntegradaAtivar.setText("Loja Integrada ativa");
        panelAba2.add(txtLojaIntegradaAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 560, -1));

        txtLojaIntegradaConsultarPedidosAutomatico.setText("Consultar pedidos automaticamente");
        panelAba2.add(txtLojaIntegradaConsultarPedidosAutomatico, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 560, -1));

        txtLojaIntegradaSincronizarEstoqueAutomatico.setText("Sincronizar estoque automaticamente");
        panelAba2.add(txtLojaIntegradaSincronizarEstoqueAutomatico, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 560, -1));

        // Paired with the server name field that follows.
        txtLojaIntegradaSincronizarDadosNoServidor.setText("Sincronizar somente no servidor");
        panelAba2.add(txtLojaIntegradaSincronizarDadosNoServidor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 560, -1));

        jLabel6.setText("Nome do servidor da Loja Integrada");
        panelAba2.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 280, 25));
        panelAba2.add(txtLojaIntegradaNomeServidor, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 280, 270, 25));

        // The promotion machine name below is stored as trimmed text, like the other machine
        // names.
        txtZapiAtivar.setText("WhatsApp (Z-API) ativo");
        panelAba2.add(txtZapiAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 560, -1));

        txtZapiPromocaoSomenteMaquina.setText("Promoções só em uma máquina");
        panelAba2.add(txtZapiPromocaoSomenteMaquina, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 560, -1));

        jLabel7.setText("Máquina das promoções WhatsApp");
        panelAba2.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 280, 25));
        panelAba2.add(txtZapiNomeMaquina, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 370, 270, 25));

        // Third tab, added without a scroll pane.
        jTabbedPane1.addTab("Integrações", panelAba2);

        // Vendas e restaurante
        panelAba10.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // First row of the scroll-wrapped sales tab. The panel is built at full size, and the
        // scroll pane shows only the part that fits.
        txtVendaAtivarTabelaDePrecoProduto.setText("Ativar tabela de preço do produto na venda");
        panelAba10.add(txtVendaAtivarTabelaDePrecoProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 560, -1));

        txtExibirTabelasDePrecoBuscaProduto.setText("Exibir as tabelas de preço do produto na busca");
        panelAba10.add(txtExibirTabelasDePrecoBuscaProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 560, -1));

        txtAtivarQuantidadeDescontoVenda.setText("Ativar desconto por quantidade na venda");
        panelAba10.add(txtAtivarQuantidadeDescontoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 560, -1));

        txtInformarPorcentagemVendaProdutoPaga.setText("Informar a porcentagem paga ao vendedor na venda do produto");
        panelAba10.add(txtInformarPorcentagemVendaProdutoPaga, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 560, -1));

        txtVendaLancarValorPagoVendedor.setText("Lançar o valor pago ao vendedor na venda do produto");
        panelAba10.add(txtVendaLancarValorPagoVendedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 560, -1));

        txtVendaInformarVendedor.setText("Informar o vendedor na venda");
        panelAba10.add(txtVendaInformarVendedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 560, -1));

        // Separate switch from the one above it, with its own getter and setter.
        txtVendaInformarVendedorFechamento.setText("Informar o vendedor no fechamento da venda");
        panelAba10.add(txtVendaInformarVendedorFechamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 560, -1));

        // The fee switch is followed by an amount and a description. Only the amount goes through
        // the CampoUtil number conversions.
        txtVendaTaxaEntregaAtiva.setText("Taxa de entrega ativa");
        panelAba10.add(txtVendaTaxaEntregaAtiva, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 560, -1));

        // Caption for the delivery fee amount. The field's text is converted to a BigDecimal on
        // save.
        jLabel100.setText("Valor da taxa de entrega");
        panelAba10.add(jLabel100, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 280, 25));
        panelAba10.add(txtVendaTaxaEntregaValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 250, 270, 25));

        jLabel101.setText("Descrição da taxa de entrega");
        panelAba10.add(jLabel101, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 280, 25));
        panelAba10.add(txtVendaTaxaEntregaDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 280, 270, 25));

        // The panel becomes the scroll pane's view. The scroll pane's own size then comes from the
        // tab area, while the panel keeps the size its rows need.
        scrollPanelAba10.setViewportView(panelAba10);
        // The scroll pane, not the panel, is added as the tab. Adding the panel here instead would
        // drop the scroll bars.
        jTabbedPane1.addTab("Vendas: preços e vendedor", scrollPanelAba10);

        panelAba11.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Switch for the two title sets below: three titles for selling by total and four titles
        // plus a factor and a currency for selling by currency.
        txtVendaSolicitarTotalNoLancamento.setText("Solicitar o total no lançamento da venda (venda por total ou por moeda)");
        panelAba11.add(txtVendaSolicitarTotalNoLancamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 560, -1));

        jLabel102.setText("Venda por total: título da quantidade");
        panelAba11.add(jLabel102, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 280, 25));
        panelAba11.add(txtVendaTotalCampoQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 40, 270, 25));

        jLabel103.setText("Venda por total: título da unidade");
        panelAba11.add(jLabel103, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 280, 25));
        panelAba11.add(txtVendaTotalCampoUnidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 70, 270, 25));

        jLabel104.setText("Venda por total: título do total");
        panelAba11.add(jLabel104, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 280, 25));
        panelAba11.add(txtVendatotalCampoTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 100, 270, 25));

        jLabel105.setText("Venda por moeda: título da quantidade");
        panelAba11.add(jLabel105, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 280, 25));
        panelAba11.add(txtVendaMoedaTituloQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 130, 270, 25));

        jLabel106.setText("Venda por moeda: título do valor da moeda");
        panelAba11.add(jLabel106, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 280, 25));
        panelAba11.add(txtVendaMoedaTituloValorMoeda, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 160, 270, 25));

        jLabel107.setText("Venda por moeda: título do total em moeda");
        panelAba11.add(jLabel107, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 280, 25));
        panelAba11.add(txtVendaMoedaTituloTotalMoeda, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 190, 270, 25));

        jLabel108.setText("Venda por moeda: título do fator");
        panelAba11.add(jLabel108, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 280, 25));
        panelAba11.add(txtVendaMoedaTituloFator, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 220, 270, 25));

        jLabel109.setText("Venda por moeda: fator");
        panelAba11.add(jLabel109, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 280, 25));
        panelAba11.add(txtVendaMoedaFator, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 250, 270, 25));

        jLabel110.setText("Venda por moeda: moeda");
        panelAba11.add(jLabel110, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 280, 25));
        panelAba11.add(txtMoeda, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 280, 270, 25));

        // Same scroll wrapping as the previous tab.
        scrollPanelAba11.setViewportView(panelAba11);
        // Tab for the titles, the factor and the currency used when selling by total or by
        // currency.
        jTabbedPane1.addTab("Venda por total e moeda", scrollPanelAba11);

        panelAba12.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Command-order and scale-code switches, followed by the couvert fee and the waiter fee.
        txtCaixaPdvLancarProdutosComanda.setText("Caixa do PDV lança os produtos na comanda");
        panelAba12.add(txtCaixaPdvLancarProdutosComanda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 560, -1));

        txtVendaPdvLancamentoVendaComandaImprimirPedido.setText("Imprimir o pedido ao lançar na comanda pelo PDV");
        panelAba12.add(txtVendaPdvLancamentoVendaComandaImprimirPedido, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 560, -1));

        txtPdvAtivarCodigoBalanca.setText("Ativar código de balança no PDV");
        panelAba12.add(txtPdvAtivarCodigoBalanca, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 560, -1));

        txtVendaTaxaCouvertAtiva.setText("Taxa de couvert ativa");
        panelAba12.add(txtVendaTaxaCouvertAtiva, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 560, -1));

        jLabel111.setText("Valor da taxa de couvert");
        panelAba12.add(jLabel111, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 280, 25));
        panelAba12.add(txtVendaTaxaCouvertValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 130, 270, 25));

        jLabel112.setText("Descrição da taxa de couvert");
        panelAba12.add(jLabel112, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 280, 25));
        panelAba12.add(txtVendaTaxaCouvertDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 160, 270, 25));

        // The waiter fee switch and its percentage, which is converted like the other amounts.
        txtVendaComandaCobrarTaxaGarcom.setText("Cobrar taxa do garçom na comanda");
        panelAba12.add(txtVendaComandaCobrarTaxaGarcom, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 560, -1));

        // The caption marks the value as a percentage. It is stored through
        // retornaBigDecimalFormatado2Casas like the other amounts.
        jLabel113.setText("Taxa do garçom (%)");
        panelAba12.add(jLabel113, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 280, 25));
        panelAba12.add(txtVendaComandaTaxaGarcom, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 220, 270, 25));

        // Third and last scroll-wrapped tab.
        scrollPanelAba12.setViewportView(panelAba12);
        jTabbedPane1.addTab("Restaurante", scrollPanelAba12);

        // Vendas: impressões, conferências e campos da venda
        panelAba15.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Master switch for the five numbered fields below. Each field also has its own switch and
        // name.
        txtVendaHabilitarCampoAdicional.setText("Habilitar campos adicionais na venda");
        panelAba15.add(txtVendaHabilitarCampoAdicional, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 560, -1));

        // Each numbered check box is only 280 wide so that it shares its row with the text field
        // holding that field's name; the box and the name form one setting.
        txtVendaAtivarCampo1.setText("Ativar o campo 1, com o nome");
        // Narrow check box at x 10, leaving the right column free for the name field.
        panelAba15.add(txtVendaAtivarCampo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 280, -1));
        // Name field for field 1, in the right column of the same row.
        panelAba15.add(txtVendaNomeCampo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 40, 270, 25));

        txtVendaAtivarCampo2.setText("Ativar o campo 2, com o nome");
        panelAba15.add(txtVendaAtivarCampo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 280, -1));
        panelAba15.add(txtVendaNomeCampo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 70, 270, 25));

        txtVendaAtivarCampo3.setText("Ativar o campo 3, com o nome");
        panelAba15.add(txtVendaAtivarCampo3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 280, -1));
        panelAba15.add(txtVendaNomeCampo3, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 100, 270, 25));

        txtVendaAtivarCampo4.setText("Ativar o campo 4, com o nome");
        panelAba15.add(txtVendaAtivarCampo4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 280, -1));
        panelAba15.add(txtVendaNomeCampo4, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 130, 270, 25));

        txtVendaAtivarCampo5.setText("Ativar o campo 5, com o nome");
        panelAba15.add(txtVendaAtivarCampo5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 280, -1));
        panelAba15.add(txtVendaNomeCampo5, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 160, 270, 25));

        // Back to full-width check boxes after the five paired rows.
        txtVendaSelecionarCnhVeiculo.setText("Selecionar CNH ou veículo no item da pré-venda");
        panelAba15.add(txtVendaSelecionarCnhVeiculo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 560, -1));

        // A single switch like the others; its effect is decided wherever the configuration is
        // read.
        txtVendaGravarVendaCaixaAndamento.setText("Gravar a venda em andamento no caixa (recuperar venda perdida)");
        panelAba15.add(txtVendaGravarVendaCaixaAndamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 560, -1));

        txtVendaVerificaVendaEntrega.setText("Vendas aguardam a conferência de venda para entrega");
        panelAba15.add(txtVendaVerificaVendaEntrega, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 560, -1));

        // Added directly, without a scroll pane.
        jTabbedPane1.addTab("Venda: campos e conferência", panelAba15);

        panelAba16.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Printing switches, one per row from y 10 to y 190.
        txtVendaImprimirListaDeSeparacao.setText("Imprimir lista de separação");
        panelAba16.add(txtVendaImprimirListaDeSeparacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 560, -1));

        txtVendaImprimirListaDeSeparacaoVenda.setText("Lista de separação na impressão da venda");
        panelAba16.add(txtVendaImprimirListaDeSeparacaoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 560, -1));

        txtVendaImprimirListaDeSeparacaoOrcamento.setText("Lista de separação na impressão do orçamento");
        panelAba16.add(txtVendaImprimirListaDeSeparacaoOrcamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 560, -1));

        txtImprimirComprovanteDeCancelamentoVenda.setText("Imprimir comprovante de cancelamento da venda");
        panelAba16.add(txtImprimirComprovanteDeCancelamentoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 560, -1));

        txtVendaFechamentoImprimirDuplicata.setText("Imprimir duplicata no fechamento da venda a prazo");
        panelAba16.add(txtVendaFechamentoImprimirDuplicata, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 560, -1));

        txtVendaImprimirCupomClienteVendaPrazo.setText("Imprimir via do cliente na venda a prazo");
        panelAba16.add(txtVendaImprimirCupomClienteVendaPrazo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 560, -1));

        txtImprimirFichaServicoVendaOrcamento.setText("Imprimir ficha de serviço no orçamento");
        panelAba16.add(txtImprimirFichaServicoVendaOrcamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 560, -1));

        // Added directly, without a scroll pane.
        jTabbedPane1.addTab("Venda: impressões", panelAba16);

        // Financeiro, fiscal e estoque
        panelAba20.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The e-mail switch is followed by an address and a subject, both stored trimmed.
        txtEnviarEmailFechamentoDeCaixa.setText("Enviar e-mail do fechamento de caixa");
        panelAba20.add(txtEnviarEmailFechamentoDeCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 560, -1));

        jLabel200.setText("E-mail de envio do fechamento de caixa");
        panelAba20.add(jLabel200, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 280, 25));
        panelAba20.add(txtEmailEnvioFechamentoDeCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 40, 270, 25));

        jLabel201.setText("Título do e-mail do fechamento de caixa");
        panelAba20.add(jLabel201, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 280, 25));
        panelAba20.add(txtTituloEmailFechamentoDeCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 70, 270, 25));

        // The automatic closing switch is paired with the hours field two rows down.
        txtCaixaFecharCaixaAutomatico.setText("Fechar caixa automaticamente");
        panelAba20.add(txtCaixaFecharCaixaAutomatico, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 560, -1));

        // Besides being the caption, this text is read by inteiro to name the hours field when its
        // value is not a whole number.
        jLabel202.setText("Horas para fechar o caixa");
        panelAba20.add(jLabel202, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 280, 25));
        panelAba20.add(txtCaixaHorasFecharCaixaAutomatico, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 130, 270, 25));

        txtCaixaControlarSenhaPedido.setText("Controlar senha do pedido");
        panelAba20.add(txtCaixaControlarSenhaPedido, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 560, -1));

        // Financial tab, added without a scroll pane.
        jTabbedPane1.addTab("Financeiro", panelAba20);

        panelAba21.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Fiscal switches, with one token field between them.
        txtImprimirComprovanteCancelamentoNfe.setText("Imprimir comprovante de cancelamento da NF-e");
        panelAba21.add(txtImprimirComprovanteCancelamentoNfe, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 560, -1));

        // The IBPT switch is paired with its token on the next row.
        txtNotaFiscalApiIbptAtiva.setText("API IBPT da nota fiscal ativa");
        panelAba21.add(txtNotaFiscalApiIbptAtiva, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 560, -1));

        jLabel203.setText("Token da API IBPT");
        panelAba21.add(jLabel203, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 280, 25));
        panelAba21.add(txtNotaFiscalTokenApiIBPT, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 70, 270, 25));

        // The switches for sending reports to the accountant follow. They are independent check
        // boxes.
        txtNotaFiscalEnviarEmailXmlNfce.setText("Enviar e-mail com o XML da NFC-e");
        panelAba21.add(txtNotaFiscalEnviarEmailXmlNfce, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 560, -1));

        txtEnviarRelatorioDeNFeEmitidaAoContador.setText("Enviar relatório de NF-e emitida ao contador");
        panelAba21.add(txtEnviarRelatorioDeNFeEmitidaAoContador, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 560, -1));

        txtEnviarRelatorioDeProdutosMonofasicoEmitidoNFeAoContador.setText("Enviar relatório de produtos monofásicos emitidos em NF-e ao contador");
        panelAba21.add(txtEnviarRelatorioDeProdutosMonofasicoEmitidoNFeAoContador, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 560, -1));

        txtEnviarSintegraAoContador.setText("Enviar Sintegra ao contador");
        panelAba21.add(txtEnviarSintegraAoContador, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 560, -1));

        // Fiscal tab, added without a scroll pane.
        jTabbedPane1.addTab("Fiscal", panelAba21);

        panelAba22.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Pricing switch. The seven text fields below it are saved as trimmed strings without any
        // number check here.
        txtAtivarPrecificacaoAutomatica.setText("Ativar precificação automática");
        panelAba22.add(txtAtivarPrecificacaoAutomatica, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 560, -1));

        // The caption marks a percentage, but the value is stored as text.
        jLabel204.setText("Taxa de precificação do produto (%)");
        panelAba22.add(jLabel204, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 280, 25));
        panelAba22.add(txtTaxaPrecificacaoProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 40, 270, 25));

        // The values from here down to the rounding fields are plain text in this dialog. How they
        // are used is decided where the configuration is read.
        jLabel205.setText("Valor inicial a comparar dos centavos");
        panelAba22.add(jLabel205, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 280, 25));
        panelAba22.add(txtValorInicialCompararPrecificacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 70, 270, 25));

        jLabel206.setText("Valor 1 da precificação (centavos)");
        panelAba22.add(jLabel206, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 280, 25));
        panelAba22.add(txtValor1Precificacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 100, 270, 25));

        jLabel207.setText("Valor 2 da precificação (centavos)");
        panelAba22.add(jLabel207, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 280, 25));
        panelAba22.add(txtValor2Precificacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 130, 270, 25));

        jLabel208.setText("Valor 3 da precificação (centavos)");
        panelAba22.add(jLabel208, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 280, 25));
        panelAba22.add(txtValor3Precificacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 160, 270, 25));

        jLabel209.setText("Arredondamento baixo dos centavos");
        panelAba22.add(jLabel209, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 280, 25));
        panelAba22.add(txtValorArredondamentoBaixoPrecificacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 190, 270, 25));

        jLabel210.setText("Arredondamento alto dos centavos");
        panelAba22.add(jLabel210, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 280, 25));
        panelAba22.add(txtValorArredondamentoAltoPrecificacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 220, 270, 25));

        // The two receiving switches close this tab at y 250 and y 280.
        txtRecebimentoProdutoAtualizarPrecoDeCusto.setText("Recebimento de produto atualiza o preço de custo");
        panelAba22.add(txtRecebimentoProdutoAtualizarPrecoDeCusto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 560, -1));

        txtRecebimentoProdutoAtualizarPrecoVenda.setText("Recebimento de produto atualiza o preço de venda");
        panelAba22.add(txtRecebimentoProdutoAtualizarPrecoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 560, -1));

        // Stock tab, added without a scroll pane.
        jTabbedPane1.addTab("Estoque", panelAba22);

        // Integrações: cobrança, Cosmos, Domínio, CheckApp
        panelAba30.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // First billing switch, followed by four credential fields stored trimmed.
        txtJunoAtivarCobranca.setText("Ativar cobrança Juno");
        panelAba30.add(txtJunoAtivarCobranca, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 560, -1));

        jLabel300.setText("Juno: client id");
        panelAba30.add(jLabel300, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 280, 25));
        panelAba30.add(txtJunoClienteId, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 40, 270, 25));

        jLabel301.setText("Juno: secret id");
        panelAba30.add(jLabel301, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 280, 25));
        panelAba30.add(txtJunoSecretId, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 70, 270, 25));

        jLabel302.setText("Juno: token privado");
        panelAba30.add(jLabel302, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 280, 25));
        panelAba30.add(txtJunoTokenPrivado, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 100, 270, 25));

        jLabel303.setText("Juno: chave Pix");
        panelAba30.add(jLabel303, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 280, 25));
        panelAba30.add(txtJunoPixKey, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 130, 270, 25));

        txtJunoApiImprimirComprovantePix.setText("Juno: imprimir comprovante do Pix");
        panelAba30.add(txtJunoApiImprimirComprovantePix, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 560, -1));

        txtJunoApiImprimirComprovantePixAprovado.setText("Juno: imprimir comprovante do Pix aprovado");
        panelAba30.add(txtJunoApiImprimirComprovantePixAprovado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 560, -1));

        txtAsaasAtivar.setText("Ativar cobrança Asaas");
        panelAba30.add(txtAsaasAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 560, -1));

        jLabel304.setText("Asaas: token");
        panelAba30.add(jLabel304, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 280, 25));
        panelAba30.add(txtAsaasToken, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 250, 270, 25));

        // This caption is also read by inteiro for the error message, for example: Informe um
        // número inteiro em "Tempo para aguardar o Pix (segundos)".
        jLabel305.setText("Tempo para aguardar o Pix (segundos)");
        panelAba30.add(jLabel305, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 280, 25));
        panelAba30.add(txtIntegracaoPixTempoAguardar, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 280, 270, 25));

        // Billing tab, added without a scroll pane.
        jTabbedPane1.addTab("Juno e Asaas", panelAba30);

        panelAba31.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Switch followed by a token, three messages and an instruction, all plain text.
        txtSafe2PayAtivar.setText("Ativar cobrança Safe2Pay");
        panelAba31.add(txtSafe2PayAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 560, -1));

        jLabel306.setText("Safe2Pay: token");
        panelAba31.add(jLabel306, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 280, 25));
        panelAba31.add(txtSafe2PayToken, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 40, 270, 25));

        jLabel307.setText("Safe2Pay: mensagem 1");
        panelAba31.add(jLabel307, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 280, 25));
        panelAba31.add(txtSafe2PayMensagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 70, 270, 25));

        jLabel308.setText("Safe2Pay: mensagem 2");
        panelAba31.add(jLabel308, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 280, 25));
        panelAba31.add(txtSafe2PayMensagem2, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 100, 270, 25));

        jLabel309.setText("Safe2Pay: mensagem 3");
        panelAba31.add(jLabel309, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 280, 25));
        panelAba31.add(txtSafe2PayMensagem3, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 130, 270, 25));

        jLabel310.setText("Safe2Pay: instrução");
        panelAba31.add(jLabel310, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 280, 25));
        panelAba31.add(txtSafe2PayInstrucao, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 160, 270, 25));

        txtSafe2PayImprimirComprovantePix.setText("Safe2Pay: imprimir comprovante do Pix");
        panelAba31.add(txtSafe2PayImprimirComprovantePix, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 560, -1));

        // Receipt printing switch that sits on this tab beside the other billing settings.
        txtSicrediPixImprimirComprovantePagamento.setText("Sicredi Pix: imprimir comprovante de pagamento");
        panelAba31.add(txtSicrediPixImprimirComprovantePagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 560, -1));

        // Switch followed by two folder paths, stored as trimmed text and not checked for
        // existence here.
        txtCheckappAtivar.setText("Ativar CheckApp");
        panelAba31.add(txtCheckappAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 560, -1));

        jLabel311.setText("CheckApp: pasta monitorada dos checklists");
        panelAba31.add(jLabel311, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 280, 25));
        panelAba31.add(txtCheckappDiretorioMonitorarChecklist, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 280, 270, 25));

        jLabel312.setText("CheckApp: pasta para salvar os produtos");
        panelAba31.add(jLabel312, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 280, 25));
        panelAba31.add(txtCheckappDiretorioSalvarProdutos, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 310, 270, 25));

        // Added directly, without a scroll pane.
        jTabbedPane1.addTab("Safe2Pay, Sicredi e CheckApp", panelAba31);

        panelAba32.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Query credentials, interval and daily limit. Only the daily limit is parsed as a whole
        // number.
        txtCosmoApiAtivar.setText("Ativar API Cosmos");
        panelAba32.add(txtCosmoApiAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 560, -1));

        jLabel313.setText("Cosmos: token de integração");
        panelAba32.add(jLabel313, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 280, 25));
        panelAba32.add(txtCosmoTokenIntegracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 40, 270, 25));

        // The minutes between queries are saved as trimmed text, so "15 " is stored as "15" and no
        // number check happens in this dialog.
        jLabel314.setText("Cosmos: minutos entre consultas");
        panelAba32.add(jLabel314, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 280, 25));
        panelAba32.add(txtCosmoMinutosConsultaAPI, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 70, 270, 25));

        // Caption read by inteiro for the message shown when the daily limit is not a whole
        // number.
        jLabel315.setText("Cosmos: limite de consultas diárias");
        panelAba32.add(jLabel315, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 280, 25));
        panelAba32.add(txtCosmoApiLimiteConsultasDiaria, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 100, 270, 25));

        // Production switch, followed by four credentials and a scan interval, all stored as
        // trimmed text.
        txtDominioApiAtivarProducao.setText("Domínio: ativar produção");
        panelAba32.add(txtDominioApiAtivarProducao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 560, -1));

        jLabel316.setText("Domínio: client id");
        panelAba32.add(jLabel316, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 280, 25));
        panelAba32.add(txtDominioApiClientId, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 160, 270, 25));

        jLabel317.setText("Domínio: client secret");
        panelAba32.add(jLabel317, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 280, 25));
        panelAba32.add(txtDominioApiClientSecret, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 190, 270, 25));

        jLabel318.setText("Domínio: client key");
        panelAba32.add(jLabel318, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 280, 25));
        panelAba32.add(txtDominioApiClientKey, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 220, 270, 25));

        jLabel319.setText("Domínio: audience");
        panelAba32.add(jLabel319, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 280, 25));
        panelAba32.add(txtDominioApiAudience, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 250, 270, 25));

        jLabel320.setText("Domínio: minutos entre varreduras");
        panelAba32.add(jLabel320, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 280, 25));
        panelAba32.add(txtDominioApiMinutosVarredura, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 280, 270, 25));

        // Last tab added.
        jTabbedPane1.addTab("Cosmos e Domínio", panelAba32);

        // The tabbed pane fills the centre of the internal frame once every tab is in place.
        jInternalFrame1.getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // Style 1 is Font.BOLD, at 14 points, applied to the named semibold face.
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btSalvar.setText("Salvar");
        // The anonymous listener only forwards the click to btSalvarActionPerformed, which in turn
        // calls salvar.
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        // The south region keeps the button outside the tabbed pane. It stays visible on every tab
        // and saves all tabs at once, whichever tab is selected.
        jInternalFrame1.getContentPane().add(btSalvar, java.awt.BorderLayout.SOUTH);

        // The internal frame fills the dialog's content pane.
        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Fixed pixel size. With setResizable(false) the user cannot change it.
        setSize(new java.awt.Dimension(620, 520));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saving leaves the dialog open after success and after failure; the window is closed with
     * Escape or the close control.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        // All the work, including the error handling, happens inside salvar.
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Clears the static instance before disposing, so the next getInstancia builds a fresh dialog
     * instead of returning this disposed one with its old widget contents.
     */
    private void fechar() {
        // Must come before dispose returns control, so that no later getInstancia sees this
        // instance.
        formCadastroConfiguracaoEmpresa = null;
        // Releases the window. Any text typed since the last save is discarded together with the
        // widgets.
        dispose();
    }

    /**
     * Copies the shared configuration into the widgets. Nullable Boolean getters pass through
     * Boolean.TRUE.equals, so null and FALSE both leave a box unchecked and only TRUE checks it.
     * Text getters go straight to setText, where a null string leaves the field empty. Amounts go
     * through CampoUtil.converteBigDecimal2String, and two of the whole numbers get an explicit
     * empty-text branch for null.
     */
    private void setarParametros() {
        // Each line reads the static field FormPrincipal.EMPRESA_CONFIGURACAO afresh. All lines
        // see the same object only as long as nothing replaces that field while this method runs.
        txtNomeFonteSistema.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getNomeFonteSistema());
        // Example: for a setting never stored, the getter gives null, Boolean.TRUE.equals(null) is
        // false and the box shows unchecked. If the user saves without touching it, salvar then
        // stores false.
        txtLoginSelecionarUsuario.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario()));
        txtEmpresaExibirDashboardAtalhos.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getEmpresaExibirDashboardAtalhos()));
        txtExibirMenuAcessoRapido.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getExibirMenuAcessoRapido()));
        txtMenuAcessoRapidoBotaoClassico.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico()));
        txtFazerBackupAoSairDoSistema.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getFazerBackupAoSairDoSistema()));
        // A null name gives an empty field. On save the empty text is stored as an empty string,
        // not as null.
        txtNomeMaquinaFAzerBackupAoSairDoSistema.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getNomeMaquinaFAzerBackupAoSairDoSistema());
        txtTituloMenuPreVenda.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getTituloMenuPreVenda());
        txtCaixaPdvAtivo.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvAtivo()));
        txtVendaPdvGourmet.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()));
        txtVendaAtivarTef.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()));
        txtVendaOrcamentoMonitorar.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoMonitorar()));
        txtVendaPreVendaVerificarCaixaAberto.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPreVendaVerificarCaixaAberto()));
        txtPreVendaAbrirCaixaAutomaticamente.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAbrirCaixaAutomaticamente()));
        txtFinanceiroCaixaDetalhesFormal.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()));
        txtBoletoAtivarUsoBoleto.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getBoletoAtivarUsoBoleto()));
        txtBalancaTxtMgvPadrao.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaTxtMgvPadrao()));
        txtBalancaTxtMgvCompostoPadrao.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaTxtMgvCompostoPadrao()));
        txtBalancaTxtFilizolaPadrao.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getBalancaTxtFilizolaPadrao()));
        txtVendaPdvFechamentoSolicitarTipoNota.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()));
        txtCosmoApiConsultaAutomaticaAtivar.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoApiConsultaAutomaticaAtivar()));
        // Machine names are shown exactly as stored. Trimming happens only on save.
        txtCosmoNomeMaquinaConsultaApiAutomatica.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoNomeMaquinaConsultaApiAutomatica());
        txtDominioApiAtivar.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiAtivar()));
        txtDominioApiAtivarVarreduraUnica.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiAtivarVarreduraUnica()));
        txtDominioApinomeMaquinaEnviarXml.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApinomeMaquinaEnviarXml());
        txtLojaIntegradaAtivar.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaAtivar()));
        txtLojaIntegradaConsultarPedidosAutomatico.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaConsultarPedidosAutomatico()));
        txtLojaIntegradaSincronizarEstoqueAutomatico.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaSincronizarEstoqueAutomatico()));
        txtLojaIntegradaSincronizarDadosNoServidor.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaSincronizarDadosNoServidor()));
        txtLojaIntegradaNomeServidor.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaNomeServidor());
        txtZapiAtivar.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar()));
        txtZapiPromocaoSomenteMaquina.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getZapiPromocaoSomenteMaquina()));
        txtZapiNomeMaquina.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getZapiNomeMaquina());

        // Vendas e restaurante
        txtVendaAtivarTabelaDePrecoProduto.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTabelaDePrecoProduto()));
        txtExibirTabelasDePrecoBuscaProduto.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getExibirTabelasDePrecoBuscaProduto()));
        txtAtivarQuantidadeDescontoVenda.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarQuantidadeDescontoVenda()));
        txtInformarPorcentagemVendaProdutoPaga.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()));
        txtVendaLancarValorPagoVendedor.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaLancarValorPagoVendedor()));
        // This one setting is read through an is-getter and passed straight to setSelected,
        // without the Boolean.TRUE.equals wrapper used for the others.
        txtVendaInformarVendedor.setSelected(FormPrincipal.EMPRESA_CONFIGURACAO.isVendaInformarVendedor());
        txtVendaInformarVendedorFechamento.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaInformarVendedorFechamento()));
        txtVendaTaxaEntregaAtiva.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaAtiva()));
        // The amount is turned into text by CampoUtil.converteBigDecimal2String and read back on
        // save by retornaBigDecimalFormatado2Casas, so the two helpers must agree on the text
        // format.
        txtVendaTaxaEntregaValor.setText(CampoUtil.converteBigDecimal2String(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaValor()));
        txtVendaTaxaEntregaDescricao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaDescricao());
        txtVendaSolicitarTotalNoLancamento.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaSolicitarTotalNoLancamento()));
        txtVendaTotalCampoQuantidade.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTotalCampoQuantidade());
        txtVendaTotalCampoUnidade.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTotalCampoUnidade());
        txtVendatotalCampoTotal.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendatotalCampoTotal());
        txtVendaMoedaTituloQuantidade.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaTituloQuantidade());
        txtVendaMoedaTituloValorMoeda.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaTituloValorMoeda());
        txtVendaMoedaTituloTotalMoeda.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaTituloTotalMoeda());
        txtVendaMoedaTituloFator.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaTituloFator());
        // The currency factor uses the same BigDecimal text conversion as the fees.
        txtVendaMoedaFator.setText(CampoUtil.converteBigDecimal2String(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaFator()));
        // Emptying the combo first means it holds only what this call adds.
        txtMoeda.removeAllItems();
        // A null first entry lets the user choose no currency, and salvar then stores null. Adding
        // null to the empty default model selects nothing, and later additions do not select
        // anything either, so the selection stays empty until setSelectedItem below.
        txtMoeda.addItem(null);
        // Adds each Moeda that MoedaRepository.filtrados returns for a freshly built MoedaFiltro,
        // in the order of that list. This repository call runs inside the constructor, before the
        // dialog is shown.
        new com.galrinia.repositorio.MoedaRepository().filtrados(new com.galrinia.repositorio.filtro.MoedaFiltro()).forEach(txtMoeda::addItem);
        // JComboBox compares the saved currency with each entry through equals. If no entry is
        // equal, the selection stays on the empty first entry, and saving without touching the
        // combo then stores null. When getMoeda is null, the empty entry is selected.
        txtMoeda.setSelectedItem(FormPrincipal.EMPRESA_CONFIGURACAO.getMoeda());
        txtCaixaPdvLancarProdutosComanda.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvLancarProdutosComanda()));
        txtVendaPdvLancamentoVendaComandaImprimirPedido.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvLancamentoVendaComandaImprimirPedido()));
        txtPdvAtivarCodigoBalanca.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getPdvAtivarCodigoBalanca()));
        txtVendaTaxaCouvertAtiva.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertAtiva()));
        txtVendaTaxaCouvertValor.setText(CampoUtil.converteBigDecimal2String(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertValor()));
        txtVendaTaxaCouvertDescricao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertDescricao());
        txtVendaComandaCobrarTaxaGarcom.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()));
        // The waiter percentage is read through the same BigDecimal conversion as the fees.
        txtVendaComandaTaxaGarcom.setText(CampoUtil.converteBigDecimal2String(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom()));

        // Vendas: impressões, conferências e campos da venda
        txtVendaHabilitarCampoAdicional.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaHabilitarCampoAdicional()));
        // The five numbered pairs are read one after another, the switch before its name.
        txtVendaAtivarCampo1.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo1()));
        txtVendaNomeCampo1.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo1());
        txtVendaAtivarCampo2.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo2()));
        txtVendaNomeCampo2.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo2());
        txtVendaAtivarCampo3.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo3()));
        txtVendaNomeCampo3.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo3());
        txtVendaAtivarCampo4.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo4()));
        txtVendaNomeCampo4.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo4());
        txtVendaAtivarCampo5.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo5()));
        txtVendaNomeCampo5.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo5());
        txtVendaSelecionarCnhVeiculo.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaSelecionarCnhVeiculo()));
        txtVendaGravarVendaCaixaAndamento.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGravarVendaCaixaAndamento()));
        txtVendaVerificaVendaEntrega.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntrega()));
        txtVendaImprimirListaDeSeparacao.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacao()));
        txtVendaImprimirListaDeSeparacaoVenda.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacaoVenda()));
        txtVendaImprimirListaDeSeparacaoOrcamento.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacaoOrcamento()));
        txtImprimirComprovanteDeCancelamentoVenda.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirComprovanteDeCancelamentoVenda()));
        txtVendaFechamentoImprimirDuplicata.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaFechamentoImprimirDuplicata()));
        txtVendaImprimirCupomClienteVendaPrazo.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirCupomClienteVendaPrazo()));
        txtImprimirFichaServicoVendaOrcamento.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaServicoVendaOrcamento()));

        // Financeiro, fiscal e estoque
        txtEnviarEmailFechamentoDeCaixa.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarEmailFechamentoDeCaixa()));
        txtEmailEnvioFechamentoDeCaixa.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getEmailEnvioFechamentoDeCaixa());
        txtTituloEmailFechamentoDeCaixa.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getTituloEmailFechamentoDeCaixa());
        txtCaixaFecharCaixaAutomatico.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFecharCaixaAutomatico()));
        // String.valueOf writes the stored number as decimal text, so 24 becomes "24", and salvar
        // parses it back through inteiro.
        txtCaixaHorasFecharCaixaAutomatico.setText(String.valueOf(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHorasFecharCaixaAutomatico()));
        txtCaixaControlarSenhaPedido.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaControlarSenhaPedido()));
        txtImprimirComprovanteCancelamentoNfe.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirComprovanteCancelamentoNfe()));
        txtNotaFiscalApiIbptAtiva.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalApiIbptAtiva()));
        // Tokens are loaded as plain text into ordinary text fields.
        txtNotaFiscalTokenApiIBPT.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalTokenApiIBPT());
        txtNotaFiscalEnviarEmailXmlNfce.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalEnviarEmailXmlNfce()));
        txtEnviarRelatorioDeNFeEmitidaAoContador.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarRelatorioDeNFeEmitidaAoContador()));
        txtEnviarRelatorioDeProdutosMonofasicoEmitidoNFeAoContador.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarRelatorioDeProdutosMonofasicoEmitidoNFeAoContador()));
        txtEnviarSintegraAoContador.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarSintegraAoContador()));
        txtAtivarPrecificacaoAutomatica.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarPrecificacaoAutomatica()));
        // Pricing values are stored as strings, so they go into the fields unchanged.
        txtTaxaPrecificacaoProduto.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getTaxaPrecificacaoProduto());
        txtValorInicialCompararPrecificacao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getValorInicialCompararPrecificacao());
        txtValor1Precificacao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getValor1Precificacao());
        txtValor2Precificacao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getValor2Precificacao());
        txtValor3Precificacao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getValor3Precificacao());
        txtValorArredondamentoBaixoPrecificacao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getValorArredondamentoBaixoPrecificacao());
        txtValorArredondamentoAltoPrecificacao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getValorArredondamentoAltoPrecificacao());
        txtRecebimentoProdutoAtualizarPrecoDeCusto.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto()));
        txtRecebimentoProdutoAtualizarPrecoVenda.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoVenda()));

        // Integrações: cobrança, Cosmos, Domínio, CheckApp
        txtJunoAtivarCobranca.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getJunoAtivarCobranca()));
        txtJunoClienteId.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getJunoClienteId());
        txtJunoSecretId.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getJunoSecretId());
        txtJunoTokenPrivado.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getJunoTokenPrivado());
        txtJunoPixKey.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getJunoPixKey());
        txtJunoApiImprimirComprovantePix.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getJunoApiImprimirComprovantePix()));
        txtJunoApiImprimirComprovantePixAprovado.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getJunoApiImprimirComprovantePixAprovado()));
        txtAsaasAtivar.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasAtivar()));
        txtAsaasToken.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken());
        // The null check shows a missing value as an empty field rather than the text "null" that
        // String.valueOf would give for a null Integer; a stored 30 shows as "30".
        txtIntegracaoPixTempoAguardar.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getIntegracaoPixTempoAguardar() == null ? "" : String.valueOf(FormPrincipal.EMPRESA_CONFIGURACAO.getIntegracaoPixTempoAguardar()));
        txtSafe2PayAtivar.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayAtivar()));
        txtSafe2PayToken.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayToken());
        txtSafe2PayMensagem1.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayMensagem1());
        txtSafe2PayMensagem2.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayMensagem2());
        txtSafe2PayMensagem3.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayMensagem3());
        txtSafe2PayInstrucao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayInstrucao());
        txtSafe2PayImprimirComprovantePix.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayImprimirComprovantePix()));
        txtSicrediPixImprimirComprovantePagamento.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getSicrediPixImprimirComprovantePagamento()));
        txtCheckappAtivar.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCheckappAtivar()));
        txtCheckappDiretorioMonitorarChecklist.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getCheckappDiretorioMonitorarChecklist());
        txtCheckappDiretorioSalvarProdutos.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getCheckappDiretorioSalvarProdutos());
        txtCosmoApiAtivar.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoApiAtivar()));
        txtCosmoTokenIntegracao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoTokenIntegracao());
        // Stored as a string, so it is shown as is, without a number conversion.
        txtCosmoMinutosConsultaAPI.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoMinutosConsultaAPI());
        // Same null-to-empty handling as the Pix waiting time. A stored 500 shows as "500".
        txtCosmoApiLimiteConsultasDiaria.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoApiLimiteConsultasDiaria() == null ? "" : String.valueOf(FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoApiLimiteConsultasDiaria()));
        txtDominioApiAtivarProducao.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiAtivarProducao()));
        txtDominioApiClientId.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiClientId());
        txtDominioApiClientSecret.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiClientSecret());
        txtDominioApiClientKey.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiClientKey());
        txtDominioApiAudience.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiAudience());
        // Last value loaded. A setting added to the form needs its own line in this method.
        txtDominioApiMinutosVarredura.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiMinutosVarredura());

    }

    /**
     * Writes the widgets back into FormPrincipal.EMPRESA_CONFIGURACAO and stores that object. The
     * three whole numbers are parsed before any setter runs, so a bad number aborts the save while
     * the shared object still holds its old values. Moving those parses below the setters would
     * let a failed parse leave the configuration changed in memory. Every exception ends in the
     * catch below, which logs it and shows its message as a warning.
     */
    private void salvar() {
        // One try block covers the parsing, the setters and alterar, so any failure in them is
        // reported the same way.
        try {
            // If CampoUtil.converteInt rejects the hours text with NumberFormatException, inteiro
            // throws IllegalArgumentException with a message built from jLabel202, and the setters
            // below never run.
            int caixaHorasFecharCaixaAutomatico = inteiro(txtCaixaHorasFecharCaixaAutomatico, jLabel202);
            // Parsed in the same up-front block as the hours field, with jLabel305 naming it in
            // any error.
            int integracaoPixTempoAguardar = inteiro(txtIntegracaoPixTempoAguardar, jLabel305);
            // Third and last up-front parse. After this line every parse has passed, and the
            // setters can run.
            int cosmoApiLimiteConsultasDiaria = inteiro(txtCosmoApiLimiteConsultasDiaria, jLabel315);
            // Text settings are stored trimmed, so "  Arial  " becomes "Arial". An empty field
            // stores an empty string, not null.
            FormPrincipal.EMPRESA_CONFIGURACAO.setNomeFonteSistema(txtNomeFonteSistema.getText().trim());
            // Check boxes store plain true or false from isSelected, so a setting that was null
            // before is saved as false when its box is unchecked.
            FormPrincipal.EMPRESA_CONFIGURACAO.setLoginSelecionarUsuario(txtLoginSelecionarUsuario.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setEmpresaExibirDashboardAtalhos(txtEmpresaExibirDashboardAtalhos.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setExibirMenuAcessoRapido(txtExibirMenuAcessoRapido.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setMenuAcessoRapidoBotaoClassico(txtMenuAcessoRapidoBotaoClassico.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setFazerBackupAoSairDoSistema(txtFazerBackupAoSairDoSistema.isSelected());
            // Machine names lose leading and trailing spaces here; spaces inside the name are
            // kept.
            FormPrincipal.EMPRESA_CONFIGURACAO.setNomeMaquinaFAzerBackupAoSairDoSistema(txtNomeMaquinaFAzerBackupAoSairDoSistema.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setTituloMenuPreVenda(txtTituloMenuPreVenda.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setCaixaPdvAtivo(txtCaixaPdvAtivo.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaPdvGourmet(txtVendaPdvGourmet.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaAtivarTef(txtVendaAtivarTef.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaOrcamentoMonitorar(txtVendaOrcamentoMonitorar.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaPreVendaVerificarCaixaAberto(txtVendaPreVendaVerificarCaixaAberto.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setPreVendaAbrirCaixaAutomaticamente(txtPreVendaAbrirCaixaAutomaticamente.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setFinanceiroCaixaDetalhesFormal(txtFinanceiroCaixaDetalhesFormal.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setBoletoAtivarUsoBoleto(txtBoletoAtivarUsoBoleto.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setBalancaTxtMgvPadrao(txtBalancaTxtMgvPadrao.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setBalancaTxtMgvCompostoPadrao(txtBalancaTxtMgvCompostoPadrao.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setBalancaTxtFilizolaPadrao(txtBalancaTxtFilizolaPadrao.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaPdvFechamentoSolicitarTipoNota(txtVendaPdvFechamentoSolicitarTipoNota.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setCosmoApiConsultaAutomaticaAtivar(txtCosmoApiConsultaAutomaticaAtivar.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setCosmoNomeMaquinaConsultaApiAutomatica(txtCosmoNomeMaquinaConsultaApiAutomatica.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setDominioApiAtivar(txtDominioApiAtivar.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setDominioApiAtivarVarreduraUnica(txtDominioApiAtivarVarreduraUnica.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setDominioApinomeMaquinaEnviarXml(txtDominioApinomeMaquinaEnviarXml.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaAtivar(txtLojaIntegradaAtivar.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaConsultarPedidosAutomatico(txtLojaIntegradaConsultarPedidosAutomatico.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaSincronizarEstoqueAutomatico(txtLojaIntegradaSincronizarEstoqueAutomatico.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaSincronizarDadosNoServidor(txtLojaIntegradaSincronizarDadosNoServidor.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setLojaIntegradaNomeServidor(txtLojaIntegradaNomeServidor.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setZapiAtivar(txtZapiAtivar.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setZapiPromocaoSomenteMaquina(txtZapiPromocaoSomenteMaquina.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setZapiNomeMaquina(txtZapiNomeMaquina.getText().trim());

            // Vendas e restaurante
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaAtivarTabelaDePrecoProduto(txtVendaAtivarTabelaDePrecoProduto.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setExibirTabelasDePrecoBuscaProduto(txtExibirTabelasDePrecoBuscaProduto.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setAtivarQuantidadeDescontoVenda(txtAtivarQuantidadeDescontoVenda.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setInformarPorcentagemVendaProdutoPaga(txtInformarPorcentagemVendaProdutoPaga.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaLancarValorPagoVendedor(txtVendaLancarValorPagoVendedor.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaInformarVendedor(txtVendaInformarVendedor.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaInformarVendedorFechamento(txtVendaInformarVendedorFechamento.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTaxaEntregaAtiva(txtVendaTaxaEntregaAtiva.isSelected());
            // retornaBigDecimalFormatado2Casas receives the text field itself rather than its
            // text. How it treats empty or malformed input is decided inside CampoUtil, and any
            // exception it throws reaches the catch below.
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTaxaEntregaValor(CampoUtil.retornaBigDecimalFormatado2Casas(txtVendaTaxaEntregaValor));
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTaxaEntregaDescricao(txtVendaTaxaEntregaDescricao.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaSolicitarTotalNoLancamento(txtVendaSolicitarTotalNoLancamento.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTotalCampoQuantidade(txtVendaTotalCampoQuantidade.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTotalCampoUnidade(txtVendaTotalCampoUnidade.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendatotalCampoTotal(txtVendatotalCampoTotal.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaMoedaTituloQuantidade(txtVendaMoedaTituloQuantidade.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaMoedaTituloValorMoeda(txtVendaMoedaTituloValorMoeda.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaMoedaTituloTotalMoeda(txtVendaMoedaTituloTotalMoeda.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaMoedaTituloFator(txtVendaMoedaTituloFator.getText().trim());
            // Same conversion as the fee amounts, applied to the currency factor.
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaMoedaFator(CampoUtil.retornaBigDecimalFormatado2Casas(txtVendaMoedaFator));
            // The cast matches the combo's element type. The empty first entry casts to null and
            // clears the currency.
            FormPrincipal.EMPRESA_CONFIGURACAO.setMoeda((com.galrinia.modelo.Moeda) txtMoeda.getSelectedItem());
            FormPrincipal.EMPRESA_CONFIGURACAO.setCaixaPdvLancarProdutosComanda(txtCaixaPdvLancarProdutosComanda.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaPdvLancamentoVendaComandaImprimirPedido(txtVendaPdvLancamentoVendaComandaImprimirPedido.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setPdvAtivarCodigoBalanca(txtPdvAtivarCodigoBalanca.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTaxaCouvertAtiva(txtVendaTaxaCouvertAtiva.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTaxaCouvertValor(CampoUtil.retornaBigDecimalFormatado2Casas(txtVendaTaxaCouvertValor));
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTaxaCouvertDescricao(txtVendaTaxaCouvertDescricao.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaComandaCobrarTaxaGarcom(txtVendaComandaCobrarTaxaGarcom.isSelected());
            // Last BigDecimal conversion in this method.
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaComandaTaxaGarcom(CampoUtil.retornaBigDecimalFormatado2Casas(txtVendaComandaTaxaGarcom));

            // Vendas: impressões, conferências e campos da venda
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaHabilitarCampoAdicional(txtVendaHabilitarCampoAdicional.isSelected());
            // The five numbered pairs are written one after another, each switch followed by its
            // trimmed name.
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaAtivarCampo1(txtVendaAtivarCampo1.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaNomeCampo1(txtVendaNomeCampo1.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaAtivarCampo2(txtVendaAtivarCampo2.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaNomeCampo2(txtVendaNomeCampo2.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaAtivarCampo3(txtVendaAtivarCampo3.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaNomeCampo3(txtVendaNomeCampo3.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaAtivarCampo4(txtVendaAtivarCampo4.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaNomeCampo4(txtVendaNomeCampo4.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaAtivarCampo5(txtVendaAtivarCampo5.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaNomeCampo5(txtVendaNomeCampo5.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaSelecionarCnhVeiculo(txtVendaSelecionarCnhVeiculo.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaGravarVendaCaixaAndamento(txtVendaGravarVendaCaixaAndamento.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaVerificaVendaEntrega(txtVendaVerificaVendaEntrega.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaImprimirListaDeSeparacao(txtVendaImprimirListaDeSeparacao.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaImprimirListaDeSeparacaoVenda(txtVendaImprimirListaDeSeparacaoVenda.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaImprimirListaDeSeparacaoOrcamento(txtVendaImprimirListaDeSeparacaoOrcamento.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setImprimirComprovanteDeCancelamentoVenda(txtImprimirComprovanteDeCancelamentoVenda.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaFechamentoImprimirDuplicata(txtVendaFechamentoImprimirDuplicata.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaImprimirCupomClienteVendaPrazo(txtVendaImprimirCupomClienteVendaPrazo.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setImprimirFichaServicoVendaOrcamento(txtImprimirFichaServicoVendaOrcamento.isSelected());

            // Financeiro, fiscal e estoque
            FormPrincipal.EMPRESA_CONFIGURACAO.setEnviarEmailFechamentoDeCaixa(txtEnviarEmailFechamentoDeCaixa.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setEmailEnvioFechamentoDeCaixa(txtEmailEnvioFechamentoDeCaixa.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setTituloEmailFechamentoDeCaixa(txtTituloEmailFechamentoDeCaixa.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setCaixaFecharCaixaAutomatico(txtCaixaFecharCaixaAutomatico.isSelected());
            // Uses the int parsed at the top of the method rather than reading the field again, so
            // this setting cannot fail at this point.
            FormPrincipal.EMPRESA_CONFIGURACAO.setCaixaHorasFecharCaixaAutomatico(caixaHorasFecharCaixaAutomatico);
            FormPrincipal.EMPRESA_CONFIGURACAO.setCaixaControlarSenhaPedido(txtCaixaControlarSenhaPedido.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setImprimirComprovanteCancelamentoNfe(txtImprimirComprovanteCancelamentoNfe.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setNotaFiscalApiIbptAtiva(txtNotaFiscalApiIbptAtiva.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setNotaFiscalTokenApiIBPT(txtNotaFiscalTokenApiIBPT.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setNotaFiscalEnviarEmailXmlNfce(txtNotaFiscalEnviarEmailXmlNfce.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setEnviarRelatorioDeNFeEmitidaAoContador(txtEnviarRelatorioDeNFeEmitidaAoContador.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setEnviarRelatorioDeProdutosMonofasicoEmitidoNFeAoContador(txtEnviarRelatorioDeProdutosMonofasicoEmitidoNFeAoContador.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setEnviarSintegraAoContador(txtEnviarSintegraAoContador.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setAtivarPrecificacaoAutomatica(txtAtivarPrecificacaoAutomatica.isSelected());
            // Stored as trimmed text with no number check, like the other pricing values.
            FormPrincipal.EMPRESA_CONFIGURACAO.setTaxaPrecificacaoProduto(txtTaxaPrecificacaoProduto.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setValorInicialCompararPrecificacao(txtValorInicialCompararPrecificacao.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setValor1Precificacao(txtValor1Precificacao.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setValor2Precificacao(txtValor2Precificacao.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setValor3Precificacao(txtValor3Precificacao.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setValorArredondamentoBaixoPrecificacao(txtValorArredondamentoBaixoPrecificacao.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setValorArredondamentoAltoPrecificacao(txtValorArredondamentoAltoPrecificacao.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setRecebimentoProdutoAtualizarPrecoDeCusto(txtRecebimentoProdutoAtualizarPrecoDeCusto.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setRecebimentoProdutoAtualizarPrecoVenda(txtRecebimentoProdutoAtualizarPrecoVenda.isSelected());

            // Integrações: cobrança, Cosmos, Domínio, CheckApp
            FormPrincipal.EMPRESA_CONFIGURACAO.setJunoAtivarCobranca(txtJunoAtivarCobranca.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setJunoClienteId(txtJunoClienteId.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setJunoSecretId(txtJunoSecretId.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setJunoTokenPrivado(txtJunoTokenPrivado.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setJunoPixKey(txtJunoPixKey.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setJunoApiImprimirComprovantePix(txtJunoApiImprimirComprovantePix.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setJunoApiImprimirComprovantePixAprovado(txtJunoApiImprimirComprovantePixAprovado.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setAsaasAtivar(txtAsaasAtivar.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setAsaasToken(txtAsaasToken.getText().trim());
            // Value parsed before the first setter ran.
            FormPrincipal.EMPRESA_CONFIGURACAO.setIntegracaoPixTempoAguardar(integracaoPixTempoAguardar);
            FormPrincipal.EMPRESA_CONFIGURACAO.setSafe2PayAtivar(txtSafe2PayAtivar.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setSafe2PayToken(txtSafe2PayToken.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setSafe2PayMensagem1(txtSafe2PayMensagem1.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setSafe2PayMensagem2(txtSafe2PayMensagem2.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setSafe2PayMensagem3(txtSafe2PayMensagem3.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setSafe2PayInstrucao(txtSafe2PayInstrucao.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setSafe2PayImprimirComprovantePix(txtSafe2PayImprimirComprovantePix.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setSicrediPixImprimirComprovantePagamento(txtSicrediPixImprimirComprovantePagamento.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setCheckappAtivar(txtCheckappAtivar.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setCheckappDiretorioMonitorarChecklist(txtCheckappDiretorioMonitorarChecklist.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setCheckappDiretorioSalvarProdutos(txtCheckappDiretorioSalvarProdutos.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setCosmoApiAtivar(txtCosmoApiAtivar.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setCosmoTokenIntegracao(txtCosmoTokenIntegracao.getText().trim());
            // Stored as trimmed text, unlike the daily limit on the next line, which was parsed as
            // an int.
            FormPrincipal.EMPRESA_CONFIGURACAO.setCosmoMinutosConsultaAPI(txtCosmoMinutosConsultaAPI.getText().trim());
            // Value parsed before the first setter ran.
            FormPrincipal.EMPRESA_CONFIGURACAO.setCosmoApiLimiteConsultasDiaria(cosmoApiLimiteConsultasDiaria);
            FormPrincipal.EMPRESA_CONFIGURACAO.setDominioApiAtivarProducao(txtDominioApiAtivarProducao.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setDominioApiClientId(txtDominioApiClientId.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setDominioApiClientSecret(txtDominioApiClientSecret.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setDominioApiClientKey(txtDominioApiClientKey.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setDominioApiAudience(txtDominioApiAudience.getText().trim());
            // Last setter. Everything above has now changed the shared object in memory, before
            // the object is stored.
            FormPrincipal.EMPRESA_CONFIGURACAO.setDominioApiMinutosVarredura(txtDominioApiMinutosVarredura.getText().trim());

            // alterar receives the very object held in FormPrincipal.EMPRESA_CONFIGURACAO, not a
            // copy, so the in-memory configuration already holds the new values by the time this
            // call starts.
            controller.alterar(FormPrincipal.EMPRESA_CONFIGURACAO);
            // Reached only when alterar returns without throwing.
            NotifyManager.sucesso(this, "Configurações salvas com sucesso");
        } catch (Exception e) {
            // The full stack trace goes to the log, with a fixed message.
            log.error("Erro ao salvar configurações", e);
            // The user sees only getMessage. For inteiro's exception that is the sentence naming
            // the field; other exceptions may carry a different message or none at all.
            NotifyManager.aviso(this, e.getMessage());
        }
    }

    /** A whole number typed in the field; empty or not a number, the save stops before it changes anything, with a warning that names the field. */
    private static int inteiro(javax.swing.JTextField campo, javax.swing.JLabel nome) {
        // Parsing is delegated to CampoUtil.converteInt. Only NumberFormatException is translated,
        // so any other exception from it passes through unchanged to salvar's catch.
        try {
            // Receives the field itself, so reading and trimming its text happen inside CampoUtil.
            return CampoUtil.converteInt(campo);
        } catch (NumberFormatException e) {
            // Keeps the NumberFormatException as the cause, so the log shows both. Example: with
            // the caption "Cosmos: limite de consultas diárias" the message reads Informe um
            // número inteiro em "Cosmos: limite de consultas diárias".
            throw new IllegalArgumentException("Informe um número inteiro em \"" + nome.getText() + "\"", e);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btSalvar;
    /**
     * Carries the tabbed pane in its centre and the Salvar button at its bottom.
     */
    private javax.swing.JInternalFrame jInternalFrame1;
    /**
     * Holds one tab per settings group.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Panels and scroll panes are held as fields only so that initComponents can fill them; no
     * other method reads them.
     */
    private javax.swing.JPanel panelAba0;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField txtNomeFonteSistema;
    private javax.swing.JCheckBox txtLoginSelecionarUsuario;
    private javax.swing.JCheckBox txtEmpresaExibirDashboardAtalhos;
    private javax.swing.JCheckBox txtExibirMenuAcessoRapido;
    private javax.swing.JCheckBox txtMenuAcessoRapidoBotaoClassico;
    private javax.swing.JCheckBox txtFazerBackupAoSairDoSistema;
    private javax.swing.JLabel jLabel2;
    /**
     * Machine name field. It is read in setarParametros and written in salvar like every other
     * setting.
     */
    private javax.swing.JTextField txtNomeMaquinaFAzerBackupAoSairDoSistema;
    private javax.swing.JPanel panelAba1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField txtTituloMenuPreVenda;
    private javax.swing.JCheckBox txtCaixaPdvAtivo;
    private javax.swing.JCheckBox txtVendaPdvGourmet;
    private javax.swing.JCheckBox txtVendaAtivarTef;
    private javax.swing.JCheckBox txtVendaOrcamentoMonitorar;
    private javax.swing.JCheckBox txtVendaPreVendaVerificarCaixaAberto;
    private javax.swing.JCheckBox txtPreVendaAbrirCaixaAutomaticamente;
    private javax.swing.JCheckBox txtFinanceiroCaixaDetalhesFormal;
    private javax.swing.JCheckBox txtBoletoAtivarUsoBoleto;
    private javax.swing.JCheckBox txtBalancaTxtMgvPadrao;
    private javax.swing.JCheckBox txtBalancaTxtMgvCompostoPadrao;
    private javax.swing.JCheckBox txtBalancaTxtFilizolaPadrao;
    private javax.swing.JCheckBox txtVendaPdvFechamentoSolicitarTipoNota;
    private javax.swing.JPanel panelAba2;
    private javax.swing.JCheckBox txtCosmoApiConsultaAutomaticaAtivar;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField txtCosmoNomeMaquinaConsultaApiAutomatica;
    private javax.swing.JCheckBox txtDominioApiAtivar;
    private javax.swing.JCheckBox txtDominioApiAtivarVarreduraUnica;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JTextField txtDominioApinomeMaquinaEnviarXml;
    private javax.swing.JCheckBox txtLojaIntegradaAtivar;
    private javax.swing.JCheckBox txtLojaIntegradaConsultarPedidosAutomatico;
    private javax.swing.JCheckBox txtLojaIntegradaSincronizarEstoqueAutomatico;
    private javax.swing.JCheckBox txtLojaIntegradaSincronizarDadosNoServidor;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JTextField txtLojaIntegradaNomeServidor;
    private javax.swing.JCheckBox txtZapiAtivar;
    private javax.swing.JCheckBox txtZapiPromocaoSomenteMaquina;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JTextField txtZapiNomeMaquina;

    // Vendas e restaurante
    private javax.swing.JPanel panelAba10;
    private javax.swing.JScrollPane scrollPanelAba10;
    private javax.swing.JCheckBox txtVendaAtivarTabelaDePrecoProduto;
    private javax.swing.JCheckBox txtExibirTabelasDePrecoBuscaProduto;
    private javax.swing.JCheckBox txtAtivarQuantidadeDescontoVenda;
    private javax.swing.JCheckBox txtInformarPorcentagemVendaProdutoPaga;
    private javax.swing.JCheckBox txtVendaLancarValorPagoVendedor;
    private javax.swing.JCheckBox txtVendaInformarVendedor;
    private javax.swing.JCheckBox txtVendaInformarVendedorFechamento;
    private javax.swing.JCheckBox txtVendaTaxaEntregaAtiva;
    private javax.swing.JTextField txtVendaTaxaEntregaValor;
    private javax.swing.JLabel jLabel100;
    private javax.swing.JTextField txtVendaTaxaEntregaDescricao;
    private javax.swing.JLabel jLabel101;
    private javax.swing.JPanel panelAba11;
    private javax.swing.JScrollPane scrollPanelAba11;
    private javax.swing.JCheckBox txtVendaSolicitarTotalNoLancamento;
    private javax.swing.JTextField txtVendaTotalCampoQuantidade;
    private javax.swing.JLabel jLabel102;
    private javax.swing.JTextField txtVendaTotalCampoUnidade;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JTextField txtVendatotalCampoTotal;
    private javax.swing.JLabel jLabel104;
    private javax.swing.JTextField txtVendaMoedaTituloQuantidade;
    private javax.swing.JLabel jLabel105;
    private javax.swing.JTextField txtVendaMoedaTituloValorMoeda;
    private javax.swing.JLabel jLabel106;
    private javax.swing.JTextField txtVendaMoedaTituloTotalMoeda;
    private javax.swing.JLabel jLabel107;
    private javax.swing.JTextField txtVendaMoedaTituloFator;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JTextField txtVendaMoedaFator;
    private javax.swing.JLabel jLabel109;
    /**
     * Typed with Moeda so that getSelectedItem can be cast in salvar. The null first entry is a
     * permitted value of this type and stands for no currency.
     */
    private javax.swing.JComboBox<com.galrinia.modelo.Moeda> txtMoeda;
    private javax.swing.JLabel jLabel110;
    private javax.swing.JPanel panelAba12;
    private javax.swing.JScrollPane scrollPanelAba12;
    private javax.swing.JCheckBox txtCaixaPdvLancarProdutosComanda;
    private javax.swing.JCheckBox txtVendaPdvLancamentoVendaComandaImprimirPedido;
    private javax.swing.JCheckBox txtPdvAtivarCodigoBalanca;
    private javax.swing.JCheckBox txtVendaTaxaCouvertAtiva;
    private javax.swing.JTextField txtVendaTaxaCouvertValor;
    private javax.swing.JLabel jLabel111;
    private javax.swing.JTextField txtVendaTaxaCouvertDescricao;
    private javax.swing.JLabel jLabel112;
    private javax.swing.JCheckBox txtVendaComandaCobrarTaxaGarcom;
    private javax.swing.JTextField txtVendaComandaTaxaGarcom;
    private javax.swing.JLabel jLabel113;

    // Vendas: impressões, conferências e campos da venda
    private javax.swing.JPanel panelAba15;
    private javax.swing.JCheckBox txtVendaHabilitarCampoAdicional;
    private javax.swing.JCheckBox txtVendaAtivarCampo1;
    private javax.swing.JTextField txtVendaNomeCampo1;
    private javax.swing.JCheckBox txtVendaAtivarCampo2;
    private javax.swing.JTextField txtVendaNomeCampo2;
    private javax.swing.JCheckBox txtVendaAtivarCampo3;
    private javax.swing.JTextField txtVendaNomeCampo3;
    private javax.swing.JCheckBox txtVendaAtivarCampo4;
    private javax.swing.JTextField txtVendaNomeCampo4;
    private javax.swing.JCheckBox txtVendaAtivarCampo5;
    private javax.swing.JTextField txtVendaNomeCampo5;
    private javax.swing.JCheckBox txtVendaSelecionarCnhVeiculo;
    private javax.swing.JCheckBox txtVendaGravarVendaCaixaAndamento;
    private javax.swing.JCheckBox txtVendaVerificaVendaEntrega;
    private javax.swing.JPanel panelAba16;
    private javax.swing.JCheckBox txtVendaImprimirListaDeSeparacao;
    private javax.swing.JCheckBox txtVendaImprimirListaDeSeparacaoVenda;
    private javax.swing.JCheckBox txtVendaImprimirListaDeSeparacaoOrcamento;
    private javax.swing.JCheckBox txtImprimirComprovanteDeCancelamentoVenda;
    private javax.swing.JCheckBox txtVendaFechamentoImprimirDuplicata;
    private javax.swing.JCheckBox txtVendaImprimirCupomClienteVendaPrazo;
    private javax.swing.JCheckBox txtImprimirFichaServicoVendaOrcamento;

    // Financeiro, fiscal e estoque
    private javax.swing.JPanel panelAba20;
    private javax.swing.JCheckBox txtEnviarEmailFechamentoDeCaixa;
    private javax.swing.JLabel jLabel200;
    private javax.swing.JTextField txtEmailEnvioFechamentoDeCaixa;
    private javax.swing.JLabel jLabel201;
    private javax.swing.JTextField txtTituloEmailFechamentoDeCaixa;
    private javax.swing.JCheckBox txtCaixaFecharCaixaAutomatico;
    /**
     * Besides being the caption, its text is read by inteiro to name the hours field in the error
     * message, so changing the caption changes that message too.
     */
    private javax.swing.JLabel jLabel202;
    private javax.swing.JTextField txtCaixaHorasFecharCaixaAutomatico;
    private javax.swing.JCheckBox txtCaixaControlarSenhaPedido;
    private javax.swing.JPanel panelAba21;
    private javax.swing.JCheckBox txtImprimirComprovanteCancelamentoNfe;
    private javax.swing.JCheckBox txtNotaFiscalApiIbptAtiva;
    private javax.swing.JLabel jLabel203;
    private javax.swing.JTextField txtNotaFiscalTokenApiIBPT;
    private javax.swing.JCheckBox txtNotaFiscalEnviarEmailXmlNfce;
    private javax.swing.JCheckBox txtEnviarRelatorioDeNFeEmitidaAoContador;
    private javax.swing.JCheckBox txtEnviarRelatorioDeProdutosMonofasicoEmitidoNFeAoContador;
    private javax.swing.JCheckBox txtEnviarSintegraAoContador;
    private javax.swing.JPanel panelAba22;
    private javax.swing.JCheckBox txtAtivarPrecificacaoAutomatica;
    private javax.swing.JLabel jLabel204;
    private javax.swing.JTextField txtTaxaPrecificacaoProduto;
    private javax.swing.JLabel jLabel205;
    private javax.swing.JTextField txtValorInicialCompararPrecificacao;
    private javax.swing.JLabel jLabel206;
    private javax.swing.JTextField txtValor1Precificacao;
    private javax.swing.JLabel jLabel207;
    private javax.swing.JTextField txtValor2Precificacao;
    private javax.swing.JLabel jLabel208;
    private javax.swing.JTextField txtValor3Precificacao;
    private javax.swing.JLabel jLabel209;
    private javax.swing.JTextField txtValorArredondamentoBaixoPrecificacao;
    private javax.swing.JLabel jLabel210;
    private javax.swing.JTextField txtValorArredondamentoAltoPrecificacao;
    private javax.swing.JCheckBox txtRecebimentoProdutoAtualizarPrecoDeCusto;
    private javax.swing.JCheckBox txtRecebimentoProdutoAtualizarPrecoVenda;

    // Integrações: cobrança, Cosmos, Domínio, CheckApp
    private javax.swing.JPanel panelAba30;
    private javax.swing.JCheckBox txtJunoAtivarCobranca;
    private javax.swing.JLabel jLabel300;
    private javax.swing.JTextField txtJunoClienteId;
    private javax.swing.JLabel jLabel301;
    private javax.swing.JTextField txtJunoSecretId;
    private javax.swing.JLabel jLabel302;
    private javax.swing.JTextField txtJunoTokenPrivado;
    private javax.swing.JLabel jLabel303;
    private javax.swing.JTextField txtJunoPixKey;
    private javax.swing.JCheckBox txtJunoApiImprimirComprovantePix;
    private javax.swing.JCheckBox txtJunoApiImprimirComprovantePixAprovado;
    private javax.swing.JCheckBox txtAsaasAtivar;
    private javax.swing.JLabel jLabel304;
    private javax.swing.JTextField txtAsaasToken;
    /**
     * Its text names the Pix waiting time in inteiro's error message.
     */
    private javax.swing.JLabel jLabel305;
    private javax.swing.JTextField txtIntegracaoPixTempoAguardar;
    private javax.swing.JPanel panelAba31;
    private javax.swing.JCheckBox txtSafe2PayAtivar;
    private javax.swing.JLabel jLabel306;
    private javax.swing.JTextField txtSafe2PayToken;
    private javax.swing.JLabel jLabel307;
    private javax.swing.JTextField txtSafe2PayMensagem1;
    private javax.swing.JLabel jLabel308;
    private javax.swing.JTextField txtSafe2PayMensagem2;
    private javax.swing.JLabel jLabel309;
    private javax.swing.JTextField txtSafe2PayMensagem3;
    private javax.swing.JLabel jLabel310;
    private javax.swing.JTextField txtSafe2PayInstrucao;
    private javax.swing.JCheckBox txtSafe2PayImprimirComprovantePix;
    private javax.swing.JCheckBox txtSicrediPixImprimirComprovantePagamento;
    private javax.swing.JCheckBox txtCheckappAtivar;
    private javax.swing.JLabel jLabel311;
    private javax.swing.JTextField txtCheckappDiretorioMonitorarChecklist;
    private javax.swing.JLabel jLabel312;
    private javax.swing.JTextField txtCheckappDiretorioSalvarProdutos;
    private javax.swing.JPanel panelAba32;
    private javax.swing.JCheckBox txtCosmoApiAtivar;
    private javax.swing.JLabel jLabel313;
    private javax.swing.JTextField txtCosmoTokenIntegracao;
    private javax.swing.JLabel jLabel314;
    private javax.swing.JTextField txtCosmoMinutosConsultaAPI;
    /**
     * Its text names the daily limit in inteiro's error message.
     */
    private javax.swing.JLabel jLabel315;
    private javax.swing.JTextField txtCosmoApiLimiteConsultasDiaria;
    private javax.swing.JCheckBox txtDominioApiAtivarProducao;
    private javax.swing.JLabel jLabel316;
    private javax.swing.JTextField txtDominioApiClientId;
    private javax.swing.JLabel jLabel317;
    private javax.swing.JTextField txtDominioApiClientSecret;
    private javax.swing.JLabel jLabel318;
    private javax.swing.JTextField txtDominioApiClientKey;
    private javax.swing.JLabel jLabel319;
    private javax.swing.JTextField txtDominioApiAudience;
    private javax.swing.JLabel jLabel320;
    /**
     * Last widget of the last tab. A new setting also needs its creation and placement in
     * initComponents, a read in setarParametros and a write in salvar.
     */
    private javax.swing.JTextField txtDominioApiMinutosVarredura;

    // End of variables declaration//GEN-END:variables
}
