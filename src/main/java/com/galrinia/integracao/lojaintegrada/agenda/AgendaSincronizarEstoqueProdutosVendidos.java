/*
 * Schedules a recurring Quartz job that synchronizes the stock of sold products with the Loja
 * Integrada API, only when the internet check passes. It builds the job, attaches a cron trigger
 * limited to 5h–22h at an interval taken from the company configuration, then schedules and starts
 * it.
 */
package com.galrinia.integracao.lojaintegrada.agenda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.lojaintegrada.servico.SincronizarEstoqueProdutosVendidosLojaIntegrada;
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

public class AgendaSincronizarEstoqueProdutosVendidos {

    public void iniciar() {

        boolean conectado = EthernetUtil.conexaoGoogle();

        if (conectado) {
            System.out.println("########## SINCRONIZAR ESTOQUE DE PRODUTOS VENDIDOS COM A  API DA LOJA INTEGRADA ##########");
            try {
                SchedulerFactory sf = new StdSchedulerFactory();
                Scheduler sched = sf.getScheduler();

                // With a configured interval of 10, "0 0/10 5-22 * * ?" fires at 05:00, 05:10,
                // ..., 22:50; nothing runs from 23:00 to 04:59. The first run is no earlier than
                // the next whole minute.
                Date runTime = DateBuilder.evenMinuteDate(new Date());
                // JobDetail irá definir o job para consultar as vendas realizadas na API da Loja Integrada
                JobDetail job = JobBuilder.newJob(SincronizarEstoqueProdutosVendidosLojaIntegrada.class)
                        .withIdentity("jobLojaIntegradaAPIVendas", "grupoConsultaVendasRealizadasLojaIntegradaVendas")
                        .build();

                // Entre as 5 e as 22 horas, a cada N minutos conforme a configuração da empresa
                Trigger trigger = TriggerBuilder.newTrigger()
                        .withIdentity("triggerSincronizaVendasLojaIntegradaVendas", "grupoConsultaVendasRealizadasLojaIntegradaVendas")
                        .withSchedule(CronScheduleBuilder.cronSchedule("0 0/" + FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaMinutosAtualizarEstoqueProdutosVendidos() + " 5-22 * * ?"))
                        .startAt(runTime)
                        .build();

                // Agendar o JobDetail pelo Trigger que foi setada
                sched.scheduleJob(job, trigger);
                // Failures are only printed, so the caller cannot tell whether the job was
                // scheduled.
                sched.start();

            } catch (SchedulerException ex) {
                System.err.println(ex.getMessage());
            }

        } else {
            System.out.println("########## SEM ACESSO A INTERNET ##########");
        }

    }

}
