/*
 * Sends a local Cliente to the pedido-mobile API update call as its DTO. It does so only when the
 * client is not null and the DTO has a document type and an 11- or 14-character document;
 * otherwise it returns without doing anything.
 */
package com.galrinia.integracao.pedidomobile.service.api.cliente;

import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.dto.ClienteDTO;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.modelo.Cliente;

import org.apache.commons.lang3.StringUtils;

public class PedidoMobileAtualizarCliente {

    public static void atualizar(String basicAuth,Cliente cliente) throws PedidoMobileApiExcecao {

        if(cliente != null) {
            ClienteDTO clienteDTO = cliente.criarDTOPedidoMobile();
            // A missing or wrong-length document skips the call with no exception, so the caller
            // cannot tell whether the update happened.
            if(StringUtils.isNotBlank(clienteDTO.getTipoDocumento()) &&
                    StringUtils.isNotBlank(clienteDTO.getDocumento()) &&
                    (clienteDTO.getDocumento().length() == 11 || clienteDTO.getDocumento().length() == 14 )) {
                PedidoMobileUtils.atualizarCliente(basicAuth,clienteDTO);
            }
        }
    }

}
