/*
 * Builds a version 3.00 road-modal CT-e send envelope (TEnviCTe) from a CteObj model and returns
 * it after the library's Cte.montaCte step, saving the XML to disk both before and after that
 * step. The public montar drives everything: each private montar* helper reads one part of the
 * model, fills a JAXB schema object and attaches it to the shared infCTe field, which montar then
 * links into cte and places in a single-item batch. Besides the model, the helpers read static
 * state in FormPrincipal: the company's authorized-download list, the XML storage folder and the
 * environment setting that decides whether real party names or a fixed test text are written. Text
 * fields are usually flattened by turning newlines into spaces, trimming and upper-casing, and
 * money values are rounded to two places with HALF_DOWN.
 */
package com.galrinia.dto.cte;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.cte.Cte;
import br.com.swconsultoria.cte.exception.CteException;
import br.com.swconsultoria.cte.schema_300.cteModalRodoviario.Rodo;
import br.com.swconsultoria.cte.schema_300.enviCTe.TCTe;
import br.com.swconsultoria.cte.schema_300.enviCTe.TEndeEmi;
import br.com.swconsultoria.cte.schema_300.enviCTe.TEndereco;
import br.com.swconsultoria.cte.schema_300.enviCTe.TEnviCTe;
import br.com.swconsultoria.cte.schema_300.enviCTe.TImp;
import br.com.swconsultoria.cte.schema_300.enviCTe.TUFSemEX;
import br.com.swconsultoria.cte.schema_300.enviCTe.TUf;
import br.com.swconsultoria.cte.util.ObjetoCTeUtil;
import br.com.swconsultoria.cte.util.XmlCteUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cte.CTeValidaCteGlobalizado;
import com.galrinia.helpers.cte.CertificadoCtePadrao;
import com.galrinia.helpers.nfe.GravarXML;
import com.galrinia.modelo.AutorizadoDownloadFiscal;
import com.galrinia.modelo.CteComplemetar;
import com.galrinia.modelo.CteDestinatario;
import com.galrinia.modelo.CteEmitente;
import com.galrinia.modelo.CteExpedidor;
import com.galrinia.modelo.CteIdentificacao;
import com.galrinia.modelo.CteImpostoIcms;
import com.galrinia.modelo.CteObj;
import com.galrinia.modelo.CtePrestacaoServico;
import com.galrinia.modelo.CteRecebedor;
import com.galrinia.modelo.CteRemetente;

import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.Optional;

import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds one model and one document under construction, so each instance serves one CT-e.
 */
public class CteXmlDto {

    /**
     * Source of every value the helpers write; final, so only the output objects can be swapped
     * through the setters.
     */
    private final CteObj cteModel;

    /**
     * Starts empty and only receives infCTe near the end of montar, so reading it before montar
     * finishes gives a CT-e without content.
     */
    private TCTe cte;
    /**
     * Shared target of all montar* helpers; each helper replaces one child element on it rather
     * than returning a value.
     */
    private TCTe.InfCte infCTe;

    public CteXmlDto(CteObj cteModel) {
        this.cteModel = cteModel;
        cte = new TCTe();
        infCTe = new TCTe.InfCte();
    }

