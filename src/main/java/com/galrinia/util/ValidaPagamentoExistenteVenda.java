/*
 * Checks whether a sale or service order already has a payment of the same payment type as a
 * candidate payment. Each overload streams the relevant list and counts entries whose
 * tipoPagamento equals the candidate's. It returns TRUE for one or more matches and FALSE for
 * none, including when the list is empty.
 */
package com.galrinia.util;

import com.galrinia.modelo.FormaPagamentoOrdemServico;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaPagamentoParcial;

public class ValidaPagamentoExistenteVenda {

    /**
     * Only payments not flagged as coming from a partial payment are compared; for example, a cash
     * entry that came from a partial payment does not count against a new cash payment.
     */
    public Boolean existePagamentoIgual(Venda venda , VendaPagamento vendaPagamento ) {

        long quantidadePagamento = venda.getVendaPagamentoList()
                                        .stream()
                                        .filter((vp) -> !vp.getOriginadoDePagamentoParcial() && vp.getTipoPagamento().equals(vendaPagamento.getTipoPagamento()))
                                        .count();

        if (quantidadePagamento > 0) {

            return Boolean.TRUE;

        } else {
            return Boolean.FALSE;
        }

    }

    /**
     * Compares against every partial payment of the sale, with no filter on origin.
     */
    public Boolean existePagamentoIgual(Venda venda , VendaPagamentoParcial vendaPagamento ) {

        long quantidadePagamento = venda.getPagamentoParciais()
                                        .stream()
                                        .filter((vp) -> vp.getTipoPagamento().equals(vendaPagamento.getTipoPagamento()))
                                        .count();

        if (quantidadePagamento > 0) {

            return Boolean.TRUE;

        } else {
            return Boolean.FALSE;
        }

    }

    /**
     * The same check over the service order's payment list.
     */
    public Boolean existePagamentoIgual(OrdemServico os , FormaPagamentoOrdemServico osPagamento) {

        long quantidadePagamento = os.getPagamentos()
                                        .stream()
                                        .filter((vp) -> vp.getTipoPagamento().equals(osPagamento.getTipoPagamento()))
                                        .count();

        if (quantidadePagamento > 0) {

            return Boolean.TRUE;

        } else {
            return Boolean.FALSE;
        }

    }

}
