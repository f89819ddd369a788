/*
 * Removes from a sale's partial payments the entry whose payment type equals the given one.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoParcial;

public class RemovePagamentoParcial {

    VendaPagamentoParcial vendaPagamentoRemover;

    public void remover(Venda venda, TipoPagamento tipoPagamento) {
        venda.getPagamentoParciais().stream().forEach(vendaPagamento -> {
            // When several entries match, the last one scanned is kept, and only that one is
            // removed.
            if (vendaPagamento.getTipoPagamento().equals(tipoPagamento)) {//remover
                vendaPagamentoRemover = vendaPagamento;
            }
        });

        venda.getPagamentoParciais().remove(vendaPagamentoRemover);
        // Cleared so that the next call does not start with a match carried over.
        vendaPagamentoRemover = null;
    }
}
