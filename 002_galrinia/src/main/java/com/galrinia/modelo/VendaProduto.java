/*
 * Persists one line of a sale as a JPA entity and holds the arithmetic, stock and tax steps
 * applied to that line. A line is usually filled by adcionaItemVenda, which caps surcharge and
 * discount by the product category, may open the total-entry dialog, then derives valorTotal and
 * the ICMS, IPI, PIS and COFINS values from rate fields already set. adicionarNaVenda snapshots
 * order quantity, code, weights and cost for later returns. Stock methods lower, raise or reserve
 * stock of the product or, for a composite product, of each component through the repositories.
 * Several getters recompute and store their value on each call, so the order of getter calls
 * changes derived fields such as lucro.
 */
package com.galrinia.modelo;

import com.galrinia.dto.ProdutoUnidadeVendaDTO;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaPorTotalProduto;
import com.galrinia.repositorio.ProdutoEstoqueRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CalculaICMSIPI;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity
@Table(name = "venda_produto")
@NamedQueries({
    // Deletes by sale and receipt sequence only, so every row of that sale with the same
    // sequenciaCupom is removed regardless of its cancelado flag.
    @NamedQuery(name = "VendaProduto.DeleteItem", query = "DELETE FROM VendaProduto v WHERE v.venda = :venda AND v.sequenciaCupom = :sequenciaCupom")
    , @NamedQuery(name = "VendaProduto.findAll", query = "SELECT v FROM VendaProduto v")
    , @NamedQuery(name = "VendaProduto.findById", query = "SELECT v FROM VendaProduto v WHERE v.id = :id")
    , @NamedQuery(name = "VendaProduto.findByQuantidade", query = "SELECT v FROM VendaProduto v WHERE v.quantidade = :quantidade")
    , @NamedQuery(name = "VendaProduto.findByValorTotal", query = "SELECT v FROM VendaProduto v WHERE v.valorTotal = :valorTotal")})
public class VendaProduto implements Serializable, Comparable<VendaProduto> {

    // Holds the name of the DELETE named query declared above; callers bind the parameters venda
    // and sequenciaCupom.
    public static String Q_DELETE_ITEM_VENDA
            = "VendaProduto.DeleteItem";

    private static final long serialVersionUID = 1L;
    private Long id;
    // Table selection flag; it has a @Transient getter and is never stored.
    private boolean selecionado;
    private String descricaoCancelamento;
    // Starts at 0 so a line that never came from an order still has a non-null order number.
    private Integer numeroPedido = 0;

    private Boolean bonificacao = Boolean.FALSE;
    private Boolean grade = Boolean.FALSE;
    private Boolean lote = Boolean.FALSE;
    private Boolean impressoPedido = Boolean.FALSE;
    
    
    private Usuario operador;
    

    // Defaults to the moment the object is built; it is overwritten only by setDataVenda or by
    // loading from the database.
    private Date dataVenda = new Date();

    // The quantity getter returns ONE for zero or negative values, while the calculation methods
    // below mostly read this field directly, so a zero quantity can give different results
    // depending on which path reads it.
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal quantidade = BigDecimal.ZERO;
    // Snapshot of quantidade taken by adicionarNaVenda; calcularQuantidadeDevolvida subtracts the
    // current quantity from it.
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal quantidadePedido = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal quantidadeDevolvido = BigDecimal.ZERO;
    
    
    // Price of one unit, or of the whole piece when the product asks for its size during the sale;
    // most totals below branch on that product flag.
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal precoUnidade = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorTotal = BigDecimal.ZERO;
    
    
    // Refreshed only when getTotalCusto runs; getLucro, getLucroTotal and the percentage getters
    // read this cached value.
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal totalCusto = BigDecimal.ZERO;
    private BigDecimal lucro = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal lucroTotal = BigDecimal.ZERO;
    private BigDecimal lucroTotalGeral = BigDecimal.ZERO;
    private BigDecimal lucroPorcentagem = BigDecimal.ZERO;
    private BigDecimal lucroPorcentagemTotal = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorAcrescimos= BigDecimal.ZERO;
    
    // Line total after discount and surcharge, set by calculaDesconto or calculaAcrescimos; not
    // stored in the database.
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorComDescontoAcrescimos= BigDecimal.ZERO;
    // Per-unit value of valorComDescontoAcrescimos, truncated to 4 decimal places by
    // calculaDesconto.
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorComDescontoAcrescimosItem= BigDecimal.ZERO;
    
    // Text such as "12.50 %" built by calcaularPorcentagemDescontoAcrescimo for display, not a
    // number.
    @Resolvable(formatter = DinheiroFormatter.class)
    private String valorDescontoPorcentagem;
    
    @Resolvable(formatter = DinheiroFormatter.class)
    private String valorAcrescimoPorcentagem;
    
    // Filled by processarDescontoAcrescimos as valorTotal plus surcharge minus discount.
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorTotalAcrescimosDesconto= BigDecimal.ZERO;

    
    private Produto produto;
    private Venda venda;
    private String observacao;
    private String descricao;
    private String cfop;
    // Position of the line on the receipt; together with produto code and venda it makes up
    // equals.
    private Integer sequenciaCupom;
    
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorUnitarioFinal= BigDecimal.ZERO;
    // Public and transient; read and written directly as well as through its getter and setter.
    public Boolean informadoDesconto = Boolean.FALSE;

    // Tax rates for this line; adcionaItemVenda reads them as they are, so they must be set before
    // it runs or the computed tax values use the zero defaults.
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

    // Quantity in the alternative unit held in unidadeVendida; its getter returns ONE for zero or
    // negative values.
    private BigDecimal quantidadeUnidadeVendida = BigDecimal.ZERO;
    private EUnidadeMedida unidadeVendida = EUnidadeMedida.UN;
    private Boolean cancelado = Boolean.FALSE;

    // Add-ons chosen for this line; calculaAdicionais and contabilizarItens both sum over this
    // list but with different rules.
    private List<VendaProdutoVendaProdutoAdicional> vendaProdutoAdicionalList = new ArrayList<>();

    // Components consumed when the product is composite; the stock methods walk this list instead
    // of the product's own stock.
    private List<VendaProdutoComposicao> composicao = new ArrayList<>();
    
    
    private String itemCancelado;

    // Both percentages are cleared to zero by bonificar.
    private BigDecimal valorPorcentagemVenda = BigDecimal.ZERO;
    private BigDecimal valorPorcentagemPagaOperador = BigDecimal.ZERO;
    
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorTotalProcessado = BigDecimal.ZERO;
    
    private BigDecimal valorUnidadeProcessado = BigDecimal.ZERO;
    private BigDecimal pesoLiquido = BigDecimal.ZERO;
    private BigDecimal pesoBruto = BigDecimal.ZERO;
    
    private Boolean destacarIcmsSt = Boolean.FALSE;
    private String modBCST;
    private String pMVAST;
    private String pRedBCST;
    private String vBCST;
    private String pICMSST;
    private String vICMSST;
    private Boolean emitirNFe = Boolean.TRUE;
    private Boolean verificadoItemEntrega = Boolean.FALSE;
    private Boolean imprimirObservacao = Boolean.FALSE;

    // Its getter returns ONE for zero or negative values, so the column default of zero reads back
    // as one.
    private BigDecimal quantidadeMoedas = BigDecimal.ZERO;
    private BigDecimal valorFrete = BigDecimal.ZERO;
    private Boolean gerarComodato = Boolean.FALSE;
    // Defaults to today; verificarComodato replaces it with today plus the product's number of
    // days.
    private LocalDate vencimentoComodato = LocalDate.now();

    private Date dataHoraLancamento = new Date();

    private Boolean exibirGrupoCombNfe = Boolean.FALSE;
    private String combEncerranteBico ;
    private String combEncerranteBomba;
    private String combEncerranteTanque;
    // Pump meter readings before and after this sale, filled by preencherEncerrante.
    private BigDecimal combEncerranteValorEncerranteAnterior = BigDecimal.ZERO;
    private BigDecimal combEncerranteValorEncerranteAtual = BigDecimal.ZERO;

    private Long veiculoCliente;
    private Long cnhCliente;
    // Zero rather than null by default, so the column is always written with a number.
    private Long idVeiculoVendido = 0L;
    // Cost snapshot taken from the product by adicionarNaVenda; custoItemTotal and precoCusto use
    // it, while getTotalCusto reads the product's live cost instead.
    private BigDecimal precoCustoProduto = BigDecimal.ZERO;

    private BigDecimal altura = BigDecimal.ZERO;
    private BigDecimal largura = BigDecimal.ZERO;
    
    private BigDecimal porcentagemVendedor = BigDecimal.ZERO;
    private BigDecimal pagamentoGarcom = BigDecimal.ZERO;
    private String unidadeProduto;
    
