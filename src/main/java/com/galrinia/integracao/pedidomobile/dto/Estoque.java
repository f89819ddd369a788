/*
 * Holds the stock quantity for one product code, with Lombok generating accessors, equality and
 * toString.
 */
package com.galrinia.integracao.pedidomobile.dto;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Getter
@Setter
public class Estoque {
	
	public String codigoProduto;
	public Float  estoque;
}
