/*
 * Fetches the details of one store order by number and turns any store-client failure into a
 * NegocioException with the same message, so callers handle a single exception type.
 */
package com.galrinia.integracao.lojaintegrada.pedido;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.lojaintegrada.dto.PedidoDTO;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaExcecao;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;

public class ConsultarPedidoLojaIntegrada {

    public static PedidoDTO consultar(Integer numero) {

        try {
            // A new client is built on each call from the keys in the global company
            // configuration, so key changes there take effect on the next lookup.
            LojaIntegradaUtils utils = new LojaIntegradaUtils(
                    FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(),
                    FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao());

            return utils.pedidoDetalhar(numero);

        } catch (LojaIntegradaApiExcecao | LojaIntegradaApiNaoAutorizadoExcecao ex) {
            throw new NegocioException(ex.getMessage());
        } catch (LojaIntegradaExcecao ex) {
            throw new NegocioException(ex.getMessage());
        }
    }
}
