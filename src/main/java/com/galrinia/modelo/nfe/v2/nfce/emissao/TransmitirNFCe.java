/*
 * Builds an NFC-e submission from an NFe domain object, sends it to SEFAZ through the
 * swconsultoria Nfe library, and records the outcome on the same object. The public transmitir
 * entry creates the submission, stores and writes its XML, then hands it to transmitirParaSefaz.
 * That method handles both asynchronous replies (receipt polling) and synchronous replies, and
 * flags duplicate access keys. On errors accepted by ListaErrosServerNFe.verificaFull it rebuilds
 * the note in forced contingency. Afterwards transmitir moves stock and prints only for authorized
 * or contingency-converted notes, and both methods persist through one shared static repository.
 */
package com.galrinia.modelo.nfe.v2.nfce.emissao;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.StatusEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TProtNFe.InfProt;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TRetEnviNFe;
import br.com.swconsultoria.nfe.schema_4.retConsReciNFe.TRetConsReciNFe;
import br.com.swconsultoria.nfe.util.ChaveUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.database.AtualizaNFe;
import com.galrinia.modelo.nfe.v2.servico.impressao.NFeProcessaImpressao;
import com.galrinia.modelo.nfe.v2.servico.util.ListaErrosServerNFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLEnviNFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLNfeProc;
import com.galrinia.modelo.nfe.v2.util.NFeMovimentarEstoque;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.time.LocalDateTime;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless holder of static methods; its only state is the logger and the shared repository, so
 * calls from different threads share that repository instance.
 */
public class TransmitirNFCe {

    private static final Logger log = LoggerFactory.getLogger(TransmitirNFCe.class);
    /**
     * Single repository used for every save in both methods and passed on to stock movement in
     * transmitir.
     */
    private static NFeRepository nFeRepository = new NFeRepository();

