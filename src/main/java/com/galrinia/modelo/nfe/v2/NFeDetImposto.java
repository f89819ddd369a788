/*
 * Stores a flat set of tax fields in ICMS, IPI, PIS, COFINS and summary groups, each read and
 * written through its own getter and setter with no logic between them. Every BigDecimal field
 * starts as zero with scale 2, some String codes and the Integer start at fixed values, and the
 * rest start null, false or 0. Setters store exactly what they get, with no validation, rounding
 * or cross-field updates, so keeping related amounts consistent is left to callers. equals,
 * hashCode and toString reach every field through its getter; equality goes field by field and is
 * sensitive to BigDecimal scale, and hashCode covers the same fields in the same order.
 */
package com.galrinia.modelo.nfe.v2;

import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.towel.el.annotation.Resolvable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.persistence.Column;

import static java.math.BigDecimal.ZERO;

/**
 * The class declares no constructor, so the implicit no-argument one runs the field initializers
 * and leaves the String codes that have no initializer, such as icms_cst, ipi_cst, pis_cst and
 * cofins_cst, as null. The class is not final and equals goes through canEqual, so a subclass can
 * take part in equality with this type or refuse it. There are no static fields, so instances
 * share no state and each one changes only through its own setters.
 */
public class NFeDetImposto {

