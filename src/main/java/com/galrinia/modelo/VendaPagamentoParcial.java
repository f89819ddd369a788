/*
 * JPA entity for one partial payment on a sale, stored in table venda_pagamento_parcial_mesa
 * together with the card, TEF and smart-TEF data returned by the payment terminal. Mapping is read
 * from the annotated getters, so each field without a getter annotation is still persisted under
 * its default column name. Callers set tipoPagamento first, because popularFuncaoTef,
 * preencherCnpjTipoPagamento, tipoTef and pagamentoCredito all read through it. tefPrimeiraVia and
 * tefSegundaVia build receipt text from the stored card data, and toVendaPagamento copies almost
 * all state into a new VendaPagamento flagged as coming from a partial payment.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.EPagamento;
import com.galrinia.enumerador.SiTEFEnum;
import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Classe utilizada para registrer pagamentos parciais
 *
 */
@Entity
@Table(name = "venda_pagamento_parcial_mesa")
public class VendaPagamentoParcial  implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    /**
     * Starts at zero so that somaPagagamento can add to a new instance without a null check. This
     * annotation only drives display formatting; JPA takes the column definition from getValor.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valor = BigDecimal.ZERO;
    private TipoPagamento tipoPagamento;
    private Venda venda;
    /**
     * Set to the current time whenever an instance is constructed, including when JPA builds one
     * while loading. In that case the loaded column value then replaces it.
     */
    private LocalDateTime dataPagamento = LocalDateTime.now();
    private String observacao;
    private String referencia;
    private String codigoAutorizacao;
    private String codigoAutorizacaoCartao;
    private String codigoNsuCartao;
    private boolean canceladaTef = false; // transiente

    /*
     * Atributos necessários para integração com o SITEF
     */
    private String impressao1Via;
    private String impressao2Via;
    private String tefBandeira;
    /**
     * Defaults to 0 rather than null, so a payment that never went through a TEF station still
     * stores 0 in id_estacao_tef.
     */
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

    /**
     * Stays PAGAMENTO_GENERICO until popularFuncaoTef replaces it with the function configured on
     * tipoPagamento.
     */
    private SiTEFEnum tefFuncao = SiTEFEnum.PAGAMENTO_GENERICO;
    private Long idtef_transacao;
    private LocalDateTime dataTransacaoTEF = LocalDateTime.now();

    private boolean pagamento_smart_tef;
    private boolean pagamento_smart_tef_criado;
    private String smart_tef_json_envio;
    private String smart_tef_identificador;

    public VendaPagamentoParcial() {
    }

    /**
     * With allocationSize 1, each insert takes the next value from seq_hibernate.
     * VendaPagamentoProdutoMesa uses the same sequence, so ids never repeat across the two tables.
     */
    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "referencia")
    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    /**
     * No column name is given, so the column is named valor. Values are stored with five decimal
     * places, and at most ten digits in total.
     */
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

    /**
     * The sale is loaded lazily, so getVenda can return a proxy. Reading its fields outside an
     * open persistence session can fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idvenda")
    public Venda getVenda() {
        return venda;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    @Column(name = "data_pagamento")
    public LocalDateTime getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(LocalDateTime dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    @Column(name = "pagamento_smart_tef")
    public boolean isPagamento_smart_tef() {
        return pagamento_smart_tef;
    }

    public void setPagamento_smart_tef(boolean pagamento_smart_tef) {
        this.pagamento_smart_tef = pagamento_smart_tef;
    }

    @Column(name = "pagamento_smart_tef_criado")
    public boolean isPagamento_smart_tef_criado() {
        return pagamento_smart_tef_criado;
    }

    public void setPagamento_smart_tef_criado(boolean pagamento_smart_tef_criado) {
        this.pagamento_smart_tef_criado = pagamento_smart_tef_criado;
    }

    @Column(name = "smart_tef_json_envio")
    public String getSmart_tef_json_envio() {
        return smart_tef_json_envio;
    }

    public void setSmart_tef_json_envio(String smart_tef_json_envio) {
        this.smart_tef_json_envio = smart_tef_json_envio;
    }

    @Column(name = "smart_tef_identificador")
    public String getSmart_tef_identificador() {
        return smart_tef_identificador;
    }

    public void setSmart_tef_identificador(String smart_tef_identificador) {
        this.smart_tef_identificador = smart_tef_identificador;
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

    /**
     * Stored as the constant's name, not its ordinal. Renaming a SiTEFEnum constant makes rows
     * that hold the old name unreadable.
     */
    @Enumerated(EnumType.STRING)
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

    @Transient
    public boolean isCanceladaTef() {
        return canceladaTef;
    }

    public void setCanceladaTef(boolean canceladaTef) {
        this.canceladaTef = canceladaTef;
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

    /**
     * cartao_codigo_autorizacao and codigo_autorizacao_cartao are separate columns. The first one
     * is also the code printed after AUT: on the TEF receipts.
     */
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

    @Column(name = "observacao")
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * Does not use this instance's state. It sums valor over every non-null VendaPagamento whose
     * payment type name equals EPagamento.DINHEIRO.toString() and whose sale is FECHADA. An empty
     * list, or one with no match, returns BigDecimal.ZERO. For example, cash payments of 10.00 and
     * 5.50 on closed sales plus a card payment give 15.50. Each non-null entry needs a type and a
     * sale.
     */
    public BigDecimal totalDinheiro(List<VendaPagamento> vendas) {
        BigDecimal valorVendasDinheiro = vendas.stream().filter(vp -> vp != null &&
                vp.getTipoPagamento().getNome().equals(EPagamento.DINHEIRO.toString()) &&
                vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        return valorVendasDinheiro;
    }

    /**
     * Hashes the same three fields that equals compares. Because id takes part, the hash value
     * changes when the sequence assigns an id on persist.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 79 * hash + Objects.hashCode(this.id);
        hash = 79 * hash + Objects.hashCode(this.tipoPagamento);
        hash = 79 * hash + Objects.hashCode(this.venda);
        return hash;
    }

    /**
     * Requires the exact same runtime class, so a subclass or proxy class is never equal to a
     * plain instance. Two unsaved instances (both ids null) are equal when they share the same
     * payment type and sale.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final VendaPagamentoParcial other = (VendaPagamentoParcial) obj;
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

    @Override
    public String toString() {
        return "com.softbar.modelo.VendaPagamentoParcialMesa[ id=" + id + " ]";
    }

    /**
     * True only when the payment type's NFe form is CREDITO_LOJA. Requires tipoPagamento and its
     * forma de pagamento to be set.
     */
    public boolean pagamentoCredito() {
        boolean retorno = Boolean.FALSE;
        if (this.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)) {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    /**
     * BigDecimal is immutable, so the sum is a new object assigned back to valor. For example,
     * 10.00 plus a payment of 2.50 leaves valor at 12.50. The argument's own value is left
     * unchanged.
     */
    public void somaPagagamento(VendaPagamentoParcial vp) {
        this.valor = this.valor.add(vp.getValor());
    }

    public void criarObservacaoPadrao() {
        this.observacao = "Sem observações do pagamento.";
    }

    /**
     * Copies only the three authorization/NSU codes and the card brand into the given payment.
     * Every other TEF field stays as it was on the target.
     */
    public void coletarDadosCartao(VendaPagamento pagamento) {
        pagamento.setCodigoAutorizacao(codigoAutorizacao);
        pagamento.setCodigoAutorizacaoCartao(codigoAutorizacaoCartao);
        pagamento.setCodigoNsuCartao(codigoNsuCartao);
        pagamento.setTefBandeira(tefBandeira);
    }

    /**
     * The new TefTransacao is filled by handing this whole instance to its popular method. Fields
     * should therefore be complete before calling.
     */
    public TefTransacao criarTransacaoTef() {
        TefTransacao transacao = new TefTransacao();
        transacao.popular(this);
        return transacao;
    }

    /**
     * Overwrites the default PAGAMENTO_GENERICO with whatever the payment type returns, including
     * null.
     */
    public void popularFuncaoTef() {
        this.tefFuncao = this.tipoPagamento.getCodigoFuncaoTef();
    }

    /**
     * StringUtils.isNotBlank treats null, empty and whitespace-only values as missing. In those
     * cases this fixed fallback CNPJ is stored instead of the integrator's.
     */
    public void preencherCnpjTipoPagamento() {
        this.tefCnpjAdiquirente = StringUtils.isNotBlank(this.tipoPagamento.getCnpjIntegrador()) ?
                this.tipoPagamento.getCnpjIntegrador() : "56335821000133";
    }

    /**
     * Reports the NFe payment form of the configured type. Requires tipoPagamento to be set.
     */
    public EFormaPagamento tipoTef() {
        return this.tipoPagamento.getFormaPagamento().getFormaNFe();
    }

    /**
     * The masked card header comes first, followed by the first-copy receipt text. If
     * impressao1Via is null, Java string concatenation appends the text null.
     */
    public String tefPrimeiraVia() {
        String cartao = montaDadosCartao();
        return cartao + impressao1Via;
    }

    public String tefSegundaVia() {
        String cartao = montaDadosCartao();
        return cartao + impressao2Via;
    }

    /**
     * The ***** placeholders keep the header's shape when card data or the authorization code is
     * missing.
     */
    @NotNull
    private String montaDadosCartao() {
        String seisPrimeirosDigitos = Optional.ofNullable(card_first_six_digits).orElse("******");
        String quatroPrimeirosDigitos = Optional.ofNullable(card_last_four_digits).orElse("****");
        String codAutorizacao = Optional.ofNullable(this.codigoAutorizacao).orElse("******");
        // With first six 123456, last four 7890 and code ABC123, the result is 123456******7890
        // followed by a line AUT:ABC123 and a final newline. With all three null it is
        // ************** then AUT:******.
        String cartao = seisPrimeirosDigitos + "******" + quatroPrimeirosDigitos;
        cartao += "\nAUT:" + codAutorizacao + "\n";
        return cartao;
    }

    //convertendo objeto VendaPagamentoParcial para VendaPagamento
    public VendaPagamento toVendaPagamento() {
        // The amount fills both valor and valorPagoIntegral. id is not copied, so the result is a
        // new unsaved entity. dataPagamento, observacao and the four smart-TEF fields
        // (pagamento_smart_tef, pagamento_smart_tef_criado, smart_tef_json_envio,
        // smart_tef_identificador) are not copied either. References such as tipoPagamento and
        // venda are shared, not duplicated.
        VendaPagamento vendaPagamento = new VendaPagamento();
        vendaPagamento.setValor(valor);
        vendaPagamento.setValorPagoIntegral(valor);
        vendaPagamento.setTipoPagamento(tipoPagamento);
        vendaPagamento.setVenda(venda);
        vendaPagamento.setReferencia(referencia);
        vendaPagamento.setCodigoAutorizacao(codigoAutorizacao);
        vendaPagamento.setCodigoAutorizacaoCartao(codigoAutorizacaoCartao);
        vendaPagamento.setCodigoNsuCartao(codigoNsuCartao);
        vendaPagamento.setCanceladaTef(canceladaTef);
        vendaPagamento.setImpressao1Via(impressao1Via);
        vendaPagamento.setImpressao2Via(impressao2Via);
        vendaPagamento.setTefBandeira(tefBandeira);
        vendaPagamento.setIdEstacaoTEF(idEstacaoTEF);
        vendaPagamento.setTefConfirmadoOperacao(tefConfirmadoOperacao);
        vendaPagamento.setPagamentoTef(pagamentoTef);
        vendaPagamento.setTefCancelado(tefCancelado);
        vendaPagamento.setSmartTef(smartTef);
        vendaPagamento.setNumeroCupomTEF(numeroCupomTEF);
        vendaPagamento.setTefData(tefData);
        vendaPagamento.setTefHora(tefHora);
        vendaPagamento.setTefNsuHost(tefNsuHost);
        vendaPagamento.setTefCnpjAdiquirente(tefCnpjAdiquirente);
        vendaPagamento.setTefNsuCancelamento(tefNsuCancelamento);
        vendaPagamento.setTefNsuHostCancelamento(tefNsuHostCancelamento);
        vendaPagamento.setTefCodigoAutorizacaoCancelamento(tefCodigoAutorizacaoCancelamento);
        vendaPagamento.setTefComprovanteCancelamento1(tefComprovanteCancelamento1);
        vendaPagamento.setTefComprovanteCancelamento2(tefComprovanteCancelamento2);
        vendaPagamento.setMp_id_payment(mp_id_payment);
        vendaPagamento.setMp_uuid_payment(mp_uuid_payment);
        vendaPagamento.setCard_bin(card_bin);
        vendaPagamento.setCard_last_four_digits(card_last_four_digits);
        vendaPagamento.setCard_first_six_digits(card_first_six_digits);
        vendaPagamento.setTefFuncao(tefFuncao);
        vendaPagamento.setIdtef_transacao(idtef_transacao);
        vendaPagamento.setDataTransacaoTEF(dataTransacaoTEF);
        vendaPagamento.setOriginadoDePagamentoParcial(Boolean.TRUE);
        return vendaPagamento;
    }
}
