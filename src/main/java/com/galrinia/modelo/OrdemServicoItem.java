/*
 * JPA entity for one line of a service order: the product or service, its quantity, and its unit,
 * discount, surcharge and total values. Mapping annotations sit on the getters, so the persistence
 * provider reads and writes through these accessors, and money getters and setters round to two
 * decimals with HALF_DOWN. The pricing methods branch on the global flag
 * FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto(). When it is true,
 * discount and surcharge are folded into valorUnidade and cleared. When it is false, valorUnidade
 * stays at the product's sale price and desconto and acrescimo are kept separately. The
 * @Resolvable annotations choose the formatter used when each field is shown.
 */
package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;
import java.util.Optional;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;

@Entity
@Table(name = "ordem_servico_item")
public class OrdemServicoItem implements Serializable {

    @Resolvable(formatter = LongFormatter.class)
    private Long id;
    private String nomeCampoOs;
    @Resolvable(formatter = IntegerFormatter.class)
    private Integer sequencia;
    private OrdemServico ordemServico;
    private Usuario atendente;
    private Produto produto;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal quantidade = BigDecimal.ZERO;
    private String observacao;
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private java.time.LocalDateTime dataCadastro;
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private java.time.LocalDateTime dataAlteracao;
    private String codigo;
    private String descricao;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorUnidade = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal subtotal = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal desconto = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal acrescimo = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal descontoTotal = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal acrescimoTotal = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal total = BigDecimal.ZERO;
    private String referencia;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal porcentagemOperador = BigDecimal.ZERO;

    public OrdemServicoItem() {
    }

