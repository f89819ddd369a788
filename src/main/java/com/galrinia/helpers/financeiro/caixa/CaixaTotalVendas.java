/*
 * Totals the net value (valorLiquido) of a register's sales as loaded through VendaRepository.
 * Only non-null sales in state FECHADA count. For example, closed sales of 80 and 20 plus one open
 * sale of 50 give 100, and an empty result gives zero.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.VendaFiltro;

import java.math.BigDecimal;
import java.util.List;

public class CaixaTotalVendas {

    /**
     * Static, but replaced with a new repository on every call to total.
     */
    private static VendaRepository vendaRepository;

    public static BigDecimal total(Caixa caixa) {
        vendaRepository = new VendaRepository();
        VendaFiltro filtro = new VendaFiltro();
        filtro.setIdcaixa(caixa);
        List<Venda> vendas = vendaRepository.filtrados(filtro);
        BigDecimal totalVendas = vendas.stream()
                .filter(v -> v != null && v.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                .map(Venda::getValorLiquido)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return totalVendas;
    }

}
