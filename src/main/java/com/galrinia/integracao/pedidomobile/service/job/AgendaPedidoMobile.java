/*
 * Schedules a recurring Quartz job that runs AgendaPedidoMobileJob, but only when the connectivity
 * check passes; otherwise it just prints a message. The cron expression fires at second 0, every N
 * minutes, during hours 5 to 22 of every day. N is the configured minutes-between-queries value.
 * Example: N = 15 fires at 5:00, 5:15 and on through 22:45. Scheduling failures are recorded
 * through ErroERPUtil instead of being thrown.
 */
package com.galrinia.integracao.pedidomobile.service.job;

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

public class AgendaPedidoMobile {

    public void iniciar() {
        if (EthernetUtil.conexaoGoogle()) {
            System.out.println("########## SINCRONIZANDO CARGA COM PEDIDO MOBILE ##########");
            // The job and trigger keys are fixed. A second call against the same default scheduler
            // finds those keys taken, and the resulting SchedulerException ends in the catch.
            try {
                SchedulerFactory schedulerFactory = new StdSchedulerFactory();

                // cria um gerenciador de agendamentos
                Scheduler scheduler = schedulerFactory.getScheduler();

                // agendamento com arredondamento de minutos
                Date runTime = DateBuilder.evenMinuteDate(new Date());

                // define um JOB
                JobDetail job = JobBuilder.newJob(AgendaPedidoMobileJob.class)
                        .withIdentity("JOB_PEDIDO_MOBILE", "GRUPO_PEDIDO_MOBILE")
                        .build();

                // Job será executado a partir das 5 horas da manha
                // ate as 22 horas
                Trigger trigger = TriggerBuilder.newTrigger()
                        .withIdentity("TRIGGER_PEDIDO_MOBILE", "GRUPO_PEDIDO_MOBILE")
                        .withSchedule(CronScheduleBuilder.cronSchedule("0 0/" + FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().getPedidoMobileMinutosConsultarPedido() + " 5-22 * * ?"))
                        .startAt(runTime)
                        .build();

                // agenda o Job onde o trigger especifica sua execução
                scheduler.scheduleJob(job, trigger);
                // Triggers do not fire until the scheduler is started, so this must follow
                // scheduleJob; the first run is no earlier than the next whole minute set by
                // startAt.
                scheduler.start();
            } catch (SchedulerException ex) {

                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
            }
        } else {
            System.out.println("########## SEM ACESSO A INTERNET - NÃO FOI REALIZADO ENVIO DE DADOS A PEDIDO MOBILE ##########");
        }
    }

}
