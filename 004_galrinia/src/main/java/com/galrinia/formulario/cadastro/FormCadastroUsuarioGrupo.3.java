package com.galrinia.formulario.cadastro;


import com.galrinia.modelo.UsuarioGrupo;
import com.galrinia.util.DataUtil;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * Dialog for creating or editing a UsuarioGrupo. Every access right of the group has its own
 * checkbox, grouped by area: buttons, client, caixa, fiscal, financeiro, boleto, cobranca and so
 * on. setDados copies a stored group into these controls.
 */
public class FormCadastroUsuarioGrupo extends JDialog 
{
	private JTextField txtCodigo;
	private JTextField txtNome;
	private JTextField txtCadastrado;
	private JTextField txtAlterado;
	
	/* Dados pai */
	private UsuarioGrupo grupoSelecionado;
	/**
	 * Toolbar button flags, one per shortcut button. These match the registro.getBt getters loaded
	 * under the Botoes block of setDados.
	 */
	private JCheckBox txtBtPdv;
	private JCheckBox txtBtProdutos;
	private JCheckBox txtBtClientes;
	private JCheckBox txtBtOrdemDeServico;
	private JCheckBox txtBtGrafico;
	private JCheckBox txtBtPagar;
	private JCheckBox txtBtReceber;
	private JCheckBox txtBtMovimentacaoCaixa;
	private JCheckBox txtBtEtiqueta;
	private JCheckBox txtBtNfeNfce;
	private JCheckBox txtBtMDFe;
	private JCheckBox txtBtVendas;
	private JCheckBox txtBtNFSe;
    private JCheckBox txtBtDashboard;
    private JCheckBox txtBtPedidoCompras;
    private JCheckBox txtBtCobranca;
    private JCheckBox txtBtBoleto;
    private JCheckBox txtBtCaixa;
    private JCheckBox txtBtCte;

	/* Tela clientes */
	private JCheckBox txtClienteCadastrar;
	private JCheckBox txtClienteAlterar;
	private JCheckBox txtClienteCreditar;
	private JCheckBox txtClienteNegativar;
	private JCheckBox txtClienteBloquear;
	private JCheckBox txtClienteVisualizar;
	private JCheckBox txtClienteInformarValorDeDescontoNasVendas;
	
	/* Tela Caixa */
    private JCheckBox txtCaixaReceberContaNoPdv;
    private JCheckBox txtCaixaRealizarSangria;
    private JCheckBox txtCaixaRealizarSuprimento;
    private JCheckBox txtCaixaCancelarUltimaVenda;
    private JCheckBox txtCaixaAbrirCaixa;
    private JCheckBox txtCaixaFecharCaixa;
    private JCheckBox txtCaixaVisualizar;
    private JCheckBox txtCaixaVisualizarContasRecebidas;
    private JCheckBox txtCaixaAcessarSemVerTotal;
    private JCheckBox txtCaixaTotalizar;
    private JCheckBox txtCaixaVisualizarRegistrosVendas;
    private JCheckBox txtCaixaAbrirGaveta;
    private JCheckBox txtCaixaGerarValeCompra;
    private JCheckBox txtCaixaFecharJanelaCaixa;
    private JCheckBox txtCaixaOcultarValores;
    private JCheckBox txtCaixaSolicitarLiberacaoEmProcessos;
    private JCheckBox txtCaixaAbrirSuprimentoSangriaF12;
    private JCheckBox txtCaixaRemoverRegistrosDoCaixa;
    private JCheckBox txtCaixaVisualizarTodos;
	
    /*
     * CheckBox pais
     */
	private JCheckBox btPrevenda;
	private JCheckBox btRelatorios;
	
	/* NF-e, NFC-e, MDF-e, NFS-e, Cte */
	private JCheckBox txtFiscalEmitirNFCe;
	private JCheckBox txtFiscalEmitirCTe;
	private JCheckBox txtFiscalEmitirMDFe;
	private JCheckBox txtFiscalCorrigir;
	private JCheckBox txtFiscalAlterar;
	private JCheckBox txtFiscalCancelar;
	
