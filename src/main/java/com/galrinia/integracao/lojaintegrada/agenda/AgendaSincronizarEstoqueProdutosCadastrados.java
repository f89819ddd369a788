/*
 * Schedules a daily Quartz job that sends the stock of registered products to the Loja Integrada
 * API, and schedules nothing when the internet check fails. The cron hour is read from the company
 * configuration once, when the trigger is built, so a later change takes effect only on the next
 * call.
 */
package com.galrinia.integracao.lojaintegrada.agenda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.lojaintegrada.servico.SincronizarProdutoLojaIntegrada;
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

public class AgendaSincronizarEstoqueProdutosCadastrados {

    public void iniciar() {
        boolean conectado = EthernetUtil.conexaoGoogle();
        if (conectado) {
            System.out.println("########## CONSULTANDO PRODUTOS PARA ENVIAR A API DA LOJA INTEGRADA ##########");
            try {
                SchedulerFactory sf = new StdSchedulerFactory();
                Scheduler sched = sf.getScheduler();

                // Start is deferred to the next whole minute; the cron "0 0 H * * ?" then fires
                // once a day at H:00, e.g. H = 3 gives 03:00:00 every day.
                Date runTime = DateBuilder.evenMinuteDate(new Date());
                // JobDetail irá definir o job para sincronizar os produtos na API da Loja Integrada
                JobDetail job = JobBuilder.newJob(SincronizarProdutoLojaIntegrada.class)
                        .withIdentity("jobLojaIntegradaAPIEstoque", "groupLojaIntegradaAPIEstoque")
                        .build();
                 
                // Uma vez por dia, na hora configurada pela empresa
                Trigger trigger = TriggerBuilder.newTrigger()
                        .withIdentity("triggerVarredutaProdutosLojaIntegradaEstoque", "groupLojaIntegradaAPIEstoque")
                        .withSchedule(CronScheduleBuilder.cronSchedule("0 0 " + FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaHoraSincronizarEstoque() + " * * ?")) 
                        .startAt(runTime)
                        .build();
                
                // Agendar o JobDetail pelo Trigger que foi setada
                sched.scheduleJob(job, trigger);
                // A SchedulerException during scheduling or start is only printed to the error
                // stream, and the method returns normally.
                sched.start();

            } catch (SchedulerException ex) {
                System.err.println(ex.getMessage());
            }

        } else {
            System.out.println("########## SEM ACESSO A INTERNET ##########");
        }
    }

}
