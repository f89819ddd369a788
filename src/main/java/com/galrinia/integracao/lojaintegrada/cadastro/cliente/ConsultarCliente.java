/*
 * Fetches a customer's details from Loja Integrada using its resource URL and returns them as a
 * ClienteDTO. Each call builds a new LojaIntegradaUtils from the store and application keys held
 * in FormPrincipal.EMPRESA_CONFIGURACAO.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.cliente;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.lojaintegrada.dto.ClienteDTO;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaExcecao;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;

public class ConsultarCliente {

    public static ClienteDTO consultar( String clienteURL ){
        try {
            LojaIntegradaUtils utils = new LojaIntegradaUtils( FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja() , FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao() );
            ClienteDTO cliente = utils.clienteDetalhar( clienteURL );
            return cliente;
        } catch (LojaIntegradaApiExcecao | LojaIntegradaApiNaoAutorizadoExcecao | LojaIntegradaExcecao ex) {
            // All three Loja Integrada exception types are rethrown as a NegocioException that
            // carries only the original message, so callers handle no checked exceptions.
            throw new NegocioException( ex.getMessage() );
        }
    }

}
