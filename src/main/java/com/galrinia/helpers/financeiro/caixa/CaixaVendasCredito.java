/*
 * Adds the net value of the register's sales that are FECHADA and flagged as credit payment. Null
 * sales are skipped, and an empty list gives zero.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Venda;

import java.math.BigDecimal;

public class CaixaVendasCredito {

    public BigDecimal total(Caixa caixa) {

        BigDecimal totalVendasCredito = caixa.getVendaList().stream()
            .filter((v) -> v != null && v.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
            && v.isPagamentoCredito())
            .map(Venda::getValorLiquido)
            .reduce(BigDecimal.ZERO, BigDecimal::add);

        return totalVendasCredito;

    }
}
