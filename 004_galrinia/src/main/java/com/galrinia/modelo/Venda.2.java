package com.galrinia.modelo;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.VendaFiscal;
import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

// Sale entity. The getters map the sale's billing, delivery, scheduling, tax and
// table-related values to database columns.
@Entity
@Table(name = "venda")
@NamedQueries({
        // The last query returns a single SUM of valorTotal for a caixa rather than Venda
        // entities. With no matching rows JPQL SUM yields null, so callers must handle null
        // instead of assuming zero.
        @NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v"),
        @NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id"),
        @NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda"),
        @NamedQuery(name = "Venda.findByValorDesconto", query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto"),
        @NamedQuery(name = "Venda.findByValorAcrescimento", query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento"),
        @NamedQuery(name = "Venda.findByValorTotal", query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal"),
        @NamedQuery(name = "Venda.findByEstado", query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda"),
        @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa")
})
public class Venda implements Serializable, EfetuaPagamento, VendaFiscal {
	// Mapping annotations sit on the getters, so JPA uses property access: it reads each column
	// value through the getter and loads it back through the matching setter. A getter that
	// substitutes a value before returning it therefore also changes what gets stored.
	@Column(name = "data_fatura_unica")
	public LocalDate getDataVencimentoFaturaUnica() {
		return dataVencimentoFaturaUnica;
	}

	public void setDataVencimentoFaturaUnica(LocalDate dataVencimentoFaturaUnica) {
		this.dataVencimentoFaturaUnica = dataVencimentoFaturaUnica;
	}
	@Column(name = "data_vencimento_primeiro_boleto")
	public LocalDate getDataPrimeiroVencimentoBoleto() {
		return dataPrimeiroVencimentoBoleto;
	}

	public void setDataPrimeiroVencimentoBoleto(LocalDate dataPrimeiroVencimentoBoleto) {
		this.dataPrimeiroVencimentoBoleto = dataPrimeiroVencimentoBoleto;
	}
	@Column(name = "valor_pagamento_garcom", precision = 20, scale = 10)
	public BigDecimal getValorPagamentoGarcom() {
		return valorPagamentoGarcom;
	}

	public void setValorPagamentoGarcom(BigDecimal valorPagamentoGarcom) {
		this.valorPagamentoGarcom = valorPagamentoGarcom;
	}
	@Column(name = "pago_taxa_garcom")
	public Boolean getPagoTaxaGarcom() {
		return pagoTaxaGarcom;
	}

	public void setPagoTaxaGarcom(Boolean pagoTaxaGarcom) {
		this.pagoTaxaGarcom = pagoTaxaGarcom;
	}

	@Column(name = "pagamento_antecipado")
	public Boolean getPagamentoAntecipado() {
		return pagamentoAntecipado;
	}

	public void setPagamentoAntecipado(Boolean pagamentoAntecipado) {
		this.pagamentoAntecipado = pagamentoAntecipado;
	}

	@Column(name = "exibir_informacao_adicionais")
	public Boolean getExibiriInformacaoAdicionais() {
		return exibiriInformacaoAdicionais;
	}

	public void setExibiriInformacaoAdicionais(Boolean exibiriInformacaoAdicionais) {
		this.exibiriInformacaoAdicionais = exibiriInformacaoAdicionais;
	}

	@Column(name = "informacao_adicionais")
	public String getInformacaoAdicionais() {
		return informacaoAdicionais;
	}

	public void setInformacaoAdicionais(String informacaoAdicionais) {
		this.informacaoAdicionais = informacaoAdicionais;
	}

	@Column(name = "gerado_boleto")
	public Boolean getGeradoBoleto() {
		return geradoBoleto;
	}

	public void setGeradoBoleto(Boolean geradoBoleto) {
		this.geradoBoleto = geradoBoleto;
	}

	@Column(name = "venda_agendada")
	public Boolean getVendaAgendada() {
		// A null flag, such as one loaded from a row with no value, becomes false and is kept in
		// the field. Callers never see null here, and a later flush stores false.
		if(this.vendaAgendada==null) {
			vendaAgendada=false;
		}
		return vendaAgendada;
	}

	public void setVendaAgendada(Boolean vendaAgendada) {
		this.vendaAgendada = vendaAgendada;
	}

	@Column(name = "data_agendamento")
	public LocalDate getDataAgendamento() {
		return dataAgendamento;
	}

	public void setDataAgendamento(LocalDate dataAgendamento) {
		this.dataAgendamento = dataAgendamento;
	}

	@Column(name = "hora_agendamento")
	public LocalTime getHoraAgendamento() {
		return horaAgendamento;
	}

	public void setHoraAgendamento(LocalTime horaAgendamento) {
		this.horaAgendamento = horaAgendamento;
	}

	@Column(name = "imprimir_no_delivery_na_cozinha")
	public Boolean getImprimirNoDeliveryNaCozinha() {
		return imprimirNoDeliveryNaCozinha;
	}

	public void setImprimirNoDeliveryNaCozinha(Boolean imprimirNoDeliveryNaCozinha) {
		this.imprimirNoDeliveryNaCozinha = imprimirNoDeliveryNaCozinha;
	}

	@Column(name = "numero_delivery")
	public Integer getNumeroDelivery() {
		return numeroDelivery;
	}

	public void setNumeroDelivery(Integer numeroDelivery) {
		this.numeroDelivery = numeroDelivery;
	}

	// Transient values are never stored. An entity loaded from the database starts with the field
	// initializer, BigDecimal.ZERO, not the value set before saving.
	@Transient
	public BigDecimal getValorNegado() {
		return valorNegado;
	}

	public void setValorNegado(BigDecimal valorNegado) {
		this.valorNegado = valorNegado;
	}

	// Not persisted; after loading it is back to its initial FALSE.
	@Transient
	public Boolean getVendedorInformado() {
		return vendedorInformado;
	}

	public void setVendedorInformado(Boolean vendedorInformado) {
		this.vendedorInformado = vendedorInformado;
	}

	@Column(name = "liberar_adicionar_item")
	public Boolean getLiberarAdicionarItem() {
		return liberarAdicionarItem;
	}

	public void setLiberarAdicionarItem(Boolean liberarAdicionarItem) {
		this.liberarAdicionarItem = liberarAdicionarItem;
	}

	// The column name does not follow the property name. Renaming the property keeps the mapping
	// only while this name attribute stays as it is.
	@Column(name = "liberar_remover_item_item")
	public Boolean getLiberarRemoverItem() {
		return liberarRemoverItem;
	}

	public void setLiberarRemoverItem(Boolean liberarRemoverItem) {
		this.liberarRemoverItem = liberarRemoverItem;
	}

	@Column(name = "fechada_venda_comanda")
	public Boolean getFechadaVendaComanda() {
		return fechadaVendaComanda;
	}

	public void setFechadaVendaComanda(Boolean fechadaVendaComanda) {
		this.fechadaVendaComanda = fechadaVendaComanda;
	}

	@Column(name = "modo_deliver")
	public Boolean getModoDeliver() {
		return modoDeliver;
	}

	public void setModoDeliver(Boolean modoDeliver) {
		this.modoDeliver = modoDeliver;
	}

	@Column(name = "delivery_impresso")
	public Boolean getDeliveryImpresso() {
		return deliveryImpresso;
	}

	public void setDeliveryImpresso(Boolean deliveryImpresso) {
		this.deliveryImpresso = deliveryImpresso;
	}

	// The column name carries an extra "_item" suffix that the property lacks. The value defaults
	// to the construction time of the object.
	@Column(name = "data_hora_conferencia_item")
	public LocalDateTime getDataHoraConferencia() {
		return dataHoraConferencia;
	}

	public void setDataHoraConferencia(LocalDateTime dataHoraConferencia) {
		this.dataHoraConferencia = dataHoraConferencia;
	}

	@Column(name = "destacar_icms_st")
	public Boolean getDestacarIcmsST() {
		return destacarIcmsST;
	}

	public void setDestacarIcmsST(Boolean destacarIcmsST) {
		this.destacarIcmsST = destacarIcmsST;
	}
	@Column(name = "informar_tributos_ibpt")
	public Boolean getInformarTributosIBPT() {
		return informarTributosIBPT;
	}

	public void setInformarTributosIBPT(Boolean informarTributosIBPT) {
		this.informarTributosIBPT = informarTributosIBPT;
	}
	
	// vNF, vBCST and vST are stored as strings, so formatting and parsing these amounts is left to
	// the code that sets and reads them.
	@Column(name = "vNF")
	public String getvNF() {
		return vNF;
	}

	public void setvNF(String vNF) {
		this.vNF = vNF;
	}

	@Column(name = "vBCST")
	public String getvBCST() {
		return vBCST;
	}

	public void setvBCST(String vBCST) {
		this.vBCST = vBCST;
	}
	@Column(name = "entrega_imediata")
	public Boolean getEntregaImediata() {
		return entregaImediata;
	}

	public void setEntregaImediata(Boolean entregaImediata) {
		this.entregaImediata = entregaImediata;
	}

	@Column(name = "vST")
	public String getvST() {
		return vST;
	}

	public void setvST(String vST) {
		this.vST = vST;
	}

		// Precision 10 with scale 5 allows five digits on each side of the decimal point, so the
		// largest storable value is 99999.99999. The same limit applies to every column declared
		// this way.
		@Column(name = "valor_total_frete", precision = 10, scale = 5)
	public BigDecimal getValorTotalFrete() {
		return valorTotalFrete;
	}

	public void setValorTotalFrete(BigDecimal valorTotalFrete) {
		this.valorTotalFrete = valorTotalFrete;
	}

	@Column(name = "quantidade_moedas", precision = 10, scale = 5)
	public BigDecimal getQuantidadeMoedas() {
		return quantidadeMoedas;
	}

	public void setQuantidadeMoedas(BigDecimal quantidadeMoedas) {
		this.quantidadeMoedas = quantidadeMoedas;
	}

	@Column(name = "total_valor_pagamento_garcom", precision = 10, scale = 5)
	public BigDecimal getTotalValorPagamentoGarcom() {
		return totalValorPagamentoGarcom;
	}

	public void setTotalValorPagamentoGarcom(BigDecimal totalValorPagamentoGarcom) {
		this.totalValorPagamentoGarcom = totalValorPagamentoGarcom;
	}

	@Column(name = "valor_total_taxa_pagamento", precision = 10, scale = 5)
	public BigDecimal getValorTotalTaxaPagamento() {
		return valorTotalTaxaPagamento;
	}

	public void setValorTotalTaxaPagamento(BigDecimal valorTotalTaxaPagamento) {
		this.valorTotalTaxaPagamento = valorTotalTaxaPagamento;
	}

	@Column(name = "peso_liquido", precision = 10, scale = 5)
	public BigDecimal getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(BigDecimal pesoLiquido) {
		this.pesoLiquido = pesoLiquido;
	}

	@Column(name = "venda_taxa_couvert_quantidade")
	public Integer getVendaTaxaCouvertQuantidade() {
		return vendaTaxaCouvertQuantidade;
	}

	public void setVendaTaxaCouvertQuantidade(Integer vendaTaxaCouvertQuantidade) {
		this.vendaTaxaCouvertQuantidade = vendaTaxaCouvertQuantidade;
	}

	@Column(name = "venda_cobrado_couvert")
	public Boolean getCobradoCouvert() {
		return cobradoCouvert;
	}

	public void setCobradoCouvert(Boolean cobradoCouvert) {
		this.cobradoCouvert = cobradoCouvert;
	}

	@Column(name = "venda_taxa_couvert_descricao")
	public String getTaxaCouvertDescricao() {
		return taxaCouvertDescricao;
	}

	public void setTaxaCouvertDescricao(String taxaCouvertDescricao) {
		this.taxaCouvertDescricao = taxaCouvertDescricao;
	}

	@Column(name = "venda_taxa_couvert_valor", precision = 10, scale = 5)
	public BigDecimal getTaxaCouvertValor() {
		return taxaCouvertValor;
	}

	public void setTaxaCouvertValor(BigDecimal taxaCouvertValor) {
		this.taxaCouvertValor = taxaCouvertValor;
	}

	@Column(name = "venda_cobrado_entrega")
	public Boolean getCobradoEntrega() {
		return cobradoEntrega;
	}

	public void setCobradoEntrega(Boolean cobradoEntrega) {
		this.cobradoEntrega = cobradoEntrega;
	}

	@Column(name = "venda_taxa_entrega_descricao")
	public String getTaxaEntregaDescricao() {
		return taxaEntregaDescricao;
	}

	public void setTaxaEntregaDescricao(String taxaEntregaDescricao) {
		this.taxaEntregaDescricao = taxaEntregaDescricao;
	}

	@Column(name = "venda_taxa_entrega_valor", precision = 10, scale = 5)
	public BigDecimal getTaxaEntregaValor() {
		return taxaEntregaValor;
	}

	public void setTaxaEntregaValor(BigDecimal taxaEntregaValor) {
		this.taxaEntregaValor = taxaEntregaValor;
	}

		@Column(name = "peso_bruto", precision = 10, scale = 5)
	public BigDecimal getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(BigDecimal pesoBruto) {
		this.pesoBruto = pesoBruto;
	}

	@Column(name = "informar_data_entrada_saida_nfe")
	public Boolean getInformarDataHoraEntradaSaida() {
		return informarDataHoraEntradaSaida;
	}

	public void setInformarDataHoraEntradaSaida(Boolean informarDataHoraEntradaSaida) {
		this.informarDataHoraEntradaSaida = informarDataHoraEntradaSaida;
	}

	// Precision 20 with scale 10 leaves ten digits on each side of the decimal point, so the
	// largest storable value is 9999999999.9999999999.
	@Column(name = "valor_calculo_icms", precision = 20, scale = 10)
	public BigDecimal getValorCalculoICMS() {
		return valorCalculoICMS;
	}

	public void setValorCalculoICMS(BigDecimal valorCalculoICMS) {
		this.valorCalculoICMS = valorCalculoICMS;
	}

	@Column(name = "valor_do_icms", precision = 20, scale = 10)
	public BigDecimal getValorDoICMS() {
		return valorDoICMS;
	}

	public void setValorDoICMS(BigDecimal valorDoICMS) {
		this.valorDoICMS = valorDoICMS;
	}

	// Under property access the value written to valor_total_processado is this getter's result,
	// not the raw field, so the stored column never holds less than valorTotal.
	@Column(name = "valor_total_processado", precision = 20, scale = 10)
	public BigDecimal getValorTotalProcessado() {
		// Returns the larger of valorTotalProcessado and valorTotal, so the result is never below
		// valorTotal, and a null valorTotalProcessado falls back to valorTotal. With processed 90
		// and total 100 it returns 100; with 120 and 100 it returns 120. valorTotal must not be
		// null while valorTotalProcessado is set, because BigDecimal.compareTo throws
		// NullPointerException on a null argument.
		if (valorTotalProcessado != null && valorTotalProcessado.compareTo(valorTotal) > 0) {
			return valorTotalProcessado;
		} else {
			return valorTotal;
		}
	}

	public void setValorTotalProcessado(BigDecimal valorTotalProcessado) {
		this.valorTotalProcessado = valorTotalProcessado;
	}

	@OneToOne
	@JoinColumn(name = "idtransportadora")
	public Transportadora getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(Transportadora transportadora) {
		this.transportadora = transportadora;
	}

	@OneToOne
	@JoinColumn(name = "idmesa")
	public Mesa getMesaCliente() {
		return mesaCliente;
	}

	public void setMesaCliente(Mesa mesaCliente) {
		this.mesaCliente = mesaCliente;
	}

	@Column(name = "originada_de_orcamento")
	public Boolean getOriginadaDeOrcamento() {
		return originadaDeOrcamento;
	}

	public void setOriginadaDeOrcamento(Boolean originadaDeOrcamento) {
		this.originadaDeOrcamento = originadaDeOrcamento;
	}

	@Column(name = "informar_volume")
	public Boolean getInformarVolume() {
		return informarVolume;
	}

	public void setInformarVolume(Boolean informarVolume) {
		this.informarVolume = informarVolume;
	}

	@Column(name = "venda_externa")
	public Boolean getVendaExterna() {
		return vendaExterna;
	}

	public void setVendaExterna(Boolean vendaExterna) {
		this.vendaExterna = vendaExterna;
	}

	@Column(name = "venda_externa_finalizada")
	public Boolean getVendaExternaFinalizada() {
		return vendaExternaFinalizada;
	}

	public void setVendaExternaFinalizada(Boolean vendaExternaFinalizada) {
		this.vendaExternaFinalizada = vendaExternaFinalizada;
	}

	@Column(name = "venda_externa_confirmada")
	public Boolean getVendaExternaConfirmada() {
		return vendaExternaConfirmada;
	}

	public void setVendaExternaConfirmada(Boolean vendaExternaConfirmada) {
		this.vendaExternaConfirmada = vendaExternaConfirmada;
	}

	@Column(name = "venda_entrada")
	public Boolean getVendaEntrada() {
		return vendaEntrada;
	}

	public void setVendaEntrada(Boolean vendaEntrada) {
		this.vendaEntrada = vendaEntrada;
	}

	@Column(name = "nome_cliente")
	public String getNomeCliente() {
		// A null name, or one of at most one character including the empty string, is replaced
		// with "CONSUMIDOR FINAL" and written back into the field. The first call therefore
		// changes the entity, and the default is what gets persisted. "A" becomes "CONSUMIDOR
		// FINAL", while "AB" is kept.
		if (nomeCliente == null) {
			nomeCliente = "CONSUMIDOR FINAL";
		} else if (nomeCliente.length() <= 1) {
			nomeCliente = "CONSUMIDOR FINAL";
		}
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	// TIMESTAMP keeps both the date and the time of the sale in dt_venda.
	@Column(name = "dt_venda")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getDtVenda() {
		return dtVenda;
	}

	public void setDtVenda(Date dtVenda) {
		this.dtVenda = dtVenda;
	}

	@Column(name = "data_fechamento")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getDataFechamento() {
		return dataFechamento;
	}

	public void setDataFechamento(Date dataFechamento) {
		this.dataFechamento = dataFechamento;
	}

	@Column(name = "mesa", nullable = true, length = 50)
	public String getMesa() {
		return mesa;
	}

	public void setMesa(String mesa) {
		this.mesa = mesa;
	}

	// Initializers give a new sale its defaults. For a loaded entity JPA calls the setters
	// afterwards, so stored values replace these, including stored nulls.
	private Mesa mesaCliente;
	private String nomeCliente;
	// The sale timestamp defaults to the moment the object is constructed, not the moment it is
	// saved.
	private Date dtVenda=new Date();
	private Date dataFechamento;
	private BigDecimal totalValorPagamentoGarcom=BigDecimal.ZERO;
	private BigDecimal valorTotal=BigDecimal.ZERO;
	private BigDecimal valorNegado=BigDecimal.ZERO;
	// The table defaults to the text "0"; the column allows up to 50 characters.
	private String mesa="0";
	private Boolean originadaDeOrcamento=Boolean.FALSE;
	private Boolean vendaEntrada=Boolean.FALSE;
	private Boolean vendaExterna=Boolean.FALSE;
	private Boolean vendaExternaFinalizada=Boolean.FALSE;
	private Boolean vendaExternaConfirmada=Boolean.FALSE;
	private BigDecimal valorTotalProcessado=BigDecimal.ZERO;
	private Boolean informarVolume = Boolean.FALSE;
	// This flag and informarTributosIBPT default to TRUE, unlike the other Boolean flags here.
	private Boolean informarDataHoraEntradaSaida= Boolean.TRUE;
	private Transportadora transportadora;
	private BigDecimal valorCalculoICMS=BigDecimal.ZERO;
	private BigDecimal valorDoICMS=BigDecimal.ZERO;
	private BigDecimal pesoLiquido=BigDecimal.ZERO;
	private BigDecimal pesoBruto=BigDecimal.ZERO;
	private Boolean informarTributosIBPT=Boolean.TRUE;
	private Boolean destacarIcmsST = Boolean.FALSE;
	private String vBCST;
	private String vST;
	private String vNF;
	private Boolean cobradoCouvert=Boolean.FALSE;
	private String taxaCouvertDescricao;
	private BigDecimal taxaCouvertValor=BigDecimal.ZERO;
	private Boolean cobradoEntrega=Boolean.FALSE;
	private String taxaEntregaDescricao;
	private BigDecimal taxaEntregaValor=BigDecimal.ZERO;
	private Integer vendaTaxaCouvertQuantidade=0;
	private Boolean entregaImediata=Boolean.FALSE;
	// Date and time defaults here and below are taken when the object is constructed.
	// dataAgendamento, horaAgendamento and both due dates start on that day or at that time unless
	// a setter overrides them.
	private LocalDateTime dataHoraConferencia= LocalDateTime.now();
	private Boolean vendedorInformado=Boolean.FALSE;
	private BigDecimal valorTotalTaxaPagamento=BigDecimal.ZERO;
	private Boolean modoDeliver=Boolean.FALSE;
	private Boolean deliveryImpresso=Boolean.FALSE;
	private Boolean fechadaVendaComanda=Boolean.FALSE;
	private Boolean liberarAdicionarItem= Boolean.FALSE;
	private Boolean liberarRemoverItem= Boolean.FALSE;
	private Integer numeroDelivery=0;
	private Boolean imprimirNoDeliveryNaCozinha=Boolean.FALSE;
	private Boolean vendaAgendada=Boolean.FALSE;
	private LocalDate dataAgendamento=LocalDate.now();
	private LocalTime horaAgendamento=LocalTime.now();
	private Boolean geradoBoleto=Boolean.FALSE;
	private BigDecimal quantidadeMoedas=BigDecimal.ZERO;
	private Boolean exibiriInformacaoAdicionais=Boolean.FALSE;
	private String informacaoAdicionais;
	private BigDecimal valorTotalFrete=BigDecimal.ZERO;
	private Boolean pagamentoAntecipado=Boolean.FALSE;
	private BigDecimal valorPagamentoGarcom=BigDecimal.ZERO;
	private Boolean pagoTaxaGarcom=Boolean.FALSE;
	private LocalDate dataPrimeiroVencimentoBoleto=LocalDate.now();
	private LocalDate dataVencimentoFaturaUnica=LocalDate.now();

}
