/*
 * Copies every ICMSTot amount into the NFe's existing ICMS total object, passing each value
 * through CampoUtil.DF2. Unlike the other converters here, it creates no object.
 * nfe.getIcmsTotal() is called for each field and must already return a non-null instance. The
 * total and ICMSTot groups must also exist in the XML, since neither is checked.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.util.CampoUtil;

public class NFeConverteICMSTot {

    public static void converter(TNFe tNFe, NFe nfe) {
        TNFe.InfNFe.Total.ICMSTot tot = tNFe.getInfNFe().getTotal().getICMSTot();

        // Base, tax, ST, products, freight, insurance, discount, import tax, IPI, PIS, COFINS and
        // other charges are copied in the order they appear in the group.
        nfe.getIcmsTotal().setICMS_Total_vBC(CampoUtil.DF2(tot.getVBC()));
        nfe.getIcmsTotal().setICMS_Total_vICMS(CampoUtil.DF2(tot.getVICMS()));
        nfe.getIcmsTotal().setICMS_Total_vBCST(CampoUtil.DF2(tot.getVBCST()));
        nfe.getIcmsTotal().setICMS_Total_vST(CampoUtil.DF2(tot.getVST()));
        nfe.getIcmsTotal().setICMS_Total_vProd(CampoUtil.DF2(tot.getVProd()));
        nfe.getIcmsTotal().setICMS_Total_vFrete(CampoUtil.DF2(tot.getVFrete()));
        nfe.getIcmsTotal().setICMS_Total_vSeg(CampoUtil.DF2(tot.getVSeg()));
        nfe.getIcmsTotal().setICMS_Total_vDesc(CampoUtil.DF2(tot.getVDesc()));
        nfe.getIcmsTotal().setICMS_Total_vII(CampoUtil.DF2(tot.getVII()));
        nfe.getIcmsTotal().setICMS_Total_vIPI(CampoUtil.DF2(tot.getVIPI()));
        nfe.getIcmsTotal().setICMS_Total_vPIS(CampoUtil.DF2(tot.getVPIS()));
        nfe.getIcmsTotal().setICMS_Total_vCOFINS(CampoUtil.DF2(tot.getVCOFINS()));
        nfe.getIcmsTotal().setICMS_Total_vOutro(CampoUtil.DF2(tot.getVOutro()));

        nfe.getIcmsTotal().setICMS_Total_vNF(CampoUtil.DF2(tot.getVNF()));
        nfe.getIcmsTotal().setICMS_Total_vTotTrib(CampoUtil.DF2(tot.getVTotTrib()));

        nfe.getIcmsTotal().setICMS_Total_vICMSDeson(CampoUtil.DF2(tot.getVICMSDeson()));

        // The _Opc setters receive values the XML may omit. No null check is made here, so
        // whatever DF2 returns for a missing value is what gets stored.
        nfe.getIcmsTotal().setICMS_Total_vICMSUFDest_Opc(CampoUtil.DF2(tot.getVICMSUFDest()));
        nfe.getIcmsTotal().setICMS_Total_vICMSUFRemet_Opc(CampoUtil.DF2(tot.getVICMSUFRemet()));
        nfe.getIcmsTotal().setICMS_Total_vFCPUFDest_Opc(CampoUtil.DF2(tot.getVFCPUFDest()));
        nfe.getIcmsTotal().setICMS_Total_vFCP(CampoUtil.DF2(tot.getVFCP()));
        nfe.getIcmsTotal().setICMS_Total_vFCPST(CampoUtil.DF2(tot.getVFCPST()));
        nfe.getIcmsTotal().setICMS_Total_vFCPSTRet(CampoUtil.DF2(tot.getVFCPSTRet()));

        nfe.getIcmsTotal().setICMS_Total_vIPIDevol(CampoUtil.DF2(tot.getVIPIDevol()));

        // The monophasic quantities and values go through DF2 as well, the same helper used for
        // the monetary amounts.
        nfe.getIcmsTotal().setICMS_Total_qBCMono_Opc(CampoUtil.DF2(tot.getQBCMono()));
        nfe.getIcmsTotal().setICMS_Total_vICMSMono_Opc(CampoUtil.DF2(tot.getVICMSMono()));
        nfe.getIcmsTotal().setICMS_Total_qBCMonoReten_Opc(CampoUtil.DF2(tot.getQBCMonoReten()));
        nfe.getIcmsTotal().setICMS_Total_qBCMonoRet_Opc(CampoUtil.DF2(tot.getQBCMonoRet()));
    }

}
