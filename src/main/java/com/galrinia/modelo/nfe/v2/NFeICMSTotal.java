/*
 * Holds invoice-level tax and value totals as decimal amounts. A column annotation maps each
 * amount to a database column with precision 20 and scale 2, and tags it with a formatter for
 * display. Lombok generates a getter and setter for each field, plus equals, hashCode and toString
 * over all of them, so two instances are equal only when every amount matches in both value and
 * scale. Every amount starts as zero at scale 2. No code here sums, validates or cross-checks the
 * fields, so whatever fills them must keep them consistent with each other. A boolean flag is
 * stored alongside the amounts, and one method returns a fixed zero.
 */
package com.galrinia.modelo.nfe.v2;

import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.persistence.Column;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The generated equals and hashCode rely on BigDecimal.equals, which compares scale as well as
 * value: 5.00 and new BigDecimal("5") differ, so setting an unscaled value makes otherwise
 * matching totals unequal.
 */
@EqualsAndHashCode
@ToString
public class NFeICMSTotal {
    /**
     * Raising the scale of zero from 0 to 2 never drops digits, so HALF_DOWN never actually rounds
     * here; the result is 0.00, matching the column's scale. Every amount below uses the same
     * initializer, so a fresh object holds no nulls in these fields, though the generated setters
     * accept null or a value of any scale.
     */
    @Column(name = "icms_total_vbc", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vBC = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vicms", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vICMS = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vbcst", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vBCST = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vst", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vST = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vprod", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vProd = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vfrete", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vFrete = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vseg", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vSeg = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vdesc", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vDesc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vii", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vII = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vipi", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vIPI = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vpis", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vPIS = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vcofins", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vCOFINS = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_voutro", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vOutro = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * Only this total names DinheiroFormatter instead of MoedaFormatter, so it is displayed
     * through a different formatter from every other amount.
     */
    @Column(name = "icms_total_vnf", precision = 20, scale = 2)
    @Resolvable(formatter = DinheiroFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vNF = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vtottrib", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vTotTrib = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vicmsdeson", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vICMSDeson = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vicmsufdest_Opc", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vICMSUFDest_Opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vicmsufremet_Opc", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vICMSUFRemet_Opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vfcpufdest_Opc", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vFCPUFDest_Opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vfcp", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vFCP = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vfcpst", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vFCPST = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vfcpstret", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vFCPSTRet = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "icms_total_vipidevol", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vIPIDevol = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * From here on the column names use a snake-case pattern instead of the icms_total_ prefix
     * above; queries and schema changes must use these names exactly as written.
     */
    @Column(name = "q_bc_mono_opc", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_qBCMono_Opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "v_icms_mono_opc", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vICMSMono_Opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "q_bc_mono_reten_opc", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_qBCMonoReten_Opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "v_icms_mono_reten_opc", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vICMSMonoReten_Opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "q_bc_mono_ret_opc", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_qBCMonoRet_Opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    @Column(name = "v_icms_mono_ret_opc", precision = 20, scale = 2)
    @Resolvable(formatter = MoedaFormatter.class)
    @Getter
    @Setter
	private BigDecimal iCMS_Total_vICMSMonoRet_Opc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * A primitive boolean, so it starts false and can never be null; it is not one of the amounts
     * but still takes part in equals, hashCode and toString.
     */
    @Column(name = "nfe_icms_total")
    @Getter
    @Setter
    private boolean abaterICMSDesonvNF;
    
    /**
     * Returns BigDecimal.ZERO at scale 0 without reading any field; compareTo against a 0.00
     * amount gives 0, but equals against it gives false because the scales differ.
     */
    @SuppressWarnings("unused")
	public BigDecimal totalImposto(){
    	return BigDecimal.ZERO;
    }

}
