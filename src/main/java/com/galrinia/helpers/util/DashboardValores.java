/*
 * Static entry points for the dashboard's weekly and daily sales totals, weekly received and paid
 * bills, and weekly sales grouped by category and by payment type; each one returns a single
 * DashboardRepository query result unchanged.
 */
package com.galrinia.helpers.util;

import com.galrinia.dto.GraficoVendaDashboard;
import com.galrinia.repositorio.DashboardRepository;

import java.math.BigDecimal;
import java.util.List;

public class DashboardValores {

    /**
     * One repository instance, created at class load, serves every call.
     */
    private static DashboardRepository repository = new DashboardRepository(); 
    
    public static BigDecimal totalVendasSemana() {
       return repository.vendasDaSemana();
    }

    public static BigDecimal totalVendasDoDia() {
       return repository.vendasDoDia();
    }
    
    public static BigDecimal totalContasRecebeidasSemana() {
       return repository.contasRecebidasSemana();
    }

    public static BigDecimal totalContasPagasSemana() {
       return repository.contasPagasSemana();
    }
    
    
    
    public static List<GraficoVendaDashboard> vendasSemanaPorCategoria() {
        return repository.vendasSemanaPorCategoria();
    }
    
    public static List<GraficoVendaDashboard> vendasSemanaPorTipoPagamento() {
        return repository.vendasSemanaPorTipoPagamento();
    }

}