    //IMPOSTO DO ICMS
    @Column(name = "icms_origem")
    private String icms_origem;
    /**
     * This field has no initializer, so it is null until setIcms_cst runs. equals treats two nulls
     * as a match, hashCode adds the constant 43 for null, and toString prints the text null, so an
     * unset code never throws in those three methods.
     */
    @Column(name = "icms_cst")
    private String icms_cst;
    /**
     * The field starts as the string "3" rather than null, so two instances that never call
     * setIcms_modbc match on this field. A later call to setIcms_modbc(null) is accepted and
     * stored, and the null then hashes as 43 like any other null reference.
     */
    @Column(name = "icms_modbc")
    private String icms_modbc = "3";
    /**
     * ZERO.setScale(2, RoundingMode.HALF_DOWN) yields 0.00, a BigDecimal with unscaled value 0 and
     * scale 2. The rounding mode has no effect here because zero loses no digits. The scale does
     * matter later: BigDecimal.equals compares scale as well as value, so this default equals new
     * BigDecimal("0.00") but not BigDecimal.ZERO.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_predbc")
    private BigDecimal icms_predbc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * BigDecimal is immutable, so the getter can hand out this same default object and no caller
     * can change it in place. The only way to replace the value is setIcms_vbc, and reassigning
     * the reference is the only mutation this field ever sees.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vbc")
    private BigDecimal icms_vbc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * The field keeps whatever scale the setter receives. For example, after setIcms_picms(new
     * BigDecimal("18")) toString prints 18 where an untouched instance prints 0.00, and equals
     * treats the two as different values.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_picms")
    private BigDecimal icms_picms = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * No method here fills this field from the other ICMS fields. It keeps 0.00 until
     * setIcms_vicms stores a value, even after setIcms_vbc and setIcms_picms have changed.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vicms")
    private BigDecimal icms_vicms = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * The default here is the string "4", not the "3" used by icms_modbc, so the two code fields
     * start from different values. Code that copies between instances and skips this setter leaves
     * the target at "4".
     */
    @Column(name = "icms_modbcicmsst")
    private String icms_modbcicmsst = "4";
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pmvaicmsst")
    private BigDecimal icms_pmvaicmsst = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * A negative or very large value is stored as given; there is no range check on this setter or
     * any other BigDecimal setter in the class.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_predbcicmsst")
    private BigDecimal icms_predbcicmsst = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * Fields are compared, hashed and printed in declaration order, apart from the primitive
     * fields and the Integer field, which equals and hashCode take first. Moving a declaration
     * therefore does not change equality, but it does change toString output only if the
     * hand-written toString is edited to match.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vbcicmsst")
    private BigDecimal icms_vbcicmsst = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_picmsst")
    private BigDecimal icms_picmsst = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * This value is independent of icms_vicms. A field added near these must also be added by hand
     * to equals, hashCode and toString, because each of those methods lists its fields explicitly
     * and would otherwise ignore the new one.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vicmsst")
    private BigDecimal icms_vicmsst = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vbcstdest")
    private BigDecimal icms_vbcstdest = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vicmsstdest")
    private BigDecimal icms_vicmsstdest = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * The default is "3", the same literal as icms_modbc, but the two are stored, compared and
     * hashed separately. Changing either default has no effect on the other.
     */
    @Column(name = "icms_motdesicms")
    private String icms_motdesicms = "3";
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pbcop")
    private BigDecimal icms_pbcop = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_ufst")
    private String icms_ufst;
    /**
     * Like every BigDecimal field here, it has a non-null default, so a freshly built instance
     * never returns null from getIcms_pcredsn. A null appears only after a setter stores one.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pcredsn")
    private BigDecimal icms_pcredsn = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vcredicmssn")
    private BigDecimal icms_vcredicmssn = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * This amount is stored apart from the icmsDesonDestacar and icmsDesonAbater flags. No code in
     * this class reads those flags to adjust this amount or any other field.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vicmsdeson")
    private BigDecimal icms_vicmsdeson = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vicmsop")
    private BigDecimal icms_vicmsop = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pdif")
    private BigDecimal icms_pdif = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vicmsdif")
    private BigDecimal icms_vicmsdif = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vbcfcp")
    private BigDecimal icms_vbcfcp = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pfcp")
    private BigDecimal icms_pfcp = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vfcp")
    private BigDecimal icms_vfcp = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vbcfcpst")
    private BigDecimal icms_vbcfcpst = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pfcpst")
    private BigDecimal icms_pfcpst = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vfcpst")
    private BigDecimal icms_vfcpst = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vbcfcpstret")
    private BigDecimal icms_vbcfcpstret = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pfcpstret")
    private BigDecimal icms_pfcpstret = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vfcpstret")
    private BigDecimal icms_vfcpstret = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pst")
    private BigDecimal icms_pst = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pfcpdif")
    private BigDecimal icms_pfcpdif = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vfcpdif")
    private BigDecimal icms_vfcpdif = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vfcpefet")
    private BigDecimal icms_vfcpefet = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vBCSTRet_Opc")
    private BigDecimal icms_vBCSTRet_Opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pST_Opc")
    private BigDecimal icms_pST_Opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vICMSSbustituto_Opc")
    private BigDecimal icms_vICMSSbustituto_Opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vICMSSTRet_Opc")
    private BigDecimal icms_vICMSSTRet_Opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * This field is separate from icms_vicmsdeson. Both start at 0.00, and neither is reset or
     * adjusted when the other changes.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vicmsstdeson")
    private BigDecimal icms_vicmsstdeson = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * The field starts as the string "0", while icms_motdesicms starts as "3". Each keeps its own
     * default until its own setter is called.
     */
    @Column(name = "icms_moticmsstdeson")
    private String icms_moticmsstdeson = "0";
    /**
     * As a primitive boolean this field starts false and can never be null. equals compares it
     * with !=, and hashCode adds 79 for true or 97 for false.
     */
    @Column(name = "icms_deson_destacar")
    private boolean icmsDesonDestacar;
    /**
     * Handled the same way as icmsDesonDestacar. Its getter uses the boolean is-prefix,
     * isIcmsDesonAbater, so code that looks up a getIcmsDesonAbater method finds none.
     */
    @Column(name = "icms_deson_abater_vnf")
    private boolean icmsDesonAbater;

    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vBCUFDest")
    private BigDecimal icms_vBCUFDest = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vBCFCPUFDest_Opc")
    private BigDecimal icms_vBCFCPUFDest_Opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pFCPUFDest_Opc")
    private BigDecimal icms_pFCPUFDest_Opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pICMSUFDest")
    private BigDecimal icms_pICMSUFDest = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * The code sets no link between this field, icms_pICMSUFDest and icms_pICMSInterPart. The
     * three are set, compared and printed one at a time.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pICMSInter")
    private BigDecimal icms_pICMSInter = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_pICMSInterPart")
    private BigDecimal icms_pICMSInterPart = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vFCPUFDest_Opc")
    private BigDecimal icms_vFCPUFDest_Opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * This field sits next to icms_vICMSUFRemet, but no sum or split is computed between them.
     * Each keeps the value last passed to its setter.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vICMSUFDest")
    private BigDecimal icms_vICMSUFDest = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vICMSUFRemet")
    private BigDecimal icms_vICMSUFRemet = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_predbcefet_opc")
    private BigDecimal icms_predbcefet_opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vbcefet_opc")
    private BigDecimal icms_vbcefet_opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_picmsefet_opc")
    private BigDecimal icms_picmsefet_opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_vicmsefet_opc")
    private BigDecimal icms_vicmsefet_opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * The field starts as "0" while icms_origem starts null, so an untouched instance has a value
     * here but none there.
     */
    @Column(name = "icms_mono_orig")
    private String icms_mono_orig = "0";
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_mono_qBCMono_Opc")
    private BigDecimal icms_mono_qBCMono_Opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Column(name = "icms_mono_adRemICMS")
    private BigDecimal icms_mono_adRemICMS = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_mono_vICMSMono")
    private BigDecimal icms_mono_vICMSMono = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * The mono fields come in parallel sets whose names end in Reten, Dif and Ret. Each set is
     * stored on its own, and no field in one set is computed from a field in another.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_mono_qBCMonoReten_Opc")
    private BigDecimal icms_mono_qBCMonoReten_Opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_mono_adRemICMSReten")
    private BigDecimal icms_mono_adRemICMSReten = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_mono_vICMSMonoReten")
    private BigDecimal icms_mono_vICMSMonoReten = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_mono_pRedAdRem_Opc")
    private BigDecimal icms_mono_pRedAdRem_Opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * This is an Integer boxed from the literal 3, so unlike the primitive fields it can be set to
     * null; equals then takes its null-safe branch and hashCode adds 43. Integer.equals compares
     * values, so two instances that each hold 3 match even when the Integer objects differ.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_mono_motRedAdRem_Opc")
    private Integer icms_mono_motRedAdRem_Opc = 3;

    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_mono_qBCMonoDif_Opc")
    private BigDecimal icms_mono_qBCMonoDif_Opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_mono_adRemICMSDif")
    private BigDecimal icms_mono_adRemICMSDif = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_mono_vICMSMonoDif")
    private BigDecimal icms_mono_vICMSMonoDif = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_mono_qBCMonoRet_Opc")
    private BigDecimal icms_mono_qBCMonoRet_Opc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_mono_adRemICMSRet")
    private BigDecimal icms_mono_adRemICMSRet = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "icms_mono_vICMSMonoRet")
    private BigDecimal icms_mono_vICMSMonoRet = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    // IMPOSTO IPI

    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "ipi_cnpjprod")
    private String ipi_cnpjprod;
    @Column(name = "ipi_cselo")
    private String ipi_cselo;
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "ipi_qselo")
    private BigDecimal ipi_qselo = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Column(name = "ipi_cenq")
    private String ipi_cenq;
    @Column(name = "ipi_cst")
    private String ipi_cst;
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "ipi_vbc")
    private BigDecimal ipi_vbc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "ipi_pipi")
    private BigDecimal ipi_pipi = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "ipi_vipi")
    private BigDecimal ipi_vipi = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "ipi_qunid")
    private BigDecimal ipi_qunid = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "ipi_vunid")
    private BigDecimal ipi_vunid = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "ipi_pipidevol")
    private BigDecimal ipi_pipidevol = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "ipi_vipidevol")
    private BigDecimal ipi_vipidevol = ZERO.setScale(2, RoundingMode.HALF_DOWN);


    //IMPOSTO PIS E PIS ST
    @Column(name = "pis_cofins_cst")
    private String pis_cofins_cst;
    /**
     * This field is kept apart from pis_cofins_cst, declared just above. Both start null and each
     * has its own getter and setter, so writing one leaves the other unchanged.
     */
    @Column(name = "pis_cst")
    private String pis_cst;
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "pis_vbc")
    private BigDecimal pis_vbc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "pis_ppis")
    private BigDecimal pis_ppis = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "pis_vpis")
    private BigDecimal pis_vpis = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "pis_qbcprod")
    private BigDecimal pis_qbcprod = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "pis_vliqprod")
    private BigDecimal pis_vliqprod = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * The pisst_ fields mirror the pis_ names with a different prefix but share no storage.
     * Setting pis_vbc leaves pisst_vbc at 0.00.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "pisst_vbc")
    private BigDecimal pisst_vbc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "pisst_ppis")
    private BigDecimal pisst_ppis = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "pisst_vpis")
    private BigDecimal pisst_vpis = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "pisst_qbcprod")
    private BigDecimal pisst_qbcprod = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    /**
     * The column here is pisst_valiqprod, while the matching PIS field uses pis_vliqprod. Each
     * name must be used exactly as written, since one cannot be built from the other by swapping
     * the prefix.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "pisst_valiqprod")
    private BigDecimal pisst_valiqprod = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    //IMPOSTO COFINS E COFINS ST

    @Column(name = "cofins_cst")
    private String cofins_cst;
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "cofins_vbc")
    private BigDecimal cofins_vbc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "cofins_pcofins")
    private BigDecimal cofins_pcofins = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "cofins_vcofins")
    private BigDecimal cofins_vcofins = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "cofins_qbcprod")
    private BigDecimal cofins_qbcprod = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "cofins_valiqprod")
    private BigDecimal cofins_valiqprod = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * The cofinsst_ fields mirror the cofins_ ones but are separate storage. The int
     * cofinsst_indsomacofinst below is the only primitive in this group.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "cofinsst_vbc")
    private BigDecimal cofinsst_vbc = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "cofinsst_pcofins")
    private BigDecimal cofinsst_pcofins = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "cofinsst_vcofins")
    private BigDecimal cofinsst_vcofins = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "cofinsst_qbcprod")
    private BigDecimal cofinsst_qbcprod = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "cofinsst_valiqprod")
    private BigDecimal cofinsst_valiqprod = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * As a primitive int this field starts at 0 and cannot be null. equals compares it with !=,
     * and hashCode adds its value directly, so a value of 1 adds exactly 1 after the multiply.
     */
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "cofinsst_indsomacofinst")
    private int cofinsst_indsomacofinst;

    //Informações Adicionais dos Impostos
    @Resolvable(formatter = DinheiroFormatter.class)
    @Column(name = "vtottrib")
    private BigDecimal vtottrib = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Column(name = "p_federal")
    private BigDecimal p_federal  = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Column(name = "v_federal")
    private BigDecimal v_federal = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Column(name = "p_federal_importado")
    private BigDecimal p_federal_importado = ZERO.setScale(2, RoundingMode.HALF_DOWN);
    @Column(name = "v_federal_importado")
    private BigDecimal v_federal_importado = ZERO.setScale(2, RoundingMode.HALF_DOWN);;
    @Column(name = "p_estadual")
    private BigDecimal p_estadual = ZERO.setScale(2, RoundingMode.HALF_DOWN);;
    @Column(name = "v_estadual")
    private BigDecimal v_estadual  = ZERO.setScale(2, RoundingMode.HALF_DOWN);;
    @Column(name = "p_municipal")
    private BigDecimal p_municipal  = ZERO.setScale(2, RoundingMode.HALF_DOWN);;
    @Column(name = "v_municipal")
    private BigDecimal v_municipal  = ZERO.setScale(2, RoundingMode.HALF_DOWN);;
    /**
     * This field is compared, hashed and printed last. Because equals returns at the first
     * mismatch, a difference found only here is reached after every other field has been checked.
     */
    @Column(name = "lucro")
    private BigDecimal lucro  = ZERO.setScale(2, RoundingMode.HALF_DOWN);;


    //Getter PARTE DO ICMS

    public String getIcms_origem() {
        return icms_origem;
    }

    /**
     * The getter returns the stored reference as is, null included. equals, hashCode and toString
     * call this getter instead of reading the field, so a subclass that overrides it also changes
     * the results of those three methods.
     */
    public String getIcms_cst() {
        return icms_cst;
    }

    public String getIcms_modbc() {
        return icms_modbc;
    }

    /**
     * The getter returns the same BigDecimal object that was stored. Because BigDecimal is
     * immutable, the caller cannot change this instance's value through it, and repeated calls
     * return that same object until a setter runs.
     */
    public BigDecimal getIcms_predbc() {
        return icms_predbc;
    }

    public BigDecimal getIcms_vbc() {
        return icms_vbc;
    }

    public BigDecimal getIcms_picms() {
        return icms_picms;
    }

    public BigDecimal getIcms_vicms() {
        return icms_vicms;
    }

    public String getIcms_modbcicmsst() {
        return icms_modbcicmsst;
    }

    public BigDecimal getIcms_pmvaicmsst() {
        return icms_pmvaicmsst;
    }

    public BigDecimal getIcms_predbcicmsst() {
        return icms_predbcicmsst;
    }

    public BigDecimal getIcms_vbcicmsst() {
        return icms_vbcicmsst;
    }

    public BigDecimal getIcms_picmsst() {
        return icms_picmsst;
    }

    public BigDecimal getIcms_vicmsst() {
        return icms_vicmsst;
    }

    public BigDecimal getIcms_vbcstdest() {
        return icms_vbcstdest;
    }

    public BigDecimal getIcms_vicmsstdest() {
        return icms_vicmsstdest;
    }

    public String getIcms_motdesicms() {
        return icms_motdesicms;
    }

    public BigDecimal getIcms_pbcop() {
        return icms_pbcop;
    }

    public String getIcms_ufst() {
        return icms_ufst;
    }

    public BigDecimal getIcms_pcredsn() {
        return icms_pcredsn;
    }

    public BigDecimal getIcms_vcredicmssn() {
        return icms_vcredicmssn;
    }

    public BigDecimal getIcms_vicmsdeson() {
        return icms_vicmsdeson;
    }

    public BigDecimal getIcms_vicmsop() {
        return icms_vicmsop;
    }

    public BigDecimal getIcms_pdif() {
        return icms_pdif;
    }

    public BigDecimal getIcms_vicmsdif() {
        return icms_vicmsdif;
    }

    public BigDecimal getIcms_vbcfcp() {
        return icms_vbcfcp;
    }

    public BigDecimal getIcms_pfcp() {
        return icms_pfcp;
    }

    public BigDecimal getIcms_vfcp() {
        return icms_vfcp;
    }

    public BigDecimal getIcms_vbcfcpst() {
        return icms_vbcfcpst;
    }

    public BigDecimal getIcms_pfcpst() {
        return icms_pfcpst;
    }

    public BigDecimal getIcms_vfcpst() {
        return icms_vfcpst;
    }

    public BigDecimal getIcms_vbcfcpstret() {
        return icms_vbcfcpstret;
    }

    public BigDecimal getIcms_pfcpstret() {
        return icms_pfcpstret;
    }

    public BigDecimal getIcms_vfcpstret() {
        return icms_vfcpstret;
    }

    public BigDecimal getIcms_pst() {
        return icms_pst;
    }

    public BigDecimal getIcms_pfcpdif() {
        return icms_pfcpdif;
    }

    public BigDecimal getIcms_vfcpdif() {
        return icms_vfcpdif;
    }

    public BigDecimal getIcms_vfcpefet() {
        return icms_vfcpefet;
    }

    public BigDecimal getIcms_vBCSTRet_Opc() {
        return icms_vBCSTRet_Opc;
    }

    public BigDecimal getIcms_pST_Opc() {
        return icms_pST_Opc;
    }

    public BigDecimal getIcms_vICMSSbustituto_Opc() {
        return icms_vICMSSbustituto_Opc;
    }

    public BigDecimal getIcms_vICMSSTRet_Opc() {
        return icms_vICMSSTRet_Opc;
    }

    public BigDecimal getIcms_vicmsstdeson() {
        return icms_vicmsstdeson;
    }

    public String getIcms_moticmsstdeson() {
        return icms_moticmsstdeson;
    }

    public boolean isIcmsDesonDestacar() {
        return icmsDesonDestacar;
    }

    /**
     * A new instance returns false here, because the primitive field has no initializer and Java
     * defaults a boolean field to false.
     */
    public boolean isIcmsDesonAbater() {
        return icmsDesonAbater;
    }

    public BigDecimal getIcms_vBCUFDest() {
        return icms_vBCUFDest;
    }

    public BigDecimal getIcms_vBCFCPUFDest_Opc() {
        return icms_vBCFCPUFDest_Opc;
    }

    public BigDecimal getIcms_pFCPUFDest_Opc() {
        return icms_pFCPUFDest_Opc;
    }

    public BigDecimal getIcms_pICMSUFDest() {
        return icms_pICMSUFDest;
    }

    public BigDecimal getIcms_pICMSInter() {
        return icms_pICMSInter;
    }

    public BigDecimal getIcms_pICMSInterPart() {
        return icms_pICMSInterPart;
    }

    public BigDecimal getIcms_vFCPUFDest_Opc() {
        return icms_vFCPUFDest_Opc;
    }

    public BigDecimal getIcms_vICMSUFDest() {
        return icms_vICMSUFDest;
    }

    public BigDecimal getIcms_vICMSUFRemet() {
        return icms_vICMSUFRemet;
    }

    public BigDecimal getIcms_predbcefet_opc() {
        return icms_predbcefet_opc;
    }

    public BigDecimal getIcms_vbcefet_opc() {
        return icms_vbcefet_opc;
    }

    public BigDecimal getIcms_picmsefet_opc() {
        return icms_picmsefet_opc;
    }

    public BigDecimal getIcms_vicmsefet_opc() {
        return icms_vicmsefet_opc;
    }

    public String getIcms_mono_orig() {
        return icms_mono_orig;
    }

    public BigDecimal getIcms_mono_qBCMono_Opc() {
        return icms_mono_qBCMono_Opc;
    }

    public BigDecimal getIcms_mono_adRemICMS() {
        return icms_mono_adRemICMS;
    }

    public BigDecimal getIcms_mono_vICMSMono() {
        return icms_mono_vICMSMono;
    }

    public BigDecimal getIcms_mono_qBCMonoReten_Opc() {
        return icms_mono_qBCMonoReten_Opc;
    }

    public BigDecimal getIcms_mono_adRemICMSReten() {
        return icms_mono_adRemICMSReten;
    }

    public BigDecimal getIcms_mono_vICMSMonoReten() {
        return icms_mono_vICMSMonoReten;
    }

    public BigDecimal getIcms_mono_pRedAdRem_Opc() {
        return icms_mono_pRedAdRem_Opc;
    }

    /**
     * The getter returns an Integer, which is 3 by default but null after
     * setIcms_mono_motRedAdRem_Opc(null). Assigning the result to an int unboxes it and throws
     * NullPointerException in that case.
     */
    public Integer getIcms_mono_motRedAdRem_Opc() {
        return icms_mono_motRedAdRem_Opc;
    }

    public BigDecimal getIcms_mono_qBCMonoDif_Opc() {
        return icms_mono_qBCMonoDif_Opc;
    }

    public BigDecimal getIcms_mono_adRemICMSDif() {
        return icms_mono_adRemICMSDif;
    }

    public BigDecimal getIcms_mono_vICMSMonoDif() {
        return icms_mono_vICMSMonoDif;
    }

    public BigDecimal getIcms_mono_qBCMonoRet_Opc() {
        return icms_mono_qBCMonoRet_Opc;
    }

    public BigDecimal getIcms_mono_adRemICMSRet() {
        return icms_mono_adRemICMSRet;
    }

    public BigDecimal getIcms_mono_vICMSMonoRet() {
        return icms_mono_vICMSMonoRet;
    }


    //Getter PARTE DO IPI

    public String getIpi_cnpjprod() {
        return ipi_cnpjprod;
    }

    public String getIpi_cselo() {
        return ipi_cselo;
    }

    public BigDecimal getIpi_qselo() {
        return ipi_qselo;
    }

    public String getIpi_cenq() {
        return ipi_cenq;
    }

    /**
     * The getter returns null until setIpi_cst runs, since ipi_cst has no initializer. Callers
     * that invoke methods on the result must check for null first.
     */
    public String getIpi_cst() {
        return ipi_cst;
    }

    public BigDecimal getIpi_vbc() {
        return ipi_vbc;
    }

    public BigDecimal getIpi_pipi() {
        return ipi_pipi;
    }

    public BigDecimal getIpi_vipi() {
        return ipi_vipi;
    }

    public BigDecimal getIpi_qunid() {
        return ipi_qunid;
    }

    public BigDecimal getIpi_vunid() {
        return ipi_vunid;
    }

    public BigDecimal getIpi_pipidevol() {
        return ipi_pipidevol;
    }

    public BigDecimal getIpi_vipidevol() {
        return ipi_vipidevol;
    }


    //getter PARTE DO PIS/PISST

    public String getPis_cofins_cst() {
        return pis_cofins_cst;
    }

    public String getPis_cst() {
        return pis_cst;
    }

    public BigDecimal getPis_vbc() {
        return pis_vbc;
    }

    public BigDecimal getPis_ppis() {
        return pis_ppis;
    }

    public BigDecimal getPis_vpis() {
        return pis_vpis;
    }

    public BigDecimal getPis_qbcprod() {
        return pis_qbcprod;
    }

    public BigDecimal getPis_vliqprod() {
        return pis_vliqprod;
    }

    public BigDecimal getPisst_vbc() {
        return pisst_vbc;
    }

    public BigDecimal getPisst_ppis() {
        return pisst_ppis;
    }

    public BigDecimal getPisst_vpis() {
        return pisst_vpis;
    }

    public BigDecimal getPisst_qbcprod() {
        return pisst_qbcprod;
    }

    public BigDecimal getPisst_valiqprod() {
        return pisst_valiqprod;
    }

    //getter PARTE DO COFINS/COFINSST

    public String getCofins_cst() {
        return cofins_cst;
    }

    public BigDecimal getCofins_vbc() {
        return cofins_vbc;
    }

    public BigDecimal getCofins_pcofins() {
        return cofins_pcofins;
    }

    public BigDecimal getCofins_vcofins() {
        return cofins_vcofins;
    }

    public BigDecimal getCofins_qbcprod() {
        return cofins_qbcprod;
    }

    public BigDecimal getCofins_valiqprod() {
        return cofins_valiqprod;
    }

    public BigDecimal getCofinsst_vbc() {
        return cofinsst_vbc;
    }

    public BigDecimal getCofinsst_pcofins() {
        return cofinsst_pcofins;
    }

    public BigDecimal getCofinsst_vcofins() {
        return cofinsst_vcofins;
    }

    public BigDecimal getCofinsst_qbcprod() {
        return cofinsst_qbcprod;
    }

    public BigDecimal getCofinsst_valiqprod() {
        return cofinsst_valiqprod;
    }

    /**
     * The getter returns the primitive directly, 0 for a new instance. Unlike the BigDecimal
     * getters it can never return null.
     */
    public int getCofinsst_indsomacofinst() {

        return cofinsst_indsomacofinst;
    }



    //getter PARTE DAS INFORMAÇÕES ADICIONAIS DO IMPOSTO


    public BigDecimal getVtottrib() {
        return vtottrib;
    }

    /**
     * A new instance returns 0.00 with scale 2, so comparing the result with BigDecimal.ZERO
     * through equals gives false while compareTo gives 0. Callers testing for zero should use
     * compareTo or signum.
     */
    public BigDecimal getP_federal() {
        return p_federal;
    }

    public BigDecimal getV_federal() {
        return v_federal;
    }

    public BigDecimal getP_federal_importado() {
        return p_federal_importado;
    }

    public BigDecimal getV_federal_importado() {
        return v_federal_importado;
    }

    public BigDecimal getP_estadual() {
        return p_estadual;
    }

    public BigDecimal getV_estadual() {
        return v_estadual;
    }

    public BigDecimal getP_municipal() {
        return p_municipal;
    }

    public BigDecimal getV_municipal() {
        return v_municipal;
    }

    public BigDecimal getLucro() {
        return lucro;
    }

    //Setter da PARTE DO ICMS

    public void setIcms_origem(String icms_origem) {
        this.icms_origem = icms_origem;
    }

    /**
     * The argument is assigned with no validation: an empty string, a string of any length, or
     * null is stored as given, and that is what equals and toString see next.
     */
    public void setIcms_cst(String icms_cst) {
        this.icms_cst = icms_cst;
    }

    /**
     * The setter overwrites the "3" default. The class has no reset method, so the only way back
     * to the default is to pass "3" again.
     */
    public void setIcms_modbc(String icms_modbc) {
        this.icms_modbc = icms_modbc;
    }

    /**
     * The argument's scale is stored unchanged. For example, new BigDecimal("10.5") keeps scale 1,
     * so this instance no longer equals one holding 10.50 even though compareTo reports the two
     * amounts as equal. Callers that need scale 2 must call setScale before passing the value.
     */
    public void setIcms_predbc(BigDecimal icms_predbc) {
        this.icms_predbc = icms_predbc;
    }

    /**
     * Passing BigDecimal.ZERO replaces the 0.00 default with a scale-0 zero. That makes this
     * instance unequal to a freshly built one and usually changes its hashCode, although compareTo
     * still treats the values as equal; toString then prints 0 instead of 0.00.
     */
    public void setIcms_vbc(BigDecimal icms_vbc) {
        this.icms_vbc = icms_vbc;
    }

    public void setIcms_picms(BigDecimal icms_picms) {
        this.icms_picms = icms_picms;
    }

    /**
     * Only this field changes. The setter does not touch icms_vbc, icms_picms or a total such as
     * vtottrib, so any total stays stale until its own setter runs.
     */
    public void setIcms_vicms(BigDecimal icms_vicms) {
        this.icms_vicms = icms_vicms;
    }

    public void setIcms_modbcicmsst(String icms_modbcicmsst) {
        this.icms_modbcicmsst = icms_modbcicmsst;
    }

    public void setIcms_pmvaicmsst(BigDecimal icms_pmvaicmsst) {
        this.icms_pmvaicmsst = icms_pmvaicmsst;
    }

    public void setIcms_predbcicmsst(BigDecimal icms_predbcicmsst) {
        this.icms_predbcicmsst = icms_predbcicmsst;
    }

    public void setIcms_vbcicmsst(BigDecimal icms_vbcicmsst) {
        this.icms_vbcicmsst = icms_vbcicmsst;
    }

    public void setIcms_picmsst(BigDecimal icms_picmsst) {
        this.icms_picmsst = icms_picmsst;
    }

    public void setIcms_vicmsst(BigDecimal icms_vicmsst) {
        this.icms_vicmsst = icms_vicmsst;
    }

    public void setIcms_vbcstdest(BigDecimal icms_vbcstdest) {
        this.icms_vbcstdest = icms_vbcstdest;
    }

    public void setIcms_vicmsstdest(BigDecimal icms_vicmsstdest) {
        this.icms_vicmsstdest = icms_vicmsstdest;
    }

    public void setIcms_motdesicms(String icms_motdesicms) {
        this.icms_motdesicms = icms_motdesicms;
    }

    public void setIcms_pbcop(BigDecimal icms_pbcop) {
        this.icms_pbcop = icms_pbcop;
    }

    public void setIcms_ufst(String icms_ufst) {
        this.icms_ufst = icms_ufst;
    }

    public void setIcms_pcredsn(BigDecimal icms_pcredsn) {
        this.icms_pcredsn = icms_pcredsn;
    }

    public void setIcms_vcredicmssn(BigDecimal icms_vcredicmssn) {
        this.icms_vcredicmssn = icms_vcredicmssn;
    }

    public void setIcms_vicmsdeson(BigDecimal icms_vicmsdeson) {
        this.icms_vicmsdeson = icms_vicmsdeson;
    }

    public void setIcms_vicmsop(BigDecimal icms_vicmsop) {
        this.icms_vicmsop = icms_vicmsop;
    }

    public void setIcms_pdif(BigDecimal icms_pdif) {
        this.icms_pdif = icms_pdif;
    }

    public void setIcms_vicmsdif(BigDecimal icms_vicmsdif) {
        this.icms_vicmsdif = icms_vicmsdif;
    }

    public void setIcms_vbcfcp(BigDecimal icms_vbcfcp) {
        this.icms_vbcfcp = icms_vbcfcp;
    }

    public void setIcms_pfcp(BigDecimal icms_pfcp) {
        this.icms_pfcp = icms_pfcp;
    }

    public void setIcms_vfcp(BigDecimal icms_vfcp) {
        this.icms_vfcp = icms_vfcp;
    }

    public void setIcms_vbcfcpst(BigDecimal icms_vbcfcpst) {
        this.icms_vbcfcpst = icms_vbcfcpst;
    }

    public void setIcms_pfcpst(BigDecimal icms_pfcpst) {
        this.icms_pfcpst = icms_pfcpst;
    }

    public void setIcms_vfcpst(BigDecimal icms_vfcpst) {
        this.icms_vfcpst = icms_vfcpst;
    }

    public void setIcms_vbcfcpstret(BigDecimal icms_vbcfcpstret) {
        this.icms_vbcfcpstret = icms_vbcfcpstret;
    }

    public void setIcms_pfcpstret(BigDecimal icms_pfcpstret) {
        this.icms_pfcpstret = icms_pfcpstret;
    }

    public void setIcms_vfcpstret(BigDecimal icms_vfcpstret) {
        this.icms_vfcpstret = icms_vfcpstret;
    }

    public void setIcms_pst(BigDecimal icms_pst) {
        this.icms_pst = icms_pst;
    }

    public void setIcms_pfcpdif(BigDecimal icms_pfcpdif) {
        this.icms_pfcpdif = icms_pfcpdif;
    }

    public void setIcms_vfcpdif(BigDecimal icms_vfcpdif) {
        this.icms_vfcpdif = icms_vfcpdif;
    }

    public void setIcms_vfcpefet(BigDecimal icms_vfcpefet) {
        this.icms_vfcpefet = icms_vfcpefet;
    }

    /**
     * The _Opc suffix changes nothing in behaviour: this is a plain assignment like every other
     * setter, and null is accepted.
     */
    public void setIcms_vBCSTRet_Opc(BigDecimal icms_vBCSTRet_Opc) {
        this.icms_vBCSTRet_Opc = icms_vBCSTRet_Opc;
    }

    public void setIcms_pST_Opc(BigDecimal icms_pST_Opc) {
        this.icms_pST_Opc = icms_pST_Opc;
    }

    public void setIcms_vICMSSbustituto_Opc(BigDecimal icms_vICMSSbustituto_Opc) {
        this.icms_vICMSSbustituto_Opc = icms_vICMSSbustituto_Opc;
    }

    public void setIcms_vICMSSTRet_Opc(BigDecimal icms_vICMSSTRet_Opc) {
        this.icms_vICMSSTRet_Opc = icms_vICMSSTRet_Opc;
    }

    public void setIcms_vicmsstdeson(BigDecimal icms_vicmsstdeson) {
        this.icms_vicmsstdeson = icms_vicmsstdeson;
    }

    public void setIcms_moticmsstdeson(String icms_moticmsstdeson) {
        this.icms_moticmsstdeson = icms_moticmsstdeson;
    }

    /**
     * The parameter is a primitive boolean, so passing a null Boolean at the call site throws
     * NullPointerException during unboxing, before this method runs.
     */
    public void setIcmsDesonDestacar(boolean icmsDesonDestacar) {
        this.icmsDesonDestacar = icmsDesonDestacar;
    }

    public void setIcmsDesonAbater(boolean icmsDesonAbater) {
        this.icmsDesonAbater = icmsDesonAbater;
    }

    public void setIcms_vBCUFDest(BigDecimal icms_vBCUFDest) {
        this.icms_vBCUFDest = icms_vBCUFDest;
    }

    public void setIcms_vBCFCPUFDest_Opc(BigDecimal icms_vBCFCPUFDest_Opc) {
        this.icms_vBCFCPUFDest_Opc = icms_vBCFCPUFDest_Opc;
    }

    public void setIcms_pFCPUFDest_Opc(BigDecimal icms_pFCPUFDest_Opc) {
        this.icms_pFCPUFDest_Opc = icms_pFCPUFDest_Opc;
    }

    public void setIcms_pICMSUFDest(BigDecimal icms_pICMSUFDest) {
        this.icms_pICMSUFDest = icms_pICMSUFDest;
    }

    public void setIcms_pICMSInter(BigDecimal icms_pICMSInter) {
        this.icms_pICMSInter = icms_pICMSInter;
    }

    public void setIcms_pICMSInterPart(BigDecimal icms_pICMSInterPart) {
        this.icms_pICMSInterPart = icms_pICMSInterPart;
    }

    public void setIcms_vFCPUFDest_Opc(BigDecimal icms_vFCPUFDest_Opc) {
        this.icms_vFCPUFDest_Opc = icms_vFCPUFDest_Opc;
    }

    public void setIcms_vICMSUFDest(BigDecimal icms_vICMSUFDest) {
        this.icms_vICMSUFDest = icms_vICMSUFDest;
    }

    public void setIcms_vICMSUFRemet(BigDecimal icms_vICMSUFRemet) {
        this.icms_vICMSUFRemet = icms_vICMSUFRemet;
    }

    public void setIcms_predbcefet_opc(BigDecimal icms_predbcefet_opc) {
        this.icms_predbcefet_opc = icms_predbcefet_opc;
    }

    public void setIcms_vbcefet_opc(BigDecimal icms_vbcefet_opc) {
        this.icms_vbcefet_opc = icms_vbcefet_opc;
    }

    public void setIcms_picmsefet_opc(BigDecimal icms_picmsefet_opc) {
        this.icms_picmsefet_opc = icms_picmsefet_opc;
    }

    public void setIcms_vicmsefet_opc(BigDecimal icms_vicmsefet_opc) {
        this.icms_vicmsefet_opc = icms_vicmsefet_opc;
    }

    public void setIcms_mono_orig(String icms_mono_orig) {
        this.icms_mono_orig = icms_mono_orig;
    }

    public void setIcms_mono_qBCMono_Opc(BigDecimal icms_mono_qBCMono_Opc) {
        this.icms_mono_qBCMono_Opc = icms_mono_qBCMono_Opc;
    }

    public void setIcms_mono_adRemICMS(BigDecimal icms_mono_adRemICMS) {
        this.icms_mono_adRemICMS = icms_mono_adRemICMS;
    }

    public void setIcms_mono_vICMSMono(BigDecimal icms_mono_vICMSMono) {
        this.icms_mono_vICMSMono = icms_mono_vICMSMono;
    }

    public void setIcms_mono_qBCMonoReten_Opc(BigDecimal icms_mono_qBCMonoReten_Opc) {
        this.icms_mono_qBCMonoReten_Opc = icms_mono_qBCMonoReten_Opc;
    }

    public void setIcms_mono_adRemICMSReten(BigDecimal icms_mono_adRemICMSReten) {
        this.icms_mono_adRemICMSReten = icms_mono_adRemICMSReten;
    }

    public void setIcms_mono_vICMSMonoReten(BigDecimal icms_mono_vICMSMonoReten) {
        this.icms_mono_vICMSMonoReten = icms_mono_vICMSMonoReten;
    }

    public void setIcms_mono_pRedAdRem_Opc(BigDecimal icms_mono_pRedAdRem_Opc) {
        this.icms_mono_pRedAdRem_Opc = icms_mono_pRedAdRem_Opc;
    }

    /**
     * The setter accepts null, and because the field is an Integer the null is stored. Compare
     * setCofinsst_indsomacofinst, whose int parameter cannot carry null.
     */
    public void setIcms_mono_motRedAdRem_Opc(Integer icms_mono_motRedAdRem_Opc) {
        this.icms_mono_motRedAdRem_Opc = icms_mono_motRedAdRem_Opc;
    }

    public void setIcms_mono_qBCMonoDif_Opc(BigDecimal icms_mono_qBCMonoDif_Opc) {
        this.icms_mono_qBCMonoDif_Opc = icms_mono_qBCMonoDif_Opc;
    }

    public void setIcms_mono_adRemICMSDif(BigDecimal icms_mono_adRemICMSDif) {
        this.icms_mono_adRemICMSDif = icms_mono_adRemICMSDif;
    }

    public void setIcms_mono_vICMSMonoDif(BigDecimal icms_mono_vICMSMonoDif) {
        this.icms_mono_vICMSMonoDif = icms_mono_vICMSMonoDif;
    }

    public void setIcms_mono_qBCMonoRet_Opc(BigDecimal icms_mono_qBCMonoRet_Opc) {
        this.icms_mono_qBCMonoRet_Opc = icms_mono_qBCMonoRet_Opc;
    }

    public void setIcms_mono_adRemICMSRet(BigDecimal icms_mono_adRemICMSRet) {
        this.icms_mono_adRemICMSRet = icms_mono_adRemICMSRet;
    }

    public void setIcms_mono_vICMSMonoRet(BigDecimal icms_mono_vICMSMonoRet) {
        this.icms_mono_vICMSMonoRet = icms_mono_vICMSMonoRet;
    }

    //Setter da Parte do IPI

    public void setIpi_cnpjprod(String ipi_cnpjprod) {
        this.ipi_cnpjprod = ipi_cnpjprod;
    }

    public void setIpi_cselo(String ipi_cselo) {
        this.ipi_cselo = ipi_cselo;
    }

    public void setIpi_qselo(BigDecimal ipi_qselo) {
        this.ipi_qselo = ipi_qselo;
    }

    public void setIpi_cenq(String ipi_cenq) {
        this.ipi_cenq = ipi_cenq;
    }

    /**
     * The setter writes only ipi_cst. The ICMS, PIS and COFINS code fields are separate Strings
     * and keep their own values.
     */
    public void setIpi_cst(String ipi_cst) {
        this.ipi_cst = ipi_cst;
    }

    public void setIpi_vbc(BigDecimal ipi_vbc) {
        this.ipi_vbc = ipi_vbc;
    }

    public void setIpi_pipi(BigDecimal ipi_pipi) {
        this.ipi_pipi = ipi_pipi;
    }

    public void setIpi_vipi(BigDecimal ipi_vipi) {
        this.ipi_vipi = ipi_vipi;
    }

    public void setIpi_qunid(BigDecimal ipi_qunid) {
        this.ipi_qunid = ipi_qunid;
    }

    public void setIpi_vunid(BigDecimal ipi_vunid) {
        this.ipi_vunid = ipi_vunid;
    }

    public void setIpi_pipidevol(BigDecimal ipi_pipidevol) {
        this.ipi_pipidevol = ipi_pipidevol;
    }

    public void setIpi_vipidevol(BigDecimal ipi_vipidevol) {
        this.ipi_vipidevol = ipi_vipidevol;
    }


