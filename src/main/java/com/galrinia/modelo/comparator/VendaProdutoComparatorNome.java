/*
 * Orders sales items by description using String natural ordering, which is case-sensitive; a null
 * description on either item throws NullPointerException.
 */
package com.galrinia.modelo.comparator;

import com.galrinia.modelo.VendaProduto;

import java.util.Comparator;

public class VendaProdutoComparatorNome implements Comparator<VendaProduto> {

    @Override
    public int compare(VendaProduto venda, VendaProduto outraVenda) {
        return venda.getDescricao().compareTo(outraVenda.getDescricao());
    }
}