    private ProdutoUnidadeVendaDTO produtoUnidadeVendaDTO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal quantidadeDevolvida = BigDecimal.ZERO;
    // Amount of the current return, parsed from quantidadeDevolverTable by informarDevolucao and
    // used by corrigirEstoqueDevolucao.
    private BigDecimal quantidadeDevolver = BigDecimal.ZERO;
    
    
     // Editable text cell holding the return amount typed in the returns table.
     private String quantidadeDevolverTable;
     private String botaoAumentar;
     // Set to true only when baixarEstoque finishes without an exception.
     private Boolean baixadoEstoque = Boolean.FALSE;
     private String garconsDoPedido;
     
     /**
      * PROMOCOES SCANNTECH
      */
     
     private BigDecimal scanntechPromocaoDesconto = BigDecimal.ZERO;
     private Long scanntechIdPromocao;
     // Boxed flag that may load as null; its getter turns null into false.
     private Boolean scannTechPromocao = Boolean.FALSE;
     private boolean scanntech_promocao_leve_pague = false;
     private boolean scanntech_promocao_preco_fixo = false;
     private boolean scanntech_promocao_porcentagem = false;
     private boolean scanntech_promocao_pagamento = false;

     private BigDecimal scanntech_promocao_preco = BigDecimal.ZERO;
     private BigDecimal scanntech_promocao_leva = BigDecimal.ZERO;
     private BigDecimal scanntech_promocao_paga = BigDecimal.ZERO;
     private BigDecimal scanntech_promocao_desconto_percentual = BigDecimal.ZERO;
     private BigDecimal scanntech_promocao_combos = BigDecimal.ZERO;
    
     private String codigo;
     
     @Resolvable(formatter = IntegerFormatter.class)
     private Integer diasDeGarantia = 0;

     
     // Filled by processarLancamentoDoVendedor from the seller's commission rate.
     private BigDecimal comissaoPorcentagem = BigDecimal.ZERO;
     private BigDecimal comissaoValor = BigDecimal.ZERO;
     private Long idVendedor;
     private String nomeVendedor;
     // True only once processarLancamentoDoVendedor has run with a non-null seller.
     private boolean comissionado = false;
     
    // No-argument constructor needed by JPA; all fields keep their defaults.
    public VendaProduto() {
    }

    // Writes codigoProduto into the passed product's id and code and codigoVenda into the passed
    // sale's id, so both objects are changed and must be non-null. precoUnidade is still zero at
    // this point, so the total computed at the end is zero unless the product asks for size during
    // the sale, in which case it is also zero.
    public VendaProduto(Long codigoVenda, Long codigoProduto, BigDecimal quantidade, Produto produto, Venda venda, int sequenciaCupom) {
        this.quantidade = quantidade;
        this.produto = produto;
        this.produto.setId(codigoProduto);
        this.produto.setCodigo(String.valueOf(codigoProduto));
        this.venda = venda;
        this.venda.setId(codigoVenda);
        this.sequenciaCupom = sequenciaCupom;
        this.calcularValorTotalProdutoQuantidade();
    }

    // Builds a light line with only id, description, quantity and totals; produto stays null, so
    // equals, hashCode, compareTo and getters that read the product cannot be used on such an
    // instance.
    public VendaProduto(Long id, String descricao, BigDecimal quantidade, BigDecimal valorTotal, BigDecimal valorTotalProcessado) {
        this.id = id;
        this.descricao = descricao;
        this.quantidade = quantidade;
        this.valorTotal = valorTotal;
        this.valorTotalProcessado = valorTotalProcessado;
    }
    
    // Same as the first constructor but leaves the product's id and code unchanged; only the
    // sale's id is overwritten.
    public VendaProduto(Long codigoVenda, BigDecimal quantidade, Produto produto, Venda venda, int sequenciaCupom) {
        this.quantidade = quantidade;
        this.produto = produto;
        this.venda = venda;
        this.venda.setId(codigoVenda);
        this.sequenciaCupom = sequenciaCupom;
        this.calcularValorTotalProdutoQuantidade();
    }

    // Database id drawn from seq_venda_produto one value at a time (allocationSize 1).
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
    
    // Derived display text: quantity times the product unit's output factor. With quantidade 2 and
    // a factor of 12 it shows the unit name followed by ", Qtd : " and 24 as formatted by
    // CampoUtil; without a product unit it shows "Nenhuma".
    @Transient
    public String getUnidadeProduto() {
        if (produto.getProdutoUnidade()!=null) {
        return produto.getProdutoUnidade().getNomeExtraSaida() + ", Qtd : "+
               CampoUtil.converteBigDecimal2String(quantidade.multiply(produto.getProdutoUnidade().getFatorExtraSaida()));
        }    else {
        return "Nenhuma";
        }
    }
    
    // Empty setter: the value passed is discarded because the getter always derives its text from
    // the product.
    public void setUnidadeProduto(String unidadeProduto){
        
    }

    // Builds a new DTO on each call when the product has an extra output unit; otherwise it
    // returns whatever DTO the field already holds, which is null if none was ever built.
    @Transient
    public ProdutoUnidadeVendaDTO getProdutoUnidadeVendaDTO (){
        if (produto.getProdutoUnidade()!=null) {
            produtoUnidadeVendaDTO = new ProdutoUnidadeVendaDTO ();
            produtoUnidadeVendaDTO.setNome(produto.getProdutoUnidade().getNomeExtraSaida());
            produtoUnidadeVendaDTO.setQuantidade(quantidade.multiply(produto.getProdutoUnidade().getFatorExtraSaida()));
        }    
        return  produtoUnidadeVendaDTO;
    }

    // Empty setter; the DTO is only ever built by the getter.
    public void setProdutoUnidadeVendaDTO (ProdutoUnidadeVendaDTO produtoUnidadeVendaDTO){
        
    }

    @Column(name = "codigo")
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    @Column(name = "comissionado")
    public boolean isComissionado() {
        return comissionado;
    }

    public void setComissionado(boolean comissionado) {
        this.comissionado = comissionado;
    }

    @Column(name = "comissao_porcentagem", precision = 20, scale = 10)
    public BigDecimal getComissaoPorcentagem() {
        return comissaoPorcentagem;
    }

    public void setComissaoPorcentagem(BigDecimal comissaoPorcentagem) {
        this.comissaoPorcentagem = comissaoPorcentagem;
    }

    @Column(name = "comissao_valor", precision = 20, scale = 10)
    public BigDecimal getComissaoValor() {
        return comissaoValor;
    }

    public void setComissaoValor(BigDecimal comissaoValor) {
        this.comissaoValor = comissaoValor;
    }

    @Column(name = "idvendedor")
    public Long getIdVendedor() {
        return idVendedor;
    }

    public void setIdVendedor(Long idVendedor) {
        this.idVendedor = idVendedor;
    }

    @Column(name = "nome_vendedor")
    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public void setNomeVendedor(String nomeVendedor) {
        this.nomeVendedor = nomeVendedor;
    }

    @Column(name = "dias_garantia_servico")
    public Integer getDiasDeGarantia() {
        return diasDeGarantia;
    }

    public void setDiasDeGarantia(Integer diasDeGarantia) {
        this.diasDeGarantia = diasDeGarantia;
    }

    @Column(name = "scanntech_promocao_pagamento")
    public boolean isScanntech_promocao_pagamento() {
        return scanntech_promocao_pagamento;
    }

    public void setScanntech_promocao_pagamento(boolean scanntech_promocao_pagamento) {
        this.scanntech_promocao_pagamento = scanntech_promocao_pagamento;
    }
    @Column(name = "scanntech_promocao_leve_pague")
    public boolean isScanntech_promocao_leve_pague() {
        return scanntech_promocao_leve_pague;
    }

    public void setScanntech_promocao_leve_pague(boolean scanntech_promocao_leve_pague) {
        this.scanntech_promocao_leve_pague = scanntech_promocao_leve_pague;
    }
    @Column(name = "scanntech_promocao_preco_fixo")
    public boolean isScanntech_promocao_preco_fixo() {
        return scanntech_promocao_preco_fixo;
    }

    public void setScanntech_promocao_preco_fixo(boolean scanntech_promocao_preco_fixo) {
        this.scanntech_promocao_preco_fixo = scanntech_promocao_preco_fixo;
    }
    
    @Column(name = "scanntech_promocao_porcentagem")
    public boolean isScanntech_promocao_porcentagem() {
        return scanntech_promocao_porcentagem;
    }

    public void setScanntech_promocao_porcentagem(boolean scanntech_promocao_porcentagem) {
        this.scanntech_promocao_porcentagem = scanntech_promocao_porcentagem;
    }
    
    @Column(name = "scanntech_promocao_preco", precision = 20, scale = 10)
    public BigDecimal getScanntech_promocao_preco() {
        return scanntech_promocao_preco;
    }

    public void setScanntech_promocao_preco(BigDecimal scanntech_promocao_preco) {
        this.scanntech_promocao_preco = scanntech_promocao_preco;
    }
    @Column(name = "scanntech_promocao_leva", precision = 20, scale = 10)
    public BigDecimal getScanntech_promocao_leva() {
        return scanntech_promocao_leva;
    }

    public void setScanntech_promocao_leva(BigDecimal scanntech_promocao_leva) {
        this.scanntech_promocao_leva = scanntech_promocao_leva;
    }
    
