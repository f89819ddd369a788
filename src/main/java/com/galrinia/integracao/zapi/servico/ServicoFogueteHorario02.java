/*
 * Quartz job that, on each firing, sends through FogueteHorario2 only when both Z-API flags allow
 * it.
 */
package com.galrinia.integracao.zapi.servico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.foguete.FogueteHorario2;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class ServicoFogueteHorario02 implements Job {
  private int i = 0;
  
  public void execute(JobExecutionContext jec) {
    // The global switch and this slot's switch are read again at every firing, so a configuration
    // change applies to the next run.
    if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar() && FormPrincipal.EMPRESA_CONFIGURACAO.getZapiHorario2Ativar()) {
      FogueteHorario2 foguete = new FogueteHorario2();
      foguete.enviar();
    } 
  }
}
