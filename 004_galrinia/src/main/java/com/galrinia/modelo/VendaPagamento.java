/*
 * JPA entity for one payment line of a sale. It holds the amount, the payment type and the TEF and
 * card data, and it is mapped through its getters, so getters marked @Transient are not persisted.
 * Beyond plain state, it derives values from its TipoPagamento: the readable fee text, whether the
 * payment is store credit, and the installment split of the net amount. It also starts work in
 * other classes: it builds a wallet credit, creates boletos and prints them when asked, and picks
 * the screen that handles Pix. Most of these methods dereference tipoPagamento or venda, so both
 * must be set before the methods are called.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.EPagamento;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.helpers.boleto.acbr.BoletoACBrCriarListaBoletoVenda;
import com.galrinia.helpers.boleto.acbr.BoletoACBrImprimirTitulo;
import com.galrinia.interfaces.Pagamento;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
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

/**
 * Esta classe guarda informações a respeito da Venda - Pagamento
 *
 */
@Entity
@Table(name = "venda_pagamento")
@NamedQueries({
    // findByValor matches the stored amount exactly, so the parameter is compared against a value
    // kept with five decimals.
    @NamedQuery(name = "VendaPagamento.findAll", query = "SELECT v FROM VendaPagamento v"),
    @NamedQuery(name = "VendaPagamento.findById", query = "SELECT v FROM VendaPagamento v WHERE v.id = :id"),
    @NamedQuery(name = "VendaPagamento.findByValor", query = "SELECT v FROM VendaPagamento v WHERE v.valor = :valor")})
public class VendaPagamento implements Serializable {

    private static final long serialVersionUID = 1L;
    
    // Stays null until the sequence assigns it on persist, and it is one of the three fields used
    // by equals and hashCode.
    private Integer id;
    // Starts at zero rather than null because somaPagagamento and divisoes call BigDecimal methods
    // on it directly.
    private BigDecimal valor = BigDecimal.ZERO;
    private TipoPagamento tipoPagamento;
    private Venda venda;
    // Holds the fee display text, but getTaxaDividida recomputes it on every read, so whatever is
    // stored here is overwritten then.
    private String taxaDividida;
    private Boolean originadoDePagamentoParcial = Boolean.FALSE;
    private BigDecimal valorPorcentagemVenda = BigDecimal.ZERO;
    private Boolean incluidoNoOrcamento = Boolean.FALSE;
    private String referencia;
    // Fee amount that divisoes takes off valor before splitting the payment.
    private BigDecimal valorTaxa = BigDecimal.ZERO;
    private String codigoAutorizacao;
    private BigDecimal valorMoeda = BigDecimal.ZERO;
    private Boolean possuiCobrancaIntegracao = Boolean.FALSE;
    private String identificadorCobranca;
    private String codigoAutorizacaoCartao;
    private String codigoNsuCartao;
    private boolean canceladaTef = false;
    private String impressao1Via;
    private String impressao2Via;
    private VendaDevolucao vendaDevolucao;  
    // Defaults to 0 rather than null when the payment has no TEF station.
    private Long idEstacaoTEF = 0L;
    private boolean tefConfirmadoOperacao = false;
    private String numeroCupomTEF;
    private LocalDateTime dataTransacaoTEF;
    
    public VendaPagamento() {
        
    }

    // Because @Id sits on this getter, JPA reads the whole mapping from the getters, so column
    // annotations for this class belong on getters and not on fields.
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

    @Column(name = "id_estacao_tef")
    public Long getIdEstacaoTEF() {
        return idEstacaoTEF;
    }

