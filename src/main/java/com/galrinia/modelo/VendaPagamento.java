/*
 * Persists one payment line of a sale as a JPA entity in table venda_pagamento. JPA reads and
 * writes state through the annotated getters, because the @Id annotation sits on getId rather than
 * on a field. Besides the money amounts, it carries card and TEF data: authorization codes, NSU,
 * receipt texts and cancellation data. Helper methods fill that data from the linked TipoPagamento
 * and read it back to build receipts, TEF records and fee splits. Most helpers dereference
 * tipoPagamento or venda without a null check, so those links must be set before calling them.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.EPagamento;
import com.galrinia.enumerador.SiTEFEnum;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

@Entity
@Table(name = "venda_pagamento")
@NamedQueries({
    // findByValor compares valor with JPQL equality, so the parameter must match the stored amount
    // exactly, including the five decimal places of the column.
    @NamedQuery(name = "VendaPagamento.findAll", query = "SELECT v FROM VendaPagamento v")
    , @NamedQuery(name = "VendaPagamento.findById", query = "SELECT v FROM VendaPagamento v WHERE v.id = :id")
    , @NamedQuery(name = "VendaPagamento.findByValor", query = "SELECT v FROM VendaPagamento v WHERE v.valor = :valor")})
public class VendaPagamento implements Serializable {

    private static final long serialVersionUID = 1L;

    // Resolvable fields are exposed to the towel expression resolver, and the named formatter
    // controls how each value is rendered as text.
    @Resolvable(formatter = LongFormatter.class)
    private Integer id;

    // Every amount starts at BigDecimal.ZERO, so somaPagagamento and divisoes can do arithmetic on
    // a new instance without null checks unless a setter stores null.
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valor = BigDecimal.ZERO;

    // Kept equal to valor by atualizarValor, but setValor and somaPagagamento change only valor,
    // so the two can drift apart.
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorPagoIntegral = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal troco = BigDecimal.ZERO;

    private TipoPagamento tipoPagamento;

    private Venda venda;

    // Derived text filled by calcularTaxaPagamento; getTaxaDividida recomputes it on every read,
    // so a value set through the setter does not survive a getter call.
    private String taxaDividida;

    @Resolvable
    private Boolean originadoDePagamentoParcial = Boolean.FALSE;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorPorcentagemVenda = BigDecimal.ZERO;
    
    private Boolean incluidoNoOrcamento = Boolean.FALSE;
    
    private String referencia;
    
    // The amount deducted before divisoes splits the payment; its column keeps five decimal
    // places, unlike troco and valorPagoIntegral.
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorTaxa = BigDecimal.ZERO;

    private String codigoAutorizacao;
    
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorMoeda = BigDecimal.ZERO;
    
    // Kept only in memory, because its getter is @Transient, so it is lost when the entity is
    // reloaded.
    private Boolean possuiCobrancaIntegracao = Boolean.FALSE;
    private String identificadorCobranca;

    private String codigoAutorizacaoCartao;

    private String codigoNsuCartao;

    // In-memory flag, separate from the persisted tefCancelado; setting one does not change the
    // other.
    private boolean canceladaTef = false;

    private String impressao1Via;

    private String impressao2Via;

    private String tefBandeira;

    // Also @Transient, so the link to a VendaDevolucao exists only for the lifetime of this
    // object.
    private VendaDevolucao vendaDevolucao;

    // Defaults to 0 rather than null, so a payment never assigned to a TEF station is stored with
    // station 0.
    private Long idEstacaoTEF = 0L;

    private boolean tefConfirmadoOperacao = false;

    private boolean pagamentoTef = false;

    private boolean tefCancelado = false;

    private boolean smartTef = false;

    private String numeroCupomTEF;

    private String tefData;
    private String tefHora;
    private String tefNsuHost;
    private String tefCnpjAdiquirente;
    private String tefNsuCancelamento;
    private String tefNsuHostCancelamento;
    private String tefCodigoAutorizacaoCancelamento;
    private String tefComprovanteCancelamento1;
    private String tefComprovanteCancelamento2;
    
    private String mp_id_payment;
    private String mp_uuid_payment;
    
    private String card_bin;
    private String card_last_four_digits;
    private String card_first_six_digits;
    
    // Stored by ordinal, so reordering or inserting SiTEFEnum constants changes how existing rows
    // are read back; popularFuncaoTef overwrites this default.
    private SiTEFEnum tefFuncao = SiTEFEnum.PAGAMENTO_GENERICO;

    private Long idtef_transacao;
    
    // Set to the construction time; when JPA builds an instance through the no-arg constructor the
    // loaded column value then replaces it.
    private LocalDateTime dataTransacaoTEF = LocalDateTime.now();
    
    private Long scanntechIdPagamento;

    public VendaPagamento() {
    }

    // allocationSize 1 makes each insert fetch exactly one value from seq_venda_pagamento,
    // matching a database sequence that increments by one.
    @Id
    @SequenceGenerator(name = "seq_venda_pagamento", sequenceName = "seq_venda_pagamento", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_venda_pagamento")
    @Column(name = "id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "scanntech_idpagamento")
    public Long getScanntechIdPagamento() {
        return scanntechIdPagamento;
    }

    public void setScanntechIdPagamento(Long scanntechIdPagamento) {
        this.scanntechIdPagamento = scanntechIdPagamento;
    }
    
    @Column(name = "idtef_transacao")
    public Long getIdtef_transacao() {
        return idtef_transacao;
    }

    public void setIdtef_transacao(Long idtef_transacao) {
        this.idtef_transacao = idtef_transacao;
    }

    @Column(name = "smart_tef")
    public boolean isSmartTef() {
        return smartTef;
    }

    public void setSmartTef(boolean smartTef) {
        this.smartTef = smartTef;
    }
    
    @Column(name = "card_bin")
    public String getCard_bin() {
        return card_bin;
    }

    public void setCard_bin(String card_bin) {
        this.card_bin = card_bin;
    }

    @Column(name = "card_last_four_digits")
    public String getCard_last_four_digits() {
        return card_last_four_digits;
    }

    public void setCard_last_four_digits(String card_last_four_digits) {
        this.card_last_four_digits = card_last_four_digits;
    }

    @Column(name = "card_first_six_digits")
    public String getCard_first_six_digits() {
        return card_first_six_digits;
    }

    public void setCard_first_six_digits(String card_first_six_digits) {
        this.card_first_six_digits = card_first_six_digits;
    }

    @Column(name = "mp_uuid_payment")
    public String getMp_uuid_payment() {
        return mp_uuid_payment;
    }

    public void setMp_uuid_payment(String mp_uuid_payment) {
        this.mp_uuid_payment = mp_uuid_payment;
    }

    @Column(name = "mp_id_payment")
    public String getMp_id_payment() {
        return mp_id_payment;
    }

    public void setMp_id_payment(String mp_id_payment) {
        this.mp_id_payment = mp_id_payment;
    }

    @Column(name = "id_estacao_tef")
    public Long getIdEstacaoTEF() {
        return idEstacaoTEF;
    }

    public void setIdEstacaoTEF(Long idEstacaoTEF) {
        this.idEstacaoTEF = idEstacaoTEF;
    }

    @Column(name = "tef_data")
    public String getTefData() {
        return tefData;
    }

    public void setTefData(String tefData) {
        this.tefData = tefData;
    }

    @Column(name = "tef_hora")
    public String getTefHora() {
        return tefHora;
    }

    public void setTefHora(String tefHora) {
        this.tefHora = tefHora;
    }

    @Column(name = "tef_nsu_host")
    public String getTefNsuHost() {
        return tefNsuHost;
    }

    public void setTefNsuHost(String tefNsuHost) {
        this.tefNsuHost = tefNsuHost;
    }

    @Column(name = "tef_cnpj_adiquirente")
    public String getTefCnpjAdiquirente() {
        return tefCnpjAdiquirente;
    }

    public void setTefCnpjAdiquirente(String tefCnpjAdiquirente) {
        this.tefCnpjAdiquirente = tefCnpjAdiquirente;
    }

    @Column(name = "tef_nsu_cancelamento")
    public String getTefNsuCancelamento() {
        return tefNsuCancelamento;
    }

    public void setTefNsuCancelamento(String tefNsuCancelamento) {
        this.tefNsuCancelamento = tefNsuCancelamento;
    }

    @Column(name = "tef_nsu_host_cancelamento")
    public String getTefNsuHostCancelamento() {
        return tefNsuHostCancelamento;
    }

    public void setTefNsuHostCancelamento(String tefNsuHostCancelamento) {
        this.tefNsuHostCancelamento = tefNsuHostCancelamento;
    }

    @Column(name = "tef_codigo_autorizacao_cancelamento")
    public String getTefCodigoAutorizacaoCancelamento() {
        return tefCodigoAutorizacaoCancelamento;
    }

    public void setTefCodigoAutorizacaoCancelamento(String tefCodigoAutorizacaoCancelamento) {
        this.tefCodigoAutorizacaoCancelamento = tefCodigoAutorizacaoCancelamento;
    }

    @Column(name = "tef_comprovante_cancelamento_1")
    public String getTefComprovanteCancelamento1() {
        return tefComprovanteCancelamento1;
    }

    public void setTefComprovanteCancelamento1(String tefComprovanteCancelamento1) {
        this.tefComprovanteCancelamento1 = tefComprovanteCancelamento1;
    }

    @Column(name = "tef_comprovante_cancelamento_2")
    public String getTefComprovanteCancelamento2() {
        return tefComprovanteCancelamento2;
    }

    public void setTefComprovanteCancelamento2(String tefComprovanteCancelamento2) {
        this.tefComprovanteCancelamento2 = tefComprovanteCancelamento2;
    }

    // EnumType.ORDINAL writes the constant's position, not its name, into tef_funcao.
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "tef_funcao")
    public SiTEFEnum getTefFuncao() {
        return tefFuncao;
    }

    public void setTefFuncao(SiTEFEnum tefFuncao) {
        this.tefFuncao = tefFuncao;
    }

    @Column(name = "pagamento_tef")
    public boolean isPagamentoTef() {
        return pagamentoTef;
    }

    public void setPagamentoTef(boolean pagamentoTef) {
        this.pagamentoTef = pagamentoTef;
    }

    @Column(name = "tef_cancelado")
    public boolean isTefCancelado() {
        return tefCancelado;
    }

    public void setTefCancelado(boolean tefCancelado) {
        this.tefCancelado = tefCancelado;
    }

    @Column(name = "tef_confirmado_operacao")
    public boolean isTefConfirmadoOperacao() {
        return tefConfirmadoOperacao;
    }

    public void setTefConfirmadoOperacao(boolean tefConfirmadoOperacao) {
        this.tefConfirmadoOperacao = tefConfirmadoOperacao;
    }

    @Column(name = "numero_cupom_tef")
    public String getNumeroCupomTEF() {
        return numeroCupomTEF;
    }

    public void setNumeroCupomTEF(String numeroCupomTEF) {
        this.numeroCupomTEF = numeroCupomTEF;
    }

    @Column(name = "data_transacao_tef")
    public LocalDateTime getDataTransacaoTEF() {
        return dataTransacaoTEF;
    }

    public void setDataTransacaoTEF(LocalDateTime dataTransacaoTEF) {
        this.dataTransacaoTEF = dataTransacaoTEF;
    }

    
    // Column keeps two decimals, while valor keeps five; a value with more decimals is rounded or
    // rejected by the database when stored.
    @Column(name = "valor_pago_integral", precision = 10, scale = 2)
    public BigDecimal getValorPagoIntegral() {
        return valorPagoIntegral;
    }

    public void setValorPagoIntegral(BigDecimal valorPagoIntegral) {
        this.valorPagoIntegral = valorPagoIntegral;
    }

    @Column(name = "valor_troco", precision = 10, scale = 2)
    public BigDecimal getTroco() {
        return troco;
    }

    public void setTroco(BigDecimal troco) {
        this.troco = troco;
    }
    
    @Column(name = "valor_moeda", precision = 10, scale = 2)
    public BigDecimal getValorMoeda() {
        return valorMoeda;
    }

    public void setValorMoeda(BigDecimal valorMoeda) {
        this.valorMoeda = valorMoeda;
    }
    
    // Transient getter, so canceladaTef is never written to the table, unlike isTefCancelado,
    // which maps tef_cancelado.
    @Transient
    public boolean isCanceladaTef() {
        return canceladaTef;
    }

    public void setCanceladaTef(boolean canceladaTef) {
        this.canceladaTef = canceladaTef;
    }
    
    @Transient
    public Boolean getPossuiCobrancaIntegracao() {
        return possuiCobrancaIntegracao;
    }

    public void setPossuiCobrancaIntegracao(Boolean possuiCobrancaIntegracao) {
        this.possuiCobrancaIntegracao = possuiCobrancaIntegracao;
    }
    
    @Transient
    public String getIdentificadorCobranca() {
        return identificadorCobranca;
    }

    public void setIdentificadorCobranca(String identificadorCobranca) {
        this.identificadorCobranca = identificadorCobranca;
    }
    
    @Column(name = "impressao_1_via")
    public String getImpressao1Via() {
        return impressao1Via;
    }

    public void setImpressao1Via(String impressao1Via) {
        this.impressao1Via = impressao1Via;
    }

    @Column(name = "impressao_2_via")
    public String getImpressao2Via() {
        return impressao2Via;
    }

    public void setImpressao2Via(String impressao2Via) {
        this.impressao2Via = impressao2Via;
    }

    @Column(name = "tef_bandeira")
    public String getTefBandeira() {
        return tefBandeira;
    }

    public void setTefBandeira(String tefBandeira) {
        this.tefBandeira = tefBandeira;
    }

    // Maps column cartao_codigo_autorizacao, while getCodigoAutorizacaoCartao maps the different
    // column codigo_autorizacao_cartao; the two values are independent.
    @Column(name = "cartao_codigo_autorizacao")
    public String getCodigoAutorizacao() {
        return codigoAutorizacao;
    }

    public void setCodigoAutorizacao(String codigoAutorizacao) {
        this.codigoAutorizacao = codigoAutorizacao;
    }

    @Column(name = "codigo_autorizacao_cartao")
    public String getCodigoAutorizacaoCartao() {
        return codigoAutorizacaoCartao;
    }

    public void setCodigoAutorizacaoCartao(String codigoAutorizacaoCartao) {
        this.codigoAutorizacaoCartao = codigoAutorizacaoCartao;
    }

    @Column(name = "codigo_nsu_cartao")
    public String getCodigoNsuCartao() {
        return codigoNsuCartao;
    }

    public void setCodigoNsuCartao(String codigoNsuCartao) {
        this.codigoNsuCartao = codigoNsuCartao;
    }

    @Column(name = "referencia")
    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    @Column(name = "valor_taxa", precision = 10, scale = 5)
    public BigDecimal getValorTaxa() {
        return valorTaxa;
    }

    public void setValorTaxa(BigDecimal valorTaxa) {
        this.valorTaxa = valorTaxa;
    }
    
    @Column(name = "valor_porcentagem_venda", precision = 10, scale = 5)
    public BigDecimal getValorPorcentagemVenda() {
        return valorPorcentagemVenda;
    }

    public void setValorPorcentagemVenda(BigDecimal valorPorcentagemVenda) {
        this.valorPorcentagemVenda = valorPorcentagemVenda;
    }

    @Column(name = "originado_de_pagamento_parcial")
    public Boolean getOriginadoDePagamentoParcial() {
        return originadoDePagamentoParcial;
    }

    public void setOriginadoDePagamentoParcial(Boolean originadoDePagamentoParcial) {
        this.originadoDePagamentoParcial = originadoDePagamentoParcial;
    }

    // No explicit name, so JPA derives the column name from the property, valor.
    @Column(precision = 10, scale = 5)
    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    @ManyToOne
    @JoinColumn(name = "idtipo_pagamento")
    public TipoPagamento getTipoPagamento() {
        return tipoPagamento;
    }

    public void setTipoPagamento(TipoPagamento tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    @Transient
    public VendaDevolucao getVendaDevolucao() {
        return vendaDevolucao;
    }

    public void setVendaDevolucao(VendaDevolucao vendaDevolucao) {
        this.vendaDevolucao = vendaDevolucao;
    }

    @ManyToOne
    @JoinColumn(name = "idvenda")
    public Venda getVenda() {
        return venda;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    // Recomputes through calcularTaxaPagamento on each call, so it needs tipoPagamento and its
    // forma de pagamento to be non-null even when only reading.
    @Transient
    public String getTaxaDividida() {
        calcularTaxaPagamento();
        return taxaDividida;
    }

    public void setTaxaDividida(String taxaDividida) {
        this.taxaDividida = taxaDividida;
    }

    @Column(name = "incluido_no_orcamento")
    public Boolean getIncluidoNoOrcamento() {
        return incluidoNoOrcamento;
    }

    public void setIncluidoNoOrcamento(Boolean incluidoNoOrcamento) {
        this.incluidoNoOrcamento = incluidoNoOrcamento;
    }

    // Uses only the list argument, not this instance. Elements that are null are skipped; every
    // other element must have a tipo de pagamento and a venda. It keeps payments whose type name
    // equals the DINHEIRO constant's text and whose sale is FECHADA, then sums their valor. An
    // empty list, or one with no match, returns zero; for example, cash payments of 10.00 and 5.50
    // in closed sales give 15.50.
    public BigDecimal totalDinheiro(List<VendaPagamento> vendas) {
        BigDecimal valorVendasDinheiro = vendas.stream()
                .filter(vp -> vp != null
                && vp.getTipoPagamento().getNome().equals(EPagamento.DINHEIRO.toString())
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return valorVendasDinheiro;
    }

    // Hashes the same three fields that equals compares, so equal objects get equal hashes. These
    // fields should not change while the object is held in a hash-based set or map.
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 79 * hash + Objects.hashCode(this.id);
        hash = 79 * hash + Objects.hashCode(this.tipoPagamento);
        hash = 79 * hash + Objects.hashCode(this.venda);
        return hash;
    }

    // Two instances are equal only when their classes match and id, tipoPagamento and venda are
    // all equal. Two unsaved payments with null ids, the same type and the same sale therefore
    // compare as equal.
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final VendaPagamento other = (VendaPagamento) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.tipoPagamento, other.tipoPagamento)) {
            return false;
        }
        if (!Objects.equals(this.venda, other.venda)) {
            return false;
        }
        return true;
    }

    // Prints the taxaDividida field directly instead of calling its getter, so it shows the last
    // computed value, or null if it was never computed; the TEF and card-digit fields are left
    // out.
    @Override
    public String toString() {
        return "VendaPagamento{" + "id=" + id + ", valor=" + valor + ", tipoPagamento=" + tipoPagamento + ", venda=" + venda + ", taxaDividida=" + taxaDividida + ", originadoDePagamentoParcial=" + originadoDePagamentoParcial + ", valorPorcentagemVenda=" + valorPorcentagemVenda + ", incluidoNoOrcamento=" + incluidoNoOrcamento + ", referencia=" + referencia + ", valorTaxa=" + valorTaxa + ", codigoAutorizacao=" + codigoAutorizacao + ", valorMoeda=" + valorMoeda + ", possuiCobrancaIntegracao=" + possuiCobrancaIntegracao + ", identificadorCobranca=" + identificadorCobranca + ", codigoAutorizacaoCartao=" + codigoAutorizacaoCartao + ", codigoNsuCartao=" + codigoNsuCartao + ", canceladaTef=" + canceladaTef + ", impressao1Via=" + impressao1Via + ", impressao2Via=" + impressao2Via + '}';
    }

    // Returns true only when the NFe form of the payment type's forma de pagamento is
    // CREDITO_LOJA; a missing tipoPagamento or forma de pagamento throws instead of returning
    // false.
    public boolean pagamentoCredito() {
        boolean retorno = Boolean.FALSE;

        if (this.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)) {
            retorno = Boolean.TRUE;
        }

        return retorno;
    }

    // Adds the other payment's valor into this one and leaves valorPagoIntegral, troco and the fee
    // fields unchanged; the argument is not modified.
    public void somaPagagamento(VendaPagamento vp) {
        this.valor = this.valor.add(vp.getValor());
    }

    // The forma de pagamento keeps its fee as a multiplier. The method subtracts one, scales to a
    // percentage and rounds half-up to two places. For example, 1.035 gives 0.035, then 3.5000,
    // then 3.50, so the text is "3.50 %". A multiplier of 1 or below gives "0%", without a space
    // before the sign.
    public void calcularTaxaPagamento() {
        BigDecimal taxa = this.tipoPagamento.getFormaPagamento().getTaxa().subtract(BigDecimal.ONE).multiply(new BigDecimal("100.0"))
                .setScale(2, RoundingMode.HALF_UP);

        if (taxa.compareTo(BigDecimal.ZERO) > 0) {
            this.taxaDividida = taxa.toString() + " %";
        } else {
            this.taxaDividida = "0%";
        }
    }

    // Splits the net amount, valor minus valorTaxa, through the payment type. For example, a valor
    // of 100.00 with a valorTaxa of 3.50 asks for divisions of 96.50.
    public List<FormaPagamentoDivisao> divisoes() {
        return this.tipoPagamento.divisoes(this.valor.subtract(this.valorTaxa));
    }

    // Chooses the Pagamento handler by where the sale was made: the PDV form singleton for PDV
    // sales, and the pre-venda form singleton for any other local. The venda and its local must be
    // set.
    public Pagamento pagamentoPix() {
        return this.venda.getLocalVenda().equals(ELocalVenda.PDV) ? FormFormaPagamentoPDV.getInstancia() : FormPagamentoPreVenda.getInstancia();
    }

    // Copies in one direction only, from this payment into the argument: both authorization codes,
    // the NSU and the card brand. The argument's other card fields are left as they were.
    public void coletarDadosCartao(VendaPagamento pagamento) {
        pagamento.setCodigoAutorizacao(this.codigoAutorizacao);
        pagamento.setCodigoAutorizacaoCartao(this.codigoAutorizacaoCartao);
        pagamento.setCodigoNsuCartao(this.codigoNsuCartao);
        pagamento.setTefBandeira(this.tefBandeira);
    }

    // Use this instead of setValor when the full paid amount should follow the new value, since it
    // writes both fields together.
    public void atualizarValor(BigDecimal valor) {
        this.valor = valor;
        this.valorPagoIntegral = valor;
    }

    // The new TefTransacao reads its data from this payment, so TEF fields should be filled before
    // calling this method.
    public TefTransacao criarTransacaoTef() {
        TefTransacao transacao = new TefTransacao();
        transacao.popular(this);
        return transacao;
    }

    // Replaces the default PAGAMENTO_GENERICO with the TEF function configured on the payment
    // type, which may be null.
    public void popularFuncaoTef() {
        this.tefFuncao = this.tipoPagamento.getCodigoFuncaoTef();
    }

    // Uses the integrator CNPJ of the payment type when it has non-blank text; a null, empty or
    // whitespace-only value falls back to the fixed literal.
    public void preencherCnpjTipoPagamento() {
        this.tefCnpjAdiquirente = StringUtils.isNotBlank(this.tipoPagamento.getCnpjIntegrador()) ? this.tipoPagamento.getCnpjIntegrador() : "56335821000133";
    }

    public EFormaPagamento tipoTef() {
        return this.tipoPagamento.getFormaPagamento().getFormaNFe();
    }

    // A null id on the payment type is replaced by 1, so after this call scanntechIdPagamento is
    // never null.
    public void popularScanntech() {
        this.scanntechIdPagamento = Optional.ofNullable(this.tipoPagamento.getScanntechIdPagamento()).orElse(1L);
    }

    // The receipt is the masked card header from montaDadosCartao followed by the first-copy text.
    // A null impressao1Via is appended as the literal text null.
    public String tefPrimeiraVia() {
        String cartao = montaDadosCartao();
        return cartao + impressao1Via;
    }

    // Same as tefPrimeiraVia, but appends the second-copy text after the shared card header.
    public String tefSegundaVia() {
        String cartao = montaDadosCartao();
        return cartao + impressao2Via;
    }

    // Builds the receipt header. The stored first six and last four card digits are placed around
    // six asterisks, and missing parts become asterisks. For example, 411111 and 1234 with code
    // ABC123 give "411111******1234", then a line "AUT:ABC123". A ticket line with the sale id, or
    // 0 when the id is null, is added only when a venda is linked.
    @NotNull
    private String montaDadosCartao() {
        String seisPrimeirosDigitos = Optional.ofNullable(this.card_first_six_digits).orElse("******");
        String quatroPrimeirosDigitos = Optional.ofNullable(this.card_last_four_digits).orElse("****");
        String codAutorizacao = Optional.ofNullable(this.codigoAutorizacao).orElse("******");
        String cartao = seisPrimeirosDigitos + "******" + quatroPrimeirosDigitos;
        cartao += "\nAUT:" + codAutorizacao + "\n";

        if (this.venda != null) {
            cartao += "\nTICKET/CUPOM:" + Optional.ofNullable(this.venda.getId()).orElse(0L) + "\n";
        }

        return cartao;
    }

    // True when the payment type is TEF or an authorization code with non-blank text is present,
    // so a payment that received a code counts as TEF regardless of its type.
    public boolean eTef() {
        return this.tipoPagamento.eTef() || StringUtils.isNotBlank(this.codigoAutorizacao);
    }

    // Requires all four conditions: the type is set up for SiTEF, and the first receipt copy, the
    // authorization code and the card NSU all have non-blank text. Any one missing makes the
    // result false.
    public boolean eSiTefAutorizado() {
        return this.tipoPagamento.isTefSitef()
                && StringUtils.isNotBlank(this.impressao1Via)
                && StringUtils.isNotBlank(this.codigoAutorizacao)
                && StringUtils.isNotBlank(this.codigoNsuCartao);
    }

    // The authorization code is checked first, so getVendaAtivarTef on the payment type is called
    // only when the code is blank.
    public boolean integradoTEF() {
        return StringUtils.isNotBlank(this.codigoAutorizacao) || this.tipoPagamento.getVendaAtivarTef();
    }

}
