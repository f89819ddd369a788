/*
 * Recomputes the invoice-level tax and value totals by summing each item's fields and writing the
 * sums back to the NF-e's ICMS total object, replacing the values it held. A single pass over the
 * items accumulates each total, treating null item values as zero through coalesceToZero. The
 * invoice total is then derived from the accumulated values, and the totals are stored. The item
 * list and each item's tax object must be non-null, and the ICMS total object must already exist,
 * since it is read for the deduction flag before the loop.
 */
package com.galrinia.modelo.nfe.v2.servico.totais;

import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFeCalcularTotais {
	private static final Logger log = LoggerFactory.getLogger(NFeCalcularTotais.class);

	public static void calcular(NFe nfe) {
		log.info("Calculando totais da NFe");

		// Read once up front; it only decides whether the exempted ICMS sum is deducted from vNF,
		// while vICMSDeson itself is stored either way.
		boolean abaterICMSDeson = nfe.getIcmsTotal().isAbaterICMSDesonvNF();

		BigDecimal vBC = BigDecimal.ZERO;
		BigDecimal vICMS = BigDecimal.ZERO;
		BigDecimal vBCST = BigDecimal.ZERO;
		BigDecimal vST = BigDecimal.ZERO;
		BigDecimal vProd = BigDecimal.ZERO;
		BigDecimal vFrete = BigDecimal.ZERO;
		BigDecimal vSeg = BigDecimal.ZERO;
		BigDecimal vDesc = BigDecimal.ZERO;
		BigDecimal vII = BigDecimal.ZERO;
		BigDecimal vServ = BigDecimal.ZERO;
		BigDecimal vIPI = BigDecimal.ZERO;
		BigDecimal vPIS = BigDecimal.ZERO;
		BigDecimal vCOFINS = BigDecimal.ZERO;
		BigDecimal vOutro = BigDecimal.ZERO;
		BigDecimal vNF = BigDecimal.ZERO;
		BigDecimal vTotTrib = BigDecimal.ZERO;

		BigDecimal vICMSDeson = BigDecimal.ZERO;
		BigDecimal vICMSUFDest_Opc = BigDecimal.ZERO;
		BigDecimal vICMSUFRemet_Opc = BigDecimal.ZERO;
		BigDecimal vFCPUFDest_Opc = BigDecimal.ZERO;
		BigDecimal vFCP_Opc = BigDecimal.ZERO;
		BigDecimal vFCPST_Opc = BigDecimal.ZERO;
		BigDecimal vFCPSTRet_Opc = BigDecimal.ZERO;
		BigDecimal vIPIDevol_Opc = BigDecimal.ZERO;

		BigDecimal qBCMono_Opc = BigDecimal.ZERO;
		BigDecimal vICMSMono_Opc = BigDecimal.ZERO;
		BigDecimal qBCMonoReten_Opc = BigDecimal.ZERO;
		BigDecimal vICMSMonoReten_Opc = BigDecimal.ZERO;
		BigDecimal qBCMonoRet_Opc = BigDecimal.ZERO;
		BigDecimal vICMSMonoRet_Opc = BigDecimal.ZERO;

		// With no items every total stays zero, including vNF.
		for (NFeDet det : nfe.getDet()) {
			vBC = vBC.add(coalesceToZero(det.getImposto().getIcms_vbc()));
			vICMS = vICMS.add(coalesceToZero(det.getImposto().getIcms_vicms()));
			vBCST = vBCST.add(coalesceToZero(det.getImposto().getIcms_vbcicmsst()));
			vST = vST.add(coalesceToZero(det.getImposto().getIcms_vicmsst()));
			vProd = vProd.add(coalesceToZero(det.getVprod()));
			vFrete = vFrete.add(coalesceToZero(det.getVfrete()));
			vSeg = vSeg.add(coalesceToZero(det.getVseg()));
			vDesc = vDesc.add(coalesceToZero(det.getVdesc()));
			vIPI = vIPI.add(coalesceToZero(det.getImposto().getIpi_vipi()));
			vPIS = vPIS.add(coalesceToZero(det.getImposto().getPis_vpis()));
			vCOFINS = vCOFINS.add(coalesceToZero(det.getImposto().getCofins_vcofins()));
			vOutro = vOutro.add(coalesceToZero(det.getVoutro()));
			vTotTrib = vTotTrib.add(coalesceToZero(det.getImposto().getVtottrib()));

			// Opcionais
			if (det.getImposto().isIcmsDesonDestacar()) {
				// Only items flagged to show the exempted ICMS contribute. When
				// CalculosUtils.isZero reports a flagged item's amount as zero, 0.01 is added in
				// its place, so two flagged items with zero amounts give a total of 0.02.
				vICMSDeson = vICMSDeson.add(coalesceToZero(CalculosUtils.isZero(det.getImposto().getIcms_vicmsdeson()) ? new BigDecimal("0.01") : det.getImposto().getIcms_vicmsdeson()));
			}
			// These sums are accumulated for every item regardless of flags. Of them, only
			// returned IPI and retained monophase ICMS also enter vNF.
			vICMSUFDest_Opc = vICMSUFDest_Opc.add(coalesceToZero(det.getImposto().getIcms_vICMSUFDest()));
			vICMSUFRemet_Opc = vICMSUFRemet_Opc.add(coalesceToZero(det.getImposto().getIcms_vICMSUFRemet()));
			vFCPUFDest_Opc = vFCPUFDest_Opc.add(coalesceToZero(det.getImposto().getIcms_vFCPUFDest_Opc()));
			vFCP_Opc = vFCP_Opc.add(coalesceToZero(det.getImposto().getIcms_vfcp()));
			vFCPST_Opc = vFCPST_Opc.add(coalesceToZero(det.getImposto().getIcms_vfcpst()));
			vFCPSTRet_Opc = vFCPSTRet_Opc.add(coalesceToZero(det.getImposto().getIcms_vfcpstret()));
			vIPIDevol_Opc = vIPIDevol_Opc.add(coalesceToZero(det.getImposto().getIpi_vipidevol()));

			qBCMono_Opc = qBCMono_Opc.add(coalesceToZero(det.getImposto().getIcms_mono_qBCMono_Opc()));
			vICMSMono_Opc = vICMSMono_Opc.add(coalesceToZero(det.getImposto().getIcms_mono_vICMSMono()));
			qBCMonoReten_Opc = qBCMonoReten_Opc.add(coalesceToZero(det.getImposto().getIcms_mono_qBCMonoReten_Opc()));
			vICMSMonoReten_Opc = vICMSMonoReten_Opc.add(coalesceToZero(det.getImposto().getIcms_mono_vICMSMonoReten()));
			qBCMonoRet_Opc = qBCMonoRet_Opc.add(coalesceToZero(det.getImposto().getIcms_mono_qBCMonoRet_Opc()));
			vICMSMonoRet_Opc = vICMSMonoRet_Opc.add(coalesceToZero(det.getImposto().getIcms_mono_vICMSMonoRet()));
		}

		// Calcular o total da NF-e
		vNF = vNF.add(coalesceToZero(vProd))
			.add(coalesceToZero(vFrete))
			.subtract(coalesceToZero(vDesc))
			.subtract(coalesceToZero(abaterICMSDeson ? vICMSDeson : BigDecimal.ZERO))
			.add(coalesceToZero(vST))
			.add(coalesceToZero(vOutro))
			.add(coalesceToZero(vII))
			.add(coalesceToZero(vIPI))
			.add(coalesceToZero(vIPIDevol_Opc))
			.add(coalesceToZero(vServ))
			.add(coalesceToZero(vICMSMonoReten_Opc));

		// vNF above is products plus freight, minus discount and, when the flag is set, exempted
		// ICMS, then plus ST, other charges, II, IPI, returned IPI, services and retained
		// monophase ICMS. For example products 100, freight 10, discount 5, ST 3 and IPI 2 give
		// 110, or 106 with the flag on and exempted ICMS of 4.
		nfe.getIcmsTotal().setICMS_Total_vBC(vBC);
		nfe.getIcmsTotal().setICMS_Total_vICMS(vICMS);
		nfe.getIcmsTotal().setICMS_Total_vBCST(vBCST);
		nfe.getIcmsTotal().setICMS_Total_vST(vST);
		nfe.getIcmsTotal().setICMS_Total_vProd(vProd);
		nfe.getIcmsTotal().setICMS_Total_vFrete(vFrete);
		nfe.getIcmsTotal().setICMS_Total_vSeg(vSeg);
		nfe.getIcmsTotal().setICMS_Total_vDesc(vDesc);
		nfe.getIcmsTotal().setICMS_Total_vII(vII);
		nfe.getIcmsTotal().setICMS_Total_vIPI(vIPI);
		nfe.getIcmsTotal().setICMS_Total_vPIS(vPIS);
		nfe.getIcmsTotal().setICMS_Total_vCOFINS(vCOFINS);
		nfe.getIcmsTotal().setICMS_Total_vOutro(vOutro);
		nfe.getIcmsTotal().setICMS_Total_vNF(vNF);
		nfe.getIcmsTotal().setICMS_Total_vTotTrib(vTotTrib);
		nfe.getIcmsTotal().setICMS_Total_vICMSDeson(vICMSDeson);
		nfe.getIcmsTotal().setICMS_Total_vICMSUFDest_Opc(vICMSUFDest_Opc);
		nfe.getIcmsTotal().setICMS_Total_vICMSUFRemet_Opc(vICMSUFRemet_Opc);
		nfe.getIcmsTotal().setICMS_Total_vFCPUFDest_Opc(vFCPUFDest_Opc);
		nfe.getIcmsTotal().setICMS_Total_vFCP(vFCP_Opc);
		nfe.getIcmsTotal().setICMS_Total_vFCPST(vFCPST_Opc);
		nfe.getIcmsTotal().setICMS_Total_vFCPSTRet(vFCPSTRet_Opc);
		nfe.getIcmsTotal().setICMS_Total_vIPIDevol(vIPIDevol_Opc);

		nfe.getIcmsTotal().setICMS_Total_qBCMono_Opc(qBCMono_Opc);
		nfe.getIcmsTotal().setICMS_Total_vICMSMono_Opc(vICMSMono_Opc);
		nfe.getIcmsTotal().setICMS_Total_qBCMonoReten_Opc(qBCMonoReten_Opc);
		nfe.getIcmsTotal().setICMS_Total_vICMSMonoReten_Opc(vICMSMonoReten_Opc);
		nfe.getIcmsTotal().setICMS_Total_qBCMonoRet_Opc(qBCMonoRet_Opc);
		nfe.getIcmsTotal().setICMS_Total_vICMSMonoRet_Opc(vICMSMonoRet_Opc);

		log.info("Totais da NFe calculados com sucesso");
	}

	/**
	 * Lets each accumulation skip absent values instead of throwing on a null addend.
	 */
	private static BigDecimal coalesceToZero(BigDecimal number) {
		return number != null ? number : BigDecimal.ZERO;
	}
}
