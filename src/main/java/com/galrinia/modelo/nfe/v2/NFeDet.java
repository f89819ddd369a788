/*
 * Models one item line of an NFe or NFCe invoice, stored by JPA in table nfe_det. It holds
 * commercial and tax quantities and prices, the field groups prefixed veic_, med_, arma_ and
 * comb_, and an embedded NFeDetImposto tax block. A line is usually built with a quantity and unit
 * price and then filled by converter(Produto), which copies the product's codes, units, CFOP and
 * tax settings into the line and its imposto. infCfopInterestadual and infCstNaoContribuinte
 * adjust those values, so they must run after converter. The reader methods total taxes, build a
 * C190 DTO or a stock movement, and read the static state in FormPrincipal.
 */
package com.galrinia.modelo.nfe.v2;

import com.galrinia.enumerador.TipoItemEFD;
import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.gtin.GTINUtil;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoMovimentacao;
import com.galrinia.modelo.nfe.v2.dto.NFeDetC190;
import com.galrinia.modelo.nfe.v2.servico.util.GeradorDeNFeRastro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.Objects;
import java.util.Optional;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;

/**
 * Equality and hash use only cprod, so two lines with the same product code are equal even when
 * their quantities, ids or invoices differ, and a HashSet of lines keeps one line per product
 * code. Every constructor creates an empty NFeDetImposto, so imposto is non-null unless setImposto
 * replaces it with null.
 */
@Entity
@Table(name = "nfe_det", catalog = "")
public class NFeDet implements Serializable {

