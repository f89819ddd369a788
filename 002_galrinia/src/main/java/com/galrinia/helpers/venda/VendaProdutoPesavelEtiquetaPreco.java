package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaProdutoPesavelEtiquetaPreco {

	/**
	 * codigo needs at least 12 characters. A zero valorQuilo makes the division throw
	 * ArithmeticException. The result has 4 decimals, rounded half up.
	 */
	public static BigDecimal quantidade(String codigo, BigDecimal valorQuilo) {

		/**
		 * Preco da etiqueta: posicoes 6 a 9 sao os reais e 10 a 11 os centavos.
		 */
		String precoSemCentados = codigo.substring(6, 10).replaceFirst("^0", "");
		String centados = codigo.substring(10, 12);

		// Example: characters 6-11 "001250" give "012.50" = 12.50; with valorQuilo 25.00 the
		// quantity is 0.5000.
		String precoFormatado = precoSemCentados + "." + centados;

		/**
		 * quantidade = preco / valorQuilo
		 */
		BigDecimal totalProduto = new BigDecimal(precoFormatado).divide(valorQuilo, 4, RoundingMode.HALF_UP);
		return totalProduto;
	}

	public static BigDecimal quantidadeCodigo6Digito(String codigo, BigDecimal valorQuilo) {

		/**
		 * Preco da etiqueta: posicoes 7 a 9 sao os reais e 10 a 11 os centavos.
		 */
		String precoSemCentados = codigo.substring(7, 10);
		String centados = codigo.substring(10, 12);

		String precoFormatado = precoSemCentados + "." + centados;

		// Unlike quantidade(), this rounds DOWN, so quantity times valorQuilo never exceeds the
		// label price.
		BigDecimal preco = new BigDecimal(precoFormatado).setScale(4, RoundingMode.DOWN);

		/**
		 * quantidade = preco / valorQuilo
		 */
		BigDecimal quantidade = preco.divide(valorQuilo, 4, RoundingMode.DOWN);
		return quantidade;
	}

	public static BigDecimal quantidadeCodigo6DigitoEtiquetaSemPreco(String codigo) {

		/*
		 * Peso da etiqueta: posicoes 7 a 8 sao os quilos e 9 a 11 as gramas.
		 */
		String quilo = codigo.substring(7, 9);
		String gramas = codigo.substring(9, 12);

		// The comma is the decimal separator DF3 receives: "01250" becomes "01,250".
		String quantidadeFormatada = quilo + "," + gramas;
		BigDecimal quantidade = CampoUtil.DF3(quantidadeFormatada);

		// A zero weight is rejected here as well as a negative one.
		if (CalculosUtils.isPositivo(quantidade))
			return quantidade;
		throw new NegocioException("Quantidade não pode ser negativa ou zerada");
	}
}
