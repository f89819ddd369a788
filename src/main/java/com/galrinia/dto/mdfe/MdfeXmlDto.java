/*
 * Turns one MdfeObj into a version 3.00 MDF-e send request (TEnviMDFe) for the road modal and
 * writes its XML to the company's configured folder. montar drives the work: the private montar*
 * steps each fill one part of the shared infMDFe (identification, issuer, modal, insurance,
 * documents, totals, seals), then montar adds the technical contact, the parties allowed to
 * download the XML and the predominant product. It wraps the result in a lot, passes it to
 * MdfeController.montaMDFe, and adds the QR code supplement to what that call returns. Company
 * data and configuration come from static FormPrincipal fields, which must be loaded before montar
 * runs.
 */
package com.galrinia.dto.mdfe;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.mdfe.MdfeController;
import br.com.swconsultoria.mdfe.dom.ConfiguracoesMDFe;
import br.com.swconsultoria.mdfe.exception.MdfeException;
import br.com.swconsultoria.mdfe.schema_300.enviMDFe.TEndeEmi;
import br.com.swconsultoria.mdfe.schema_300.enviMDFe.TEnviMDFe;
import br.com.swconsultoria.mdfe.schema_300.enviMDFe.TMDFe;
import br.com.swconsultoria.mdfe.schema_300.enviMDFe.TRespTec;
import br.com.swconsultoria.mdfe.schema_300.enviMDFe.TUf;
import br.com.swconsultoria.mdfe.schema_300.mdfeModalRodoviario.Rodo;
import br.com.swconsultoria.mdfe.util.ObjetoMdfeUtil;
import br.com.swconsultoria.mdfe.util.XmlMdfeUtil;

import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.mfde.CertificadoMdfePadrao;
import com.galrinia.helpers.mfde.ConfiguracaoMdfeEmpresaUtil;
import com.galrinia.helpers.nfe.GravarXML;
import com.galrinia.modelo.MdfeEmitente;
import com.galrinia.modelo.MdfeIdentificacao;
import com.galrinia.modelo.MdfeObj;

import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;

import static com.galrinia.formulario.FormPrincipal.CONFIGURACAO_MDFE;
import static com.galrinia.formulario.FormPrincipal.EMPRESA;
import static com.galrinia.formulario.FormPrincipal.EMPRESA_CONFIGURACAO;

public class MdfeXmlDto {

    /**
     * Source model. Every montar* step reads from it, and the instance keeps it for its whole
     * life.
     */
    private final MdfeObj mdfeModel;
    /**
     * Outer document. montar sets infMDFe on it only after every section has been filled.
     */
    private TMDFe mdfe;
    /**
     * Accumulator that each montar* step writes its section into. Replacing it through setInfMDFe
     * before montar makes montar fill the new object instead.
     */
    private TMDFe.InfMDFe infMDFe;
    private TRespTec respTec;

    /**
     * Running counts of CT-e and NF-e keys, added to by montarTotal and published through the
     * getters.
     */
    Integer totalCte = 0;
    Integer totalNFe = 0;
    
    /**
     * Only allocates empty schema objects. The certificate configuration is not read until montar
     * runs.
     */
    public MdfeXmlDto(MdfeObj mdfeModel) {
        this.mdfeModel = mdfeModel;
        this.mdfe = new TMDFe();
        this.infMDFe = new TMDFe.InfMDFe();
        this.respTec = new TRespTec();
    }

