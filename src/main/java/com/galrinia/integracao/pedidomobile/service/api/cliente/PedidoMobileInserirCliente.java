/*
 * Creates a client in the pedido-mobile API from a local Cliente's DTO. It sends the DTO only when
 * the client is not null and the DTO has a document type and an 11- or 14-character document;
 * otherwise it returns without doing anything.
 */
package com.galrinia.integracao.pedidomobile.service.api.cliente;

import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.dto.ClienteDTO;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.modelo.Cliente;

import org.apache.commons.lang3.StringUtils;

public class PedidoMobileInserirCliente {

    public static void inserir(String basicAuth,Cliente cliente) throws PedidoMobileApiExcecao {

        if(cliente != null) {
            ClienteDTO clienteDTO = cliente.criarDTOPedidoMobile();
            // An invalid document skips the insert with no exception, so the client may silently
            // be missing from the API.
            if(StringUtils.isNotBlank(clienteDTO.getTipoDocumento()) &&
                    StringUtils.isNotBlank(clienteDTO.getDocumento()) &&
                    (clienteDTO.getDocumento().length() == 11 || clienteDTO.getDocumento().length() == 14 )) {
                PedidoMobileUtils.inserirCliente(basicAuth,clienteDTO);
            }
        }
    }
}
