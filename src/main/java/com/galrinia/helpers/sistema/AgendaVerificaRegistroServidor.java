/*
 * Registers the periodic license check with Quartz: one job running SistemaVerificaLicenca, bound
 * to a cron trigger, both in group "licencaSistema" on the default scheduler from
 * StdSchedulerFactory. A SchedulerException is only logged, so the application keeps running
 * without the check.
 */
package com.galrinia.helpers.sistema;

import java.util.Date;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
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

public class AgendaVerificaRegistroServidor {

    private final Logger log = Logger.getLogger(getClass().getName());

    public AgendaVerificaRegistroServidor() {
        log.setLevel(Level.INFO);
    }

    //Agenda a verificacao da licenca nos minutos 0 e 59 de cada hora, das 5h as 22h.
    public void iniciar() {
        log.info("########## VERIFICANDO REGISTRO DO SISTEMA ##########");
        System.out.println("########## VERIFICANDO REGISTRO DO SISTEMA ##########");
        try {
            SchedulerFactory sf = new StdSchedulerFactory();
            Scheduler sched = sf.getScheduler();
            // evenMinuteDate rounds up to the next whole minute (10:17:30 becomes 10:18:00), so
            // the trigger cannot fire before then.
            Date runTime = DateBuilder.evenMinuteDate(new Date());
            JobDetail job = JobBuilder.newJob(SistemaVerificaLicenca.class).withIdentity("jobLicencaSistema", "licencaSistema").build();
            Trigger trigger = TriggerBuilder.newTrigger().withIdentity("triggerLicencaSistema", "licencaSistema")
                    .withSchedule(CronScheduleBuilder.cronSchedule("0 0/59 5-22 * * ?"))
                    .startAt(runTime)
                    .build();
            // Calling iniciar a second time reuses the same job identity. Quartz then rejects it
            // with a SchedulerException, which the catch only logs.
            sched.scheduleJob(job, trigger);
            sched.start();
        } catch (SchedulerException ex) {
            log.error(ExceptionUtils.getStackTrace(ex));
        }
    }

}
