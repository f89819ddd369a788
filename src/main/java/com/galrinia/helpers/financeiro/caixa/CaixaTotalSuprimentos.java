/*
 * Sums the values of every suprimento that CaixaSuprimentoRepository returns for the given
 * register, skipping null list entries. It returns BigDecimal.ZERO when the list is empty, and
 * supplies of 100 and 50 give 150.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.repositorio.CaixaSuprimentoRepository;
import com.galrinia.repositorio.filtro.CaixaSuprimentoFiltro;

import java.math.BigDecimal;
import java.util.List;

public class CaixaTotalSuprimentos {

    /**
     * Static, but replaced with a new repository on every call to total.
     */
    private static CaixaSuprimentoRepository caixaSuprimentoRepository;

    public static BigDecimal total(Caixa caixa) {
        caixaSuprimentoRepository = new CaixaSuprimentoRepository();
        CaixaSuprimentoFiltro filtro = new CaixaSuprimentoFiltro();
        filtro.setIdcaixa(caixa);
        List<CaixaSuprimento> suprimentos = caixaSuprimentoRepository.filtrados(filtro);
        BigDecimal total = suprimentos.stream()
                .filter(f -> f != null)
                .map(CaixaSuprimento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return total;
    }
}