    /**
     * Sends enviNFe, updates nota from the reply, and saves it. forcarContingencia can be raised
     * in three error paths (async rejection, sync exception, outer exception). The contingency
     * rebuild is deliberately run after the main try/finally, so its own failures are caught
     * separately and never reach the error-to-message mapping.
     */
    private static void transmitirParaSefaz(Window tela, TEnviNFe enviNFe, NFe nota) {
        boolean forcarContingencia = false;
        try {
            log.info("Buscando o certificado para emissão de NF-e");
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            int tpEmissao = nota.getCabecalho().getTpEmis();

            // tpEmis 6 or 7 on the note switches the loaded configuration to SVC contingency
            // before sending; any other value leaves the configuration as loaded.
            if (tpEmissao == 6 || tpEmissao == 7) {
                config.setContigenciaSVC(true);
            }

            log.info("Enviando NF-e para sefaz");
            TRetEnviNFe retorno = Nfe.enviarNfe(config, enviNFe, DocumentoEnum.NFCE);
            log.info("Validando o retorno, verifica se ele é assincrono");
            // Asynchronous reply: SEFAZ only returns a receipt number, and the protocol must be
            // fetched by polling with consultaRecibo.
            if (RetornoUtil.isRetornoAssincrono(retorno)) {

                log.info("Retorno é assincrono");
                log.info("Verifica se o recibo veio preenchedo");
                String recibo = retorno.getInfRec().getNRec();

                int tentativa = 0;

                TRetConsReciNFe retornoNfe = null;

                log.info("Monitora a quantidade de tentativas de consultas, se é menor que 15.");
                // Polls at most 15 times and leaves at the first cStat that is not "lote em
                // processamento", sleeping 1 second between tries; worst case is about 15 seconds,
                // after which retornoNfe still holds the last in-process reply.
                while (tentativa < 15) {
                    log.info("Consultando recibo, tentativa " + tentativa);
                    retornoNfe = Nfe.consultaRecibo(config, recibo, DocumentoEnum.NFCE);
                    if (!retornoNfe.getCStat().equals(StatusEnum.LOTE_EM_PROCESSAMENTO.getCodigo())) {
                        break;
                    } else {
                        log.info("Lote em processamento, em 1 segundo consultaremos novamente.");
                        log.info("INFO: Lote Em Processamento, vai tentar novamente apos 1 Segundo.");
                    }
                    TimeUnit.SECONDS.sleep(1);
                    tentativa++;
                }

                log.info("Verifica se o retorno é válido");
                // Counts as authorized only when the first protocol carries the AUTORIZADO or
                // AUTORIZADO_FORA_PRAZO code; AtualizaNFe then updates the note from the receipt
                // reply.
                if (retornoNfe != null && !retornoNfe.getProtNFe().isEmpty() &&
                        ((retornoNfe.getProtNFe().get(0).getInfProt().getCStat().equals(StatusEnum.AUTORIZADO.getCodigo())) ||
                        (retornoNfe.getProtNFe().get(0).getInfProt().getCStat().equals(StatusEnum.AUTORIZADO_FORA_PRAZO.getCodigo())))) {
                    log.info("Documento foi autorizado pela Sefaz");
                    NotifyManager.sucesso(tela, "NF-e Autorizada...");
                    nota.setEmissao_online(true);
                    AtualizaNFe.atualizar(retornoNfe, nota);
                } else {
                    // With no protocol the lot-level xMotivo is used, otherwise the first
                    // protocol's xMotivo.
                    String motivo = retornoNfe.getProtNFe().isEmpty() ? retornoNfe.getXMotivo()
                            : retornoNfe.getProtNFe().get(0).getInfProt().getXMotivo();
                    log.info("Documento não foi autorizado pela sefaz, Motivo : " + motivo);
                    // Duplicate detection is a case-insensitive substring match, so "Rejeicao:
                    // Duplicidade de NF-e" sets nfeComDuplicidade.
                    if (motivo != null &&
                            motivo.toUpperCase().contains("DUPLICIDADE")) {
                        log.error("Documento em duplicidade, chave do documento está em conflito!");
                        nota.setNfeComDuplicidade(true);
                        NotifyManager.aviso(tela, "NF-e com duplicidade da chave de acesso, foi atualizado o ponteiro!");
                        log.error("NF-e com duplicidade da chave de acesso, foi atualizado o ponteiro!");
                    } else {
                        String erroRetornado = (motivo);
                        log.error("Erro retornado na emissão {}", erroRetornado);
                        // Forced contingency needs all of the following: verificaFull accepts the
                        // message, contingency-after-error is not yet set, and the note is neither
                        // already online-emitted nor already converted. Any other case only shows
                        // the message. The flags set below make this test fail on later attempts,
                        // so a note is converted at most once.
                        if (Boolean.logicalAnd(ListaErrosServerNFe.verificaFull(erroRetornado), !nota.isContingenciaAposErroEmissaoOnline())) {
                            if (!nota.isEmissao_online() && !nota.isConvertida_contingencia_dinamica()) {
                                forcarContingencia = true;
                                nota.setContingenciaAposErroEmissaoOnline(true);
                                nota.setEmissao_online(true);
                                nota.setConvertida_contingencia_dinamica(true);
                                nota.setContingenciaAposErroEmissaoOnline(true);
                            } else {
                                NotifyManager.aviso(tela, erroRetornado);
                            }
                        } else {
                            NotifyManager.aviso(tela, (erroRetornado));
                        }
                    }
                }

                log.info("Valida o retorno assincrono");
                // Runs for authorized and rejected replies alike; an exception from here or from
                // the lines below goes to the outer catch and skips the save at the end of the
                // try.
                RetornoUtil.validaAssincrono(retornoNfe);
                // The nfeProc (submission plus first protocol) becomes the note's authorized XML
                // and is written out under the current access key.
                String xmlNfeProc = XmlNfeUtil.criaNfeProc(enviNFe, retornoNfe.getProtNFe().get(0));
                log.info("# Status: " + retornoNfe.getProtNFe().get(0).getInfProt().getCStat() + " - " + retornoNfe.getProtNFe().get(0).getInfProt().getXMotivo());
                log.info("# Protocolo: " + retornoNfe.getProtNFe().get(0).getInfProt().getNProt());
                log.info("# XML Final: " + xmlNfeProc);
                nota.getXml().setXmlAutorizado(xmlNfeProc);
                CriarXMLNfeProc.criar(nota.getCabecalho().getChave(), xmlNfeProc);
                log.info("Finalizado verificação do retorno.");
            } else {
                // Exceptions in the synchronous path are handled here, so execution still reaches
                // the save below.
                try {
                    log.info("Verifica se o retorno é sincrono");
                    RetornoUtil.validaSincrono(retorno);
                    // A synchronous reply carries one protNFe object, not a list as the receipt
                    // query does.
                    InfProt retProt = retorno.getProtNFe().getInfProt();

                    log.info("Verifica se o documento foi autorizado.");
                    if (retProt.getCStat().equals(StatusEnum.AUTORIZADO.getCodigo()) ||
                            retProt.getCStat().equals(StatusEnum.AUTORIZADO_FORA_PRAZO.getCodigo())) {

                        nota.setEmissao_online(true);

                        AtualizaNFe.atualizar(enviNFe, retorno, nota);

                        log.info("Documento autorizado pela sefaz.");

                        NotifyManager.sucesso(tela, "NF-e Autorizada...");

                    } else {
                        // Rejections only show the cStat code to the user, not xMotivo.
                        log.error(retProt.getCStat());
                        NotifyManager.aviso(tela, retProt.getCStat());
                    }
                    log.info("Verifica o retorno da sefaz.");
                    String xmlNfeProc = XmlNfeUtil.criaNfeProc(enviNFe, retorno.getProtNFe());
                    log.info("# Status: " + retorno.getProtNFe().getInfProt().getCStat() + " - " + retorno.getProtNFe().getInfProt().getXMotivo());
                    log.info("# Protocolo: " + retorno.getProtNFe().getInfProt().getNProt());
                    log.info("# Xml Final :" + xmlNfeProc);
                    nota.getXml().setXmlAutorizado(xmlNfeProc);
                    CriarXMLNfeProc.criar(nota.getCabecalho().getChave(), xmlNfeProc);
                } catch (Exception e) {
                    log.error("Ocorreu um erro ao transmitir o Documento Fiscal.");
                    // Same duplicate rule as the asynchronous branch, applied to the exception
                    // message instead of xMotivo.
                    if (e.getMessage() != null && e.getMessage().toUpperCase().contains("DUPLICIDADE")) {
                        log.error("Documento em duplicidade, chave do documento está em conflito!");
                        NotifyManager.aviso(tela, "NF-e com duplicidade da chave de acesso!");
                        log.error(e.getMessage());
                        nota.setNfeComDuplicidade(true);
                    } else {
                        log.error(e.getMessage());
                        if (Boolean.logicalAnd(ListaErrosServerNFe.verificaFull(e.getMessage()), !nota.isContingenciaAposErroEmissaoOnline())) {
                            if (!nota.isEmissao_online() && !nota.isConvertida_contingencia_dinamica()) {
                                forcarContingencia = true;
                                nota.setContingenciaAposErroEmissaoOnline(true);
                                nota.setEmissao_online(true);
                                nota.setConvertida_contingencia_dinamica(true);
                                nota.setContingenciaAposErroEmissaoOnline(true);
                            } else {
                                NotifyManager.aviso(tela, e.getMessage());
                            }
                        } else {
                            NotifyManager.aviso(tela, e.getMessage());
                        }
                    }
                }
            }
            log.info("Atualizando NFe na base dados");
            // Reached after the synchronous path or a successful asynchronous validation;
            // outer-catch paths skip it and rely on the saves further down.
            nFeRepository.salvar(nota);
        } catch (Exception e) {
            // Same contingency test as above, for failures outside the inner handlers such as
            // certificate loading, sending or receipt polling.
            if (Boolean.logicalAnd(ListaErrosServerNFe.verificaFull(e.getMessage()), !nota.isContingenciaAposErroEmissaoOnline())) {
                if (!nota.isEmissao_online() && !nota.isConvertida_contingencia_dinamica()) {
                    forcarContingencia = true;
                    nota.setContingenciaAposErroEmissaoOnline(true);
                    nota.setEmissao_online(true);
                    nota.setConvertida_contingencia_dinamica(true);
                    nota.setContingenciaAposErroEmissaoOnline(true);
                } else {
                    NotifyManager.aviso(tela, e.getMessage());
                }
            } else {
                log.error("Erro ao transmitir documento para Sefaz!", e);
                // First match wins, so a message containing both "detPag" and "CPF" shows the
                // payment text; a null message shows the exception's toString.
                if (e.getMessage() == null) {
                    NotifyManager.aviso(tela, String.valueOf(e));
                } else if (e.getMessage().contains("detPag")) {
                    NotifyManager.aviso(tela, "Documento não informado o pagamento ou com valores inválido!");
                } else if (e.getMessage().contains("vTroco")) {
                    NotifyManager.aviso(tela, "Documento não informado o valor do troco ou com valores inválido!");
                } else if (e.getMessage().contains("CPF") || e.getMessage().contains("CNPJ")) {
                    NotifyManager.aviso(tela, "CPF/CNPJ informado é inválido/não permitido!");
                } else if (e.getMessage().contains("CEP")) {
                    NotifyManager.aviso(tela, "CEP informado é inválido/não permitido!");
                } else {
                    NotifyManager.aviso(tela, (e.getMessage()));
                }
            }

        } finally {
            log.info("Finalizando transmissão do documento fiscal.");
        }
        // Rebuild for forced contingency: header, key and XML are regenerated locally and saved as
        // pending, and nothing is sent to SEFAZ here.
        if (forcarContingencia) {
            try {
                ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
                log.info("Forçando contingência...");
                nota.getInfoInterna().setEmitidaEmContingencia(true);
                // One timestamp feeds dhEmi, dhCont and the key, so the date in the key matches
                // the header.
                LocalDateTime dataEmissao = LocalDateTime.now();
                nota.getCabecalho().setDhEmi(dataEmissao);
                // The emission type goes into the key as text and into the header as an int, and
                // both must stay the same.
                String tipoEmissao = "9";
                nota.getCabecalho().setTpEmis(9);
                nota.getCabecalho().setDhCont(dataEmissao);
                nota.getCabecalho().setXJust("SEM INTERNET OU COMUNICACAO COM O SERVIDOR DA SEFAZ");
                String modelo = DocumentoEnum.NFCE.getModelo();

                // A new access key is derived from state, emitter CNPJ, model, series, number,
                // emission type, cNF and date; its check digit is stored apart, parsed to int.
                ChaveUtil chaveUtil = new ChaveUtil(config.getEstado(),
                        nota.getEmit().getEmit_CNPJ(), modelo, nota.getCabecalho().getSerie(),
                        nota.getCabecalho().getNNF(), tipoEmissao, nota.getCabecalho().getCNF(), dataEmissao);

                String chave = chaveUtil.getChaveNF();
                nota.getCabecalho().setChave(chave);
                String cdv = chaveUtil.getDigitoVerificador();
                nota.getCabecalho().setCDV(Integer.parseInt(cdv));
                nota.getCabecalho().setVersao("4.00");

                // Uses the overload that takes the configuration. The result is stored both as
                // pending XML and as contingency XML before saving. A failure here is only logged,
                // leaving the in-memory header changed but possibly unsaved.
                TEnviNFe enviNFeContingencia = CriarObjetoNFCe.criar(nota, config);
                String xml = XmlNfeUtil.objectToXml(enviNFeContingencia);
                nota.getXml().setXml_pendente(xml);
                nota.getXml().setXmlContingencia(xml);
                nFeRepository.salvar(nota);
                log.info("NFC-e em contingência forçada com sucesso!");
            } catch (Exception e) {
                log.error("Erro ao forçar contingência, motivo : " + e.getMessage(), e);
            } finally {
                log.info("Finalizando forçar contingência");
            }
        } else {
            // Without forced contingency, both flags are made true, and the note is saved again
            // only when at least one of them was false.
            if (!nota.isErro_emissao_online() || !nota.isEmissao_online()) {
                nota.setErro_emissao_online(true);
                nota.setEmissao_online(true);
                nFeRepository.salvar(nota);
            }
        }
    }