    /**
     * Steps run in a fixed order: configuration, sections, optional blocks, lot wrapper, first
     * write, library build, second write, QR supplement. A NegocioException from the product
     * checks stops the build before any file is written.
     */
    public TEnviMDFe montar() throws MdfeException, CertificadoException, JAXBException {
        ConfiguracoesMDFe config = CertificadoMdfePadrao.retornaCertificadoPadrao();        
        
        // The Id is the model's key as stored. The QR step later drops its first four characters,
        // so the key must carry that prefix.
        this.infMDFe.setId(this.mdfeModel.getChaveMdfe());
        this.infMDFe.setVersao("3.00");
        
        this.montarIde(this.mdfeModel.getIdentificacao());
        this.montarEmit(this.mdfeModel.getEmitente());
        this.montarVeic(this.mdfeModel);
        // The insurance block is added only when tipoEmitente is exactly the string "1". A null
        // tipoEmitente throws NullPointerException here.
        if (this.mdfeModel.getIdentificacao().getTipoEmitente().equals("1")) {
            this.montarSeguro(this.mdfeModel);
        }
        this.montarDoc(this.mdfeModel);
        this.montarTotal(this.mdfeModel);
        this.montarLacre(this.mdfeModel);
        this.respTec.setCNPJ(CONFIGURACAO_MDFE.getCnpjResponsavelTecnico());
        this.respTec.setEmail(CONFIGURACAO_MDFE.getEmailResponsavelTecnico());
        this.respTec.setFone("1100000000");
        this.respTec.setXContato(CONFIGURACAO_MDFE.getContatoResponsavelTecnico());
        this.infMDFe.setInfRespTec(this.respTec);

        // Adds one AutXML per authorised entry, in list order. The CNPJ is used when it is not
        // blank; otherwise the CPF is set even if it is null or blank.
        if (!EMPRESA.getAutorizaDownloadFiscais().isEmpty()) {
            EMPRESA.getAutorizaDownloadFiscais().forEach((autorizado) -> {
                TMDFe.InfMDFe.AutXML autXML = new TMDFe.InfMDFe.AutXML();
                if (StringUtils.isNotBlank(autorizado.getCnpj())) {
                    autXML.setCNPJ(autorizado.getCnpj());
                } else {
                    autXML.setCPF(autorizado.getCpf());
                }
                this.infMDFe.getAutXML().add(autXML);
            });
        }

        // The four mandatory product fields are checked before any of them is copied, so an
        // incomplete model fails with a NegocioException naming the first missing field. cEAN and
        // NCM are optional and left unset when blank.
        if (this.mdfeModel.getInformarProdutoPredominante()) {
            TMDFe.InfMDFe.ProdPred prodPred = new TMDFe.InfMDFe.ProdPred();

            if (!StringUtils.isNotBlank(this.mdfeModel.getProdutoPredominanteTpCarga())) {
                throw new NegocioException("Não foi informado o tipo de carga do produto predominante do MDF-e");
            }
            if (!StringUtils.isNotBlank(this.mdfeModel.getProdutoPredominantexProd())) {
                throw new NegocioException("Não foi informado a descrição do produto predominante do MDF-e");
            }
            if (!StringUtils.isNotBlank(this.mdfeModel.getProdutoPredominanteCepCarregamento())) {
                throw new NegocioException("Não foi informado o cep de carregamento do MDF-e");
            }
            if (!StringUtils.isNotBlank(this.mdfeModel.getProdutoPredominanteCepDescarregamento())) {
                throw new NegocioException("Não foi informado o cep de descarregamento do MDF-e");
            }

            prodPred.setTpCarga(this.mdfeModel.getProdutoPredominanteTpCarga());
            prodPred.setXProd(this.mdfeModel.getProdutoPredominantexProd());
            if (StringUtils.isNotBlank(this.mdfeModel.getProdutoPredominanteCean())) {
                prodPred.setCEAN(this.mdfeModel.getProdutoPredominanteCean());
            }
            if (StringUtils.isNotBlank(this.mdfeModel.getProdutoPredominanteNcm())){
                prodPred.setNCM(this.mdfeModel.getProdutoPredominanteNcm());
            }
            //infLotacao
            TMDFe.InfMDFe.ProdPred.InfLotacao infLotacao = new TMDFe.InfMDFe.ProdPred.InfLotacao();
            TMDFe.InfMDFe.ProdPred.InfLotacao.InfLocalCarrega infLocalCarrega = new TMDFe.InfMDFe.ProdPred.InfLotacao.InfLocalCarrega();
            
            infLocalCarrega.setCEP(this.mdfeModel.getProdutoPredominanteCepCarregamento());
            infLotacao.setInfLocalCarrega(infLocalCarrega);

            TMDFe.InfMDFe.ProdPred.InfLotacao.InfLocalDescarrega infLocalDescarrega = new TMDFe.InfMDFe.ProdPred.InfLotacao.InfLocalDescarrega();

            infLocalDescarrega.setCEP(this.mdfeModel.getProdutoPredominanteCepDescarregamento());
            infLotacao.setInfLocalDescarrega(infLocalDescarrega);

            prodPred.setInfLotacao(infLotacao);
            this.infMDFe.setProdPred(prodPred);
        }
        
        this.mdfe.setInfMDFe(this.infMDFe);

        // The request always uses lot id "1" and wraps a single MDF-e.
        TEnviMDFe enviMdfe = new TEnviMDFe();
        enviMdfe.setIdLote("1");
        enviMdfe.setMDFe(this.mdfe);
        enviMdfe.setVersao("3.00");

        System.out.println(XmlMdfeUtil.objectMdfeToXml(enviMdfe));

        // Saves the XML as built here, named after the key with the "-NaoAssinado.xml" suffix,
        // before the library call changes anything.
        GravarXML.gravarXML(XmlMdfeUtil.objectMdfeToXml(enviMdfe), 
                            this.mdfeModel.getChaveMdfe()+"-NaoAssinado.xml",
                            EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML());
        
        // The object returned by montaMDFe replaces the local request, and every later step works
        // on that returned object.
        enviMdfe = MdfeController.montaMDFe(config, enviMdfe, true);

        GravarXML.gravarXML(XmlMdfeUtil.objectMdfeToXml(enviMdfe), 
                            this.mdfeModel.getChaveMdfe()+".xml",
                            EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML());

        // Builds the QR code from the Id of the returned object, not from the model's key, using
        // the same config that was loaded at the start.
        TMDFe.InfMDFeSupl infMDFeSupl = new TMDFe.InfMDFeSupl();
        // substring(4) remove o prefixo "MDFe" do Id, deixando apenas a chave
        infMDFeSupl.setQrCodMDFe(ObjetoMdfeUtil.criaQRCode(enviMdfe.getMDFe().getInfMDFe().getId().substring(4),config));
        enviMdfe.getMDFe().setInfMDFeSupl(infMDFeSupl);

        GravarXML.gravarXML(XmlMdfeUtil.objectMdfeToXml(enviMdfe), 
                            this.mdfeModel.getChaveMdfe()+"-NaoAssinado.xml",
                            EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML());

        return enviMdfe;
    }

