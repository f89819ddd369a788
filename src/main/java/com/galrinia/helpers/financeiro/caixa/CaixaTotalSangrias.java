/*
 * Sums the values of every sangria that CaixaSangriaRepository returns for the given register.
 * Null entries in the list are skipped, and an empty list gives BigDecimal.ZERO. For example,
 * entries of 30 and 20 give 50.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.repositorio.CaixaSangriaRepository;
import com.galrinia.repositorio.filtro.CaixaSangriaFiltro;

import java.math.BigDecimal;
import java.util.List;

public class CaixaTotalSangrias {

    /**
     * Static, but replaced with a new repository on every call to total.
     */
    private static CaixaSangriaRepository caixaSangriaRepository;

    public static BigDecimal total(Caixa caixa) {
        caixaSangriaRepository = new CaixaSangriaRepository();
        CaixaSangriaFiltro filtro = new CaixaSangriaFiltro();
        filtro.setIdcaixa(caixa);
        List<CaixaSangria> sangrias = caixaSangriaRepository.filtrados(filtro);
        BigDecimal total = sangrias.stream()
                .filter(f -> f != null)
                .map(CaixaSangria::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return total;
    }
}
