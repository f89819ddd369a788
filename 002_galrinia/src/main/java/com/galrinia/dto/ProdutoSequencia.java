/*
 * Pairs a product with a sequence number that defaults to 0.
 */
package com.galrinia.dto;

import com.galrinia.modelo.Produto;

import lombok.Data;

@Data
public class ProdutoSequencia {
	
	private Produto produto;
	
	private Integer sequenci=0;

}
