/*
 * Describes one configured payment type as a row of the tipo_pagamento table. Because @Id and
 * every @Column sit on getters, JPA uses property access: Hibernate reads and writes the state
 * through these getters and setters, not through the fields. The fields hold flags, counts,
 * amounts and labels, and formaPagamento and moeda link to related rows. divisoes splits an amount
 * into FormaPagamentoDivisao installments using dividir, parcelas, intervaloDias and the rate of
 * the linked formaPagamento, and it may overwrite dividir while doing so. cobrancaIntegraca and
 * eTef derive yes/no answers from tipoCobranca and from three TEF flags.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.SiTEFEnum;
import com.galrinia.enumerador.TipoCobrancaEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import javax.persistence.OneToOne;

/**
 * Instances go into Hibernate's second-level cache with NONSTRICT_READ_WRITE, which takes no
 * locks, so a reader can briefly see the old state right after an update. Rows changed by direct
 * SQL stay stale in the cache until their entry is evicted.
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
     * These initial values only take effect for instances built with new. When Hibernate loads a
     * row, the setters overwrite them with the column values, and a column value can be null for
     * any of the Boolean, Integer and BigDecimal wrappers.
     */
    private Boolean geraContaReceber = false;
    private Boolean verificaSaldoCliente = false;
    private Boolean imprimeComprovanteAssinatura = false;
    public Boolean criarRegistroCheque = false;
    private Integer intervaloDias = 0;
    private Integer diasPrimeiroVencimento = 0;
    private Integer parcelas = 0;
    private Boolean informar_referencia = false;
    private Boolean usarCreditoCliente = false;
    private Boolean usarPontoCliente = false;
    private Boolean aplicarDescontoValorInferiorTotal = false;
    private Boolean aplicarAcrescimoValorSuperiorTotal = false;
    private FormaPagamento formaPagamento;
    private BigDecimal valorPorcentagemVenda = BigDecimal.ZERO;
    private Integer ordemExibir = 0;
    /**
     * The default of 1 counts as "not set" in divisoes, which then falls back to parcelas.
     */
    private Integer dividir = 1;
    private Boolean cobrarTaxaNoTotalDaVenda = false;
    private Boolean cobrarTaxaDiretoNoTotalDaVenda = false;
    private BigDecimal valorTaxaPagamento = BigDecimal.ZERO;
    private Boolean permitirValorMaiorQueTotalDaVenda = false;
    private Boolean abrirGaveta = false;
    private Boolean solicitarSenhaAoSelecionar = false;
    private Boolean gerarBoleto = false;
    private Boolean abrirBoletoAoFinalizar = false;
    private Boolean enviarBoletoPorEmailAutomaticamente = false;
    /**
     * This is the only Boolean flag whose initial value is true.
     */
    private Boolean receberConta = true;
    private Boolean cobrarTaxaValor = false;
    private BigDecimal valorTaxaCobrar = BigDecimal.ZERO;
    private Boolean solicitarDadosCartao = false;
    private Boolean tipoTef = false;
    private String cnpjIntegrador;
    private String bandeira;
    private Boolean exibirPorValorVotal = false;
    private BigDecimal valorTotalVendaExibir = BigDecimal.ZERO;
    private Boolean gerarNFCeNoPDV = false;
    private Boolean gerarNFCeNaPreVenda = false;
    private Boolean gerarFaturaUnica = false;
    private Integer diasFaturaUnica = 0;
    private Boolean criarCobrancaIntegracao = false;
    private TipoCobrancaEnum tipoCobranca = TipoCobrancaEnum.OUTROS;
    private Boolean ativarAtalhoTecla = false;
    /**
     * Starts as this literal while the optional shortcut is still switched off by
     * ativarAtalhoTecla.
     */
    private String atalhoTecla = "VK_0";
    private String atalhoTeclaNome;
    private Boolean pagarConta = false;
    private Boolean vendaAtivarTef = false;
    private SiTEFEnum codigoFuncaoTef = SiTEFEnum.PAGAMENTO_GENERICO;
    private Boolean pagamentoVendaDevolucao = false;
    private Boolean enviarComandoTefMenuOpcoes = false;
    private String comandoTefMenuOpcoes;
    private Boolean exibirPdvGourmet = false;
    /**
     * These primitive flags start at false and, unlike the Boolean wrappers above, can never hold
     * null.
     */
    private boolean tefMp;
    private boolean tefSitef;
    private String posControleTEFType;
    private boolean incluirNoEfd1601;
    private boolean chamar_smart_tef;
    private boolean smart_tef_enviar_orcamento;
    private boolean tef_imprimir_comprovante;
    private boolean imprimir_ticket_vale_troca;
    private Long scanntechIdPagamento;
    private boolean descontarDespesasFinanceira;
    private double despesasFinanceira;
    private int parcelasDespesas;
    private boolean confirmarPagamento;
    private boolean pixEstatico;

    /**
     * allocationSize = 1 makes every insert take exactly one value from seq_tipo_pagamento, so ids
     * follow the database sequence one step at a time.
     */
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

    @Column(name = "parcelas_despesas")
    public int getParcelasDespesas() {
		return parcelasDespesas;
	}

	public void setParcelasDespesas(int parcelasDespesas) {
		this.parcelasDespesas = parcelasDespesas;
	}

	@Column(name = "confirmar_pagamento")
    public boolean isConfirmarPagamento() {
		return confirmarPagamento;
	}

	public void setConfirmarPagamento(boolean confirmarPagamento) {
		this.confirmarPagamento = confirmarPagamento;
	}

    @Column(name = "pix_estatico")
	public boolean isPixEstatico() {
		return pixEstatico;
	}

	public void setPixEstatico(boolean pixEstatico) {
		this.pixEstatico = pixEstatico;
	}

	@Column(name = "scanntech_idpagamento")
    public Long getScanntechIdPagamento() {
        return scanntechIdPagamento;
    }

    public void setScanntechIdPagamento(Long scanntechIdPagamento) {
        this.scanntechIdPagamento = scanntechIdPagamento;
    }

    @Column(name = "imprimir_ticket_vale_troca")
    public boolean isImprimir_ticket_vale_troca() {
        return imprimir_ticket_vale_troca;
    }

    public void setImprimir_ticket_vale_troca(boolean imprimir_ticket_vale_troca) {
        this.imprimir_ticket_vale_troca = imprimir_ticket_vale_troca;
    }

    @Column(name = "descontar_despesas_financeira")
    public boolean isDescontarDespesasFinanceira() {
		return descontarDespesasFinanceira;
	}

	public void setDescontarDespesasFinanceira(boolean descontarDespesasFinanceira) {
		this.descontarDespesasFinanceira = descontarDespesasFinanceira;
	}

	@Column(name = "despesas_financeira")
    public double getDespesasFinanceira() {
    	return despesasFinanceira;
    }

    public void setDespesasFinanceira(double despesasFinanceira) {
    	this.despesasFinanceira = despesasFinanceira;
    }

	@Column(name = "tef_imprimir_comprovante")	
    public boolean isTef_imprimir_comprovante() {
        return tef_imprimir_comprovante;
    }

    public void setTef_imprimir_comprovante(boolean tef_imprimir_comprovante) {
        this.tef_imprimir_comprovante = tef_imprimir_comprovante;
    }

    @Column(name = "smart_tef_enviar_orcamento")
    public boolean isSmart_tef_enviar_orcamento() {
        return smart_tef_enviar_orcamento;
    }

    public void setSmart_tef_enviar_orcamento(boolean smart_tef_enviar_orcamento) {
        this.smart_tef_enviar_orcamento = smart_tef_enviar_orcamento;
    }

    @Column(name = "chamar_smart_tef")
    public boolean isChamar_smart_tef() {
        return chamar_smart_tef;
    }

    public void setChamar_smart_tef(boolean chamar_smart_tef) {
        this.chamar_smart_tef = chamar_smart_tef;
    }
    
    @Column(name = "tef_mp")
    public boolean isTefMp() {
        return tefMp;
    }

    public void setTefMp(boolean tefMp) {
        this.tefMp = tefMp;
    }
    
    @Column(name = "tef_sitef")
    public boolean isTefSitef() {
        return tefSitef;
    }

    public void setTefSitef(boolean tefSitef) {
        this.tefSitef = tefSitef;
    }

    @Column(name = "poscontrole_tef_type")
    public String getPosControleTEFType() {
        return posControleTEFType;
    }

    public void setPosControleTEFType(String posControleTEFType) {
        this.posControleTEFType = posControleTEFType;
    }

    @Column(name = "incluir_no_efd_1601")
    public boolean isIncluirNoEfd1601() {
        return incluirNoEfd1601;
    }

    public void setIncluirNoEfd1601(boolean incluirNoEfd1601) {
        this.incluirNoEfd1601 = incluirNoEfd1601;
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
        // Under property access Hibernate reads this getter, so a null held in the field is
        // returned as false and is also what gets written back when the entity is saved.
        return Optional.ofNullable(vendaAtivarTef).orElse(false);
    }

    public void setVendaAtivarTef(Boolean vendaAtivarTef) {
        this.vendaAtivarTef = vendaAtivarTef;
    }

    /**
     * Stored by constant name. Renaming a SiTEFEnum constant leaves existing rows unreadable,
     * while adding or reordering constants is harmless.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "codigo_funcao_tef")
    public SiTEFEnum getCodigoFuncaoTef() {
        return codigoFuncaoTef;
    }

    public void setCodigoFuncaoTef(SiTEFEnum codigoFuncaoTef) {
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
     * Stored by name in tipo_cobranca_integracao. The property name differs from the column name,
     * so JPQL must use tipoCobranca and SQL must use the column.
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
        // Null is reported as false here, so callers never receive a null from this getter.
        return solicitarDadosCartao == null ? false : solicitarDadosCartao;
    }

    public void setSolicitarDadosCartao(Boolean solicitarDadosCartao) {
        this.solicitarDadosCartao = solicitarDadosCartao;
    }

    @Column(name = "tipo_tef")
    public Boolean getTipoTef() {
        // Coalesces a null to false, as getVendaAtivarTef does.
        return Optional.ofNullable(tipoTef).orElse(false);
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
        // Null is reported as false, so a row with a null column behaves as "amount may not exceed
        // the sale total".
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
     * Not persisted. A freshly loaded instance starts at ZERO from the field initializer, and the
     * value lives only on this in-memory object.
     */
    @Transient
    public BigDecimal getValorTaxaPagamento() {
        return valorTaxaPagamento;
    }

    public void setValorTaxaPagamento(BigDecimal valorTaxaPagamento) {
        this.valorTaxaPagamento = valorTaxaPagamento;
    }

    /**
     * The column is dividir_em. divisoes can replace this value with parcelas when it is null or 1
     * or less.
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
        // Writes 0 back into the field on the first read of a null, so this getter changes the
        // entity's state as well as returning a value.
        if (this.ordemExibir == null) {
            this.ordemExibir = 0;
        }
        return ordemExibir;
    }

    public void setOrdemExibir(Integer ordemExibir) {
        this.ordemExibir = ordemExibir;
    }

    /**
     * The property name comes from the getter (exibirPorValorVotal) while the column is
     * exibir_por_valor_total, so queries must use each name in its own layer.
     */
    @Column(name = "exibir_por_valor_total")
    public Boolean getExibirPorValorVotal() {
        return exibirPorValorVotal;
    }

    public void setExibirPorValorVotal(Boolean exibirPorValorVotal) {
        this.exibirPorValorVotal = exibirPorValorVotal;
    }

    /**
     * precision 10 with scale 5 declares at most five digits on each side of the point, so
     * 99999.99999 is the largest value the declared column holds.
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
        // Null is returned as false.
        return usarCreditoCliente == null ? false : usarCreditoCliente;
    }

    public void setUsarCreditoCliente(Boolean usarCreditoCliente) {
        this.usarCreditoCliente = usarCreditoCliente;
    }

    /**
     * The column is usar_pontos_cliente, plural, while the property is usarPontoCliente.
     */
    @Column(name = "usar_pontos_cliente")
    public Boolean getUsarPontoCliente() {
        return usarPontoCliente;
    }

    public void setUsarPontoCliente(Boolean usarPontoCliente) {
        this.usarPontoCliente = usarPontoCliente;
    }

    /**
     * Because this getter is named with "is", the mapped property is geraContaReceber; the same
     * holds for the next two getters.
     */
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
        // divisoes reads the interval through this getter, so a null interval becomes 0 and every
        // installment then falls due today.
        return Optional.ofNullable(intervaloDias).orElse(0);
    }

    public void setIntervaloDias(Integer intervaloDias) {
        this.intervaloDias = intervaloDias;
    }

    /**
     * The column carries a crediario_ prefix that the property name lacks.
     */
    @Column(name = "crediario_dias_primeiro_vencimento")
    public Integer getDiasPrimeiroVencimento() {
        return diasPrimeiroVencimento;
    }

    public void setDiasPrimeiroVencimento(Integer diasPrimeiroVencimento) {
        this.diasPrimeiroVencimento = diasPrimeiroVencimento;
    }

    @Column(name = "criar_registro_cheque")
    public Boolean getCriarRegistroCheque() {
        // Null is returned as false.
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

    @ManyToOne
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
        // Unsaved instances all hash to 0 and saved ones hash by id, which matches equals.
        Integer hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoPagamento)) {
            return false;
        }
        TipoPagamento other = (TipoPagamento) object;
        // Equality depends only on id. Both ids null gives true, so any two unsaved instances are
        // equal. This id null with the other set gives false, and this id set compares with
        // equals, so ids 5 and 5 are equal while 5 and 6 are not.
        return (this.id != null || other.id == null) && (this.id == null || this.id.equals(other.id));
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
        // Returns the display name, which is null until a name has been set.
        return nome;
    }

    /**
     * Builds installments numbered 1 through dividir. Each one gets a due date, a base value,
     * interest scaled by its position and a total. valor must not be null, because divide is
     * called on it.
     */
    public List<FormaPagamentoDivisao> divisoes(BigDecimal valor) {
        List<FormaPagamentoDivisao> divisao = new ArrayList<>();
        // sem divisão definida, usa o número de parcelas
        if (Optional.ofNullable(dividir).orElse(1) <= 1) {
            // Assigns the field directly, so the change sticks. Example: dividir 1 with parcelas 3
            // gives 3 installments, and parcelas 0 or null gives 1. A dividir of 2 or more is kept
            // as it is.
            this.dividir = Optional.ofNullable(this.parcelas).filter(p -> p > 0).orElse(1);
        }
        // Each installment is rounded to cents, and the last one takes the remainder. Example:
        // 100.00 / 3 gives 33.33, 33.33 and 33.34, which sums to 100.00.
        BigDecimal valorParcela = valor.divide(new BigDecimal(this.dividir), 2, RoundingMode.HALF_DOWN);
        // Each pass reads dividir again, which at this point already holds the value settled
        // above.
        for (int i = 1; i <= dividir; i++) {
            // juros
            BigDecimal jurosParcela = BigDecimal.ZERO;
            // BigDecimal.compareTo returns -1, 0 or 1, so interest applies only when the rate is
            // strictly greater than 1. A rate of exactly 1, or lower, leaves every installment at
            // zero interest.
            if (formaPagamento.getTaxa().compareTo(BigDecimal.ONE) == 1) {
                // The interest per installment is the marked-up value minus the base value, so a
                // rate of 1.02 adds 2 percent.
                jurosParcela = valorParcela.multiply(formaPagamento.getTaxa()).subtract(valorParcela, MathContext.DECIMAL128);
                // The interest grows linearly with the installment number. Example with 33.33 and
                // a rate of 1.02: the base interest is 0.6666, so installment 1 gets 0.67,
                // installment 2 gets 1.3332, rounded to 1.33, and installment 3 gets 1.9998,
                // rounded to 2.00.
                jurosParcela = jurosParcela.multiply(new BigDecimal(i)).setScale(2, RoundingMode.HALF_DOWN);
            }
            FormaPagamentoDivisao parcela = new FormaPagamentoDivisao();
            parcela.setNumero(i);
            // This reads intervaloDias through getIntervaloDias, so a null is treated as zero. The
            // first installment falls intervaloDias days
            // after today. Example: with 30, the due dates are today+30, +60 and +90.
            // diasPrimeiroVencimento is not used.
            parcela.setDataVencimento(LocalDate.now().plusDays(getIntervaloDias() * i));
            // The last installment gets valor minus the others, so it keeps valor's own scale.
            // Example: valor 0.05 split in 2 gives 0.025, which HALF_DOWN rounds to 0.02, and the
            // last installment is 0.03. With a single installment, valor 10.005 is kept in full
            // instead of being rounded.
            parcela.setValor(i == dividir ? valor.subtract(valorParcela.multiply(new BigDecimal(dividir - 1))) : valorParcela);
            parcela.setValorJuros(jurosParcela);
            // Interest is based on the rounded base value even for the last installment, so its
            // total can differ from its own value times the rate by a cent.
            parcela.setValorTotal(parcela.getValor().add(jurosParcela));
            divisao.add(parcela);
        }
        return divisao;
    }

    /**
     * Returns true only for the four integration charge types listed here, and false for the
     * default OUTROS. It throws NullPointerException if tipoCobranca was set to null.
     */
    public boolean cobrancaIntegraca() {
        return tipoCobranca.equals(TipoCobrancaEnum.JUNO_BOLETO_PIX)
                || tipoCobranca.equals(TipoCobrancaEnum.ASAAS_BOLETO)
                || tipoCobranca.equals(TipoCobrancaEnum.SICREDI_COBRANCA)
                || tipoCobranca.equals(TipoCobrancaEnum.SAFE2PAY_BOLETO);
    }
    
    /**
     * Short-circuit OR of tefSitef, chamar_smart_tef and tefMp. tipoTef, vendaAtivarTef and
     * posControleTEFType play no part in this answer.
     */
    public boolean eTef() {
        return Optional.ofNullable(this.tefSitef || this.chamar_smart_tef || 
        this.tefMp).orElse(false);
    }

	private Moeda moeda;

	@OneToOne
	@JoinColumn(name = "idmoeda")
	public Moeda getMoeda() {
		return moeda;
	}

	public void setMoeda(Moeda moeda) {
		this.moeda = moeda;
	}


}
