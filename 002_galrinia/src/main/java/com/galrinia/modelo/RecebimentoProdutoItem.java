/*
 * Holds one line of a product receipt, persisted by JPA through its annotated getters, with
 * quantities, prices and tax values that may come from an NF-e item linked through nfeDet. The
 * item is tied to a Produto through vincular, vincularProduto or informarProdutoManual. The
 * product's flags then decide whether fatorConversao comes from its conversion factor or its
 * division factor. receber and receberFiscal scale quantidade by that factor into the product's
 * stock and fiscal stock, and devolver and devolverFiscal take it back out. processarVinculo and
 * verificarLucro derive unit cost, suggested prices and margins. The stock and pricing methods
 * dereference produto, so it must be linked first. Receipt overwrites fatorConversao, and the
 * return methods later read it.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.cellrenderer.formatter.BooleanFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "recebimento_produto_item")
public class RecebimentoProdutoItem implements Serializable {

    private Long id;
    private boolean selecionado;
    private RecebimentoProduto recebimentoProduto;
    private Produto produto;
    /**
     * New items count toward stock unless told otherwise; informarProdutoManual also forces true.
     */
    private Boolean contabilizarEstoque = Boolean.TRUE;
    private String descricao;
    private String cean;
    private String codigoFornecedor;
    private String ncm;
    private String cest;
    private String cfop;
    private EUnidadeMedida unidadeRecebimento;
    /**
     * quantidade comprada retornada pelo XML ex: (10,00) dez
     **/
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal quantidade = BigDecimal.ZERO;
    /**
     * Fator de conversão no momento do recebimento 10 KG
     **/
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal fatorConversao = BigDecimal.ONE;
    /**
     * Valor do produto dividido pela quantidade comprada, custo por unidade
     **/
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorUnidade = BigDecimal.ZERO;
    /**
     * Valor total do item <valorUnidade>*<quantidade>
     **/
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorTotal = BigDecimal.ZERO;
    /**
     * Campo opcional que a tag do XML pode ter o valor do frete
     **/
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal frete = BigDecimal.ZERO;
    /**
     * Campo opcional que a tag do XML pode ter o campo vDesc
     **/
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal descontos = BigDecimal.ZERO;
    /**
     * Campo opcional que a tag do XML pode ter o campo vOutro
     **/
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal acrescimos = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal precoCustoAlteracao = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal precoVendaAlteracao = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal imposto = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal porcentagemICMS = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal porcentagemICMSST = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal porcentagemIPI = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal porcentagemPIS = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal porcentagemCOFINS = BigDecimal.ZERO;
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
    @Resolvable(formatter = BooleanFormatter.class)
    private Boolean grade = Boolean.FALSE;
    @Resolvable(formatter = BooleanFormatter.class)
    private Boolean lote = Boolean.FALSE;
    private Boolean faturado = Boolean.FALSE;
    /**
     * Informa se a precificação deste item já foi relizada, por meio do lucro
     **/
    private Boolean precificado = Boolean.FALSE;
    @Resolvable(formatter = BooleanFormatter.class)
    private Boolean alterarPreco = Boolean.FALSE;
    private String lucroAtual = "0,00";
    private String custoSugerido = "0,00";
    private String vendaSugerida = "0,00";
    private String lucroSugerido = "0,00";
    private String valorUnidadeComprada = "0,00";
    private String custoAlteracao = "0,00";
    private String vendaAlteracao = "0,00";
    private String lucroAlteracao = "0,00";
    private String impostoAlteracao = "0,00";
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorImposto = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorFreteAvulso = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal custoReal = BigDecimal.ZERO;
    /**
     * Transient text value; nothing in this class reads or writes it apart from its accessors.
     */
    private String botaoSalvar;
    private String quantidadeExibir;
    private NFeDet nfeDet;

    /**
     * JPA requires a no-argument constructor to instantiate loaded rows.
     */
    public RecebimentoProdutoItem() {

    }

    /**
     * allocationSize = 1 makes each insert take the next sequence value directly, with no block of
     * ids cached in memory.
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
        // A null code is replaced by the placeholder and kept in the field. Because columns are
        // read through getters, the placeholder is what gets persisted. removerVinculo's empty
        // string is not null, so it is returned unchanged.
        if (cean == null) {
            cean = "SEM GTIN";
        }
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
        // Like getCean, turns null into an empty string and stores it, so callers never receive
        // null.
        if (codigoFornecedor == null) {
            codigoFornecedor = "";
        }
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
     * Link to the NF-e detail row this item was read from, joined on idnfe_det.
     */
    @OneToOne
    @JoinColumn(name = "idnfe_det")
    public NFeDet getNfeDet() {
        return nfeDet;
    }

    public void setNfeDet(NFeDet nfeDet) {
        this.nfeDet = nfeDet;
    }

    /**
     * Owning receipt header, joined on idrecebimento_produto.
     */
    @OneToOne
    @JoinColumn(name = "idrecebimento_produto")
    public RecebimentoProduto getRecebimentoProduto() {
        return recebimentoProduto;
    }

    public void setRecebimentoProduto(RecebimentoProduto recebimentoProduto) {
        this.recebimentoProduto = recebimentoProduto;
    }

    /**
     * Linked product; null until vincular, vincularProduto or informarProdutoManual runs, and
     * reset to null by removerVinculo.
     */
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

    /**
     * Total tax for the line; impostoUnidade divides it by quantidade, and verificarLucro shows it
     * only when it is above zero.
     */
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

    @Column(name = "valor_icms_st", precision = 20, scale = 5)
    public BigDecimal getvICMSST() {
        return vICMSST;
    }

    public void setvICMSST(BigDecimal vICMSST) {
        this.vICMSST = vICMSST;
    }

    @Column(name = "valor_ipi", precision = 20, scale = 5)
    public BigDecimal getvIPI() {
        return vIPI;
    }

    public void setvIPI(BigDecimal vIPI) {
        this.vIPI = vIPI;
    }

    @Column(name = "valor_pis", precision = 20, scale = 5)
    public BigDecimal getvPIS() {
        return vPIS;
    }

    public void setvPIS(BigDecimal vPIS) {
        this.vPIS = vPIS;
    }

    @Column(name = "valor_cofins", precision = 20, scale = 5)
    public BigDecimal getvCOFINS() {
        return vCOFINS;
    }

    public void setvCOFINS(BigDecimal vCOFINS) {
        this.vCOFINS = vCOFINS;
    }

    @Column(name = "valor_pis_st", precision = 20, scale = 5)
    public BigDecimal getvPISST() {
        return vPISST;
    }

    public void setvPISST(BigDecimal vPISST) {
        this.vPISST = vPISST;
    }

    @Column(name = "valor_cofins_st", precision = 20, scale = 5)
    public BigDecimal getvCOFINSST() {
        return vCOFINSST;
    }

    public void setvCOFINSST(BigDecimal vCOFINSST) {
        this.vCOFINSST = vCOFINSST;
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

    /**
     * Ex: (4) quatro
     **/
    @Column(name = "quantidade", precision = 20, scale = 5)
    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        // Rounds to three decimals with HALF_DOWN, so 2.0005 becomes 2.000 and 2.0006 becomes
        // 2.001, although the column allows five. A null argument throws NullPointerException.
        // informarProdutoManual assigns the field directly and skips this rounding.
        this.quantidade = quantidade.setScale(3, RoundingMode.HALF_DOWN);
    }

    @Column(name = "fator_conversao", precision = 20, scale = 5)
    public BigDecimal getFatorConversao() {
        // Any factor of zero or below is reported as 1, but the field itself keeps the raw value.
        // Methods in this class read the field, not this getter, so they can see a 0 that callers
        // never see.
        return CampoUtil.duasCasasExata((fatorConversao.compareTo(BigDecimal.ZERO) < 1 ? BigDecimal.ONE : fatorConversao));
    }

    public void setFatorConversao(BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    /**
     * Declares precision 10 with scale 5, which leaves five integer digits, unlike the
     * precision-20 money columns.
     */
    @Column(name = "valor_frete_avulso", precision = 10, scale = 5)
    public BigDecimal getValorFreteAvulso() {
        return valorFreteAvulso;
    }

    public void setValorFreteAvulso(BigDecimal valorFreteAvulso) {
        this.valorFreteAvulso = valorFreteAvulso;
    }

    @Column(name = "valor_imposto", precision = 10, scale = 5)
    public BigDecimal getValorImposto() {
        return valorImposto;
    }

    public void setValorImposto(BigDecimal valorImposto) {
        this.valorImposto = valorImposto;
    }

    @Column(name = "custo_real", precision = 10, scale = 5)
    public BigDecimal getCustoReal() {
        return custoReal;
    }

    public void setCustoReal(BigDecimal custoReal) {
        this.custoReal = custoReal;
    }

    /**
     * Stored by constant name, so renaming an EUnidadeMedida constant would orphan existing rows.
     */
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

    /**
     * Valor total do item
     */
    @Column(name = "valor_total", precision = 20, scale = 5)
    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        // ROUND_UP rounds away from zero at four decimals, so 10.12341 becomes 10.1235.
        // processarQuantidadeManual writes the field directly and bypasses this.
        this.valorTotal = valorTotal.setScale(4, BigDecimal.ROUND_UP);
    }

    @Column(name = "faturado")
    public Boolean getFaturado() {
        return faturado;
    }

    public void setFaturado(Boolean faturado) {
        this.faturado = faturado;
    }

    public void receber() {
        // Only items of type PRODUTO move stock; other types return without touching anything.
        // produto must be non-null.
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            converterQuantidade();
            // Stamps the stock record after the quantity was added, so the timestamp reflects this
            // receipt.
            produto.getProdutoEstoque().setDataAlteracao(new Date());
        }
    }

    public void receberFiscal() {
        // Same body as receber: converterQuantidade raises both stock and fiscal stock here as
        // well.
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            converterQuantidade();
            produto.getProdutoEstoque().setDataAlteracao(new Date());
        }
    }

    private void converterQuantidade() {
        // A null factor and any factor above 1 are reset to 1. Values between 0 and 1 pass
        // through, and each branch below either overwrites the factor or ignores it.
        if (fatorConversao == null) {
            fatorConversao = BigDecimal.ONE;
        } else if (BigDecimal.ONE.compareTo(fatorConversao) < 0) {
            fatorConversao = BigDecimal.ONE;
        }
        //SE A QUANTIDADE ESTIVER COM  ZERO OU NULO ATRIBUIR UM COMO QUANTIDADE PADRÃO
        if (quantidade == null) {
            quantidade = BigDecimal.ONE;
        } else if (BigDecimal.ZERO.compareTo(quantidade) >= 0) {
            quantidade = BigDecimal.ONE;
        }

        // Unit conversion takes precedence over division. Example: 3 boxes with a product factor
        // of 10 add 30 to both stock and fiscal stock. The product's factor is copied into this
        // item so that devolver later reverses the same amount.
        if (produto.getConverterUnidade() != null && produto.getConverterUnidade()) {//converterUnidade caixa 10 unid
            fatorConversao = produto.getFatorConversao();
            produto.getProdutoEstoque().adicionarEstoque(quantidade.multiply(fatorConversao));
            produto.getProdutoEstoque().adicionarEstoqueFiscal(quantidade.multiply(fatorConversao));
        } else if (produto.getDividirQuantidadeEntrada() != null && produto.getDividirQuantidadeEntrada()) {
            // Division branch. Stock uses scale 2 truncated, while fiscal stock uses divide with
            // rounding mode 1 (ROUND_DOWN) at quantidade's own scale. Example: 10.000 divided by 3
            // adds 3.33 to stock and 3.333 to fiscal stock. A zero division factor throws
            // ArithmeticException.
            fatorConversao = produto.getFatorDivisao();
            produto.getProdutoEstoque().adicionarEstoque(quantidade.divide(fatorConversao, 2,BigDecimal.ROUND_DOWN));
            produto.getProdutoEstoque().adicionarEstoqueFiscal(quantidade.divide(fatorConversao,1));
        } else {
            // With neither flag set, the raw quantity goes to both stock and fiscal stock, and the
            // factor is left as adjusted above.
            produto.getProdutoEstoque().adicionarEstoque(quantidade);
            produto.getProdutoEstoque().adicionarEstoqueFiscal(quantidade);
        }
    }

    public void processarGradeRecebimento() {

    }

    /**
     * Removes quantidade divided by fatorConversao when receipt divided it, as converterQuantidade
     * does, and quantidade times fatorConversao otherwise. Only stock is lowered; fiscal stock is
     * left as it is.
     */
    public void devolver() {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            // Mirrors the branch order of converterQuantidade: dividing applies only when
            // conversion is off, and null flags count as false.
            boolean dividir = !(produto.getConverterUnidade() != null && produto.getConverterUnidade())
                    && produto.getDividirQuantidadeEntrada() != null && produto.getDividirQuantidadeEntrada();
            // Uses the fatorConversao stored on the item, normally the one converterQuantidade
            // copied from the product, so the amount removed matches what was received. A zero
            // factor in the dividing case throws ArithmeticException.
            produto.getProdutoEstoque().baixarEstoque(dividir
                    ? quantidade.divide(fatorConversao, 2, BigDecimal.ROUND_DOWN)
                    : quantidade.multiply(fatorConversao));
            // Unlike receber, also stamps the product itself with the current time.
            produto.setDataAlteracao(LocalDateTime.now());
            produto.getProdutoEstoque().setDataAlteracao(new Date());
        }
    }

    public void devolverFiscal() {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            // Reverses a receipt on both stock and fiscal stock with a single amount, unlike the
            // split rounding used on entry.
            BigDecimal quantidadeMovimento = BigDecimal.ZERO;
            //transforma o fator de conversão em 1 por causa da divisão por ZERO
            if (fatorConversao.compareTo(BigDecimal.ZERO) <= 0) {
                fatorConversao = BigDecimal.ONE;
            }
            //Baixar estoque quando a opção é converterUnidade
            if (produto.getConverterUnidade()) {

                quantidadeMovimento = quantidade.multiply(fatorConversao);
                //Baixar estoque quando a opção é dividirQuantidadeEntrada
            } else if (produto.getDividirQuantidadeEntrada()) {
                // HALF_DOWN here differs from devolver's ROUND_DOWN: 10 divided by 6 removes 1.67
                // here but 1.66 there, while 10 divided by 3 gives 3.33 in both.
                quantidadeMovimento = quantidade.divide(fatorConversao, 2,
                        BigDecimal.ROUND_HALF_DOWN);
            } else {
                quantidadeMovimento = quantidade;
            }

            produto.getProdutoEstoque().baixarEstoque(quantidadeMovimento);
            produto.getProdutoEstoque().baixarEstoqueFiscal(quantidadeMovimento);
            produto.setDataAlteracao(LocalDateTime.now());
            produto.getProdutoEstoque().setDataAlteracao(new Date());
        }
    }

    public ProdutoEstoque estoque() {
        // Shortcut to the linked product's stock record; throws if no product is linked.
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
     * Turns valorUnidade into a cost per converted unit after linking. Each call divides the
     * current valorUnidade again, so a second call compounds the division.
     */
    public void processarVinculo() {

        // se não converter unidade e o fator for menor que um, usar o fator de divisão
        // quando o produto dividir a quantidade de entrada
        if (!produto.getConverterUnidade() && BigDecimal.ONE.compareTo(fatorConversao)>0) {
            if(produto.getDividirQuantidadeEntrada()) {
            	fatorConversao =produto.getFatorDivisao();
            }
        } else {
        	fatorConversao = produto.getFatorConversao();
        }
        //Multiplicar a quantidade e o fator já na mesma casa decimal
        // (40,00 * 1 converter = 40,00)
        BigDecimal quantidadeTotal =quantidade.multiply(fatorConversao,MathContext.DECIMAL128).setScale(2,BigDecimal.ROUND_DOWN);
        // dividir o valor do valor unidade com a nova quantidade
        valorUnidade = valorUnidade.divide(quantidadeTotal.signum() == 0
                ? quantidade.multiply(fatorConversao, MathContext.DECIMAL128) : quantidadeTotal, 2,BigDecimal.ROUND_DOWN);

    }

    /**
     * Grade and lote are kept mutually exclusive by these three setters.
     */
    public void ativarModoGrade() {
        grade = Boolean.TRUE;
        lote = Boolean.FALSE;
    }

    public void ativarModoLote() {
        lote = Boolean.TRUE;
        grade = Boolean.FALSE;
    }

    public void normalizarTipo() {
        grade = Boolean.FALSE;
        lote = Boolean.FALSE;
    }

    /**
     * Re-applies the exclusivity rule: grade wins when both are true. Null values throw on
     * unboxing.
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
     * Adds the product's default profit percentage on top of unit cost, truncated to cents.
     * Example: 20.00 at 35% gives 700.00 / 100 = 7.00, plus 20.00, for 27.00. Any exception, such
     * as a null product or percentage, yields zero instead of propagating.
     */
    public BigDecimal retornaPrecoVendaSugerido() {
        BigDecimal valor = BigDecimal.ZERO;
        try {
            valor = (this.valorUnidade.multiply(produto.getLucroPorcentagemPadrao())).divide(new BigDecimal("100.0"),
                    2, BigDecimal.ROUND_DOWN).add(this.valorUnidade);
        } catch (Exception ex) {
            valor = BigDecimal.ZERO;
        }
        return valor;
    }

    /**
     * Links a product and marks the item faturado. The division flag is checked first here,
     * whereas converterQuantidade checks conversion first, so an item can carry the division
     * factor until receipt replaces it. getDividirQuantidadeEntrada must be non-null.
     */
    public void vincular(Produto produto) {
        this.produto = produto;
        this.faturado = true;
        this.cean = produto.getCodigo();
        if (produto.getDividirQuantidadeEntrada()) {
            this.fatorConversao = produto.getFatorDivisao();
        } else {
            this.fatorConversao = produto.getFatorConversao();
        }
    }

    /**
     * Same factor choice as vincular, without relinking; used to refresh the factor from the
     * current product flags.
     */
    public void verificarAlteracaoFator() {
        if (produto.getDividirQuantidadeEntrada()) {
            this.fatorConversao = produto.getFatorDivisao();
        } else {
            this.fatorConversao = produto.getFatorConversao();
        }
    }

    /**
     * Undoes vincular: clears the product, resets the factor to neutral 1 and blanks the code.
     */
    public void removerVinculo() {
        this.faturado = false;
        this.produto = null;
        this.fatorConversao = BigDecimal.ONE;
        this.cean = "";
    }

    /**
     * Identical factor choice to verificarAlteracaoFator.
     */
    public void verificarFator() {
        if (produto.getDividirQuantidadeEntrada()) {
            this.fatorConversao = produto.getFatorDivisao();
        } else {
            this.fatorConversao = produto.getFatorConversao();
        }
    }

    /**
     * Divides unit cost by the factor, truncated to cents, unless the factor is 1 or 0, in which
     * case unit cost is returned unchanged. Example: 25.00 with a factor of 12 gives 2.08. Any
     * exception returns 1.
     */
    public BigDecimal custoSugerido() {
        if (this.fatorConversao.compareTo(BigDecimal.ONE) != 0 && this.fatorConversao.compareTo(BigDecimal.ZERO) != 0) {
            try {
                return this.valorUnidade.divide(this.fatorConversao, 2, BigDecimal.ROUND_DOWN);
            } catch (Exception e) {
                return BigDecimal.ONE;
            }
        }
        return this.valorUnidade;
    }

    /**
     * Resets both alteration prices to the product's current cost and sale price.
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
     * Fills every transient pricing text field from the linked product and this item. It reads the
     * global EMPRESA_CONFIGURACAO, which must be loaded and return a non-null flag. The product's
     * sale price must be non-null.
     */
    public void verificarLucro() {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        /* O VALOR TEM QUE SER POSITIVO maior a ZERO */
        BigDecimal venda = produto.getPrecoVenda();
        // A sale price of zero or below falls back to the product's cost as the selling reference.
        if (venda.compareTo(BigDecimal.ZERO) <= 0) {
            venda = produto.getPrecoCusto();
        }
        BigDecimal cSuge = custoSugerido();
        // The configuration flag chooses the cost base for the current margin: the suggested cost
        // from this receipt, or the product's stored cost.
        BigDecimal valorLucro = calculadora.porcentagemValor(
                FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto() ?  cSuge : produto.getPrecoCusto(), venda);
        this.lucroAtual = CampoUtil.converteBigDecimal2StringExato(valorLucro) + "%";
        // PEGAR OS DADOS DA ENTRADA
        BigDecimal vSuge = produto.vendaSugerida(cSuge);
        this.custoSugerido = CampoUtil.converteBigDecimal2StringExato(cSuge);
        this.vendaSugerida = CampoUtil.converteBigDecimal2StringExato(vSuge);
        BigDecimal valorLucroSugerido = calculadora.porcentagemValor(cSuge, vSuge);
        this.lucroSugerido = CampoUtil.converteBigDecimal2StringExato(valorLucroSugerido) + "%";
        // valor unidade comprada
        this.valorUnidadeComprada = CampoUtil.converteBigDecimal2StringExato(valorUnidade);
        // imposto
        if (this.imposto.compareTo(BigDecimal.ZERO) >= 1) {
            this.impostoAlteracao = CampoUtil.converteBigDecimal2StringExato(imposto);
        }
        // custo alteração
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto() ) {
            this.custoAlteracao = CampoUtil.converteBigDecimal2StringExato(cSuge);
        } else {
            this.custoAlteracao = CampoUtil.converteBigDecimal2StringExato(produto.getPrecoCusto());
        }
        // lucro alteração
        this.lucroAlteracao = this.lucroAtual;
        // venda alteração
        this.vendaAlteracao = CampoUtil.converteBigDecimal2StringExato(venda);

    }

    /**
     * Builds the item from a product without XML data: one unit at the product's cost.
     * verificarLucro runs after the product, unit value and factor are set, because it reads them.
     * processarQuantidadeManual runs last to derive the total.
     */
    public void informarProdutoManual(Produto p) {
        this.produto = p;
        // Assigned directly, so it skips setQuantidade's three-decimal rounding.
        this.quantidade = BigDecimal.ONE;
        this.valorUnidade = p.getPrecoCusto();
        this.acrescimos = BigDecimal.ZERO;
        this.descontos = BigDecimal.ZERO;
        this.cean = p.getCodigo();
        // Fixed CFOP for manually entered items.
        this.cfop = "1102";
        this.codigoFornecedor = p.getCodigo();
        this.contabilizarEstoque = true;
        this.descricao = p.getDescricao();
        this.fatorConversao = p.getFatorConversao();
        this.ncm = p.getNcm();
        this.unidadeRecebimento = p.getUnidade();
        this.faturado = true;
        this.verificarLucro();
        this.processarQuantidadeManual();
    }

    public void processarQuantidadeManual() {
        // Example: 1 × 12.50 gives 12.50. Goes through duasCasasExata rather than setValorTotal's
        // four-decimal ROUND_UP.
        this.valorTotal = CampoUtil.duasCasasExata(this.quantidade.multiply(this.valorUnidade));
    }

    /**
     * Tax per unit received, rounded HALF_DOWN to cents. Example: 10.00 over 3 units gives 3.33.
     * Zero tax or zero quantity returns 0, which also avoids division by zero.
     */
    public BigDecimal impostoUnidade() {
        if (CalculosUtils.isZero(imposto)) {
            return BigDecimal.ZERO;
        }

        if (CalculosUtils.isZero(quantidade)) {
            return BigDecimal.ZERO;
        }

        return imposto.divide(quantidade, 2, RoundingMode.HALF_DOWN);
    }

}