    @Column(name = "scanntech_promocao_paga", precision = 20, scale = 10)
    public BigDecimal getScanntech_promocao_paga() {
        return scanntech_promocao_paga;
    }

    public void setScanntech_promocao_paga(BigDecimal scanntech_promocao_paga) {
        this.scanntech_promocao_paga = scanntech_promocao_paga;
    }
    @Column(name = "scanntech_promocao_desconto_percentual", precision = 20, scale = 10)
    public BigDecimal getScanntech_promocao_desconto_percentual() {
        return scanntech_promocao_desconto_percentual;
    }

    public void setScanntech_promocao_desconto_percentual(BigDecimal scanntech_promocao_desconto_percentual) {
        this.scanntech_promocao_desconto_percentual = scanntech_promocao_desconto_percentual;
    }
    
    @Column(name = "scanntech_promocao_combos", precision = 20, scale = 10)
    public BigDecimal getScanntech_promocao_combos() {
        return scanntech_promocao_combos;
    }

    public void setScanntech_promocao_combos(BigDecimal scanntech_promocao_combos) {
        this.scanntech_promocao_combos = scanntech_promocao_combos;
    }
    
    @Column(name = "idveiculo_vendido")
    public Long getIdVeiculoVendido() {
        return idVeiculoVendido;
    }

    public void setIdVeiculoVendido(Long idVeiculoVendido) {
        this.idVeiculoVendido = idVeiculoVendido;
    }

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
    
     @Column(name = "scanntech_promocao_desconto", precision = 20, scale = 10)
    public BigDecimal getScanntechPromocaoDesconto() {
        return scanntechPromocaoDesconto;
    }

    public void setScanntechPromocaoDesconto(BigDecimal scanntechPromocaoDesconto) {
        this.scanntechPromocaoDesconto = scanntechPromocaoDesconto;
    }

    @Column(name = "scanntech_idpromocao")
    public Long getScanntechIdPromocao() {
        return scanntechIdPromocao;
    }

    public void setScanntechIdPromocao(Long scanntechIdPromocao) {
        this.scanntechIdPromocao = scanntechIdPromocao;
    }

    // Returns false when the stored flag is null, so callers never have to unbox a null.
    @Column(name = "scanntech_promocao")
    public Boolean getScannTechPromocao() {
        return Optional.ofNullable(scannTechPromocao).orElse(false);
    }

