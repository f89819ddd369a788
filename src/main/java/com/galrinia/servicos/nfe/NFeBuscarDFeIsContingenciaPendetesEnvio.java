/*
 * Transmits NFCe documents that were left pending in contingency, as a Quartz job that
 * ServicoNFePendenteIsContingenciaTransmitir schedules. execute checks the shared
 * FormPrincipal.TRANSMITINDO_NFCE_CONTINGENCIA flag and a connectivity check, then loads pending
 * documents from NFeRepository. It groups them by number, tpNF, series and model. In each group
 * only the first document goes through recriaChaveDaNFeParaReenvio and then
 * TransmitirNFCeServico.transmitir, while the others are saved as AUTORIZADA without being sent.
 * The flag is set before the query and cleared when the query fails, when it returns nothing, and
 * in the finally around the transmission loop.
 */
package com.galrinia.servicos.nfe;

import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.util.ChaveUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.helpers.nfe.parametro.nfe.GerarChave;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.nfce.emissao.CriarObjetoNFCe;
import com.galrinia.modelo.nfe.v2.nfce.emissao.TransmitirNFCeServico;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.EthernetUtil;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Quartz job that transmits pending contingency NFCe, one per number, tpNF, series and model. A static
 * FormPrincipal flag keeps two runs from overlapping in this process.
 */
public class NFeBuscarDFeIsContingenciaPendetesEnvio implements Job {

    private static final Logger log = LoggerFactory.getLogger(NFeBuscarDFeIsContingenciaPendetesEnvio.class);
    /**
     * One repository instance serves every run of the job, and it is also handed to the
     * key-rebuild and transmission helpers.
     */
    private static final NFeRepository repository = new NFeRepository();

