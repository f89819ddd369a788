/*
 * Quartz job that sends fiscal-note XML to SmartXML and records which notes were synchronized.
 * Each run picks a start date, then asks the repository for four batches from that date, in this
 * order: pending, inutilized, authorized and cancelled notes. Each note in a batch goes through
 * enviar. That method takes the XML matching the note's state from retornaXml, chooses a
 * TipoXmlEnum, sends the XML through SmartXmlWsUtils.trasmitirXml, and on success sets a
 * state-specific flag and saves the note. A null reply is replaced by respostaPadrao, so it is
 * handled as a failure.
 */
package com.galrinia.integracao.smartxml.servico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.smartxml.SmartXmlWsUtils;
import com.galrinia.integracao.smartxml.dto.Resposta;
import com.galrinia.integracao.smartxml.enums.TipoXmlEnum;
import com.galrinia.integracao.smartxml.excecoes.ErroInternoSmartXmlApiExcecao;
import com.galrinia.integracao.smartxml.excecoes.FalhaComunicacaoSmartXmlApiExcecao;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFeEnviaDocSmartXML implements Job {
    private static final Logger log = LoggerFactory.getLogger(NFeEnviaDocSmartXML.class);
    /**
     * Single static repository shared by every run of this job; it is passed into enviar so
     * queries and saves go through the same instance.
     */
    private static NFeRepository repository = new NFeRepository();

    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            log.info("Resgatando a data para validar os documentos fiscais para o SmartXML");
            // Uses the company's configured SmartXML start date when it is set, otherwise today.
            // For example, with no date configured every batch is queried from the current date.
            // If the company or its SmartXML config is null, the exception goes to the outer catch
            // and no batch is sent.
            LocalDate data = Optional.ofNullable(FormPrincipal.EMPRESA.getConfigSmartXML().getSmart_xml_data_inicio()).orElse(LocalDate.now());
            log.info("Iniciando envio de notas fiscais para o SmartXML");
            List<NFe> notasPendentes = repository.findPendentesSmartXmlLimit25(data);
            // A null or empty list skips the batch; the next query still runs.
            if(!Optional.ofNullable(notasPendentes).orElse(Collections.emptyList()).isEmpty()) {
                notasPendentes.forEach(nfe -> {
                    try {
                        log.info("Enviando nota fiscal para o SmartXML: " + nfe.getCabecalho().getChave());
                        // Only the two SmartXML exceptions are caught per note, so one failing
                        // note does not stop the others. Any other exception leaves forEach and
                        // reaches the outer catch, which ends the whole run and skips the
                        // remaining batches.
                        enviar(nfe, repository);
                    } catch (FalhaComunicacaoSmartXmlApiExcecao | ErroInternoSmartXmlApiExcecao e) {
                        log.error("Erro ao enviar a nota fiscal para o SmartXML: " + e.getMessage());
                    }
                });
            }
            // Inutilized notes go out only after every pending note has been attempted; the same
            // sequential pattern repeats for the next two batches.
            log.info("Iniciando envio de notas fiscais inutilizadas para o SmartXML");
            List<NFe> notasInutilizadas = repository.findInutilizadasSmartXmlLimit25(data);
            if(!Optional.ofNullable(notasInutilizadas).orElse(Collections.emptyList()).isEmpty()) {
                notasInutilizadas.forEach(nfe -> {
                    try {
                        log.info("Enviando nota fiscal inutilizada para o SmartXML: " + nfe.getCabecalho().getChave());
                        enviar(nfe, repository);
                    } catch (FalhaComunicacaoSmartXmlApiExcecao | ErroInternoSmartXmlApiExcecao e) {
                        log.error("Erro ao enviar a nota fiscal para o SmartXML: " + e.getMessage());
                    }
                });
            }
            log.info("Iniciando envio de notas fiscais autorizadas para o SmartXML");
            List<NFe> notasAutorizadas = repository.findAutorizadasSmartXmlLimit25(data);
            if(!Optional.ofNullable(notasAutorizadas).orElse(Collections.emptyList()).isEmpty()) {
                notasAutorizadas.forEach(nfe -> {
                    try {
                        log.info("Enviando nota fiscal autorizada para o SmartXML: " + nfe.getCabecalho().getChave());
                        enviar(nfe, repository);
                    } catch (FalhaComunicacaoSmartXmlApiExcecao | ErroInternoSmartXmlApiExcecao e) {
                        log.error("Erro ao enviar a nota fiscal para o SmartXML: " + e.getMessage());
                    }
                });
            }
            log.info("Iniciando envio de notas fiscais canceladas para o SmartXML");
            List<NFe> notasCanceladas = repository.findCanceladasSmartXmlLimit25(data);
            if(!Optional.ofNullable(notasCanceladas).orElse(Collections.emptyList()).isEmpty()) {
                notasCanceladas.forEach(nfe -> {
                    try {
                        log.info("Enviando nota fiscal cancelada para o SmartXML: " + nfe.getCabecalho().getChave());
                        enviar(nfe, repository);
                    } catch (FalhaComunicacaoSmartXmlApiExcecao | ErroInternoSmartXmlApiExcecao e) {
                        log.error("Erro ao enviar a nota fiscal para o SmartXML: " + e.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            // Errors are logged and persisted through ErroERPUtil rather than rethrown, so Quartz
            // sees the execution as finished normally.
            log.error("Erro ao enviar a nota fiscal para o SmartXML: " + e.getMessage());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Declared exceptions come from trasmitirXml; callers log them and carry on with the next
     * note.
     */
    private static void enviar(NFe nfe, NFeRepository repository) throws FalhaComunicacaoSmartXmlApiExcecao, ErroInternoSmartXmlApiExcecao {
        String chave = nfe.getCabecalho().getChave();
        String xml = retornaXml(nfe);
        // A null, empty or whitespace-only XML never reaches the API. The note gets
        // nfe_nao_listar_para_smart_xml set and is saved, and none of the synchronization flags
        // change.
        if(StringUtils.isBlank(xml)) {
            log.error("Erro ao enviar a nota fiscal para o SmartXML: XML vazio");
            nfe.setNfe_nao_listar_para_smart_xml(true);
            repository.salvar(nfe);
            return;
        }
        Resposta resposta;
        // The state decides both the document type and the flag set on success. PENDENTE sends
        // NF_ENVIO and sets the pending flag. INUTILIZADA sends NF_INIUTIZACAO and sets the
        // inutilization flag. AUTORIZADA sends NF_ENVIO and sets the authorization flag. CANCELADA
        // sends NF_CANCELAMENTO and sets the cancellation flag. Any other state behaves like
        // PENDENTE.
        switch(nfe.getEstado()) {
            case PENDENTE:
                resposta = SmartXmlWsUtils.trasmitirXml(xml, chave, TipoXmlEnum.NF_ENVIO);
                // A null reply becomes the default reply with code "1000", so both a server "1000"
                // and no reply at all are logged as failures, and the note is not saved. The else
                // branch is therefore reached only with a non-null reply, which is why resposta is
                // dereferenced there without a check.
                if ("1000".equals(Optional.ofNullable(resposta).orElse(respostaPadrao()).getCodigoResposta()))
                    log.error("Erro ao enviar a nota fiscal para o SmartXML: " + Optional.ofNullable(resposta).orElse(respostaPadrao()).getDescricaoRetorno());
                else {
                    log.info(resposta.toString());
                    nfe.setSmart_xml_sincronizado_xml_pendente(true);
                    // The synchronized flag is set for any non-"1000" code. The description is
                    // stored only when it differs from "OK". A null description is stored as "Sem
                    // retorno do servidor", and a reply of "OK" leaves smart_xml_retorno as it
                    // was.
                    if(!"OK".equals(resposta.getDescricaoRetorno()))
                        nfe.setSmart_xml_retorno(Optional.ofNullable(resposta.getDescricaoRetorno()).orElse("Sem retorno do servidor"));
                    repository.salvar(nfe);
                }
                break;
            case INUTILIZADA:
                // Same success and failure handling as the pending case, but with the
                // inutilization type and flag.
                resposta = SmartXmlWsUtils.trasmitirXml(xml, chave, TipoXmlEnum.NF_INIUTIZACAO);
                if ("1000".equals(Optional.ofNullable(resposta).orElse(respostaPadrao()).getCodigoResposta()))
                    log.error("Erro ao enviar a nota fiscal para o SmartXML: " + Optional.ofNullable(resposta).orElse(respostaPadrao()).getDescricaoRetorno());
                else {
                    log.info(resposta.toString());
                    nfe.setSmart_xml_sincronizado_xml_inutilizacao(true);
                    if(!"OK".equals(resposta.getDescricaoRetorno()))
                        nfe.setSmart_xml_retorno(Optional.ofNullable(resposta.getDescricaoRetorno()).orElse("Sem retorno do servidor"));
                    repository.salvar(nfe);
                }
                break;
            case AUTORIZADA:
                // Authorized notes are sent as NF_ENVIO, the same type as pending ones; only the
                // flag set afterwards differs.
                resposta = SmartXmlWsUtils.trasmitirXml(xml, chave, TipoXmlEnum.NF_ENVIO);
                if ("1000".equals(Optional.ofNullable(resposta).orElse(respostaPadrao()).getCodigoResposta()))
                    log.error("Erro ao enviar a nota fiscal para o SmartXML: " + Optional.ofNullable(resposta).orElse(respostaPadrao()).getDescricaoRetorno());
                else {
                    log.info(resposta.toString());
                    nfe.setSmart_xml_sincronizado_xml_autorizacao(true);
                    if(!"OK".equals(resposta.getDescricaoRetorno()))
                        nfe.setSmart_xml_retorno(Optional.ofNullable(resposta.getDescricaoRetorno()).orElse("Sem retorno do servidor"));
                    repository.salvar(nfe);
                }
                break;
            case CANCELADA:
                // Cancelled notes use the cancellation XML chosen in retornaXml and the
                // NF_CANCELAMENTO type.
                resposta = SmartXmlWsUtils.trasmitirXml(xml, chave, TipoXmlEnum.NF_CANCELAMENTO);
                if ("1000".equals(Optional.ofNullable(resposta).orElse(respostaPadrao()).getCodigoResposta()))
                    log.error("Erro ao enviar a nota fiscal para o SmartXML: " + Optional.ofNullable(resposta).orElse(respostaPadrao()).getDescricaoRetorno());
                else {
                    log.info(resposta.toString());
                    nfe.setSmart_xml_sincronizado_xml_cancelamento(true);
                    if(!"OK".equals(resposta.getDescricaoRetorno()))
                        nfe.setSmart_xml_retorno(Optional.ofNullable(resposta.getDescricaoRetorno()).orElse("Sem retorno do servidor"));
                    repository.salvar(nfe);
                }
                break;
            default:
                // Fallback for any other state; it mirrors the PENDENTE branch, including the
                // pending flag.
                resposta = SmartXmlWsUtils.trasmitirXml(xml, chave, TipoXmlEnum.NF_ENVIO);
                if ("1000".equals(Optional.ofNullable(resposta).orElse(respostaPadrao()).getCodigoResposta()))
                    log.error("Erro ao enviar a nota fiscal para o SmartXML: " + Optional.ofNullable(resposta).orElse(respostaPadrao()).getDescricaoRetorno());
                else {
                    log.info(resposta.toString());
                    nfe.setSmart_xml_sincronizado_xml_pendente(true);
                    if(!"OK".equals(resposta.getDescricaoRetorno()))
                        nfe.setSmart_xml_retorno(Optional.ofNullable(resposta.getDescricaoRetorno()).orElse("Sem retorno do servidor"));
                    repository.salvar(nfe);
                }
                break;
        }
    }

    /**
     * Reads the XML field that matches the note's state. The result can be null if that getter
     * returns null, which enviar treats as blank.
     */
    private static String retornaXml(NFe nfe) {
        String xml = "";
        switch(nfe.getEstado()) {
            case PENDENTE:
                xml = nfe.getXml().getXml_pendente();
                break;
            case INUTILIZADA:
                xml = nfe.getXml().getXmlInutilizacao();
                break;
            case AUTORIZADA:
                xml = nfe.getXml().getXmlAutorizado();
                break;
            case CANCELADA:
                xml = nfe.getXml().getXmlCancelamento();
                break;
            default:
                xml = nfe.getXml().getXml_pendente();
                break;
        }
        // Logs the full XML content at info level on every send attempt.
        log.info("XML: " + xml);
        return xml;
    }

    /**
     * Builds a new reply on each call. Its code "1000" is the same value enviar checks for, which
     * is what makes a missing reply count as a failure.
     */
    private static Resposta respostaPadrao() {
        Resposta resposta = new Resposta();
        resposta.setCodigoResposta("1000");
        resposta.setDescricaoRetorno("Sem retorno padrão da api SmartXML");
        return resposta;
    }
}
