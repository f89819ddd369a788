/*
 * Schedules a Quartz job that sends NF-e XML files to the Dominio API, but only when an internet
 * check passes. Before scheduling, the API credentials are loaded from the company configuration
 * so that the job's token request can use them. The job then fires on a cron expression built from
 * the configured minute interval.
 */
package com.galrinia.integracao.dominio.helpers;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.dominio.services.DominioAPIConfig;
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

/**
 * Execucao a cada N minutos (configuracao da empresa), das 5h as 22h
 *
 */
public class AgendaVarreduraNFeEnviarAPI {

    public void iniciar() {

        // Without connectivity nothing is scheduled, and nothing here retries later.
        if (EthernetUtil.conexaoGoogle()) {

            System.out.println("########## Enviando Notas Fiscais para API do Dominio Contábil ##########");
            DominioAPIConfig.popularProducao();

            try {

                SchedulerFactory sf = new StdSchedulerFactory();
                org.quartz.Scheduler sched = sf.getScheduler();

                // The start time is rounded up to the next whole minute, so 08:13:54 becomes
                // 08:14:00.
                Date runTime = DateBuilder.evenMinuteDate(new Date());

                JobDetail job = JobBuilder.newJob(DominioAPIJobEnvioXML.class)
                        .withIdentity("jobDominioAPI", "groupApiDominio")
                        .build();

                Trigger trigger = TriggerBuilder.newTrigger()
                        .withIdentity("triggerApiDominio", "groupApiDominio")
                        .withSchedule(CronScheduleBuilder.cronSchedule("0 0/" + FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiMinutosVarredura() + " 5-22 * * ?"))
                        .startAt(runTime)
                        .build();

                sched.scheduleJob(job, trigger);
                sched.start();

            } catch (SchedulerException ex) {
                System.err.println("Erro ao fazer varredura de XMl Dominio\n" + ex.getMessage());
            }
        } else {
            System.out.println("########## SEM ACESSO A INTERNET ##########");
        }

    }
}
