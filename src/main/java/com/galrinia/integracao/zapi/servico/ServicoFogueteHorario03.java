/*
 * Quartz job that, on each firing, sends through FogueteHorario3 only when both Z-API flags allow
 * it.
 */
package com.galrinia.integracao.zapi.servico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.foguete.FogueteHorario3;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class ServicoFogueteHorario03 implements Job {
  private int i = 0;
  
  public void execute(JobExecutionContext jec) {
    // The global switch and this slot's switch are read again at every firing, so a configuration
    // change applies to the next run.
    if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar() && FormPrincipal.EMPRESA_CONFIGURACAO.getZapiHorario3Ativar()) {
      FogueteHorario3 foguete = new FogueteHorario3();
      foguete.enviar();
    } 
  }
}
