/*
 * Fetches a product from the pedido-mobile API by code and returns the API's DTO; the method is
 * named atualizar but only reads.
 */
package com.galrinia.integracao.pedidomobile.service.api.produto;

import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.dto.ProdutoDTO;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;

import org.apache.commons.lang3.StringUtils;

public class PedidoMobileConsultarProduto {


    public static ProdutoDTO atualizar(String basicAuth,String codigo) throws PedidoMobileApiExcecao {
        // A null, empty or whitespace-only code throws instead of reaching the API.
        if(StringUtils.isNotBlank(codigo)){
            ProdutoDTO consulta = PedidoMobileUtils.consultarProduto(basicAuth,codigo);
            return consulta;
        } else {
            throw new PedidoMobileApiExcecao("Informe o código do ProdutoDTO para consultar");
        }


    }

}