    /**
     * Fills Ide mostly by copying fields. The emission time is the current clock in the zone named
     * by the company's MDF-e configuration.
     */
    private void montarIde(MdfeIdentificacao identificacao) throws MdfeException {

        TMDFe.InfMDFe.Ide ide = new TMDFe.InfMDFe.Ide();
         
        ide.setCUF(String.valueOf(identificacao.getCodigoUf()));
        ide.setTpAmb(identificacao.getTipoAmbiente());
        ide.setTpEmit(identificacao.getTipoEmitente());
        ide.setMod("58");
        ide.setSerie(identificacao.getSerie());
        ide.setNMDF(identificacao.getNumero());
        ide.setCMDF(identificacao.getCodigoCct());
        ide.setCDV(identificacao.getDigitoVerificador());
        ide.setModal(identificacao.getModal());
        ide.setDhEmi(XmlMdfeUtil.dataMDFe(LocalDateTime.now(ZoneId.of(ConfiguracaoMdfeEmpresaUtil.configuracaoMdfe().getZoneIdData()))));
        ide.setTpEmis(identificacao.getTipoEmissao());
        ide.setProcEmi(identificacao.getProcessoEmissao());
        ide.setVerProc(identificacao.getVersaoProcesso());
        // TUf.valueOf needs the exact enum constant name. A UF code with no matching constant
        // throws IllegalArgumentException, and a null one throws NullPointerException.
        ide.setUFIni(TUf.valueOf(identificacao.getUfInicio()));
        ide.setUFFim(TUf.valueOf(identificacao.getUfFim()));

        // Exactly one loading municipality is sent, taken from the identification.
        TMDFe.InfMDFe.Ide.InfMunCarrega munCarrega = new TMDFe.InfMDFe.Ide.InfMunCarrega();
        munCarrega.setCMunCarrega(identificacao.getCodigoMunicipioCarrega());
        munCarrega.setXMunCarrega(identificacao.getMunicipioCarrega());
        ide.getInfMunCarrega().add(munCarrega);

        // The route UFs are added only when the model lists any, and they must be added before ide
        // is set on infMDFe below.
        if(!this.mdfeModel.getUfs().isEmpty()){
            montarPercurso(ide);
        }

        this.infMDFe.setIde(ide);
    }

