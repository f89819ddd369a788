/*
 * Builds the ICMS tax group for one invoice item in the NF-e schema object model, using the item's
 * stored tax values and the invoice header. The single static method reads the item's CST/CSOSN
 * code and resolves it to a CstIcmsEnum constant. In one switch it then creates the matching
 * schema subgroup, fills it from the item's getImposto() values and attaches it to a new ICMS
 * container. Decimal values pass through D2NFe before reaching the schema's string setters. Blank
 * mode fields fall back to fixed defaults, and optional FCP fields stay null when empty. The
 * header's final-consumer indicator and model, together with the item's fuel product code, decide
 * how the CSOSN 500 and CST 60 groups are filled. A code that cannot be resolved or has no case
 * ends in NegocioException, so no partly built container is ever returned.
 */
package com.galrinia.modelo.nfe.v2.servico.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS00;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS02;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS10;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS15;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS20;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS30;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS40;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS51;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS53;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS60;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS61;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS70;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMS90;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN102;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN201;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN202;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN900;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Det.Imposto.ICMS.ICMSST;

import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.enumeradores.CstIcmsEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.TipoNfEnum;
import com.galrinia.modelo.nfe.v2.nfce.emissao.CriarObjetoNFCe;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

import static com.galrinia.util.CampoUtil.D2NFe;

/**
 * Stateless holder for the population routine; with no fields, concurrent calls share nothing
 * except the objects passed in as arguments.
 */
public class DFePopulaICMS {

    /**
     * Returns a new ICMS container holding the one subgroup chosen by the item's code. The nfe
     * argument is used only for its header, in the S500 and N060 branches. nfeDet and its
     * getImposto() result must not be null, because both are dereferenced before any check runs.
     * For any code that resolves and has a case, icms is assigned before the break, so the method
     * does not return null; every other path throws.
     */
    public static ICMS popular(NFe nfe, NFeDet nfeDet) {
        // Starts as null and is replaced by a new container at the top of every case; the only
        // case that does not assign it is default, which throws, so the initial null is never
        // returned.
        ICMS icms = null;
        // This raw string, not a value rebuilt from the enum, is later written as the CST or CSOSN
        // of the chosen subgroup, so the XML carries exactly what was stored on the item.
        String icmsCst = nfeDet.getImposto().getIcms_cst();
        // The lookup result alone picks the branch below; a code the enum does not recognise comes
        // back as null and is rejected by the next check.
        CstIcmsEnum cstIcms = CstIcmsEnum.porCodigoCst(icmsCst);

        // Fails before anything is built and puts the raw code, product description and item
        // number into the message. This lets a bad line be found on a multi-item invoice; for
        // example, an unknown code on item 3 is reported with that code and "seq 3".
        if (cstIcms == null) {
            throw new NegocioException("CST/CSOSN ICMS não informado! CST/CSOSN ICMS: " + icmsCst + ", Prod " + nfeDet.getXprod() + ",seq " + nfeDet.getNitem());
        }

        // Cases named S... fill CSOSN through setCSOSN, and cases named N... fill CST through
        // setCST. Each case builds its own subgroup and ends with break, except S102, which falls
        // through into S103.
        switch (cstIcms) {
            case S101:
                icms = new ICMS();
                ICMSSN101 icmssn101 = new ICMSSN101();
                // Origin is copied as stored, without a default or a blank check, as in every
                // branch of the switch.
                icmssn101.setOrig(nfeDet.getImposto().getIcms_origem());
                icmssn101.setCSOSN(icmsCst);
                // Both credit values go through D2NFe directly, with no empty test, unlike the FCP
                // fields in other branches.
                icmssn101.setPCredSN(D2NFe(nfeDet.getImposto().getIcms_pcredsn()));
                icmssn101.setVCredICMSSN(D2NFe(nfeDet.getImposto().getIcms_vcredicmssn()));
                icms.setICMSSN101(icmssn101);
                break;

            // S102 falls through to S103, so both codes produce the same ICMSSN102 group with only
            // origin and code; the stored code is what tells them apart in the output.
            case S102:
            case S103:
                icms = new ICMS();
                ICMSSN102 icmssn102 = new ICMSSN102();
                icmssn102.setOrig(nfeDet.getImposto().getIcms_origem());
                icmssn102.setCSOSN(icmsCst);
                icms.setICMSSN102(icmssn102);
                break;

            // Fills the ST part (mode, base, rate, amount, MVA) plus the credit rate and amount;
            // unlike S202 and S900, this branch never sets FCP-ST fields.
            case S201:
                icms = new ICMS();
                ICMSSN201 icmssn201 = new ICMSSN201();
                icmssn201.setOrig(nfeDet.getImposto().getIcms_origem());
                icmssn201.setCSOSN(icmsCst);
                // A blank or null stored mode is replaced by "3", and any non-blank value is
                // passed through without validation; every ModBC and ModBCST setter in this method
                // follows the same pattern.
                icmssn201.setModBCST(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbcicmsst()) ? "3" : nfeDet.getImposto().getIcms_modbcicmsst());
                icmssn201.setVBCST(D2NFe(nfeDet.getImposto().getIcms_vbcicmsst()));
                icmssn201.setPICMSST(D2NFe(nfeDet.getImposto().getIcms_picmsst()));
                icmssn201.setVICMSST(D2NFe(nfeDet.getImposto().getIcms_vicmsst()));
                icmssn201.setPCredSN(D2NFe(nfeDet.getImposto().getIcms_pcredsn()));
                icmssn201.setVCredICMSSN(D2NFe(nfeDet.getImposto().getIcms_vcredicmssn()));
                icmssn201.setPMVAST(D2NFe(nfeDet.getImposto().getIcms_pmvaicmsst()));
                icms.setICMSSN201(icmssn201);
                break;

            // Carries the ST fields without the credit fields, and adds the FCP-ST trio only when
            // the rate allows it.
            case S202:
                icms = new ICMS();
                ICMSSN202 icmssn202 = new ICMSSN202();
                icmssn202.setOrig(nfeDet.getImposto().getIcms_origem());
                icmssn202.setCSOSN(icmsCst);
                icmssn202.setModBCST(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbcicmsst()) ? "3" : nfeDet.getImposto().getIcms_modbcicmsst());
                icmssn202.setVBCST(D2NFe(nfeDet.getImposto().getIcms_vbcicmsst()));
                icmssn202.setPICMSST(D2NFe(nfeDet.getImposto().getIcms_picmsst()));
                icmssn202.setVICMSST(D2NFe(nfeDet.getImposto().getIcms_vicmsst()));
                icmssn202.setPMVAST(D2NFe(nfeDet.getImposto().getIcms_pmvaicmsst()));

