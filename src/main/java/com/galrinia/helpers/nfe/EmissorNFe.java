/*
 * Emits an NF-e or NFC-e on a Swing background thread. doInBackground computes the totals and
 * checks them against the configured limit. It then builds and prepares the send batch, adds the
 * QR code block for NFC-e, saves the outgoing and returned XML, sends to SEFAZ and records a
 * single lot on the note. A synchronous reply goes to NFeProcessarRetornoSincrono; an asynchronous
 * one is polled by receipt number and then goes to NFeProcessarRetornoAssincrono. The two private
 * finaliza methods contain the authorization handling inline: on success they store the authorized
 * XML, mark the note authorized and run its queued actions; on status 539 or 204 they first
 * advance a numbering counter.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.ServicosEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TRetEnviNFe;
import br.com.swconsultoria.nfe.schema_4.retConsReciNFe.TRetConsReciNFe;
import br.com.swconsultoria.nfe.util.NFCeUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.WebServiceUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.StatusEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.FormVendasRealizadas;
import com.galrinia.helpers.parametro.RetornaConfigNFe;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalLote;
import com.galrinia.modelo.NotaFiscalLoteRecibo;
import com.galrinia.modelo.Ponteiro;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoNFCeRepository;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.repositorio.PonteiroRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.security.NoSuchAlgorithmException;

import javax.swing.SwingWorker;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * Extends SwingWorker with no result or progress type, so callers start it with execute() and
 * doInBackground runs off the event thread; the only state is the note, the complementary flag and
 * the progress window.
 */
public class EmissorNFe extends SwingWorker<Void,Void> {

    /**
     * The logger is looked up by the fixed name EmissorNFe, so log configuration must target that
     * name rather than the package path.
     */
    private static final Logger log = Logger.getLogger("EmissorNFe");
    /**
     * The note being emitted. Totals, lots, status, XML and actions are all set on this same
     * object, so callers see the emission result on it.
     */
    private final NotaFiscal notaFiscal;
    /**
     * Passed to montarDFe to build a complementary document. It keeps this FALSE default when the
     * three-argument constructor with a repository is used.
     */
    private Boolean complementar = Boolean.FALSE;
    /**
     * Progress window whose phrase is updated at each step; the exception paths and the over-limit
     * path close it with fechar.
     */
    private FormRotina rotina;


    /**
     * Uses the given progress window instead of the shared one from FormRotina.getInstancia().
     */
    public EmissorNFe(Empresa empresa, NotaFiscal notaFiscal, Boolean complementar,FormRotina rotina) {
        this.notaFiscal = notaFiscal;
        this.complementar = complementar;
        this.rotina = rotina;

    }

    /**
     * Same as the four-argument form, but takes the shared progress window from
     * FormRotina.getInstancia().
     */
    public EmissorNFe(Empresa empresa, NotaFiscal notaFiscal, Boolean complementar) {
        this.notaFiscal = notaFiscal;
        this.complementar = complementar;
        this.rotina = FormRotina.getInstancia();
    }

    /**
     * Leaves complementar at FALSE, so montarDFe builds a regular document, and uses the shared
     * progress window.
     */
    public EmissorNFe(Empresa empresa, NotaFiscal notaFiscal, NotaFiscalRepository repository) {
        this.notaFiscal = notaFiscal;
        this.rotina = FormRotina.getInstancia();
    }

    /**
     * Builds the NFC-e QR code content from the access key, the environment code, the CSC token id
     * and value, and the QR code URL that the library resolves from config. It reads the first NFe
     * of the batch, so it must run after Nfe.montaNfe has set the infNFe Id.
     */
    private String preencheQRCode(TEnviNFe enviNFe,ConfiguracoesNfe config,String idToken, String csc) throws NfeException, NoSuchAlgorithmException {

        // substring(3) drops the three-character NFe prefix that the standard puts on the infNFe
        // Id, leaving only the access key.
        String qrcode =  NFCeUtil.getCodeQRCode(enviNFe.getNFe().get(0).getInfNFe().getId().substring(3),
                config.getAmbiente().getCodigo(),
                idToken,
                csc,
                WebServiceUtil.getUrl(config,DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));

        return qrcode;
    }


