/*
 * Models one line of a sale as a JPA entity: product, quantity, unit price, surcharge and
 * discount, tax rates and values, grade, lot and component breakdowns, and data for returns,
 * commission and fuel readings. adcionaItemVenda fills a line from a product. It settles a
 * promotion or the category limits, may open an entry dialog, folds adjustments into the price
 * when configured, then derives valorTotal and the taxes. The other total helpers each recompute
 * part of that state. Stock methods lower, return or reserve product stock through repositories
 * for sale, cancellation, restoration, devolution and reservation. Several getters recompute and
 * store derived fields, so call order matters: getTotalCusto feeds the profit getters, and
 * getValorUnitarioFinal feeds converterEmItemOrdemServico.
 */
package com.galrinia.modelo;

import com.galrinia.dto.ProdutoUnidadeVendaDTO;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.enumerador.EstadoPromocao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaPorMoeda;
import com.galrinia.formulario.venda.FormVendaPorTotalProduto;
import com.galrinia.helpers.produto.ProdutoAtualizarQuantidadeVeiculo;
import com.galrinia.repositorio.ProdutoEstoqueGradeRepository;
import com.galrinia.repositorio.ProdutoEstoqueLoteRepository;
import com.galrinia.repositorio.ProdutoEstoqueRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CalculaICMSIPI;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.towel.el.annotation.Resolvable;

/**
 * Mapped to table venda_produto. compareTo orders lines by product code, while equals uses code,
 * sale and sequenciaCupom, so two lines for the same product in one sale stay distinct when their
 * sequences differ.
 */
@Entity
@Table(name = "venda_produto")
@NamedQueries({
        // Deletes by the pair of sale and sequenciaCupom rather than by id, so the caller names an
        // item by its position within a sale; both parameters must be bound.
        @NamedQuery(name = "VendaProduto.DeleteItem", query = "DELETE FROM VendaProduto v WHERE v.venda = :venda AND v.sequenciaCupom = :sequenciaCupom"),
        @NamedQuery(name = "VendaProduto.findAll", query = "SELECT v FROM VendaProduto v"),
        @NamedQuery(name = "VendaProduto.findById", query = "SELECT v FROM VendaProduto v WHERE v.id = :id"),
        @NamedQuery(name = "VendaProduto.findByQuantidade", query = "SELECT v FROM VendaProduto v WHERE v.quantidade = :quantidade"),
        @NamedQuery(name = "VendaProduto.findByValorTotal", query = "SELECT v FROM VendaProduto v WHERE v.valorTotal = :valorTotal")})
public class VendaProduto implements Serializable, Comparable<VendaProduto> {

    // Holds the name of the delete query declared above, for callers that build the query by name.
    public static String Q_DELETE_ITEM_VENDA = "VendaProduto.DeleteItem";
    private static final long serialVersionUID = 1L;
    // Selection flag for on-screen lists; its getter is @Transient, so the flag is not stored.
    private boolean selecionado;
    // Assigned only by setCancelado and setDescricaoCancelamento, which both derive the text from
    // cancelado.
    private String descricaoCancelamento; // apenas para forma amigavel
    private Long id;
    private Integer numeroPedido = 0;
    private Boolean bonificacao = Boolean.FALSE;
    private Boolean grade = Boolean.FALSE;
    private Boolean lote = Boolean.FALSE;
    private Boolean impressoPedido = Boolean.FALSE;
    private Usuario operador;
    private Date dataVenda = new Date();
    // Raw quantity. Most arithmetic reads this field directly, while getQuantidade substitutes 1
    // for zero or negative values, so the two can differ.
    private BigDecimal quantidade = BigDecimal.ZERO;
    // Quantity captured by adicionarNaVenda; calcularQuantidadeDevolvida subtracts the current
    // quantity from it.
    private BigDecimal quantidadePedido = BigDecimal.ZERO;
    // Difference between ordered and current quantity, refreshed when the quantity is reduced.
    // Distinct from quantidadeDevolvida, which accumulates amounts entered through
    // informarDevolucao.
    private BigDecimal quantidadeDevolvido = BigDecimal.ZERO;
    // Unit price. For products sized during the sale (getInformarTamanhoDuranteVenda) it is
    // treated as the price of the whole line and is not multiplied by quantity, as in
    // calculaDesconto and valorTotalProduto.
    private BigDecimal precoUnidade = BigDecimal.ZERO;
    // Line total. Depending on which method last wrote it, it either excludes the adjustments
    // (calcularValorTotalProdutoQuantidade) or already includes them (valorTotalProduto).
    private BigDecimal valorTotal = BigDecimal.ZERO;
    // Refreshed only by getTotalCusto; getLucro, getLucroTotal, getLucroTotalGeral and both
    // percentage getters read this field, so call getTotalCusto first to get current results.
    private BigDecimal totalCusto = BigDecimal.ZERO;
    private BigDecimal lucro = BigDecimal.ZERO;
    private BigDecimal lucroTotal = BigDecimal.ZERO;
    private BigDecimal lucroTotalGeral = BigDecimal.ZERO;
    private BigDecimal lucroPorcentagem = BigDecimal.ZERO;
    private BigDecimal lucroPorcentagemTotal = BigDecimal.ZERO;
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorAcrescimos = BigDecimal.ZERO;
    // Written by calculaDesconto and calculaAcrescimos. The Item variant below holds the same
    // amount per unit, truncated to four decimals.
    private BigDecimal valorComDescontoAcrescimos = BigDecimal.ZERO;
    private BigDecimal valorComDescontoAcrescimosItem = BigDecimal.ZERO;
    // Display texts such as "12.50 %", built by calcaularPorcentagemDescontoAcrescimo.
    private String valorDescontoPorcentagem;
    private String valorAcrescimoPorcentagem;
    private BigDecimal valorTotalAcrescimosDesconto = BigDecimal.ZERO;
    private Produto produto;
    private Venda venda;
    private String observacao;
    private String descricao;
    private String cfop;
    // Position of the item on the receipt. It takes part in equals and is the key used by the
    // delete named query; the getter reads null as 0.
    private Integer sequenciaCupom;
    // Recomputed by every getValorUnitarioFinal call. converterEmItemOrdemServico reads the field
    // directly, so it holds whatever the last getter call stored.
    private BigDecimal valorUnitarioFinal = BigDecimal.ZERO;
    public Boolean informadoDesconto = Boolean.FALSE;
    // Rates are copied from the product in adcionaItemVenda, and the matching valor fields are
    // computed there from the gross line value.
    private BigDecimal alicotaICMSSaida = BigDecimal.ZERO;
    private BigDecimal alicotaDifSaida = BigDecimal.ZERO;
    private BigDecimal alicotaFcbSaida = BigDecimal.ZERO;
    private BigDecimal alicotaIPISaida = BigDecimal.ZERO;
    private BigDecimal valorICMSSaida = BigDecimal.ZERO;
    private BigDecimal valorIPISaida = BigDecimal.ZERO;
    private BigDecimal alicotaPISSaida = BigDecimal.ZERO;
    private BigDecimal alicotaCOFINSSaida = BigDecimal.ZERO;
    private BigDecimal valorPISSaida = BigDecimal.ZERO;
    private BigDecimal valorCOFINSSaida = BigDecimal.ZERO;
    // Quantity in the product's personalized unit, passed to the product when stock is lowered or
    // returned for products with a personalized quantity. The getter reports 1 for zero or
    // negative values.
    private BigDecimal quantidadeUnidadeVendida = BigDecimal.ZERO;
    private EUnidadeMedida unidadeVendida = EUnidadeMedida.UN;
    private Boolean cancelado = Boolean.FALSE;
    /*
     * Adcionais do produto
     */
    private List<VendaProdutoVendaProdutoAdicional> vendaProdutoAdicionalList = new ArrayList<>();
    // Per-grade breakdown filled by adicionarGrade. That method also sets grade true and lote
    // false, so only one breakdown mode is active.
    private List<VendaProdutoEstoqueGrade> grades = new ArrayList<>();
    // Per-lot breakdown filled by adicionarLote, which sets lote true and grade false.
    private List<VendaProdutoLote> lotes = new ArrayList<>();
    // Components of a composed product. The stock methods move each component's quantity instead
    // of the line quantity.
    private List<VendaProdutoComposicao> composicao = new ArrayList<>();
    // Name and value extras rendered by getInformacoesExtrasFormatada.
    private List<VendaProdutoInformacaoExtraVenda> informacoesExtra = new ArrayList<>();
    // Status text set by processarStatus.
    private String itemCancelado;
    private BigDecimal valorPorcentagemVenda = BigDecimal.ZERO;
    private BigDecimal valorPorcentagemPagaOperador = BigDecimal.ZERO;
    // Totals after adjustments, set by calculoValorTotalProcessado or accumulated by
    // calcularValorTotalProcessadoProdutoQuantidade. getLucro, getLucroTotalGeral and
    // getLucroPorcentagem read the total.
    private BigDecimal valorTotalProcessado = BigDecimal.ZERO;
    private BigDecimal valorUnidadeProcessado = BigDecimal.ZERO;
    private BigDecimal pesoLiquido = BigDecimal.ZERO;
    private BigDecimal pesoBruto = BigDecimal.ZERO;
    /**
     * NFe
     */
    private Boolean destacarIcmsSt = Boolean.FALSE;
    // The ICMS ST values are kept as text and copied unchanged by criarEspelho; nothing in this
    // class parses them.
    private String modBCST;
    private String pMVAST;
    private String pRedBCST;
    private String vBCST;
    private String pICMSST;
    private String vICMSST;
    // Defaults to true and is @Transient, so it lives only in memory.
    private Boolean emitirNFe = Boolean.TRUE;
    private Boolean verificadoItemEntrega = Boolean.FALSE;
    private Boolean imprimirObservacao = Boolean.FALSE;
    private BigDecimal quantidadeMoedas = BigDecimal.ZERO;// utilizado para criar uma forma das pessoas lancarem produtos atrvez do valor em reais
    /*
     * Para transportadora
     */
    private BigDecimal valorFrete = BigDecimal.ZERO;
    /*
     * comodato de venda
     */
    private Boolean gerarComodato = Boolean.FALSE;
    // Defaults to the creation date; verificarComodato moves it forward by the product's comodato
    // days.
    private LocalDate vencimentoComodato = LocalDate.now();
    // data hora que produto foi adicionado
    private Date dataHoraLancamento = new Date();
    /*
     * Combustiveis
     */
    private Boolean exibirGrupoCombNfe = Boolean.FALSE;
    // Fuel pump data filled from the product by preencherEncerrante() and copied to a fiscal item
    // by preencherEncerrante(NotaFiscalItem).
    private String combEncerranteBico;
    private String combEncerranteBomba;
    private String combEncerranteTanque;
    private BigDecimal combEncerranteValorEncerranteAnterior = BigDecimal.ZERO;
    private BigDecimal combEncerranteValorEncerranteAtual = BigDecimal.ZERO;
    /*
     * Configurações para veiculos
     */
    private Long veiculoCliente;
    private Long cnhCliente;
    // Para controlar a venda de um veiculo direto
    private Long idVeiculoVendido = 0L;
    /*
     * Preço de custo do produto no momento da venda
     */
    private BigDecimal precoCustoProduto = BigDecimal.ZERO;
    private BigDecimal altura = BigDecimal.ZERO;
    private BigDecimal largura = BigDecimal.ZERO;
    // porcentagem da venda para o vendedor
    private BigDecimal porcentagemVendedor = BigDecimal.ZERO;
    // para restaurantes
    private BigDecimal pagamentoGarcom = BigDecimal.ZERO;
    /*Repara unidade do produto*/
    private String unidadeProduto;
    // usado para informar melhor a quantidade de um produto de acordo com a unidade extra de saida,
    // nao atualizado pelo banco
    private ProdutoUnidadeVendaDTO produtoUnidadeVendaDTO;
    // Running total already returned. quantidadeDevolver below is the amount of the current
    // return, and quantidadeDevolverTable holds its editable text.
    private BigDecimal quantidadeDevolvida = BigDecimal.ZERO;
    private BigDecimal quantidadeDevolver = BigDecimal.ZERO;
    private String quantidadeDevolverTable;
    private String botaoAumentar;

    // No-argument constructor required by JPA; every field keeps its declared default.
    public VendaProduto() {
    }

