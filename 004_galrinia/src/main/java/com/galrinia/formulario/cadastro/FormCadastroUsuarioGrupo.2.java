package com.galrinia.formulario.cadastro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Dialog for registering user groups and the permissions granted to them.
 */
public class FormCadastroUsuarioGrupo extends JDialog {
    /**
     * Each JCheckBox field, whatever its prefix, holds one on/off setting of the group in its
     * selected state.
     */
    private ButtonGroup grupoSelecaoNivel;
    private JCheckBox btBoletoVisualizar;
    private JButton btCancelar;
    private JButton btClonar;
    private JButton btExcluir;
    private JButton btNovo;
    private JCheckBox btPrevenda;
    private JCheckBox btRelatorios;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JMenuItem menuItemRemover;
    private JPanel panelBoletos;
    private JPanel panelBotoes;
    private JPanel panelBotoesAcao;
    private JPanel panelCaixa;
    private JPanel panelCliente;
    private JPanel panelCobrancas;
    private JPanel panelFinanceiro;
    private JPanel panelFiscal;
    private JPanel panelIdentificacao;
    private JPanel panelLiberacoes;
    private JPanel panelMenus;
    private JPanel panelNotificacoes;
    private JPanel panelOrdemServico;
    private JPanel panelProdutos;
    private JPanel panelTabela;
    private JPanel panelTelas;
    private JPanel panelVenda;
    private JTable tbRegistros;
    private JTextField txtAlterado;
    private JCheckBox txtBoletoAlterar;
    private JCheckBox txtBoletoCancelarBaixar;
    private JCheckBox txtBoletoEnviarPorEmail;
    private JCheckBox txtBoletoFiltrar;
    private JCheckBox txtBoletoGerarRemessa;
    private JCheckBox txtBoletoImportarRetorno;
    private JCheckBox txtBoletoImprimir;
    private JCheckBox txtBoletoIncluir;
    private JCheckBox txtBoletoProcessarRetorno;
    private JCheckBox txtBoletoRemover;
    private JCheckBox txtBoletoTotalizar;
    private JCheckBox txtBtBoleto;
    private JCheckBox txtBtCaixa;
    private JCheckBox txtBtClientes;
    private JCheckBox txtBtCobranca;
    private JCheckBox txtBtCte;
    private JCheckBox txtBtDashboard;
    private JCheckBox txtBtEtiqueta;
    private JCheckBox txtBtGrafico;
    private JCheckBox txtBtMDFe;
    private JCheckBox txtBtMovimentacaoCaixa;
    private JCheckBox txtBtNFSe;
    private JCheckBox txtBtNfeNfce;
    private JCheckBox txtBtOrdemDeServico;
    private JCheckBox txtBtPagar;
    private JCheckBox txtBtPdv;
    private JCheckBox txtBtPedidoCompras;
    private JCheckBox txtBtProdutos;
    private JCheckBox txtBtReceber;
    private JCheckBox txtBtVendas;
    private JTextField txtCadastrado;
    private JCheckBox txtCadastroProdutoSimplificado;
    private JCheckBox txtCaixaAbrirCaixa;
    private JCheckBox txtCaixaAbrirGaveta;
    private JCheckBox txtCaixaAbrirSuprimentoSangriaF12;
    private JCheckBox txtCaixaAcessarSemVerTotal;
    private JCheckBox txtCaixaCancelarUltimaVenda;
    private JCheckBox txtCaixaFecharCaixa;
    private JCheckBox txtCaixaFecharJanelaCaixa;
    private JCheckBox txtCaixaGerarValeCompra;
    private JCheckBox txtCaixaOcultarValores;
    private JCheckBox txtCaixaRealizarSangria;
    private JCheckBox txtCaixaRealizarSuprimento;
    private JCheckBox txtCaixaReceberContaNoPdv;
    private JCheckBox txtCaixaRemoverRegistrosDoCaixa;
    private JCheckBox txtCaixaSolicitarLiberacaoEmProcessos;
    private JCheckBox txtCaixaTotalizar;
    private JCheckBox txtCaixaVisualizar;
    private JCheckBox txtCaixaVisualizarContasRecebidas;
    private JCheckBox txtCaixaVisualizarRegistrosVendas;
    private JCheckBox txtCaixaVisualizarTodos;
    private JCheckBox txtClienteAlterar;
    private JCheckBox txtClienteBloquear;
    private JCheckBox txtClienteCadastrar;
    private JCheckBox txtClienteCreditar;
    private JCheckBox txtClienteInformarValorDeDescontoNasVendas;
    private JCheckBox txtClienteNegativar;
    private JCheckBox txtClienteVisualizar;
    private JCheckBox txtCobrancaAlterar;
    private JCheckBox txtCobrancaCancelarBaixar;
    private JCheckBox txtCobrancaFiltrar;
    private JCheckBox txtCobrancaImprimir;
    private JCheckBox txtCobrancaIncluir;
    private JCheckBox txtCobrancaRemover;

