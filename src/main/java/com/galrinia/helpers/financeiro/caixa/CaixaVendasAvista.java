/*
 * Sums valorLiquido over the register's in-memory vendaList without querying the repository. Only
 * FECHADA sales for which isPagamentoCredito is true are counted, and a list with no match gives
 * zero.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Venda;

import java.math.BigDecimal;

public class CaixaVendasAvista {

    public BigDecimal total(Caixa caixa) {
        BigDecimal totalVendasCredito = caixa.getVendaList()
                .stream()
                .filter(v -> v != null && v.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) && v.isPagamentoCredito())
                .map(Venda::getValorLiquido)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return totalVendasCredito;
    }
}