    // Builds an item from sale and product ids and writes those ids into the Produto and Venda
    // passed in, so other holders of those objects see the change. The product code becomes the id
    // as text: id 42 gives code "42". Both objects must be non-null.
    public VendaProduto(Long codigoVenda, Long codigoProduto, BigDecimal quantidade, Produto produto, Venda venda, int sequenciaCupom) {
        this.quantidade = quantidade;
        this.produto = produto;
        this.produto.setId(codigoProduto);
        this.produto.setCodigo(String.valueOf(codigoProduto));
        this.venda = venda;
        this.venda.setId(codigoVenda);
        this.sequenciaCupom = sequenciaCupom;
        // precoUnidade is still at its default of zero here, so valorTotal starts at zero until a
        // price is set and a total method runs again.
        calcularValorTotalProdutoQuantidade();
    }

    // Same as the constructor above, but leaves the product's id and code untouched.
    public VendaProduto(Long codigoVenda, BigDecimal quantidade, Produto produto, Venda venda, int sequenciaCupom) {
        this.quantidade = quantidade;
        this.produto = produto;
        this.venda = venda;
        this.venda.setId(codigoVenda);
        this.sequenciaCupom = sequenciaCupom;
        calcularValorTotalProdutoQuantidade();
    }

    // Placing @Id on a getter makes JPA use property access for this entity. The stored values are
    // therefore those returned by the annotated getters: getQuantidade writes 1 for a zero
    // quantity, getDescricao writes "" for null, and getters marked @Transient are not stored.
    @Id
    @SequenceGenerator(name = "seq_venda_produto", sequenceName = "seq_venda_produto", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_venda_produto")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Transient
    public String getUnidadeProduto() {
        // Builds the extra unit's name followed by ", Qtd : " and quantidade times that unit's
        // factor; 2 units with factor 12 give 24. The raw field is used, not getQuantidade.
        // Without an extra unit the result is "Nenhuma".
        if (produto.getProdutoUnidade() != null) {
            return produto.getProdutoUnidade().getNomeExtraSaida() + ", Qtd : "
                    + CampoUtil.converteBigDecimal2String(quantidade.multiply(produto.getProdutoUnidade().getFatorExtraSaida()));
        }
        return "Nenhuma";
    }

    // Stores nothing; the text is rebuilt from the product on every read.
    public void setUnidadeProduto(String unidadeProduto) {
    }

    @Transient
    public ProdutoUnidadeVendaDTO getProdutoUnidadeVendaDTO() {
        // A new DTO is built on each call while the product has an extra unit. Without one, the
        // last stored DTO is returned, which is null unless one was built earlier.
        if (produto.getProdutoUnidade() != null) {
            produtoUnidadeVendaDTO = new ProdutoUnidadeVendaDTO();
            produtoUnidadeVendaDTO.setNome(produto.getProdutoUnidade().getNomeExtraSaida());
            produtoUnidadeVendaDTO.setQuantidade(quantidade.multiply(produto.getProdutoUnidade().getFatorExtraSaida()));
        }

        return produtoUnidadeVendaDTO;
    }

    // The argument is not kept; the getter derives the DTO itself.
    public void setProdutoUnidadeVendaDTO(ProdutoUnidadeVendaDTO produtoUnidadeVendaDTO) {
    }

    @Column(name = "idveiculo_vendido")
    public Long getIdVeiculoVendido() {
        return idVeiculoVendido;
    }

    public void setIdVeiculoVendido(Long idVeiculoVendido) {
        this.idVeiculoVendido = idVeiculoVendido;
    }

    // Set true by baixarEstoque once its stock updates finish without an exception. The backing
    // field is declared further down the class.
    @Column(name = "baixado_estoque")
    public Boolean getBaixadoEstoque() {
        return baixadoEstoque;
    }

    public void setBaixadoEstoque(Boolean baixadoEstoque) {
        this.baixadoEstoque = baixadoEstoque;
    }

    @Column(name = "veiculo_cliente")
    public Long getVeiculoCliente() {
        return veiculoCliente;
    }

    public void setVeiculoCliente(Long veiculoCliente) {
        this.veiculoCliente = veiculoCliente;
    }

    @Column(name = "cnh_cliente")
    public Long getCnhCliente() {
        return cnhCliente;
    }

    public void setCnhCliente(Long cnhCliente) {
        this.cnhCliente = cnhCliente;
    }

    @Column(name = "exibir_grupo_comb_nfe")
    public Boolean getExibirGrupoCombNfe() {
        return exibirGrupoCombNfe;
    }

    public void setExibirGrupoCombNfe(Boolean exibirGrupoCombNfe) {
        this.exibirGrupoCombNfe = exibirGrupoCombNfe;
    }

    @Column(name = "comb_encerrante_bico")
    public String getCombEncerranteBico() {
        return combEncerranteBico;
    }

    public void setCombEncerranteBico(String combEncerranteBico) {
        this.combEncerranteBico = combEncerranteBico;
    }

    @Column(name = "comb_encerrante_bomba")
    public String getCombEncerranteBomba() {
        return combEncerranteBomba;
    }

    public void setCombEncerranteBomba(String combEncerranteBomba) {
        this.combEncerranteBomba = combEncerranteBomba;
    }

    @Column(name = "comb_encerrante_tanque")
    public String getCombEncerranteTanque() {
        return combEncerranteTanque;
    }

    public void setCombEncerranteTanque(String combEncerranteTanque) {
        this.combEncerranteTanque = combEncerranteTanque;
    }

    @Column(name = "valor_pagamento_garcom", precision = 20, scale = 10)
    public BigDecimal getPagamentoGarcom() {
        return pagamentoGarcom;
    }

    public void setPagamentoGarcom(BigDecimal pagamentoGarcom) {
        this.pagamentoGarcom = pagamentoGarcom;
    }

    @Column(name = "altura", precision = 20, scale = 10)
    public BigDecimal getAltura() {
        return altura;
    }

    public void setAltura(BigDecimal altura) {
        this.altura = altura;
    }

    @Column(name = "largura", precision = 20, scale = 10)
    public BigDecimal getLargura() {
        return largura;
    }

    public void setLargura(BigDecimal largura) {
        this.largura = largura;
    }

    @Column(name = "quantidade_devolvida", precision = 20, scale = 10)
    public BigDecimal getQuantidadeDevolvida() {
        // Only a negative total is reported as 1; zero and positive values pass through unchanged.
        return quantidadeDevolvida.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE : quantidadeDevolvida;
    }

    public void setQuantidadeDevolvida(BigDecimal quantidadeDevolvida) {
        this.quantidadeDevolvida = quantidadeDevolvida;
    }

    @Transient
    public BigDecimal getQuantidadeDevolver() {
        // Same substitution for the current return amount. aumentarEstoqueInformandoQuantidade
        // reads the field, so it does not see this replacement.
        return quantidadeDevolver.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE : quantidadeDevolver;
    }

    public void setQuantidadeDevolver(BigDecimal quantidadeDevolver) {
        this.quantidadeDevolver = quantidadeDevolver;
    }

    @Column(name = "porcentagem_vendedor", precision = 20, scale = 10)
    public BigDecimal getPorcentagemVendedor() {
        return porcentagemVendedor;
    }

    public void setPorcentagemVendedor(BigDecimal porcentagemVendedor) {
        this.porcentagemVendedor = porcentagemVendedor;
    }

    @Column(name = "preco_custo_produto", precision = 20, scale = 10)
    public BigDecimal getPrecoCustoProduto() {
        return precoCustoProduto;
    }

    public void setPrecoCustoProduto(BigDecimal precoCustoProduto) {
        this.precoCustoProduto = precoCustoProduto;
    }

    @Column(name = "comb_encerrante_valor_encerrante_anterior", precision = 20, scale = 10)
    public BigDecimal getCombEncerranteValorEncerranteAnterior() {
        return combEncerranteValorEncerranteAnterior;
    }

    public void setCombEncerranteValorEncerranteAnterior(BigDecimal combEncerranteValorEncerranteAnterior) {
        this.combEncerranteValorEncerranteAnterior = combEncerranteValorEncerranteAnterior;
    }

    @Column(name = "comb_encerrante_valor_encerrante_atual", precision = 20, scale = 10)
    public BigDecimal getCombEncerranteValorEncerranteAtual() {
        return combEncerranteValorEncerranteAtual;
    }

    public void setCombEncerranteValorEncerranteAtual(BigDecimal combEncerranteValorEncerranteAtual) {
        this.combEncerranteValorEncerranteAtual = combEncerranteValorEncerranteAtual;
    }

    @Column(name = "gerar_comodato_da_venda")
    public Boolean getGerarComodato() {
        return gerarComodato;
    }

    public void setGerarComodato(Boolean gerarComodato) {
        this.gerarComodato = gerarComodato;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_hora_lancamento")
    public Date getDataHoraLancamento() {
        return dataHoraLancamento;
    }

    public void setDataHoraLancamento(Date dataHoraLancamento) {
        this.dataHoraLancamento = dataHoraLancamento;
    }

    @Column(name = "vencimento_comodato")
    public LocalDate getVencimentoComodato() {
        return vencimentoComodato;
    }

    public void setVencimentoComodato(LocalDate vencimentoComodato) {
        this.vencimentoComodato = vencimentoComodato;
    }

    @Column(name = "numero_pedido")
    public Integer getNumeroPedido() {
        return numeroPedido;
    }

    public void setNumeroPedido(Integer numeroPedido) {
        this.numeroPedido = numeroPedido;
    }

    @Column(name = "quantidade_moedas", precision = 10, scale = 5)
    public BigDecimal getQuantidadeMoedas() {
        // Zero or negative coin counts are reported, and through property access stored, as 1.
        return quantidadeMoedas.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : quantidadeMoedas;
    }

    public void setQuantidadeMoedas(BigDecimal quantidadeMoedas) {
        this.quantidadeMoedas = quantidadeMoedas;
    }

    @Column(name = "valor_frete", precision = 10, scale = 5)
    public BigDecimal getValorFrete() {
        return valorFrete;
    }

    public void setValorFrete(BigDecimal valorFrete) {
        this.valorFrete = valorFrete;
    }

    @Column(name = "peso_liquido", precision = 10, scale = 5)
    public BigDecimal getPesoLiquido() {
        return pesoLiquido;
    }

    public void setPesoLiquido(BigDecimal pesoLiquido) {

        this.pesoLiquido = pesoLiquido;
    }

    @Transient
    public Boolean getImprimirObservacao() {
        return imprimirObservacao;
    }

    public void setImprimirObservacao(Boolean imprimirObservacao) {
        this.imprimirObservacao = imprimirObservacao;
    }

    @Column(name = "peso_bruto", precision = 10, scale = 5)
    public BigDecimal getPesoBruto() {
        return pesoBruto;
    }

    public void setPesoBruto(BigDecimal pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    @Column(name = "valor_total_processado", precision = 20, scale = 10)
    public BigDecimal getValorTotalProcessado() {
        return valorTotalProcessado;
    }

    public void setValorTotalProcessado(BigDecimal valorTotalProcessado) {
        this.valorTotalProcessado = valorTotalProcessado;
    }

    @Column(name = "valor_unidade_processado", precision = 20, scale = 10)
    public BigDecimal getValorUnidadeProcessado() {
        return valorUnidadeProcessado;
    }

    public void setValorUnidadeProcessado(BigDecimal valorUnidadeProcessado) {
        this.valorUnidadeProcessado = valorUnidadeProcessado;
    }

    @Column(name = "valor_porcentagem_venda", precision = 10, scale = 5)
    public BigDecimal getValorPorcentagemVenda() {
        return valorPorcentagemVenda;
    }

    public void setValorPorcentagemVenda(BigDecimal valorPorcentagemVenda) {
        this.valorPorcentagemVenda = valorPorcentagemVenda;
    }

    @Column(name = "valor_porcentagem_paga_operador", precision = 10, scale = 5)
    public BigDecimal getValorPorcentagemPagaOperador() {
        return valorPorcentagemPagaOperador;
    }

    public void setValorPorcentagemPagaOperador(BigDecimal valorPorcentagemPagaOperador) {
        this.valorPorcentagemPagaOperador = valorPorcentagemPagaOperador;
    }

    @Transient
    public String getDescricaoCancelamento() {
        return descricaoCancelamento;
    }

    // The argument has no effect; the text follows cancelado, which must be non-null because it is
    // unboxed here.
    public void setDescricaoCancelamento(String descricaoCancelamento) {
        if (cancelado) {
            this.descricaoCancelamento = "Item cancelado";
        } else {
            this.descricaoCancelamento = "Item ativo";
        }
    }

    @Column(name = "destacar_icms_st")
    public Boolean getDestacarIcmsSt() {
        return destacarIcmsSt;
    }

    public void setDestacarIcmsSt(Boolean destacarIcmsSt) {
        this.destacarIcmsSt = destacarIcmsSt;
    }

    @Column(name = "modBCST")
    public String getModBCST() {
        return modBCST;
    }

    public void setModBCST(String modBCST) {
        this.modBCST = modBCST;
    }

    @Transient
    public Boolean getEmitirNFe() {
        return emitirNFe;
    }

    public void setEmitirNFe(Boolean emitirNFe) {
        this.emitirNFe = emitirNFe;
    }

    @Column(name = "pMVAST")
    public String getpMVAST() {
        return pMVAST;
    }

    public void setpMVAST(String pMVAST) {
        this.pMVAST = pMVAST;
    }

    @Column(name = "pRedBCST")
    public String getpRedBCST() {
        return pRedBCST;
    }

    public void setpRedBCST(String pRedBCST) {
        this.pRedBCST = pRedBCST;
    }

    @Column(name = "vBCST")
    public String getvBCST() {
        return vBCST;
    }

    public void setvBCST(String vBCST) {
        this.vBCST = vBCST;
    }

    @Column(name = "pICMSST")
    public String getpICMSST() {
        return pICMSST;
    }

    public void setpICMSST(String pICMSST) {
        this.pICMSST = pICMSST;
    }

    @Column(name = "vICMSST")
    public String getvICMSST() {
        return vICMSST;
    }

    public void setvICMSST(String vICMSST) {
        this.vICMSST = vICMSST;
    }

    @Column(name = "bonificacao")
    public Boolean getBonificacao() {
        // A null loaded from the database is replaced by false on the first read and kept in the
        // field.
        if (bonificacao == null) {
            bonificacao = false;
        }
        return bonificacao;
    }

    public void setBonificacao(Boolean bonificacao) {
        this.bonificacao = bonificacao;
    }

    @Column(name = "verificado_item_entrega")
    public Boolean getVerificadoItemEntrega() {
        return verificadoItemEntrega;
    }

    public void setVerificadoItemEntrega(Boolean verificadoItemEntrega) {
        this.verificadoItemEntrega = verificadoItemEntrega;
    }

    @Column(name = "impresso_pedido")
    public Boolean getImpressoPedido() {
        return impressoPedido;
    }

    public void setImpressoPedido(Boolean impressoPedido) {
        this.impressoPedido = impressoPedido;
    }

    @Column(name = "grade")
    public Boolean getGrade() {
        return grade;
    }

    public void setGrade(Boolean grade) {
        this.grade = grade;
    }

    @Column(name = "cfop")
    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    @Column(name = "cancelado")
    public Boolean getCancelado() {
        return cancelado;
    }

    public void setCancelado(Boolean cancelado) {
        this.cancelado = cancelado;
        // Unboxing a null argument throws NullPointerException here; otherwise the display text is
        // kept in step with the flag.
        if (this.cancelado) {
            this.descricaoCancelamento = "Item cancelado";
        } else {
            this.descricaoCancelamento = "Item ativo";
        }
    }

    @Column(name = "lote")
    public Boolean getLote() {
        return lote;
    }

    public void setLote(Boolean lote) {
        this.lote = lote;
    }

    @Column(name = "data_venda")
    public Date getDataVenda() {
        return dataVenda;
    }

    public void setDataVenda(Date dataVenda) {
        this.dataVenda = dataVenda;
    }

    @Column(name = "quantidade", precision = 10, scale = 5)
    public BigDecimal getQuantidade() {
        // Zero or negative quantities read as 1, and because of property access that is also what
        // gets stored. Calculations that read the field directly still see the raw value.
        return quantidade.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    @Column(name = "quantidade_unidade_vendida", precision = 10, scale = 5)
    public BigDecimal getQuantidadeUnidadeVendida() {
        // Same zero-or-negative-to-1 substitution as getQuantidade.
        return quantidadeUnidadeVendida.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : quantidadeUnidadeVendida;
    }

    public void setQuantidadeUnidadeVendida(BigDecimal quantidadeUnidadeVendida) {
        this.quantidadeUnidadeVendida = quantidadeUnidadeVendida;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "unidade_vendida")
    public EUnidadeMedida getUnidadeVendida() {
        return unidadeVendida;
    }

    public void setUnidadeVendida(EUnidadeMedida unidadeVendida) {
        this.unidadeVendida = unidadeVendida;
    }

    @Column(name = "preco_unidade", precision = 10, scale = 5)
    public BigDecimal getPrecoUnidade() {
        return precoUnidade;
    }

    public void setPrecoUnidade(BigDecimal precoUnidade) {

        this.precoUnidade = precoUnidade;
    }

    @Column(name = "quantidade_pedido", precision = 10, scale = 5)
    public BigDecimal getQuantidadePedido() {
        // A null stored value reads as zero.
        return quantidadePedido != null ? quantidadePedido : BigDecimal.ZERO;
    }

    public void setQuantidadePedido(BigDecimal quantidadePedido) {

        this.quantidadePedido = quantidadePedido;
    }

    @Column(name = "quantidade_devolvido", precision = 10, scale = 5)
    public BigDecimal getQuantidadeDevolvido() {
        return quantidadeDevolvido != null ? quantidadeDevolvido : BigDecimal.ZERO;
    }

    public void setQuantidadeDevolvido(BigDecimal quantidadeDevolvido) {
        this.quantidadeDevolvido = quantidadeDevolvido;
    }

    @Column(name = "valor_total", precision = 10, scale = 5)
    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    // Gives the same result as calcularTotalItem: a total of 20.00 with discount 2.00 and
    // surcharge 0.50 gives 18.50.
    public BigDecimal totalRelatorio() {
        return valorTotal.subtract(valorDesconto).add(valorAcrescimos);
    }

    public BigDecimal calcularTotalItem() {
        return valorTotal.add(valorAcrescimos).subtract(valorDesconto);
    }

    @ManyToOne
    @JoinColumn(name = "idproduto")
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    @ManyToOne
    @JoinColumn(name = "idvenda")
    public Venda getVenda() {
        return venda;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    @Column(name = "sequencia_cupom")
    public Integer getSequenciaCupom() {
        // Null reads as 0. equals compares the field itself, so a null sequence and a sequence of
        // 0 do not match there.
        return Optional.ofNullable(this.sequenciaCupom).orElse(0);
    }

    public void setSequenciaCupom(Integer sequenciaCupom) {
        this.sequenciaCupom = sequenciaCupom;
    }

    @Column(name = "observacao")
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        // Null is replaced by an empty string and stored, so concatenation and searches on the
        // description never meet null.
        if (this.descricao == null) {
            this.descricao = "";
        }
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @ManyToOne
    @JoinColumn(name = "idoperador")
    public Usuario getOperador() {
        return operador;
    }

    public void setOperador(Usuario operador) {
        this.operador = operador;
    }

    @Transient
    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    @Transient
    public BigDecimal getTotalCusto() {
        // Recomputes and stores the cost as the product's cost price times getQuantidade, so a
        // zero quantity costs one unit. The product and its cost price must be non-null.
        this.totalCusto = getProduto().getPrecoCusto().multiply(getQuantidade());
        return totalCusto;
    }

    public void setTotalCusto(BigDecimal totalCusto) {
        this.totalCusto = totalCusto;
    }

    @Transient
    public BigDecimal getLucro() {
        // Reads the stored totalCusto, which is current only after getTotalCusto; a processed
        // total of 12.00 with a cost of 8.00 gives 4.00.
        this.lucro = valorTotalProcessado.subtract(totalCusto);
        return lucro;
    }

    public void setLucro(BigDecimal lucro) {
        this.lucro = lucro;
    }

    @Transient
    public BigDecimal getLucroTotal() {
        // Like getLucro, but subtracts the cost from valorTotal instead of from the processed
        // total.
        this.lucroTotal = valorTotal.subtract(totalCusto);
        return lucroTotal;
    }

    public void setLucroTotal(BigDecimal lucroTotal) {
        this.lucroTotal = lucroTotal;
    }

    @Transient
    public BigDecimal getLucroTotalGeral() {
        this.lucroTotalGeral = valorTotalProcessado.subtract(totalCusto);
        return lucroTotalGeral;
    }

    public void setLucroTotalGeral(BigDecimal lucroTotalGeral) {
        this.lucroTotalGeral = lucroTotalGeral;
    }

    @Transient
    public BigDecimal getLucroPorcentagemTotal() {
        // CalculaPorcentagem.porcentagemValor receives the cost and valorTotal. Like the other
        // profit getters, it depends on totalCusto having been refreshed first.
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        this.lucroPorcentagemTotal = calculadora.porcentagemValor(totalCusto, valorTotal);
        return lucroPorcentagemTotal;
    }

    public void setLucroPorcentagemTotal(BigDecimal lucroPorcentagemTotal) {
        this.lucroPorcentagemTotal = lucroPorcentagemTotal;
    }

    @Transient
    public BigDecimal getLucroPorcentagem() {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        // Same as the method above, but against the processed total.
        this.lucroPorcentagem = calculadora.porcentagemValor(totalCusto, valorTotalProcessado);
        return lucroPorcentagem;
    }

    public void setLucroPorcentagem(BigDecimal lucroPorcentagem) {
        this.lucroPorcentagem = lucroPorcentagem;
    }

    @Transient
    public BigDecimal getValorComDescontoAcrescimos() {
        return valorComDescontoAcrescimos;
    }

    public void setValorComDescontoAcrescimos(BigDecimal valorComDescontoAcrescimos) {
        this.valorComDescontoAcrescimos = valorComDescontoAcrescimos;
    }

    public void calculaDesconto() {
        // For a sized product, precoUnidade already covers the whole line, so it is not multiplied
        // by quantity. Otherwise, price 5.00, quantity 3, discount 1.00 and no surcharge give
        // 14.00 and a per-unit value of 4.6666 after truncation. The divisor falls back to 1 when
        // quantity is not positive.
        if (produto.getInformarTamanhoDuranteVenda()) {
            this.valorComDescontoAcrescimos = precoUnidade.subtract(valorDesconto).add(valorAcrescimos);
            this.valorComDescontoAcrescimosItem = valorComDescontoAcrescimos.divide((quantidade.compareTo(BigDecimal.ZERO) > 0 ? quantidade : BigDecimal.ONE), 4, RoundingMode.DOWN);
        } else {
            this.valorComDescontoAcrescimos = precoUnidade.multiply(quantidade).subtract(valorDesconto).add(valorAcrescimos);
            this.valorComDescontoAcrescimosItem = valorComDescontoAcrescimos.divide((quantidade.compareTo(BigDecimal.ZERO) > 0 ? quantidade : BigDecimal.ONE), 4, RoundingMode.DOWN);
        }

    }

    public void calculaAcrescimos() {
        if (produto.getInformarTamanhoDuranteVenda()) {
            // Stores the value with only the discount applied. Unlike calculaDesconto, it adds no
            // surcharge and leaves the per-unit field unchanged.
            this.valorComDescontoAcrescimos = precoUnidade.subtract(valorDesconto);
        } else {
            this.valorComDescontoAcrescimos = precoUnidade.multiply(quantidade).subtract(valorDesconto);
        }

    }

    @Column(name = "valor_desconto", precision = 10, scale = 5)
    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    @Column(name = "alicota_icms_saida", precision = 10, scale = 5)
    public BigDecimal getAlicotaICMSSaida() {
        return alicotaICMSSaida;
    }

    public void setAlicotaICMSSaida(BigDecimal alicotaICMSSaida) {
        this.alicotaICMSSaida = alicotaICMSSaida;
    }

    @Column(name = "alicota_ipi_saida", precision = 10, scale = 5)
    public BigDecimal getAlicotaIPISaida() {
        return alicotaIPISaida;
    }

    public void setAlicotaIPISaida(BigDecimal alicotaIPISaida) {
        this.alicotaIPISaida = alicotaIPISaida;
    }

    @Column(name = "cst_alicota_dif", precision = 10, scale = 5)
    public BigDecimal getAlicotaDifSaida() {
        return alicotaDifSaida;
    }

    public void setAlicotaDifSaida(BigDecimal alicotaDifSaida) {
        this.alicotaDifSaida = alicotaDifSaida;
    }

    @Column(name = "cst_alicota_fcb", precision = 10, scale = 5)
    public BigDecimal getAlicotaFcbSaida() {
        return alicotaFcbSaida;
    }

    public void setAlicotaFcbSaida(BigDecimal alicotaFcbSaida) {
        this.alicotaFcbSaida = alicotaFcbSaida;
    }

    @Column(name = "alicota_pis_saida", precision = 10, scale = 5)
    public BigDecimal getAlicotaPISSaida() {
        return alicotaPISSaida;
    }

    public void setAlicotaPISSaida(BigDecimal alicotaPISSaida) {
        this.alicotaPISSaida = alicotaPISSaida;
    }

    @Column(name = "alicota_cofins_saida", precision = 10, scale = 5)
    public BigDecimal getAlicotaCOFINSSaida() {
        return alicotaCOFINSSaida;
    }

    public void setAlicotaCOFINSSaida(BigDecimal alicotaCOFINSSaida) {
        this.alicotaCOFINSSaida = alicotaCOFINSSaida;
    }

    @Column(name = "valor_pis_saida", precision = 10, scale = 5)
    public BigDecimal getValorPISSaida() {
        return valorPISSaida;
    }

    public void setValorPISSaida(BigDecimal valorPISSaida) {
        this.valorPISSaida = valorPISSaida;
    }

    @Column(name = "valor_cofins_saida", precision = 10, scale = 5)
    public BigDecimal getValorCOFINSSaida() {
        return valorCOFINSSaida;
    }

    public void setValorCOFINSSaida(BigDecimal valorCOFINSSaida) {
        this.valorCOFINSSaida = valorCOFINSSaida;
    }

    @Column(name = "valor_icms", precision = 10, scale = 5)
    public BigDecimal getValorICMSSaida() {
        return valorICMSSaida;
    }

    public void setValorICMSSaida(BigDecimal valorICMSSaida) {
        this.valorICMSSaida = valorICMSSaida;
    }

    @Column(name = "valor_ipi", precision = 10, scale = 5)
    public BigDecimal getValorIPISaida() {
        return valorIPISaida;
    }

    public void setValorIPISaida(BigDecimal valorIPISaida) {
        this.valorIPISaida = valorIPISaida;
    }

    @OneToMany(mappedBy = "vendaProduto", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    public List<VendaProdutoComposicao> getComposicao() {
        return composicao;
    }

    public void setComposicao(List<VendaProdutoComposicao> composicao) {
        this.composicao = composicao;
    }

    @OneToMany(mappedBy = "vendaProduto", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    public List<VendaProdutoVendaProdutoAdicional> getVendaProdutoAdicionalList() {
        return vendaProdutoAdicionalList;
    }

    public void setVendaProdutoAdicionalList(List<VendaProdutoVendaProdutoAdicional> vendaProdutoAdicionalList) {
        this.vendaProdutoAdicionalList = vendaProdutoAdicionalList;
    }

    @OneToMany(mappedBy = "vendaProduto", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    public List<VendaProdutoEstoqueGrade> getGrades() {
        return grades;
    }

    public void setGrades(List<VendaProdutoEstoqueGrade> grades) {
        this.grades = grades;
    }

    @OneToMany(mappedBy = "vendaProduto", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    public List<VendaProdutoLote> getLotes() {
        return lotes;
    }

    public void setLotes(List<VendaProdutoLote> lotes) {
        this.lotes = lotes;
    }

    @OneToMany(mappedBy = "vendaProduto", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    public List<VendaProdutoInformacaoExtraVenda> getInformacoesExtra() {
        return informacoesExtra;
    }

    public void setInformacoesExtra(List<VendaProdutoInformacaoExtraVenda> informacoesExtra) {
        this.informacoesExtra = informacoesExtra;
    }

    @Column(name = "valor_acrescimo", precision = 10, scale = 5)
    public BigDecimal getValorAcrescimos() {
        return valorAcrescimos;
    }

    public void setValorAcrescimos(BigDecimal valorAcrescimos) {
        this.valorAcrescimos = valorAcrescimos;
    }

    @Transient
    public BigDecimal getValorTotalAcrescimosDesconto() {
        return valorTotalAcrescimosDesconto;
    }

    public void setValorTotalAcrescimosDesconto(BigDecimal valorTotalAcrescimosDesconto) {
        this.valorTotalAcrescimosDesconto = valorTotalAcrescimosDesconto;
    }

    @Transient
    public BigDecimal getValorUnitarioFinal() {
        // Total 10.00 with no adjustments and quantity 3 stores 3.3333 and returns 3.33. Both
        // steps truncate; the field keeps four decimals and the return value has two.
        valorUnitarioFinal = valorTotal.subtract(valorDesconto).add(valorAcrescimos).divide((quantidade.compareTo(BigDecimal.ZERO) > 0 ? quantidade : BigDecimal.ONE), 4, RoundingMode.DOWN);
        return valorUnitarioFinal.setScale(2, RoundingMode.DOWN);
    }

    public void setValorUnitarioFinal(BigDecimal valorUnitarioFinal) {
        this.valorUnitarioFinal = valorUnitarioFinal;
    }

    // Fills the item from a product for one receipt position. precoUnidade must already hold the
    // price, because the promotion and limit checks multiply it by quantity. The steps run in
    // order: discount and surcharge are settled, a dialog may adjust the item, calculaDesconto
    // runs, adjustments may be folded into the price, and finally valorTotal and the taxes are
    // derived from the resulting values.
    public void adcionaItemVenda(int sequencia, Venda venda, Produto p, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos, String descricaoProduto) {
        final CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        this.produto = p;
        this.venda = venda;
        this.quantidade = quantidade;
        // A product flagged for promotion skips the category limits. Its discount is replaced by
        // the promotion percentage of price times quantity, but only when the promotion's validity
        // date is today or later and its state is ATIVA; otherwise the caller's discount stays.
        if (p.getAtivarPromocao()) {
            if (Optional.ofNullable(p.getProdutoPromocao()).isPresent()) {
                if (p.getProdutoPromocao().getDataValidade().compareTo(LocalDate.now()) >= 0 && p.getProdutoPromocao().getEstado().equals(EstadoPromocao.ATIVA)) {
                    descontos = calculaPorcentagem.calculaValorPorcentagem(precoUnidade.multiply(quantidade), p.getProdutoPromocao().getValorDesconto());
                }
            } else {
                // The promotion flag is set without any promotion: the operator is warned and the
                // discount passed in is dropped.
                MensagemUtil.mensagemGrande("Produto marcado com promoção ativa.<br/>Mas não existe nenhuma promação associada a ele.");
                descontos = BigDecimal.ZERO;
            }
        } else {
            // Without a promotion, surcharge and discount are checked against the category
            // maximums. The check uses price times quantity, while the replacement amount uses
            // price plus the selected adicionais, times quantity, so a capped value includes the
            // adicionais.
            if (p.getValidarValorAcrescimoComLimiteCategoria()) {
                BigDecimal valor = calculaPorcentagem.porcentagemValorTotal(precoUnidade.multiply(quantidade), acrescimos);
                if (valor.compareTo(p.getProdutoCategoria().getValorMaximoAcrescimo()) > 0) {
                    // The capped surcharge is set to scale 4; the discount cap below is not
                    // rescaled.
                    acrescimos = calculaPorcentagem.calculaValorPorcentagem(precoUnidade.add(calculaAdicionais()).multiply(quantidade), p.getProdutoCategoria().getValorMaximoAcrescimo()).setScale(4);
                }
            }
            if (p.getValidarValorDescontoComLimiteCategoria()) {
                BigDecimal valor = calculaPorcentagem.porcentagemValorTotal(precoUnidade.multiply(quantidade), descontos);
                if (valor.compareTo(p.getProdutoCategoria().getValorMaximoDesconto()) > 0) {
                    descontos = calculaPorcentagem.calculaValorPorcentagem(precoUnidade.add(calculaAdicionais()).multiply(quantidade), p.getProdutoCategoria().getValorMaximoDesconto());
                }
            }
        }

        acrescimos.add(calculaAdicionais());
        // Stored before the dialogs and calculaDesconto, which read the adjustments from these
        // fields.
        this.valorAcrescimos = acrescimos;
        this.valorDesconto = descontos;

        /**
         * Caso o produto seja um item que a configuração para informar o valor
         * total logo no inicio da venda
         */
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaSolicitarTotalNoLancamento()) {
            // At most one dialog opens, with the total-by-value dialog taking priority over the
            // by-coin one. Each dialog receives this item through setar before ChamarDialog shows
            // it.
            if (p.getInformarTotalNoLancamentoDaVenda()) {
                JDialog janela = FormVendaPorTotalProduto.getInstancia();
                FormVendaPorTotalProduto.getInstancia().setar(this);
                FormVendaPorTotalProduto.getInstancia().txtQuantidade.grabFocus();
                FormVendaPorTotalProduto.getInstancia().txtQuantidade.selectAll();
                ChamarDialog.chamar(janela, true);
            } else if (p.getCalcularTotalPorMoeda()) {
                JDialog janela = FormVendaPorMoeda.getInstancia();
                FormVendaPorMoeda.getInstancia().setar(this);
                FormVendaPorMoeda.getInstancia().txtQuantidade.grabFocus();
                FormVendaPorMoeda.getInstancia().txtQuantidade.selectAll();
                ChamarDialog.chamar(janela, true);
            }
        }

        // Runs after any dialog, so a quantity or price set there feeds
        // valorComDescontoAcrescimos.
        calculaDesconto();

        /**
         * Verifica no caso de ser importante alterar diretamente o valor do
         * produto
         */
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {
            // When configured, a positive surcharge or discount is spread per unit, folded into
            // precoUnidade and its field zeroed before valorTotalProduto runs, so it is not
            // counted twice. E.g. quantity 2, price 10.00 with surcharge 2.00 becomes price 11.00
            // with surcharge 0.
            // BigDecimal.compareTo returns only -1, 0 or 1, so == 1 means greater than zero.
            BigDecimal divisorItem = p.getInformarTamanhoDuranteVenda() ? BigDecimal.ONE : (this.quantidade.compareTo(BigDecimal.ZERO) > 0 ? this.quantidade : BigDecimal.ONE);
            if (acrescimos.compareTo(BigDecimal.ZERO) == 1) {
                this.precoUnidade = this.precoUnidade.add(acrescimos.divide(divisorItem, 5, RoundingMode.HALF_UP));
                this.valorAcrescimos = BigDecimal.ZERO;
            }
            if (descontos.compareTo(BigDecimal.ZERO) == 1) {
                this.precoUnidade = this.precoUnidade.subtract(descontos.divide(divisorItem, 5, RoundingMode.HALF_UP));
                this.valorDesconto = BigDecimal.ZERO;
            }
        }

        // The total includes the adjustments still in the fields: price 10.00, quantity 2,
        // surcharge 1.00 and discount 0.50 give 20.50.
        this.valorTotal = valorTotalProduto(p);

        this.sequenciaCupom = sequencia;
        /**
         * Produtos calculados por moeda mantem a descricao atual
         */
        if (!p.getCalcularTotalPorMoeda()) {
            // A blank description argument falls back to the product's own description.
            if (StringUtils.isNotBlank(descricaoProduto)) {
                this.descricao = descricaoProduto;
            } else {
                this.descricao = p.getDescricao();
            }

        }
        // Reads this.produto, which was set to p at the top of the method.
        this.cfop = this.produto.getCfopVenda();

        /**
         * Passando os dados dos produtos ICMS, IPI
         */
        this.alicotaDifSaida = p.getAlicotaDifSaida();
        this.alicotaFcbSaida = p.getAlicotaFCBSaida();
        this.alicotaICMSSaida = p.getAlicotaICMSSaida();
        this.alicotaIPISaida = p.getAlicotaIPISaida();
        this.alicotaPISSaida = p.getAlicotaPISSaida();
        this.alicotaCOFINSSaida = p.getAlicotaCOFINSEntrada();
        // The tax base is the gross line value, valorTotal minus surcharge plus discount:
        // valorTotal 18.00 with a discount of 2.00 gives a base of 20.00 for each rate. When the
        // adjustments were folded into the price above, they are zero here and the base equals
        // valorTotal.
        this.valorICMSSaida = CalculaICMSIPI.calcularValor(valorTotal.subtract(valorAcrescimos).add(valorDesconto), alicotaICMSSaida);
        this.valorIPISaida = CalculaICMSIPI.calcularValor(valorTotal.subtract(valorAcrescimos).add(valorDesconto), alicotaIPISaida);
        this.valorPISSaida = CalculaICMSIPI.calcularValor(valorTotal.subtract(valorAcrescimos).add(valorDesconto), alicotaPISSaida);
        this.valorCOFINSSaida = CalculaICMSIPI.calcularValor(valorTotal.subtract(valorAcrescimos).add(valorDesconto), alicotaCOFINSSaida);

        // A non-blank observation left on the item is cleared for the new line; a blank one is
        // left as it is.
        if (StringUtils.isNotBlank(observacao)) {

            this.observacao = "";

        }
        // Runs last, after produto has been set to p, because it reads the product's comodato
        // settings.
        verificarComodato();
    }

    // The quantity, read through getQuantidade so at least 1, is rounded to two decimals HALF_DOWN
    // before multiplying. For example 1.255 becomes 1.25, and at 4.00 per unit that gives 5.00
    // before adjustments. Sized products use precoUnidade as the whole line.
    public BigDecimal valorTotalProduto(Produto p) {
        if (p.getInformarTamanhoDuranteVenda()) {
            return precoUnidade.add(valorAcrescimos).subtract(valorDesconto).setScale(2, RoundingMode.HALF_DOWN);
        } else {
            return precoUnidade.multiply(getQuantidade().setScale(2, RoundingMode.HALF_DOWN)).add(valorAcrescimos).subtract(valorDesconto).setScale(2, RoundingMode.HALF_DOWN);
        }

    }

    // Stores the unrounded product in valorTotal and returns it rounded to two decimals: 3 times
    // 0.3333 stores 0.9999 and returns 1.00.
    public BigDecimal calcularValorTotalProdutoQuantidadePrevenda() {
        if (!produto.getInformarTamanhoDuranteVenda()) {
            this.valorTotal = quantidade.multiply(precoUnidade);
        } else {
            this.valorTotal = precoUnidade;
        }
        return valorTotal.setScale(2, RoundingMode.HALF_DOWN);
    }

    // Stores the total truncated to five decimals and returns it rounded to two. Neither value
    // includes surcharge or discount, so setarAcrescimoNoProduto and setarDescontoNoProduto change
    // valorTotal only through this recalculation.
    public BigDecimal calcularValorTotalProdutoQuantidade() {
        if (produto.getInformarTamanhoDuranteVenda()) {
            this.valorTotal = precoUnidade.setScale(5, RoundingMode.DOWN);
        } else {
            this.valorTotal = quantidade.multiply(precoUnidade).setScale(5, RoundingMode.DOWN);
        }
        return valorTotal.setScale(2, RoundingMode.HALF_DOWN);
    }

    // Adds the other item's quantity through its getter, so at least 1; the totals are not
    // recalculated here.
    public void atualizarQuantidade(VendaProduto item) {
        this.quantidade = quantidade.add(item.getQuantidade());
    }

    public void subtrairQuantidade(VendaProduto item) {
        // Reduces only when this quantity is strictly larger, so subtracting an equal or larger
        // amount leaves the item unchanged. After a reduction the devolved difference is
        // refreshed.
        if (quantidade.compareTo(item.getQuantidade()) > 0) {
            this.quantidade = quantidade.subtract(item.getQuantidade());
            calcularQuantidadeDevolvida();
        }
    }

    public void diminuirQuantidade(BigDecimal quantidade) {

        // No lower bound is checked; the difference from quantidadePedido is refreshed afterwards.
        this.quantidade = this.quantidade.subtract(quantidade);
        calcularQuantidadeDevolvida();

    }

    public void atualizarEstoque() {
        // Lowers stock for a sale; see baixarEstoque for how each product kind is handled.
        baixarEstoque();
    }

    public void corrigirEstoqueVendaCancelada() {
        // Cancellation and restoration both return stock through aumentarEstoque; only the value
        // of the flag differs.
        cancelado = Boolean.TRUE;
        aumentarEstoque();
    }

    public void corrigirEstoqueVendaRestauracao() {
        cancelado = Boolean.FALSE;
        aumentarEstoque();
    }

    public void corrigirEstoqueDevolucao() {
        // For plain stock, returns only quantidadeDevolver instead of the whole line.
        aumentarEstoqueInformandoQuantidade();
    }

    public void corrigirEstoqueVendaDesfazerCancelada() {
        // Undoing a cancellation clears the flag and lowers the stock again.
        cancelado = Boolean.FALSE;
        baixarEstoque();
    }

    public void cancelar() {
        // Sets only the flag; stock and descricaoCancelamento are not changed.
        this.cancelado = Boolean.TRUE;
    }

    @Transient
    public String getValorDescontoPorcentagem() {
        return valorDescontoPorcentagem;
    }

    public void setValorDescontoPorcentagem(String valorDescontoPorcentagem) {
        this.valorDescontoPorcentagem = valorDescontoPorcentagem;
    }

    @Transient
    public BigDecimal getValorComDescontoAcrescimosItem() {
        return valorComDescontoAcrescimosItem;
    }

    public void setValorComDescontoAcrescimosItem(BigDecimal valorComDescontoAcrescimosItem) {
        this.valorComDescontoAcrescimosItem = valorComDescontoAcrescimosItem;
    }

    @Transient
    public String getValorAcrescimoPorcentagem() {
        return valorAcrescimoPorcentagem;
    }

    public void setValorAcrescimoPorcentagem(String valorAcrescimoPorcentagem) {
        this.valorAcrescimoPorcentagem = valorAcrescimoPorcentagem;
    }

    @Transient
    public Boolean getInformadoDesconto() {
        return informadoDesconto;
    }

    public void setInformadoDesconto(Boolean informadoDesconto) {
        this.informadoDesconto = informadoDesconto;
    }

    @Transient
    public String getItemCancelado() {
        return itemCancelado;
    }

    public void setItemCancelado(String itemCancelado) {
        this.itemCancelado = itemCancelado;
    }

    public void processarStatus() {
        // Listing text; cancelado must be non-null because it is unboxed.
        if (cancelado) {
            this.itemCancelado = "Cancelado";
        } else {
            this.itemCancelado = "Registrado";
        }
    }

    public void calcaularPorcentagemDescontoAcrescimo() {
        // A percentage is shown only when both the adjustment and valorTotal are positive: a
        // discount of 5.00 on a total of 40.00 gives 500.0 divided by 40.00, which is 12.50, and
        // the text "12.50 %". Otherwise the text is "0.0 %".
        if (valorDesconto.compareTo(BigDecimal.ZERO) == 1 && valorTotal.compareTo(BigDecimal.ZERO) == 1) {
            BigDecimal valorDescontoPorcento = valorDesconto.multiply(new BigDecimal("100.0")).divide((valorTotal.compareTo(BigDecimal.ZERO) > 0 ? valorTotal : BigDecimal.ONE), 2, RoundingMode.HALF_DOWN);
            this.setValorDescontoPorcentagem(valorDescontoPorcento.setScale(2).toString() + " %");
        } else {
            this.setValorDescontoPorcentagem("0.0 %");
        }
        // mostar valor em porcentangem dos acrescimos
        if (valorAcrescimos.compareTo(BigDecimal.ZERO) == 1 && valorTotal.compareTo(BigDecimal.ZERO) == 1) {
            BigDecimal valorAcrescimoPorcento = valorAcrescimos.multiply(new BigDecimal("100.0")).divide((valorTotal.compareTo(BigDecimal.ZERO) > 0 ? valorTotal : BigDecimal.ONE), 2, RoundingMode.HALF_DOWN);
            this.setValorAcrescimoPorcentagem(valorAcrescimoPorcento.setScale(2).toString() + " %");
        } else {
            this.setValorAcrescimoPorcentagem("0.0 %");
        }
    }

    // Returns stock according to the item's kind. A composed product returns each component's
    // quantity and saves that component's stock. Grade and lot items return each entry and then
    // recount the product totals. A vehicle product is recounted. Any other product adds
    // quantidade to its stock. Exceptions are printed to standard output and not rethrown.
    private void aumentarEstoque() {
        try {
            if (produto.composto()) {
                ProdutoEstoqueRepository estoqueRepository = new ProdutoEstoqueRepository();
                composicao.stream().forEach((produtoComposicao) -> {
                    produtoComposicao.getProduto().getProdutoEstoque().adicionarEstoque(produtoComposicao.getQuantidade());
                    estoqueRepository.atualizar(produtoComposicao.getProduto().getProdutoEstoque());
                });
            } else {

                // grade is tested before lote; adicionarGrade and adicionarLote each clear the
                // other flag.
                if (grade) {
                    grades.stream().forEach((gradeProduto) -> {
                        produto.aumentarEstoqueGrade(gradeProduto);
                    });
                    produto.contabilizarEstoqueDeGrade();
                } else if (lote) {
                    lotes.stream().forEach((loteProduto) -> {
                        produto.aumentarEstoqueLote(loteProduto);
                    });
                    produto.contabilizarEstoqueDeLote();
                } else {
                    if (produto.getProdutoVeiculo()) {

                        produto.contabilizarEstoqueVeiculo();

                    } else {
                        produto.getProdutoEstoque().adicionarEstoque(this.quantidade);
                    }

                }

                // A product with a personalized quantity also gets back quantidadeUnidadeVendida,
                // whichever branch above ran.
                if (produto.getInformarQuantidadePersonalizada()) {
                    produto.adicionarQuantidadePersonalizada(this.quantidadeUnidadeVendida);
                }
            }

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

    }

    // devolve ao estoque apenas a quantidade informada para devolucao
    private void aumentarEstoqueInformandoQuantidade() {
        // Routes the same way as aumentarEstoque; only the plain-stock branch differs.
        try {
            if (produto.composto()) {
                ProdutoEstoqueRepository estoqueRepository = new ProdutoEstoqueRepository();
                composicao.stream().forEach((produtoComposicao) -> {
                    produtoComposicao.getProduto().getProdutoEstoque().adicionarEstoque(produtoComposicao.getQuantidade());
                    estoqueRepository.atualizar(produtoComposicao.getProduto().getProdutoEstoque());
                });
            } else {

                if (grade) {
                    grades.stream().forEach((gradeProduto) -> {
                        produto.aumentarEstoqueGrade(gradeProduto);
                    });
                    produto.contabilizarEstoqueDeGrade();
                } else if (lote) {
                    lotes.stream().forEach((loteProduto) -> {
                        produto.aumentarEstoqueLote(loteProduto);
                    });
                    produto.contabilizarEstoqueDeLote();
                } else {
                    if (produto.getProdutoVeiculo()) {

                        produto.contabilizarEstoqueVeiculo();

                    } else {
                        // Reads the field, so a negative amount is not replaced by 1 the way
                        // getQuantidadeDevolver would replace it.
                        produto.getProdutoEstoque().adicionarEstoque(this.quantidadeDevolver);
                    }

                }

                if (produto.getInformarQuantidadePersonalizada()) {
                    produto.adicionarQuantidadePersonalizada(this.quantidadeUnidadeVendida);
                }
            }

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

    }

    // Lowers stock for a sale. For a product that is neither composed nor a vehicle, the product
    // is reloaded by id, so the changes apply to the state read from the repository. That reloaded
    // product then replaces produto. baixadoEstoque becomes true only when no exception occurs; a
    // failure is shown in a dialog instead.
    private void baixarEstoque() {
        try {
            ProdutoRepository repository = new ProdutoRepository();
            ProdutoEstoqueRepository produtoEstoqueRepository = new ProdutoEstoqueRepository();
            //verificar se é produto composto
            if (produto.composto()) {
                composicao.stream().forEach((produtoComposicao) -> {
                    // Each component's stock is reloaded by id before it is lowered and saved.
                    ProdutoEstoque estoque = produtoEstoqueRepository.peloId(produtoComposicao.getProduto().getProdutoEstoque().getId());
                    estoque.baixarEstoque(produtoComposicao.getQuantidade());
                    produtoEstoqueRepository.atualizar(estoque);
                });
            } else {
                if (produto.getProdutoVeiculo()) {
                    // Vehicle products are updated by ProdutoAtualizarQuantidadeVeiculo, with no
                    // lot, grade or quantity handling here.
                    ProdutoAtualizarQuantidadeVeiculo.atualizarSilecioso(produto);
                } else {
                    Produto oProduto = repository.peloId(produto.getId());
                    // The mode comes from the reloaded product's settings, not from this item's
                    // grade and lote flags. With a null or empty breakdown, nothing is lowered in
                    // that branch.
                    if (oProduto.getControlarEstoqueComLote()) {
                        if (getLotes() != null && !getLotes().isEmpty()) {
                            // Entries with zero quantity are skipped; compareTo returns only -1, 0
                            // or 1, so == 1 means strictly positive.
                            getLotes().stream().filter((lp) -> (lp.getQuantidade().compareTo(BigDecimal.ZERO) == 1)).forEach((loteProduto) -> {
                                oProduto.baixarEstoqueLote(loteProduto);
                            });

                            oProduto.contabilizarEstoqueDeLote();
                            //atualizar lotes

                            ProdutoEstoqueLoteRepository loteRepository = new ProdutoEstoqueLoteRepository();
                            // Every lot of the product is saved, not only the lots that were
                            // touched.
                            oProduto.getLotes().forEach((reg) -> {
                                loteRepository.salvarProdutoEstoqueLote(reg);
                            });
                        }
                    } else if (oProduto.getEstoqueComGrade()) {
                        if (getGrades() != null && !getGrades().isEmpty()) {
                            getGrades().stream().filter((gp) -> (gp.getQuantidade().compareTo(BigDecimal.ZERO) == 1)).forEach((gradeProduto) -> {
                                oProduto.baixarEstoqueGrade(gradeProduto);
                            });

                            oProduto.contabilizarEstoqueDeGrade();

                            //atualizar grades
                            ProdutoEstoqueGradeRepository gradeRepository = new ProdutoEstoqueGradeRepository();
                            oProduto.getGrades().forEach((reg) -> {
                                gradeRepository.salvarProdutoEstoqueGrade(reg);
                            });
                        }
                    } else {
                        // Plain stock is lowered by the raw quantity field.
                        oProduto.getProdutoEstoque().baixarEstoque(quantidade);
                    }
                    if (oProduto.getInformarQuantidadePersonalizada()) {
                        oProduto.subtrairQuantidadePersonalizada(quantidadeUnidadeVendida);
                    }
                    if (oProduto.getExibirGrupoCombNfe()) {
                        // Fuel products advance their encerrante reading by the quantity sold.
                        oProduto.atualizarEncerrante(quantidade);
                    }
                    produto = oProduto;
                }

            }
            // Reached only when no step above threw.
            baixadoEstoque = true;
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }

    }

    // Shortcut to the product's stock record; produto must be non-null.
    public ProdutoEstoque estoque() {
        return this.produto.getProdutoEstoque();
    }

    @Override
    public int hashCode() {
        // Built from the product code and the sale only. equals also checks sequenciaCupom, and
        // equal objects still share a hash. Requires a non-null produto.
        int hash = 5;
        hash = 67 * hash + Objects.hashCode(this.produto.getCodigo());
        hash = 67 * hash + Objects.hashCode(this.venda);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final VendaProduto other = (VendaProduto) obj;
        // Compares product code, sale and the raw sequenciaCupom. id is not used, so an unsaved
        // item can equal a saved one with the same three values.
        if (!Objects.equals(this.produto.getCodigo(), other.produto.getCodigo())) {
            return false;
        }
        if (!Objects.equals(this.venda, other.venda)) {
            return false;
        }
        if (!Objects.equals(this.sequenciaCupom, other.sequenciaCupom)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "VendaProduto{" + "quantidade=" + quantidade + ", valorTotal=" + valorTotal + ", produto=" + produto + ", venda=" + venda + '}';
    }

    // Stores the surcharge and recalculates valorTotal from price and quantity alone. To see the
    // surcharge applied, read calcularTotalItem or call processarDescontoAcrescimos.
    public void setarAcrescimoNoProduto(BigDecimal valorAcrescimos) {
        this.valorAcrescimos = valorAcrescimos;
        calcularValorTotalProdutoQuantidade();
    }

    public void setarDescontoNoProduto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
        calcularValorTotalProdutoQuantidade();
    }

    public void processarDescontoAcrescimos() {
        // A total of 30.00 with surcharge 3.00 and discount 1.50 gives 31.50.
        this.valorTotalAcrescimosDesconto = valorTotal.add(valorAcrescimos).subtract(valorDesconto);
    }

    // Copies the product-level price onto the adicional object before linking it, so that shared
    // VendaProdutoAdicional instance carries this price afterwards.
    public void adicionarAdicional(ProdutoVendaProdutoAdicional adicional) {
        VendaProdutoVendaProdutoAdicional vendaProdutoAdicional = new VendaProdutoVendaProdutoAdicional();
        vendaProdutoAdicional.setVendaProduto(this);
        com.galrinia.modelo.VendaProdutoAdicional adicionalDaVenda = adicional.getAdicional();
        adicionalDaVenda.setValor(adicional.getValor());
        vendaProdutoAdicional.setVendaProdutoAdicional(adicionalDaVenda);
        vendaProdutoAdicionalList.add(vendaProdutoAdicional);
    }

    // Links the adicional unchanged; duplicates are not checked.
    public void adicionarAdicional(com.galrinia.modelo.VendaProdutoAdicional adicional) {
        VendaProdutoVendaProdutoAdicional vendaProdutoAdicional = new VendaProdutoVendaProdutoAdicional();
        vendaProdutoAdicional.setVendaProduto(this);
        vendaProdutoAdicional.setVendaProdutoAdicional(adicional);
        vendaProdutoAdicionalList.add(vendaProdutoAdicional);
    }

    public void remover(VendaProdutoAdicional adicional) {
        // Builds a fresh link and removes the list entry equal to it, so matching relies on
        // VendaProdutoVendaProdutoAdicional.equals. Without a match nothing changes.
        VendaProdutoVendaProdutoAdicional vendaProdutoAdicional = new VendaProdutoVendaProdutoAdicional();
        vendaProdutoAdicional.setVendaProduto(this);
        vendaProdutoAdicional.setVendaProdutoAdicional(adicional);
        if (vendaProdutoAdicionalList.contains(vendaProdutoAdicional)) {
            vendaProdutoAdicionalList.remove(vendaProdutoAdicional);
        }
    }

    public BigDecimal calculaAdicionais() {
        // Sums the values of non-null links whose adicional is selected, truncated to four
        // decimals: 1.50 and 2.25 give 3.7500. An empty list gives 0.
        BigDecimal total = vendaProdutoAdicionalList.stream()
                .filter((cr) -> (cr != null && cr.getVendaProdutoAdicional().isSelecionado()))
                .map(VendaProdutoVendaProdutoAdicional::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(4, RoundingMode.DOWN);
        return total;
    }

    public void adicionarNaVenda() {
        // Captures the ordered quantity and the product's weights, ICMS ST flag and cost price at
        // the time of sale, so later product edits do not change these stored values.
        quantidadePedido = quantidade;
        pesoBruto = produto.getPesoBruto();
        pesoLiquido = produto.getPesoLiquido();
        destacarIcmsSt = produto.getIcmsST();
        precoCustoProduto = produto.getPrecoCusto();
    }

    private void calcularQuantidadeDevolvida() {
        // Ordered 5 and now 3 gives 2. It reads the field, so quantidadePedido must be non-null.
        this.quantidadeDevolvido = this.quantidadePedido.subtract(this.quantidade);
    }

    public OrdemServicoItem converterEmItemOrdemServico() {
        // Copies the line into a service-order item. The product code serves as both code and
        // reference, and the operator falls back to the logged-in user. valorUnitarioFinal is read
        // from the field, so call getValorUnitarioFinal first for a fresh value.
        OrdemServicoItem item = new OrdemServicoItem();
        item.setAcrescimo(valorAcrescimos);
        item.setAtendente(operador == null ? FormPrincipal.USUARIO_AUTENTICADO : operador);
        item.setCodigo(produto.getCodigo());
        item.setReferencia(produto.getCodigo());
        item.setDataAlteracao(LocalDateTime.now());
        item.setDataCadastro(DataUtil.asLocalDateTime(dataVenda));
        item.setDesconto(valorDesconto);
        item.setDescricao(descricao);
        item.setObservacao(observacao);
        item.setProduto(produto);
        item.setQuantidade(quantidade);
        item.setSequencia(sequenciaCupom);
        item.setValorUnidade(valorUnitarioFinal);
        item.totalizar();
        return item;

    }

    public void alterarQuantidadeItem(BigDecimal qtdAlterar) {
        // Per-unit discount and surcharge are truncated to three decimals, then scaled to the new
        // quantity: a discount of 1.00 over 3 units becomes 0.333, and a new quantity of 6 gives
        // 1.998. valorTotal is not recalculated.
        BigDecimal vlrDesconto = valorDesconto.divide((quantidade.compareTo(BigDecimal.ZERO) > 0 ? quantidade : BigDecimal.ONE), 3, RoundingMode.DOWN);
        BigDecimal vlrAcrescimo = valorAcrescimos.divide((quantidade.compareTo(BigDecimal.ZERO) > 0 ? quantidade : BigDecimal.ONE), 3, RoundingMode.DOWN);
        this.valorDesconto = qtdAlterar.multiply(vlrDesconto);
        this.valorAcrescimos = qtdAlterar.multiply(vlrAcrescimo);
        this.quantidade = qtdAlterar;
    }

    public void alterarPrecoVendaItem(BigDecimal preco) {
        // Truncates the price to three decimals, so 4.5678 becomes 4.567, and clears both
        // adjustments.
        precoUnidade = preco.setScale(3, RoundingMode.DOWN);
        this.valorDesconto = BigDecimal.ZERO;
        this.valorAcrescimos = BigDecimal.ZERO;
    }

    public void alterarValorTotal(BigDecimal preco) {
        // Derives the unit price from a desired total: 10.00 over quantity 3 gives 3.333, so a
        // total rebuilt from that price is 9.999. The adjustments are cleared and valorTotal is
        // not recalculated.
        BigDecimal valorReal = preco.divide((quantidade.compareTo(BigDecimal.ZERO) > 0 ? quantidade : BigDecimal.ONE), 3, RoundingMode.DOWN);
        this.valorDesconto = BigDecimal.ZERO;
        this.valorAcrescimos = BigDecimal.ZERO;
        precoUnidade = valorReal.setScale(3, RoundingMode.DOWN);
    }

    @Override
    public int compareTo(VendaProduto vendaProduto) {
        // Sorts by product code, ignoring case; both codes must be non-null.
        return this.produto.getCodigo().compareToIgnoreCase(vendaProduto.getProduto().getCodigo());
    }

    public void removerGrades() {
        // Replaces the list with a new empty one; the grade flag keeps its value.
        grades = new ArrayList<>();
    }

    private void atualizarQuantidadeEstoqueGrade() {
        // Sums the grade quantities and makes that sum the item quantity, rescaling the
        // adjustments through alterarQuantidadeItem.
        BigDecimal totalAtualizado = grades.stream()
                .map(VendaProdutoEstoqueGrade::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        alterarQuantidadeItem(totalAtualizado);
    }

    // Switches the item to lot mode, replaces any entry for the same lot and adds the new one.
    public void adicionarLote(VendaProdutoLote lote) {
        if (this.lote == false) {
            this.lote = Boolean.TRUE;
            grade = Boolean.FALSE;
        }
        Iterator<VendaProdutoLote> i = lotes.iterator();
        while (i.hasNext()) {
            VendaProdutoLote loteSelecionado = i.next();
            if (loteSelecionado.getLote().equals(lote.getLote())) {
                i.remove();
            }
        }
        // Appends "-" and the lot's descricaoLote to the description of the lot's VendaProduto.
        // Each call appends again, so repeated calls lengthen the text.
        lote.getVendaProduto().setDescricao(this.descricao + "-" + lote.getLote().descricaoLote());
        lotes.add(lote);

        BigDecimal quantidadeDosLotes = lotes.stream()
                .map(VendaProdutoLote::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    // Switches the item to grade mode, replaces any entry for the same stock grade and adds a new
    // entry with the given quantity.
    public void adicionarGrade(ProdutoEstoqueGrade grade, BigDecimal quantidade) {
        if (this.grade == false) {
            this.grade = Boolean.TRUE;
            lote = Boolean.FALSE;
        }

        Iterator<VendaProdutoEstoqueGrade> i = grades.iterator();
        while (i.hasNext()) {
            VendaProdutoEstoqueGrade gradeSelecionada = i.next();
            if (gradeSelecionada.getProdutoEstoqueGrade().equals(grade)) {
                i.remove();
            }
        }

        VendaProdutoEstoqueGrade gradeAdicionar = new VendaProdutoEstoqueGrade();
        gradeAdicionar.setProdutoEstoqueGrade(grade);
        gradeAdicionar.setQuantidade(quantidade);
        gradeAdicionar.setVendaProduto(this);
        // gradeAdicionar was just linked to this item, so this item's description is extended: "X"
        // with grade "M" becomes "X-M", and a second grade appends again.
        gradeAdicionar.getVendaProduto().setDescricao(this.descricao + "-" + grade.getGrade());

        grades.add(gradeAdicionar);

        BigDecimal quantidadeDasGrades = grades.stream()
                .map(VendaProdutoEstoqueGrade::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public void removerGrade(VendaProdutoEstoqueGrade grade) {
        Iterator<VendaProdutoEstoqueGrade> i = grades.iterator();
        while (i.hasNext()) {
            VendaProdutoEstoqueGrade objeto = i.next();
            // Matches by the stock grade's id, so a different instance of the same grade is also
            // removed; the id must be non-null.
            if (objeto.getProdutoEstoqueGrade().getId().equals(grade.getProdutoEstoqueGrade().getId())) {
                i.remove();
            }
        }
    }

    public void removerLote(VendaProdutoLote lote) {
        Iterator<VendaProdutoLote> i = lotes.iterator();
        while (i.hasNext()) {
            VendaProdutoLote objeto = i.next();
            // Removes every entry whose lot equals the given one.
            if (objeto.getLote().equals(lote.getLote())) {
                i.remove();
            }
        }
    }

    // True when the lot quantities add up exactly to quantidade. compareTo ignores scale, so 2.0
    // and 2.00 match. An empty list is true only for a zero quantity.
    public Boolean totalLotesMenosQuantidade() {
        BigDecimal total = lotes.stream()
                .map(VendaProdutoLote::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        if (total.compareTo(quantidade) == 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    // Same exact-sum test for the grade breakdown.
    public Boolean totalGradesMenosQuantidade() {

        BigDecimal total = grades.stream()
                .map(VendaProdutoEstoqueGrade::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        if (total.compareTo(quantidade) == 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    // True when at least one of the product's grades has positive stock.
    public Boolean comEstoqueEmGrade() {
        Long total = produto.getGrades().stream()
                .filter((gradeFiltro) -> (gradeFiltro.getEstoque().compareTo(BigDecimal.ZERO) > 0))
                .count();
        if (total > 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    // True when at least one of the product's lots has a positive quantity.
    public Boolean comEstoqueEmLote() {
        Long total = produto.getLotes().stream()
                .filter((loteFiltro) -> (loteFiltro.getQuantidade().compareTo(BigDecimal.ZERO) > 0))
                .count();
        if (total > 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    // Moves the quantity into reserve on the product's stock and saves it; a composed product
    // reserves each component instead. For other products the product is reloaded first and then
    // replaces produto. There are no lot, grade or vehicle branches here.
    public void reservarEstoque() {
        try {
            ProdutoRepository repository = new ProdutoRepository();
            ProdutoEstoqueRepository produtoEstoqueRepository = new ProdutoEstoqueRepository();
            //verificar se é produto composto
            if (produto.composto()) {
                composicao.stream().forEach((produtoComposicao) -> {
                    produtoComposicao.getProduto().getProdutoEstoque().reservarEstoque(produtoComposicao.getQuantidade());
                    produtoEstoqueRepository.atualizar(produtoComposicao.getProduto().getProdutoEstoque());

                });
            } else {
                Produto oProduto = repository.peloId(produto.getId());
                oProduto.getProdutoEstoque().reservarEstoque(quantidade);
                produtoEstoqueRepository.atualizar(oProduto.getProdutoEstoque());
                produto = oProduto;

            }

        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

    // Reverses reservarEstoque along the same paths, again reloading a non-composed product and
    // replacing produto.
    public void retirarReservarEstoque() {
        try {
            ProdutoRepository repository = new ProdutoRepository();
            ProdutoEstoqueRepository produtoEstoqueRepository = new ProdutoEstoqueRepository();
            //verificar se é produto composto
            if (produto.composto()) {
                composicao.stream().forEach((produtoComposicao) -> {
                    produtoComposicao.getProduto().getProdutoEstoque().retirarReservarEstoque(produtoComposicao.getQuantidade());
                    produtoEstoqueRepository.atualizar(produtoComposicao.getProduto().getProdutoEstoque());
                });
            } else {
                Produto oProduto = repository.peloId(produto.getId());
                oProduto.getProdutoEstoque().retirarReservarEstoque(quantidade);
                produtoEstoqueRepository.atualizar(oProduto.getProdutoEstoque());
                produto = oProduto;

            }

        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

    // Clears the price and the derived totals. valorAcrescimos, the tax values and the processed
    // totals keep their values.
    public void zerarValores() {
        setValorTotal(BigDecimal.ZERO);
        setValorUnitarioFinal(BigDecimal.ZERO);
        setValorTotalAcrescimosDesconto(BigDecimal.ZERO);
        setValorDesconto(BigDecimal.ZERO);
        setValorComDescontoAcrescimosItem(BigDecimal.ZERO);
        setValorComDescontoAcrescimos(BigDecimal.ZERO);
        setTotalCusto(BigDecimal.ZERO);
        setPrecoUnidade(BigDecimal.ZERO);
    }

    // Marks the line as a bonus with zero commission percentages; the prefix is added again on
    // every call.
    public void bonificar() {
        this.valorPorcentagemPagaOperador = BigDecimal.ZERO;
        this.valorPorcentagemVenda = BigDecimal.ZERO;
        this.bonificacao = true;
        this.descricao = "BONIFICACAO - " + this.descricao;
    }

    // A field rather than a local variable, because the lambda below assigns it and Java lambdas
    // cannot assign local variables.
    private String informacoes = " ";

    @Transient
    public String getInformacoesExtrasFormatada() {
        // Names A and B with values 1 and 2 give " |A : 1|B : 2|". The text is appended to
        // descricao only if not already there, so repeated calls do not duplicate it. With no
        // extras the result is "SEM INFORMAÇÕES EXTRA" and the description is unchanged.
        if (!informacoesExtra.isEmpty()) {
            informacoes = " ";
            informacoesExtra.forEach((informacao) -> {
                informacoes = informacoes + "|" + informacao.getProdutoInformacaoExtra().getNome() + " : " + informacao.getValor();
            });
            informacoes = informacoes + "|";
            if (!StringUtils.contains(descricao, informacoes)) {
                descricao = descricao + informacoes;
            }
        } else {
            informacoes = "SEM INFORMAÇÕES EXTRA";
        }
        return informacoes;
    }

    /**
     * Calcula o valor total processado do item: total + acrescimos - desconto,
     * e o valor processado por unidade
     */
    void calculoValorTotalProcessado() {
        // A total of 10.00 with surcharge 1.00 and discount 0.50 gives 10.50; with quantity 4, the
        // unit value 2.625 rounds HALF_DOWN to 2.62.
        this.valorTotalProcessado = valorTotal.add(valorAcrescimos).subtract(valorDesconto).setScale(2, RoundingMode.HALF_DOWN);
        this.valorUnidadeProcessado = valorTotalProcessado.divide((quantidade.compareTo(BigDecimal.ZERO) > 0 ? quantidade : BigDecimal.ONE), 2, RoundingMode.HALF_DOWN);
    }

    // Adds another line's processed total to this one and recomputes the unit value over this
    // line's quantity: 10.50 plus 5.00 over quantity 5 gives 3.10.
    public void calcularValorTotalProcessadoProdutoQuantidade(VendaProduto produto) {
        this.valorTotalProcessado = valorTotalProcessado.add(produto.getValorTotalProcessado());
        this.valorUnidadeProcessado = valorTotalProcessado.divide((quantidade.compareTo(BigDecimal.ZERO) > 0 ? quantidade : BigDecimal.ONE), 2, RoundingMode.HALF_DOWN);
    }

    // True only when the quantity strictly exceeds the product's discount threshold; an equal
    // quantity does not count.
    public boolean quantidadeDescontoMaiorIgual() {
        return (quantidade.compareTo(produto.getQuantidadeDesconto()) == 1);
    }

    public void veifificarValorComAdicionais() {
        // The price becomes the product's sale price plus the chargeable adicionais. The total
        // uses the raw quantity field, with no rounding and no adjustments.
        precoUnidade = produto.getPrecoVenda().add(contabilizarItens(produto, BigDecimal.ZERO));
        valorTotal = precoUnidade.multiply(quantidade);
    }

    // soma os adicionais cobrados e os que excedem a quantidade gratuita do produto
    private BigDecimal contabilizarItens(Produto produtoSelecionado, BigDecimal valorAdicionais) {
        // With 2 free adicionais and a list of one charged item at 3.00 and three free ones at
        // 1.00, the charged item counts and only the third free one exceeds the allowance, giving
        // 4.00. Charged items do not use up the allowance, and selection is not checked here,
        // unlike in calculaAdicionais.
        int quantidadeGratis = produtoSelecionado.getQuantidadeAdicionais();
        int i = 0;
        for (VendaProdutoVendaProdutoAdicional adicional : vendaProdutoAdicionalList) {
            if (adicional.getVendaProdutoAdicional().getCobrado()) {
                valorAdicionais = valorAdicionais.add(adicional.getValor());
            } else {
                i++;
                if (i > quantidadeGratis) {
                    valorAdicionais = valorAdicionais.add(adicional.getValor());
                }
            }
        }
        return valorAdicionais;
    }

    public void clonarVenda() {
        // Clears the ids of every child collection and points each child back at this item, so the
        // children are treated as new rows when it is saved. The item's own id is not changed
        // here.
        vendaProdutoAdicionalList.forEach(item -> {
            item.setId(null);
            item.setVendaProduto(this);
        });
        grades.forEach(item -> {
            item.setId(null);
            item.setVendaProduto(this);
        });
        lotes.forEach(item -> {
            item.setId(null);
            item.setVendaProduto(this);
        });
        composicao.forEach(item -> {
            item.setId(null);
            item.setVendaProduto(this);
        });
        informacoesExtra.forEach(item -> {
            item.setId(null);
            item.setVendaProduto(this);
        });
    }

    // Copies values from another line. id, venda, the child collections and the fuel and vehicle
    // fields are not copied; the operator becomes the logged-in user and cancelado is cleared.
    // Values come through getters, so a zero quantity arrives as 1, and getTotalCusto runs before
    // the profit getters, which then use the source's fresh cost.
    public void criarEspelho(VendaProduto item) {
        numeroPedido = item.getNumeroPedido();
        bonificacao = item.getBonificacao();
        grade = item.getGrade();
        lote = item.getLote();
        operador = FormPrincipal.USUARIO_AUTENTICADO;
        quantidade = item.getQuantidade();
        quantidadePedido = item.getQuantidadePedido();
        quantidadeDevolvido = item.getQuantidadeDevolvido();
        precoUnidade = item.getPrecoUnidade();
        valorTotal = item.getValorTotal();
        totalCusto = item.getTotalCusto();
        lucro = item.getLucro();
        lucroTotal = item.getLucroTotal();
        lucroTotalGeral = item.getLucroTotalGeral();
        lucroPorcentagem = item.getLucroPorcentagem();
        lucroPorcentagemTotal = item.getLucroPorcentagemTotal();
        valorDesconto = item.getValorDesconto();
        valorAcrescimos = item.getValorAcrescimos();
        valorComDescontoAcrescimos = item.getValorComDescontoAcrescimos();
        valorComDescontoAcrescimosItem = item.getValorComDescontoAcrescimosItem();
        valorDescontoPorcentagem = item.getValorDescontoPorcentagem();
        valorAcrescimoPorcentagem = item.getValorAcrescimoPorcentagem();
        valorTotalAcrescimosDesconto = item.getValorTotalAcrescimosDesconto();
        produto = item.getProduto();
        observacao = item.getObservacao();
        descricao = item.getDescricao();
        cfop = item.getCfop();
        sequenciaCupom = item.getSequenciaCupom();
        valorUnitarioFinal = item.getValorUnitarioFinal();
        informadoDesconto = item.getInformadoDesconto();
        alicotaICMSSaida = item.getAlicotaICMSSaida();
        alicotaDifSaida = item.getAlicotaDifSaida();
        alicotaFcbSaida = item.getAlicotaFcbSaida();
        alicotaIPISaida = item.getAlicotaIPISaida();
        valorICMSSaida = item.getValorICMSSaida();
        valorIPISaida = item.getValorIPISaida();
        alicotaPISSaida = item.getAlicotaPISSaida();
        alicotaCOFINSSaida = item.getAlicotaCOFINSSaida();
        valorPISSaida = item.getValorPISSaida();
        valorCOFINSSaida = item.getValorCOFINSSaida();
        quantidadeUnidadeVendida = item.getQuantidadeUnidadeVendida();
        unidadeVendida = item.getUnidadeVendida();
        cancelado = Boolean.FALSE;
        valorPorcentagemVenda = item.getValorPorcentagemVenda();
        valorPorcentagemPagaOperador = item.getValorPorcentagemPagaOperador();
        valorTotalProcessado = item.getValorTotalProcessado();
        valorUnidadeProcessado = item.getValorUnidadeProcessado();
        pesoLiquido = item.getPesoLiquido();
        pesoBruto = item.getPesoBruto();
        destacarIcmsSt = item.getDestacarIcmsSt();
        modBCST = item.getModBCST();
        pMVAST = item.getpMVAST();
        pRedBCST = item.getpRedBCST();
        vBCST = item.getvBCST();
        pICMSST = item.getpICMSST();
        vICMSST = item.getvICMSST();
        imprimirObservacao = item.getImprimirObservacao();
    }

    private void verificarComodato() {
        // Only switches the comodato on; the due date becomes today plus the product's number of
        // days.
        if (produto.getGerarComodatoDeVenda()) {
            this.gerarComodato = true;
            this.vencimentoComodato = LocalDate.now().plusDays(produto.getDiasComodatoDeVenda());
        }
    }

    public void preencherEncerrante(NotaFiscalItem objeto) {
        // Copies the fuel reading fields onto the fiscal item unchanged.
        objeto.setExibirGrupoCombNfe(exibirGrupoCombNfe);
        objeto.setCombEncerranteBico(combEncerranteBico);
        objeto.setCombEncerranteBomba(combEncerranteBomba);
        objeto.setCombEncerranteTanque(combEncerranteTanque);
        objeto.setCombEncerranteValorEncerranteAnterior(combEncerranteValorEncerranteAnterior);
        objeto.setCombEncerranteValorEncerranteAtual(combEncerranteValorEncerranteAtual);
    }

    public void preencherEncerrante() {
        this.exibirGrupoCombNfe = produto.getExibirGrupoCombNfe();
        this.combEncerranteBico = produto.getCombEncerranteBico();
        this.combEncerranteBomba = produto.getCombEncerranteBomba();
        this.combEncerranteTanque = produto.getCombEncerranteTanque();
        // The product's current reading becomes this line's previous reading, and the new reading
        // adds the quantity sold: 1000.000 plus 35.5 gives 1035.500. The product's reading must be
        // non-null.
        this.combEncerranteValorEncerranteAnterior = produto.getCombEncerranteValorEncerranteAtual();
        this.combEncerranteValorEncerranteAtual = produto.getCombEncerranteValorEncerranteAtual().add(quantidade);
    }

    public VendaProdutoRemovido criarItemRemovido(Long caixaVenda) {
        VendaProdutoRemovido objeto = new VendaProdutoRemovido();
        // A null sale id, cash register or table becomes 0. The user is the operator, or the
        // logged-in user when no operator is set. venda must be non-null.
        Long vendaRegistrada = venda.getId();
        Long mesa = 0L;
        if (venda.getMesaCliente() != null) {
            mesa = venda.getMesaCliente().getId();
        }
        objeto.setVenda(vendaRegistrada != null ? vendaRegistrada : 0L);
        objeto.setCaixa(caixaVenda != null ? caixaVenda : 0L);
        objeto.setMesa(mesa != null ? mesa : 0L);
        objeto.setData(LocalDateTime.now());
        objeto.setDescricao(descricao);
        objeto.setQuantidade(quantidade);
        if (operador == null) {
            objeto.setUsuario(FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        } else {
            objeto.setUsuario(operador.getUsername());
        }
        return objeto;
    }

    public String descricaoWhatsApp() {
        // Keeps at most the first 45 characters of the description.
        return (descricao.length() > 45) ? descricao.substring(0, 45) : descricao;
    }

    public BigDecimal retornaPrecoDoItemVendido() {
        // A total of 10.00 with surcharge 0.50, no discount and quantity 3 gives 10.50 divided by
        // 3, which is 3.50. The lines printed to standard output do not affect the result.
        BigDecimal valorRetorno = valorTotal.add(valorAcrescimos).subtract(valorDesconto).divide((quantidade.compareTo(BigDecimal.ZERO) > 0 ? quantidade : BigDecimal.ONE), 2, RoundingMode.HALF_UP).setScale(2, RoundingMode.HALF_DOWN);
        System.out.println("Acréscimos : " + CampoUtil.converteBigDecimal2String(valorAcrescimos));
        System.out.println("Descontos : " + CampoUtil.converteBigDecimal2String(valorDesconto));
        System.out.println("Quantidade : " + CampoUtil.converteBigDecimal2String(quantidade));
        System.out.println("Unidade : " + CampoUtil.converteBigDecimal2String(valorRetorno));
        System.out.println("Total : " + CampoUtil.converteBigDecimal2String(valorTotal));
        System.out.println("Valor Unidade processado : " + CampoUtil.converteBigDecimal2String(valorRetorno));
        System.out.println("*********************************************************************************");
        System.out.println("TOTAL DE PRODUTOS");
        return valorRetorno;
    }

    public BigDecimal retornaValorTotal() {
        // The same adjusted total as calcularTotalItem, rounded to two decimals HALF_DOWN.
        BigDecimal valorRetorno = valorTotal.add(valorAcrescimos).subtract(valorDesconto).setScale(2, RoundingMode.HALF_DOWN);
        System.out.println("Acréscimos : " + CampoUtil.converteBigDecimal2String(valorAcrescimos));
        System.out.println("Descontos : " + CampoUtil.converteBigDecimal2String(valorDesconto));
        System.out.println("Total : " + CampoUtil.converteBigDecimal2String(valorTotal));
        System.out.println("Total processado : " + CampoUtil.converteBigDecimal2String(valorRetorno));
        System.out.println("*********************************************************************************");
        System.out.println("TOTAL DE ITEM");
        return valorRetorno;
    }

    // Backs the baixado_estoque column mapped on getBaixadoEstoque; only baixarEstoque sets it
    // true in this class.
    private Boolean baixadoEstoque = Boolean.FALSE;

    @Transient
    public String getBotaoAumentar() {
        return botaoAumentar;
    }

    public void setBotaoAumentar(String botaoAumentar) {
        this.botaoAumentar = botaoAumentar;
    }

    @Transient
    public String getQuantidadeDevolverTable() {
        return quantidadeDevolverTable;
    }

    public void setQuantidadeDevolverTable(String quantidadeDevolverTable) {

        this.quantidadeDevolverTable = quantidadeDevolverTable;
    }

    public void processarQuantidadeDevolvida() {
        // Prepares a return: the amount still returnable is quantity minus what was already
        // returned, and the input cell is reset to "0,00".
        this.quantidadeDevolver = quantidade.subtract(this.quantidadeDevolvida);
        this.quantidadeDevolverTable = "0,00";
    }

    public void informarDevolucao() {
        // Parses the typed amount with CampoUtil.DF2Extado and adds it to the running total. Call
        // processarQuantidadeDevolvida first so the cell text is set.
        this.quantidadeDevolver = CampoUtil.DF2Extado(this.quantidadeDevolverTable);
        this.quantidadeDevolvida = quantidadeDevolvida.add(quantidadeDevolver);
    }

     // Set true by processarLancamentoDoVendedor and mapped to a column through isComissionado.
     private boolean comissionado = false;

    @Column(name = "comissionado")
    public boolean isComissionado() {
        return comissionado;
    }

    public boolean eProduto() {
        // Requires a non-null product; only items of type ETipoItem.PRODUTO count.
        return ETipoItem.PRODUTO.equals(this.produto.getTipoItem());
    }

    public boolean emiteNota() {
        // True only when the product's fiscal output flag is set and the item type is PRODUTO.
        return this.produto.getEmitirSaidaFiscal() && eProduto();
    }

    
    // A null quantity reads as 0 here, with no replacement of zero by 1 as in getQuantidade.
    public double quantidadeVendida(){
        return Optional.ofNullable(this.quantidade).orElse(BigDecimal.ZERO).doubleValue();
    }

    
    // A null price reads as 0.
    public double precoVenda(){
        return Optional.ofNullable(this.precoUnidade).orElse(BigDecimal.ZERO).doubleValue();
    }

    
    // Returns the cost captured by adicionarNaVenda; null reads as 0.
    public double precoCusto(){
        return Optional.ofNullable(this.precoCustoProduto).orElse(BigDecimal.ZERO).doubleValue();
    }

     
     // Commission data filled by processarLancamentoDoVendedor from the vendedor passed in.
     private BigDecimal comissaoPorcentagem = BigDecimal.ZERO;

     private BigDecimal comissaoValor = BigDecimal.ZERO;

     private Long idVendedor;

     private String nomeVendedor;

    // The percentage is divided exactly by 100 before multiplying.
    // Example: 2.5 becomes 0.025, giving 2.50 on a total of 100.00; 1.25 becomes 0.0125, giving
    // 1.25. The base is valorTotal without adjustments. A null vendedor leaves all commission
    // fields untouched; a non-null one needs a non-null comissao.
    public void processarLancamentoDoVendedor(Vendedor vendedor) {
        if (vendedor!=null){
            this.nomeVendedor = vendedor.getNome();
            this.idVendedor = vendedor.getId();
            this.comissaoPorcentagem = vendedor.getComissao();
            this.comissaoValor = valorTotal.multiply(comissaoPorcentagem.divide(new BigDecimal("100.0")));
            this.comissionado = true;
    }
}

     
     // Defaults to 0 and carries the Resolvable annotation with IntegerFormatter.
     @Resolvable(formatter = IntegerFormatter.class)
     private Integer diasDeGarantia = 0;

    public void setDiasDeGarantia(Integer diasDeGarantia) {
        this.diasDeGarantia = diasDeGarantia;
    }

     
     /**
      * PROMOCOES SCANNTECH
      */
     
     private BigDecimal scanntechPromocaoDesconto = BigDecimal.ZERO;

    
     // Stored with precision 20 and scale 10, separately from valorDesconto.
     @Column(name = "scanntech_promocao_desconto", precision = 20, scale = 10)
    public BigDecimal getScanntechPromocaoDesconto() {
        return scanntechPromocaoDesconto;
    }

    
    // A null quantity or cost counts as 0; 3 times 2.50 gives 7.50 at full scale.
    public BigDecimal custoItemTotal(){
        return Optional.ofNullable(this.quantidade).orElse(BigDecimal.ZERO).multiply(
                Optional.ofNullable(this.precoCustoProduto).orElse(BigDecimal.ZERO)
        );
    }

    
    // A null quantity or price counts as 0, with no rounding.
    public BigDecimal vendaItemTotal(){
        return Optional.ofNullable(this.quantidade).orElse(BigDecimal.ZERO).multiply(
                Optional.ofNullable(this.precoUnidade).orElse(BigDecimal.ZERO)
        );
    }

    // The same product as vendaItemTotal, passed through CampoUtil.duasCasas before it is
    // returned.
    public BigDecimal totalCalculado(){
        
        return CampoUtil.duasCasas(Optional.ofNullable(this.quantidade).orElse(BigDecimal.ZERO).multiply(
                Optional.ofNullable(this.precoUnidade).orElse(BigDecimal.ZERO)
        ));
    }

    public void setComissionado(boolean comissionado) {
        this.comissionado = comissionado;
    }

    public void setScanntechPromocaoDesconto(BigDecimal scanntechPromocaoDesconto) {
        this.scanntechPromocaoDesconto = scanntechPromocaoDesconto;
    }







}
