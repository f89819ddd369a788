/*
 * Reprints a sale's PDV receipt without prompting. The sale's item list is sorted with
 * VendaProdutoComparator first.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.comparator.VendaProdutoComparator;

import java.util.Collections;

public class VendaReimpressaoPDV {
    public VendaReimpressaoPDV() {}

    public void imprimir(Venda venda) {
        VendaProdutoComparator comparator = new VendaProdutoComparator();
        // Collections.sort reorders the returned list in place before printing.
        Collections.sort(venda.getVendaProdutoList(), comparator);
        VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        vendaImprimirCupomPDV.imprimirSemPerguntar(venda);
    }
}
