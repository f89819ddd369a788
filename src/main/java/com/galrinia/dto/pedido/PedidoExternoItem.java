/*
 * Holds one external order line; Lombok adds accessors, an empty constructor, and one taking all
 * six fields in their declared order.
 */
package com.galrinia.dto.pedido;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One product line of an external order receipt.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PedidoExternoItem {

    private String descricao;
    private BigDecimal precoUnitario;
    private BigDecimal quantidade;
    private BigDecimal desconto;
    private BigDecimal totalLiquido;
    private String unidade;
}
