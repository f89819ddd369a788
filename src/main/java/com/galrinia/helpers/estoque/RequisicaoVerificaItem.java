/*
 * Tells whether a requisition already holds an item for the same product, by comparing product
 * codes with equals.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Requisicao;
import com.galrinia.modelo.RequisicaoProduto;
import com.galrinia.repositorio.RequisicaoRepository;

import java.util.List;

public class RequisicaoVerificaItem {

    private static RequisicaoRepository repositorio = new RequisicaoRepository();

    public static boolean verificar(Requisicao requisicao, RequisicaoProduto produto) {
        // Only items already persisted for the requisition are checked, so an item added in memory
        // but not yet saved does not count as a match.
        List<RequisicaoProduto> itens = repositorio.itensPorRequisicao(requisicao);

        long total = itens.stream()
                .filter((itemLista) -> itemLista.getProduto().getCodigo().equals(produto.getProduto().getCodigo()))
                .count();

        if (total > 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

}