    /**
     * Fills infCTe part by part, wraps it in a one-CT-e batch, writes the XML before and after
     * Cte.montaCte, and returns what montaCte returned. A second call on the same instance reuses
     * infCTe, so the authorized-download entries are appended to its list again.
     */
    public TEnviCTe montar() throws CteException, CertificadoException, JAXBException {
        CertificadoCtePadrao.retornaCertificadoPadrao();
        //Mapea Objeto
        infCTe.setId(cteModel.getChaveCte());
        infCTe.setVersao("3.00");

        // Identification comes first; it reads cteModel's notes and tomador type directly from the
        // model, not from infCTe.
        montarIde(cteModel.getIdentificacao());

        TCTe.InfCte.Compl compl = new TCTe.InfCte.Compl();
        compl.setXObs(StringUtils.isNotBlank(cteModel.getComplementar().getObservacao()) ? cteModel.getComplementar().getObservacao() : "Deus e Fiel");
        infCTe.setCompl(compl);

        montarComplementar(cteModel.getComplementar());
        montarEmit(cteModel.getEmitente());
        montarExpedidor(cteModel.getExpedidor());
        montarRemetente(cteModel.getRemetente());
        montarRecebedor(cteModel.getRecebedor());

        montarDestinatario(cteModel.getDestinatario());
        montarPrest(cteModel.getPrestacaoServico());

        montarImposto(cteModel.getImpostoIcms());
        montarInformacoesCarga(cteModel);

        // Each authorized party becomes one AutXML: a non-blank CNPJ wins, otherwise the CPF is
        // copied even if it is null or empty.
        if (!FormPrincipal.EMPRESA.getAutorizaDownloadFiscais().isEmpty()) {
            FormPrincipal.EMPRESA.getAutorizaDownloadFiscais().forEach((AutorizadoDownloadFiscal autorizado) -> {
                TCTe.InfCte.AutXML autXML = new TCTe.InfCte.AutXML();
                if (StringUtils.isNotBlank(autorizado.getCnpj())) {
                    autXML.setCNPJ(autorizado.getCnpj());
                } else {
                    autXML.setCPF(autorizado.getCpf());
                }
                infCTe.getAutXML().add(autXML);
            });
        }

        TEnviCTe enviCTe = new TEnviCTe();
        enviCTe.setVersao("3.00");
        // The batch id is fixed at "1" and the batch holds exactly this one CT-e.
        enviCTe.setIdLote("1");

        // The CT-e gets its content only here, after every helper has run, so all parts must
        // already be set on infCTe.
        cte.setInfCte(infCTe);
        enviCTe.getCTe().add(cte);

        //Salva Arquivo
        GravarXML.gravarXML(XmlCteUtil.objectToXml(enviCTe), cteModel.getChaveCte() + "-NaoAssinado.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML());
        // The default certificate, the batch and true go to the library's montaCte; its returned
        // envelope replaces the local one, is saved under the bare key name beside the earlier
        // -NaoAssinado file, and is what montar returns.
        enviCTe = Cte.montaCte(CertificadoCtePadrao.retornaCertificadoPadrao(), enviCTe, true);
        GravarXML.gravarXML(XmlCteUtil.objectToXml(enviCTe), cteModel.getChaveCte() + ".xml", FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML());
        return enviCTe;
    }

    /**
     * Copies the identification block; numeric model values are turned into strings with
     * String.valueOf before being set.
     */
    private void montarIde(CteIdentificacao identificacao) {
        TCTe.InfCte.Ide ide = new TCTe.InfCte.Ide();

        ide.setCUF(String.valueOf(identificacao.getCodigoUf()));
        ide.setCCT(identificacao.getCodigoCct());
        ide.setCFOP(identificacao.getCfop());
        ide.setNatOp(identificacao.getNaturezaOperacao());
        ide.setMod(String.valueOf(identificacao.getModelo()));
        ide.setSerie(String.valueOf(identificacao.getSerie()));
        ide.setNCT(String.valueOf(identificacao.getNumero()));
        ide.setTpImp(String.valueOf(identificacao.getTipoImpressao()));
        ide.setTpEmis(String.valueOf(identificacao.getTipoEmissao()));
        ide.setCDV(String.valueOf(identificacao.getDigitoVerificador()));
        ide.setTpAmb(String.valueOf(identificacao.getTipoAmbiente()));

        // The CT-e type, emission process and process version are fixed here and not taken from
        // the model.
        ide.setTpCTe("0");

        ide.setProcEmi("0");
        ide.setVerProc("1.0");

        ide.setCMunEnv(identificacao.getCodigoMunicipioEnvio());
        ide.setXMunEnv(identificacao.getMunicipioEnvio());
        // TUf.valueOf is an enum lookup, so the UF text must match a constant name exactly, for
        // example "SP"; any other text throws IllegalArgumentException and null throws
        // NullPointerException. The same holds for the start and end UFs below.
        ide.setUFEnv(TUf.valueOf(identificacao.getUfEnvio()));

        ide.setModal(identificacao.getModal());

        // The globalized flag is written only when the notes qualify; otherwise the element stays
        // unset.
        if (CTeValidaCteGlobalizado.isCteGlobalizado(cteModel.getNotas())) {
            ide.setIndGlobalizado("1");
        }

        ide.setTpServ(String.valueOf(identificacao.getTipoDeServico()));



        ide.setCMunIni(identificacao.getCodigoMunicipioInicio());
        ide.setXMunIni(identificacao.getMunicipioInicio());
        ide.setUFIni(TUf.valueOf(identificacao.getUfInicio()));

        ide.setCMunFim(identificacao.getCodigoMunicipioFim());
        ide.setXMunFim(identificacao.getMunicipioFim());
        ide.setUFFim(TUf.valueOf(identificacao.getUfFim()));

        ide.setRetira(String.valueOf(identificacao.getRetirada()));
        ide.setIndIEToma(String.valueOf(identificacao.getIndIeTomador()));

        // DataHora da Emissão
        ide.setDhEmi(XmlCteUtil.dataCte(LocalDateTime.now()));

        // Switching on a null String throws NullPointerException; a value outside "0" to "4"
        // matches no case, leaving both toma3 and toma4 unset.
        String tipoToma = cteModel.getTomador();

        // Tomador 0 a 3 vai em toma3; tomador 4 vai em toma4 com os dados completos
        switch (tipoToma) {
            case "0":
                TCTe.InfCte.Ide.Toma3 toma0 = new TCTe.InfCte.Ide.Toma3();
                toma0.setToma(cteModel.getTomador());
                ide.setToma3(toma0);
                break;
            case "2":
                TCTe.InfCte.Ide.Toma3 toma2 = new TCTe.InfCte.Ide.Toma3();
                toma2.setToma(cteModel.getTomador());
                ide.setToma3(toma2);
                break;
            case "1":
                TCTe.InfCte.Ide.Toma3 toma1 = new TCTe.InfCte.Ide.Toma3();
                toma1.setToma(cteModel.getTomador());
                ide.setToma3(toma1);
                break;
            case "3":
                TCTe.InfCte.Ide.Toma3 toma3 = new TCTe.InfCte.Ide.Toma3();
                toma3.setToma(cteModel.getTomador());
                ide.setToma3(toma3);
                break;
            case "4":
                TCTe.InfCte.Ide.Toma4 toma4 = new TCTe.InfCte.Ide.Toma4();
                toma4.setToma(cteModel.getTomador());

                // Optional.ofNullable(...).isPresent() only tests for null, so an empty-string
                // CNPJ is still chosen over the CPF.
                if (Optional.ofNullable(identificacao.getTomador().getCnpj()).isPresent()) {
                    toma4.setCNPJ(identificacao.getTomador().getCnpj());
                } else {
                    toma4.setCPF(identificacao.getTomador().getCpf());
                }

                // The tomador IE is written only when the IE indicator is exactly 1 and the IE is
                // not null.
                if (identificacao.getIndIeTomador() == 1) {
                    if (Optional.ofNullable(identificacao.getTomador().getIe()).isPresent()) {
                        toma4.setIE(identificacao.getTomador().getIe());
                    }
                }

                // Only the exact text "PRODUCAO" counts as production; any other value, including
                // a different case, writes the fixed test text in both the name and the fantasy
                // name. In production a null fantasy name throws on replaceAll.
                if (FormPrincipal.CONFIGURACAO_CTE.getAmbiente().equals("PRODUCAO")) {
                    toma4.setXNome(identificacao.getTomador().getNome().replaceAll("\n", " ").trim().toUpperCase());
                    toma4.setXFant((identificacao.getTomador().getFantasia().replaceAll("\n", " ").trim()).toUpperCase());
                } else {
                    toma4.setXNome("CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
                    toma4.setXFant("CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
                }
                toma4.setEmail(identificacao.getTomador().getEmail());
                toma4.setFone(identificacao.getTomador().getTelefone());


                //Endereco
                TEndereco enderToma4 = new TEndereco();
                // Street and district are flattened like the names, while number, municipality
                // code, municipality name and CEP are copied as they are.
                enderToma4.setXLgr((identificacao.getTomador().getLogradouro()).replaceAll("\n", " ").trim().toUpperCase());
                enderToma4.setNro((identificacao.getTomador().getNumero()));
                enderToma4.setXBairro((identificacao.getTomador().getBairro()).replaceAll("\n", " ").trim().toUpperCase());
                enderToma4.setCMun((identificacao.getTomador().getCodigoMunicipio()));
                enderToma4.setXMun((identificacao.getTomador().getMunicipio()));
                enderToma4.setUF(TUf.valueOf(identificacao.getTomador().getUf()));
                enderToma4.setCEP((identificacao.getTomador().getCep()));
                // The country code and the name "Brasil" are fixed as a pair on every address
                // built in this class.
                enderToma4.setCPais("1058");
                enderToma4.setXPais("Brasil");
                toma4.setEnderToma(enderToma4);

                ide.setToma4(toma4);
                break;
        }
        infCTe.setIde(ide);
    }

    /**
     * The emitter is always identified by CNPJ; there is no CPF branch, unlike the other parties.
     */
    private void montarEmit(CteEmitente emitente) {

        TCTe.InfCte.Emit emit = new TCTe.InfCte.Emit();
        emit.setCNPJ(emitente.getCnpj());

        // IE is set only when it is neither null nor empty, so a company without IE gets no IE
        // element.
        if (Optional.ofNullable(emitente.getIe()).isPresent()) {
            if (emitente.getIe().length() > 0) {
                emit.setIE(emitente.getIe());
            }
        }

        if (FormPrincipal.CONFIGURACAO_CTE.getAmbiente().equals("PRODUCAO")) {
            emit.setXNome((emitente.getNome()).replaceAll("\n", " ").trim().toUpperCase());
            emit.setXFant((emitente.getFantasia()).replaceAll("\n", " ").trim().toUpperCase());
        } else {
            emit.setXNome("CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
            emit.setXFant("CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
        }
        //Endereco
        TEndeEmi enderEmit = new TEndeEmi();
        enderEmit.setXLgr((emitente.getLogradouro()).replaceAll("\n", " ").trim().toUpperCase());
        enderEmit.setNro((emitente.getNumero()));
        // Unlike the other addresses, this one takes the complement (the company has none to give).
        enderEmit.setXCpl(StringUtils.upperCase(StringUtils.trimToNull(StringUtils.replace(emitente.getComplemento(), "\n", " "))));
        enderEmit.setXBairro((emitente.getBairro()).replaceAll("\n", " ").trim().toUpperCase());
        enderEmit.setCMun((emitente.getCodigoMunicipio()));
        enderEmit.setXMun((emitente.getMunicipio()));
        // The emitter UF uses the TUFSemEX enum, not TUf, so the accepted set of constant names
        // may differ from the other addresses.
        enderEmit.setUF(TUFSemEX.valueOf(emitente.getUf()));
        enderEmit.setCEP((emitente.getCep()));
        enderEmit.setFone((emitente.getTelefone()));

        emit.setEnderEmit(enderEmit);
        infCTe.setEmit(emit);

    }

    /**
     * The sender gets CNPJ when it is not null, otherwise CPF; its IE is copied in both branches,
     * even when null.
     */
    private void montarRemetente(CteRemetente remetente) {
        TCTe.InfCte.Rem rem = new TCTe.InfCte.Rem();
        if (Optional.ofNullable(remetente.getCnpj()).isPresent()) {
            rem.setCNPJ(remetente.getCnpj());
            rem.setIE(remetente.getIe());
        } else {
            rem.setCPF(remetente.getCpf());
            rem.setIE(remetente.getIe());
        }
        if (FormPrincipal.CONFIGURACAO_CTE.getAmbiente().equals("PRODUCAO")) {
            rem.setXNome((remetente.getNome()).replaceAll("\n", " ").trim().toUpperCase());
        } else {
            rem.setXNome("CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
        }
        rem.setEmail(remetente.getEmail());

        //Endereco
        TEndereco enderRem = new TEndereco();
        enderRem.setXLgr((remetente.getLogradouro()).replaceAll("\n", " ").trim().toUpperCase());
        enderRem.setNro((remetente.getNumero()));
        enderRem.setXBairro((remetente.getBairro()).replaceAll("\n", " ").trim().toUpperCase());
        enderRem.setCMun((remetente.getCodigoMunicipio()));
        enderRem.setXMun((remetente.getMunicipio()));
        enderRem.setUF(TUf.valueOf(remetente.getUf()));
        enderRem.setCEP((remetente.getCep()));
        enderRem.setCPais("1058");
        enderRem.setXPais("Brasil");
        rem.setEnderReme(enderRem);

        infCTe.setRem(rem);

    }

    /**
     * The expeditor's IE depends on the identification's IE indicator rather than on the expeditor
     * itself: an indicator of 9 leaves it unset.
     */
    private void montarExpedidor(CteExpedidor expedidor) {
        TCTe.InfCte.Exped exp = new TCTe.InfCte.Exped();
        if (Optional.ofNullable(expedidor.getCnpj()).isPresent()) {
            exp.setCNPJ(expedidor.getCnpj());
        } else {
            exp.setCPF(expedidor.getCpf());
        }
        if (cteModel.getIdentificacao().getIndIeTomador() != 9) {
            exp.setIE(expedidor.getIe());
        }
        if (FormPrincipal.CONFIGURACAO_CTE.getAmbiente().equals("PRODUCAO")) {
            exp.setXNome((expedidor.getNome()).replaceAll("\n", " ").trim().toUpperCase());
        } else {
            exp.setXNome("CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
        }

        exp.setEmail(expedidor.getEmail());

        //Endereco
        TEndereco enderExp = new TEndereco();
        enderExp.setXLgr((expedidor.getLogradouro()).replaceAll("\n", " ").trim().toUpperCase());
        enderExp.setNro((expedidor.getNumero()));
        enderExp.setXBairro((expedidor.getBairro()).replaceAll("\n", " ").trim().toUpperCase());
        // Unlike the sender's, this municipality code is flattened and upper-cased, so a null code
        // throws here.
        enderExp.setCMun(expedidor.getCodigoMunicipio().replaceAll("\n", " ").trim().toUpperCase());
        enderExp.setXMun((expedidor.getMunicipio()));
        enderExp.setUF(TUf.valueOf(expedidor.getUf()));
        enderExp.setCEP((expedidor.getCep()));
        enderExp.setCPais("1058");
        enderExp.setXPais("Brasil");

        exp.setEnderExped(enderExp);

        infCTe.setExped(exp);
    }

    /**
     * Same shape as the sender: CNPJ if not null, otherwise CPF, with IE copied either way.
     */
    private void montarRecebedor(CteRecebedor recebedor) {
        TCTe.InfCte.Receb receb = new TCTe.InfCte.Receb();
        if (Optional.ofNullable(recebedor.getCnpj()).isPresent()) {
            receb.setCNPJ(recebedor.getCnpj());
            receb.setIE(recebedor.getIe());
        } else {
            receb.setCPF(recebedor.getCpf());
            receb.setIE(recebedor.getIe());
        }
        if (FormPrincipal.CONFIGURACAO_CTE.getAmbiente().equals("PRODUCAO")) {
            receb.setXNome((recebedor.getNome()).replaceAll("\n", " ").trim().toUpperCase());
        } else {
            receb.setXNome("CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
        }

        receb.setEmail(recebedor.getEmail());

        //Endereco
        TEndereco enderReceb = new TEndereco();
        enderReceb.setXLgr((recebedor.getLogradouro()).replaceAll("\n", " ").trim().toUpperCase());
        enderReceb.setNro((recebedor.getNumero()));
        enderReceb.setXBairro((recebedor.getBairro()).replaceAll("\n", " ").trim().toUpperCase());
        enderReceb.setCMun(recebedor.getCodigoMunicipio().replaceAll("\n", " ").trim().toUpperCase());
        enderReceb.setXMun((recebedor.getMunicipio()));
        enderReceb.setUF(TUf.valueOf(recebedor.getUf()));
        enderReceb.setCEP((recebedor.getCep()));
        enderReceb.setCPais("1058");
        enderReceb.setXPais("Brasil");

        receb.setEnderReceb(enderReceb);

        infCTe.setReceb(receb);

    }

    /**
     * Same shape as the sender and receiver, with the address stored under enderDest.
     */
    private void montarDestinatario(CteDestinatario destinatario) {

        TCTe.InfCte.Dest dest = new TCTe.InfCte.Dest();

        if (Optional.ofNullable(destinatario.getCnpj()).isPresent()) {
            dest.setCNPJ(destinatario.getCnpj());
            dest.setIE(destinatario.getIe());
        } else {
            dest.setCPF(destinatario.getCpf());
            dest.setIE(destinatario.getIe());
        }

        if (FormPrincipal.CONFIGURACAO_CTE.getAmbiente().equals("PRODUCAO")) {
            dest.setXNome((destinatario.getNome()).replaceAll("\n", " ").trim().toUpperCase());
        } else {
            dest.setXNome("CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
        }
        dest.setEmail(destinatario.getEmail());

        //Endereco
        TEndereco enderDest = new TEndereco();
        enderDest.setXLgr((destinatario.getLogradouro()).replaceAll("\n", " ").trim().toUpperCase());
        enderDest.setNro((destinatario.getNumero()));
        enderDest.setXBairro((destinatario.getBairro()).replaceAll("\n", " ").trim().toUpperCase());
        enderDest.setCMun(destinatario.getCodigoMunicipio().replaceAll("\n", " ").trim().toUpperCase());
        enderDest.setXMun((destinatario.getMunicipio()));
        enderDest.setUF(TUf.valueOf(destinatario.getUf()));
        enderDest.setCEP((destinatario.getCep()));
        enderDest.setCPais("1058");
        enderDest.setXPais("Brasil");

        dest.setEnderDest(enderDest);

        infCTe.setDest(dest);
    }

    /**
     * The total, the amount to receive and the single FRETE component all get the same rounded
     * value. For example 150.005 becomes "150.00" with HALF_DOWN, while 150.006 becomes "150.01".
     */
    private void montarPrest(CtePrestacaoServico prestacaoServico) {
        TCTe.InfCte.VPrest prest = new TCTe.InfCte.VPrest();
        prest.setVTPrest(prestacaoServico.getValorReceber().setScale(2, RoundingMode.HALF_DOWN).toString());
        prest.setVRec(prestacaoServico.getValorReceber().setScale(2, RoundingMode.HALF_DOWN).toString());
        TCTe.InfCte.VPrest.Comp compPrest = new TCTe.InfCte.VPrest.Comp();
        compPrest.setXNome("FRETE");
        compPrest.setVComp(prestacaoServico.getValorReceber().setScale(2, RoundingMode.HALF_DOWN).toString());
        prest.getComp().add(compPrest);
        infCTe.setVPrest(prest);
    }

    /**
     * The CST selects which ICMS group is filled; a CST outside 00, 40, 41, 51 and 90 matches no
     * case, so infCTe gets no Imp element at all.
     */
    private void montarImposto(CteImpostoIcms imposto) {
        TCTe.InfCte.Imp imp = new TCTe.InfCte.Imp();
        TImp icms = new TImp();
        switch (imposto.getCst()) {
            case "00":
                TImp.ICMS00 icms00 = new TImp.ICMS00();
                icms00.setCST(imposto.getCst());
                // Base, rate and tax are each rounded to two places on their own, so a base of
                // 100.005 is written as "100.00".
                icms00.setVBC(imposto.getValorBc().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms00.setPICMS(imposto.getPercentual().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms00.setVICMS(imposto.getValorIcms().setScale(2, RoundingMode.HALF_DOWN).toString());
                icms.setICMS00(icms00);
                imp.setICMS(icms);
                infCTe.setImp(imp);
                break;
            case "40":
            case "41":
            case "51":
                // CSTs 40, 41 and 51 share the ICMS45 group, which carries only the CST itself.
                TImp.ICMS45 icms45 = new TImp.ICMS45();
                icms45.setCST(imposto.getCst());
                icms.setICMS45(icms45);
                imp.setICMS(icms);
                infCTe.setImp(imp);
                break;
            case "90":
                // CST 90 is written as the ICMSSN group with indSN fixed at "1", and no values are
                // taken from the model.
                TImp.ICMSSN icmssn = new TImp.ICMSSN();
                icmssn.setCST(imposto.getCst());
                icmssn.setIndSN("1");
                icms.setICMSSN(icmssn);
                imp.setICMS(icms);
                infCTe.setImp(imp);
                break;
        }
    }

    /**
     * Builds the normal-CT-e block from the cargo data, the NF-e notes and the modal RNTRC, then
     * attaches it to infCTe.
     */
    private void montarInformacoesCarga(CteObj cte) throws CteException {
        // Definindo o objeto InfCTeNorm
        TCTe.InfCte.InfCTeNorm infCTeNorm = new TCTe.InfCte.InfCTeNorm();
        TCTe.InfCte.InfCTeNorm.InfCarga infCarga = new TCTe.InfCte.InfCTeNorm.InfCarga();
        
        infCarga.setVCarga(cte.getInformacaoCarga().getValor()
                                                    .setScale(2, RoundingMode.HALF_DOWN)
                                                    .toString());
        // The predominant product is required here: a null value throws on replaceAll.
        infCarga.setProPred(cte.getInformacaoCarga().getProdutoPredominante()
                                                    .replaceAll("\n", " ")
                                                    .trim()
                                                    .toUpperCase());
        
        // Other characteristics are written only when not blank; otherwise the element stays
        // unset.
        if (StringUtils.isNotBlank(cte.getInformacaoCarga().getOutrasCaracteristicas())) {
            infCarga.setXOutCat(cte.getInformacaoCarga().getOutrasCaracteristicas()
                                                        .replaceAll("\n", " ")
                                                        .trim()
                                                        .toUpperCase());
        }
        TCTe.InfCte.InfCTeNorm.InfCarga.InfQ infQ = new TCTe.InfCte.InfCTeNorm.InfCarga.InfQ();
        // The unit code and measure type come from the same unit object: cUnid from its
        // getCodigo(), tpMed from its toString().
        infQ.setCUnid(cte.getInformacaoCarga().getQuantidade().getCodigoUnidade().getCodigo());
        infQ.setTpMed(cte.getInformacaoCarga().getQuantidade().getCodigoUnidade().toString());
        // The quantity keeps four places, so 12.34565 becomes "12.3456" under HALF_DOWN.
        infQ.setQCarga(cte.getInformacaoCarga().getQuantidade().getQuantidade().setScale(4, RoundingMode.HALF_DOWN).toString());
        // Adicionando a quantidade às informações da carga
        infCarga.getInfQ().add(infQ);

        // Configuração das informações do documento da nota fiscal
        TCTe.InfCte.InfCTeNorm.InfDoc infDoc = new TCTe.InfCte.InfCTeNorm.InfDoc();
        // Each note contributes one InfNFe holding only its key, in list order.
        if(!cte.getNotas().isEmpty()){
            cte.getNotas().forEach((nota) -> {
                TCTe.InfCte.InfCTeNorm.InfDoc.InfNFe infNFe = new TCTe.InfCte.InfCTeNorm.InfDoc.InfNFe();
                infNFe.setChave(nota.getChave());
                infDoc.getInfNFe().add(infNFe);
            });
        }
        
        //Inforcoes do Modal
        TCTe.InfCte.InfCTeNorm.InfModal infModal = new TCTe.InfCte.InfCTeNorm.InfModal();
        // The modal version matches the "3.00" used in infCte and in the envelope.
        infModal.setVersaoModal("3.00");
        Rodo rodo = new Rodo();
        // RNTRC is the only Rodo field filled; the object is turned into a DOM element named
        // "rodo" because infModal holds an arbitrary element, and that conversion can throw
        // CteException.
        rodo.setRNTRC(cte.getModal().getRntrc());      
        //Elemento Objeto para XML
        infModal.setAny(ObjetoCTeUtil.objectToElement(rodo, Rodo.class, "rodo"));

        // Adicionando as informações de carga e documento à instância principal
        infCTeNorm.setInfCarga(infCarga);
        // With no notes the InfDoc stays empty and is left off instead of being attached empty.
        if(!infDoc.getInfNFe().isEmpty()){
            infCTeNorm.setInfDoc(infDoc);
        }
        infCTeNorm.setInfModal(infModal);
        infCTe.setInfCTeNorm(infCTeNorm);

    }

    /**
     * Blank or null observations become the fixed text SEM OBSERVACOES; otherwise the text is
     * flattened and upper-cased, and the new Compl replaces whatever infCTe held.
     */
    private void montarComplementar(CteComplemetar cte) {
        TCTe.InfCte.Compl compl = new TCTe.InfCte.Compl();

        if (StringUtils.isNotBlank(cte.getObservacao())) {
            compl.setXObs(cte.getObservacao().replaceAll("\n", " ").trim().toUpperCase());
        } else {
            compl.setXObs("SEM OBSERVACOES");
        }
        infCTe.setCompl(compl);
    }

    public CteObj getCteModel() {
        return cteModel;
    }

    public TCTe getCte() {
        return cte;
    }

    public TCTe.InfCte getInfCTe() {
        return infCTe;
    }

    /**
     * The replacement is the CT-e that montar later links infCTe into and adds to the batch.
     */
    public void setCte(TCTe cte) {
        this.cte = cte;
    }

    /**
     * montar and its helpers write into whichever InfCte this field holds when they run, so a
     * replacement must be set before montar.
     */
    public void setInfCTe(TCTe.InfCte infCTe) {
        this.infCTe = infCTe;
    }
}
