/*
 * Tank record with Lombok-generated accessors; toString is overridden to print the number, a dash,
 * then the name.
 */
package com.galrinia.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class TanqueDTO {

	private String tanque;
	private String numero;
	private BigDecimal capacidade;
	private BigDecimal litros;

	@Override
	public String toString() {
		return numero + " - " + tanque;
	}
}