                // The whole FCP-ST trio is gated on the rate. If pFCPST is empty, the value and
                // base are skipped even when they are filled. If the rate is present, the value
                // and base are each set only when non-empty and are otherwise left null.
                if (!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcpst())) {
                    icmssn202.setPFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_pfcpst())); // IMPORTANTE! GRUPO OPCIONAL!
                    icmssn202.setVFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_vfcpst())); // IMPORTANTE! GRUPO OPCIONAL!
                    icmssn202.setVBCFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vbcfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_vbcfcpst())); // IMPORTANTE! GRUPO OPCIONAL!
                }

                icms.setICMSSN202(icmssn202);
                break;

            // Built with the ICMSSN202 class and attached through setICMSSN202, so it produces the
            // same element as the S202 branch with its own stored CSOSN. It never adds FCP-ST
            // fields.
            case S203:
                icms = new ICMS();
                ICMSSN202 icmssn203 = new ICMSSN202();
                icmssn203.setOrig(nfeDet.getImposto().getIcms_origem());
                icmssn203.setCSOSN(icmsCst);
                icmssn203.setModBCST(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbcicmsst()) ? "3" : nfeDet.getImposto().getIcms_modbcicmsst());
                icmssn203.setVBCST(D2NFe(nfeDet.getImposto().getIcms_vbcicmsst()));
                icmssn203.setPICMSST(D2NFe(nfeDet.getImposto().getIcms_picmsst()));
                icmssn203.setVICMSST(D2NFe(nfeDet.getImposto().getIcms_vicmsst()));
                icmssn203.setPMVAST(D2NFe(nfeDet.getImposto().getIcms_pmvaicmsst()));
                icms.setICMSSN202(icmssn203);
                break;

            // Uses ICMSSN102 with only origin and code, the same shape as the S102/S103 branch.
            case S300:
                icms = new ICMS();
                ICMSSN102 icmssn300 = new ICMSSN102();
                icmssn300.setOrig(nfeDet.getImposto().getIcms_origem());
                icmssn300.setCSOSN(icmsCst);
                icms.setICMSSN102(icmssn300);
                break;

            // Same minimal ICMSSN102 shape again, so S102, S103, S300 and S400 differ in the
            // output only by the stored CSOSN.
            case S400:
                icms = new ICMS();
                ICMSSN102 icmssn400 = new ICMSSN102();
                icmssn400.setOrig(nfeDet.getImposto().getIcms_origem());
                icmssn400.setCSOSN(icmsCst);
                icms.setICMSSN102(icmssn400);
                break;

            // The retained ST values and substitute amount are assigned first for every invoice;
            // the final-consumer indicator then decides what is added.
            case S500:
                icms = new ICMS();
                ICMSSN500 icmssn500 = new ICMSSN500();
                icmssn500.setOrig(nfeDet.getImposto().getIcms_origem());
                icmssn500.setCSOSN(icmsCst);

                // These four values go through D2NFe with no empty test, so what reaches the group
                // depends only on what D2NFe returns for the stored value.
                icmssn500.setVBCSTRet(D2NFe(nfeDet.getImposto().getIcms_vBCSTRet_Opc())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                icmssn500.setVICMSSTRet(D2NFe(nfeDet.getImposto().getIcms_vICMSSTRet_Opc())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                icmssn500.setPST(D2NFe(nfeDet.getImposto().getIcms_pST_Opc())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                icmssn500.setVICMSSubstituto(D2NFe(nfeDet.getImposto().getIcms_vICMSSbustituto_Opc())); // Campo será campo opcional, caso não venha...

                // Consumidor final: grupo de ICMS efetivo enviado zerado
                String ideIndFinalIcmssn500 = String.valueOf(nfe.getCabecalho().getIndFinal());
                // The header value is compared as text via String.valueOf, so only the exact
                // string "1" takes this branch. In that branch the four effective-ICMS fields get
                // the literal "0.00", bypassing D2NFe, and the retained values assigned above stay
                // in place.
                if (ideIndFinalIcmssn500.equals("1")) {
                    icmssn500.setPRedBCEfet("0.00");
                    icmssn500.setVBCEfet("0.00");
                    icmssn500.setPICMSEfet("0.00");
                    icmssn500.setVICMSEfet("0.00");
                } else {
                    // For any other indicator, the same four retained values are written again
                    // from the same getters. The result therefore matches what was assigned before
                    // the branch, and no effective-ICMS field is set.
                    icmssn500.setVBCSTRet(D2NFe(nfeDet.getImposto().getIcms_vBCSTRet_Opc())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                    icmssn500.setVICMSSTRet(D2NFe(nfeDet.getImposto().getIcms_vICMSSTRet_Opc())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                    icmssn500.setPST(D2NFe(nfeDet.getImposto().getIcms_pST_Opc())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                    icmssn500.setVICMSSubstituto(D2NFe(nfeDet.getImposto().getIcms_vICMSSbustituto_Opc())); // Campo será campo opcional, caso não venha...
                }

                icms.setICMSSN500(icmssn500);
                break;

            // The fullest CSOSN group: its own ICMS fields (mode, reduction, base, rate, amount),
            // the ST fields (mode, MVA, reduction, base, rate, amount), the credit rate and
            // amount, and the rate-gated FCP-ST trio.
            case S900:
                icms = new ICMS();
                ICMSSN900 icmssn900 = new ICMSSN900();
                icmssn900.setOrig(nfeDet.getImposto().getIcms_origem());
                icmssn900.setCSOSN(icmsCst);
                icmssn900.setModBC(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbc()) ? "3" : nfeDet.getImposto().getIcms_modbc()); // 3=Valor da Operação;
                icmssn900.setPRedBC(D2NFe(nfeDet.getImposto().getIcms_predbc()));
                icmssn900.setVBC(D2NFe(nfeDet.getImposto().getIcms_vbc()));
                icmssn900.setPICMS(D2NFe(nfeDet.getImposto().getIcms_picms()));
                icmssn900.setVICMS(D2NFe(nfeDet.getImposto().getIcms_vicms()));
                icmssn900.setModBCST(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbcicmsst()) ? "3" : nfeDet.getImposto().getIcms_modbcicmsst()); // IMPORTANTE É OBRIGATÓRIO SE FOR LANCADO UMA ALIQ DE ICMSST...
                // Tests the stored mode, not the default written just above. A blank stored mode
                // therefore still gets PMVAST even though "3" was sent, and only a stored value of
                // exactly "5" leaves PMVAST unset.
                if (!"5".equals(nfeDet.getImposto().getIcms_modbcicmsst())) {
                    icmssn900.setPMVAST(D2NFe(nfeDet.getImposto().getIcms_pmvaicmsst()));
                }
                // The remaining ST and credit values are always set through D2NFe, whatever mode
                // was chosen.
                icmssn900.setPRedBCST(D2NFe(nfeDet.getImposto().getIcms_predbcicmsst()));
                icmssn900.setVBCST(D2NFe(nfeDet.getImposto().getIcms_vbcicmsst()));
                icmssn900.setPICMSST(D2NFe(nfeDet.getImposto().getIcms_picmsst()));
                icmssn900.setVICMSST(D2NFe(nfeDet.getImposto().getIcms_vicmsst()));
                icmssn900.setPCredSN(D2NFe(nfeDet.getImposto().getIcms_pcredsn()));
                icmssn900.setVCredICMSSN(D2NFe(nfeDet.getImposto().getIcms_vcredicmssn()));

                // Same rate-gated rule as in S202: without pFCPST, neither vFCPST nor vBCFCPST is
                // written.
                if (!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcpst())) {
                    icmssn900.setPFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_pfcpst())); // IMPORTANTE! GRUPO OPCIONAL!
                    icmssn900.setVFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_vfcpst())); // IMPORTANTE! GRUPO OPCIONAL!
                    icmssn900.setVBCFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vbcfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_vbcfcpst())); // IMPORTANTE! GRUPO OPCIONAL!
                }
                icms.setICMSSN900(icmssn900);
                break;
            // CST 00 always gets mode, base, rate and amount, and gets the FCP rate and value only
            // when each is non-empty.
            case N000:
                icms = new ICMS();
                ICMS00 icms00 = new ICMS00();
                icms00.setOrig(nfeDet.getImposto().getIcms_origem());
                icms00.setCST(icmsCst);
                icms00.setModBC(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbc()) ? "3" : nfeDet.getImposto().getIcms_modbc()); // 3=Valor da Operação;
                icms00.setVBC(D2NFe(nfeDet.getImposto().getIcms_vbc()));
                icms00.setPICMS(D2NFe(nfeDet.getImposto().getIcms_picms()));
                icms00.setVICMS(D2NFe(nfeDet.getImposto().getIcms_vicms()));
                // Each FCP field is tested on its own here, so a rate may be sent without a value
                // or the reverse; an empty value leaves the element null.
                icms00.setPFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_pfcp())); // IMPORTANTE! GRUPO OPCIONAL!
                icms00.setVFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_vfcp())); // IMPORTANTE! GRUPO OPCIONAL!
                icms.setICMS00(icms00);
                break;

            // Combines the item's own ICMS fields with the ST fields and both FCP trios. Unlike
            // the CSOSN branches, every FCP and FCP-ST field is tested separately rather than
            // gated on its rate.
            case N010:
                icms = new ICMS();
                ICMS10 icms10 = new ICMS10();
                icms10.setOrig(nfeDet.getImposto().getIcms_origem());
                icms10.setCST(icmsCst);
                icms10.setModBC(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbc()) ? "3" : nfeDet.getImposto().getIcms_modbc()); // 3=Valor da Operação;
                icms10.setVBC(D2NFe(nfeDet.getImposto().getIcms_vbc()));
                icms10.setPICMS(D2NFe(nfeDet.getImposto().getIcms_picms()));
                icms10.setVICMS(D2NFe(nfeDet.getImposto().getIcms_vicms()));
                // The ST mode is defaulted independently of ModBC above, so a blank ST mode
                // becomes "3" even when ModBC was stored.
                icms10.setModBCST(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbcicmsst()) ? "3" : nfeDet.getImposto().getIcms_modbcicmsst());
                icms10.setVBCST(D2NFe(nfeDet.getImposto().getIcms_vbcicmsst()));
                icms10.setPICMSST(D2NFe(nfeDet.getImposto().getIcms_picmsst()));
                icms10.setVICMSST(D2NFe(nfeDet.getImposto().getIcms_vicmsst()));
                icms10.setPMVAST(D2NFe(nfeDet.getImposto().getIcms_pmvaicmsst()));

                icms10.setPFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_pfcp())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65
                icms10.setVFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_vfcp())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65
                icms10.setVBCFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vbcfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_vbcfcp())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65
                icms10.setPFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_pfcpst())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65
                icms10.setVFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_vfcpst())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65
                icms10.setVBCFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vbcfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_vbcfcpst())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65

                icms.setICMS10(icms10);
                break;

            // Adds the base-reduction rate and the FCP trio to the own-ICMS fields, plus the
            // desoneration pair when the item requests it.
            case N020:
                icms = new ICMS();
                ICMS20 icms20 = new ICMS20();
                icms20.setOrig(nfeDet.getImposto().getIcms_origem());
                icms20.setCST(icmsCst);
                icms20.setModBC(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbc()) ? "3" : nfeDet.getImposto().getIcms_modbc()); // 3=Valor da Operação;
                icms20.setPRedBC(D2NFe(nfeDet.getImposto().getIcms_predbc()));
                icms20.setVBC(D2NFe(nfeDet.getImposto().getIcms_vbc()));
                icms20.setPICMS(D2NFe(nfeDet.getImposto().getIcms_picms()));
                icms20.setVICMS(D2NFe(nfeDet.getImposto().getIcms_vicms()));
                icms20.setPFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_pfcp())); // IMPORTANTE! GRUPO OPCIONAL!
                icms20.setVFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_vfcp())); // IMPORTANTE! GRUPO OPCIONAL!
                icms20.setVBCFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vbcfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_vbcfcp())); // IMPORTANTE! GRUPO OPCIONAL!

                // Quando setando motivo icms...
                if (nfeDet.getImposto().isIcmsDesonDestacar()) {
                    // Runs only when isIcmsDesonDestacar is true, otherwise the reason and amount
                    // stay unset whatever is stored. A blank stored reason becomes "9"; a
                    // non-blank one is sent unchanged.
                    icms20.setMotDesICMS(StringUtils.isBlank(nfeDet.getImposto().getIcms_motdesicms()) ? "9" : nfeDet.getImposto().getIcms_motdesicms()); // Outros
                    // A zero desonerated amount is replaced by 0.01 before D2NFe, so a flagged
                    // item never sends zero; a nonzero value such as 12.34 passes through
                    // unchanged.
                    icms20.setVICMSDeson(D2NFe(CalculosUtils.isZero(nfeDet.getImposto().getIcms_vicmsdeson()) ? new BigDecimal("0.01") : nfeDet.getImposto().getIcms_vicmsdeson()));
                }

                icms.setICMS20(icms20);
                break;
            // Has no own-ICMS base, rate or amount: only the ST part, the FCP-ST trio and the
            // optional desoneration pair.
            case N030:
                icms = new ICMS();
                ICMS30 icms30 = new ICMS30();
                icms30.setOrig(nfeDet.getImposto().getIcms_origem());
                icms30.setCST(icmsCst);
                icms30.setModBCST(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbcicmsst()) ? "3" : nfeDet.getImposto().getIcms_modbcicmsst());
                icms30.setVBCST(D2NFe(nfeDet.getImposto().getIcms_vbcicmsst()));
                icms30.setPICMSST(D2NFe(nfeDet.getImposto().getIcms_picmsst()));
                icms30.setVICMSST(D2NFe(nfeDet.getImposto().getIcms_vicmsst()));
                icms30.setPMVAST(D2NFe(nfeDet.getImposto().getIcms_pmvaicmsst()));
                // FCP-ST fields are tested separately here too, so any subset of the three may
                // appear.
                icms30.setPFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_pfcpst())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65
                icms30.setVFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_vfcpst())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65
                icms30.setVBCFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vbcfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_vbcfcpst())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65

                // Quando setando motivo icms...
                if (nfeDet.getImposto().isIcmsDesonDestacar()) {
                    // Same desoneration rule as in CST 20: a blank reason becomes "9" and a zero
                    // amount becomes 0.01, and neither is written unless the flag is true.
                    icms30.setMotDesICMS(StringUtils.isBlank(nfeDet.getImposto().getIcms_motdesicms()) ? "9" : nfeDet.getImposto().getIcms_motdesicms()); // Outros
                    icms30.setVICMSDeson(D2NFe(CalculosUtils.isZero(nfeDet.getImposto().getIcms_vicmsdeson()) ? new BigDecimal("0.01") : nfeDet.getImposto().getIcms_vicmsdeson()));
                }

                icms.setICMS30(icms30);
                break;
            // Carries only origin and code, plus the desoneration pair when the flag is set.
            case N040:
                icms = new ICMS();
                ICMS40 icms40 = new ICMS40();
                icms40.setOrig(nfeDet.getImposto().getIcms_origem());
                icms40.setCST(icmsCst);
                // Quando setando motivo icms...
                if (nfeDet.getImposto().isIcmsDesonDestacar()) {
                    // Same desoneration defaults as above, applied to the ICMS40 class shared by
                    // the N040, N041 and N050 branches.
                    icms40.setMotDesICMS(StringUtils.isBlank(nfeDet.getImposto().getIcms_motdesicms()) ? "9" : nfeDet.getImposto().getIcms_motdesicms()); // Outros
                    icms40.setVICMSDeson(D2NFe(CalculosUtils.isZero(nfeDet.getImposto().getIcms_vicmsdeson()) ? new BigDecimal("0.01") : nfeDet.getImposto().getIcms_vicmsdeson()));
                }
                icms.setICMS40(icms40);
                break;
            // Also built with ICMS40 and attached through setICMS40. Only origin and code are set,
            // and the desoneration flag is not read in this branch.
            case N041:
                icms = new ICMS();
                ICMS40 icms41 = new ICMS40();
                icms41.setOrig(nfeDet.getImposto().getIcms_origem());
                icms41.setCST(icmsCst);
                icms.setICMS40(icms41);
                break;
            // A third branch on the ICMS40 class, with the same optional desoneration as N040; the
            // stored CST is what distinguishes these three in the output.
            case N050:
                icms = new ICMS();
                ICMS40 icms50 = new ICMS40();
                icms50.setOrig(nfeDet.getImposto().getIcms_origem());
                icms50.setCST(icmsCst);
                // Quando setando motivo icms...
                if (nfeDet.getImposto().isIcmsDesonDestacar()) {
                    icms50.setMotDesICMS(StringUtils.isBlank(nfeDet.getImposto().getIcms_motdesicms()) ? "9" : nfeDet.getImposto().getIcms_motdesicms()); // Outros
                    icms50.setVICMSDeson(D2NFe(CalculosUtils.isZero(nfeDet.getImposto().getIcms_vicmsdeson()) ? new BigDecimal("0.01") : nfeDet.getImposto().getIcms_vicmsdeson()));
                }
                icms.setICMS40(icms50);
                break;
            // Adds the operation amount, the deferral rate and the deferred amount alongside base,
            // rate and the final ICMS amount; the FCP trio is optional, with each field tested
            // separately.
            case N051:
                icms = new ICMS();
                ICMS51 icms51 = new ICMS51();
                icms51.setOrig(nfeDet.getImposto().getIcms_origem());
                icms51.setCST(icmsCst);
                icms51.setModBC(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbc()) ? "3" : nfeDet.getImposto().getIcms_modbc()); // 3=Valor da Operação;
                icms51.setPRedBC(D2NFe(nfeDet.getImposto().getIcms_predbc()));
                icms51.setVBC(D2NFe(nfeDet.getImposto().getIcms_vbc()));
                icms51.setPICMS(D2NFe(nfeDet.getImposto().getIcms_picms()));
                // Operation amount, deferral rate, deferred amount and final amount are all taken
                // as stored; nothing here derives one from the others.
                icms51.setVICMSOp(D2NFe(nfeDet.getImposto().getIcms_vicmsop()));
                icms51.setPDif(D2NFe(nfeDet.getImposto().getIcms_pdif()));
                icms51.setVICMSDif(D2NFe(nfeDet.getImposto().getIcms_vicmsdif()));
                icms51.setVICMS(D2NFe(nfeDet.getImposto().getIcms_vicms()));
                icms51.setPFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_pfcp())); // IMPORTANTE! GRUPO OPCIONAL!
                icms51.setVFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_vfcp())); // IMPORTANTE! GRUPO OPCIONAL!
                icms51.setVBCFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vbcfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_vbcfcp())); // IMPORTANTE! GRUPO OPCIONAL!

                icms.setICMS51(icms51);
                break;

            // The container is created before the group decision so that both the ICMSST and
            // ICMS60 paths can attach to it.
            case N060:
                icms = new ICMS();

                // The fuel check runs on the raw ANP product code for every N060 item, before the
                // blank test in the condition below.
                boolean combusitivelSugeitoRepasseInterestadual = CriarObjetoNFCe.combustivelSugeitoRepasseInterestadual(nfeDet.getComb_cprod_anp());
                // The final-consumer indicator is read once here as text and used by both group
                // paths that follow.
                String ideIndFinal_cst60 = String.valueOf(nfe.getCabecalho().getIndFinal());
                // NF-e de combustível sujeito a repasse interestadual usa o grupo ICMSST
                if (String.valueOf(nfe.getCabecalho().getMod()).equals(TipoNfEnum.NFE.getModelo())
                        && StringUtils.isNotBlank(nfeDet.getComb_cprod_anp())
                        && combusitivelSugeitoRepasseInterestadual) {

                    // Reached only when the header model as text equals TipoNfEnum.NFE's model,
                    // the ANP code is non-blank and the fuel check passed; every other invoice
                    // goes to the ICMS60 group.
                    ICMSST icmsst = new ICMSST();
                    icmsst.setOrig(nfeDet.getImposto().getIcms_origem());
                    icmsst.setCST(icmsCst);
                    // Retained and destination ST values are assigned before the final-consumer
                    // decision, so they are present in both outcomes.
                    icmsst.setVBCSTRet(D2NFe(nfeDet.getImposto().getIcms_vBCSTRet_Opc())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                    icmsst.setVICMSSTRet(D2NFe(nfeDet.getImposto().getIcms_vICMSSTRet_Opc())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                    icmsst.setVBCSTDest(D2NFe(nfeDet.getImposto().getIcms_vbcstdest())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                    icmsst.setVICMSSTDest(D2NFe(nfeDet.getImposto().getIcms_vicmsstdest())); // IMPORTANTE... Campo será campo opcional, caso não venha...

                    // Consumidor final: grupo de ICMS efetivo enviado zerado
                    if (ideIndFinal_cst60.equals("1")) {
                        // For indicator "1", the four effective-ICMS fields are added as the
                        // literal "0.00", and the values assigned above remain.
                        icmsst.setPRedBCEfet("0.00");
                        icmsst.setVBCEfet("0.00");
                        icmsst.setPICMSEfet("0.00");
                        icmsst.setVICMSEfet("0.00");
                    } else {
                        // For any other indicator, the same four values are written again from the
                        // same getters, leaving the group unchanged and with no effective-ICMS
                        // fields.
                        icmsst.setVBCSTRet(D2NFe(nfeDet.getImposto().getIcms_vBCSTRet_Opc()));
                        icmsst.setVICMSSTRet(D2NFe(nfeDet.getImposto().getIcms_vICMSSTRet_Opc()));
                        icmsst.setVBCSTDest(D2NFe(nfeDet.getImposto().getIcms_vbcstdest())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                        icmsst.setVICMSSTDest(D2NFe(nfeDet.getImposto().getIcms_vicmsstdest())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                    }
                    icms.setICMSST(icmsst);

                } else {

                    // Used for every N060 item that fails any of the three conditions, including
                    // items on other invoice models.
                    ICMS60 icms60 = new ICMS60();
                    icms60.setOrig(nfeDet.getImposto().getIcms_origem());
                    icms60.setCST(icmsCst);

                    // Consumidor final: grupo de ICMS efetivo enviado zerado
                    if (ideIndFinal_cst60.equals("1")) {
                        // For indicator "1", this group gets only the zeroed effective fields and
                        // no retained ST values, unlike S500 and ICMSST, which set them before
                        // branching.
                        icms60.setPRedBCEfet("0.00");
                        icms60.setVBCEfet("0.00");
                        icms60.setPICMSEfet("0.00");
                        icms60.setVICMSEfet("0.00");
                    } else {
                        // Outside final consumer, the retained values and substitute amount are
                        // set. Note that pST is read from getIcms_pst here, while the S500 branch
                        // reads getIcms_pST_Opc.
                        icms60.setVBCSTRet(D2NFe(nfeDet.getImposto().getIcms_vBCSTRet_Opc())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                        icms60.setVICMSSTRet(D2NFe(nfeDet.getImposto().getIcms_vICMSSTRet_Opc())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                        icms60.setPST(D2NFe(nfeDet.getImposto().getIcms_pst())); // IMPORTANTE... Campo será campo opcional, caso não venha...
                        icms60.setVICMSSubstituto(D2NFe(nfeDet.getImposto().getIcms_vICMSSbustituto_Opc())); // Campo será campo opcional, caso não venha...
                    }
                    icms.setICMS60(icms60);
                }
                break;

            // The broadest CST group: reduction, own ICMS, ST with MVA, both FCP trios (each field
            // tested separately) and optional desoneration.
            case N070:
                icms = new ICMS();
                ICMS70 icms70 = new ICMS70();
                icms70.setOrig(nfeDet.getImposto().getIcms_origem());
                icms70.setCST(icmsCst);
                icms70.setModBC(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbc()) ? "3" : nfeDet.getImposto().getIcms_modbc()); // 3=Valor da Operação;
                icms70.setPRedBC(D2NFe(nfeDet.getImposto().getIcms_predbc()));
                icms70.setVBC(D2NFe(nfeDet.getImposto().getIcms_vbc()));
                icms70.setPICMS(D2NFe(nfeDet.getImposto().getIcms_picms()));
                icms70.setVICMS(D2NFe(nfeDet.getImposto().getIcms_vicms()));
                // ModBC and ModBCST are defaulted separately, so either one may fall back to "3"
                // while the other keeps its stored value.
                icms70.setModBCST(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbcicmsst()) ? "3" : nfeDet.getImposto().getIcms_modbcicmsst());
                icms70.setVBCST(D2NFe(nfeDet.getImposto().getIcms_vbcicmsst()));
                icms70.setPICMSST(D2NFe(nfeDet.getImposto().getIcms_picmsst()));
                icms70.setVICMSST(D2NFe(nfeDet.getImposto().getIcms_vicmsst()));
                icms70.setPMVAST(D2NFe(nfeDet.getImposto().getIcms_pmvaicmsst()));
                icms70.setPFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_pfcp())); // IMPORTANTE! GRUPO OPCIONAL!
                icms70.setVFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_vfcp())); // IMPORTANTE! GRUPO OPCIONAL!
                icms70.setVBCFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vbcfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_vbcfcp()));
                icms70.setPFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_pfcpst())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65
                icms70.setVFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_vfcpst())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65
                icms70.setVBCFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vbcfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_vbcfcpst())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65

                // Quando setando motivo icms...
                if (nfeDet.getImposto().isIcmsDesonDestacar()) {
                    icms70.setMotDesICMS(StringUtils.isBlank(nfeDet.getImposto().getIcms_motdesicms()) ? "9" : nfeDet.getImposto().getIcms_motdesicms()); // Outros
                    // A zero desonerated amount becomes 0.01, as in the other desoneration
                    // branches.
                    icms70.setVICMSDeson(D2NFe(CalculosUtils.isZero(nfeDet.getImposto().getIcms_vicmsdeson()) ? new BigDecimal("0.01") : nfeDet.getImposto().getIcms_vicmsdeson()));
                }

                icms.setICMS70(icms70);
                break;

            // Sets the same fields as CST 70, in the same order, attached as ICMS90.
            case N090:
                icms = new ICMS();
                ICMS90 icms90 = new ICMS90();
                icms90.setOrig(nfeDet.getImposto().getIcms_origem());
                icms90.setCST(icmsCst);

                icms90.setModBC(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbc()) ? "3" : nfeDet.getImposto().getIcms_modbc()); // 3=Valor da Operação;
                icms90.setPRedBC(D2NFe(nfeDet.getImposto().getIcms_predbc()));
                icms90.setVBC(D2NFe(nfeDet.getImposto().getIcms_vbc()));
                icms90.setPICMS(D2NFe(nfeDet.getImposto().getIcms_picms()));
                icms90.setVICMS(D2NFe(nfeDet.getImposto().getIcms_vicms()));

                // The ST fields are always written, with only the mode defaulted; base, rate,
                // amount and MVA have no empty test.
                icms90.setModBCST(StringUtils.isBlank(nfeDet.getImposto().getIcms_modbcicmsst()) ? "3" : nfeDet.getImposto().getIcms_modbcicmsst());
                icms90.setVBCST(D2NFe(nfeDet.getImposto().getIcms_vbcicmsst()));
                icms90.setPICMSST(D2NFe(nfeDet.getImposto().getIcms_picmsst()));
                icms90.setVICMSST(D2NFe(nfeDet.getImposto().getIcms_vicmsst()));
                icms90.setPMVAST(D2NFe(nfeDet.getImposto().getIcms_pmvaicmsst()));
                icms90.setPFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_pfcp())); // IMPORTANTE! GRUPO OPCIONAL!
                icms90.setVFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_vfcp())); // IMPORTANTE! GRUPO OPCIONAL!
                icms90.setVBCFCP(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vbcfcp()) ? null : D2NFe(nfeDet.getImposto().getIcms_vbcfcp())); // IMPORTANTE! GRUPO OPCIONAL!
                icms90.setPFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_pfcpst())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65
                icms90.setVFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_vfcpst())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65
                icms90.setVBCFCPST(CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vbcfcpst()) ? null : D2NFe(nfeDet.getImposto().getIcms_vbcfcpst())); // IMPORTANTE! Grupo OPCIONAL FCP substituição tributária da NF-e modelos 55 e 65

                // Quando setando motivo icms...
                if (nfeDet.getImposto().isIcmsDesonDestacar()) {
                    icms90.setMotDesICMS(StringUtils.isBlank(nfeDet.getImposto().getIcms_motdesicms()) ? "9" : nfeDet.getImposto().getIcms_motdesicms()); // Outros
                    // Same zero-to-0.01 substitution for the desonerated amount when the flag is
                    // set.
                    icms90.setVICMSDeson(D2NFe(CalculosUtils.isZero(nfeDet.getImposto().getIcms_vicmsdeson()) ? new BigDecimal("0.01") : nfeDet.getImposto().getIcms_vicmsdeson()));
                }

                icms.setICMS90(icms90);
                break;

            // Sets origin, code, and the Mono quantity, AdRem rate and amount, all through D2NFe
            // with no defaults or empty tests.
            case N002:
                icms = new ICMS();
                ICMS02 icms02 = new ICMS02();
                icms02.setOrig(nfeDet.getImposto().getIcms_origem());
                icms02.setCST(icmsCst);
                icms02.setQBCMono(D2NFe(nfeDet.getImposto().getIcms_mono_qBCMono_Opc()));
                icms02.setAdRemICMS(D2NFe(nfeDet.getImposto().getIcms_mono_adRemICMS()));
                icms02.setVICMSMono(D2NFe(nfeDet.getImposto().getIcms_mono_vICMSMono()));
                icms.setICMS02(icms02);
                break;

            // Extends the N002 fields with their Reten counterparts: quantity, AdRem rate and
            // amount, each passed through D2NFe.
            case N015:
                icms = new ICMS();
                ICMS15 icms15 = new ICMS15();
                icms15.setOrig(nfeDet.getImposto().getIcms_origem());
                icms15.setCST(icmsCst);
                icms15.setQBCMono(D2NFe(nfeDet.getImposto().getIcms_mono_qBCMono_Opc()));
                icms15.setQBCMonoReten(D2NFe(nfeDet.getImposto().getIcms_mono_qBCMonoReten_Opc()));
                icms15.setAdRemICMS(D2NFe(nfeDet.getImposto().getIcms_mono_adRemICMS()));
                icms15.setAdRemICMSReten(D2NFe(nfeDet.getImposto().getIcms_mono_adRemICMSReten()));
                icms15.setVICMSMono(D2NFe(nfeDet.getImposto().getIcms_mono_vICMSMono()));
                icms15.setVICMSMonoReten(D2NFe(nfeDet.getImposto().getIcms_mono_vICMSMonoReten()));
                icms.setICMS15(icms15);
                break;

            // Extends the N002 fields with their Dif counterparts; the quantity and amount pairs
            // are taken as stored and not derived from each other.
            case N053:
                icms = new ICMS();
                ICMS53 icms53 = new ICMS53();
                icms53.setOrig(nfeDet.getImposto().getIcms_origem());
                icms53.setCST(icmsCst);
                icms53.setQBCMono(D2NFe(nfeDet.getImposto().getIcms_mono_qBCMono_Opc()));
                icms53.setQBCMonoDif(D2NFe(nfeDet.getImposto().getIcms_mono_qBCMonoDif_Opc()));
                icms53.setAdRemICMS(D2NFe(nfeDet.getImposto().getIcms_mono_adRemICMS()));
                icms53.setAdRemICMSDif(D2NFe(nfeDet.getImposto().getIcms_mono_adRemICMSDif()));
                icms53.setVICMSMono(D2NFe(nfeDet.getImposto().getIcms_mono_vICMSMono()));
                icms53.setVICMSMonoDif(D2NFe(nfeDet.getImposto().getIcms_mono_vICMSMonoDif()));
                icms.setICMS53(icms53);
                break;

            // Carries only the Ret quantity, AdRem rate and amount, alongside origin and code.
            case N061:
                icms = new ICMS();
                ICMS61 icms61 = new ICMS61();
                icms61.setOrig(nfeDet.getImposto().getIcms_origem());
                icms61.setCST(icmsCst);
                icms61.setQBCMonoRet(D2NFe(nfeDet.getImposto().getIcms_mono_qBCMonoRet_Opc()));
                icms61.setAdRemICMSRet(D2NFe(nfeDet.getImposto().getIcms_mono_adRemICMSRet()));
                icms61.setVICMSMonoRet(D2NFe(nfeDet.getImposto().getIcms_mono_vICMSMonoRet()));
                icms.setICMS61(icms61);
                break;
            // Reached by any CstIcmsEnum constant that resolves but has no case above; the message
            // does not include the code, unlike the null check at the start.
            default:
                throw new NegocioException("CST ICMS não implementada");

        }
        // At this point icms holds exactly one subgroup, because each case sets a single one on a
        // new container.
        return icms;
    }
}
