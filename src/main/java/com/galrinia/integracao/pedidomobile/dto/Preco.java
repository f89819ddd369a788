package com.galrinia.integracao.pedidomobile.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 
 * Objeto referente ao preço do produto do pedidomobile
 * 
 */

@Data
@AllArgsConstructor
public class Preco {
	
	private String tabelaPreco;

	private BigDecimal preco;
	
	/**
	 * Starts preco at zero instead of null. tabelaPreco stays null.
	 */
	public Preco() {
		preco=BigDecimal.ZERO;
	}
	
	
}
