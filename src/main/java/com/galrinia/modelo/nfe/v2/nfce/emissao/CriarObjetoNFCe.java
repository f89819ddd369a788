/*
 * Builds the NFC-e submission object (TEnviNFe) for the emission library from the application's
 * NFe model, and returns it ready to send, or null after any failure. criar fills the InfNFe
 * sections through the private builders (identification, emitter, optional recipient, items with
 * their taxes, totals, transport, payment, additional text, technical contact, authorized
 * downloaders), passes the wrapped note to Nfe.montaNfe, then attaches the QR code and
 * consultation URL. The builders read global settings from FormPrincipal.CONFIGURACAO_NFE and
 * FormPrincipal.EMPRESA and share one static repository. Some of them also write back into the
 * given NFe: the emission time and the default ICMS base modes.
 */
package com.galrinia.modelo.nfe.v2.nfce.emissao;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.EstadosEnum;
import br.com.swconsultoria.nfe.dom.enuns.ServicosEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.ObjectFactory;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnderEmi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEndereco;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TInfRespTec;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUfEmi;
import br.com.swconsultoria.nfe.util.WebServiceUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.helpers.nfe.nfce.CriarQrCodeContingencia;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.modelo.AutorizadoDownloadFiscal;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.modelo.nfe.v2.anp.CodigoAnpServico;
import com.galrinia.modelo.nfe.v2.enumeradores.CstIcmsEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.CstPisCofinsEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.ModBcEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.ModBcStEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.TipoFinalidadeEmissaoEnum;
import com.galrinia.modelo.nfe.v2.servico.imposto.icms.DFePopulaICMS;
import com.galrinia.modelo.nfe.v2.servico.util.CampoNFe;
import com.galrinia.modelo.nfe.v2.util.NFeCriarPag;
import com.galrinia.modelo.nfe.v2.util.NFePadronizaFrase;
import com.galrinia.repositorio.AutorizadoDownloadFiscalRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextoUtils;
import com.galrinia.util.ean.EanUtil;
import com.galrinia.util.ean.GTINException;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static methods, and every call builds fresh JAXB objects; the logger and the
 * repository below are its only static members.
 */
public class CriarObjetoNFCe {

    /**
     * Used only by the catch in criar, which logs the full stack trace alongside the dialog
     * message.
     */
    private static final Logger log = org.slf4j.LoggerFactory.getLogger(CriarObjetoNFCe.class);

    /**
     * One repository instance is shared by all calls, and montarAuthXML queries it on every
     * emission, so building each note includes a lookup of the authorized-download records.
     */
    private static final AutorizadoDownloadFiscalRepository autXMLRepository = new AutorizadoDownloadFiscalRepository();

    /**
     * Convenience overload: passing a null configuration makes criar fall back to
     * CertificadoNFePadrao's default configuration.
     */
    public static TEnviNFe criar(NFe nota) {
        return criar(nota, null);
    }