    /**
     * Shortcut that passes movimentarEstoque = false to the full overload.
     */
    public static void transmitir(Window tela, NFe nfe, boolean imprimir) {
        transmitir(tela, false, nfe, imprimir);
    }

    /**
     * Entry point: build, store and write the XML, transmit, then optionally move stock and print;
     * any exception is shown to the user as a warning.
     */
    public static void transmitir(Window tela, boolean movimentarEstoque, NFe nfe, boolean imprimir) {
        try {
            // The XML holder is created on demand because the lines below write the pending and,
            // later, authorized XML into it.
            if (nfe.getXml() == null) {
                nfe.criarOBJXML();
            }
            log.info("Iniciando transmissão do documento fiscal.");
            TEnviNFe enviNFe = CriarObjetoNFCe.criar(nfe);
            // A null build aborts through NfeException, which the catch at the end turns into a
            // user warning.
            if (enviNFe == null) {
                throw new NfeException("Não foi possível criar a nfe");
            }
            String xml = XmlNfeUtil.objectToXml(enviNFe);
            nfe.getXml().setXml_pendente(xml);

            // The submission file is keyed by the access key as it is before sending; a forced
            // contingency later changes the key on the note.
            CriarXMLEnviNFe.criar(nfe.getCabecalho().getChave(), xml);

            transmitirParaSefaz(tela, enviNFe, nfe);

            if (imprimir) {
                log.info("Verificando se o documento foi autorizado para impressão.");
                // Stock and printing only follow an AUTORIZADA state or a contingency conversion;
                // a rejected note gets neither.
                if (nfe.getEstado().equals(EstadoNFe.AUTORIZADA) || nfe.isConvertida_contingencia_dinamica()) {

                    // The note's own flag decides when it is true or numeroVenda is above 0;
                    // otherwise the caller's flag decides. Example: note flag false and
                    // numeroVenda null (treated as 0) uses movimentarEstoque, while numeroVenda 5
                    // passes the note's false.
                    if (!Boolean.logicalAnd(!nfe.getMovimentarEstoque(), Optional.ofNullable(nfe.getNumeroVenda()).orElse(0L) <= 0)) {
                        log.info("Movimentando estoque fiscal e fisico");
                        NFeMovimentarEstoque.movimentar(nfe.getMovimentarEstoque(), nfe, true, nFeRepository);
                    } else {
                        log.info("Movimentando estoque fiscal");
                        NFeMovimentarEstoque.movimentar(movimentarEstoque, nfe, true, nFeRepository);
                    }

                    // A system parameter chooses whether the user must confirm before the receipt
                    // is printed.
                    if (FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalConfirmarImpressaoDANFe()) {
                        if (MensagemUtil.confirmacaoBtNaoFoco("Imprimir Cupom Fiscal ?")) {
                            NFeProcessaImpressao.processar(nfe);
                        }
                    } else {
                        NFeProcessaImpressao.processar(nfe);
                    }

                }
            } else {
                log.info("Documento não foi impresso, pois a impressão foi desabilitada.");
            }
        } catch (Exception e) {
            log.error("Erro ao transmitir documento para Sefaz!", e);
            NotifyManager.aviso(tela, (e.getMessage()));
        }
    }
}
