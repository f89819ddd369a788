/*
 * Holds the figures of one commission closing: a closing date and flags, the linked consultant,
 * gross, cost and net amounts for products and services, expenses, percentages and commission
 * values. No figure is computed here; the setters store whatever the caller passes, so totals such
 * as valorTotalComissao or totalFechamento only match their parts if the caller keeps them so. The
 * @Resolvable annotations on the fields pick the formatter used when a value is resolved for
 * display. The JPA annotations sit on the getters, so column names and sizes are declared there.
 * faturada() is the one method with logic: it reads faturadaComissao and turns null into false.
 */
package com.galrinia.modelo;

import static java.math.BigDecimal.ZERO;

import com.galrinia.util.cellrenderer.formatter.BooleanFormatter;
import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.towel.el.annotation.Resolvable;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Optional;

import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

/**
 * Dados Faturamento Fechamento de Comissão
 *
 */
public class VendaFechamento {

    /**
     * Resolved for display through LocalDateTimeFormatter; it stays null until
     * setDataFechamentoFaturamento is called, since it has no default.
     */
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private LocalDateTime dataFechamentoFaturamento;
    /**
     * A Boolean wrapper with no default, so it can be null as well as true or false; callers that
     * unbox it must handle null.
     */
    @Resolvable(formatter = BooleanFormatter.class)
    private Boolean fechamentoFaturamento;

    // Consultor relacionado ao Fechamento's
    private Funcionario consultor;

    // Fechamento's
    @Resolvable(formatter = BooleanFormatter.class)
    private Boolean faturadaComissao;
    /**
     * Every BigDecimal amount starts at ZERO, so a new instance shows zero rather than null. The
     * setters still accept null, and a null set later replaces that default.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valor = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal comissaoProdutos = ZERO;
    /**
     * Nothing here multiplies comissaoProdutos by a base to get this value. It is kept only as
     * given, like its service counterpart valorComissaoServicos.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorComissaoProdutos = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal comissaoServicos = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorComissaoServicos = ZERO;
    /**
     * Not summed from valorComissaoProdutos and valorComissaoServicos inside this class. Whoever
     * fills the object must keep the total consistent with its parts.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorTotalComissao = ZERO;

    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal despesaProduto = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal despesaServico = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal margemDespesa = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal totalDespesa = ZERO;
    /**
     * The percentage fields use the same DinheiroFormatter as the money fields, so a percentage is
     * displayed in that formatter's style.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal porcentagemServico = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal porcentagemProduto = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal servicos = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal custoServicos = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal servicosLiquido = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal produtos = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal custoProdutos = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal produtosLiquido = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal saldo = ZERO;
    private BigDecimal porcentagemSaldo = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal porcentagemComissao = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal totalFechamento = ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal taxaOperacional = ZERO;

    /**
     * Stored in a column of its own. It is not read from consultor, so a caller that changes the
     * consultant must also set the name if the two are to match.
     */
    private String nomeConsultor;

    /**
     * The mapping annotations sit on getters, so column names are tied to these accessor names.
     * Renaming a getter changes the mapped property.
     */
    @Column(name = "data_fechamento_faturamento")
    public LocalDateTime getDataFechamentoFaturamento() {
        return dataFechamentoFaturamento;
    }

    public void setDataFechamentoFaturamento(LocalDateTime dataFechamentoFaturamento) {
        this.dataFechamentoFaturamento = dataFechamentoFaturamento;
    }

    /**
     * Returns the Boolean wrapper rather than a primitive, so the result may be null. A caller
     * that tests it directly in an if statement fails with a NullPointerException on null.
     */
    @Column(name = "fechamento_faturamento")
    public Boolean isFechamentoFaturamento() {
        return fechamentoFaturamento;
    }

    public void setFechamentoFaturamento(Boolean fechamentoFaturamento) {
        this.fechamentoFaturamento = fechamentoFaturamento;
    }

    /**
     * The join column idconsultor is declared nullable, so a closing may exist without a
     * consultant, and getConsultor then returns null.
     */
    @OneToOne
    @JoinColumn(name = "idconsultor", nullable = true)
    public Funcionario getConsultor() {
        return consultor;
    }

    public void setConsultor(Funcionario consultor) {
        this.consultor = consultor;
    }

