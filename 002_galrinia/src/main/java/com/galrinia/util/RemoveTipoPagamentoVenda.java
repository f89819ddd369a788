/*
 * Removes from a sale the first payment of a given type, skipping payments that came from a
 * partial payment.
 */
package com.galrinia.util;

import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;

public class RemoveTipoPagamentoVenda {

    public void remover(final Venda venda, final TipoPagamento tipoPagamento) {
        for (int i = 0; i < venda.getVendaPagamentoList().size(); i++) {
            VendaPagamento pg = venda.getVendaPagamentoList().get(i);
            if (pg.getOriginadoDePagamentoParcial()) {
                continue;
            }
            if (pg.getTipoPagamento().equals(tipoPagamento)) {
                venda.getVendaPagamentoList().remove(i);
                // Stopping right after the removal means shifted indexes are never visited, so at
                // most one entry goes.
                break;
            }
        }
    }
}
