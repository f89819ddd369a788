/*
 * Sends inutilização for pending documents, as a Quartz job that ServicoNFePendenteInutilizar
 * schedules. It follows the same steps as the contingency job, guarded by
 * FormPrincipal.INUTILIZANDO_NFE and a connectivity check. Pending documents come from
 * NFeRepository and are grouped by number, tpNF, series and model. The first document of each
 * group goes to NFeInutilizarService.inutilizar with the certificate configuration and the
 * configured zone ID, and the other documents of the group are saved as INUTILIZADA without a
 * request of their own.
 */
package com.galrinia.servicos.nfe;

import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.inutilizar.NFeInutilizarService;
import com.galrinia.repositorio.NFeInutilizadaAvulsoRepository;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.EthernetUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFeBuscarDFePendetesInutilizacao implements Job {

    private static final Logger log = LoggerFactory.getLogger(NFeBuscarDFePendetesInutilizacao.class);
    private static final NFeRepository repository = new NFeRepository();
    private static final NFeInutilizadaAvulsoRepository repositoryNFeInutilizadaAvulsa = new NFeInutilizadaAvulsoRepository();

    /**
     * Called by Quartz on each firing; the work shows only as saved documents, the service call
     * and log lines.
     */
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // Checked and later set as two separate steps on a static field; a firing that finds it
        // true only logs.
        if (FormPrincipal.INUTILIZANDO_NFE) {
            log.info("Existe já um processo de inutilização em andamento...");
        } else {

            if (EthernetUtil.conexaoGoogle()) {
                boolean seguirInutilizacao = true;

                // Set before the query so that an overlapping firing in this process returns at
                // the check above.
                FormPrincipal.INUTILIZANDO_NFE = true;


                log.info("Buscando DFe pendentes de autorização..");

                List<NFe> documentos;
                try {
                    // A null result from the repository becomes an empty list;
                    // getDias_inutilizar_nfe_nfce_pendente is passed to the repository as
                    // configured.
                    documentos = Optional.ofNullable(repository.notasPendentesNoMesInutilizacao(FormPrincipal.CONFIGURACAO_NFE.getDias_inutilizar_nfe_nfce_pendente())).orElse(Collections.emptyList());
                } catch (RuntimeException e) {
                    // Without this, a failed query would leave the flag true and block every later
                    // run.
                    FormPrincipal.INUTILIZANDO_NFE = false;
                    throw e;
                }

                log.info("Foram encontrados " + documentos.size() + " documentos pendentes..");

                if (documentos.isEmpty()) {
                    log.info("Nenhum documento para manifestação foi retornado...");
                    // The empty branch does not reach the finally below, so the flag is cleared
                    // here.
                    FormPrincipal.INUTILIZANDO_NFE = false;

                } else {

                    log.info("Agrupando registros");

                    // The key is "number_tpNF_series_model", so documents differing only in model
                    // or series are kept apart.
                    Map<String, List<NFe>> registrosAgrupadosPorNumeroTipo = new HashMap<>();

                    for (NFe documento : documentos) {
                        int numero = documento.getCabecalho().getNNF();
                        int tipo = documento.getCabecalho().getTpNF();

                        // The key has the form "number_tpNF_series_model"; nNF 50 with tpNF 1,
                        // series 2 and model 55 gives "50_1_2_55".
                        String chave = numero + "_" + tipo + "_" + documento.getCabecalho().getSerie() + "_" + documento.getCabecalho().getMod();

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
                        // If loading the certificate throws, no group is processed and the catch
                        // below runs.
                        ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

                        // Read once per run and passed unchanged to every inutilizar call.
                        String zoneID = FormPrincipal.CONFIGURACAO_NFE.getZoneIdData();

                        log.info("ZoneID da configuração " + zoneID);

                        for (Map.Entry<String, List<NFe>> entry : registrosAgrupadosPorNumeroTipo.entrySet()) {
                            String chave = entry.getKey();
                            log.info("Notas agrupadas para chave " + chave + ":");

                            List<NFe> notas = entry.getValue();
                            int i = 0;

                            for (NFe nfe : notas) {

                                log.info("Doc : " + nfe.getCabecalho().getNNF() + ", Chave : " + nfe.getCabecalho().getChave());

                                // Apenas o primeiro documento do grupo é inutilizado
                                if (i == 0) {

                                    log.info("Iniciando inutilização");

                                    // An exception here ends both loops, so any groups not yet
                                    // visited stay pending until the next run.
                                    NFeInutilizarService.inutilizar(repository, config, nfe, zoneID);

                                    log.info("Inutilização positiva");

                                } else {

                                    log.info("Já foi inutilizado um documento com o número " + nfe.getCabecalho().getNNF() + " e tipo " + nfe.getCabecalho().getMod());
                                    // With two documents under the same key, the first is sent to
                                    // the service and the second is set to INUTILIZADA and saved
                                    // directly.
                                    nfe.setEstado(EstadoNFe.INUTILIZADA);
                                    log.info("Salvando documento como inutilizado");
                                    repository.salvar(nfe);
                                }


                                i++;
                            }
                        }

                    } catch (Exception exception) {
                        // Catches exceptions from any step in the try, including the service call
                        // and saving; they are logged and not rethrown.
                        log.error("Problemas ao levantar certificado digital da aplicação ", exception);
                    } finally {
                        // Clears the flag whether the loop completes or ends early.
                        FormPrincipal.INUTILIZANDO_NFE = false;
                    }
                }
            } else {
                log.info("Sem conexão com a internet nesse momento : " + LocalDateTime.now());
            }
        }
    }
}
