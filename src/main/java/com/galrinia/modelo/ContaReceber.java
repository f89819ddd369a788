/*
 * Models one receivable account as a persisted entity and carries it from creation to settlement
 * or cancellation. The criarFatura variants fill client, reference, value, state and due date, and
 * most of them read tipoPagamento's interval, so the payment type must be set first.
 * calcularValorAtualizado counts late days through diasConta and stores the interest, the updated
 * value and the day count in transient fields that quitar, quitarParcial, totalConta and
 * calcularValorRestante read later. Settling or cancelling sets the receipt date, discount and
 * state and updates linked cheques. Report getters derive dates, uppercase names, spelled-out
 * values and sums on each read.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.EEstadoMovimentoCarteira;
import com.galrinia.enumerador.ETipoMovimentoCarteira;
import com.galrinia.enumerador.EstadoCheque;
import com.galrinia.enumerador.TipoContaReceber;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormDataRecebimentoConta;
import com.galrinia.interfaces.FaturaReceber;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.CurrencyWriter;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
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
import com.galrinia.util.cellrenderer.formatter.BooleanFormatter;

@Entity
@Table(name = "conta_receber")
public class ContaReceber implements Serializable, FaturaReceber {

    /**
     * Assigned from sequence seq_conta_receber one value at a time (allocationSize 1) when the row
     * is persisted, and null until then.
     */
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
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valor;
    /**
     * New accounts start PENDENTE. The criarFatura variants set it again, calcularValorAtualizado
     * and verificaVencimento move it to VENCIDA, and quitar, quitarParcial and cancelar set the
     * closing states.
     */
    private EEstadoConta estado = EEstadoConta.PENDENTE;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorAtualizado;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorJuros;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorRecebido;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorDesconto;
    /**
     * valorJurosPorDia, valorJurosPorMes and porcentagemJurosPorDia are transient and are filled
     * only by their setters, calcularValorJurosPorDia, calcularValorJurosPorMes and
     * getPorcentagemJurosPorDia.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorJurosPorDia = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorJurosPorMes = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal porcentagemJurosPorDia = BigDecimal.ZERO;
    
    
    /**
     * selecionado and diasAtraso live only in memory. diasAtraso is written by both
     * calcularValorAtualizado overloads.
     */
    private boolean selecionado = false;
    @Resolvable(formatter = LongFormatter.class)
    private long diasAtraso = 0;

    /**
     * The three Date fields hold the last java.util.Date conversion made by their getters and are
     * rewritten on every read.
     */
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
    /**
     * totalRecebido and totalItensVendido are fields so the forEach lambdas in their getters can
     * accumulate into them, because a lambda cannot reassign a local variable.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal totalRecebido = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal totalConta = BigDecimal.ZERO;;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal totalItensVendido = BigDecimal.ZERO;;
    /**
     * Partial receipts and cheques are both mapped by contaReceber and cascade persist, merge and
     * remove from this account. Only partial receipts dropped from the list are also deleted
     * (orphanRemoval); cheques dropped from their list are not.
     */
    private List<RecebimentoParcial> recebimentosParciais = new ArrayList<>();
    private List<Cheque> cheques = new ArrayList<>();
    
    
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
     
    /**
     * Transient input set before settlement, by the date form in quitar or by the caller before
     * quitarParcial, and converted through DataUtil into dataRecebimento.
     */
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate dataInformadaDoRecebimento;

    //---------------------------------------------------------   
    //GETTERS E SETTERS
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

    @OneToMany(mappedBy = "contaReceber", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE}, fetch = FetchType.LAZY)
    public List<Cheque> getCheques() {
        return cheques;
    }

    public void setCheques(List<Cheque> cheques) {
        this.cheques = cheques;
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

    /**
     * Stored as the enum constant's name, so renaming a constant leaves rows already saved
     * unreadable.
     */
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

    @Transient
    public BigDecimal getPorcentagemJurosPorDia() {
        // Reads the rate from the payment type's form on every call and overwrites the field, so
        // tipoPagamento and its form must be set first.
        return porcentagemJurosPorDia = tipoPagamento.getFormaPagamento().getTaxa();
    }

    public void setPorcentagemJurosPorDia(BigDecimal porcentagemJurosPorDia) {
        this.porcentagemJurosPorDia = tipoPagamento.getFormaPagamento().getTaxa();
    }

    /**
     * Also stored by constant name, with the same rename rule as estado.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_conta_receber")
    public TipoContaReceber getTipoContaReceber() {
        return tipoContaReceber;
    }

    public void setTipoContaReceber(TipoContaReceber tipoContaReceber) {
        this.tipoContaReceber = tipoContaReceber;
    }

    /**
     * valorAtualizado and valorJuros have no initial value and are filled only by
     * calcularValorAtualizado, so after a load from the database they stay null until one of the
     * overloads runs.
     */
    @Transient
    public BigDecimal getValorAtualizado() {
        return valorAtualizado;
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
        return valorRecebido;
    }

    public void setValorRecebido(BigDecimal valorRecebido) {
        this.valorRecebido = valorRecebido;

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

    @Transient
    public long getDiasAtraso() {
        return diasAtraso;
    }

    public void setDiasAtraso(long diasAtraso) {
        this.diasAtraso = diasAtraso;
    }

    @Transient
    public String getValorPorExtenso() {
        // Built from valor on each read with the first letter capitalised, so it always follows
        // the current amount.
        return StringUtils.capitalize(CurrencyWriter.getInstance().write(valor));
    }

    public void setValorPorExtenso(String valorPorExtenso) {
    }

    @Transient
    public Date getDataVencimentoIreport() {
        // Converts through DataUtil on each read and caches the result in the field.
        return dataVencimentoIreport = DataUtil.asDate(dataVencimento);
    }

    public void setDataVencimentoIreport(Date dataVencimentoIreport) {
    }

    @Transient
    public Date getDataCriacaoIreport() {
        return dataCriacaoIreport = DataUtil.asDate(dataCriacao);
    }

    public void setDataCriacaoIreport(Date dataCriacaoIreport) {
    }

    @Transient
    public Date getDataRecebimentoIreport() {
        // Returns null while the account has no receipt date, for example while it is still
        // PENDENTE, and clears the cached field to match.
        Optional<LocalDateTime> data = Optional.ofNullable(dataRecebimento);
        if (data.isPresent()) {
            return dataRecebimentoIreport = DataUtil.asDate(dataRecebimento);
        } else {
            dataRecebimentoIreport = null;
            return null;
        }
    }

    @Transient
    public String getDescricaoRelatorio() {
        // Prefers the client's razão social. Without a client it falls back to descricaoRelatorio,
        // which must then have been set. Either way the text is uppercased.
        if (cliente != null) {
            return cliente.getRazaoSocial().toUpperCase();
        } else {
            return descricaoRelatorio.toUpperCase();
        }
    }

    public void setDescricaoRelatorio(String descricaoRelatorio) {
        this.descricaoRelatorio = descricaoRelatorio;
    }

    @Transient
    public BigDecimal getQuantidadePersonalizada() {
        // Sums quantidadeUnidadeVendida over the sale's products whenever a sale is linked.
        // Without a sale it returns the last stored value, initially zero. HALF_DOWN to 2 places
        // turns 1.125 into 1.12 and 1.126 into 1.13.
        if (Optional.ofNullable(venda).isPresent()) {
            quantidadePersonalizada = venda.getVendaProdutoList().stream().map(v -> v.getQuantidadeUnidadeVendida()).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        return quantidadePersonalizada.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setQuantidadePersonalizada(BigDecimal quantidadePersonalizada) {
    }

    @Transient
    public BigDecimal getQuantidadeVendida() {
        // Same as above with quantidade. It differs from getTotalItensVendido only in rounding
        // (HALF_DOWN here, DOWN there) and in keeping the last value when no sale is linked.
        if (Optional.ofNullable(venda).isPresent()) {
            quantidadeVendida = venda.getVendaProdutoList().stream().map(v -> v.getQuantidade()).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        return quantidadeVendida.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
    }

    public void setDataRecebimentoIreport(Date dataRecebimentoIreport) {
    }

    @OneToMany(mappedBy = "contaReceber", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE}, orphanRemoval = true, fetch = FetchType.LAZY)
    public List<RecebimentoParcial> getRecebimentosParciais() {
        return recebimentosParciais;
    }

    public void setRecebimentosParciais(List<RecebimentoParcial> recebimentosParciais) {
        this.recebimentosParciais = recebimentosParciais;
    }

    @Override
    public void calcularDataVencimento() {
        // The due date is the creation date plus the payment type's interval, so dataCriacao and
        // tipoPagamento must be set first.
        dataVencimento = this.dataCriacao.plusDays(this.tipoPagamento.getIntervaloDias().intValue());
    }

    public void calcularDataVencimentoParcelado(int dias) {
        // Offset from dataCriacao. criarFaturaParcelada passes parcela × interval, so with a
        // 30-day interval installment 1 falls due 30 days after the sale and installment 3 after
        // 90.
        dataVencimento = this.dataCriacao.plusDays(dias);
    }
    
    public void calcularDataVencimentoParceladoPorVencimento(int dias, LocalDate primeiroVencimento) {
        // Offset from the given first due date instead of the creation date.
        // criarFaturaParceladaComPrimeiroVencimento passes (parcela − 1) × interval, so
        // installment 1 is due on that date and installment 3 sixty days after it with a 30-day
        // interval.
        dataVencimento = primeiroVencimento.plusDays(dias);
    }

    @Override
    public void calcularValorAtualizado(String taxa, int carencia, long prazo) {
        BigDecimal valorJurosCalculado;
        BigDecimal taxaCalculada;
        // The late-day count comes from diasConta, measured from dataVencimento. Only PENDENTE and
        // VENCIDA accounts can accrue interest; every other state reports the plain valor and zero
        // days.
        long atraso = diasConta(prazo);

        if (estado.equals(EEstadoConta.PENDENTE) || estado.equals(EEstadoConta.VENCIDA)) {

            if (atraso > 0) {
                // Days inside the grace period keep the plain value and leave the state alone.
                // Past it the account becomes VENCIDA, and interest counts every late day from the
                // first one, not from the end of the grace period.
                if (atraso > carencia) {
                    marcarComoVencida();
                    // taxa is parsed as decimal text, so a double passed in as taxa + "" arrives
                    // in its text form, such as 2.0.
                    taxaCalculada = new BigDecimal(taxa);
                    valorJurosCalculado = this.getValor().multiply(taxaCalculada.divide(new BigDecimal("100.0"), new MathContext(3, RoundingMode.DOWN))).divide(new BigDecimal(30), new MathContext(3, RoundingMode.DOWN));

                    if (tipoPagamento.getFormaPagamento().getJurosAoMes()) {
                        // MathContext(3, DOWN) keeps three significant digits, not three decimals.
                        // With taxa 2 on 10000.00, the monthly 200.0000 divided by 30 becomes
                        // 6.66, so 10 late days give 66.60.
                        valorJurosCalculado = this.getValor().multiply(taxaCalculada.divide(new BigDecimal("100.0"), new MathContext(3, RoundingMode.DOWN))).divide(new BigDecimal(30), new MathContext(3, RoundingMode.DOWN));
                    } else if (tipoPagamento.getFormaPagamento().getJurosAoDia()) {
                        // The daily rate applies the whole percentage each day: 1000.00 at taxa 2
                        // gives 20.0000 per day and 200.0000 over 10 days.
                        valorJurosCalculado = this.getValor().multiply(taxaCalculada.divide(new BigDecimal("100.0"), new MathContext(3, RoundingMode.DOWN)));
                    } else {
                        // Forms with neither flag charge no interest, but the account has already
                        // been marked VENCIDA above.
                        valorJurosCalculado = BigDecimal.ZERO;
                    }

                    this.valorJuros = valorJurosCalculado.multiply(new BigDecimal(atraso));
                    // valorAtualizado keeps the scale of the sum, so it can carry more than two
                    // decimals: 1000.00 plus 200.0000 gives 1200.0000.
                    this.valorAtualizado = this.valor.add(valorJuros);
                } else {
                    this.valorJuros = BigDecimal.ZERO;
                    valorAtualizado = this.getValor();
                }
                diasAtraso = atraso;
            } else {
                this.valorJuros = BigDecimal.ZERO;
                valorAtualizado = this.getValor();
                diasAtraso = atraso;
            }
        } else {
            this.valorJuros = BigDecimal.ZERO;
            valorAtualizado = this.getValor();
            diasAtraso = 0;
        }
    }

    @Override
    public void calcularValorAtualizado() {
        BigDecimal valorJurosCalculado;
        BigDecimal taxaCalculada;
        // This overload takes the grace period and rate from the payment type's form instead of
        // from arguments, and it does not check the state. Any positive day count marks the
        // account VENCIDA before the grace check, though CANCELADA always yields zero days from
        // diasConta.
        long atraso = diasConta(this.tipoPagamento.getIntervaloDias().intValue());

        if (atraso > 0) {
            marcarComoVencida();
            if (atraso > this.tipoPagamento.getFormaPagamento().getCarencia().intValue()) {
                // taxaAtraso is a percentage turned into an exact fraction: 2 gives 0.02 and 12.5
                // gives 0.125. The daily value is kept exact and only the interest is rounded to
                // cents: on 10000.00 at 2 that is 200.00 / 30 per day, 200.00 over 30 days.
                taxaCalculada = this.tipoPagamento.getFormaPagamento().getTaxaAtraso().divide(new BigDecimal(100));
                valorJurosCalculado = this.getValor().multiply(taxaCalculada).divide(new BigDecimal(30), MathContext.DECIMAL64);
                this.valorJuros = valorJurosCalculado.multiply(new BigDecimal(atraso)).setScale(2, RoundingMode.HALF_UP);
                this.valorAtualizado = this.valor.add(valorJuros);
            } else {
                this.valorJuros = BigDecimal.ZERO;
                valorAtualizado = this.getValor();
            }
            diasAtraso = atraso;
        } else {
            this.valorJuros = BigDecimal.ZERO;
            valorAtualizado = this.getValor();
            diasAtraso = atraso;
        }

    }

    @Override
    public void quitar(double taxa, int dias, BigDecimal desconto) {

        // Interest is recomputed first so valorAtualizado covers the late days before it becomes
        // the received amount. The grace period comes from the payment form; the rate and days
        // come from the caller.
        calcularValorAtualizado(taxa + "", this.tipoPagamento.getFormaPagamento().getCarencia().intValue(), dias);
        // the interest charged is stored with the receipt
        juros = valorJuros;

        // When the company configuration asks for it, the date form is shown for this account, and
        // the date it leaves in dataInformadaDoRecebimento is read once the dialog call returns.
        // Without an informed date, a warning is shown and the current time is used.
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

        // valorRecebido has just been set to valorAtualizado, so the subtraction below is zero and
        // both branches store only the desconto argument, e.g. 150.00 − 150.00 + 5.00 = 5.00.
        // desconto must not be null.
        valorRecebido = valorAtualizado;
        if (this.getValorAtualizado().compareTo(BigDecimal.ZERO) == 1) {
            setValorDesconto(this.getValorAtualizado().subtract(this.getValorRecebido()).add(desconto));
            setEstado(estado);
        } else {
            setValorDesconto(desconto);
        }
        // Only cheques still PENDENTE are compensated; cheques in other states are left as they
        // are.
        setEstado(EEstadoConta.QUITADA);
        if (possuiChequeVinculado()) {
            cheques.stream().forEach((cheque) -> {
                if (cheque.getEstado().equals(EstadoCheque.PENDENTE)) {
                    cheque.compensar();
                }
            });
        }
    }

    public void quitarParcial(double taxa, int dias, BigDecimal desconto) {

        // Same steps as quitar, except that no form is shown, so dataInformadaDoRecebimento must
        // already be set by the caller. juros is not copied, and the final state is
        // QUITADA_PARCIAL.
        calcularValorAtualizado(taxa + "", this.tipoPagamento.getFormaPagamento().getCarencia().intValue(), dias);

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

        valorRecebido = valorAtualizado;
        if (this.getValorAtualizado().compareTo(BigDecimal.ZERO) == 1) {
            setValorDesconto(this.getValorAtualizado().subtract(this.getValorRecebido()).add(desconto));
            setEstado(estado);
        } else {
            setValorDesconto(desconto);
        }
        setEstado(EEstadoConta.QUITADA_PARCIAL);
        if (possuiChequeVinculado()) {
            cheques.stream().forEach((cheque) -> {
                if (cheque.getEstado().equals(EstadoCheque.PENDENTE)) {
                    cheque.compensar();
                }
            });
        }
    }

    @Override
    public void cancelar() {
        // Cancelling keeps valor but zeroes discount and interest, stamps the current time as
        // dataRecebimento and prefixes the description. A second call adds a second prefix, which
        // desfazerCancelamento still strips because replace removes every occurrence.
        estado = EEstadoConta.CANCELADA;
        valorDesconto = BigDecimal.ZERO;
        valorJuros = BigDecimal.ZERO;
        descricao = "CONTA CANCELADA " + Optional.ofNullable(descricao).orElse("");
        dataRecebimento = LocalDateTime.now();
        if (possuiChequeVinculado()) {
            cheques.stream().forEach((cheque) -> {
                // Every linked cheque not yet CANCELADO is cancelled, whatever its previous state.
                if (!cheque.getEstado().equals(EstadoCheque.CANCELADO)) {
                    cheque.cancelar();
                }
            });
        }
    }

    public void desfazerCancelamento() {
        estado = EEstadoConta.PENDENTE;
        valorDesconto = BigDecimal.ZERO;
        valorJuros = BigDecimal.ZERO;
        // descricao is non-null after cancelar, which this line needs. replace removes every copy
        // of the prefix, including one typed into the description by hand.
        descricao = descricao.replace("CONTA CANCELADA ", "");
        dataRecebimento = null;
        if (possuiChequeVinculado()) {
            cheques.stream().forEach((cheque) -> {
                // Every cheque in CANCELADO is restored, including one that was already cancelled
                // before the account was.
                if (cheque.getEstado().equals(EstadoCheque.CANCELADO)) {
                    cheque.removerCancelamento();
                }
            });
        }
    }

    @Override
    public void marcarComoVencida() {
        setEstado(EEstadoConta.VENCIDA);
    }

    public boolean verificaVencimento(long prazo) {

        // Returns true and marks the account only on the move from PENDENTE to VENCIDA past the
        // grace period. An account already VENCIDA, or still within grace, returns false and is
        // not changed.
        if (diasConta(prazo) > this.tipoPagamento.getFormaPagamento().getCarencia().intValue()) {
            if (estado.equals(EEstadoConta.PENDENTE)) {
                marcarComoVencida();
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        } else {
            return Boolean.FALSE;
        }
    }

    public long diasConta(long prazo) {
        long diferencaEmDias;

        // Cancelled accounts never count as late, which also keeps them out of interest in both
        // calcularValorAtualizado overloads.
        if (estado.equals(EEstadoConta.CANCELADA)) {
            return 0;
        }
        // A missing due date is replaced by today and kept in the field, so this call yields 0 and
        // later calls measure from that stored date.
        if (dataVencimento == null) {
            dataVencimento = LocalDate.now();
        }

        // A QUITADA account counts up to its receipt date, converted through Date to a LocalDate,
        // so its late days stop at payment. Every other state counts up to today. Due 10 days ago
        // and paid 4 days ago gives 6.
        diferencaEmDias = ChronoUnit.DAYS.between(dataVencimento, estado.equals(EEstadoConta.QUITADA) ? dataRecebimento != null ? DataUtil.asLocalDate(DataUtil.asDate(dataRecebimento)) : LocalDate.now() : LocalDate.now());

        // A future or same-day due date gives a negative or zero difference and is reported as 0;
        // due tomorrow gives −1 and returns 0.
        if (diferencaEmDias > 0) {
            return diferencaEmDias;
        } else {
            return 0;
        }
    }

    @Override
    public void criarFatura(Venda venda, String descricao, BigDecimal valor, Cliente cliente) {
        // tipoPagamento must already be set, because calcularDataVencimento reads its interval.
        // The creation date is set before that call because the due date is derived from it. For a
        // sale, venda.getId() must be non-null.
        this.cliente = cliente;
        if (venda != null) {
            referencia = "VENDA [" + venda.getId().toString() + "]";
            setDataCriacao(DataUtil.asLocalDate(venda.getDtVenda()));
        } else {
            referencia = "[CONTA AVULSA]";
            setDataCriacao(LocalDate.now());
        }
        // Always a single installment of type LOJA, whatever the payment type's interval.
        parcela = 1;
        tipoContaReceber = TipoContaReceber.LOJA;
        setVenda(venda);
        setValor(valor);
        calcularDataVencimento();
        setDescricao(descricao);
        setEstado(EEstadoConta.PENDENTE);
    }
    
    public void criarFaturaParcial(Venda venda, String descricao, BigDecimal valor, Cliente cliente) {
        // Same steps as criarFatura, field for field.
        this.cliente = cliente;
        if (venda != null) {
            referencia = "VENDA [" + venda.getId().toString() + "]";
            setDataCriacao(DataUtil.asLocalDate(venda.getDtVenda()));
        } else {
            referencia = "[CONTA AVULSA]";
            setDataCriacao(LocalDate.now());
        }
        parcela = 1;
        tipoContaReceber = TipoContaReceber.LOJA;
        setVenda(venda);
        setValor(valor);
        calcularDataVencimento();
        setDescricao(descricao);
        setEstado(EEstadoConta.PENDENTE);
    }

    public void criarFaturaCheque(Cheque cheque) {
        
        // Payment type and client are copied only when the cheque is tied to a sale, and each only
        // when present. The description is the same in both branches.
        if (cheque.getVenda() != null) {
            if (cheque.getTipoPagamento() != null) {
                tipoPagamento = cheque.getTipoPagamento();
            }

            Optional<Cliente> clienteVenda = Optional.ofNullable(cheque.getVenda().getCliente());
            if (clienteVenda.isPresent()) {
                cliente = cheque.getVenda().getCliente();
            }

            setDescricao("CHEQUE " + cheque.getNumeroCheque());
        }else{
            setDescricao("CHEQUE " + cheque.getNumeroCheque());
        }
        tipoContaReceber = TipoContaReceber.LOJA;
        referencia = "CHEQUE " + cheque.getNumeroCheque();
        parcela = 1;
        setVenda(cheque.getVenda());
        setDataCriacao(LocalDate.now());
        setValor(cheque.getValor());
        // The due date comes from the cheque itself rather than from a payment interval, and the
        // creation date is today.
        setDataVencimento(cheque.getDataVencimento());
        setEstado(EEstadoConta.PENDENTE);
    }

    public void criarFaturaParcelada(Venda venda, String descricao, BigDecimal valor, int parcela) {
        // Requires a non-null sale and a tipoPagamento set beforehand. referencia is not filled
        // here.
        Optional<Cliente> clienteVenda = Optional.ofNullable(venda.getCliente());
        if (clienteVenda.isPresent()) {
            cliente = venda.getCliente();
        }
        setVenda(venda);
        setDataCriacao(DataUtil.asLocalDate(venda.getDtVenda()));
        setValor(valor);
        calcularDataVencimentoParcelado(parcela * tipoPagamento.getIntervaloDias().intValue());
        setDescricao(descricao);
        this.parcela = parcela;
        tipoContaReceber = TipoContaReceber.LOJA;
        setEstado(EEstadoConta.PENDENTE);
    }
    
    public void criarFaturaParceladaComPrimeiroVencimento(Venda venda, String descricao, BigDecimal valor, int parcela, LocalDate vencimento) {
        Optional<Cliente> clienteVenda = Optional.ofNullable(venda.getCliente());
        if (clienteVenda.isPresent()) {
            cliente = venda.getCliente();
        }
        setVenda(venda);
        setDataCriacao(DataUtil.asLocalDate(venda.getDtVenda()));
        setValor(valor);
        calcularDataVencimentoParceladoPorVencimento((parcela - 1) * tipoPagamento.getIntervaloDias().intValue(), vencimento);
        setDescricao(descricao);
        this.parcela = parcela;
        tipoContaReceber = TipoContaReceber.LOJA;
        setEstado(EEstadoConta.PENDENTE);
    }

    @Override
    public int hashCode() {
        // Hash and equality depend only on id. Two unsaved accounts, both with null ids, are
        // therefore equal, and an account's hash changes once the sequence assigns its id, so keep
        // it out of hash-based sets across a save.
        int hash = 7;
        hash = 41 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Classes must match exactly, so an instance of any subclass never equals a ContaReceber
        // with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ContaReceber other = (ContaReceber) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    public void criarRecebimento(BigDecimal valorRecebido) {
        // Recreates the list if it was set to null, then appends a receipt stamped with the
        // current time. The receipt is linked back to this account so the contaReceber side of the
        // mapping is filled, and it is saved through the cascade on recebimentosParciais.
        Optional<List<RecebimentoParcial>> recebimentosContaFalse = Optional.ofNullable(recebimentosParciais);
        if (!recebimentosContaFalse.isPresent()) {
            recebimentosParciais = new ArrayList<>();
        }
        RecebimentoParcial recebimentoParcial = new RecebimentoParcial();
        recebimentoParcial.setContaReceber(this);
        recebimentoParcial.setDataRecebimento(LocalDateTime.now());
        recebimentoParcial.setValorRecebido(valorRecebido);
        recebimentosParciais.add(recebimentoParcial);
    }

    public MovimentoCarteira criarMovimentoCarteira() {
        MovimentoCarteira movimento = new MovimentoCarteira();
        // The description combines the payment type name, referencia in brackets and descricao
        // when not blank. tipoPagamento, valorRecebido and valorDesconto must all be non-null, as
        // they are after quitar or quitarParcial.
        movimento.setDescricao("REC. DE CONTA, PAG.-> " + tipoPagamento.getNome() + ", [" + referencia + "] " + (StringUtils.isNotBlank(descricao) ? descricao : ""));
        // The credit is net of discount: 150.00 received with a 5.00 discount posts 145.00.
        movimento.setValor(valorRecebido.subtract(valorDesconto));
        movimento.setTipoMovimento(ETipoMovimentoCarteira.CREDITO);
        movimento.setEstadoMovimento(EEstadoMovimentoCarteira.PROCESSADO);
        return movimento;
    }

    public Boolean possuiChequeVinculado() {
        // Reads the cheque list, which must not be null. possuiChequeVinculadoTipoPagamento
        // instead asks whether the payment type creates cheque records, whatever is linked now.
        if (cheques.size() > 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }
    
    public Boolean possuiChequeVinculadoTipoPagamento() {
        return tipoPagamento.getCriarRegistroCheque();
    }
    
    public Boolean naoPossuiChequeVinculado() {
        if (cheques.isEmpty()) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }
    
    public Boolean naoPossuiChequeVinculadoTipoPagamento() {
        return !tipoPagamento.getCriarRegistroCheque();
    }
    
    public boolean comVenda(){
        if (venda != null) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    public void calcularValorJurosPorDia() {
        BigDecimal taxa = tipoPagamento.getFormaPagamento().getTaxaAtraso();
        // Here taxaAtraso works as a multiplying factor, not a percentage: valor 100.00 with taxa
        // 1.05 gives juros 5.0000.
        BigDecimal juros = valor.multiply(taxa).subtract(valor);
        // Intervals below 1 day count as 1, so the division never meets zero. 5.0000 over 30 days
        // truncates to 0.16.
        int dias = tipoPagamento.getIntervaloDias().intValue() < 1 ? 1 : tipoPagamento.getIntervaloDias().intValue();
        this.valorJurosPorDia = juros.divide(new BigDecimal(dias), 2, RoundingMode.DOWN);
    }

    public void calcularValorJurosPorMes() {
        BigDecimal taxa = tipoPagamento.getFormaPagamento().getTaxaAtraso();
        BigDecimal juros = valor.multiply(taxa).subtract(valor);
        // Same formula without spreading over days, so the whole difference is stored as the
        // monthly amount.
        this.valorJurosPorMes = juros;
    }

    @Transient
    public BigDecimal getTotalRecebido() {
        // Resets and re-adds through the field on each call. Every receipt needs a non-null
        // valorRecebido. Truncation to 2 places turns 10.009 into 10.00.
        totalRecebido = BigDecimal.ZERO;
        recebimentosParciais.forEach((recebimento) -> {
            totalRecebido = totalRecebido.add(recebimento.getValorRecebido());
        });
        return totalRecebido.setScale(2, RoundingMode.DOWN);
    }

    public void setTotalRecebido(BigDecimal totalRecebido) {
    }

    @Transient
    public BigDecimal getTotalConta() {
        totalConta = BigDecimal.ZERO;
        // Adds the partial receipts to valor, which must be non-null: valor 70.00 with 30.00
        // received gives 100.00.
        totalConta = valor.add(getTotalRecebido());
        return totalConta.setScale(2, RoundingMode.DOWN);
    }

    public void setTotalConta(BigDecimal totalConta) {
    }

    @Transient
    public BigDecimal getTotalItensVendido() {
        // Reset to zero on each call, so without a sale it returns 0.00, unlike
        // getQuantidadeVendida.
        totalItensVendido = BigDecimal.ZERO;
        if (Optional.ofNullable(venda).isPresent()) {
            venda.getVendaProdutoList().forEach((vendaProduto) -> {
                totalItensVendido = totalItensVendido.add(vendaProduto.getQuantidade());
            });
        }
        return totalItensVendido.setScale(2, RoundingMode.DOWN);
    }

    public void setTotalItensVendido(BigDecimal totalItensVendido) {
    }

    public void criarClienteContaReceber() {
        // Copies the client into the embedded snapshot, reusing an existing one. Blank values fall
        // back to fixed default texts, and rgIe falls back to an empty string. The client's
        // cidade, its codigo, its estado and the client's id must be non-null, since they are
        // dereferenced before the blank checks.
        if (cliente != null) {

            if (this.clienteContaReceber == null) {
                clienteContaReceber = new ClienteContaReceber();
            }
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

    public BigDecimal totalConta() {
        // Unlike getTotalConta, this adds the receipts to valorAtualizado, so
        // calcularValorAtualizado must run first. Receipts are rounded HALF_DOWN here but
        // truncated in getTotalRecebido.
        BigDecimal recebimentos = recebimentosParciais.stream().map(RecebimentoParcial::getValorRecebido).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_DOWN);
        return this.valorAtualizado.add(recebimentos);
    }

    /**
     * taxaDeJuros, mensal, carencia and valorRestante have no getter, so no column is mapped for
     * them. juros and enviada_para_pagamento are mapped through their getters.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal taxaDeJuros = BigDecimal.ZERO;

    /**
     * Holds the interest charged at full settlement: quitar copies valorJuros here, and it is
     * saved in column juros.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal juros = BigDecimal.ZERO;

    private Boolean mensal = Boolean.FALSE;

    @Resolvable(formatter = IntegerFormatter.class)
    private Integer carencia;

    @Resolvable(formatter = BooleanFormatter.class)
    private boolean enviada_para_pagamento;

    /**
     * Filled only by calcularValorRestante.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorRestante = BigDecimal.ZERO;

    @Column(name = "enviada_para_pagamento")
    public boolean isEnviada_para_pagamento() {
        return enviada_para_pagamento;
    }

    @Column(name = "juros", precision = 10, scale = 2)
    public BigDecimal getJuros() {
        return juros;
    }

    public void setMensal(Boolean mensal) {
        this.mensal = mensal;
    }

    public void informarTipoPagamento(TipoPagamento tp) {
        // Sets the payment type and caches its form's grace period, its rate (zero when the form
        // has none) and its monthly flag. tp and its form must be non-null.
        this.tipoPagamento = tp;
        this.carencia = tp.getFormaPagamento().getCarencia();
        this.taxaDeJuros = Optional.ofNullable(tp.getFormaPagamento().getTaxaAtraso()).orElse(BigDecimal.ZERO);
        this.mensal = tp.getFormaPagamento().getJurosAoMes();
    }

    public void calcularValorRestante() {
        // valorAtualizado and valorRecebido must both be set; 150.00 updated with 100.00 received
        // leaves 50.00.
        this.valorRestante = valorAtualizado.subtract(valorRecebido);
    }

    public void setEnviada_para_pagamento(boolean enviada_para_pagamento) {
        this.enviada_para_pagamento = enviada_para_pagamento;
    }

    public void setJuros(BigDecimal juros) {
        this.juros = juros;
    }



}
