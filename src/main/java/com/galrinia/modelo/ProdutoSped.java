/*
 * Pairs a product with an entrada flag; Lombok generates accessors, equals and toString.
 */
package com.galrinia.modelo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class ProdutoSped {

    private Produto produto;

    private boolean entrada = false;
}