// Setter da PARTE PIS/PISST

    public void setPis_cofins_cst(String pis_cofins_cst) {
        // Only pis_cofins_cst is replaced; pis_cst and cofins_cst are not derived from it and keep
        // whatever was last set.
        this.pis_cofins_cst = pis_cofins_cst;
    }

    public void setPis_cst(String pis_cst) {
        this.pis_cst = pis_cst;
    }

    public void setPis_vbc(BigDecimal pis_vbc) {
        this.pis_vbc = pis_vbc;
    }

    public void setPis_ppis(BigDecimal pis_ppis) {
        this.pis_ppis = pis_ppis;
    }

    public void setPis_vpis(BigDecimal pis_vpis) {
        this.pis_vpis = pis_vpis;
    }

    public void setPis_qbcprod(BigDecimal pis_qbcprod) {
        this.pis_qbcprod = pis_qbcprod;
    }

    public void setPis_vliqprod(BigDecimal pis_vliqprod) {
        this.pis_vliqprod = pis_vliqprod;
    }

    public void setPisst_vbc(BigDecimal pisst_vbc) {
        this.pisst_vbc = pisst_vbc;
    }

    public void setPisst_ppis(BigDecimal pisst_ppis) {
        this.pisst_ppis = pisst_ppis;
    }

    public void setPisst_vpis(BigDecimal pisst_vpis) {
        this.pisst_vpis = pisst_vpis;
    }

    public void setPisst_qbcprod(BigDecimal pisst_qbcprod) {
        this.pisst_qbcprod = pisst_qbcprod;
    }

    public void setPisst_valiqprod(BigDecimal pisst_valiqprod) {
        this.pisst_valiqprod = pisst_valiqprod;
    }

    // Setter PARTE COFINS/COFINSST

    public void setCofins_cst(String cofins_cst) {
        this.cofins_cst = cofins_cst;
    }

    /**
     * The setter stores the reference it receives. Because BigDecimal is immutable, later
     * arithmetic the caller does on its own variable produces new objects and leaves this field
     * unchanged.
     */
    public void setCofins_vbc(BigDecimal cofins_vbc) {
        this.cofins_vbc = cofins_vbc;
    }

    public void setCofins_pcofins(BigDecimal cofins_pcofins) {
        this.cofins_pcofins = cofins_pcofins;
    }

    public void setCofins_vcofins(BigDecimal cofins_vcofins) {
        this.cofins_vcofins = cofins_vcofins;
    }

    public void setCofins_qbcprod(BigDecimal cofins_qbcprod) {
        this.cofins_qbcprod = cofins_qbcprod;
    }

    public void setCofins_valiqprod(BigDecimal cofins_valiqprod) {
        this.cofins_valiqprod = cofins_valiqprod;
    }

    public void setCofinsst_vbc(BigDecimal cofinsst_vbc) {
        this.cofinsst_vbc = cofinsst_vbc;
    }

    public void setCofinsst_pcofins(BigDecimal cofinsst_pcofins) {
        this.cofinsst_pcofins = cofinsst_pcofins;
    }

    public void setCofinsst_vcofins(BigDecimal cofinsst_vcofins) {
        this.cofinsst_vcofins = cofinsst_vcofins;
    }

    public void setCofinsst_qbcprod(BigDecimal cofinsst_qbcprod) {
        this.cofinsst_qbcprod = cofinsst_qbcprod;
    }

    public void setCofinsst_valiqprod(BigDecimal cofinsst_valiqprod) {
        this.cofinsst_valiqprod = cofinsst_valiqprod;
    }

    /**
     * Any int is stored, negatives included, with no range check. The value is later added
     * directly into hashCode.
     */
    public void setCofinsst_indsomacofinst(int cofinsst_indsomacofinst) {
        this.cofinsst_indsomacofinst = cofinsst_indsomacofinst;
    }

    //Informações adicionais do imposto

    public void setVtottrib(BigDecimal vtottrib) {
        // Nothing here links this field to v_federal, v_estadual or v_municipal. For example,
        // setting those three to 1.00, 2.00 and 3.00 leaves vtottrib at whatever was last set
        // here, such as the 0.00 default.
        this.vtottrib = vtottrib;
    }

    public void setP_federal(BigDecimal p_federal) {
        this.p_federal = p_federal;
    }

    public void setV_federal(BigDecimal v_federal) {
        this.v_federal = v_federal;
    }

    public void setP_federal_importado(BigDecimal p_federal_importado) {
        this.p_federal_importado = p_federal_importado;
    }

    public void setV_federal_importado(BigDecimal v_federal_importado) {
        this.v_federal_importado = v_federal_importado;
    }

    public void setP_estadual(BigDecimal p_estadual) {
        this.p_estadual = p_estadual;
    }

    public void setV_estadual(BigDecimal v_estadual) {
        this.v_estadual = v_estadual;
    }

    public void setP_municipal(BigDecimal p_municipal) {
        this.p_municipal = p_municipal;
    }

    public void setV_municipal(BigDecimal v_municipal) {
        this.v_municipal = v_municipal;
    }

    public void setLucro(BigDecimal lucro) {
        this.lucro = lucro;
    }

    /**
     * equals compares every field one by one and returns false at the first difference, so it
     * calls at most one getter pair per field. It is reflexive through the identity check,
     * null-safe for each reference field, and symmetric with subclasses because both sides must
     * accept each other through canEqual.
     */
    @Override
    public boolean equals(Object o) {
        // This is an identity short-cut: an object compared with itself skips all the field
        // checks.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check. The same test rejects objects of unrelated types.
        if (!(o instanceof NFeDetImposto)) return false;
        NFeDetImposto other = (NFeDetImposto) o;
        // canEqual is called on the other object, not on this one. If the other object belongs to
        // a subclass whose canEqual accepts only its own type, it refuses this instance, so
        // a.equals(b) and b.equals(a) give the same answer.
        if (!other.canEqual(this)) return false;
        // The primitive fields come first and are compared with != because they cannot be null. A
        // mismatch in icmsDesonDestacar, icmsDesonAbater or cofinsst_indsomacofinst returns false
        // before any object field is read.
        if (this.isIcmsDesonDestacar() != other.isIcmsDesonDestacar()) return false;
        if (this.isIcmsDesonAbater() != other.isIcmsDesonAbater()) return false;
        if (this.getCofinsst_indsomacofinst() != other.getCofinsst_indsomacofinst()) return false;
        // The Integer field is checked before the declaration-order run of the other reference
        // fields. It uses the same null-safe pattern as all of them.
        Object this$icms_mono_motRedAdRem_Opc = this.getIcms_mono_motRedAdRem_Opc();
        Object other$icms_mono_motRedAdRem_Opc = other.getIcms_mono_motRedAdRem_Opc();
        // In this null-safe comparison, a null on this side matches only a null on the other;
        // otherwise Integer.equals decides. So 3 and 3 match, while 3 and null do not.
        if (this$icms_mono_motRedAdRem_Opc == null ? other$icms_mono_motRedAdRem_Opc != null : !this$icms_mono_motRedAdRem_Opc.equals(other$icms_mono_motRedAdRem_Opc))
            return false;
        Object this$icms_origem = this.getIcms_origem();
        Object other$icms_origem = other.getIcms_origem();
        // String comparison is by content and is case-sensitive. For example, "0" and "00" differ,
        // and an empty string differs from null.
        if (this$icms_origem == null ? other$icms_origem != null : !this$icms_origem.equals(other$icms_origem))
            return false;
        Object this$icms_cst = this.getIcms_cst();
        Object other$icms_cst = other.getIcms_cst();
        if (this$icms_cst == null ? other$icms_cst != null : !this$icms_cst.equals(other$icms_cst)) return false;
        Object this$icms_modbc = this.getIcms_modbc();
        Object other$icms_modbc = other.getIcms_modbc();
        if (this$icms_modbc == null ? other$icms_modbc != null : !this$icms_modbc.equals(other$icms_modbc))
            return false;
        Object this$icms_predbc = this.getIcms_predbc();
        Object other$icms_predbc = other.getIcms_predbc();
        // BigDecimal.equals checks both value and scale, so 0.00 and 0 differ here. Two instances
        // whose amounts were entered with different scales compare unequal even when compareTo
        // would return 0.
        if (this$icms_predbc == null ? other$icms_predbc != null : !this$icms_predbc.equals(other$icms_predbc))
            return false;
        Object this$icms_vbc = this.getIcms_vbc();
        Object other$icms_vbc = other.getIcms_vbc();
        if (this$icms_vbc == null ? other$icms_vbc != null : !this$icms_vbc.equals(other$icms_vbc)) return false;
        Object this$icms_picms = this.getIcms_picms();
        Object other$icms_picms = other.getIcms_picms();
        if (this$icms_picms == null ? other$icms_picms != null : !this$icms_picms.equals(other$icms_picms))
            return false;
        Object this$icms_vicms = this.getIcms_vicms();
        Object other$icms_vicms = other.getIcms_vicms();
        if (this$icms_vicms == null ? other$icms_vicms != null : !this$icms_vicms.equals(other$icms_vicms))
            return false;
        Object this$icms_modbcicmsst = this.getIcms_modbcicmsst();
        Object other$icms_modbcicmsst = other.getIcms_modbcicmsst();
        if (this$icms_modbcicmsst == null ? other$icms_modbcicmsst != null : !this$icms_modbcicmsst.equals(other$icms_modbcicmsst))
            return false;
        Object this$icms_pmvaicmsst = this.getIcms_pmvaicmsst();
        Object other$icms_pmvaicmsst = other.getIcms_pmvaicmsst();
        if (this$icms_pmvaicmsst == null ? other$icms_pmvaicmsst != null : !this$icms_pmvaicmsst.equals(other$icms_pmvaicmsst))
            return false;
        Object this$icms_predbcicmsst = this.getIcms_predbcicmsst();
        Object other$icms_predbcicmsst = other.getIcms_predbcicmsst();
        if (this$icms_predbcicmsst == null ? other$icms_predbcicmsst != null : !this$icms_predbcicmsst.equals(other$icms_predbcicmsst))
            return false;
        Object this$icms_vbcicmsst = this.getIcms_vbcicmsst();
        Object other$icms_vbcicmsst = other.getIcms_vbcicmsst();
        if (this$icms_vbcicmsst == null ? other$icms_vbcicmsst != null : !this$icms_vbcicmsst.equals(other$icms_vbcicmsst))
            return false;
        Object this$icms_picmsst = this.getIcms_picmsst();
        Object other$icms_picmsst = other.getIcms_picmsst();
        if (this$icms_picmsst == null ? other$icms_picmsst != null : !this$icms_picmsst.equals(other$icms_picmsst))
            return false;
        Object this$icms_vicmsst = this.getIcms_vicmsst();
        Object other$icms_vicmsst = other.getIcms_vicmsst();
        if (this$icms_vicmsst == null ? other$icms_vicmsst != null : !this$icms_vicmsst.equals(other$icms_vicmsst))
            return false;
        Object this$icms_vbcstdest = this.getIcms_vbcstdest();
        Object other$icms_vbcstdest = other.getIcms_vbcstdest();
        if (this$icms_vbcstdest == null ? other$icms_vbcstdest != null : !this$icms_vbcstdest.equals(other$icms_vbcstdest))
            return false;
        Object this$icms_vicmsstdest = this.getIcms_vicmsstdest();
        Object other$icms_vicmsstdest = other.getIcms_vicmsstdest();
        if (this$icms_vicmsstdest == null ? other$icms_vicmsstdest != null : !this$icms_vicmsstdest.equals(other$icms_vicmsstdest))
            return false;
        Object this$icms_motdesicms = this.getIcms_motdesicms();
        Object other$icms_motdesicms = other.getIcms_motdesicms();
        if (this$icms_motdesicms == null ? other$icms_motdesicms != null : !this$icms_motdesicms.equals(other$icms_motdesicms))
            return false;
        Object this$icms_pbcop = this.getIcms_pbcop();
        Object other$icms_pbcop = other.getIcms_pbcop();
        if (this$icms_pbcop == null ? other$icms_pbcop != null : !this$icms_pbcop.equals(other$icms_pbcop))
            return false;
        Object this$icms_ufst = this.getIcms_ufst();
        Object other$icms_ufst = other.getIcms_ufst();
        if (this$icms_ufst == null ? other$icms_ufst != null : !this$icms_ufst.equals(other$icms_ufst)) return false;
        Object this$icms_pcredsn = this.getIcms_pcredsn();
        Object other$icms_pcredsn = other.getIcms_pcredsn();
        if (this$icms_pcredsn == null ? other$icms_pcredsn != null : !this$icms_pcredsn.equals(other$icms_pcredsn))
            return false;
        Object this$icms_vcredicmssn = this.getIcms_vcredicmssn();
        Object other$icms_vcredicmssn = other.getIcms_vcredicmssn();
        if (this$icms_vcredicmssn == null ? other$icms_vcredicmssn != null : !this$icms_vcredicmssn.equals(other$icms_vcredicmssn))
            return false;
        Object this$icms_vicmsdeson = this.getIcms_vicmsdeson();
        Object other$icms_vicmsdeson = other.getIcms_vicmsdeson();
        if (this$icms_vicmsdeson == null ? other$icms_vicmsdeson != null : !this$icms_vicmsdeson.equals(other$icms_vicmsdeson))
            return false;
        Object this$icms_vicmsop = this.getIcms_vicmsop();
        Object other$icms_vicmsop = other.getIcms_vicmsop();
        if (this$icms_vicmsop == null ? other$icms_vicmsop != null : !this$icms_vicmsop.equals(other$icms_vicmsop))
            return false;
        Object this$icms_pdif = this.getIcms_pdif();
        Object other$icms_pdif = other.getIcms_pdif();
        if (this$icms_pdif == null ? other$icms_pdif != null : !this$icms_pdif.equals(other$icms_pdif)) return false;
        Object this$icms_vicmsdif = this.getIcms_vicmsdif();
        Object other$icms_vicmsdif = other.getIcms_vicmsdif();
        if (this$icms_vicmsdif == null ? other$icms_vicmsdif != null : !this$icms_vicmsdif.equals(other$icms_vicmsdif))
            return false;
        Object this$icms_vbcfcp = this.getIcms_vbcfcp();
        Object other$icms_vbcfcp = other.getIcms_vbcfcp();
        if (this$icms_vbcfcp == null ? other$icms_vbcfcp != null : !this$icms_vbcfcp.equals(other$icms_vbcfcp))
            return false;
        Object this$icms_pfcp = this.getIcms_pfcp();
        Object other$icms_pfcp = other.getIcms_pfcp();
        if (this$icms_pfcp == null ? other$icms_pfcp != null : !this$icms_pfcp.equals(other$icms_pfcp)) return false;
        Object this$icms_vfcp = this.getIcms_vfcp();
        Object other$icms_vfcp = other.getIcms_vfcp();
        if (this$icms_vfcp == null ? other$icms_vfcp != null : !this$icms_vfcp.equals(other$icms_vfcp)) return false;
        Object this$icms_vbcfcpst = this.getIcms_vbcfcpst();
        Object other$icms_vbcfcpst = other.getIcms_vbcfcpst();
        if (this$icms_vbcfcpst == null ? other$icms_vbcfcpst != null : !this$icms_vbcfcpst.equals(other$icms_vbcfcpst))
            return false;
        Object this$icms_pfcpst = this.getIcms_pfcpst();
        Object other$icms_pfcpst = other.getIcms_pfcpst();
        if (this$icms_pfcpst == null ? other$icms_pfcpst != null : !this$icms_pfcpst.equals(other$icms_pfcpst))
            return false;
        Object this$icms_vfcpst = this.getIcms_vfcpst();
        Object other$icms_vfcpst = other.getIcms_vfcpst();
        if (this$icms_vfcpst == null ? other$icms_vfcpst != null : !this$icms_vfcpst.equals(other$icms_vfcpst))
            return false;
        Object this$icms_vbcfcpstret = this.getIcms_vbcfcpstret();
        Object other$icms_vbcfcpstret = other.getIcms_vbcfcpstret();
        if (this$icms_vbcfcpstret == null ? other$icms_vbcfcpstret != null : !this$icms_vbcfcpstret.equals(other$icms_vbcfcpstret))
            return false;
        Object this$icms_pfcpstret = this.getIcms_pfcpstret();
        Object other$icms_pfcpstret = other.getIcms_pfcpstret();
        if (this$icms_pfcpstret == null ? other$icms_pfcpstret != null : !this$icms_pfcpstret.equals(other$icms_pfcpstret))
            return false;
        Object this$icms_vfcpstret = this.getIcms_vfcpstret();
        Object other$icms_vfcpstret = other.getIcms_vfcpstret();
        if (this$icms_vfcpstret == null ? other$icms_vfcpstret != null : !this$icms_vfcpstret.equals(other$icms_vfcpstret))
            return false;
        Object this$icms_pst = this.getIcms_pst();
        Object other$icms_pst = other.getIcms_pst();
        if (this$icms_pst == null ? other$icms_pst != null : !this$icms_pst.equals(other$icms_pst)) return false;
        Object this$icms_pfcpdif = this.getIcms_pfcpdif();
        Object other$icms_pfcpdif = other.getIcms_pfcpdif();
        if (this$icms_pfcpdif == null ? other$icms_pfcpdif != null : !this$icms_pfcpdif.equals(other$icms_pfcpdif))
            return false;
        Object this$icms_vfcpdif = this.getIcms_vfcpdif();
        Object other$icms_vfcpdif = other.getIcms_vfcpdif();
        if (this$icms_vfcpdif == null ? other$icms_vfcpdif != null : !this$icms_vfcpdif.equals(other$icms_vfcpdif))
            return false;
        Object this$icms_vfcpefet = this.getIcms_vfcpefet();
        Object other$icms_vfcpefet = other.getIcms_vfcpefet();
        if (this$icms_vfcpefet == null ? other$icms_vfcpefet != null : !this$icms_vfcpefet.equals(other$icms_vfcpefet))
            return false;
        Object this$icms_vBCSTRet_Opc = this.getIcms_vBCSTRet_Opc();
        Object other$icms_vBCSTRet_Opc = other.getIcms_vBCSTRet_Opc();
        if (this$icms_vBCSTRet_Opc == null ? other$icms_vBCSTRet_Opc != null : !this$icms_vBCSTRet_Opc.equals(other$icms_vBCSTRet_Opc))
            return false;
        Object this$icms_pST_Opc = this.getIcms_pST_Opc();
        Object other$icms_pST_Opc = other.getIcms_pST_Opc();
        if (this$icms_pST_Opc == null ? other$icms_pST_Opc != null : !this$icms_pST_Opc.equals(other$icms_pST_Opc))
            return false;
        Object this$icms_vICMSSbustituto_Opc = this.getIcms_vICMSSbustituto_Opc();
        Object other$icms_vICMSSbustituto_Opc = other.getIcms_vICMSSbustituto_Opc();
        if (this$icms_vICMSSbustituto_Opc == null ? other$icms_vICMSSbustituto_Opc != null : !this$icms_vICMSSbustituto_Opc.equals(other$icms_vICMSSbustituto_Opc))
            return false;
        Object this$icms_vICMSSTRet_Opc = this.getIcms_vICMSSTRet_Opc();
        Object other$icms_vICMSSTRet_Opc = other.getIcms_vICMSSTRet_Opc();
        if (this$icms_vICMSSTRet_Opc == null ? other$icms_vICMSSTRet_Opc != null : !this$icms_vICMSSTRet_Opc.equals(other$icms_vICMSSTRet_Opc))
            return false;
        Object this$icms_vicmsstdeson = this.getIcms_vicmsstdeson();
        Object other$icms_vicmsstdeson = other.getIcms_vicmsstdeson();
        if (this$icms_vicmsstdeson == null ? other$icms_vicmsstdeson != null : !this$icms_vicmsstdeson.equals(other$icms_vicmsstdeson))
            return false;
        Object this$icms_moticmsstdeson = this.getIcms_moticmsstdeson();
        Object other$icms_moticmsstdeson = other.getIcms_moticmsstdeson();
        if (this$icms_moticmsstdeson == null ? other$icms_moticmsstdeson != null : !this$icms_moticmsstdeson.equals(other$icms_moticmsstdeson))
            return false;
        Object this$icms_vBCUFDest = this.getIcms_vBCUFDest();
        Object other$icms_vBCUFDest = other.getIcms_vBCUFDest();
        if (this$icms_vBCUFDest == null ? other$icms_vBCUFDest != null : !this$icms_vBCUFDest.equals(other$icms_vBCUFDest))
            return false;
        Object this$icms_vBCFCPUFDest_Opc = this.getIcms_vBCFCPUFDest_Opc();
        Object other$icms_vBCFCPUFDest_Opc = other.getIcms_vBCFCPUFDest_Opc();
        if (this$icms_vBCFCPUFDest_Opc == null ? other$icms_vBCFCPUFDest_Opc != null : !this$icms_vBCFCPUFDest_Opc.equals(other$icms_vBCFCPUFDest_Opc))
            return false;
        Object this$icms_pFCPUFDest_Opc = this.getIcms_pFCPUFDest_Opc();
        Object other$icms_pFCPUFDest_Opc = other.getIcms_pFCPUFDest_Opc();
        if (this$icms_pFCPUFDest_Opc == null ? other$icms_pFCPUFDest_Opc != null : !this$icms_pFCPUFDest_Opc.equals(other$icms_pFCPUFDest_Opc))
            return false;
        Object this$icms_pICMSUFDest = this.getIcms_pICMSUFDest();
        Object other$icms_pICMSUFDest = other.getIcms_pICMSUFDest();
        if (this$icms_pICMSUFDest == null ? other$icms_pICMSUFDest != null : !this$icms_pICMSUFDest.equals(other$icms_pICMSUFDest))
            return false;
        Object this$icms_pICMSInter = this.getIcms_pICMSInter();
        Object other$icms_pICMSInter = other.getIcms_pICMSInter();
        if (this$icms_pICMSInter == null ? other$icms_pICMSInter != null : !this$icms_pICMSInter.equals(other$icms_pICMSInter))
            return false;
        Object this$icms_pICMSInterPart = this.getIcms_pICMSInterPart();
        Object other$icms_pICMSInterPart = other.getIcms_pICMSInterPart();
        if (this$icms_pICMSInterPart == null ? other$icms_pICMSInterPart != null : !this$icms_pICMSInterPart.equals(other$icms_pICMSInterPart))
            return false;
        Object this$icms_vFCPUFDest_Opc = this.getIcms_vFCPUFDest_Opc();
        Object other$icms_vFCPUFDest_Opc = other.getIcms_vFCPUFDest_Opc();
        if (this$icms_vFCPUFDest_Opc == null ? other$icms_vFCPUFDest_Opc != null : !this$icms_vFCPUFDest_Opc.equals(other$icms_vFCPUFDest_Opc))
            return false;
        Object this$icms_vICMSUFDest = this.getIcms_vICMSUFDest();
        Object other$icms_vICMSUFDest = other.getIcms_vICMSUFDest();
        if (this$icms_vICMSUFDest == null ? other$icms_vICMSUFDest != null : !this$icms_vICMSUFDest.equals(other$icms_vICMSUFDest))
            return false;
        Object this$icms_vICMSUFRemet = this.getIcms_vICMSUFRemet();
        Object other$icms_vICMSUFRemet = other.getIcms_vICMSUFRemet();
        if (this$icms_vICMSUFRemet == null ? other$icms_vICMSUFRemet != null : !this$icms_vICMSUFRemet.equals(other$icms_vICMSUFRemet))
            return false;
        Object this$icms_predbcefet_opc = this.getIcms_predbcefet_opc();
        Object other$icms_predbcefet_opc = other.getIcms_predbcefet_opc();
        if (this$icms_predbcefet_opc == null ? other$icms_predbcefet_opc != null : !this$icms_predbcefet_opc.equals(other$icms_predbcefet_opc))
            return false;
        Object this$icms_vbcefet_opc = this.getIcms_vbcefet_opc();
        Object other$icms_vbcefet_opc = other.getIcms_vbcefet_opc();
        if (this$icms_vbcefet_opc == null ? other$icms_vbcefet_opc != null : !this$icms_vbcefet_opc.equals(other$icms_vbcefet_opc))
            return false;
        Object this$icms_picmsefet_opc = this.getIcms_picmsefet_opc();
        Object other$icms_picmsefet_opc = other.getIcms_picmsefet_opc();
        if (this$icms_picmsefet_opc == null ? other$icms_picmsefet_opc != null : !this$icms_picmsefet_opc.equals(other$icms_picmsefet_opc))
            return false;
        Object this$icms_vicmsefet_opc = this.getIcms_vicmsefet_opc();
        Object other$icms_vicmsefet_opc = other.getIcms_vicmsefet_opc();
        if (this$icms_vicmsefet_opc == null ? other$icms_vicmsefet_opc != null : !this$icms_vicmsefet_opc.equals(other$icms_vicmsefet_opc))
            return false;
        Object this$icms_mono_orig = this.getIcms_mono_orig();
        Object other$icms_mono_orig = other.getIcms_mono_orig();
        if (this$icms_mono_orig == null ? other$icms_mono_orig != null : !this$icms_mono_orig.equals(other$icms_mono_orig))
            return false;
        Object this$icms_mono_qBCMono_Opc = this.getIcms_mono_qBCMono_Opc();
        Object other$icms_mono_qBCMono_Opc = other.getIcms_mono_qBCMono_Opc();
        if (this$icms_mono_qBCMono_Opc == null ? other$icms_mono_qBCMono_Opc != null : !this$icms_mono_qBCMono_Opc.equals(other$icms_mono_qBCMono_Opc))
            return false;
        Object this$icms_mono_adRemICMS = this.getIcms_mono_adRemICMS();
        Object other$icms_mono_adRemICMS = other.getIcms_mono_adRemICMS();
        if (this$icms_mono_adRemICMS == null ? other$icms_mono_adRemICMS != null : !this$icms_mono_adRemICMS.equals(other$icms_mono_adRemICMS))
            return false;
        Object this$icms_mono_vICMSMono = this.getIcms_mono_vICMSMono();
        Object other$icms_mono_vICMSMono = other.getIcms_mono_vICMSMono();
        if (this$icms_mono_vICMSMono == null ? other$icms_mono_vICMSMono != null : !this$icms_mono_vICMSMono.equals(other$icms_mono_vICMSMono))
            return false;
        Object this$icms_mono_qBCMonoReten_Opc = this.getIcms_mono_qBCMonoReten_Opc();
        Object other$icms_mono_qBCMonoReten_Opc = other.getIcms_mono_qBCMonoReten_Opc();
        if (this$icms_mono_qBCMonoReten_Opc == null ? other$icms_mono_qBCMonoReten_Opc != null : !this$icms_mono_qBCMonoReten_Opc.equals(other$icms_mono_qBCMonoReten_Opc))
            return false;
        Object this$icms_mono_adRemICMSReten = this.getIcms_mono_adRemICMSReten();
        Object other$icms_mono_adRemICMSReten = other.getIcms_mono_adRemICMSReten();
        if (this$icms_mono_adRemICMSReten == null ? other$icms_mono_adRemICMSReten != null : !this$icms_mono_adRemICMSReten.equals(other$icms_mono_adRemICMSReten))
            return false;
        Object this$icms_mono_vICMSMonoReten = this.getIcms_mono_vICMSMonoReten();
        Object other$icms_mono_vICMSMonoReten = other.getIcms_mono_vICMSMonoReten();
        if (this$icms_mono_vICMSMonoReten == null ? other$icms_mono_vICMSMonoReten != null : !this$icms_mono_vICMSMonoReten.equals(other$icms_mono_vICMSMonoReten))
            return false;
        Object this$icms_mono_pRedAdRem_Opc = this.getIcms_mono_pRedAdRem_Opc();
        Object other$icms_mono_pRedAdRem_Opc = other.getIcms_mono_pRedAdRem_Opc();
        if (this$icms_mono_pRedAdRem_Opc == null ? other$icms_mono_pRedAdRem_Opc != null : !this$icms_mono_pRedAdRem_Opc.equals(other$icms_mono_pRedAdRem_Opc))
            return false;
        Object this$icms_mono_qBCMonoDif_Opc = this.getIcms_mono_qBCMonoDif_Opc();
        Object other$icms_mono_qBCMonoDif_Opc = other.getIcms_mono_qBCMonoDif_Opc();
        if (this$icms_mono_qBCMonoDif_Opc == null ? other$icms_mono_qBCMonoDif_Opc != null : !this$icms_mono_qBCMonoDif_Opc.equals(other$icms_mono_qBCMonoDif_Opc))
            return false;
        Object this$icms_mono_adRemICMSDif = this.getIcms_mono_adRemICMSDif();
        Object other$icms_mono_adRemICMSDif = other.getIcms_mono_adRemICMSDif();
        if (this$icms_mono_adRemICMSDif == null ? other$icms_mono_adRemICMSDif != null : !this$icms_mono_adRemICMSDif.equals(other$icms_mono_adRemICMSDif))
            return false;
        Object this$icms_mono_vICMSMonoDif = this.getIcms_mono_vICMSMonoDif();
        Object other$icms_mono_vICMSMonoDif = other.getIcms_mono_vICMSMonoDif();
        if (this$icms_mono_vICMSMonoDif == null ? other$icms_mono_vICMSMonoDif != null : !this$icms_mono_vICMSMonoDif.equals(other$icms_mono_vICMSMonoDif))
            return false;
        Object this$icms_mono_qBCMonoRet_Opc = this.getIcms_mono_qBCMonoRet_Opc();
        Object other$icms_mono_qBCMonoRet_Opc = other.getIcms_mono_qBCMonoRet_Opc();
        if (this$icms_mono_qBCMonoRet_Opc == null ? other$icms_mono_qBCMonoRet_Opc != null : !this$icms_mono_qBCMonoRet_Opc.equals(other$icms_mono_qBCMonoRet_Opc))
            return false;
        Object this$icms_mono_adRemICMSRet = this.getIcms_mono_adRemICMSRet();
        Object other$icms_mono_adRemICMSRet = other.getIcms_mono_adRemICMSRet();
        if (this$icms_mono_adRemICMSRet == null ? other$icms_mono_adRemICMSRet != null : !this$icms_mono_adRemICMSRet.equals(other$icms_mono_adRemICMSRet))
            return false;
        Object this$icms_mono_vICMSMonoRet = this.getIcms_mono_vICMSMonoRet();
        Object other$icms_mono_vICMSMonoRet = other.getIcms_mono_vICMSMonoRet();
        if (this$icms_mono_vICMSMonoRet == null ? other$icms_mono_vICMSMonoRet != null : !this$icms_mono_vICMSMonoRet.equals(other$icms_mono_vICMSMonoRet))
            return false;
        // The IPI fields are compared after all the ICMS fields, with Strings and BigDecimals
        // mixed in declaration order. Both types use the same check, which differs only in which
        // equals method it ends up calling.
        Object this$ipi_cnpjprod = this.getIpi_cnpjprod();
        Object other$ipi_cnpjprod = other.getIpi_cnpjprod();
        if (this$ipi_cnpjprod == null ? other$ipi_cnpjprod != null : !this$ipi_cnpjprod.equals(other$ipi_cnpjprod))
            return false;
        Object this$ipi_cselo = this.getIpi_cselo();
        Object other$ipi_cselo = other.getIpi_cselo();
        if (this$ipi_cselo == null ? other$ipi_cselo != null : !this$ipi_cselo.equals(other$ipi_cselo)) return false;
        Object this$ipi_qselo = this.getIpi_qselo();
        Object other$ipi_qselo = other.getIpi_qselo();
        if (this$ipi_qselo == null ? other$ipi_qselo != null : !this$ipi_qselo.equals(other$ipi_qselo)) return false;
        Object this$ipi_cenq = this.getIpi_cenq();
        Object other$ipi_cenq = other.getIpi_cenq();
        if (this$ipi_cenq == null ? other$ipi_cenq != null : !this$ipi_cenq.equals(other$ipi_cenq)) return false;
        Object this$ipi_cst = this.getIpi_cst();
        Object other$ipi_cst = other.getIpi_cst();
        if (this$ipi_cst == null ? other$ipi_cst != null : !this$ipi_cst.equals(other$ipi_cst)) return false;
        Object this$ipi_vbc = this.getIpi_vbc();
        Object other$ipi_vbc = other.getIpi_vbc();
        if (this$ipi_vbc == null ? other$ipi_vbc != null : !this$ipi_vbc.equals(other$ipi_vbc)) return false;
        Object this$ipi_pipi = this.getIpi_pipi();
        Object other$ipi_pipi = other.getIpi_pipi();
        if (this$ipi_pipi == null ? other$ipi_pipi != null : !this$ipi_pipi.equals(other$ipi_pipi)) return false;
        Object this$ipi_vipi = this.getIpi_vipi();
        Object other$ipi_vipi = other.getIpi_vipi();
        if (this$ipi_vipi == null ? other$ipi_vipi != null : !this$ipi_vipi.equals(other$ipi_vipi)) return false;
        Object this$ipi_qunid = this.getIpi_qunid();
        Object other$ipi_qunid = other.getIpi_qunid();
        if (this$ipi_qunid == null ? other$ipi_qunid != null : !this$ipi_qunid.equals(other$ipi_qunid)) return false;
        Object this$ipi_vunid = this.getIpi_vunid();
        Object other$ipi_vunid = other.getIpi_vunid();
        if (this$ipi_vunid == null ? other$ipi_vunid != null : !this$ipi_vunid.equals(other$ipi_vunid)) return false;
        Object this$ipi_pipidevol = this.getIpi_pipidevol();
        Object other$ipi_pipidevol = other.getIpi_pipidevol();
        if (this$ipi_pipidevol == null ? other$ipi_pipidevol != null : !this$ipi_pipidevol.equals(other$ipi_pipidevol))
            return false;
        Object this$ipi_vipidevol = this.getIpi_vipidevol();
        Object other$ipi_vipidevol = other.getIpi_vipidevol();
        if (this$ipi_vipidevol == null ? other$ipi_vipidevol != null : !this$ipi_vipidevol.equals(other$ipi_vipidevol))
            return false;
        // pis_cofins_cst is compared as a field of its own, separate from pis_cst and cofins_cst.
        // Two instances with the same two codes but different values here are unequal.
        Object this$pis_cofins_cst = this.getPis_cofins_cst();
        Object other$pis_cofins_cst = other.getPis_cofins_cst();
        if (this$pis_cofins_cst == null ? other$pis_cofins_cst != null : !this$pis_cofins_cst.equals(other$pis_cofins_cst))
            return false;
        Object this$pis_cst = this.getPis_cst();
        Object other$pis_cst = other.getPis_cst();
        if (this$pis_cst == null ? other$pis_cst != null : !this$pis_cst.equals(other$pis_cst)) return false;
        Object this$pis_vbc = this.getPis_vbc();
        Object other$pis_vbc = other.getPis_vbc();
        if (this$pis_vbc == null ? other$pis_vbc != null : !this$pis_vbc.equals(other$pis_vbc)) return false;
        Object this$pis_ppis = this.getPis_ppis();
        Object other$pis_ppis = other.getPis_ppis();
        if (this$pis_ppis == null ? other$pis_ppis != null : !this$pis_ppis.equals(other$pis_ppis)) return false;
        Object this$pis_vpis = this.getPis_vpis();
        Object other$pis_vpis = other.getPis_vpis();
        if (this$pis_vpis == null ? other$pis_vpis != null : !this$pis_vpis.equals(other$pis_vpis)) return false;
        Object this$pis_qbcprod = this.getPis_qbcprod();
        Object other$pis_qbcprod = other.getPis_qbcprod();
        if (this$pis_qbcprod == null ? other$pis_qbcprod != null : !this$pis_qbcprod.equals(other$pis_qbcprod))
            return false;
        Object this$pis_vliqprod = this.getPis_vliqprod();
        Object other$pis_vliqprod = other.getPis_vliqprod();
        if (this$pis_vliqprod == null ? other$pis_vliqprod != null : !this$pis_vliqprod.equals(other$pis_vliqprod))
            return false;
        Object this$pisst_vbc = this.getPisst_vbc();
        Object other$pisst_vbc = other.getPisst_vbc();
        if (this$pisst_vbc == null ? other$pisst_vbc != null : !this$pisst_vbc.equals(other$pisst_vbc)) return false;
        Object this$pisst_ppis = this.getPisst_ppis();
        Object other$pisst_ppis = other.getPisst_ppis();
        if (this$pisst_ppis == null ? other$pisst_ppis != null : !this$pisst_ppis.equals(other$pisst_ppis))
            return false;
        Object this$pisst_vpis = this.getPisst_vpis();
        Object other$pisst_vpis = other.getPisst_vpis();
        if (this$pisst_vpis == null ? other$pisst_vpis != null : !this$pisst_vpis.equals(other$pisst_vpis))
            return false;
        Object this$pisst_qbcprod = this.getPisst_qbcprod();
        Object other$pisst_qbcprod = other.getPisst_qbcprod();
        if (this$pisst_qbcprod == null ? other$pisst_qbcprod != null : !this$pisst_qbcprod.equals(other$pisst_qbcprod))
            return false;
        Object this$pisst_valiqprod = this.getPisst_valiqprod();
        Object other$pisst_valiqprod = other.getPisst_valiqprod();
        if (this$pisst_valiqprod == null ? other$pisst_valiqprod != null : !this$pisst_valiqprod.equals(other$pisst_valiqprod))
            return false;
        Object this$cofins_cst = this.getCofins_cst();
        Object other$cofins_cst = other.getCofins_cst();
        if (this$cofins_cst == null ? other$cofins_cst != null : !this$cofins_cst.equals(other$cofins_cst))
            return false;
        Object this$cofins_vbc = this.getCofins_vbc();
        Object other$cofins_vbc = other.getCofins_vbc();
        if (this$cofins_vbc == null ? other$cofins_vbc != null : !this$cofins_vbc.equals(other$cofins_vbc))
            return false;
        Object this$cofins_pcofins = this.getCofins_pcofins();
        Object other$cofins_pcofins = other.getCofins_pcofins();
        if (this$cofins_pcofins == null ? other$cofins_pcofins != null : !this$cofins_pcofins.equals(other$cofins_pcofins))
            return false;
        Object this$cofins_vcofins = this.getCofins_vcofins();
        Object other$cofins_vcofins = other.getCofins_vcofins();
        if (this$cofins_vcofins == null ? other$cofins_vcofins != null : !this$cofins_vcofins.equals(other$cofins_vcofins))
            return false;
        Object this$cofins_qbcprod = this.getCofins_qbcprod();
        Object other$cofins_qbcprod = other.getCofins_qbcprod();
        if (this$cofins_qbcprod == null ? other$cofins_qbcprod != null : !this$cofins_qbcprod.equals(other$cofins_qbcprod))
            return false;
        Object this$cofins_valiqprod = this.getCofins_valiqprod();
        Object other$cofins_valiqprod = other.getCofins_valiqprod();
        if (this$cofins_valiqprod == null ? other$cofins_valiqprod != null : !this$cofins_valiqprod.equals(other$cofins_valiqprod))
            return false;
        Object this$cofinsst_vbc = this.getCofinsst_vbc();
        Object other$cofinsst_vbc = other.getCofinsst_vbc();
        if (this$cofinsst_vbc == null ? other$cofinsst_vbc != null : !this$cofinsst_vbc.equals(other$cofinsst_vbc))
            return false;
        Object this$cofinsst_pcofins = this.getCofinsst_pcofins();
        Object other$cofinsst_pcofins = other.getCofinsst_pcofins();
        if (this$cofinsst_pcofins == null ? other$cofinsst_pcofins != null : !this$cofinsst_pcofins.equals(other$cofinsst_pcofins))
            return false;
        Object this$cofinsst_vcofins = this.getCofinsst_vcofins();
        Object other$cofinsst_vcofins = other.getCofinsst_vcofins();
        if (this$cofinsst_vcofins == null ? other$cofinsst_vcofins != null : !this$cofinsst_vcofins.equals(other$cofinsst_vcofins))
            return false;
        Object this$cofinsst_qbcprod = this.getCofinsst_qbcprod();
        Object other$cofinsst_qbcprod = other.getCofinsst_qbcprod();
        if (this$cofinsst_qbcprod == null ? other$cofinsst_qbcprod != null : !this$cofinsst_qbcprod.equals(other$cofinsst_qbcprod))
            return false;
        Object this$cofinsst_valiqprod = this.getCofinsst_valiqprod();
        Object other$cofinsst_valiqprod = other.getCofinsst_valiqprod();
        if (this$cofinsst_valiqprod == null ? other$cofinsst_valiqprod != null : !this$cofinsst_valiqprod.equals(other$cofinsst_valiqprod))
            return false;
        // Totals are compared as stored values, and nothing here recomputes them. Two instances
        // with equal tax amounts but different totals are therefore unequal.
        Object this$vtottrib = this.getVtottrib();
        Object other$vtottrib = other.getVtottrib();
        if (this$vtottrib == null ? other$vtottrib != null : !this$vtottrib.equals(other$vtottrib)) return false;
        Object this$p_federal = this.getP_federal();
        Object other$p_federal = other.getP_federal();
        if (this$p_federal == null ? other$p_federal != null : !this$p_federal.equals(other$p_federal)) return false;
        Object this$v_federal = this.getV_federal();
        Object other$v_federal = other.getV_federal();
        if (this$v_federal == null ? other$v_federal != null : !this$v_federal.equals(other$v_federal)) return false;
        Object this$p_federal_importado = this.getP_federal_importado();
        Object other$p_federal_importado = other.getP_federal_importado();
        if (this$p_federal_importado == null ? other$p_federal_importado != null : !this$p_federal_importado.equals(other$p_federal_importado))
            return false;
        Object this$v_federal_importado = this.getV_federal_importado();
        Object other$v_federal_importado = other.getV_federal_importado();
        if (this$v_federal_importado == null ? other$v_federal_importado != null : !this$v_federal_importado.equals(other$v_federal_importado))
            return false;
        Object this$p_estadual = this.getP_estadual();
        Object other$p_estadual = other.getP_estadual();
        if (this$p_estadual == null ? other$p_estadual != null : !this$p_estadual.equals(other$p_estadual))
            return false;
        Object this$v_estadual = this.getV_estadual();
        Object other$v_estadual = other.getV_estadual();
        if (this$v_estadual == null ? other$v_estadual != null : !this$v_estadual.equals(other$v_estadual))
            return false;
        Object this$p_municipal = this.getP_municipal();
        Object other$p_municipal = other.getP_municipal();
        if (this$p_municipal == null ? other$p_municipal != null : !this$p_municipal.equals(other$p_municipal))
            return false;
        Object this$v_municipal = this.getV_municipal();
        Object other$v_municipal = other.getV_municipal();
        if (this$v_municipal == null ? other$v_municipal != null : !this$v_municipal.equals(other$v_municipal))
            return false;
        Object this$lucro = this.getLucro();
        Object other$lucro = other.getLucro();
        if (this$lucro == null ? other$lucro != null : !this$lucro.equals(other$lucro)) return false;
        // This line is reached only when every field matched, with nulls counting as a match only
        // when both sides are null.
        return true;
    }

    /**
     * canEqual returns true for any NFeDetImposto, subclasses included. A subclass that adds
     * fields to equality should override it to accept only its own type, so that mixed comparisons
     * stay symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof NFeDetImposto;
    }

    /**
     * hashCode combines every field in the same order as equals, so objects that are equal by
     * equals get the same hash. The result = result * 59 + part pattern makes field order matter,
     * and int overflow simply wraps around.
     */
    @Override
    public int hashCode() {
        // 59 is the multiplier applied before each field's contribution. Changing it alters every
        // hash value but has no effect on equality.
        final int PRIME = 59;
        int result = 1;
        // As a worked start, with icmsDesonDestacar false the result becomes 1 * 59 + 97 = 156. If
        // icmsDesonAbater is also false, the next line gives 156 * 59 + 97 = 9301. The distinct
        // constants 79 and 97 stop true and false from contributing the same amount.
        result = result * PRIME + (this.isIcmsDesonDestacar() ? 79 : 97);
        result = result * PRIME + (this.isIcmsDesonAbater() ? 79 : 97);
        // The int is added as it is. Continuing the example, a value of 1 after 9301 gives 9301 *
        // 59 + 1 = 548760, and the default 0 gives 548759.
        result = result * PRIME + this.getCofinsst_indsomacofinst();
        Object $icms_mono_motRedAdRem_Opc = this.getIcms_mono_motRedAdRem_Opc();
        // A null Integer contributes 43 instead of calling hashCode, which would throw. The
        // default 3 contributes Integer.hashCode, which for an Integer is its value, 3.
        result = result * PRIME + ($icms_mono_motRedAdRem_Opc == null ? 43 : $icms_mono_motRedAdRem_Opc.hashCode());
        Object $icms_origem = this.getIcms_origem();
        // String.hashCode is computed from the characters, so two instances with equal code
        // strings add the same amount, while null adds the fixed 43.
        result = result * PRIME + ($icms_origem == null ? 43 : $icms_origem.hashCode());
        Object $icms_cst = this.getIcms_cst();
        result = result * PRIME + ($icms_cst == null ? 43 : $icms_cst.hashCode());
        Object $icms_modbc = this.getIcms_modbc();
        result = result * PRIME + ($icms_modbc == null ? 43 : $icms_modbc.hashCode());
        Object $icms_predbc = this.getIcms_predbc();
        // BigDecimal.hashCode depends on scale as well as value, consistent with equals. So 0.00
        // and 0 generally hash differently, which matches their being unequal.
        result = result * PRIME + ($icms_predbc == null ? 43 : $icms_predbc.hashCode());
        Object $icms_vbc = this.getIcms_vbc();
        result = result * PRIME + ($icms_vbc == null ? 43 : $icms_vbc.hashCode());
        Object $icms_picms = this.getIcms_picms();
        result = result * PRIME + ($icms_picms == null ? 43 : $icms_picms.hashCode());
        Object $icms_vicms = this.getIcms_vicms();
        result = result * PRIME + ($icms_vicms == null ? 43 : $icms_vicms.hashCode());
        Object $icms_modbcicmsst = this.getIcms_modbcicmsst();
        result = result * PRIME + ($icms_modbcicmsst == null ? 43 : $icms_modbcicmsst.hashCode());
        Object $icms_pmvaicmsst = this.getIcms_pmvaicmsst();
        result = result * PRIME + ($icms_pmvaicmsst == null ? 43 : $icms_pmvaicmsst.hashCode());
        Object $icms_predbcicmsst = this.getIcms_predbcicmsst();
        result = result * PRIME + ($icms_predbcicmsst == null ? 43 : $icms_predbcicmsst.hashCode());
        Object $icms_vbcicmsst = this.getIcms_vbcicmsst();
        result = result * PRIME + ($icms_vbcicmsst == null ? 43 : $icms_vbcicmsst.hashCode());
        Object $icms_picmsst = this.getIcms_picmsst();
        result = result * PRIME + ($icms_picmsst == null ? 43 : $icms_picmsst.hashCode());
        Object $icms_vicmsst = this.getIcms_vicmsst();
        result = result * PRIME + ($icms_vicmsst == null ? 43 : $icms_vicmsst.hashCode());
        Object $icms_vbcstdest = this.getIcms_vbcstdest();
        result = result * PRIME + ($icms_vbcstdest == null ? 43 : $icms_vbcstdest.hashCode());
        Object $icms_vicmsstdest = this.getIcms_vicmsstdest();
        result = result * PRIME + ($icms_vicmsstdest == null ? 43 : $icms_vicmsstdest.hashCode());
        Object $icms_motdesicms = this.getIcms_motdesicms();
        result = result * PRIME + ($icms_motdesicms == null ? 43 : $icms_motdesicms.hashCode());
        Object $icms_pbcop = this.getIcms_pbcop();
        result = result * PRIME + ($icms_pbcop == null ? 43 : $icms_pbcop.hashCode());
        Object $icms_ufst = this.getIcms_ufst();
        result = result * PRIME + ($icms_ufst == null ? 43 : $icms_ufst.hashCode());
        Object $icms_pcredsn = this.getIcms_pcredsn();
        result = result * PRIME + ($icms_pcredsn == null ? 43 : $icms_pcredsn.hashCode());
        Object $icms_vcredicmssn = this.getIcms_vcredicmssn();
        result = result * PRIME + ($icms_vcredicmssn == null ? 43 : $icms_vcredicmssn.hashCode());
        Object $icms_vicmsdeson = this.getIcms_vicmsdeson();
        result = result * PRIME + ($icms_vicmsdeson == null ? 43 : $icms_vicmsdeson.hashCode());
        Object $icms_vicmsop = this.getIcms_vicmsop();
        result = result * PRIME + ($icms_vicmsop == null ? 43 : $icms_vicmsop.hashCode());
        Object $icms_pdif = this.getIcms_pdif();
        result = result * PRIME + ($icms_pdif == null ? 43 : $icms_pdif.hashCode());
        Object $icms_vicmsdif = this.getIcms_vicmsdif();
        result = result * PRIME + ($icms_vicmsdif == null ? 43 : $icms_vicmsdif.hashCode());
        Object $icms_vbcfcp = this.getIcms_vbcfcp();
        result = result * PRIME + ($icms_vbcfcp == null ? 43 : $icms_vbcfcp.hashCode());
        Object $icms_pfcp = this.getIcms_pfcp();
        result = result * PRIME + ($icms_pfcp == null ? 43 : $icms_pfcp.hashCode());
        Object $icms_vfcp = this.getIcms_vfcp();
        result = result * PRIME + ($icms_vfcp == null ? 43 : $icms_vfcp.hashCode());
        Object $icms_vbcfcpst = this.getIcms_vbcfcpst();
        result = result * PRIME + ($icms_vbcfcpst == null ? 43 : $icms_vbcfcpst.hashCode());
        Object $icms_pfcpst = this.getIcms_pfcpst();
        result = result * PRIME + ($icms_pfcpst == null ? 43 : $icms_pfcpst.hashCode());
        Object $icms_vfcpst = this.getIcms_vfcpst();
        result = result * PRIME + ($icms_vfcpst == null ? 43 : $icms_vfcpst.hashCode());
        Object $icms_vbcfcpstret = this.getIcms_vbcfcpstret();
        result = result * PRIME + ($icms_vbcfcpstret == null ? 43 : $icms_vbcfcpstret.hashCode());
        Object $icms_pfcpstret = this.getIcms_pfcpstret();
        result = result * PRIME + ($icms_pfcpstret == null ? 43 : $icms_pfcpstret.hashCode());
        Object $icms_vfcpstret = this.getIcms_vfcpstret();
        result = result * PRIME + ($icms_vfcpstret == null ? 43 : $icms_vfcpstret.hashCode());
        Object $icms_pst = this.getIcms_pst();
        result = result * PRIME + ($icms_pst == null ? 43 : $icms_pst.hashCode());
        Object $icms_pfcpdif = this.getIcms_pfcpdif();
        result = result * PRIME + ($icms_pfcpdif == null ? 43 : $icms_pfcpdif.hashCode());
        Object $icms_vfcpdif = this.getIcms_vfcpdif();
        result = result * PRIME + ($icms_vfcpdif == null ? 43 : $icms_vfcpdif.hashCode());
        Object $icms_vfcpefet = this.getIcms_vfcpefet();
        result = result * PRIME + ($icms_vfcpefet == null ? 43 : $icms_vfcpefet.hashCode());
        Object $icms_vBCSTRet_Opc = this.getIcms_vBCSTRet_Opc();
        result = result * PRIME + ($icms_vBCSTRet_Opc == null ? 43 : $icms_vBCSTRet_Opc.hashCode());
        Object $icms_pST_Opc = this.getIcms_pST_Opc();
        result = result * PRIME + ($icms_pST_Opc == null ? 43 : $icms_pST_Opc.hashCode());
        Object $icms_vICMSSbustituto_Opc = this.getIcms_vICMSSbustituto_Opc();
        result = result * PRIME + ($icms_vICMSSbustituto_Opc == null ? 43 : $icms_vICMSSbustituto_Opc.hashCode());
        Object $icms_vICMSSTRet_Opc = this.getIcms_vICMSSTRet_Opc();
        result = result * PRIME + ($icms_vICMSSTRet_Opc == null ? 43 : $icms_vICMSSTRet_Opc.hashCode());
        Object $icms_vicmsstdeson = this.getIcms_vicmsstdeson();
        result = result * PRIME + ($icms_vicmsstdeson == null ? 43 : $icms_vicmsstdeson.hashCode());
        Object $icms_moticmsstdeson = this.getIcms_moticmsstdeson();
        result = result * PRIME + ($icms_moticmsstdeson == null ? 43 : $icms_moticmsstdeson.hashCode());
        Object $icms_vBCUFDest = this.getIcms_vBCUFDest();
        result = result * PRIME + ($icms_vBCUFDest == null ? 43 : $icms_vBCUFDest.hashCode());
        Object $icms_vBCFCPUFDest_Opc = this.getIcms_vBCFCPUFDest_Opc();
        result = result * PRIME + ($icms_vBCFCPUFDest_Opc == null ? 43 : $icms_vBCFCPUFDest_Opc.hashCode());
        Object $icms_pFCPUFDest_Opc = this.getIcms_pFCPUFDest_Opc();
        result = result * PRIME + ($icms_pFCPUFDest_Opc == null ? 43 : $icms_pFCPUFDest_Opc.hashCode());
        Object $icms_pICMSUFDest = this.getIcms_pICMSUFDest();
        result = result * PRIME + ($icms_pICMSUFDest == null ? 43 : $icms_pICMSUFDest.hashCode());
        Object $icms_pICMSInter = this.getIcms_pICMSInter();
        result = result * PRIME + ($icms_pICMSInter == null ? 43 : $icms_pICMSInter.hashCode());
        Object $icms_pICMSInterPart = this.getIcms_pICMSInterPart();
        result = result * PRIME + ($icms_pICMSInterPart == null ? 43 : $icms_pICMSInterPart.hashCode());
        Object $icms_vFCPUFDest_Opc = this.getIcms_vFCPUFDest_Opc();
        result = result * PRIME + ($icms_vFCPUFDest_Opc == null ? 43 : $icms_vFCPUFDest_Opc.hashCode());
        Object $icms_vICMSUFDest = this.getIcms_vICMSUFDest();
        result = result * PRIME + ($icms_vICMSUFDest == null ? 43 : $icms_vICMSUFDest.hashCode());
        Object $icms_vICMSUFRemet = this.getIcms_vICMSUFRemet();
        result = result * PRIME + ($icms_vICMSUFRemet == null ? 43 : $icms_vICMSUFRemet.hashCode());
        Object $icms_predbcefet_opc = this.getIcms_predbcefet_opc();
        result = result * PRIME + ($icms_predbcefet_opc == null ? 43 : $icms_predbcefet_opc.hashCode());
        Object $icms_vbcefet_opc = this.getIcms_vbcefet_opc();
        result = result * PRIME + ($icms_vbcefet_opc == null ? 43 : $icms_vbcefet_opc.hashCode());
        Object $icms_picmsefet_opc = this.getIcms_picmsefet_opc();
        result = result * PRIME + ($icms_picmsefet_opc == null ? 43 : $icms_picmsefet_opc.hashCode());
        Object $icms_vicmsefet_opc = this.getIcms_vicmsefet_opc();
        result = result * PRIME + ($icms_vicmsefet_opc == null ? 43 : $icms_vicmsefet_opc.hashCode());
        Object $icms_mono_orig = this.getIcms_mono_orig();
        result = result * PRIME + ($icms_mono_orig == null ? 43 : $icms_mono_orig.hashCode());
        Object $icms_mono_qBCMono_Opc = this.getIcms_mono_qBCMono_Opc();
        result = result * PRIME + ($icms_mono_qBCMono_Opc == null ? 43 : $icms_mono_qBCMono_Opc.hashCode());
        Object $icms_mono_adRemICMS = this.getIcms_mono_adRemICMS();
        result = result * PRIME + ($icms_mono_adRemICMS == null ? 43 : $icms_mono_adRemICMS.hashCode());
        Object $icms_mono_vICMSMono = this.getIcms_mono_vICMSMono();
        result = result * PRIME + ($icms_mono_vICMSMono == null ? 43 : $icms_mono_vICMSMono.hashCode());
        Object $icms_mono_qBCMonoReten_Opc = this.getIcms_mono_qBCMonoReten_Opc();
        result = result * PRIME + ($icms_mono_qBCMonoReten_Opc == null ? 43 : $icms_mono_qBCMonoReten_Opc.hashCode());
        Object $icms_mono_adRemICMSReten = this.getIcms_mono_adRemICMSReten();
        result = result * PRIME + ($icms_mono_adRemICMSReten == null ? 43 : $icms_mono_adRemICMSReten.hashCode());
        Object $icms_mono_vICMSMonoReten = this.getIcms_mono_vICMSMonoReten();
        result = result * PRIME + ($icms_mono_vICMSMonoReten == null ? 43 : $icms_mono_vICMSMonoReten.hashCode());
        Object $icms_mono_pRedAdRem_Opc = this.getIcms_mono_pRedAdRem_Opc();
        result = result * PRIME + ($icms_mono_pRedAdRem_Opc == null ? 43 : $icms_mono_pRedAdRem_Opc.hashCode());
        Object $icms_mono_qBCMonoDif_Opc = this.getIcms_mono_qBCMonoDif_Opc();
        result = result * PRIME + ($icms_mono_qBCMonoDif_Opc == null ? 43 : $icms_mono_qBCMonoDif_Opc.hashCode());
        Object $icms_mono_adRemICMSDif = this.getIcms_mono_adRemICMSDif();
        result = result * PRIME + ($icms_mono_adRemICMSDif == null ? 43 : $icms_mono_adRemICMSDif.hashCode());
        Object $icms_mono_vICMSMonoDif = this.getIcms_mono_vICMSMonoDif();
        result = result * PRIME + ($icms_mono_vICMSMonoDif == null ? 43 : $icms_mono_vICMSMonoDif.hashCode());
        Object $icms_mono_qBCMonoRet_Opc = this.getIcms_mono_qBCMonoRet_Opc();
        result = result * PRIME + ($icms_mono_qBCMonoRet_Opc == null ? 43 : $icms_mono_qBCMonoRet_Opc.hashCode());
        Object $icms_mono_adRemICMSRet = this.getIcms_mono_adRemICMSRet();
        result = result * PRIME + ($icms_mono_adRemICMSRet == null ? 43 : $icms_mono_adRemICMSRet.hashCode());
        Object $icms_mono_vICMSMonoRet = this.getIcms_mono_vICMSMonoRet();
        result = result * PRIME + ($icms_mono_vICMSMonoRet == null ? 43 : $icms_mono_vICMSMonoRet.hashCode());
        // The IPI, PIS and COFINS parts continue the same chain. Inserting a field anywhere in it
        // changes the hash of every instance, but equality is unaffected as long as equals lists
        // the same fields.
        Object $ipi_cnpjprod = this.getIpi_cnpjprod();
        result = result * PRIME + ($ipi_cnpjprod == null ? 43 : $ipi_cnpjprod.hashCode());
        Object $ipi_cselo = this.getIpi_cselo();
        result = result * PRIME + ($ipi_cselo == null ? 43 : $ipi_cselo.hashCode());
        Object $ipi_qselo = this.getIpi_qselo();
        result = result * PRIME + ($ipi_qselo == null ? 43 : $ipi_qselo.hashCode());
        Object $ipi_cenq = this.getIpi_cenq();
        result = result * PRIME + ($ipi_cenq == null ? 43 : $ipi_cenq.hashCode());
        Object $ipi_cst = this.getIpi_cst();
        result = result * PRIME + ($ipi_cst == null ? 43 : $ipi_cst.hashCode());
        Object $ipi_vbc = this.getIpi_vbc();
        result = result * PRIME + ($ipi_vbc == null ? 43 : $ipi_vbc.hashCode());
        Object $ipi_pipi = this.getIpi_pipi();
        result = result * PRIME + ($ipi_pipi == null ? 43 : $ipi_pipi.hashCode());
        Object $ipi_vipi = this.getIpi_vipi();
        result = result * PRIME + ($ipi_vipi == null ? 43 : $ipi_vipi.hashCode());
        Object $ipi_qunid = this.getIpi_qunid();
        result = result * PRIME + ($ipi_qunid == null ? 43 : $ipi_qunid.hashCode());
        Object $ipi_vunid = this.getIpi_vunid();
        result = result * PRIME + ($ipi_vunid == null ? 43 : $ipi_vunid.hashCode());
        Object $ipi_pipidevol = this.getIpi_pipidevol();
        result = result * PRIME + ($ipi_pipidevol == null ? 43 : $ipi_pipidevol.hashCode());
        Object $ipi_vipidevol = this.getIpi_vipidevol();
        result = result * PRIME + ($ipi_vipidevol == null ? 43 : $ipi_vipidevol.hashCode());
        Object $pis_cofins_cst = this.getPis_cofins_cst();
        result = result * PRIME + ($pis_cofins_cst == null ? 43 : $pis_cofins_cst.hashCode());
        Object $pis_cst = this.getPis_cst();
        result = result * PRIME + ($pis_cst == null ? 43 : $pis_cst.hashCode());
        Object $pis_vbc = this.getPis_vbc();
        result = result * PRIME + ($pis_vbc == null ? 43 : $pis_vbc.hashCode());
        Object $pis_ppis = this.getPis_ppis();
        result = result * PRIME + ($pis_ppis == null ? 43 : $pis_ppis.hashCode());
        Object $pis_vpis = this.getPis_vpis();
        result = result * PRIME + ($pis_vpis == null ? 43 : $pis_vpis.hashCode());
        Object $pis_qbcprod = this.getPis_qbcprod();
        result = result * PRIME + ($pis_qbcprod == null ? 43 : $pis_qbcprod.hashCode());
        Object $pis_vliqprod = this.getPis_vliqprod();
        result = result * PRIME + ($pis_vliqprod == null ? 43 : $pis_vliqprod.hashCode());
        Object $pisst_vbc = this.getPisst_vbc();
        result = result * PRIME + ($pisst_vbc == null ? 43 : $pisst_vbc.hashCode());
        Object $pisst_ppis = this.getPisst_ppis();
        result = result * PRIME + ($pisst_ppis == null ? 43 : $pisst_ppis.hashCode());
        Object $pisst_vpis = this.getPisst_vpis();
        result = result * PRIME + ($pisst_vpis == null ? 43 : $pisst_vpis.hashCode());
        Object $pisst_qbcprod = this.getPisst_qbcprod();
        result = result * PRIME + ($pisst_qbcprod == null ? 43 : $pisst_qbcprod.hashCode());
        Object $pisst_valiqprod = this.getPisst_valiqprod();
        result = result * PRIME + ($pisst_valiqprod == null ? 43 : $pisst_valiqprod.hashCode());
        Object $cofins_cst = this.getCofins_cst();
        result = result * PRIME + ($cofins_cst == null ? 43 : $cofins_cst.hashCode());
        Object $cofins_vbc = this.getCofins_vbc();
        result = result * PRIME + ($cofins_vbc == null ? 43 : $cofins_vbc.hashCode());
        Object $cofins_pcofins = this.getCofins_pcofins();
        result = result * PRIME + ($cofins_pcofins == null ? 43 : $cofins_pcofins.hashCode());
        Object $cofins_vcofins = this.getCofins_vcofins();
        result = result * PRIME + ($cofins_vcofins == null ? 43 : $cofins_vcofins.hashCode());
        Object $cofins_qbcprod = this.getCofins_qbcprod();
        result = result * PRIME + ($cofins_qbcprod == null ? 43 : $cofins_qbcprod.hashCode());
        Object $cofins_valiqprod = this.getCofins_valiqprod();
        result = result * PRIME + ($cofins_valiqprod == null ? 43 : $cofins_valiqprod.hashCode());
        Object $cofinsst_vbc = this.getCofinsst_vbc();
        result = result * PRIME + ($cofinsst_vbc == null ? 43 : $cofinsst_vbc.hashCode());
        Object $cofinsst_pcofins = this.getCofinsst_pcofins();
        result = result * PRIME + ($cofinsst_pcofins == null ? 43 : $cofinsst_pcofins.hashCode());
        Object $cofinsst_vcofins = this.getCofinsst_vcofins();
        result = result * PRIME + ($cofinsst_vcofins == null ? 43 : $cofinsst_vcofins.hashCode());
        Object $cofinsst_qbcprod = this.getCofinsst_qbcprod();
        result = result * PRIME + ($cofinsst_qbcprod == null ? 43 : $cofinsst_qbcprod.hashCode());
        Object $cofinsst_valiqprod = this.getCofinsst_valiqprod();
        result = result * PRIME + ($cofinsst_valiqprod == null ? 43 : $cofinsst_valiqprod.hashCode());
        Object $vtottrib = this.getVtottrib();
        result = result * PRIME + ($vtottrib == null ? 43 : $vtottrib.hashCode());
        Object $p_federal = this.getP_federal();
        result = result * PRIME + ($p_federal == null ? 43 : $p_federal.hashCode());
        Object $v_federal = this.getV_federal();
        result = result * PRIME + ($v_federal == null ? 43 : $v_federal.hashCode());
        Object $p_federal_importado = this.getP_federal_importado();
        result = result * PRIME + ($p_federal_importado == null ? 43 : $p_federal_importado.hashCode());
        Object $v_federal_importado = this.getV_federal_importado();
        result = result * PRIME + ($v_federal_importado == null ? 43 : $v_federal_importado.hashCode());
        Object $p_estadual = this.getP_estadual();
        result = result * PRIME + ($p_estadual == null ? 43 : $p_estadual.hashCode());
        Object $v_estadual = this.getV_estadual();
        result = result * PRIME + ($v_estadual == null ? 43 : $v_estadual.hashCode());
        Object $p_municipal = this.getP_municipal();
        result = result * PRIME + ($p_municipal == null ? 43 : $p_municipal.hashCode());
        Object $v_municipal = this.getV_municipal();
        result = result * PRIME + ($v_municipal == null ? 43 : $v_municipal.hashCode());
        Object $lucro = this.getLucro();
        result = result * PRIME + ($lucro == null ? 43 : $lucro.hashCode());
        // Once the repeated multiplications overflow, the result can be any int, negatives
        // included, so callers must not assume a sign or range.
        return result;
    }

    /**
     * toString builds NFeDetImposto(name=value, ...) with every field in declaration order. This
     * differs from equals and hashCode, which take the primitive fields and the Integer field
     * first.
     */
    public String toString() {
        // Each value is joined through string conversion: null prints as null, a boolean as true
        // or false, and a BigDecimal in its toString form, which is 0.00 for an untouched amount
        // and can switch to exponent notation for very small values such as 1E-7. The labels are
        // literal text, so they do not follow a rename of a field or getter.
        return "NFeDetImposto(icms_origem=" + this.getIcms_origem() + ", icms_cst=" + this.getIcms_cst() + ", icms_modbc=" + this.getIcms_modbc() + ", icms_predbc=" + this.getIcms_predbc() + ", icms_vbc=" + this.getIcms_vbc() + ", icms_picms=" + this.getIcms_picms() + ", icms_vicms=" + this.getIcms_vicms() + ", icms_modbcicmsst=" + this.getIcms_modbcicmsst() + ", icms_pmvaicmsst=" + this.getIcms_pmvaicmsst() + ", icms_predbcicmsst=" + this.getIcms_predbcicmsst() + ", icms_vbcicmsst=" + this.getIcms_vbcicmsst() + ", icms_picmsst=" + this.getIcms_picmsst() + ", icms_vicmsst=" + this.getIcms_vicmsst() + ", icms_vbcstdest=" + this.getIcms_vbcstdest() + ", icms_vicmsstdest=" + this.getIcms_vicmsstdest() + ", icms_motdesicms=" + this.getIcms_motdesicms() + ", icms_pbcop=" + this.getIcms_pbcop() + ", icms_ufst=" + this.getIcms_ufst() + ", icms_pcredsn=" + this.getIcms_pcredsn() + ", icms_vcredicmssn=" + this.getIcms_vcredicmssn() + ", icms_vicmsdeson=" + this.getIcms_vicmsdeson() + ", icms_vicmsop=" + this.getIcms_vicmsop() + ", icms_pdif=" + this.getIcms_pdif() + ", icms_vicmsdif=" + this.getIcms_vicmsdif() + ", icms_vbcfcp=" + this.getIcms_vbcfcp() + ", icms_pfcp=" + this.getIcms_pfcp() + ", icms_vfcp=" + this.getIcms_vfcp() + ", icms_vbcfcpst=" + this.getIcms_vbcfcpst() + ", icms_pfcpst=" + this.getIcms_pfcpst() + ", icms_vfcpst=" + this.getIcms_vfcpst() + ", icms_vbcfcpstret=" + this.getIcms_vbcfcpstret() + ", icms_pfcpstret=" + this.getIcms_pfcpstret() + ", icms_vfcpstret=" + this.getIcms_vfcpstret() + ", icms_pst=" + this.getIcms_pst() + ", icms_pfcpdif=" + this.getIcms_pfcpdif() + ", icms_vfcpdif=" + this.getIcms_vfcpdif() + ", icms_vfcpefet=" + this.getIcms_vfcpefet() + ", icms_vBCSTRet_Opc=" + this.getIcms_vBCSTRet_Opc() + ", icms_pST_Opc=" + this.getIcms_pST_Opc() + ", icms_vICMSSbustituto_Opc=" + this.getIcms_vICMSSbustituto_Opc() + ", icms_vICMSSTRet_Opc=" + this.getIcms_vICMSSTRet_Opc() + ", icms_vicmsstdeson=" + this.getIcms_vicmsstdeson() + ", icms_moticmsstdeson=" + this.getIcms_moticmsstdeson() + ", icmsDesonDestacar=" + this.isIcmsDesonDestacar() + ", icmsDesonAbater=" + this.isIcmsDesonAbater() + ", icms_vBCUFDest=" + this.getIcms_vBCUFDest() + ", icms_vBCFCPUFDest_Opc=" + this.getIcms_vBCFCPUFDest_Opc() + ", icms_pFCPUFDest_Opc=" + this.getIcms_pFCPUFDest_Opc() + ", icms_pICMSUFDest=" + this.getIcms_pICMSUFDest() + ", icms_pICMSInter=" + this.getIcms_pICMSInter() + ", icms_pICMSInterPart=" + this.getIcms_pICMSInterPart() + ", icms_vFCPUFDest_Opc=" + this.getIcms_vFCPUFDest_Opc() + ", icms_vICMSUFDest=" + this.getIcms_vICMSUFDest() + ", icms_vICMSUFRemet=" + this.getIcms_vICMSUFRemet() + ", icms_predbcefet_opc=" + this.getIcms_predbcefet_opc() + ", icms_vbcefet_opc=" + this.getIcms_vbcefet_opc() + ", icms_picmsefet_opc=" + this.getIcms_picmsefet_opc() + ", icms_vicmsefet_opc=" + this.getIcms_vicmsefet_opc() + ", icms_mono_orig=" + this.getIcms_mono_orig() + ", icms_mono_qBCMono_Opc=" + this.getIcms_mono_qBCMono_Opc() + ", icms_mono_adRemICMS=" + this.getIcms_mono_adRemICMS() + ", icms_mono_vICMSMono=" + this.getIcms_mono_vICMSMono() + ", icms_mono_qBCMonoReten_Opc=" + this.getIcms_mono_qBCMonoReten_Opc() + ", icms_mono_adRemICMSReten=" + this.getIcms_mono_adRemICMSReten() + ", icms_mono_vICMSMonoReten=" + this.getIcms_mono_vICMSMonoReten() + ", icms_mono_pRedAdRem_Opc=" + this.getIcms_mono_pRedAdRem_Opc() + ", icms_mono_motRedAdRem_Opc=" + this.getIcms_mono_motRedAdRem_Opc() + ", icms_mono_qBCMonoDif_Opc=" + this.getIcms_mono_qBCMonoDif_Opc() + ", icms_mono_adRemICMSDif=" + this.getIcms_mono_adRemICMSDif() + ", icms_mono_vICMSMonoDif=" + this.getIcms_mono_vICMSMonoDif() + ", icms_mono_qBCMonoRet_Opc=" + this.getIcms_mono_qBCMonoRet_Opc() + ", icms_mono_adRemICMSRet=" + this.getIcms_mono_adRemICMSRet() + ", icms_mono_vICMSMonoRet=" + this.getIcms_mono_vICMSMonoRet() + ", ipi_cnpjprod=" + this.getIpi_cnpjprod() + ", ipi_cselo=" + this.getIpi_cselo() + ", ipi_qselo=" + this.getIpi_qselo() + ", ipi_cenq=" + this.getIpi_cenq() + ", ipi_cst=" + this.getIpi_cst() + ", ipi_vbc=" + this.getIpi_vbc() + ", ipi_pipi=" + this.getIpi_pipi() + ", ipi_vipi=" + this.getIpi_vipi() + ", ipi_qunid=" + this.getIpi_qunid() + ", ipi_vunid=" + this.getIpi_vunid() + ", ipi_pipidevol=" + this.getIpi_pipidevol() + ", ipi_vipidevol=" + this.getIpi_vipidevol() + ", pis_cofins_cst=" + this.getPis_cofins_cst() + ", pis_cst=" + this.getPis_cst() + ", pis_vbc=" + this.getPis_vbc() + ", pis_ppis=" + this.getPis_ppis() + ", pis_vpis=" + this.getPis_vpis() + ", pis_qbcprod=" + this.getPis_qbcprod() + ", pis_vliqprod=" + this.getPis_vliqprod() + ", pisst_vbc=" + this.getPisst_vbc() + ", pisst_ppis=" + this.getPisst_ppis() + ", pisst_vpis=" + this.getPisst_vpis() + ", pisst_qbcprod=" + this.getPisst_qbcprod() + ", pisst_valiqprod=" + this.getPisst_valiqprod() + ", cofins_cst=" + this.getCofins_cst() + ", cofins_vbc=" + this.getCofins_vbc() + ", cofins_pcofins=" + this.getCofins_pcofins() + ", cofins_vcofins=" + this.getCofins_vcofins() + ", cofins_qbcprod=" + this.getCofins_qbcprod() + ", cofins_valiqprod=" + this.getCofins_valiqprod() + ", cofinsst_vbc=" + this.getCofinsst_vbc() + ", cofinsst_pcofins=" + this.getCofinsst_pcofins() + ", cofinsst_vcofins=" + this.getCofinsst_vcofins() + ", cofinsst_qbcprod=" + this.getCofinsst_qbcprod() + ", cofinsst_valiqprod=" + this.getCofinsst_valiqprod() + ", cofinsst_indsomacofinst=" + this.getCofinsst_indsomacofinst() + ", vtottrib=" + this.getVtottrib() + ", p_federal=" + this.getP_federal() + ", v_federal=" + this.getV_federal() + ", p_federal_importado=" + this.getP_federal_importado() + ", v_federal_importado=" + this.getV_federal_importado() + ", p_estadual=" + this.getP_estadual() + ", v_estadual=" + this.getV_estadual() + ", p_municipal=" + this.getP_municipal() + ", v_municipal=" + this.getV_municipal() + ", lucro=" + this.getLucro() + ")";
    }
}
