/*
 * Carries one billing installment (number, amount and due date), built empty, from given values,
 * or from an NFeDup whose number is converted to an int.
 */
package com.galrinia.modelo.nfe.v2.dto;

import com.galrinia.modelo.nfe.v2.NFeDup;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.Data;

@Data
public class FaturaNFeCobranca {

	private int numero;

	private BigDecimal valor;

	private LocalDate vencimento;

	public FaturaNFeCobranca(NFeDup dup) {
		this.numero = CampoUtil.converteInt(dup.getNdup());
		this.valor = dup.getVdup();
		this.vencimento = dup.getDvenc();
	}

	/**
	 * numero is left at its default of 0 here.
	 */
	public FaturaNFeCobranca(BigDecimal valor, LocalDate vencimento) {
		this.valor = valor;
		this.vencimento = vencimento;
	}

	public FaturaNFeCobranca(int numero, BigDecimal valor, LocalDate vencimento) {
		this.numero = numero;
		this.valor = valor;
		this.vencimento = vencimento;
	}

	public FaturaNFeCobranca() {
	}

}
