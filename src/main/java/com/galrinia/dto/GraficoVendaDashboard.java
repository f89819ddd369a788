package com.galrinia.dto;

import java.math.BigDecimal;
import java.math.BigInteger;

import lombok.Data;

/**
 * One slice of a dashboard sales chart: id, total and nome of DashboardRepository's native queries.
 */
@Data
public class GraficoVendaDashboard {

    private BigInteger id;
    private BigDecimal total = BigDecimal.ZERO;
    private String nome;
}