    /**
     * Runs on each Quartz firing and returns nothing; all of its results are side effects, namely
     * documents transmitted, documents saved with a new state, and the static flag set and
     * cleared.
     */
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // The flag is a static field that is read here and set further down as two separate steps,
        // so a run fired while another is working only logs and returns.
        if (FormPrincipal.TRANSMITINDO_NFCE_CONTINGENCIA) {
            log.info("Existe já um processo de envio de nfce em contingência em andamento...");
        } else {

            // When the connectivity check fails, the flag is left untouched and the run only logs
            // the current time, so the next firing tries again.
            if (EthernetUtil.conexaoGoogle()) {

                // Set before the query so that a firing arriving during the slow query or the
                // transmissions sees it and skips.
                FormPrincipal.TRANSMITINDO_NFCE_CONTINGENCIA = true;


                log.info("Buscando DFe pendentes de envio que estão em contingência..");

                List<NFe> documentos;
                try {
                    // A null result becomes an empty list, so the size log and the isEmpty check
                    // never see null; the configured getDias_transmitir_nfce_pendente value is
                    // passed to the repository unchanged.
                    documentos = Optional.ofNullable(repository.notasPendentesNoMesTransmissaoIsContingencia(FormPrincipal.CONFIGURACAO_NFE.getDias_transmitir_nfce_pendente())).orElse(Collections.emptyList());
                } catch (RuntimeException e) {
                    // Clearing the flag before rethrowing keeps a failed query from blocking every
                    // later run at the check above.
                    FormPrincipal.TRANSMITINDO_NFCE_CONTINGENCIA = false;
                    throw e;
                }

                log.info("Foram encontrados " + documentos.size() + " documentos pendentes..");

                if (documentos.isEmpty()) {
                    log.info("Nenhum documento em contingência disponível para envio foi retornado...");
                    // This branch never reaches the finally further down, so the flag has to be
                    // cleared here.
                    FormPrincipal.TRANSMITINDO_NFCE_CONTINGENCIA = false;

                } else {

                    log.info("Agrupando registros");

                    // The key is "number_tpNF_series_model", so nNF 123 with tpNF 1, series 1 and
                    // model 65 gives "123_1_1_65". HashMap gives no group order, and inside a group
                    // the order is the one the repository returned.
                    Map<String, List<NFe>> registrosAgrupadosPorNumeroTipo = new HashMap<>();

                    for (NFe documento : documentos) {
                        int numero = documento.getCabecalho().getNNF();
                        int tipo = documento.getCabecalho().getTpNF();

                        String chave = numero + "_" + tipo + "_" + documento.getCabecalho().getSerie() + "_" + documento.getCabecalho().getMod();

                        // The first document for a key starts a new list and later ones are
                        // appended to it.
                        if (registrosAgrupadosPorNumeroTipo.containsKey(chave)) {
                            registrosAgrupadosPorNumeroTipo.get(chave).add(documento);
                        } else {
                            List<NFe> notas = new ArrayList<>();
                            notas.add(documento);
                            registrosAgrupadosPorNumeroTipo.put(chave, notas);
                        }
                    }

                    try {
                        //Variavel de configuração
                        log.info("Buscando configuração do certificado digital");
                        // Loaded once per run and shared by every transmission; if it throws, no
                        // group is processed and control goes straight to the catch.
                        ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

                        for (Map.Entry<String, List<NFe>> entry : registrosAgrupadosPorNumeroTipo.entrySet()) {
                            String chave = entry.getKey();
                            log.info("Notas agrupadas para chave " + chave + ":");

                            List<NFe> notas = entry.getValue();
                            // i counts documents inside the current group only and restarts at 0
                            // for each key.
                            int i = 0;

                            for (NFe nfe : notas) {

                                log.info("Doc : " + nfe.getCabecalho().getNNF() + ", Chave : " + nfe.getCabecalho().getChave());

                                // Apenas o primeiro documento do grupo é transmitido
                                if (i == 0) {

                                    log.info("Recriando a Chave da NFe ");
                                    // Called before transmitir so that transmitir receives the
                                    // document after any change to dhEmi, the key and the
                                    // contingency XML.
                                    recriaChaveDaNFeParaReenvio(repository, nfe);

                                    log.info("Iniciando transmissão");

                                    // An exception here skips the rest of this group and every
                                    // group not yet visited, because the catch below is outside
                                    // both loops; they wait for the next run.
                                    TransmitirNFCeServico.transmitir(repository, config, nfe);

                                    log.info("Tranmissão positiva");

                                } else {

                                    log.info("Já foi transmitido um documento com o número " + nfe.getCabecalho().getNNF() + " e tipo " + nfe.getCabecalho().getMod());
                                    // With three documents under "123_1_1_65", the first is
                                    // transmitted and the second and third are set to AUTORIZADA
                                    // and saved without being sent.
                                    nfe.setEstado(EstadoNFe.AUTORIZADA);
                                    log.info("Salvando documento como autorizado");
                                    repository.salvar(nfe);
                                }


                                i++;
                            }
                        }

                    } catch (Exception exception) {
                        // Reached by an exception from any step inside the try, including key
                        // rebuilding, transmission and saving, not only from loading the
                        // certificate; it is logged and not rethrown.
                        log.error("Problemas ao levantar certificado digital da aplicação ", exception);
                    } finally {
                        // Clears the flag whether the loop finishes or ends through the catch.
                        FormPrincipal.TRANSMITINDO_NFCE_CONTINGENCIA = false;
                    }
                }
            } else {
                log.info("Sem conexão com a internet nesse momento : " + LocalDateTime.now());
            }
        }
    }

    /**
     * Returns true only when data_cadastro has the same year and month as the system clock, so a
     * registration in the previous month gives false, and so does the same month of another year.
     * As a side effect it fills a null dhEmi with the current time on the caller's document.
     */
    private static boolean nfeDentroDoMes(NFe nfe) {

        Predicate<LocalDateTime> estaNoMesAtual = data -> {
            YearMonth mesAtual = YearMonth.now();
            YearMonth dataYearMonth = YearMonth.from(data.toLocalDate());
            return dataYearMonth.equals(mesAtual);
        };

        if (nfe.getCabecalho().getDhEmi() == null) {
            nfe.getCabecalho().setDhEmi(LocalDateTime.now());
        }

        return estaNoMesAtual.test(nfe.getData_cadastro());
    }

    /**
     * Leaves the document unchanged unless both conditions below hold. When they do, it moves the
     * dates to now, rebuilds the access key and check digit, regenerates the contingency XML and
     * saves the document. Failures are recorded on the document instead of being thrown.
     */
    private static void recriaChaveDaNFeParaReenvio(NFeRepository repository, NFe nfe) {
        // Only documents registered outside the current month whose getEmitidaEmContingencia is
        // false are rewritten; a document flagged as emitted in contingency keeps its key even
        // when it is old.
        if (!nfeDentroDoMes(nfe) && !nfe.getInfoInterna().getEmitidaEmContingencia()) {
            try {
                /**
                 * Corrige a data e hora da nota fiscal
                 */

                log.info("Nota com data divergênte, recriado chave..");

                // Both dates move to now before regerarChave, which receives dhEmi, so the new key
                // is built from the new emission time.
                nfe.getCabecalho().setDhEmi(LocalDateTime.now());
                nfe.getCabecalho().setDhSaiEnt(LocalDateTime.now());

                //Regerar a chave
                ChaveUtil chaveUtil = GerarChave.regerarChave(nfe.getEmit().getEmit_CNPJ(),
                        nfe.getCabecalho().getSerie(),
                        nfe.getCabecalho().getNNF(),
                        (nfe.getCabecalho().getMod() == 55 ? "55" : "65"),
                        String.valueOf(nfe.getCabecalho().getTpEmis()),
                        nfe.getCabecalho().getCNF(),
                        nfe.getCabecalho().getDhEmi());

                nfe.getCabecalho().setChave(chaveUtil.getChaveNF());
                // The check digit comes back from ChaveUtil as a string and is stored in cDV as an
                // int.
                nfe.getCabecalho().setCDV(CampoUtil.converteInt(chaveUtil.getDigitoVerificador()));

                //Criando objeto da NFe
                TEnviNFe enviNFe = CriarObjetoNFCe.criar(nfe);

                String xml = XmlNfeUtil.objectToXml(enviNFe);

                nfe.getXml().setXmlContingencia(xml);

                // Saved before execute calls transmitir, so the rebuilt key and XML stay stored
                // even if sending fails.
                repository.salvar(nfe);
            } catch (Exception e) {
                // The error flag and message are saved and the exception is swallowed, so execute
                // still goes on to transmit this same document.
                nfe.setProblemas_enviar_nfe_contingencia_no_servico(true);
                nfe.setProblemas_enviar_nfe_contingencia_no_servico_erro(e.getMessage());
                repository.salvar(nfe);
                log.info("Aconteceu um probleminha ao recriar a chave do documento " + nfe.getCabecalho().getNNF());
            }
        }
    }
}
