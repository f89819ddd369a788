/*
 * JPA entity for one account payable, mapped through its getters. It keeps the base amount, a
 * monthly late-fee percentage, a due date, a state, and linked partial payments, cheques and cash
 * withdrawals. calculaValorAtualizado turns days past due into interest, an updated value and an
 * outstanding balance. quitar and cancelar move the state on and also settle or cancel pending
 * cheques. criarPagamentoParcial records a payment and then, based on the global FormPrincipal
 * settings, asks a helper to create either a wallet movement or a cash withdrawal. criaSangria and
 * criarMovimentoCarteira both use valorDevedor, so calculaValorAtualizado must run before them.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.EEstadoMovimentoCarteira;
import com.galrinia.enumerador.ETipoMovimentoCarteira;
import com.galrinia.enumerador.EstadoCheque;
import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.pagar.PagamentoParcialCriarMovimentoCarteira;
import com.galrinia.helpers.financeiro.conta.pagar.PagamentoParcialCriarSangria;
import com.galrinia.interfaces.FaturaPagar;
import com.galrinia.repositorio.ObjetoCustoRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.cellrenderer.formatter.DataFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.galrinia.util.cellrenderer.formatter.TipoPagamentoFormatter;
import com.towel.el.annotation.Resolvable;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * classe de domínio que representa uma conta/fatura a pagar
 */
