/*
 * Downloads the orders for a given version from the pedido-mobile API. A blank version throws. An
 * API error with status 400 is treated as nothing to download: it shows a success notice and
 * yields an empty list. Any other API error is thrown again as a new exception carrying the
 * response message.
 */
package com.galrinia.integracao.pedidomobile.service.api.pedido;

import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.dto.Pedido;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.util.notification.NotifyManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PedidoMobileConsultarPedido {


    public static List<Pedido> consultar(String basicAuth, String versao) throws PedidoMobileApiExcecao {
        if(StringUtils.isNotBlank(versao)){
            try {
                List<Pedido> pedidoList = PedidoMobileUtils.consultarPedido(basicAuth, versao);
                return pedidoList;
            }catch (PedidoMobileApiExcecao e){
                // This relies on the caught exception having its ErrorResponse set. The new
                // exception keeps only the message, not the ErrorResponse.
                if("400".equalsIgnoreCase(e.getErrorResponse().getStatus())){
                    NotifyManager.sucesso("Sem registros para baixar...");
                    return new ArrayList<>();
                } else {
                    throw new PedidoMobileApiExcecao(e.getErrorResponse().getMessage());
                }
            }
        } else {
            throw new PedidoMobileApiExcecao("Informe a versão do último pedido para realizar a consulta!");
        }
    }
}
