/*
 * Holds the settings of one payment type as a JPA entity in table tipo_pagamento: flags and values
 * that decide how a sale is paid, plus links to a FormaPagamento and a Moeda. The mapping
 * annotations sit on the getters, so the persistence provider reads and writes state through
 * getters and setters. This means the getters that turn null into a default also shape what gets
 * persisted. The only calculation is divisoes, which splits a value into dividir installments. It
 * takes interest from the linked FormaPagamento rate and due dates from intervaloDias.
 * cobrancaIntegraca reports whether tipoCobranca is one of four integrated billing kinds.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.integracao.tef.sitef.enums.Funcoes;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Instances go into Hibernate's shared second-level cache with the nonstrict read-write strategy,
 * so a session may briefly read a cached copy that is older than a concurrent update.
 */
@Entity
@Table(name = "tipo_pagamento")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class TipoPagamento implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String nome;
	/**
	 * Most Boolean flags start as FALSE on a new instance, but a row loaded with a null column
	 * leaves the field null unless its getter maps null to false.
	 */
	private Boolean geraContaReceber = Boolean.FALSE;
	private Boolean verificaSaldoCliente = Boolean.FALSE;
	private Boolean imprimeComprovanteAssinatura = Boolean.FALSE;
	/**
	 * The cheque flag is public, but persistence still goes through getCriarRegistroCheque and
	 * setCriarRegistroCheque because the mapping is on the getters.
	 */
	public Boolean criarRegistroCheque = Boolean.FALSE;
	/**
	 * Starts null, and divisoes multiplies it for each due date, so it must be set before divisoes
	 * runs.
	 */
	private Integer intervaloDias;
	private Integer parcelas;
	private Boolean informar_referencia = Boolean.FALSE;
	private Boolean usarCreditoCliente = Boolean.FALSE;
	private Boolean usarPontoCliente = Boolean.FALSE;
	private Boolean aplicarDescontoValorInferiorTotal = Boolean.FALSE;
	private Boolean aplicarAcrescimoValorSuperiorTotal = Boolean.FALSE;
	private FormaPagamento formaPagamento;
	private BigDecimal valorPorcentagemVenda = BigDecimal.ZERO;
	private Integer ordemExibir;
	/**
	 * Number of installments divisoes creates; it must be at least 1, and the default of 1 gives a
	 * single installment holding the whole value.
	 */
	private Integer dividir = 1;
	private Boolean cobrarTaxaNoTotalDaVenda = Boolean.FALSE;
	private Boolean cobrarTaxaDiretoNoTotalDaVenda = Boolean.FALSE;
	/**
	 * Not persisted (see the transient getter), so it is ZERO on every new or loaded instance
	 * until code sets it.
	 */
	private BigDecimal valorTaxaPagamento = BigDecimal.ZERO;
	private Boolean permitirValorMaiorQueTotalDaVenda = Boolean.FALSE;
	private Boolean abrirGaveta = Boolean.FALSE;
	private Boolean solicitarSenhaAoSelecionar = Boolean.FALSE;
	private Boolean gerarBoleto = Boolean.FALSE;
	private Boolean abrirBoletoAoFinalizar = Boolean.FALSE;
	private Boolean enviarBoletoPorEmailAutomaticamente = Boolean.FALSE;
	/**
	 * The only flag that defaults to TRUE on a new instance.
	 */
	private Boolean receberConta = Boolean.TRUE;
	private Boolean cobrarTaxaValor = Boolean.FALSE;
	private BigDecimal valorTaxaCobrar = BigDecimal.ZERO;
	private Moeda moeda;
	private Boolean solicitarDadosCartao = Boolean.FALSE;

	private Boolean tipoTef = Boolean.FALSE;
	private String cnpjIntegrador;
	private String bandeira;
	private Boolean exibirPorValorVotal = Boolean.FALSE;
	private BigDecimal valorTotalVendaExibir = BigDecimal.ZERO;
	private Boolean gerarNFCeNoPDV = Boolean.FALSE;
	private Boolean gerarNFCeNaPreVenda = Boolean.FALSE;
	private Boolean gerarFaturaUnica = Boolean.FALSE;
	private Integer diasFaturaUnica = 0;
	private Boolean criarCobrancaIntegracao = Boolean.FALSE;
	private TipoCobrancaEnum tipoCobranca = TipoCobrancaEnum.OUTROS;
	private Boolean ativarAtalhoTecla = Boolean.FALSE;
	/**
	 * Default shortcut text, kept as a plain string.
	 */
	private String atalhoTecla = "VK_0";
	private String atalhoTeclaNome;
	private Boolean pagarConta = Boolean.FALSE;
	private Boolean vendaAtivarTef = Boolean.FALSE;
	/**
	 * Default TEF function for a new instance; it is stored by constant name.
	 */
	private Funcoes codigoFuncaoTef = Funcoes.PAGAMENTO_GENERICO;
	private Boolean pagamentoVendaDevolucao = Boolean.FALSE;
	private Boolean enviarComandoTefMenuOpcoes = Boolean.FALSE;
	private String comandoTefMenuOpcoes;
	private Boolean exibirPdvGourmet = Boolean.FALSE;
	private String posControleTEFType;

	/**
	 * JPA needs this no-argument constructor to build instances when loading rows.
	 */
	public TipoPagamento() {

	}

	@Id
	@SequenceGenerator(name = "seq_tipo_pagamento", sequenceName = "seq_tipo_pagamento", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_tipo_pagamento")
	@Column(name = "id")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "poscontrole_tef_type")
	public String getPosControleTEFType() {
		return posControleTEFType;
	}

	public void setPosControleTEFType(String posControleTEFType) {
		this.posControleTEFType = posControleTEFType;
	}

	/**
	 * A OneToOne without a fetch attribute is loaded eagerly by JPA default, so loading a payment
	 * type also loads its Moeda.
	 */
	@OneToOne
	@JoinColumn(name = "idmoeda")
	public Moeda getMoeda() {
		return moeda;
	}

	public void setMoeda(Moeda moeda) {
		this.moeda = moeda;
	}

	@Column(name = "exibir_pdv_gourmet")
	public Boolean getExibirPdvGourmet() {
		return exibirPdvGourmet;
	}

	public void setExibirPdvGourmet(Boolean exibirPdvGourmet) {
		this.exibirPdvGourmet = exibirPdvGourmet;
	}

	@Column(name = "enviar_comando_tef_menu_opcoes")
	public Boolean getEnviarComandoTefMenuOpcoes() {
		return enviarComandoTefMenuOpcoes;
	}

	public void setEnviarComandoTefMenuOpcoes(Boolean enviarComandoTefMenuOpcoes) {
		this.enviarComandoTefMenuOpcoes = enviarComandoTefMenuOpcoes;
	}

	@Column(name = "comando_tef_menu_opcoes")
	public String getComandoTefMenuOpcoes() {
		return comandoTefMenuOpcoes;
	}

	public void setComandoTefMenuOpcoes(String comandoTefMenuOpcoes) {
		this.comandoTefMenuOpcoes = comandoTefMenuOpcoes;
	}

	@Column(name = "venda_ativar_tef")
	public Boolean getVendaAtivarTef() {
		return vendaAtivarTef;
	}

	public void setVendaAtivarTef(Boolean vendaAtivarTef) {
		this.vendaAtivarTef = vendaAtivarTef;
	}

	/**
	 * Stored as the enum constant name, so renaming a Funcoes constant leaves existing rows with a
	 * value that no longer maps.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "codigo_funcao_tef")
	public Funcoes getCodigoFuncaoTef() {
		return codigoFuncaoTef;
	}

	public void setCodigoFuncaoTef(Funcoes codigoFuncaoTef) {
		this.codigoFuncaoTef = codigoFuncaoTef;
	}

	@Column(name = "pagar_conta")
	public Boolean getPagarConta() {
		return pagarConta;
	}

	public void setPagarConta(Boolean pagarConta) {
		this.pagarConta = pagarConta;
	}

	@Column(name = "atalho_tecla_nome")
	public String getAtalhoTeclaNome() {
		return atalhoTeclaNome;
	}

	public void setAtalhoTeclaNome(String atalhoTeclaNome) {
		this.atalhoTeclaNome = atalhoTeclaNome;
	}

	@Column(name = "ativar_atalho_tecla")
	public Boolean getAtivarAtalhoTecla() {
		return ativarAtalhoTecla;
	}

	public void setAtivarAtalhoTecla(Boolean ativarAtalhoTecla) {
		this.ativarAtalhoTecla = ativarAtalhoTecla;
	}

	@Column(name = "atalho_tecla")
	public String getAtalhoTecla() {
		return atalhoTecla;
	}

	public void setAtalhoTecla(String atalhoTecla) {
		this.atalhoTecla = atalhoTecla;
	}

	@Column(name = "criar_cobranca_integracao")
	public Boolean getCriarCobrancaIntegracao() {
		return criarCobrancaIntegracao;
	}

	public void setCriarCobrancaIntegracao(Boolean criarCobrancaIntegracao) {
		this.criarCobrancaIntegracao = criarCobrancaIntegracao;
	}

	/**
	 * Stored by name like codigoFuncaoTef. cobrancaIntegraca calls equals on this value, so
	 * setting it to null makes that method throw NullPointerException.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tipo_cobranca_integracao")
	public TipoCobrancaEnum getTipoCobranca() {
		return tipoCobranca;
	}

	public void setTipoCobranca(TipoCobrancaEnum tipoCobranca) {
		this.tipoCobranca = tipoCobranca;
	}

	@Column(name = "gerar_fatura_unica")
	public Boolean getGerarFaturaUnica() {
		return gerarFaturaUnica;
	}

	public void setGerarFaturaUnica(Boolean gerarFaturaUnica) {
		this.gerarFaturaUnica = gerarFaturaUnica;
	}

	@Column(name = "dias_fatura_unica")
	public Integer getDiasFaturaUnica() {
		return diasFaturaUnica;
	}

	public void setDiasFaturaUnica(Integer diasFaturaUnica) {
		this.diasFaturaUnica = diasFaturaUnica;
	}

	@Column(name = "gerar_nfce_no_pdv")
	public Boolean getGerarNFCeNoPDV() {
		return gerarNFCeNoPDV;
	}

	public void setGerarNFCeNoPDV(Boolean gerarNFCeNoPDV) {
		this.gerarNFCeNoPDV = gerarNFCeNoPDV;
	}

	@Column(name = "gerar_nfce_na_pre_venda")
	public Boolean getGerarNFCeNaPreVenda() {
		return gerarNFCeNaPreVenda;
	}

	public void setGerarNFCeNaPreVenda(Boolean gerarNFCeNaPreVenda) {
		this.gerarNFCeNaPreVenda = gerarNFCeNaPreVenda;
	}

	@Column(name = "solicitar_dados_cartao")
	public Boolean getSolicitarDadosCartao() {
		// Rows whose column is null read as false here. The field itself stays null until a setter
		// changes it.
		return solicitarDadosCartao == null ? false : solicitarDadosCartao;
	}

	public void setSolicitarDadosCartao(Boolean solicitarDadosCartao) {
		this.solicitarDadosCartao = solicitarDadosCartao;
	}

	@Column(name = "tipo_tef")
	public Boolean getTipoTef() {
		return tipoTef;
	}

	public void setTipoTef(Boolean tipoTef) {
		this.tipoTef = tipoTef;
	}

	@Column(name = "cnpj_integrador")
	public String getCnpjIntegrador() {
		return cnpjIntegrador;
	}

	public void setCnpjIntegrador(String cnpjIntegrador) {
		this.cnpjIntegrador = cnpjIntegrador;
	}

	@Column(name = "bandeira")
	public String getBandeira() {
		return bandeira;
	}

	public void setBandeira(String bandeira) {
		this.bandeira = bandeira;
	}

	@Column(name = "receber_conta")
	public Boolean getReceberConta() {
		return receberConta;
	}

	public void setReceberConta(Boolean receberConta) {
		this.receberConta = receberConta;
	}

	@Column(name = "cobrar_taxa_valor")
	public Boolean getCobrarTaxaValor() {
		return cobrarTaxaValor;
	}

	public void setCobrarTaxaValor(Boolean cobrarTaxaValor) {
		this.cobrarTaxaValor = cobrarTaxaValor;
	}

	@Column(name = "valor_taxa_cobrar")
	public BigDecimal getValorTaxaCobrar() {
		return valorTaxaCobrar;
	}

	public void setValorTaxaCobrar(BigDecimal valorTaxaCobrar) {
		this.valorTaxaCobrar = valorTaxaCobrar;
	}

	@Column(name = "enviar_boleto_por_email_automaticamente")
	public Boolean getEnviarBoletoPorEmailAutomaticamente() {
		return enviarBoletoPorEmailAutomaticamente;
	}

	public void setEnviarBoletoPorEmailAutomaticamente(Boolean enviarBoletoPorEmailAutomaticamente) {
		this.enviarBoletoPorEmailAutomaticamente = enviarBoletoPorEmailAutomaticamente;
	}

	@Column(name = "gerar_boleto")
	public Boolean getGerarBoleto() {
		return gerarBoleto;
	}

	public void setGerarBoleto(Boolean gerarBoleto) {
		this.gerarBoleto = gerarBoleto;
	}

	@Column(name = "abrir_boleto_ao_finalizar")
	public Boolean getAbrirBoletoAoFinalizar() {
		return abrirBoletoAoFinalizar;
	}

	public void setAbrirBoletoAoFinalizar(Boolean abrirBoletoAoFinalizar) {
		this.abrirBoletoAoFinalizar = abrirBoletoAoFinalizar;
	}

	@Column(name = "solicitar_senha_ao_selecionar")
	public Boolean getSolicitarSenhaAoSelecionar() {
		return solicitarSenhaAoSelecionar;
	}

	public void setSolicitarSenhaAoSelecionar(Boolean solicitarSenhaAoSelecionar) {
		this.solicitarSenhaAoSelecionar = solicitarSenhaAoSelecionar;
	}

	@Column(name = "cobrar_taxa_no_total_da_venda")
	public Boolean getCobrarTaxaNoTotalDaVenda() {
		return cobrarTaxaNoTotalDaVenda;
	}

	public void setCobrarTaxaNoTotalDaVenda(Boolean cobrarTaxaNoTotalDaVenda) {
		this.cobrarTaxaNoTotalDaVenda = cobrarTaxaNoTotalDaVenda;

	}

	@Column(name = "permitir_valor_maior_que_total_da_venda")
	public Boolean getPermitirValorMaiorQueTotalDaVenda() {
		// Maps null to false, like getSolicitarDadosCartao, so callers can unbox the result
		// directly.
		return permitirValorMaiorQueTotalDaVenda == null ? false : permitirValorMaiorQueTotalDaVenda;
	}

	public void setPermitirValorMaiorQueTotalDaVenda(Boolean permitirValorMaiorQueTotalDaVenda) {
		this.permitirValorMaiorQueTotalDaVenda = permitirValorMaiorQueTotalDaVenda;
	}

	@Column(name = "abrir_gaveta")
	public Boolean getAbrirGaveta() {
		return abrirGaveta;
	}

	public void setAbrirGaveta(Boolean abrirGaveta) {
		this.abrirGaveta = abrirGaveta;
	}

	@Column(name = "cobrar_taxa_direto_no_total_da_venda")
	public Boolean getCobrarTaxaDiretoNoTotalDaVenda() {
		return cobrarTaxaDiretoNoTotalDaVenda;
	}

	public void setCobrarTaxaDiretoNoTotalDaVenda(Boolean cobrarTaxaDiretoNoTotalDaVenda) {
		this.cobrarTaxaDiretoNoTotalDaVenda = cobrarTaxaDiretoNoTotalDaVenda;
	}

	/**
	 * Transient keeps this value out of the table, so it lives only as long as this instance.
	 */
	@Transient
	public BigDecimal getValorTaxaPagamento() {
		return valorTaxaPagamento;
	}

	public void setValorTaxaPagamento(BigDecimal valorTaxaPagamento) {
		this.valorTaxaPagamento = valorTaxaPagamento;
	}

	/**
	 * Backs the installment count used by divisoes, stored in column dividir_em. A null loaded
	 * from the database makes divisoes throw.
	 */
	@Column(name = "dividir_em")
	public Integer getDividir() {
		return dividir;
	}

	public void setDividir(Integer dividir) {
		this.dividir = dividir;
	}

	@Column(name = "ordem_exibir")
	public Integer getOrdemExibir() {
		// A null order is replaced by 0 and written back to the field. Because persistence reads
		// through this getter, it sees 0 rather than the null it loaded.
		if (ordemExibir == null) {
			ordemExibir = 0;
		}
		return ordemExibir;
	}

	public void setOrdemExibir(Integer ordemExibir) {
		this.ordemExibir = ordemExibir;
	}

	@Column(name = "exibir_por_valor_total")
	public Boolean getExibirPorValorVotal() {
		return exibirPorValorVotal;
	}

	public void setExibirPorValorVotal(Boolean exibirPorValorVotal) {
		this.exibirPorValorVotal = exibirPorValorVotal;
	}

	/**
	 * Column is declared with precision 10 and scale 5: at most 5 integer digits and 5 decimals.
	 */
	@Column(name = "valor_total_venda_exibir", precision = 10, scale = 5)
	public BigDecimal getValorTotalVendaExibir() {
		return valorTotalVendaExibir;
	}

	public void setValorTotalVendaExibir(BigDecimal valorTotalVendaExibir) {
		this.valorTotalVendaExibir = valorTotalVendaExibir;
	}

	@Column(name = "valor_porcentagem_venda", precision = 10, scale = 5)
	public BigDecimal getValorPorcentagemVenda() {
		return valorPorcentagemVenda;
	}

	public void setValorPorcentagemVenda(BigDecimal valorPorcentagemVenda) {
		this.valorPorcentagemVenda = valorPorcentagemVenda;
	}

	@Column(name = "aplicar_desconto_valor_inferior_total")
	public Boolean getAplicarDescontoValorInferiorTotal() {
		return aplicarDescontoValorInferiorTotal;
	}

	public void setAplicarDescontoValorInferiorTotal(Boolean aplicarDescontoValorInferiorTotal) {
		this.aplicarDescontoValorInferiorTotal = aplicarDescontoValorInferiorTotal;
	}

	@Column(name = "aplicar_acrescimo_valor_superior_total")
	public Boolean getAplicarAcrescimoValorSuperiorTotal() {
		return aplicarAcrescimoValorSuperiorTotal;
	}

	public void setAplicarAcrescimoValorSuperiorTotal(Boolean aplicarAcrescimoValorSuperiorTotal) {
		this.aplicarAcrescimoValorSuperiorTotal = aplicarAcrescimoValorSuperiorTotal;
	}

	@Column(name = "nome")
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	@Column(name = "usar_credito_cliente")
	public Boolean getUsarCreditoCliente() {
		// Maps null to false so the result can be unboxed without a null check.
		return usarCreditoCliente == null ? false : usarCreditoCliente;
	}

	public void setUsarCreditoCliente(Boolean usarCreditoCliente) {
		this.usarCreditoCliente = usarCreditoCliente;
	}

	@Column(name = "usar_pontos_cliente")
	public Boolean getUsarPontoCliente() {
		return usarPontoCliente;
	}

	public void setUsarPontoCliente(Boolean usarPontoCliente) {
		this.usarPontoCliente = usarPontoCliente;
	}

	@Column(name = "gera_conta_receber")
	public Boolean isGeraContaReceber() {
		return geraContaReceber;
	}

	public void setGeraContaReceber(Boolean geraContaReceber) {
		this.geraContaReceber = geraContaReceber;
	}

	@Column(name = "verifica_saldo_cliente")
	public Boolean isVerificaSaldoCliente() {
		return verificaSaldoCliente;
	}

	public void setVerificaSaldoCliente(Boolean verificaSaldoCliente) {
		this.verificaSaldoCliente = verificaSaldoCliente;
	}

	@Column(name = "imprime_comprovante_assinatura")
	public Boolean isImprimeComprovanteAssinatura() {
		return imprimeComprovanteAssinatura;
	}

	public void setImprimeComprovanteAssinatura(Boolean imprimeComprovanteAssinatura) {
		this.imprimeComprovanteAssinatura = imprimeComprovanteAssinatura;
	}

	@Column(name = "intervalo_dias")
	public Integer getIntervaloDias() {
		return intervaloDias;
	}

	public void setIntervaloDias(Integer intervaloDias) {
		this.intervaloDias = intervaloDias;
	}

	@Column(name = "criar_registro_cheque")
	public Boolean getCriarRegistroCheque() {
		// Reads the public field but maps null to false, unlike direct access to the field.
		return criarRegistroCheque == null ? false : criarRegistroCheque;
	}

	public void setCriarRegistroCheque(Boolean criarRegistroCheque) {
		this.criarRegistroCheque = criarRegistroCheque;
	}

	@Column(name = "parcelas")
	public Integer getParcelas() {
		return parcelas;
	}

	public void setParcelas(Integer parcelas) {
		this.parcelas = parcelas;
	}

	/**
	 * divisoes calls getTaxa on this object, so a payment type without a FormaPagamento, or with a
	 * null taxa, cannot be split.
	 */
	@OneToOne
	@JoinColumn(name = "idforma_pagamento")
	public FormaPagamento getFormaPagamento() {
		return formaPagamento;
	}

	public void setFormaPagamento(FormaPagamento formaPagamento) {
		this.formaPagamento = formaPagamento;
	}

	@Column(name = "informar_referencia")
	public Boolean getInformar_referencia() {
		return informar_referencia;
	}

	public void setInformar_referencia(Boolean informar_referencia) {
		this.informar_referencia = informar_referencia;
	}

	@Override
	public int hashCode() {
		// Hash depends only on id. Every unsaved instance hashes to 0, and the hash changes once
		// an id is assigned. An instance put into a hash-based collection before saving should be
		// re-added after it gets an id.
		Integer hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof TipoPagamento)) {
			return false;
		}
		TipoPagamento other = (TipoPagamento) object;
		// Equality is by id alone. Two instances both with null id compare equal, and an instance
		// with a null id differs from any that has one.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Column(name = "pagamento_venda_devolucao")
	public Boolean getPagamentoVendaDevolucao() {
		return pagamentoVendaDevolucao;
	}

	public void setPagamentoVendaDevolucao(Boolean pagamentoVendaDevolucao) {
		this.pagamentoVendaDevolucao = pagamentoVendaDevolucao;
	}

	@Override
	public String toString() {
		// Returns the name alone, so a list or combo box shows nome, or null when it is unset.
		return nome;
	}

	/**
	 * Builds one FormaPagamentoDivisao per installment, numbered from 1 to dividir in order. Each
	 * carries its base value, interest, total and due date. The shares of valor always add up to
	 * valor exactly, while interest is added on top of it.
	 */
	public List<FormaPagamentoDivisao> divisoes(BigDecimal valor) {

		List<FormaPagamentoDivisao> divisao = new ArrayList<>();
		// Each share is rounded to cents before any interest is added. Example: valor 100.00 with
		// dividir 3 gives 33.33 per share, and the last share takes the remainder, 33.34. A dividir
		// of 0 makes this divide throw ArithmeticException, and a null dividir throws
		// NullPointerException.
		BigDecimal valorParcela = valor.divide(new BigDecimal(dividir), 2, RoundingMode.HALF_DOWN);

		// Loop bound unboxes dividir on each pass; the earlier divide has already rejected 0 and
		// null.
		for (int i = 1; i <= dividir; i++) {
			BigDecimal jurosParcela = BigDecimal.ZERO;
			// Interest applies only when taxa is strictly greater than 1, so taxa acts as a
			// multiplier. For example, 1.02 on a share of 33.33 gives 33.9966, and subtracting the
			// share leaves 0.6666. A taxa of exactly 1 or less leaves the interest at zero.
			if (formaPagamento.getTaxa().compareTo(BigDecimal.ONE) == 1) {
				jurosParcela = valorParcela.multiply(formaPagamento.getTaxa());
				// The multiply is exact and can grow the scale. The subtraction is bounded to 34
				// significant digits by DECIMAL128, so the later rounding works on a limited
				// number.
				jurosParcela = jurosParcela.subtract(valorParcela, MathContext.DECIMAL128);
				// Interest grows linearly with the share number and is rounded only after that
				// multiplication. Example: 0.6666 becomes 0.67, 1.33 and 2.00 for shares 1 to 3,
				// giving totals of 34.00, 34.66 and 35.34.
				jurosParcela = jurosParcela.multiply(new BigDecimal(i)).setScale(2, RoundingMode.HALF_DOWN);
			}

			FormaPagamentoDivisao parcela = new FormaPagamentoDivisao();
			parcela.setNumero(i);
			// Due dates step from today by intervaloDias per installment. With 30 and three
			// shares, they fall 30, 60 and 90 days from now in the system default time zone. A
			// null intervaloDias throws NullPointerException here.
			parcela.setDataVencimento(LocalDate.now().plusDays(intervaloDias * i));
			// Interest for the last share is still computed from valorParcela, not from this
			// remainder, so its base value can differ from the others by a cent or more.
			parcela.setValor(i == dividir ? valor.subtract(valorParcela.multiply(new BigDecimal(dividir - 1))) : valorParcela);
			parcela.setValorJuros(jurosParcela);
			// Total per installment is base plus interest. Summing valorTotal over all shares
			// therefore gives valor plus all interest.
			parcela.setValorTotal(parcela.getValor().add(jurosParcela));
			divisao.add(parcela);

		}

		return divisao;

	}

	/**
	 * True only for the four listed integrated billing kinds; OUTROS, the default, and any other
	 * constant give false.
	 */
	public boolean cobrancaIntegraca() {
		return tipoCobranca.equals(TipoCobrancaEnum.JUNO_BOLETO_PIX)
				|| tipoCobranca.equals(TipoCobrancaEnum.ASAAS_BOLETO)
				|| tipoCobranca.equals(TipoCobrancaEnum.SICREDI_COBRANCA)
				|| tipoCobranca.equals(TipoCobrancaEnum.SAFE2PAY_BOLETO);
	}
}
