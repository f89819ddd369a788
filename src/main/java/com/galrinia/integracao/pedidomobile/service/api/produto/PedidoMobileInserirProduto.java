/*
 * Converts a local Produto into its pedido-mobile DTO, sends it to the API insert call and returns
 * the DTO the API responds with.
 */
package com.galrinia.integracao.pedidomobile.service.api.produto;

import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.dto.ProdutoDTO;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.modelo.Produto;

import org.apache.commons.lang3.StringUtils;

public class PedidoMobileInserirProduto {

    public static ProdutoDTO inserir(String basicAuth,Produto produto) throws PedidoMobileApiExcecao {
        // A null product or a blank code throws before the DTO is built, so no product is created
        // without a code.
        if(produto != null && StringUtils.isNotBlank(produto.getCodigo())) {
            ProdutoDTO produtoDTO = produto.criarDTOPedidoMobile();
            ProdutoDTO criado = PedidoMobileUtils.inserirProduto(basicAuth,produtoDTO);
            return criado;
        } else {
            throw new PedidoMobileApiExcecao("Produto sem código não pode ser cadastrado");
        }


    }

}