    /**
     * Returns null instead of throwing when any step fails, so callers must test the result before
     * sending. That covers NfeException from item taxes, unknown UF names in the
     * TUf/TUfEmi/EstadosEnum valueOf calls and errors from the library. The sections are assigned
     * in the order shown here. The QR code step has to come after montaNfe because it is computed
     * from the object that call returns.
     */
    public static TEnviNFe criar(NFe nota, ConfiguracoesNfe configNFe) {
        try {
            // A configuration supplied by the caller wins; otherwise the default certificate
            // configuration is loaded for this call only.
            ConfiguracoesNfe config = configNFe == null ? CertificadoNFePadrao.retornaCertificadoPadrao() : configNFe;

            // Cria a NFe do ZERO
            TNFe.InfNFe infNfe = new TNFe.InfNFe();
            // Id and version are copied verbatim from the header; nothing in this class derives
            // the access key, so it must already be set on the model.
            infNfe.setId(nota.getCabecalho().getChave());
            infNfe.setVersao(nota.getCabecalho().getVersao());

            //Dados da NFe
            infNfe.setIde(preencheIde(nota));

            //Emitente
            infNfe.setEmit(preencheEmitente(nota));

            //Destinatário
            if (nota.destinatarioValidado()) {
                // destinatarioValidado decides whether a dest group is written at all. When it is
                // false the NFC-e goes out with no recipient, and montaInfoAdd then receives a
                // null dest.
                infNfe.setDest(preencheDestinatario(nota));
            }

            //Detalhe
            infNfe.getDet().addAll(preencheDet(nota, true, true));

            //Total
            infNfe.setTotal(montaICMSTotal(nota));

            //Transporte
            infNfe.setTransp(montaTransp(nota));

            //Pagamento
            infNfe.setPag(retornaPagamento(nota));

            //Informações adicionais
            TNFe.InfNFe.InfAdic info = montaInfoAdd(nota, infNfe.getDest(), nota.getIcmsTotal().getICMS_Total_vFCPST());
            // The group is attached only when the complement text is non-blank. A note with no
            // info object and no Procon text yields "" and infAdic is omitted. If the info object
            // exists but its text is null, the text starts as "Info: " and the group is kept.
            if (StringUtils.isNotBlank(info.getInfCpl())) {
                infNfe.setInfAdic(info);
            }

            // Termina preenchimento
            TInfRespTec infRespTec = montaRespTec();
            // The technical-contact data comes from the global CONFIGURACAO_NFE, so that
            // configuration must be loaded before any note is built.
            infNfe.setInfRespTec(infRespTec);

            // Adds one autXML entry per stored authorized record; records with neither CNPJ nor
            // CPF are skipped.
            montarAuthXML(infNfe);

            TNFe nfe = new TNFe();
            nfe.setInfNFe(infNfe);

            // One note per batch: the lote id is the constant "1", and indSinc "1" requests
            // synchronous processing, matching the single NFe added below.
            TEnviNFe enviNFe = new TEnviNFe();
            enviNFe.setVersao("4.00");
            enviNFe.setIdLote("1");
            enviNFe.setIndSinc("1");
            enviNFe.getNFe().add(nfe);

            // The library's result replaces the local object, so from here on enviNFe refers to
            // what montaNfe returned, and the infNFeSupl set afterwards goes on that object.
            enviNFe = Nfe.montaNfe(config, enviNFe, false);

            String idToken = FormPrincipal.CONFIGURACAO_NFE.getIdToken();
            String csc = FormPrincipal.CONFIGURACAO_NFE.getCsc();
            String qrCode = "";

            // tpEmis 9 is the NFC-e contingency type that preencheIde also handles, and it selects
            // the contingency QR builder; every other emission type uses CriarQrCode. Both
            // builders receive idToken and CSC from the global configuration.
            if(nota.getCabecalho().getTpEmis() == 9) {
                qrCode = CriarQrCodeContingencia.criar(enviNFe, config, idToken, csc);
            } else {
                qrCode = CriarQrCode.criar(enviNFe, config, idToken, csc);
            }

            // infNFeSupl is filled only once the QR code exists. It also gets the NFC-e
            // consultation URL, which WebServiceUtil resolves from config for URL_CONSULTANFCE.
            TNFe.InfNFeSupl infNFeSupl = new TNFe.InfNFeSupl();
            infNFeSupl.setQrCode(qrCode);
            infNFeSupl.setUrlChave(WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_CONSULTANFCE));
            // get(0) is the single note added to the batch above.
            enviNFe.getNFe().get(0).setInfNFeSupl(infNFeSupl);

            return enviNFe;
        } catch (Exception e) {
            // Any failure shows the exception message in a dialog and then logs it; the caller
            // only sees the null return.
            MensagemUtil.mensagemGrande(e.getMessage());
            log.error("# Erro ao criar objeto NFCe ", e);
            return null;
        }
    }

    /**
     * Fills the identification group from the header and writes back into the note. For normal
     * emission (tpEmis 1), dhEmi is always reset to now; other types keep an existing dhEmi and
     * set one only when it is missing. References to other notes are added only for the finalities
     * and CFOPs tested near the end.
     */
    private static TNFe.InfNFe.Ide preencheIde(NFe nota) {
        TNFe.InfNFe.Ide ide = new TNFe.InfNFe.Ide();

        ide.setCUF(String.valueOf(nota.getCabecalho().getCUF()));
        ide.setCNF(nota.getCabecalho().getCNF());
        // The nature of operation is standardized and then cut to 60 characters; see limitarString
        // for the null case.
        ide.setNatOp(limitarString(NFePadronizaFrase.padronizar(nota.getCabecalho().getNatOpe()), 60));

        ide.setMod(String.valueOf(nota.getCabecalho().getMod()));
        ide.setSerie(String.valueOf(nota.getCabecalho().getSerie()));
        ide.setNNF(String.valueOf(nota.getCabecalho().getNNF()));

        if (nota.getCabecalho().getTpEmis() == 1) {
            nota.getCabecalho().setDhEmi(LocalDateTime.now());
        } else {
            if (nota.getCabecalho().getDhEmi() == null) {
                nota.getCabecalho().setDhEmi(LocalDateTime.now());
            }
        }

        // Formatted after the reset above, so the XML and the model hold the same emission time.
        ide.setDhEmi(XmlNfeUtil.dataNfe(nota.getCabecalho().getDhEmi()));
        // tpNF is always written as "1" here, whatever the header's own tpNF holds; the header
        // value is still read by the reference test below.
        ide.setTpNF("1"); //Saida
        //Locais
        ide.setIdDest(String.valueOf(nota.getCabecalho().getIdDest()));
        ide.setCMunFG(nota.getCabecalho().getCMunFG());
        // Fixed print format 4, the NFC-e DANFE layout, regardless of any header value.
        ide.setTpImp("4"); //1=Retrato | 2=Paisagem | 3=Simplificado | 4=DANFE NFC-e
        ide.setTpEmis(String.valueOf(nota.getCabecalho().getTpEmis()));
        ide.setCDV(String.valueOf(nota.getCabecalho().getCDV()));
        ide.setTpAmb(String.valueOf(nota.getCabecalho().getTpAmb()));
        ide.setFinNFe(String.valueOf(nota.getCabecalho().getFinNFe()));
        ide.setIndFinal(String.valueOf(nota.getCabecalho().getIndFinal()));
        ide.setIndPres(String.valueOf(nota.getCabecalho().getIndPres()));

        if (nota.getCabecalho().getIndIntermed_Opc() != null) {
            ide.setIndIntermed(String.valueOf(nota.getCabecalho().getIndIntermed_Opc()));
        }
        ide.setProcEmi(String.valueOf(nota.getCabecalho().getProcEmi()));
        ide.setVerProc(nota.getCabecalho().getVerProc());

        // The contingency justification depends on the model. For model 55, types 6 and 7 add it;
        // for any other model (NFC-e is 65), only type 9 does. In both cases dhCont is the current
        // time, not dhEmi.
        if (nota.getCabecalho().getMod() == 55) {
            // Documentos Eletrônicos
            if ("6".equals(ide.getTpEmis()) || "7".equals(ide.getTpEmis())) { // Contigencia
                ide.setXJust("Sefaz fora do ar");
                ide.setDhCont(XmlNfeUtil.dataNfe(LocalDateTime.now()));
            }
        } else {
            // Cupom Eletrônico
            if ("9".equals(ide.getTpEmis())) { // Contigencia
                ide.setXJust("Sefaz fora do ar");
                ide.setDhCont(XmlNfeUtil.dataNfe(LocalDateTime.now()));
            }
        }

        // Java gives && priority over ||, so this reads as (normal finality AND tpNF 0) OR
        // complementary OR return finality OR CFOP 5929 OR 6929. Example: a normal note with tpNF
        // 1 and CFOP 5102 gets no references, while the same note with CFOP 5929 gets every key
        // from listaDeNFRef.
        if (String.valueOf(nota.getCabecalho().getFinNFe()).equals(TipoFinalidadeEmissaoEnum.NFENORMAL.getCodigo())
                && nota.getCabecalho().getTpNF() == 0
                || String.valueOf(nota.getCabecalho().getFinNFe()).equals(TipoFinalidadeEmissaoEnum.NFECOMPLEMENTAR.getCodigo())
                || String.valueOf(nota.getCabecalho().getFinNFe()).equals(TipoFinalidadeEmissaoEnum.DEVOLUCAORETORNO.getCodigo())
                || "5929".equals(nota.getCabecalho().getCfopNatOpe())
                || "6929".equals(nota.getCabecalho().getCfopNatOpe())) {
            // Each key becomes its own NFref carrying refNFe; an empty list adds nothing.
            List<String> chaveComplementarList = nota.listaDeNFRef();
            chaveComplementarList.forEach(chave -> {
                TNFe.InfNFe.Ide.NFref nFref = new TNFe.InfNFe.Ide.NFref();
                nFref.setRefNFe(chave);
                ide.getNFref().add(nFref);
            });
        }

        return ide;
    }

    /**
     * Fills the emitter group with CNPJ when present and CPF otherwise, never both, and cuts the
     * name to 60 characters. TUfEmi.valueOf needs the exact enum constant name; any other string
     * throws IllegalArgumentException, which criar turns into a null result.
     */
    private static TNFe.InfNFe.Emit preencheEmitente(NFe nota) {
        TNFe.InfNFe.Emit emit = new TNFe.InfNFe.Emit();

        if (StringUtils.isNotBlank(nota.getEmit().getEmit_CNPJ())) {
            emit.setCNPJ(nota.getEmit().getEmit_CNPJ());
        } else {
            emit.setCPF(nota.getEmit().getEmit_CPF());
        }


        emit.setXNome(limitarString(NFePadronizaFrase.padronizar(nota.getEmit().getEmit_xNome()), 60));

        TEnderEmi enderEmit = new TEnderEmi();
        enderEmit.setXLgr(NFePadronizaFrase.padronizar(nota.getEmit().getEmit_xLgr()));
        // The street number goes through NFePadronizaFrase and then CampoNFe.validar with width 4;
        // CEP and phone below use validar with widths 8 and 10.
        enderEmit.setNro(CampoNFe.validar(NFePadronizaFrase.padronizar(nota.getEmit().getEmit_nro()), 4));
        enderEmit.setXCpl(NFePadronizaFrase.padronizar(nota.getEmit().getEmit_xCpl()));
        enderEmit.setXBairro(NFePadronizaFrase.padronizar(nota.getEmit().getEmit_xBairro()));
        enderEmit.setCMun(nota.getEmit().getEmit_cMun());
        enderEmit.setXMun(NFePadronizaFrase.padronizar(nota.getEmit().getEmit_xMun()));
        enderEmit.setUF(TUfEmi.valueOf(nota.getEmit().getEmit_UF()));
        enderEmit.setCEP(CampoNFe.validar(nota.getEmit().getEmit_CEP(),8));
        // The country code and name are written unconditionally, so this builder always produces a
        // domestic emitter address.
        enderEmit.setCPais("1058");
        enderEmit.setXPais("Brasil");
        enderEmit.setFone(CampoNFe.validar(nota.getEmit().getEmit_fone(), 10));
        emit.setEnderEmit(enderEmit);

        // IE and CRT are copied as stored; CRT is read again per item in preencheDet for the
        // interstate final-consumer test.
        emit.setIE(nota.getEmit().getEmit_IE());
        emit.setCRT(nota.getEmit().getEmit_CRT());

        return emit;
    }

    /**
     * Fills the recipient group and is called only when destinatarioValidado is true. IE is
     * written only for indIEDest "1", while indIEDest itself is always written. In homologation
     * (tpAmb 2) a non-blank name is replaced by the fixed test text. A blank name leaves xNome
     * unset in both environments.
     */
    private static TNFe.InfNFe.Dest preencheDestinatario(NFe nota) {
        TNFe.InfNFe.Dest dest = new TNFe.InfNFe.Dest();

        if (StringUtils.isNotBlank(nota.getDest().getDest_CNPJ())) {
            dest.setCNPJ(nota.getDest().getDest_CNPJ());
        } else {
            dest.setCPF(nota.getDest().getDest_CPF());
        }

        if ("1".equals(nota.getDest().getDest_indIEDest())) {
            dest.setIE(nota.getDest().getDest_IE());
        }

        if (StringUtils.isNotBlank(nota.getDest().getDest_xNome())) {
            // Quando em Homologação
            if (nota.getCabecalho().getTpAmb() == 2) {
                dest.setXNome("NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
            } else {
                dest.setXNome(limitarString(NFePadronizaFrase.padronizar(nota.getDest().getDest_xNome()), 60));
            }
        }

        // The whole address, and the e-mail with it, depend on a non-blank street, so a recipient
        // with an e-mail but no street gets no email element. CEP and phone are added only when
        // non-blank.
        if (StringUtils.isNotBlank(nota.getDest().getDest_xLgr())) {
            TEndereco enderDest = new TEndereco();
            enderDest.setXLgr(NFePadronizaFrase.padronizar(nota.getDest().getDest_xLgr()));
            enderDest.setNro(CampoNFe.validar(nota.getDest().getDest_nro(), 4));
            enderDest.setXBairro(NFePadronizaFrase.padronizar(nota.getDest().getDest_xBairro()));
            enderDest.setCMun(nota.getDest().getDest_cMun());
            enderDest.setXMun(NFePadronizaFrase.padronizar(nota.getDest().getDest_xMun()));
            enderDest.setUF(TUf.valueOf(nota.getDest().getDest_UF()));
            if(StringUtils.isNotBlank(nota.getDest().getDest_CEP())) {
                enderDest.setCEP(CampoNFe.validar(nota.getDest().getDest_CEP(),8));
            }
            if (StringUtils.isNotBlank(nota.getDest().getDest_fone())) {
                enderDest.setFone(CampoNFe.validar(nota.getDest().getDest_fone(), 10));
            }
            dest.setEnderDest(enderDest);

            if (StringUtils.isNotBlank(nota.getDest().getDest_eMail())) {
                // toLowerCase() here uses the JVM default locale.
                dest.setEmail(nota.getDest().getDest_eMail().toLowerCase());
            }
        }
        dest.setIndIEDest(nota.getDest().getDest_indIEDest());
        return dest;
    }

    /**
     * Builds one det per item in the order detOrdenado returns, each with prod, an optional
     * infAdProd and imposto, and forwards validaGS1 to EanUtil for both barcodes. It throws
     * NfeException when an item's PIS/COFINS CST is unknown or reaches the default branch, which
     * aborts the whole list. It also writes default ICMS base modes back into items that lack
     * them.
     */
    private static List<TNFe.InfNFe.Det> preencheDet(NFe nfe, boolean validaGS1, boolean exibeFcpStDanfe) throws NfeException {
        List<TNFe.InfNFe.Det> detList = new ArrayList<>();

        List<NFeDet> nfeDetList = nfe.detOrdenado();
        for (NFeDet nfeDet : nfeDetList) {

            TNFe.InfNFe.Det det = new TNFe.InfNFe.Det();
            // nItem is taken from the item itself, not from the loop position.
            det.setNItem(String.valueOf(nfeDet.getNitem()));

            // Prod
            TNFe.InfNFe.Det.Prod prod = new TNFe.InfNFe.Det.Prod();
            prod.setCProd(nfeDet.getCprod());

            // A GTINException, raised for whatever EanUtil rejects, turns the barcode into the
            // literal "SEM GTIN"; the same rule repeats for the taxable-unit barcode below.
            String cean = nfeDet.getCean();
            try {
                EanUtil.validar(cean, validaGS1);
                prod.setCEAN(cean);
            } catch (GTINException e) {
                prod.setCEAN("SEM GTIN");
            }

            String ceanTrib = nfeDet.getCeantrib();
            try {
                EanUtil.validar(ceanTrib, validaGS1);
                prod.setCEANTrib(ceanTrib);
            } catch (GTINException e) {
                prod.setCEANTrib("SEM GTIN");
            }

            // Padroniza string
            String xProd = TextoUtils.removeAlgunsCaracteresEspeciais(TextoUtils.ajustaLimiteCaracter(nfeDet.getXprod(), 120));

            // Quando em Homologação
            if (String.valueOf(nfe.getCabecalho().getTpAmb()).equals(AmbienteEnum.PRODUCAO.getCodigo())) {
                // Production uses the cleaned, upper-cased description, or "ITEM SEM DESCRICAO"
                // when it is null. In any other environment only item number 1 is replaced by the
                // homologation text. Example: tpAmb 2 with items 1 and 2 gives the fixed text on
                // item 1 and the real description on item 2.
                prod.setXProd(xProd != null ? xProd.toUpperCase() : "ITEM SEM DESCRICAO");
            } else {
                if (nfeDet.getNitem() == 1) {
                    prod.setXProd("NOTA FISCAL EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
                } else {
                    prod.setXProd(xProd != null ? xProd.toUpperCase() : "ITEM SEM DESCRICAO");
                }
            }

            prod.setNCM(nfeDet.getNcm());
            if (StringUtils.isNotBlank(nfeDet.getCest_opc())) {
                prod.setCEST(TextoUtils.adicionaZeroEsquerda(nfeDet.getCest_opc(), 7));
            }
            prod.setCFOP(nfeDet.getCfop());
            prod.setUCom(nfeDet.getUncom());
            prod.setQCom(CampoUtil.D4NFe(nfeDet.getQcom()));
            prod.setVUnCom(CampoUtil.D4NFe(nfeDet.getVuncom()));
            prod.setVProd(CampoUtil.D2NFe(nfeDet.getVprod()));

            prod.setUTrib(nfeDet.getUtrib());
            prod.setQTrib(CampoUtil.D4NFe(nfeDet.getQtrib()));
            prod.setVUnTrib(CampoUtil.D4NFe(nfeDet.getVuntrib()));

            // Other costs, freight, insurance and discount are emitted only when
            // CalculosUtils.isPositivo accepts them; otherwise the optional element is left out.
            if (CalculosUtils.isPositivo(nfeDet.getVoutro())) {
                prod.setVOutro(CampoUtil.D2NFe(nfeDet.getVoutro()));
            }
            if (CalculosUtils.isPositivo(nfeDet.getVfrete())) {
                prod.setVFrete(CampoUtil.D2NFe(nfeDet.getVfrete()));
            }
            if (CalculosUtils.isPositivo(nfeDet.getVseg())) {
                prod.setVSeg(CampoUtil.D2NFe(nfeDet.getVseg()));
            }
            if (CalculosUtils.isPositivo(nfeDet.getVdesc())) {
                prod.setVDesc(CampoUtil.D2NFe(nfeDet.getVdesc()));
            }
            // indTot is copied from the item; it tells whether this item's vProd counts toward the
            // note total.
            prod.setIndTot(String.valueOf(nfeDet.getIndtot()));

            // cBenef is written only when a code was given and the item's ICMS CST is one that
            // CstIcmsEnum marks as requiring it. A code on any other CST is dropped.
            if (StringUtils.isNotEmpty(nfeDet.getCbenef_opc())
                    && CstIcmsEnum.isObrigadoCodigoBeneficio(CstIcmsEnum.porCodigoCst(nfeDet.getImposto().getIcms_cst()))) {
                prod.setCBenef(nfeDet.getCbenef_opc());
            }

            // The fuel group exists only when both the ANP product code and its description are
            // present. The description is cut to 95 characters, and the consumption UF falls back
            // to the emitter's UF when the item has none.
            if (StringUtils.isNotBlank(nfeDet.getComb_cprod_anp()) && StringUtils.isNotBlank(nfeDet.getComb_desc_anp())) {
                TNFe.InfNFe.Det.Prod.Comb comb = new TNFe.InfNFe.Det.Prod.Comb();

                comb.setCProdANP(TextoUtils.adicionaZeroEsquerda(nfeDet.getComb_cprod_anp(), 9));
                comb.setDescANP(TextoUtils.ajustaLimiteCaracter(nfeDet.getComb_desc_anp(), 95));

                comb.setUFCons(TUf.valueOf(StringUtils.isNotBlank(nfeDet.getComb_uf_cons()) ? nfeDet.getComb_uf_cons() : nfe.getEmit().getEmit_UF()));

                // The GLP percentages and vPart are filled only when the ANP code equals
                // CodigoAnpServico.GLP; for other fuels they stay unset.
                if (nfeDet.getComb_cprod_anp().equals(CodigoAnpServico.GLP.getCodigo())) {
                    comb.setPGLP(CampoUtil.NFe(nfeDet.getComb_pglp_opc()));
                    comb.setPGNn(CampoUtil.NFe(nfeDet.getComb_pgnn_opc()));
                    comb.setPGNi(CampoUtil.NFe(nfeDet.getComb_pgni_opc()));
                    comb.setVPart(CampoUtil.NFe(nfeDet.getComb_vpart_opc()));
                }

                // An origin entry is added only with an origin UF and a pOrig strictly above zero,
                // since compareTo returns 1 only when greater. EstadosEnum.valueOf throws on an
                // unknown UF name.
                if (StringUtils.isNotBlank(nfeDet.getComb_uf_origem()) && nfeDet.getComb_pOrig() != null && nfeDet.getComb_pOrig().compareTo(BigDecimal.ZERO) == 1) {
                    TNFe.InfNFe.Det.Prod.Comb.OrigComb origComb = new TNFe.InfNFe.Det.Prod.Comb.OrigComb();
                    origComb.setCUFOrig(EstadosEnum.valueOf(nfeDet.getComb_uf_origem()).getCodigoUF());
                    origComb.setPOrig(CampoUtil.D2NFe(nfeDet.getComb_pOrig()));
                    // indImport is fixed at "0" for every origin entry built here.
                    origComb.setIndImport("0");
                    comb.getOrigComb().add(origComb);
                }

                // The biodiesel percentage is written only when it is non-null and greater than
                // zero.
                if (nfeDet.getComb_pbiod_opc() != null && CalculosUtils.isMaior(nfeDet.getComb_pbiod_opc(), BigDecimal.ZERO)) {
                    comb.setPBio(CampoUtil.D2NFe(nfeDet.getComb_pbiod_opc()));
                }

                // The pump-reading group needs both the start and end readings; nozzle, pump and
                // tank are copied as stored, without checks.
                if (StringUtils.isNotBlank(nfeDet.getComb_encerrante_vencini()) && StringUtils.isNotBlank(nfeDet.getComb_encerrante_vencfin())) {
                    TNFe.InfNFe.Det.Prod.Comb.Encerrante encerrante = new TNFe.InfNFe.Det.Prod.Comb.Encerrante();

                    encerrante.setNBico(nfeDet.getComb_encerrante_nbico());
                    encerrante.setNBomba(nfeDet.getComb_encerrante_nbomba_opc());
                    encerrante.setNTanque(nfeDet.getComb_encerrante_ntanque());
                    encerrante.setVEncIni(nfeDet.getComb_encerrante_vencini());
                    encerrante.setVEncFin(nfeDet.getComb_encerrante_vencfin());

                    comb.setEncerrante(encerrante);
                }
                prod.setComb(comb);
            }

            // Cut to 250 characters, upper-cased and trimmed before the line-break replacement
            // below.
            String infAdProd = TextoUtils.ajustaLimiteCaracterToUpperCaseTrim(nfeDet.getInfo_complementar(), 250);

            //Rastreabilidade
            if (nfeDet.getRastro() != null) {
                String rastroNLote = nfeDet.getRastro().getRastro_nlote();
                BigDecimal rastroQLote = nfeDet.getRastro().getRastro_qlote();
                LocalDate rastroDFab = nfeDet.getRastro().getRastro_dfab();
                LocalDate rastroDVal = nfeDet.getRastro().getRastro_dval();

                // Lot traceability needs all four values (lot number, quantity, manufacture date,
                // expiry date); if any one is missing, the lot is skipped without error.
                if (StringUtils.isNotBlank(rastroNLote) && rastroQLote != null && rastroDFab != null && rastroDVal != null) {
                    TNFe.InfNFe.Det.Prod.Rastro rastro = new TNFe.InfNFe.Det.Prod.Rastro();
                    rastro.setNLote(rastroNLote);
                    rastro.setQLote(CampoUtil.D2NFe(rastroQLote));
                    rastro.setDFab(DataUtil.dataSql(rastroDFab));
                    rastro.setDVal(DataUtil.dataSql(rastroDVal));
                    prod.getRastro().add(rastro);
                }
            }

            //Medicamentos
            String medCProdANVISA = nfeDet.getMed_cprod_anvisa();
            BigDecimal medVPMC = nfeDet.getMed_vpmc();
            String medXMotivoIsencao = nfeDet.getMed_xmotivoisencao_opc();
            // Medicine data needs both the ANVISA code and the maximum consumer price; the
            // exemption reason is optional.
            if (StringUtils.isNotBlank(medCProdANVISA) && medVPMC != null) {
                TNFe.InfNFe.Det.Prod.Med med = new TNFe.InfNFe.Det.Prod.Med();
                med.setCProdANVISA(medCProdANVISA);
                med.setVPMC(CampoUtil.D2NFe(medVPMC));
                if (StringUtils.isNotBlank(medXMotivoIsencao)) {
                    med.setXMotivoIsencao(medXMotivoIsencao);
                }
                prod.setMed(med);
            }

            //Pedido de Compra
            String xPed = nfeDet.getXped();
            // The purchase order number and its item number are independent, so either can appear
            // without the other.
            if (StringUtils.isNotBlank(xPed)) {
                prod.setXPed(xPed);
            }

            String nItemPed = nfeDet.getNitem_ped();
            if (StringUtils.isNotBlank(nItemPed)) {
                prod.setNItemPed(nItemPed);
            }

            det.setProd(prod);

            if (StringUtils.isNotBlank(infAdProd)) {
                // Quebra de linha no formato da DANFCE
                infAdProd = infAdProd.replace("\r\n", "||");
                // Only CRLF is converted. "||" is as long as "\r\n", so the 250-character cut
                // above still holds, and a lone "\n" passes through unchanged.
                det.setInfAdProd(infAdProd);
            }

            // Inicio dos impostos
            TNFe.InfNFe.Det.Imposto imposto = new TNFe.InfNFe.Det.Imposto();

            // Set only by the default switch branch. The exception is raised after the ICMSUFDest
            // step, so an unhandled CST still fails the item.
            String erroImposto = null;

            // Missing base modes are written back into the item's own tax data, not only into the
            // XML, before DFePopulaICMS.popular receives the item. popular, and any later use of
            // the item, therefore see MBC3 and MBCST4 instead of null.
            if (nfeDet.getImposto().getIcms_modbc() == null) {
                nfeDet.getImposto().setIcms_modbc(ModBcEnum.MBC3.getCodigo());    //3=Valor da Operacao;
            }

            if (nfeDet.getImposto().getIcms_modbcicmsst() == null) {
                nfeDet.getImposto().setIcms_modbcicmsst(ModBcStEnum.MBCST4.getCodigo()); //4=Margem Valor Agregado (%)
            }

            // The ICMS group comes wholly from DFePopulaICMS; this method only clears FCP fields
            // on some of its variants afterwards.
            TNFe.InfNFe.Det.Imposto.ICMS icms = DFePopulaICMS.popular(nfe, nfeDet);

            // pis and cofins stay null unless a switch case builds them, and a null group is
            // simply not added to imposto later.
            TNFe.InfNFe.Det.Imposto.PIS pis = null;
            TNFe.InfNFe.Det.Imposto.COFINS cofins = null;
            String pisCofinsCst = nfeDet.getImposto().getPis_cofins_cst();
            // One combined CST chooses the PIS and COFINS layout, while each group's own CST comes
            // separately from pis_cst and cofins_cst. An unknown or null combined code stops the
            // build with a message naming the product and the item number.
            CstPisCofinsEnum cstPisCofins = CstPisCofinsEnum.porCodigoCst(pisCofinsCst);
            if (cstPisCofins == null) throw new NfeException("CST PIS/COFINS não informado! : " + "cst " + pisCofinsCst + " Produto : " + nfeDet.getXprod() + ", seq : " + nfeDet.getNitem());
            // N01 and N02 give Aliq with base, rate and value, and N03 gives Qtde with a quantity
            // and a per-unit value. N04 through N09 give NT carrying only the CST. N49 and S99
            // give Outr with base, rate and value. Any other constant leaves both groups null and
            // records erroImposto.
            switch (cstPisCofins) {
                case N01: { // Operação Tributável (Base de Calculo = Valor da Operação Alíquota Normal (cumulativo/não cumulativo)
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISAliq pisAliq01 = new TNFe.InfNFe.Det.Imposto.PIS.PISAliq();

                    pisAliq01.setCST(nfeDet.getImposto().getPis_cst());
                    pisAliq01.setVBC(CampoUtil.D2NFe(nfeDet.getImposto().getPis_vbc()));
                    pisAliq01.setPPIS(CampoUtil.D2NFe(nfeDet.getImposto().getPis_ppis()));
                    pisAliq01.setVPIS(CampoUtil.D2NFe(nfeDet.getImposto().getPis_vpis()));
                    pis.setPISAliq(pisAliq01);

                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq cofinsAliq01 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq();
                    cofinsAliq01.setCST(nfeDet.getImposto().getCofins_cst());
                    cofinsAliq01.setVBC(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_vbc()));
                    cofinsAliq01.setPCOFINS(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_pcofins()));
                    cofinsAliq01.setVCOFINS(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_vcofins()));
                    cofins.setCOFINSAliq(cofinsAliq01);
                }
                break;
                case N02: { // Operação Tributável (Base de Calculo = Valor da Operação (cumulativo/não cumulativo)
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISAliq pisAliq02 = new TNFe.InfNFe.Det.Imposto.PIS.PISAliq();

                    pisAliq02.setCST(nfeDet.getImposto().getPis_cst());
                    pisAliq02.setVBC(CampoUtil.D2NFe(nfeDet.getImposto().getPis_vbc()));
                    pisAliq02.setPPIS(CampoUtil.D2NFe(nfeDet.getImposto().getPis_ppis()));
                    pisAliq02.setVPIS(CampoUtil.D2NFe(nfeDet.getImposto().getPis_vpis()));
                    pis.setPISAliq(pisAliq02);

                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq cofinsAliq02 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq();
                    cofinsAliq02.setCST(nfeDet.getImposto().getCofins_cst());
                    cofinsAliq02.setVBC(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_vbc()));
                    cofinsAliq02.setPCOFINS(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_pcofins()));
                    cofinsAliq02.setVCOFINS(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_vcofins()));
                    cofins.setCOFINSAliq(cofinsAliq02);
                }
                break;
                case N03: { // Operação Tributável (Base de Calculo = Quantidade Vendida (cumulativo/não cumulativo)
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISQtde pisQtde03 = new TNFe.InfNFe.Det.Imposto.PIS.PISQtde();
                    pisQtde03.setCST(nfeDet.getImposto().getPis_cst());
                    // The quantity base is written with BigDecimal.toString rather than a
                    // CampoUtil formatter, so its scale, and any exponent form, come straight from
                    // the stored value; a null quantity throws here.
                    pisQtde03.setQBCProd(nfeDet.getImposto().getPis_qbcprod().toString());
                    pisQtde03.setVAliqProd(CampoUtil.D2NFe(nfeDet.getImposto().getPis_vliqprod()));
                    pisQtde03.setVPIS(CampoUtil.D2NFe(nfeDet.getImposto().getPis_vpis()));
                    pis.setPISQtde(pisQtde03);

                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde cofinsQtde03 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde();
                    cofinsQtde03.setCST(nfeDet.getImposto().getCofins_cst());
                    cofinsQtde03.setQBCProd(nfeDet.getImposto().getCofins_qbcprod().toString());
                    cofinsQtde03.setVAliqProd(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_valiqprod()));
                    cofinsQtde03.setVCOFINS(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_vcofins()));
                    cofins.setCOFINSQtde(cofinsQtde03);
                }
                break;
                case N04: { // Operação Tributável (Tributação Monofásica (cumulativo/não cumulativo) só tem essa prop.
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt04 = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();
                    pisnt04.setCST(nfeDet.getImposto().getPis_cst());
                    pis.setPISNT(pisnt04);

                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt04 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();
                    cofinsnt04.setCST(nfeDet.getImposto().getCofins_cst());
                    cofins.setCOFINSNT(cofinsnt04);
                }
                break;
                case N05: { // Operação Tributável (Substituição Tributaria) só tem essa prop.
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt05 = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();
                    pisnt05.setCST(nfeDet.getImposto().getPis_cst());
                    pis.setPISNT(pisnt05);

                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt05 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();
                    cofinsnt05.setCST(nfeDet.getImposto().getCofins_cst());
                    cofins.setCOFINSNT(cofinsnt05);
                }
                break;
                case N06: { // Operação Tributável (Alíquota Zero) só tem essa prop.
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt06 = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();
                    pisnt06.setCST(nfeDet.getImposto().getPis_cst());
                    pis.setPISNT(pisnt06);

                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt06 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();
                    cofinsnt06.setCST(nfeDet.getImposto().getCofins_cst());
                    cofins.setCOFINSNT(cofinsnt06);
                }
                break;
                case N07: { // Operação Tributável (Isenção Sefaz) só tem essa prop.
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt07 = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();
                    pisnt07.setCST(nfeDet.getImposto().getPis_cst());
                    pis.setPISNT(pisnt07);

                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt07 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();
                    cofinsnt07.setCST(nfeDet.getImposto().getCofins_cst());
                    cofins.setCOFINSNT(cofinsnt07);
                }
                break;
                case N08: { // Operação Tributável (Sem Incidencia Sefaz) só tem essa prop.
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt08 = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();
                    pisnt08.setCST(nfeDet.getImposto().getPis_cst());
                    pis.setPISNT(pisnt08);

                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt08 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();
                    cofinsnt08.setCST(nfeDet.getImposto().getCofins_cst());
                    cofins.setCOFINSNT(cofinsnt08);
                }
                break;
                case N09: { // Operação Tributável (Com suspensão) só tem essa prop.
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt09 = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();
                    pisnt09.setCST(nfeDet.getImposto().getPis_cst());
                    pis.setPISNT(pisnt09);

                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt09 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();
                    cofinsnt09.setCST(nfeDet.getImposto().getCofins_cst());
                    cofins.setCOFINSNT(cofinsnt09);
                }
                break;
                case N49: { // Outras operações de Saída (cumulativo/não cumulativo) só tem essa prop.
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();

                    TNFe.InfNFe.Det.Imposto.PIS.PISOutr pisOutr49 = new TNFe.InfNFe.Det.Imposto.PIS.PISOutr();
                    pisOutr49.setCST(nfeDet.getImposto().getPis_cst());
                    pisOutr49.setVBC(CampoUtil.D2NFe(nfeDet.getImposto().getPis_vbc()));
                    pisOutr49.setPPIS(CampoUtil.D2NFe(nfeDet.getImposto().getPis_ppis()));
                    pisOutr49.setVPIS(CampoUtil.D2NFe(nfeDet.getImposto().getPis_vpis()));
                    pis.setPISOutr(pisOutr49);

                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr cofinsOutr49 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr();
                    cofinsOutr49.setCST(nfeDet.getImposto().getCofins_cst());
                    cofinsOutr49.setVBC(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_vbc()));
                    cofinsOutr49.setPCOFINS(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_pcofins()));
                    cofinsOutr49.setVCOFINS(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_vcofins()));
                    cofins.setCOFINSOutr(cofinsOutr49);
                }
                break;
                case S99: { // Outras operações de Saída. (cumulativo/não cumulativo)
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISOutr pisOutr99 = new TNFe.InfNFe.Det.Imposto.PIS.PISOutr();
                    pisOutr99.setCST(nfeDet.getImposto().getPis_cst());
                    pisOutr99.setVBC(CampoUtil.D2NFe(nfeDet.getImposto().getPis_vbc()));
                    pisOutr99.setPPIS(CampoUtil.D2NFe(nfeDet.getImposto().getPis_ppis()));
                    pisOutr99.setVPIS(CampoUtil.D2NFe(nfeDet.getImposto().getPis_vpis()));
                    pis.setPISOutr(pisOutr99);

                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr cofinsOutr99 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr();
                    cofinsOutr99.setCST(nfeDet.getImposto().getCofins_cst());
                    cofinsOutr99.setVBC(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_vbc()));
                    cofinsOutr99.setPCOFINS(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_pcofins()));
                    cofinsOutr99.setVCOFINS(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_vcofins()));
                    cofins.setCOFINSOutr(cofinsOutr99);
                }
                break;
                default: {
                    erroImposto = "CST PIS/COFINS não implementado";
                }
                break;
            }

            // The destination-share branch runs only for a normal-regime emitter (CRT "3") on an
            // interstate operation (idDest "2") to a final consumer (indFinal "1") who is not a
            // contributor (indIEDest "9"). A note without a recipient counts as "9". Example: CRT
            // "1" skips everything below, including the FCP clearing.
            TNFe.InfNFe.Det.Imposto.ICMSUFDest icmsufDest = null;
            String emit_crt = nfe.getEmit().getEmit_CRT();
            String ide_idDest = String.valueOf(nfe.getCabecalho().getIdDest());
            String ide_indFinal = String.valueOf(nfe.getCabecalho().getIndFinal());
            // String.valueOf turns a null indIEDest into "null", which fails the "9" test.
            String dest_indIEDest = nfe.getDest() != null ? String.valueOf(nfe.getDest().getDest_indIEDest()) : "9";
            if (emit_crt.equals("3") && ide_idDest.equals("2") && ide_indFinal.equals("1") && dest_indIEDest.equals("9")) {

                if (!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vBCUFDest())
                        || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pICMSUFDest())
                        || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pICMSInter())
                        || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pICMSInterPart())
                        || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vICMSUFDest())
                        || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vICMSUFRemet())
                        || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vBCFCPUFDest_Opc())
                        || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pFCPUFDest_Opc())
                        || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vFCPUFDest_Opc())) {

                    // The group is created when at least one of the nine values is non-empty. Each
                    // field then gets its value as plain toString text, or null when empty so that
                    // JAXB leaves the element out.
                    icmsufDest = new TNFe.InfNFe.Det.Imposto.ICMSUFDest();
                    icmsufDest.setVBCUFDest(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vBCUFDest()) ? nfeDet.getImposto().getIcms_vBCUFDest().toString() : null);
                    icmsufDest.setPICMSUFDest(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pICMSUFDest()) ? nfeDet.getImposto().getIcms_pICMSUFDest().toString() : null);
                    icmsufDest.setPICMSInter(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pICMSInter()) ? nfeDet.getImposto().getIcms_pICMSInter().toString() : null);
                    icmsufDest.setPICMSInterPart(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pICMSInterPart()) ? nfeDet.getImposto().getIcms_pICMSInterPart().toString() : null);
                    icmsufDest.setVICMSUFDest(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vICMSUFDest()) ? nfeDet.getImposto().getIcms_vICMSUFDest().toString() : null);
                    icmsufDest.setVICMSUFRemet(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vICMSUFRemet()) ? nfeDet.getImposto().getIcms_vICMSUFRemet().toString() : null);
                    icmsufDest.setVBCFCPUFDest(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vBCFCPUFDest_Opc()) ? nfeDet.getImposto().getIcms_vBCFCPUFDest_Opc().toString() : null);
                    icmsufDest.setPFCPUFDest(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pFCPUFDest_Opc()) ? nfeDet.getImposto().getIcms_pFCPUFDest_Opc().toString() : null);
                    icmsufDest.setVFCPUFDest(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vFCPUFDest_Opc()) ? nfeDet.getImposto().getIcms_vFCPUFDest_Opc().toString() : null);
                }

                // Whether or not ICMSUFDest was built, vFCP and pFCP are cleared on the ICMS 00,
                // 10, 20, 51, 70 and 90 variants under this same condition, so those values never
                // reach the XML for such an operation.
                if (icms != null) {
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101 sn101 = icms.getICMSSN101();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN102 sn102 = icms.getICMSSN102();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN201 sn201 = icms.getICMSSN201();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN202 sn202 = icms.getICMSSN202();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500 sn500 = icms.getICMSSN500();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN900 sn900 = icms.getICMSSN900();

                    TNFe.InfNFe.Det.Imposto.ICMS.ICMS00 icms00 = icms.getICMS00();
                    if (icms00 != null) {
                        icms00.setVFCP(null);
                        icms00.setPFCP(null);
                    }
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMS10 icms10 = icms.getICMS10();
                    if (icms10 != null) {
                        icms10.setVFCP(null);
                        icms10.setPFCP(null);
                    }
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMS20 icms20 = icms.getICMS20();
                    if (icms20 != null) {
                        icms20.setVFCP(null);
                        icms20.setPFCP(null);
                    }
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMS30 icms30 = icms.getICMS30();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMS40 icms40 = icms.getICMS40();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMS51 icms51 = icms.getICMS51();
                    if (icms51 != null) {
                        icms51.setVFCP(null);
                        icms51.setPFCP(null);
                    }
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMS60 icms60 = icms.getICMS60();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMS70 icms70 = icms.getICMS70();
                    if (icms70 != null) {
                        icms70.setVFCP(null);
                        icms70.setPFCP(null);
                    }
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMS90 icms90 = icms.getICMS90();
                    if (icms90 != null) {
                        icms90.setVFCP(null);
                        icms90.setPFCP(null);
                    }
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSST icmsST = icms.getICMSST();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSPart icmsPart = icms.getICMSPart();
                }
            }

            // Raised after the ICMSUFDest work, so a default-branch CST aborts the item and,
            // through criar, the whole note.
            if (erroImposto != null) {
                throw new NfeException(erroImposto);
            }

            // The order of insertion into getContent is the element order in the output: vTotTrib,
            // ICMS, PIS, COFINS, ICMSUFDest. A new tax group has to be inserted at its schema
            // position in this sequence.
            if (!CalculosUtils.isZero(nfeDet.getImposto().getVtottrib())) {
                imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoVTotTrib(CampoUtil.D2NFe(nfeDet.getImposto().getVtottrib())));
            }

            if (icms != null) {
                // ICMS, PIS, COFINS and ICMSUFDest are wrapped by hand in JAXBElements with
                // unqualified QNames, while vTotTrib comes from the ObjectFactory. Each is added
                // only when non-null, so an item can lack any of them.
                JAXBElement<TNFe.InfNFe.Det.Imposto.ICMS> icmsElement = new JAXBElement<>(new QName("ICMS"), TNFe.InfNFe.Det.Imposto.ICMS.class, icms);
                imposto.getContent().add(icmsElement);
            }

            if (pis != null) {
                JAXBElement<TNFe.InfNFe.Det.Imposto.PIS> pisElement = new JAXBElement<>(new QName("PIS"), TNFe.InfNFe.Det.Imposto.PIS.class, pis);
                imposto.getContent().add(pisElement);
            }
            if (cofins != null) {
                JAXBElement<TNFe.InfNFe.Det.Imposto.COFINS> cofinsElement = new JAXBElement<>(new QName("COFINS"), TNFe.InfNFe.Det.Imposto.COFINS.class, cofins);
                imposto.getContent().add(cofinsElement);
            }
            if (icmsufDest != null) {
                JAXBElement<TNFe.InfNFe.Det.Imposto.ICMSUFDest> icmsufDestElement = new JAXBElement<>(new QName("ICMSUFDest"), TNFe.InfNFe.Det.Imposto.ICMSUFDest.class, icmsufDest);
                imposto.getContent().add(icmsufDestElement);
            }

            det.setImposto(imposto);

            // Items are appended in loop order, which is the order detOrdenado returned.
            detList.add(det);
        }
        return detList;
    }


    /**
     * Public lookup that is true when the ANP code is in
     * CodigoAnpServico.combustivelSugeitoRepasseInterestadual. It uses an exact string match, so
     * the code must be formatted as it is stored in that collection.
     */
    public static boolean combustivelSugeitoRepasseInterestadual(String codigoAnp) {
        return CodigoAnpServico.combustivelSugeitoRepasseInterestadual.contains(codigoAnp);
    }

    /**
     * Copies the note-level ICMS totals already computed on the model; nothing is summed from the
     * items here. The first block is always written through D2NFe. The optional fields after it
     * become null when CalculosUtils.isVazio holds, which keeps them out of the XML.
     */
    private static TNFe.InfNFe.Total montaICMSTotal(NFe nfe) {
        TNFe.InfNFe.Total total = new TNFe.InfNFe.Total();
        // Totais
        TNFe.InfNFe.Total.ICMSTot icmstot = new TNFe.InfNFe.Total.ICMSTot();
        icmstot.setVBC(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vBC()));
        icmstot.setVICMS(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMS()));
        icmstot.setVICMSDeson(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMSDeson()));

        // vICMSUFRemet is written unconditionally, unlike the other optional totals below.
        icmstot.setVICMSUFRemet(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMSUFRemet_Opc())); //Opcional

        icmstot.setVFCP(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vFCP()));
        icmstot.setVFCPST(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vFCPST()));
        icmstot.setVFCPSTRet(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vFCPSTRet()));
        icmstot.setVBCST(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vBCST()));
        icmstot.setVST(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vST()));
        icmstot.setVProd(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vProd()));
        icmstot.setVFrete(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vFrete()));
        icmstot.setVSeg(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vSeg()));
        icmstot.setVDesc(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vDesc()));
        icmstot.setVII(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vII()));
        icmstot.setVIPI(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vIPI()));
        icmstot.setVIPIDevol(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vIPIDevol()));
        icmstot.setVPIS(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vPIS()));
        icmstot.setVCOFINS(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vCOFINS()));
        icmstot.setVOutro(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vOutro()));
        icmstot.setVNF(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vNF()));

        // Campos opcionais: preenchidos somente quando houver valor
        icmstot.setVICMSUFDest(!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_vICMSUFDest_Opc()) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMSUFDest_Opc()) : null);
        icmstot.setVFCPUFDest(!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_vFCPUFDest_Opc()) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vFCPUFDest_Opc()) : null);


        icmstot.setVICMSMono(!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_vICMSMono_Opc()) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMSMono_Opc()) : null);
        icmstot.setQBCMono(!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_qBCMono_Opc()) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_qBCMono_Opc()) : null);
        icmstot.setQBCMonoReten(!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_qBCMonoReten_Opc()) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_qBCMonoReten_Opc()) : null);
        icmstot.setVICMSMonoReten(!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_vICMSMonoReten_Opc()) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMSMonoReten_Opc()) : null);
        icmstot.setQBCMonoRet(!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_qBCMonoRet_Opc()) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_qBCMonoRet_Opc()) : null);
        icmstot.setVICMSMonoRet(!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_vICMSMonoRet_Opc()) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMSMonoRet_Opc()) : null);
        // vTotTrib at note level follows the isVazio rule, while each item writes its own vTotTrib
        // only when CalculosUtils.isZero is false.
        icmstot.setVTotTrib(!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_vTotTrib()) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vTotTrib()) : null);

        total.setICMSTot(icmstot);
        return total;
    }

    /**
     * Builds the complementary text in three steps. First the note's own text, with spacing and
     * dashes normalized by TextoUtils and a trailing "|" ensured. Then the Procon data from
     * FormPrincipal.EMPRESA followed by " | ". Last, an SVC contingency notice for tpEmis 6 or 7.
     */
    private static TNFe.InfNFe.InfAdic montaInfoAdd(NFe nfe, TNFe.InfNFe.Dest dest, BigDecimal valorTotalFcpSt) {
        TNFe.InfNFe.InfAdic infAdic = new TNFe.InfNFe.InfAdic();
        // The text is "" when the note has no info object and null when that object's text is
        // null; the two cases take different paths below.
        String infAdic_infCpl = nfe.getInfo() == null ? "" : nfe.getInfo().getInfAdic_infCpl();
        if (StringUtils.isNotEmpty(infAdic_infCpl)){
            infAdic_infCpl = TextoUtils.ajustaEspacos(infAdic_infCpl);
            infAdic_infCpl = TextoUtils.removeTravessao(infAdic_infCpl);
        }
        // Example: "Entrega rapida" becomes "Entrega rapida|" before the Procon text is added;
        // text already ending in "|" is left alone.
        if (StringUtils.isNotEmpty(infAdic_infCpl) && !infAdic_infCpl.endsWith("|")) {
            infAdic_infCpl = infAdic_infCpl.concat("|");
        }

        // The Procon text comes from the global EMPRESA and is standardized before it is appended.
        String dadosProcon = NFePadronizaFrase.padronizar(FormPrincipal.EMPRESA.getDadosDoProcon());
        // Only a null text gets the "Info: " prefix. An empty text stays empty, so a note without
        // info and without Procon data yields "" and criar omits infAdic.
        if(infAdic_infCpl == null) infAdic_infCpl = "Info: ";

        if(StringUtils.isNotBlank(dadosProcon)) {
            infAdic_infCpl = infAdic_infCpl.concat(dadosProcon).concat(" | ");
        }

        // Types 6 and 7 are the SVC contingency modes; the NFC-e offline mode 9 adds no notice
        // here.
        if (nfe.getCabecalho().getTpEmis() == 6 || nfe.getCabecalho().getTpEmis() == 7) { //  Contingência SVC
            infAdic_infCpl = infAdic_infCpl.concat(" Nota Fiscal emitida em continencia SVC |");
        }
        infAdic.setInfCpl(infAdic_infCpl);
        return infAdic;
    }

    /**
     * Only the freight mode is sent; no carrier, vehicle or volume data is built.
     */
    private static TNFe.InfNFe.Transp montaTransp(NFe nfe) {
        TNFe.InfNFe.Transp transp = new TNFe.InfNFe.Transp();
        transp.setModFrete(nfe.getTransp().getTransp_modFrete());
        return transp;
    }

    /**
     * All four contact fields come from the global CONFIGURACAO_NFE.
     */
    private static TInfRespTec montaRespTec() {
        TInfRespTec infRespTec = new TInfRespTec();
        infRespTec.setCNPJ(FormPrincipal.CONFIGURACAO_NFE.getCnpjResponsavelTecnico());
        infRespTec.setXContato(FormPrincipal.CONFIGURACAO_NFE.getContatoResponsavelTecnico());
        infRespTec.setEmail(FormPrincipal.CONFIGURACAO_NFE.getEmailResponsavelTecnico());
        infRespTec.setFone(FormPrincipal.CONFIGURACAO_NFE.getTelefoneResponsavelTecnico());
        return infRespTec;
    }

    /**
     * When the first payment has tPag "90" (no payment), the group becomes a single detPag of "90"
     * with vPag "0.00", and any further entries and vTroco are ignored. Otherwise
     * NFeCriarPag.criar builds detPag from the whole list, and vTroco is added from the note.
     */
    private static TNFe.InfNFe.Pag retornaPagamento(NFe nfe) {
        TNFe.InfNFe.Pag pag = new TNFe.InfNFe.Pag();

        List<NFePag> nfeDetPagList = nfe.getPag();

        // An empty list skips the shortcut and goes to NFeCriarPag.criar with no entries.
        if (!nfeDetPagList.isEmpty() && nfeDetPagList.get(0).getTpag().equals("90")) {
            TNFe.InfNFe.Pag.DetPag detPag = new TNFe.InfNFe.Pag.DetPag();
            detPag.setTPag("90");
            detPag.setVPag("0.00");
            pag.getDetPag().add(detPag);
            return pag;
        }

        NFeCriarPag.criar(nfeDetPagList, pag);
        // vTroco is set even when the note has no change value; what D2NFe returns in that case
        // decides whether the element appears.
        pag.setVTroco(CampoUtil.D2NFe(nfe.getPagVTrocoOpc()));
        return pag;
    }

    /**
     * Adds autXML entries to the given InfNFe from the repository's findAll(50) result, preferring
     * CNPJ over CPF for each record. Records with neither are skipped, and an empty result adds
     * nothing.
     */
    private static void montarAuthXML(TNFe.InfNFe nfe) {
        List<AutorizadoDownloadFiscal> registros = autXMLRepository.findAll(50);
        registros.forEach(aut -> {
            TNFe.InfNFe.AutXML autXML = new TNFe.InfNFe.AutXML();
            if (StringUtils.isNotBlank(aut.getCnpj())) {
                autXML.setCNPJ(aut.getCnpj());
                nfe.getAutXML().add(autXML);
            } else if (StringUtils.isNotBlank(aut.getCpf())) {
                autXML.setCPF(aut.getCpf());
                nfe.getAutXML().add(autXML);
            }
        });
    }

    /**
     * Returns the first limite characters when the input is longer, and the input itself
     * otherwise. Example with limite 60: a 75-character name keeps characters 0 to 59. A null
     * input throws NullPointerException at length(), which criar catches and turns into a null
     * result.
     */
    private static String limitarString(String input, int limite) {
        return input.length() > limite ? input.substring(0, limite) : input;
    }
}
