package com.galrinia.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * One product of a category in the sales-by-category report (codigo, descricao, quantidade, total).
 */
@Data
public class VendaProdutoCategoriaItemDTO {

    private String codigo;
    private String descricao;
    private BigDecimal quantidade = BigDecimal.ZERO;
    private BigDecimal total = BigDecimal.ZERO;
}
