/*
 * Removes from a sale's partial payments the entry whose payment type equals the given one.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.FormaPagamentoOrdemServico;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoParcial;

public class RemovePagamentoParcial {
    VendaPagamentoParcial vendaPagamentoRemover;
    FormaPagamentoOrdemServico formaPagamentoOrdemServicoRemover;

    public void remover(Venda venda, TipoPagamento tipoPagamento) {
        // The whole list is scanned and the last match wins, so only one entry is removed even
        // when several share the type.
        venda.getPagamentoParciais().stream().forEach(vendaPagamento -> {
            if (vendaPagamento.getTipoPagamento().equals(tipoPagamento)) {
                vendaPagamentoRemover = vendaPagamento;
            }
        });
        // If nothing matched, the field is still null and remove(null) is called. The field is
        // cleared afterwards so the next call starts empty.
        venda.getPagamentoParciais().remove(vendaPagamentoRemover);
        vendaPagamentoRemover = null;
    }

}
