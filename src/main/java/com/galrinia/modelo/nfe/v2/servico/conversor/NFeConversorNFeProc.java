/*
 * Fills an existing note from a processed incoming note so that the new note is addressed back to
 * the source's issuer. converter copies the source issuer into the recipient and clears the items.
 * It then rebuilds each item from the source product and its tax groups, using the per-tax
 * converter classes. Finally it references the source note's id digits and recalculates the
 * totals, with extractNumbers supplying those digits. The note must already have a header and an
 * issuer, because both are read before anything is written.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TIpi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;

import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDestinatario;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.modelo.nfe.v2.NFeRastro;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.cofins.ConverteCOFINS;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.cofinsst.ConverteCOFINSST;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS00;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS02;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS10;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS15;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS20;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS30;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS40;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS51;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS53;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS60;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS61;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS70;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS90;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMSPart;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMSST;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icmssn.ConverteICMS101;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icmssn.ConverteICMS102;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icmssn.ConverteICMS201;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icmssn.ConverteICMS202;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icmssn.ConverteICMS500;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icmssn.ConverteICMS900;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.ipi.ConverteIPI;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.pis.ConvertePIS;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.pisst.ConvertePISST;
import com.galrinia.modelo.nfe.v2.servico.totais.NFeCalcularTotais;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBElement;

public class NFeConversorNFeProc {


    /**
     * Changes nota in place. proc must carry an NFe with infNFe and an issuer address, since these
     * are dereferenced without null checks. The final order matters: items are added first, then
     * the reference, then totals, so the last totals run sees every converted item.
     */
    public static void converter(NFe nota, TNfeProc proc) {

        // The purpose code is set to 4 regardless of what nota held before.
        nota.getCabecalho().setFinNFe(4);

        // The recipient is built from the source issuer, copying name, CPF/CNPJ, address and
        // registrations. The indicator "1", country code "1058", country name and phone are fixed
        // values.
        NFeDestinatario dest = new NFeDestinatario();
        TNFe.InfNFe.Emit emit = proc.getNFe().getInfNFe().getEmit();
        dest.setDest_CPF(emit.getCPF());
        dest.setDest_CNPJ(emit.getCNPJ());
        dest.setDest_xNome(emit.getXNome());
        dest.setDest_xLgr(emit.getEnderEmit().getXLgr());
        dest.setDest_nro(emit.getEnderEmit().getNro());
        dest.setDest_xCpl(emit.getEnderEmit().getXCpl());
        dest.setDest_xBairro(emit.getEnderEmit().getXBairro());
        dest.setDest_cMun(emit.getEnderEmit().getCMun());
        dest.setDest_xMun(emit.getEnderEmit().getXMun());
        dest.setDest_UF(emit.getEnderEmit().getUF().value());
        dest.setDest_CEP(emit.getEnderEmit().getCEP());
        dest.setDest_indIEDest("1");
        dest.setDest_cPais("1058");
        dest.setDest_xPais("Brasil");
        dest.setDest_fone("9999999999");
        dest.setDest_IE(emit.getIE());
        dest.setDest_IM(emit.getIM());
        
        
        // The destination indicator comes from comparing UFs. If the note's issuer UF differs from
        // the new recipient's UF it is 2, otherwise 1; for example "SP" against "RJ" gives 2.
        if (!nota.getEmit().getEmit_UF().equals(dest.getDest_UF())) {
            nota.getCabecalho().setIdDest(2);
        } else {
            nota.getCabecalho().setIdDest(1);
        }

        nota.setDest(dest);

        // Drops any items already on nota, so only the source items remain.
        nota.setDet(new ArrayList<>());

        // This totals run sees the empty item list; the call at the end recomputes the totals once
        // the items are in.
        NFeCalcularTotais.calcular(nota);
        
        proc.getNFe().getInfNFe().getDet().stream().forEach(det -> {

            TNFe.InfNFe.Det.Prod prod = det.getProd();

            // Quantity and unit price pass through DF2 for the constructor, while the setters
            // below take them through DFParametro.
            NFeDet item = new NFeDet(
                    CampoUtil.DF2(prod.getQCom()),
                    CampoUtil.DF2(prod.getVUnCom())
            );

            // nItem is a string in the schema; Integer.valueOf throws NumberFormatException if it
            // is not numeric.
            item.setNitem(Integer.valueOf(det.getNItem()));

            item.setCprod(prod.getCProd());

            item.setCean(prod.getCEAN());

            item.setXprod(prod.getXProd());

            item.setNcm(prod.getNCM());

            item.setCest_opc(prod.getCEST());

            item.setIndescala_opc(prod.getIndEscala());

            item.setCnpjfab_opc(prod.getCNPJFab());

            item.setCbenef_opc(prod.getCBenef());

            item.setExtipi(prod.getEXTIPI());

            item.setCfop(prod.getCFOP());

            item.setUncom(prod.getUCom());

            item.setQcom(CampoUtil.DFParametro(prod.getQCom()));

            item.setVuncom(CampoUtil.DFParametro(prod.getVUnCom()));

            item.setVprod(CampoUtil.DFParametro(prod.getVProd()));

            item.setCeantrib(prod.getCEANTrib());

            item.setUtrib(prod.getUTrib());

            item.setQtrib(CampoUtil.DFParametro(prod.getQTrib()));

            item.setVuntrib(CampoUtil.DFParametro(prod.getVUnTrib()));

            // Discount, freight, insurance and other charges are optional in the source. Each is
            // copied only when present and otherwise left at the item's default.
            if (prod.getVDesc() != null) {
                item.setVdesc(CampoUtil.DF2(prod.getVDesc()));
            }

            if (prod.getVFrete() != null) {
                item.setVfrete(CampoUtil.DF2(prod.getVFrete()));
            }

            if (prod.getVSeg() != null) {
                item.setVseg(CampoUtil.DF2(prod.getVSeg()));
            }

            if (prod.getVOutro() != null) {
                item.setVoutro(CampoUtil.DF2(prod.getVOutro()));
            }

            // indTot is parsed without a null check, so the source must carry it.
            item.setIndtot(Integer.parseInt(prod.getIndTot()));

            // Each traceability entry is converted, with its dates passed through DataUtil, and
            // handed to setRastro in source order.
            if (prod.getRastro() != null && !prod.getRastro().isEmpty()) {
                prod.getRastro().forEach(rastroI -> {
                    NFeRastro rastro = new NFeRastro();
                    rastro.setRastro_dfab(DataUtil.asLocalDateString(rastroI.getDFab()));
                    rastro.setRastro_dval(DataUtil.asLocalDateString(rastroI.getDVal()));
                    rastro.setRastro_nlote(rastroI.getNLote());
                    rastro.setRastro_qlote(CampoUtil.DF2(rastroI.getQLote()));
                    item.setRastro(rastro);
                });
            }

            // Medicine fields are copied only when the med group exists.
            if (prod.getMed() != null) {
                TNFe.InfNFe.Det.Prod.Med med = prod.getMed();

                item.setMed_cprod_anvisa(med.getCProdANVISA());
                item.setMed_vpmc(CampoUtil.DF2(med.getVPMC()));
                item.setMed_xmotivoisencao_opc(med.getXMotivoIsencao());

            }

            // Fuel data is copied only when the comb group exists. Its origin is set to "0" rather
            // than read from the source, and the CIDE subgroup inside it is optional.
            if (prod.getComb() != null) {
                TNFe.InfNFe.Det.Prod.Comb comb = prod.getComb();

                item.setComb_codif_opc(comb.getCODIF());
                item.setComb_cprod_anp(comb.getCProdANP());
                item.setComb_desc_anp(comb.getDescANP());
                item.setComb_origComb_Opc("0");

                item.setComb_pbiod_opc(CampoUtil.DF2(comb.getPBio()));

                item.setComb_pglp_opc(CampoUtil.DF2(comb.getPGLP()));
                item.setComb_pgni_opc(CampoUtil.DF2(comb.getPGNi()));
                item.setComb_pgnn_opc(CampoUtil.DF2(comb.getPGNn()));
                item.setComb_vpart_opc(CampoUtil.DF2(comb.getVPart()));
                item.setComb_qtemp_opc(CampoUtil.DF2(comb.getQTemp()));

                if (comb.getCIDE() != null) {
                    item.setComb_vcide_opc(CampoUtil.DF2(comb.getCIDE().getVCIDE()));
                    item.setComb_valiqprod_opc(CampoUtil.DF2(comb.getCIDE().getVAliqProd()));
                }

            }

            det.getImposto();

            // The converters below gather the item's tax data into impDet.
            NFeDetImposto impDet = new NFeDetImposto();

            TNFe.InfNFe.Det.Imposto.ICMS icmsNota = null;
            TNFe.InfNFe.Det.Imposto.PIS pisNota = null;
            TNFe.InfNFe.Det.Imposto.PISST pisStNota = null;
            TNFe.InfNFe.Det.Imposto.COFINS cofinsNota = null;
            TNFe.InfNFe.Det.Imposto.COFINSST cofinsStNota = null;
            TIpi ipiNota = null;

            // The imposto content is a mixed list of JAXBElements. The switch sorts them by local
            // element name into one variable per tax group. Names not listed are ignored, and a
            // repeated name keeps its last value.
            Iterator itterator = det.getImposto().getContent().iterator();
            if (itterator.hasNext()) {

                while (itterator.hasNext()) {

                    JAXBElement elementIter = (JAXBElement) itterator.next();

                    switch (elementIter.getName().getLocalPart()) {
                        case "ICMS":
                            JAXBElement<TNFe.InfNFe.Det.Imposto.ICMS> iterICMS = elementIter;
                            icmsNota = iterICMS.getValue();
                            break;

                        case "PIS":
                            JAXBElement<TNFe.InfNFe.Det.Imposto.PIS> iterPIS = elementIter;
                            pisNota = iterPIS.getValue();
                            break;

                        case "PISST":
                            JAXBElement<TNFe.InfNFe.Det.Imposto.PISST> iterPISST = elementIter;
                            pisStNota = iterPISST.getValue();
                            break;

                        case "COFINS":
                            JAXBElement<TNFe.InfNFe.Det.Imposto.COFINS> iterCOFINS = elementIter;
                            cofinsNota = iterCOFINS.getValue();
                            break;

                        case "COFINSST":
                            JAXBElement<TNFe.InfNFe.Det.Imposto.COFINSST> iterCOFINSST = elementIter;
                            cofinsStNota = iterCOFINSST.getValue();
                            break;

                        case "IPI":
                            JAXBElement<TIpi> elementIPI = elementIter;
                            ipiNota = elementIPI.getValue();
                            break;
                    }
                }
            }

            // Without ICMS the item is still added, with only a console message and no ICMS
            // conversion or CST override.
            if (icmsNota == null) {

                System.out.println("Sem icms no item " + det.getNItem());

            } else {

                // Only the first non-null ICMS group in this order is converted, so at most one
                // ICMS converter runs per item. If no group matches, an error line is printed.
                if (icmsNota.getICMS00() != null) {

                    ConverteICMS00.converter(impDet, icmsNota.getICMS00());

                } else if (icmsNota.getICMS02() != null) {

                    ConverteICMS02.converter(impDet, icmsNota.getICMS02());

                } else if (icmsNota.getICMS10() != null) {

                    ConverteICMS10.converter(impDet, icmsNota.getICMS10());

                } else if (icmsNota.getICMS15() != null) {

                    ConverteICMS15.converter(impDet, icmsNota.getICMS15());

                } else if (icmsNota.getICMS20() != null) {

                    ConverteICMS20.converter(impDet, icmsNota.getICMS20());

                } else if (icmsNota.getICMS30() != null) {

                    ConverteICMS30.converter(impDet, icmsNota.getICMS30());

                } else if (icmsNota.getICMS40() != null) {

                    ConverteICMS40.converter(impDet, icmsNota.getICMS40());

                } else if (icmsNota.getICMS51() != null) {

                    ConverteICMS51.converter(impDet, icmsNota.getICMS51());

                } else if (icmsNota.getICMS53() != null) {

                    ConverteICMS53.converter(impDet, icmsNota.getICMS53());

                } else if (icmsNota.getICMS60() != null) {

                    ConverteICMS60.converter(impDet, icmsNota.getICMS60());

                } else if (icmsNota.getICMS61() != null) {

                    ConverteICMS61.converter(impDet, icmsNota.getICMS61());

                } else if (icmsNota.getICMS70() != null) {

                    ConverteICMS70.converter(impDet, icmsNota.getICMS70());

                } else if (icmsNota.getICMS90() != null) {

                    ConverteICMS90.converter(impDet, icmsNota.getICMS90());

                } else if (icmsNota.getICMSPart() != null) {

                    ConverteICMSPart.converter(impDet, icmsNota.getICMSPart());

                } else if (icmsNota.getICMSST() != null) {

                    ConverteICMSST.converter(impDet, icmsNota.getICMSST());

                } else if (icmsNota.getICMSSN101() != null) {

                    ConverteICMS101.converter(impDet, icmsNota.getICMSSN101());

                } else if (icmsNota.getICMSSN102() != null) {

                    ConverteICMS102.converter(impDet, icmsNota.getICMSSN102());

                } else if (icmsNota.getICMSSN201() != null) {

                    ConverteICMS201.converter(impDet, icmsNota.getICMSSN201());

                } else if (icmsNota.getICMSSN202() != null) {

                    ConverteICMS202.converter(impDet, icmsNota.getICMSSN202());

                } else if (icmsNota.getICMSSN500() != null) {

                    ConverteICMS500.converter(impDet, icmsNota.getICMSSN500());

                } else if (icmsNota.getICMSSN900() != null) {

                    ConverteICMS900.converter(impDet, icmsNota.getICMSSN900());

                } else {
                    System.err.println("NÃO FOI ENCONTRADO NENHUM MODELO DE ICMS PARA O ITEM");
                }

                // Applies when the company in FormPrincipal.EMPRESA is SIMPLES_NACIONAL and the
                // source issuer's CRT is "3". The converted CST then becomes "900" unless it is
                // "02", "15", "53" or "61". For example, "00" from ICMS00 turns into "900", while
                // "61" is kept.
                if (
                    FormPrincipal.EMPRESA.getCRT().equals(ERegimeTributario.SIMPLES_NACIONAL) &&
                    "3".equals(emit.getCRT())
                ) {
                    
                    if (
                        !"02".equals(impDet.getIcms_cst()) &&
                        !"15".equals(impDet.getIcms_cst()) &&
                        !"53".equals(impDet.getIcms_cst()) &&
                        !"61".equals(impDet.getIcms_cst())
                    ) {
                        impDet.setIcms_cst("900");
                    }
                    
                }

            }

            // PIS, PIS-ST, COFINS, COFINS-ST and IPI are handled independently. Each converter
            // runs only when its group was found, and all of them write into the same impDet.
            if (pisNota != null) {

                ConvertePIS.converter(impDet, pisNota);

            }

            if (pisStNota != null) {

                ConvertePISST.converter(impDet, pisStNota);

            }

            if (cofinsNota != null) {

                ConverteCOFINS.converter(impDet, cofinsNota);

            }

            if (cofinsStNota != null) {

                ConverteCOFINSST.converter(impDet, cofinsStNota);

            }

            if (ipiNota != null) {

                ConverteIPI.converter(impDet, ipiNota);

            }

            // Returned-IPI data: when impostoDevol exists, its IPI child is read without a null
            // check, so it must be present too.
            if (det.getImpostoDevol() != null) {
                impDet.setIpi_pipidevol(CampoUtil.DF2(det.getImpostoDevol().getPDevol()));
                impDet.setIpi_vipidevol(CampoUtil.DF2(det.getImpostoDevol().getIPI().getVIPIDevol()));

            }

            // impDet is attached before the item is added, so the item enters nota with its taxes
            // already set.
            item.setImposto(impDet);

            nota.adicionarDet(item);

        });

        // The reference object is created only when missing. NFRef_x1 then receives the digits of
        // the source infNFe id.
        if (nota.getNfeRef() == null) {
            nota.criarOBJNFeRef();

        }

        nota.getNfeRef().setNFRef_x1(extractNumbers(proc.getNFe().getInfNFe().getId()));

        // The second totals pass, now covering all converted items.
        NFeCalcularTotais.calcular(nota);

    }

    /**
     * Splits on every non-digit character and joins the pieces, leaving only the digits in their
     * original order. "NFe123" yields "123", and input without digits yields an empty string.
     */
    private static String extractNumbers(String input) {
        return Pattern.compile("\\D")
                .splitAsStream(input)
                .collect(Collectors.joining());
    }
}
