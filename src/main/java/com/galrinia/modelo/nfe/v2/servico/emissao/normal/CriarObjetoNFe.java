/*
 * Converts the application's NFe model into the NF-e 4.00 batch envelope (TEnviNFe) that the
 * library's Nfe.montaNfe call completes. The public criar method calls private builders in a fixed
 * order: identification, emitter, recipient, items with taxes, totals, transport, optional pickup
 * and delivery places, payment, billing, free text, technical contact and authorized downloaders.
 * Each builder fills one part of a shared InfNFe. Several builders also write into the model they
 * read (emission time, due dates, duplicate order, ICMS base modes, batch tracking, the info
 * object), so callers see those changes afterward. Global settings come from FormPrincipal.
 */
package com.galrinia.modelo.nfe.v2.servico.emissao.normal;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.ObjectFactory;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnderEmi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEndereco;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TInfRespTec;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TIpi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TLocal;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TUfEmi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TVeiculo;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.modelo.AutorizadoDownloadFiscal;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFeDup;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.modelo.nfe.v2.anp.CodigoAnpServico;
import com.galrinia.modelo.nfe.v2.enumeradores.CstIcmsEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.CstIpiEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.CstPisCofinsEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.ModBcEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.ModBcStEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.TipoFinalidadeEmissaoEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.TipoNfEnum;
import com.galrinia.modelo.nfe.v2.enumeradores.UnidadeFederativaEnum;
import com.galrinia.modelo.nfe.v2.servico.imposto.icms.DFePopulaICMS;
import com.galrinia.modelo.nfe.v2.servico.util.CampoNFe;
import com.galrinia.modelo.nfe.v2.servico.util.GeradorDeNFeRastro;
import com.galrinia.modelo.nfe.v2.util.CNP;
import com.galrinia.modelo.nfe.v2.util.NFeCriarPag;
import com.galrinia.repositorio.AutorizadoDownloadFiscalRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.TextoUtils;
import com.galrinia.util.ean.EanUtil;
import com.galrinia.util.ean.GTINException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-call state: every builder is static and works only on the model passed in, the
 * global FormPrincipal settings and the shared repository below.
 */
public class CriarObjetoNFe {
    private static final Logger log = LoggerFactory.getLogger(CriarObjetoNFe.class);

    /**
     * One repository instance shared by all calls; only montarAuthXML reads from it, once per note
     * built.
     */
    private static final AutorizadoDownloadFiscalRepository autXMLRepository = new AutorizadoDownloadFiscalRepository();

    /**
     * Builds the complete envelope for one note. The steps run in this order because montaInfoAdd
     * reads the recipient already built by preencheDestinatario, and because ajustaCobranca must
     * move due dates before montaDup formats them. Any exception is logged with its stack trace
     * and rethrown as a NegocioException carrying only the message. This includes the NfeException
     * and NegocioException thrown by the item and tax builders, and the IllegalArgumentException
     * from an unknown state code.
     */
    public static TEnviNFe criar(NFe nota) {
        try {
            // Loaded before any building, so a missing or unreadable default certificate fails the
            // call before the model is touched.
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            // Dados da NF-e
            TNFe.InfNFe infNFe = new TNFe.InfNFe();
            // The Id comes straight from the header's access key; this code neither builds nor
            // checks it, so the header must already hold the final key.
            infNFe.setId(nota.getCabecalho().getChave());
            infNFe.setVersao(nota.getCabecalho().getVersao());
            infNFe.setIde(preencheIde(nota));
            infNFe.setEmit(preencheEmitente(nota));
            infNFe.setDest(preencheDestinatario(nota));
            // Both flags are true here. EAN codes are checked with GS1 validation, and FCP-ST
            // figures are appended to item descriptions whenever the item's getIcms_picmsst value
            // is non-empty.
            infNFe.getDet().addAll(preencheDet(nota, true, true));
            // Totals are copied from the model's precomputed ICMS total, not summed from the items
            // built just above; nothing here reconciles the two.
            infNFe.setTotal(montaICMSTotal(nota));
            infNFe.setTransp(montaTransp(nota));
            // Pickup and delivery are only attempted when the model has them. The builders return
            // null when required fields are missing, and setting null leaves the element out.
            if (nota.getLocalRetirada() != null) {
                infNFe.setRetirada(montarRetirada(nota));
            }
            if (nota.getLocalEntrega() != null) {
                infNFe.setEntrega(montarEntrega(nota));
            }
            // A null or empty payment list produces no pag group at all, so retornaPagamento never
            // receives an empty list from here.
            if (nota.getPag() != null && !nota.getPag().isEmpty()) {
                infNFe.setPag(retornaPagamento(nota));
            }
            // Past due dates are moved to today before montaDup reads them. montaDup returns null
            // when the invoice has no duplicates, which leaves cobr out even though fat exists.
            if (nota.getFat() != null) {
                nota = ajustaCobranca(nota);
                infNFe.setCobr(montaDup(nota));
            }
            // Runs after setDest because it reads the built recipient (document, fixed
            // homologation name, standardized address) rather than the raw model. getIcmsTotal
            // must be non-null here, as montaICMSTotal also needs it.
            TNFe.InfNFe.InfAdic info = montaInfoAdd(nota, infNFe.getDest(), nota.getIcmsTotal().getICMS_Total_vFCPST());
            // montaInfoAdd always returns an object; it is attached only when its text is
            // non-blank, so a note with no free text carries no infAdic element.
            if (StringUtils.isNotBlank(info.getInfCpl())) {
                infNFe.setInfAdic(info);
            }
            TInfRespTec infRespTec = montaRespTec();
            infNFe.setInfRespTec(infRespTec);
            // Appends authorized downloader entries straight onto infNFe's own list instead of
            // returning them.
            montarAuthXML(infNFe);
            TNFe nfe = new TNFe();
            nfe.setInfNFe(infNFe);
            TEnviNFe enviNFe = new TEnviNFe();
            // Each envelope carries exactly one note, with version 4.00 and a fixed batch id of 1.
            enviNFe.setVersao("4.00");
            enviNFe.setIdLote("1");
            // Synchronous mode is a global setting: true sends "1", false sends "0".
            enviNFe.setIndSinc(FormPrincipal.CONFIGURACAO_NFE.getEmissaoSincrona() ? "1" : "0");
            enviNFe.getNFe().add(nfe);
            // The library call receives the certificate configuration and the assembled envelope;
            // its returned envelope replaces the local one and is what the caller gets.
            enviNFe = Nfe.montaNfe(config, enviNFe, false);
            return enviNFe;
        } catch (Exception e) {
            log.error("Erro ao criar objeto NFe", e);
            throw new NegocioException(e.getMessage());
        }
    }

    /**
     * Works in place on the duplicate objects and returns the same NFe. Each duplicate needs a due
     * date. One dated before today is set to today, and one dated today or later is kept. Example:
     * with today as day 10, a duplicate due on day 9 becomes day 10 and one due on day 15 stays on
     * day 15.
     */
    private static NFe ajustaCobranca(NFe nfe) {
        List<NFeDup> nfeDupList = nfe.getFat().getDups();
        nfeDupList.forEach(nfeDup -> {
            LocalDate dVenc = nfeDup.getDvenc();
            boolean dVencBeforeNow = dVenc.isBefore(LocalDate.now());
            if (dVencBeforeNow) {
                nfeDup.setDvenc(LocalDate.now());
            }
        });
        return nfe;
    }

    /**
     * Builds the billing group from the invoice number and the duplicates, or returns null when
     * the duplicate list is empty. Both vOrig and vLiq are the plain sum of the duplicate values,
     * and vDesc is fixed at 0.00, so no discount held elsewhere in the model reaches this group.
     */
    private static TNFe.InfNFe.Cobr montaDup(NFe nfe) {
        TNFe.InfNFe.Cobr cobr = null;
        List<NFeDup> nfeDupList = nfe.getFat().getDups();
        if (!nfeDupList.isEmpty()) {
            // The seed 0.00 has scale 2, and BigDecimal addition keeps the larger scale, so the
            // sum always prints at least two decimals. Example: duplicates 100.5 and 49.5 sum to
            // 150.00 and are written as "150.00".
            BigDecimal vDupTotal = nfe.getFat().getDups().stream().map(NFeDup::getVdup).reduce(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN), BigDecimal::add);
            cobr = new TNFe.InfNFe.Cobr();
            TNFe.InfNFe.Cobr.Fat fat = new TNFe.InfNFe.Cobr.Fat();
            fat.setNFat(nfe.getFat().getNfat());
            fat.setVOrig(vDupTotal.toString());
            fat.setVDesc("0.00");
            fat.setVLiq(vDupTotal.toString());
            cobr.setFat(fat);
            // This sorts the caller's own list in place. The comparison is on the numbers padded
            // to three digits, so "2" ("002") sorts before "10" ("010").
            Collections.sort(nfeDupList, (o1, o2) -> TextoUtils.adicionaZeroEsquerda(o1.getNdup(), 3).compareTo(TextoUtils.adicionaZeroEsquerda(o2.getNdup(), 3)));

            // Walks the list in the order just sorted, so the XML lists duplicates by padded
            // number regardless of how the model stored them.
            for (NFeDup nfeDup : nfeDupList) {
                TNFe.InfNFe.Cobr.Dup dup = new TNFe.InfNFe.Cobr.Dup();
                String ndup = nfeDup.getNdup();
                // Padding uses the same width as the sort key, so the written numbers and their
                // order agree: "7" becomes "007".
                String adicionaZeroEsquerda = TextoUtils.adicionaZeroEsquerda(ndup, 3);
                dup.setNDup(adicionaZeroEsquerda);
                // Due dates are written as year-month-day with zero-padded month and day.
                dup.setDVenc(nfeDup.getDvenc().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
                // The value is written with whatever scale the model holds; unlike vOrig, no scale
                // is forced here.
                dup.setVDup(nfeDup.getVdup().toString());
                cobr.getDup().add(dup);
            }
        }
        return cobr;
    }