    @Id
    @SequenceGenerator(name = "seq_ordem_servico_item", sequenceName = "seq_ordem_servico_item", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_ordem_servico_item")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Transient
    public String getNomeCampoOs() {
        return nomeCampoOs;
    }

    public void setNomeCampoOs(String nomeCampoOs) {
        this.nomeCampoOs = nomeCampoOs;
    }

    @Column(name = "sequencia")
    public Integer getSequencia() {
        // Returns 0 for a null field, so the provider also persists 0 instead of null. equals
        // still compares the raw field, so null and 0 differ there.
        return Optional.ofNullable(sequencia).orElse(0);
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    @Column(name = "referencia")
    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    @ManyToOne
    @JoinColumn(name = "idordem_servico")
    public OrdemServico getOrdemServico() {
        return ordemServico;
    }

    public void setOrdemServico(OrdemServico ordemServico) {
        this.ordemServico = ordemServico;
    }


    @ManyToOne
    @JoinColumn(name = "idatendente_ordem_de_servico")
    public Usuario getAtendente() {
        return atendente;
    }

    public void setAtendente(Usuario atendente) {
        this.atendente = atendente;
    }

    @ManyToOne
    @JoinColumn(name = "idproduto")
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    @Column(name = "porcentagem_operador", precision = 10, scale = 5)
    public BigDecimal getPorcentagemOperador() {
        // The column allows five decimals, but reads always round to two, e.g. a stored 2.345
        // reads as 2.34 and 2.346 as 2.35.
        return porcentagemOperador.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setPorcentagemOperador(BigDecimal porcentagemOperador) {
        // Rounds on write too, so a null argument throws NullPointerException. Every BigDecimal
        // setter below behaves the same way.
        this.porcentagemOperador = porcentagemOperador.setScale(2, RoundingMode.HALF_DOWN);
    }


    @Column(name = "quantidade", precision = 10, scale = 5)
    public BigDecimal getQuantidade() {
        return quantidade.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade.setScale(2, RoundingMode.HALF_DOWN);
    }

    @Column(name = "observacao")
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @Column(name = "data_cadastro")
    public java.time.LocalDateTime getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(java.time.LocalDateTime dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    @Column(name = "data_alteracao")
    public java.time.LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(java.time.LocalDateTime dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    @Column(name = "codigo")
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Column(name = "valor_unidade", precision = 10, scale = 5)
    public BigDecimal getValorUnidade() {
        return valorUnidade.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setValorUnidade(BigDecimal valorUnidade) {
        this.valorUnidade = valorUnidade.setScale(2, RoundingMode.HALF_DOWN);
    }

    @Column(name = "subtotal", precision = 10, scale = 5)
    public BigDecimal getSubtotal() {
        return subtotal.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal.setScale(2, RoundingMode.HALF_DOWN);
    }

    @Column(name = "desconto", precision = 10, scale = 5)
    public BigDecimal getDesconto() {
        return desconto.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto.setScale(2, RoundingMode.HALF_DOWN);
    }

    @Column(name = "acrescimo", precision = 10, scale = 5)
    public BigDecimal getAcrescimo() {
        return acrescimo.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setAcrescimo(BigDecimal acrescimo) {
        this.acrescimo = acrescimo.setScale(2, RoundingMode.HALF_DOWN);
    }



    @Transient
    public BigDecimal getDescontoTotal() {
        // Not persisted; the value exists only while this instance lives.
        return descontoTotal.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setDescontoTotal(BigDecimal descontoTotal) {
        this.descontoTotal = descontoTotal.setScale(2, RoundingMode.HALF_DOWN);
    }

    @Transient
    public BigDecimal getAcrescimoTotal() {
        return acrescimoTotal.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setAcrescimoTotal(BigDecimal acrescimoTotal) {
        this.acrescimoTotal = acrescimoTotal.setScale(2, RoundingMode.HALF_DOWN);
    }

    @Column(name = "total", precision = 10, scale = 5)
    public BigDecimal getTotal() {
        return total.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void setTotal(BigDecimal total) {
        this.total = total.setScale(2, RoundingMode.HALF_DOWN);
    }


    @Override
    public int hashCode() {
        // Uses id, ordemServico and produto. equals also checks sequencia, but any two equal items
        // still share these three values, so equal items always hash alike.
        int hash = 7;
        hash = 71 * hash + Objects.hashCode(this.id);
        hash = 71 * hash + Objects.hashCode(this.ordemServico);
        hash = 71 * hash + Objects.hashCode(this.produto);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final OrdemServicoItem other = (OrdemServicoItem) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.sequencia, other.sequencia)) {
            return false;
        }
        if (!Objects.equals(this.ordemServico, other.ordemServico)) {
            return false;
        }
        if (!Objects.equals(this.produto, other.produto)) {
            return false;
        }
        return true;
    }

    /**
     * Fills the line from a product and per-unit surcharge and discount. The dates are set only if
     * still null, so a re-add keeps the original timestamps. Fields are assigned directly,
     * bypassing the setters' rounding. quantity, acrescimoItem, descontoItem and the product's
     * sale price must be non-null, and servico must be non-null when descricaoProduto is blank.
     */
    public void adicionaServico(final Produto servico, BigDecimal quantidade, BigDecimal acrescimoItem, BigDecimal descontoItem, String descricaoProduto) {
        if (dataAlteracao == null) {
            dataAlteracao = java.time.LocalDateTime.now();
        }

        if (dataCadastro == null) {
            dataCadastro = java.time.LocalDateTime.now();
        }

        this.produto = servico;
        this.quantidade = quantidade;
        this.acrescimo = acrescimoItem;

        this.desconto = descontoItem;
        if (StringUtils.isNotBlank(descricaoProduto)) {
            this.descricao = descricaoProduto;
        } else {
            this.descricao = servico.getDescricao();
        }

        // Direct mode folds the adjustments into the unit price, e.g. price 10.00, discount 1.00,
        // surcharge 0.50, quantity 3 gives valorUnidade 9.50 and both total and subtotal 28.50.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {
            this.valorUnidade = this.produto.getPrecoVenda().subtract(this.desconto).add(this.acrescimo);
            this.desconto = BigDecimal.ZERO;
            this.acrescimo = BigDecimal.ZERO;
            this.descontoTotal = BigDecimal.ZERO;
            this.acrescimoTotal = BigDecimal.ZERO;
            this.total = this.valorUnidade.multiply(quantidade);
            this.subtotal = this.valorUnidade.multiply(quantidade);
        } else {
            // Separate mode with the same inputs gives valorUnidade 10.00, descontoTotal 3.00,
            // acrescimoTotal 1.50, total 28.50 and subtotal 30.00.
            this.valorUnidade = this.produto.getPrecoVenda();
            this.descontoTotal = descontoItem.multiply(quantidade);
            this.acrescimoTotal = acrescimoItem.multiply(quantidade);
            this.total = (this.valorUnidade.multiply(quantidade).add(acrescimoTotal)).subtract(descontoTotal);
            this.subtotal = this.produto.getPrecoVenda().multiply(quantidade);
        }
    }

    /**
     * Applies the per-unit adjustments to each unit, e.g. 10.00 plus 0.50 minus 1.00, times 3,
     * gives total 28.50 and subtotal 30.00.
     */
    public void totalizar() {
        this.subtotal = this.valorUnidade.multiply(quantidade);
        this.total = (this.valorUnidade.add(acrescimo).subtract(desconto)).multiply(quantidade);
    }

    /**
     * Starts from the product's current sale price, not valorUnidade, and applies desconto and
     * acrescimo once per line, e.g. 10.00 × 3 − 1.00 + 0.50 = 29.50.
     */
    public void trabalharTotal() {
        this.total = produto.getPrecoVenda().multiply(quantidade);
        this.total = this.total.subtract(desconto).add(acrescimo);
    }

    /**
     * Subtracts only when the other item's quantity is at most this one's, e.g. 5 − 2 leaves 3. If
     * the other quantity is 5 and this one is 2, nothing changes and no error is raised.
     */
    void subtrairQuantidade(OrdemServicoItem servico) {

        if (servico.getQuantidade().compareTo(quantidade) <= 0) {
            quantidade = quantidade.subtract(servico.getQuantidade());
        }
    }

    /**
     * Recomputes subtotal and total from the new quantity through totalizar.
     */
    public void alterarQuantidadeProduto(BigDecimal qtdeAlterar) {
        quantidade = qtdeAlterar;

        totalizar();
    }

    /**
     * total is computed with the new quantity before quantidade is assigned. Separate mode uses
     * the product's sale price, e.g. (10.00 + 0.50 − 1.00) × 4 = 38.00.
     */
    public void alterarDescontoAcrescimoQuantidade(BigDecimal qtdeAlterar) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {
            desconto = BigDecimal.ZERO;
            acrescimo = BigDecimal.ZERO;
            total = valorUnidade.multiply(qtdeAlterar).setScale(2, RoundingMode.HALF_DOWN);
        } else {
            total = produto.getPrecoVenda().add(acrescimo).subtract(desconto).multiply(qtdeAlterar).setScale(2,
                    RoundingMode.HALF_DOWN);
        }
        quantidade = qtdeAlterar;
    }

    /**
     * In separate mode the new price becomes a per-unit surcharge or discount relative to the
     * product's sale price. In direct mode it replaces valorUnidade and clears both adjustments.
     */
    public void alterarPrecoVendaItem(BigDecimal preco) {
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {
            // For example, price 12.00 against a sale price of 10.00 gives acrescimo 2.00, and
            // 8.00 gives desconto 2.00. valorUnidade stays 10.00, so the unit net price is the one
            // asked for.
            if (preco.compareTo(produto.getPrecoVenda()) > 0) {
                desconto = BigDecimal.ZERO;
                acrescimo = (preco.subtract(produto.getPrecoVenda()));
            } else if (preco.compareTo(produto.getPrecoVenda()) < 0) {
                desconto = (produto.getPrecoVenda().subtract(preco));
                acrescimo = BigDecimal.ZERO;
            } else {
                desconto = BigDecimal.ZERO;
                acrescimo = BigDecimal.ZERO;
            }
            valorUnidade = produto.getPrecoVenda();
        } else {
            valorUnidade = preco.setScale(2, RoundingMode.HALF_DOWN);
            desconto = BigDecimal.ZERO;
            acrescimo = BigDecimal.ZERO;

        }

        total = valorUnidade.add(acrescimo).subtract(desconto).multiply(quantidade).setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * Turns a requested line total into a unit price, then follows the same two modes as
     * alterarPrecoVendaItem.
     */
    public void alterarValorTotal(BigDecimal preco) {
        // A zero quantity throws ArithmeticException. Rounding to two decimals can miss the
        // target, e.g. 10.00 over 3 gives 3.33 and a total of 9.99.
        final BigDecimal valorReal = preco.divide(quantidade, 2, RoundingMode.HALF_DOWN);
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {
            if (valorReal.compareTo(produto.getPrecoVenda()) > 0) {
                desconto = BigDecimal.ZERO;
                acrescimo = (valorReal.subtract(produto.getPrecoVenda()));
            } else if (valorReal.compareTo(produto.getPrecoVenda()) < 0) {
                desconto = (produto.getPrecoVenda().subtract(valorReal));
                acrescimo = BigDecimal.ZERO;
            } else {
                desconto = BigDecimal.ZERO;
                acrescimo = BigDecimal.ZERO;
            }
            valorUnidade = produto.getPrecoVenda();
        } else {
            desconto = BigDecimal.ZERO;
            acrescimo = BigDecimal.ZERO;
            valorUnidade = valorReal.setScale(2, RoundingMode.HALF_DOWN);
        }

        total = valorUnidade.add(acrescimo).subtract(desconto).multiply(quantidade).setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * Net unit price: valorUnidade plus the per-unit surcharge minus the per-unit discount.
     */
    public BigDecimal valorTotalAcrescimosDesconto() {
        return valorUnidade.add(acrescimo).subtract(desconto).setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * Applies acrescimo and desconto once to the line and overwrites total, e.g. 3 × 10.00 + 0.50
     * − 1.00 = 29.50.
     */
    public BigDecimal calcularValorTotalProdutoQuantidade() {
        total = quantidade.multiply(valorUnidade).add(acrescimo).subtract(desconto).setScale(2, RoundingMode.HALF_DOWN);
        return total;
    }

    /**
     * Spreads desconto and acrescimo over the quantity, e.g. discount 3.00 over 3 units is 1.00
     * per unit. A zero quantity throws ArithmeticException.
     */
    public BigDecimal valorComDescontoAcrescimo() {
        final BigDecimal descontoUnidade = desconto.divide(quantidade, 2, RoundingMode.HALF_DOWN);
        final BigDecimal acrescimoUnidade = acrescimo.divide(quantidade, 2, RoundingMode.HALF_DOWN);
        return valorUnidade.add(acrescimoUnidade).subtract(descontoUnidade);
    }

    /**
     * Per-unit discount times quantity, rounded. Unlike calcularAcrescimoDescontoTotal, nothing is
     * stored.
     */
    public BigDecimal valorDescontoTotal() {
        return desconto.multiply(quantidade).setScale(2, RoundingMode.HALF_DOWN);
    }

    public BigDecimal valorAcrescimoTotal() {
        return acrescimo.multiply(quantidade).setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * Leaves total, subtotal and the transient totals unchanged; the caller must recompute them.
     */
    public void removerDescontoAcrescimos() {
        desconto = BigDecimal.ZERO;
        acrescimo = BigDecimal.ZERO;
    }

    /**
     * Stores the per-unit adjustments multiplied by quantity in the transient total fields, e.g.
     * 1.00 × 3 = 3.00.
     */
    public void calcularAcrescimoDescontoTotal() {
        descontoTotal = desconto.multiply(quantidade).setScale(2, RoundingMode.HALF_DOWN);
        acrescimoTotal = acrescimo.multiply(quantidade).setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * Same formula as totalizar's total, but unrounded and not stored.
     */
    public BigDecimal totalCalculado() {
        return valorUnidade.add(acrescimo).subtract(desconto).multiply(quantidade);
    }

    public BigDecimal totalCalculadoUnidade() {
        return valorUnidade.add(acrescimo).subtract(desconto);
    }

    /**
     * Delegates to the product, so produto must be set first.
     */
    public BigDecimal valorCusto() {
        return this.produto.getPrecoCusto();
    }

}
