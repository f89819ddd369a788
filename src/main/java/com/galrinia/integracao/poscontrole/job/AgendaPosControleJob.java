/*
 * Quartz task that, on each firing, gets a JWT from PosControle and uses it to push pending group
 * changes first and then pending product changes. Any exception, including a failed token request,
 * skips the remaining steps and is recorded instead of reaching the scheduler.
 */
package com.galrinia.integracao.poscontrole.job;

import com.galrinia.integracao.poscontrole.PosControleUtils;
import com.galrinia.integracao.poscontrole.dto.AuthTokenResponse;
import com.galrinia.integracao.poscontrole.job.grupo.EnviarGruposPendentes;
import com.galrinia.integracao.poscontrole.job.produto.PosControleEnviarProdutosPendentes;
import com.galrinia.util.erro.ErroERPUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class AgendaPosControleJob implements Job {

    private static Log log = LogFactory.getLog("(PosControleJob)");

    @Override
    public void execute(JobExecutionContext jec) {

        try {
            log.info("Gerando Token para PosControle");
            AuthTokenResponse authTokenResponse = PosControleUtils.retornarToken();
            // One token serves both sends within a run, and a new one is requested on every
            // firing.
            String token = authTokenResponse.getJwt();

            log.info("BUSCANDO CARGA DE GRUPOS");
            EnviarGruposPendentes.enviar(token);

            log.info("BUSCANDO  DE PRODUTOS");
            PosControleEnviarProdutosPendentes.enviar(token);

        } catch (Exception e) {
            new ErroERPUtil().gravar(e);
        }
    }
}
