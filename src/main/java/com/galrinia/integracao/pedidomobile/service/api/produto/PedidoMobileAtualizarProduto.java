/*
 * Converts a local Produto into its pedido-mobile DTO, sends it to the API update call and returns
 * the DTO the API responds with.
 */
package com.galrinia.integracao.pedidomobile.service.api.produto;

import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.dto.ProdutoDTO;
import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.modelo.Produto;

import org.apache.commons.lang3.StringUtils;

public class PedidoMobileAtualizarProduto {

    public static ProdutoDTO atualizar(String basicAuth,Produto produto) throws PedidoMobileApiExcecao {
        // A null product or a blank code throws before any DTO is built, so the update is never
        // sent without a code.
        if(produto != null && StringUtils.isNotBlank(produto.getCodigo())) {
            ProdutoDTO produtoAtualizado = produto.criarDTOPedidoMobile();
            ProdutoDTO criado = PedidoMobileUtils.atualizarProduto(basicAuth,produtoAtualizado);
            return criado;
        } else {
            throw new PedidoMobileApiExcecao("Informe o código do ProdutoDTO para atualizar");
        }
    }

}
