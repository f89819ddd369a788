/*
 * Sends caller-supplied text to a given number with the configured header and footer. It checks
 * only that the integration is enabled and that the connectivity check passes.
 */
package com.galrinia.integracao.zapi.notificacao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.dto.SendTextResponse;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import org.apache.log4j.Logger;

public class NotificarTextoNormal {

    private static final Logger log = Logger.getLogger(NotificarTextoNormal.class);


    /**
     * Runs synchronously on the caller's thread, unlike the other notifiers, so a Swing caller
     * blocks until enviaTexto returns. The notification flags are not consulted. Failures are
     * recorded, and the processing indicator is closed in finally.
     */
    public static void enviar(String numero, String conteudo){

        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar())
            return;

        if (!EthernetUtil.conexaoGoogle())
            return;


        try {
            log.info("Notificando texto normal para "+numero);

            String cabecalho = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiTituloMensagem();
            String rodape = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiRodapeMensagem();

            SendTextResponse sendTextResponse = ZApiUtils.enviaTexto(numero, cabecalho, conteudo, rodape);
            System.out.println(sendTextResponse);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return;
        }finally {
            ProcessandoRotina.fechar();
        }

    }
}