    /**
     * Each insert draws one value from sequence seq_nfe_det (allocationSize 1). The id stays null
     * until the entity is persisted, and while it is null identificador falls back to other
     * fields.
     */
    @Id
    @SequenceGenerator(name = "seq_nfe_det", sequenceName = "seq_nfe_det", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_nfe_det")
    @Column(name = "id")
    private Long id;

    /**
     * The product the line was converted from. converter stores it, and criarMovimentoEstoque
     * reads its cost and sale prices, so it must be set before a stock movement is built.
     */
    @ManyToOne()
    @JoinColumn(name = "idproduto")
    private Produto produto;

    /**
     * The owning invoice. modelo and delivery read it and fail when it is null.
     */
    @ManyToOne()
    @JoinColumn(name = "idnfe")
    private NFe nfe;

    /**
     * Starts as MERCADORIA_REVENDA, but converter overwrites it with the product's own value.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_item_efd")
    private TipoItemEFD tipoItemEFD = TipoItemEFD.MERCADORIA_REVENDA;

    /**
     * Item number within the invoice, rendered through IntegerFormatter. identificador uses it as
     * the third fallback, after id and uuid.
     */
    @Resolvable(formatter = IntegerFormatter.class)
    @Column(name = "nitem")
    private Integer nitem;

    /**
     * Holds the product id as text after converter. It is the only field equals and hashCode use,
     * and codigo returns "0" in its place when it is null.
     */
    @Column(name = "cprod")
    private String cprod;

    /**
     * converter fills it by applying GTINUtil.validar to the product code, and ceantrib receives
     * the same result.
     */
    @Column(name = "cean")
    private String cean;

    @Column(name = "xprod")
    private String xprod;

    /**
     * converter left-pads it with zeros to eight characters: a product NCM of "1234567" becomes
     * "01234567", and a value of eight or more characters is kept as it is.
     */
    @Column(name = "ncm")
    private String ncm;

    @Column(name = "cest_opc")
    private String cest_opc;

    @Column(name = "nve_opc")
    private String nve_opc;

    /**
     * converter always sets this to "S", whatever the product.
     */
    @Column(name = "indescala_opc")
    private String indescala_opc;

    @Column(name = "cnpjfab_opc")
    private String cnpjfab_opc;

    @Column(name = "cbenef_opc")
    private String cbenef_opc;

    @Column(name = "extipi")
    private String extipi;

    /**
     * Starts null. converter, converter(prod, true) and infCfopInterestadual each set it, and a
     * later call overrides an earlier one.
     */
    @Column(name = "cfop")
    private String cfop;

    /**
     * Commercial unit text taken from the product's getUnidadeVenda through String.valueOf; utrib
     * gets getUnidadeTributaria the same way.
     */
    @Column(name = "uncom")
    private String uncom;

    /**
     * Commercial quantity, starting at 0.00. converter replaces a zero or negative value with 1
     * and copies the result into qtrib.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "qcom")
    private BigDecimal qcom = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "vuncom")
    private BigDecimal vuncom = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * Line total. The two- and three-argument constructors and calcularTotal set it to qcom ×
     * vuncom, while the six-argument constructor may take an explicit total instead.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "vprod")
    private BigDecimal vprod = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * Tax-unit barcode, set by converter from the same GTINUtil.validar call as cean.
     */
    @Column(name = "ceantrib")
    private String ceantrib;

    @Column(name = "utrib")
    private String utrib;

    /**
     * After converter, qtrib and vuntrib are copies of qcom and vuncom; no code here converts
     * between commercial and tax units.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "qtrib")
    private BigDecimal qtrib = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "vuntrib")
    private BigDecimal vuntrib = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * Freight. converter resets both this field and vseg to 0.00, discarding any earlier value,
     * and vFretevOutrovSeg adds it to its sum.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "vfrete")
    private BigDecimal vfrete = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "vseg")
    private BigDecimal vseg = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * The discount here and the extra charge in voutro come from the six-argument constructor.
     * converter keeps them and only fills in 0.00 when they are null.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "vdesc")
    private BigDecimal vdesc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "voutro")
    private BigDecimal voutro = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * A primitive, so it is 0 until converter sets it to 1.
     */
    @Column(name = "indtot")
    private int indtot;

    @Column(name = "veic_xcor")
    private String veic_xcor;

    @Column(name = "veic_pot")
    private String veic_pot;

    @Column(name = "veic_cilin")
    private String veic_cilin;
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "veic_pesol")
    private BigDecimal veic_pesol = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "veic_pesob")
    private BigDecimal veic_pesob = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "veic_nserie")
    private String veic_nserie;

    @Column(name = "veic_tpcomb")
    private String veic_tpcomb;

    @Column(name = "veic_nmotor")
    private String veic_nmotor;

    @Column(name = "veic_cmt")
    private String veic_cmt;

    @Column(name = "veic_dist")
    private String veic_dist;

    @Column(name = "veic_anomod")
    private String veic_anomod;

    @Column(name = "veic_anofab")
    private String veic_anofab;

    @Column(name = "veic_tp_pint")
    private String veic_tp_pint;

    @Column(name = "veic_tp_veic")
    private String veic_tp_veic;

    @Column(name = "veic_esp_veic")
    private String veic_esp_veic;

    @Column(name = "veic_vin")
    private String veic_vin;

    @Column(name = "veic_cod_veic")
    private String veic_cod_veic;

    @Column(name = "veic_cmod")
    private String veic_cmod;

    @Column(name = "veic_ccor_denatran")
    private String veic_ccor_denatran;

    @Column(name = "veic_lota")
    private String veic_lota;

    @Column(name = "veic_tp_rest")
    private String veic_tp_rest;

    @Column(name = "med_cprod_anvisa")
    private String med_cprod_anvisa;

    @Column(name = "med_xmotivoisencao_opc")
    private String med_xmotivoisencao_opc;

    /**
     * Starts at 0.00. converter replaces it with the product's getvPMC value when the product
     * reports getMedicamento true.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "med_vpmc")
    private BigDecimal med_vpmc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "arma_tparma")
    private String arma_tparma;

    @Column(name = "arma_nserie")
    private String arma_nserie;

    @Column(name = "arma_ncano")
    private String arma_ncano;

    @Column(name = "arma_descricao")
    private String arma_descricao;

    /**
     * converter fills the comb_ fields only when prod.getCombustivel() is true. The exceptions are
     * comb_pOrig and comb_pbiod_opc, which every conversion sets.
     */
    @Column(name = "comb_cprod_anp")
    private String comb_cprod_anp;

    @Column(name = "comb_desc_anp")
    private String comb_desc_anp;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "comb_pglp_opc")
    private BigDecimal comb_pglp_opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "comb_pgnn_opc")
    private BigDecimal comb_pgnn_opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "comb_pgni_opc")
    private BigDecimal comb_pgni_opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "comb_vpart_opc")
    private BigDecimal comb_vpart_opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * converter sets this to null when the product's getpBio_Opc is empty according to
     * CalculosUtils.isVazio, so the 0.00 default does not survive a conversion.
     */
    @Column(name = "comb_pbiod_opc")
    private BigDecimal comb_pbiod_opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "comb_codif_opc")
    private String comb_codif_opc;

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "comb_qtemp_opc")
    private BigDecimal comb_qtemp_opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Column(name = "comb_valiqprod_opc")
    private BigDecimal comb_valiqprod_opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "comb_vcide_opc")
    private BigDecimal comb_vcide_opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "comb_uf_cons")
    private String comb_uf_cons;

    /**
     * When the product gives a blank value, converter falls back to codigoUFNFe of the city of
     * FormPrincipal.EMPRESA.
     */
    @Column(name = "comb_uf_origem")
    private String comb_uf_origem;

    /**
     * Like comb_pbiod_opc, this becomes null on conversion when the product's getpOrig is empty.
     */
    @Column(name = "comb_porig")
    private BigDecimal comb_pOrig = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "comb_encerrante_nbico")
    private String comb_encerrante_nbico;

    /**
     * converter copies it from getIcmsMonofasico().getOrig() and uses "0" when that value is
     * blank.
     */
    @Column(name = "comb_origcomb_opc")
    private String comb_origComb_Opc;

    @Column(name = "comb_encerrante_nbomba_opc")
    private String comb_encerrante_nbomba_opc;

    @Column(name = "comb_encerrante_ntanque")
    private String comb_encerrante_ntanque;

    @Column(name = "comb_encerrante_vencini")
    private String comb_encerrante_vencini;

    @Column(name = "comb_encerrante_vencfin")
    private String comb_encerrante_vencfin;

    @Column(name = "nrecopi")
    private String nrecopi;

    @Column(name = "xped")
    private String xped;

    @Column(name = "nitem_ped")
    private String nitem_ped;

    @Column(name = "nfci_opc")
    private String nfci_opc;

    @Column(name = "rastro_opc")
    private String rastro_opc;

    /**
     * converter overwrites it only when the product's getInfAdprod is not blank, so text set
     * earlier survives a product that has none.
     */
    @Column(name = "info_complementar")
    private String info_complementar;

    /**
     * Embedded tax block stored in the same table row. converter writes the ICMS, IPI, PIS and
     * COFINS settings into it, and the valor* methods read the computed values from it.
     */
    @Embedded
    private NFeDetImposto imposto;

    /**
     * Set only by converter, for products with getMedicamento true, and built by
     * GeradorDeNFeRastro from the already adjusted quantity. Otherwise it stays null.
     */
    @Embedded
    private NFeRastro rastro;

    /**
     * Both stock flags start false. Apart from their setters, no method here changes them;
     * criarMovimentoEstoque leaves them as they are.
     */
    @Column(name = "estoque_movimentado")
    private Boolean estoqueMovimentado = Boolean.FALSE;

    @Column(name = "estoque_movimentado_devolvido")
    private Boolean estoqueMovimentadoDevolvido = Boolean.FALSE;

    /**
     * Second choice of identificador when id is null. Nothing in this class generates it.
     */
    @Column(name = "uuid")
    private String uuid;

    /**
     * Creates imposto so that converter and the valor* methods have a tax block to work on. All
     * other fields keep their declared defaults.
     */
    public NFeDet() {
        this.imposto = new NFeDetImposto();
    }

    /**
     * Sets quantity and unit price and derives vprod = quantidade × valor without rounding, for
     * example 1.5 × 2.25 = 3.375. Both arguments must be non-null, or multiply throws.
     */
    public NFeDet(BigDecimal quantidade, BigDecimal valor) {
        this.qcom = quantidade;
        this.vuncom = valor;
        this.vprod = qcom.multiply(vuncom);
        this.imposto = new NFeDetImposto();

    }

    /**
     * Same as the two-argument form, but also sets the description, so converter keeps it instead
     * of taking the product's.
     */
    public NFeDet(BigDecimal quantidade, BigDecimal valor, String xProd) {
        this.qcom = quantidade;
        this.vuncom = valor;
        this.vprod = qcom.multiply(vuncom);
        this.xprod = xProd;
        this.imposto = new NFeDetImposto();
    }

    /**
     * Delegates with a zero total, which is not positive, so vprod is always computed from
     * quantity × price and then passed through CampoUtil.duasCasas.
     */
    public NFeDet(String xProd, BigDecimal quantidade, BigDecimal valor,
            BigDecimal desconto, BigDecimal acrescimo) {
        this(xProd, quantidade, valor, desconto, acrescimo, BigDecimal.ZERO);
    }

    /**
     * Sets quantity, price, discount and extra charge. vprod takes vTotal when it is positive and
     * otherwise quantity × price, then passes through CampoUtil.duasCasas. With quantity 2, price
     * 4.00 and vTotal 0, vprod is 8.00; with vTotal 7.90 it is 7.90 instead.
     */
    public NFeDet(String xProd, BigDecimal quantidade, BigDecimal valor,
            BigDecimal desconto, BigDecimal acrescimo, BigDecimal vTotal) {
        this.qcom = quantidade;
        this.vuncom = valor;
        this.vdesc = desconto;
        this.voutro = acrescimo;
        this.vprod = CalculosUtils.isPositivo(vTotal) ? vTotal
                : qcom.multiply(vuncom);
        this.vprod = CampoUtil.duasCasas(vprod);
        this.xprod = xProd;
        this.imposto = new NFeDetImposto();

    }

    /**
     * Recomputes vprod as qcom × vuncom with no rounding, discount or extra charge. Call it after
     * changing qcom or vuncom through their setters, which do not update vprod.
     */
    public void calcularTotal() {
        this.vprod = (qcom.multiply(vuncom));
    }

    /**
     * Runs the full conversion and then, for NFCe, replaces the CFOP and the ICMS CST with the
     * product's NFCe variants.
     */
    public void converter(Produto prod, boolean nfce) {
        // This call must come first, because converter sets cfop from getCfopVenda and the CST
        // from getIcmsCST, and the NFCe branch then overwrites both. The icms_mono fields are
        // still chosen by the sale CST, not the NFCe CST.
        this.converter(prod);

        if (nfce) {
            this.cfop = prod.getImposto().getCfopNFCe();
            this.imposto.setIcms_cst(prod.getImposto().getIcmsCSTNFCe());
        }
    }

    /**
     * Copies product data into the line: codes, units, NCM, CFOP, the category-specific groups and
     * every tax setting in imposto. Quantity, unit price, description, discount and extra charge
     * set beforehand are kept or normalised, while freight, insurance and most tax fields are
     * overwritten. prod, prod.getImposto() and FormPrincipal.EMPRESA must be non-null.
     */
    public void converter(Produto prod) {
        this.tipoItemEFD = prod.getTipoItemEFD();

        this.produto = prod;
        // cprod comes from the product id, which ties equals and hashCode to the product.
        this.cprod = String.valueOf(prod.getId());
        this.cean = GTINUtil.validar(prod.getCodigo());

        //pode ter sido adicionado a desc
        if (StringUtils.isBlank(this.xprod)) {
            // Reached only when xprod is blank, and trim() then requires the product description
            // to be non-null.
            this.xprod = prod.getDescricao().trim();
        }

        this.ncm = StringUtils.leftPad(prod.getNcm(), 8, "0");
        this.cest_opc = prod.getCest();

        // A fixed value and two cleared optional fields, all independent of the product.
        this.indescala_opc = "S";
        this.cnpjfab_opc = null;
        this.cbenef_opc = null;
        // Sale CFOP by default; converter(prod, true) and infCfopInterestadual change it
        // afterwards.
        this.cfop = prod.getImposto().getCfopVenda();

        this.uncom = String.valueOf(prod.getUnidadeVenda());

        //quantidade zero ou negativa passa a ser 1
        if (this.qcom.compareTo(BigDecimal.ZERO) < 1) {
            this.qcom = BigDecimal.ONE;
        }

        this.ceantrib = GTINUtil.validar(prod.getCodigo());
        this.utrib = String.valueOf(prod.getUnidadeTributaria());
        // Runs after the quantity check above, so qtrib also becomes 1 when qcom was zero or
        // negative.
        this.qtrib = qcom;
        this.vuntrib = vuncom;
        // Freight and insurance are always reset here, unlike the discount and extra charge below.
        this.vfrete = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
        this.vseg = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

        // Null only when a constructor or setter supplied null; otherwise the caller's discount is
        // kept.
        if (this.vdesc == null) {
            this.vdesc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
        }

        if (this.voutro == null) {
            this.voutro = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
        }

        // Fixed to 1 for every converted line.
        this.indtot = 1;

        if (StringUtils.isNotBlank(prod.getImposto().getInfAdprod())) {
            this.info_complementar = prod.getImposto().getInfAdprod();
        }

        // Medicine data and a generated rastro are filled only for these products. rastro is built
        // from qcom after qcom was forced to at least 1.
        if (prod.getMedicamento()) {

            this.med_cprod_anvisa = prod.getcProdANVISA();
            this.med_vpmc = prod.getvPMC();
            this.med_xmotivoisencao_opc = prod.getxMotivoIsencao_Opc();
            this.rastro = GeradorDeNFeRastro.criar(this.qcom);

        }

        // Fuel group. Origin and source UF get defaults when blank; the remaining ANP and
        // percentage fields are copied as they come.
        if (prod.getCombustivel()) {
            this.comb_origComb_Opc = prod.getImposto().getIcmsMonofasico().getOrig();

            if (StringUtils.isBlank(this.comb_origComb_Opc)) {
                this.comb_origComb_Opc = "0";
            }

            this.comb_uf_origem = prod.getUnidade_origem_comb();

            if (StringUtils.isBlank(this.comb_uf_origem)) {
                // Falls back to the UF code of the company loaded in FormPrincipal.EMPRESA.
                this.comb_uf_origem = FormPrincipal.EMPRESA.getCidade().codigoUFNFe();
            }

            this.comb_cprod_anp = prod.getCodigoANP();
            this.comb_desc_anp = prod.getDescricaoANP();
            this.comb_pglp_opc = prod.getpGLP_Opc();
            this.comb_pgnn_opc = prod.getpGNn_Opc();
            this.comb_pgni_opc = prod.getpGNi_Opc();
            this.comb_vpart_opc = prod.getvPart_Opc();
        }

        // The basic ICMS settings are copied straight from the product, and the two DESON flags
        // come from the product's boolean getters.
        this.imposto.setIcms_origem(prod.getImposto().getIcmsOrigem());
        this.imposto.setIcms_cst(prod.getImposto().getIcmsCST());
        this.imposto.setIcmsDesonDestacar(prod.getImposto().isImpostoIcmsDesonDestacar());
        this.imposto.setIcmsDesonAbater(prod.getImposto().isImpostoIcmsDesonAbatervNF());
        this.imposto.setIcms_modbc(prod.getImposto().getModBC());
        // A null ICMS rate becomes zero. The reduction, ST rate, ST reduction and MVA values below
        // are strings that default to "0.00" and are converted by CampoUtil.DF2Extado.
        this.imposto.setIcms_picms(Optional.ofNullable(prod.getImposto().getpICMS()).orElse(BigDecimal.ZERO));
        this.imposto.setIcms_predbc(CampoUtil.DF2Extado(Optional.ofNullable(prod.getImposto().getpRedBC()).orElse("0.00")));
        this.imposto.setIcms_modbcicmsst(prod.getImposto().getModBCST());
        this.imposto.setIcms_picmsst(CampoUtil.DF2Extado(Optional.ofNullable(prod.getImposto().getpICMSST()).orElse("0.00")));
        this.imposto.setIcms_predbcicmsst(CampoUtil.DF2Extado(Optional.ofNullable(prod.getImposto().getpRedBCST()).orElse("0.00")));
        this.imposto.setIcms_pmvaicmsst(CampoUtil.DF2Extado(Optional.ofNullable(prod.getImposto().getpMVAST()).orElse("0.00")));

        // icms_mono_orig in imposto is always "0" here, independent of the comb_origComb_Opc set
        // above.
        this.imposto.setIcms_mono_orig("0");

        // A switch on a null String throws NullPointerException, so a missing CST is handled first
        // by zeroing all ten icms_mono fields.
        if (null == prod.getImposto().getIcmsCST()) {
            this.imposto.setIcms_mono_qBCMono_Opc(BigDecimal.ZERO);
            this.imposto.setIcms_mono_adRemICMS(BigDecimal.ZERO);
            this.imposto.setIcms_mono_qBCMonoReten_Opc(BigDecimal.ZERO);
            this.imposto.setIcms_mono_adRemICMSReten(BigDecimal.ZERO);
            this.imposto.setIcms_mono_pRedAdRem_Opc(BigDecimal.ZERO);
            this.imposto.setIcms_mono_motRedAdRem_Opc(0);

            this.imposto.setIcms_mono_qBCMonoDif_Opc(BigDecimal.ZERO);
            this.imposto.setIcms_mono_adRemICMSDif(BigDecimal.ZERO);
            this.imposto.setIcms_mono_qBCMonoRet_Opc(BigDecimal.ZERO);
            this.imposto.setIcms_mono_adRemICMSRet(BigDecimal.ZERO);

        } else {
            switch (prod.getImposto().getIcmsCST()) {

                // Only adRemICMS and qBCMono are set, both from getIcmsMonofasico(). The other
                // eight icms_mono fields keep whatever imposto already held.
                case "02":
                    this.imposto.setIcms_mono_adRemICMS(prod.getImposto().getIcmsMonofasico().getAdRemICMS());
                    this.imposto.setIcms_mono_qBCMono_Opc(prod.getImposto().getIcmsMonofasico().getQtdeTribMono());

                    break;

                // The quantity comes from getIcmsMonofasico(), but the rate, reduction and reason
                // come from product-level getters, with motRedAdRem turned into an int by
                // CampoUtil.converteInt. The retention values are zeroed, and the Dif and Ret
                // fields are left untouched.
                case "15":
                    this.imposto.setIcms_mono_qBCMono_Opc(prod.getImposto().getIcmsMonofasico().getQtdeTribMono());
                    this.imposto.setIcms_mono_adRemICMS(prod.getAdRemICMS());
                    this.imposto.setIcms_mono_qBCMonoReten_Opc(BigDecimal.ZERO);
                    this.imposto.setIcms_mono_adRemICMSReten(BigDecimal.ZERO);
                    this.imposto.setIcms_mono_pRedAdRem_Opc(prod.getpRedAdRem_Opc());
                    this.imposto.setIcms_mono_motRedAdRem_Opc(CampoUtil.converteInt(prod.getMotRedAdRem_Opc()));

                    break;

                // Sets all ten fields. It works like "15" but uses the product's retention rate
                // and adds the Dif and Ret rates, while the three quantities other than qBCMono
                // are zero.
                case "53":

                    this.imposto.setIcms_mono_qBCMono_Opc(prod.getImposto().getIcmsMonofasico().getQtdeTribMono());
                    this.imposto.setIcms_mono_adRemICMS(prod.getAdRemICMS());
                    this.imposto.setIcms_mono_qBCMonoReten_Opc(BigDecimal.ZERO);
                    this.imposto.setIcms_mono_adRemICMSReten(prod.getAdRemICMSReten());
                    this.imposto.setIcms_mono_pRedAdRem_Opc(prod.getpRedAdRem_Opc());
                    this.imposto.setIcms_mono_motRedAdRem_Opc(CampoUtil.converteInt(prod.getMotRedAdRem_Opc()));

                    this.imposto.setIcms_mono_qBCMonoDif_Opc(BigDecimal.ZERO);
                    this.imposto.setIcms_mono_adRemICMSDif(prod.getAdRemICMSDif());
                    this.imposto.setIcms_mono_qBCMonoRet_Opc(BigDecimal.ZERO);
                    this.imposto.setIcms_mono_adRemICMSRet(prod.getAdRemICMSRet());

                    break;

                // The getIcmsMonofasico quantity goes into qBCMonoRet, not qBCMono, and the rate
                // into adRemICMS. The other eight fields keep their previous values.
                case "61":
                    this.imposto.setIcms_mono_adRemICMS(prod.getImposto().getIcmsMonofasico().getAdRemICMS());
                    this.imposto.setIcms_mono_qBCMonoRet_Opc(prod.getImposto().getIcmsMonofasico().getQtdeTribMono());
                    break;

                // Any other CST zeroes all ten fields, the same as a null CST.
                default:
                    this.imposto.setIcms_mono_qBCMono_Opc(BigDecimal.ZERO);
                    this.imposto.setIcms_mono_adRemICMS(BigDecimal.ZERO);
                    this.imposto.setIcms_mono_qBCMonoReten_Opc(BigDecimal.ZERO);
                    this.imposto.setIcms_mono_adRemICMSReten(BigDecimal.ZERO);
                    this.imposto.setIcms_mono_pRedAdRem_Opc(BigDecimal.ZERO);
                    this.imposto.setIcms_mono_motRedAdRem_Opc(0);
                    this.imposto.setIcms_mono_qBCMonoDif_Opc(BigDecimal.ZERO);
                    this.imposto.setIcms_mono_adRemICMSDif(BigDecimal.ZERO);
                    this.imposto.setIcms_mono_qBCMonoRet_Opc(BigDecimal.ZERO);
                    this.imposto.setIcms_mono_adRemICMSRet(BigDecimal.ZERO);

            }
        }

        // The Simples Nacional credit percentage comes from the current company in
        // FormPrincipal.EMPRESA, not from the product.
        this.imposto.setIcms_pcredsn(FormPrincipal.EMPRESA.getPorcentagemCreditoSimplesNacional());

        // pDif, pFCP, pFCPST, pFCPSTRet, pST and pFCPDif are copied as given, with no null
        // defaults, unlike the rates above.
        this.imposto.setIcms_pdif(prod.getImposto().getpDif());
        this.imposto.setIcms_pfcp(prod.getImposto().getpFCP());
        this.imposto.setIcms_pfcpst(prod.getImposto().getpFCPST());
        this.imposto.setIcms_pfcpstret(prod.getImposto().getpFCPSTRet());
        this.imposto.setIcms_pst(prod.getImposto().getpST());

        this.imposto.setIcms_pfcpdif(prod.getImposto().getpFCPDif());

        this.imposto.setIcms_moticmsstdeson(prod.getImposto().getMotDesICMSST());

        /*
        Sem CST de IPI informado, utilizar 99
        Sem código de enquadramento informado, utilizar 999
         */
        this.imposto.setIpi_cst(StringUtils.isNotBlank(prod.getImposto().getIpiCST())
                ? prod.getImposto().getIpiCST() : "99");

        this.imposto.setIpi_cenq(StringUtils.isNotBlank(prod.getImposto().getIpicEnq())
                ? prod.getImposto().getIpicEnq() : "999");

        // An IPI rate that CalculosUtils.isVazio reports as empty becomes zero.
        this.imposto.setIpi_pipi(CalculosUtils.isVazio(prod.getImposto().getpIPI())
                ? BigDecimal.ZERO : prod.getImposto().getpIPI());

        // One product CST feeds three fields: the combined PIS/COFINS CST and the separate PIS and
        // COFINS CSTs.
        this.imposto.setPis_cofins_cst(prod.getImposto().getPisCofinsCST());
        this.imposto.setPis_cst(prod.getImposto().getPisCofinsCST());
        this.imposto.setPis_ppis(prod.getImposto().getpPIS());
        this.imposto.setCofins_cst(prod.getImposto().getPisCofinsCST());
        this.imposto.setCofins_pcofins(prod.getImposto().getpCOFINS());

        // Stores the product's profit margin in the tax block as lucro.
        this.imposto.setLucro(prod.getMargemLucro());

        // These two lines sit outside the fuel branch, so every conversion sets both values, to
        // null when the product value is empty.
        this.comb_pOrig = !CalculosUtils.isVazio(prod.getpOrig()) ? prod.getpOrig() : null;
        this.comb_pbiod_opc = !CalculosUtils.isVazio(prod.getpBio_Opc()) ? prod.getpBio_Opc() : null;

    }

    /**
     * Rewrites the CFOP: "5405" becomes "6403", and any other value gets '6' as its first
     * character, so "5102" becomes "6102". A second call gives the same result, and a null or
     * empty CFOP is left unchanged.
     */
    public void infCfopInterestadual() {
        if ("5405".equals(cfop)) {
            cfop = "6403";
        } else {
            cfop = changeFirstCharacter(cfop, '6');
        }
    }

    /**
     * Replaces only the first character; char + String concatenation gives, for example, '6' +
     * "102" = "6102". Null and empty input are returned unchanged.
     */
    private String changeFirstCharacter(String input, char newChar) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        return newChar + input.substring(1);
    }

    /**
     * Puts the product's getIcmsCSTNaoContribuinte in as the ICMS CST. The icms_mono fields that
     * converter chose from the original CST are not recalculated, and prod must have a non-null
     * getImposto().
     */
    public void infCstNaoContribuinte(Produto prod) {
        this.imposto.setIcms_cst(prod.getImposto().getIcmsCSTNaoContribuinte());
    }

    /**
     * Sums freight, extra charge and insurance, treating each as zero when CalculosUtils.isVazio
     * reports it empty; the discount is not included. For example, 10.00 + 2.50 + 0.00 gives
     * 12.50.
     */
    public BigDecimal vFretevOutrovSeg() {

        BigDecimal v = BigDecimal.ZERO;
        v = v.add(CalculosUtils.isVazio(vfrete) ? BigDecimal.ZERO : vfrete);
        v = v.add(CalculosUtils.isVazio(voutro) ? BigDecimal.ZERO : voutro);
        v = v.add(CalculosUtils.isVazio(vseg) ? BigDecimal.ZERO : vseg);

        return v;
    }

    public BigDecimal totalImposto() {

        return BigDecimal.ZERO;
    }

    /**
     * Equal only when both objects are exactly NFeDet and have equal cprod, both null included.
     * id, quantity and invoice are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NFeDet nFeDet = (NFeDet) o;
        return Objects.equals(cprod, nFeDet.cprod);
    }

    /**
     * Consistent with equals. Changing cprod through setCprod or converter while the line sits in
     * a hash-based collection loses it there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cprod);
    }

    /**
     * Builds the NFeDetC190 key for this line from CFOP, ICMS CST and ICMS rate. A null CFOP or
     * CST becomes "" and a missing imposto or rate becomes zero, so the DTO never receives null,
     * and a present rate passes through CampoUtil.toScale2.
     */
    public NFeDetC190 getValorUnicoC190() {

        NFeDetC190 dto = new NFeDetC190();

        String codigoCfop = cfop == null ? "" : cfop;
        String cst = imposto == null ? "" : imposto.getIcms_cst() == null ? "" : imposto.getIcms_cst();
        BigDecimal aliquotaIcms = imposto == null ? BigDecimal.ZERO : imposto.getIcms_picms() == null ? BigDecimal.ZERO : CampoUtil.toScale2(imposto.getIcms_picms());

        dto.setCfop(codigoCfop);
        dto.setCst(cst);
        dto.setAliq_icms(aliquotaIcms);

        return dto;
    }

    /**
     * Returns cprod, or "0" when it is null.
     */
    public String codigo() {
        return Optional.ofNullable(cprod).orElse("0");
    }

    /**
     * Returns the description upper-cased by StringUtils.upperCase, or "" when xprod is null.
     */
    public String nome() {
        return StringUtils.upperCase(Optional.ofNullable(xprod).orElse(""));
    }

    /**
     * Copies product, codes, quantities, values and all category and tax fields into a new line.
     * id, nfe, uuid and both stock flags are not copied, so the clone starts with null id, no
     * invoice and flags false. imposto and rastro are the same objects as in the source, so a
     * change to the clone's tax block also changes the original's.
     */
    public NFeDet clonar() {
        NFeDet clone = new NFeDet();

        clone.setProduto(this.produto);
        clone.setTipoItemEFD(this.tipoItemEFD);
        clone.setNitem(this.nitem);
        clone.setCprod(this.cprod);
        clone.setCean(this.cean);
        clone.setXprod(this.xprod);
        clone.setNcm(this.ncm);
        clone.setCest_opc(this.cest_opc);
        clone.setNve_opc(this.nve_opc);
        clone.setIndescala_opc(this.indescala_opc);
        clone.setCnpjfab_opc(this.cnpjfab_opc);
        clone.setCbenef_opc(this.cbenef_opc);
        clone.setExtipi(this.extipi);
        clone.setCfop(this.cfop);
        clone.setUncom(this.uncom);
        clone.setQcom(this.qcom);
        clone.setVuncom(this.vuncom);
        clone.setVprod(this.vprod);
        clone.setCeantrib(this.ceantrib);
        clone.setUtrib(this.utrib);
        clone.setQtrib(this.qtrib);
        clone.setVuntrib(this.vuntrib);
        clone.setVfrete(this.vfrete);
        clone.setVseg(this.vseg);
        clone.setVdesc(this.vdesc);
        clone.setVoutro(this.voutro);
        clone.setIndtot(this.indtot);
        clone.setVeic_xcor(this.veic_xcor);
        clone.setVeic_pot(this.veic_pot);
        clone.setVeic_cilin(this.veic_cilin);
        clone.setVeic_pesol(this.veic_pesol);
        clone.setVeic_pesob(this.veic_pesob);
        clone.setVeic_nserie(this.veic_nserie);
        clone.setVeic_tpcomb(this.veic_tpcomb);
        clone.setVeic_nmotor(this.veic_nmotor);
        clone.setVeic_cmt(this.veic_cmt);
        clone.setVeic_dist(this.veic_dist);
        clone.setVeic_anomod(this.veic_anomod);
        clone.setVeic_anofab(this.veic_anofab);
        clone.setVeic_tp_pint(this.veic_tp_pint);
        clone.setVeic_tp_veic(this.veic_tp_veic);
        clone.setVeic_esp_veic(this.veic_esp_veic);
        clone.setVeic_vin(this.veic_vin);
        clone.setVeic_cod_veic(this.veic_cod_veic);
        clone.setVeic_cmod(this.veic_cmod);
        clone.setVeic_ccor_denatran(this.veic_ccor_denatran);
        clone.setVeic_lota(this.veic_lota);
        clone.setVeic_tp_rest(this.veic_tp_rest);
        clone.setMed_cprod_anvisa(this.med_cprod_anvisa);
        clone.setMed_xmotivoisencao_opc(this.med_xmotivoisencao_opc);
        clone.setMed_vpmc(this.med_vpmc);
        clone.setArma_tparma(this.arma_tparma);
        clone.setArma_nserie(this.arma_nserie);
        clone.setArma_ncano(this.arma_ncano);
        clone.setArma_descricao(this.arma_descricao);
        clone.setComb_cprod_anp(this.comb_cprod_anp);
        clone.setComb_desc_anp(this.comb_desc_anp);
        clone.setComb_pglp_opc(this.comb_pglp_opc);
        clone.setComb_pgnn_opc(this.comb_pgnn_opc);
        clone.setComb_pgni_opc(this.comb_pgni_opc);
        clone.setComb_vpart_opc(this.comb_vpart_opc);
        clone.setComb_pbiod_opc(this.comb_pbiod_opc);
        clone.setComb_codif_opc(this.comb_codif_opc);
        clone.setComb_qtemp_opc(this.comb_qtemp_opc);
        clone.setComb_valiqprod_opc(this.comb_valiqprod_opc);
        clone.setComb_vcide_opc(this.comb_vcide_opc);
        clone.setComb_uf_cons(this.comb_uf_cons);
        clone.setComb_uf_origem(this.comb_uf_origem);
        clone.setComb_pOrig(this.comb_pOrig);
        clone.setComb_encerrante_nbico(this.comb_encerrante_nbico);
        clone.setComb_origComb_Opc(this.comb_origComb_Opc);
        clone.setComb_encerrante_nbomba_opc(this.comb_encerrante_nbomba_opc);
        clone.setComb_encerrante_ntanque(this.comb_encerrante_ntanque);
        clone.setComb_encerrante_vencini(this.comb_encerrante_vencini);
        clone.setComb_encerrante_vencfin(this.comb_encerrante_vencfin);
        clone.setNrecopi(this.nrecopi);
        clone.setXped(this.xped);
        clone.setNitem_ped(this.nitem_ped);
        clone.setNfci_opc(this.nfci_opc);
        clone.setRastro_opc(this.rastro_opc);
        clone.setInfo_complementar(this.info_complementar);
        // Replaces the fresh NFeDetImposto created by the constructor with the source's own
        // instance, which the clone then shares.
        clone.setImposto(this.imposto != null ? this.imposto : null);
        clone.setRastro(this.rastro != null ? this.rastro : null);

        return clone;
    }

    /**
     * Picks an identifier in the order id, uuid, nitem, cprod. An unsaved line with no uuid and
     * nitem 3 returns "3", and the method returns null when all four are missing.
     */
    public String identificador() {
        if (id != null) {
            return String.valueOf(id);
        }

        if (StringUtils.isNotBlank(uuid)) {
            return uuid;
        }

        if (nitem != null && StringUtils.isNotBlank(String.valueOf(nitem))) {
            return String.valueOf(nitem);
        }

        return cprod;
    }

    /**
     * Shorthand for a movement that is not marked as fiscal-only.
     */
    public ProdutoMovimentacao criarMovimentoEstoque(boolean saida, BigDecimal estoque) {
        return criarMovimentoEstoque(false, saida, estoque);
    }

    /**
     * Builds a new ProdutoMovimentacao for qcom units; this method does not save it. saida true
     * records an outgoing movement and false a cancellation that returns stock, so stock 10 with
     * qcom 3 gives 7 on saida and 13 on cancellation. estoque and produto must be non-null, and
     * soFiscal only appends " (Somente Fiscal)" to the description.
     */
    public ProdutoMovimentacao criarMovimentoEstoque(boolean soFiscal, boolean saida, BigDecimal estoque) {
        ProdutoMovimentacao movimentacao = new ProdutoMovimentacao();

        // The user comes from the static FormPrincipal.USUARIO_AUTENTICADO, so the movement
        // records whoever is logged in when this runs.
        movimentacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        movimentacao.setProduto(produto);
        movimentacao.setTipo(TipoMovimento.NFE_NFCE);
        movimentacao.setTipoMovimento(saida ? TipoProdutoMovimentacao.SAIDA_NFE_NFCE : TipoProdutoMovimentacao.CANCELAMENTO_NFE_NFCE);
        movimentacao.setDescricao((saida ? "Saída de mercadoria por NFe/NFCe" : "Cancelamento de saída de mercadoria por NFe/NFCe") + (soFiscal ? " (Somente Fiscal)" : ""));

        // The timestamp is the local clock at the moment of the call.
        movimentacao.setDataCriacao(LocalDateTime.now());
        movimentacao.setQuantidade(this.qcom);

        movimentacao.setQuantidadeAnterior(estoque);
        movimentacao.setQuantidadeAtual(saida ? estoque.subtract(qcom) : estoque.add(qcom));

        // Prices are read from the product at the time of the call, not from the line's vuncom.
        movimentacao.setPrecoCusto(produto.getPrecoCusto());
        movimentacao.setPrecoVenda(produto.getPrecoVenda());

        return movimentacao;
    }

    /**
     * The assert runs only when assertions are enabled with -ea; otherwise a null imposto throws
     * NullPointerException on the next line. A null computed ICMS value reads as zero.
     */
    public BigDecimal valorICMS() {

        assert imposto != null;

        return Optional.ofNullable(imposto.getIcms_vicms()).orElse(BigDecimal.ZERO);
    }

    /**
     * ICMS ST, IPI, PIS and COFINS below follow the same pattern, with a null value read as zero.
     */
    public BigDecimal valorICMSST() {

        assert imposto != null;

        return Optional.ofNullable(imposto.getIcms_vicmsst()).orElse(BigDecimal.ZERO);
    }

    public BigDecimal valorIPI() {

        assert imposto != null;

        return Optional.ofNullable(imposto.getIpi_vipi()).orElse(BigDecimal.ZERO);
    }

    public BigDecimal valorPIS() {

        assert imposto != null;

        return Optional.ofNullable(imposto.getPis_vpis()).orElse(BigDecimal.ZERO);
    }

    public BigDecimal valorCOFINS() {

        assert imposto != null;

        return Optional.ofNullable(imposto.getCofins_vcofins()).orElse(BigDecimal.ZERO);
    }

    /**
     * Returns "NFe" when the invoice header's mod is 55 and "NFCe" for any other value. nfe, its
     * header and mod must all be non-null.
     */
    public String modelo() {

        assert nfe != null;

        return nfe.getCabecalho().getMod().intValue() == 55 ? "NFe" : "NFCe";
    }

    /**
     * Maps the invoice's isDelivery flag to "Sim" or "Não".
     */
    public String delivery() {

        assert nfe != null;

        return nfe.isDelivery() ? "Sim" : "Não";
    }

    public Long getId() {
        return id;
    }

    public Produto getProduto() {
        return produto;
    }

    public NFe getNfe() {
        return nfe;
    }

    public TipoItemEFD getTipoItemEFD() {
        return tipoItemEFD;
    }

    public Integer getNitem() {
        return nitem;
    }

    public String getCprod() {
        return cprod;
    }

    public String getCean() {
        return cean;
    }

    public String getXprod() {
        return xprod;
    }

    public String getNcm() {
        return ncm;
    }

    public String getCest_opc() {
        return cest_opc;
    }

    public String getNve_opc() {
        return nve_opc;
    }

    public String getIndescala_opc() {
        return indescala_opc;
    }

    public String getCnpjfab_opc() {
        return cnpjfab_opc;
    }

    public String getCbenef_opc() {
        return cbenef_opc;
    }

    public String getExtipi() {
        return extipi;
    }

    public String getCfop() {
        return cfop;
    }

    public String getUncom() {
        return uncom;
    }

    public BigDecimal getQcom() {
        return qcom;
    }

    public BigDecimal getVuncom() {
        return vuncom;
    }

    public BigDecimal getVprod() {
        return vprod;
    }

    public String getCeantrib() {
        return ceantrib;
    }

    public String getUtrib() {
        return utrib;
    }

    public BigDecimal getQtrib() {
        return qtrib;
    }

    public BigDecimal getVuntrib() {
        return vuntrib;
    }

    public BigDecimal getVfrete() {
        return vfrete;
    }

    public BigDecimal getVseg() {
        return vseg;
    }

    public BigDecimal getVdesc() {
        return vdesc;
    }

    public BigDecimal getVoutro() {
        return voutro;
    }

    public int getIndtot() {
        return indtot;
    }

    public String getVeic_xcor() {
        return veic_xcor;
    }

    public String getVeic_pot() {
        return veic_pot;
    }

    public String getVeic_cilin() {
        return veic_cilin;
    }

    public BigDecimal getVeic_pesol() {
        return veic_pesol;
    }

    public BigDecimal getVeic_pesob() {
        return veic_pesob;
    }

    public String getVeic_nserie() {
        return veic_nserie;
    }

    public String getVeic_tpcomb() {
        return veic_tpcomb;
    }

    public String getVeic_nmotor() {
        return veic_nmotor;
    }

    public String getVeic_cmt() {
        return veic_cmt;
    }

    public String getVeic_dist() {
        return veic_dist;
    }

    public String getVeic_anomod() {
        return veic_anomod;
    }

    public String getVeic_anofab() {
        return veic_anofab;
    }

    public String getVeic_tp_pint() {
        return veic_tp_pint;
    }

    public String getVeic_tp_veic() {
        return veic_tp_veic;
    }

    public String getVeic_esp_veic() {
        return veic_esp_veic;
    }

    public String getVeic_vin() {
        return veic_vin;
    }

    public String getVeic_cod_veic() {
        return veic_cod_veic;
    }

    public String getVeic_cmod() {
        return veic_cmod;
    }

    public String getVeic_ccor_denatran() {
        return veic_ccor_denatran;
    }

    public String getVeic_lota() {
        return veic_lota;
    }

    public String getVeic_tp_rest() {
        return veic_tp_rest;
    }

    public String getMed_cprod_anvisa() {
        return med_cprod_anvisa;
    }

    public String getMed_xmotivoisencao_opc() {
        return med_xmotivoisencao_opc;
    }

    public BigDecimal getMed_vpmc() {
        return med_vpmc;
    }

    public String getArma_tparma() {
        return arma_tparma;
    }

    public String getArma_nserie() {
        return arma_nserie;
    }

    public String getArma_ncano() {
        return arma_ncano;
    }

    public String getArma_descricao() {
        return arma_descricao;
    }

    public String getComb_cprod_anp() {
        return comb_cprod_anp;
    }

    public String getComb_desc_anp() {
        return comb_desc_anp;
    }

    public BigDecimal getComb_pglp_opc() {
        return comb_pglp_opc;
    }

    public BigDecimal getComb_pgnn_opc() {
        return comb_pgnn_opc;
    }

    public BigDecimal getComb_pgni_opc() {
        return comb_pgni_opc;
    }

    public BigDecimal getComb_vpart_opc() {
        return comb_vpart_opc;
    }

    public BigDecimal getComb_pbiod_opc() {
        return comb_pbiod_opc;
    }

    public String getComb_codif_opc() {
        return comb_codif_opc;
    }

    public BigDecimal getComb_qtemp_opc() {
        return comb_qtemp_opc;
    }

    public BigDecimal getComb_valiqprod_opc() {
        return comb_valiqprod_opc;
    }

    public BigDecimal getComb_vcide_opc() {
        return comb_vcide_opc;
    }

    public String getComb_uf_cons() {
        return comb_uf_cons;
    }

    public String getComb_uf_origem() {
        return comb_uf_origem;
    }

    public BigDecimal getComb_pOrig() {
        return comb_pOrig;
    }

    public String getComb_encerrante_nbico() {
        return comb_encerrante_nbico;
    }

    public String getComb_origComb_Opc() {
        return comb_origComb_Opc;
    }

    public String getComb_encerrante_nbomba_opc() {
        return comb_encerrante_nbomba_opc;
    }

    public String getComb_encerrante_ntanque() {
        return comb_encerrante_ntanque;
    }

    public String getComb_encerrante_vencini() {
        return comb_encerrante_vencini;
    }

    public String getComb_encerrante_vencfin() {
        return comb_encerrante_vencfin;
    }

    public String getNrecopi() {
        return nrecopi;
    }

    public String getXped() {
        return xped;
    }

    public String getNitem_ped() {
        return nitem_ped;
    }

    public String getNfci_opc() {
        return nfci_opc;
    }

    public String getRastro_opc() {
        return rastro_opc;
    }

    public String getInfo_complementar() {
        return info_complementar;
    }

    public NFeDetImposto getImposto() {
        return imposto;
    }

    public NFeRastro getRastro() {
        return rastro;
    }

    public Boolean getEstoqueMovimentado() {
        return estoqueMovimentado;
    }

    public Boolean getEstoqueMovimentadoDevolvido() {
        return estoqueMovimentadoDevolvido;
    }

    public String getUuid() {
        return uuid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public void setNfe(NFe nfe) {
        this.nfe = nfe;
    }

    public void setTipoItemEFD(TipoItemEFD tipoItemEFD) {
        this.tipoItemEFD = tipoItemEFD;
    }

    public void setNitem(Integer nitem) {
        this.nitem = nitem;
    }

    /**
     * Changes the equality key, with the hash-collection effect described at hashCode.
     */
    public void setCprod(String cprod) {
        this.cprod = cprod;
    }

    public void setCean(String cean) {
        this.cean = cean;
    }

    public void setXprod(String xprod) {
        this.xprod = xprod;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public void setCest_opc(String cest_opc) {
        this.cest_opc = cest_opc;
    }

    public void setNve_opc(String nve_opc) {
        this.nve_opc = nve_opc;
    }

    public void setIndescala_opc(String indescala_opc) {
        this.indescala_opc = indescala_opc;
    }

    public void setCnpjfab_opc(String cnpjfab_opc) {
        this.cnpjfab_opc = cnpjfab_opc;
    }

    public void setCbenef_opc(String cbenef_opc) {
        this.cbenef_opc = cbenef_opc;
    }

    public void setExtipi(String extipi) {
        this.extipi = extipi;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public void setUncom(String uncom) {
        this.uncom = uncom;
    }

    /**
     * Updates neither vprod nor qtrib; call calcularTotal afterwards when the total must follow.
     */
    public void setQcom(BigDecimal qcom) {
        this.qcom = qcom;
    }

    public void setVuncom(BigDecimal vuncom) {
        this.vuncom = vuncom;
    }

    public void setVprod(BigDecimal vprod) {
        this.vprod = vprod;
    }

    public void setCeantrib(String ceantrib) {
        this.ceantrib = ceantrib;
    }

    public void setUtrib(String utrib) {
        this.utrib = utrib;
    }

    public void setQtrib(BigDecimal qtrib) {
        this.qtrib = qtrib;
    }

    public void setVuntrib(BigDecimal vuntrib) {
        this.vuntrib = vuntrib;
    }

    public void setVfrete(BigDecimal vfrete) {
        this.vfrete = vfrete;
    }

    public void setVseg(BigDecimal vseg) {
        this.vseg = vseg;
    }

    public void setVdesc(BigDecimal vdesc) {
        this.vdesc = vdesc;
    }

    public void setVoutro(BigDecimal voutro) {
        this.voutro = voutro;
    }

    public void setIndtot(int indtot) {
        this.indtot = indtot;
    }

    public void setVeic_xcor(String veic_xcor) {
        this.veic_xcor = veic_xcor;
    }

    public void setVeic_pot(String veic_pot) {
        this.veic_pot = veic_pot;
    }

    public void setVeic_cilin(String veic_cilin) {
        this.veic_cilin = veic_cilin;
    }

    public void setVeic_pesol(BigDecimal veic_pesol) {
        this.veic_pesol = veic_pesol;
    }

    public void setVeic_pesob(BigDecimal veic_pesob) {
        this.veic_pesob = veic_pesob;
    }

    public void setVeic_nserie(String veic_nserie) {
        this.veic_nserie = veic_nserie;
    }

    public void setVeic_tpcomb(String veic_tpcomb) {
        this.veic_tpcomb = veic_tpcomb;
    }

    public void setVeic_nmotor(String veic_nmotor) {
        this.veic_nmotor = veic_nmotor;
    }

    public void setVeic_cmt(String veic_cmt) {
        this.veic_cmt = veic_cmt;
    }

    public void setVeic_dist(String veic_dist) {
        this.veic_dist = veic_dist;
    }

    public void setVeic_anomod(String veic_anomod) {
        this.veic_anomod = veic_anomod;
    }

    public void setVeic_anofab(String veic_anofab) {
        this.veic_anofab = veic_anofab;
    }

    public void setVeic_tp_pint(String veic_tp_pint) {
        this.veic_tp_pint = veic_tp_pint;
    }

    public void setVeic_tp_veic(String veic_tp_veic) {
        this.veic_tp_veic = veic_tp_veic;
    }

    public void setVeic_esp_veic(String veic_esp_veic) {
        this.veic_esp_veic = veic_esp_veic;
    }

    public void setVeic_vin(String veic_vin) {
        this.veic_vin = veic_vin;
    }

    public void setVeic_cod_veic(String veic_cod_veic) {
        this.veic_cod_veic = veic_cod_veic;
    }

    public void setVeic_cmod(String veic_cmod) {
        this.veic_cmod = veic_cmod;
    }

    public void setVeic_ccor_denatran(String veic_ccor_denatran) {
        this.veic_ccor_denatran = veic_ccor_denatran;
    }

    public void setVeic_lota(String veic_lota) {
        this.veic_lota = veic_lota;
    }

    public void setVeic_tp_rest(String veic_tp_rest) {
        this.veic_tp_rest = veic_tp_rest;
    }

    public void setMed_cprod_anvisa(String med_cprod_anvisa) {
        this.med_cprod_anvisa = med_cprod_anvisa;
    }

    public void setMed_xmotivoisencao_opc(String med_xmotivoisencao_opc) {
        this.med_xmotivoisencao_opc = med_xmotivoisencao_opc;
    }

    public void setMed_vpmc(BigDecimal med_vpmc) {
        this.med_vpmc = med_vpmc;
    }

    public void setArma_tparma(String arma_tparma) {
        this.arma_tparma = arma_tparma;
    }

    public void setArma_nserie(String arma_nserie) {
        this.arma_nserie = arma_nserie;
    }

    public void setArma_ncano(String arma_ncano) {
        this.arma_ncano = arma_ncano;
    }

    public void setArma_descricao(String arma_descricao) {
        this.arma_descricao = arma_descricao;
    }

    public void setComb_cprod_anp(String comb_cprod_anp) {
        this.comb_cprod_anp = comb_cprod_anp;
    }

    public void setComb_desc_anp(String comb_desc_anp) {
        this.comb_desc_anp = comb_desc_anp;
    }

    public void setComb_pglp_opc(BigDecimal comb_pglp_opc) {
        this.comb_pglp_opc = comb_pglp_opc;
    }

    public void setComb_pgnn_opc(BigDecimal comb_pgnn_opc) {
        this.comb_pgnn_opc = comb_pgnn_opc;
    }

    public void setComb_pgni_opc(BigDecimal comb_pgni_opc) {
        this.comb_pgni_opc = comb_pgni_opc;
    }

    public void setComb_vpart_opc(BigDecimal comb_vpart_opc) {
        this.comb_vpart_opc = comb_vpart_opc;
    }

    public void setComb_pbiod_opc(BigDecimal comb_pbiod_opc) {
        this.comb_pbiod_opc = comb_pbiod_opc;
    }

    public void setComb_codif_opc(String comb_codif_opc) {
        this.comb_codif_opc = comb_codif_opc;
    }

    public void setComb_qtemp_opc(BigDecimal comb_qtemp_opc) {
        this.comb_qtemp_opc = comb_qtemp_opc;
    }

    public void setComb_valiqprod_opc(BigDecimal comb_valiqprod_opc) {
        this.comb_valiqprod_opc = comb_valiqprod_opc;
    }

    public void setComb_vcide_opc(BigDecimal comb_vcide_opc) {
        this.comb_vcide_opc = comb_vcide_opc;
    }

    public void setComb_uf_cons(String comb_uf_cons) {
        this.comb_uf_cons = comb_uf_cons;
    }

    public void setComb_uf_origem(String comb_uf_origem) {
        this.comb_uf_origem = comb_uf_origem;
    }

    public void setComb_pOrig(BigDecimal comb_pOrig) {
        this.comb_pOrig = comb_pOrig;
    }

    public void setComb_encerrante_nbico(String comb_encerrante_nbico) {
        this.comb_encerrante_nbico = comb_encerrante_nbico;
    }

    public void setComb_origComb_Opc(String comb_origComb_Opc) {
        this.comb_origComb_Opc = comb_origComb_Opc;
    }

    public void setComb_encerrante_nbomba_opc(String comb_encerrante_nbomba_opc) {
        this.comb_encerrante_nbomba_opc = comb_encerrante_nbomba_opc;
    }

    public void setComb_encerrante_ntanque(String comb_encerrante_ntanque) {
        this.comb_encerrante_ntanque = comb_encerrante_ntanque;
    }

    public void setComb_encerrante_vencini(String comb_encerrante_vencini) {
        this.comb_encerrante_vencini = comb_encerrante_vencini;
    }

    public void setComb_encerrante_vencfin(String comb_encerrante_vencfin) {
        this.comb_encerrante_vencfin = comb_encerrante_vencfin;
    }

    public void setNrecopi(String nrecopi) {
        this.nrecopi = nrecopi;
    }

    public void setXped(String xped) {
        this.xped = xped;
    }

    public void setNitem_ped(String nitem_ped) {
        this.nitem_ped = nitem_ped;
    }

    public void setNfci_opc(String nfci_opc) {
        this.nfci_opc = nfci_opc;
    }

    public void setRastro_opc(String rastro_opc) {
        this.rastro_opc = rastro_opc;
    }

    public void setInfo_complementar(String info_complementar) {
        this.info_complementar = info_complementar;
    }

    /**
     * Setting null makes converter and the valor* methods fail, and makes getValorUnicoC190 fall
     * back to a blank CST and a zero rate.
     */
    public void setImposto(NFeDetImposto imposto) {
        this.imposto = imposto;
    }

    public void setRastro(NFeRastro rastro) {
        this.rastro = rastro;
    }

    public void setEstoqueMovimentado(Boolean estoqueMovimentado) {
        this.estoqueMovimentado = estoqueMovimentado;
    }

    public void setEstoqueMovimentadoDevolvido(Boolean estoqueMovimentadoDevolvido) {
        this.estoqueMovimentadoDevolvido = estoqueMovimentadoDevolvido;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Concatenates every field through its getter, including produto, nfe, imposto and rastro
     * through their own toString.
     */
    @Override
    public String toString() {
        return "NFeDet(id=" + this.getId() + ", produto=" + this.getProduto() + ", nfe=" + this.getNfe() + ", tipoItemEFD=" + this.getTipoItemEFD() + ", nitem=" + this.getNitem() + ", cprod=" + this.getCprod() + ", cean=" + this.getCean() + ", xprod=" + this.getXprod() + ", ncm=" + this.getNcm() + ", cest_opc=" + this.getCest_opc() + ", nve_opc=" + this.getNve_opc() + ", indescala_opc=" + this.getIndescala_opc() + ", cnpjfab_opc=" + this.getCnpjfab_opc() + ", cbenef_opc=" + this.getCbenef_opc() + ", extipi=" + this.getExtipi() + ", cfop=" + this.getCfop() + ", uncom=" + this.getUncom() + ", qcom=" + this.getQcom() + ", vuncom=" + this.getVuncom() + ", vprod=" + this.getVprod() + ", ceantrib=" + this.getCeantrib() + ", utrib=" + this.getUtrib() + ", qtrib=" + this.getQtrib() + ", vuntrib=" + this.getVuntrib() + ", vfrete=" + this.getVfrete() + ", vseg=" + this.getVseg() + ", vdesc=" + this.getVdesc() + ", voutro=" + this.getVoutro() + ", indtot=" + this.getIndtot() + ", veic_xcor=" + this.getVeic_xcor() + ", veic_pot=" + this.getVeic_pot() + ", veic_cilin=" + this.getVeic_cilin() + ", veic_pesol=" + this.getVeic_pesol() + ", veic_pesob=" + this.getVeic_pesob() + ", veic_nserie=" + this.getVeic_nserie() + ", veic_tpcomb=" + this.getVeic_tpcomb() + ", veic_nmotor=" + this.getVeic_nmotor() + ", veic_cmt=" + this.getVeic_cmt() + ", veic_dist=" + this.getVeic_dist() + ", veic_anomod=" + this.getVeic_anomod() + ", veic_anofab=" + this.getVeic_anofab() + ", veic_tp_pint=" + this.getVeic_tp_pint() + ", veic_tp_veic=" + this.getVeic_tp_veic() + ", veic_esp_veic=" + this.getVeic_esp_veic() + ", veic_vin=" + this.getVeic_vin() + ", veic_cod_veic=" + this.getVeic_cod_veic() + ", veic_cmod=" + this.getVeic_cmod() + ", veic_ccor_denatran=" + this.getVeic_ccor_denatran() + ", veic_lota=" + this.getVeic_lota() + ", veic_tp_rest=" + this.getVeic_tp_rest() + ", med_cprod_anvisa=" + this.getMed_cprod_anvisa() + ", med_xmotivoisencao_opc=" + this.getMed_xmotivoisencao_opc() + ", med_vpmc=" + this.getMed_vpmc() + ", arma_tparma=" + this.getArma_tparma() + ", arma_nserie=" + this.getArma_nserie() + ", arma_ncano=" + this.getArma_ncano() + ", arma_descricao=" + this.getArma_descricao() + ", comb_cprod_anp=" + this.getComb_cprod_anp() + ", comb_desc_anp=" + this.getComb_desc_anp() + ", comb_pglp_opc=" + this.getComb_pglp_opc() + ", comb_pgnn_opc=" + this.getComb_pgnn_opc() + ", comb_pgni_opc=" + this.getComb_pgni_opc() + ", comb_vpart_opc=" + this.getComb_vpart_opc() + ", comb_pbiod_opc=" + this.getComb_pbiod_opc() + ", comb_codif_opc=" + this.getComb_codif_opc() + ", comb_qtemp_opc=" + this.getComb_qtemp_opc() + ", comb_valiqprod_opc=" + this.getComb_valiqprod_opc() + ", comb_vcide_opc=" + this.getComb_vcide_opc() + ", comb_uf_cons=" + this.getComb_uf_cons() + ", comb_uf_origem=" + this.getComb_uf_origem() + ", comb_pOrig=" + this.getComb_pOrig() + ", comb_encerrante_nbico=" + this.getComb_encerrante_nbico() + ", comb_origComb_Opc=" + this.getComb_origComb_Opc() + ", comb_encerrante_nbomba_opc=" + this.getComb_encerrante_nbomba_opc() + ", comb_encerrante_ntanque=" + this.getComb_encerrante_ntanque() + ", comb_encerrante_vencini=" + this.getComb_encerrante_vencini() + ", comb_encerrante_vencfin=" + this.getComb_encerrante_vencfin() + ", nrecopi=" + this.getNrecopi() + ", xped=" + this.getXped() + ", nitem_ped=" + this.getNitem_ped() + ", nfci_opc=" + this.getNfci_opc() + ", rastro_opc=" + this.getRastro_opc() + ", info_complementar=" + this.getInfo_complementar() + ", imposto=" + this.getImposto() + ", rastro=" + this.getRastro() + ", estoqueMovimentado=" + this.getEstoqueMovimentado() + ", estoqueMovimentadoDevolvido=" + this.getEstoqueMovimentadoDevolvido() + ", uuid=" + this.getUuid() + ")";
    }
}