    public void setScannTechPromocao(Boolean scannTechPromocao) {
        this.scannTechPromocao = scannTechPromocao;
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

    // A negative stored value reads back as ONE; zero and positive values are returned unchanged.
    @Column(name = "quantidade_devolvida", precision = 20, scale = 10)
    public BigDecimal getQuantidadeDevolvida() {
        return quantidadeDevolvida.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE : quantidadeDevolvida;
    }

    public void setQuantidadeDevolvida(BigDecimal quantidadeDevolvida) {
        this.quantidadeDevolvida = quantidadeDevolvida;
    }

    // Transient: the amount of the return being entered, clamped like quantidadeDevolvida when
    // negative.
    @Transient
    public BigDecimal getQuantidadeDevolver() {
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
    

    @Column(name = "comb_encerrante_valor_encerrante_anterior",  precision = 20, scale = 10)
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
   
    // Zero or negative values read back as ONE, so a line with no coin quantity still behaves as
    // one unit.
    @Column(name = "quantidade_moedas", precision = 10, scale = 5)
    public BigDecimal getQuantidadeMoedas() {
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

    // Transient status text; it is kept in step with cancelado by setCancelado.
    @Transient
    public String getDescricaoCancelamento() {
        return descricaoCancelamento;
    }

    // The argument is discarded: the text is derived from cancelado, "Item cancelado" or "Item
    // ativo", so cancelado must be non-null when this runs.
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

    // Normalizes a null loaded from the database to false and stores it, so later reads of the
    // field are non-null too.
    @Column(name = "bonificacao")
    public Boolean getBonificacao() {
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

    // Also refreshes descricaoCancelamento; passing null throws a NullPointerException when the
    // boxed value is unboxed in the if.
    public void setCancelado(Boolean cancelado) {
        this.cancelado = cancelado;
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

    // Zero or negative quantities read back as ONE; internal calculations that use the field, such
    // as calcularValorTotalProdutoQuantidade, still see the raw value.
    @Column(name = "quantidade", precision = 10, scale = 5)
    public BigDecimal getQuantidade() {
        return quantidade.compareTo(BigDecimal.ZERO) <= 0
                ? BigDecimal.ONE
                : quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    @Column(name = "quantidade_unidade_vendida", precision = 10, scale = 5)
    public BigDecimal getQuantidadeUnidadeVendida() {
        return quantidadeUnidadeVendida
                .compareTo(BigDecimal.ZERO) <= 0
                        ? BigDecimal.ONE : quantidadeUnidadeVendida;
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

    // Null reads back as ZERO instead of null.
    @Column(name = "quantidade_pedido", precision = 10, scale = 5)
    public BigDecimal getQuantidadePedido() {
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

   // Line total minus discount plus surcharge: valorTotal 30, desconto 2, acrescimo 1 gives 29.
   public BigDecimal totalRelatorio(){
       return valorTotal.subtract(valorDesconto).add(valorAcrescimos);
   }
    // Same result as totalRelatorio, with the steps in the other order.
    public BigDecimal calcularTotalItem(){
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

    // Loaded lazily, so reading the sale's fields outside an open session may fail depending on
    // the persistence setup.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idvenda")
    public Venda getVenda() {
        return venda;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    // A null receipt sequence reads back as 0.
    @Column(name = "sequencia_cupom")
    public Integer getSequenciaCupom() {
        return Optional.ofNullable(sequenciaCupom).orElse(0);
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

    
    // Turns a null description into an empty string and stores it, so callers can append to it
    // safely.
    @Column(name = "descricao")
    public String getDescricao() {
        if(descricao==null){
        descricao ="";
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

    // Recomputes and stores the cost from the product's current cost price times the raw quantity
    // field, so the product must be loaded; call it before getLucro and the percentage getters,
    // which only read the stored value.
    @Transient
    public BigDecimal getTotalCusto() {
        totalCusto = this.getProduto().getPrecoCusto().multiply(quantidade);
        return totalCusto;
    }

    public void setTotalCusto(BigDecimal totalCusto) {
        this.totalCusto = totalCusto;
    }

    // Processed total minus the cost last stored by getTotalCusto; with valorTotalProcessado 29
    // and totalCusto 18 it gives 11.
    @Transient
    public BigDecimal getLucro() {
        lucro = valorTotalProcessado.subtract(totalCusto);
        return lucro;
    }

    public void setLucro(BigDecimal lucro) {
        this.lucro = lucro;
    }

    

    // Same as getLucro but based on valorTotal, the total before discount and surcharge.
    @Transient
    public BigDecimal getLucroTotal() {
        lucroTotal = valorTotal.subtract(totalCusto);
        return lucroTotal;
    }

    public void setLucroTotal(BigDecimal lucroTotal) {
        this.lucroTotal = lucroTotal;
    }

    
    @Transient
    public BigDecimal getLucroTotalGeral() {
        lucroTotalGeral = valorTotalProcessado.subtract(totalCusto);
        return lucroTotalGeral;
    }

    public void setLucroTotalGeral(BigDecimal lucroTotalGeral) {
        this.lucroTotalGeral = lucroTotalGeral;
    }

    
    // Percentage computed by CalculaPorcentagem from the stored cost and valorTotal; the result is
    // also stored in the field.
    @Transient
    public BigDecimal getLucroPorcentagemTotal() {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        lucroPorcentagemTotal = calculadora.porcentagemValor(totalCusto, valorTotal);
        return lucroPorcentagemTotal;
    }

    public void setLucroPorcentagemTotal(BigDecimal lucroPorcentagemTotal) {
        this.lucroPorcentagemTotal = lucroPorcentagemTotal;
    }
    
    
    
    // Same as getLucroPorcentagemTotal but measured against the processed total.
    @Transient
    public BigDecimal getLucroPorcentagem() {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        lucroPorcentagem = calculadora.porcentagemValor(totalCusto, valorTotalProcessado);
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
    
    
    // Computes the line total after discount and surcharge and its per-unit value. For a sized
    // product the unit price is the whole piece, so quantity is not applied to the total. Example:
    // price 10, quantity 3, discount 2, surcharge 1 gives 30 - 2 + 1 = 29, and 29 / 3 truncated to
    // 4 places gives 9.6666. A zero or negative quantity divides by 1 instead.
    public void calculaDesconto(){
        if(produto.getInformarTamanhoDuranteVenda()){
         this.valorComDescontoAcrescimos = precoUnidade.subtract(valorDesconto).add(valorAcrescimos);
         this.valorComDescontoAcrescimosItem = this.valorComDescontoAcrescimos.divide(quantidade.compareTo(BigDecimal.ZERO)>0 ? quantidade: BigDecimal.ONE , 4 , RoundingMode.DOWN);
        }else{
         this.valorComDescontoAcrescimos = (precoUnidade.multiply(quantidade)).subtract(valorDesconto).add(valorAcrescimos);
         this.valorComDescontoAcrescimosItem = this.valorComDescontoAcrescimos.divide(quantidade.compareTo(BigDecimal.ZERO)>0 ? quantidade: BigDecimal.ONE , 4 , RoundingMode.DOWN);
        
        }
    }
    
    // Same total as calculaDesconto without adding the surcharge, and it leaves
    // valorComDescontoAcrescimosItem unchanged.
    public void calculaAcrescimos(){
        if(produto.getInformarTamanhoDuranteVenda()){
            this.valorComDescontoAcrescimos = precoUnidade.subtract(valorDesconto);
        }else{
            this.valorComDescontoAcrescimos = (precoUnidade.multiply(quantidade)).subtract(valorDesconto);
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

    // Components are owned by this line: cascade ALL with orphanRemoval saves and deletes them
    // with it, and missing rows are ignored instead of raising an error.
    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "vendaProduto", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    public List<VendaProdutoComposicao> getComposicao() {
        return composicao;
    }

    public void setComposicao(List<VendaProdutoComposicao> composicao) {
        this.composicao = composicao;
    }

    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "vendaProduto", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    public List<VendaProdutoVendaProdutoAdicional> getVendaProdutoAdicionalList() {
        // Returns an empty, unmodifiable list when the field is null, so callers must not add to
        // the returned list in that case.
        return Optional.ofNullable(vendaProdutoAdicionalList).orElse(Collections.emptyList());
    }

    public void setVendaProdutoAdicionalList(List<VendaProdutoVendaProdutoAdicional> vendaProdutoAdicionalList) {
        this.vendaProdutoAdicionalList = vendaProdutoAdicionalList;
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
    
    

    
    // Recomputes on every call: (valorTotal - discount + surcharge) / quantity at 4 places
    // truncated, stored, then returned truncated to 2. Total 30, discount 2, surcharge 1, quantity
    // 3 gives 9.6666 stored and 9.66 returned.
    @Transient
    public BigDecimal getValorUnitarioFinal() {
        valorUnitarioFinal= valorTotal.subtract(valorDesconto).add(this.valorAcrescimos).divide(quantidade.compareTo(BigDecimal.ZERO)>0?quantidade: BigDecimal.ONE, 4, RoundingMode.DOWN);
        return valorUnitarioFinal.setScale(2, RoundingMode.DOWN);
    }

    // Any value set here is replaced the next time the getter runs.
    public void setValorUnitarioFinal(BigDecimal valorUnitarioFinal) {
        this.valorUnitarioFinal = valorUnitarioFinal;
    }

    // Fills this line for a product being added to a sale; precoUnidade must already be set
    // because the category limits and totals below read it.
    public void adcionaItemVenda(int sequencia, Venda venda, Produto p, 
                                 BigDecimal quantidade, BigDecimal acrescimos, 
                                 BigDecimal descontos, String descricaoProduto) {
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        this.produto = p;
        this.venda = venda;
        this.quantidade = quantidade;
        
        
        
        // When the product checks surcharges against its category, the value computed from the
        // gross amount and the surcharge is compared with the category maximum; if above it, the
        // surcharge is replaced by the amount calculaValorPorcentagem derives from the maximum and
        // the gross including add-ons, at 4 decimal places.
        if (p.getValidarValorAcrescimoComLimiteCategoria()) {
            BigDecimal valor = calculaPorcentagem.porcentagemValorTotal(precoUnidade.multiply(quantidade), acrescimos);
            if (valor.compareTo(p.getProdutoCategoria().getValorMaximoAcrescimo()) > 0) {
                acrescimos = calculaPorcentagem.calculaValorPorcentagem(precoUnidade.add(this.calculaAdicionais()).multiply(quantidade),
                        p.getProdutoCategoria().getValorMaximoAcrescimo()).setScale(4);
            }
        }

        // Same limit as above for discounts, using the category's maximum discount; the capped
        // discount keeps whatever scale calculaValorPorcentagem returns.
        if (p.getValidarValorDescontoComLimiteCategoria()) {
            BigDecimal valor = calculaPorcentagem.porcentagemValorTotal(precoUnidade.multiply(quantidade), descontos);
            if (valor.compareTo(p.getProdutoCategoria().getValorMaximoDesconto()) > 0) {
                descontos = calculaPorcentagem.calculaValorPorcentagem(precoUnidade.add(this.calculaAdicionais()).multiply(quantidade),
                        p.getProdutoCategoria().getValorMaximoDesconto());
            }
        }
        
        
        
        // The possibly capped values become the line's surcharge and discount before the dialog
        // and the totals read them.
        valorAcrescimos = acrescimos;
        valorDesconto = descontos;

        // Only when both the company setting and the product ask for it, the total-entry dialog
        // receives this line with its quantity field focused and selected; this happens before
        // calculaDesconto and valorTotalProduto, which read the line's fields.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaSolicitarTotalNoLancamento()) {
            if (p.getInformarTotalNoLancamentoDaVenda()) {
                JDialog janela = FormVendaPorTotalProduto.getInstancia();
                FormVendaPorTotalProduto.getInstancia().setar(this);
                FormVendaPorTotalProduto.getInstancia();
                FormVendaPorTotalProduto.txtQuantidade.grabFocus();
                FormVendaPorTotalProduto.getInstancia();
                FormVendaPorTotalProduto.txtQuantidade.selectAll();
                ChamarDialog.chamar(janela, true);
            }
        }
        
        
        // Computed while surcharge and discount are still separate from the unit price.
        calculaDesconto();

        // With this pre-sale setting, a positive surcharge is added to the unit price and a
        // positive discount is taken from it, and the separate amounts are zeroed, so valorTotal
        // below carries them inside the price instead.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {
            if (acrescimos.compareTo(BigDecimal.ZERO) == 1) {
                precoUnidade = precoUnidade.add(acrescimos);
                valorAcrescimos = BigDecimal.ZERO;
            }

            if (descontos.compareTo(BigDecimal.ZERO) == 1) {
                precoUnidade = precoUnidade.subtract(descontos);
                valorDesconto = BigDecimal.ZERO;
            }
        };

        // Total at 2 decimal places; see valorTotalProduto for how the product's size flag changes
        // it.
        this.valorTotal = valorTotalProduto(p);
        this.sequenciaCupom = sequencia;
        
        // Products priced by coin quantity keep the description already on the line; otherwise the
        // given description wins when not blank, else the product's description.
        if (!p.getCalcularTotalPorMoeda()) {
            if(StringUtils.isNotBlank(descricaoProduto)){
                this.descricao = descricaoProduto;
            }else{
                this.descricao = p.getDescricao();
            }
        }
        this.cfop = p.getImposto().getCfopVenda();

        // Tax base is the total with surcharge removed and discount added back, the gross amount:
        // total 29 with discount 2 and surcharge 1 gives a base of 30 for each of the four taxes.
        this.valorICMSSaida = CalculaICMSIPI.calcularValor(valorTotal.subtract(valorAcrescimos).add(valorDesconto), alicotaICMSSaida);
        this.valorIPISaida = CalculaICMSIPI.calcularValor(valorTotal.subtract(valorAcrescimos).add(valorDesconto), alicotaIPISaida);

        this.valorPISSaida = CalculaICMSIPI.calcularValor(valorTotal.subtract(valorAcrescimos).add(valorDesconto), alicotaPISSaida);
        this.valorCOFINSSaida = CalculaICMSIPI.calcularValor(valorTotal.subtract(valorAcrescimos).add(valorDesconto), alicotaCOFINSSaida);
        
        // A non-blank observation is cleared so a new line does not carry the note of a previous
        // one.
        if(StringUtils.isNotBlank(observacao)){
            observacao = "";
        }
        // Runs last so the due date counts from the moment the line is finished.
        verificarComodato();
    }

    

    // For sized products: unit price + surcharge - discount. Otherwise the quantity from the
    // clamped getter is first rounded to 2 places HALF_DOWN, so quantity 1.555 becomes 1.55 and
    // price 10 gives 15.50 before surcharge and discount; the result is rounded to 2 places
    // HALF_DOWN.
    public BigDecimal valorTotalProduto(Produto p) {

        if (p.getInformarTamanhoDuranteVenda()) {
            return this.precoUnidade.add(valorAcrescimos).subtract(this.valorDesconto).setScale(2, RoundingMode.HALF_DOWN);
        } 
            return this.precoUnidade.multiply(this.getQuantidade().setScale(2, RoundingMode.HALF_DOWN))
                    .add(valorAcrescimos).subtract(this.valorDesconto).setScale(2, RoundingMode.HALF_DOWN);
       
    }

    // Stores the unrounded product of quantity and price in valorTotal and returns it rounded to 2
    // places; sized products use the unit price alone.
    public BigDecimal calcularValorTotalProdutoQuantidadePrevenda() {
        
        if (!produto.getInformarTamanhoDuranteVenda()) {
            this.valorTotal =  quantidade.multiply(precoUnidade);
        } else {
            this.valorTotal =  precoUnidade;
        }
        
        return this.valorTotal.setScale(2, RoundingMode.HALF_DOWN);
        
    }

    // Stores valorTotal truncated to 5 places but returns it rounded to 2 places HALF_DOWN:
    // quantity 3 and price 3.333 store 9.99900 and return 10.00. Uses the raw quantity field, so a
    // zero quantity yields zero.
    public BigDecimal calcularValorTotalProdutoQuantidade() {
        
        if (produto.getInformarTamanhoDuranteVenda()) {
            this.valorTotal = precoUnidade.setScale(5, RoundingMode.DOWN);
        } else {
            this.valorTotal = quantidade.multiply(precoUnidade).setScale(5, RoundingMode.DOWN);
        }
        
        return this.valorTotal.setScale(2, RoundingMode.HALF_DOWN);
        
    }

    // Merges another line of the same product by adding its quantity; totals are not recomputed
    // here.
    public void atualizarQuantidade(VendaProduto item) {
        this.quantidade = this.quantidade.add(item.getQuantidade());
    }

    // Subtracts only when the given line's quantity is greater than this line's, then refreshes
    // the returned amount from quantidadePedido.
    public void subtrairQuantidade(VendaProduto item) {
        if (item.getQuantidade().compareTo(quantidade) > 0) {
            this.quantidade = this.quantidade.subtract(item.getQuantidade());
            calcularQuantidadeDevolvida();
        }
    }

    // Lowers the quantity without bounds checks and sets quantidadeDevolvido to quantidadePedido
    // minus the new quantity: ordered 5, lowered by 2, gives 2 returned.
    public void diminuirQuantidade(BigDecimal quantidade) {
        this.quantidade = this.quantidade.subtract(quantidade);
        calcularQuantidadeDevolvida();

    }

    // Lowers stock through the repositories; baixadoEstoque becomes true only if no exception
    // occurs.
    public void atualizarEstoque(ProdutoRepository repository,
            ProdutoEstoqueRepository produtoEstoqueRepository) {
        baixarEstoque(repository, produtoEstoqueRepository);
        
    }

    // Marks the line cancelled and gives its quantity back to stock.
    public void corrigirEstoqueVendaCancelada() {
        this.cancelado = Boolean.TRUE;
        aumentarEstoque();
    }

    // Clears the cancelled flag and then raises stock, the same stock step as the cancellation
    // path.
    public void corrigirEstoqueVendaRestauracao() {
        this.cancelado = Boolean.FALSE;
        aumentarEstoque();
    }

    // Gives back only the amount of the current return, quantidadeDevolver, for a simple product.
    public void corrigirEstoqueDevolucao() {
        aumentarEstoqueInformandoQuantidade();
    }

    // Clears the cancelled flag and lowers stock again through the repositories.
    public void corrigirEstoqueVendaDesfazerCancelada(ProdutoRepository repository,
            ProdutoEstoqueRepository produtoEstoqueRepository) {
        this.cancelado = Boolean.FALSE;
        baixarEstoque(repository, produtoEstoqueRepository);
    }

    // Flags the line as cancelled only; stock and descricaoCancelamento are left as they are.
    public void cancelar() {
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

    // Sets the status text shown in listings from cancelado, which must be non-null.
    public void processarStatus() {

        if (this.cancelado) {
            this.itemCancelado = "Cancelado";
        } else {
            this.itemCancelado = "Registrado";
        }

    }
    
    // Builds display percentages from valorTotal. Discount 5 on a total of 40 gives 5 × 100 / 40 =
    // 12.50, shown as "12.50 %". When either value is zero or negative the text is "0.0 %".
    public void calcaularPorcentagemDescontoAcrescimo() {
        
        if (this.valorDesconto.compareTo(BigDecimal.ZERO)==1 && valorTotal.compareTo(BigDecimal.ZERO)==1) {
            BigDecimal valorDescontoPorcento = this.valorDesconto.multiply(new BigDecimal("100.0")).divide(valorTotal.compareTo(BigDecimal.ZERO)>0 ? this.valorTotal : BigDecimal.ONE, 2, RoundingMode.HALF_DOWN);
            this.setValorDescontoPorcentagem(valorDescontoPorcento.setScale(2).toString()+" %");
        }else {
            this.setValorDescontoPorcentagem("0.0 %");
        }
        
        // Same computation for the surcharge, with the same "0.0 %" fallback.
        if (this.valorAcrescimos.compareTo(BigDecimal.ZERO)==1 && valorTotal.compareTo(BigDecimal.ZERO)==1) {
            BigDecimal valorAcrescimoPorcento = this.valorAcrescimos.multiply(new BigDecimal("100.0")).divide(valorTotal.compareTo(BigDecimal.ZERO)>0 ? this.valorTotal : BigDecimal.ONE, 2, RoundingMode.HALF_DOWN);
            this.setValorAcrescimoPorcentagem(valorAcrescimoPorcento.setScale(2).toString()+" %");
        }else {
            this.setValorAcrescimoPorcentagem("0.0 %");
        }
        
    }
                

    // Raises stock in memory for a simple product and persists each component's stock for a
    // composite one, using each component's own quantity; exceptions are printed and otherwise
    // ignored, so callers get no signal of failure.
    private void aumentarEstoque() {
        try {
            if (this.produto.composto()) {
                
                ProdutoEstoqueRepository estoqueRepository = new ProdutoEstoqueRepository();
                
                composicao.stream()
                        .forEach((produtoComposicao) -> {
                            produtoComposicao.getProduto().getProdutoEstoque()
                                    .adicionarEstoque(produtoComposicao.getQuantidade());
                            estoqueRepository.atualizar(produtoComposicao.getProduto().getProdutoEstoque());
                        });
            } else {
                this.produto.getProdutoEstoque().adicionarEstoque(quantidade);
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
    
    // Same as aumentarEstoque except that a simple product gets back quantidadeDevolver instead of
    // the whole line quantity.
    private void aumentarEstoqueInformandoQuantidade() {
        try {
            if (this.produto.composto()) {
                
                ProdutoEstoqueRepository estoqueRepository = new ProdutoEstoqueRepository();
                
                composicao.stream()
                        .forEach((produtoComposicao) -> {
                            produtoComposicao.getProduto().getProdutoEstoque()
                                    .adicionarEstoque(produtoComposicao.getQuantidade());
                            estoqueRepository.atualizar(produtoComposicao.getProduto().getProdutoEstoque());
                        });
            } else {
                this.produto.getProdutoEstoque().adicionarEstoque(quantidadeDevolver);
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    // For a composite product each component's stock is reloaded by id, lowered and saved. For a
    // simple product the product is reloaded, its stock lowered by the raw quantity, and the
    // reloaded product replaces this.produto, so the change travels with this line's product.
    // Errors are shown in a dialog and leave baixadoEstoque unchanged.
    private void baixarEstoque(ProdutoRepository repository,
            ProdutoEstoqueRepository produtoEstoqueRepository) {

        try {
            if (this.produto.composto()) {
                composicao.stream().forEach((produtoComposicao) -> {
                    ProdutoEstoque estoque = produtoEstoqueRepository.peloId(produtoComposicao.getProduto().getProdutoEstoque().getId());
                    estoque.baixarEstoque(produtoComposicao.getQuantidade());
                    produtoEstoqueRepository.atualizar(estoque);

                });
            } else {
                Produto oProduto = repository.peloId(produto.getId());
                oProduto.getProdutoEstoque().baixarEstoque(quantidade);
                this.produto = oProduto;
            }
            baixadoEstoque = true;
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

    // Shortcut to the current product's stock object; produto must be non-null.
    public ProdutoEstoque estoque() {
        return this.produto.getProdutoEstoque();
    }

  

    // Uses product code and sale but not sequenciaCupom, so lines equal under equals always share
    // a hash; produto must be non-null.
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 67 * hash + Objects.hashCode(this.produto.getCodigo());
        hash = 67 * hash + Objects.hashCode(this.venda);
        return hash;
    }

    // Two lines are equal when product code, sale and receipt sequence all match, so the same
    // product twice in one sale with different sequences stays distinct.
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final VendaProduto other = (VendaProduto) obj;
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
        return "VendaProduto{"
                + "quantidade="
                + quantidade
                + ", valorTotal="
                + valorTotal
                + ", produto="
                + produto
                + ", venda="
                + venda
                + '}';
    }

    // Stores the surcharge and recomputes valorTotal from price and quantity; the surcharge itself
    // stays separate and enters totals through methods such as calcularTotalItem.
    public void setarAcrescimoNoProduto(BigDecimal valorAcrescimos) {
        this.valorAcrescimos = valorAcrescimos;
        this.calcularValorTotalProdutoQuantidade();
    }

    // Same as setarAcrescimoNoProduto for the discount.
    public void setarDescontoNoProduto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
        this.calcularValorTotalProdutoQuantidade();
    }

    public void processarDescontoAcrescimos() {
        valorTotalAcrescimosDesconto = this.valorTotal.add(valorAcrescimos).subtract(valorDesconto);
    }

    // Links the add-on returned by the product's configuration to this line after setting on it
    // the price configured for the product; the link is appended to the list directly, so the
    // field must be non-null.
    public void adicionarAdicional(ProdutoVendaProdutoAdicional adicional) {
        VendaProdutoVendaProdutoAdicional vendaProdutoAdicional = new VendaProdutoVendaProdutoAdicional();
        vendaProdutoAdicional.setVendaProduto(this);
        
        VendaProdutoAdicional adicionalDaVenda = adicional.getAdicional();
        adicionalDaVenda.setValor(adicional.getValor());
        
        vendaProdutoAdicional.setVendaProdutoAdicional(adicionalDaVenda);
        vendaProdutoAdicionalList.add(vendaProdutoAdicional);
    }

    // Links an add-on that already carries its own value.
    public void adicionarAdicional(VendaProdutoAdicional adicional) {
        VendaProdutoVendaProdutoAdicional vendaProdutoAdicional = new VendaProdutoVendaProdutoAdicional();
        vendaProdutoAdicional.setVendaProduto(this);
        vendaProdutoAdicional.setVendaProdutoAdicional(adicional);
        vendaProdutoAdicionalList.add(vendaProdutoAdicional);
    }

    // Searches with a fresh link object, so removal depends on how
    // VendaProdutoVendaProdutoAdicional defines equals for the pair of line and add-on.
    public void remover(VendaProdutoAdicional adicional) {
        VendaProdutoVendaProdutoAdicional vendaProdutoAdicional = new VendaProdutoVendaProdutoAdicional();
        vendaProdutoAdicional.setVendaProduto(this);
        vendaProdutoAdicional.setVendaProdutoAdicional(adicional);
        if (vendaProdutoAdicionalList.contains(vendaProdutoAdicional)) {
            vendaProdutoAdicionalList.remove(vendaProdutoAdicional);
        }
    }

    // Sums the values of selected add-ons only, skipping null links, truncated to 4 places;
    // selected add-ons worth 2.50 and 1.255 give 3.7550.
    public BigDecimal calculaAdicionais() {
       
        BigDecimal total = vendaProdutoAdicionalList.stream()
                .filter(cr -> cr != null && cr.getVendaProdutoAdicional().isSelecionado())
                .map(VendaProdutoVendaProdutoAdicional::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(4, RoundingMode.DOWN);
        return total;
    }
    
    // Snapshots ordered quantity, code, weights and cost from the product when the line joins a
    // sale; calcularQuantidadeDevolvida later measures returns against this quantidadePedido.
    public void adicionarNaVenda(){
        this.quantidadePedido = quantidade;
        this.codigo = produto.getCodigo();
        this.pesoBruto = produto.getPesoBruto();
        this.pesoLiquido = produto.getPesoLiquido();
        this.precoCustoProduto = produto.getPrecoCusto();
    }
    // Returned amount is what was ordered minus what remains on the line.
    private void calcularQuantidadeDevolvida() {
        quantidadeDevolvido = quantidadePedido.subtract(quantidade);
    }

    // Rescales discount and surcharge to the new quantity using per-unit amounts truncated to 3
    // places: discount 10 on quantity 3 gives 3.333 per unit, and a new quantity of 6 gives
    // 19.998.
    public void alterarQuantidadeItem(BigDecimal qtdAlterar) {
        
        BigDecimal vlrDesconto =  valorDesconto.divide(quantidade.compareTo(BigDecimal.ZERO)>0? quantidade : BigDecimal.ONE,3 ,RoundingMode.DOWN);
        BigDecimal vlrAcrescimo =  valorAcrescimos.divide(quantidade.compareTo(BigDecimal.ZERO)>0? quantidade : BigDecimal.ONE,3, RoundingMode.DOWN);
        
        valorDesconto = qtdAlterar.multiply(vlrDesconto);
        valorAcrescimos = qtdAlterar.multiply(vlrAcrescimo);
        quantidade = qtdAlterar;
    }

    // Sets a new unit price truncated to 3 places and drops any discount or surcharge, because
    // they were tied to the old price.
    public void alterarPrecoVendaItem(BigDecimal preco) {
        precoUnidade  = preco.setScale(3, RoundingMode.DOWN);
        valorDesconto = BigDecimal.ZERO;
        valorAcrescimos = BigDecimal.ZERO;
    }
    
    // Derives the unit price from a desired line total: 10 over quantity 3 gives 3.333, so a later
    // recomputed total is 9.999, not 10.
    public void alterarValorTotal(BigDecimal preco) {
        
        BigDecimal valorReal = preco.divide(quantidade.compareTo(BigDecimal.ZERO)>0? quantidade: BigDecimal.ONE,3, RoundingMode.DOWN);
        valorDesconto = BigDecimal.ZERO;
        valorAcrescimos = BigDecimal.ZERO;
        precoUnidade = valorReal.setScale(3, RoundingMode.DOWN);
    }

    
    
    // Orders lines by product code ignoring case; both lines need a product with a non-null code.
    @Override
    public int compareTo(VendaProduto vendaProduto) {
        return produto.getCodigo().compareToIgnoreCase(vendaProduto.getProduto().getCodigo());
    }
    
    // Creates its own repositories on each call. Components of a composite product have their
    // reservations raised and saved; a simple product is reloaded, its reservation raised by the
    // line quantity and saved, and the reloaded product replaces this.produto.
    public void reservarEstoque() {

        try {
            ProdutoRepository repository = new ProdutoRepository();
            ProdutoEstoqueRepository produtoEstoqueRepository = new ProdutoEstoqueRepository();
            if (this.produto.composto()) {
                composicao.stream().forEach((produtoComposicao) -> {
                    produtoComposicao.getProduto().getProdutoEstoque().reservarEstoque(produtoComposicao.getQuantidade());
                    produtoEstoqueRepository.atualizar(produtoComposicao.getProduto().getProdutoEstoque());

                });
            } else {
                Produto oProduto = repository.peloId(produto.getId());
                oProduto.getProdutoEstoque().reservarEstoque(quantidade);
                produtoEstoqueRepository.atualizar(oProduto.getProdutoEstoque());
                this.produto = oProduto;
            }
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }
    
    // Mirror of reservarEstoque that releases the reserved quantity with the same reload and save
    // steps.
    public void retirarReservarEstoque() {

        try {
            ProdutoRepository repository = new ProdutoRepository();
            ProdutoEstoqueRepository produtoEstoqueRepository = new ProdutoEstoqueRepository();
            if (this.produto.composto()) {
                composicao.stream().forEach((produtoComposicao) -> {
                    produtoComposicao.getProduto().getProdutoEstoque().retirarReservarEstoque(produtoComposicao.getQuantidade());
                    produtoEstoqueRepository.atualizar(produtoComposicao.getProduto().getProdutoEstoque());

                });
            } else {
                Produto oProduto = repository.peloId(produto.getId());
                oProduto.getProdutoEstoque().retirarReservarEstoque(quantidade);
                produtoEstoqueRepository.atualizar(oProduto.getProdutoEstoque());
                this.produto = oProduto;
            }
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

    // Clears price and totals but leaves valorAcrescimos, quantity, processed totals and tax
    // values as they are.
    public void zerarValores() {
        this.setValorTotal(BigDecimal.ZERO);
        this.setValorUnitarioFinal(BigDecimal.ZERO);
        this.setValorTotalAcrescimosDesconto(BigDecimal.ZERO);
        this.setValorDesconto(BigDecimal.ZERO);
        this.setValorComDescontoAcrescimosItem(BigDecimal.ZERO);
        this.setValorComDescontoAcrescimos(BigDecimal.ZERO);
        this.setTotalCusto(BigDecimal.ZERO);        
        this.setPrecoUnidade(BigDecimal.ZERO);
    }

    // Turns the line into a bonus: commissions go to zero and the description gets a prefix, which
    // is added again on each call.
    public void bonificar() {
        this.valorPorcentagemPagaOperador = BigDecimal.ZERO;
        this.valorPorcentagemVenda = BigDecimal.ZERO;
        this.bonificacao = true;
        this.descricao = "BONIFICACAO - " + descricao;
    }
    private String informacoes = " ";

    // Processed total is total + surcharge - discount passed through CampoUtil.DF2Exato; the unit
    // value divides it by quantity at 2 places HALF_DOWN, so 29 over 3 gives 9.67.
    void calculoValorTotalProcessado() {
        valorTotalProcessado = CampoUtil.DF2Exato(this.valorTotal.add(this.valorAcrescimos).subtract(this.valorDesconto));
        valorUnidadeProcessado = valorTotalProcessado.divide(quantidade.compareTo(BigDecimal.ZERO) > 0 ? quantidade : BigDecimal.ONE, 2, RoundingMode.HALF_DOWN);

    }

    // Adds another line's processed total to this one and recomputes the unit value with this
    // line's own quantity only.
    public void calcularValorTotalProcessadoProdutoQuantidade(VendaProduto produto) {
        valorTotalProcessado = valorTotalProcessado.add(produto.getValorTotalProcessado());
        valorUnidadeProcessado = valorTotalProcessado.divide(quantidade.compareTo(BigDecimal.ZERO) > 0 ? quantidade : BigDecimal.ONE, 2, RoundingMode.HALF_DOWN);

    }

    // True only when the quantity is strictly above the product's discount threshold: quantity 5
    // with threshold 5 gives false.
    public boolean quantidadeDescontoMaiorIgual() {
        return quantidade.compareTo(produto.getQuantidadeDesconto()) == 1 ? true : false;
    }

    // When the unit price is at or below the product's sale price, it is reset to that price plus
    // the charged add-ons; the total is then unit price times the raw quantity. Sale price 20 with
    // add-ons worth 3 gives a unit price of 23 and, for quantity 2, a total of 46.
    public void veifificarValorComAdicionais() {
        if(precoUnidade.compareTo(produto.getPrecoVenda())<1){
            precoUnidade = produto.getPrecoVenda().add(contabilizarItens(produto, BigDecimal.ZERO));
        }
        valorTotal = precoUnidade.multiply(quantidade);
    }

    // Charged add-ons always count. Uncharged ones are free up to the product's allowance in list
    // order, and only those beyond it count: with 3 free and five uncharged add-ons of 2 each, the
    // 4th and 5th add 4.
    private BigDecimal contabilizarItens(Produto produtoSelecionado, BigDecimal valorAdicionais) {
        //Contabilizar valor dos adicionais
        int quantidadeGratis = produtoSelecionado.getQuantidadeAdicionais();
        int i = 0;
        for (VendaProdutoVendaProdutoAdicional adicional : vendaProdutoAdicionalList) {
            if (adicional.getVendaProdutoAdicional().getCobrado()) {
                valorAdicionais = valorAdicionais.add(adicional.getValor());
            } else {
                if (++i > quantidadeGratis) {
                    valorAdicionais = valorAdicionais.add(adicional.getValor());
                }
            }
        }

        return valorAdicionais;
    }

    // Clears child ids and points each add-on link and component back to this line, so with the
    // cascade on both collections they are treated as new rows when this line is saved.
    public void clonarVenda() {
        this.vendaProdutoAdicionalList.forEach(item -> {
            item.setId(null);
            item.setVendaProduto(this);
        });
        this.composicao.forEach(item -> {
            item.setId(null);
            item.setVendaProduto(this);
        });
    }
    
    
    
    // Copies values from another line into this one, with the logged-in user as operator and the
    // copy never cancelled; id and sale are not copied, so the caller sets them.
    public void criarEspelho(VendaProduto item){
    this.numeroPedido = item.getNumeroPedido();
    this.bonificacao = item.getBonificacao();
    this.grade = item.getGrade();
    this.lote = item.getLote();
    this.operador = FormPrincipal.USUARIO_AUTENTICADO;

    // Copied through the getter, so a zero or negative source quantity arrives here as 1.
    this.quantidade = item.getQuantidade();
    this.quantidadePedido = item.getQuantidadePedido();
    this.quantidadeDevolvido = item.getQuantidadeDevolvido();
    this.precoUnidade = item.getPrecoUnidade();
    this.valorTotal = item.getValorTotal();
    
    
    // The source's getTotalCusto runs first and refreshes its stored cost, so the profit getters
    // that follow work from the product's current cost.
    this.totalCusto = item.getTotalCusto();
    this.lucro = item.getLucro();
    this.lucroTotal = item.getLucroTotal();
    this.lucroTotalGeral = item.getLucroTotalGeral();
    this.lucroPorcentagem = item.getLucroPorcentagem();
    this.lucroPorcentagemTotal = item.getLucroPorcentagemTotal();
    this.valorDesconto = item.getValorDesconto();
    this.valorAcrescimos = item.getValorAcrescimos();
    this.valorComDescontoAcrescimos = item.getValorComDescontoAcrescimos();
    this.valorComDescontoAcrescimosItem = item.getValorComDescontoAcrescimosItem();
    
    this.valorDescontoPorcentagem = item.getValorDescontoPorcentagem();
    this.valorAcrescimoPorcentagem = item.getValorAcrescimoPorcentagem();
    this.valorTotalAcrescimosDesconto = item.getValorTotalAcrescimosDesconto();

    
    this.produto = item.getProduto();
    this.observacao = item.getObservacao();
    this.descricao = item.getDescricao();
    this.cfop = item.getCfop();
    this.sequenciaCupom = item.getSequenciaCupom();
    
    // The source getter recomputes its unit value at 2 places before it is copied.
    this.valorUnitarioFinal = item.getValorUnitarioFinal();
    this.informadoDesconto = item.getInformadoDesconto();

    this.alicotaICMSSaida = item.getAlicotaICMSSaida();
    this.alicotaDifSaida = item.getAlicotaDifSaida();
    this.alicotaFcbSaida = item.getAlicotaFcbSaida();
    this.alicotaIPISaida = item.getAlicotaIPISaida();
    this.valorICMSSaida = item.getValorICMSSaida();
    this.valorIPISaida = item.getValorIPISaida();
    this.alicotaPISSaida = item.getAlicotaPISSaida();
    this.alicotaCOFINSSaida = item.getAlicotaCOFINSSaida();

    this.valorPISSaida = item.getValorPISSaida();
    this.valorCOFINSSaida = item.getValorCOFINSSaida();

    this.quantidadeUnidadeVendida = item.getQuantidadeUnidadeVendida();
    this.unidadeVendida = item.getUnidadeVendida();
    // A mirror always starts active, whatever the source's status.
    this.cancelado = Boolean.FALSE;
    

    
    
    this.valorPorcentagemVenda = item.getValorPorcentagemVenda();
    this.valorPorcentagemPagaOperador = item.getValorPorcentagemPagaOperador();
    this.valorTotalProcessado = item.getValorTotalProcessado();
    
    this.valorUnidadeProcessado = item.getValorUnidadeProcessado();
    this.pesoLiquido = item.getPesoLiquido();
    this.pesoBruto = item.getPesoBruto();
    
    this.destacarIcmsSt = item.getDestacarIcmsSt();
    this.modBCST = item.getModBCST();
    this.pMVAST = item.getpMVAST();
    this.pRedBCST = item.getpRedBCST();
    this.vBCST = item.getvBCST();
    this.pICMSST = item.getpICMSST();
    this.vICMSST = item.getvICMSST();
    
    this.imprimirObservacao = item.getImprimirObservacao();


    }
    
    
    /**
     * COMODATO
     */
    private void verificarComodato() {
        // When the product generates a loan from the sale, the due date is today plus the
        // product's number of days: 30 days from a sale on the 1st falls on the 31st.
        if (this.produto.getGerarComodatoDeVenda()) {
            this.gerarComodato = true;
            this.vencimentoComodato = LocalDate.now().plusDays(produto.getDiasComodatoDeVenda());
        }
    }
    
    
     /**
         * GRADE DE COMBUSTIVEIS
         */
        public void preencherEncerrante(){
            // Copies the product's fuel grouping data; the meter moves from the product's current
            // reading by the sold quantity, so a reading of 1000 and 40 sold give 1000 before and
            // 1040 after. The product's own reading is not changed here.
            this.exibirGrupoCombNfe = produto.getExibirGrupoCombNfe();
            this.combEncerranteBico = produto.getCombEncerranteBico();
            this.combEncerranteBomba = produto.getCombEncerranteBomba();
            this.combEncerranteTanque = produto.getCombEncerranteTanque();
            this.combEncerranteValorEncerranteAnterior = produto.getCombEncerranteValorEncerranteAtual();
            this.combEncerranteValorEncerranteAtual = produto.getCombEncerranteValorEncerranteAtual().add(quantidade);
            
        }
    
        // Builds a removal record for this line; the sale must be non-null, and missing sale, cash
        // register or table ids are stored as 0.
        public VendaProdutoRemovido criarItemRemovido(Long caixaVenda){
            
            VendaProdutoRemovido objeto = new VendaProdutoRemovido();
            Long vendaRegistrada =this.venda.getId();
            Long caixa = caixaVenda;
            Long mesa =0L;
            if (this.venda.getMesaCliente() != null) {
               mesa = this.venda.getMesaCliente().getId();
            }
            objeto.setVenda(vendaRegistrada != null ? vendaRegistrada : 0L);
            objeto.setCaixa(caixa != null ? caixa : 0L);
            objeto.setMesa(mesa != null ? mesa : 0L);
            objeto.setData(LocalDateTime.now());
            objeto.setDescricao(descricao);
            objeto.setQuantidade(quantidade);
            // Uses the logged-in user when the line has no operator recorded.
            if (this.operador==null) {
                objeto.setUsuario(FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            }else{
            objeto.setUsuario(this.operador.getUsername());
            }
            return objeto;
        }
        
        // Cuts the description to its first 45 characters; descricao must be non-null.
        public String  descricaoWhatsApp(){
            return descricao.length()>45?descricao.substring(0, 45):descricao;
        }
        
    // Unit price after adjustments, divided at 2 places HALF_UP: total 30, discount 2, surcharge 1
    // and quantity 3 give 9.67. The values are also printed to standard output.
    public BigDecimal retornaPrecoDoItemVendido(){
        
        BigDecimal valorRetorno = this.valorTotal.add(valorAcrescimos).subtract(this.valorDesconto).divide(quantidade.compareTo(BigDecimal.ZERO)>0 ?quantidade: BigDecimal.ONE, 2, RoundingMode.HALF_UP)
                .setScale(2, RoundingMode.HALF_DOWN);
        
        System.out.println("Acréscimos : "+CampoUtil.converteBigDecimal2String(valorAcrescimos));
        System.out.println("Descontos : "+CampoUtil.converteBigDecimal2String(valorDesconto));
        System.out.println("Quantidade : "+CampoUtil.converteBigDecimal2String(quantidade));
        System.out.println("Unidade : "+CampoUtil.converteBigDecimal2String(valorRetorno));
        System.out.println("Total : "+CampoUtil.converteBigDecimal2String(valorTotal));
        System.out.println("Valor Unidade processado : "+CampoUtil.converteBigDecimal2String(valorRetorno));
        System.out.println("*********************************************************************************");
        System.out.println("TOTAL DE PRODUTOS");
        
        return valorRetorno;
    }
    
    // Line total after adjustments at 2 places: 30 - 2 + 1 gives 29.00; the values are printed as
    // well.
    public BigDecimal retornaValorTotal(){
        BigDecimal valorRetorno = this.valorTotal.add(valorAcrescimos).subtract(this.valorDesconto)
                .setScale(2, RoundingMode.HALF_DOWN);

        System.out.println("Acréscimos : "+CampoUtil.converteBigDecimal2String(valorAcrescimos));
        System.out.println("Descontos : "+CampoUtil.converteBigDecimal2String(valorDesconto));
        System.out.println("Total : "+CampoUtil.converteBigDecimal2String(valorTotal));
        System.out.println("Total processado : "+CampoUtil.converteBigDecimal2String(valorRetorno));
        System.out.println("*********************************************************************************");
        System.out.println("TOTAL DE ITEM");
        
        return valorRetorno;
    }

    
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

    // Prepares a return: the amount still returnable is the raw quantity minus what was already
    // returned, and the editable cell restarts at "0,00".
    public void processarQuantidadeDevolvida() {
        this.quantidadeDevolver = this.quantidade.subtract(this.quantidadeDevolvida);
        this.quantidadeDevolverTable = "0,00";
    }

    // Parses the typed amount with CampoUtil.DF2Extado and adds it to the running total, so each
    // call counts as a new return; run corrigirEstoqueDevolucao afterwards to give that amount
    // back to stock.
    public void informarDevolucao() {
        quantidadeDevolver = CampoUtil.DF2Extado(this.quantidadeDevolverTable);
        quantidadeDevolvida = this.quantidadeDevolvida.add(quantidadeDevolver);
    }

    // True only for items whose product type is PRODUTO.
    public boolean eProduto() {
        return ETipoItem.PRODUTO.equals(this.produto.getTipoItem());
    }

    // Requires both the product's fiscal-output flag and the PRODUTO type.
    public boolean emiteNota() {
        return this.produto.getEmitirSaidaFiscal() && eProduto();
    }

    // HTML fragment for grouped lists: the description, a line break and the operator's name when
    // one is set.
    @Transient
    public String getDescricaoAgrupada() {
        return operador != null ? descricao + "<br/> Garçom : " + operador.getUsername() : descricao;
    }
    
    
    
    // Copies the product's promotion settings onto the line, turning a null promotion id into 0;
    // without a product the promotion values are zeroed.
    public void popularPromocaoScannteh(){
    
        if (this.produto!= null) {
            this.scanntechIdPromocao = Optional.ofNullable(this.produto.getScanntech_idpromocao()).orElse(0L);          
            this.scanntech_promocao_pagamento = this.produto.isScanntech_promocao_pagamento();
            this.scanntech_promocao_leve_pague = this.produto.isScanntech_promocao_leve_pague();
            this.scanntech_promocao_preco_fixo = this.produto.isScanntech_promocao_preco_fixo();
            this.scanntech_promocao_porcentagem = this.produto.isScanntech_promocao_porcentagem();
            this.scanntech_promocao_preco = this.produto.getScanntech_promocao_preco();
            this.scanntech_promocao_leva = this.produto.getScanntech_promocao_leva();
            this.scanntech_promocao_paga = this.produto.getScanntech_promocao_paga();
            this.scanntech_promocao_desconto_percentual = this.produto.getScanntech_promocao_desconto_percentual();
            this.scanntech_promocao_combos = this.produto.getScanntech_promocao_combos();
        }else {
            this.scanntechIdPromocao    = 0L;
            this.scanntech_promocao_leve_pague = false;
            this.scanntech_promocao_preco_fixo = false;
            this.scanntech_promocao_porcentagem = false;
            this.scanntech_promocao_preco =  BigDecimal.ZERO;
            this.scanntech_promocao_leva =  BigDecimal.ZERO;
            this.scanntech_promocao_paga =  BigDecimal.ZERO;
            this.scanntech_promocao_desconto_percentual =  BigDecimal.ZERO;
            this.scanntech_promocao_combos =  BigDecimal.ZERO;
        }
  
}
    
    // Resets every promotion field and the promotion flag, leaving scanntechPromocaoDesconto
    // unchanged.
    public void limparPromocaoScanntech(){
            this.scanntechIdPromocao    = 0L;
            this.scannTechPromocao = false;
            this.scanntech_promocao_leve_pague = false;
            this.scanntech_promocao_preco_fixo = false;
            this.scanntech_promocao_porcentagem = false;
            this.scanntech_promocao_preco =  BigDecimal.ZERO;
            this.scanntech_promocao_leva =  BigDecimal.ZERO;
            this.scanntech_promocao_paga =  BigDecimal.ZERO;
            this.scanntech_promocao_desconto_percentual =  BigDecimal.ZERO;
            this.scanntech_promocao_combos =  BigDecimal.ZERO;
    }
    
    // Active only when the line holds a positive promotion id and the product reports its
    // promotion as active; produto must be non-null.
    public boolean promocaoScanntech(){
        return Optional.ofNullable(this.scanntechIdPromocao).orElse(0L) > 0 
                && Optional.ofNullable(this.produto.isScanntech_promocao_ativa()).orElse(false);
    }
    // Null-safe quantity times price passed through CampoUtil.duasCasas; a null quantity or price
    // counts as zero.
    public BigDecimal totalCalculado(){
        
        return CampoUtil.duasCasas(Optional.ofNullable(this.quantidade).orElse(BigDecimal.ZERO).multiply(
                Optional.ofNullable(this.precoUnidade).orElse(BigDecimal.ZERO)
        ));
    }
    
    // Raw quantity as double, zero when null; the clamping of getQuantidade does not apply.
    public double quantidadeVendida(){
        return Optional.ofNullable(this.quantidade).orElse(BigDecimal.ZERO).doubleValue();
    }
    
    public double precoVenda(){
        return Optional.ofNullable(this.precoUnidade).orElse(BigDecimal.ZERO).doubleValue();
    }
    
    public double precoCusto(){
        return Optional.ofNullable(this.precoCustoProduto).orElse(BigDecimal.ZERO).doubleValue();
    }
    
    // Cost from the snapshot taken by adicionarNaVenda, not from the product's live cost used by
    // getTotalCusto.
    public BigDecimal custoItemTotal(){
        return Optional.ofNullable(this.quantidade).orElse(BigDecimal.ZERO).multiply(
                Optional.ofNullable(this.precoCustoProduto).orElse(BigDecimal.ZERO)
        );
    }
    
    // Same product as totalCalculado, without the two-place step.
    public BigDecimal vendaItemTotal(){
        return Optional.ofNullable(this.quantidade).orElse(BigDecimal.ZERO).multiply(
                Optional.ofNullable(this.precoUnidade).orElse(BigDecimal.ZERO)
        );
    }
    
    // Adds the promotion discount to the line discount, so both reduce the total seen by callers.
    public BigDecimal descontoGeral(){
        return this.valorDesconto.add(this.scanntechPromocaoDesconto);
    }
    
    public BigDecimal acrescimoGeral(){
        return this.valorAcrescimos;
    }

    // Records the seller and commission when a seller is given. The rate is divided by 100 and
    // truncated to 3 places before it is applied, so 2.5 % on a total of 200 gives 5.000, while
    // 1.25 % becomes 0.012 and gives 2.400. Call it after valorTotal is final.
    public void processarLancamentoDoVendedor(Vendedor vendedor) {
        if (vendedor!=null){
            this.nomeVendedor = vendedor.getNome();
            this.idVendedor = vendedor.getId();
            this.comissaoPorcentagem = vendedor.getComissao();
            this.comissaoValor = valorTotal.multiply(comissaoPorcentagem.divide(new BigDecimal("100.0"), 3, RoundingMode.DOWN));
            this.comissionado = true;
    }
}
}
