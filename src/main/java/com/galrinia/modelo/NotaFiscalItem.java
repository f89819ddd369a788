/*
 * Persists one line of a fiscal note and carries what the rest of the program needs to emit,
 * account for and export that line. A caller sets the product and the parent note, runs one of the
 * popoular methods to copy CFOP, NCM, tax codes and observation from the product (or from company
 * configuration), then calls calcularTotal before calcularImposto, because the tax math reads
 * valorTotal. Lines for the same product can be merged with somar or atualizarItemSped. Stock is
 * moved through the product repositories, and the finished line is turned into Sintegra records
 * 54, 61R and 75, an EFD C170 entry under a given C100, or the fuel encerrante group of an NF-e.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.efd.icms.registros.blocoC.RegistroC100;
import br.com.swconsultoria.efd.icms.registros.blocoC.RegistroC170;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import coffeepot.br.sintegra.registros.Registro10;
import coffeepot.br.sintegra.registros.Registro50;
import coffeepot.br.sintegra.registros.Registro54;
import coffeepot.br.sintegra.registros.Registro61;
import coffeepot.br.sintegra.registros.Registro61R;
import coffeepot.br.sintegra.registros.Registro75;
import coffeepot.br.sintegra.tipos.DocumentoFiscal;

import com.galrinia.enumerador.TipoNotaFiscal;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.ItemNFe;
import com.galrinia.repositorio.ProdutoEstoqueRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.UtilEfd;
import com.towel.time.DateUtils;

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

import org.apache.commons.lang3.StringUtils;

/**
 * Mapping annotations sit on the getters, so JPA uses property access and reads every column
 * through its getter. The getters that turn null into zero therefore also cause zero, not null, to
 * be written. Equality and hashing use the product code plus the parent note, and ordering uses
 * the product code alone.
 */
@Entity
@Table(name = "nota_fiscal_item")
public class NotaFiscalItem implements Serializable, ItemNFe, Comparable<NotaFiscalItem> {

    /**
     * Filled from sequence seq_nota_fiscal_item; allocationSize 1 means each insert takes exactly
     * one sequence value.
     */
    private Long id;
    /**
     * Almost every calculation, popoular, stock and export method dereferences this product
     * without a null check, so it must be set before any of them runs.
     */
    private Produto item;
    private String descricao;
    /**
     * Parent note; it takes part in equals and hashCode and drives CFOP choice in the popoular
     * methods and the entry/exit branch in the C170 builder.
     */
    private NotaFiscal notaFiscal;
    /**
     * Position of the line on the note, written as-is to Sintegra 54 and C170; being primitive, an
     * unset value reads as 0.
     */
    private int numeroItem;
    /**
     * Set by the popoular methods to the product's sale price; none of the totals computed here
     * read it.
     */
    private BigDecimal valor = BigDecimal.ZERO;
    private BigDecimal quantidade = BigDecimal.ZERO;
    /**
     * Line total. calcularTotal sets it to quantity × unit price − discount + surcharge, while
     * calcularValorTotalProdutoQuantidade sets it to quantity × product sale price at scale 3;
     * both tax estimates and the ICMS value are derived from it.
     */
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal valorUnitario = BigDecimal.ZERO;
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorAcrescimo = BigDecimal.ZERO;
    /**
     * Result of calcularImposto, accumulated by somar and atualizarItemSped when lines are merged.
     */
    private BigDecimal valorTotalICMS = BigDecimal.ZERO;
    private BigDecimal valorPercentualReducaoBC = BigDecimal.ZERO;
    private BigDecimal valorPercentualBCOperacaoPropria = BigDecimal.ZERO;
    private BigDecimal valorBCSTUFDest = BigDecimal.ZERO;
    private BigDecimal valorICMSUFDest = BigDecimal.ZERO;
    private BigDecimal percentualCreditoSN = BigDecimal.ZERO;
    private BigDecimal valorCreditoICMSSN = BigDecimal.ZERO;
    private BigDecimal valorBCIPI = BigDecimal.ZERO;
    /**
     * Sum of the state and federal estimates at scale 2, written by calcularImposto.
     */
    private BigDecimal valorTotalTributos = BigDecimal.ZERO;
    private BigDecimal valorImpostoEstadual = BigDecimal.ZERO;
    private BigDecimal valorImpostoFederal = BigDecimal.ZERO;
    private BigDecimal alicotaICMSEntrada = BigDecimal.ZERO;
    private BigDecimal alicotaIPIEntrada = BigDecimal.ZERO;
    private BigDecimal alicotaICMSSaida = BigDecimal.ZERO;
    private BigDecimal alicotaIPISaida = BigDecimal.ZERO;
    private BigDecimal valorICMSEntrada = BigDecimal.ZERO;
    private BigDecimal valorIPIEntrada = BigDecimal.ZERO;
    private BigDecimal valorICMSSaida = BigDecimal.ZERO;
    private BigDecimal alicotaDifSaida = BigDecimal.ZERO;
    private BigDecimal alicotaFCBSaida = BigDecimal.ZERO;
    private BigDecimal valorIPISaida = BigDecimal.ZERO;
    private BigDecimal alicotaPISSaida = BigDecimal.ZERO;
    private BigDecimal alicotaCOFINSSaida = BigDecimal.ZERO;
    private BigDecimal valorPISSaida = BigDecimal.ZERO;
    private BigDecimal valorCOFINSSaida = BigDecimal.ZERO;
    /**
     * Code fields filled by the popoular methods; the C170 builder pads icms to three characters
     * and pis and cofins to two.
     */
    private String cfop, ncm, icms_origem, icms, cofins, pis, ipi;
    private String observacao;
    private Boolean icmsST = Boolean.FALSE;
    public Boolean icmsNFeST = Boolean.FALSE;

    //tributos sobre produto
    private Boolean destacarIcmsSt = false;
    /**
     * Substitution-tax parameters kept as text rather than numbers, so any arithmetic on them
     * needs parsing first.
     */
    private String modBCST;
    private String pMVAST;
    private String pRedBCST;
    private String vBCST;
    private String pICMSST;
    private String vICMSST;
    private Boolean itemComReducaoIcmsBaseCalculo = false;
    private String icmsModalidade;
    private String icmsReducaobcPorcentagem;
    private String icmsReducaoBcPorcentagemImposto;


    /**
     * Gross value written to Sintegra 54, 61R and C170; nothing in this class computes it, so it
     * must be set elsewhere before export.
     */
    private BigDecimal valorTotalProdutoNFe = BigDecimal.ZERO;
    private BigDecimal valorFrete = BigDecimal.ZERO;

