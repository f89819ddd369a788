/*
 * Deletes a product from the pedido-mobile API by code, passing the code unchanged.
 */
package com.galrinia.integracao.pedidomobile.service.api.produto;

import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;

import org.apache.commons.lang3.StringUtils;

public class PedidoMobileExcluirProduto {


    public static void excluir(String basicAuth,String codigo) throws PedidoMobileApiExcecao {
        // A blank code throws here, unlike client deletion, which ignores a blank document.
        if(StringUtils.isNotBlank(codigo)){
            PedidoMobileUtils.excluirProduto(basicAuth,codigo);
            return;
        } else {
            throw new PedidoMobileApiExcecao("Informe o código do produto para ser excluido da API");
        }


    }
}
