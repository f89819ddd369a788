package com.galrinia.modelo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A product category with its stock totals; the fields are named as the lower-case aliases of the SQL that fills it.
 */
@Getter
@Setter
public class CategoriaProdutoTO {

    private BigInteger id;

    private List<ItemCategoriaProdutoTO> registros = new ArrayList<>();

    private String descricao;

    private BigDecimal totalvenda;

    private BigDecimal totalcusto;

    private BigDecimal medialucro;

    private BigDecimal medialucroporcentagem;

    private BigDecimal quantidadeestoque;
}
