/*
 * Turns one '#'-separated text line into an order item with string fields, which Lombok's @Data
 * exposes through accessors. Each field is trimmed, and a position past the end of the line
 * becomes an empty string. Quantity and money fields get a decimal point inserted before their
 * last two digits.
 */
package com.galrinia.integracao.checkapp.dto;

import java.util.Arrays;
import java.util.List;

import lombok.Data;

@Data
public class ItemOSCheckAppDTO {
	private String tipoRegistro;
	private String posicaoItemNaOS;
	private String codigo;
	private String quantidade;
	private String valorUnitarioItem;
	private String valorBrutoItem;
	private String valorDescontoItem;
	/**
	 * popular never assigns this or statusItem, so both keep these defaults.
	 */
	private String valorDescontoRateadoItem = "0";
	private String valorTotalItem;
	private String statusItem = "1";
	private String kmProximaTrocaDoProduto;
	private String mesesProximaTrocaDoProduto;


	public void popular(String linha) {
		// split drops trailing empty fields, so a line ending in "##" yields a shorter list;
		// retornaConteudo then fills those positions with "".
		var campos = Arrays.asList(linha.split("#"));
		tipoRegistro = retornaConteudo(campos, 0);
		posicaoItemNaOS = retornaConteudo(campos, 1);
		codigo = retornaConteudo(campos, 2);
		quantidade = converteDecimal(retornaConteudo(campos, 3), 2);
		valorUnitarioItem = converteDecimal(retornaConteudo(campos, 4), 2);
		valorBrutoItem = converteDecimal(retornaConteudo(campos, 5), 2);
		valorDescontoItem = converteDecimal(retornaConteudo(campos, 6), 2);
		// Positions 7 and 9 are not read, and position 8 is the total.
		valorTotalItem = converteDecimal(retornaConteudo(campos, 8), 2);
		kmProximaTrocaDoProduto = retornaConteudo(campos, 10);
		mesesProximaTrocaDoProduto = retornaConteudo(campos, 11);
	}

	private String retornaConteudo(List<String> lista, int posicao) {
		// A position past the list end gives "" instead of an IndexOutOfBoundsException; for
		// example, index 11 on a 10-field list returns "".
		return lista.size() >= posicao + 1 ? lista.get(posicao).trim() : "";
	}

	// Inserts a decimal point before the last "casas" digits
	private String converteDecimal(String valor, int casas) {
		if (valor != null) {
			var conversao = valor;
			// Example: "12345" with 2 places gives "123.45"; shorter values are left-padded
			// with zeros, so "5" gives "0.05" and empty gives "0.00".
			while (conversao.length() <= casas) {
				conversao = "0" + conversao;
			}
			if (conversao.length() > casas) {
				var tamanho = conversao.length();
				return conversao.substring(0, tamanho - casas) + "." + conversao.substring(tamanho - casas, tamanho);
			}
			return "0.00";
		}
		return "0.00";
	}
}
