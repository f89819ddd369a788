package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProduto;

/**
 * Returns true when any item already in the receipt has the same product code. Codes of listed
 * items must not be null.
 */
public class RecebimentoProdutoVerificaItem {

    //verifica se existe itens repetidos dentro do recebimento!!
    //retornara true se vier repetido
    public static boolean verificar(RecebimentoProduto recebimento, Produto item) {
        
        //busca se existe itens repetidos na lista de recebimento de item
        long total = recebimento.getItens()
                .stream()
                .filter(itemLista -> itemLista.getProduto()
                        .getCodigo().equals(item.getCodigo()))
                .count();
        
        if (total > 0) {
            return Boolean.TRUE;
        }
        
        return Boolean.FALSE;
    }

}
