/*
 * Models one receivable installment as a JPA entity and keeps its amounts, due date and state in
 * step as it is created, accrues late interest, and is settled, partly settled or cancelled. The
 * criarFatura methods fill reference, dates, value and state, and they need the payment type set
 * first; informarTipoPagamento also copies the grace days and rate that the interest step reads.
 * calcularValorAtualizado asks diasConta for the days past due and, beyond the grace period, asks
 * calcularJuro for simple interest. It writes the shared fields valorJuros, juros,
 * valorAtualizado, valorComJuros and diasAtraso. The settlement methods then set receipt date,
 * received amount and final state, mostly from that computed valorAtualizado, while transient
 * getters derive report values from the same fields.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.TipoContaReceber;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormDataRecebimentoConta;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.interfaces.FaturaReceber;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.CurrencyWriter;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.formatter.BooleanFormatter;
import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.galrinia.util.cellrenderer.formatter.LocalDateFormatter;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.galrinia.util.cellrenderer.formatter.VendaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Table(name = "conta_receber")
public class ContaReceber implements Serializable, FaturaReceber {

    /**
     * Used only by calcularValorAtualizado to log the state it is about to switch on.
     */
    private static final Logger log = LoggerFactory.getLogger(ContaReceber.class);

    @Resolvable(formatter = LongFormatter.class)
    private Long id;

    @Resolvable(formatter = LongFormatter.class)
    private Long idCobrancaIntegracao;

    @Resolvable(formatter = IntegerFormatter.class)
    private Integer parcela;
    private String referencia;

    @Resolvable(formatter = VendaFormatter.class)
    private Venda venda;

    private Cliente cliente;

    private ClienteContaReceber clienteContaReceber;

    private String descricao;

    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate dataCriacao;

    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate dataVencimento;

    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private LocalDateTime dataRecebimento;

    /**
     * Principal of the installment and the base for every interest and total calculation below.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valor = BigDecimal.ZERO;

    /**
     * New accounts start as PENDENTE. calcularValorAtualizado switches on this value, so it must
     * never be null when that method runs.
     */
    private EEstadoConta estado = EEstadoConta.PENDENTE;

    /**
     * Principal plus accrued interest, written by calcularValorAtualizado. A value of zero or less
     * makes quitar and quitarViaCobranca(LocalDate) recalculate before settling.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorAtualizado = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorJuros = BigDecimal.ZERO;

    /**
     * Amount actually received. It is set by the settlement methods and read directly, not through
     * its getter, by calcularValorRestante.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorRecebido = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorDesconto = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorJurosPorDia = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorJurosPorMes = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal porcentagemJurosPorDia = BigDecimal.ZERO;

    private boolean selecionado = false;

    /**
     * Persisted through the dias_atraso column and refreshed on each calcularValorAtualizado in
     * the PENDENTE, VENCIDA and CANCELADA branches.
     */
    @Resolvable(formatter = LongFormatter.class)
    private long diasAtraso = 0;

    //Campos para relatório
    private Date dataVencimentoIreport;

    private Date dataCriacaoIreport;

    private Date dataRecebimentoIreport;

    private String valorPorExtenso;

    private TipoPagamento tipoPagamento;

    private TipoContaReceber tipoContaReceber;

    private String descricaoRelatorio;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal quantidadePersonalizada = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal quantidadeVendida = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal totalRecebido = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal totalConta = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal totalItensVendido = BigDecimal.ZERO;

    /**
     * Starts as an empty list so getTotalRecebido and totalConta can stream it without a null
     * check. criarRecebimento still replaces a null list set through the setter.
     */
    private List<RecebimentoParcial> recebimentosParciais = new ArrayList<>();

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal quantidadeMoedas = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorRecebidoMoeda = BigDecimal.ZERO;

    private Boolean totalizarPorMoeda = Boolean.FALSE;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorMoeda = BigDecimal.ZERO;

    private String identificadorCobranca;

    private String idCobrancaJuno;

    private Boolean cobrancaJuno = Boolean.FALSE;

    private Boolean cobrancaAsaas = Boolean.FALSE;

    private Boolean cobrancaSicreciAPI = Boolean.FALSE;

    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate dataInformadaDoRecebimento;

    /**
     * A percentage copied from the payment form's late rate by informarTipoPagamento.
     * calcularValorAtualizado divides it by 100 before use.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal taxaDeJuros = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal juros = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorComJuros = BigDecimal.ZERO;

    private Boolean mensal = Boolean.FALSE;

    /**
     * Grace days copied from the payment form. calcularValorAtualizado treats null as zero.
     */
    @Resolvable(formatter = IntegerFormatter.class)
    private Integer carencia;

    private String nomePagamento;

    @Resolvable(formatter = IntegerFormatter.class)
    private Integer enviada_para_pagamento_ponteiro;

    @Resolvable(formatter = IntegerFormatter.class)
    private Integer enviada_para_pagamento_sequencia;

    @Resolvable(formatter = BooleanFormatter.class)
    private boolean enviada_para_pagamento;

    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private LocalDateTime enviada_para_pagamento_data;
    private String enviada_para_pagamento_usuario;

    /**
     * Set by calcularValorRestante to valorAtualizado minus valorRecebido.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorRestante = BigDecimal.ZERO;


    public ContaReceber() {
    }

    /**
     * Each insert draws the next value from seq_conta_receber one at a time (allocationSize 1).
     * equals and hashCode depend only on this id.
     */
    @Id
    @SequenceGenerator(name = "seq_conta_receber", sequenceName = "seq_conta_receber", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_conta_receber")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "enviada_para_pagamento_ponteiro")
    public Integer getEnviada_para_pagamento_ponteiro() {
        return enviada_para_pagamento_ponteiro;
    }

    public void setEnviada_para_pagamento_ponteiro(Integer enviada_para_pagamento_ponteiro) {
        this.enviada_para_pagamento_ponteiro = enviada_para_pagamento_ponteiro;
    }

    @Column(name = "enviada_para_pagamento_sequencia")
    public Integer getEnviada_para_pagamento_sequencia() {
        return enviada_para_pagamento_sequencia;
    }

    public void setEnviada_para_pagamento_sequencia(Integer enviada_para_pagamento_sequencia) {
        this.enviada_para_pagamento_sequencia = enviada_para_pagamento_sequencia;
    }

    @Column(name = "enviada_para_pagamento")
    public boolean isEnviada_para_pagamento() {
        return enviada_para_pagamento;
    }

    public void setEnviada_para_pagamento(boolean enviada_para_pagamento) {
        this.enviada_para_pagamento = enviada_para_pagamento;
    }

    @Column(name = "enviada_para_pagamento_data")
    public LocalDateTime getEnviada_para_pagamento_data() {
        return enviada_para_pagamento_data;
    }

    public void setEnviada_para_pagamento_data(LocalDateTime enviada_para_pagamento_data) {
        this.enviada_para_pagamento_data = enviada_para_pagamento_data;
    }

    @Column(name = "enviada_para_pagamento_usuario")
    public String getEnviada_para_pagamento_usuario() {
        return enviada_para_pagamento_usuario;
    }

    public void setEnviada_para_pagamento_usuario(String enviada_para_pagamento_usuario) {
        this.enviada_para_pagamento_usuario = enviada_para_pagamento_usuario;
    }

    @Column(name = "nome_pagamento")
    public String getNomePagamento() {
        return nomePagamento;
    }

    public void setNomePagamento(String nomePagamento) {
        this.nomePagamento = nomePagamento;
    }

    /**
     * Not persisted. The receipt-date dialog fills it during quitar, and quitar and quitarParcial
     * read it to choose the receipt date.
     */
    @Transient
    public LocalDate getDataInformadaDoRecebimento() {
        return dataInformadaDoRecebimento;
    }

    public void setDataInformadaDoRecebimento(LocalDate dataInformadaDoRecebimento) {
        this.dataInformadaDoRecebimento = dataInformadaDoRecebimento;
    }

    @Column(name = "descricao", nullable = true)
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Column(name = "cobranca_asaas", nullable = true)
    public Boolean getCobrancaAsaas() {
        return cobrancaAsaas;
    }

    public void setCobrancaAsaas(Boolean cobrancaAsaas) {
        this.cobrancaAsaas = cobrancaAsaas;
    }

    @Column(name = "cobranca_sicredi_api", nullable = true)
    public Boolean getCobrancaSicreciAPI() {
        return cobrancaSicreciAPI;
    }

    public void setCobrancaSicreciAPI(Boolean cobrancaSicreciAPI) {
        this.cobrancaSicreciAPI = cobrancaSicreciAPI;
    }

    @Column(name = "cobranca_juno", nullable = true)
    public Boolean getCobrancaJuno() {
        return cobrancaJuno;
    }

    public void setCobrancaJuno(Boolean cobrancaJuno) {
        this.cobrancaJuno = cobrancaJuno;
    }

    @Column(name = "identificacao_cobranca", nullable = true)
    public String getIdentificadorCobranca() {
        return identificadorCobranca;
    }

    public void setIdentificadorCobranca(String identificadorCobranca) {
        this.identificadorCobranca = identificadorCobranca;
    }

    @Column(name = "id_cobranca_juno", nullable = true)
    public String getIdCobrancaJuno() {
        return idCobrancaJuno;
    }

    public void setIdCobrancaJuno(String idCobrancaJuno) {
        this.idCobrancaJuno = idCobrancaJuno;
    }

    @Column(name = "valor_moeda", precision = 10, scale = 2)
    public BigDecimal getValorMoeda() {
        return valorMoeda;
    }

    public void setValorMoeda(BigDecimal valorMoeda) {
        this.valorMoeda = valorMoeda;
    }

    @Column(name = "taxa_juros", precision = 10, scale = 2)
    public BigDecimal getTaxaDeJuros() {
        return taxaDeJuros;
    }

    public void setTaxaDeJuros(BigDecimal taxaDeJuros) {
        this.taxaDeJuros = taxaDeJuros;
    }

    @Column(name = "juros", precision = 10, scale = 2)
    public BigDecimal getJuros() {
        return juros;
    }

    public void setJuros(BigDecimal juros) {
        this.juros = juros;
    }

    @Column(name = "valor_com_juros", precision = 10, scale = 2)
    public BigDecimal getValorComJuros() {
        return valorComJuros;
    }

    public void setValorComJuros(BigDecimal valorComJuros) {
        this.valorComJuros = valorComJuros;
    }

    @Column(name = "mensal")
    public Boolean getMensal() {
        return mensal;
    }

    public void setMensal(Boolean mensal) {
        this.mensal = mensal;
    }

    @Column(name = "carencia")
    public Integer getCarencia() {
        return carencia;
    }

    public void setCarencia(Integer carencia) {
        this.carencia = carencia;
    }

    @Column(name = "valor_recebido_moeda", precision = 10, scale = 2)
    public BigDecimal getValorRecebidoMoeda() {
        return valorRecebidoMoeda;
    }

    public void setValorRecebidoMoeda(BigDecimal valorRecebidoMoeda) {
        this.valorRecebidoMoeda = valorRecebidoMoeda;
    }

    @Column(name = "quantidade_moedas", precision = 10, scale = 2)
    public BigDecimal getQuantidadeMoedas() {
        return quantidadeMoedas;
    }

    public void setQuantidadeMoedas(BigDecimal quantidadeMoedas) {
        this.quantidadeMoedas = quantidadeMoedas;
    }

    @Column(name = "IDCOBRANCA_INTEGRACAO")
    public Long getIdCobrancaIntegracao() {
        return idCobrancaIntegracao;
    }

    public void setIdCobrancaIntegracao(Long idCobrancaIntegracao) {
        this.idCobrancaIntegracao = idCobrancaIntegracao;
    }

    @Column(name = "totalizar_por_moeda")
    public Boolean getTotalizarPorMoeda() {
        return totalizarPorMoeda;
    }

    public void setTotalizarPorMoeda(Boolean totalizarPorMoeda) {
        this.totalizarPorMoeda = totalizarPorMoeda;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idvenda")
    public Venda getVenda() {
        return venda;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    @Column(name = "referencia")
    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idcliente")
    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    /**
     * Embedded snapshot of the customer's contact and address fields, filled by
     * criarClienteContaReceber.
     */
    @Embedded
    public ClienteContaReceber getClienteContaReceber() {
        return clienteContaReceber;
    }

    public void setClienteContaReceber(ClienteContaReceber clienteContaReceber) {
        this.clienteContaReceber = clienteContaReceber;
    }

    @Column(name = "data_criacao")
    public LocalDate getDataCriacao() {
        return dataCriacao;
    }

    public void setDataCriacao(LocalDate dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    @Column(name = "data_vencimento")
    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    @Column(name = "data_recebimento", nullable = true)
    public LocalDateTime getDataRecebimento() {
        return dataRecebimento;
    }

    public void setDataRecebimento(LocalDateTime dataRecebimento) {
        this.dataRecebimento = dataRecebimento;
    }

    @Column(name = "valor", precision = 10, scale = 2)
    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    public EEstadoConta getEstado() {
        return estado;
    }

    public void setEstado(EEstadoConta estado) {
        this.estado = estado;
    }

    @Transient
    public BigDecimal getValorJurosPorDia() {
        return valorJurosPorDia;
    }

    public void setValorJurosPorDia(BigDecimal valorJurosPorDia) {
        this.valorJurosPorDia = valorJurosPorDia;
    }

    @Transient
    public BigDecimal getValorJurosPorMes() {
        return valorJurosPorMes;
    }

    public void setValorJurosPorMes(BigDecimal valorJurosPorMes) {
        this.valorJurosPorMes = valorJurosPorMes;
    }

    /**
     * Overwrites the field with the payment form's rate on every call, so tipoPagamento and its
     * form must be set.
     */
    @Transient
    public BigDecimal getPorcentagemJurosPorDia() {
        porcentagemJurosPorDia = tipoPagamento.getFormaPagamento().getTaxa();
        return porcentagemJurosPorDia;
    }

    public void setPorcentagemJurosPorDia(BigDecimal porcentagemJurosPorDia) {
        // The argument is not stored; the field again takes the payment form's rate.
        this.porcentagemJurosPorDia = tipoPagamento.getFormaPagamento().getTaxa();
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_conta_receber")
    public TipoContaReceber getTipoContaReceber() {
        return tipoContaReceber;
    }

    public void setTipoContaReceber(TipoContaReceber tipoContaReceber) {
        this.tipoContaReceber = tipoContaReceber;
    }

    @Transient
    public BigDecimal getValorAtualizado() {
        // A null field reads as zero here, but the methods below that read the field directly
        // still see null.
        return Optional.ofNullable(valorAtualizado).orElse(BigDecimal.ZERO);
    }

    public void setValorAtualizado(BigDecimal valorAtualizado) {
        this.valorAtualizado = valorAtualizado;
    }

    @Transient
    public BigDecimal getValorJuros() {
        return valorJuros;
    }

    public void setValorJuros(BigDecimal valorJuros) {
        this.valorJuros = valorJuros;
    }

    @Column(name = "valor_recebido", precision = 10, scale = 2, nullable = true)
    public BigDecimal getValorRecebido() {
        // With property access the provider reads this getter when writing, so a null
        // valorRecebido is stored as the current valorAtualizado.
        return this.valorRecebido == null ? valorAtualizado : this.valorRecebido;
    }

    public void setValorRecebido(BigDecimal valorRecebido) {
        this.valorRecebido = valorRecebido;
    }

    @Column(name = "valor_restante", precision = 20, scale = 2, nullable = true)
    public BigDecimal getValorRestante() {
        return this.valorRestante;
    }

    public void setValorRestante(BigDecimal valorRestante) {
        this.valorRestante = valorRestante;
    }

    @Column(name = "valor_desconto", precision = 10, scale = 2, nullable = true)
    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    @Column(name = "parcela")
    public Integer getParcela() {
        return parcela;
    }

    public void setParcela(Integer parcela) {
        this.parcela = parcela;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idtipo_pagamento")
    public TipoPagamento getTipoPagamento() {
        return tipoPagamento;
    }

    public void setTipoPagamento(TipoPagamento tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    @Transient
    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    @Column(name = "dias_atraso")
    public long getDiasAtraso() {
        return this.diasAtraso;
    }

    public void setDiasAtraso(long diasAtraso) {
        this.diasAtraso = diasAtraso;
    }

    //Métodos para relatório
    @Transient
    public String getValorPorExtenso() {
        // Spells out valor through CurrencyWriter and capitalizes the first letter. The matching
        // setter discards its argument, so the text always follows valor.
        return StringUtils.capitalize(CurrencyWriter.getInstance().write(valor));
    }

    public void setValorPorExtenso(String valorPorExtenso) {
    }

    @Transient
    public Date getDataVencimentoIreport() {
        // Recomputed from dataVencimento through DataUtil on each call; the setter ignores its
        // input.
        dataVencimentoIreport = DataUtil.asDate(dataVencimento);
        return dataVencimentoIreport;
    }

    public void setDataVencimentoIreport(Date dataVencimentoIreport) {
    }

    @Transient
    public Date getDataCriacaoIreport() {
        dataCriacaoIreport = DataUtil.asDate(dataCriacao);
        return dataCriacaoIreport;
    }

    public void setDataCriacaoIreport(Date dataCriacaoIreport) {
    }

    @Transient
    public Date getDataRecebimentoIreport() {
        // A missing receipt date yields null instead of being passed to DataUtil for conversion.
        Optional<LocalDateTime> data = Optional.ofNullable(dataRecebimento);
        if (data.isPresent()) {
            dataRecebimentoIreport = DataUtil.asDate(dataRecebimento);
            return dataRecebimentoIreport;
        }

        dataRecebimentoIreport = null;
        return null;
    }

    @Transient
    public String getDescricaoRelatorio() {
        // Prefers the customer's razão social, upper-cased. Without a customer, descricaoRelatorio
        // must be non-null or toUpperCase throws.
        if (cliente != null) {
            return cliente.getRazaoSocial().toUpperCase();
        }

        return this.descricaoRelatorio.toUpperCase();
    }

    public void setDescricaoRelatorio(String descricaoRelatorio) {
        this.descricaoRelatorio = descricaoRelatorio;
    }

    @Transient
    public BigDecimal getQuantidadePersonalizada() {
        // Sums each sale item's getQuantidadeUnidadeVendida. Without a sale the last stored value
        // is returned (zero initially), rounded HALF_DOWN to two places, so 1.005 becomes 1.00 and
        // 1.0051 becomes 1.01.
        if (Optional.ofNullable(venda).isPresent()) {
            quantidadePersonalizada = venda.getVendaProdutoList().stream()
                    .map(v -> v.getQuantidadeUnidadeVendida())
                    .reduce(BigDecimal.ZERO, (a, b) -> a.add(b));
        }
        return quantidadePersonalizada.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setQuantidadePersonalizada(BigDecimal quantidadePersonalizada) {
    }

    @Transient
    public BigDecimal getQuantidadeVendida() {
        // Same as the personalized quantity, but it sums getQuantidade. With no sale the stored
        // value is kept, not reset.
        if (Optional.ofNullable(venda).isPresent()) {
            quantidadeVendida = venda.getVendaProdutoList().stream()
                    .map(v -> v.getQuantidade())
                    .reduce(BigDecimal.ZERO, (a, b) -> a.add(b));
        }
        return quantidadeVendida.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
    }

    public void setDataRecebimentoIreport(Date dataRecebimentoIreport) {
    }

    /**
     * RecebimentoParcial owns the foreign key (mappedBy). PERSIST and MERGE save new receipts with
     * the account, and orphanRemoval deletes a receipt once it is taken out of this list.
     */
    @OneToMany(mappedBy = "contaReceber", orphanRemoval = true, cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE}, fetch = FetchType.LAZY)
    public List<RecebimentoParcial> getRecebimentosParciais() {
        return recebimentosParciais;
    }

    public void setRecebimentosParciais(List<RecebimentoParcial> recebimentosParciais) {
        this.recebimentosParciais = recebimentosParciais;
    }

    /**
     * Due date is dataCriacao plus the payment type's intervaloDias; for example, creation plus 30
     * days. Both dataCriacao and tipoPagamento must be set first.
     */
    @Override
    public void calcularDataVencimento() {
        this.dataVencimento = dataCriacao.plusDays(tipoPagamento.getIntervaloDias());
    }

    /**
     * Both branches set the due date to dataCriacao plus dias. criarFaturaParcelada passes parcela
     * times intervaloDias, so installment 3 with a 30-day interval falls 90 days after the sale
     * date.
     */
    public void calcularDataVencimentoParcelado(int dias) {
        if (venda != null) {
            LocalDate dtPlus = venda.getDataPrimeiroVencimentoBoleto() != null ? venda.getDataPrimeiroVencimentoBoleto() : dataCriacao;
            this.dataVencimento = dataCriacao.plusDays(dias);
        } else {
            this.dataVencimento = dataCriacao.plusDays(dias);
        }
    }

    /**
     * dataVencimento must already be non-null because it is compared with today. When the current
     * due date is today, the result is primeiroVencimento plus dias; otherwise it is
     * primeiroVencimento unchanged.
     */
    public void calcularDataVencimentoParceladoPorVencimento(int dias, LocalDate primeiroVencimento) {
        if (LocalDate.now().isEqual(dataVencimento)) {
            this.dataVencimento = primeiroVencimento.plusDays(dias);
        } else {
            this.dataVencimento = primeiroVencimento;
        }
    }

    /**
     * Installment 1 is offset by diasPrimeiroVencimento; installment n adds intervaloDias times (n
     * - 1) to that. For example, 10 first days, a 30-day interval and installment 3 give 10 + 60 =
     * 70 days after primeiroVencimento. A null interval counts as 30 and null first days as 0.
     */
    public void calcularDataVencimentoParceladoPorVencimento(LocalDate primeiroVencimento, int numeroParcela) {
        int diasPrimeiroVencimento = Optional.ofNullable(tipoPagamento.getDiasPrimeiroVencimento()).orElse(0);
        int intervaloDias = Optional.ofNullable(tipoPagamento.getIntervaloDias()).orElse(30);
        int diasTotais = ((numeroParcela == 1) ? diasPrimeiroVencimento : (diasPrimeiroVencimento + (intervaloDias * (numeroParcela - 1))));
        this.dataVencimento = primeiroVencimento.plusDays(diasTotais);
    }

    /**
     * Only PENDENTE and VENCIDA accrue interest. CANCELADA resets to the bare principal, and any
     * other state copies valorRecebido into valorAtualizado.
     */
    @Override
    public void calcularValorAtualizado() {
        log.info("Calculando valor atualizado da conta a receber estado : {}", estado);
        switch (estado) {
            case PENDENTE:
            case VENCIDA:
                // diasConta returns the days past the due date, or zero when the account is not
                // late.
                long atraso = diasConta(Optional.ofNullable(carencia).orElse(0)); //dias de atraso na conta
                // Any positive delay marks the account VENCIDA, even inside the grace period.
                // Interest starts only once the delay exceeds carencia.
                if (atraso > 0) {
                    marcarComoVencida();
                    //se houver atraso, calcula os juros
                    if (atraso > Optional.ofNullable(carencia).orElse(0)) {
                        // The rate is a percentage turned into an exact fraction: 2 becomes 0.02,
                        // 2.5 becomes 0.025 and 12.5 becomes 0.125.
                        BigDecimal taxa = Optional.ofNullable(taxaDeJuros).orElse(BigDecimal.ZERO).divide(new BigDecimal(100));
                        // calcularJuro counts every day of delay, the grace days included, once
                        // the grace is exceeded. For example, valor 100, taxaDeJuros 2, carencia 5
                        // and 45 days give 1.50 months times 2.00, so juros is 3.00 and
                        // valorAtualizado is 103.00.
                        valorJuros = calcularJuro(valor, atraso, taxa); //valor do juro
                        juros = valorJuros;
                        valorAtualizado = valor.add(juros);
                        valorComJuros = valor.add(juros);
                    } else {
                        // Late but still within the grace days: the state is already VENCIDA, but
                        // no interest is added.
                        valorJuros = BigDecimal.ZERO;
                        juros = valorJuros;
                        valorAtualizado = valor;
                        valorComJuros = valor.add(juros);
                    }
                    diasAtraso = atraso;
                } else {
                    // Not overdue, so the amounts collapse to the principal and diasAtraso becomes
                    // zero.
                    valorJuros = BigDecimal.ZERO;
                    juros = valorJuros;
                    valorAtualizado = valor;
                    valorComJuros = valor.add(juros);
                    diasAtraso = atraso;
                }
                break;
            // A cancelled account never carries interest or delay days, whatever its due date.
            case CANCELADA:
                valorJuros = BigDecimal.ZERO;
                juros = BigDecimal.ZERO;
                valorAtualizado = valor;
                valorComJuros = valor;
                diasAtraso = 0;
                break;
            default:
                // Covers the settled states. The raw field is copied, so a null valorRecebido
                // leaves valorAtualizado null, and getValorAtualizado then reports it as zero.
                valorAtualizado = valorRecebido;
                break;
        }
    }

    /**
     * Forwards neither taxa nor dias. The received amount is valorAtualizado minus desconto, so
     * 103.00 with a 3.00 discount records 100.00 and the state becomes QUITADA.
     */
    @Override
    public void quitar(double taxa, int dias, BigDecimal desconto) {
        // A value already computed is reused, and recalculation happens only when it is not
        // positive; a null field would throw here.
        if (valorAtualizado.compareTo(BigDecimal.ZERO) <= 0) {
            calcularValorAtualizado();
        }
        // When the company setting asks for it, the dialog receives this account through
        // informarData. Once chamar returns, a null dataInformadaDoRecebimento falls back to the
        // current moment with a message.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getReceberContaInformarDataRecebimento()) {
            JDialog janela = FormDataRecebimentoConta.getInstancia();
            FormDataRecebimentoConta.getInstancia().informarData(this);
            ChamarDialog.chamar(janela, true);

            if (dataInformadaDoRecebimento == null) {
                MensagemUtil.mensagemGrande("A data de recebimento não foi informada, vamos usar a data atual");
                this.setDataRecebimento(LocalDateTime.now());
            } else {
                this.setDataRecebimento(DataUtil.asLocalDateTime(dataInformadaDoRecebimento));
            }
        } else {
            this.setDataRecebimento(LocalDateTime.now());
        }
        this.setValorDesconto(desconto);
        valorRecebido = valorAtualizado.subtract(desconto);
        this.setEstado(EEstadoConta.QUITADA);
    }

    /**
     * Takes the amount as given without recalculating interest, sets no discount, and dates the
     * receipt now.
     */
    public void quitarViaCobranca(BigDecimal valor) {
        this.setDataRecebimento(LocalDateTime.now());
        this.setValorDesconto(BigDecimal.ZERO);
        valorRecebido = valor;
        this.setEstado(EEstadoConta.QUITADA);
    }

    /**
     * Uses the supplied date as the receipt date and records the computed valorAtualizado in full,
     * with no discount.
     */
    public void quitarViaCobranca(LocalDate data) {
        if (valorAtualizado.compareTo(BigDecimal.ZERO) <= 0) {
            calcularValorAtualizado();
        }
        this.setDataRecebimento(DataUtil.asLocalDateTime(data));
        this.setValorDesconto(BigDecimal.ZERO);
        valorRecebido = valorAtualizado;
        this.setEstado(EEstadoConta.QUITADA);
    }

    /**
     * Forwards only desconto; taxa and dias are not passed on.
     */
    public void quitarParcial(double taxa, int dias, BigDecimal desconto) {
        quitarParcial(desconto);
    }

    /**
     * Unlike quitar, this always recalculates first and opens no dialog; it only reads a
     * dataInformadaDoRecebimento set earlier.
     */
    public void quitarParcial(BigDecimal desconto) {
        calcularValorAtualizado();
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getReceberContaInformarDataRecebimento()) {
            if (dataInformadaDoRecebimento == null) {
                MensagemUtil.mensagemGrande("A data de recebimento não foi informada, vamos usar a data atual");
                this.setDataRecebimento(LocalDateTime.now());
            } else {
                this.setDataRecebimento(DataUtil.asLocalDateTime(dataInformadaDoRecebimento));
            }
        } else {
            this.setDataRecebimento(LocalDateTime.now());
        }
        // Because valorRecebido equals valorAtualizado at this point, the subtraction in the
        // positive branch is zero and the discount stored is just desconto; for example, 103 - 103
        // + 5 gives 5.
        valorRecebido = valorAtualizado;
        // compareTo returning 1 means valorAtualizado is strictly greater than zero.
        if (this.getValorAtualizado().compareTo(BigDecimal.ZERO) == 1) {
            this.setValorDesconto(this.getValorAtualizado().subtract(this.getValorRecebido()).add(desconto));
            this.setEstado(estado);
        } else {
            this.setValorDesconto(desconto);
        }
        // Overrides the state set inside the branch, so every call ends in QUITADA_PARCIAL.
        this.setEstado(EEstadoConta.QUITADA_PARCIAL);
    }

    /**
     * Once cancelled, diasConta returns zero and calcularValorAtualizado yields the bare
     * principal. For example, descricao "Parcela 2" becomes "CONTA CANCELADA Parcela 2".
     */
    @Override
    public void cancelar() {
        this.estado = EEstadoConta.CANCELADA;
        this.valorDesconto = BigDecimal.ZERO;
        this.valorJuros = BigDecimal.ZERO;
        // A null descricao becomes "CONTA CANCELADA ". The cancellation time is stored in
        // dataRecebimento.
        this.descricao = "CONTA CANCELADA " + Optional.ofNullable(this.descricao).orElse("");
        this.dataRecebimento = LocalDateTime.now();
    }

    /**
     * Returns the account to PENDENTE and clears the receipt moment, so the next
     * calcularValorAtualizado charges interest again from the due date. For example, "CONTA
     * CANCELADA Parcela 2" goes back to "Parcela 2".
     */
    public void desfazerCancelamento() {
        this.estado = EEstadoConta.PENDENTE;
        this.valorDesconto = BigDecimal.ZERO;
        this.valorJuros = BigDecimal.ZERO;
        // Removes every occurrence of the marker text together with the space that cancelar
        // appended after it. descricao must not be null.
        this.descricao = this.descricao.replace("CONTA CANCELADA ", "");
        this.dataRecebimento = null;
    }

    /**
     * Only changes the state; callers are calcularValorAtualizado and verificaVencimento.
     */
    @Override
    public void marcarComoVencida() {
        this.setEstado(EEstadoConta.VENCIDA);
    }

    /**
     * Compares the delay with the payment form's own grace days, not the carencia field. Only a
     * PENDENTE account becomes VENCIDA and returns true; with grace 3 and 5 days late, a second
     * call returns false because the state is already VENCIDA.
     */
    public boolean verificaVencimento(long prazo) {
        if (diasConta(prazo) > tipoPagamento.getFormaPagamento().getCarencia()) {
            if (estado.equals(EEstadoConta.PENDENTE)) {
                this.marcarComoVencida();
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    /**
     * Cancelled accounts report zero. For QUITADA the delay runs to the receipt date, so receipt 2
     * days after the due date gives 2 on any later day; other states count to today, and a
     * negative difference becomes 0.
     */
    public long diasConta(long prazo) {
        if (estado.equals(EEstadoConta.CANCELADA)) {
            return 0;
        }
        // A missing due date is set to today on this entity, which gives zero days and changes
        // what is persisted.
        if (dataVencimento == null) {
            dataVencimento = LocalDate.now();
        }
        long diferencaEmDias;
        diferencaEmDias = ChronoUnit.DAYS.between(dataVencimento, estado.equals(EEstadoConta.QUITADA) ? (dataRecebimento != null ? DataUtil.asLocalDate(DataUtil.asDate(dataRecebimento)) : LocalDate.now()) : LocalDate.now());
        if (diferencaEmDias > 0) {
            return diferencaEmDias;
        }
        return 0;
    }

    /**
     * The payment type must be set before this runs, because calcularDataVencimento reads it, and
     * dataCriacao is assigned before that call for the same reason. Every invoice made here is
     * installment 1 of type LOJA.
     */
    @Override
    public void criarFatura(Venda venda, String descricao, BigDecimal valor, Cliente cliente) {
        //contas avulsas tem "cliente" na "descricaoRelatorio"
        this.cliente = cliente;
        if (venda != null) {
            // The sale must already have an id; sale 57 yields the reference "VENDA [57]".
            this.referencia = "VENDA [" + venda.getId().toString() + "]";
            this.setDataCriacao(DataUtil.asLocalDate(venda.getDtVenda()));
        } else {
            this.referencia = "[CONTA AVULSA]";
            this.setDataCriacao(LocalDate.now());
        }
        this.parcela = 1;
        this.tipoContaReceber = TipoContaReceber.LOJA;
        this.setVenda(venda);
        this.setValor(valor);
        this.calcularDataVencimento();
        this.setDescricao(descricao);
        this.setEstado(EEstadoConta.PENDENTE);
    }

    /**
     * Performs the same steps as criarFatura, including installment 1, type LOJA and state
     * PENDENTE.
     */
    public void criarFaturaParcial(Venda venda, String descricao, BigDecimal valor, Cliente cliente) {
        //contas avulsas tem "cliente" na "descricaoRelatorio"
        this.cliente = cliente;
        if (venda != null) {
            this.referencia = "VENDA [" + venda.getId().toString() + "]";
            this.setDataCriacao(DataUtil.asLocalDate(venda.getDtVenda()));
        } else {
            this.referencia = "[CONTA AVULSA]";
            this.setDataCriacao(LocalDate.now());
        }
        this.parcela = 1;
        this.tipoContaReceber = TipoContaReceber.LOJA;
        this.setVenda(venda);
        this.setValor(valor);
        this.calcularDataVencimento();
        this.setDescricao(descricao);
        this.setEstado(EEstadoConta.PENDENTE);
    }

    /**
     * venda must be non-null. The customer is taken from the sale only when the sale has one;
     * otherwise any customer already set is kept. No reference text is set, and the payment type's
     * name is copied into nomePagamento.
     */
    public void criarFaturaParcelada(Venda venda, String descricao, BigDecimal valor, int parcela) {
        Optional<Cliente> clienteVenda = Optional.ofNullable(venda.getCliente());
        if (clienteVenda.isPresent()) {
            cliente = venda.getCliente();
        }
        this.setVenda(venda);
        this.setDataCriacao(DataUtil.asLocalDate(venda.getDtVenda()));
        this.setValor(valor);
        this.calcularDataVencimentoParcelado(parcela * tipoPagamento.getIntervaloDias());
        this.setDescricao(descricao);
        this.parcela = parcela;
        this.tipoContaReceber = TipoContaReceber.LOJA;
        this.setEstado(EEstadoConta.PENDENTE);
        nomePagamento = tipoPagamento.getNome();
    }

    /**
     * Reaches calcularDataVencimentoParceladoPorVencimento, which needs dataVencimento already
     * set. When that date is today, the due date is vencimento plus parcela times intervaloDias;
     * otherwise it is vencimento itself.
     */
    public void criarFaturaParceladaComPrimeiroVencimento(Venda venda, String descricao, BigDecimal valor, int parcela, LocalDate vencimento) {
        Optional<Cliente> clienteVenda = Optional.ofNullable(venda.getCliente());
        if (clienteVenda.isPresent()) {
            cliente = venda.getCliente();
        }
        this.setVenda(venda);
        this.setDataCriacao(DataUtil.asLocalDate(venda.getDtVenda()));
        this.setValor(valor);
        this.calcularDataVencimentoParceladoPorVencimento(parcela * tipoPagamento.getIntervaloDias(), vencimento);
        this.setDescricao(descricao);
        this.parcela = parcela;
        this.tipoContaReceber = TipoContaReceber.LOJA;
        this.setEstado(EEstadoConta.PENDENTE);
        nomePagamento = tipoPagamento.getNome();
    }

    /**
     * Built only from id, in step with equals, so two accounts with the same id land in the same
     * hash bucket.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 41 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so instances of a subclass never equal a plain
        // ContaReceber.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ContaReceber other = (ContaReceber) obj;
        // Equality rests on id alone; two accounts that both have a null id compare equal.
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    /**
     * The back-reference to this account is needed because RecebimentoParcial owns the mapping.
     * valorRestante comes from valorAtualizado and the account's valorRecebido field, not from the
     * amount of the new receipt.
     */
    public void criarRecebimento(BigDecimal valorRecebido) {
        Optional<List<RecebimentoParcial>> recebimentosContaFalse = Optional.ofNullable(recebimentosParciais);
        if (!recebimentosContaFalse.isPresent()) {
            recebimentosParciais = new ArrayList<>();
        }

        RecebimentoParcial recebimentoParcial = new RecebimentoParcial();
        recebimentoParcial.setContaReceber(this);
        recebimentoParcial.setDataRecebimento(LocalDateTime.now());
        recebimentoParcial.setValorRecebido(valorRecebido);

        // When CalculosUtils does not report valorAtualizado as positive, interest is recalculated
        // before the remainder is taken.
        if (CalculosUtils.isPositivo(valorAtualizado)) {
            calcularValorRestante();
        } else {
            calcularValorAtualizado();
            calcularValorRestante();
        }

        recebimentosParciais.add(recebimentoParcial);
    }

    public Boolean possuiChequeVinculadoTipoPagamento() {
        // Unboxes the payment type's Boolean; the negated form below likewise needs a non-null
        // value.
        return tipoPagamento.getCriarRegistroCheque();
    }

    public Boolean naoPossuiChequeVinculadoTipoPagamento() {
        return !tipoPagamento.getCriarRegistroCheque();
    }

    public boolean comVenda() {
        if (venda != null) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Here the late rate is used as a multiplier. For example, valor 100 and rate 1.02 give 2.00
     * over a 30-day interval, which is 0.0666, truncated to 0.06 per day. An interval below 1
     * counts as 1 to avoid dividing by zero.
     */
    public void calcularValorJurosPorDia() {
        BigDecimal taxa = tipoPagamento.getFormaPagamento().getTaxaAtraso();
        BigDecimal juros = (valor.multiply(taxa)).subtract(valor);
        int dias = tipoPagamento.getIntervaloDias() < 1 ? 1 : tipoPagamento.getIntervaloDias();
        valorJurosPorDia = juros.divide(new BigDecimal(dias), 2, RoundingMode.DOWN);
    }

    /**
     * Same multiplier reading as the daily figure but without dividing, so valor 100 and rate 1.02
     * store 2.00.
     */
    public void calcularValorJurosPorMes() {
        BigDecimal taxa = tipoPagamento.getFormaPagamento().getTaxaAtraso();
        BigDecimal juros = (valor.multiply(taxa)).subtract(valor);
        valorJurosPorMes = juros;
    }

    /**
     * Rebuilt on every call. The sum is accumulated in the field because a lambda cannot reassign
     * a local variable; for example, 10.555 plus 5 truncates to 15.55.
     */
    @Transient
    public BigDecimal getTotalRecebido() {
        totalRecebido = BigDecimal.ZERO;
        recebimentosParciais.forEach(recebimento -> {
            totalRecebido = totalRecebido.add(recebimento.getValorRecebido());
        });
        return totalRecebido.setScale(2, RoundingMode.DOWN);
    }

    public void setTotalRecebido(BigDecimal totalRecebido) {
    }

    @Transient
    public BigDecimal getTotalConta() {
        // Principal plus partial receipts, truncated: 100 + 15.55 gives 115.55. totalConta()
        // instead starts from valorAtualizado.
        totalConta = BigDecimal.ZERO;
        totalConta = valor.add(getTotalRecebido());
        return totalConta.setScale(2, RoundingMode.DOWN);
    }

    public void setTotalConta(BigDecimal totalConta) {
    }

    @Transient
    public BigDecimal getTotalItensVendido() {
        // Reset first, so without a sale this reports zero, unlike getQuantidadeVendida, which
        // keeps its last value.
        totalItensVendido = BigDecimal.ZERO;
        if (Optional.ofNullable(venda).isPresent()) {
            venda.getVendaProdutoList().forEach(vendaProduto -> {
                totalItensVendido = totalItensVendido.add(vendaProduto.getQuantidade());
            });
        }
        return totalItensVendido.setScale(2, RoundingMode.DOWN);
    }

    public void setTotalItensVendido(BigDecimal totalItensVendido) {
    }

    //Cria e preenche os dados do cliente da conta a receber
    public void criarClienteContaReceber() {
        // Does nothing without a customer, and reuses an existing embedded object instead of
        // replacing it.
        if (cliente != null) {
            if (clienteContaReceber == null) {
                clienteContaReceber = new ClienteContaReceber();
            }
            // Each blank customer value is replaced by a fixed placeholder so every field but rgIe
            // ends up non-blank. The customer's cidade, its estado, its codigo and the customer id
            // must be non-null, or the calls throw before any fallback applies.
            clienteContaReceber.setCelular(StringUtils.isNotBlank(cliente.getCelular()) ? cliente.getCelular() : "9999999999");
            clienteContaReceber.setCidade(StringUtils.isNotBlank(cliente.getCidade().getNome()) ? cliente.getCidade().getNome() : "CIDADE");
            clienteContaReceber.setCodigo(StringUtils.isNotBlank(cliente.getId().toString()) ? cliente.getId().toString() : "SEM_ID");
            clienteContaReceber.setCodigoCidade(StringUtils.isNotBlank(cliente.getCidade().getCodigo().toString()) ? cliente.getCidade().getCodigo().toString() : "SEM_COD_CIDADE");
            clienteContaReceber.setCpfCnpj(StringUtils.isNotBlank(cliente.getCpfCnpj()) ? cliente.getCpfCnpj() : "99999999999");
            clienteContaReceber.setEmail(StringUtils.isNotBlank(cliente.getEmail()) ? cliente.getEmail() : "contato@empresa.example");
            clienteContaReceber.setEnderecoBairro(StringUtils.isNotBlank(cliente.getEnderecoBairro()) ? cliente.getEnderecoBairro() : "BAIRRO");
            clienteContaReceber.setEnderecoCep(StringUtils.isNotBlank(cliente.getEnderecoCep()) ? cliente.getEnderecoCep() : "99999999");
            clienteContaReceber.setEnderecoNumero(StringUtils.isNotBlank(cliente.getEnderecoNumero()) ? cliente.getEnderecoNumero() : "0");
            clienteContaReceber.setEnderecoRua(StringUtils.isNotBlank(cliente.getEnderecoRua()) ? cliente.getEnderecoRua() : "RUA");
            clienteContaReceber.setEstadoUf(StringUtils.isNotBlank(cliente.getCidade().getEstado().getSigla()) ? cliente.getCidade().getEstado().getSigla() : "MT");
            clienteContaReceber.setNome(StringUtils.isNotBlank(cliente.getNomeFantasia()) ? cliente.getNomeFantasia() : "CLIENTE");
            clienteContaReceber.setRgIe(StringUtils.isNotBlank(cliente.getRgIe()) ? cliente.getRgIe() : "");
            clienteContaReceber.setTelefone(StringUtils.isNotBlank(cliente.getTelefone()) ? cliente.getTelefone() : "9999999999");
        }
    }

    /**
     * Uses valorAtualizado, not valor, and rounds the receipts HALF_DOWN. For example, 103 plus
     * receipts 10 and 5.005 gives 15.00 rounded, for 118.00.
     */
    public BigDecimal totalConta() {

        BigDecimal recebimentos = recebimentosParciais.stream()
                .map(RecebimentoParcial::getValorRecebido)
                .reduce(BigDecimal.ZERO, (x, y) -> x.add(y))
                .setScale(2, RoundingMode.HALF_DOWN);
        return valorAtualizado.add(recebimentos);
    }

    /**
     * Rounds days to months at two places HALF_UP, so 20 days give 0.67. It also stores the
     * monthly and daily interest. For valor 100 at 0.02, the monthly interest is 2 and the result
     * is 2 times 0.67, equal to 1.34 and left unrounded.
     */
    private BigDecimal calcularJuro(BigDecimal valorPrincipal, long diasAtraso, BigDecimal taxaJurosMensal) {
        // Convertendo os dias de atraso para meses, considerando 30 dias por mês
        BigDecimal mesesAtraso = new BigDecimal(diasAtraso).divide(new BigDecimal("30"), 2, BigDecimal.ROUND_HALF_UP);
        // Calculando os juros simples
        valorJurosPorMes = valorPrincipal.multiply(taxaJurosMensal);
        valorJurosPorDia = (Optional.ofNullable(valorJurosPorMes).orElse(BigDecimal.ZERO)).divide(new BigDecimal("30"), 2, BigDecimal.ROUND_HALF_UP);
        BigDecimal juroSimples = valorJurosPorMes.multiply(mesesAtraso);

        return juroSimples;
    }

    /**
     * Must run before calcularValorAtualizado and the criarFatura methods that read tipoPagamento.
     * A null late rate becomes zero, so such accounts never accrue interest.
     */
    public void informarTipoPagamento(TipoPagamento tp) {
        this.tipoPagamento = tp;
        this.carencia = tp.getFormaPagamento().getCarencia();
        this.taxaDeJuros = Optional.ofNullable(tp.getFormaPagamento().getTaxaAtraso()).orElse(BigDecimal.ZERO);
        this.mensal = tp.getFormaPagamento().getJurosAoMes();
    }

    /**
     * The whole updated value becomes the discount and nothing is recorded as received; the state
     * and receipt date are left unchanged.
     */
    public void descontoTotal() {
        this.valorDesconto = this.valorAtualizado;
        this.valorRecebido = BigDecimal.ZERO;
    }

    public void marcarComoEnvidaPagamento() {
        // Sets only the flag; the pointer, sequence, date and user fields stay as they were.
        this.enviada_para_pagamento = true;
    }

    /**
     * These are the same two states in which calcularValorAtualizado accrues interest.
     */
    public boolean contaPendente() {
        return EEstadoConta.PENDENTE.equals(estado) || EEstadoConta.VENCIDA.equals(estado);
    }

    /**
     * Reads both fields directly, so valorRecebido must be non-null; 103.00 with 50.00 received
     * leaves 53.00.
     */
    public void calcularValorRestante() {
        this.valorRestante = valorAtualizado.subtract(valorRecebido);
    }
}