@Entity
@Table(name = "conta_pagar")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class ContaPagar implements Serializable, FaturaPagar {

    /**
     * Filled by the sequence generator on persist. equals and hashCode use only this field, so two
     * unsaved instances with null ids compare equal.
     */
    @Resolvable(formatter = LongFormatter.class)
    private Long id;

    /**
     * Screen-only selection flag. It is transient and never stored.
     */
    private boolean selecionado;

    private ObjetoCusto objetoCusto;

    private ContaPagarMaterialAplicacao materialAplicacao;
    private Fornecedor fornecedor;
    private RecebimentoProduto recebimentoProduto;
    private String descricao;

    @Resolvable(formatter = MoedaFormatter.class)
    //valor SEM projeção de juros e multas
    private BigDecimal valor = BigDecimal.ZERO;
    /**
     * Transient. Set only by calculaValorAtualizado to valorAtualizado minus valorPagamentos, and
     * read by criaSangria and criarMovimentoCarteira as the amount to move.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorDevedor = BigDecimal.ZERO;
    /**
     * Monthly percentage, such as 2.00 for 2% a month. Its column allows two decimals.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal taxaAtraso = BigDecimal.ZERO;
    /**
     * Set by calculaValorAtualizado. quitar may overwrite it with the excess over
     * valorContaAnterior.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorJuros = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    //valor da conta acrescido dos juros de atraso
    private BigDecimal valorAtualizado = BigDecimal.ZERO;
    /**
     * Set to the sum of partial payments by criarPagamentoParcial, or to the full updated value by
     * quitar.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorPago = BigDecimal.ZERO;
    /**
     * Transient sum of pagamentos, refreshed on each calculaValorAtualizado call.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorPagamentos = BigDecimal.ZERO;
    @Resolvable(formatter = DataFormatter.class)
    private Date dataCriacao;

    @Resolvable(formatter = DataFormatter.class)
    private Date dataVencimento;
    @Resolvable(formatter = DataFormatter.class)
    private Date dataPagamento;
    /**
     * Transient whole days past due, copied in by calculaValorAtualizado. It is zero when the
     * account is not overdue.
     */
    @Resolvable(formatter = LongFormatter.class)
    private long diasAtraso;
    /**
     * New instances start PENDENTE. Only PENDENTE and VENCIDA accounts accrue days of delay in
     * diasConta.
     */
    private EEstadoConta estadoConta = EEstadoConta.PENDENTE;

    private Boolean baixarValorCaixa = Boolean.FALSE;
    private String numeroDocumento;
    private String observacao;

    /**
     * Cascades merge and persist but not remove, unlike cheques and withdrawals, so deleting the
     * account does not delete its payments.
     */
    private List<PagamentoParcial> pagamentos = new ArrayList<>();

    private List<Cheque> cheques = new ArrayList<>();
    
    private List<CaixaSangriaContaPagar> caixasSangriaContaPagar = new ArrayList<>();

    /**
     * Derived text that is only rebuilt by processarDescricaoConta when a supplier is set.
     */
    private String descricaoDaConta;
    private String codigoBarras;

    private String descricaoPagamento;

    /**
     * Earlier amount of the account. When positive, quitar uses it to turn any excess in the paid
     * value into interest.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorContaAnterior = BigDecimal.ZERO;

    @Resolvable(formatter = TipoPagamentoFormatter.class)
    private TipoPagamento tipoPagamento;

    public ContaPagar() {
    }

    /**
     *
     * @return identificador dessa conta a pagar
     */
    @Id
    @SequenceGenerator(name = "seq_conta_pagar", sequenceName = "seq_conta_pagar", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_conta_pagar")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     *
     * @return se o valor pago deve ser baixado do caixa
     */
    @Column(name = "baixar_valor_do_caixa")
    public Boolean getBaixarValorCaixa() {
        return baixarValorCaixa;
    }

    public void setBaixarValorCaixa(Boolean baixarValorCaixa) {
        this.baixarValorCaixa = baixarValorCaixa;
    }

    /**
     *
     * @return o fornecedor dessa conta
     */
    @ManyToOne
    @JoinColumn(name = "idfornecedor", nullable = true)
    public Fornecedor getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
        // Rebuilds descricaoDaConta from the current descricao, so descricao should be set before
        // the supplier. A null descricao would be joined as the text "null".
        processarDescricaoConta();
    }

    @ManyToOne
    @JoinColumn(name = "idobjeto_custo", nullable = true)
    public ObjetoCusto getObjetoCusto() {
        return objetoCusto;
    }

    public void setObjetoCusto(ObjetoCusto objetoCusto) {
        this.objetoCusto = objetoCusto;
    }

    @ManyToOne
    @JoinColumn(name = "idtipo_pagamento", nullable = true)
    public TipoPagamento getTipoPagamento() {
        return tipoPagamento;
    }

    public void setTipoPagamento(TipoPagamento tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    @ManyToOne
    @JoinColumn(name = "idconta_pagar_material_aplicacao", nullable = true)
    public ContaPagarMaterialAplicacao getMaterialAplicacao() {
        return materialAplicacao;
    }

    public void setMaterialAplicacao(ContaPagarMaterialAplicacao materialAplicacao) {
        this.materialAplicacao = materialAplicacao;
    }

    @Transient
    public boolean isSelecionado() {
        return selecionado;
    }

    /**
     * Second getter for the same transient flag, kept beside isSelecionado.
     */
    @Transient
    public boolean getSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     *
     * @return o recebimento de produto que originou essa conta a pagar
     */
    @ManyToOne
    @JoinColumn(name = "idrecebimento_produto", nullable = true)
    public RecebimentoProduto getRecebimentoProduto() {
        return recebimentoProduto;
    }

    public void setRecebimentoProduto(RecebimentoProduto recebimentoProduto) {
        this.recebimentoProduto = recebimentoProduto;
    }

    /**
     *
     * @return descrição dessa conta a pagar
     */
    @Column(name = "descricao", length = 255, nullable = false)
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     *
     * @return descrição do pagamento dessa conta
     */
    @Column(name = "descricao_pagamento")
    public String getDescricaoPagamento() {
        return descricaoPagamento;
    }

    public void setDescricaoPagamento(String descricaoPagamento) {
        this.descricaoPagamento = descricaoPagamento;
    }

    /**
     * The column is non-null, which is why the field starts at zero instead of null.
     */
    @Column(name = "valor_conta_anterior", precision = 10, scale = 2, nullable = false)
    public BigDecimal getValorContaAnterior() {
        return valorContaAnterior;
    }

    public void setValorContaAnterior(BigDecimal valorContaAnterior) {
        this.valorContaAnterior = valorContaAnterior;
    }

    /**
     * *
     *
     * @return o valor SEM JUROS/TAXAS/MULTAS dessa conta a pagar
     */
    @Column(name = "valor", precision = 10, scale = 2, nullable = false)
    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    @Column(name = "taxa_atraso", precision = 5, scale = 2, nullable = false)
    public BigDecimal getTaxaAtraso() {
        return taxaAtraso;
    }

    public void setTaxaAtraso(BigDecimal taxaAtraso) {
        this.taxaAtraso = taxaAtraso;
    }

    @Column(name = "valor_pago", precision = 10, scale = 2)
    public BigDecimal getValorPago() {
        return valorPago;
    }

    public void setValorPago(BigDecimal valorPago) {
        this.valorPago = valorPago;
    }

    @Column(name = "valor_juros", precision = 10, scale = 2)
    public BigDecimal getValorJuros() {
        return valorJuros;
    }

    public void setValorJuros(BigDecimal valorJuros) {
        this.valorJuros = valorJuros;
    }

    /**
     * *
     *
     * @return lista de cheques vinculados a essa conta
     */
    @OneToMany(mappedBy = "contaPagar", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY)
    public List<Cheque> getCheques() {
        return cheques;
    }

    public void setCheques(List<Cheque> cheques) {
        this.cheques = cheques;
    }

    /**
     * *
     *
     * @return lista de movimentos de sangria CAIXA vinculados a essa conta
     */
    @OneToMany(mappedBy = "contaPagar", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY)
    public List<CaixaSangriaContaPagar> getCaixasSangriaContaPagar() {
        return caixasSangriaContaPagar;
    }

    public void setCaixasSangriaContaPagar(List<CaixaSangriaContaPagar> caixasSangriaContaPagar) {
        this.caixasSangriaContaPagar = caixasSangriaContaPagar;
    }

    /**
     *
     * @return o valor ATUALIZADO dessa conta
     */
    @Column(name = "valor_atualizado", precision = 10, scale = 2, nullable = false)
    public BigDecimal getValorAtualizado() {
        return valorAtualizado;
    }

    public void setValorAtualizado(BigDecimal valorAtualizado) {
        this.valorAtualizado = valorAtualizado;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_criacao")
    public Date getDataCriacao() {
        return dataCriacao;
    }

    public void setDataCriacao(Date dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    /**
     *
     * @return a data de vencimento dessa conta
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "data_vencimento")
    public Date getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    /**
     *
     * @return a data em que foi feita o pagamento dessa conta
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_pagamento")
    public Date getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(Date dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    /**
     * Only meaningful after calculaValorAtualizado has run.
     */
    @Transient
    public long getDiasAtraso() {
        return diasAtraso;
    }

    public void setDiasAtraso(long diasAtraso) {
        this.diasAtraso = diasAtraso;
    }

    /**
     *
     * @return o estado dessa conta
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado_conta")
    public EEstadoConta getEstadoConta() {
        return estadoConta;
    }

    public void setEstadoConta(EEstadoConta estadoConta) {
        this.estadoConta = estadoConta;
    }

    /**
     *
     * @return lista de pagamentos parciais efetuados a essa conta
     */
    @OneToMany(mappedBy = "contaPagar", cascade = {CascadeType.MERGE, CascadeType.PERSIST}, fetch = FetchType.LAZY)
    public List<PagamentoParcial> getPagamentos() {
        return pagamentos;
    }

    public void setPagamentos(List<PagamentoParcial> pagamentos) {
        this.pagamentos = pagamentos;
    }

    @Transient
    public BigDecimal getValorDevedor() {
        return valorDevedor;
    }

    public void setValorDevedor(BigDecimal valorDevedor) {
        this.valorDevedor = valorDevedor;
    }

    @Transient
    public BigDecimal getValorPagamentos() {
        return valorPagamentos;
    }

    public void setValorPagamentos(BigDecimal valorPagamentos) {
        this.valorPagamentos = valorPagamentos;
    }

    @Column(name = "numero_documento")
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    @Column(name = "observacao")
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @Column(name = "codigo_barras")
    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    @Transient
    public String getDescricaoDaConta() {
        return descricaoDaConta;
    }

    public void setDescricaoDaConta(String descricaoDaConta) {

    }

    /**
     * With descricao "ALUGUEL" and a supplier whose trade name is "X", the result is "ALUGUEL -
     * X". Without a supplier it is just descricao.
     */
    private void processarDescricaoConta() {
        descricaoDaConta = Optional.ofNullable(fornecedor).isPresent()
                ? descricao + " - " + fornecedor.getNomeFantasia() : descricao;
    }

    /**
     * A null list is replaced by an empty one, so the sum is 0.00. Null entries are skipped, and
     * the total is rounded up to cents, so 10.001 becomes 10.01.
     */
    private BigDecimal somaPagamentos() {

        if (pagamentos == null) {
            pagamentos = new ArrayList<>();
        }

        BigDecimal total = pagamentos.stream().filter(cr -> cr != null).map(PagamentoParcial::getValorPagamento).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.UP);
        return total;

    }

    /**
     * Depends only on id. An unsaved instance with a null id hashes to 79 * 5 + 0 = 395.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 79 * hash + Objects.hashCode(this.id);
        return hash;
    }

    /**
     * Equal only when both objects are of exactly the same runtime class and their ids match,
     * including two null ids.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ContaPagar other = (ContaPagar) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    /**
     * Worked example: valor 300.00, taxa 2.00, 10 days late gives 300 × 0.02 / 30 = 0.20 a day, so
     * 2.00 interest and 302.00 updated. With 100.00 already paid in parts, the outstanding balance
     * is 202.00.
     */
    @Override
    public void calculaValorAtualizado() {

        valorPagamentos = somaPagamentos();

        // Zero for QUITADA or CANCELADA accounts, so they never gain interest here. It is zero or
        // negative before the due date.
        long atraso = diasConta();

        if (atraso > 0) {
            // Changes only a PENDENTE account. A VENCIDA one stays as it is.
            marcarComoVencida();

            // taxaAtraso is a monthly percentage turned into an exact fraction. For example, 2.00
            // becomes 0.02 and 1.25 becomes 0.0125.
            BigDecimal taxaCalculada = taxaAtraso.divide(new BigDecimal(100));
            //TAXA MENSAL DIVIDIDA EM 30 DIAS
            BigDecimal valorJurosCalculado = valor.multiply(taxaCalculada).divide(new BigDecimal(30), MathContext.DECIMAL64);

            //SOMA O JUROS DIARIO POR DIAS CONTA EM ATRASO
            valorJuros = valorJurosCalculado.multiply(new BigDecimal(atraso)).setScale(2, RoundingMode.HALF_UP);

            //VALOR ATUALIZADO EQUIVALE AO VALOR DA CONTA + JUROS DE ATRASO
            valorAtualizado = valor.add(valorJuros);

            // Recorded only on the overdue path. The else branch clears it.
            diasAtraso = atraso;
        } else {
            // Not overdue: no interest, and the updated value equals the base value.
            valorJuros = BigDecimal.ZERO;
            valorAtualizado = valor;
            diasAtraso = 0;
        }

        // Becomes negative when partial payments exceed the updated value.
        valorDevedor = valorAtualizado.subtract(valorPagamentos);
    }

    /**
     * Recalculates first so that the value marked as paid includes the interest up to today.
     */
    @Override
    public void quitar() {

        calculaValorAtualizado();
        setEstadoConta(estadoConta);

        // When the company configuration says the user enters the payment date, the date already
        // set by the caller is kept. Otherwise it is now.
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getInformarDataContaPagar()) {
            setDataPagamento(new Date());
        }

        setEstadoConta(EEstadoConta.QUITADA);
        // Takes the whole updated value, without subtracting earlier partial payments.
        setValorPago(getValorAtualizado());

        // Only PENDENTE cheques are compensated. Cheques in other states are left alone.
        if (possuiChequeVinculado()) {
            cheques.stream().forEach(cheque -> {

                if (cheque.getEstado().equals(EstadoCheque.PENDENTE)) {
                    cheque.compensar();
                }

            });
        }

        //se o valor pago exceder o valor anterior, a diferença é registrada como juros
        if (valorContaAnterior.compareTo(BigDecimal.ZERO) > 0 && valorPago.compareTo(valorContaAnterior) > 0) {
            // For example, a previous amount of 500.00 and a paid value of 520.00 make valorJuros
            // 20.00, replacing the computed interest.
            valorJuros = valorPago.subtract(valorContaAnterior);
        }
    }

    /**
     * Zeroes the amounts and stamps the date as now, regardless of configuration. It leaves the
     * partial payments untouched and cancels only PENDENTE cheques.
     */
    @Override
    public void cancelar() {

        setEstadoConta(EEstadoConta.CANCELADA);
        setDataPagamento(new Date());
        setValorAtualizado(BigDecimal.ZERO);
        setValor(BigDecimal.ZERO);
        setValorJuros(BigDecimal.ZERO);

        if (possuiChequeVinculado()) {
            cheques.stream().forEach(cheque -> {
                if (cheque.getEstado().equals(EstadoCheque.PENDENTE)) {
                    cheque.cancelar();
                }
            });
        }
    }

    /**
     * Only PENDENTE moves to VENCIDA, so settled or cancelled accounts cannot become overdue here.
     */
    @Override
    public void marcarComoVencida() {

        if (getEstadoConta().equals(EEstadoConta.PENDENTE)) {
            setEstadoConta(EEstadoConta.VENCIDA);
        }
    }

    /**
     * Same test that calculaValorAtualizado uses, but it changes only the state and not the
     * amounts.
     */
    public boolean verificaVencimento() {
        if (diasConta() > 0) {
            marcarComoVencida();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Counts whole 24-hour periods from the due date to now, truncated. A due date at midnight
     * with now at 10:00 the next day gives 34 hours, so 1 day. Any time on the due day itself
     * gives 0.
     */
    public long diasConta() {
        //Somente se essa conta estiver PENDENTE/VENCIDA
        if (estadoConta.equals(EEstadoConta.PENDENTE) || estadoConta.equals(EEstadoConta.VENCIDA)) {

            // This local copy hides the field of the same name inside this block.
            LocalDateTime dataVencimento = DataUtil.asLocalDateTime(this.getDataVencimento());

            LocalDateTime dataAtual = LocalDateTime.now();
            Duration duracao = Duration.between(dataVencimento, dataAtual);

            return (duracao.toDays());
        }

        return 0L;
    }

    /**
     * A null receipt leaves any receipt already linked in place. Each call resets the creation
     * date and the PENDENTE state.
     */
    @Override
    public void criarFatura(RecebimentoProduto recebimentoProduto) {

        if (recebimentoProduto != null) {
            setRecebimentoProduto(recebimentoProduto);
        }

        setDataCriacao(new Date());
        setEstadoConta(EEstadoConta.PENDENTE);
    }

    /**
     * Builds the account from a cheque. Its cost object is the one whose id comes from the system
     * parameters, loaded through a new repository on each call.
     */
    public void criarFaturaCheque(Cheque cheque) {

        ObjetoCustoRepository repository = new ObjetoCustoRepository();
        ObjetoCusto objetoCusto = repository.peloId(FormPrincipal.PARAMETRO_SISTEMA.getIdObjetoCustoRecebimento());

        // The text is "CHEQUE", the cheque number and the cheque observation, separated by spaces.
        setDescricao("CHEQUE " + cheque.getNumeroCheque() + " " + cheque.getObservacao());
        setObjetoCusto(objetoCusto);
        setDataCriacao(new Date());
        setValor(cheque.getValor());
        setDataVencimento(DataUtil.asDate(cheque.getDataVencimento()));
        setEstadoConta(EEstadoConta.PENDENTE);
    }

    /**
     * Builds an unsaved cash withdrawal of type PAGAMENTO for the full valorDevedor. The balance
     * must have been computed by calculaValorAtualizado, or it holds a stale value or zero.
     */
    public CaixaSangria criaSangria(Caixa caixa) {

        CaixaSangria sangria = new CaixaSangria();

        // The code is the entity id, so the withdrawal should be built after the account has been
        // persisted.
        sangria.setDescricao("PAGAMENTO DE CONTA [" + descricao + "] COD: " + getId() + " " + DateUtils.format(new Date(), "dd/MM/yyyy HH:mm:ss"));

        sangria.setValor(valorDevedor); //TOTALMENTE DEVEDOR
        sangria.setCaixa(caixa);
        sangria.setDataCriacao(LocalDateTime.now());
        sangria.setTipo(TipoMovimentoCaixa.PAGAMENTO);
        sangria.setObjetoCusto(objetoCusto);

        return sangria;
    }

    /**
     * Appends one payment stamped now and refreshes valorPago. It then creates a matching money
     * movement, chosen by global settings.
     */
    public void criarPagamentoParcial(BigDecimal valorRecebido) {

        // A null list is replaced before adding, so the first payment always has a list to go
        // into.
        Optional<List<PagamentoParcial>> recebimentosContaFalse = Optional.ofNullable(getPagamentos());

        if (!recebimentosContaFalse.isPresent()) {
            pagamentos = new ArrayList<>();
        }

        PagamentoParcial pagamentoParcial = new PagamentoParcial();
        pagamentoParcial.setContaPagar(this);
        pagamentoParcial.setDataPagamento(new Date());
        pagamentoParcial.setValorPagamento(valorRecebido);

        // The sum is taken after the new payment is added to the list, so valorPago covers the
        // earlier payments and valorRecebido.
        pagamentos.add(pagamentoParcial);
        valorPago = somaPagamentos();//SOMA O VALOR DOS PAGAMENTOS JA REGISTRADOS

        // Priority order: a wallet movement when that parameter is on, otherwise a withdrawal on
        // the open cash box FormPrincipal.CAIXA when central cash is configured. Otherwise it uses
        // that same cash box only if one exists. If none of these apply, only the payment record
        // is created.
        if (FormPrincipal.PARAMETRO_SISTEMA.getPagamentoCriarMovimentacaoCarteira()) {
            PagamentoParcialCriarMovimentoCarteira.criar(pagamentoParcial);
        } else if (FormPrincipal.PARAMETRO_SISTEMA.getMovimentarParaCaixaCentral()) {
            PagamentoParcialCriarSangria.criar(pagamentoParcial, FormPrincipal.CAIXA);
        } else if (FormPrincipal.CAIXA != null) {
            PagamentoParcialCriarSangria.criar(pagamentoParcial, FormPrincipal.CAIXA);
        }
    }

    /**
     * Debits valorDevedor from the wallet of the cost object, so objetoCusto must be set and the
     * balance computed first.
     */
    public MovimentoCarteira criarMovimentoCarteira() {
        MovimentoCarteira movimento = new MovimentoCarteira();
        movimento.setCarteira(this.objetoCusto.getCarteira());
        movimento.setDescricao("PAGAMENTO DE CONTA A PAGAR CODIGO " + this.id + " - " + this.descricao);
        movimento.setValor(valorDevedor);
        movimento.setTipoMovimento(ETipoMovimentoCarteira.DEBITO);
        movimento.setEstadoMovimento(EEstadoMovimentoCarteira.PROCESSADO);

        // Applies the debit to the wallet balance at once, matching the PROCESSADO state set
        // above.
        movimento.movimentarSaldo();
        return movimento;
    }

    /**
     * True when at least one cheque is linked. The list must not be null.
     */
    public Boolean possuiChequeVinculado() {

        if (cheques.size() > 0) {
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }
}
