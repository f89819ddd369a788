/*
 * Registers NFeBuscarDFeIsContingenciaPendetesEnvio with a Quartz scheduler as a job that repeats
 * forever, under its own names in groupNFePendenteContingencia. It schedules only when
 * isTransmitir_nfce_pendente is on, this station matches the configured machine and the
 * connectivity check passes when iniciar runs. The job's flag and connectivity check govern each
 * later firing.
 */
package com.galrinia.servicos.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.EthernetUtil;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.quartz.DateBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServicoNFePendenteIsContingenciaTransmitir {


    private static final Logger log = LoggerFactory.getLogger(ServicoNFePendenteIsContingenciaTransmitir.class);

    /**
     * Expected to run once per process. Scheduling the same job identity again raises a
     * SchedulerException, which is only logged.
     */
    public void iniciar() {
        if (FormPrincipal.CONFIGURACAO_NFE.isTransmitir_nfce_pendente()) {
            log.info("Verificando notas fiscais gerados em contingências e pendentes para serem transmitidos");

            // The station check reads getMaquina_inutilizar_nfe_nfce_pendente, the same configured
            // name that ServicoNFePendenteInutilizar compares, so both jobs are scheduled on that
            // one station.
            if (FormPrincipal.CONFIGURACAO_NFE.getMaquina_inutilizar_nfe_nfce_pendente().equals(DadosEstacao.NOME_MAQUINA)) {

                if (EthernetUtil.conexaoGoogle()) {
                    log.info("########## Procurando notas fiscais emitidas em contigência e pendentes na empresa com o CNPJ " + FormPrincipal.EMPRESA.getCnpj() + " ##########");
                    try {
                        SchedulerFactory sf = new StdSchedulerFactory();

                        // Obtém um agendador
                        Scheduler sched = sf.getScheduler();

                        // Cria o jobdetail
                        JobDetail job = JobBuilder.newJob(NFeBuscarDFeIsContingenciaPendetesEnvio.class).withIdentity("jobNFePendenteContingencia", "groupNFePendenteContingencia").build();

                        //Agendado e só após certa hora se repete
                        Trigger trigger = TriggerBuilder.newTrigger()
                                .withIdentity(TriggerKey.triggerKey("triggerNFePendenteContingencia", "groupNFePendenteContingencia"))
                                .withSchedule(SimpleScheduleBuilder.simpleSchedule().withIntervalInHours(1).repeatForever())
                                .startAt(DateBuilder.futureDate(45, DateBuilder.IntervalUnit.MINUTE))
                                .build();

                        // Agenda o job usando o trigger
                        sched.scheduleJob(job, trigger);

                        // Inicia
                        sched.start();
                    } catch (SchedulerException ex) {
                        // Scheduling errors are printed and logged, and iniciar returns normally
                        // without the job.
                        System.err.println(ex.getMessage());
                        log.error("Erro ao buscar documentos em contingência e pendentes para ser transmitidos --> ServicoNFePendenteIsContingenciaTransmitir");
                        log.error(ExceptionUtils.getStackTrace(ex));
                    }
                } else {
                    log.info("########## SEM ACESSO A INTERNET --> ServicoNFePendenteIsContingenciaTransmitir ##########");
                }

            }
        } else {
            log.info("Está desativado a verificação de notas fiscais em contingência e pendentes para ser transmitidos..");
        }
    }

}
