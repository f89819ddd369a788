/*
 * Starts the recurring Cosmos lookup job, provided there is a connection,
 * FormPrincipal.COSMO_EXEDIDO is not set and the integration is enabled in the company
 * configuration. Before scheduling, it fills the shared product list if that list is empty. It
 * then registers CosmoAtualizaDadosProdutoService with a Quartz cron trigger. A scheduling failure
 * sets FormPrincipal.COSMO_ERRO_ENCONTRADO, which makes that job skip all its work.
 */
package com.galrinia.integracao.cosmos;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.MensagemUtil;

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

public class CosmoService {

    public void iniciar() {
        if (EthernetUtil.conexaoGoogle()) {
            // CosmosUtils.consultaEan sets this flag when a response reports TooManyRequests;
            // after that, no new schedule is made here.
            if (!FormPrincipal.COSMO_EXEDIDO) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoApiAtivar()) {
                    if (FormPrincipal.PRODUTOS_CONSULTA_COSMO.isEmpty()) {
                        CosmoColetarProdutosAtualizarDados cosmoColetarProdutosAtualizarDados = new CosmoColetarProdutosAtualizarDados();
                        cosmoColetarProdutosAtualizarDados.consultar();
                    }
                    System.out.println("########## <<<< CONSULTANDO DADOS DE PRODUTOS DO ESTOQUE NA API COSMO >>>> ##########");
                    try {
                        SchedulerFactory sf = new StdSchedulerFactory();
                        Scheduler sched = sf.getScheduler();
                        // The first fire is held back to the start of the next whole minute.
                        Date runTime = DateBuilder.evenMinuteDate(new Date());
                        //Identificando o JOB
                        JobDetail job = JobBuilder.newJob(CosmoAtualizaDadosProdutoService.class)
                                .withIdentity("jobCosmo", "groupCosmo").build();
                        // Quartz cron fields are seconds, minutes, hours, day of month, month and
                        // day of week. With a configured interval of 10, this fires at second 0 of
                        // minutes 0, 10, 20 through 50 of every hour from 05 to 22, every day.
                        Trigger trigger = TriggerBuilder.newTrigger().withIdentity("triggerCosmo", "groupCosmo")
                                .withSchedule(CronScheduleBuilder.cronSchedule("0 0/" + FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoMinutosConsultaAPI() + " 5-22 * * ?"))
                                .startAt(runTime)
                                .build();
                        // The job and trigger names are fixed. Scheduling them again where they
                        // already exist raises a SchedulerException, which ends in the catch below
                        // and sets the error flag.
                        sched.scheduleJob(job, trigger);
                        sched.start();
                    } catch (SchedulerException ex) {
                        System.err.println(ex.getMessage());
                        FormPrincipal.COSMO_ERRO_ENCONTRADO = true;
                    }
                } else {
                    MensagemUtil.mensagemGrande("API - Cosmo não está ativa, verifique com seu suporte!");
                }
            }
        } else {
            System.out.println("########## SEM ACESSO A INTERNET ##########");
        }
    }

}
