/*
 * Sends an NFC-e to the Sefaz and records the outcome on the NFe entity through the repository.
 * transmitir builds the send batch from the note and stores its XML as pending, in memory and in a
 * file. It then calls transmitirParaSefaz and moves stock if the note ends up AUTORIZADA.
 * transmitirParaSefaz either polls for an asynchronous receipt or reads the protocol from a
 * synchronous answer, stores the resulting nfeProc XML, and saves the note; its outer catch sorts
 * failures by message text. gravarErro sets the error flag and message and saves, and it is
 * reached from several paths.
 */
package com.galrinia.modelo.nfe.v2.nfce.emissao;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.StatusEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TRetEnviNFe;
import br.com.swconsultoria.nfe.schema_4.retConsReciNFe.TProtNFe;
import br.com.swconsultoria.nfe.schema_4.retConsReciNFe.TRetConsReciNFe;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.database.AtualizaNFe;
import com.galrinia.modelo.nfe.v2.servico.util.ListaErrosServerNFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLEnviNFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLNfeProc;
import com.galrinia.modelo.nfe.v2.util.NFeMovimentarEstoque;
import com.galrinia.repositorio.NFeRepository;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransmitirNFCeServico {

    private static final Logger log = LoggerFactory.getLogger(TransmitirNFCeServico.class);

    /**
     * Never throws. Any exception, including the NfeException raised when the batch cannot be
     * built, ends in gravarErro and a log line, so callers learn the result only from the entity's
     * state and error fields.
     */
    public static void transmitir(NFeRepository repository, ConfiguracoesNfe config, NFe nfe) {
        try {
            log.info("Enviando Cupom Fiscal...");
            // The XML holder is created on demand because the pending XML is written into it
            // further down, and that call needs a non-null holder.
            if (nfe.getXml() == null) {
                nfe.criarOBJXML();
            }
            log.info("Iniciando transmissão do documento fiscal.");

            TEnviNFe enviNFe = CriarObjetoNFCe.criar(nfe);
            // A null batch means the note cannot be built. The error fields are saved here, and
            // the exception thrown next reaches the outer catch, which records the error again
            // through gravarErro.
            if (enviNFe == null) {
                nfe.setProblemas_enviar_nfe_contingencia_no_servico(true);
                nfe.setProblemas_enviar_nfe_contingencia_no_servico_erro(
                        "Erro ao criar o XML no TEnviNFe enviNFe = CriarObjetoNFCe.criar(nfe);");
                repository.salvar(nfe);
                throw new NfeException("Não foi possível criar a nfe");
            }


            // The serialized batch is kept as the pending XML and also written to a file keyed by
            // the access key before any call to the Sefaz, so a copy exists even if sending fails.
            String xml = XmlNfeUtil.objectToXml(enviNFe);
            nfe.getXml().setXml_pendente(xml);

            CriarXMLEnviNFe.criar(nfe.getCabecalho().getChave(), xml);

            transmitirParaSefaz(repository, config, enviNFe, nfe);

            // The state is read only after transmission returns. A null state makes this equals
            // call throw, which the catch below records as an error.
            if (nfe.getEstado().equals(EstadoNFe.AUTORIZADA)) {
                log.info("DFe autorizado com sucesso..");
                // Example: movimentarEstoque false and numeroVenda null gives 0L, which is not
                // above 0, so no stock moves. numeroVenda 1523 moves stock whatever the flag is.
                if (nfe.getMovimentarEstoque()
                        || Optional.ofNullable(nfe.getNumeroVenda()).orElse(0L) > 0L) {
                    NFeMovimentarEstoque.movimentar(nfe, true, repository);
                }
            }

        } catch (Exception e) {
            gravarErro(repository, nfe, e);
            log.error("Problemas ao transmitir DFe em serviço", e);
        }
    }

    /**
     * Sends the batch and stores the authorized XML. Its inner catch on the synchronous path
     * records errors and still falls through to the final save. Failures of the send itself or of
     * the asynchronous path go to the outer catch instead.
     */
    private static void transmitirParaSefaz(NFeRepository repository, ConfiguracoesNfe config, TEnviNFe enviNFe,
            NFe nota) {
        try {
            log.info("Emitindo cupom fiscal..");
            // Emission types 6 and 7 switch the passed configuration to SVC contingency before
            // sending. This method never clears the flag, so it stays set on that configuration
            // object.
            int tpEmissao = nota.getCabecalho().getTpEmis();
            if (tpEmissao == 6 || tpEmissao == 7) {
                config.setContigenciaSVC(true);
            }

            log.info("Enviando NF-e para sefaz");
            TRetEnviNFe retorno = Nfe.enviarNfe(config, enviNFe, DocumentoEnum.NFCE);

            TRetConsReciNFe retornoNfe = null;

            log.info("Validando o retorno, verifica se ele é assincrono");
            // An asynchronous answer carries only a receipt number, and the result must be fetched
            // with consultaRecibo.
            if (RetornoUtil.isRetornoAssincrono(retorno)) {
                log.info("Retorno é assincrono");
                log.info("Verifica se o recibo veio preenchedo");
                String recibo = retorno.getInfRec().getNRec();
                int tentativa = 0;
                log.info("Monitora a quantidade de tentativas de consultas, se é menor que 15.");
                // Polls at most 15 times, sleeping one second after each "lote em processamento"
                // answer, so the worst case waits about 15 seconds. If all 15 answers say in
                // processing, the last one is kept and takes the not-authorized branch.
                while (tentativa < 15) {
                    log.info("Consultando recibo, tentativa " + tentativa);
                    retornoNfe = Nfe.consultaRecibo(config, recibo, DocumentoEnum.NFCE);
                    if (!retornoNfe.getCStat().equals(StatusEnum.LOTE_EM_PROCESSAMENTO.getCodigo())) {
                        break;
                    }
                    log.info("Lote em processamento, em 1 segundo consultaremos novamente.");
                    log.info("INFO: Lote Em Processamento, vai tentar novamente apos 1 Segundo.");
                    TimeUnit.SECONDS.sleep(1);

                    tentativa++;
                }

                log.info("Verifica se o retorno é válido");
                // Both "authorized" and "authorized outside the deadline" codes count as success.
                if ((retornoNfe != null && retornoNfe.getCStat().equals(StatusEnum.AUTORIZADO.getCodigo())
                        || (retornoNfe.getCStat().equals(StatusEnum.AUTORIZADO_FORA_PRAZO.getCodigo())))) {

                    log.info("Documento foi autorizado pela Sefaz");
                    log.info("NF-e Autorizada...");
                    AtualizaNFe.atualizar(enviNFe, retorno, nota);

                } else {
                    log.info("Documento não foi autorizado pela sefaz, Motivo : " + retornoNfe.getXMotivo());
                    // Duplicity is detected by a case-insensitive "DUPLICIDADE" match in the
                    // reason text. Only the duplicity flag is set; the state is not changed here.
                    if (retornoNfe.getXMotivo() != null && retornoNfe.getXMotivo().toUpperCase().contains("DUPLICIDADE")) {
                        log.error("Documento em duplicidade, chave do documento está em conflito!");
                        nota.setNfeComDuplicidade(true);
                        log.error("NF-e com duplicidade da chave de acesso, foi atualizado o ponteiro!");
                    }
                }
                log.info("Valida o retorno assincrono");
                RetornoUtil.validaAssincrono(retornoNfe);

                // The nfeProc is assembled from the first protocol entry only, so the receipt is
                // expected to hold a single note.
                String xmlNfeProc = XmlNfeUtil.criaNfeProc(enviNFe,
                        retornoNfe.getProtNFe().get(0));
                log.info("# Status: " + retornoNfe.getProtNFe().get(0).getInfProt().getCStat() + " - "
                        + retornoNfe.getProtNFe().get(0).getInfProt().getXMotivo());
                log.info("# Protocolo: " + retornoNfe.getProtNFe().get(0).getInfProt().getNProt());
                log.info("# XML Final: " + xmlNfeProc);
                // The authorized XML is set on the entity and written to disk. The entity itself
                // is persisted only by the save after both branches.
                nota.getXml().setXmlAutorizado(xmlNfeProc);
                CriarXMLNfeProc.criar(nota.getCabecalho().getChave(), xmlNfeProc);
                log.info("Finalizado verificação do retorno.");

            } else {
                // On the synchronous path the protocol arrives inside the send answer itself.
                // Errors here are recorded by this catch, so they never reach the message-based
                // sorting in the outer catch.
                try {
                    log.info("Verifica se o retorno é sincrono");
                    RetornoUtil.validaSincrono(retorno);
                    br.com.swconsultoria.nfe.schema_4.enviNFe.TProtNFe.InfProt retProt = retorno.getProtNFe()
                            .getInfProt();

                    log.info("Verifica se o documento foi autorizado.");
                    if ((retProt.getCStat().equals(StatusEnum.AUTORIZADO.getCodigo())
                            || retProt.getCStat().equals(StatusEnum.AUTORIZADO_FORA_PRAZO.getCodigo()))) {
                        AtualizaNFe.atualizar(enviNFe, retorno, nota);
                        log.info("Documento autorizado pela sefaz.");
                        log.info("NF-e Autorizada...");
                    } else {
                        // A non-authorized status is only logged. The nfeProc below is still built
                        // and set as the authorized XML.
                        log.error(retProt.getCStat());
                    }

                    log.info("Verifica o retorno da sefaz.");
                    String xmlNfeProc = XmlNfeUtil.criaNfeProc(enviNFe, retorno.getProtNFe());

                    log.info("# Status: " + retorno.getProtNFe().getInfProt().getCStat() + " - "
                            + retorno.getProtNFe().getInfProt().getXMotivo());
                    log.info("# Protocolo: " + retorno.getProtNFe().getInfProt().getNProt());
                    log.info("# Xml Final :" + xmlNfeProc);

                    nota.getXml().setXmlAutorizado(xmlNfeProc);

                    CriarXMLNfeProc.criar(nota.getCabecalho().getChave(), xmlNfeProc);

                } catch (Exception ex) {
                    log.error("Ocorreu um erro ao transmitir o Documento Fiscal.");
                    if (ex.getMessage() != null && ex.getMessage().toUpperCase().contains("DUPLICIDADE")) {
                        log.error("Documento em duplicidade, chave do documento está em conflito!");
                        log.error("NF-e com duplicidade da chave de acesso!", ex);
                        nota.setNfeComDuplicidade(true);
                    } else {
                        log.error("Erro ao transmitir DFe", ex);
                    }
                    gravarErro(repository, nota, ex);
                }
            }

            log.info("Atualizando NFe na base dados");
            repository.salvar(nota);

        } catch (Exception e) {
            log.error("Erro ao transmitir documento para Sefaz!", e);
            // Communication errors are not recorded through gravarErro. Only notes whose cUF is 31
            // or 51 are marked PROCESSAMENTO and saved, so they can be queried later; for other
            // states the method returns without saving.
            if (ListaErrosServerNFe.verifica(e.getMessage())) {
                if (nota.getCabecalho().getCUF().intValue() == 31 || nota.getCabecalho().getCUF().intValue() == 51) {
                    nota.setEstado(EstadoNFe.PROCESSAMENTO);
                    repository.salvar(nota);
                    log.error("O retorno da sefaz não foi positivo, consulte esse documento.");
                    return;
                }
                log.error("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
                return;
            }


            // The checks run in order and the first match wins. A message mentioning both vTroco
            // and CEP is logged as a change-value error.
            if (e.getMessage() != null && e.getMessage().contains("detPag")) {
                log.error("Documento não informado o pagamento ou com valores inválido!");
                gravarErro(repository, nota, e);
                return;
            }

            if (e.getMessage() != null && e.getMessage().contains("vTroco")) {
                log.error("Documento não informado o valor do troco ou com valores inválido!");
                gravarErro(repository, nota, e);
                return;
            }



            if (e.getMessage() != null && (e.getMessage().contains("CPF") || e.getMessage().contains("CNPJ"))) {
                log.error("CPF/CNPJ informado é inválido/não permitido!");
                gravarErro(repository, nota, e);
                return;
            }

            if (e.getMessage() != null && e.getMessage().contains("CEP")) {
                log.error("CEP informado é inválido/não permitido!");
                gravarErro(repository, nota, e);
                return;
            }

            log.error("Erro desconhecido ao transmitir DFe : ", e);
            gravarErro(repository, nota, e);

        } finally {
            // Runs after every path, including the early returns in the catch.
            log.info("Finalizado processo de transmissão do DFe " + nota.getCabecalho().getChave());
        }
    }

    /**
     * The stored message is whatever getMessage returns, possibly null, and the note is saved at
     * once.
     */
    private static void gravarErro(NFeRepository repository, NFe nfe, Exception e) {
        nfe.setProblemas_enviar_nfe_contingencia_no_servico(true);
        nfe.setProblemas_enviar_nfe_contingencia_no_servico_erro(e.getMessage());
        repository.salvar(nfe);
    }

}
