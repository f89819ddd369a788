/*
 * Orders sales items by coupon sequence ascending, placing items with no sequence before any
 * numbered item.
 */
package com.galrinia.modelo.comparator;

import com.galrinia.modelo.VendaProduto;

import java.util.Comparator;

public class VendaProdutoComparator implements Comparator<VendaProduto> {

    @Override
    public int compare(VendaProduto venda, VendaProduto outraVenda) {

        if ((venda.getSequenciaCupom() == null) || (outraVenda.getSequenciaCupom() == null)) {
            // Both null gives 0; only the first null gives -1; only the second null gives 1.
            return (venda.getSequenciaCupom() == null) ? ((outraVenda.getSequenciaCupom() == null) ? 0 : -1) : 1;
        }

        // Both values are non-null here, so the comparisons unbox them; 3 against 7 returns -1.
        if (venda.getSequenciaCupom() < outraVenda.getSequenciaCupom()) {
            return -1;
        } else if (venda.getSequenciaCupom() > outraVenda.getSequenciaCupom()) {
            return 1;
        } else {
            return 0;
        }
    }
}
