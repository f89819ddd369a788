/*
 * Registers the NFeEnviaDocSmartXML job with a Quartz scheduler under fixed names in
 * groupSmartXML, repeating forever. Its configuration comes from
 * FormPrincipal.EMPRESA.getConfigSmartXML rather than CONFIGURACAO_NFE. It schedules only when
 * sending is enabled, this station's NOME_MAQUINA equals the configured machine name and the
 * connectivity check passes. The repeat interval in hours is read from configuration, and the
 * first run is delayed by a fixed number of minutes.
 */
package com.galrinia.servicos.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.smartxml.servico.NFeEnviaDocSmartXML;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.EthernetUtil;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.quartz.DateBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServicoNFeSmartXML {

    private static final Logger log = LoggerFactory.getLogger(ServicoNFeSmartXML.class);

    /**
     * Each condition that fails logs why scheduling was skipped and returns; nothing is scheduled
     * in those cases.
     */
    public void iniciar() {

        log.info("Iniciando serviço de verificação de notas fiscais pendentes para enviadas ao SmartXML");

        if (FormPrincipal.EMPRESA.getConfigSmartXML().isAtivar_envio_xml_smart_xml()) {
            log.info("Está ativado a verificação de notas fiscais pendetes para serem enviadas ao SmartXML...");

            if (FormPrincipal.EMPRESA.getConfigSmartXML().getSmart_xml_nome_da_maquina().equals(DadosEstacao.NOME_MAQUINA)) {

                // A configured value of 0 falls back to 2, so a run happens every 2 hours; a value
                // of 6 is used as given and gives a run every 6 hours.
                int horas = FormPrincipal.EMPRESA.getConfigSmartXML().getSmart_xml_horas_varredura();

                if (horas == 0) {
                    horas = 2;
                }

                // The first firing waits 30 minutes after scheduling, and the hourly interval
                // applies after that.
                int daley = 30;

                log.info("Está máquina é a responsável por enviar as notas fiscais para o SmartXML...");
                log.info("Verificando conexão de internet...");

                // Checked only once here; if the connection is missing at start-up, the job is not
                // scheduled for the rest of the process.
                if (EthernetUtil.conexaoGoogle()) {

                    log.info("Levantando o serviço de verificação de notas fiscais pendentes para serem enviadas ao SmartXML...");

                    try {

                        // Obtém o fabricante de agendadores
                        SchedulerFactory sf = new StdSchedulerFactory();

                        // Obtém um agendador
                        Scheduler sched = sf.getScheduler();

                        // Cria o jobdetail
                        JobDetail job = JobBuilder.newJob(NFeEnviaDocSmartXML.class).withIdentity("jobSmartXML", "groupSmartXML").build();

                        //Agendado e so após certa hora se repete
                        Trigger trigger = TriggerBuilder.newTrigger()
                                .withIdentity(TriggerKey.triggerKey("triggerSmartXML", "groupSmartXML"))
                                .withSchedule(SimpleScheduleBuilder.simpleSchedule().withIntervalInHours(horas).repeatForever())
                                .startAt(DateBuilder.futureDate(daley, DateBuilder.IntervalUnit.MINUTE))
                                .build();

                        // Agenda o job usando o trigger
                        sched.scheduleJob(job, trigger);

                        // Inicia
                        sched.start();
                    } catch (SchedulerException ex) {
                        // The exception is logged twice, once with the logger's own stack trace
                        // and once as a string, and it is not rethrown to the caller.
                        System.err.println(ex.getMessage());
                        log.error("Erro ao iniciar o serviço de verificação de notas fiscais pendentes para enviadas ao SmartXML", ex);
                        log.error(ExceptionUtils.getStackTrace(ex));
                    }
                } else {
                    log.info("########## SEM ACESSO A INTERNET ##########");
                }

            } else {
                log.info("Está máquina não é a responsável por enviar as notas fiscais para o SmartXML...");
            }
        } else {
            log.info("Está desativado a verificação de notas fiscais pendetes para envio ao SmartXML...");
        }
    }

}
