/*
 * Polls the store for orders in situation 4 and plays an applause sound when any exist, then
 * blocks the calling thread for the configured number of minutes before clearing a shared busy
 * flag. The manual order lookup uses the same flag on FormPrincipal, so while one of them runs the
 * other returns without doing anything.
 */
package com.galrinia.integracao.lojaintegrada.pedido;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.lojaintegrada.dto.PedidoListaDTO;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaExcecao;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;
import com.galrinia.util.TocaAudio;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ConsultarPedidos {
 
    private final Logger log = Logger.getLogger(getClass());

    public ConsultarPedidos() {
        log.setLevel(Level.INFO);
    }

    public void consultarAgenda() {

        // Returns at once if a lookup already holds the flag; because the flag stays set through
        // the sleep, overlapping scheduled runs are skipped rather than queued.
        if (!FormPrincipal.CONSULTANDO_PEDIDO) {

            try {

                FormPrincipal.CONSULTANDO_PEDIDO = true;

                LojaIntegradaUtils utils = new LojaIntegradaUtils(
                        FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(),
                        FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao());

                PedidoListaDTO pedidosPagos = utils.pedidoListarPorSituacao(4);

                // A null result or an empty list plays no sound.
                if (pedidosPagos != null && !pedidosPagos.getObjects().isEmpty()) {
                    TocaAudio audio = new TocaAudio();
                    audio.aplausos();
                }

                TimeUnit.MINUTES.sleep(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaMinutosAguardarPosRequisicao());

            } catch (LojaIntegradaApiExcecao | InterruptedException | LojaIntegradaApiNaoAutorizadoExcecao | LojaIntegradaExcecao e) {
                // Failures, including an interrupted sleep, are logged and printed but not
                // rethrown, and the finally block still clears the flag.
                log.error(ExceptionUtils.getStackTrace(e));
                System.out.println(this.getClass() + " -  ERRO " + e.getMessage());
            } finally {
                FormPrincipal.CONSULTANDO_PEDIDO = false;
            }

        }
    }
}