    /**
     * Runs the whole emission on the worker thread and always returns null. Every exception is
     * caught here, recorded through ErroERPUtil and shown to the user, so nothing reaches get().
     */
    @Override
    protected Void doInBackground() throws Exception {

        try {

            // Shown before any work, so the steps below have a visible window to update.
            rotina.setVisible(true);

            log.info("Processando nota fiscal");
            rotina.setarFrase(	"Transmitindo Nota Fiscal Eletrônica");


            log.info("Calculando totais da nota fiscal");
            // Totals must be computed before the limit check below, which reads getTotal().
            this.notaFiscal.calcularTotais();


            // compareTo <= 0 lets a total equal to the limit through: with a limit of 1000.00, a
            // total of 1000.00 is emitted, while 1000.01 goes to the over-limit message at the
            // end.
            if(notaFiscal.getTotal().compareTo(notaFiscal.getParametroNF().getLimiteValorNFe()) <=0){



                // Classe de Nota Fiscal NFe, gerando a XMl da nota
                TNFe nfe = notaFiscal.montarDFe(complementar);


                log.info("Estruturando XML");
                // This library configuration is reused for assembling the batch, looking up URLs,
                // sending and querying receipts; RetornaConfigNFe supplies the NFC-e token id and
                // CSC.
                ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
                RetornaConfigNFe configNFe = new RetornaConfigNFe();

                // Monta e estrutura o XML
                TEnviNFe enviNFe = new TEnviNFe();
                // Layout version 4.00, a fixed lot id of 1 and indSinc 1, which asks for
                // synchronous processing. The reply is still tested with isRetornoAssincrono
                // below, and both kinds are handled.
                enviNFe.setVersao("4.00");
                enviNFe.setIdLote("1");
                enviNFe.setIndSinc("1");
                enviNFe.getNFe().add(nfe);
                // The library returns the prepared batch, which replaces enviNFe; everything after
                // this line, including the QR code key, reads from the returned object.
                enviNFe = Nfe.montaNfe(config, enviNFe, false);

                log.info("Verificando se é uma NFCe");
                // The model check is an exact, case-sensitive equals on NFCe; any other value
                // takes the NF-e path here and again at send time.
                if(this.notaFiscal.getModeloDocumento().equals("NFCe")){

                    // The NFC-e supplementary block holds the QR code and the consultation URL. It
                    // is attached to the batch's first and only NFe before serialization, so both
                    // the saved pre-send XML and the sent batch contain it.
                    TNFe.InfNFeSupl infNFeSupl = new TNFe.InfNFeSupl();
                    String qrCode = null;

                    qrCode = preencheQRCode(enviNFe,config,configNFe.getParametrosEmissaoNFe().getIdToken(),configNFe.getParametrosEmissaoNFe().getCsc());
                    infNFeSupl.setQrCode(qrCode);
                    infNFeSupl.setUrlChave(WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_CONSULTANFCE));


                    enviNFe.getNFe().get(0).setInfNFeSupl(infNFeSupl);

                }

                log.info("Gerando XML de envio");
                // Serialized after the supplementary block is attached, so the saved copy matches
                // what is sent.
                String xmlNota = XmlNfeUtil.objectToXml(enviNFe);

                log.info("Gravando XML de Pre-envio");
                NFeGravarXMLPreEnvio nFeGravarXMLPreEnvio = new NFeGravarXMLPreEnvio();
                // Saved before the network call, so a copy of the outgoing XML exists even when
                // sending throws.
                nFeGravarXMLPreEnvio.preEnvio(this.notaFiscal, xmlNota);


                log.info("Gravando no disco o XMl de envio");
                // Passed on to the return processors below.
                GravarDadosXML gravarXML = new GravarDadosXML();

                // Envia a Nfe para Sefaz
                TRetEnviNFe retorno = new TRetEnviNFe();
                log.info("Enviado para sefaz o xml");
                // The document type chosen here selects the NFC-e or the NF-e web service for the
                // send.
                if(this.notaFiscal.getModeloDocumento().equals("NFCe")){

                    retorno = Nfe.enviarNfe(config, enviNFe, DocumentoEnum.NFCE);
                }else{

                    retorno = Nfe.enviarNfe(config, enviNFe, DocumentoEnum.NFE);

                }


                // Gerando XML de Retorno
                String retornoXML = XmlNfeUtil.objectToXml(retorno);

                // The raw reply is saved before its status is examined, so it is kept even if the
                // handling below throws.
                NFeGravarXMLPreRetorno NFeGravarXMLPreRetorno = new NFeGravarXMLPreRetorno();
                NFeGravarXMLPreRetorno.preRetorno(this.notaFiscal, retornoXML);



                log.info("Grvando xml de retorno");


                // Tratando o Retorno da NFCe
                rotina.setarFrase("Recebendo retorno da SEFAZ");


                // Status 402 is reported as an accent or special-character problem. This branch
                // and the next one only report. The lot is still recorded below, and the reply
                // still goes through the sync or async handling.
                if (retorno.getCStat().equals("402")) {
                    log.info("Erro de formatação do xml [ " + retorno.getXMotivo() + " ]");
                    rotina.fechar();
                    MensagemUtil.mensagemGrande("Documento Fiscal com Acentos ou Caracter especial<br/>" + retorno.getXMotivo());

                } else if (!retorno.getCStat().equals(StatusEnum.LOTE_PROCESSADO.getCodigo())) {
                    // For any status other than lot processed, the progress phrase shows the SEFAZ
                    // reason and the status is logged.
                    rotina.setarFrase(retorno.getXMotivo());
                    System.err.println("Status:" + retorno.getCStat() + " - Motivo:" + retorno.getXMotivo());
                    log.info("Erro de no xml [ " + retorno.getXMotivo() + " ]");
                }

                // One lot numbered 1 replaces any earlier lots on the note, so after a retry the
                // note carries only the latest SEFAZ reply.
                NotaFiscalLote lote = new NotaFiscalLote();

                lote.setNumeroLote("1");
                lote.setNotaFiscal(this.notaFiscal);
                lote.populaComRetornoSefaz(retorno);

                this.notaFiscal.getLotes().clear();
                this.notaFiscal.getLotes().add(lote);


                // Tratar o Retorno assincrono
                if (RetornoUtil.isRetornoAssincrono(retorno)) {

                    /*
                    *   Verifica o retorno da Sefaz se a NFe foi processada ou não. Consulta pelo recibo do númnero do lote
                    * */
                    String recibo = retorno.getInfRec().getNRec();
                    // For an async reply, the receipt number from infRec is queried until the lot
                    // is no longer in processing.
                    TRetConsReciNFe retornoNfe = null;

                    // Tenta processar 15 vezes senão sai do loop
                    for(int tentativa=0;tentativa<15;tentativa++){

                        // Up to 15 queries, with a 1-second pause after each one that is still in
                        // processing, so about 15 seconds at most. After the loop, retornoNfe
                        // holds the last reply, whatever its status.
                        retornoNfe = Nfe.consultaRecibo(config, recibo, DocumentoEnum.NFE);
                        // Any status other than in processing ends polling early, rejections
                        // included; those are left to validaAssincrono and the processor.
                        if(!retornoNfe.getCStat().equals(StatusEnum.LOTE_EM_PROCESSAMENTO.getCodigo())){

                            break;
                        }
                        System.out.println("INFO: Lote Em Processamento, vai tentar novamente apos 1 Segundo.");
                        Thread.sleep(1000);

                    }

                    // VAlida o Assincrono
                    RetornoUtil.validaAssincrono(retornoNfe);

                    // Imprime status
                    System.out.println();
                    // Reads only the first protocol, which matches the single NFe in the batch.
                    System.out.println("# Status: " + retornoNfe.getProtNFe().get(0).getInfProt().getCStat() + " - " + retornoNfe.getProtNFe().get(0).getInfProt().getXMotivo());
                    System.out.println("# Protocolo: " + retornoNfe.getProtNFe().get(0).getInfProt().getNProt());

                    System.out.println("# XML Final: " + XmlNfeUtil.criaNfeProc(enviNFe, retornoNfe.getProtNFe().get(0)));

                    // Hands the final receipt reply, the lot, the batch, the built TNFe and the
                    // progress window to the async processor.
                    NFeProcessarRetornoAssincrono.processar(this.notaFiscal,retornoNfe,lote,enviNFe,gravarXML,nfe,rotina);


                    // Tratar o retorno sincrono
                } else {

                    RetornoUtil.validaSincrono(retorno);

                    System.out.println();
                    // The sync reply carries a single protNFe directly, unlike the list read in
                    // the async branch.
                    System.out.println("# Status: " + retorno.getProtNFe().getInfProt().getCStat() + " - " + retorno.getProtNFe().getInfProt().getXMotivo());
                    System.out.println("# Protocolo: " + retorno.getProtNFe().getInfProt().getNProt());
                    System.out.println("# Xml Final :" + XmlNfeUtil.criaNfeProc(enviNFe, retorno.getProtNFe()));


                    // Same hand-off as the async branch, but with the send reply itself instead of
                    // a receipt query.
                    NFeProcessarRetornoSincrono.processar(this.notaFiscal,retorno,lote,enviNFe,gravarXML,nfe,rotina);



                }
            }else{

                // Over-limit path: nothing is built or sent. The window is closed, and the message
                // shows the limit formatted as Brazilian currency.
                rotina.fechar();
                MensagemUtil.mensagemGrande("O valor da NFe/NFCe ultrapassa o valor permitido!\nValor permitido é " + CampoUtil.converteBigDecimal2StringMoedaReal(this.notaFiscal.getParametroNF().getLimiteValorNFe()));
            }

            // Limpar dados da antiga emissao de nota fiscal da Venda
            FormVendasRealizadas.CFOP_EMISSAO_NFe = null;
            // Together with the CFOP field just above, these static fields clear the previous
            // sale-emission choices. They are cleared after the normal and over-limit paths but
            // not when an exception is caught.
            FormVendasRealizadas.NATUREZA_OPERACAO_NFe = null;
            FormVendasRealizadas.clienteEmissaoNFe = null;
            FormVendasRealizadas.fornecedorEmissaoNFe = null;

        } catch (NfeException | CertificadoException | JAXBException e) {

            // The error is recorded first, then a message is chosen from its text.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

            // Messages that mention a timeout, a closed connection, no route to host, Forbidden,
            // or one of the listed SEFAZ service hosts get one generic message to retry in a few
            // minutes. Anything else shows the exception message, or toString() when the message
            // is null.
            if (e.getMessage() != null && (e.getMessage().contains("Transport error: 403 Error: Forbidden") ||
                    e.getMessage().contains("No route to host: connect")||
                    e.getMessage().contains("timed out")||
                    e.getMessage().contains("Connection or outbound has closed")||
                    e.getMessage().contains("Connection has been shutdown")||
                    e.getMessage().contains("Forbidden") ||
                    e.getMessage().contains("nfce.svrs.rs.gov.br") ||
                    e.getMessage().contains("nfe.svrs.rs.gov.br") ||
                    e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br") ||
                    e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br") ||
                    e.getMessage().contains("hom.nfe.fazenda.gov.br") ||
                    e.getMessage().contains("www1.nfe.fazenda.gov.br"))) {

                MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");


            } else {

                MensagemUtil.mensagemGrande(e.getMessage() != null ? e.getMessage() : e.toString());
            }


           // In this catch the window is closed after the message box; the generic catch below
           // closes it first.
           rotina.fechar();



        } catch (Exception ex) {
            // Any other exception, including an InterruptedException from the polling sleep,
            // closes the window, is recorded and is shown.
            rotina.fechar();

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);

