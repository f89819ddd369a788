/*
 * Orders receipt items by product description with case-sensitive String.compareTo, so "Z" sorts
 * before "a"; a null product or description throws NullPointerException.
 */
package com.galrinia.helpers.ordenadores;

import com.galrinia.modelo.RecebimentoProdutoItem;

import java.util.Comparator;

public class OrdenarItensRecebimentoProdutoComparator implements Comparator<RecebimentoProdutoItem> {

    @Override
    public int compare(RecebimentoProdutoItem item, RecebimentoProdutoItem outroItem) {
        int result;

        result = item.getProduto().getDescricao().compareTo(outroItem.getProduto().getDescricao());
        return result;
    }
}
