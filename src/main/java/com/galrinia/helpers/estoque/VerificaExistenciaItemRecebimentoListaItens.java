/*
 * Answers whether a list of received items already has an item for the same product, comparing
 * product codes.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.RecebimentoProdutoItem;

import java.util.List;

public class VerificaExistenciaItemRecebimentoListaItens {

    private final List<RecebimentoProdutoItem> itens;

    public VerificaExistenciaItemRecebimentoListaItens(List<RecebimentoProdutoItem> itens) {
        this.itens = itens;
    }

    public boolean verificar(RecebimentoProdutoItem itemVerificar) {
        // Counts items whose product code equals the candidate's, using equals on the listed
        // item's code; an empty list gives 0 and so false.
        long total = itens.stream().filter(item -> item.getProduto().getCodigo().equals(itemVerificar.getProduto().getCodigo())).count();
        if(total > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