	/* Financeiro */
	private JCheckBox txtFinanceiroReceber;
	private JCheckBox txtFinanceiroPagar;
	private JCheckBox txtFinanceiroIncluir;
	private JCheckBox txtFinanceiroRemover;
	private JCheckBox txtFinanceiroCancelar;
	private JCheckBox txtFinanceiroConsultar;
	private JCheckBox txtFinanceiroAplicarDescontoAoReceberContas;
	private JCheckBox txtFinanceiroEstornarRecebimentoDeContas;
	private JCheckBox txtFinanceiroAlterarValorDeContasPendentes;
	private JCheckBox txtFinanceiroAlterarVencimentoDeContasPendentes;
	private JCheckBox txtFinanceiroDesfazerCancelamentoContaReceber;
	
	/* Boletos*/
	private JCheckBox txtBoletoGerarRemessa;
	private JCheckBox txtBoletoImportarRetorno;
	private JCheckBox txtBoletoAlterar;
	private JCheckBox txtBoletoCancelarBaixar;
	private JCheckBox txtBoletoIncluir;
	private JCheckBox txtBoletoImprimir;
	private JCheckBox txtBoletoEnviarPorEmail;
	private JCheckBox txtBoletoProcessarRetorno;
	private JCheckBox txtBoletoRemover;
	private JCheckBox txtBoletoTotalizar;
	private JCheckBox txtBoletoFiltrar;
	private JCheckBox btBoletoVisualizar;
	
	/* Cobranças */
	private JCheckBox txtCobrancaVisualizar;
	private JCheckBox txtCobrancaAlterar;
	private JCheckBox txtCobrancaCancelarBaixar;
	private JCheckBox txtCobrancaIncluir;
	private JCheckBox txtCobrancaRemover;
	private JCheckBox txtCobrancaFiltrar;
	private JCheckBox txtCobrancaImprimir;
	private JCheckBox txtCobrancaTotalizar;
	
	/**
     *  Cadastro de Produto 
     */
	private JCheckBox txtCadastroProdutoSimplificado;
	
