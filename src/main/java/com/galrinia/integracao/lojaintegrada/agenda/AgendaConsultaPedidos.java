/*
 * Schedules a recurring Quartz job that queries orders from the Loja Integrada API, but only when
 * an internet check succeeds. If the company restricts syncing to a server, it schedules only on
 * the machine whose name matches the configured server name. iniciar decides whether this station
 * qualifies, and consultarPedidos builds the job and a cron trigger, then starts the scheduler.
 */
package com.galrinia.integracao.lojaintegrada.agenda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.lojaintegrada.servico.ConsultaPedidoLojaIntegradaJob;
import com.galrinia.util.DadosEstacao;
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

public class AgendaConsultaPedidos {

    private void consultarPedidos() {
        boolean conectado = EthernetUtil.conexaoGoogle();
        if (conectado) {
            System.out.println("########## CONSULTANDO PEDIDOS NA API DA LOJA INTEGRADA ##########");
            try {
                SchedulerFactory sf = new StdSchedulerFactory();
                Scheduler sched = sf.getScheduler();

                // Start is deferred to the next whole minute, e.g. 10:07:31 becomes 10:08:00. With
                // a configured interval of 15, the cron "0 0/15 5-22 * * ?" fires at 05:00, 05:15,
                // ..., 22:45.
                Date runTime = DateBuilder.evenMinuteDate(new Date());
                // JobDetail irá definir o job para consultar os pedidos na API da Loja Integrada
                JobDetail job = JobBuilder.newJob(ConsultaPedidoLojaIntegradaJob.class)
                        .withIdentity("jobLojaIntegradaAPI", "groupLojaIntegradaConsultaPedidos")
                        .build();

                // Entre as 5 e as 22 horas, a cada N minutos conforme a configuração da empresa
                Trigger trigger = TriggerBuilder.newTrigger()
                        .withIdentity("triggerConsultaPedidosLojaIntegrada", "groupLojaIntegradaConsultaPedidos")
                        .withSchedule(CronScheduleBuilder.cronSchedule("0 0/" + FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaMinutosConsultarPedidos() + " 5-22 * * ?"))
                        .startAt(runTime)
                        .build();

                // Agendar o JobDetail pelo Trigger que foi setada
                sched.scheduleJob(job, trigger);
                // A SchedulerException from scheduling or starting is only printed to the error
                // stream; nothing is retried, and the caller is not told.
                sched.start();

            } catch (SchedulerException ex) {
                System.err.println(ex.getMessage());
            }

        } else {
            System.out.println("########## SEM ACESSO A INTERNET ##########");
        }
    }

    public void iniciar() {

        // With server-only syncing enabled, the job runs only where the station name equals the
        // configured server name. The comparison is null-safe, so a null station name matches only
        // a null server name.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaSincronizarDadosNoServidor()) {
            // Verificar se a empresa marcou consultar pedidos apenas no servidor
            if ((DadosEstacao.NOME_MAQUINA == null ? FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaNomeServidor() == null : DadosEstacao.NOME_MAQUINA.equals(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaNomeServidor()))) {
                consultarPedidos();
            }
        } else {
            // Todas as máquinas sincronizarão
            consultarPedidos();
        }

    }

}
