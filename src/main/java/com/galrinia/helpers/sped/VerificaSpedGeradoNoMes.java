/*
 * Starts an automatic SPED run for the previous month during the first days of the current month.
 * processar checks today's day against a configured limit and looks for any SPED record created
 * since the first of this month. If none exists, it warns the user and hands off to a SwingWorker
 * that sends the XML to accounting and then generates the SPED for the previous month. The worker
 * reports success or failure in a dialog.
 */
package com.galrinia.helpers.sped;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.SpedFiscalRepository;
import com.galrinia.repositorio.filtro.SpedFiscalFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;

import javax.swing.SwingWorker;

public class VerificaSpedGeradoNoMes {
    
    public static void processar(){
        
        Integer dias = 0;
        // With no configured value the limit is 5 days.
        if(FormPrincipal.PARAMETRO_SISTEMA.getDiasVerificacaoSpedFiscal()!= null){
            dias = FormPrincipal.PARAMETRO_SISTEMA.getDiasVerificacaoSpedFiscal();
        }else{
            dias = 5;
        }
        
        // The comparison is strict: with a limit of 5 the check runs on days 1 to 4 only.
        if(LocalDate.now().getDayOfMonth() < dias ){
            if(!spedFiscalGeradoNoMes()){
                
                MensagemUtil.mensagemGrande("Será inicializado o processo de geração de sped fiscal."
                    +"<br/>Não desligue ou realize alguma atividade até o término desse processo."
                        +"<br/>Qualquer dúvida entrar em contato com o suporte técnico.");
                
                // The period is the whole previous month, e.g. a run on 3 March covers 1 to 28 or
                // 29 February. The start is the beginning of the first day and the end is the end of the last day.
                LocalDateTime inicioDT = LocalDate.now().minusMonths(1).with(TemporalAdjusters.firstDayOfMonth()).atStartOfDay();
                LocalDateTime finalDT = LocalDate.now().minusMonths(1).with(TemporalAdjusters.lastDayOfMonth()).atTime(LocalTime.MAX);
                
                gerarSpedFiscal(DataUtil.asDate(inicioDT), DataUtil.asDate(finalDT));
            }
        }
        
    }
    
    
    private static Boolean spedFiscalGeradoNoMes(){
        
        SpedFiscalRepository repository = new SpedFiscalRepository();
        Boolean retorno = Boolean.FALSE;

        SpedFiscalFiltro filtro = new SpedFiscalFiltro();
        LocalDate data = LocalDate.now();
        // Any SPED record created from the first of the current month on counts as this month's
        // generation.
        LocalDate dataNova = data.withDayOfMonth(1);
        filtro.setDataCriacaoMaior(DataUtil.asDate(dataNova));
        
        if(!repository.filtrados(filtro).isEmpty()){
            retorno = Boolean.TRUE;
        }
        return retorno;
        
    }
    
     private static void gerarSpedFiscal(Date inicio, Date fim) {

        // The XML is sent to accounting before the SPED is generated, both off the event thread.
        // done runs on the event thread and calls get() to learn the outcome.
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                EnviarXMLNotaFiscalContabilidade enviadorXML = new EnviarXMLNotaFiscalContabilidade();
                enviadorXML.run();
                
                // The generator starts only after the XML sending returns, and names its output
                // with today's date in ISO year-month-day form.
                GeradorSPEDFiscalAutomatico geradorSPEDFiscal = new GeradorSPEDFiscalAutomatico(
                        inicio, fim, FormPrincipal.EMPRESA, "SPED_FISCAL_GERADO_DIA_" + LocalDate.now()
                        .format(DateTimeFormatter.ISO_LOCAL_DATE));

                geradorSPEDFiscal.run();
                return true;
            }

            @Override
            protected void done() {
                try {
                    get();
                    MensagemUtil.mensagemGrande("Sped Fiscal enviado com sucesso...");
                } catch (Exception e) {
                    // get() wraps a failure of doInBackground in an ExecutionException, so its
                    // cause holds the real message.
                    Throwable causa = e.getCause() != null ? e.getCause() : e;
                    MensagemUtil.mensagemGrande("Erro ao gerar/enviar Sped Fiscal: " + causa.getMessage());
                }
            }
        };

        // execute returns at once; processar does not wait for the generation to end.
        work.execute();
    }
   

}