    public void setIdEstacaoTEF(Long idEstacaoTEF) {
        this.idEstacaoTEF = idEstacaoTEF;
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

    // Stored with two decimals, while valor and valorTaxa keep five.
    @Column(name = "valor_moeda", precision = 10, scale = 2)
    public BigDecimal getValorMoeda() {
        return valorMoeda;
    }

    public void setValorMoeda(BigDecimal valorMoeda) {
        this.valorMoeda = valorMoeda;
    }

    // Not persisted, so the TEF cancellation flag is lost when the payment is reloaded.
    @Transient
    public boolean isCanceladaTef() {
        return canceladaTef;
    }

    public void setCanceladaTef(boolean canceladaTef) {
        this.canceladaTef = canceladaTef;
    }

    
    // Both integration billing fields are transient and exist only on the object in memory.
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

  
    // Maps to column cartao_codigo_autorizacao, which is separate from the
    // codigo_autorizacao_cartao column behind getCodigoAutorizacaoCartao; coletarDadosCartao
    // copies both.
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

    // No column name is given, so the default column name valor is used, and up to five decimals
    // are kept, for example 12.34567.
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

    // Transient link to a return; it is never written to venda_pagamento.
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

    // Recalculates the text before returning it, so a value passed to setTaxaDividida is replaced
    // on the next read; this needs tipoPagamento and its forma de pagamento to be set.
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
    
    
    // Sums over the given list only and reads none of this object's fields.
    public BigDecimal totalDinheiro(List<VendaPagamento> vendas) {
        // Null entries are dropped before any getter runs. A payment counts only when its type
        // name equals the text of DINHEIRO and its sale is FECHADA. For example, 10 in cash on a
        // closed sale, 5 by card and 20 in cash on an open sale give 10, and an empty list gives
        // zero.
        BigDecimal valorVendasDinheiro = vendas.stream()
                .filter(vp -> vp != null && vp.getTipoPagamento().getNome().equals(EPagamento.DINHEIRO.toString()) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return valorVendasDinheiro;
    }
    
    // Built from the same three fields that equals compares; valor is not among them, so
    // somaPagagamento leaves the hash unchanged.
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 79 * hash + Objects.hashCode(this.id);
        hash = 79 * hash + Objects.hashCode(this.tipoPagamento);
        hash = 79 * hash + Objects.hashCode(this.venda);
        return hash;
    }

    // Equal when id, tipoPagamento and venda all match. Two new payments with a null id, the same
    // type and the same sale are therefore equal whatever their amounts.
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
    
    // Lists most fields, but not the TEF station, cupom number, transaction date or devolução, and
    // it embeds the whole venda through that object's own toString.
    @Override
    public String toString() {
        return "VendaPagamento{" + "id=" + id + ", valor=" + valor + ", tipoPagamento=" + tipoPagamento + ", venda=" + venda + ", taxaDividida=" + taxaDividida + ", originadoDePagamentoParcial=" + originadoDePagamentoParcial + ", valorPorcentagemVenda=" + valorPorcentagemVenda + ", incluidoNoOrcamento=" + incluidoNoOrcamento + ", referencia=" + referencia + ", valorTaxa=" + valorTaxa + ", codigoAutorizacao=" + codigoAutorizacao + ", valorMoeda=" + valorMoeda + ", possuiCobrancaIntegracao=" + possuiCobrancaIntegracao + ", identificadorCobranca=" + identificadorCobranca + ", codigoAutorizacaoCartao=" + codigoAutorizacaoCartao + ", codigoNsuCartao=" + codigoNsuCartao + ", canceladaTef=" + canceladaTef + ", impressao1Via=" + impressao1Via + ", impressao2Via=" + impressao2Via + '}';
    }

    // True only when the forma de pagamento of the type has NFe form CREDITO_LOJA; the call chain
    // needs tipoPagamento and its forma to be set.
    public boolean pagamentoCredito() {
        boolean retorno = Boolean.FALSE;
        if (this.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)) {
           retorno = Boolean.TRUE;
        }
        return retorno;
    }
    
    // Adds the other payment's amount into this one and leaves the other unchanged. For example,
    // 30.00 plus 20.00 leaves this payment at 50.00; both amounts must be non-null.
    public void somaPagagamento(VendaPagamento vp) {
        valor = valor.add(vp.getValor());
    }
    
    public void calcularTaxaPagamento() {
        // getTaxa is treated as a multiplier: subtracting 1 and multiplying by 100 turns 1.035
        // into 3.5000, which rounds half up to 3.50 at two places.
        BigDecimal taxa = tipoPagamento.getFormaPagamento().getTaxa().subtract(BigDecimal.ONE).multiply(new BigDecimal("100.0")).setScale(2, RoundingMode.HALF_UP);
        // A positive result becomes text such as "3.50 %", with a space. A multiplier of 1 or less
        // gives zero or less and becomes "0%" with no space.
        if (taxa.compareTo(BigDecimal.ZERO) > 0) {
            this.taxaDividida = taxa.toString() + " %";
        } else {
            this.taxaDividida = "0%";
        }
    }
    
    // Credits the full amount to the wallet of the company held in FormPrincipal.EMPRESA,
    // described as "VENDA : " plus the sale id, " - " and the sale description, and moves the
    // balance before returning the movement; venda must be set.
    public MovimentoCarteira criarMovimentoCarteira() {
        MovimentoCarteira movimento = new MovimentoCarteira();
        movimento.setCarteira(FormPrincipal.EMPRESA.getCarteira());
        movimento.criarMovimentoCredito("VENDA : " + venda.getId() + " - " + venda.getDescricao(), valor);
        movimento.movimentarSaldo();
        return movimento;
    }
    
    public List<FormaPagamentoDivisao> divisoes() {
        // Splits the net amount: with valor 100.00 and valorTaxa 3.50, the type's divisoes
        // receives 96.50.
        return this.tipoPagamento.divisoes(this.valor.subtract(this.valorTaxa));
    }
    
    public void criarBoleto() {
        BoletoACBrCriarListaBoletoVenda boletoACBrCriarListaBoletoVenda = new BoletoACBrCriarListaBoletoVenda();
        List<BoletoACBrTitulo> boletos = boletoACBrCriarListaBoletoVenda.criar(this);
        // Printing happens only when at least one title was created and the payment type is set to
        // open boletos on finishing; otherwise the titles are only created.
        if (!boletos.isEmpty() && tipoPagamento.getAbrirBoletoAoFinalizar()) {
            BoletoACBrImprimirTitulo.imprimir(boletos);
        }

    }
    
    public Pagamento pagamentoPix() {
        // Returns the PDV payment form's singleton for sales whose local is PDV, and the pre-sale
        // payment form's singleton for any other local, both seen through the Pagamento interface.
        return venda.getLocalVenda().equals(ELocalVenda.PDV) ? FormFormaPagamentoPDV.getInstancia() : FormPagamentoPreVenda.getInstancia();
    }
    
    // Copies the three card identifiers from this payment into the given one, overwriting the
    // values it held, so the NSU and both authorization codes move together.
    public void coletarDadosCartao(VendaPagamento pagamento) {
        pagamento.setCodigoAutorizacao(this.codigoAutorizacao);
        pagamento.setCodigoAutorizacaoCartao(this.codigoAutorizacaoCartao);
        pagamento.setCodigoNsuCartao(this.codigoNsuCartao);
    }
    

}
