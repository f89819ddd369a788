/*
 * Pairs a product with an integer sequence number, starting at zero.
 */
package com.galrinia.dto;

import com.galrinia.modelo.Produto;

import lombok.Data;

@Data
public class ProdutoSequencia {

    private Produto produto;
    private Integer sequenci = 0;

}