            MensagemUtil.mensagemGrande(ex.getMessage());
        }

        return null;

    }

    /**
     * Handles a synchronous reply, where the single protNFe decides the outcome. A null protocol
     * shows the batch reason. A non-authorized status is reported, after first advancing a number
     * counter for 539 or 204. An authorized one records the lot, the authorized XML and the note,
     * then runs the queued actions.
     */
    private void finalizaNFeSincrona(TRetEnviNFe retorno, NotaFiscalLote lote,
                                     TEnviNFe enviNFe, GravarDadosXML gravarXML, TNFe nfe) throws NfeException, JAXBException {

        // Without a protocol there is no per-note status, so only the batch xMotivo can be shown,
        // in the else at the end.
        if (retorno.getProtNFe() != null) {

            if (!retorno.getProtNFe().getInfProt().getCStat().equals(StatusEnum.AUTORIZADO.getCodigo())) {
                log.info("Transmissão da nota falhou");

                // For status 539 or 204 a number counter is advanced and the user is asked to
                // repeat. With station numbering on, NFC-e bumps the station's homologation or
                // production counter by environment and saves the station, while other models bump
                // pointer 1.
                if (retorno.getProtNFe().getInfProt().getCStat().equals("539") || retorno.getProtNFe().getInfProt().getCStat().equals("204")) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarConfiguracaoDaEstacao()) {


                        if (notaFiscal.getModeloDocumento().equals("NFCe")) {
                            if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO))
                                FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeHomologacao();
                            else
                                FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeProducao();
                            EstacaoDeTrabalhoConfiguracaoNFCeRepository estacaoRepository = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
                            estacaoRepository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE);

                        } else {

                            PonteiroRepository ponteiroRepository = new PonteiroRepository();
                            // The pointer is read, increased by one and saved: a value of 120
                            // becomes 121.
                            Ponteiro ponteiro = ponteiroRepository.peloId(1L);
                            ponteiro.setValor((ponteiro.getValor() + 1L));
                            ponteiroRepository.salvar(ponteiro);
                        }
                    } else {

                        // Without station numbering, NFC-e advances pointer 2 and other models
                        // advance pointer 1, using the same read, add one, save steps.
                        PonteiroRepository ponteiroRepository = new PonteiroRepository();
                        Ponteiro ponteiro = null;

                        if (notaFiscal.getModeloDocumento().equals("NFCe")) {
                            if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarConfiguracaoDaEstacao()) {
                                if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO))
                                    FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeHomologacao();
                                else
                                    FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeProducao();
                                EstacaoDeTrabalhoConfiguracaoNFCeRepository estacaoRepository = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
                                estacaoRepository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE);
                            } else ponteiro = ponteiroRepository.peloId(2L);
                        } else ponteiro = ponteiroRepository.peloId(1L);

                        ponteiro.setValor((ponteiro.getValor() + 1L));
                        ponteiroRepository.salvar(ponteiro);
                    }
                    // After this message, control falls through to the generic failure report
                    // below, so the user also sees the SEFAZ reason.
                    rotina.fechar();
                    MensagemUtil.mensagemGrande("Ocorreu um probleminha de duplicidade de chave da NF-e ao emitir.\nFavor repetir a operação, o problema já foi corrigido!");
                }


                // Every non-authorized status ends here: the phrase is set, the status goes to
                // stderr and log4j, the window closes and the reason is shown.
                rotina.setarFrase(retorno.getProtNFe().getInfProt().getXMotivo());
                System.err.println("Status:" + retorno.getProtNFe().getInfProt().getCStat() + " - Motivo:" + retorno.getProtNFe().getInfProt().getXMotivo());
                log.error("Status:" + retorno.getProtNFe().getInfProt().getCStat() + " - Motivo:" + retorno.getProtNFe().getInfProt().getXMotivo());
                rotina.fechar();
                MensagemUtil.mensagemGrande(retorno.getProtNFe().getInfProt().getXMotivo());

            } else {
                // Order matters on the authorized path: the lot and the authorized XML are
                // recorded first, then the status is set, and the DB save action is queued before
                // acoesAposGerarNFe is called.
                rotina.setarFrase("Gravando retorno...");

                // Grava o protocolo no lote e na nota
                lote.setNumeroLote("1");
                lote.setNotaFiscal(this.notaFiscal);
                lote.populaComRetornoSefaz(retorno);

                notaFiscal.getLotes().clear();
                notaFiscal.getLotes().add(lote);


                // Monta e Inclui o recibo na Nota
                String XMLCriaNFeProc = XmlNfeUtil.criaNfeProc(enviNFe, retorno.getProtNFe());
                // The nfeProc XML, which is the batch plus its protocol, becomes the note's print
                // XML and is written by GravarXMLAutorizado.
                this.notaFiscal.setXmlImpressao(XMLCriaNFeProc);

                GravarXMLAutorizado gravarXMLAutorizado = new GravarXMLAutorizado();
                gravarXMLAutorizado.executa(this.notaFiscal, XMLCriaNFeProc);

                // The receipt is filled from the protocol reply and attached to the lot built
                // above.
                NotaFiscalLoteRecibo recibo = new NotaFiscalLoteRecibo();
                recibo.setNumeroRecibo("");
                recibo.setNotaFiscalLote(lote);
                recibo.populaComRetornoNFeSefaz(retorno);
                lote.getRecibos().add(recibo);

                // Status code, reason, authorization time and description all come from the same
                // infProt.
                this.notaFiscal.setStatusNotaFiscal(EStatusNotaFiscal.AUTORIZADA);
                this.notaFiscal.setCodigoSituacao(retorno.getProtNFe().getInfProt().getCStat());
                this.notaFiscal.setUltimoRetornoNotaFiscal(retorno.getProtNFe().getInfProt().getXMotivo());
                this.notaFiscal.setDataHoraAutorizacao(retorno.getProtNFe().getInfProt().getDhRecbto());
                this.notaFiscal.setDescricaoSituacao(retorno.getProtNFe().getInfProt().getXMotivo());

                GravarNotaFiscalAutorizadaDB gravarNFeAutorizada = new GravarNotaFiscalAutorizadaDB();
                // Queued as an action on the note instead of being run here.
                this.notaFiscal.adicionaAcaoNF(gravarNFeAutorizada);

                rotina.setarFrase("Armazenando retorno da SEFAZ");
                // A sale with no id is detached from the note before the actions run.
                if(notaFiscal.getVenda()!=null){
                    if(notaFiscal.getVenda().getId()==null) notaFiscal.setVenda(null);
                }
                //Executar ação de gravar no banco da nota fiscal autorizada
                System.err.println("Gravado no banco");
                // Called only after the save action was queued; the stderr lines around it just
                // mark progress.
                this.notaFiscal.acoesAposGerarNFe();

                System.err.println("Baixado estoque");

                rotina.setarFrase(retorno.getProtNFe().getInfProt().getCStat() + " - " + retorno.getProtNFe().getInfProt().getXMotivo());


                // Armazena novamente o xml já com a nota fiscal autorizada
                if (this.notaFiscal.getStatusNotaFiscal().equals(EStatusNotaFiscal.AUTORIZADA)) {
                    // Runs only if the note is still AUTORIZADA after the actions; the nfeProc XML
                    // is then stored again in the database.
                    ArmazenarXMLNotaFiscalAutorizadaDB armazenarXMLDB = new ArmazenarXMLNotaFiscalAutorizadaDB();
                    armazenarXMLDB.executa(this.notaFiscal, XMLCriaNFeProc);

                    // Clears the queue, so the save action is not repeated when the print or view
                    // actions below run.
                    this.notaFiscal.removeTodasAcoes();

                    // Automatic printing takes priority over viewing. With it on, the
                    // confirm-DANFe flag picks the asking or the silent printer. Otherwise the
                    // silent DANFe viewer is queued only when viewing after emission is enabled,
                    // and with both off nothing is queued.
                    if(FormPrincipal.PARAMETRO_SISTEMA.getnFeImprimirAutomatico()){
                        if (FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalConfirmarImpressaoDANFe()) {
                            this.notaFiscal.adicionaAcaoNF(new NotaFiscalImprimir());
                        }else {
                            this.notaFiscal.adicionaAcaoNF(new NotaFiscalImprimirSemPerguntar());
                        }
                    }else if(FormPrincipal.PARAMETRO_SISTEMA.getVisualizarNFeAposEmissao()){
                        this.notaFiscal.adicionaAcaoNF(new NotaFiscalVisualizarDANFeSefazSemPerguntar());
                    }


                    // The progress window is hidden before the queued actions run on the note.
                    this.rotina.setVisible(false);
                    notaFiscal.getAcoesAposCriarNF().forEach(acao -> acao.executa(notaFiscal));

                    rotina.setarFrase("Finalizando nota fiscal");

                    System.err.println("Impresso");
                   // NFC-e is emailed only when the company flag allows it; any other model always
                   // starts an email worker.
                   if(this.notaFiscal.getModeloDocumento().equals("NFCe")) {
                       if(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalEnviarEmailXmlNfce()) {
                           EnviarNFePorMail enviador = new EnviarNFePorMail(this.notaFiscal);
                           enviador.execute();
                       }
                   } else{
                       EnviarNFePorMail enviador = new EnviarNFePorMail(this.notaFiscal);
                       enviador.execute();
                   }

                    rotina.setarFrase("Emissão realizada com sucesso..." );
                    rotina.fechar();
                } else {
                    // If the status is no longer AUTORIZADA after the actions, the protocol XML is
                    // written to the configured XML folder under the infNFe Id with an -ERROR.xml
                    // suffix.
                    rotina.setarFrase(retorno.getXMotivo());
                    rotina.fechar();
                    gravarXML.gravarXML(XmlNfeUtil.objectToXml(retorno.getProtNFe()),
                            nfe.getInfNFe().getId() + "-ERROR.xml",
                            FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML());
                }
            }

        } else {
            // A null protocol leaves only the batch reason to log and show.
            log.error("Erro ao Emitir nota  " + retorno.getXMotivo());

            rotina.fechar();
            MensagemUtil.mensagemGrande(retorno.getXMotivo());

        }


    }

    /**
     * Same flow as finalizaNFeSincrona, but for a receipt query reply that holds a list of
     * protocols; every protocol read uses get(0), the single NFe that was sent.
     */
    private void finalizaNFeAssincrona(TRetConsReciNFe retorno, NotaFiscalLote lote,
                                       TEnviNFe enviNFe, GravarDadosXML gravarXML, TNFe nfe) throws NfeException, JAXBException {

        if (retorno.getProtNFe() != null) {

            if (!retorno.getProtNFe().get(0).getInfProt().getCStat().equals(StatusEnum.AUTORIZADO.getCodigo())) {
                log.info("Transmissão da nota falhou");

                // Same 539 or 204 counter handling as the sync handler; the choice depends on
                // station numbering, model and environment.
                if (retorno.getProtNFe().get(0).getInfProt().getCStat().equals("539") || retorno.getProtNFe().get(0).getInfProt().getCStat().equals("204")) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarConfiguracaoDaEstacao()) {


                        if (notaFiscal.getModeloDocumento().equals("NFCe")) {
                            if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO))
                                FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeHomologacao();
                            else
                                FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeProducao();
                            EstacaoDeTrabalhoConfiguracaoNFCeRepository estacaoRepository = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
                            estacaoRepository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE);

                        } else {

                            PonteiroRepository ponteiroRepository = new PonteiroRepository();
                            // NF-e with station numbering on: pointer 1 goes up by one, for
                            // example 57 becomes 58.
                            Ponteiro ponteiro = ponteiroRepository.peloId(1L);
                            ponteiro.setValor((ponteiro.getValor() + 1L));
                            ponteiroRepository.salvar(ponteiro);
                        }
                    } else {

                        // Station numbering off: pointer 2 for NFC-e, pointer 1 otherwise, so
                        // ponteiro is set before it is dereferenced below.
                        PonteiroRepository ponteiroRepository = new PonteiroRepository();
                        Ponteiro ponteiro = null;

                        if (notaFiscal.getModeloDocumento().equals("NFCe")) {
                            if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarConfiguracaoDaEstacao()) {
                                if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO))
                                    FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeHomologacao();
                                else
                                    FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeProducao();
                                EstacaoDeTrabalhoConfiguracaoNFCeRepository estacaoRepository = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
                                estacaoRepository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE);
                            } else ponteiro = ponteiroRepository.peloId(2L);
                        } else ponteiro = ponteiroRepository.peloId(1L);

                        ponteiro.setValor((ponteiro.getValor() + 1L));
                        ponteiroRepository.salvar(ponteiro);
                    }
                    // Closes the window and asks for a repeat, then falls through to the generic
                    // failure report.
                    rotina.fechar();
                    MensagemUtil.mensagemGrande("Ocorreu um probleminha de duplicidade de chave da NF-e ao emitir.\nFavor repetir a operação, o problema já foi corrigido!");
                }


                rotina.setarFrase(retorno.getProtNFe().get(0).getInfProt().getXMotivo());
                System.err.println("Status:" + retorno.getProtNFe().get(0).getInfProt().getCStat() + " - Motivo:" + retorno.getProtNFe().get(0).getInfProt().getXMotivo());
                log.error("Status:" + retorno.getProtNFe().get(0).getInfProt().getCStat() + " - Motivo:" + retorno.getProtNFe().get(0).getInfProt().getXMotivo());
                rotina.fechar();
                MensagemUtil.mensagemGrande(retorno.getProtNFe().get(0).getInfProt().getXMotivo());

            } else {
                // Authorized path: the lot is filled from the receipt query reply rather than from
                // the send reply.
                rotina.setarFrase("Gravando retorno...");

                // Grava o protocolo no lote e na nota
                lote.setNumeroLote("1");
                lote.setNotaFiscal(this.notaFiscal);
                lote.populaComRetornoSefaz(retorno);

                notaFiscal.getLotes().clear();
                notaFiscal.getLotes().add(lote);


                // Monta e Inclui o recibo na Nota
                String XMLCriaNFeProc = XmlNfeUtil.criaNfeProc(enviNFe, retorno.getProtNFe().get(0));
                // The nfeProc here joins the batch with the first protocol from the query reply.
                this.notaFiscal.setXmlImpressao(XMLCriaNFeProc);

                GravarXMLAutorizado gravarXMLAutorizado = new GravarXMLAutorizado();
                gravarXMLAutorizado.executa(this.notaFiscal, XMLCriaNFeProc);

                NotaFiscalLoteRecibo recibo = new NotaFiscalLoteRecibo();
                recibo.setNumeroRecibo("");
                recibo.setNotaFiscalLote(lote);
                recibo.populaComRetornoNFeSefaz(retorno);
                lote.getRecibos().add(recibo);

                this.notaFiscal.setStatusNotaFiscal(EStatusNotaFiscal.AUTORIZADA);
                this.notaFiscal.setCodigoSituacao(retorno.getProtNFe().get(0).getInfProt().getCStat());
                this.notaFiscal.setUltimoRetornoNotaFiscal(retorno.getProtNFe().get(0).getInfProt().getXMotivo());
                this.notaFiscal.setDataHoraAutorizacao(retorno.getProtNFe().get(0).getInfProt().getDhRecbto());
                this.notaFiscal.setDescricaoSituacao(retorno.getProtNFe().get(0).getInfProt().getXMotivo());

                // Queued so that acoesAposGerarNFe performs the database save together with any
                // other actions already on the note.
                GravarNotaFiscalAutorizadaDB gravarNFeAutorizada = new GravarNotaFiscalAutorizadaDB();
                this.notaFiscal.adicionaAcaoNF(gravarNFeAutorizada);

                rotina.setarFrase("Armazenando retorno da SEFAZ");

                // As in the sync handler, a sale without an id is detached before the actions run.
                if(notaFiscal.getVenda()!=null){
                    if(notaFiscal.getVenda().getId()==null) notaFiscal.setVenda(null);
                }
                
                //Executar ação de gravar no banco da nota fiscal autorizada
                System.err.println("Gravado no banco");
                this.notaFiscal.acoesAposGerarNFe();

                System.err.println("Baixado estoque");

                rotina.setarFrase(retorno.getProtNFe().get(0).getInfProt().getCStat() + " - " + retorno.getProtNFe().get(0).getInfProt().getXMotivo());


                // Armazena novamente o xml já com a nota fiscal autorizada
                if (this.notaFiscal.getStatusNotaFiscal().equals(EStatusNotaFiscal.AUTORIZADA)) {
                    // The second store of the authorized XML happens only while the status is
                    // still AUTORIZADA.
                    ArmazenarXMLNotaFiscalAutorizadaDB armazenarXMLDB = new ArmazenarXMLNotaFiscalAutorizadaDB();
                    armazenarXMLDB.executa(this.notaFiscal, XMLCriaNFeProc);


                    // Empties the queue before adding the print or view action, so only those
                    // actions run in the loop below.
                    this.notaFiscal.removeTodasAcoes();

                    if(FormPrincipal.PARAMETRO_SISTEMA.getnFeImprimirAutomatico()){
                        if (FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalConfirmarImpressaoDANFe()) {
                            this.notaFiscal.adicionaAcaoNF(new NotaFiscalImprimir());
                        }else {
                            this.notaFiscal.adicionaAcaoNF(new NotaFiscalImprimirSemPerguntar());
                        }
                    }else if(FormPrincipal.PARAMETRO_SISTEMA.getVisualizarNFeAposEmissao()){
                        this.notaFiscal.adicionaAcaoNF(new NotaFiscalVisualizarDANFeSefazSemPerguntar());
                    }


                    // Hidden before printing or viewing, so the queued actions run with the
                    // progress window out of sight.
                    this.rotina.setVisible(false);
                    notaFiscal.getAcoesAposCriarNF().forEach(acao -> acao.executa(notaFiscal));

                    rotina.setarFrase("Finalizando nota fiscal");


                    System.err.println("Impresso");

                    // The NFC-e email depends on the company flag; other models always send.
                    if(this.notaFiscal.getModeloDocumento().equals("NFCe")) {
                        if(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalEnviarEmailXmlNfce()) {
                            EnviarNFePorMail enviador = new EnviarNFePorMail(this.notaFiscal);
                            enviador.execute();
                        }
                    } else{
                        EnviarNFePorMail enviador = new EnviarNFePorMail(this.notaFiscal);
                        enviador.execute();
                    }

                    rotina.setarFrase("Emissão realizada com sucesso..." );
                    rotina.fechar();
                } else {
                    // Non-authorized after the actions: shows the batch reason, closes the window
                    // and writes the protocol list to an -ERROR.xml file named by the infNFe Id.
                    rotina.setarFrase(retorno.getXMotivo());
                    rotina.fechar();
                    gravarXML.gravarXML(XmlNfeUtil.objectToXml(retorno.getProtNFe()),
                            nfe.getInfNFe().getId() + "-ERROR.xml",
                            FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML());
                }
            }

        } else {
            // With no protocol list in the query reply, only its xMotivo is logged and shown.
            log.error("Erro ao Emitir nota  " + retorno.getXMotivo());

            rotina.fechar();
            MensagemUtil.mensagemGrande(retorno.getXMotivo());

        }


    }


}
