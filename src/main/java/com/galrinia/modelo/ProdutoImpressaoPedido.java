package com.galrinia.modelo;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * One line of a table order print.
 */
@Getter
@Setter
public class ProdutoImpressaoPedido {

    private ProdutoCategoria categoria;

    private BigDecimal quantidade;

    private String observacao;

    private String descricao;
}
