package com.galrinia.modelo;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Group-level flags, one Boolean column each, grouped by the section comments below. The
 * second-level cache uses NONSTRICT_READ_WRITE, so Hibernate takes no lock on the cached entry and
 * evicts it only after commit. Another session can therefore read the old flags for a short time
 * after a change. No serialVersionUID is declared, so the JVM derives one from the class shape,
 * and adding or removing a field makes earlier serialized instances unreadable.
 */
@Entity
@Table(name = "usuario_grupo")
@Cache(usage= CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable()
public class UsuarioGrupo implements Serializable{
	
	/**
	 * CAIXA
	 */
	 @Column (name = "caixa_cancelar_ultima_venda")
	 private Boolean caixaCancelarUtilmaVenda = false;
	 /**
	  * Every flag starts as false, so a group built in code grants nothing until a setter is
	  * called. On load, Hibernate replaces the default with the column value, which is null
	  * wherever the column holds NULL.
	  */
	 @Column (name = "caixa_abrir_caixa")
	 private Boolean caixaAbrirCaixa = false;
	 /**
	  * The field name (caixaFecharCaixar) and the column name (caixa_fechar_caixa) differ. The
	  * table uses the column name, but JPQL/HQL queries and Criteria paths use the field name.
	  * Renaming the field leaves the schema alone and breaks those queries.
	  */
	 @Column (name = "caixa_fechar_caixa")
	 private Boolean caixaFecharCaixar= false;
	 @Column (name = "caixa_visualizar_caixa")
	 private Boolean caixaVisualizarCaixa = false;
	 @Column (name = "caixa_visualizar_contas_recebidas")
	 private Boolean caixaVisualizarContasRecebidas = false;
	 @Column (name = "caixa_visualizar_sem_total")
	 private Boolean caixaVisualizarSemTotal= false;
	 @Column (name = "caixa_totalizar")
	 private Boolean caixaTotalizar= false;
	 @Column (name = "caixa_visualizar_registro_vendas")
	 private Boolean caixaVisualizarRegistroVendas= false;
	 @Column (name = "caixa_abrir_gaveta")
	 private Boolean caixaAbrirGaveta= false;
	 @Column (name = "caixa_gerar_vale_compra")
	 private Boolean caixaGerarValeCompra= false;
	 @Column (name = "caixa_sair_do_pdv")
	 private Boolean caixaSairDoPdv= false;
	 @Column (name = "caixa_ocultar_valores")
	 private Boolean caixaOcultarValores= false;
	 @Column (name = "caixa_solicitar_liberacao_processos")
	 private Boolean caixaSolicitarLiberacaoProcessos= false;
	 @Column (name = "caixa_abrir_suprimento_sangria_f12")
	 private Boolean caixaAbrirSuprimentoSangriaF12= false;
	 @Column (name = "caixa_visualizar_todos")
	 private Boolean caixaVisualizarTodos= false;
	 @Column (name = "caixa_remover_registros")
	 private Boolean caixaRemoverRegistros = false;
	 /**
	  * ORDEM SERVIÇO
	  */	 
	 @Column (name = "ordem_servico_alterar")
	 private Boolean ordemServicoAlterar= false;
	 @Column (name = "ordem_servico_faturar")
	 private Boolean ordemServicoFaturar= false;
	 @Column (name = "ordem_servico_cancelar")
	 private Boolean ordemServicoCancelar= false;
	 @Column (name = "ordem_servico_imprimir")
	 private Boolean ordemServicoImprimir= false;
	 @Column (name = "ordem_servico_visualizar")
	 private Boolean ordemServicoVisualizar= false;	 
	 @Column (name = "ordem_servico_enviar_por_email")
	 private Boolean ordemServicoEnviarPorEmail= false;
	 @Column (name = "ordem_servico_incluir")
	 private Boolean ordemServicoIncluir= false;
	 @Column (name = "ordem_servico_excluir")
	 private Boolean ordemServicoExcluir= false;
	 @Column (name = "ordem_servico_finalizar")
	 private Boolean ordemServicoFinalizar= false;
	 @Column (name = "ordem_servico_imprimir_com_custo")
	 private Boolean ordemServicoImprimirComCusto= false;
	 /**
	  * FISCAL
	  */
	 @Column (name = "fiscal_emitir_nfe")
	 private Boolean fiscalEmitirNfe = false;
	 @Column (name = "fiscal_emitir_nfce")
	 private Boolean fiscalEmitirNfce = false;
	 @Column (name = "fiscal_emitir_nfse")
	 private Boolean fiscalEmitirNfse = false;
	 @Column (name = "fiscal_emitir_cte")
	 private Boolean fiscalEmitirCte = false;
	 @Column (name = "fiscal_emitir_mdfe")
	 private Boolean fiscalEmitirMdfe = false;
	 @Column (name = "fiscal_gerar_sped")
	 private Boolean fiscalGerarSped = false;
	 @Column (name = "fiscal_gerar_sintegra")
	 private Boolean fiscalGerarSintegra = false;
	 @Column (name = "fiscal_imprimir")
	 private Boolean fiscalImprimir = false;
	 @Column (name = "fiscal_cancelar")
	 private Boolean fiscalCancelar = false;
	 @Column (name = "fiscal_corrigir")
	 private Boolean fiscalCorrigir = false;
	 @Column (name = "fiscal_excluir")
	 private Boolean fiscalExcluir = false;
	 @Column (name = "fiscal_alterar")
	 private Boolean fiscalAlterar = false;
	 /**
	  * FINANCEIRO - RECEBER
	  */	 
	 @Column (name = "financeiro_receber")
	 private Boolean financeiroReceber = false;



	/**
	 * The property is caixaCancelarUtilmaVenda while its column is caixa_cancelar_ultima_venda.
	 * Anything that resolves the property by name, such as JPQL or reflection, must use this exact
	 * spelling.
	 */
	public void setCaixaCancelarUtilmaVenda(Boolean caixaCancelarUtilmaVenda) {
		this.caixaCancelarUtilmaVenda = caixaCancelarUtilmaVenda;
	}


	/**
	 * Setters store the argument as given, null included. Code that unboxes a flag to boolean
	 * throws NullPointerException when it is null, so a null check or Boolean.TRUE.equals is
	 * needed on read.
	 */
	public void setCaixaAbrirCaixa(Boolean caixaAbrirCaixa) {
		this.caixaAbrirCaixa = caixaAbrirCaixa;
	}


	public void setCaixaFecharCaixar(Boolean caixaFecharCaixar) {
		this.caixaFecharCaixar = caixaFecharCaixar;
	}


	public void setCaixaVisualizarCaixa(Boolean caixaVisualizarCaixa) {
		this.caixaVisualizarCaixa = caixaVisualizarCaixa;
	}


	/**
	 * The argument is stored as is. Passing null leaves the column NULL on the next flush, not
	 * false.
	 */
	public void setCaixaVisualizarContasRecebidas(
			Boolean caixaVisualizarContasRecebidas) {
		this.caixaVisualizarContasRecebidas = caixaVisualizarContasRecebidas;
	}


	public void setCaixaVisualizarSemTotal(Boolean caixaVisualizarSemTotal) {
		this.caixaVisualizarSemTotal = caixaVisualizarSemTotal;
	}


	public void setCaixaTotalizar(Boolean caixaTotalizar) {
		this.caixaTotalizar = caixaTotalizar;
	}


	public void setCaixaVisualizarRegistroVendas(
			Boolean caixaVisualizarRegistroVendas) {
		this.caixaVisualizarRegistroVendas = caixaVisualizarRegistroVendas;
	}


	public void setCaixaAbrirGaveta(Boolean caixaAbrirGaveta) {
		this.caixaAbrirGaveta = caixaAbrirGaveta;
	}


	public void setCaixaGerarValeCompra(Boolean caixaGerarValeCompra) {
		this.caixaGerarValeCompra = caixaGerarValeCompra;
	}


	public void setCaixaSairDoPdv(Boolean caixaSairDoPdv) {
		this.caixaSairDoPdv = caixaSairDoPdv;
	}


	public void setCaixaOcultarValores(Boolean caixaOcultarValores) {
		this.caixaOcultarValores = caixaOcultarValores;
	}


	public void setCaixaSolicitarLiberacaoProcessos(
			Boolean caixaSolicitarLiberacaoProcessos) {
		this.caixaSolicitarLiberacaoProcessos = caixaSolicitarLiberacaoProcessos;
	}


	public void setCaixaAbrirSuprimentoSangriaF12(
			Boolean caixaAbrirSuprimentoSangriaF12) {
		this.caixaAbrirSuprimentoSangriaF12 = caixaAbrirSuprimentoSangriaF12;
	}


	public void setCaixaVisualizarTodos(Boolean caixaVisualizarTodos) {
		this.caixaVisualizarTodos = caixaVisualizarTodos;
	}


	public void setCaixaRemoverRegistros(Boolean caixaRemoverRegistros) {
		this.caixaRemoverRegistros = caixaRemoverRegistros;
	}


	public void setOrdemServicoAlterar(Boolean ordemServicoAlterar) {
		this.ordemServicoAlterar = ordemServicoAlterar;
	}


	public void setOrdemServicoFaturar(Boolean ordemServicoFaturar) {
		this.ordemServicoFaturar = ordemServicoFaturar;
	}


	public void setOrdemServicoCancelar(Boolean ordemServicoCancelar) {
		this.ordemServicoCancelar = ordemServicoCancelar;
	}


	public void setOrdemServicoImprimir(Boolean ordemServicoImprimir) {
		this.ordemServicoImprimir = ordemServicoImprimir;
	}


	public void setOrdemServicoVisualizar(Boolean ordemServicoVisualizar) {
		this.ordemServicoVisualizar = ordemServicoVisualizar;
	}


	public void setOrdemServicoEnviarPorEmail(Boolean ordemServicoEnviarPorEmail) {
		this.ordemServicoEnviarPorEmail = ordemServicoEnviarPorEmail;
	}


	public void setOrdemServicoIncluir(Boolean ordemServicoIncluir) {
		this.ordemServicoIncluir = ordemServicoIncluir;
	}


	public void setOrdemServicoExcluir(Boolean ordemServicoExcluir) {
		this.ordemServicoExcluir = ordemServicoExcluir;
	}


	public void setOrdemServicoFinalizar(Boolean ordemServicoFinalizar) {
		this.ordemServicoFinalizar = ordemServicoFinalizar;
	}


	public void setOrdemServicoImprimirComCusto(Boolean ordemServicoImprimirComCusto) {
		this.ordemServicoImprimirComCusto = ordemServicoImprimirComCusto;
	}


	public void setFiscalEmitirNfe(Boolean fiscalEmitirNfe) {
		this.fiscalEmitirNfe = fiscalEmitirNfe;
	}


	public void setFiscalEmitirNfce(Boolean fiscalEmitirNfce) {
		this.fiscalEmitirNfce = fiscalEmitirNfce;
	}


	public void setFiscalEmitirNfse(Boolean fiscalEmitirNfse) {
		this.fiscalEmitirNfse = fiscalEmitirNfse;
	}


	public void setFiscalEmitirCte(Boolean fiscalEmitirCte) {
		this.fiscalEmitirCte = fiscalEmitirCte;
	}


	public void setFiscalEmitirMdfe(Boolean fiscalEmitirMdfe) {
		this.fiscalEmitirMdfe = fiscalEmitirMdfe;
	}


	public void setFiscalGerarSped(Boolean fiscalGerarSped) {
		this.fiscalGerarSped = fiscalGerarSped;
	}


	public void setFiscalGerarSintegra(Boolean fiscalGerarSintegra) {
		this.fiscalGerarSintegra = fiscalGerarSintegra;
	}


	public void setFiscalImprimir(Boolean fiscalImprimir) {
		this.fiscalImprimir = fiscalImprimir;
	}


	public void setFiscalCancelar(Boolean fiscalCancelar) {
		this.fiscalCancelar = fiscalCancelar;
	}


	public void setFiscalCorrigir(Boolean fiscalCorrigir) {
		this.fiscalCorrigir = fiscalCorrigir;
	}


	public void setFiscalExcluir(Boolean fiscalExcluir) {
		this.fiscalExcluir = fiscalExcluir;
	}


	public void setFiscalAlterar(Boolean fiscalAlterar) {
		this.fiscalAlterar = fiscalAlterar;
	}

	/**
	 * The property name keeps the full spelling fiscalVisualizarTotalEmitidoDiaNfeNfce. Any
	 * binding by name has to repeat it exactly.
	 */
	public void setFiscalVisualizarTotalEmitidoDiaNfeNfce(
			Boolean fiscalVisualizarTotalEmitidoDiaNfeNfce) {
		this.fiscalVisualizarTotalEmitidoDiaNfeNfce = fiscalVisualizarTotalEmitidoDiaNfeNfce;
	}

	/**
	 * The JavaBeans property name here is fiscalGErarNfeNfceOrcamento, with the uppercase E kept.
	 * Lookups by property name must match it letter for letter.
	 */
	public void setFiscalGErarNfeNfceOrcamento(Boolean fiscalGErarNfeNfceOrcamento) {
		this.fiscalGErarNfeNfceOrcamento = fiscalGErarNfeNfceOrcamento;
	}


	public void setFinanceiroReceber(Boolean financeiroReceber) {
		this.financeiroReceber = financeiroReceber;
	}


	public void setFinanceiroPagar(Boolean financeiroPagar) {
		this.financeiroPagar = financeiroPagar;
	}


	public void setFinanceiroConsultar(Boolean financeiroConsultar) {
		this.financeiroConsultar = financeiroConsultar;
	}


	public void setFinanceiroIncluir(Boolean financeiroIncluir) {
		this.financeiroIncluir = financeiroIncluir;
	}


	public void setFinanceiroCancelar(Boolean financeiroCancelar) {
		this.financeiroCancelar = financeiroCancelar;
	}


	public void setFinanceiroRemover(Boolean financeiroRemover) {
		this.financeiroRemover = financeiroRemover;
	}


	/**
	 * This setter covers discounts on the receivable side only. Other financeiro flags are stored
	 * separately and are not affected.
	 */
	public void setFinanceiroAplicarDescontoReceber(
			Boolean financeiroAplicarDescontoReceber) {
		this.financeiroAplicarDescontoReceber = financeiroAplicarDescontoReceber;
	}


	public void setFinanceiroEstornarRecebimento(
			Boolean financeiroEstornarRecebimento) {
		this.financeiroEstornarRecebimento = financeiroEstornarRecebimento;
	}


	public void setFinanceiroAlterarValorContaPendente(
			Boolean financeiroAlterarValorContaPendente) {
		this.financeiroAlterarValorContaPendente = financeiroAlterarValorContaPendente;
	}


	public void setFinanceiroAlterarVencimentoContaPendente(
			Boolean financeiroAlterarVencimentoContaPendente) {
		this.financeiroAlterarVencimentoContaPendente = financeiroAlterarVencimentoContaPendente;
	}


	/**
	 * Stored independently of financeiroCancelar. Granting one does not grant the other.
	 */
	public void setFinanceiroDesfazerCancelamentoDeContaReceber(
			Boolean financeiroDesfazerCancelamentoDeContaReceber) {
		this.financeiroDesfazerCancelamentoDeContaReceber = financeiroDesfazerCancelamentoDeContaReceber;
	}


	public void setBoletoVisualizar(Boolean boletoVisualizar) {
		this.boletoVisualizar = boletoVisualizar;
	}


	public void setBoletoGerarRemessa(Boolean boletoGerarRemessa) {
		this.boletoGerarRemessa = boletoGerarRemessa;
	}


	public void setBoletoImportarRetorno(Boolean boletoImportarRetorno) {
		this.boletoImportarRetorno = boletoImportarRetorno;
	}


	public void setBoletoAlterar(Boolean boletoAlterar) {
		this.boletoAlterar = boletoAlterar;
	}


	public void setBoletoCancelarBaixar(Boolean boletoCancelarBaixar) {
		this.boletoCancelarBaixar = boletoCancelarBaixar;
	}


	public void setBoletoIncluir(Boolean boletoIncluir) {
		this.boletoIncluir = boletoIncluir;
	}


	public void setBoletoRemover(Boolean boletoRemover) {
		this.boletoRemover = boletoRemover;
	}


	public void setBoletoFiltrar(Boolean boletoFiltrar) {
		this.boletoFiltrar = boletoFiltrar;
	}


	public void setBoletoImprimir(Boolean boletoImprimir) {
		this.boletoImprimir = boletoImprimir;
	}


	public void setBoletoEnviarPorEmail(Boolean boletoEnviarPorEmail) {
		this.boletoEnviarPorEmail = boletoEnviarPorEmail;
	}


	public void setBoletoProcessarRetorno(Boolean boletoProcessarRetorno) {
		this.boletoProcessarRetorno = boletoProcessarRetorno;
	}


	public void setBoletoTotalizar(Boolean boletoTotalizar) {
		this.boletoTotalizar = boletoTotalizar;
	}


	/**
	 * The property is spelled cobrancaVisualiar. Lookups by property name must use that spelling,
	 * not the one used by the boleto flags.
	 */
	public void setCobrancaVisualiar(Boolean cobrancaVisualiar) {
		this.cobrancaVisualiar = cobrancaVisualiar;
	}


	public void setCobrancaAlterar(Boolean cobrancaAlterar) {
		this.cobrancaAlterar = cobrancaAlterar;
	}


	public void setCobrancaCancelarBaixar(Boolean cobrancaCancelarBaixar) {
		this.cobrancaCancelarBaixar = cobrancaCancelarBaixar;
	}


	public void setCobrancaIncluir(Boolean cobrancaIncluir) {
		this.cobrancaIncluir = cobrancaIncluir;
	}


	public void setCobrancaRemover(Boolean cobrancaRemover) {
		this.cobrancaRemover = cobrancaRemover;
	}


	public void setCobrancaFiltrar(Boolean cobrancaFiltrar) {
		this.cobrancaFiltrar = cobrancaFiltrar;
	}


	public void setCobrancaImprimir(Boolean cobrancaImprimir) {
		this.cobrancaImprimir = cobrancaImprimir;
	}


	public void setCobrancaTotalizar(Boolean cobrancaTotalizar) {
		this.cobrancaTotalizar = cobrancaTotalizar;
	}


	public void setVendaPdvBalanceiro(Boolean vendaPdvBalanceiro) {
		this.vendaPdvBalanceiro = vendaPdvBalanceiro;
	}


	/**
	 * Stored independently of vendaPdvBalanceiro. Either can be true while the other is false.
	 */
	public void setVendaPdvBalanceiroComandaAntes(
			Boolean vendaPdvBalanceiroComandaAntes) {
		this.vendaPdvBalanceiroComandaAntes = vendaPdvBalanceiroComandaAntes;
	}


	public void setCadastroProdutoSimplificado(Boolean cadastroProdutoSimplificado) {
		this.cadastroProdutoSimplificado = cadastroProdutoSimplificado;
	}


	/**
	 * LocalDateTime carries no zone or offset, so the value keeps whatever local clock the caller
	 * used. Comparing timestamps set on machines in different zones gives misleading order.
	 */
	public void setDataCriacao(LocalDateTime dataCriacao) {
		this.dataCriacao = dataCriacao;
	}


	/**
	 * Nothing here sets the alteration time automatically. It changes only when a caller passes a
	 * new value.
	 */
	public void setDataAlteracao(LocalDateTime dataAlteracao) {
		this.dataAlteracao = dataAlteracao;
	}


	public void setNotificarDiasSemVenda(Boolean notificarDiasSemVenda) {
		this.notificarDiasSemVenda = notificarDiasSemVenda;
	}


	public void setNotificarDiasSemNFe(Boolean notificarDiasSemNFe) {
		this.notificarDiasSemNFe = notificarDiasSemNFe;
	}


	public void setNotificarEstoqueZerado(Boolean notificarEstoqueZerado) {
		this.notificarEstoqueZerado = notificarEstoqueZerado;
	}


	public void setNotificarEstoqueNegativo(Boolean notificarEstoqueNegativo) {
		this.notificarEstoqueNegativo = notificarEstoqueNegativo;
	}


	/**
	 * The property is spelled notigicarContaReceberVencida, unlike the other notificar flags. Code
	 * that resolves it by name must use this spelling.
	 */
	public void setNotigicarContaReceberVencida(Boolean notigicarContaReceberVencida) {
		this.notigicarContaReceberVencida = notigicarContaReceberVencida;
	}


	public void setNotificarContaPagarVencida(Boolean notificarContaPagarVencida) {
		this.notificarContaPagarVencida = notificarContaPagarVencida;
	}


	/**
	 * This flag is stored independently of the liberarOperacao flags below. Setting it does not
	 * change their stored values.
	 */
	public void setLiberarTodasOperacao(Boolean liberarTodasOperacao) {
		this.liberarTodasOperacao = liberarTodasOperacao;
	}


	public void setLiberarOperacaoDesconto(Boolean liberarOperacaoDesconto) {
		this.liberarOperacaoDesconto = liberarOperacaoDesconto;
	}


	public void setLiberarOperacaoCadastro(Boolean liberarOperacaoCadastro) {
		this.liberarOperacaoCadastro = liberarOperacaoCadastro;
	}


	public void setLiberarOperacaoTipoPagamento(
			Boolean liberarOperacaoTipoPagamento) {
		this.liberarOperacaoTipoPagamento = liberarOperacaoTipoPagamento;
	}


	public void setLiberarOperacaoCancelamento(Boolean liberarOperacaoCancelamento) {
		this.liberarOperacaoCancelamento = liberarOperacaoCancelamento;
	}


	public void setLiberarOperacaoEditarOrcamento(
			Boolean liberarOperacaoEditarOrcamento) {
		this.liberarOperacaoEditarOrcamento = liberarOperacaoEditarOrcamento;
	}
	
	
}