    /**
     * Builds the whole dialog in one pass. First every component is created, then each is
     * configured and placed. Every field must be assigned in the first block before a later line
     * adds it, because adding a still-null component makes Container.add throw
     * NullPointerException.
     */
    private void initComponents() {
        this.grupoSelecaoNivel = new ButtonGroup();
        this.jPopupMenu1 = new JPopupMenu();
        this.menuItemRemover = new JMenuItem();
        this.jPanel12 = new JPanel();
        this.jInternalFrame1 = new JInternalFrame();
        this.jTabbedPane1 = new JTabbedPane();
        this.panelIdentificacao = new JPanel();
        this.jPanel4 = new JPanel();
        this.jPanel2 = new JPanel();
        this.jLabel1 = new JLabel();
        this.txtCodigo = new JTextField();
        this.txtNome = new JTextField();
        this.jLabel2 = new JLabel();
        this.txtVisualizarDashboard = new JCheckBox();
        this.txtVisualizarBarraDeBotoes = new JCheckBox();
        this.txtVisualizarMenuAcessoRapido = new JCheckBox();
        this.txtVisualizarEstoqueProdutos = new JCheckBox();
        this.txtCadastrado = new JTextField();
        this.jLabel3 = new JLabel();
        this.txtAlterado = new JTextField();
        this.jLabel4 = new JLabel();
        this.txtVisualizarBarraDeBotoes1 = new JCheckBox();
        this.txtLiberarAcessosJanelas = new JCheckBox();
        this.txtVisualizarBarraMenus = new JCheckBox();
        this.panelMenus = new JPanel();
        this.txtMenuImportacaoDeDados = new JCheckBox();
        this.txtMenuArquivo = new JCheckBox();
        this.txtMenuCadastros = new JCheckBox();
        this.txtMenuOrdemDeServico = new JCheckBox();
        this.txtMenuAdministracao = new JCheckBox();
        this.txtMenuEstoque = new JCheckBox();
        this.txtMenuFinanceiro = new JCheckBox();
        this.txtMenuVendas = new JCheckBox();
        this.txtMenuFiscal = new JCheckBox();
        this.txtMenuRelatorios = new JCheckBox();
        this.txtMenuGraficos = new JCheckBox();
        this.txtMenuConfiguracoes = new JCheckBox();
        this.txtMenuBalanca = new JCheckBox();
        this.panelBotoes = new JPanel();
        this.txtBtDashboard = new JCheckBox();
        this.txtBtPdv = new JCheckBox();
        this.txtBtProdutos = new JCheckBox();
        this.txtBtClientes = new JCheckBox();
        this.txtBtOrdemDeServico = new JCheckBox();
        this.txtBtGrafico = new JCheckBox();
        this.txtBtPagar = new JCheckBox();
        this.txtBtReceber = new JCheckBox();
        this.txtBtMovimentacaoCaixa = new JCheckBox();
        this.txtBtCaixa = new JCheckBox();
        this.txtBtVendas = new JCheckBox();
        this.txtBtEtiqueta = new JCheckBox();
        this.txtBtCobranca = new JCheckBox();
        this.txtBtBoleto = new JCheckBox();
        this.txtBtNfeNfce = new JCheckBox();
        this.txtBtCte = new JCheckBox();
        this.txtBtMDFe = new JCheckBox();
        this.txtBtNFSe = new JCheckBox();
        this.txtBtPedidoCompras = new JCheckBox();
        this.btPrevenda = new JCheckBox();
        this.btRelatorios = new JCheckBox();
        this.panelTelas = new JPanel();
        this.txtTelasCliente = new JCheckBox();
        this.txtTelasPagamentos = new JCheckBox();
        this.txtTelasAtualizacaoPrecos = new JCheckBox();
        this.txtTelasEmpresa = new JCheckBox();
        this.txtTelasUsuarios = new JCheckBox();
        this.txtTelasGrupoDeUsuario = new JCheckBox();
        this.txtTelasImprimirEtiqueta = new JCheckBox();
        this.txtTelasReceberProduto = new JCheckBox();
        this.txtTelasConsultaEstoque = new JCheckBox();
        this.txtTelasRequisicaoDeProdutos = new JCheckBox();
        this.txtTelasMovimentoDeProdutos = new JCheckBox();
        this.txtTelasConsultaDeVendas = new JCheckBox();
        this.txtTelasContaReceber = new JCheckBox();
        this.txtTelasProduto = new JCheckBox();
        this.txtTelasDashboardDialog = new JCheckBox();
        this.panelProdutos = new JPanel();
        this.txtProdutoExcluir = new JCheckBox();
        this.txtProdutoAlterar = new JCheckBox();
        this.txtProdutoVisualizar = new JCheckBox();
        this.txtProdutoCadastrar = new JCheckBox();
        this.txtProdutoPrecificar = new JCheckBox();
        this.txtCadastroProdutoSimplificado = new JCheckBox();
        this.panelCliente = new JPanel();
        this.txtClienteCadastrar = new JCheckBox();
        this.txtClienteAlterar = new JCheckBox();
        this.txtClienteVisualizar = new JCheckBox();
        this.txtClienteCreditar = new JCheckBox();
        this.txtClienteNegativar = new JCheckBox();
        this.txtClienteBloquear = new JCheckBox();
        this.txtClienteInformarValorDeDescontoNasVendas = new JCheckBox();
        this.panelVenda = new JPanel();
        this.txtVendaOrcamento = new JCheckBox();
        this.txtVendaProposta = new JCheckBox();
        this.txtVendaVender = new JCheckBox();
        this.txtVendaAlterarDescricaoItem = new JCheckBox();
        this.txtVendaAlterarPrecoUnitario = new JCheckBox();
        this.txtVendaAlterarVendaFinalizada = new JCheckBox();
        this.txtVendaVisualizarCustoDoItem = new JCheckBox();
        this.txtVendaVisualizarLucro = new JCheckBox();
        this.txtVendaCancelar = new JCheckBox();
        this.txtVendaRemoverPagamentoDeOrcamento = new JCheckBox();
        this.txtVendaAlterarVendaComandaParaMobile = new JCheckBox();
        this.txtVendaLiberarDesconto = new JCheckBox();
        this.txtVendaExibirTotalizadores = new JCheckBox();
        this.txtVendaAlterarTipoDePagamentoVendaFechada = new JCheckBox();
        this.txtVendaVisualizarRegistrosDeVenda = new JCheckBox();
        this.txtVendaAcessarPreVenda = new JCheckBox();
        this.txtVendaAcessarPdv = new JCheckBox();
        this.txtVendaRemoverItemDePedido = new JCheckBox();
        this.txtVendaRemoverPagamento = new JCheckBox();
        this.txtVendaAlterar = new JCheckBox();
        this.txtVendaFecharVendaNaPreVenda = new JCheckBox();
        this.txtVendaVisualizarTodosOrcamentos = new JCheckBox();
        this.txtVendaRemoverVendaComMesaAberta = new JCheckBox();
        this.txtVendaClonarVenda = new JCheckBox();
        this.txtVendaRestaurarVenda = new JCheckBox();
        this.txtVendaLiberarTipoPagamento = new JCheckBox();
        this.txtVendaFinalizarComodato = new JCheckBox();
        this.txtVendaVisualizarComodato = new JCheckBox();
        this.txtVendaRemoverItemVenda = new JCheckBox();
        this.txtVendaImprimirOrcamentoComPrecoCusto = new JCheckBox();
        this.txtVendaReimprimirVendaNaTelaDePreVenda = new JCheckBox();
        this.txtVendaAlterarVendedorDeVendaFinalizada = new JCheckBox();
        this.txtVendaLancarMaterialDeUsoConsumo = new JCheckBox();
        this.txtVendaAlterarOrcamento = new JCheckBox();
        this.txtVendaFinalizarProposta = new JCheckBox();
        this.txtVendaEditarPedido = new JCheckBox();
        this.txtVendaAlterarTotal = new JCheckBox();
        this.txtVendaVisualizarCustoDaVenda = new JCheckBox();
        this.txtVendaAdicionarItemEmPedido = new JCheckBox();
        this.txtVendaFinalizarOrcamento = new JCheckBox();
        this.txtVendaAlterarPrecoItemNoLancamento = new JCheckBox();
        this.txtVendaExibirMenuOperacionalPreVenda = new JCheckBox();
        this.txtVendaPdvBalanceiro = new JCheckBox();
        this.txtVendaPdvBalanceiroPrimeiroItemComanda = new JCheckBox();
        this.txtVendaMarcarComoFechadaPDV = new JCheckBox();
        this.txtVendaRemoverPagamentoOrcamento = new JCheckBox();
        this.panelCaixa = new JPanel();
        this.txtCaixaRealizarSangria = new JCheckBox();
        this.txtCaixaRealizarSuprimento = new JCheckBox();
        this.txtCaixaCancelarUltimaVenda = new JCheckBox();
        this.txtCaixaAbrirCaixa = new JCheckBox();
        this.txtCaixaFecharCaixa = new JCheckBox();
        this.txtCaixaVisualizar = new JCheckBox();
        this.txtCaixaReceberContaNoPdv = new JCheckBox();
        this.txtCaixaVisualizarContasRecebidas = new JCheckBox();
        this.txtCaixaAcessarSemVerTotal = new JCheckBox();
        this.txtCaixaTotalizar = new JCheckBox();
        this.txtCaixaVisualizarRegistrosVendas = new JCheckBox();
        this.txtCaixaAbrirGaveta = new JCheckBox();
        this.txtCaixaGerarValeCompra = new JCheckBox();
        this.txtCaixaFecharJanelaCaixa = new JCheckBox();
        this.txtCaixaOcultarValores = new JCheckBox();
        this.txtCaixaSolicitarLiberacaoEmProcessos = new JCheckBox();
        this.txtCaixaVisualizarTodos = new JCheckBox();
        this.txtCaixaAbrirSuprimentoSangriaF12 = new JCheckBox();
        this.txtCaixaRemoverRegistrosDoCaixa = new JCheckBox();
        this.panelOrdemServico = new JPanel();
        this.txtOrdemServicoFaturar = new JCheckBox();
        this.txtOrdemServicoCancelar = new JCheckBox();
        this.txtOrdemServicoImprimir = new JCheckBox();
        this.txtOrdemServicoVisualizar = new JCheckBox();
        this.txtOrdemServicoEnviarPorEmail = new JCheckBox();
        this.txtOrdemServicoIncluir = new JCheckBox();
        this.txtOrdemServicoAlterar = new JCheckBox();
        this.txtOrdemServicoExcluir = new JCheckBox();
        this.txtOrdemServicoFinalizar = new JCheckBox();
        this.txtOrdemServicoImprimirComCustos = new JCheckBox();
        this.panelFiscal = new JPanel();
        this.txtFiscalCancelar = new JCheckBox();
        this.txtFiscalAlterar = new JCheckBox();
        this.txtFiscalImprimir = new JCheckBox();
        this.txtFiscalSintegra = new JCheckBox();
        this.txtFiscalVisualizarTotalEmitidoDoDia = new JCheckBox();
        this.txtFiscalGerarNotaDeOrcamento = new JCheckBox();
        this.txtFiscalEmitirNFe = new JCheckBox();
        this.txtFiscalEmitirNFCe = new JCheckBox();
        this.txtFiscalEmitirNFSe = new JCheckBox();
        this.txtFiscalEmitirCTe = new JCheckBox();
        this.txtFiscalEmitirMDFe = new JCheckBox();
        this.txtFiscalGerarEFDSped = new JCheckBox();
        this.txtFiscalCorrigir = new JCheckBox();
        this.txtFiscalExcluir = new JCheckBox();
        this.panelFinanceiro = new JPanel();
        this.txtFinanceiroReceber = new JCheckBox();
        this.txtFinanceiroPagar = new JCheckBox();
        this.txtFinanceiroConsultar = new JCheckBox();
        this.txtFinanceiroRemover = new JCheckBox();
        this.txtFinanceiroIncluir = new JCheckBox();
        this.txtFinanceiroAplicarDescontoAoReceberContas = new JCheckBox();
        this.txtFinanceiroEstornarRecebimentoDeContas = new JCheckBox();
        this.txtFinanceiroAlterarValorDeContasPendentes = new JCheckBox();
        this.txtFinanceiroAlterarVencimentoDeContasPendentes = new JCheckBox();
        this.txtFinanceiroDesfazerCancelamentoContaReceber = new JCheckBox();
        this.txtFinanceiroCancelar = new JCheckBox();
        this.panelBoletos = new JPanel();
        this.txtBoletoGerarRemessa = new JCheckBox();
        this.txtBoletoImportarRetorno = new JCheckBox();
        this.txtBoletoAlterar = new JCheckBox();
        this.txtBoletoIncluir = new JCheckBox();
        this.txtBoletoCancelarBaixar = new JCheckBox();
        this.txtBoletoImprimir = new JCheckBox();
        this.txtBoletoEnviarPorEmail = new JCheckBox();
        this.txtBoletoProcessarRetorno = new JCheckBox();
        this.txtBoletoRemover = new JCheckBox();
        this.txtBoletoTotalizar = new JCheckBox();
        this.txtBoletoFiltrar = new JCheckBox();
        this.btBoletoVisualizar = new JCheckBox();
        this.panelCobrancas = new JPanel();
        this.txtCobrancaVisualizar = new JCheckBox();
        this.txtCobrancaAlterar = new JCheckBox();
        this.txtCobrancaCancelarBaixar = new JCheckBox();
        this.txtCobrancaIncluir = new JCheckBox();
        this.txtCobrancaRemover = new JCheckBox();
        this.txtCobrancaFiltrar = new JCheckBox();
        this.txtCobrancaImprimir = new JCheckBox();
        this.txtCobrancaTotalizar = new JCheckBox();
        this.panelNotificacoes = new JPanel();
        this.txtNotificacaoDiasSemVenda = new JCheckBox();
        this.txtNotificacaoDiasSemGerarNFeNFCe = new JCheckBox();
        this.txtNotificacaoProdutosComEstoqueZerado = new JCheckBox();
        this.txtNotificacaoProdutosComEstoqueNegativo = new JCheckBox();
        this.txtNotificacaoContasReceberVencida = new JCheckBox();
        this.txtNotificacaoContasPagarVencida = new JCheckBox();
        this.panelLiberacoes = new JPanel();
        this.txtLiberarOperacaoTodas = new JCheckBox();
        this.txtLiberarOperacaoDesconto = new JCheckBox();
        this.txtLiberarOperacaoTipoPagamento = new JCheckBox();
        this.txtLiberarOperacaoCadastro = new JCheckBox();
        this.txtLiberarOperacaoCancelar = new JCheckBox();
        this.txtLiberarOperacaoEditarOrcamento = new JCheckBox();
        this.panelBotoesAcao = new JPanel();
        this.btClonar = new JButton();
        this.btNovo = new JButton();
        this.btSalvar = new JButton();
        this.btExcluir = new JButton();
        this.btCancelar = new JButton();
        this.panelTabela = new JPanel();
        this.jScrollPane1 = new JScrollPane();
        this.tbRegistros = new JTable();
        this.txtFiltro = new JTextField();

        // Font style 0 is Font.PLAIN throughout this method.
        this.menuItemRemover.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // throws NullPointerException. One missing icon file therefore stops the whole dialog from
        // being built. The same holds for every icon path in this method.
        this.menuItemRemover.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/104.png"))); // NOI18N
        this.menuItemRemover.setText("Remover registro");
        this.menuItemRemover.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverActionPerformed(evt);
            }
        });
        this.jPopupMenu1.add(this.menuItemRemover);

        // Takes effect only when a window-closing event reaches the dialog. Being undecorated, the
        // dialog draws no close button of its own. Disposing releases the native window; the Java
        // object and its field values remain.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("Cadastro de usuários");
        // Must stay ahead of pack() at the end of this method. pack() makes the dialog
        // displayable, and Swing throws IllegalComponentStateException if decoration is changed
        // after that. No title bar is drawn, so this title never shows; the visible heading is the
        // internal frame's title.
        this.setUndecorated(true);

        this.jInternalFrame1.setTitle("Grupos de usuários");
        // A JInternalFrame starts hidden, so without this call the dialog would show an empty
        // content pane. The frame is left at its defaults (not closable, resizable or
        // iconifiable), so its title bar carries no buttons.
        this.jInternalFrame1.setVisible(true);
        this.jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // createBevelBorder(0) is BevelBorder.RAISED; every tab panel uses the same style.
        this.jTabbedPane1.setBorder(BorderFactory.createBevelBorder(0));
        // Tabs run down the left edge in addTab order, so a tab's index is its position among the
        // calls below. Inserting a tab in between shifts the index of every later tab.
        this.jTabbedPane1.setTabPlacement(SwingConstants.LEFT);
        this.jTabbedPane1.setFont(new Font("Tahoma", 0, 14)); // NOI18N

        this.panelIdentificacao.setBorder(BorderFactory.createBevelBorder(0));
        this.panelIdentificacao.setLayout(new AbsoluteLayout());

        this.jPanel4.setLayout(new AbsoluteLayout());
        // In AbsoluteConstraints, a width or height of -1 means the component's preferred size. x
        // and y are pixels from the panel's top-left corner.
        this.panelIdentificacao.add(this.jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        this.jPanel2.setLayout(new GridLayout(3, 2));
        this.panelIdentificacao.add(this.jPanel2, new AbsoluteConstraints(306, 0, -1, 57));

        this.jLabel1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.jLabel1.setText("Código");
        this.panelIdentificacao.add(this.jLabel1, new AbsoluteConstraints(5, 0, 140, 19));

        // Not editable, so the user sees the code but cannot type it. The light-yellow fill and
        // black line border mark every identification field alike.
        this.txtCodigo.setEditable(false);
        this.txtCodigo.setBackground(new Color(255, 255, 204));
        this.txtCodigo.setFont(new Font("Dialog", 0, 18)); // NOI18N
        this.txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.panelIdentificacao.add(this.txtCodigo, new AbsoluteConstraints(5, 19, 70, 30));

        this.txtNome.setBackground(new Color(255, 255, 204));
        this.txtNome.setFont(new Font("Dialog", 0, 18)); // NOI18N
        this.txtNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.txtNome.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        // Starts at x = 75, exactly where the code field (x = 5, 70 px wide) ends, and runs to x =
        // 825.
        this.panelIdentificacao.add(this.txtNome, new AbsoluteConstraints(75, 19, 750, 30));

        this.jLabel2.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.jLabel2.setText("Nome do grupo");
        this.panelIdentificacao.add(this.jLabel2, new AbsoluteConstraints(75, 0, 360, 19));

        this.txtVisualizarDashboard.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVisualizarDashboard.setText("Visualizar dashboard");
        this.panelIdentificacao.add(this.txtVisualizarDashboard, new AbsoluteConstraints(390, 110, -1, 15));

        this.txtVisualizarBarraDeBotoes.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVisualizarBarraDeBotoes.setText("Visualizar barra de botões");
        this.panelIdentificacao.add(this.txtVisualizarBarraDeBotoes, new AbsoluteConstraints(10, 110, -1, 15));

        this.txtVisualizarMenuAcessoRapido.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVisualizarMenuAcessoRapido.setText("Visualizar menu de acesso rápido");
        this.panelIdentificacao.add(this.txtVisualizarMenuAcessoRapido, new AbsoluteConstraints(180, 110, -1, 15));

        this.txtVisualizarEstoqueProdutos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVisualizarEstoqueProdutos.setText("Visualizar estoque de produtos");
        this.panelIdentificacao.add(this.txtVisualizarEstoqueProdutos, new AbsoluteConstraints(620, 110, -1, 15));

        this.txtCadastrado.setEditable(false);
        this.txtCadastrado.setBackground(new Color(255, 255, 204));
        this.txtCadastrado.setFont(new Font("Dialog", 0, 18)); // NOI18N
        this.txtCadastrado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Spans x 5–215, and the Alterado field starts at 215, so the two read-only fields touch
        // with no gap.
        this.panelIdentificacao.add(this.txtCadastrado, new AbsoluteConstraints(5, 70, 210, 30));

        this.jLabel3.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.jLabel3.setText("Cadastrado");
        this.panelIdentificacao.add(this.jLabel3, new AbsoluteConstraints(5, 50, 140, 19));

        this.txtAlterado.setEditable(false);
        this.txtAlterado.setBackground(new Color(255, 255, 204));
        this.txtAlterado.setFont(new Font("Dialog", 0, 18)); // NOI18N
        this.txtAlterado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.panelIdentificacao.add(this.txtAlterado, new AbsoluteConstraints(215, 70, 230, 30));

        this.jLabel4.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.jLabel4.setText("Alterado");
        this.panelIdentificacao.add(this.jLabel4, new AbsoluteConstraints(215, 50, 140, 19));

        this.txtVisualizarBarraDeBotoes1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVisualizarBarraDeBotoes1.setText("Visualizar barra de botões");
        this.panelIdentificacao.add(this.txtVisualizarBarraDeBotoes1, new AbsoluteConstraints(10, 110, -1, 15));

        this.txtLiberarAcessosJanelas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarAcessosJanelas.setText("Liberar acessos janelas");
        // Checkbox rows on this tab sit at y = 110 and y = 130. Each box is 15 px high, leaving 5
        // px between rows.
        this.panelIdentificacao.add(this.txtLiberarAcessosJanelas, new AbsoluteConstraints(10, 130, -1, 15));

        this.txtVisualizarBarraMenus.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVisualizarBarraMenus.setText("Visualizar barra de menus");
        this.panelIdentificacao.add(this.txtVisualizarBarraMenus, new AbsoluteConstraints(180, 130, -1, 15));

        this.jTabbedPane1.addTab("Identificação", this.panelIdentificacao);

        this.panelMenus.setBorder(BorderFactory.createBevelBorder(0));
        this.panelMenus.setLayout(new AbsoluteLayout());

        this.txtMenuImportacaoDeDados.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuImportacaoDeDados.setText("Importação de dados");
        // Screen position comes only from these coordinates, not from the add order. This box is
        // added first but sits in the last row, y = 250, below Balança at 230.
        this.panelMenus.add(this.txtMenuImportacaoDeDados, new AbsoluteConstraints(10, 250, -1, 15));

        this.txtMenuArquivo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuArquivo.setText("Arquivos");
        this.panelMenus.add(this.txtMenuArquivo, new AbsoluteConstraints(10, 10, -1, 15));

        this.txtMenuCadastros.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuCadastros.setText("Cadastros");
        this.panelMenus.add(this.txtMenuCadastros, new AbsoluteConstraints(10, 30, -1, 15));

        this.txtMenuOrdemDeServico.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuOrdemDeServico.setText("Ordem de Serviço");
        this.panelMenus.add(this.txtMenuOrdemDeServico, new AbsoluteConstraints(10, 50, -1, 15));

        this.txtMenuAdministracao.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuAdministracao.setText("Administração");
        this.panelMenus.add(this.txtMenuAdministracao, new AbsoluteConstraints(10, 70, -1, 15));

        this.txtMenuEstoque.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuEstoque.setText("Estoque");
        this.panelMenus.add(this.txtMenuEstoque, new AbsoluteConstraints(10, 90, -1, 15));

        this.txtMenuFinanceiro.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuFinanceiro.setText("Financeiro");
        this.panelMenus.add(this.txtMenuFinanceiro, new AbsoluteConstraints(10, 110, -1, 15));

        this.txtMenuVendas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuVendas.setText("Vendas");
        this.panelMenus.add(this.txtMenuVendas, new AbsoluteConstraints(10, 130, -1, 15));

        this.txtMenuFiscal.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuFiscal.setText("Fiscal");
        this.panelMenus.add(this.txtMenuFiscal, new AbsoluteConstraints(10, 150, -1, 15));

        this.txtMenuRelatorios.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuRelatorios.setText("Relatórios");
        this.panelMenus.add(this.txtMenuRelatorios, new AbsoluteConstraints(10, 170, -1, 15));

        this.txtMenuGraficos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuGraficos.setText("Gráficos");
        this.panelMenus.add(this.txtMenuGraficos, new AbsoluteConstraints(10, 190, -1, 15));

        this.txtMenuConfiguracoes.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuConfiguracoes.setText("Configurações");
        this.panelMenus.add(this.txtMenuConfiguracoes, new AbsoluteConstraints(10, 210, -1, 15));

        this.txtMenuBalanca.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtMenuBalanca.setText("Balança");
        this.panelMenus.add(this.txtMenuBalanca, new AbsoluteConstraints(10, 230, -1, 15));

        this.jTabbedPane1.addTab("Menus", this.panelMenus);

        this.panelBotoes.setBorder(BorderFactory.createBevelBorder(0));
        this.panelBotoes.setLayout(new AbsoluteLayout());

        // Two columns at x = 10 and x = 210, with rows 20 px apart. Dashboard heads the right
        // column even though it is created first.
        this.txtBtDashboard.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtDashboard.setText("Dashboard");
        this.panelBotoes.add(this.txtBtDashboard, new AbsoluteConstraints(210, 10, -1, 15));

        this.txtBtPdv.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtPdv.setText("Pdv");
        this.panelBotoes.add(this.txtBtPdv, new AbsoluteConstraints(10, 10, -1, 15));

        this.txtBtProdutos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtProdutos.setText("Produtos");
        this.panelBotoes.add(this.txtBtProdutos, new AbsoluteConstraints(10, 50, -1, 15));

        this.txtBtClientes.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtClientes.setText("Clientes");
        this.panelBotoes.add(this.txtBtClientes, new AbsoluteConstraints(10, 70, -1, 15));

        this.txtBtOrdemDeServico.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtOrdemDeServico.setText("Ordem de Serviço");
        this.panelBotoes.add(this.txtBtOrdemDeServico, new AbsoluteConstraints(10, 210, -1, 15));

        this.txtBtGrafico.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtGrafico.setText("Gráfico");
        this.panelBotoes.add(this.txtBtGrafico, new AbsoluteConstraints(210, 30, -1, 15));

        this.txtBtPagar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtPagar.setText("Pagar");
        this.panelBotoes.add(this.txtBtPagar, new AbsoluteConstraints(10, 90, -1, 15));

        this.txtBtReceber.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtReceber.setText("Receber");
        this.panelBotoes.add(this.txtBtReceber, new AbsoluteConstraints(10, 110, -1, 15));

        this.txtBtMovimentacaoCaixa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtMovimentacaoCaixa.setText("Movimentação de Caixa");
        this.panelBotoes.add(this.txtBtMovimentacaoCaixa, new AbsoluteConstraints(10, 150, -1, 15));

        this.txtBtCaixa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtCaixa.setText("Caixa");
        this.panelBotoes.add(this.txtBtCaixa, new AbsoluteConstraints(10, 130, -1, 15));

        this.txtBtVendas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtVendas.setText("Vendas");
        this.panelBotoes.add(this.txtBtVendas, new AbsoluteConstraints(10, 170, -1, 15));

        this.txtBtEtiqueta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtEtiqueta.setText("Etiqueta");
        this.panelBotoes.add(this.txtBtEtiqueta, new AbsoluteConstraints(10, 190, -1, 15));

        this.txtBtCobranca.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtCobranca.setText("Cobrança");
        this.panelBotoes.add(this.txtBtCobranca, new AbsoluteConstraints(10, 250, -1, 15));

        this.txtBtBoleto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtBoleto.setText("Boleto");
        this.panelBotoes.add(this.txtBtBoleto, new AbsoluteConstraints(10, 270, -1, 15));

        this.txtBtNfeNfce.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtNfeNfce.setText("Nfe/Nfce");
        this.panelBotoes.add(this.txtBtNfeNfce, new AbsoluteConstraints(210, 70, -1, 15));

        this.txtBtCte.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtCte.setText("Cte");
        this.panelBotoes.add(this.txtBtCte, new AbsoluteConstraints(210, 110, -1, 15));

        this.txtBtMDFe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtMDFe.setText("MDFe");
        this.panelBotoes.add(this.txtBtMDFe, new AbsoluteConstraints(210, 130, -1, 15));

        this.txtBtNFSe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtNFSe.setText("NFSe");
        this.panelBotoes.add(this.txtBtNFSe, new AbsoluteConstraints(210, 90, -1, 15));

        this.txtBtPedidoCompras.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBtPedidoCompras.setText("Pedido de Compras");
        this.panelBotoes.add(this.txtBtPedidoCompras, new AbsoluteConstraints(10, 230, -1, 15));

        this.btPrevenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.btPrevenda.setText("Pré-Venda");
        this.panelBotoes.add(this.btPrevenda, new AbsoluteConstraints(10, 30, -1, 15));

        this.btRelatorios.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.btRelatorios.setText("Relatórios");
        this.panelBotoes.add(this.btRelatorios, new AbsoluteConstraints(210, 50, -1, 15));

        this.jTabbedPane1.addTab("Botões", this.panelBotoes);

        this.panelTelas.setBorder(BorderFactory.createBevelBorder(0));
        this.panelTelas.setLayout(new AbsoluteLayout());

        // The left column starts with Produtos at y = 15, then runs 40, 60 … 260 in 20 px steps.
        // The right column at x = 200 holds only the dashboard box and Contas Receber.
        this.txtTelasCliente.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasCliente.setText("Clientes");
        this.panelTelas.add(this.txtTelasCliente, new AbsoluteConstraints(5, 40, -1, 15));

        this.txtTelasPagamentos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasPagamentos.setText("Contas Pagar");
        this.panelTelas.add(this.txtTelasPagamentos, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtTelasAtualizacaoPrecos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasAtualizacaoPrecos.setText("Atualização de preços");
        this.panelTelas.add(this.txtTelasAtualizacaoPrecos, new AbsoluteConstraints(5, 80, -1, 15));

        this.txtTelasEmpresa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasEmpresa.setText("Empresa");
        this.panelTelas.add(this.txtTelasEmpresa, new AbsoluteConstraints(5, 100, -1, 15));

        this.txtTelasUsuarios.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasUsuarios.setText("Usuários");
        this.panelTelas.add(this.txtTelasUsuarios, new AbsoluteConstraints(5, 120, -1, 15));

        this.txtTelasGrupoDeUsuario.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasGrupoDeUsuario.setText("Grupos de usuários");
        this.panelTelas.add(this.txtTelasGrupoDeUsuario, new AbsoluteConstraints(5, 260, -1, 15));

        this.txtTelasImprimirEtiqueta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasImprimirEtiqueta.setText("Impressão de etiquetas");
        this.panelTelas.add(this.txtTelasImprimirEtiqueta, new AbsoluteConstraints(5, 140, -1, 15));

        this.txtTelasReceberProduto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasReceberProduto.setText("Recebimento de produtos");
        this.panelTelas.add(this.txtTelasReceberProduto, new AbsoluteConstraints(5, 160, -1, 15));

        this.txtTelasConsultaEstoque.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasConsultaEstoque.setText("Consulta de estoque");
        this.panelTelas.add(this.txtTelasConsultaEstoque, new AbsoluteConstraints(5, 180, -1, 15));

        this.txtTelasRequisicaoDeProdutos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasRequisicaoDeProdutos.setText("Requisição de produtos");
        this.panelTelas.add(this.txtTelasRequisicaoDeProdutos, new AbsoluteConstraints(5, 200, -1, 15));

        this.txtTelasMovimentoDeProdutos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasMovimentoDeProdutos.setText("Movimentação de produtos");
        this.panelTelas.add(this.txtTelasMovimentoDeProdutos, new AbsoluteConstraints(5, 220, -1, 15));

        this.txtTelasConsultaDeVendas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasConsultaDeVendas.setText("Consulta de vendas");
        this.panelTelas.add(this.txtTelasConsultaDeVendas, new AbsoluteConstraints(5, 240, -1, 15));

        this.txtTelasContaReceber.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasContaReceber.setText("Contas Receber");
        this.panelTelas.add(this.txtTelasContaReceber, new AbsoluteConstraints(200, 30, -1, 15));

        this.txtTelasProduto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasProduto.setText("Produtos");
        this.panelTelas.add(this.txtTelasProduto, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtTelasDashboardDialog.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtTelasDashboardDialog.setText("Dashboard em diálogo ");
        this.panelTelas.add(this.txtTelasDashboardDialog, new AbsoluteConstraints(200, 10, -1, 15));

        this.jTabbedPane1.addTab("Telas", this.panelTelas);

        this.panelProdutos.setBorder(BorderFactory.createBevelBorder(0));
        this.panelProdutos.setLayout(new AbsoluteLayout());

        // Rows are 20 px apart, starting with Cadastrar at y = 10. Excluir is created first but
        // sits in the third row, y = 50.
        this.txtProdutoExcluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtProdutoExcluir.setText("Excluir");
        this.panelProdutos.add(this.txtProdutoExcluir, new AbsoluteConstraints(10, 50, -1, 15));

        this.txtProdutoAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtProdutoAlterar.setText("Alterar");
        this.panelProdutos.add(this.txtProdutoAlterar, new AbsoluteConstraints(10, 30, -1, 15));

        this.txtProdutoVisualizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtProdutoVisualizar.setText("Visualizar");
        this.panelProdutos.add(this.txtProdutoVisualizar, new AbsoluteConstraints(10, 70, -1, 15));

        this.txtProdutoCadastrar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtProdutoCadastrar.setText("Cadastrar");
        this.panelProdutos.add(this.txtProdutoCadastrar, new AbsoluteConstraints(10, 10, -1, 15));

        this.txtProdutoPrecificar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtProdutoPrecificar.setText("Precificar produtos");
        this.panelProdutos.add(this.txtProdutoPrecificar, new AbsoluteConstraints(10, 90, -1, 15));

        this.txtCadastroProdutoSimplificado.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCadastroProdutoSimplificado.setText("Cadastrar produto em modo simplificado");
        this.panelProdutos.add(this.txtCadastroProdutoSimplificado, new AbsoluteConstraints(10, 110, -1, 15));

        this.jTabbedPane1.addTab("Produtos", this.panelProdutos);

        this.panelCliente.setBorder(BorderFactory.createBevelBorder(0));
        this.panelCliente.setLayout(new AbsoluteLayout());

        // Rows here are 15 px apart, the same as the box height, so neighbours touch. Visualizar
        // sits last at y = 100.
        this.txtClienteCadastrar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteCadastrar.setText("Cadastrar");
        this.panelCliente.add(this.txtClienteCadastrar, new AbsoluteConstraints(5, 5, -1, 15));

        this.txtClienteAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteAlterar.setText("Alterar");
        this.panelCliente.add(this.txtClienteAlterar, new AbsoluteConstraints(5, 20, -1, 15));

        this.txtClienteVisualizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteVisualizar.setText("Visualizar");
        this.panelCliente.add(this.txtClienteVisualizar, new AbsoluteConstraints(5, 100, -1, 15));

        this.txtClienteCreditar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteCreditar.setText("Creditar");
        this.panelCliente.add(this.txtClienteCreditar, new AbsoluteConstraints(5, 35, -1, 15));

        this.txtClienteNegativar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteNegativar.setText("Negativar");
        this.panelCliente.add(this.txtClienteNegativar, new AbsoluteConstraints(5, 50, -1, 15));

        this.txtClienteBloquear.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteBloquear.setText("Bloquear");
        this.panelCliente.add(this.txtClienteBloquear, new AbsoluteConstraints(5, 65, -1, 15));

        this.txtClienteInformarValorDeDescontoNasVendas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtClienteInformarValorDeDescontoNasVendas.setText("Informar valor de desconto nas vendas");
        this.panelCliente.add(this.txtClienteInformarValorDeDescontoNasVendas, new AbsoluteConstraints(5, 80, -1, 15));

        this.jTabbedPane1.addTab("Cliente", this.panelCliente);

        this.panelVenda.setBorder(BorderFactory.createBevelBorder(0));
        this.panelVenda.setLayout(new AbsoluteLayout());

        // Three columns at x = 0, 330 and 550, with rows every 20 px from y = 0 to 300. The lowest
        // row ends at 300 + 15 = 315 inside a 340 px tabbed pane. A new entry fits better in a
        // free slot of an existing column than in a new row.
        this.txtVendaOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaOrcamento.setText("Orçamento");
        this.panelVenda.add(this.txtVendaOrcamento, new AbsoluteConstraints(0, 40, -1, 15));

        this.txtVendaProposta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaProposta.setText("Proposta");
        this.panelVenda.add(this.txtVendaProposta, new AbsoluteConstraints(0, 20, -1, 15));

        this.txtVendaVender.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVender.setText("Vender");
        this.panelVenda.add(this.txtVendaVender, new AbsoluteConstraints(0, 0, -1, 15));

        this.txtVendaAlterarDescricaoItem.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarDescricaoItem.setText("Alterar descrição do item");
        this.panelVenda.add(this.txtVendaAlterarDescricaoItem, new AbsoluteConstraints(0, 200, -1, 15));

        this.txtVendaAlterarPrecoUnitario.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarPrecoUnitario.setText("Alterar preço unitário");
        this.panelVenda.add(this.txtVendaAlterarPrecoUnitario, new AbsoluteConstraints(0, 160, -1, 15));

        this.txtVendaAlterarVendaFinalizada.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarVendaFinalizada.setText("Alterar venda finalizada");
        this.panelVenda.add(this.txtVendaAlterarVendaFinalizada, new AbsoluteConstraints(0, 240, -1, 15));

        this.txtVendaVisualizarCustoDoItem.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVisualizarCustoDoItem.setText("Visualizar custo do item");
        this.panelVenda.add(this.txtVendaVisualizarCustoDoItem, new AbsoluteConstraints(0, 300, -1, 15));

        this.txtVendaVisualizarLucro.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVisualizarLucro.setText("Visualizar lucro");
        this.panelVenda.add(this.txtVendaVisualizarLucro, new AbsoluteConstraints(330, 10, -1, 15));

        this.txtVendaCancelar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaCancelar.setText("Cancelar");
        this.panelVenda.add(this.txtVendaCancelar, new AbsoluteConstraints(0, 60, -1, 15));

        this.txtVendaRemoverPagamentoDeOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRemoverPagamentoDeOrcamento.setText("Remover pag. de orçamento");
        this.panelVenda.add(this.txtVendaRemoverPagamentoDeOrcamento, new AbsoluteConstraints(330, 90, -1, 15));

        this.txtVendaAlterarVendaComandaParaMobile.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarVendaComandaParaMobile.setText("Alterar venda comanda para mobile");
        this.panelVenda.add(this.txtVendaAlterarVendaComandaParaMobile, new AbsoluteConstraints(0, 220, -1, 15));

        this.txtVendaLiberarDesconto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaLiberarDesconto.setText("Liberar desconto em venda");
        this.panelVenda.add(this.txtVendaLiberarDesconto, new AbsoluteConstraints(0, 100, -1, 15));

        this.txtVendaExibirTotalizadores.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaExibirTotalizadores.setText("Exibir totalizadores das vendas");
        this.panelVenda.add(this.txtVendaExibirTotalizadores, new AbsoluteConstraints(550, 190, -1, 15));

        this.txtVendaAlterarTipoDePagamentoVendaFechada.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarTipoDePagamentoVendaFechada.setText("Alterar tipo de pagamento de venda fechada");
        this.panelVenda.add(this.txtVendaAlterarTipoDePagamentoVendaFechada, new AbsoluteConstraints(0, 260, -1, 15));

        this.txtVendaVisualizarRegistrosDeVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVisualizarRegistrosDeVenda.setText("Visualizar registros de vendas");
        this.panelVenda.add(this.txtVendaVisualizarRegistrosDeVenda, new AbsoluteConstraints(330, 30, -1, 15));

        this.txtVendaAcessarPreVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAcessarPreVenda.setText("Acessar Pré-Venda");
        this.panelVenda.add(this.txtVendaAcessarPreVenda, new AbsoluteConstraints(330, 50, -1, 15));

        this.txtVendaAcessarPdv.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAcessarPdv.setText("Acessar PDV");
        this.panelVenda.add(this.txtVendaAcessarPdv, new AbsoluteConstraints(330, 70, -1, 15));

        this.txtVendaRemoverItemDePedido.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRemoverItemDePedido.setText("Remover item de pedido");
        this.panelVenda.add(this.txtVendaRemoverItemDePedido, new AbsoluteConstraints(330, 110, -1, 15));

        this.txtVendaRemoverPagamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRemoverPagamento.setText("Remover pagamento");
        this.panelVenda.add(this.txtVendaRemoverPagamento, new AbsoluteConstraints(330, 150, -1, 15));

        this.txtVendaAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterar.setText("Alterar");
        this.panelVenda.add(this.txtVendaAlterar, new AbsoluteConstraints(0, 80, -1, 15));

        this.txtVendaFecharVendaNaPreVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaFecharVendaNaPreVenda.setText("Fechar venda na Pré-Venda");
        this.panelVenda.add(this.txtVendaFecharVendaNaPreVenda, new AbsoluteConstraints(330, 230, -1, 15));

        this.txtVendaVisualizarTodosOrcamentos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVisualizarTodosOrcamentos.setText("Visualizar todos orçamentos");
        this.panelVenda.add(this.txtVendaVisualizarTodosOrcamentos, new AbsoluteConstraints(330, 250, -1, 15));

        this.txtVendaRemoverVendaComMesaAberta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRemoverVendaComMesaAberta.setText("Remover venda com mesa aberta");
        this.panelVenda.add(this.txtVendaRemoverVendaComMesaAberta, new AbsoluteConstraints(330, 270, -1, 15));

        this.txtVendaClonarVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaClonarVenda.setText("Clonar venda");
        this.panelVenda.add(this.txtVendaClonarVenda, new AbsoluteConstraints(330, 290, -1, 15));

        this.txtVendaRestaurarVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRestaurarVenda.setText("Restaurar venda");
        this.panelVenda.add(this.txtVendaRestaurarVenda, new AbsoluteConstraints(550, 10, -1, 15));

        this.txtVendaLiberarTipoPagamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaLiberarTipoPagamento.setText("Liberar tipo de pagamento");
        this.panelVenda.add(this.txtVendaLiberarTipoPagamento, new AbsoluteConstraints(0, 140, -1, 15));

        this.txtVendaFinalizarComodato.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaFinalizarComodato.setText("Finalizar comodato");
        this.panelVenda.add(this.txtVendaFinalizarComodato, new AbsoluteConstraints(330, 210, -1, 15));

        this.txtVendaVisualizarComodato.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVisualizarComodato.setText("Visualizar comodato");
        this.panelVenda.add(this.txtVendaVisualizarComodato, new AbsoluteConstraints(550, 30, -1, 15));

        this.txtVendaRemoverItemVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRemoverItemVenda.setText("Remover item da venda");
        this.panelVenda.add(this.txtVendaRemoverItemVenda, new AbsoluteConstraints(550, 50, -1, 15));

        this.txtVendaImprimirOrcamentoComPrecoCusto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaImprimirOrcamentoComPrecoCusto.setText("Imprimir orçamento com preço de custo");
        this.panelVenda.add(this.txtVendaImprimirOrcamentoComPrecoCusto, new AbsoluteConstraints(550, 70, -1, 15));

        this.txtVendaReimprimirVendaNaTelaDePreVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaReimprimirVendaNaTelaDePreVenda.setText("Reimprimir venda na tela de Pré-Venda");
        this.panelVenda.add(this.txtVendaReimprimirVendaNaTelaDePreVenda, new AbsoluteConstraints(550, 90, -1, 15));

        this.txtVendaAlterarVendedorDeVendaFinalizada.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarVendedorDeVendaFinalizada.setText("Alterar vendedor de venda finalizada");
        this.panelVenda.add(this.txtVendaAlterarVendedorDeVendaFinalizada, new AbsoluteConstraints(550, 110, -1, 15));

        this.txtVendaLancarMaterialDeUsoConsumo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaLancarMaterialDeUsoConsumo.setText("Lançar material de uso e consumo");
        this.panelVenda.add(this.txtVendaLancarMaterialDeUsoConsumo, new AbsoluteConstraints(550, 150, -1, 15));

        this.txtVendaAlterarOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarOrcamento.setText("Alterar orçamento");
        this.panelVenda.add(this.txtVendaAlterarOrcamento, new AbsoluteConstraints(550, 130, -1, 15));

        this.txtVendaFinalizarProposta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaFinalizarProposta.setText("Finalizar proposta");
        this.panelVenda.add(this.txtVendaFinalizarProposta, new AbsoluteConstraints(330, 190, -1, 15));

        this.txtVendaEditarPedido.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaEditarPedido.setText("Permitir liberar edição de pedido");
        this.panelVenda.add(this.txtVendaEditarPedido, new AbsoluteConstraints(0, 120, -1, 15));

        this.txtVendaAlterarTotal.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarTotal.setText("Alterar valor total");
        this.panelVenda.add(this.txtVendaAlterarTotal, new AbsoluteConstraints(0, 180, -1, 15));

        this.txtVendaVisualizarCustoDaVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaVisualizarCustoDaVenda.setText("Visualizar custo da venda");
        this.panelVenda.add(this.txtVendaVisualizarCustoDaVenda, new AbsoluteConstraints(0, 280, -1, 15));

        this.txtVendaAdicionarItemEmPedido.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAdicionarItemEmPedido.setText("Adicionar item em pedido");
        this.panelVenda.add(this.txtVendaAdicionarItemEmPedido, new AbsoluteConstraints(330, 130, -1, 15));

        this.txtVendaFinalizarOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaFinalizarOrcamento.setText("Finalizar orçamento");
        this.panelVenda.add(this.txtVendaFinalizarOrcamento, new AbsoluteConstraints(330, 170, -1, 15));

        this.txtVendaAlterarPrecoItemNoLancamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaAlterarPrecoItemNoLancamento.setText("Alterar preço do item no lançamento");
        this.panelVenda.add(this.txtVendaAlterarPrecoItemNoLancamento, new AbsoluteConstraints(550, 170, -1, 15));

        this.txtVendaExibirMenuOperacionalPreVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaExibirMenuOperacionalPreVenda.setText("Exibir menu operacional n Pré-Venda");
        this.panelVenda.add(this.txtVendaExibirMenuOperacionalPreVenda, new AbsoluteConstraints(550, 210, -1, 15));

        this.txtVendaPdvBalanceiro.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaPdvBalanceiro.setText("Balanceiro no PDV");
        this.panelVenda.add(this.txtVendaPdvBalanceiro, new AbsoluteConstraints(550, 230, -1, 15));

        this.txtVendaPdvBalanceiroPrimeiroItemComanda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaPdvBalanceiroPrimeiroItemComanda.setText("Balanceiro no PDV primeiro item sempre comanda");
        this.panelVenda.add(this.txtVendaPdvBalanceiroPrimeiroItemComanda, new AbsoluteConstraints(550, 250, -1, 15));

        this.txtVendaMarcarComoFechadaPDV.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaMarcarComoFechadaPDV.setText("Marcar orçamento como venda fechada PDV");
        this.panelVenda.add(this.txtVendaMarcarComoFechadaPDV, new AbsoluteConstraints(550, 270, -1, 15));

        this.txtVendaRemoverPagamentoOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtVendaRemoverPagamentoOrcamento.setText("Remover pagamento de orçamento");
        this.panelVenda.add(this.txtVendaRemoverPagamentoOrcamento, new AbsoluteConstraints(550, 290, -1, 15));

        this.jTabbedPane1.addTab("Vendas", this.panelVenda);

        this.panelCaixa.setBorder(BorderFactory.createBevelBorder(0));
        this.panelCaixa.setLayout(new AbsoluteLayout());

        // The left column runs from y = 0 to 195 in 15 px steps, with Receber conta no PDV at the
        // top. The right column at x = 200 uses y = 0, 15, 30, then 50 and 70.
        this.txtCaixaRealizarSangria.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaRealizarSangria.setText("Realizar Sangria");
        this.panelCaixa.add(this.txtCaixaRealizarSangria, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtCaixaRealizarSuprimento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaRealizarSuprimento.setText("Realizar suprimento");
        this.panelCaixa.add(this.txtCaixaRealizarSuprimento, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtCaixaCancelarUltimaVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaCancelarUltimaVenda.setText("Cancelar última venda");
        this.panelCaixa.add(this.txtCaixaCancelarUltimaVenda, new AbsoluteConstraints(5, 45, -1, 15));

        this.txtCaixaAbrirCaixa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaAbrirCaixa.setText("Abrir caixa");
        this.panelCaixa.add(this.txtCaixaAbrirCaixa, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtCaixaFecharCaixa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaFecharCaixa.setText("Fechar caixa");
        this.panelCaixa.add(this.txtCaixaFecharCaixa, new AbsoluteConstraints(5, 75, -1, 15));

        this.txtCaixaVisualizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaVisualizar.setText("Visualizar");
        this.panelCaixa.add(this.txtCaixaVisualizar, new AbsoluteConstraints(5, 90, -1, 15));

        this.txtCaixaReceberContaNoPdv.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaReceberContaNoPdv.setText("Receber conta no PDV");
        this.panelCaixa.add(this.txtCaixaReceberContaNoPdv, new AbsoluteConstraints(5, 0, -1, 15));

        this.txtCaixaVisualizarContasRecebidas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaVisualizarContasRecebidas.setText("Visualizar contas recebidas");
        this.panelCaixa.add(this.txtCaixaVisualizarContasRecebidas, new AbsoluteConstraints(5, 105, -1, 15));

        this.txtCaixaAcessarSemVerTotal.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaAcessarSemVerTotal.setText("Acessar caixa sem ver total");
        this.panelCaixa.add(this.txtCaixaAcessarSemVerTotal, new AbsoluteConstraints(5, 120, -1, 15));

        this.txtCaixaTotalizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaTotalizar.setText("Totalizar caixa");
        this.panelCaixa.add(this.txtCaixaTotalizar, new AbsoluteConstraints(5, 135, -1, 15));

        this.txtCaixaVisualizarRegistrosVendas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaVisualizarRegistrosVendas.setText("Visualizar registros das vendas");
        this.panelCaixa.add(this.txtCaixaVisualizarRegistrosVendas, new AbsoluteConstraints(5, 150, -1, 15));

        this.txtCaixaAbrirGaveta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaAbrirGaveta.setText("Abrir gaveta de dinheiro");
        this.panelCaixa.add(this.txtCaixaAbrirGaveta, new AbsoluteConstraints(5, 165, -1, 15));

        this.txtCaixaGerarValeCompra.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaGerarValeCompra.setText("Gerar vale compra");
        this.panelCaixa.add(this.txtCaixaGerarValeCompra, new AbsoluteConstraints(5, 180, -1, 15));

        this.txtCaixaFecharJanelaCaixa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaFecharJanelaCaixa.setText("Fechar Janela PDV");
        this.panelCaixa.add(this.txtCaixaFecharJanelaCaixa, new AbsoluteConstraints(5, 195, -1, 15));

        this.txtCaixaOcultarValores.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaOcultarValores.setText("Ocultar valores do caixa");
        this.panelCaixa.add(this.txtCaixaOcultarValores, new AbsoluteConstraints(200, 0, -1, 15));

        this.txtCaixaSolicitarLiberacaoEmProcessos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaSolicitarLiberacaoEmProcessos.setText("Solicitar liberação em processos do caixa");
        this.panelCaixa.add(this.txtCaixaSolicitarLiberacaoEmProcessos, new AbsoluteConstraints(200, 15, -1, 15));

        this.txtCaixaVisualizarTodos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaVisualizarTodos.setText("Visualizar todos caixas");
        this.panelCaixa.add(this.txtCaixaVisualizarTodos, new AbsoluteConstraints(200, 70, -1, 15));

        this.txtCaixaAbrirSuprimentoSangriaF12.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaAbrirSuprimentoSangriaF12.setText("Abrir janela suprimento / sangria com F12");
        this.panelCaixa.add(this.txtCaixaAbrirSuprimentoSangriaF12, new AbsoluteConstraints(200, 30, -1, 15));

        this.txtCaixaRemoverRegistrosDoCaixa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCaixaRemoverRegistrosDoCaixa.setText("Remover registros do caixa");
        this.panelCaixa.add(this.txtCaixaRemoverRegistrosDoCaixa, new AbsoluteConstraints(200, 50, -1, 15));

        this.jTabbedPane1.addTab("Caixa", this.panelCaixa);

        this.panelOrdemServico.setBorder(BorderFactory.createBevelBorder(0));
        this.panelOrdemServico.setLayout(new AbsoluteLayout());

        // Alterar is created seventh but takes the top row at y = 0. The rest follow in 15 px
        // steps down to 135.
        this.txtOrdemServicoFaturar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoFaturar.setText("Faturar");
        this.panelOrdemServico.add(this.txtOrdemServicoFaturar, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtOrdemServicoCancelar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoCancelar.setText("Cancelar");
        this.panelOrdemServico.add(this.txtOrdemServicoCancelar, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtOrdemServicoImprimir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoImprimir.setText("Imprimir");
        this.panelOrdemServico.add(this.txtOrdemServicoImprimir, new AbsoluteConstraints(5, 45, -1, 15));

        this.txtOrdemServicoVisualizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoVisualizar.setText("Visualizar");
        this.panelOrdemServico.add(this.txtOrdemServicoVisualizar, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtOrdemServicoEnviarPorEmail.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoEnviarPorEmail.setText("Enviar por e-mail");
        this.panelOrdemServico.add(this.txtOrdemServicoEnviarPorEmail, new AbsoluteConstraints(5, 75, -1, 15));

        this.txtOrdemServicoIncluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoIncluir.setText("Incluir");
        this.panelOrdemServico.add(this.txtOrdemServicoIncluir, new AbsoluteConstraints(5, 90, -1, 15));

        this.txtOrdemServicoAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoAlterar.setText("Alterar");
        this.panelOrdemServico.add(this.txtOrdemServicoAlterar, new AbsoluteConstraints(5, 0, -1, 15));

        this.txtOrdemServicoExcluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoExcluir.setText("Excluir");
        this.panelOrdemServico.add(this.txtOrdemServicoExcluir, new AbsoluteConstraints(5, 105, -1, 15));

        this.txtOrdemServicoFinalizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoFinalizar.setText("Finalizar");
        this.panelOrdemServico.add(this.txtOrdemServicoFinalizar, new AbsoluteConstraints(5, 120, -1, 15));

        this.txtOrdemServicoImprimirComCustos.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtOrdemServicoImprimirComCustos.setText("Imprimir O.S com valores de Custo");
        this.panelOrdemServico.add(this.txtOrdemServicoImprimirComCustos, new AbsoluteConstraints(5, 135, -1, 15));

        this.jTabbedPane1.addTab("Ordem de Serviço", this.panelOrdemServico);

        this.panelFiscal.setBorder(BorderFactory.createBevelBorder(0));
        this.panelFiscal.setLayout(new AbsoluteLayout());

        // Rows are 20 px apart. The emission boxes fill y = 0 to 80, while Cancelar, created
        // first, sits at y = 220.
        this.txtFiscalCancelar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalCancelar.setText("Cancelar");
        this.panelFiscal.add(this.txtFiscalCancelar, new AbsoluteConstraints(10, 220, -1, 15));

        this.txtFiscalAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalAlterar.setText("Alterar");
        this.panelFiscal.add(this.txtFiscalAlterar, new AbsoluteConstraints(10, 200, -1, 15));

        this.txtFiscalImprimir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalImprimir.setText("Imprimir");
        this.panelFiscal.add(this.txtFiscalImprimir, new AbsoluteConstraints(10, 140, -1, 15));

        this.txtFiscalSintegra.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalSintegra.setText("Gerar Sintegra");
        this.panelFiscal.add(this.txtFiscalSintegra, new AbsoluteConstraints(10, 120, -1, 15));

        this.txtFiscalVisualizarTotalEmitidoDoDia.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalVisualizarTotalEmitidoDoDia.setText("Visualizar total emitido no dia[Tela Principal]");
        this.panelFiscal.add(this.txtFiscalVisualizarTotalEmitidoDoDia, new AbsoluteConstraints(10, 240, -1, 15));

        this.txtFiscalGerarNotaDeOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalGerarNotaDeOrcamento.setText("Gerar Nota Fiscal de Orçamento");
        this.panelFiscal.add(this.txtFiscalGerarNotaDeOrcamento, new AbsoluteConstraints(10, 260, -1, 15));

        this.txtFiscalEmitirNFe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalEmitirNFe.setText("Emitir NF-e");
        this.panelFiscal.add(this.txtFiscalEmitirNFe, new AbsoluteConstraints(10, 0, -1, 15));

        this.txtFiscalEmitirNFCe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalEmitirNFCe.setText("Emitir NFC-e");
        this.panelFiscal.add(this.txtFiscalEmitirNFCe, new AbsoluteConstraints(10, 20, -1, 15));

        this.txtFiscalEmitirNFSe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalEmitirNFSe.setText("Emitir NFS-e");
        this.panelFiscal.add(this.txtFiscalEmitirNFSe, new AbsoluteConstraints(10, 40, -1, 15));

        this.txtFiscalEmitirCTe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalEmitirCTe.setText("Emitir CT-e");
        this.panelFiscal.add(this.txtFiscalEmitirCTe, new AbsoluteConstraints(10, 60, -1, 15));

        this.txtFiscalEmitirMDFe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalEmitirMDFe.setText("Emitir MDF-e");
        this.panelFiscal.add(this.txtFiscalEmitirMDFe, new AbsoluteConstraints(10, 80, -1, 15));

        this.txtFiscalGerarEFDSped.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalGerarEFDSped.setText("Gerar EFD/Sped");
        this.panelFiscal.add(this.txtFiscalGerarEFDSped, new AbsoluteConstraints(10, 100, -1, 15));

        this.txtFiscalCorrigir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalCorrigir.setText("Corrigir");
        this.panelFiscal.add(this.txtFiscalCorrigir, new AbsoluteConstraints(10, 160, -1, 15));

        this.txtFiscalExcluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiscalExcluir.setText("Excluir");
        this.panelFiscal.add(this.txtFiscalExcluir, new AbsoluteConstraints(10, 180, -1, 15));

        this.jTabbedPane1.addTab("Fiscal", this.panelFiscal);

        this.panelFinanceiro.setBorder(BorderFactory.createBevelBorder(0));
        this.panelFinanceiro.setLayout(new AbsoluteLayout());

        // Rows start at y = 15 in 15 px steps. Cancelar, created last, fills the slot at 75
        // between Incluir at 60 and Remover at 90.
        this.txtFinanceiroReceber.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroReceber.setText("Receber");
        this.panelFinanceiro.add(this.txtFinanceiroReceber, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtFinanceiroPagar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroPagar.setText("Pagar");
        this.panelFinanceiro.add(this.txtFinanceiroPagar, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtFinanceiroConsultar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroConsultar.setText("Consultar");
        this.panelFinanceiro.add(this.txtFinanceiroConsultar, new AbsoluteConstraints(5, 45, -1, 15));

        this.txtFinanceiroRemover.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroRemover.setText("Remover");
        this.panelFinanceiro.add(this.txtFinanceiroRemover, new AbsoluteConstraints(5, 90, -1, 15));

        this.txtFinanceiroIncluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroIncluir.setText("Incluir");
        this.panelFinanceiro.add(this.txtFinanceiroIncluir, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtFinanceiroAplicarDescontoAoReceberContas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroAplicarDescontoAoReceberContas.setText("Aplicar desconto ao receber contas");
        this.panelFinanceiro.add(this.txtFinanceiroAplicarDescontoAoReceberContas, new AbsoluteConstraints(5, 105, -1, 15));

        this.txtFinanceiroEstornarRecebimentoDeContas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroEstornarRecebimentoDeContas.setText("Estornar recebimento de contas");
        this.panelFinanceiro.add(this.txtFinanceiroEstornarRecebimentoDeContas, new AbsoluteConstraints(5, 120, -1, 15));

        this.txtFinanceiroAlterarValorDeContasPendentes.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroAlterarValorDeContasPendentes.setText("Alterar valor de contas pendentes");
        this.panelFinanceiro.add(this.txtFinanceiroAlterarValorDeContasPendentes, new AbsoluteConstraints(5, 135, -1, 15));

        this.txtFinanceiroAlterarVencimentoDeContasPendentes.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroAlterarVencimentoDeContasPendentes.setText("Alterar vencimento de contas pendentes");
        this.panelFinanceiro.add(this.txtFinanceiroAlterarVencimentoDeContasPendentes, new AbsoluteConstraints(5, 150, -1, 15));

        this.txtFinanceiroDesfazerCancelamentoContaReceber.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroDesfazerCancelamentoContaReceber.setText("Desfazer cancelamento de uma conta a receber");
        this.panelFinanceiro.add(this.txtFinanceiroDesfazerCancelamentoContaReceber, new AbsoluteConstraints(5, 165, -1, 15));

        this.txtFinanceiroCancelar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtFinanceiroCancelar.setText("Cancelar");
        this.panelFinanceiro.add(this.txtFinanceiroCancelar, new AbsoluteConstraints(5, 75, -1, 15));

        this.jTabbedPane1.addTab("Financeiro", this.panelFinanceiro);

        this.panelBoletos.setBorder(BorderFactory.createBevelBorder(0));
        this.panelBoletos.setLayout(new AbsoluteLayout());

        this.txtBoletoGerarRemessa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoGerarRemessa.setText("Gerar remessa");
        this.panelBoletos.add(this.txtBoletoGerarRemessa, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtBoletoImportarRetorno.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoImportarRetorno.setText("Importar retorno");
        this.panelBoletos.add(this.txtBoletoImportarRetorno, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtBoletoAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoAlterar.setText("Alterar");
        this.panelBoletos.add(this.txtBoletoAlterar, new AbsoluteConstraints(5, 45, -1, 15));

        // Incluir is created before Cancelar/Baixar but sits below it, at y = 75 against 60.
        this.txtBoletoIncluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoIncluir.setText("Incluir");
        this.panelBoletos.add(this.txtBoletoIncluir, new AbsoluteConstraints(5, 75, -1, 15));

        this.txtBoletoCancelarBaixar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoCancelarBaixar.setText("Cancelar/Baixar");
        this.panelBoletos.add(this.txtBoletoCancelarBaixar, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtBoletoImprimir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoImprimir.setText("Imprimir");
        this.panelBoletos.add(this.txtBoletoImprimir, new AbsoluteConstraints(5, 90, -1, 15));

        this.txtBoletoEnviarPorEmail.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoEnviarPorEmail.setText("Enviar por e-mail");
        this.panelBoletos.add(this.txtBoletoEnviarPorEmail, new AbsoluteConstraints(5, 105, -1, 15));

        this.txtBoletoProcessarRetorno.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoProcessarRetorno.setText("Processar retorno");
        this.panelBoletos.add(this.txtBoletoProcessarRetorno, new AbsoluteConstraints(5, 120, -1, 15));

        this.txtBoletoRemover.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoRemover.setText("Remover");
        this.panelBoletos.add(this.txtBoletoRemover, new AbsoluteConstraints(5, 135, -1, 15));

        this.txtBoletoTotalizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoTotalizar.setText("Totalizar");
        this.panelBoletos.add(this.txtBoletoTotalizar, new AbsoluteConstraints(5, 150, -1, 15));

        this.txtBoletoFiltrar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtBoletoFiltrar.setText("Filtrar");
        this.panelBoletos.add(this.txtBoletoFiltrar, new AbsoluteConstraints(5, 165, -1, 15));

        // This is a JCheckBox like its neighbours despite the bt prefix. It takes the last row, y
        // = 180.
        this.btBoletoVisualizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.btBoletoVisualizar.setText("Visualizar");
        this.panelBoletos.add(this.btBoletoVisualizar, new AbsoluteConstraints(5, 180, -1, 15));

        this.jTabbedPane1.addTab("Boletos", this.panelBoletos);

        this.panelCobrancas.setBorder(BorderFactory.createBevelBorder(0));
        this.panelCobrancas.setLayout(new AbsoluteLayout());

        // Here position follows creation order: 15 px steps from y = 15 to 120.
        this.txtCobrancaVisualizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaVisualizar.setText("Visualizar");
        this.panelCobrancas.add(this.txtCobrancaVisualizar, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtCobrancaAlterar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaAlterar.setText("Alterar");
        this.panelCobrancas.add(this.txtCobrancaAlterar, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtCobrancaCancelarBaixar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaCancelarBaixar.setText("Cancelar / Baixar");
        this.panelCobrancas.add(this.txtCobrancaCancelarBaixar, new AbsoluteConstraints(5, 45, -1, 15));

        this.txtCobrancaIncluir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaIncluir.setText("Incluir");
        this.panelCobrancas.add(this.txtCobrancaIncluir, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtCobrancaRemover.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaRemover.setText("Remover");
        this.panelCobrancas.add(this.txtCobrancaRemover, new AbsoluteConstraints(5, 75, -1, 15));

        this.txtCobrancaFiltrar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaFiltrar.setText("Filtrar");
        this.panelCobrancas.add(this.txtCobrancaFiltrar, new AbsoluteConstraints(5, 90, -1, 15));

        this.txtCobrancaImprimir.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaImprimir.setText("Imprimir");
        this.panelCobrancas.add(this.txtCobrancaImprimir, new AbsoluteConstraints(5, 105, -1, 15));

        this.txtCobrancaTotalizar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtCobrancaTotalizar.setText("Totalizar");
        this.panelCobrancas.add(this.txtCobrancaTotalizar, new AbsoluteConstraints(5, 120, -1, 15));

        this.jTabbedPane1.addTab("Cobranças", this.panelCobrancas);

        this.panelNotificacoes.setBorder(BorderFactory.createBevelBorder(0));
        this.panelNotificacoes.setLayout(new AbsoluteLayout());

        // Position follows creation order: 15 px steps from y = 15 to 90.
        this.txtNotificacaoDiasSemVenda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtNotificacaoDiasSemVenda.setText("Dias sem venda");
        this.panelNotificacoes.add(this.txtNotificacaoDiasSemVenda, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtNotificacaoDiasSemGerarNFeNFCe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtNotificacaoDiasSemGerarNFeNFCe.setText("Dias sem gerar NFe/NFCe");
        this.panelNotificacoes.add(this.txtNotificacaoDiasSemGerarNFeNFCe, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtNotificacaoProdutosComEstoqueZerado.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtNotificacaoProdutosComEstoqueZerado.setText("Produto com estoque zerado");
        this.panelNotificacoes.add(this.txtNotificacaoProdutosComEstoqueZerado, new AbsoluteConstraints(5, 45, -1, 15));

        this.txtNotificacaoProdutosComEstoqueNegativo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtNotificacaoProdutosComEstoqueNegativo.setText("Produto com estoque negativo");
        this.panelNotificacoes.add(this.txtNotificacaoProdutosComEstoqueNegativo, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtNotificacaoContasReceberVencida.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtNotificacaoContasReceberVencida.setText("Contas a receber vencida");
        this.panelNotificacoes.add(this.txtNotificacaoContasReceberVencida, new AbsoluteConstraints(5, 75, -1, 15));

        this.txtNotificacaoContasPagarVencida.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtNotificacaoContasPagarVencida.setText("Contas a pagar vencida");
        this.panelNotificacoes.add(this.txtNotificacaoContasPagarVencida, new AbsoluteConstraints(5, 90, -1, 15));

        this.jTabbedPane1.addTab("Notificações", this.panelNotificacoes);

        this.panelLiberacoes.setBorder(BorderFactory.createBevelBorder(0));
        this.panelLiberacoes.setLayout(new AbsoluteLayout());

        // Todas is one more independent box; no listener attached here ticks or clears the other
        // boxes when it changes.
        this.txtLiberarOperacaoTodas.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarOperacaoTodas.setText("Todas");
        this.panelLiberacoes.add(this.txtLiberarOperacaoTodas, new AbsoluteConstraints(5, 15, -1, 15));

        this.txtLiberarOperacaoDesconto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarOperacaoDesconto.setText("Desconto");
        this.panelLiberacoes.add(this.txtLiberarOperacaoDesconto, new AbsoluteConstraints(5, 30, -1, 15));

        this.txtLiberarOperacaoTipoPagamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarOperacaoTipoPagamento.setText("Tipo de pagamento");
        this.panelLiberacoes.add(this.txtLiberarOperacaoTipoPagamento, new AbsoluteConstraints(5, 45, -1, 15));

        this.txtLiberarOperacaoCadastro.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarOperacaoCadastro.setText("Cadastro");
        this.panelLiberacoes.add(this.txtLiberarOperacaoCadastro, new AbsoluteConstraints(5, 60, -1, 15));

        this.txtLiberarOperacaoCancelar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarOperacaoCancelar.setText("Cancelar");
        this.panelLiberacoes.add(this.txtLiberarOperacaoCancelar, new AbsoluteConstraints(5, 75, -1, 15));

        this.txtLiberarOperacaoEditarOrcamento.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.txtLiberarOperacaoEditarOrcamento.setText("Editar orçamento");
        this.panelLiberacoes.add(this.txtLiberarOperacaoEditarOrcamento, new AbsoluteConstraints(5, 90, -1, 15));

        this.jTabbedPane1.addTab("Liberações", this.panelLiberacoes);
        // Vertical plan of the internal frame, all blocks 990 px wide: tabs 0–340, filter field
        // 345–375, table 380–600, action buttons 602–642. AbsoluteLayout does not reflow, so
        // growing one block means moving every block below it by hand.
        this.jInternalFrame1.getContentPane().add(this.jTabbedPane1, new AbsoluteConstraints(0, 0, 990, 340));

        // With one row fixed, GridLayout ignores the column count and gives every button an equal
        // share: 990 / 5 = 198 px each. A sixth button would shrink them all to 165 px.
        // Left-to-right order is the order of the add calls below.
        this.panelBotoesAcao.setLayout(new GridLayout(1, 5));

        this.btClonar.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.btClonar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        this.btClonar.setText("Clonar");
        this.btClonar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.btClonar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btClonarActionPerformed(evt);
            }
        });
        this.panelBotoesAcao.add(this.btClonar);

        this.btNovo.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo.png"))); // NOI18N
        this.btNovo.setText("Novo");
        this.btNovo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.btNovo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        this.panelBotoesAcao.add(this.btNovo);

        this.btSalvar.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        this.btSalvar.setText("Salvar");
        this.btSalvar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.btSalvar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        this.panelBotoesAcao.add(this.btSalvar);

        this.btExcluir.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.btExcluir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        this.btExcluir.setText("Excluir");
        this.btExcluir.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.btExcluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        this.panelBotoesAcao.add(this.btExcluir);

        this.btCancelar.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        this.btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        this.btCancelar.setText("Cancelar");
        this.btCancelar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.btCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        this.panelBotoesAcao.add(this.btCancelar);
        // At y = 602, the bar starts 2 px below the table's bottom edge (380 + 220 = 600).
        this.jInternalFrame1.getContentPane().add(this.panelBotoesAcao, new AbsoluteConstraints(0, 602, 990, 40));

        this.panelTabela.setLayout(new BorderLayout());

        this.jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        this.tbRegistros.setFont(new Font("Monospaced", 0, 16)); // NOI18N
        // The four rows of nulls show as blank lines until the model's rows are replaced. Column 0
        // holds the code and column 1 the name.
        this.tbRegistros.setModel(new DefaultTableModel(new Object[][]{{null, null}, {null, null}, {null, null}, {null, null}}, new String[]{"Código", "Nome de usuário"}) {
            // One flag per column. The array length must match the two column names, because a
            // model with a third column would make isCellEditable index past its end. All flags
            // are false, so cells stay read-only and a click selects a row instead of opening an
            // editor.
            boolean[] canEdit = new boolean[]{false, false};

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return this.canEdit[columnIndex];
            }
        });
        // mouseClicked fires only when the button is released without a drag. Moving the selection
        // with the arrow keys does not trigger it either, so only a mouse click reaches
        // selecionarObjeto.
        this.tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        this.jScrollPane1.setViewportView(this.tbRegistros);
        // The guard only checks that some column exists, but index 1 needs two. It holds while the
        // model above declares two columns. 350 px is a preferred width; the table may still
        // stretch or shrink it to fit the viewport.
        if (this.tbRegistros.getColumnModel().getColumnCount() > 0) {
            this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
        }

        this.panelTabela.add(this.jScrollPane1, BorderLayout.CENTER);

        // BorderLayout.CENTER makes the scroll pane fill the whole 990 × 220 px given to this
        // panel.
        this.jInternalFrame1.getContentPane().add(this.panelTabela, new AbsoluteConstraints(0, 380, 990, 220));

        this.txtFiltro.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Sits in the 345–375 strip between the tabs, which end at 340, and the table, which
        // starts at 380.
        this.jInternalFrame1.getContentPane().add(this.txtFiltro, new AbsoluteConstraints(0, 345, 990, 30));

        // PAGE_START gives the internal frame its preferred height at the top of the dialog. Under
        // AbsoluteLayout that preferred size is the furthest extent of its placed children, 990 ×
        // 642, plus the frame's own title bar and borders.
        this.getContentPane().add(this.jInternalFrame1, BorderLayout.PAGE_START);

        // Must run after every add above. It sizes the dialog to the preferred sizes now in place
        // and makes it displayable. From then on, setUndecorated may no longer be called.
        this.pack();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        this.salvar();
    }

    /**
     * Runs on every completed click on the table body, including a repeat click on a row that is
     * already selected.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {
        this.selecionarObjeto();
    }

    private void btExcluirActionPerformed(ActionEvent evt) {
        this.excluir();
    }

    private void btCancelarActionPerformed(ActionEvent evt) {
        this.limparFormulario();
    }

    /**
     * Novo and Cancelar both only call limparFormulario, so the two buttons act alike.
     */
    private void btNovoActionPerformed(ActionEvent evt) {
        this.limparFormulario();
    }

    private void btClonarActionPerformed(ActionEvent evt) {
        this.clonar();
    }

    private void menuItemRemoverActionPerformed(ActionEvent evt) {
    }

    private void txtNomeKeyPressed(KeyEvent evt) {

    }
}