    @Column(name = "faturada_comissao")
    public Boolean isFaturadaComissao() {
        return faturadaComissao;
    }

    public void setFaturadaComissao(Boolean faturadaComissao) {
        this.faturadaComissao = faturadaComissao;
    }

    /**
     * With precision 20 and scale 2 the column holds up to 18 digits before the decimal point and
     * 2 after. A value with more decimal places is only reduced to two if the provider or database
     * rounds it.
     */
    @Column(name = "fechamento_total_fechamento", precision = 20, scale = 2)
    public BigDecimal getTotalFechamento() {
        return totalFechamento;
    }

    public void setTotalFechamento(BigDecimal totalFechamento) {
        this.totalFechamento = totalFechamento;
    }

    @Column(name = "valor_fechamento", precision = 20, scale = 2)
    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    /**
     * Narrower than the money totals: precision 10, scale 2 allows at most 8 integer digits, so
     * the largest value is 99999999.99.
     */
    @Column(name = "fechamento_taxa_operacional_fechamento", precision = 10, scale = 2)
    public BigDecimal getTaxaOperacional() {
        return taxaOperacional;
    }

    public void setTaxaOperacional(BigDecimal taxaOperacional) {
        this.taxaOperacional = taxaOperacional;
    }

    /**
     * Commission rates use the same precision 10, scale 2 size as the operational fee. A rate such
     * as 12.5 is stored as 12.50.
     */
    @Column(name = "comissionamento_produto", precision = 10, scale = 2)
    public BigDecimal getComissaoProdutos() {
        return comissaoProdutos;
    }

    public void setComissaoProdutos(BigDecimal comissaoProdutos) {
        this.comissaoProdutos = comissaoProdutos;
    }

    /**
     * Also precision 10, scale 2, so a single product commission above 99999999.99 does not fit.
     * The total column (valor_total_comissionado) uses precision 20.
     */
    @Column(name = "valor_comissionado_produto", precision = 10, scale = 2)
    public BigDecimal getValorComissaoProdutos() {
        return valorComissaoProdutos;
    }

    public void setValorComissaoProdutos(BigDecimal valorComissaoProdutos) {
        this.valorComissaoProdutos = valorComissaoProdutos;
    }

    @Column(name = "comissionamento_servico", precision = 10, scale = 2)
    public BigDecimal getComissaoServicos() {
        return comissaoServicos;
    }

    public void setComissaoServicos(BigDecimal comissaoServicos) {
        this.comissaoServicos = comissaoServicos;
    }

    @Column(name = "valor_comissionado_servico", precision = 10, scale = 2)
    public BigDecimal getValorComissaoServicos() {
        return valorComissaoServicos;
    }

    public void setValorComissaoServicos(BigDecimal valorComissaoServicos) {
        this.valorComissaoServicos = valorComissaoServicos;
    }

    /**
     * This column is wider (precision 20) than the two partial commission columns (precision 10)
     * whose sum it is meant to carry.
     */
    @Column(name = "valor_total_comissionado", precision = 20, scale = 2)
    public BigDecimal getValorTotalComissao() {
        return valorTotalComissao;
    }

    public void setValorTotalComissao(BigDecimal valorTotalComissao) {
        this.valorTotalComissao = valorTotalComissao;
    }

    @Column(name = "fechamento_custo_servico", precision = 20, scale = 2)
    public BigDecimal getCustoServicos() {
        return custoServicos;
    }

    public void setCustoServicos(BigDecimal custoServicos) {
        this.custoServicos = custoServicos;
    }

    @Column(name = "fechamento_custo_produto", precision = 20, scale = 2)
    public BigDecimal getCustoProdutos() {
        return custoProdutos;
    }

    public void setCustoProdutos(BigDecimal custoProdutos) {
        this.custoProdutos = custoProdutos;
    }

    @Column(name = "fechamento_despesa_produto", precision = 20, scale = 2)
    public BigDecimal getDespesaProduto() {
        return despesaProduto;
    }

    public void setDespesaProduto(BigDecimal despesaProduto) {
        this.despesaProduto = despesaProduto;
    }

    @Column(name = "fechamento_despesa_servico", precision = 20, scale = 2)
    public BigDecimal getDespesaServico() {
        return despesaServico;
    }

