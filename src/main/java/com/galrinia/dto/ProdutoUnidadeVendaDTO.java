package com.galrinia.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Quantity sold in a product's extra sale unit, by unit name, for the PDV receipt.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProdutoUnidadeVendaDTO {

    private String nome;
    private BigDecimal quantidade = BigDecimal.ZERO;
}
