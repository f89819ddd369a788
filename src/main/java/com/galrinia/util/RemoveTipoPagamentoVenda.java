/*
 * Removes one payment of a given type from a sale or a service order, changing the payment list
 * held by the object passed in.
 */
package com.galrinia.util;

import com.galrinia.modelo.FormaPagamentoOrdemServico;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;

public class RemoveTipoPagamentoVenda {
   
    VendaPagamento vendaPagamentoRemover;
    FormaPagamentoOrdemServico formaPagamentoOrdemServicoRemover;
    public void remover(Venda venda, TipoPagamento tipoPagamento) {
        for (int i = 0; i < venda.getVendaPagamentoList().size(); i++) {
            VendaPagamento pg = venda.getVendaPagamentoList().get(i);
            // não é pagamento parcial e é o mesmo tipo de pagamento
            if (!pg.getOriginadoDePagamentoParcial() && pg.getTipoPagamento().equals(tipoPagamento)) {
                // Removing shifts later elements down, so the loop stops after the first removal;
                // only the first payment of that type not from a partial payment goes.
                venda.getVendaPagamentoList().remove(i);
                vendaPagamentoRemover = null;
                break;
            }
        }
    }
    
    public void remover(OrdemServico os, TipoPagamento tipoPagamento) {
       
        // Each match overwrites the field, so the last matching payment is the one removed; with
        // no match the field stays null.
        os.getPagamentos().stream().forEach(pagamento -> {
            if(pagamento.getTipoPagamento().equals(tipoPagamento)){
                formaPagamentoOrdemServicoRemover = pagamento;
            }
        });
        
        os.getPagamentos().remove(formaPagamentoOrdemServicoRemover);
        // Cleared so that a later call with no match does not remove this payment again.
        formaPagamentoOrdemServicoRemover = null;
    }
}
