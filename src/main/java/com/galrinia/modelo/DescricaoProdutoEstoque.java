/*
 * Embeddable group of minimum and current stock quantities plus a text, mapped by field, with a
 * check for stock below the minimum.
 */
package com.galrinia.modelo;

import static java.math.BigDecimal.ZERO;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Data;

@Embeddable
@Access(AccessType.FIELD)
@Data
public class DescricaoProdutoEstoque implements Serializable {
    @Column(name = "DESCRICAO_ESTOQUE_MINIMO")
    private String descricaoEstoqueMinimo;
    @Column(name = "ESTOQUE_MINIMO_DESCRICAO",scale = 10, precision = 20)
    private BigDecimal estoqueMinimoDescricao = ZERO;
    @Column(name = "ESTOQUE_ATUAL_DESCRICAO", scale = 10, precision = 20)
    private BigDecimal estoqueAtualDescricao = ZERO;

    /**
     * compareTo ignores scale, so 5.00 against 5 is not below but 4 against 5 is. Both values must
     * be non-null, since the setters can replace the zero defaults with null.
     */
    public boolean estoqueMenorQueMinimo() {
        return estoqueAtualDescricao.compareTo(estoqueMinimoDescricao) < 0;
    }
}
