package com.galrinia.modelo;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * A product of a category with its stock values; the fields are named as the lower-case aliases of the SQL that fills it.
 */
@Getter
@Setter
public class ItemCategoriaProdutoTO {

    private String descricao;

    private String codigo;

    private BigDecimal precovenda;

    private BigDecimal precocusto;

    private BigDecimal estoque;

    private BigDecimal totalvenda;

    private BigDecimal totalcusto;
}
