/*
 * Builds the application's NFe model from an imported TNfeProc, reading each section of infNFe
 * (ide, emit, dest, det, transp, pag, cobr, totals, infAdic) and setting the matching part of the
 * model. converter creates one NFe and passes it through private steps. Each step reads only the
 * XML and writes only its own part of the model, so the steps share no state beyond that NFe.
 * Per-item taxes are pulled out of the mixed JAXB content of imposto and handed to one Converte*
 * class per tax group, all writing into a single NFeDetImposto per item. The result is marked
 * authorized and keeps the imported XML text.
 */
package com.galrinia.modelo.nfe.v2.servico.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnderEmi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEndereco;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TIpi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeCabecalho;
import com.galrinia.modelo.nfe.v2.NFeDestinatario;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.modelo.nfe.v2.NFeDup;
import com.galrinia.modelo.nfe.v2.NFeEmitente;
import com.galrinia.modelo.nfe.v2.NFeFatura;
import com.galrinia.modelo.nfe.v2.NFeInfo;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.modelo.nfe.v2.NFeRastro;
import com.galrinia.modelo.nfe.v2.NFeTransporte;
import com.galrinia.modelo.nfe.v2.NFeXML;
import com.galrinia.modelo.nfe.v2.dto.NFeImportacaoXML;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.cofins.ConverteCOFINS;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.cofinsst.ConverteCOFINSST;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS00;
import com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms.ConverteICMS10;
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
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBElement;

import org.apache.commons.lang3.StringUtils;

/**
 * Every method is static and works only on its arguments plus the authenticated-user field read
 * from FormPrincipal, so the class holds no state of its own between calls.
 */
public class ConverterXML2NFe {

    /**
     * Runs the section steps in a fixed order on a fresh NFe. converterICMSTot writes into
     * nfe.getIcmsTotal() without ever creating it, so a new NFe must already carry that object.
     * Any exception thrown by a step, such as a failed number parse in an item, escapes from here
     * and no NFe is returned.
     */
    public static NFe converter(NFeImportacaoXML nfeImportacao) {
        TNfeProc nfeProc = nfeImportacao.getNfe();
        TNFe tNFe = nfeProc.getNFe();
        NFe nfe = new NFe();
        // The owner is read from a static field at call time, so whichever user is logged in when
        // the import runs is recorded, not the issuer of the XML.
        nfe.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);

        // IDE
        montarIde(nfe, nfeProc);
        // DADOS DO EMITENTE
        montarEmit(nfe, nfeProc);
        // DADOS DO DESTINATARIO
        montarDest(nfe, nfeProc);
        // ITENS
        converterDet(nfe, tNFe);
        // TRANSP
        converterTransp(tNFe, nfe);
        // PAGAMENTO
        converterPag(tNFe, nfe);
        // FATURA
        converterCob(tNFe, nfe);
        // REFERENCIA A NOTA
        converterNfeRef(nfe, tNFe);
        // TOTAIS DA NOTA
        converterICMSTot(tNFe, nfe);
        // INFORMACOES ADICIONAIS
        converterInfNFe(tNFe, nfe);

