package com.galrinia.integracao.checkapp.dto;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Data;

/**
 * One active product for the CheckApp product file, filled by ProdutoRepository.cadastroProdutoCheckApp
 * through its column aliases. Its line follows the layout that CheckApp's files use in the other
 * dto classes here: fields separated by '#', amounts as digits with two implied decimal places.
 */
@Data
public class CheckAppItemExportarDTO {
	private String codigo;
	private String descricao;
	private BigDecimal preco;

	/** Example: codigo 789, descricao "CAFE", preco 12.50 give "789#CAFE#1250\n". */
	public String montarItem() {
		BigDecimal valor = preco == null ? BigDecimal.ZERO : preco;
		return (codigo == null ? "" : codigo.trim()) + "#"
				+ (descricao == null ? "" : descricao.trim().replace("#", " ")) + "#"
				+ valor.setScale(2, RoundingMode.HALF_UP).movePointRight(2).toPlainString() + "\n";
	}
}
