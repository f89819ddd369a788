/*
 * Registers NFeBuscarDFePendetesInutilizacao with a Quartz scheduler as a job that repeats
 * forever. Scheduling happens only when the inutilização option is on, this station's NOME_MAQUINA
 * equals the configured machine, and the connectivity check passes when iniciar runs. The job
 * repeats its own connectivity check on each firing. Job and trigger have fixed names in
 * groupNFePendenteInutilizar.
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

public class ServicoNFePendenteInutilizar {


    private static final Logger log = LoggerFactory.getLogger(ServicoNFePendenteInutilizar.class);

    /**
     * Expected to be called once per process. A second call would add a job with the same
     * identity, and the SchedulerException that Quartz raises for that is only logged by the catch
     * below.
     */
    public void iniciar() {
        if (FormPrincipal.CONFIGURACAO_NFE.isInutilizar_nfe_nfce_pendente()) {
            log.info("Verificando notas fiscais pendentes para serem inutilizadas");

            // A station whose name differs ends here without any log line, since this if has no
            // else; only the named machine runs inutilização.
            if (FormPrincipal.CONFIGURACAO_NFE.getMaquina_inutilizar_nfe_nfce_pendente().equals(DadosEstacao.NOME_MAQUINA)) {

                if (EthernetUtil.conexaoGoogle()) {

                    log.info("########## Procurando notas fiscais pendentes na empresa com o CNPJ " + FormPrincipal.EMPRESA.getCnpj() + " ##########");

                    try {
                        // Obtém o fabricante de agendadores
                        SchedulerFactory sf = new StdSchedulerFactory();

                        // Obtém um agendador
                        Scheduler sched = sf.getScheduler();

                        // Cria o jobdetail
                        JobDetail job = JobBuilder.newJob(NFeBuscarDFePendetesInutilizacao.class).withIdentity("jobNFePendenteInutilizar", "groupNFePendenteInutilizar").build();

                        // Cria um trigger que será executado a cada 2 horas,
                        //começando 30 minutos a partir de agora
                        Trigger trigger = TriggerBuilder.newTrigger()
                                .withIdentity(TriggerKey.triggerKey("triggerNFePendenteInutilizar", "groupNFePendenteInutilizar"))
                                .withSchedule(SimpleScheduleBuilder.simpleSchedule().withIntervalInHours(2).repeatForever())
                                .startAt(DateBuilder.futureDate(30, DateBuilder.IntervalUnit.MINUTE))
                                .build();

                        // Agenda o job usando o trigger
                        sched.scheduleJob(job, trigger);

                        // Inicia
                        sched.start();
                    } catch (SchedulerException ex) {
                        // Failures are printed and logged but not rethrown, so the caller carries
                        // on without the job.
                        System.err.println(ex.getMessage());
                        log.error("Erro ao buscar documentos pendentes para inutilização");
                        log.error(ExceptionUtils.getStackTrace(ex));
                    }
                } else {
                    log.info("########## SEM ACESSO A INTERNET ##########");
                }

            }
        } else {
            log.info("Está desativado a verificação de notas fiscais pendetes para serem inutilizadas...");
        }
    }

}
