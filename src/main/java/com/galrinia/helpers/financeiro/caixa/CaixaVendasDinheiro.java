/*
 * Adds up the value of each cash (DINHEIRO) payment in the register's closed sales, using the
 * in-memory vendaList and each sale's payment list. The form is matched through the payment type's
 * getFormaNFe.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.modelo.Caixa;

import java.math.BigDecimal;

public class CaixaVendasDinheiro {

    /**
     * The running total lives in this field, not in a local, so a second call on the same instance
     * adds onto the first result. Callers should use a fresh instance for each total.
     */
    BigDecimal totalVendasDinheiro = BigDecimal.ZERO;

    public BigDecimal total(Caixa caixa) {

        caixa.getVendaList()
                .stream()
                .filter(v -> v != null && v.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .forEach(v -> {
                    // Sales of 40 cash + 60 card and 10 cash give 50. Only the cash payments are
                    // added, not the sale totals.
                    v.getVendaPagamentoList().stream()
                            .filter((vp) -> (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO)))
                            .forEach(vp -> {
                                totalVendasDinheiro = totalVendasDinheiro.add(vp.getValor());
                            });
                });
        return totalVendasDinheiro;
    }

}
