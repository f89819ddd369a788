/*
 * Reprints a sale's PDV receipt. It sorts the sale's product list in place with
 * VendaProdutoComparator, then passes the sale to VendaImprimirCupomPDV, which prints without
 * prompting.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.comparator.VendaProdutoComparator;

import java.util.Collections;

public class VendaReimpressaoPDV {

    public void imprimir(Venda venda) throws Exception {
        VendaProdutoComparator comparator = new VendaProdutoComparator();
        // The sort reorders the sale's own list, so the caller's Venda keeps this order
        // afterwards.
        Collections.sort(venda.getVendaProdutoList(), comparator);

        VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        vendaImprimirCupomPDV.imprimirSemPerguntar(venda);
    }
}
