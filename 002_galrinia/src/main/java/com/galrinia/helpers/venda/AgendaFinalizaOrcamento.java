/*
 * Registers a Quartz job that runs VendaFinalizadorDeOrcamento on a daily cron window and starts
 * the scheduler. iniciar logs the configured waiting days, then builds the job and its trigger
 * under the same group, schedules them and starts the scheduler, in that order. Any
 * SchedulerException is logged and rethrown as NegocioException carrying the same message.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgendaFinalizaOrcamento {

  private static final Logger log = LoggerFactory.getLogger(AgendaFinalizaOrcamento.class);

  public void iniciar() {

    log.info("########## FINALIZANDO ORCAMENTOS PENDENTES A MAIS DE  "
        + FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo() + " DIAS ##########");


    try {
      SchedulerFactory sf = new StdSchedulerFactory();
      Scheduler sched = sf.getScheduler();
      // evenMinuteDate rounds up to the next whole minute, so a call at 10:03:25 gives 10:04:00
      // and the trigger cannot fire before then.
      Date runTime = DateBuilder.evenMinuteDate(new Date());

      JobDetail job = JobBuilder.newJob(VendaFinalizadorDeOrcamento.class)
          .withIdentity("jobFinalizarOrcamento", "groupFinalizarOrcamento")
          .build();

      //Após as 5 ao 22 horas
      Trigger trigger = TriggerBuilder.newTrigger()
          .withIdentity("triggerFinalizarOrcamento", "groupFinalizarOrcamento")
          .withSchedule(CronScheduleBuilder.cronSchedule("0 0/59 5-22 * * ?"))//segundo 0, minuto 0/59, hora 5 ao 22, todos os dias do mes, todos os meses
          .startAt(runTime)
          .build();

      // Job and trigger keys are fixed, so scheduling them on a scheduler that already holds them
      // raises a SchedulerException, which reaches the catch below.
      sched.scheduleJob(job, trigger);
      // Nothing fires until start is called, even when the trigger's start time has already
      // passed.
      sched.start();

    } catch (SchedulerException ex) {
      log.error("Erro ao finalizar orçamento\n"+ex.getMessage());
      throw new NegocioException("Erro ao finalizar orçamento\n"+ex.getMessage());
    }


  }


}
