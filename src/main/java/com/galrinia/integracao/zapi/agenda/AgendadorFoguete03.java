/*
 * Registers with Quartz a daily job that runs ServicoFogueteHorario03 at the hour from
 * getZapiHorario3() in the company configuration, and only when EthernetUtil.conexaoGoogle()
 * reports a connection. agendar builds the job and a cron trigger in the group groupZAPIHorario03,
 * passes both to the scheduler from StdSchedulerFactory and then starts that scheduler; scheduler
 * errors are printed, never rethrown.
 */
package com.galrinia.integracao.zapi.agenda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.servico.ServicoFogueteHorario03;
import com.galrinia.util.EthernetUtil;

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

public class AgendadorFoguete03 {

    public AgendadorFoguete03() {
    }

    public void agendar() {
        if (EthernetUtil.conexaoGoogle()) {
            System.out.println("########## PROMOCAO 03 ZAPI NOTIFICAÇÃO ##########");
            try {
                SchedulerFactory sf = new StdSchedulerFactory();
                Scheduler sched;
                sched = sf.getScheduler();
                // Rounds the current time up to the next whole minute, e.g. 08:59:45 becomes
                // 09:00:00, so the first firing cannot come earlier.
                Date runTime = DateBuilder.evenMinuteDate(new Date());

                JobDetail job;
                job = JobBuilder.newJob(ServicoFogueteHorario03.class).withIdentity("jobZAPIHorario03", "groupZAPIHorario03").build();

                Trigger trigger;
                // Fires each day at second 0, minute 0 of the configured hour, e.g. 20 gives
                // 20:00:00; a value that is not a valid cron hour field makes cronSchedule throw
                // an unchecked exception the catch below misses.
                trigger = TriggerBuilder.newTrigger()
                        .withIdentity("triggerZAPIHorario03", "groupZAPIHorario03")
                        .withSchedule(CronScheduleBuilder.cronSchedule("0 0 " + FormPrincipal.EMPRESA_CONFIGURACAO.getZapiHorario3() + " * * ? *"))
                        .startAt(runTime)
                        .build();

                sched.scheduleJob(job, trigger);
                sched.start();
            } catch (SchedulerException ex) {
                // Only the message is printed, so this job simply stays unscheduled.
                System.err.println(ex.getMessage());
            }
        } else {
            System.out.println("########## SEM ACESSO A INTERNET ##########");
        }
    }

}
