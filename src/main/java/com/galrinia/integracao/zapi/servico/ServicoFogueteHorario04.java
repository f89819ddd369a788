package com.galrinia.integracao.zapi.servico;

import com.galrinia.dto.cliente.Aniversariante;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.foguete.FogueteAniversariante;
import com.galrinia.repositorio.ClienteRepository;

import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * Birthday job, gated by the company's birthday WhatsApp setting rather than the Z-API switches
 * used by slots 1 to 3.
 */
public class ServicoFogueteHorario04 implements Job {
  public void execute(JobExecutionContext jec) {
    // Verifica se a notificação de aniversário está ativa
    if (FormPrincipal.EMPRESA.getConfiguracaoAniversarianteWhats().isWhatsAtivarNotificacaoAniversario()) {
      // Inicializa o repositório de clientes
      ClienteRepository repository = new ClienteRepository();
      // Obtém a lista de aniversariantes dos próximos 3 dias
      List<Aniversariante> aniversariantes = repository.aniversarianteDosProximos3Dias();

      // Cria o foguete de aniversariantes para enviar a mensagem
      FogueteAniversariante foguete = new FogueteAniversariante(aniversariantes);
      // Marking runs only after enviar returns; if enviar throws, no client in the list is marked
      // as notified.
      foguete.enviar();

      // Marca os aniversariantes como notificados
      aniversariantes.forEach(aniversariante -> repository.marcarNotificacaoAniversario(aniversariante.getCodigo().longValue()));
    } 
  }
}
