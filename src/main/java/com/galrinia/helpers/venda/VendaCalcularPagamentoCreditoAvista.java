/*
 * Splits a sale's payments into a store-credit total and an upfront total and writes both to the
 * sale. Each non-null payment whose NF-e form is EFormaPagamento.CREDITO_LOJA counts as credit,
 * and every other payment counts as upfront.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.modelo.Venda;

import java.math.BigDecimal;

public class VendaCalcularPagamentoCreditoAvista {

    /**
     * These are static fields because the lambda below cannot reassign local variables. Both are
     * reset at the start of every calcular call.
     */
    private static BigDecimal avista = BigDecimal.ZERO;
    private static BigDecimal credito = BigDecimal.ZERO;

    public static void calcular(Venda venda) {

        avista = BigDecimal.ZERO;
        credito = BigDecimal.ZERO;

        venda.getVendaPagamentoList().stream().filter(vp -> vp != null)
                .forEach(vp -> {

                   // Example: a payment of 50.00 in cash and one of 30.00 in store credit give
                   // avista 50.00 and credito 30.00.
                   if(vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)){
                       credito = credito.add(vp.getValor());
                   }

                    if(!vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)){
                        avista = avista.add(vp.getValor());
                    }

                });

        venda.setValorAvista(avista);
        venda.setValorCredito(credito);

    }
}
