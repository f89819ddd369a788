package com.galrinia.formulario.configuracao;

import com.galrinia.controller.EmpresaConfiguracaoController;
import com.galrinia.formulario.FormPrincipal;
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

    private final static Logger log = LoggerFactory.getLogger(FormCadastroConfiguracaoEmpresa.class);
    private static FormCadastroConfiguracaoEmpresa formCadastroConfiguracaoEmpresa;
    private final EmpresaConfiguracaoController controller = new EmpresaConfiguracaoController();

    public FormCadastroConfiguracaoEmpresa() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        setarParametros();
    }

    public static FormCadastroConfiguracaoEmpresa getInstancia() {
        if (formCadastroConfiguracaoEmpresa == null) {
            formCadastroConfiguracaoEmpresa = new FormCadastroConfiguracaoEmpresa();
        }
        return formCadastroConfiguracaoEmpresa;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        btSalvar = new javax.swing.JButton();
        panelAba0 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtNomeFonteSistema = new javax.swing.JTextField();
        txtLoginSelecionarUsuario = new javax.swing.JCheckBox();
        txtEmpresaExibirDashboardAtalhos = new javax.swing.JCheckBox();
        txtExibirMenuAcessoRapido = new javax.swing.JCheckBox();
        txtMenuAcessoRapidoBotaoClassico = new javax.swing.JCheckBox();
        txtFazerBackupAoSairDoSistema = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        txtNomeMaquinaFAzerBackupAoSairDoSistema = new javax.swing.JTextField();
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
        scrollPanelAba10 = new javax.swing.JScrollPane();
        txtVendaAtivarTabelaDePrecoProduto = new javax.swing.JCheckBox();
        txtExibirTabelasDePrecoBuscaProduto = new javax.swing.JCheckBox();
        txtAtivarQuantidadeDescontoVenda = new javax.swing.JCheckBox();
        txtInformarPorcentagemVendaProdutoPaga = new javax.swing.JCheckBox();
        txtVendaLancarValorPagoVendedor = new javax.swing.JCheckBox();
        txtVendaInformarVendedor = new javax.swing.JCheckBox();
        txtVendaInformarVendedorFechamento = new javax.swing.JCheckBox();
        txtVendaTaxaEntregaAtiva = new javax.swing.JCheckBox();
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
        txtMoeda = new javax.swing.JComboBox<>();
        jLabel110 = new javax.swing.JLabel();
        panelAba12 = new javax.swing.JPanel();
        scrollPanelAba12 = new javax.swing.JScrollPane();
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

        // Financeiro, fiscal e estoque

        // Integrações: cobrança, Cosmos, Domínio, CheckApp


        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CONFIGURAÇÃO DA EMPRESA");
        setResizable(false);

        jInternalFrame1.setTitle("Configuração da empresa");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new java.awt.BorderLayout());

        panelAba0.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Fonte do sistema");
        panelAba0.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 280, 25));
        panelAba0.add(txtNomeFonteSistema, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 10, 270, 25));

        txtLoginSelecionarUsuario.setText("Login selecionando o usuário em lista");
        panelAba0.add(txtLoginSelecionarUsuario, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 560, -1));

        txtEmpresaExibirDashboardAtalhos.setText("Dashboard de atalhos no lugar do dashboard padrão");
        panelAba0.add(txtEmpresaExibirDashboardAtalhos, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 560, -1));

        txtExibirMenuAcessoRapido.setText("Exibir botões de acesso rápido no menu lateral");
        panelAba0.add(txtExibirMenuAcessoRapido, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 560, -1));

        txtMenuAcessoRapidoBotaoClassico.setText("Botões de acesso rápido no estilo clássico");
        panelAba0.add(txtMenuAcessoRapidoBotaoClassico, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 560, -1));

        txtFazerBackupAoSairDoSistema.setText("Fazer backup ao sair do sistema");
        panelAba0.add(txtFazerBackupAoSairDoSistema, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 560, -1));

        jLabel2.setText("Máquina que faz o backup ao sair");
        panelAba0.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 280, 25));
        panelAba0.add(txtNomeMaquinaFAzerBackupAoSairDoSistema, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 190, 270, 25));

        jTabbedPane1.addTab("Sistema", panelAba0);

        panelAba1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel3.setText("Título do menu de pré-venda");
        panelAba1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 280, 25));
        panelAba1.add(txtTituloMenuPreVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 10, 270, 25));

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

        txtBalancaTxtMgvPadrao.setText("Arquivo de balança Toledo MGV");
        panelAba1.add(txtBalancaTxtMgvPadrao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 560, -1));

        txtBalancaTxtMgvCompostoPadrao.setText("Arquivo de balança Toledo MGV composto");
        panelAba1.add(txtBalancaTxtMgvCompostoPadrao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 560, -1));

        txtBalancaTxtFilizolaPadrao.setText("Arquivo de balança Filizola");
        panelAba1.add(txtBalancaTxtFilizolaPadrao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 560, -1));

        txtVendaPdvFechamentoSolicitarTipoNota.setText("PDV pergunta no fechamento: NFC-e ou NF-e");
        panelAba1.add(txtVendaPdvFechamentoSolicitarTipoNota, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 560, -1));

        jTabbedPane1.addTab("Vendas e caixa", panelAba1);

        panelAba2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtCosmoApiConsultaAutomaticaAtivar.setText("Consulta automática de produtos (Cosmos)");
        panelAba2.add(txtCosmoApiConsultaAutomaticaAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 560, -1));

        jLabel4.setText("Máquina da consulta Cosmos");
        panelAba2.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 280, 25));
        panelAba2.add(txtCosmoNomeMaquinaConsultaApiAutomatica, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 40, 270, 25));

        txtDominioApiAtivar.setText("Enviar XML para a contabilidade (Domínio)");
        panelAba2.add(txtDominioApiAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 560, -1));

        txtDominioApiAtivarVarreduraUnica.setText("Envio Domínio só em uma máquina");
        panelAba2.add(txtDominioApiAtivarVarreduraUnica, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 560, -1));

        jLabel5.setText("Máquina que envia os XML (Domínio)");
        panelAba2.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 280, 25));
        panelAba2.add(txtDominioApinomeMaquinaEnviarXml, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 130, 270, 25));

        txtLojaIntegradaAtivar.setText("Loja Integrada ativa");
        panelAba2.add(txtLojaIntegradaAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 560, -1));

        txtLojaIntegradaConsultarPedidosAutomatico.setText("Consultar pedidos automaticamente");
        panelAba2.add(txtLojaIntegradaConsultarPedidosAutomatico, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 560, -1));

        txtLojaIntegradaSincronizarEstoqueAutomatico.setText("Sincronizar estoque automaticamente");
        panelAba2.add(txtLojaIntegradaSincronizarEstoqueAutomatico, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 560, -1));

        txtLojaIntegradaSincronizarDadosNoServidor.setText("Sincronizar somente no servidor");
        panelAba2.add(txtLojaIntegradaSincronizarDadosNoServidor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 560, -1));

        jLabel6.setText("Nome do servidor da Loja Integrada");
        panelAba2.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 280, 25));
        panelAba2.add(txtLojaIntegradaNomeServidor, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 280, 270, 25));

        txtZapiAtivar.setText("WhatsApp (Z-API) ativo");
        panelAba2.add(txtZapiAtivar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 560, -1));

        txtZapiPromocaoSomenteMaquina.setText("Promoções só em uma máquina");
        panelAba2.add(txtZapiPromocaoSomenteMaquina, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 560, -1));

        jLabel7.setText("Máquina das promoções WhatsApp");
        panelAba2.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 280, 25));
        panelAba2.add(txtZapiNomeMaquina, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 370, 270, 25));

        jTabbedPane1.addTab("Integrações", panelAba2);

        // Vendas e restaurante
        panelAba10.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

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

        txtVendaInformarVendedorFechamento.setText("Informar o vendedor no fechamento da venda");
        panelAba10.add(txtVendaInformarVendedorFechamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 560, -1));

        txtVendaTaxaEntregaAtiva.setText("Taxa de entrega ativa");
        panelAba10.add(txtVendaTaxaEntregaAtiva, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 560, -1));

        jLabel100.setText("Valor da taxa de entrega");
        panelAba10.add(jLabel100, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 280, 25));
        panelAba10.add(txtVendaTaxaEntregaValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 250, 270, 25));

        jLabel101.setText("Descrição da taxa de entrega");
        panelAba10.add(jLabel101, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 280, 25));
        panelAba10.add(txtVendaTaxaEntregaDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 280, 270, 25));

        scrollPanelAba10.setViewportView(panelAba10);
        jTabbedPane1.addTab("Vendas: preços e vendedor", scrollPanelAba10);

        panelAba11.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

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
        txtMoeda.setRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public java.awt.Component getListCellRendererComponent(javax.swing.JList<?> lista, Object valor, int indice, boolean selecionado, boolean foco) {
                return super.getListCellRendererComponent(lista, valor == null ? "" : ((com.galrinia.modelo.Moeda) valor).getNome(), indice, selecionado, foco);
            }
        });

        scrollPanelAba11.setViewportView(panelAba11);
        jTabbedPane1.addTab("Venda por total e moeda", scrollPanelAba11);

        panelAba12.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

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

        txtVendaComandaCobrarTaxaGarcom.setText("Cobrar taxa do garçom na comanda");
        panelAba12.add(txtVendaComandaCobrarTaxaGarcom, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 560, -1));

        jLabel113.setText("Taxa do garçom (%)");
        panelAba12.add(jLabel113, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 280, 25));
        panelAba12.add(txtVendaComandaTaxaGarcom, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 220, 270, 25));

        scrollPanelAba12.setViewportView(panelAba12);
        jTabbedPane1.addTab("Restaurante", scrollPanelAba12);

        // Vendas: impressões, conferências e campos da venda

        // Financeiro, fiscal e estoque

        // Integrações: cobrança, Cosmos, Domínio, CheckApp

        jInternalFrame1.getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btSalvar, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(620, 520));
    }// </editor-fold>//GEN-END:initComponents

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void fechar() {
        formCadastroConfiguracaoEmpresa = null;
        dispose();
    }

    private void setarParametros() {
        txtNomeFonteSistema.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getNomeFonteSistema());
        txtLoginSelecionarUsuario.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getLoginSelecionarUsuario()));
        txtEmpresaExibirDashboardAtalhos.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getEmpresaExibirDashboardAtalhos()));
        txtExibirMenuAcessoRapido.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getExibirMenuAcessoRapido()));
        txtMenuAcessoRapidoBotaoClassico.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico()));
        txtFazerBackupAoSairDoSistema.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getFazerBackupAoSairDoSistema()));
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
        txtVendaInformarVendedor.setSelected(FormPrincipal.EMPRESA_CONFIGURACAO.isVendaInformarVendedor());
        txtVendaInformarVendedorFechamento.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaInformarVendedorFechamento()));
        txtVendaTaxaEntregaAtiva.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaAtiva()));
        txtVendaTaxaEntregaValor.setText(com.galrinia.util.CampoUtil.converteBigDecimal2String(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaValor()));
        txtVendaTaxaEntregaDescricao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaDescricao());
        txtVendaSolicitarTotalNoLancamento.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaSolicitarTotalNoLancamento()));
        txtVendaTotalCampoQuantidade.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTotalCampoQuantidade());
        txtVendaTotalCampoUnidade.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTotalCampoUnidade());
        txtVendatotalCampoTotal.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendatotalCampoTotal());
        txtVendaMoedaTituloQuantidade.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaTituloQuantidade());
        txtVendaMoedaTituloValorMoeda.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaTituloValorMoeda());
        txtVendaMoedaTituloTotalMoeda.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaTituloTotalMoeda());
        txtVendaMoedaTituloFator.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaTituloFator());
        txtVendaMoedaFator.setText(com.galrinia.util.CampoUtil.converteBigDecimal2String(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaFator()));
        txtMoeda.removeAllItems();
        txtMoeda.addItem(null);
        new com.galrinia.repositorio.MoedaRepository().filtrados(new com.galrinia.repositorio.filtro.MoedaFiltro()).forEach(txtMoeda::addItem);
        txtMoeda.setSelectedItem(FormPrincipal.EMPRESA_CONFIGURACAO.getMoeda());
        txtCaixaPdvLancarProdutosComanda.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvLancarProdutosComanda()));
        txtVendaPdvLancamentoVendaComandaImprimirPedido.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvLancamentoVendaComandaImprimirPedido()));
        txtPdvAtivarCodigoBalanca.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getPdvAtivarCodigoBalanca()));
        txtVendaTaxaCouvertAtiva.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertAtiva()));
        txtVendaTaxaCouvertValor.setText(com.galrinia.util.CampoUtil.converteBigDecimal2String(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertValor()));
        txtVendaTaxaCouvertDescricao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertDescricao());
        txtVendaComandaCobrarTaxaGarcom.setSelected(Boolean.TRUE.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()));
        txtVendaComandaTaxaGarcom.setText(com.galrinia.util.CampoUtil.converteBigDecimal2String(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom()));

        // Vendas: impressões, conferências e campos da venda

        // Financeiro, fiscal e estoque

        // Integrações: cobrança, Cosmos, Domínio, CheckApp

    }

    private void salvar() {
        try {
            FormPrincipal.EMPRESA_CONFIGURACAO.setNomeFonteSistema(txtNomeFonteSistema.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setLoginSelecionarUsuario(txtLoginSelecionarUsuario.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setEmpresaExibirDashboardAtalhos(txtEmpresaExibirDashboardAtalhos.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setExibirMenuAcessoRapido(txtExibirMenuAcessoRapido.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setMenuAcessoRapidoBotaoClassico(txtMenuAcessoRapidoBotaoClassico.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setFazerBackupAoSairDoSistema(txtFazerBackupAoSairDoSistema.isSelected());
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
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTaxaEntregaValor(com.galrinia.util.CampoUtil.retornaBigDecimalFormatado2Casas(txtVendaTaxaEntregaValor));
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTaxaEntregaDescricao(txtVendaTaxaEntregaDescricao.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaSolicitarTotalNoLancamento(txtVendaSolicitarTotalNoLancamento.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTotalCampoQuantidade(txtVendaTotalCampoQuantidade.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTotalCampoUnidade(txtVendaTotalCampoUnidade.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendatotalCampoTotal(txtVendatotalCampoTotal.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaMoedaTituloQuantidade(txtVendaMoedaTituloQuantidade.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaMoedaTituloValorMoeda(txtVendaMoedaTituloValorMoeda.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaMoedaTituloTotalMoeda(txtVendaMoedaTituloTotalMoeda.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaMoedaTituloFator(txtVendaMoedaTituloFator.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaMoedaFator(com.galrinia.util.CampoUtil.retornaBigDecimalFormatado2Casas(txtVendaMoedaFator));
            FormPrincipal.EMPRESA_CONFIGURACAO.setMoeda((com.galrinia.modelo.Moeda) txtMoeda.getSelectedItem());
            FormPrincipal.EMPRESA_CONFIGURACAO.setCaixaPdvLancarProdutosComanda(txtCaixaPdvLancarProdutosComanda.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaPdvLancamentoVendaComandaImprimirPedido(txtVendaPdvLancamentoVendaComandaImprimirPedido.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setPdvAtivarCodigoBalanca(txtPdvAtivarCodigoBalanca.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTaxaCouvertAtiva(txtVendaTaxaCouvertAtiva.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTaxaCouvertValor(com.galrinia.util.CampoUtil.retornaBigDecimalFormatado2Casas(txtVendaTaxaCouvertValor));
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaTaxaCouvertDescricao(txtVendaTaxaCouvertDescricao.getText().trim());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaComandaCobrarTaxaGarcom(txtVendaComandaCobrarTaxaGarcom.isSelected());
            FormPrincipal.EMPRESA_CONFIGURACAO.setVendaComandaTaxaGarcom(com.galrinia.util.CampoUtil.retornaBigDecimalFormatado2Casas(txtVendaComandaTaxaGarcom));

            // Vendas: impressões, conferências e campos da venda

            // Financeiro, fiscal e estoque

            // Integrações: cobrança, Cosmos, Domínio, CheckApp

            controller.alterar(FormPrincipal.EMPRESA_CONFIGURACAO);
            NotifyManager.sucesso(this, "Configurações salvas com sucesso");
        } catch (Exception e) {
            log.error("Erro ao salvar configurações", e);
            NotifyManager.aviso(this, e.getMessage());
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel panelAba0;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField txtNomeFonteSistema;
    private javax.swing.JCheckBox txtLoginSelecionarUsuario;
    private javax.swing.JCheckBox txtEmpresaExibirDashboardAtalhos;
    private javax.swing.JCheckBox txtExibirMenuAcessoRapido;
    private javax.swing.JCheckBox txtMenuAcessoRapidoBotaoClassico;
    private javax.swing.JCheckBox txtFazerBackupAoSairDoSistema;
    private javax.swing.JLabel jLabel2;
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

    // Financeiro, fiscal e estoque

    // Integrações: cobrança, Cosmos, Domínio, CheckApp

    // End of variables declaration//GEN-END:variables
}
