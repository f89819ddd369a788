/*
 * Deletes a client from the pedido-mobile API by document, after passing the document through
 * NormalizaString.processarAll.
 */
package com.galrinia.integracao.pedidomobile.service.api.cliente;

import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.util.NormalizaString;

import org.apache.commons.lang3.StringUtils;

public class PedidoMobileExcluirCliente {


    public static void excluir(String basicAuth,String documento) throws PedidoMobileApiExcecao {
        // A blank document is ignored silently, unlike product deletion, which throws.
        if(StringUtils.isNotBlank(documento)){
            PedidoMobileUtils.excluirCliente(basicAuth, NormalizaString.processarAll(documento));
        }


    }
}
