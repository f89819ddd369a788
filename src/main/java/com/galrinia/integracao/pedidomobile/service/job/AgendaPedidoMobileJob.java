/*
 * Runs one synchronisation pass per Quartz trigger. It creates a token, sends pending products
 * with it, waits three seconds, then sends pending clients with the same token and waits again.
 * Any exception, including an interrupted sleep, is recorded through ErroERPUtil and not rethrown.
 * A failure while sending products therefore skips the client send for that run.
 */
package com.galrinia.integracao.pedidomobile.service.job;

import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.service.job.cliente.EnviarClientesPendentes;
import com.galrinia.integracao.pedidomobile.service.job.produto.EnviarProdutosPendentes;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class AgendaPedidoMobileJob implements Job {

    private static Log log = LogFactory.getLog("(PedidoMobileJob)");

    @Override
    public void execute(JobExecutionContext jec) {

        try {

            log.info("Gerando Token para PedidoMobile");
            // One token is created per run and shared by both sends.
            String token = PedidoMobileUtils.criarToken();

            log.info("BUSCANDO CARGA PARCIAL DE PRODUTOS");
            EnviarProdutosPendentes.enviar(token);

            log.info("AGUARDANDO 3 SEGUNDOS");
            // The pause separates the product send from the client send, which starts only after
            // it.
            TimeUnit.SECONDS.sleep(3);

            log.info("BUSCANDO CARGA PARCIAL DE CLIENTES");
            EnviarClientesPendentes.enviar(token);

            log.info("AGUARDANDO 3 SEGUNDOS");
            TimeUnit.SECONDS.sleep(3);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

}
