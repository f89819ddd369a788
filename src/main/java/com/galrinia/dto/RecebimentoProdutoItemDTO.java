package com.galrinia.dto;

import java.math.BigDecimal;
import java.math.BigInteger;

import lombok.Data;

/**
 * One item of a goods receipt: id, idrecebimento, descricao, quantidade, valor and total of
 * RecebimentoProdutoRepository's native query.
 */
@Data
public class RecebimentoProdutoItemDTO {

    private BigInteger id;
    private BigInteger idrecebimento;
    private String descricao;
    private BigDecimal quantidade = BigDecimal.ZERO;
    private BigDecimal valor = BigDecimal.ZERO;
    private BigDecimal total = BigDecimal.ZERO;
}
