/*
 * Turns each item (det) of a parsed NF-e into an NFeDet holding its product data, lot
 * traceability, medicine and fuel details and tax block, then appends it to the NFe in document
 * order. For every item the product fields are copied first. Then the imposto content list is
 * scanned once to pick out the ICMS, PIS, PISST, COFINS, COFINSST and IPI elements by XML name.
 * Each group found is then handed to its own converter, and all of them receive the same
 * NFeDetImposto for that item.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TIpi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.modelo.nfe.v2.NFeRastro;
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

import javax.xml.bind.JAXBElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFeConverterDet {

    /**
     * Used here to record an item with no ICMS group, or with an ICMS group that matches none of
     * the variants tested below.
     */
    private static final Logger log = LoggerFactory.getLogger(NFeConverterDet.class);
    public static void converter(
            NFe nfe, 
            TNFe tNFe) {
        
        // Starts an empty item list before any item is added, so items from an earlier conversion
        // are not carried over into this note.
        nfe.setDet(new ArrayList<>());
        // percorrendo todos os detalhes
        tNFe
                .getInfNFe()
                .getDet()
                .stream()   
                .forEach(det -> {
                    
            /* Prod -> produto ou serviço. O prod tem inscluso algumas coisas
            como o COMB, END, etc.
            */
            TNFe.InfNFe.Det.Prod prod = det.getProd();                        
            
            // The constructor receives quantity and unit price already passed through
            // CampoUtil.DF2; the same two values are set again through the setters below.
            NFeDet item = new NFeDet( 
                    CampoUtil.DF2(prod.getQCom()), 
                    CampoUtil.DF2(prod.getVUnCom())
            );         
            // nItem arrives as text; Integer.valueOf throws NumberFormatException if it is not a
            // whole number, and nothing in this loop catches it, so the whole conversion stops.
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
            // Discount, freight, insurance and other charges are optional in the XML. Each is set
            // only when present, so an absent value leaves the item's default and no null reaches
            // CampoUtil.DF2.
            if(prod.getVDesc() != null)
                item.setVdesc(CampoUtil.DF2(prod.getVDesc()));
            if(prod.getVFrete() != null)
                item.setVfrete(CampoUtil.DF2(prod.getVFrete()));
            if(prod.getVSeg() != null)
                item.setVseg(CampoUtil.DF2(prod.getVSeg()));
            if(prod.getVOutro() != null)
                item.setVoutro(CampoUtil.DF2(prod.getVOutro()));
            // indTot is also text and must parse as an integer; a null or non-numeric value makes
            // parseInt throw NumberFormatException.
            item.setIndtot(Integer.parseInt(prod.getIndTot()));
            // Validando rastros
            if(prod.getRastro()!= null && !prod.getRastro().isEmpty()){
                // Each rastro entry builds a new NFeRastro and passes it to setRastro. Dates are
                // turned into strings by DataUtil, and the lot quantity goes through
                // CampoUtil.DF2.
                prod
                        .getRastro()
                        .forEach(rastroI -> {
                            NFeRastro rastro = new NFeRastro();
                    rastro.setRastro_dfab(DataUtil.asLocalDateString(rastroI.getDFab()));
                    rastro.setRastro_dval(DataUtil.asLocalDateString(rastroI.getDVal()));
                    rastro.setRastro_nlote(rastroI.getNLote());
                    rastro.setRastro_qlote(CampoUtil.DF2(rastroI.getQLote()));
                    item.setRastro(rastro);
                });
            }           
            // -- Validando med (geralmente medicamentos ou médico ou medicina ---
            // checando por nulos            
            if(prod.getMed() != null){
                // Medicine data is filled only when the med group exists; vPMC is formatted, and
                // the other two fields are copied as they are.
                TNFe.InfNFe.Det.Prod.Med med = prod.getMed();
                item.setMed_cprod_anvisa(med.getCProdANVISA());
                item.setMed_vpmc( CampoUtil.DF2(med.getVPMC()) );
                item.setMed_xmotivoisencao_opc(med.getXMotivoIsencao());
            }
            // --------------------------------------------------------------
            // Comb -> combustivel
            // --------------------------------------------------------------
            // checando por nulos
            if(prod.getComb() != null){
                // Fuel fields are copied from comb; the percentage, value and quantity fields go
                // through CampoUtil.DF2 without a null check of their own.
                TNFe.InfNFe.Det.Prod.Comb comb = prod.getComb();
                item.setComb_codif_opc(comb.getCODIF());
                item.setComb_cprod_anp(comb.getCProdANP());
                item.setComb_desc_anp(comb.getDescANP());
                // origem do combustivel fixa em 0
                item.setComb_origComb_Opc("0");
                item.setComb_pbiod_opc( CampoUtil.DF2(comb.getPBio()));
                item.setComb_pglp_opc( CampoUtil.DF2(comb.getPGLP()));
                item.setComb_pgni_opc( CampoUtil.DF2(comb.getPGNi()));
                item.setComb_pgnn_opc( CampoUtil.DF2(comb.getPGNn()));
                item.setComb_vpart_opc( CampoUtil.DF2(comb.getVPart()));
                item.setComb_qtemp_opc( CampoUtil.DF2(comb.getQTemp()));
                // checando por nulos
                if(comb.getCIDE() != null){
                    // Both CIDE values are read only when the CIDE subgroup exists, since both
                    // come from that object.
                    item.setComb_vcide_opc( CampoUtil.DF2(comb.getCIDE().getVCIDE()));
                    item.setComb_valiqprod_opc( CampoUtil.DF2(comb.getCIDE().getVAliqProd()));
                }                
            }
                    
            det.getImposto();

            // One NFeDetImposto per item is passed to every tax converter called below and to the
            // devolution block, and is attached to the item only at the end.
            NFeDetImposto impDet = new NFeDetImposto();
            /*------------------------------------------------------------------
           
            ICMS 
            ICMS, tem sub-tipos de de icms, iremos verificar cada tag dele
           
            ---------------------------------------------------------------- */
            /* Onde vamos armazenar as informações do det -> imposto -> icms */
            TNFe.InfNFe.Det.Imposto.ICMS icmsNota = null;
            /* Onde vamos armazenar as informações do det -> imposto -> pis */
            TNFe.InfNFe.Det.Imposto.PIS pisNota = null;
            /* Onde vamos armazenar as informações do det -> imposto -> pisST */
            TNFe.InfNFe.Det.Imposto.PISST pisStNota = null;            
            /* Onde vamos armazenar as informações do det -> imposto -> cofins */
            TNFe.InfNFe.Det.Imposto.COFINS cofinsNota = null;
            /* Onde vamos armazenar as informações do det -> imposto -> cofinsSt */
             TNFe.InfNFe.Det.Imposto.COFINSST cofinsStNota = null;
            /* Vamos armazenar o ipi como um todo */
             TIpi ipiNota = null;
             
            // movimentano os dados de impostos em uma variavel
            // isso é possivel pelo iterator dos content
            // que permite mexer no conteudo
            Iterator iter = det
                    .getImposto()
                    .getContent()
                    .iterator();            
            
            // A det whose imposto content is empty skips the scan, leaving every tax holder null,
            // so no tax converter runs for that item.
            if(iter.hasNext()){
            while(iter.hasNext()){
                // Each content entry is cast to JAXBElement and dispatched on its XML local name.
                // Names not listed in the switch are skipped, and if a name occurs twice the later
                // element replaces the earlier one.
                JAXBElement<JAXBElement> elementIter = (JAXBElement) iter.next();
                switch(elementIter.getName().getLocalPart()){
                // --------------------------------------------------------------
                // "ICMS" ou TIPO DE OPERAÇÃO TRIBUTADO
                // --------------------------------------------------------------
                case "ICMS": 
                    JAXBElement<TNFe.InfNFe.Det.Imposto.ICMS> iterICMS = 
                            (JAXBElement<TNFe.InfNFe.Det.Imposto.ICMS>) (JAXBElement) elementIter;
                    // Only the ICMS wrapper is kept here. After the scan its variants are tested
                    // in a fixed order: 00 through 90, then SN101 to SN900, then Part and ST. Only
                    // the first non-null variant is converted. A missing ICMS group, or one where
                    // no variant is set, is only logged, and no ICMS converter runs for that item.
                    icmsNota = iterICMS.getValue();
                    break;
                // --------------------------------------------------------------
                // "PIS" ou TIPO DE OPERAÇÃO TRIBUTADO
                // --------------------------------------------------------------
                case "PIS":
                    JAXBElement<TNFe.InfNFe.Det.Imposto.PIS> iterPIS = 
                            (JAXBElement<TNFe.InfNFe.Det.Imposto.PIS>) (JAXBElement) elementIter;
                    pisNota = iterPIS.getValue();
                    break;
                // --------------------------------------------------------------
                // "PIS ST" ou TIPO DE OPERAÇÃO TRIBUTADO
                // --------------------------------------------------------------
                case "PISST": 
                    JAXBElement<TNFe.InfNFe.Det.Imposto.PISST> iterPISST =
                            (JAXBElement<TNFe.InfNFe.Det.Imposto.PISST>) (JAXBElement) elementIter;
                    pisStNota = iterPISST.getValue();
                    break;
                // --------------------------------------------------------------
                // "COFINS" ou TIPO DE OPERAÇÃO TRIBUTADO
                // --------------------------------------------------------------
                case "COFINS":
                    JAXBElement<TNFe.InfNFe.Det.Imposto.COFINS> iterCOFINS = 
                            (JAXBElement<TNFe.InfNFe.Det.Imposto.COFINS>) (JAXBElement) elementIter;
                    cofinsNota = iterCOFINS.getValue();
                    break;
                // --------------------------------------------------------------
                // "COFINS ST" ou TIPO DE OPERAÇÃO TRIBUTADO
                // --------------------------------------------------------------
                case "COFINSST":
                    JAXBElement<TNFe.InfNFe.Det.Imposto.COFINSST> iterCOFINSST = 
                            (JAXBElement<TNFe.InfNFe.Det.Imposto.COFINSST>) (JAXBElement) elementIter;
                    cofinsStNota = iterCOFINSST.getValue();
                    break;
                // --------------------------------------------------------------
                // "IPI" ou TIPO DE OPERAÇÃO TRIBUTADO
                // --------------------------------------------------------------
                case "IPI":
                    // IPI is held as the shared TIpi type rather than as a class nested in
                    // Imposto, and is passed whole to ConverteIPI.
                    JAXBElement<TIpi> elementIPI = (JAXBElement<TIpi>) (JAXBElement) elementIter;
                    ipiNota = elementIPI.getValue();
                    break;                
                }
            }
            }                        

            // Apropriando o sub-tipo de ICMS
            if(icmsNota == null)              
                log.info("Sem icms no item " + det.getNItem());
            else if(icmsNota.getICMS00() != null) // 00
                ConverteICMS00.converter(impDet, icmsNota.getICMS00());
            else if(icmsNota.getICMS10() != null) // 10
                ConverteICMS10.converter(impDet, icmsNota.getICMS10());
            else if(icmsNota.getICMS20() != null) // 20
                ConverteICMS20.converter(impDet, icmsNota.getICMS20());
            else if(icmsNota.getICMS30() != null) // 30
                ConverteICMS30.converter(impDet, icmsNota.getICMS30());
            else if(icmsNota.getICMS40() != null) // 40
                ConverteICMS40.converter(impDet, icmsNota.getICMS40());
            else if(icmsNota.getICMS51() != null) // 51
                ConverteICMS51.converter(impDet, icmsNota.getICMS51());
            else if(icmsNota.getICMS53() != null) // 53
                ConverteICMS53.converter(impDet, icmsNota.getICMS53());
            else if(icmsNota.getICMS60() != null) // 60
                ConverteICMS60.converter(impDet, icmsNota.getICMS60());
            else if(icmsNota.getICMS61() != null) // 61
                ConverteICMS61.converter(impDet, icmsNota.getICMS61());
            else if(icmsNota.getICMS70() != null) // 70
                ConverteICMS70.converter(impDet, icmsNota.getICMS70());
            else if(icmsNota.getICMS90() != null) // 90
                ConverteICMS90.converter(impDet, icmsNota.getICMS90());
            else if(icmsNota.getICMSSN101() != null) // SN101
                ConverteICMS101.converter(impDet, icmsNota.getICMSSN101());
            else if(icmsNota.getICMSSN102() != null) // SN102
                ConverteICMS102.converter(impDet, icmsNota.getICMSSN102());
            else if(icmsNota.getICMSSN201() != null) // SN201
                ConverteICMS201.converter(impDet, icmsNota.getICMSSN201());
            else if(icmsNota.getICMSSN202() != null) // SN202
                ConverteICMS202.converter(impDet, icmsNota.getICMSSN202());
            else if(icmsNota.getICMSSN500() != null) // SN500
                ConverteICMS500.converter(impDet, icmsNota.getICMSSN500());
            else if(icmsNota.getICMSSN900() != null) // SN900
                ConverteICMS900.converter(impDet, icmsNota.getICMSSN900());
            else if(icmsNota.getICMSPart() != null) // PART
                ConverteICMSPart.converter(impDet, icmsNota.getICMSPart());
            else if(icmsNota.getICMSST() != null) // ST
                ConverteICMSST.converter(impDet, icmsNota.getICMSST());
            else
                log.info("NÃO FOI ENCONTRADO NENHUM MODELO DE ICMS PARA O ITEM");
            
            // Apropriando o sub-tipo de PIS
            if(pisNota != null) {
                // Quando tem
                ConvertePIS.converter(impDet, pisNota);
            }                              
                
            // Apropriando o sub-tipo de PIS ST
            if(pisStNota != null) {
                // quando tem
                ConvertePISST.converter(impDet, pisStNota);
            }                                            
                
            // Apropriando o sub-tipo de COFINS
            if(cofinsNota != null) {
                // COFINS, like PIS, PISST, COFINSST and IPI, is converted only when the scan found
                // its element; otherwise no converter for that tax runs for this item.
                ConverteCOFINS.converter(impDet, cofinsNota);
            }
                

            // Apropriando o sub-tipo de COFINS ST
            if(cofinsStNota != null) {
                ConverteCOFINSST.converter(impDet, cofinsStNota);
            }
                

            // Apropriando o sub-tipo de IPI
            if(ipiNota != null) {
                // ConverteIPI runs before the devolution block, so the returned-IPI values set
                // next are written after it.
                ConverteIPI.converter(impDet, ipiNota);
            }                                

            // impostoDevol quando houver devolução
            if(det.getImpostoDevol() != null) {
                // Devolution data is stored in impDet's IPI fields: the returned percentage from
                // impostoDevol and the returned IPI value from its IPI subgroup.
                impDet.setIpi_pipidevol(CampoUtil.DF2(det.getImpostoDevol().getPDevol()));
                impDet.setIpi_vipidevol(CampoUtil.DF2(det.getImpostoDevol().getIPI().getVIPIDevol()));
            }                                

            // The tax object is attached only after every converter and the devolution block have
            // run on it.
            item.setImposto(impDet);   
            
            // vinculando o item detalhe com o pai NFe
            nfe.adicionarDet(item);   
        });
    }       
}
