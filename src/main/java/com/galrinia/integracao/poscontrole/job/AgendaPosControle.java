/*
 * Registers a recurring Quartz job that runs AgendaPosControleJob, using the minute interval from
 * the company's PosControle configuration, and then starts the scheduler. When the connectivity
 * check returns false, nothing is scheduled and only a message is printed.
 */
package com.galrinia.integracao.poscontrole.job;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.Date;

import org.quartz.CronScheduleBuilder;
import org.quartz.DateBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class AgendaPosControle {

    public void iniciar() {

        if (EthernetUtil.conexaoGoogle()) {
            System.out.println("########## SINCRONIZANDO CARGA COM POS_CONTROLE ##########");
            try {
                SchedulerFactory sf = new StdSchedulerFactory();
                Scheduler sched = sf.getScheduler();

                // evenMinuteDate rounds up to the next whole minute, so the trigger cannot fire
                // before that instant even where the cron expression would match earlier.
                Date runTime = DateBuilder.evenMinuteDate(new Date());

                JobDetail job = JobBuilder.newJob(AgendaPosControleJob.class)
                        .withIdentity("JOB_POS_CONTROLE", "GRUPO_POS_CONTROLE").build();

                // Quartz cron fields are seconds, minutes, hours, day of month, month and day of
                // week. With an interval of 10, this fires at second 0 of minutes 0, 10 through
                // 50, in hours 5 to 22 every day, so the last run is at 22:50.
                Trigger trigger = TriggerBuilder.newTrigger()
                        .withIdentity("TRIGGER_POS_CONTROLE", "GRUPO_POS_CONTROLE")
                        .withSchedule(
                                CronScheduleBuilder.cronSchedule(
                                        "0 0/" + FormPrincipal.EMPRESA.getConfiguracaoPosControle().getPosControleMinutosConsultarPedido() + " 5-22 * * ?"
                                )
                        ).startAt(runTime)
                        .build();

                // If a job or trigger with these identities is already stored, scheduleJob throws
                // a SchedulerException, which is caught below and recorded.
                sched.scheduleJob(job, trigger);
                sched.start();
            } catch (SchedulerException ex) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
            }
        } else {
            System.out.println("########## SEM ACESSO A INTERNET - NÃO FOI REALIZADO ENVIO DE DADOS A POS_CONTROLE ##########");
        }
    }
}
