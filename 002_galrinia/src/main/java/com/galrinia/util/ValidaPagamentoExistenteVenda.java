/*
 * Reports whether the sale already holds a payment of the same payment type, counting only
 * payments not flagged as originating from a partial payment.
 */
package com.galrinia.util;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;

public class ValidaPagamentoExistenteVenda {
    public ValidaPagamentoExistenteVenda() {

    }

    public Boolean existePagamentoIgual(Venda venda, VendaPagamento vendaPagamento) {
        long quantidadePagamento = venda.getVendaPagamentoList().stream().filter(vp -> (!vp.getOriginadoDePagamentoParcial() && vp.getTipoPagamento().equals(vendaPagamento.getTipoPagamento()))).count();
        if (quantidadePagamento > 0) {
            return true;
        }
        return false;
    }
}