    /**
     * In production the name and trade name have line breaks replaced by spaces, are trimmed and
     * are upper-cased. Any other ambiente value sends the fixed homologation notice in both
     * fields. A null ambiente throws NullPointerException.
     */
    private void montarEmit(MdfeEmitente emitente) {
        TMDFe.InfMDFe.Emit emit = new TMDFe.InfMDFe.Emit();
            
        emit.setCNPJ(emitente.getCnpj());
        emit.setIE(emitente.getIe());

        if(CONFIGURACAO_MDFE.getAmbiente().equals("PRODUCAO")){
            emit.setXNome(emitente.getNome().replaceAll("\n"," ").trim().toUpperCase());
            emit.setXFant(emitente.getFantasia().replaceAll("\n"," ").trim().toUpperCase());
        }else{
            emit.setXNome("MDF-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
            emit.setXFant("MDF-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
        }

        TEndeEmi enderEmit = new TEndeEmi();
        enderEmit.setXLgr(emitente.getLogradouro().replaceAll("\n"," ").trim().toUpperCase());
        enderEmit.setNro(emitente.getNumero());
        // Unlike the other address fields, the complement is handled null-safely. A null, empty or
        // blank complement becomes null, so the element is left out. For example, " apto 3\n"
        // becomes "APTO 3".
        enderEmit.setXCpl(StringUtils.upperCase(StringUtils.trimToNull(StringUtils.replace(emitente.getComplemento(), "\n", " "))));
        enderEmit.setXBairro(emitente.getBairro().replaceAll("\n"," ").trim().toUpperCase());
        enderEmit.setCMun(emitente.getCodigoMunicipio());
        enderEmit.setXMun(emitente.getMunicipio());
        enderEmit.setUF(TUf.valueOf(emitente.getUf()));
        enderEmit.setCEP(emitente.getCep());

        enderEmit.setFone(emitente.getTelefone());
        // The e-mail comes from the global EMPRESA, not from the emitente passed in.
        enderEmit.setEmail(EMPRESA.getEmail());

        emit.setEnderEmit(enderEmit);
        
        this.infMDFe.setEmit(emit);
    }

    /**
     * Builds the Rodo modal object and then converts it into a DOM element named "rodo", which is
     * stored in InfModal's any slot.
     */
    private void montarVeic(MdfeObj mdfe) throws MdfeException {
        TMDFe.InfMDFe.InfModal modal = new TMDFe.InfMDFe.InfModal();
        modal.setVersaoModal("3.00");
        
        Rodo rodo = new Rodo();
        Rodo.InfANTT infANTT = new Rodo.InfANTT();


        // An RNTRC of "00000000" (case-insensitive) is not copied. Because it is not blank, the
        // infANTT block is still attached further down, just without an RNTRC.
        if (StringUtils.isNotBlank(mdfe.getRodo().getInfoAntt().getRntrc())&& 
            !mdfe.getRodo().getInfoAntt().getRntrc().equalsIgnoreCase("00000000")){
            infANTT.setRNTRC(mdfe.getRodo().getInfoAntt().getRntrc());
        }

        // The single contratante document goes in the CPF field when it is shorter than 14
        // characters and in the CNPJ field otherwise. For example, 11 digits gives CPF and 14
        // digits gives CNPJ.
        if(StringUtils.isNotBlank(mdfe.getRodo().getInfoAntt().getCnpj())&& mdfe.getRodo().getInfoAntt().getCnpj().length()>0) {
        Rodo.InfANTT.InfContratante infContratante = new Rodo.InfANTT.InfContratante();            
            if(mdfe.getRodo().getInfoAntt().getCnpj().length()<14){
                infContratante.setCPF(mdfe.getRodo().getInfoAntt().getCnpj());   //CPF do contratante  
            }else{
                infContratante.setCNPJ(mdfe.getRodo().getInfoAntt().getCnpj());   //CNPJ do contratante  
            }
                infANTT.getInfContratante().add(infContratante);
        }

        if(!mdfe.getPedagios().isEmpty()){
            mdfe.getPedagios().forEach((pedagio) -> {
                Rodo.InfANTT.ValePed valePed = new Rodo.InfANTT.ValePed();
                Rodo.InfANTT.ValePed.Disp disp = new Rodo.InfANTT.ValePed.Disp();
                disp.setCNPJForn(pedagio.getCnpjFornecedor());
                // The payer CPF is used when it has at least 11 characters. Otherwise
                // cnpjPagador is sent.
                if (StringUtils.isNotBlank(pedagio.getCpfPagador()) && pedagio.getCpfPagador().length() >= 11) {
                    disp.setCPFPg(pedagio.getCpfPagador());
                } else {
                    disp.setCNPJPg(pedagio.getCnpjPagador());
                }
                disp.setNCompra(pedagio.getNumeroCompra());
                // The toll value is rounded to two decimals with HALF_DOWN. For example, 12.345
                // gives "12.34" and 12.346 gives "12.35".
                disp.setVValePed(pedagio.getValor().setScale(2, RoundingMode.HALF_DOWN).toString());

                valePed.getDisp().add(disp);
                infANTT.setValePed(valePed);
            });
        }

        // InfANTT is attached only when the RNTRC is not blank. With a blank RNTRC, the
        // contratante and toll data filled above are not sent.
        if (StringUtils.isNotBlank(mdfe.getRodo().getInfoAntt().getRntrc())) {
            rodo.setInfANTT(infANTT);
        }
        
        rodo.setCodAgPorto("0000000000000000");

        Rodo.VeicTracao veic = new Rodo.VeicTracao();
        veic.setPlaca(mdfe.getRodo().getVeicTracao().getPlaca());
        // RENAVAM and capKG are optional and are left out when blank. Placa and tara are always
        // copied.
        if(StringUtils.isNotBlank(mdfe.getRodo().getVeicTracao().getRenavan()) && mdfe.getRodo().getVeicTracao().getRenavan().length()>0){
            veic.setRENAVAM(mdfe.getRodo().getVeicTracao().getRenavan());
        }        
        if(StringUtils.isNotBlank(mdfe.getRodo().getVeicTracao().getCapKg()) && mdfe.getRodo().getVeicTracao().getCapKg().length()>0){
            veic.setCapKG(mdfe.getRodo().getVeicTracao().getCapKg());
        }        
        veic.setTara(mdfe.getRodo().getVeicTracao().getTara());

        // Exactly one driver is sent. The driver's name gets the same clean-up as the issuer name,
        // so a null name throws NullPointerException.
        Rodo.VeicTracao.Condutor condutor = new Rodo.VeicTracao.Condutor();
        condutor.setCPF(mdfe.getRodo().getVeicTracao().getCond().getCpf());
        condutor.setXNome(mdfe.getRodo().getVeicTracao().getCond().getNome().replaceAll("\n", " ").trim().toUpperCase());
        veic.getCondutor().add(condutor);
        
        veic.setTpRod(mdfe.getRodo().getVeicTracao().getTipoRod());
        veic.setTpCar(mdfe.getRodo().getVeicTracao().getTipoCar());
        // The vehicle UF uses the road-modal schema's own TUf enum, not the enviMDFe one imported
        // above.
        veic.setUF(br.com.swconsultoria.mdfe.schema_300.mdfeModalRodoviario.TUf.valueOf(mdfe.getRodo().getVeicTracao().getUf()));
        rodo.setVeicTracao(veic);
        
        modal.setAny(ObjetoMdfeUtil.objectToElement(rodo, Rodo.class, "rodo"));
        modal.setVersaoModal("3.00");
        this.infMDFe.setInfModal(modal);
    }

    /**
     * Adds one Lacres entry per seal, in model order. An empty list adds nothing.
     */
    private void montarLacre(MdfeObj mdfeModelo) {
        mdfeModelo.getLacres().forEach((lacre) -> {
            TMDFe.InfMDFe.Lacres lacreAdd = new TMDFe.InfMDFe.Lacres();
            lacreAdd.setNLacre(lacre.getLacre());
            this.infMDFe.getLacres().add(lacreAdd);
        });
    }

    /**
     * Appends one InfPercurso per model UF, in list order, to the Ide passed in.
     */
    private void montarPercurso(TMDFe.InfMDFe.Ide identificacao){
        mdfeModel.getUfs().forEach((uf)->{
            TMDFe.InfMDFe.Ide.InfPercurso infPercurso= new TMDFe.InfMDFe.Ide.InfPercurso();
            infPercurso.setUFPer(TUf.valueOf(uf.getUf()));
            identificacao.getInfPercurso().add(infPercurso);
        });
    }

    /**
     * NF-e unloading cities are added first, then CT-e cities, all to the same InfDoc. A city that
     * appears in both lists produces two InfMunDescarga entries. InfDoc is set on infMDFe only
     * when at least one of the two lists is non-empty.
     */
    private void montarDoc(MdfeObj mdfeModelo) {
        TMDFe.InfMDFe.InfDoc doc = new TMDFe.InfMDFe.InfDoc();
        
        if(!mdfeModelo.getNotaFiscalCidadesDescarga().isEmpty()){
         
            mdfeModelo.getNotaFiscalCidadesDescarga().forEach((cidade)->{

                TMDFe.InfMDFe.InfDoc.InfMunDescarga munDescCidade = new TMDFe.InfMDFe.InfDoc.InfMunDescarga();
                munDescCidade.setCMunDescarga(cidade.getCidade().getCodigo().toString());
                munDescCidade.setXMunDescarga(cidade.getCidade().getNome());
                doc.getInfMunDescarga().add(munDescCidade);

                // Each key is attached to the InfMunDescarga of the city it belongs to, so an
                // unloading city with no notes still gets its own entry.
                cidade.getNotas().forEach((nota)-> {
                    TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfNFe infNFe = new TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfNFe();
                    infNFe.setChNFe(nota.getChave());
                    munDescCidade.getInfNFe().add(infNFe);
                });

                this.infMDFe.setInfDoc(doc);
            });
        }

        if(!mdfeModelo.getCteCidadesDescarga().isEmpty()){

            mdfeModelo.getCteCidadesDescarga().forEach((cidade)->{

                TMDFe.InfMDFe.InfDoc.InfMunDescarga munDescCidade = new TMDFe.InfMDFe.InfDoc.InfMunDescarga();
                munDescCidade.setCMunDescarga(cidade.getCidade().getCodigo().toString());
                munDescCidade.setXMunDescarga(cidade.getCidade().getNome());
                doc.getInfMunDescarga().add(munDescCidade);

                cidade.getCtes().forEach((cte)-> {
                    TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfCTe infCte = new TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfCTe();
                    infCte.setChCTe(cte.getChave());
                    munDescCidade.getInfCTe().add(infCte);
                });
                this.infMDFe.setInfDoc(doc);
            });
        }

        // InfAdic is attached only when at least one of the two texts is not blank, so an empty
        // block is never sent.
        TMDFe.InfMDFe.InfAdic info= new TMDFe.InfMDFe.InfAdic();
        Boolean temInformacao = false;
        if(StringUtils.isNotBlank(mdfeModelo.getInformacoesContribuinte())){
            info.setInfCpl(mdfeModelo.getInformacoesContribuinte());
            temInformacao = true;
        }
        if(StringUtils.isNotBlank(mdfeModelo.getInformacoesFiscais())){
            info.setInfAdFisco(mdfeModelo.getInformacoesFiscais());
            temInformacao = true;
        }

        if(temInformacao){
            this.infMDFe.setInfAdic(info);
        }

    }

    /**
     * Sends one insurance entry with one averbação. Every value comes from getSeg(), which must
     * not be null when tipoEmitente is "1".
     */
    private void montarSeguro(MdfeObj mdfeModelo) {

        TMDFe.InfMDFe.Seg seg = new TMDFe.InfMDFe.Seg();

        TMDFe.InfMDFe.Seg.InfResp infResp = new TMDFe.InfMDFe.Seg.InfResp();

        infResp.setRespSeg(mdfeModelo.getSeg().getRespSeg());
        infResp.setCNPJ(mdfeModelo.getSeg().getCnpj());

        seg.setInfResp(infResp);

        TMDFe.InfMDFe.Seg.InfSeg infSeg = new TMDFe.InfMDFe.Seg.InfSeg();

        infSeg.setXSeg(mdfeModelo.getSeg().getInfxSeg());
        infSeg.setCNPJ(mdfeModelo.getSeg().getInfCnpj());

        seg.setInfSeg(infSeg);

        seg.setNApol(mdfeModelo.getSeg().getApolice());
        seg.getNAver().add(mdfeModelo.getSeg().getAver());

        this.infMDFe.getSeg().add(seg);
    }

    /**
     * qNFe and qCTe are set only when their lists are non-empty. Each is the sum of the key counts
     * over all cities. For example, two cities with 3 and 2 notes give qNFe "5".
     */
    private void montarTotal(MdfeObj mdfeModelo) {
        TMDFe.InfMDFe.Tot tot = new TMDFe.InfMDFe.Tot();
        if(mdfeModelo.getNotaFiscalCidadesDescarga().size()>0){
            mdfeModelo.getNotaFiscalCidadesDescarga().forEach((cidade) -> {
                totalNFe += cidade.getNotas().size();
            });
            tot.setQNFe(String.valueOf(totalNFe));
        }

        if(mdfeModelo.getCteCidadesDescarga().size()>0){
            mdfeModelo.getCteCidadesDescarga().forEach((cidade) -> {
                totalCte+=cidade.getCtes().size();
            });
            tot.setQCTe(String.valueOf(totalCte));
        }

        // The cargo quantity is rounded to four decimals with HALF_DOWN. For example, 1.23455
        // gives "1.2345".
        tot.setQCarga(mdfeModelo.getTotal().getQCarga().setScale(4, RoundingMode.HALF_DOWN).toString());
        // Only a code exactly equal to "TON" maps to "02". Any other value, including "ton", maps
        // to "01", and a null code throws NullPointerException.
        tot.setCUnid(mdfeModelo.getTotal().getCodigoUnidade().equals("TON") ? "02" : "01");
        tot.setVCarga(mdfeModelo.getTotal().getValorCarga().setScale(2, RoundingMode.HALF_DOWN).toString());

        this.infMDFe.setTot(tot);
    }

    /**
     * Returns the model given to the constructor.
     */
    public MdfeObj getMdfeModel() {
        return mdfeModel;
    }

    /**
     * Before montar runs, this returns an empty TMDFe with no InfMDFe set.
     */
    public TMDFe getMdfe() {
        return mdfe;
    }

    public TMDFe.InfMDFe getInfMDFe() {
        return infMDFe;
    }

    public TRespTec getRespTec() {
        return respTec;
    }

    /**
     * Stays 0 until montarTotal has counted the CT-e keys.
     */
    public Integer getTotalCte() {
        return totalCte;
    }

    /**
     * Stays 0 until montarTotal has counted the NF-e keys.
     */
    public Integer getTotalNFe() {
        return totalNFe;
    }

    /**
     * Replaces the outer document. montar later sets infMDFe on whichever object is held at that
     * point.
     */
    public void setMdfe(TMDFe mdfe) {
        this.mdfe = mdfe;
    }

    public void setInfMDFe(TMDFe.InfMDFe infMDFe) {
        this.infMDFe = infMDFe;
    }

    public void setRespTec(TRespTec respTec) {
        this.respTec = respTec;
    }

    /**
     * The value set here is the starting point that montarTotal adds to.
     */
    public void setTotalCte(Integer totalCte) {
        this.totalCte = totalCte;
    }

    public void setTotalNFe(Integer totalNFe) {
        this.totalNFe = totalNFe;
    }
}