    /**
     * Fuel group data consumed by preencherEncerrante; the two BigDecimal readings below must be
     * non-null there.
     */
    private Boolean exibirGrupoCombNfe = Boolean.FALSE;
    private String combEncerranteBico;
    private String combEncerranteBomba;
    private String combEncerranteTanque;
    private BigDecimal combEncerranteValorEncerranteAnterior = BigDecimal.ZERO;
    private BigDecimal combEncerranteValorEncerranteAtual = BigDecimal.ZERO;

    //Carga tributária
    private BigDecimal valorCreditoIcms = BigDecimal.ZERO;


    public NotaFiscalItem() {
    }

    @Id
    @SequenceGenerator(name = "seq_nota_fiscal_item", sequenceName = "seq_nota_fiscal_item", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_nota_fiscal_item")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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


    /**
     * Precision 20 with scale 10 leaves 10 digits before the decimal point.
     */
    @Column(name = "valor_credito_icms", precision = 20, scale = 10)
    public BigDecimal getValorCreditoIcms() {
        return valorCreditoIcms;
    }

    public void setValorCreditoIcms(BigDecimal valorCreditoIcms) {
        this.valorCreditoIcms = valorCreditoIcms;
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

    @Column(name = "item_com_reducao_icms_base_calculo")
    public Boolean getItemComReducaoIcmsBaseCalculo() {
        return itemComReducaoIcmsBaseCalculo;
    }

    public void setItemComReducaoIcmsBaseCalculo(Boolean itemComReducaoIcmsBaseCalculo) {
        this.itemComReducaoIcmsBaseCalculo = itemComReducaoIcmsBaseCalculo;
    }

    @Column(name = "icms_modalidade")
    public String getIcmsModalidade() {
        return icmsModalidade;
    }

    public void setIcmsModalidade(String icmsModalidade) {
        this.icmsModalidade = icmsModalidade;
    }

    @Column(name = "icms_reducao_bc_porcentagem")
    public String getIcmsReducaobcPorcentagem() {
        return icmsReducaobcPorcentagem;
    }

    public void setIcmsReducaobcPorcentagem(String icmsReducaobcPorcentagem) {
        this.icmsReducaobcPorcentagem = icmsReducaobcPorcentagem;
    }

    @Column(name = "icms_reducao_bc_porcentagem_imposto")
    public String getIcmsReducaoBcPorcentagemImposto() {
        return icmsReducaoBcPorcentagemImposto;
    }

    public void setIcmsReducaoBcPorcentagemImposto(String icmsReducaoBcPorcentagemImposto) {
        this.icmsReducaoBcPorcentagemImposto = icmsReducaoBcPorcentagemImposto;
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

    @Column(name = "icms_st")
    public Boolean getIcmsST() {
        return icmsST;
    }

    public void setIcmsST(Boolean icmsST) {
        this.icmsST = icmsST;
    }

    @Column(name = "icms_st_nfe")
    public Boolean getIcmsNFeST() {
        return icmsNFeST;
    }

    public void setIcmsNFeST(Boolean icmsNFeST) {
        this.icmsNFeST = icmsNFeST;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Many lines may point at the same product through column idproduto.
     */
    @ManyToOne
    @JoinColumn(name = "idproduto")
    public Produto getItem() {
        return item;
    }

    public void setItem(Produto item) {
        this.item = item;
    }

    /**
     * Many lines belong to one note through column idnota_fiscal.
     */
    @ManyToOne
    @JoinColumn(name = "idnota_fiscal")
    public NotaFiscal getNotaFiscal() {
        return notaFiscal;
    }

    public void setNotaFiscal(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    @Column(name = "numero_item")
    public int getNumeroItem() {
        return numeroItem;
    }

    public void setNumeroItem(int numeroItem) {
        this.numeroItem = numeroItem;
    }

    @Column(name = "quantidade")
    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    @Column(name = "valor_unitario")
    public BigDecimal getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(BigDecimal valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    @Column(name = "valor_total")
    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    @Column(name = "valor_desconto")
    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    @Column(name = "valor_acrescimo")
    public BigDecimal getValorAcrescimo() {
        return valorAcrescimo;
    }

    public void setValorAcrescimo(BigDecimal valorAcrescimo) {
        this.valorAcrescimo = valorAcrescimo;
    }

    /**
     * Precision 10 with scale 5 leaves 5 integer digits, so the largest storable value is
     * 99999.99999; the same limit applies to every column declared this way.
     */
    @Column(name = "cst_alicota_dif", precision = 10, scale = 5)
    public BigDecimal getAlicotaDifSaida() {
        return alicotaDifSaida;
    }

    public void setAlicotaDifSaida(BigDecimal alicotaDifSaida) {
        this.alicotaDifSaida = alicotaDifSaida;
    }

    /**
     * Stored with the 10/5 precision, so a line value of 100000 or more cannot be held.
     */
    @Column(name = "valor_total_nfe", precision = 10, scale = 5)
    public BigDecimal getValorTotalProdutoNFe() {
        return valorTotalProdutoNFe;
    }

    public void setValorTotalProdutoNFe(BigDecimal valorTotalProdutoNFe) {
        this.valorTotalProdutoNFe = valorTotalProdutoNFe;
    }

    @Column(name = "valor_frete", precision = 10, scale = 5)
    public BigDecimal getValorFrete() {
        return valorFrete;
    }

    public void setValorFrete(BigDecimal valorFrete) {
        this.valorFrete = valorFrete;
    }

    /**
     * Returns zero for a null field; with property access this also means a null rate is persisted
     * as 0.
     */
    @Column(name = "cst_alicota_fcb", precision = 10, scale = 5)
    public BigDecimal getAlicotaFCBSaida() {
        return alicotaFCBSaida == null ? BigDecimal.ZERO : alicotaFCBSaida;
    }

    public void setAlicotaFCBSaida(BigDecimal alicotaFCBSaida) {
        this.alicotaFCBSaida = alicotaFCBSaida;
    }

    @Column(name = "alicota_icms_entrada", precision = 10, scale = 5)
    public BigDecimal getAlicotaICMSEntrada() {
        return alicotaICMSEntrada == null ? BigDecimal.ZERO : alicotaICMSEntrada;
    }

    public void setAlicotaICMSEntrada(BigDecimal alicotaICMSEntrada) {
        this.alicotaICMSEntrada = alicotaICMSEntrada;
    }

    @Column(name = "alicota_ipi_entrada", precision = 10, scale = 5)
    public BigDecimal getAlicotaIPIEntrada() {
        return alicotaIPIEntrada == null ? BigDecimal.ZERO : alicotaIPIEntrada;
    }

    public void setAlicotaIPIEntrada(BigDecimal alicotaIPIEntrada) {
        this.alicotaIPIEntrada = alicotaIPIEntrada;
    }

    @Column(name = "alicota_icms_saida", precision = 10, scale = 5)
    public BigDecimal getAlicotaICMSSaida() {
        return alicotaICMSSaida == null ? BigDecimal.ZERO : alicotaICMSSaida;
    }

    public void setAlicotaICMSSaida(BigDecimal alicotaICMSSaida) {
        this.alicotaICMSSaida = alicotaICMSSaida;
    }

    @Column(name = "alicota_pis_saida", precision = 10, scale = 5)
    public BigDecimal getAlicotaPISSaida() {
        return alicotaPISSaida == null ? BigDecimal.ZERO : alicotaPISSaida;
    }

    public void setAlicotaPISSaida(BigDecimal alicotaPISSaida) {
        this.alicotaPISSaida = alicotaPISSaida;
    }

    @Column(name = "alicota_cofins_saida", precision = 10, scale = 5)
    public BigDecimal getAlicotaCOFINSSaida() {
        return alicotaCOFINSSaida == null ? BigDecimal.ZERO : alicotaCOFINSSaida;
    }

    public void setAlicotaCOFINSSaida(BigDecimal alicotaCOFINSSaida) {
        this.alicotaCOFINSSaida = alicotaCOFINSSaida;
    }

    /**
     * Unlike the rate getters, this returns the field unchanged, so a null set through the setter
     * comes back as null.
     */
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

    @Column(name = "alicota_ipi_saida", precision = 10, scale = 5)
    public BigDecimal getAlicotaIPISaida() {
        return alicotaIPISaida == null ? BigDecimal.ZERO : alicotaIPISaida;
    }

    public void setAlicotaIPISaida(BigDecimal alicotaIPISaida) {
        this.alicotaIPISaida = alicotaIPISaida;
    }

    @Column(name = "valor_icms_entrada", precision = 10, scale = 5)
    public BigDecimal getValorICMSEntrada() {
        return valorICMSEntrada;
    }

    public void setValorICMSEntrada(BigDecimal valorICMSEntrada) {
        this.valorICMSEntrada = valorICMSEntrada;
    }

    @Column(name = "valor_ipi_entrada", precision = 10, scale = 5)
    public BigDecimal getValorIPIEntrada() {
        return valorIPIEntrada;
    }

    public void setValorIPIEntrada(BigDecimal valorIPIEntrada) {
        this.valorIPIEntrada = valorIPIEntrada;
    }

    /**
     * Null is read and persisted as zero.
     */
    @Column(name = "valor_icms_saida", precision = 10, scale = 5)
    public BigDecimal getValorICMSSaida() {
        return valorICMSSaida == null ? BigDecimal.ZERO : valorICMSSaida;
    }

    public void setValorICMSSaida(BigDecimal valorICMSSaida) {
        this.valorICMSSaida = valorICMSSaida;
    }

    @Column(name = "valor_ipi_saida", precision = 10, scale = 5)
    public BigDecimal getValorIPISaida() {
        return valorIPISaida == null ? BigDecimal.ZERO : valorIPISaida;
    }

    public void setValorIPISaida(BigDecimal valorIPISaida) {
        this.valorIPISaida = valorIPISaida;
    }

    /**
     * No precision is declared, so the column size comes from the provider's default.
     */
    @Column(name = "valor_total_icms")
    public BigDecimal getValorTotalICMS() {
        return valorTotalICMS;
    }

    public void setValorTotalICMS(BigDecimal valorTotalICMS) {
        this.valorTotalICMS = valorTotalICMS;
    }

    @Column(name = "valor_percentual_reducao_bc")
    public BigDecimal getValorPercentualReducaoBC() {
        return valorPercentualReducaoBC == null ? BigDecimal.ZERO : valorPercentualReducaoBC;
    }

    public void setValorPercentualReducaoBC(BigDecimal valorPercentualReducaoBC) {
        this.valorPercentualReducaoBC = valorPercentualReducaoBC;
    }

    @Column(name = "valor_percentual_bc_operacao_propria")
    public BigDecimal getValorPercentualBCOperacaoPropria() {
        return valorPercentualBCOperacaoPropria == null ? BigDecimal.ZERO : valorPercentualBCOperacaoPropria;
    }

    public void setValorPercentualBCOperacaoPropria(BigDecimal valorPercentualBCOperacaoPropria) {
        this.valorPercentualBCOperacaoPropria = valorPercentualBCOperacaoPropria;
    }

    @Column(name = "valor_bc_st_uf_dest")
    public BigDecimal getValorBCSTUFDest() {
        return valorBCSTUFDest == null ? BigDecimal.ZERO : valorBCSTUFDest;
    }

    public void setValorBCSTUFDest(BigDecimal valorBCSTUFDest) {
        this.valorBCSTUFDest = valorBCSTUFDest;
    }

    @Column(name = "valor_icms_uf_dest")
    public BigDecimal getValorICMSUFDest() {
        return valorICMSUFDest == null ? BigDecimal.ZERO : valorICMSUFDest;
    }

    public void setValorICMSUFDest(BigDecimal valorICMSUFDest) {
        this.valorICMSUFDest = valorICMSUFDest;
    }

    @Column(name = "percentual_credito_sn")
    public BigDecimal getPercentualCreditoSN() {
        return percentualCreditoSN == null ? BigDecimal.ZERO : percentualCreditoSN;
    }

    public void setPercentualCreditoSN(BigDecimal percentualCreditoSN) {
        this.percentualCreditoSN = percentualCreditoSN;
    }

    @Column(name = "valor_credito_icms_sn")
    public BigDecimal getValorCreditoICMSSN() {
        return valorCreditoICMSSN == null ? BigDecimal.ZERO : valorCreditoICMSSN;
    }

    public void setValorCreditoICMSSN(BigDecimal valorCreditoICMSSN) {
        this.valorCreditoICMSSN = valorCreditoICMSSN;
    }

    @Column(name = "valor_bc_ipi")
    public BigDecimal getValorBCIPI() {
        return valorBCIPI;
    }

    public void setValorBCIPI(BigDecimal valorBCIPI) {
        this.valorBCIPI = valorBCIPI;
    }

    @Column(name = "observacao")
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * The column keeps 3 decimals, while calcularImposto produces values at scale 2.
     */
    @Column(name = "valor_total_tributos", precision = 10, scale = 3)
    public BigDecimal getValorTotalTributos() {
        return valorTotalTributos;
    }

    public void setValorTotalTributos(BigDecimal valorTotalTributos) {
        this.valorTotalTributos = valorTotalTributos;
    }

    @Column(name = "valor")
    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    @Column(name = "cfop")
    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    @Column(name = "ncm")
    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    @Column(name = "icms_origem")
    public String getIcms_origem() {
        return icms_origem;
    }

    public void setIcms_origem(String icms_origem) {
        this.icms_origem = icms_origem;
    }

    @Column(name = "icms")
    public String getIcms() {
        return icms;
    }

    public void setIcms(String icms) {
        this.icms = icms;
    }

    @Column(name = "cofins")
    public String getCofins() {
        return cofins;
    }

    public void setCofins(String cofins) {
        this.cofins = cofins;
    }

    @Column(name = "pis")
    public String getPis() {
        return pis;
    }

    public void setPis(String pis) {
        this.pis = pis;
    }

    @Column(name = "ipi")
    public String getIpi() {
        return ipi;
    }

    public void setIpi(String ipi) {
        this.ipi = ipi;
    }

    /**
     * Performs no rounding, so the result's scale is the sum of the quantity and unit-price
     * scales. For example, 3 × 10.50 − 1.00 + 0.50 gives 31.00. All four inputs must be non-null.
     */
    public void calcularTotal() {
        this.valorTotal = (this.quantidade.multiply(this.valorUnitario)).subtract(this.valorDesconto);
        this.valorTotal = valorTotal.add(valorAcrescimo);
    }

    /**
     * Folds another line's quantity, discount, surcharge and ICMS into this one, then recomputes
     * the total with this line's own unit price; the other line's unit price is ignored. With
     * quantities 2 and 3 at unit 5.00 and no adjustments, the merged line holds 5 units and a
     * total of 25.00.
     */
    public void somar(NotaFiscalItem item) {
        this.somarQuantidade(item.getQuantidade());
        this.somarDesconto(item.getValorDesconto());
        this.somarAcrescimo(item.getValorAcrescimo());
        this.somarICMS(item.getValorTotalICMS());
        this.calcularTotal();
    }

    /**
     * The guard only covers this line's field; a null argument would still throw in add. The three
     * helpers below follow the same rule.
     */
    private void somarQuantidade(BigDecimal vQuantidade) {
        if (quantidade == null) {
            quantidade = BigDecimal.ZERO;
        }
        quantidade = quantidade.add(vQuantidade);
    }

    private void somarDesconto(BigDecimal vDesconto) {
        if (valorDesconto == null) {
            valorDesconto = BigDecimal.ZERO;
        }
        valorDesconto = valorDesconto.add(vDesconto);
    }

    private void somarAcrescimo(BigDecimal vAcrescimo) {
        if (valorAcrescimo == null) {
            valorAcrescimo = BigDecimal.ZERO;
        }
        valorAcrescimo = valorAcrescimo.add(vAcrescimo);
    }

    private void somarICMS(BigDecimal vICMS) {
        if (valorTotalICMS == null) {
            valorTotalICMS = BigDecimal.ZERO;
        }
        valorTotalICMS = valorTotalICMS.add(vICMS);
    }

    /**
     * Returns valorTotal × the state percentage of the product's NCM record ÷ 100, rounded HALF_UP
     * to 2 places, without storing it. For example, 31.00 at 18 gives 558.00 ÷ 100 = 5.58. A
     * product without an NCM record yields zero.
     */
    public BigDecimal calcularImpostoEstadual() {
        if (item.getNcmProduto() != null) {
            return valorTotal.multiply(item.getNcmProduto().getEstadual()).divide(new BigDecimal("100.0"), 2, RoundingMode.HALF_UP);
        }
        return BigDecimal.ZERO;
    }

    /**
     * Same shape as the state estimate, using the federal percentage. For example, 31.00 × 13.45 =
     * 416.95, and 416.95 ÷ 100 = 4.1695, which rounds to 4.17.
     */
    public BigDecimal calcularImpostoFederal() {
        if (item.getNcmProduto() != null) {
            return valorTotal.multiply(item.getNcmProduto().getNacionalFederal()).divide(new BigDecimal("100.0"), 2, RoundingMode.HALF_UP);
        }
        return BigDecimal.ZERO;
    }

    /**
     * With reduction, the base is valorTotal × the product's reduction percentage ÷ 100, and ICMS
     * is that base × the product's percentage ÷ 100. For example, total 200 with 60 gives 120.00,
     * and at 18 that gives 21.60. The percentages are read from the product, not from this line's
     * icmsReducao fields. The Boolean flag is unboxed, so it must not be null.
     */
    @Override
    public void calcularImposto() {
        if (itemComReducaoIcmsBaseCalculo) {
            BigDecimal totalComReducao = valorTotal.multiply(CampoUtil.retornaBigDecimalFormatado2Casas(item.getIcmsReducaoBcPorcentagem())).divide(new BigDecimal("100.0"), 2, RoundingMode.HALF_UP);
            valorTotalICMS = totalComReducao.multiply(CampoUtil.retornaBigDecimalFormatado2Casas(item.getIcmsReducaoBcPorcentagemImposto())).divide(new BigDecimal("100.0"), 2, RoundingMode.HALF_UP);
        } else {
            // The non-reduced path applies the product's exit ICMS rate to the full line total.
            valorTotalICMS = valorTotal.multiply(item.getAlicotaICMSSaida()).divide(new BigDecimal("100.0"), 2, RoundingMode.HALF_UP);
        }
        // Both estimates already have scale 2, so setScale(2) without a rounding mode never needs
        // to round and cannot throw here.
        valorTotalTributos = calcularImpostoEstadual().add(calcularImpostoFederal()).setScale(2);
    }

    @Override
    public String toString() {
        // Embeds the product's and the note's own toString output, which can make the text long.
        return "NotaFiscalItem{" + "item=" + item + ", notaFiscal=" + notaFiscal + ", numeroItem=" + numeroItem + ", quantidade=" + quantidade + ", valorTotal=" + valorTotal + ", valorUnitario=" + valorUnitario + ", valorDesconto=" + valorDesconto + ", valorAcrescimo=" + valorAcrescimo + '}';
    }

    /**
     * Uses the same two inputs as equals, the product code (null-safe here) and the note, so equal
     * lines hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 71 * hash + Objects.hashCode(this.item != null ? this.item.getCodigo() : null);
        hash = 71 * hash + Objects.hashCode(this.notaFiscal);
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
        final NotaFiscalItem other = (NotaFiscalItem) obj;
        if (!Objects.equals(this.item.getCodigo(), other.item.getCodigo())) {
            return false;
        }

        if (!Objects.equals(this.notaFiscal, other.notaFiscal)) {
            return false;
        }
        return true;
    }

    /**
     * Adds only the quantity; valorTotal is left as it was until a total method runs.
     */
    public void atualizarQuantidade(NotaFiscalItem item) {
        quantidade = quantidade.add(item.getQuantidade());
    }

    /**
     * Accumulates another line's quantities and tax amounts for SPED, then reprices the line as
     * quantity × the product's current sale price. Any discount or surcharge is left out of that
     * new total. For example, quantities 2 and 3 at price 4.10 give 20.500. Every field added to
     * on this side must be non-null.
     */
    public void atualizarItemSped(NotaFiscalItem item) {
        quantidade = quantidade.add(item.getQuantidade());
        valorAcrescimo = valorAcrescimo.add(item.getValorAcrescimo());
        valorDesconto = valorDesconto.add(item.getValorDesconto());
        valorBCIPI = valorBCIPI.add(item.getValorBCIPI());
        valorBCSTUFDest = valorBCSTUFDest.add(item.getValorBCSTUFDest());
        valorCreditoICMSSN = valorCreditoICMSSN.add(item.getValorCreditoICMSSN());
        valorICMSUFDest = valorICMSUFDest.add(item.getValorICMSUFDest());
        valorPercentualBCOperacaoPropria = valorPercentualBCOperacaoPropria.add(item.getValorPercentualBCOperacaoPropria());
        valorPercentualReducaoBC = valorPercentualReducaoBC.add(item.valorPercentualReducaoBC);
        valorTotalICMS = valorTotalICMS.add(item.getValorTotalICMS());
        valorTotalTributos = valorTotalTributos.add(item.getValorTotalTributos());
        calcularValorTotalProdutoQuantidade();
    }

    /**
     * Rounds HALF_UP to 3 places. For example, 1.5 × 3.333 = 4.9995, which becomes 5.000.
     */
    public BigDecimal calcularValorTotalProdutoQuantidade() {
        this.valorTotal = quantidade.multiply(item.getPrecoVenda()).setScale(3, RoundingMode.HALF_UP);
        return valorTotal;
    }

    /**
     * Public entry point for taking this line's quantity out of fiscal stock.
     */
    public void atualizarEstoque() {
        baixarEstoque();
    }

    /**
     * For a composite product, the product is reloaded by id, and each component's fiscal stock is
     * reduced by component quantity × line quantity (2 per unit × 3 units = 6), then saved. The
     * simple case applies the line quantity to the attached product's stock record directly.
     */
    private void baixarEstoque() {
        try {
            ProdutoRepository repository = new ProdutoRepository();
            ProdutoEstoqueRepository produtoEstoqueRepository = new ProdutoEstoqueRepository();
            if (item.composto()) {
                Produto oProduto = repository.peloId(item.getId());
                if (oProduto != null) {
                    oProduto.getProdutoComposicoes().stream().forEach((produtoComposicao) -> {
                        produtoComposicao.getProdutoComposicao().getProdutoEstoque().baixarEstoqueFiscal(produtoComposicao.getQuantidade().multiply(quantidade));
                        produtoEstoqueRepository.atualizar(produtoComposicao.getProdutoComposicao().getProdutoEstoque());
                    });
                }
            } else {
                item.getProdutoEstoque().baixarEstoqueFiscal(quantidade);
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            throw new RuntimeException(ex);
        }
    }

    @Override
    public int compareTo(NotaFiscalItem itemProduto) {
        return this.item.getCodigo().compareToIgnoreCase(itemProduto.getItem().getCodigo());
    }

    /**
     * Public entry point that puts this line's quantity back into stock when its note is
     * cancelled.
     */
    public void corrigirEstoqueNotaCancelada() {
        aumentarEstoque();
    }

    /**
     * Mirror of baixarEstoque. It adds component quantity × line quantity back for each component,
     * or the line quantity for a simple product, and saves the stock record in both cases.
     */
    private void aumentarEstoque() {
        try {
            ProdutoRepository repository = new ProdutoRepository();
            ProdutoEstoqueRepository produtoEstoqueRepository = new ProdutoEstoqueRepository();
            // Replaces this line's product with the freshly loaded copy. If the lookup finds
            // nothing, item becomes null, nothing is restored, and later calls that read item will
            // fail.
            item = repository.peloId(item.getId());
            if (item != null) {
                if (item.composto()) {
                    item.getProdutoComposicoes().stream().forEach((produtoComposicao) -> {
                        produtoComposicao.getProdutoComposicao().getProdutoEstoque().adicionarEstoqueNotaFiscal(produtoComposicao.getQuantidade().multiply(quantidade));
                        produtoEstoqueRepository.atualizar(produtoComposicao.getProdutoComposicao().getProdutoEstoque());
                    });
                } else {
                    item.getProdutoEstoque().adicionarEstoqueNotaFiscal(quantidade);
                    produtoEstoqueRepository.atualizar(item.getProdutoEstoque());
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            throw new RuntimeException(ex);
        }
    }

    /**
     * The helper's result comes back as text with a comma decimal separator, so the comma is
     * swapped for a point before parsing. RoundingMode.DOWN then truncates to 2 places, so 12.349
     * becomes 12.34. The difference from valorTotal becomes the discount, and valorTotal only
     * reflects it after calcularTotal runs again.
     */
    public void aplicarDesconto(BigDecimal taxa) {
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        BigDecimal valorComTaxa = new BigDecimal(calculaPorcentagem.calculaPorcentagem(valorTotal, taxa).replace(",", ".")).setScale(2, RoundingMode.DOWN);
        valorDesconto = (valorComTaxa.subtract(valorTotal));
    }

    /**
     * Same computation as aplicarDesconto, but the difference is stored as the surcharge.
     */
    public void aplicarAcrescimos(BigDecimal taxa) {
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        BigDecimal valorComTaxa = new BigDecimal(calculaPorcentagem.calculaPorcentagem(valorTotal, taxa).replace(",", ".")).setScale(2, RoundingMode.DOWN);
        valorAcrescimo = (valorComTaxa.subtract(valorTotal));
    }

    /**
     * Copies the document identity (party, series, number, CFOP) from the matching record 50, and
     * uses the product id as the item code. Amounts are rounded HALF_DOWN to 2 places, so 2.345
     * becomes 2.34 while 2.3451 becomes 2.35, and are then passed as doubles. ICMS, ST and IPI
     * bases are written as zero.
     */
    public Registro54 registroSintegra54(Registro50 registro50) {
        Registro54 r54 = new Registro54();
        r54.setCpfCnpj(registro50.getCpfCnpj());
        r54.setModeloDocumento(DocumentoFiscal.NOTA_FISCAL_ELETRONICA);
        r54.setSerieDocumento(registro50.getSerieDocumento());
        r54.setNumeroDocumento(registro50.getNumeroDocumento().intValue());
        r54.setCfop(registro50.getCfop());
        r54.setCst(icms);
        r54.setNumeroItem(numeroItem);
        r54.setCodigoProduto(String.valueOf(item.getId()));
        r54.setQuantidade(quantidade.setScale(2, RoundingMode.HALF_DOWN).doubleValue());
        r54.setValorBrutoItem(valorTotalProdutoNFe.setScale(2, RoundingMode.HALF_DOWN).doubleValue());
        r54.setValorDesconto(valorDesconto.setScale(2, RoundingMode.HALF_DOWN).doubleValue());
        r54.setBasedeCalculoIcms(0.0);
        r54.setBaseDeCalculoIcmsST(0.0);
        r54.setValorIpi(0.0);
        r54.setAliquotaIcms(0.0);
        return r54;
    }

    /**
     * Month and year come from the record 61 emission date as two-digit month followed by
     * four-digit year. Quantity and value get the same HALF_DOWN rounding as record 54, and tax
     * fields are zero.
     */
    public Registro61R registroSintegra61R(Registro61 registro61) {
        Registro61R r61R = new Registro61R();
        r61R.setMesAno(DateUtils.format(registro61.getDataEmissao(), "MMyyyy"));
        r61R.setBaseDeCalculoIcms(0.0);
        r61R.setCodigoProduto(String.valueOf(item.getId()));
        r61R.setAliquotaIcms(0.0);
        r61R.setQuantidade(quantidade.setScale(2, RoundingMode.HALF_DOWN).doubleValue());
        r61R.setValorBrutoProduto(valorTotalProdutoNFe.setScale(2, RoundingMode.HALF_DOWN).doubleValue());
        return r61R;
    }

    /**
     * The product id is used as the code, the same as in records 54 and 61R, so the three records
     * refer to one product entry. The period comes from record 10 and the unit from the product's
     * sale unit.
     */
    public Registro75 registroSintegra75(Registro10 r10) {
        Registro75 r75 = new Registro75();
        r75.setAliquotaIcms(0.0);
        r75.setAliquotaIpi(0.0);
        r75.setBaseCalculoIcmsST(0.0);
        r75.setCodigoProduto(String.valueOf(item.getId()));
        r75.setDataInicial(r10.getDataInicial());
        r75.setDataFinal(r10.getDataFinal());
        r75.setDescricaoProduto(descricao);
        r75.setNcm(ncm);
        r75.setPercentualReducaoBaseCalculoIcms(0.0);
        r75.setUnidade(item.getUnidadeVenda().toString());
        return r75;
    }

    /**
     * Package-private builder that appends one C170 to the given C100. Numbers go through
     * UtilEfd.converter after HALF_DOWN rounding to 2 places. Entry notes get a translated CFOP
     * and a normalized CST, while exit notes copy both from the line.
     */
    void montarRegistroC170(RegistroC100 regC100) {
        RegistroC170 registroC170 = new RegistroC170();
        registroC170.setNum_item(String.valueOf(numeroItem));
        registroC170.setCod_item(String.valueOf(item.getId()));
        // EFD files are pipe-delimited, so any pipe in the description is replaced by a space so
        // the field does not split the record.
        registroC170.setDescr_compl(item.getDescricao().trim().replace("|", " "));
        registroC170.setQtd(UtilEfd.converter(quantidade.setScale(2, RoundingMode.HALF_DOWN).doubleValue()));
        registroC170.setUnid(item.getUnidadeVenda().toString());
        registroC170.setVl_item(UtilEfd.converter(valorTotalProdutoNFe.setScale(2, RoundingMode.HALF_DOWN).doubleValue()));
        registroC170.setVl_desc(UtilEfd.converter(valorDesconto.setScale(2, RoundingMode.HALF_DOWN).doubleValue()));
        registroC170.setInd_mov("0");
        registroC170.setInd_apur("0");
        if (notaFiscal.getTipoNotaFiscal().equals(TipoNotaFiscal.ENTRADA)) {
            // Only a four-character CFOP is translated; anything else falls back to 1102 and
            // leaves the ICMS CST unset.
            if (cfop != null && cfop.length() == 4) {
                // converte CFOP de saida (5xxx/6xxx) para o de entrada correspondente (1xxx/2xxx)
                String cfopCerta = cfop;
                if (cfop.startsWith("5")) {
                    cfopCerta = "1" + cfop.substring(1, cfop.length());
                } else if (cfop.startsWith("6")) {
                    cfopCerta = "2" + cfop.substring(1, cfop.length());
                }

                // After translation, 1405 and 2405 are mapped once more. For example, 5405 becomes
                // 1405 and then 1403.
                if (cfopCerta.equalsIgnoreCase("1405")) {
                    cfopCerta = "1403";
                } else if (cfopCerta.equalsIgnoreCase("2405")) {
                    cfopCerta = "2403";
                }
                registroC170.setCfop(cfopCerta);

                // A CST whose numeric value is above 900 or below 100 is replaced: with "60" and a
                // CFOP starting 14 or 24 it becomes "500", otherwise "900". Values from 100
                // through 900 are kept.
                String cst = icms;

                if (cst != null) {
                    if (CampoUtil.converteInt(cst) > 900 || CampoUtil.converteInt(cst) < 100) {
                        if (cfopCerta.startsWith("14") || cfopCerta.startsWith("24")) {
                            cst = "500";
                        } else {
                            cst = "900";
                        }
                    }
                }

                // Commons leftPad fills with zeros to three characters and returns null for a null
                // CST.
                registroC170.setCst_icms(org.apache.commons.lang3.StringUtils.leftPad(cst, 3, "0"));
            } else {
                registroC170.setCfop("1102");
            }
        } else {
            // Exit notes keep the line's CST padded to three digits, so "60" is written as "060".
            registroC170.setCst_icms(org.apache.commons.lang3.StringUtils.leftPad(icms, 3, "0"));
            registroC170.setCfop(cfop);
        }

        // ICMS and ST amounts are written as zero.
        registroC170.setVl_bc_icms("0");
        registroC170.setAliq_icms(UtilEfd.converter(valorTotalICMS.setScale(2, RoundingMode.HALF_DOWN).doubleValue()));
        registroC170.setVl_icms("0");
        registroC170.setVl_bc_icms_st("0");
        registroC170.setAliq_icms("0");
        registroC170.setVl_icms_st("0");

        // The IPI CST comes from the product's entry IPI code, not from this line's ipi field,
        // padded to two characters, so "3" becomes "03".
        registroC170.setCst_ipi(org.apache.commons.lang3.StringUtils.leftPad(item.getIpiEntrada(), 2, "0"));
        registroC170.setVl_bc_ipi("0");
        registroC170.setAliq_ipi("0");
        registroC170.setVl_ipi("0");
        // PIS and COFINS CSTs come from this line and are padded to two characters.
        registroC170.setCst_pis(org.apache.commons.lang3.StringUtils.leftPad(pis, 2, "0"));
        registroC170.setCst_cofins(org.apache.commons.lang3.StringUtils.leftPad(cofins, 2, "0"));
        registroC170.setVl_bc_ipi("0");
        registroC170.setAliq_ipi("0");
        registroC170.setVl_abat_nt("0");
        // Entries appear in the C100 list in the order this method is called for each line.
        regC100.getRegistroC170().add(registroC170);
    }

    /**
     * Picks the CFOP in priority order. A note whose CFOP equals the configured
     * usage-and-consumption CFOP keeps that CFOP. Otherwise, a sale that already has an NF-e is
     * checked next, then the company flag for product CFOPs, then the default branch. Inside each
     * branch the NFe model is separated from the others. Configuration is read from the static
     * FormPrincipal.EMPRESA_CONFIGURACAO, and the note's CFOP must be non-null because
     * equalsIgnoreCase is called on it.
     */
    public void popoularDeProdutoVendaMesmaUf() {

        if (notaFiscal.getCfopNF().equalsIgnoreCase(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoCfop())) {//Baixa de uso e consumo
            cfop = FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoCfop();
        } else if (notaFiscal.getVenda().getExisteNFe()) {
            if (notaFiscal.getModeloDocumento().equalsIgnoreCase("NFe")) {
                cfop = notaFiscal.getCfopNF();
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarCfopProduto()) {
                cfop = item.getCfopNFCe();
            } else {
                cfop = FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFCe();
            }
        } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalUsarCfopProduto()) {
            if (notaFiscal.getModeloDocumento().equalsIgnoreCase("NFe")) {
                cfop = item.getCfopVenda();
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarCfopProduto()) {
                cfop = item.getCfopNFCe();
            } else {
                cfop = FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFCe();
            }
        } else {
            if (notaFiscal.getModeloDocumento().equalsIgnoreCase("NFe")) {
                cfop = notaFiscal.getCfopNF();
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarCfopProduto()) {
                cfop = item.getCfopNFCe();
            } else {
                cfop = FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFCe();
            }
        }
        ncm = item.getNcm();
        valor = item.getPrecoVenda();
        icms_origem = item.getOrigemProdutoSaida();

        // The same usage-and-consumption test picks the configured CST/CSOSN instead of the
        // product's exit code.
        if (notaFiscal.getCfopNF().equalsIgnoreCase(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoCfop())) {//Baixa de uso e consumo
            icms = FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoCstCson();
        } else {
            icms = item.getIcmsSaida();
        }

        cofins = item.getCofinsSaida();
        pis = item.getPisSaida();
        ipi = item.getIpiSaida();
        // Prepends the product's observation to the line's own text, so "Lote A" and "frágil"
        // become "Lote A frágil". A missing product observation becomes an empty string, and the
        // extra leading space is trimmed below. Each call prepends again, so calling it twice
        // repeats the product text.
        if (StringUtils.isNotBlank(observacao)) {
            observacao = StringUtils.defaultString(item.getObservacao()) + " " + observacao;
        } else {
            observacao = item.getObservacao();
        }
        // This variant turns a missing observation into an empty string, whereas the other
        // popoular methods leave it null.
        observacao = observacao != null ? observacao.trim() : "";
    }

    /**
     * The company flag for product CFOPs is checked first here, selecting the product's
     * other-state sale CFOP. Otherwise, a sale with an NF-e uses the note CFOP for model NFe and
     * the product CFOP for others, and all remaining cases use the note CFOP. There is no
     * usage-and-consumption branch.
     */
    public void popoularDeProdutoVendaOutraUf() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalUsarCfopProduto()) {
            cfop = item.getCfopVendaOutraUf();
        } else if (notaFiscal.getVenda().getExisteNFe()) {
            if (notaFiscal.getModeloDocumento().equalsIgnoreCase("NFe")) {
                cfop = notaFiscal.getCfopNF();
            } else {
                cfop = item.getCfopVendaOutraUf();
            }
        } else {
            cfop = notaFiscal.getCfopNF();
        }

        ncm = item.getNcm();
        valor = item.getPrecoVenda();
        icms_origem = item.getOrigemProdutoSaida();
        icms = item.getIcmsSaida();
        cofins = item.getCofinsSaida();
        pis = item.getPisSaida();
        ipi = item.getIpiSaida();

        if (StringUtils.isNotBlank(observacao)) {
            observacao = StringUtils.defaultString(item.getObservacao()) + " " + observacao;
        } else {
            observacao = item.getObservacao();
        }
        // The trim is null-safe, so with no text on either side the observation stays null.
        observacao = StringUtils.trim(observacao);
    }

    /**
     * The Optional wrapping is only a null check: the note's CFOP is used when present, otherwise
     * the product's return CFOP.
     */
    public void popoularDevolucaoVendaProdutoVendaMesmaUf() {
        if (Optional.ofNullable(notaFiscal.getCfopNF()).isPresent()) {
            cfop = notaFiscal.getCfopNF();
        } else {
            cfop = item.getCfopDevolucao();
        }

        ncm = item.getNcm();
        valor = item.getPrecoVenda();
        icms_origem = item.getOrigemProdutoSaida();
        icms = item.getIcmsSaida();
        cofins = item.getCofinsSaida();
        pis = item.getPisSaida();
        ipi = item.getIpiSaida();

        if (StringUtils.isNotBlank(observacao)) {
            observacao = StringUtils.defaultString(item.getObservacao()) + " " + observacao;
        } else {
            observacao = item.getObservacao();
        }
        observacao = StringUtils.trim(observacao);
    }

    /**
     * Same null check on the note CFOP, falling back to the product's general exit CFOP; codes and
     * observation are handled as in the other exit variants.
     */
    public void popoularCFOPNfe() {
        if (Optional.ofNullable(notaFiscal.getCfopNF()).isPresent()) {
            cfop = notaFiscal.getCfopNF();
        } else {
            cfop = item.getCfopSaida();
        }

        ncm = item.getNcm();
        valor = item.getPrecoVenda();
        icms_origem = item.getOrigemProdutoSaida();
        icms = item.getIcmsSaida();
        cofins = item.getCofinsSaida();
        pis = item.getPisSaida();
        ipi = item.getIpiSaida();

        if (StringUtils.isNotBlank(observacao)) {
            observacao = StringUtils.defaultString(item.getObservacao()) + " " + observacao;
        } else {
            observacao = item.getObservacao();
        }
        observacao = StringUtils.trim(observacao);
    }

    /**
     * Follows exactly the same CFOP and code rules as popoularCFOPNfe.
     */
    public void popoularRemessaMesmaUm() {
        if (Optional.ofNullable(notaFiscal.getCfopNF()).isPresent()) {
            cfop = notaFiscal.getCfopNF();
        } else {
            cfop = item.getCfopSaida();
        }

        ncm = item.getNcm();
        valor = item.getPrecoVenda();
        icms_origem = item.getOrigemProdutoSaida();
        icms = item.getIcmsSaida();
        cofins = item.getCofinsSaida();
        pis = item.getPisSaida();
        ipi = item.getIpiSaida();

        if (StringUtils.isNotBlank(observacao)) {
            observacao = StringUtils.defaultString(item.getObservacao()) + " " + observacao;
        } else {
            observacao = item.getObservacao();
        }
        observacao = StringUtils.trim(observacao);
    }

    /**
     * Always takes the product's other-state return CFOP, even when the note carries one.
     */
    public void popoularDevolucaoVendaProdutoVendaOutraUf() {
        cfop = item.getCfopDevolucaoOutraUf();
        ncm = item.getNcm();
        valor = item.getPrecoVenda();
        icms_origem = item.getOrigemProdutoSaida();
        icms = item.getIcmsSaida();
        cofins = item.getCofinsSaida();
        pis = item.getPisSaida();
        ipi = item.getIpiSaida();

        if (StringUtils.isNotBlank(observacao)) {
            observacao = StringUtils.defaultString(item.getObservacao()) + " " + observacao;
        } else {
            observacao = item.getObservacao();
        }
        observacao = StringUtils.trim(observacao);
    }

    /**
     * Always takes the product's same-state return CFOP.
     */
    public void popoularDevolucaoVendaProdutoVenda() {
        cfop = item.getCfopDevolucao();
        ncm = item.getNcm();
        valor = item.getPrecoVenda();
        icms_origem = item.getOrigemProdutoSaida();
        icms = item.getIcmsSaida();
        cofins = item.getCofinsSaida();
        pis = item.getPisSaida();
        ipi = item.getIpiSaida();

        if (StringUtils.isNotBlank(observacao)) {
            observacao = StringUtils.defaultString(item.getObservacao()) + " " + observacao;
        } else {
            observacao = item.getObservacao();
        }
        observacao = StringUtils.trim(observacao);
    }

    /**
     * Entry variant. Origin, CST, PIS, COFINS and IPI come from the product's entry fields, while
     * valor is still the sale price.
     */
    public void popoularDeProdutoEntradaOutraUf() {
        cfop = item.getCfopRecebimentoOutraUf();
        ncm = item.getNcm();
        valor = item.getPrecoVenda();
        icms_origem = item.getOrigemprodutoEntrada();
        icms = item.getIcmsEntrada();
        cofins = item.getCofinsEntrada();
        pis = item.getPisEntrada();
        ipi = item.getIpiEntrada();

        if (StringUtils.isNotBlank(observacao)) {
            observacao = StringUtils.defaultString(item.getObservacao()) + " " + observacao;
        } else {
            observacao = item.getObservacao();
        }
        observacao = StringUtils.trim(observacao);
    }

    /**
     * Same entry-side copying as the other-state variant, but with the product's same-state
     * receiving CFOP.
     */
    public void popoularDeProdutoEntradaMesaUf() {
        cfop = item.getCfopRecebimento();
        ncm = item.getNcm();
        valor = item.getPrecoVenda();
        icms_origem = item.getOrigemprodutoEntrada();
        icms = item.getIcmsEntrada();
        cofins = item.getCofinsEntrada();
        pis = item.getPisEntrada();
        ipi = item.getIpiEntrada();

        if (StringUtils.isNotBlank(observacao)) {
            observacao = StringUtils.defaultString(item.getObservacao()) + " " + observacao;
        } else {
            observacao = item.getObservacao();
        }
        observacao = StringUtils.trim(observacao);
    }

    /**
     * Builds a new encerrante and sets it on the given fuel group, replacing any existing one.
     * Readings are rounded HALF_DOWN to 3 places, so 12345.6785 becomes 12345.678. Both readings
     * must be non-null.
     */
    public void preencherEncerrante(TNFe.InfNFe.Det.Prod.Comb comb) {

        TNFe.InfNFe.Det.Prod.Comb.Encerrante encerrante = new TNFe.InfNFe.Det.Prod.Comb.Encerrante();
        encerrante.setNBico(combEncerranteBico);
        encerrante.setNBomba(combEncerranteBomba);
        encerrante.setNTanque(combEncerranteTanque);
        encerrante.setVEncIni(combEncerranteValorEncerranteAnterior.setScale(3, RoundingMode.HALF_DOWN).toString());
        encerrante.setVEncFin(combEncerranteValorEncerranteAtual.setScale(3, RoundingMode.HALF_DOWN).toString());

        comb.setEncerrante(encerrante);
    }


}