	/**
	 * Loads every field of the dialog from registro, one control per stored flag. registro must
	 * not be null, since its getters are called straight away. Each flag goes to
	 * setSelected(boolean), so if a getter returns a null Boolean, unboxing throws a
	 * NullPointerException partway through. The fields filled before that keep their new values,
	 * and grupoSelecionado is left unchanged.
	 */
	public void setDados(UsuarioGrupo registro)
	{
		// A new group has no id yet, so the field gets null instead of calling toString on a null
		// id. JTextField treats setText(null) as empty text.
		txtCodigo.setText( registro.getId() != null ? registro.getId().toString() : null );
		txtNome.setText( registro.getNome() );
		// Both dates are shown as text formatted by DataUtil.asString and are only displayed here.
		txtCadastrado.setText( DataUtil.asString( registro.getDataCriacao() ) );
		txtAlterado.setText( DataUtil.asString( registro.getDataAlteracao() ) );
        
        // General view options: button bar, quick access menu, dashboard, stock view, window
        // access and menu bar.
        txtVisualizarBarraDeBotoes.setSelected( registro.getVisualizarBarraDeBotoes() );
        txtVisualizarMenuAcessoRapido.setSelected( registro.getVisualizarMenuAcessoRapido() );
        txtVisualizarDashboard.setSelected( registro.getVisualizarDashboard() );
        txtVisualizarEstoqueProdutos.setSelected( registro.getVisualizarEstoqueProdutos() );
        txtLiberarAcessosJanelas.setSelected( registro.getLiberarAcessoJanelas() );
        txtVisualizarBarraMenus.setSelected( registro.getVisualizarBarraDeMenus() );
        
        // One checkbox per top-level menu. Each is loaded straight from its own stored flag,
        // without depending on the others.
        txtMenuArquivo.setSelected( registro.getMenuArquivo() );
        txtMenuCadastros.setSelected( registro.getMenuCadastros() );        
        txtMenuOrdemDeServico.setSelected( registro.getMenuOrdemServico() );
        txtMenuAdministracao.setSelected( registro.getMenuAdministracao() );
        txtMenuEstoque.setSelected( registro.getMenuEstoque() );
        txtMenuFinanceiro.setSelected( registro.getMenuFinanceiro() );
        txtMenuVendas.setSelected( registro.getMenuVendas() );
        txtMenuFiscal.setSelected( registro.getMenuFiscal() );
        txtMenuRelatorios.setSelected( registro.getMenuRelatorio() );
        txtMenuGraficos.setSelected( registro.getMenuGrafico() );
        txtMenuConfiguracoes.setSelected( registro.getMenuConfiguracoes() );
        txtMenuBalanca.setSelected( registro.getMenuBalanca() );
        txtMenuImportacaoDeDados.setSelected( registro.getMenuImportacaoDados() );
        
        /* Botoes */
        txtBtPdv.setSelected( registro.getBtPdv() );
        btPrevenda.setSelected( registro.getBtPrevenda() );
        txtBtProdutos.setSelected( registro.getBtProdutos() );
        txtBtClientes.setSelected( registro.getBtClientes() );
        txtBtOrdemDeServico.setSelected( registro.getBtOrdemDeServico() );
        txtBtGrafico.setSelected( registro.getBtGrafico() );
        txtBtPagar.setSelected( registro.getBtPagar() );
        txtBtReceber.setSelected( registro.getBtReceber() );
        txtBtMovimentacaoCaixa.setSelected( registro.getBtMovimentoCaixa() );
        txtBtCaixa.setSelected( registro.getBtCaixa() );
        txtBtVendas.setSelected( registro.getBtVendas() );
        txtBtEtiqueta.setSelected( registro.getBtEtiquetas() );
        txtBtCobranca.setSelected( registro.getBtCobranca() );
        txtBtBoleto.setSelected( registro.getBtBoleto() );
        txtBtNfeNfce.setSelected( registro.getBtNfeNfce() );
        txtBtCte.setSelected( registro.getBtCte() );
        txtBtMDFe.setSelected( registro.getBtMDFe() );
        txtBtNFSe.setSelected( registro.getBtNfse() );
        txtBtPedidoCompras.setSelected( registro.getBtPedidoCompras() );
        txtBtDashboard.setSelected( registro.getBtDashboard() );
        btRelatorios.setSelected( registro.getBtRelatorios() );
	    
        /* Telas */
        txtTelasProduto.setSelected( registro.getTelasProduto() );
        txtTelasCliente.setSelected( registro.getTelasCliente() );
        txtTelasPagamentos.setSelected( registro.getTelasPagamento() );
        txtTelasAtualizacaoPrecos.setSelected( registro.getTelasAtualizarPrecos() );
        txtTelasEmpresa.setSelected( registro.getTelasEmpresa() );
        txtTelasUsuarios.setSelected( registro.getTelasUsuarios() );
        txtTelasImprimirEtiqueta.setSelected( registro.getTelasImprimirEtiquetas() );
        txtTelasReceberProduto.setSelected( registro.getTelasReceberProduto() );
        txtTelasConsultaEstoque.setSelected( registro.getTelasConsultaEstoque() );
        txtTelasRequisicaoDeProdutos.setSelected( registro.getTelasRequisitarProduto() );
        txtTelasMovimentoDeProdutos.setSelected( registro.getTelasMovimentoProduto() );
        txtTelasConsultaDeVendas.setSelected( registro.getTelasConsultaDeVendas() );
        txtTelasGrupoDeUsuario.setSelected( registro.getTelasGruposUsuarios() );
        txtTelasDashboardDialog.setSelected( registro.getTelasDashboardDialog() );
        txtTelasContaReceber.setSelected( registro.getTelasContasReceber() );
        
         /* Produto */
        txtProdutoAlterar.setSelected( registro.getProdutoAlterar() );
        txtProdutoCadastrar.setSelected( registro.getProdutoCadastrar() );
        txtProdutoExcluir.setSelected( registro.getProdutoExcluir() );
        txtProdutoVisualizar.setSelected( registro.getProdutoVisualizar() );
        txtProdutoPrecificar.setSelected( registro.getProdutoPrecificar() );
        
        /* Cliente */
        txtClienteCadastrar.setSelected( registro.getClienteCadastrar() );
        txtClienteAlterar.setSelected( registro.getClienteAlterar() );
        txtClienteCreditar.setSelected( registro.getClienteCreditar() );
        txtClienteNegativar.setSelected( registro.getClienteNegativar() );
        txtClienteBloquear.setSelected( registro.getClienteBloquear() );
        txtClienteInformarValorDeDescontoNasVendas.setSelected( registro.getClienteInformarValorDescontoVendas() );
        txtClienteVisualizar.setSelected( registro.getClienteVisualizar() );
        
        /* Vendas */
        txtVendaVender.setSelected( registro.getVendaVender() );
        txtVendaProposta.setSelected( registro.getVendaProposta() );
        txtVendaOrcamento.setSelected( registro.getVendaOrcamento() );
        txtVendaCancelar.setSelected( registro.getVendaCancelar() );
        txtVendaAlterar.setSelected( registro.getVendaAlterar() );
        
        // Finer sale controls: discounts, prices, totals, finalized sales, cost and profit
        // visibility, pre-sale and PDV actions.
        txtVendaLiberarDesconto.setSelected( registro.getVendaLiberarDesconto() );
        // Editar pedido on screen maps to the liberar edicao pedido flag of the record.
        txtVendaEditarPedido.setSelected( registro.getVendaLiberarEdicaoPedido() );
        txtVendaLiberarTipoPagamento.setSelected( registro.getVendaLiberarPagamento() );
        txtVendaAlterarPrecoUnitario.setSelected( registro.getVendaAlterarPreco() );
        txtVendaAlterarTotal.setSelected( registro.getVendaAlterarValorTotal() );
        txtVendaAlterarDescricaoItem.setSelected( registro.getVendaAlterarDescricao() );
        txtVendaAlterarVendaComandaParaMobile.setSelected( registro.getVendaAlterarVendaParaMobile() );
        txtVendaAlterarVendaFinalizada.setSelected( registro.getVendaAlterarVendaFinalizada() );
        txtVendaAlterarTipoDePagamentoVendaFechada.setSelected( registro.getVendaAlterarTipoPagamentoVendaFinalizada() );
        // Custo da venda is bound to getVendaVisualizarCusto, and the next line binds custo do
        // item to getVendaVisualizarPrecoCusto. Keep the two pairs distinct when renaming.
        txtVendaVisualizarCustoDaVenda.setSelected( registro.getVendaVisualizarCusto() );
        txtVendaVisualizarCustoDoItem.setSelected( registro.getVendaVisualizarPrecoCusto() );
        txtVendaVisualizarLucro.setSelected( registro.getVendaVisualizarLucro() );
        txtVendaVisualizarRegistrosDeVenda.setSelected( registro.getVendaVisualizarRegistroVenda() );
        txtVendaAcessarPreVenda.setSelected( registro.getVendaAcessarPrevenda() );
        txtVendaAcessarPdv.setSelected( registro.getVendaAcessarPdv() );
        txtVendaRemoverPagamentoDeOrcamento.setSelected( registro.getVendaRemoverPagamentoOrcamento() );
        txtVendaRemoverItemDePedido.setSelected( registro.getVendaRemoverItemPedido() );
        txtVendaAdicionarItemEmPedido.setSelected( registro.getVendaAdicionarItemPedido() ) ;
        txtVendaRemoverPagamento.setSelected( registro.getVendaRemoverPagamento() );
        txtVendaFinalizarOrcamento.setSelected( registro.getVendaFinalizarOrcamento() );
        txtVendaFinalizarProposta.setSelected( registro.getVendaFinalizarProposta() );
        txtVendaFinalizarComodato.setSelected( registro.getVendaFinalizarComodato() );
        txtVendaFecharVendaNaPreVenda.setSelected( registro.getVendaFecharVendaPrevenda() );
        txtVendaVisualizarTodosOrcamentos.setSelected( registro.getVendaVisualizarRegistroVenda() );
        txtVendaRemoverVendaComMesaAberta.setSelected( registro.getVendaRemoverVendaMesaAberta() );
        txtVendaClonarVenda.setSelected( registro.getVendaClonarVenda() );
        txtVendaRestaurarVenda.setSelected( registro.getVendaRestaurarVenda() );
        txtVendaVisualizarComodato.setSelected( registro.getVendaVisualizarComodato() );
        txtVendaRemoverItemVenda.setSelected( registro.getVendaRemoverItemVenda() );
        txtVendaImprimirOrcamentoComPrecoCusto.setSelected( registro.getVendaImprimirOrcamentoPrecoCusto() );
        txtVendaReimprimirVendaNaTelaDePreVenda.setSelected( registro.getVendaReimprimirVendaNaPrevenda() );
        txtVendaAlterarVendedorDeVendaFinalizada.setSelected( registro.getVendaAlterarVendedorVendaFinalizada() );
        txtVendaAlterarOrcamento.setSelected( registro.getVendaAlterarOrcamento() );
        txtVendaLancarMaterialDeUsoConsumo.setSelected( registro.getVendaLancarMaterialUsoConsumo() );
        txtVendaAlterarPrecoItemNoLancamento.setSelected( registro.getVendaAlterarPrecoItemLancamento() );
        txtVendaExibirTotalizadores.setSelected( registro.getVendaExibirTotalizadores() );
        txtVendaExibirMenuOperacionalPreVenda.setSelected( registro.getVendaExibirMenuPreVenda() );
        txtVendaMarcarComoFechadaPDV.setSelected( registro.getVendaMarcarComoFechada() );
        txtVendaRemoverPagamentoDeOrcamento.setSelected( registro.getVendaRemoverPagamentoVenda() );
        
        /* Caixa */
        txtCaixaReceberContaNoPdv.setSelected( registro.getCaixaReceberContaPdv() );
        txtCaixaRealizarSangria.setSelected( registro.getCaixaRealizarSangria() );
        txtCaixaRealizarSuprimento.setSelected( registro.getCaixaRealizarSuprimento() );
        txtCaixaCancelarUltimaVenda.setSelected( registro.getCaixaCancelarUtilmaVenda() );
        txtCaixaAbrirCaixa.setSelected( registro.getCaixaAbrirCaixa() );
        txtCaixaFecharCaixa.setSelected( registro.getCaixaFecharCaixar() );
        txtCaixaVisualizar.setSelected( registro.getCaixaVisualizarCaixa() );
        txtCaixaVisualizarContasRecebidas.setSelected( registro.getCaixaVisualizarContasRecebidas() );
        // The checkbox named acessar sem ver total shows the flag read by
        // getCaixaVisualizarSemTotal.
        txtCaixaAcessarSemVerTotal.setSelected( registro.getCaixaVisualizarSemTotal() );
        txtCaixaTotalizar.setSelected( registro.getCaixaTotalizar() );
        txtCaixaVisualizarRegistrosVendas.setSelected( registro.getCaixaVisualizarRegistroVendas() );
        txtCaixaAbrirGaveta.setSelected( registro.getCaixaAbrirGaveta() );
        txtCaixaGerarValeCompra.setSelected( registro.getCaixaGerarValeCompra() );
        // This checkbox shows the caixa sair-do-PDV flag. The checkbox name and the getter name
        // differ, so this line is the only link between them.
        txtCaixaFecharJanelaCaixa.setSelected( registro.getCaixaSairDoPdv() );
        txtCaixaOcultarValores.setSelected( registro.getCaixaOcultarValores() );
        txtCaixaSolicitarLiberacaoEmProcessos.setSelected( registro.getCaixaSolicitarLiberacaoProcessos() );
        txtCaixaAbrirSuprimentoSangriaF12.setSelected( registro.getCaixaAbrirSuprimentoSangriaF12() );
        txtCaixaRemoverRegistrosDoCaixa.setSelected( registro.getCaixaRemoverRegistros() );
        txtCaixaVisualizarTodos.setSelected( registro.getCaixaVisualizarTodos() );
        
        /* OS */
        txtOrdemServicoAlterar.setSelected( registro.getOrdemServicoAlterar() );
        txtOrdemServicoFaturar.setSelected( registro.getOrdemServicoFaturar() );
        txtOrdemServicoCancelar.setSelected( registro.getOrdemServicoCancelar() );
        txtOrdemServicoImprimir.setSelected( registro.getOrdemServicoImprimir() );
        txtOrdemServicoVisualizar.setSelected( registro.getOrdemServicoVisualizar() );
        txtOrdemServicoEnviarPorEmail.setSelected( registro.getOrdemServicoEnviarPorEmail() );
        txtOrdemServicoIncluir.setSelected( registro.getOrdemServicoIncluir() );
        txtOrdemServicoExcluir.setSelected( registro.getOrdemServicoExcluir() ) ;
        txtOrdemServicoFinalizar.setSelected( registro.getOrdemServicoFinalizar() );
        txtOrdemServicoImprimirComCustos.setSelected( registro.getOrdemServicoImprimirComCusto() );
        
        /* Fiscal */
        txtFiscalEmitirNFe.setSelected( registro.getFiscalEmitirNfe() );
        txtFiscalEmitirNFCe.setSelected( registro.getFiscalEmitirNfce() );
        txtFiscalEmitirNFSe.setSelected( registro.getFiscalEmitirNfse() );
        txtFiscalEmitirCTe.setSelected( registro.getFiscalEmitirCte() );
        txtFiscalEmitirMDFe.setSelected( registro.getFiscalEmitirMdfe() );
        txtFiscalGerarEFDSped.setSelected( registro.getFiscalGerarSped() );
        txtFiscalSintegra.setSelected( registro.getFiscalGerarSintegra() );
        txtFiscalImprimir.setSelected( registro.getFiscalImprimir() );
        txtFiscalCorrigir.setSelected( registro.getFiscalCorrigir() );
        txtFiscalExcluir.setSelected( registro.getFiscalExcluir() );
        txtFiscalAlterar.setSelected( registro.getFiscalAlterar() );
        txtFiscalCancelar.setSelected( registro.getFiscalCancelar() );
        txtFiscalVisualizarTotalEmitidoDoDia.setSelected( registro.getFiscalVisualizarTotalEmitidoDiaNfeNfce() );
        txtFiscalGerarNotaDeOrcamento.setSelected( registro.getFiscalGErarNfeNfceOrcamento() );
        
        /* Financeiro */
        txtFinanceiroReceber.setSelected( registro.getFinanceiroReceber() );
        txtFinanceiroPagar.setSelected( registro.getFinanceiroPagar() );
        txtFinanceiroConsultar.setSelected( registro.getFinanceiroConsultar() );
        txtFinanceiroIncluir.setSelected( registro.getFinanceiroIncluir() );
        txtFinanceiroCancelar.setSelected( registro.getFinanceiroCancelar() );
        txtFinanceiroRemover.setSelected( registro.getFinanceiroRemover() );
        txtFinanceiroAplicarDescontoAoReceberContas.setSelected( registro.getFinanceiroAplicarDescontoReceber() );
        txtFinanceiroEstornarRecebimentoDeContas.setSelected( registro.getFinanceiroEstornarRecebimento() );
        txtFinanceiroAlterarValorDeContasPendentes.setSelected( registro.getFinanceiroAlterarValorContaPendente() );
        txtFinanceiroAlterarVencimentoDeContasPendentes.setSelected( registro.getFinanceiroAlterarVencimentoContaPendente() );
        txtFinanceiroDesfazerCancelamentoContaReceber.setSelected( registro.getFinanceiroDesfazerCancelamentoDeContaReceber() );
        
        /* Boleto */
        txtBoletoGerarRemessa.setSelected( registro.getBoletoGerarRemessa() );
        txtBoletoImportarRetorno.setSelected( registro.getBoletoImportarRetorno() );
        txtBoletoAlterar.setSelected( registro.getBoletoAlterar() );
        txtBoletoCancelarBaixar.setSelected( registro.getBoletoCancelarBaixar() );
        txtBoletoIncluir.setSelected( registro.getBoletoIncluir() );
        txtBoletoImprimir.setSelected( registro.getBoletoImprimir() );
        txtBoletoEnviarPorEmail.setSelected( registro.getBoletoEnviarPorEmail() );
        txtBoletoProcessarRetorno.setSelected( registro.getBoletoProcessarRetorno() );
        txtBoletoRemover.setSelected( registro.getBoletoRemover() );
        txtBoletoTotalizar.setSelected( registro.getBoletoTotalizar() );
        txtBoletoFiltrar.setSelected( registro.getBoletoFiltrar() );
        btBoletoVisualizar.setSelected( registro.getBoletoVisualizar() );
        
        /* Cobrancas */
        txtCobrancaVisualizar.setSelected( registro.getCobrancaVisualiar() );
        txtCobrancaAlterar.setSelected( registro.getCobrancaAlterar() );
        txtCobrancaCancelarBaixar.setSelected( registro.getCobrancaCancelarBaixar() );
        txtCobrancaIncluir.setSelected( registro.getCobrancaIncluir() );
        txtCobrancaRemover.setSelected( registro.getCobrancaRemover() );
        txtCobrancaFiltrar.setSelected( registro.getCobrancaFiltrar() );
        txtCobrancaImprimir.setSelected( registro.getCobrancaImprimir() );
        txtCobrancaTotalizar.setSelected( registro.getCobrancaTotalizar() );
        
        /* Venda Balanceiro - PDV */
        txtVendaPdvBalanceiro.setSelected( registro.getVendaPdvBalanceiro() );
        txtVendaPdvBalanceiroPrimeiroItemComanda.setSelected( registro.getVendaPdvBalanceiroComandaAntes() );
        
        /** Notificacoes */
        txtNotificacaoContasPagarVencida.setSelected( registro.getNotificarContaPagarVencida() );
        txtNotificacaoContasReceberVencida.setSelected( registro.getNotigicarContaReceberVencida() );
        txtNotificacaoDiasSemGerarNFeNFCe.setSelected( registro.getNotificarDiasSemNFe() );
        txtNotificacaoDiasSemVenda.setSelected( registro.getNotificarDiasSemVenda() );
        txtNotificacaoProdutosComEstoqueNegativo.setSelected( registro.getNotificarEstoqueNegativo() );
        txtNotificacaoProdutosComEstoqueZerado.setSelected( registro.getNotificarEstoqueZerado() );
        
        /**
         *  Cadastro
         */
        txtCadastroProdutoSimplificado.setSelected( registro.getCadastroProdutoSimplificado() );
        
        /** Liberar acesso */
        txtLiberarOperacaoTodas.setSelected( registro.getLiberarTodasOperacao() );
        txtLiberarOperacaoCancelar.setSelected( registro.getLiberarOperacaoCancelamento() );
        txtLiberarOperacaoDesconto.setSelected( registro.getLiberarOperacaoDesconto() );
        txtLiberarOperacaoCadastro.setSelected( registro.getLiberarOperacaoCadastro() );
        txtLiberarOperacaoTipoPagamento.setSelected( registro.getLiberarOperacaoTipoPagamento() );
        txtLiberarOperacaoEditarOrcamento.setSelected( registro.getLiberarOperacaoEditarOrcamento() );
         
		// The reference is stored only after every control has been filled, so a failure above
		// leaves the earlier selection in place. Only the reference is assigned, so changes made
		// to registro elsewhere are seen through grupoSelecionado.
		grupoSelecionado = registro;
		
		// Focus is moved last, once all values are on screen, so the name field is ready for
		// editing as soon as the form is populated.
		focoCampoNome();
	}
}
