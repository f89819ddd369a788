/*
 * Schedules a recurring Quartz job that runs NotaFiscalDowloadPorNSU. It does so only on the
 * workstation whose name matches the configured download station, and only when EthernetUtil
 * reports internet access. The job and trigger share the group groupNFeEntrada. Scheduling
 * failures are logged and printed but not rethrown, and on other workstations nothing is scheduled
 * or printed.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.EthernetUtil;

import java.util.Date;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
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

public class AgendaDownloadNFeEntrada {

    private final Logger log = Logger.getLogger(AgendaDownloadNFeEntrada.class.getName());

    public AgendaDownloadNFeEntrada() {
        // Forces INFO level on this logger, whatever the external log4j configuration says.
        log.setLevel(Level.INFO);
    }

    /**
     * StdSchedulerFactory hands back the same default scheduler within one JVM. A second call
     * would therefore try to add the same job identity again, and Quartz would reject it with a
     * SchedulerException, which is logged below.
     */
    public void iniciar() {
        if (FormPrincipal.CONFIGURACAO_NFE.getNomeEstacaoDownload()
            .equals(DadosEstacao.NOME_MAQUINA)) {
            if (EthernetUtil.conexaoGoogle()) {
                System.out.println(
                    "########## Procurando notas fiscais enviadas contra o CNPJ "
                        + FormPrincipal.EMPRESA.getCnpj() + " ##########");
                try {
                    SchedulerFactory sf = new StdSchedulerFactory();
                    Scheduler sched = sf.getScheduler();
                    DateBuilder.evenMinuteDate(new Date());

                    JobDetail job = JobBuilder.newJob(NotaFiscalDowloadPorNSU.class)
                        .withIdentity("jobNFeEntrada", "groupNFeEntrada").build();

                    // The configured value is used as hours for both the first delay and the
                    // repeat interval. A value of 2 starts the first run two hours from now and
                    // then repeats every two hours forever.
                    Trigger trigger = TriggerBuilder
                        .newTrigger()
                        .withIdentity(TriggerKey.triggerKey("triggerNFeEntrada", "groupNFeEntrada"))
                        .withSchedule(SimpleScheduleBuilder.simpleSchedule()
                            .withIntervalInHours(
                                FormPrincipal.CONFIGURACAO_NFE.getMinutoDownloadNFe())
                            .repeatForever())
                        .startAt(DateBuilder.futureDate(
                            FormPrincipal.CONFIGURACAO_NFE.getMinutoDownloadNFe(),
                            DateBuilder.IntervalUnit.HOUR)).build();
                    sched.scheduleJob(job, trigger);
                    // Nothing fires until the scheduler is started; scheduleJob alone only
                    // registers the job.
                    sched.start();
                }
                catch (SchedulerException ex) {
                    System.err.println(ex.getMessage());
                    log.error("ERRO AO CONSULTAR NOTAS FISCAIS DE ENTRADA");
                    log.error(ExceptionUtils.getStackTrace(ex));
                    System.err.println(ex.getMessage());
                    System.err.println("Erro ao consultar nota fiscal de entrada");
                }
            }
            else {
                System.out.println("########## SEM ACESSO A INTERNET ##########");
            }
        }
    }
}