        // The state is set to authorized whatever the XML contains. The same imported text is
        // stored both as the authorized XML and as the pending XML.
        nfe.setEstado(EstadoNFe.AUTORIZADA);
        nfe.setXml(new NFeXML());
        nfe.getXml().setXmlAutorizado(nfeImportacao.getXml());
        nfe.getXml().setXml_pendente(nfeImportacao.getXml());
        return nfe;
    }

    /**
     * Parte principal da nota
     */
    private static NFe montarIde(NFe nfe, TNfeProc obj) {
        // The Id attribute is stored as the key exactly as read, prefix included; converterNfeRef
        // later keeps only its digits.
        TNFe.InfNFe inf = obj.getNFe().getInfNFe();
        TNFe.InfNFe.Ide reg = obj.getNFe().getInfNFe().getIde();

        NFeCabecalho ob = new NFeCabecalho();

        ob.setChave(inf.getId());
        ob.setCUF(CampoUtil.converteInt(reg.getCUF()));
        ob.setCDV(CampoUtil.converteInt(reg.getCDV()));
        // A missing natOp is replaced by a fixed sales description, so the header never holds a
        // null nature of operation.
        ob.setNatOpe(Optional.ofNullable(reg.getNatOp()).orElse("Venda de mercadorias"));
        ob.setMod(CampoUtil.converteInt(reg.getMod()));
        ob.setSerie(CampoUtil.converteInt(reg.getSerie()));
        ob.setNNF(CampoUtil.converteInt(reg.getNNF()));
        ob.setDhEmi(DataUtil.asLocalDateTimeNFe(reg.getDhEmi()));
        // Exit and contingency times are optional: a null or blank value becomes null instead of
        // being passed to the date parser.
        ob.setDhSaiEnt(StringUtils.isNotBlank(reg.getDhSaiEnt()) ? DataUtil.asLocalDateTimeNFe(reg.getDhSaiEnt()) : null);
        ob.setDhCont(StringUtils.isNotBlank(reg.getDhCont()) ? DataUtil.asLocalDateTimeNFe(reg.getDhCont()) : null);
        ob.setTpNF(CampoUtil.converteInt(reg.getTpNF()));
        ob.setFinNFe(CampoUtil.converteInt(reg.getFinNFe()));
        ob.setIndFinal(CampoUtil.converteInt(reg.getIndFinal()));
        ob.setIndPres(CampoUtil.converteInt(reg.getIndPres()));
        ob.setProcEmi(CampoUtil.converteInt(reg.getProcEmi()));
        ob.setVerProc(reg.getVerProc());
        // The registration date is the emission time parsed from dhEmi, not the moment of import.
        nfe.setData_cadastro(DataUtil.asLocalDateTimeNFe(reg.getDhEmi()));

        nfe.setCabecalho(ob);
        return nfe;
    }

    private static NFe montarEmit(NFe nfe, TNfeProc obj) {
        TNFe.InfNFe.Emit reg = obj.getNFe().getInfNFe().getEmit();
        TEnderEmi ender = obj.getNFe().getInfNFe().getEmit().getEnderEmit();

        NFeEmitente ob = new NFeEmitente();

        ob.setEmit_CNPJ(reg.getCNPJ());
        // The trade name is preferred; only when xFant is null or blank is the legal name used,
        // e.g. xFant "" and xNome "ACME LTDA" gives "ACME LTDA".
        ob.setEmit_xNome(StringUtils.isBlank(reg.getXFant()) ? reg.getXNome() : reg.getXFant());
        ob.setEmit_xLgr(ender.getXLgr());
        ob.setEmit_nro(ender.getNro());
        ob.setEmit_xCpl(ender.getXCpl());
        ob.setEmit_xBairro(ender.getXBairro());
        ob.setEmit_cMun(ender.getCMun());
        ob.setEmit_xMun(ender.getXMun());
        // UF is a schema enum; value() yields its XML text rather than the Java constant name.
        ob.setEmit_UF(ender.getUF().value());
        ob.setEmit_CEP(ender.getCEP());
        ob.setEmit_cPais(ender.getCPais());
        ob.setEmit_fone(ender.getFone());
        ob.setEmit_IE(reg.getIE());
        ob.setEmit_CRT(reg.getCRT());

        nfe.setEmit(ob);
        return nfe;
    }

    private static NFe montarDest(NFe nfe, TNfeProc obj) {

        TNFe.InfNFe.Dest reg = obj.getNFe().getInfNFe().getDest();
        // A note without a dest group leaves the model without a recipient and returns the NFe
        // untouched.
        if (reg == null) {
            return nfe;
        }
        NFeDestinatario ob = new NFeDestinatario();

        // Only one document is stored: a non-blank CPF wins, otherwise the CNPJ is copied as is,
        // even if it is null.
        if (StringUtils.isBlank(reg.getCPF())) {
            ob.setDest_CNPJ(reg.getCNPJ());
        } else {
            ob.setDest_CPF(reg.getCPF());
        }
        ob.setDest_xNome(reg.getXNome());

        TEndereco ender = obj.getNFe().getInfNFe().getDest().getEnderDest();
        // IE, e-mail and indIEDest sit inside this check too, so a recipient without enderDest
        // also loses those three fields.
        if (ender != null) {
            ob.setDest_xLgr(ender.getXLgr());
            ob.setDest_nro(ender.getNro());
            ob.setDest_xCpl(ender.getXCpl());
            ob.setDest_xBairro(ender.getXBairro());
            ob.setDest_cMun(ender.getCMun());
            ob.setDest_xMun(ender.getXMun());
            ob.setDest_UF(ender.getUF().value());
            ob.setDest_CEP(ender.getCEP());
            ob.setDest_cPais(ender.getCPais());
            ob.setDest_fone(ender.getFone());
            ob.setDest_IE(reg.getIE());
            ob.setDest_eMail(reg.getEmail());
            ob.setDest_indIEDest(reg.getIndIEDest());
        }

        nfe.setDest(ob);
        return nfe;
    }

    private static void converterDet(NFe nfe, TNFe tNFe) {
        // The item list is replaced by an empty one first; items are then appended through
        // adicionarDet in the order they appear in the XML.
        nfe.setDet(new ArrayList<>());
        tNFe.getInfNFe().getDet().stream().forEach(det -> {
            // Item CABECALHO
            TNFe.InfNFe.Det.Prod prod = det.getProd();
            // The constructor receives quantity and unit price after DF2; the setters below assign
            // the same converted values again.
            NFeDet item = new NFeDet(CampoUtil.DF2(prod.getQCom()), CampoUtil.DF2(prod.getVUnCom()));

            // nItem is parsed as an int; a non-numeric value throws NumberFormatException from
            // inside the lambda and aborts the whole conversion.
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
            item.setQcom(CampoUtil.DF2(prod.getQCom()));
            item.setVuncom(CampoUtil.DF2(prod.getVUnCom()));
            item.setVprod(CampoUtil.DF2(prod.getVProd()));
            item.setCeantrib(prod.getCEANTrib());
            item.setUtrib(prod.getUTrib());
            item.setQtrib(CampoUtil.DF2(prod.getQTrib()));
            item.setVuntrib(CampoUtil.DF2(prod.getVUnTrib()));
            // Discount, freight, insurance and other costs are optional; when absent the item's
            // field is left at whatever NFeDet already holds.
            if (prod.getVDesc() != null)
                item.setVdesc(CampoUtil.DF2(prod.getVDesc()));
            if (prod.getVFrete() != null)
                item.setVfrete(CampoUtil.DF2(prod.getVFrete()));
            if (prod.getVSeg() != null)
                item.setVseg(CampoUtil.DF2(prod.getVSeg()));
            if (prod.getVOutro() != null)
                item.setVoutro(CampoUtil.DF2(prod.getVOutro()));
            // indTot is parsed with parseInt, so a null or non-numeric value throws and stops the
            // conversion.
            item.setIndtot(Integer.parseInt(prod.getIndTot()));

            // Rastro
            if (prod.getRastro() != null && !prod.getRastro().isEmpty())
                prod.getRastro().forEach(rastroI -> {
                    // A new NFeRastro is built per lot, but each one replaces the item's single
                    // rastro, so with lots A then B the item ends up holding B.
                    NFeRastro rastro = new NFeRastro();
                    rastro.setRastro_dfab(DataUtil.asLocalDateString(rastroI.getDFab()));
                    rastro.setRastro_dval(DataUtil.asLocalDateString(rastroI.getDVal()));
                    rastro.setRastro_nlote(rastroI.getNLote());
                    rastro.setRastro_qlote(CampoUtil.DF2(rastroI.getQLote()));
                    item.setRastro(rastro);
                });

            // MED
            if (prod.getMed() != null) {
                TNFe.InfNFe.Det.Prod.Med med = prod.getMed();
                item.setMed_cprod_anvisa(med.getCProdANVISA());
                item.setMed_vpmc(CampoUtil.DF2(med.getVPMC()));
                item.setMed_xmotivoisencao_opc(med.getXMotivoIsencao());
            }

            // Combustivel Opc
            if (prod.getComb() != null) {
                TNFe.InfNFe.Det.Prod.Comb comb = prod.getComb();
                item.setComb_codif_opc(comb.getCODIF());
                item.setComb_cprod_anp(comb.getCProdANP());
                item.setComb_desc_anp(comb.getDescANP());
                // The fuel origin is fixed to "0" and is not read from the XML.
                item.setComb_origComb_Opc("0");
                item.setComb_pbiod_opc(CampoUtil.DF2(comb.getPBio()));
                item.setComb_pglp_opc(CampoUtil.DF2(comb.getPGLP()));
                item.setComb_pgni_opc(CampoUtil.DF2(comb.getPGNi()));
                item.setComb_pgnn_opc(CampoUtil.DF2(comb.getPGNn()));
                item.setComb_vpart_opc(CampoUtil.DF2(comb.getVPart()));
                item.setComb_qtemp_opc(CampoUtil.DF2(comb.getQTemp()));
                // CIDE is an optional subgroup of comb; its two values are copied only when it is
                // present.
                if (comb.getCIDE() != null) {
                    item.setComb_vcide_opc(CampoUtil.DF2(comb.getCIDE().getVCIDE()));
                    item.setComb_valiqprod_opc(CampoUtil.DF2(comb.getCIDE().getVAliqProd()));
                }
            }

            // IMPOSTO
            det.getImposto();
            NFeDetImposto impDet = new NFeDetImposto();
            // One holder per tax group; a null after the scan means the group did not appear in
            // imposto.
            TNFe.InfNFe.Det.Imposto.ICMS icmsNota = null;
            TNFe.InfNFe.Det.Imposto.PIS pisNota = null;
            TNFe.InfNFe.Det.Imposto.PISST pisStNota = null;
            TNFe.InfNFe.Det.Imposto.COFINS cofinsNota = null;
            TNFe.InfNFe.Det.Imposto.COFINSST cofinsStNota = null;
            TIpi ipiNota = null;

            // imposto's content is a mixed list of JAXBElements, so each group is recognised by
            // its element's local name. Names not handled by the switch are skipped, and if a name
            // repeats, the last occurrence is the one kept.
            Iterator iter = det.getImposto().getContent().iterator();
            if (iter.hasNext()) {
                while (iter.hasNext()) {
                    JAXBElement<JAXBElement> elementIter = (JAXBElement<JAXBElement>) iter.next();
                    switch (elementIter.getName().getLocalPart()) {
                        case "ICMS":
                            // The element is declared with a different generic type, so it is cast
                            // through the raw JAXBElement before getValue returns the group
                            // object.
                            JAXBElement<TNFe.InfNFe.Det.Imposto.ICMS> iterICMS = (JAXBElement<TNFe.InfNFe.Det.Imposto.ICMS>) (JAXBElement) elementIter;
                            icmsNota = iterICMS.getValue();
                            break;
                        case "PIS":
                            JAXBElement<TNFe.InfNFe.Det.Imposto.PIS> iterPIS = (JAXBElement<TNFe.InfNFe.Det.Imposto.PIS>) (JAXBElement) elementIter;
                            pisNota = iterPIS.getValue();
                            break;
                        case "PISST":
                            JAXBElement<TNFe.InfNFe.Det.Imposto.PISST> iterPISST = (JAXBElement<TNFe.InfNFe.Det.Imposto.PISST>) (JAXBElement) elementIter;
                            pisStNota = iterPISST.getValue();
                            break;
                        case "COFINS":
                            JAXBElement<TNFe.InfNFe.Det.Imposto.COFINS> iterCOFINS = (JAXBElement<TNFe.InfNFe.Det.Imposto.COFINS>) (JAXBElement) elementIter;
                            cofinsNota = iterCOFINS.getValue();
                            break;
                        case "COFINSST":
                            JAXBElement<TNFe.InfNFe.Det.Imposto.COFINSST> iterCOFINSST = (JAXBElement<TNFe.InfNFe.Det.Imposto.COFINSST>) (JAXBElement) elementIter;
                            cofinsStNota = iterCOFINSST.getValue();
                            break;
                        case "IPI":
                            JAXBElement<TIpi> elementIPI = (JAXBElement<TIpi>) (JAXBElement) elementIter;
                            ipiNota = elementIPI.getValue();
                            break;
                    }
                }
            }

            // ICMS
            if (icmsNota == null) {
                // An item without ICMS is only reported on standard output; it is still added,
                // with no ICMS values in its tax object.
                System.out.println("Sem icms no item " + det.getNItem());
            } else if (icmsNota.getICMS00() != null) {
                ConverteICMS00.converter(impDet, icmsNota.getICMS00());
            } else if (icmsNota.getICMS10() != null) {
                ConverteICMS10.converter(impDet, icmsNota.getICMS10());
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
                // When ICMS is present but none of the listed variants is set, only an error line
                // is printed and the item keeps no ICMS data.
                System.err.println("NÃO FOI ENCONTRADO NENHUM MODELO DE ICMS PARA O ITEM");
            }

            // PIS, PIS-ST, COFINS, COFINS-ST and IPI are each optional and converted independently
            // into the same impDet, in this order.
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

            if (det.getImpostoDevol() != null) {
                // Values of the returned-goods group are stored in the item's IPI return fields:
                // the percentage from pDevol and the amount from its IPI subgroup.
                impDet.setIpi_pipidevol(CampoUtil.DF2(det.getImpostoDevol().getPDevol()));
                impDet.setIpi_vipidevol(CampoUtil.DF2(det.getImpostoDevol().getIPI().getVIPIDevol()));
            }
            // The tax object is attached before the item is added, so each item in the list
            // already carries its taxes.
            item.setImposto(impDet);
            nfe.adicionarDet(item);
        });
    }

    /**
     * The transport block is required. modFrete is always copied, but carrier data is copied only
     * when the carrier has a non-blank CNPJ or CPF.
     */
    private static void converterTransp(TNFe tNFe, NFe nfe) {
        TNFe.InfNFe.Transp transpXML = tNFe.getInfNFe().getTransp();

        NFeTransporte transp = new NFeTransporte();

        transp.setTransp_modFrete(transpXML.getModFrete());
        // Example: a carrier with CNPJ "" and CPF null fails both checks, so transp keeps only
        // modFrete and no carrier or volume data.
        if (transpXML.getTransporta() != null && (StringUtils.isNotBlank(transpXML.getTransporta().getCNPJ())
                || StringUtils.isNotBlank(transpXML.getTransporta().getCPF()))) {
            TNFe.InfNFe.Transp.Transporta transporta = transpXML.getTransporta();
            // Null text fields of the carrier are stored as empty strings, so none of these fields
            // stays null inside this branch.
            transp.setTranps_CNPJ(Optional.ofNullable(transporta.getCNPJ()).orElse(""));
            transp.setTransp_CPF(Optional.ofNullable(transporta.getCPF()).orElse(""));
            transp.setTransp_IE(Optional.ofNullable(transporta.getIE()).orElse(""));
            transp.setTransp_xNome(Optional.ofNullable(transporta.getXNome()).orElse(""));
            transp.setTransp_xEnder(Optional.ofNullable(transporta.getXEnder()).orElse(""));
            transp.setTransp_xMun(Optional.ofNullable(transporta.getXMun()).orElse(""));
            // The UF enum is turned into text with String.valueOf only when present; otherwise the
            // UF field is not set.
            if (transporta.getUF() != null)
                transp.setTransp_UF(Optional.ofNullable(String.valueOf(transporta.getUF())).orElse(""));
            // Volumes are read only inside the carrier branch. NFeTransporte has one set of volume
            // fields, so each vol overwrites the previous one: with three volumes, the third one's
            // values remain.
            if (transpXML.getVol() != null) {
                transpXML.getVol().stream().forEach(vol -> {
                    transp.setTransp_vol_esp(vol.getEsp());
                    transp.setTransp_vol_marca(vol.getMarca());
                    transp.setTransp_vol_nVol(vol.getNVol());
                    transp.setTransp_vol_pesoB(CampoUtil.DF2(vol.getPesoB()));
                    transp.setTransp_vol_pesoL(CampoUtil.DF2(vol.getPesoL()));
                    transp.setTransp_vol_qVol(CampoUtil.DF2(vol.getQVol()));

                });
            }
        }
        // The transport object is always set, even when only modFrete was copied.
        nfe.setTransp(transp);
    }

    private static void converterPag(TNFe tNFe, NFe nfe) {
        // Without a pag group no payment is added and the change value is not set.
        if (tNFe.getInfNFe().getPag() != null) {
            TNFe.InfNFe.Pag pag = tNFe.getInfNFe().getPag();
            pag.getDetPag().stream().forEach(pgXml -> {
                // Each detPag becomes its own NFePag; card data (brand, authorization, acquirer
                // CNPJ, integration type) is copied only when a card group exists.
                NFePag pagNFe = new NFePag();
                pagNFe.setTpag(pgXml.getTPag());
                pagNFe.setXpag(pgXml.getXPag());
                pagNFe.setVpag(CampoUtil.DF2(pgXml.getVPag()));
                if (pgXml.getCard() != null) {
                    TNFe.InfNFe.Pag.DetPag.Card card = pgXml.getCard();
                    pagNFe.setTband(card.getTBand());
                    pagNFe.setCaut(card.getCAut());
                    pagNFe.setCnpj(card.getCNPJ());
                    pagNFe.setTpIntegra(card.getTpIntegra());
                }
                // The payment keeps a back reference to the note before it is added to the note's
                // payment collection.
                pagNFe.setNfe(nfe);
                nfe.adicionarPagamentoNFe(pagNFe);
            });
            // The change amount belongs to the whole pag group, so it is set once after all
            // detailed payments are added.
            nfe.setPagVTrocoOpc(CampoUtil.DF2(pag.getVTroco()));
        }
    }

    private static void converterCob(TNFe tNFe, NFe nfe) {
        // fat is optional inside cobr, so it is read only when present.
        if (tNFe.getInfNFe().getCobr() != null) {
            NFeFatura cob = new NFeFatura();
            TNFe.InfNFe.Cobr cobXml = tNFe.getInfNFe().getCobr();
            if (cobXml.getFat() != null) {
                cob.setNfat(cobXml.getFat().getNFat());
                cob.setVorig(CampoUtil.DF2(cobXml.getFat().getVOrig()));
                cob.setVdesc(CampoUtil.DF2(cobXml.getFat().getVDesc()));
                cob.setVliq(CampoUtil.DF2(cobXml.getFat().getVLiq()));
            }
            // Each installment becomes an NFeDup with its due date, number and value, linked back
            // to the note and added to the invoice in XML order.
            if (cobXml.getDup() != null) {
                cobXml.getDup().stream().forEach(dup -> {
                    NFeDup dupNFe = new NFeDup();
                    dupNFe.setDvenc(DataUtil.asLocalDateString(dup.getDVenc()));
                    dupNFe.setNdup(dup.getNDup());
                    dupNFe.setVdup(CampoUtil.DF2(dup.getVDup()));
                    dupNFe.setNfe(nfe);
                    cob.adicionarDup(dupNFe);
                });
            }
            // The invoice is attached only when cobr exists, even if it carries neither fat nor
            // dup.
            nfe.setFat(cob);
        }
    }

    /**
     * The reference object is created only when missing, so one already on the NFe is reused and
     * only its first key field is overwritten.
     */
    private static void converterNfeRef(NFe nfe, TNFe tNFe) {
        if (nfe.getNfeRef() == null)
            nfe.criarOBJNFeRef();

        // The note's own access key, reduced to digits, is stored in the first reference slot.
        nfe.getNfeRef().setNFRef_x1(
                extractNumbers(tNFe.getInfNFe().getId())
        );
    }

    /**
     * Splits on every non-digit character and joins the pieces. Example: "NFe12A3" splits into "",
     * "", "", "12", "3", and joining gives "123"; leading empty pieces add nothing and trailing
     * empty ones are dropped.
     */
    private static String extractNumbers(String input) {
        return Pattern.compile("\\D").splitAsStream(input).collect(Collectors.joining());
    }

    private static void converterICMSTot(TNFe tNFe, NFe nfe) {
        // total and ICMSTot are read without null checks, so the XML must contain them. Each value
        // goes through DF2 before being stored in the model's totals.
        TNFe.InfNFe.Total.ICMSTot tot = tNFe.getInfNFe().getTotal().getICMSTot();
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

        // The remaining totals, including the optional ones, are passed to DF2 in the same way, so
        // an absent value is stored as whatever DF2 returns for it.
        nfe.getIcmsTotal().setICMS_Total_vICMSDeson(CampoUtil.DF2(tot.getVICMSDeson()));
        nfe.getIcmsTotal().setICMS_Total_vICMSUFDest_Opc(CampoUtil.DF2(tot.getVICMSUFDest()));
        nfe.getIcmsTotal().setICMS_Total_vICMSUFRemet_Opc(CampoUtil.DF2(tot.getVICMSUFRemet()));
        nfe.getIcmsTotal().setICMS_Total_vFCPUFDest_Opc(CampoUtil.DF2(tot.getVFCPUFDest()));
        nfe.getIcmsTotal().setICMS_Total_vFCP(CampoUtil.DF2(tot.getVFCP()));
        nfe.getIcmsTotal().setICMS_Total_vFCPST(CampoUtil.DF2(tot.getVFCPST()));
        nfe.getIcmsTotal().setICMS_Total_vFCPSTRet(CampoUtil.DF2(tot.getVFCPSTRet()));
        nfe.getIcmsTotal().setICMS_Total_vIPIDevol(CampoUtil.DF2(tot.getVIPIDevol()));
        nfe.getIcmsTotal().setICMS_Total_qBCMono_Opc(CampoUtil.DF2(tot.getQBCMono()));
        nfe.getIcmsTotal().setICMS_Total_vICMSMono_Opc(CampoUtil.DF2(tot.getVICMSMono()));
        nfe.getIcmsTotal().setICMS_Total_qBCMonoReten_Opc(CampoUtil.DF2(tot.getQBCMonoReten()));
        nfe.getIcmsTotal().setICMS_Total_qBCMonoRet_Opc(CampoUtil.DF2(tot.getQBCMonoRet()));
    }

    private static void converterInfNFe(TNFe tNFe, NFe nfe) {
        // Additional information is optional; without infAdic the NFe gets no NFeInfo, otherwise
        // both the taxpayer and tax-authority texts are copied as read.
        if (tNFe.getInfNFe().getInfAdic() != null) {
            TNFe.InfNFe.InfAdic info = tNFe.getInfNFe().getInfAdic();
            NFeInfo nfeInfo = new NFeInfo();
            nfeInfo.setInfAdic_infCpl(info.getInfCpl());
            nfeInfo.setInfAdic_infAdFisco(info.getInfAdFisco());
            nfe.setInfo(nfeInfo);
        }
    }
}
