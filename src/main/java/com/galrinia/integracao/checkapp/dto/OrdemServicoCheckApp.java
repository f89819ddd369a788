/*
 * Builds a service order in three separate steps: header values from the file name, a client from
 * one line, and items from the remaining lines. Each step replaces what an earlier call stored.
 */
package com.galrinia.integracao.checkapp.dto;

import com.galrinia.util.DataUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

@Data
public class OrdemServicoCheckApp {
	private String data;
	private String hora;
	private String numero;
	private String placa;
	private ClienteCheckAppDTO cliente;
	private List<ItemOSCheckAppDTO> itens = new ArrayList<>();

	// File name layout: date (8), time (6), plate (7), then the order number
	public void popularNome(String nomeArquivo) {
		// A name needs at least 23 characters to be parsed; anything shorter falls back to the
		// current date formatted by DataUtil, with "0" placeholders.
		if (nomeArquivo.length() > 22) {
			data = nomeArquivo.substring(0, 8);
			hora = nomeArquivo.substring(8, 14);
			placa = nomeArquivo.substring(14, 21);
			// Upper-casing first lets ".txt" in any letter case be stripped, so a name ending
			// "4567.txt" gives "4567"; the number is kept in upper case.
			numero = nomeArquivo.substring(21, nomeArquivo.length()).toUpperCase().replace(".TXT", "");
		} else {
			data = DataUtil.asString(LocalDate.now());
			numero = "0";
			placa = "0";
			hora = "0";
		}
	}

	public void informarCliente(String linha) {
		// Each call creates a new client, discarding any earlier one.
		cliente = new ClienteCheckAppDTO();
		cliente.popular(linha);
	}

	public void informarItens(List<String> linhas) {
		// Starting a fresh list means repeated calls replace the items rather than appending to
		// them.
		itens = new ArrayList<>();

		// The first line is skipped; each remaining line is one item
		for (var linha : linhas.stream().skip(1).collect(Collectors.toList()) ) {
			var item = new ItemOSCheckAppDTO();
			item.popular(linha);
			itens.add(item);
		}
	}

	private String organizaValor(String texto, int posicao, String adicionar) {
		if (texto != null) {
			var conversao = texto;
			if (conversao.length() > posicao) {
				var tamanho = conversao.length();
				return texto.substring(tamanho - posicao, tamanho) + adicionar + texto.substring(posicao, tamanho);
			}
			return texto;
		}
		return "";
	}
}