    /**
     * Fills the identification group from the note header. It sets the emission time on the header
     * when missing and, for the finalities checked below, adds one referenced note per key.
     */
    private static TNFe.InfNFe.Ide preencheIde(NFe nota) {
        TNFe.InfNFe.Ide ide = new TNFe.InfNFe.Ide();
        ide.setCUF(String.valueOf(nota.getCabecalho().getCUF()));
        ide.setCNF(nota.getCabecalho().getCNF());
        // Nature of operation is capitalized word by word and then cut to 60 characters;
        // padronizaFrase alone would not cut text under 120 characters.
        ide.setNatOp(limitarString(padronizaFrase(nota.getCabecalho().getNatOpe()), 60));
        ide.setMod(String.valueOf(nota.getCabecalho().getMod()));
        // Series and number go through String.valueOf, so they are plain digits with no zero
        // padding: series 1 and number 123 give "1" and "123".
        ide.setSerie(String.valueOf(nota.getCabecalho().getSerie()));
        ide.setNNF(String.valueOf(nota.getCabecalho().getNNF()));
        // The default is written back to the header, so the same instant is reused wherever the
        // header is read after this call.
        if (nota.getCabecalho().getDhEmi() == null) {
            nota.getCabecalho().setDhEmi(LocalDateTime.now());
        }
        ide.setDhEmi(XmlNfeUtil.dataNfe(nota.getCabecalho().getDhEmi()));
        // dataEntradaSaida is a header method, not a stored field; its result is formatted the
        // same way as dhEmi.
        ide.setDhSaiEnt(XmlNfeUtil.dataNfe(nota.getCabecalho().dataEntradaSaida()));
        ide.setTpNF(CampoUtil.int2String(nota.getCabecalho().getTpNF()));
        ide.setIdDest(String.valueOf(nota.getCabecalho().getIdDest()));
        ide.setCMunFG(nota.getCabecalho().getCMunFG());
        // tpImp becomes 5 only for model 65 notes flagged as delivery; every other note gets 1.
        if (nota.getCabecalho().getMod() == 65 && nota.isDelivery()) {
            ide.setTpImp("5");
        } else {
            ide.setTpImp("1");
        }
        ide.setTpEmis(String.valueOf(nota.getCabecalho().getTpEmis()));
        ide.setCDV(String.valueOf(nota.getCabecalho().getCDV()));
        ide.setTpAmb(String.valueOf(nota.getCabecalho().getTpAmb()));
        ide.setFinNFe(String.valueOf(nota.getCabecalho().getFinNFe()));
        ide.setIndFinal(String.valueOf(nota.getCabecalho().getIndFinal()));
        ide.setIndPres(String.valueOf(nota.getCabecalho().getIndPres()));
        ide.setProcEmi(String.valueOf(nota.getCabecalho().getProcEmi()));
        ide.setVerProc(nota.getCabecalho().getVerProc());
        // Compares against the tpEmis just written to ide. Contingency types 6 and 7 therefore
        // always get the fixed justification and a contingency time of now, never a stored one.
        if ("6".equals(ide.getTpEmis()) || "7".equals(ide.getTpEmis())) {
            ide.setXJust("Sefaz fora do ar");
            ide.setDhCont(XmlNfeUtil.dataNfe(LocalDateTime.now()));
        }
        // Referenced keys are added for normal notes with tpNF 0, complementary notes, return
        // notes, or a header CFOP of 5929 or 6929. montaInfoAdd repeats this exact condition to
        // print the same keys, so both must change together.
        if ((String.valueOf(nota.getCabecalho().getFinNFe()).equals(TipoFinalidadeEmissaoEnum.NFENORMAL.getCodigo())
                && nota.getCabecalho().getTpNF() == 0)
                || (String.valueOf(nota.getCabecalho().getFinNFe()).equals(TipoFinalidadeEmissaoEnum.NFECOMPLEMENTAR.getCodigo()))
                || (String.valueOf(nota.getCabecalho().getFinNFe()).equals(TipoFinalidadeEmissaoEnum.DEVOLUCAORETORNO.getCodigo()))
                || ("5929".equals(nota.getCabecalho().getCfopNatOpe()))
                || ("6929".equals(nota.getCabecalho().getCfopNatOpe()))) {
            // Each key becomes its own NFref; an empty list adds nothing and is not an error.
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
     * Builds the emitter group. A non-blank CNPJ wins; otherwise the CPF is used as is, even when
     * it is null or blank.
     */
    private static TNFe.InfNFe.Emit preencheEmitente(NFe nota) {
        TNFe.InfNFe.Emit emit = new TNFe.InfNFe.Emit();
        if (StringUtils.isNotBlank(nota.getEmit().getEmit_CNPJ())) {
            emit.setCNPJ(nota.getEmit().getEmit_CNPJ());
        } else {
            emit.setCPF(nota.getEmit().getEmit_CPF());
        }
        // Trade and legal names are capitalized and then cut to 60 characters; limitarString turns
        // a null name into an empty string.
        emit.setXFant(limitarString(padronizaFrase(nota.getEmit().getEmit_xFant()), 60));
        emit.setXNome(limitarString(padronizaFrase(nota.getEmit().getEmit_xNome()), 60));
        TEnderEmi enderEmit = new TEnderEmi();
        enderEmit.setXLgr(padronizaFrase(nota.getEmit().getEmit_xLgr()));
        // The emitter's street number is capitalized before CampoNFe.validar with 4, while the
        // recipient's number below goes to validar unchanged.
        enderEmit.setNro(CampoNFe.validar(padronizaFrase(nota.getEmit().getEmit_nro()), 4));
        enderEmit.setXCpl(padronizaFrase(nota.getEmit().getEmit_xCpl()));
        enderEmit.setXBairro(padronizaFrase(nota.getEmit().getEmit_xBairro()));
        enderEmit.setCMun(nota.getEmit().getEmit_cMun());
        enderEmit.setXMun(padronizaFrase(nota.getEmit().getEmit_xMun()));
        // TUfEmi.valueOf needs the exact constant name; any other value throws and fails the whole
        // note through criar's catch.
        enderEmit.setUF(TUfEmi.valueOf(nota.getEmit().getEmit_UF()));
        enderEmit.setCEP(CampoNFe.validar(nota.getEmit().getEmit_CEP(), 8));
        // Country code and name are fixed, so every emitter address is written as Brazilian.
        enderEmit.setCPais("1058");
        enderEmit.setXPais("Brasil");
        enderEmit.setFone(CampoNFe.validar(nota.getEmit().getEmit_fone(), 10));
        emit.setEnderEmit(enderEmit);
        // IE and CRT are copied without change. preencheDet reads CRT again from the model to
        // choose the IPI path and the ICMSUFDest path.
        emit.setIE(nota.getEmit().getEmit_IE());
        emit.setCRT(nota.getEmit().getEmit_CRT());
        return emit;
    }

    /**
     * Builds the recipient group. As with the emitter, a non-blank CNPJ wins and the CPF is used
     * otherwise.
     */
    private static TNFe.InfNFe.Dest preencheDestinatario(NFe nota) {
        TNFe.InfNFe.Dest dest = new TNFe.InfNFe.Dest();
        if (StringUtils.isNotBlank(nota.getDest().getDest_CNPJ())) {
            dest.setCNPJ(nota.getDest().getDest_CNPJ());
        } else {
            dest.setCPF(nota.getDest().getDest_CPF());
        }
        // The state registration is written only when indIEDest is exactly "1"; any other
        // indicator leaves IE out even if the model holds one.
        if ("1".equals(nota.getDest().getDest_indIEDest())) {
            dest.setIE(nota.getDest().getDest_IE());
        }
        // In the homologation environment (tpAmb 2) the real name is replaced by a fixed notice.
        // montaInfoAdd later prints that notice as the consumer name on model 65 notes without a
        // recipient document.
        if (nota.getCabecalho().getTpAmb() == 2) {
            dest.setXNome("NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
        } else {
            dest.setXNome(limitarString(padronizaFrase(nota.getDest().getDest_xNome()), 60));
        }
        TEndereco enderDest = new TEndereco();
        enderDest.setXLgr(padronizaFrase(nota.getDest().getDest_xLgr()));
        enderDest.setNro(CampoNFe.validar(nota.getDest().getDest_nro(), 4));
        enderDest.setXBairro(padronizaFrase(nota.getDest().getDest_xBairro()));
        enderDest.setCMun(nota.getDest().getDest_cMun());
        enderDest.setXMun(padronizaFrase(nota.getDest().getDest_xMun()));
        // A null state defaults to MT; a blank or unknown state still reaches TUf.valueOf and
        // throws.
        enderDest.setUF(TUf.valueOf(Optional.ofNullable(nota.getDest().getDest_UF()).orElse("MT")));
        enderDest.setCEP(CampoNFe.validar(nota.getDest().getDest_CEP(), 8));
        enderDest.setCPais("1058");
        enderDest.setXPais("Brasil");
        enderDest.setFone(CampoNFe.validar(nota.getDest().getDest_fone(), 10));
        dest.setEnderDest(enderDest);
        // The email is lowercased and left out when blank.
        if (StringUtils.isNotBlank(nota.getDest().getDest_eMail())) {
            dest.setEmail(nota.getDest().getDest_eMail().toLowerCase());
        }
        // The indicator is copied as given; preencheDet also reads it from the model, as text,
        // when deciding on ICMSUFDest.
        dest.setIndIEDest(nota.getDest().getDest_indIEDest());
        return dest;
    }

    /**
     * Builds one det per model item. Each det gets a product group and an imposto whose content
     * order is fixed further down. A missing or unsupported PIS/COFINS CST raises NfeException,
     * and a blank IPI CST raises NegocioException. The loop stops at the first failure, so no
     * partial list is returned.
     */
    private static List<TNFe.InfNFe.Det> preencheDet(NFe nfe, boolean validaGS1, boolean exibeFcpStDanfe) throws NfeException {
        List<TNFe.InfNFe.Det> detList = new ArrayList<>();
        // Sorting into a new list keeps nItem order in the XML without reordering the caller's
        // list; items with equal numbers keep their relative order, since the stream sort is
        // stable.
        List<NFeDet> nfeDetList = nfe.getDet().stream().sorted(Comparator.comparingInt(NFeDet::getNitem)).collect(Collectors.toList());
        for (NFeDet nfeDet : nfeDetList) {
            TNFe.InfNFe.Det det = new TNFe.InfNFe.Det();
            det.setNItem(String.valueOf(nfeDet.getNitem()));
            TNFe.InfNFe.Det.Prod prod = new TNFe.InfNFe.Det.Prod();
            prod.setCProd(nfeDet.getCprod());
            String cean = nfeDet.getCean();
            // Only GTINException is caught, so a code that fails validation is replaced by the
            // literal "SEM GTIN" instead of stopping the note.
            try {
                EanUtil.validar(cean, validaGS1);
                prod.setCEAN(cean);
            } catch (GTINException e) {
                prod.setCEAN("SEM GTIN");
            }
            // The taxable-unit code is checked separately, so one item can carry a valid
            // commercial code and "SEM GTIN" for the taxable one, or the reverse.
            String ceanTrib = nfeDet.getCeantrib();
            try {
                EanUtil.validar(ceanTrib, validaGS1);
                prod.setCEANTrib(ceanTrib);
            } catch (GTINException e) {
                prod.setCEANTrib("SEM GTIN");
            }
            // The description is cut to 120 characters before special characters are removed, so
            // the result can end up shorter than 120.
            String xProd = TextoUtils.removeAlgunsCaracteresEspeciais(TextoUtils.ajustaLimiteCaracter(nfeDet.getXprod(), 120));
            // In production every item keeps its description. In any other environment, item 1
            // carries the fixed homologation notice and the other items keep theirs.
            if (String.valueOf(nfe.getCabecalho().getTpAmb()).equals(AmbienteEnum.PRODUCAO.getCodigo())) {
                prod.setXProd(padronizaFrase(xProd, 120));
            } else {
                if (nfeDet.getNitem() == 1) {
                    prod.setXProd("NOTA FISCAL EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
                } else {
                    prod.setXProd(padronizaFrase(xProd, 120));
                }
            }
            // When this block runs it replaces the description set above, except the homologation
            // text on item 1. The extra FCP-ST text is appended to the description already
            // limited to 120 characters, and the final result is cut again by padronizaFrase.
            if (exibeFcpStDanfe && (nfeDet.getNitem() != 1 || String.valueOf(nfe.getCabecalho().getTpAmb()).equals(AmbienteEnum.PRODUCAO.getCodigo()))) {
                // A non-empty getIcms_picmsst switches the block on; the base and value appended
                // come from getIcms_vbcicmsst and getIcms_vfcpst.
                BigDecimal pfcpst = nfeDet.getImposto().getIcms_picmsst();
                if (!CalculosUtils.isVazio(pfcpst)) {
                    BigDecimal vbcst = nfeDet.getImposto().getIcms_vbcicmsst();
                    BigDecimal vfcpst = nfeDet.getImposto().getIcms_vfcpst();
                    // Three labelled figures are appended in order: base, rate with two decimals,
                    // and value, each introduced by " - ".
                    xProd = xProd.concat(" - VL.BASE FCP-ST : ").concat(TextoUtils.formatarValorSemSimboloMoeda(vbcst));
                    xProd = xProd.concat(" - AL.FCP-ST : ").concat(TextoUtils.formatarPorcentagem(pfcpst, 2));
                    xProd = xProd.concat(" - VL.FCP-ST : ").concat(TextoUtils.formatarValorSemSimboloMoeda(vfcpst));
                    prod.setXProd(padronizaFrase(xProd, 120));
                }
            }
            prod.setNCM(nfeDet.getNcm());
            // CEST is written only when present and is left-padded to seven digits, so "12345"
            // becomes "0012345".
            if (StringUtils.isNotBlank(nfeDet.getCest_opc())) {
                prod.setCEST(TextoUtils.adicionaZeroEsquerda(nfeDet.getCest_opc(), 7));
            }
            prod.setCFOP(nfeDet.getCfop());
            prod.setUCom(nfeDet.getUncom());
            // Quantities, unit values and the item total each go through the CampoUtil formatter
            // named in the call. Commercial and taxable pairs are written independently and are
            // not checked against each other.
            prod.setQCom(CampoUtil.D4NFe(nfeDet.getQcom()));
            prod.setVUnCom(CampoUtil.D10NFe(nfeDet.getVuncom()));
            prod.setVProd(CampoUtil.D2NFe(nfeDet.getVprod()));
            prod.setUTrib(nfeDet.getUtrib());
            prod.setQTrib(CampoUtil.D4NFe(nfeDet.getQtrib()));
            prod.setVUnTrib(CampoUtil.D10NFe(nfeDet.getVuntrib()));
            // Other expenses, freight, insurance and discount are each written only when
            // CalculosUtils.isPositivo accepts them; a zero value leaves its element out rather
            // than writing 0.00.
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
            prod.setIndTot(String.valueOf(nfeDet.getIndtot()));
            // cBenef needs both a code on the item and an ICMS CST that CstIcmsEnum marks as
            // requiring it; a code on an item whose CST does not require it is dropped.
            if (StringUtils.isNotEmpty(nfeDet.getCbenef_opc()) && CstIcmsEnum.isObrigadoCodigoBeneficio(CstIcmsEnum.porCodigoCst(nfeDet.getImposto().getIcms_cst()))) {
                prod.setCBenef(nfeDet.getCbenef_opc());
            }
            // The fuel group needs both an ANP code and a description. The code is padded to nine
            // digits, the description is cut to 95 characters, and the consumption state falls
            // back to the emitter's state when blank.
            if (StringUtils.isNotBlank(nfeDet.getComb_cprod_anp()) && StringUtils.isNotBlank(nfeDet.getComb_desc_anp())) {
                TNFe.InfNFe.Det.Prod.Comb comb = new TNFe.InfNFe.Det.Prod.Comb();
                comb.setCProdANP(TextoUtils.adicionaZeroEsquerda(nfeDet.getComb_cprod_anp(), 9));
                comb.setDescANP(TextoUtils.ajustaLimiteCaracter(nfeDet.getComb_desc_anp(), 95));
                comb.setUFCons(TUf.valueOf(StringUtils.isNotBlank(nfeDet.getComb_uf_cons()) ? nfeDet.getComb_uf_cons() : nfe.getEmit().getEmit_UF()));
                // The four GLP percentage and value fields are filled only for the GLP ANP code;
                // other codes leave them out.
                if (nfeDet.getComb_cprod_anp().equals(CodigoAnpServico.GLP.getCodigo())) {
                    comb.setPGLP(CampoUtil.NFe(nfeDet.getComb_pglp_opc()));
                    comb.setPGNn(CampoUtil.NFe(nfeDet.getComb_pgnn_opc()));
                    comb.setPGNi(CampoUtil.NFe(nfeDet.getComb_pgni_opc()));
                    comb.setVPart(CampoUtil.NFe(nfeDet.getComb_vpart_opc()));
                }
                // Origin data is added only when indFinal is 0, an origin state is given and pOrig
                // is above zero. indImport is always written as 0, and at most one origin entry is
                // added.
                if (nfe.getCabecalho().getIndFinal() == 0 && StringUtils.isNotBlank(nfeDet.getComb_uf_origem()) && CalculosUtils.isMaior(nfeDet.getComb_pOrig(), BigDecimal.ZERO)) {
                    TNFe.InfNFe.Det.Prod.Comb.OrigComb origComb = new TNFe.InfNFe.Det.Prod.Comb.OrigComb();
                    origComb.setCUFOrig(nfeDet.getComb_uf_origem());
                    origComb.setPOrig(CampoUtil.D2NFe(nfeDet.getComb_pOrig()));
                    origComb.setIndImport("0");
                    comb.getOrigComb().add(origComb);
                }
                // The biodiesel percentage is written only when above zero.
                if (nfeDet.getComb_pbiod_opc() != null && CalculosUtils.isMaior(nfeDet.getComb_pbiod_opc(), BigDecimal.ZERO)) {
                    comb.setPBio(CampoUtil.D2NFe(nfeDet.getComb_pbiod_opc()));
                }
                // Pump reading data needs both the initial and final readings; nozzle, pump and
                // tank are copied as they are, even when blank.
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
            // Item free text is trimmed, uppercased and cut to 250 characters here; it is attached
            // only after the CRLF replacement below.
            String infAdProd = TextoUtils.ajustaLimiteCaracterToUpperCaseTrim(nfeDet.getInfo_complementar(), 250);
            String medCProdANVISA = nfeDet.getMed_cprod_anvisa();
            BigDecimal medVPMC = nfeDet.getMed_vpmc();
            String medXMotivoIsencao = nfeDet.getMed_xmotivoisencao_opc();
            // Medicine data needs an ANVISA code and a maximum price; the exemption reason is
            // optional. When the item has no batch tracking, one is generated from the commercial
            // quantity and stored on the model item.
            if (StringUtils.isNotBlank(medCProdANVISA) && medVPMC != null) {
                TNFe.InfNFe.Det.Prod.Med med = new TNFe.InfNFe.Det.Prod.Med();
                med.setCProdANVISA(medCProdANVISA);
                med.setVPMC(CampoUtil.D2NFe(medVPMC));
                if (StringUtils.isNotBlank(medXMotivoIsencao)) {
                    med.setXMotivoIsencao(medXMotivoIsencao);
                }
                prod.setMed(med);
                if (nfeDet.getRastro() == null) {
                    nfeDet.setRastro(GeradorDeNFeRastro.criar(nfeDet.getQcom()));
                }
            }

            // Tracking is written only when lot, quantity, manufacture date and expiry date are
            // all present. Incomplete tracking is skipped without error, including tracking
            // generated just above.
            if (nfeDet.getRastro() != null) {
                String rastroNLote = nfeDet.getRastro().getRastro_nlote();
                BigDecimal rastroQLote = nfeDet.getRastro().getRastro_qlote();
                LocalDate rastroDFab = nfeDet.getRastro().getRastro_dfab();
                LocalDate rastroDVal = nfeDet.getRastro().getRastro_dval();
                if (StringUtils.isNotBlank(rastroNLote) &&
                        rastroQLote != null && rastroDFab != null && rastroDVal != null) {
                    TNFe.InfNFe.Det.Prod.Rastro rastro = new TNFe.InfNFe.Det.Prod.Rastro();
                    rastro.setNLote(rastroNLote);
                    rastro.setQLote(CampoUtil.D2NFe(rastroQLote));
                    rastro.setDFab(DataUtil.dataSql(rastroDFab));
                    rastro.setDVal(DataUtil.dataSql(rastroDVal));
                    prod.getRastro().add(rastro);
                }
            }
            // Order number and order item are written only when non-blank; montaInfoAdd later
            // groups items by the same xPed.
            String xPed = nfeDet.getXped();
            if (StringUtils.isNotBlank(xPed)) {
                prod.setXPed(xPed);
            }
            String nItemPed = nfeDet.getNitem_ped();
            if (StringUtils.isNotBlank(nItemPed)) {
                prod.setNItemPed(nItemPed);
            }
            det.setProd(prod);
            // CRLF breaks become "||" before capitalization, so multi-paragraph text stays in one
            // field. padronizaFrase then rewrites the uppercased text with only the first letter
            // of each word in capitals.
            if (StringUtils.isNotBlank(infAdProd)) {
                infAdProd = infAdProd.replace("\r\n", "||");
                det.setInfAdProd(padronizaFrase(infAdProd));
            }
            TNFe.InfNFe.Det.Imposto imposto = new TNFe.InfNFe.Det.Imposto();
            // Holds the message from a default branch of the PIS/COFINS or IPI switch. If both
            // switches hit their default, the IPI message overwrites the PIS/COFINS one. The throw
            // waits until after the ICMSUFDest block.
            String erroImposto = null;
            // Missing ICMS base modes are defaulted on the model item itself, before DFePopulaICMS
            // reads them, and the defaults stay on the item after the call.
            if (nfeDet.getImposto().getIcms_modbc() == null) {
                nfeDet.getImposto().setIcms_modbc(ModBcEnum.MBC3.getCodigo());
            }
            if (nfeDet.getImposto().getIcms_modbcicmsst() == null) {
                nfeDet.getImposto().setIcms_modbcicmsst(ModBcStEnum.MBCST4.getCodigo());
            }

            // May return null; every later use of icms checks for that, and a null result leaves
            // ICMS out of the item.
            TNFe.InfNFe.Det.Imposto.ICMS icms = DFePopulaICMS.popular(nfe, nfeDet);

            TNFe.InfNFe.Det.Imposto.PIS pis = null;
            TNFe.InfNFe.Det.Imposto.COFINS cofins = null;
            String pisCofinsCst = nfeDet.getImposto().getPis_cofins_cst();
            // pis_cofins_cst only chooses the group shape. The CST written into each PIS and
            // COFINS element comes from the separate pis_cst and cofins_cst fields.
            CstPisCofinsEnum cstPisCofins = CstPisCofinsEnum.porCodigoCst(pisCofinsCst);
            if (cstPisCofins == null) {
                throw new NfeException("CST PIS/COFINS não informado! : cst " + pisCofinsCst + " Produto : " + nfeDet.getXprod() + ", seq : " + nfeDet.getNitem());
            }
            // N01 and N02 use the rate groups, N03 the quantity groups, N04 to N09 the non-taxed
            // groups with only the CST, and N49 and S99 the other groups. Each branch fills PIS
            // and COFINS together, so the two always share a shape.
            switch (cstPisCofins) {
                case N01: {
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
                    break;
                }

                case N02: {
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
                    break;
                }

                case N03: {
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISQtde pisQtde03 = new TNFe.InfNFe.Det.Imposto.PIS.PISQtde();
                    pisQtde03.setCST(nfeDet.getImposto().getPis_cst());
                    pisQtde03.setQBCProd(CampoUtil.D2NFe(nfeDet.getImposto().getPis_qbcprod()));
                    pisQtde03.setVAliqProd(CampoUtil.D2NFe(nfeDet.getImposto().getPis_vliqprod()));
                    pisQtde03.setVPIS(CampoUtil.D2NFe(nfeDet.getImposto().getPis_vpis()));
                    pis.setPISQtde(pisQtde03);
                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde cofinsQtde03 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde();
                    cofinsQtde03.setCST(nfeDet.getImposto().getCofins_cst());
                    cofinsQtde03.setQBCProd(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_qbcprod()));
                    cofinsQtde03.setVAliqProd(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_valiqprod()));
                    cofinsQtde03.setVCOFINS(CampoUtil.D2NFe(nfeDet.getImposto().getCofins_vcofins()));
                    cofins.setCOFINSQtde(cofinsQtde03);
                    break;
                }

                // The non-taxed groups carry only their CSTs; any base, rate or value stored on
                // the item is not written.
                case N04: {
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt04 = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();
                    pisnt04.setCST(nfeDet.getImposto().getPis_cst());
                    pis.setPISNT(pisnt04);
                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt04 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();
                    cofinsnt04.setCST(nfeDet.getImposto().getCofins_cst());
                    cofins.setCOFINSNT(cofinsnt04);
                    break;
                }

                case N05: {
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt05 = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();
                    pisnt05.setCST(nfeDet.getImposto().getPis_cst());
                    pis.setPISNT(pisnt05);
                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt05 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();
                    cofinsnt05.setCST(nfeDet.getImposto().getCofins_cst());
                    cofins.setCOFINSNT(cofinsnt05);
                    break;
                }

                case N06: {
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt06 = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();
                    pisnt06.setCST(nfeDet.getImposto().getPis_cst());
                    pis.setPISNT(pisnt06);
                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt06 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();
                    cofinsnt06.setCST(nfeDet.getImposto().getCofins_cst());
                    cofins.setCOFINSNT(cofinsnt06);
                    break;
                }

                case N07: {
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt07 = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();
                    pisnt07.setCST(nfeDet.getImposto().getPis_cst());
                    pis.setPISNT(pisnt07);
                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt07 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();
                    cofinsnt07.setCST(nfeDet.getImposto().getCofins_cst());
                    cofins.setCOFINSNT(cofinsnt07);
                    break;
                }

                case N08: {
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt08 = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();
                    pisnt08.setCST(nfeDet.getImposto().getPis_cst());
                    pis.setPISNT(pisnt08);
                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt08 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();
                    cofinsnt08.setCST(nfeDet.getImposto().getCofins_cst());
                    cofins.setCOFINSNT(cofinsnt08);
                    break;
                }

                case N09: {
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    TNFe.InfNFe.Det.Imposto.PIS.PISNT pisnt09 = new TNFe.InfNFe.Det.Imposto.PIS.PISNT();
                    pisnt09.setCST(nfeDet.getImposto().getPis_cst());
                    pis.setPISNT(pisnt09);
                    cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                    TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsnt09 = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT();
                    cofinsnt09.setCST(nfeDet.getImposto().getCofins_cst());
                    cofins.setCOFINSNT(cofinsnt09);
                    break;
                }

                // The other groups carry base, rate and value like the rate groups, but under
                // PISOutr and COFINSOutr.
                case N49: {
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
                    break;
                }

                case S99: {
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
                    break;
                }

                // Any other enum constant records an error instead of throwing at once, so the IPI
                // part is still built before the note fails.
                default:
                    erroImposto = "CST PIS/COFINS não implementado";
                    break;
            }
            TIpi ipi = null;
            TNFe.InfNFe.Det.ImpostoDevol impostoDevol = null;
            // On return notes from an emitter with CRT "1", the IPI group is never built. Instead,
            // impostoDevol is added when the item has a returned IPI percentage, with the returned
            // IPI value copied through toString. Every other note goes through the IPI CST switch.
            if (nfe.getInfoInterna().getNotaDeDevolucao() && "1".equals(nfe.getEmit().getEmit_CRT())) {
                if (!CalculosUtils.isVazio(nfeDet.getImposto().getIpi_pipidevol())) {
                    impostoDevol = new TNFe.InfNFe.Det.ImpostoDevol();
                    impostoDevol.setPDevol(nfeDet.getImposto().getIpi_pipidevol().toString());
                    TNFe.InfNFe.Det.ImpostoDevol.IPI ipiD = new TNFe.InfNFe.Det.ImpostoDevol.IPI();
                    ipiD.setVIPIDevol(nfeDet.getImposto().getIpi_vipidevol().toString());
                    impostoDevol.setIPI(ipiD);
                }

            } else {
                String nfeDetCstIpi = nfeDet.getImposto().getIpi_cst();
                // A null or blank IPI CST stops the note. The message uses the item's description,
                // already set on det, in lower case.
                if (nfeDetCstIpi == null || !StringUtils.isNotBlank(nfeDetCstIpi)) {
                    throw new NegocioException("Cst de IPI está vazio do item " + String.valueOf(det.getProd().getXProd()).toLowerCase() + "!");
                }
                CstIpiEnum cstIpi = CstIpiEnum.porCodigoCst(nfeDetCstIpi);
                // CSTs 00, 49, 50 and 99 use IPITrib with base, rate and value; the others use
                // IPINT with only the CST. Every branch except IPI03 also copies cEnq.
                switch (cstIpi) {
                    case IPI00: {
                        ipi = new TIpi();
                        ipi.setCEnq(nfeDet.getImposto().getIpi_cenq());
                        TIpi.IPITrib ipiTrib00 = new TIpi.IPITrib();
                        ipiTrib00.setCST(cstIpi.getCodigo());
                        ipiTrib00.setVBC(CampoUtil.D2NFe(nfeDet.getImposto().getIpi_vbc()));
                        ipiTrib00.setPIPI(CampoUtil.D2NFe(nfeDet.getImposto().getIpi_pipi()));
                        ipiTrib00.setVIPI(CampoUtil.D2NFe(nfeDet.getImposto().getIpi_vipi()));
                        ipi.setIPITrib(ipiTrib00);
                        break;
                    }

                    case IPI01: {
                        ipi = new TIpi();
                        ipi.setCEnq(nfeDet.getImposto().getIpi_cenq());
                        TIpi.IPINT ipint01 = new TIpi.IPINT();
                        ipint01.setCST(cstIpi.getCodigo());
                        ipi.setIPINT(ipint01);
                        break;
                    }

                    case IPI02: {
                        ipi = new TIpi();
                        ipi.setCEnq(nfeDet.getImposto().getIpi_cenq());
                        TIpi.IPINT ipint02 = new TIpi.IPINT();
                        ipint02.setCST(cstIpi.getCodigo());
                        ipi.setIPINT(ipint02);
                        break;
                    }

                    // This is the only branch that sets no cEnq.
                    case IPI03: {
                        ipi = new TIpi();
                        TIpi.IPINT ipint03 = new TIpi.IPINT();
                        ipint03.setCST(cstIpi.getCodigo());
                        ipi.setIPINT(ipint03);
                        break;
                    }

                    case IPI04: {
                        ipi = new TIpi();
                        ipi.setCEnq(nfeDet.getImposto().getIpi_cenq());
                        TIpi.IPINT ipint04 = new TIpi.IPINT();
                        ipint04.setCST(cstIpi.getCodigo());
                        ipi.setIPINT(ipint04);
                        break;
                    }

                    case IPI05: {
                        ipi = new TIpi();
                        ipi.setCEnq(nfeDet.getImposto().getIpi_cenq());
                        TIpi.IPINT ipint05 = new TIpi.IPINT();
                        ipint05.setCST(cstIpi.getCodigo());
                        ipi.setIPINT(ipint05);
                        break;
                    }

                    case IPI49: {
                        ipi = new TIpi();
                        ipi.setCEnq(nfeDet.getImposto().getIpi_cenq());
                        TIpi.IPITrib ipiTrib49 = new TIpi.IPITrib();
                        ipiTrib49.setCST(cstIpi.getCodigo());
                        ipiTrib49.setVBC(CampoUtil.D2NFe(nfeDet.getImposto().getIpi_vbc()));
                        ipiTrib49.setPIPI(CampoUtil.D2NFe(nfeDet.getImposto().getIpi_pipi()));
                        ipiTrib49.setVIPI(CampoUtil.D2NFe(nfeDet.getImposto().getIpi_vipi()));
                        ipi.setIPITrib(ipiTrib49);
                        break;
                    }

                    case IPI50: {
                        ipi = new TIpi();
                        ipi.setCEnq(nfeDet.getImposto().getIpi_cenq());
                        TIpi.IPITrib ipiTrib50 = new TIpi.IPITrib();
                        ipiTrib50.setCST(cstIpi.getCodigo());
                        ipiTrib50.setVBC(CampoUtil.D2NFe(nfeDet.getImposto().getIpi_vbc()));
                        ipiTrib50.setPIPI(CampoUtil.D2NFe(nfeDet.getImposto().getIpi_pipi()));
                        ipiTrib50.setVIPI(CampoUtil.D2NFe(nfeDet.getImposto().getIpi_vipi()));
                        ipi.setIPITrib(ipiTrib50);
                        break;
                    }

                    case IPI51: {
                        ipi = new TIpi();
                        ipi.setCEnq(nfeDet.getImposto().getIpi_cenq());
                        TIpi.IPINT ipint51 = new TIpi.IPINT();
                        ipint51.setCST(cstIpi.getCodigo());
                        ipi.setIPINT(ipint51);
                        break;
                    }

                    case IPI52: {
                        ipi = new TIpi();
                        ipi.setCEnq(nfeDet.getImposto().getIpi_cenq());
                        TIpi.IPINT ipint52 = new TIpi.IPINT();
                        ipint52.setCST(cstIpi.getCodigo());
                        ipi.setIPINT(ipint52);
                        break;
                    }

                    case IPI53: {
                        ipi = new TIpi();
                        ipi.setCEnq(nfeDet.getImposto().getIpi_cenq());
                        TIpi.IPINT ipint53 = new TIpi.IPINT();
                        ipint53.setCST(cstIpi.getCodigo());
                        ipi.setIPINT(ipint53);
                        break;
                    }

                    case IPI54: {
                        ipi = new TIpi();
                        ipi.setCEnq(nfeDet.getImposto().getIpi_cenq());
                        TIpi.IPINT ipint54 = new TIpi.IPINT();
                        ipint54.setCST(cstIpi.getCodigo());
                        ipi.setIPINT(ipint54);
                        break;
                    }

                    case IPI55: {
                        ipi = new TIpi();
                        ipi.setCEnq(nfeDet.getImposto().getIpi_cenq());
                        TIpi.IPINT ipint55 = new TIpi.IPINT();
                        ipint55.setCST(cstIpi.getCodigo());
                        ipi.setIPINT(ipint55);
                        break;
                    }

                    case IPI99: {
                        ipi = new TIpi();
                        ipi.setCEnq(nfeDet.getImposto().getIpi_cenq());
                        TIpi.IPITrib ipiTrib99 = new TIpi.IPITrib();
                        ipiTrib99.setCST(cstIpi.getCodigo());
                        ipiTrib99.setVBC(CampoUtil.D2NFe(nfeDet.getImposto().getIpi_vbc()));
                        ipiTrib99.setPIPI(CampoUtil.D2NFe(nfeDet.getImposto().getIpi_pipi()));
                        ipiTrib99.setVIPI(CampoUtil.D2NFe(nfeDet.getImposto().getIpi_vipi()));
                        ipi.setIPITrib(ipiTrib99);
                        break;
                    }

                    // Any unlisted enum constant records an error, and the note fails after the
                    // remaining groups are built.
                    default:
                        erroImposto = "CST IPI não implementado";
                        break;
                }
            }

            TNFe.InfNFe.Det.Imposto.ICMSUFDest icmsufDest = null;

            // The destination-state ICMS block runs only when CRT is "3", idDest is "2", indFinal
            // is "1" and indIEDest is "9", all compared as text.
            String emit_crt = nfe.getEmit().getEmit_CRT();
            String ide_idDest = String.valueOf(nfe.getCabecalho().getIdDest());
            String ide_indFinal = String.valueOf(nfe.getCabecalho().getIndFinal());
            String dest_indIEDest = String.valueOf(nfe.getDest().getDest_indIEDest());
            if (emit_crt.equals("3") && ide_idDest.equals("2") && ide_indFinal.equals("1") && dest_indIEDest.equals("9")) {
                //icmsufDest
                if (!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vBCUFDest()) || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pICMSUFDest())
                        || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pICMSInter()) || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pICMSInterPart())
                        || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vICMSUFDest()) || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vICMSUFRemet())
                        || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vFCPUFDest_Opc()) || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pFCPUFDest_Opc())
                        || !CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vFCPUFDest_Opc())) {
                    // Created when at least one of the share figures is non-empty. Each optional
                    // field is written only when non-empty, while vICMSUFRemet is always
                    // formatted.
                    icmsufDest = new TNFe.InfNFe.Det.Imposto.ICMSUFDest();
                    icmsufDest.setVBCUFDest(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vBCUFDest()) ? CampoUtil.D2NFe(nfeDet.getImposto().getIcms_vBCUFDest()) : null);
                    icmsufDest.setPICMSUFDest(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pICMSUFDest()) ? CampoUtil.D2NFe(nfeDet.getImposto().getIcms_pICMSUFDest()) : null);
                    icmsufDest.setPICMSInter(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pICMSInter()) ? CampoUtil.D2NFe(nfeDet.getImposto().getIcms_pICMSInter()) : null);
                    icmsufDest.setPICMSInterPart(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pICMSInterPart()) ? CampoUtil.D2NFe(nfeDet.getImposto().getIcms_pICMSInterPart()) : null);
                    icmsufDest.setVICMSUFDest(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vICMSUFDest()) ? CampoUtil.D2NFe(nfeDet.getImposto().getIcms_vICMSUFDest()) : null);
                    icmsufDest.setVBCFCPUFDest(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vBCFCPUFDest_Opc()) ? CampoUtil.D2NFe(nfeDet.getImposto().getIcms_vBCFCPUFDest_Opc()) : null);
                    icmsufDest.setPFCPUFDest(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_pFCPUFDest_Opc()) ? CampoUtil.D2NFe(nfeDet.getImposto().getIcms_pFCPUFDest_Opc()) : null);
                    icmsufDest.setVFCPUFDest(!CalculosUtils.isVazio(nfeDet.getImposto().getIcms_vFCPUFDest_Opc()) ? CampoUtil.D2NFe(nfeDet.getImposto().getIcms_vFCPUFDest_Opc()) : null);
                    icmsufDest.setVICMSUFRemet(CampoUtil.D2NFe(nfeDet.getImposto().getIcms_vICMSUFRemet()));
                }
                // Clears FCP value and rate from the ICMS00, 10, 20, 51, 70 and 90 groups. This
                // runs whenever the four conditions above hold, whether or not ICMSUFDest was
                // created; the other ICMS groups keep their fields.
                if (icms != null) {

                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101 icmssn101 = icms.getICMSSN101();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN102 icmssn102 = icms.getICMSSN102();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN201 icmssn201 = icms.getICMSSN201();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN202 icmssn202 = icms.getICMSSN202();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500 icmssn500 = icms.getICMSSN500();
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN900 icmssn900 = icms.getICMSSN900();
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
                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSST icmsst = icms.getICMSST();

                    TNFe.InfNFe.Det.Imposto.ICMS.ICMSPart part = icms.getICMSPart();

                }
            }

            // Thrown only now, after ICMSUFDest is prepared, so an unsupported CST still fails the
            // whole note.
            if (erroImposto != null) {
                throw new NfeException(erroImposto);
            }
            // The order of additions to the content list sets the element order in the XML:
            // vTotTrib, ICMS, IPI, PIS, COFINS, ICMSUFDest. A zero total tax leaves vTotTrib out.
            if (!CalculosUtils.isZero(nfeDet.getImposto().getVtottrib())) {
                imposto.getContent().add(new ObjectFactory().createTNFeInfNFeDetImpostoVTotTrib(CampoUtil.D2NFe(nfeDet.getImposto().getVtottrib())));
            }
            if (icms != null) {
                // Each group is wrapped in a JAXBElement with a plain QName and no namespace,
                // because imposto holds a content list rather than typed fields.
                JAXBElement<TNFe.InfNFe.Det.Imposto.ICMS> icmsElement = new JAXBElement<>(new QName("ICMS"), TNFe.InfNFe.Det.Imposto.ICMS.class, icms);
                imposto.getContent().add(icmsElement);
            }
            if (ipi != null) {
                JAXBElement<TIpi> ipiElement = new JAXBElement<>(new QName("IPI"), TIpi.class, ipi);
                imposto.getContent().add(ipiElement);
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
            // Set only on the return-note branch above, and only when the item had a returned IPI
            // percentage.
            if (impostoDevol != null) {
                det.setImpostoDevol(impostoDevol);
            }
            detList.add(det);
        }
        return detList;
    }

    /**
     * Reports whether the given ANP code is listed in
     * CodigoAnpServico.combustivelSugeitoRepasseInterestadual.
     */
    public static boolean combustivelSugeitoRepasseInterestadual(String codigoAnp) {
        return CodigoAnpServico.combustivelSugeitoRepasseInterestadual.contains(codigoAnp);
    }

    /**
     * Copies the note's precomputed totals into ICMSTot; nothing is summed here. vProd and vNF go
     * through the HALF_DOWN formatter, while every other required total uses D2NFe. Optional
     * totals (destination-state shares, single-phase fields, vTotTrib) are set to null when empty,
     * which leaves their elements out.
     */
    private static TNFe.InfNFe.Total montaICMSTotal(NFe nfe) {
        TNFe.InfNFe.Total total = new TNFe.InfNFe.Total();
        TNFe.InfNFe.Total.ICMSTot icmstot = new TNFe.InfNFe.Total.ICMSTot();
        icmstot.setVBC(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vBC()));
        icmstot.setVICMS(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMS()));
        icmstot.setVICMSDeson(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMSDeson()));
        icmstot.setVICMSUFRemet(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMSUFRemet_Opc()));
        icmstot.setVFCP(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vFCP()));
        icmstot.setVFCPST(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vFCPST()));
        icmstot.setVFCPSTRet(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vFCPSTRet()));
        icmstot.setVBCST(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vBCST()));
        icmstot.setVST(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vST()));
        icmstot.setVProd(CampoUtil.D2NFeHALF_DOWN(nfe.getIcmsTotal().getICMS_Total_vProd()));
        icmstot.setVFrete(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vFrete()));
        icmstot.setVSeg(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vSeg()));
        icmstot.setVDesc(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vDesc()));
        icmstot.setVII(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vII()));
        icmstot.setVIPI(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vIPI()));
        icmstot.setVIPIDevol(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vIPIDevol()));
        icmstot.setVPIS(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vPIS()));
        icmstot.setVCOFINS(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vCOFINS()));
        icmstot.setVOutro(CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vOutro()));
        icmstot.setVNF(CampoUtil.D2NFeHALF_DOWN(nfe.getIcmsTotal().getICMS_Total_vNF()));

        icmstot.setVICMSUFDest((!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_vICMSUFDest_Opc())) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMSUFDest_Opc()) : null);
        icmstot.setVFCPUFDest((!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_vFCPUFDest_Opc())) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vFCPUFDest_Opc()) : null);
        icmstot.setVICMSMono((!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_vICMSMono_Opc())) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMSMono_Opc()) : null);
        icmstot.setQBCMono((!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_qBCMono_Opc())) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_qBCMono_Opc()) : null);
        icmstot.setQBCMonoReten((!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_qBCMonoReten_Opc())) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_qBCMonoReten_Opc()) : null);
        icmstot.setVICMSMonoReten((!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_vICMSMonoReten_Opc())) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMSMonoReten_Opc()) : null);
        icmstot.setQBCMonoRet((!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_qBCMonoRet_Opc())) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_qBCMonoRet_Opc()) : null);
        icmstot.setVICMSMonoRet((!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_vICMSMonoRet_Opc())) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vICMSMonoRet_Opc()) : null);
        icmstot.setVTotTrib((!CalculosUtils.isVazio(nfe.getIcmsTotal().getICMS_Total_vTotTrib())) ? CampoUtil.D2NFe(nfe.getIcmsTotal().getICMS_Total_vTotTrib()) : null);
        total.setICMSTot(icmstot);
        return total;
    }

    /**
     * Builds transport. With no transport data or a blank freight mode, the group holds only
     * modFrete 9. Otherwise the given mode is used, and carrier, vehicle and volume are each added
     * only when their own fields are present.
     */
    private static TNFe.InfNFe.Transp montaTransp(NFe nfe) {
        TNFe.InfNFe.Transp transp = new TNFe.InfNFe.Transp();
        if (nfe.getTransp() == null) {
            transp.setModFrete("9");
        } else if (StringUtils.isBlank(nfe.getTransp().getTransp_modFrete())) {
            transp.setModFrete("9");
        } else {
            transp.setModFrete(nfe.getTransp().getTransp_modFrete());
            // A carrier is added when either document is given. CNPJ wins, and IE is written only
            // alongside a CNPJ. The carrier's state must be a valid TUf name or the note fails.
            if (StringUtils.isNotBlank(nfe.getTransp().getTranps_CNPJ()) || StringUtils.isNotBlank(nfe.getTransp().getTransp_CPF())) {
                TNFe.InfNFe.Transp.Transporta transporta = new TNFe.InfNFe.Transp.Transporta();
                if (StringUtils.isNotBlank(nfe.getTransp().getTranps_CNPJ())) {
                    transporta.setCNPJ(nfe.getTransp().getTranps_CNPJ());
                    if (StringUtils.isNotBlank(nfe.getTransp().getTransp_IE())) {
                        transporta.setIE(nfe.getTransp().getTransp_IE());
                    }
                } else {
                    transporta.setCPF(nfe.getTransp().getTransp_CPF());
                }
                transporta.setXNome(padronizaFrase(nfe.getTransp().getTransp_xNome()));
                transporta.setXEnder(padronizaFrase(nfe.getTransp().getTransp_xEnder()));
                transporta.setXMun(padronizaFrase(nfe.getTransp().getTransp_xMun()));
                transporta.setUF(TUf.valueOf(nfe.getTransp().getTransp_UF()));
                transp.setTransporta(transporta);
            }
            // A vehicle needs both plate and state; a blank RNTC is written as null, so its
            // element is left out.
            if (StringUtils.isNotBlank(nfe.getTransp().getTransp_veic_placa()) && StringUtils.isNotBlank(nfe.getTransp().getTransp_veic_UF())) {
                TVeiculo tVeiculo = new TVeiculo();
                tVeiculo.setPlaca(nfe.getTransp().getTransp_veic_placa());
                tVeiculo.setRNTC(StringUtils.isBlank(nfe.getTransp().getTransp_veic_RNTC()) ? null : nfe.getTransp().getTransp_veic_RNTC());
                tVeiculo.setUF(TUf.valueOf(nfe.getTransp().getTransp_veic_UF()));
                transp.setVeicTransp(tVeiculo);
            }
            // One volume entry needs quantity, gross weight and net weight all non-empty; brand,
            // species and number stay optional. Quantity uses D0NFe and both weights use D3NFe.
            if (!CalculosUtils.isVazio(nfe.getTransp().getTransp_vol_qVol()) && !CalculosUtils.isVazio(nfe.getTransp().getTransp_vol_pesoB()) && !CalculosUtils.isVazio(nfe.getTransp().getTransp_vol_pesoL())) {
                TNFe.InfNFe.Transp.Vol vol = new TNFe.InfNFe.Transp.Vol();
                vol.setQVol(CalculosUtils.isVazio(nfe.getTransp().getTransp_vol_qVol()) ? null : CampoUtil.D0NFe(nfe.getTransp().getTransp_vol_qVol()));
                vol.setPesoL(CalculosUtils.isVazio(nfe.getTransp().getTransp_vol_pesoL()) ? null : CampoUtil.D3NFe(nfe.getTransp().getTransp_vol_pesoL()));
                vol.setPesoB(CalculosUtils.isVazio(nfe.getTransp().getTransp_vol_pesoB()) ? null : CampoUtil.D3NFe(nfe.getTransp().getTransp_vol_pesoB()));
                vol.setMarca(StringUtils.isBlank(nfe.getTransp().getTransp_vol_marca()) ? null : TextoUtils.ajustaCaracterToUpperCaseTrim(nfe.getTransp().getTransp_vol_marca()));
                vol.setEsp(StringUtils.isBlank(nfe.getTransp().getTransp_vol_esp()) ? null : TextoUtils.ajustaCaracterToUpperCaseTrim(nfe.getTransp().getTransp_vol_esp()));
                vol.setNVol(StringUtils.isBlank(nfe.getTransp().getTransp_vol_nVol()) ? null : nfe.getTransp().getTransp_vol_nVol());
                transp.getVol().add(vol);
            }
        }
        return transp;
    }

    /**
     * Builds the free-text field as one string of sections joined by "|" or "||". The order is:
     * user text, seller, Procon data, and consumer data for NFC-e. For model NFe only, it
     * continues with order numbers, tax notes, payments, FCP-ST, referenced notes and returned
     * IPI. It ends with the tax transparency figures and the contingency note. The returned object
     * has infCpl only when that text is non-blank.
     */
    private static TNFe.InfNFe.InfAdic montaInfoAdd(NFe nfe, TNFe.InfNFe.Dest dest, BigDecimal valorTotalFcpSt) {
        boolean isNFe = String.valueOf(nfe.getCabecalho().getMod()).equals(TipoNfEnum.NFE.getModelo());

        TNFe.InfNFe.InfAdic infAdic = new TNFe.InfNFe.InfAdic();
        // Creates the info object on the model itself when missing, so the note carries one after
        // this call.
        if (nfe.getInfo() == null) {
            nfe.criarOBJINFO();
        }
        String infAdic_infCpl = nfe.getInfo().getInfAdic_infCpl();
        // User text has its spaces normalized and dashes removed, then gets a trailing "|" if it
        // lacks one, so "Entregar cedo" becomes "Entregar cedo|".
        if (StringUtils.isNotEmpty(infAdic_infCpl)) {
            infAdic_infCpl = TextoUtils.ajustaEspacos(infAdic_infCpl);
            infAdic_infCpl = TextoUtils.removeTravessao(infAdic_infCpl);
        }
        if (StringUtils.isNotEmpty(infAdic_infCpl) && !infAdic_infCpl.endsWith("|")) {
            infAdic_infCpl = infAdic_infCpl.concat("|");
        }

        // The seller's username is appended as "Vendedor: name|", starting from an empty string
        // when there was no user text.
        if (nfe.getUsuario() != null) {
            if (infAdic_infCpl == null) {
                infAdic_infCpl = "";
            }
            String nome = nfe.getUsuario().getUsername();
            infAdic_infCpl = infAdic_infCpl.concat("Vendedor: ").concat(nome).concat("|");
        }

        // The company's Procon text is capitalized word by word and appended only when non-blank.
        String dadosProcon = padronizaFrase(FormPrincipal.EMPRESA.getDadosDoProcon());
        if (StringUtils.isNotBlank(dadosProcon)) {
            // Starts the text from empty when no user text or seller was present.
            if (infAdic_infCpl == null) {
                infAdic_infCpl = "";
            }
            infAdic_infCpl = infAdic_infCpl.concat(dadosProcon).concat("|");
        }
        // Applies to NFC-e notes whose built recipient has neither CPF nor CNPJ. The recipient
        // name is appended, and so is each address part that is not blank and not "...", but only
        // when the CEP is numeric and not all zeros.
        if (String.valueOf(nfe.getCabecalho().getMod()).equals(TipoNfEnum.NFCE.getModelo())) {
            if (dest.getCPF() == null && dest.getCNPJ() == null) {
                String xNome = dest.getXNome();
                if (StringUtils.isNotBlank(xNome)) {
                    infAdic_infCpl = infAdic_infCpl.concat("Consumidor : ").concat(xNome).concat("|");
                }
                TEndereco enderDest = dest.getEnderDest();
                if (enderDest != null) {
                    String cep = enderDest.getCEP();
                    // StringUtils.isNumeric is false for a null or empty CEP, so such a CEP skips
                    // the address sections.
                    if ((StringUtils.isNumeric(cep)) && (!cep.equals("00000000"))) {
                        String xLgr = enderDest.getXLgr();
                        if (StringUtils.isNotBlank(xLgr) && (!xLgr.equals("..."))) {
                            infAdic_infCpl = infAdic_infCpl.concat("End : ").concat(xLgr).concat("|");
                        }
                        String nro = enderDest.getNro();
                        if (StringUtils.isNotBlank(nro) && (!nro.equals("..."))) {
                            infAdic_infCpl = infAdic_infCpl.concat("Nro : ").concat(nro).concat("|");
                        }
                        String xBairro = enderDest.getXBairro();
                        if (StringUtils.isNotBlank(xBairro) && (!xBairro.equals("..."))) {
                            infAdic_infCpl = infAdic_infCpl.concat("Bairro : ").concat(xBairro).concat("|");
                        }
                        String xMun = enderDest.getXMun();
                        if (StringUtils.isNotBlank(xMun) && (!xMun.equals("..."))) {
                            infAdic_infCpl = infAdic_infCpl.concat("Cidade : ").concat(xMun).concat("|");
                        }
                    }
                }
            }
        }
        // Everything in this block applies only to model NFe, and it starts from an empty string
        // so the appends below never see null.
        if (isNFe) {
            if (infAdic_infCpl == null) {
                infAdic_infCpl = "";
            }
            List<NFeDet> nfeDetList = nfe.getDet();

            // Items are grouped by non-blank xPed, and each distinct order number is printed once.
            // The numbers follow the map's iteration order, not item order: items with A12, A12
            // and B7 give "Pedido: A12, B7||" or "Pedido: B7, A12||".
            Map<String, List<NFeDet>> stringListMap = nfeDetList.stream().filter(nfeDet -> StringUtils.isNotBlank(nfeDet.getXped())).collect(Collectors.groupingBy(NFeDet::getXped));
            if (stringListMap != null && !stringListMap.isEmpty()) {
                StringBuilder stringBuilderPedido = new StringBuilder();
                stringBuilderPedido.append("Pedido: ");
                StringBuilder stringBuilderNumeroPedido = new StringBuilder();
                stringListMap.forEach((numero, nfeDets) -> {
                    // A comma goes before every number except the first.
                    if (stringBuilderNumeroPedido != null && StringUtils.isNotBlank(stringBuilderNumeroPedido.toString())) {
                        stringBuilderNumeroPedido.append(", ");
                    }
                    stringBuilderNumeroPedido.append(numero);
                });
                stringBuilderPedido.append(stringBuilderNumeroPedido.toString());
                stringBuilderPedido.append("||");
                infAdic_infCpl = infAdic_infCpl.concat(stringBuilderPedido.toString());
            }

            // Complementary and return notes skip the tax notes, the payment sections and the
            // FCP-ST note.
            if (!(String.valueOf(nfe.getCabecalho().getFinNFe()).equals(TipoFinalidadeEmissaoEnum.NFECOMPLEMENTAR.getCodigo()))
                    && !(String.valueOf(nfe.getCabecalho().getFinNFe()).equals(TipoFinalidadeEmissaoEnum.DEVOLUCAORETORNO.getCodigo()))) {
                // The two ST notes are added once if any item's ICMS CST is 010, 030, 060 or 070,
                // however many items match.
                boolean subistituicao = nfeDetList.stream().anyMatch(nfeDet -> {

                    CstIcmsEnum cstIcmsEnum = CstIcmsEnum.porCodigoCst(nfeDet.getImposto().getIcms_cst());
                    boolean equals = cstIcmsEnum.equals(CstIcmsEnum.N010) || cstIcmsEnum.equals(CstIcmsEnum.N030)
                            || cstIcmsEnum.equals(CstIcmsEnum.N060) || cstIcmsEnum.equals(CstIcmsEnum.N070);
                    return equals;
                });

                if (subistituicao) {
                    infAdic_infCpl = infAdic_infCpl.concat("ICMS RETIDO POR SUBSTITUIÇÃO TRIBUTÁRIA COMFORME O ART I DO LIVRO IV DO DECRETO 27427/2009.").concat("||");
                    infAdic_infCpl = infAdic_infCpl.concat("IMPOSTO PAGO POR SUBST.TRIBUTARIA RESOLUCAO 1095/84.").concat("||");
                }
                StringBuilder stringBuilderFormaDePagamento = new StringBuilder();
                stringBuilderFormaDePagamento.append("Forma de Pagamento: ");
                List<NFePag> nfeDetPagList = nfe.getPag();
                // Adds one section per payment, in model order, with the description and the
                // value; tpag 90 is shown as zero. When the note has change, the change amount is
                // repeated in every payment section.
                for (NFePag nfeDetPag : nfeDetPagList) {
                    String descricao = nfeDetPag.getXpag();
                    BigDecimal vPag;
                    if (nfeDetPag.getTpag().equals("90")) {
                        vPag = BigDecimal.ZERO;
                    } else {
                        vPag = nfeDetPag.getVpag();
                    }
                    stringBuilderFormaDePagamento.append(descricao).append(" : ").append(TextoUtils.formatarValor(vPag));
                    if (!CalculosUtils.isZero(nfe.getPagVTrocoOpc())) {
                        stringBuilderFormaDePagamento.append(" - Troco : ").append(TextoUtils.formatarValor(nfe.getPagVTrocoOpc()));
                    }
                    stringBuilderFormaDePagamento.append("||");
                }
                infAdic_infCpl = infAdic_infCpl.concat(stringBuilderFormaDePagamento.toString());

                // The FCP-ST total passed in by criar is printed only when non-empty.
                if (!CalculosUtils.isVazio(valorTotalFcpSt)) {
                    infAdic_infCpl = infAdic_infCpl.concat("FISCO: VL.FCP-ST: " + TextoUtils.formatarValorSemSimboloMoeda(valorTotalFcpSt) + "||");
                }
            }

            // Same condition as in preencheIde, so the keys referenced in the XML are also listed
            // in the text.
            if ((String.valueOf(nfe.getCabecalho().getFinNFe()).equals(TipoFinalidadeEmissaoEnum.NFENORMAL.getCodigo()) && String.valueOf(nfe.getCabecalho().getTpNF()).equals("0"))
                    || (String.valueOf(nfe.getCabecalho().getFinNFe()).equals(TipoFinalidadeEmissaoEnum.NFECOMPLEMENTAR.getCodigo()))
                    || (String.valueOf(nfe.getCabecalho().getFinNFe()).equals(TipoFinalidadeEmissaoEnum.DEVOLUCAORETORNO.getCodigo()))
                    || ("5929".equals(nfe.getCabecalho().getCfopNatOpe()))
                    || ("6929".equals(nfe.getCabecalho().getCfopNatOpe()))) {

                List<String> chaveComplementarList = nfe.listaDeNFRef();
                if (!chaveComplementarList.isEmpty()) {
                    StringBuilder stringBuilderNfeReferenciada = new StringBuilder();
                    for (String chaveReferenciadaNfeComplementar : chaveComplementarList) {
                        // The builder is appended only after the loop, so this check sees the same
                        // text on every pass and can add a separator only once.
                        if (!infAdic_infCpl.endsWith("||")) {
                            infAdic_infCpl = infAdic_infCpl.concat("||");
                        }
                        // Series, number, emitter CNPJ, month and year are all cut from the key
                        // itself by TextoUtils; nothing is looked up.
                        String retornaSerieChaveNf = TextoUtils.retornaSerieChaveNf(chaveReferenciadaNfeComplementar);
                        String retornaNumeroChaveNf = TextoUtils.retornaNnfChaveNf(chaveReferenciadaNfeComplementar);
                        String retornaCnpjChaveNf = TextoUtils.retornaCnpjChaveNf(chaveReferenciadaNfeComplementar);
                        retornaCnpjChaveNf = CNP.formatarCnpj(retornaCnpjChaveNf);
                        String retornaMesChaveNf = TextoUtils.retornaMesChaveNf(chaveReferenciadaNfeComplementar);
                        String retornaAnoChaveNf = TextoUtils.retornaAnoChaveNf(chaveReferenciadaNfeComplementar);
                        String mesAno = retornaMesChaveNf.concat("/").concat(retornaAnoChaveNf);
                        stringBuilderNfeReferenciada.append("NF Ref.: ");
                        stringBuilderNfeReferenciada.append(" Série : ").append(retornaSerieChaveNf);
                        stringBuilderNfeReferenciada.append(" Número : ").append(retornaNumeroChaveNf);
                        stringBuilderNfeReferenciada.append(" CNPJ Emit.: ").append(retornaCnpjChaveNf);
                        stringBuilderNfeReferenciada.append(" Mes/Ano : ").append(mesAno);
                        stringBuilderNfeReferenciada.append(" Chave : ").append(chaveReferenciadaNfeComplementar);
                        stringBuilderNfeReferenciada.append("||");
                    }
                    infAdic_infCpl = infAdic_infCpl.concat(stringBuilderNfeReferenciada.toString());
                }
            }
            // The returned IPI total is appended when non-empty, labelled for Simples Nacional.
            BigDecimal vTotIPIDevol = nfe.getIcmsTotal().getICMS_Total_vIPIDevol();
            if (!CalculosUtils.isVazio(vTotIPIDevol)) {
                infAdic_infCpl = infAdic_infCpl.concat(" Ipi Devolvido(Simples nacional) : " + TextoUtils.formatarValorSemSimboloMoeda(vTotIPIDevol) + "||");
            }
        }

        // Per-item estimates for imported, federal, state and municipal taxes are summed over all
        // items in model order. Each item must have non-null values, since BigDecimal.add rejects
        // null.
        BigDecimal vTotTribImpo = BigDecimal.ZERO;
        BigDecimal vTotTribFed = BigDecimal.ZERO;
        BigDecimal vTotTribEst = BigDecimal.ZERO;
        BigDecimal vTotTribMun = BigDecimal.ZERO;
        for (NFeDet det : nfe.getDet()) {
            vTotTribImpo = vTotTribImpo.add(det.getImposto().getV_federal_importado());
            vTotTribFed = vTotTribFed.add(det.getImposto().getV_federal());
            vTotTribEst = vTotTribEst.add(det.getImposto().getV_estadual());
            vTotTribMun = vTotTribMun.add(det.getImposto().getV_municipal());
        }
        BigDecimal vTotTrib = nfe.getIcmsTotal().getICMS_Total_vTotTrib();
        // The breakdown is printed only when the note's vTotTrib total is non-empty. The item sums
        // are printed as they are and are not checked against that total. Example: items with
        // federal values 1.20 and 0.80 give a federal figure of 2.00.
        if (!CalculosUtils.isVazio(vTotTrib)) {
            infAdic_infCpl = infAdic_infCpl.concat(" Vlr. Tot. Trib. " + TextoUtils.formatarValorSemSimboloMoeda(vTotTrib));
            infAdic_infCpl = infAdic_infCpl.concat(" Trib. Imp. " + TextoUtils.formatarValorSemSimboloMoeda(vTotTribImpo));
            infAdic_infCpl = infAdic_infCpl.concat(" Trib. Fed. " + TextoUtils.formatarValorSemSimboloMoeda(vTotTribFed));
            infAdic_infCpl = infAdic_infCpl.concat(" Trib. Est. " + TextoUtils.formatarValorSemSimboloMoeda(vTotTribEst));
            infAdic_infCpl = infAdic_infCpl.concat(" Trib. Mun. " + TextoUtils.formatarValorSemSimboloMoeda(vTotTribMun) + "||");
        }

        // Contingency types 6 and 7 add a fixed note, matching the justification set in
        // preencheIde.
        if (nfe.getCabecalho().getTpEmis() == 6 || nfe.getCabecalho().getTpEmis() == 7) {
            infAdic_infCpl = infAdic_infCpl.concat(" Nota Fiscal emitida em continencia SVC ||");
        }
        // Leaving infCpl unset when blank lets criar drop the whole group.
        if (StringUtils.isNotBlank(infAdic_infCpl)) {
            infAdic.setInfCpl(infAdic_infCpl);
        }
        return infAdic;
    }

    /**
     * Technical contact fields are copied from the global NF-e settings with no check; blank
     * settings pass through as they are.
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
     * Reads downloader records through the repository with the argument 50 and adds one autXML per
     * record, preferring CNPJ over CPF; a record with neither is skipped.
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
     * Return and adjustment notes get a single zero-valued tpag 90 entry whatever the model holds,
     * and no vTroco. For other notes, a first model payment of type 90 yields the same single
     * entry and also no vTroco, even if more payments follow. Otherwise NFeCriarPag fills the
     * entries from the model and vTroco is set from the note's change.
     */
    private static TNFe.InfNFe.Pag retornaPagamento(NFe nfe) {
        TNFe.InfNFe.Pag pag = new TNFe.InfNFe.Pag();

        // Notas de ajuste ou devolução levam pagamento tipo "90"
        if (String.valueOf(nfe.getCabecalho().getFinNFe()).equals(TipoFinalidadeEmissaoEnum.NFEAJUSTE.getCodigo()) ||
                String.valueOf(nfe.getCabecalho().getFinNFe()).equals(TipoFinalidadeEmissaoEnum.DEVOLUCAORETORNO.getCodigo())) {

            // Cria um DetPag com tipo "90" e valor zero
            TNFe.InfNFe.Pag.DetPag detPag = new TNFe.InfNFe.Pag.DetPag();
            detPag.setTPag("90");
            detPag.setVPag("0.00");

            // Adiciona DetPag no Pag
            pag.getDetPag().add(detPag);

        } else {
            List<NFePag> nfeDetPagList = nfe.getPag();
            // Verifica se a primeira forma de pagamento é do tipo 90
            if (!nfeDetPagList.isEmpty() && nfeDetPagList.get(0).getTpag().equals("90")) {
                TNFe.InfNFe.Pag.DetPag detPag = new TNFe.InfNFe.Pag.DetPag();
                detPag.setTPag("90");
                detPag.setVPag("0.00");
                pag.getDetPag().add(detPag);
                return pag;
            } else {
                // NFeCriarPag.criar adds its entries straight into pag rather than returning them.
                NFeCriarPag.criar(nfeDetPagList, pag);
                pag.setVTroco(CampoUtil.D2NFe(nfe.getPagVTrocoOpc()));
            }
        }
        return pag;
    }

    /**
     * Builds the pickup place, or returns null unless a document, street, number, district and a
     * state recognized by UnidadeFederativaEnum.fromName are all present. The CPF field wins when
     * non-blank. After the mask is removed, the document becomes CNPJ if it passes
     * CNP.isValidCNPJ; any value that fails that check is written as CPF.
     */
    private static TLocal montarRetirada(NFe nfe) {
        TLocal retorno = null;
        String cnpjCpfLocalRetirada = StringUtils.isNotBlank(nfe.getLocalRetirada().getLocRet_CPF()) ? nfe.getLocalRetirada().getLocRet_CPF() : nfe.getLocalRetirada().getLocRet_CNPJ();
        String logradouroLocalRetirada = nfe.getLocalRetirada().getLocRet_xLgr();
        String numeroLocalRetirada = nfe.getLocalRetirada().getLocRet_nro();
        String bairroLocalRetirada = nfe.getLocalRetirada().getLocRet_xBairro();
        UnidadeFederativaEnum unidadeFederativaLocalRetirada = UnidadeFederativaEnum.fromName(nfe.getLocalRetirada().getLocRet_UF());
        if (StringUtils.isNotBlank(cnpjCpfLocalRetirada) &&
                StringUtils.isNotBlank(logradouroLocalRetirada) &&
                StringUtils.isNotBlank(numeroLocalRetirada) &&
                StringUtils.isNotBlank(bairroLocalRetirada) &&
                unidadeFederativaLocalRetirada != null
        ) {
            retorno = new TLocal();
            cnpjCpfLocalRetirada = CNP.removeMascara(cnpjCpfLocalRetirada);
            boolean validCNPJ = CNP.isValidCNPJ(cnpjCpfLocalRetirada);
            if (validCNPJ) {
                retorno.setCNPJ(cnpjCpfLocalRetirada);
            } else {
                retorno.setCPF(cnpjCpfLocalRetirada);
            }
            // Street, district, city, name and complement are capitalized; the number, city code,
            // IE and document are copied as given.
            retorno.setXLgr(padronizaFrase(logradouroLocalRetirada));
            retorno.setNro(numeroLocalRetirada);
            retorno.setXBairro(padronizaFrase(bairroLocalRetirada));
            retorno.setXMun(padronizaFrase(nfe.getLocalRetirada().getLocRet_xMun()));
            retorno.setCMun(nfe.getLocalRetirada().getLocRet_cMun());
            retorno.setUF(TUf.valueOf(unidadeFederativaLocalRetirada.name()));
            // The country is fixed, here with the name in capitals, unlike the "Brasil" used in
            // the emitter and recipient addresses.
            retorno.setXPais("BRASIL");
            retorno.setCPais("1058");
            // Phone and CEP lose spaces and then punctuation such as dots, slashes, dashes and
            // brackets, so "(11) 1234-5678" becomes "1112345678".
            String telefoneLocalRetirada = nfe.getLocalRetirada().getLocRet_fone_Opc();
            if (StringUtils.isNotBlank(telefoneLocalRetirada)) {
                retorno.setFone(TextoUtils.removePontoBarraUnderlineTracoParenteseChaveCochete(TextoUtils.removeEspacos(telefoneLocalRetirada)));
            }
            String cepLocalRetirada = nfe.getLocalRetirada().getLocRet_CEP_Opc();
            if (StringUtils.isNotBlank(cepLocalRetirada)) {
                retorno.setCEP(TextoUtils.removePontoBarraUnderlineTracoParenteseChaveCochete(TextoUtils.removeEspacos(cepLocalRetirada)));
            }
            String inscricaoEstadualLocalRetirada = nfe.getLocalRetirada().getLocRet_IE_Opc();
            if (StringUtils.isNotBlank(inscricaoEstadualLocalRetirada)) {
                retorno.setIE(inscricaoEstadualLocalRetirada);
            }
            String nomeLocalRetirada = nfe.getLocalRetirada().getLocRet_xNome_Opc();
            if (StringUtils.isNotBlank(nomeLocalRetirada)) {
                retorno.setXNome(padronizaFrase(nomeLocalRetirada));
            }
            String complementoLocalRetirada = nfe.getLocalRetirada().getLocRet_xCpl();
            if (StringUtils.isNotBlank(complementoLocalRetirada)) {
                retorno.setXCpl(padronizaFrase(complementoLocalRetirada));
            }
            String emailLocalRetirada = nfe.getLocalRetirada().getLocRet_email_Opc();
            if (StringUtils.isNotBlank(emailLocalRetirada)) {
                retorno.setEmail(emailLocalRetirada.toLowerCase());
            }
        }
        return retorno;
    }

    /**
     * Applies the same rules as montarRetirada to the delivery place fields. The two match field
     * for field, so any change to one rule should be checked against the other.
     */
    private static TLocal montarEntrega(NFe nfe) {
        TLocal retorno = null;
        String cnpjCpfLocalEntrega = StringUtils.isNotBlank(nfe.getLocalEntrega().getLocEnt_CPF()) ? nfe.getLocalEntrega().getLocEnt_CPF() : nfe.getLocalEntrega().getLocEnt_CNPJ();
        String logradouroLocalEntrega = nfe.getLocalEntrega().getLocEnt_xLgr();
        String numeroLocalEntrega = nfe.getLocalEntrega().getLocEnt_nro();
        String bairroLocalEntrega = nfe.getLocalEntrega().getLocEnt_xBairro();
        UnidadeFederativaEnum unidadeFederativaLocalEntrega = UnidadeFederativaEnum.fromName(nfe.getLocalEntrega().getLocEnt_UF());
        if (StringUtils.isNotBlank(cnpjCpfLocalEntrega) &&
                StringUtils.isNotBlank(logradouroLocalEntrega) &&
                StringUtils.isNotBlank(numeroLocalEntrega) &&
                StringUtils.isNotBlank(bairroLocalEntrega) &&
                unidadeFederativaLocalEntrega != null
        ) {
            retorno = new TLocal();
            cnpjCpfLocalEntrega = CNP.removeMascara(cnpjCpfLocalEntrega);
            boolean validCNPJ = CNP.isValidCNPJ(cnpjCpfLocalEntrega);
            if (validCNPJ) {
                retorno.setCNPJ(cnpjCpfLocalEntrega);
            } else {
                retorno.setCPF(cnpjCpfLocalEntrega);
            }
            retorno.setXLgr(padronizaFrase(logradouroLocalEntrega));
            retorno.setNro(numeroLocalEntrega);
            retorno.setXBairro(padronizaFrase(bairroLocalEntrega));
            retorno.setXMun(padronizaFrase(nfe.getLocalEntrega().getLocEnt_xMun()));
            retorno.setCMun(nfe.getLocalEntrega().getLocEnt_cMun());
            retorno.setUF(TUf.valueOf(unidadeFederativaLocalEntrega.name()));
            retorno.setXPais("BRASIL");
            retorno.setCPais("1058");
            String telefoneLocalEntrega = nfe.getLocalEntrega().getLocEnt_fone_Opc();
            if (StringUtils.isNotBlank(telefoneLocalEntrega)) {
                retorno.setFone(TextoUtils.removePontoBarraUnderlineTracoParenteseChaveCochete(TextoUtils.removeEspacos(telefoneLocalEntrega)));
            }
            String cepLocalEntrega = nfe.getLocalEntrega().getLocEnt_CEP_Opc();
            if (StringUtils.isNotBlank(cepLocalEntrega)) {
                retorno.setCEP(TextoUtils.removePontoBarraUnderlineTracoParenteseChaveCochete(TextoUtils.removeEspacos(cepLocalEntrega)));
            }
            String inscricaoEstadualLocalEntrega = nfe.getLocalEntrega().getLocEnt_IE_Opc();
            if (StringUtils.isNotBlank(inscricaoEstadualLocalEntrega)) {
                retorno.setIE(inscricaoEstadualLocalEntrega);
            }
            String nomeLocalEntrega = nfe.getLocalEntrega().getLocEnt_xNome_Opc();
            if (StringUtils.isNotBlank(nomeLocalEntrega)) {
                retorno.setXNome(padronizaFrase(nomeLocalEntrega));
            }
            String complementoLocalEntrega = nfe.getLocalEntrega().getLocEnt_xCpl();
            if (StringUtils.isNotBlank(complementoLocalEntrega)) {
                retorno.setXCpl(padronizaFrase(complementoLocalEntrega));
            }
            String emailLocalEntrega = nfe.getLocalEntrega().getLocEnt_email_Opc();
            if (StringUtils.isNotBlank(emailLocalEntrega)) {
                retorno.setEmail(emailLocalEntrega.toLowerCase());
            }
        }
        return retorno;
    }

    /**
     * A limit of 0 means the capitalized text is never cut.
     */
    private static String padronizaFrase(String frase) {
        return padronizaFrase(frase, 0);
    }

    /**
     * Capitalizes each word and cuts only long text. The result is returned whole when under 120
     * characters, and is otherwise cut to limite when limite is positive. Example: "  RUA  das
     * FLORES " becomes "Rua Das Flores", and a 150-character text with limite 120 comes back as
     * its first 120 characters.
     */
    private static String padronizaFrase(String frase, int limite) {
        if (frase == null) {
            return null;
        }
        // Converte toda a frase para letras minúsculas
        frase = frase.toLowerCase();
        // Divide a frase em palavras
        StringBuilder sb = new StringBuilder();
        // Splitting on a single space yields empty pieces for repeated spaces, and skipping them
        // collapses any run of spaces into one. Tabs and line breaks are not separators, so text
        // such as "a||b" stays one word.
        String[] palavras = frase.split(" ");
        for (String palavra : palavras) {
            if (!palavra.isEmpty()) {
                // Converte a primeira letra de cada palavra para maiúscula
                char primeiraLetra = Character.toUpperCase(palavra.charAt(0));
                sb.append(primeiraLetra).append(palavra.substring(1)).append(" ");
            }
        }
        String texto = sb.toString().trim();
        // Text under 120 characters is never cut, whatever limite says, so callers that need a
        // shorter cap, such as 60 for names, apply limitarString afterwards.
        if (texto.length() < 120) {
            return texto;
        }
        return limite > 0 ? sb.toString().trim().substring(0, limite) : sb.toString().trim();
    }

    /**
     * Cuts to at most limite characters and turns null into an empty string, so callers never get
     * null back. Example: "ABCDEF" with limite 4 gives "ABCD".
     */
    private static String limitarString(String input, int limite) {
        if (input == null) {
            input = "";
        }
        return input.length() > limite ? input.substring(0, limite) : input;
    }
}
