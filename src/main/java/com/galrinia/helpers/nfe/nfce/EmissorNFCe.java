/*
 * Issues an NFC-e for a single sale. The note is built from the sale, sent to SEFAZ synchronously
 * through the swconsultoria Nfe library, and the reply is acted on. The caller constructs an
 * EmissorNFCe with a Venda and then calls emitir(), which runs the work on a SwingWorker. While it
 * runs, the shared FormRotina progress form shows each step, and the sale screen's code field is
 * hidden until done() restores it. An authorized reply leads to persisting the note, its XML,
 * printing or preview, and optional e-mail. A rejection only produces messages, and a
 * key-duplicate rejection also advances the note numbering so the next attempt uses a new number.
 */
package com.galrinia.helpers.nfe.nfce;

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
import br.com.swconsultoria.nfe.util.NFCeUtil;
import br.com.swconsultoria.nfe.util.WebServiceUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.builder.nfe.NFCeBuilder;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.StatusEnum;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.helpers.nfe.ArmazenarXMLNotaFiscalAutorizadaDB;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.helpers.nfe.EnviarNFePorMail;
import com.galrinia.helpers.nfe.GravarDadosXML;
import com.galrinia.helpers.nfe.GravarNotaFiscalAutorizadaDB;
import com.galrinia.helpers.nfe.GravarXMLAutorizado;
import com.galrinia.helpers.nfe.NFeGravarXMLPreEnvio;
import com.galrinia.helpers.nfe.NFeGravarXMLPreRetorno;
import com.galrinia.helpers.nfe.NotaFiscalImprimir;
import com.galrinia.helpers.nfe.NotaFiscalImprimirSemPerguntar;
import com.galrinia.helpers.nfe.NotaFiscalVisualizarDANFeSefazSemPerguntar;
import com.galrinia.helpers.parametro.RetornaConfigNFe;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalLote;
import com.galrinia.modelo.NotaFiscalLoteRecibo;
import com.galrinia.modelo.Ponteiro;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoNFCeRepository;
import com.galrinia.repositorio.PonteiroRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.security.NoSuchAlgorithmException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class EmissorNFCe {

    /**
     * Named logger shared by the whole emission; its level is forced to INFO in both constructors
     * and again when the background work starts.
     */
    private final Logger log = Logger.getLogger("EmissorNFCe");
    /**
     * Sale being issued; it is read on the EDT to pick which screen's code field to hide and
     * restore, and in the background to build the note.
     */
    private final Venda venda;
    /**
     * Filled by the background worker from the builder; the later steps, the lot, the receipt and
     * the after-creation actions all work on this same object.
     */
    private NotaFiscal notaFiscal;
    /**
     * Progress form that receives step phrases through setarFrase and is closed on every exit
     * path, often several times in a row.
     */
    private FormRotina rotina;

    /**
     * Uses the shared FormRotina singleton as the progress form.
     */
    public EmissorNFCe(Venda venda) {
        this.log.setLevel(Level.INFO);
        this.venda = venda;
        this.rotina = FormRotina.getInstancia();
    }

    /**
     * Lets the caller supply the progress form instead of the singleton.
     */
    public EmissorNFCe(Venda venda, FormRotina rotina) {
        this.log.setLevel(Level.INFO);
        this.venda = venda;
        this.rotina = rotina;
    }

    /**
     * Builds the QR code text from the note's access key, the environment code, the CSC token id
     * and value, and the QR code URL for NFCE in the configured environment.
     */
    private String preencheQRCode(
            final TEnviNFe enviNFe,
            final ConfiguracoesNfe config,
            final String idToken,
            final String csc
    ) throws NfeException, NoSuchAlgorithmException {

        // substring(3) drops the first three characters of the infNFe Id, so an Id made of the NFe
        // prefix and the 44-digit access key yields just the key. It reads only the first note in
        // the lot, which is the only one ever added.
        return NFCeUtil.getCodeQRCode(
                enviNFe.getNFe().get(0).getInfNFe().getId().substring(3),
                config.getAmbiente().getCodigo(),
                idToken,
                csc,
                WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE)
        );
    }

    /**
     * Runs only when EthernetUtil.conexaoGoogle() returns true; otherwise it closes the progress
     * form and reports no internet without starting the worker.
     */
    public void emitir() {

        if (EthernetUtil.conexaoGoogle()) {

            // The progress form is made visible on the calling thread before the worker starts, so
            // the phrases set later have somewhere to appear.
            if (!this.rotina.isVisible()) {
                this.rotina.setVisible(true);
            }

            // The Void/Void worker publishes no intermediate results; progress goes through rotina
            // and the outcome through message dialogs.
            SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

                @Override
                protected Void doInBackground() {

                    // Hiding the code field is posted to the EDT because doInBackground runs off
                    // it. Back-office (RETAGUARDA) sales use the pre-sale form's field, and other
                    // sales use the table form's field unless the company uses the gourmet PDV.
                    // done() restores the same field under the same test.
                    SwingUtilities.invokeLater(() -> {
                        if (venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA)) {

                            FormPreVenda.getInstancia().txtCodigo.setVisible(false);

                        } else if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {

                            FormVendaTabela.getInstancia().txtCodigo.setVisible(false);

                        }
                    });

                    if (venda != null) {

                        log.setLevel(Level.INFO);
                        log.info("Iniciando transmissão da NFCe");

                        log.info("Montando NFCe");
                        // The builder starts from the company's default CFOP for NFC-e issue, then
                        // receives the sale and, when the sale has a customer, that customer as
                        // recipient.
                        final NFCeBuilder nfeBuilder = new NFCeBuilder(
                                FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFCe()
                        );

                        log.info("Adicionando venda a NFCe");
                        nfeBuilder.comVenda(venda);

                        if (venda.getCliente() != null) {

                            nfeBuilder.destinatarioCliente(venda.getCliente());
                        }

                        notaFiscal = nfeBuilder.montarNFe();

                        // An empty item list stops here with a message and no SEFAZ call; the
                        // worker then returns normally and done() restores the screen.
                        if (notaFiscal.getItensNotaFiscal().isEmpty()) {

                            MensagemUtil.mensagemGrande(
                                    "NFe/NFCe sem produtos, verifique se o sistema está configurado para emissão somente fiscal"
                            );

                        } else {

                            notaFiscal.setModeloDocumento("NFCe");
                            log.info("Enviando a SEFAZ a NFCe");

                            try {

                                // Totals must be calculated before the limit check, which compares
                                // getTotal() against the limit in the note's parameters. For a
                                // limit of 200.00, a total of 200.00 passes, while 200.01 goes to
                                // the over-limit message at the end.
                                notaFiscal.calcularTotais();

                                if (notaFiscal.getTotal().compareTo(notaFiscal.getParametroNF().getLimiteValorNFe()) <= 0) {

                                    // montarDFe(false) converts the domain note into the schema
                                    // TNFe; the certificate config and the NFC-e parameters (token
                                    // id and CSC) are loaded next.
                                    final TNFe nfe = notaFiscal.montarDFe(false);

                                    final ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

                                    RetornaConfigNFe configNFCe = new RetornaConfigNFe();

                                    TEnviNFe enviNFCe = new TEnviNFe();
                                    // The lot holds exactly this one note with lot id 1. indSinc 1
                                    // asks for synchronous processing, so the protocol comes back
                                    // in this same response, which the protNFe checks below depend
                                    // on.
                                    enviNFCe.setVersao("4.00");
                                    enviNFCe.setIdLote("1");
                                    enviNFCe.setIndSinc("1");
                                    enviNFCe.getNFe().add(nfe);

                                    // The lot object returned by montaNfe replaces the local one,
                                    // and both the QR code and the send use this returned object.
                                    enviNFCe = Nfe.montaNfe(config, enviNFCe, false);

                                    // Because the model was set to NFCe above, this path adds the
                                    // infNFeSupl block, with the QR code and the consultation URL,
                                    // to the first note of the lot.
                                    if (notaFiscal.getModeloDocumento().equals("NFCe")) {

                                        TNFe.InfNFeSupl infNFeSupl = new TNFe.InfNFeSupl();
                                        String qrCode = null;

                                        qrCode = preencheQRCode(
                                                enviNFCe,
                                                config,
                                                configNFCe.getParametrosEmissaoNFe().getIdToken(),
                                                configNFCe.getParametrosEmissaoNFe().getCsc()
                                        );

                                        infNFeSupl.setQrCode(qrCode);
                                        infNFeSupl.setUrlChave(WebServiceUtil.getUrl(
                                                        config,
                                                        DocumentoEnum.NFCE,
                                                        ServicosEnum.URL_CONSULTANFCE
                                                )
                                        );

                                        enviNFCe.getNFe().get(0).setInfNFeSupl(infNFeSupl);

                                    }

                                    rotina.setarFrase("Transmitindo Nota Fiscal");
                                    log.info("Criando XML de envio");
                                    // The outgoing XML is serialized after the supplement is
                                    // attached, so the saved pre-send copy already contains the QR
                                    // code. It is written before the send, so a copy exists even
                                    // if the call fails.
                                    String xmlNota = XmlNfeUtil.objectToXml(enviNFCe);

                                    log.info("Gravando XML de Pre-envio");
                                    NFeGravarXMLPreEnvio nFeGravarXMLPreEnvio = new NFeGravarXMLPreEnvio();
                                    nFeGravarXMLPreEnvio.preEnvio(notaFiscal, xmlNota);

                                    // gravarXML is used only to write the error file for a
                                    // protocol that is not authorized; retorno is replaced by the
                                    // send result.
                                    GravarDadosXML gravarXML = new GravarDadosXML();
                                    TRetEnviNFe retorno = new TRetEnviNFe();

                                    log.info("Enviado a SEFAZ O XML de envio");

                                    if (notaFiscal.getModeloDocumento().equals("NFCe")) {

                                        // The document type passed to enviarNfe follows the model
                                        // string; with the model fixed to NFCe here, the NFCE
                                        // service is the one called.
                                        retorno = Nfe.enviarNfe(config, enviNFCe, DocumentoEnum.NFCE);
                                    } else {
                                        retorno = Nfe.enviarNfe(config, enviNFCe, DocumentoEnum.NFE);
                                    }

                                    rotina.setarFrase("Recebendo retorno da SEFAZ");
                                    log.info("Gravando XML de retorno");
                                    // The raw reply is serialized and saved straight after the
                                    // send, before any status is inspected, so every answer is
                                    // kept whatever it says.
                                    String retornoXML = XmlNfeUtil.objectToXml(retorno);

                                    NFeGravarXMLPreRetorno NFeGravarXMLPreRetorno1 = new NFeGravarXMLPreRetorno();
                                    NFeGravarXMLPreRetorno1.preRetorno(notaFiscal, retornoXML);

                                    // Status 402 is reported with the library's reason under the
                                    // message about accents or special characters. Neither this
                                    // branch nor the following one leaves the method, so the lot
                                    // is still recorded and the protocol still inspected.
                                    if (retorno.getCStat().equals("402")) {
                                        rotina.fechar();

                                        MensagemUtil.mensagemGrande(
                                                "Documento Fiscal com Acentos ou Caracter especial<br/>" + retorno.getXMotivo()
                                        );
                                        log.error(
                                                "Documento Fiscal com Acentos ou Caracter especial<br/>" + retorno.getXMotivo()
                                        );

                                    } else if (!retorno.getCStat().equals(StatusEnum.LOTE_PROCESSADO.getCodigo())) {

                                        rotina.setarFrase(retorno.getXMotivo());
                                        rotina.fechar();

                                        MensagemUtil.mensagemGrande(
                                                "Status:" + retorno.getCStat() + " - Motivo:" + retorno.getXMotivo()
                                        );
                                        log.error(retorno.getXMotivo());
                                    }

                                    // The note's lots are replaced by one lot built from this
                                    // reply, so repeated emissions of the same object never pile
                                    // up lots.
                                    NotaFiscalLote lote = new NotaFiscalLote();
                                    lote.setNumeroLote("1");
                                    lote.setNotaFiscal(notaFiscal);
                                    lote.populaComRetornoSefaz(retorno);

                                    notaFiscal.getLotes().clear();
                                    notaFiscal.getLotes().add(lote);

                                    // Without a protocol in the reply there is nothing more to do;
                                    // the finally block closes the progress form.
                                    if (retorno.getProtNFe() != null) {

                                        if (!retorno.getProtNFe().getInfProt().getCStat().equals(StatusEnum.AUTORIZADO.getCodigo())) {

                                            // Protocol codes 539 and 204 are the ones handled as a
                                            // key duplicate, as the message below states. The
                                            // numbering is advanced so a retry builds a new key.
                                            if (retorno.getProtNFe().getInfProt().getCStat().equals("539") || retorno.getProtNFe().getInfProt().getCStat().equals("204")) {

                                                // When the company uses per-station configuration,
                                                // the station's NFC-e counter for the current
                                                // environment is incremented and saved. A non-NFCe
                                                // model would instead bump pointer 1.
                                                if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarConfiguracaoDaEstacao()) {

                                                    if (notaFiscal.getModeloDocumento().equals("NFCe")) {
                                                        if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)) {
                                                            FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeHomologacao();
                                                        } else {
                                                            FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeProducao();
                                                        }

                                                        EstacaoDeTrabalhoConfiguracaoNFCeRepository estacaoRepository = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
                                                        estacaoRepository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE);

                                                    } else {
                                                        // Pointer 1 is loaded, incremented by one (for
                                                        // example 150 becomes 151) and saved back.
                                                        PonteiroRepository ponteiroRepository = new PonteiroRepository();
                                                        Ponteiro ponteiro = ponteiroRepository.peloId(1L);
                                                        ponteiro.setValor(ponteiro.getValor() + 1L);
                                                        ponteiroRepository.salvar(ponteiro);
                                                    }

                                                } else {
                                                    // Without per-station configuration, an NFCe uses
                                                    // pointer 2 and any other model uses pointer 1. The
                                                    // nested per-station test repeats the outer one,
                                                    // which is false on this branch.
                                                    PonteiroRepository ponteiroRepository = new PonteiroRepository();
                                                    Ponteiro ponteiro = null;
                                                    if (notaFiscal.getModeloDocumento().equals("NFCe")) {

                                                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarConfiguracaoDaEstacao()) {
                                                            if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)) {
                                                                FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeHomologacao();
                                                            } else {
                                                                FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeProducao();
                                                            }

                                                            EstacaoDeTrabalhoConfiguracaoNFCeRepository estacaoRepository = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
                                                            estacaoRepository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE);

                                                        } else {
                                                            ponteiro = ponteiroRepository.peloId(2L);
                                                        }

                                                    } else {

                                                        ponteiro = ponteiroRepository.peloId(1L);
                                                    }

                                                    // The chosen pointer's value is increased by one and
                                                    // persisted in the same way as above.
                                                    ponteiro.setValor(ponteiro.getValor() + 1L);
                                                    ponteiroRepository.salvar(ponteiro);
                                                }

                                                // After the duplicate message, control falls through
                                                // to the generic rejection handling below, so the
                                                // user sees a second dialog with the SEFAZ reason.
                                                rotina.fechar();

                                                MensagemUtil.mensagemGrande(
                                                        "Ocorreu uma duplicidade com a Chave da Nota Fiscal\n" +
                                                                "Favor repetir a operação, o problema já foi corrigido!"
                                                );

                                                log.error("Erro ao emitir cupom");
                                                log.error(
                                                        "Ocorreu uma duplicidade com a Chave da Nota Fiscal\n" +
                                                                "Favor repetir a operação, o problema já foi corrigido!"
                                                );
                                            }

                                            // Every protocol status other than AUTORIZADO ends
                                            // here: the reason is shown on the progress form,
                                            // printed to stderr, logged and displayed in a dialog.
                                            rotina.setarFrase(retorno.getProtNFe().getInfProt().getXMotivo());
                                            System.err.println(
                                                    "Status:" + retorno.getProtNFe().getInfProt().getCStat() +
                                                            " - Motivo:" + retorno.getProtNFe().getInfProt().getXMotivo()
                                            );

                                            log.error("Erro ao emitir cupom");
                                            log.error(
                                                    "Status:" + retorno.getProtNFe().getInfProt().getCStat() +
                                                            " - Motivo:" + retorno.getProtNFe().getInfProt().getXMotivo()
                                            );

                                            rotina.fechar();

                                            MensagemUtil.mensagemGrande(
                                                    retorno.getProtNFe().getInfProt().getXMotivo()
                                            );

                                        } else {

                                            // Authorized path. The lot is rebuilt from the same
                                            // reply, which leaves the note with a single lot,
                                            // exactly as before.
                                            rotina.setarFrase("Gravando retorno...");

                                            lote.setNumeroLote("1");
                                            lote.setNotaFiscal(notaFiscal);
                                            lote.populaComRetornoSefaz(retorno);

                                            notaFiscal.getLotes().clear();
                                            notaFiscal.getLotes().add(lote);

                                            // The processed-note XML is built from the sent lot
                                            // and the returned protocol. It is stored as the print
                                            // XML and written out through GravarXMLAutorizado.
                                            String XMLCriaNFeProc = XmlNfeUtil.criaNfeProc(
                                                    enviNFCe, retorno.getProtNFe()
                                            );

                                            notaFiscal.setXmlImpressao(XMLCriaNFeProc);

                                            final GravarXMLAutorizado gravarXMLAutorizado = new GravarXMLAutorizado();
                                            gravarXMLAutorizado.executa(notaFiscal, XMLCriaNFeProc);

                                            // The receipt is attached with an empty number and
                                            // filled from the protocol of the synchronous reply.
                                            NotaFiscalLoteRecibo recibo = new NotaFiscalLoteRecibo();
                                            recibo.setNumeroRecibo("");
                                            recibo.setNotaFiscalLote(lote);
                                            recibo.populaComRetornoNFeSefaz(retorno);

                                            lote.getRecibos().add(recibo);

                                            // Status, code, last reply, authorization time and
                                            // situation description are all copied from the
                                            // protocol before the after-creation actions run,
                                            // because those actions read them.
                                            notaFiscal.setStatusNotaFiscal(EStatusNotaFiscal.AUTORIZADA);
                                            notaFiscal.setCodigoSituacao(retorno.getProtNFe().getInfProt().getCStat());
                                            notaFiscal.setUltimoRetornoNotaFiscal(retorno.getProtNFe().getInfProt().getXMotivo());
                                            notaFiscal.setDataHoraAutorizacao(retorno.getProtNFe().getInfProt().getDhRecbto());
                                            notaFiscal.setDescricaoSituacao(retorno.getProtNFe().getInfProt().getXMotivo());

                                            rotina.setarFrase("Armazenando retorno da SEFAZ");

                                            // A sale without an id is detached from the note, so
                                            // the note can be handled without an unpersisted sale
                                            // attached.
                                            if (notaFiscal.getVenda() != null && notaFiscal.getVenda().getId() == null) {
                                                notaFiscal.setVenda(null);
                                            }

                                            System.err.println("Gravado no banco");

                                            // Runs the actions the note holds at this point, as
                                            // the printed markers around it indicate.
                                            notaFiscal.acoesAposGerarNFe();

                                            System.err.println("Baixado estoque");

                                            rotina.setarFrase(
                                                    retorno.getProtNFe().getInfProt().getCStat() +
                                                            " - " + retorno.getProtNFe().getInfProt().getXMotivo()
                                            );

                                            // The status was set to AUTORIZADA just above, so this
                                            // branch is the one taken on the authorized path.
                                            if (notaFiscal.getStatusNotaFiscal().equals(EStatusNotaFiscal.AUTORIZADA)) {

                                                // The action list is cleared and rebuilt so that
                                                // only database recording runs first, followed by at
                                                // most one print or preview action. Printing asks
                                                // for confirmation only when the system parameter
                                                // says so. Preview is used only when automatic
                                                // printing is off.
                                                FormAguarde.getInstancia().fechar();
                                                notaFiscal.removeTodasAcoes();
                                                GravarNotaFiscalAutorizadaDB gravarNFeAutorizada = new GravarNotaFiscalAutorizadaDB();
                                                notaFiscal.adicionaAcaoNF(gravarNFeAutorizada);

                                                if (FormPrincipal.PARAMETRO_SISTEMA.getnFeImprimirAutomatico()) {

                                                    if (FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalConfirmarImpressaoDANFe()) {
                                                        notaFiscal.adicionaAcaoNF(new NotaFiscalImprimir());
                                                    } else {
                                                        notaFiscal.adicionaAcaoNF(new NotaFiscalImprimirSemPerguntar());
                                                    }
                                                } else if (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarNFeAposEmissao()) {
                                                    notaFiscal.adicionaAcaoNF(new NotaFiscalVisualizarDANFeSefazSemPerguntar());
                                                }

                                                // The progress form is hidden while the actions run
                                                // and shown again afterwards; each action receives
                                                // the same note.
                                                rotina.setVisible(false);
                                                notaFiscal.getAcoesAposCriarNF().forEach(acao -> acao.executa(notaFiscal));
                                                rotina.setVisible(true);

                                                // The processed XML is stored in the database after
                                                // the actions, and e-mail is sent only when the
                                                // company flag for sending NFC-e XML is on.
                                                final ArmazenarXMLNotaFiscalAutorizadaDB armazenarXMLDB = new ArmazenarXMLNotaFiscalAutorizadaDB();
                                                armazenarXMLDB.executa(notaFiscal, XMLCriaNFeProc);

                                                if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalEnviarEmailXmlNfce()) {

                                                    final EnviarNFePorMail enviador = new EnviarNFePorMail(notaFiscal);
                                                    enviador.execute();
                                                }

                                                // This is the only place the success phrase is set,
                                                // just before the form is closed.
                                                rotina.setarFrase("Emissão realizada com sucesso...");
                                                rotina.fechar();

                                            } else {

                                                rotina.setarFrase(
                                                        retorno.getCStat() + " - " + retorno.getXMotivo()
                                                );

                                                // The protocol alone is written as a file named from
                                                // the note Id plus -ERROR.xml in the company's XML
                                                // folder.
                                                gravarXML.gravarXML(
                                                        XmlNfeUtil.objectToXml(retorno.getProtNFe()),
                                                        nfe.getInfNFe().getId() + "-ERROR.xml",
                                                        FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML()
                                                );
                                            }
                                        }
                                    }
                                } else {
                                    // Over-limit notes are never sent; the dialog shows the limit
                                    // formatted as reais.
                                    rotina.setarFrase("O valor da NFe/NFCe ultrapassa o valor permitido!");
                                    rotina.fechar();
                                    MensagemUtil.mensagemGrande(
                                            "O valor da NFe/NFCe ultrapassa o valor permitido!\n" +
                                                    "Valor permitido é " +
                                                    CampoUtil.converteBigDecimal2StringMoedaReal(
                                                            notaFiscal.getParametroNF().getLimiteValorNFe()
                                                    )
                                    );
                                }
                            } catch (NfeException | CertificadoException | JAXBException | NegocioException e) {

                                rotina.fechar();

                                final ErroERPUtil erroERPUtil = new ErroERPUtil();
                                erroERPUtil.gravar(e);

                                if (e.getMessage() != null && (e.getMessage().contains("Transport error: 403 Error: Forbidden") ||
                                        e.getMessage().contains("No route to host: connect") ||
                                        e.getMessage().contains("timed out") ||
                                        e.getMessage().contains("Connection or outbound has closed") ||
                                        e.getMessage().contains("Connection has been shutdown") ||
                                        e.getMessage().contains("Forbidden") ||
                                        e.getMessage().contains("nfce.svrs.rs.gov.br") ||
                                        e.getMessage().contains("nfe.svrs.rs.gov.br") ||
                                        e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br") ||
                                        e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br") ||
                                        e.getMessage().contains("hom.nfe.fazenda.gov.br") ||
                                        e.getMessage().contains("www1.nfe.fazenda.gov.br"))) {

                                    MensagemUtil.mensagemGrande(
                                            "Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!"
                                    );

                                } else {

                                    rotina.fechar();
                                    MensagemUtil.mensagemGrande(e.getMessage() != null ? e.getMessage() : e.toString());
                                }
                            } catch (Exception ex) {
                                rotina.fechar();
                                System.err.println(ex.getMessage());
                                log.error("Erro ao emitir cupom");
                                log.error(ExceptionUtils.getStackTrace(ex));
                                MensagemUtil.mensagemGrande(ex.getMessage());

                            } finally {

                                // The progress form is closed however the try block ends.
                                rotina.fechar();
                            }
                        }
                    }
                    // Exceptions thrown outside the inner try, for example while building the
                    // note, escape doInBackground and reach done() through get().
                    return null;
                }

                @Override
                protected void done() {

                    try {

                        rotina.fechar();

                        get();

                    } catch (Exception e) {

                        // The escaped exception is recorded and its message shown. The message
                        // comes from the wrapper SwingWorker throws, not from the original
                        // exception.
                        rotina.fechar();


                        final ErroERPUtil eRPUtil = new ErroERPUtil();
                        eRPUtil.gravar(e);

                        MensagemUtil.mensagemGrande(
                                e.getMessage()
                        );

                    } finally {

                        // Restores and focuses the same code field that was hidden at the start,
                        // whether the note was issued or not.
                        if (venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA)) {

                            // Focus returns to the restored field so the operator can keep typing
                            // codes.
                            FormPreVenda.getInstancia().txtCodigo.setVisible(true);
                            FormPreVenda.getInstancia().txtCodigo.requestFocus();

                        } else if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {

                            FormVendaTabela.getInstancia().txtCodigo.setVisible(true);
                            FormVendaTabela.getInstancia().txtCodigo.requestFocus();
                        }
                    }
                }
            };

            // execute() schedules the worker and returns at once, so emitir() finishes before the
            // emission does.
            worker.execute();

        } else {

            // With no connection the note is never built, and the code field is left as it was
            // because the worker never ran.
            rotina.fechar();

            MensagemUtil.mensagemGrande(
                    "Sem conexão de internet"
            );

        }
    }
}
