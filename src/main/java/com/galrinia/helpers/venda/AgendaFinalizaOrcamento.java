/*
 * Starts a Quartz scheduler that periodically runs VendaFinalizadorDeOrcamento. That job is meant
 * to close quotes left pending longer than the company's configured number of waiting days.
 * iniciar prints that day count, builds one job and one cron trigger in the same group, registers
 * them and starts the scheduler. A SchedulerException is rethrown as NegocioException carrying its
 * message.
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

public class AgendaFinalizaOrcamento {

    public void iniciar() {
        System.out.println("########## FINALIZANDO ORCAMENTOS PENDENTES A MAIS DE  " + FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo() + " DIAS ##########");
        try {
            SchedulerFactory sf = new StdSchedulerFactory();
            Scheduler sched = sf.getScheduler();
            // início no próximo minuto cheio; o cron dispara nos minutos 0 e 59, das 5 às 22 horas
            Date runTime = DateBuilder.evenMinuteDate(new Date());
            // Job and trigger identities are fixed names. Registering them twice in the same
            // default scheduler raises a SchedulerException, which the catch turns into a
            // NegocioException.
            JobDetail job = JobBuilder.newJob(VendaFinalizadorDeOrcamento.class).withIdentity("jobFinalizarOrcamento", "groupFinalizarOrcamento").build();
            Trigger trigger = TriggerBuilder.newTrigger().withIdentity("triggerFinalizarOrcamento", "groupFinalizarOrcamento")
                    .withSchedule(CronScheduleBuilder.cronSchedule("0 0/59 5-22 * * ?"))
                    .startAt(runTime).build();
            sched.scheduleJob(job, trigger);
            sched.start();
        } catch (SchedulerException ex) {
            throw new NegocioException("Erro ao finalizar orçamento\n" + ex.getMessage());
        }
    }
}
