/*
 * Looks up a client in the pedido-mobile API by document and returns the DTO the API gives back;
 * despite the method name, nothing is updated.
 */
package com.galrinia.integracao.pedidomobile.service.api.cliente;

import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.dto.ClienteDTO;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;

import org.apache.commons.lang3.StringUtils;

public class PedidoMobileConsultarCliente {

    public static ClienteDTO atualizar(String basicAuth, String documento) throws PedidoMobileApiExcecao {
        // A null, empty or whitespace-only document throws before the API is called.
        if(StringUtils.isNotBlank(documento)){
            ClienteDTO clienteDTO = PedidoMobileUtils.consultarCliente(basicAuth,documento);
            return clienteDTO;
        } else {
            throw new PedidoMobileApiExcecao("Informe o documento do cliente para consultar");
        }


    }
}