    public void setDespesaServico(BigDecimal despesaServico) {
        this.despesaServico = despesaServico;
    }

    /**
     * Like the other expense columns, margin is precision 20, scale 2. Nothing here sets it from
     * despesaProduto or despesaServico.
     */
    @Column(name = "fechamento_margem_despesa", precision = 20, scale = 2)
    public BigDecimal getMargemDespesa() {
        return margemDespesa;
    }

    public void setMargemDespesa(BigDecimal margemDespesa) {
        this.margemDespesa = margemDespesa;
    }

    @Column(name = "fechamento_total_despesa", precision = 20, scale = 2)
    public BigDecimal getTotalDespesa() {
        return totalDespesa;
    }

    public void setTotalDespesa(BigDecimal totalDespesa) {
        this.totalDespesa = totalDespesa;
    }

    @Column(name = "fechamento_porcentagem_servico", precision = 20, scale = 2)
    public BigDecimal getPorcentagemServico() {
        return porcentagemServico;
    }

    public void setPorcentagemServico(BigDecimal porcentagemServico) {
        this.porcentagemServico = porcentagemServico;
    }

    @Column(name = "fechamento_porcentagem_produto", precision = 20, scale = 2)
    public BigDecimal getPorcentagemProduto() {
        return porcentagemProduto;
    }

    public void setPorcentagemProduto(BigDecimal porcentagemProduto) {
        this.porcentagemProduto = porcentagemProduto;
    }

    @Column(name = "fechamento_servicos", precision = 20, scale = 2)
    public BigDecimal getServicos() {
        return servicos;
    }

    public void setServicos(BigDecimal servicos) {
        this.servicos = servicos;
    }

    /**
     * The net figure is stored separately from servicos and custoServicos. A caller who changes
     * either of those must also refresh this one; this class does not do it.
     */
    @Column(name = "fechamento_servicos_liq", precision = 20, scale = 2)
    public BigDecimal getServicosLiquido() {
        return servicosLiquido;
    }

    public void setServicosLiquido(BigDecimal servicosLiquido) {
        this.servicosLiquido = servicosLiquido;
    }

    @Column(name = "fechamento_produtos", precision = 20, scale = 2)
    public BigDecimal getProdutos() {
        return produtos;
    }

    public void setProdutos(BigDecimal produtos) {
        this.produtos = produtos;
    }

    /**
     * The same rule as servicosLiquido applies to products: produtosLiquido is not derived from
     * produtos minus custoProdutos here.
     */
    @Column(name = "fechamento_produtos_liq", precision = 20, scale = 2)
    public BigDecimal getProdutosLiquido() {
        return produtosLiquido;
    }

    public void setProdutosLiquido(BigDecimal produtosLiquido) {
        this.produtosLiquido = produtosLiquido;
    }

    @Column(name = "fechamento_saldo", precision = 20, scale = 2)
    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    @Column(name = "fechamento_percentual_saldo", precision = 20, scale = 2)
    public BigDecimal getPorcentagemSaldo() {
        return porcentagemSaldo;
    }

    public void setPorcentagemSaldo(BigDecimal porcentagemSaldo) {
        this.porcentagemSaldo = porcentagemSaldo;
    }

    /**
     * porcentagemComissao is mapped to the column fechamento_percentual_comissionado, which
     * differs from the field name. Queries written against the database must use the column name.
     */
    @Column(name = "fechamento_percentual_comissionado", precision = 20, scale = 2)
    public BigDecimal getPorcentagemComissao() {
        return porcentagemComissao;
    }

    public void setPorcentagemComissao(BigDecimal porcentagemComissao) {
        this.porcentagemComissao = porcentagemComissao;
    }

    @Column(name = "fechamento_nome_consultor")
    public String getNomeConsultor() {
        return nomeConsultor;
    }

    public void setNomeConsultor(String nomeConsultor) {
        this.nomeConsultor = nomeConsultor;
    }

    /**
     * Reads faturadaComissao through Optional.ofNullable(...).orElse(false), so null counts as not
     * billed. For example, null gives false, Boolean.TRUE gives true and Boolean.FALSE gives
     * false, so callers get a primitive with no unboxing risk.
     */
    public boolean faturada() {
        return Optional.ofNullable(faturadaComissao).orElse(false);
    }
}
