/*
 * Orders sale items by product description with case-sensitive String.compareTo; a null product or
 * description throws NullPointerException.
 */
package com.galrinia.helpers.ordenadores;

import com.galrinia.modelo.VendaProduto;

import java.util.Comparator;

public class OrdenarItensVenda implements Comparator<VendaProduto> {

    @Override
    public int compare(VendaProduto item, VendaProduto outroItem) {
        int result = 0;

        result = item.getProduto().getDescricao().compareTo(outroItem.getProduto().getDescricao());
        return result;
    }
}
