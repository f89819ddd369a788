/*
 * Holds one received line item of a product receipt as a JPA entity and moves its quantity into a
 * linked product's stock. A product is linked first, through vincular, informarProdutoManual or
 * vincularProduto, and vincular and informarProdutoManual also set fatorConversao from the
 * product's conversion or division settings. verificarLucro then fills the display strings with
 * cost, sale and margin figures. receber and receberFiscal add the quantity to physical and fiscal
 * stock through converterQuantidade and then post each grade or lot entry, while devolver and
 * devolverFiscal take it back out. Grade and lot entries live in two owned lists whose quantities
 * are capped by the item's quantidade, and ativarModoGrade and ativarModoLote switch between the
 * two modes.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

@Entity
@Table(name = "recebimento_produto_item")
public class RecebimentoProdutoItem implements Serializable {

    private Long id;
    private boolean selecionado;
    private RecebimentoProduto recebimentoProduto;
    private Produto produto;
    private Boolean contabilizarEstoque;
    private String descricao;
    private String cean;
    private String codigoFornecedor;
    private String ncm;
    private String cest;
    private String cfop;
    private EUnidadeMedida unidadeRecebimento;
    /**
     * Received amount in the supplier's unit, which converterQuantidade turns into stock units
     * with fatorConversao.
     */
    private BigDecimal quantidade = BigDecimal.ZERO;
    /**
     * Multiplier or divisor between the received unit and the product's stock unit, taken from the
     * linked Produto by vincular, verificarFator and the receiving methods; it starts at one.
     */
    private BigDecimal fatorConversao;
    private BigDecimal valorUnidade;
    private BigDecimal valorTotal;
    private BigDecimal frete;
    private BigDecimal descontos;
    private BigDecimal acrescimos;
    private BigDecimal precoCustoAlteracao;
    private BigDecimal precoVendaAlteracao;
    /**
     * verificarLucro shows this tax only when it is above zero and otherwise falls back to the
     * product's pricing tax.
     */
    private BigDecimal imposto;
    private BigDecimal porcentagemICMS;
    private BigDecimal porcentagemICMSST;
    private BigDecimal porcentagemIPI;
    private BigDecimal porcentagemPIS;
    private BigDecimal porcentagemCOFINS;
    /**
     * grade and lote choose how received stock is split into entries; when both are true, the
     * grade branch wins in receber, devolver and verificarTipo.
     */
    private Boolean grade;
    private Boolean lote;
    /**
     * Set true when a product is linked by vincular or informarProdutoManual, and cleared by
     * removerVinculo.
     */
    private Boolean faturado;
    private Boolean precificado;
    private Boolean alterarPreco;

    //modo baixa de estoque
    private List<RecebimentoProdutoItemGrade> grades;
    /**
     * Lot entries, like the grades list, are owned by this item, and their quantities together may
     * not exceed quantidade when added through adicinarLote.
     */
    private List<RecebimentoProdutoItemLote> lotes;

    //controle
    private String lucroAtual;
    /**
     * These strings, like lucroAtual, are display values filled by verificarLucro; all start as
     * "0,00" and none is persisted.
     */
    private String custoSugerido;
    private String vendaSugerida;
    private String lucroSugerido;
    private String valorUnidadeComprada;
    private String custoAlteracao;
    private String vendaAlteracao;
    private String lucroAlteracao;
    private String impostoAlteracao;
    private String botaoSalvar;
    private String quantidadeExibir;

    /**
     * Every numeric field starts at zero except fatorConversao at one, so the arithmetic below
     * does not meet null on a fresh item; the display strings all start from the same "0,00"
     * literal.
     */
    public RecebimentoProdutoItem() {
        contabilizarEstoque = Boolean.TRUE;
        quantidade = BigDecimal.ZERO;
        fatorConversao = BigDecimal.ONE;
        valorUnidade = BigDecimal.ZERO;
        valorTotal = BigDecimal.ZERO;
        frete = BigDecimal.ZERO;
        descontos = BigDecimal.ZERO;
        acrescimos = BigDecimal.ZERO;
        precoCustoAlteracao = BigDecimal.ZERO;
        precoVendaAlteracao = BigDecimal.ZERO;
        imposto = BigDecimal.ZERO;
        porcentagemICMS = BigDecimal.ZERO;
        porcentagemICMSST = BigDecimal.ZERO;
        porcentagemIPI = BigDecimal.ZERO;
        porcentagemPIS = BigDecimal.ZERO;
        porcentagemCOFINS = BigDecimal.ZERO;
        grade = Boolean.FALSE;
        lote = Boolean.FALSE;
        faturado = Boolean.FALSE;
        precificado = Boolean.FALSE;
        alterarPreco = Boolean.FALSE;
        grades = new ArrayList<>();
        lotes = new ArrayList<>();
        lucroAtual = "0,00";
        custoSugerido = lucroAtual;
        vendaSugerida = lucroAtual;
        lucroSugerido = lucroAtual;
        valorUnidadeComprada = lucroAtual;
        custoAlteracao = lucroAtual;
        vendaAlteracao = lucroAtual;
        lucroAlteracao = lucroAtual;
        impostoAlteracao = lucroAtual;
    }

    /**
     * With allocationSize 1, each new row takes its id straight from the database sequence and no
     * block of ids is reserved in memory.
     */
    @Id
    @SequenceGenerator(name = "seq_recebimento_produto_item", sequenceName = "seq_recebimento_produto_item", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_recebimento_produto_item")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "cean")
    public String getCean() {
        return cean;
    }

    public void setCean(String cean) {
        this.cean = cean;
    }

    @Column(name = "alterar_preco")
    public Boolean getAlterarPreco() {
        return alterarPreco;
    }

    public void setAlterarPreco(Boolean alterarPreco) {
        this.alterarPreco = alterarPreco;
    }

    @Column(name = "precificado")
    public Boolean getPrecificado() {
        return precificado;
    }

    public void setPrecificado(Boolean precificado) {
        this.precificado = precificado;
    }

    @Column(name = "codigo_fornecedor")
    public String getCodigoFornecedor() {
        return codigoFornecedor;
    }

    public void setCodigoFornecedor(String codigoFornecedor) {
        this.codigoFornecedor = codigoFornecedor;
    }

    @Column(name = "ncm")
    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    @Column(name = "codigo_cest")
    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    @Column(name = "grade")
    public Boolean getGrade() {
        return grade;
    }

    public void setGrade(Boolean grade) {
        this.grade = grade;
    }

    @Column(name = "contabilizar_estoque")
    public Boolean getContabilizarEstoque() {
        return contabilizarEstoque;
    }

    public void setContabilizarEstoque(Boolean contabilizarEstoque) {
        this.contabilizarEstoque = contabilizarEstoque;
    }

    @Column(name = "cfop")
    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    @Column(name = "lote")
    public Boolean getLote() {
        return lote;
    }

    public void setLote(Boolean lote) {
        this.lote = lote;
    }

    /**
     * mappedBy "item" makes the grade side own the foreign key; with orphanRemoval, an entry taken
     * out of this list is deleted on flush, which is how the replacement in adicinarGrade and the
     * removal in removerGrade reach the database.
     */
    @OneToMany(mappedBy = "item", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<RecebimentoProdutoItemGrade> getGrades() {
        return grades;
    }

    public void setGrades(List<RecebimentoProdutoItemGrade> grades) {
        this.grades = grades;
    }

    /**
     * Same ownership and orphan removal as grades, keyed by each lot's item reference.
     */
    @OneToMany(mappedBy = "item", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<RecebimentoProdutoItemLote> getLotes() {
        return lotes;
    }

    public void setLotes(List<RecebimentoProdutoItemLote> lotes) {
        this.lotes = lotes;
    }

    @OneToOne
    @JoinColumn(name = "idrecebimento_produto")
    public RecebimentoProduto getRecebimentoProduto() {
        return recebimentoProduto;
    }

    public void setRecebimentoProduto(RecebimentoProduto recebimentoProduto) {
        this.recebimentoProduto = recebimentoProduto;
    }

    @OneToOne
    @JoinColumn(name = "idproduto", referencedColumnName = "id")
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Column(name = "imposto", precision = 20, scale = 5)
    public BigDecimal getImposto() {
        return imposto;
    }

    public void setImposto(BigDecimal imposto) {
        this.imposto = imposto;
    }

    @Column(name = "porcentagem_icms", precision = 20, scale = 5)
    public BigDecimal getPorcentagemICMS() {
        return porcentagemICMS;
    }

    public void setPorcentagemICMS(BigDecimal porcentagemICMS) {
        this.porcentagemICMS = porcentagemICMS;
    }

    @Column(name = "porcentagem_icms_st", precision = 20, scale = 5)
    public BigDecimal getPorcentagemICMSST() {
        return porcentagemICMSST;
    }

    public void setPorcentagemICMSST(BigDecimal porcentagemICMSST) {
        this.porcentagemICMSST = porcentagemICMSST;
    }

    @Column(name = "porcentagem_ipi", precision = 20, scale = 5)
    public BigDecimal getPorcentagemIPI() {
        return porcentagemIPI;
    }

    public void setPorcentagemIPI(BigDecimal porcentagemIPI) {
        this.porcentagemIPI = porcentagemIPI;
    }

    @Column(name = "porcentagem_pis", precision = 20, scale = 5)
    public BigDecimal getPorcentagemPIS() {
        return porcentagemPIS;
    }

    public void setPorcentagemPIS(BigDecimal porcentagemPIS) {
        this.porcentagemPIS = porcentagemPIS;
    }

    @Column(name = "porcentagem_cofins", precision = 20, scale = 5)
    public BigDecimal getPorcentagemCOFINS() {
        return porcentagemCOFINS;
    }

    public void setPorcentagemCOFINS(BigDecimal porcentagemCOFINS) {
        this.porcentagemCOFINS = porcentagemCOFINS;
    }

    @Column(name = "frete", precision = 20, scale = 5)
    public BigDecimal getFrete() {
        return frete;
    }

    public void setFrete(BigDecimal frete) {
        this.frete = frete;
    }

    @Column(name = "descontos", precision = 20, scale = 5)
    public BigDecimal getDescontos() {
        return descontos;
    }

    public void setDescontos(BigDecimal descontos) {
        this.descontos = descontos;
    }

    @Column(name = "acrescimos", precision = 20, scale = 5)
    public BigDecimal getAcrescimos() {
        return acrescimos;
    }

    public void setAcrescimos(BigDecimal acrescimos) {
        this.acrescimos = acrescimos;
    }

    @Column(name = "preco_custo_alteracao", precision = 20, scale = 5)
    public BigDecimal getPrecoCustoAlteracao() {
        return precoCustoAlteracao;
    }

    public void setPrecoCustoAlteracao(BigDecimal precoCustoAlteracao) {
        this.precoCustoAlteracao = precoCustoAlteracao;
    }

    @Column(name = "preco_venda_alteracao", precision = 20, scale = 5)
    public BigDecimal getPrecoVendaAlteracao() {
        return precoVendaAlteracao;
    }

    public void setPrecoVendaAlteracao(BigDecimal precoVendaAlteracao) {
        this.precoVendaAlteracao = precoVendaAlteracao;
    }

    @Column(name = "quantidade", precision = 20, scale = 5)
    public BigDecimal getQuantidade() {
        return quantidade;
    }

    /**
     * Rounds to three decimals with HALF_DOWN, so 2.0005 becomes 2.000 and 2.0006 becomes 2.001; a
     * null argument throws NullPointerException. The constructor, converterQuantidade and
     * informarProdutoManual assign the field directly and skip this rounding.
     */
    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade.setScale(3, RoundingMode.HALF_DOWN);
    }

    @Column(name = "fator_conversao", precision = 20, scale = 5)
    public BigDecimal getFatorConversao() {
        // A stored factor of zero or below reads as one before it passes through
        // CampoUtil.duasCasasExata, and because access is by property this adjusted value is what
        // is written to fator_conversao; the methods below use the raw field instead.
        return CampoUtil.duasCasasExata(fatorConversao.compareTo(BigDecimal.ZERO) < 1 ? BigDecimal.ONE : fatorConversao);
    }

    public void setFatorConversao(BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "unidade_recebimento")
    public EUnidadeMedida getUnidadeRecebimento() {
        return unidadeRecebimento;
    }

    public void setUnidadeRecebimento(EUnidadeMedida unidadeRecebimento) {
        this.unidadeRecebimento = unidadeRecebimento;
    }

    @Transient
    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    @Column(name = "valor_total", precision = 20, scale = 5)
    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        // Rounds up, away from zero, to four decimals, so 10.12341 becomes 10.1235;
        // processarQuantidadeManual assigns the field directly and bypasses this.
        this.valorTotal = valorTotal.setScale(4, RoundingMode.UP);
    }

    @Column(name = "faturado")
    public Boolean getFaturado() {
        return faturado;
    }

    public void setFaturado(Boolean faturado) {
        this.faturado = faturado;
    }

    /**
     * Acts only when the product type is PRODUTO and a product is linked, otherwise it throws
     * NullPointerException. converterQuantidade runs first and adds to the physical and fiscal
     * totals. Then the stock change date is set, and each grade or lot entry is posted before the
     * product recounts its total from them.
     */
    public void receber() {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            converterQuantidade();
            produto.getProdutoEstoque().setDataAlteracao(new Date());
            if (grade) {
                grades.stream().forEach((gradeProduto) -> {
                    produto.atualizarEstoqueGrade(gradeProduto);
                });
                produto.contabilizarEstoqueDeGrade();
            } else if (lote) {
                lotes.stream().forEach((loteProduto) -> {
                    produto.atualizarEstoqueLote(loteProduto);
                });
                produto.contabilizarEstoqueDeLote();
            }
        }
    }

    /**
     * Same steps as receber in the same order, including the fiscal addition made inside
     * converterQuantidade.
     */
    public void receberFiscal() {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            converterQuantidade();
            produto.getProdutoEstoque().setDataAlteracao(new Date());
            if (grade) {
                grades.stream().forEach((gradeProduto) -> {
                    produto.atualizarEstoqueGrade(gradeProduto);
                });
                produto.contabilizarEstoqueDeGrade();
            } else if (lote) {
                lotes.stream().forEach((loteProduto) -> {
                    produto.atualizarEstoqueLote(loteProduto);
                });
                produto.contabilizarEstoqueDeLote();
            }
        }
    }

    /**
     * Adds to physical and fiscal stock and leaves quantidade and fatorConversao holding the
     * values used, which devolver and devolverFiscal later read back.
     */
    private void converterQuantidade() {
        // A missing factor becomes one, and so does any factor above one; zero and negative
        // factors pass through unchanged at this step.
        if (fatorConversao == null) {
            fatorConversao = BigDecimal.ONE;
        } else if (BigDecimal.ONE.compareTo(fatorConversao) < 0) {
            fatorConversao = BigDecimal.ONE;
        }
        // A null, zero or negative quantity is posted as one unit.
        if (quantidade == null) {
            quantidade = BigDecimal.ONE;
        } else if (BigDecimal.ZERO.compareTo(quantidade) >= 0) {
            quantidade = BigDecimal.ONE;
        }
        // Conversion is checked before division, so a product with both flags on is multiplied;
        // for example, 2 received with a product factor of 12 adds 24 to each stock. The item's
        // factor is overwritten with the product's.
        if (produto.getConverterUnidade() != null && produto.getConverterUnidade()) {
            fatorConversao = produto.getFatorConversao();
            produto.getProdutoEstoque().adicionarEstoque(quantidade.multiply(fatorConversao));
            produto.getProdutoEstoque().adicionarEstoqueFiscal(quantidade.multiply(fatorConversao));

        } else if (produto.getDividirQuantidadeEntrada() != null && produto.getDividirQuantidadeEntrada()) {
            // Physical stock gets the quotient truncated to two decimals, while fiscal stock keeps
            // the scale of quantidade: 10.000 received with a divisor of 3 gives 3.33 and 3.333. A
            // zero divisor throws ArithmeticException.
            fatorConversao = produto.getFatorDivisao();
            produto.getProdutoEstoque().adicionarEstoque(quantidade.divide(fatorConversao, 2, RoundingMode.DOWN));
            produto.getProdutoEstoque().adicionarEstoqueFiscal(quantidade.divide(fatorConversao, RoundingMode.DOWN));
        } else {
            // With neither flag set, the quantity goes in unchanged.
            produto.getProdutoEstoque().adicionarEstoque(quantidade);
            produto.getProdutoEstoque().adicionarEstoqueFiscal(quantidade);
        }
    }

    public void processarGradeRecebimento() {
    }

    /**
     * Subtracts from physical stock only what receber added to it: quantidade ÷ fatorConversao
     * when the product divides its entry, quantidade × fatorConversao otherwise; fiscal stock is
     * left as it is. The lists are then reversed the same way as in receber.
     */
    public void devolver() {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            // True only when conversion is off and division is on, matching the branch order of
            // converterQuantidade, with null flags counted as off. The stored fatorConversao is
            // used as is, so a zero factor on the division path makes divide throw
            // ArithmeticException.
            boolean dividir = !(produto.getConverterUnidade() != null && produto.getConverterUnidade())
                    && produto.getDividirQuantidadeEntrada() != null && produto.getDividirQuantidadeEntrada();
            produto.getProdutoEstoque().baixarEstoque(dividir
                    ? quantidade.divide(fatorConversao, 2, RoundingMode.DOWN)
                    : quantidade.multiply(fatorConversao));
            // Unlike receber, this also stamps the product's own change date.
            produto.setDataAlteracao(LocalDateTime.now());
            produto.getProdutoEstoque().setDataAlteracao(new Date());

            if (grade) {
                grades.stream().forEach((gradeProduto) -> {
                    produto.baixarEstoqueGrade(gradeProduto);
                });
                produto.contabilizarEstoqueDeGrade();
            } else if (lote) {
                lotes.stream().forEach((loteProduto) -> {
                    produto.baixarEstoqueLote(loteProduto);
                });
                produto.contabilizarEstoqueDeLote();
            }

        }
    }

    /**
     * Removes the movement from both physical and fiscal stock, recomputing it from the stored
     * fatorConversao rather than the product's current factor, then updates dates and grade or lot
     * entries as devolver does.
     */
    public void devolverFiscal() {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            BigDecimal quantidadeMovimento = BigDecimal.ZERO;
            // A zero or negative factor becomes one, so the division branch below never divides by
            // zero.
            if(fatorConversao.compareTo(BigDecimal.ZERO)<= 0) fatorConversao = BigDecimal.ONE;
            // Both product flags are unboxed here, so a null flag throws NullPointerException,
            // while converterQuantidade checks them for null.
            if (produto.getConverterUnidade()) {
               quantidadeMovimento = quantidade.multiply(fatorConversao);
            } else if(produto.getDividirQuantidadeEntrada()) {
               // Truncated to 2 decimals as on entry, so 10 / 3 gives 3.33.
               quantidadeMovimento = quantidade.divide(fatorConversao, 2, RoundingMode.DOWN);
            } else {
                quantidadeMovimento = quantidade;
            }

            // The same amount leaves both stocks.
            produto.getProdutoEstoque().baixarEstoque(quantidadeMovimento);
            produto.getProdutoEstoque().baixarEstoqueFiscal(quantidadeMovimento);
            produto.setDataAlteracao(LocalDateTime.now());
            produto.getProdutoEstoque().setDataAlteracao(new Date());

            if (grade) {
                grades.stream().forEach((gradeProduto) -> {
                    produto.baixarEstoqueGrade(gradeProduto);
                });
                produto.contabilizarEstoqueDeGrade();
            } else if (lote) {
                lotes.stream().forEach((loteProduto) -> {
                    produto.baixarEstoqueLote(loteProduto);
                });
                produto.contabilizarEstoqueDeLote();
            }

        }
    }

    /**
     * Shortcut to the linked product's stock; it throws NullPointerException when no product is
     * linked.
     */
    public ProdutoEstoque estoque() {
        return produto.getProdutoEstoque();
    }

    @Column(name = "valor_unidade_entrada", precision = 20, scale = 5)
    public BigDecimal getValorUnidade() {
        return valorUnidade;
    }

    public void setValorUnidade(BigDecimal valorUnidade) {
        this.valorUnidade = valorUnidade;
    }

    public void vincularProduto(Produto produto) {
        this.produto = produto;
    }

    /**
     * Picks the factor and then divides valorUnidade by the converted quantity. When the product
     * does not convert and the item's factor is below one, the product's division factor is taken
     * if it divides, and otherwise the item keeps its factor; in every other case the product's
     * conversion factor is used. Example: quantidade 2, factor 12 and valorUnidade 48.00 give a
     * quantidadeTotal of 24.00 and a new valorUnidade of 2.00.
     */
    public void processarVinculo() {
        if (!produto.getConverterUnidade() && (BigDecimal.ONE.compareTo(fatorConversao) > 0)) {
            if (produto.getDividirQuantidadeEntrada()) {
                fatorConversao = produto.getFatorDivisao();
            }
        } else {
            fatorConversao = produto.getFatorConversao();
        }
        // The product is truncated to two decimals before dividing; a total of zero makes the
        // division throw ArithmeticException, and valorUnidade then keeps its old value.
        BigDecimal quantidadeTotal = quantidade.multiply(fatorConversao, MathContext.DECIMAL128).setScale(2, RoundingMode.DOWN);
        valorUnidade = valorUnidade.divide(quantidadeTotal, 2, RoundingMode.DOWN);
    }

    /**
     * Accepts the grade only if quantidadeAdd plus all grade quantities already on the item stays
     * within quantidade. For example, with quantidade 10 and grade A at 6, adding grade B with 5
     * sums to 11 and is refused. On acceptance any entry equal to this grade is removed before the
     * new one is appended.
     */
    public void adicinarGrade(GradeEstoque grade, BigDecimal quantidadeAdd) {
        if (quantidadeAdd.add(contabilizarEstoqueGrade()).compareTo(quantidade) <= 0) {
            Iterator<RecebimentoProdutoItemGrade> i = grades.iterator();
            while (i.hasNext()) {
                RecebimentoProdutoItemGrade gradeSelecionada = i.next();
                if (gradeSelecionada.getGrade().equals(grade)) {
                    i.remove();
                }
            }
            RecebimentoProdutoItemGrade gradeAdd = new RecebimentoProdutoItemGrade();
            gradeAdd.setGrade(grade);
            gradeAdd.setItem(this);
            gradeAdd.setQuantidade(quantidadeAdd);
            grades.add(gradeAdd);
        } else {
            // On refusal the list stays unchanged and the message offers quantidade minus the
            // current sum, truncated to two decimals, for example 4.00 for 10 minus 6.
            MensagemUtil.mensagemGrande("Quantidade ultrapassa valor permitido, inserir no máximo " + quantidade.subtract(contabilizarEstoqueGrade()).setScale(2, RoundingMode.DOWN));
        }
    }

    /**
     * Adds the grade only when no equal grade is on the item yet; an existing entry keeps its
     * quantity and quantidadeAdd is dropped. This method makes no check against quantidade.
     */
    public void somarGrade(GradeEstoque grade, BigDecimal quantidadeAdd) {
        for (RecebimentoProdutoItemGrade gradeI : grades) {
            if (gradeI.getGrade().equals(grade)) {
                return;
            }
        }
        RecebimentoProdutoItemGrade gradeAdd = new RecebimentoProdutoItemGrade();
        gradeAdd.setGrade(grade);
        gradeAdd.setItem(this);
        gradeAdd.setQuantidade(quantidadeAdd);
        grades.add(gradeAdd);
    }

    /**
     * Matches by grade id, so an entry for the same grade held as a different object is still
     * removed; every match goes.
     */
    public void removerGrade(RecebimentoProdutoItemGrade grade) {
        Iterator<RecebimentoProdutoItemGrade> i = grades.iterator();
        while (i.hasNext()) {
            RecebimentoProdutoItemGrade produtoSelecionado = i.next();
            if (produtoSelecionado.getGrade().getId().equals(grade.getGrade().getId())) {
                i.remove();
            }
        }
    }

    /**
     * Returns zero for an empty list.
     */
    private BigDecimal contabilizarEstoqueGrade() {
        BigDecimal total = grades.stream().map(RecebimentoProdutoItemGrade::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
        return total;
    }

    /**
     * Uses the same cap rule as adicinarGrade with the lot's own quantity, matches lots by
     * numeroLote and returns FALSE when refused. The given object is added as is; since the lot
     * side owns the link, its item reference must already be set for the row to point at this
     * item.
     */
    public Boolean adicinarLote(RecebimentoProdutoItemLote lote) {
        if (lote.getQuantidade().add(contabilizarEstoqueLote()).compareTo(quantidade) <= 0) {
            Iterator<RecebimentoProdutoItemLote> i = lotes.iterator();
            while (i.hasNext()) {
                RecebimentoProdutoItemLote loteSelecionado = i.next();
                if (loteSelecionado.getNumeroLote().equals(lote.getNumeroLote())) {
                    i.remove();
                }
            }
            lotes.add(lote);
            return Boolean.TRUE;
        } else {
            MensagemUtil.mensagemGrande("Quantidade ultrapassa valor permitido, inserir no máximo " + quantidade.subtract(contabilizarEstoqueLote()).setScale(2, RoundingMode.DOWN));
            return Boolean.FALSE;
        }

    }

    /**
     * Removes every lot with the same numeroLote.
     */
    public void removerLote(RecebimentoProdutoItemLote lote) {
        Iterator<RecebimentoProdutoItemLote> i = lotes.iterator();
        while (i.hasNext()) {
            RecebimentoProdutoItemLote produtoSelecionado = i.next();
            if (produtoSelecionado.getNumeroLote().equals(lote.getNumeroLote())) {
                i.remove();
            }
        }
    }

    private BigDecimal contabilizarEstoqueLote() {
        BigDecimal total = lotes.stream().map(RecebimentoProdutoItemLote::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
        return total;
    }

    /**
     * These two switches keep grade and lote from being true together.
     */
    public void ativarModoGrade() {
        this.grade = Boolean.TRUE;
        this.lote = Boolean.FALSE;
    }

    public void ativarModoLote() {
        this.lote = Boolean.TRUE;
        this.grade = Boolean.FALSE;
    }

    public void normalizarTipo() {
        this.grade = Boolean.FALSE;
        this.lote = Boolean.FALSE;
    }

    /**
     * Re-applies the current mode so that at most one flag stays true, with grade winning when
     * both are set; a null flag throws NullPointerException on unboxing.
     */
    public void verificarTipo() {
        if (grade) {
            ativarModoGrade();
        } else if (lote) {
            ativarModoLote();
        } else {
            normalizarTipo();
        }
    }

    /**
     * Adds the product's default margin percentage to valorUnidade: 10.00 with 35 gives 3.50, plus
     * 10.00, so 13.50. Any exception, such as no linked product or a null margin, returns zero.
     */
    public BigDecimal retornaPrecoVendaSugerido() {
        BigDecimal valor = BigDecimal.ZERO;
        try {
            valor = valorUnidade.multiply(produto.getLucroPorcentagemPadrao()).divide(new BigDecimal("100.0"), 2, RoundingMode.DOWN).add(valorUnidade);
        } catch (Exception ex) {
            valor = BigDecimal.ZERO;
        }

        return valor;
    }

    /**
     * Links the product, marks the item faturado and takes fatorDivisao when the product divides
     * its entry, otherwise fatorConversao; the dividing flag is unboxed, so null throws.
     * verificarAlteracaoFator and verificarFator repeat the same factor choice without touching
     * the link.
     */
    public void vincular(Produto produto) {
        this.produto = produto;
        this.faturado = true;
        if (produto.getDividirQuantidadeEntrada()) {
            this.fatorConversao = produto.getFatorDivisao();
        } else {
            this.fatorConversao = produto.getFatorConversao();
        }
    }

    public void verificarAlteracaoFator() {
        if (produto.getDividirQuantidadeEntrada()) {
            this.fatorConversao = produto.getFatorDivisao();
        } else {
            this.fatorConversao = produto.getFatorConversao();
        }
    }

    /**
     * Undoes vincular by clearing the product and faturado and setting the factor back to one.
     */
    public void removerVinculo() {
        this.faturado = false;
        this.produto = null;
        this.fatorConversao = BigDecimal.ONE;
    }

    public void verificarFator() {
        if (produto.getDividirQuantidadeEntrada()) {
            this.fatorConversao = produto.getFatorDivisao();
        } else {
            this.fatorConversao = produto.getFatorConversao();
        }
    }

    /**
     * Gives cost per stock unit as valorUnidade divided by the factor and truncated to two
     * decimals, so 50.00 with factor 12 gives 4.16. A factor equal in value to one or zero returns
     * valorUnidade as is, and any exception, such as a null valorUnidade, returns one.
     */
    public BigDecimal custoSugerido() {
        if ((fatorConversao.compareTo(BigDecimal.ONE) == 0) || (fatorConversao.compareTo(BigDecimal.ZERO) == 0)) {
            return valorUnidade;
        } else {
            try {
                return valorUnidade.divide(fatorConversao, 2, RoundingMode.DOWN);
            } catch (Exception e) {
                return BigDecimal.ONE;
            }
        }
    }

    /**
     * Seeds the alteration prices from the product's current cost and sale prices.
     */
    public void retornaPadraoCustoVendaAlteracao() {
        this.precoCustoAlteracao = produto.getPrecoCusto();
        this.precoVendaAlteracao = produto.getPrecoVenda();
    }

    @Transient
    public String getLucroAtual() {
        return lucroAtual;
    }

    public void setLucroAtual(String lucroAtual) {
        this.lucroAtual = lucroAtual;
    }

    @Transient
    public String getCustoSugerido() {
        return custoSugerido;
    }

    public void setCustoSugerido(String custoSugerido) {
        this.custoSugerido = custoSugerido;
    }

    @Transient
    public String getVendaSugerida() {
        return vendaSugerida;
    }

    public void setVendaSugerida(String vendaSugerida) {
        this.vendaSugerida = vendaSugerida;
    }

    @Transient
    public String getLucroSugerido() {
        return lucroSugerido;
    }

    public void setLucroSugerido(String lucroSugerido) {
        this.lucroSugerido = lucroSugerido;
    }

    @Transient
    public String getValorUnidadeComprada() {
        return valorUnidadeComprada;
    }

    public void setValorUnidadeComprada(String valorUnidadeComprada) {
        this.valorUnidadeComprada = valorUnidadeComprada;
    }

    @Transient
    public String getCustoAlteracao() {
        return custoAlteracao;
    }

    public void setCustoAlteracao(String custoAlteracao) {
        this.custoAlteracao = custoAlteracao;
    }

    @Transient
    public String getVendaAlteracao() {
        return vendaAlteracao;
    }

    public void setVendaAlteracao(String vendaAlteracao) {
        this.vendaAlteracao = vendaAlteracao;
    }

    @Transient
    public String getLucroAlteracao() {
        return lucroAlteracao;
    }

    public void setLucroAlteracao(String lucroAlteracao) {
        this.lucroAlteracao = lucroAlteracao;
    }

    @Transient
    public String getImpostoAlteracao() {
        return impostoAlteracao;
    }

    public void setImpostoAlteracao(String impostoAlteracao) {
        this.impostoAlteracao = impostoAlteracao;
    }

    @Transient
    public String getBotaoSalvar() {
        return botaoSalvar;
    }

    public void setBotaoSalvar(String botaoSalvar) {
        this.botaoSalvar = botaoSalvar;
    }

    /**
     * Fills every display string from the linked product, the item's price and the company
     * configuration, so produto and FormPrincipal.EMPRESA_CONFIGURACAO must be non-null before the
     * call.
     */
    public void verificarLucro() {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();

        BigDecimal venda = produto.getPrecoVenda();
        // A sale price of zero or below falls back to cost price for both the current margin and
        // vendaAlteracao.
        if (venda.compareTo(BigDecimal.ZERO) <= 0) {
            venda = produto.getPrecoCusto();
        }
        BigDecimal cSuge = custoSugerido();
        // The configuration flag decides whether the current margin and custoAlteracao start from
        // this receipt's suggested cost or from the product's stored cost.
        BigDecimal valorLucro = calculadora.porcentagemValor(FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto() ? cSuge : produto.getPrecoCusto(), venda);
        lucroAtual = CampoUtil.converteBigDecimal2StringExato(valorLucro) + "%";
        BigDecimal vSuge = produto.vendaSugerida(cSuge);
        custoSugerido = CampoUtil.converteBigDecimal2StringExato(cSuge);
        vendaSugerida = CampoUtil.converteBigDecimal2StringExato(vSuge);
        BigDecimal valorLucroSugerido = calculadora.porcentagemValor(cSuge, vSuge);
        lucroSugerido = CampoUtil.converteBigDecimal2StringExato(valorLucroSugerido) + "%";
        valorUnidadeComprada = CampoUtil.converteBigDecimal2StringExato(valorUnidade);

        // Shows the item's own tax only when it is above zero; otherwise it shows the product's
        // pricing tax.
        if (imposto.compareTo(BigDecimal.ZERO) < 1) {
            impostoAlteracao = CampoUtil.converteBigDecimal2StringExato(produto.getImpostoPrecificacao());
        } else {
            impostoAlteracao = CampoUtil.converteBigDecimal2StringExato(imposto);
        }

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto()) {
            custoAlteracao = CampoUtil.converteBigDecimal2StringExato(cSuge);
        } else {
            custoAlteracao = CampoUtil.converteBigDecimal2StringExato(produto.getPrecoCusto());
        }
        // The alteration margin starts as the same string as the current margin, percent sign
        // included.
        lucroAlteracao = lucroAtual;
        vendaAlteracao = CampoUtil.converteBigDecimal2StringExato(venda);
    }

    /**
     * Fills the item from a hand-picked product: one unit at the product's cost price, with cean
     * and codigoFornecedor both taken from the product code. The fields are set before
     * verificarLucro because it reads produto, valorUnidade and fatorConversao, and
     * processarQuantidadeManual then sets valorTotal from the same values. quantidade is assigned
     * directly, so it keeps scale zero instead of setQuantidade's three decimals.
     */
    public void informarProdutoManual(Produto p) {
        this.produto = p;
        this.quantidade = BigDecimal.ONE;
        this.valorUnidade = p.getPrecoCusto();
        this.acrescimos = BigDecimal.ZERO;
        this.descontos = BigDecimal.ZERO;
        this.cean = p.getCodigo();
        this.cfop = p.getCfopRecebimento();
        this.codigoFornecedor = p.getCodigo();
        this.contabilizarEstoque = true;
        this.descricao = p.getDescricao();
        this.fatorConversao = p.getFatorConversao();
        this.ncm = p.getNcm();
        this.unidadeRecebimento = p.getUnidade();
        this.faturado = true;
        verificarLucro();
        processarQuantidadeManual();
    }
    
    /**
     * Sets the total to quantity times unit price through CampoUtil.duasCasasExata, bypassing the
     * four-decimal rounding up of setValorTotal.
     */
    public void processarQuantidadeManual() {
        this.valorTotal = CampoUtil.duasCasasExata(quantidade.multiply(valorUnidade));
    }

    /**
     * Has a setter only; with property access and no getter, JPA does not map this field.
     */
    private NFeDet nfeDet;

    public void setNfeDet(NFeDet nfeDet) {
        this.nfeDet = nfeDet;
    }

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal vICMSST = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal vIPI = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal vPIS = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal vCOFINS = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal vPISST = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal vCOFINSST = BigDecimal.ZERO;

    public void setvICMSST(BigDecimal vICMSST) {
        this.vICMSST = vICMSST;
    }

    public void setvIPI(BigDecimal vIPI) {
        this.vIPI = vIPI;
    }

    public void setvPIS(BigDecimal vPIS) {
        this.vPIS = vPIS;
    }

    public void setvCOFINS(BigDecimal vCOFINS) {
        this.vCOFINS = vCOFINS;
    }

    public void setvPISST(BigDecimal vPISST) {
        this.vPISST = vPISST;
    }

    public void setvCOFINSST(BigDecimal vCOFINSST) {
        this.vCOFINSST = vCOFINSST;
    }



}
