package com.galrinia.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * One product line of the delivery manifest (codigo, descricao, quantidade, total, peso of
 * VendaRepository's native query).
 */
@Data
public class ItemRomaneio {

    private String codigo;
    private String descricao;
    private BigDecimal quantidade = BigDecimal.ZERO;
    private BigDecimal total = BigDecimal.ZERO;
    private BigDecimal peso = BigDecimal.ZERO;
}
