/*
 * Parses one '#'-delimited text record into a Lombok @Data bean of client, attendant and vehicle
 * fields, all held as strings. popular splits the line and reads each field by its fixed position
 * through retornaConteudo, then applies a few conversions: a default for a blank name, words for
 * two flags and a two-decimal discount from converteDecimal. Fields stay null until popular is
 * called.
 */
package com.galrinia.integracao.checkapp.dto;

import java.util.Arrays;
import java.util.List;

import lombok.Data;

@Data
public class ClienteCheckAppDTO {

	private String tipoRegistro;
	private String nomeCliente;
	private String enderecoCompletoCliente;
	private String telefoneFixoCliente;
	private String telefoneCelularCliente;
	private String odometroVeiculo;
	private String distanciaPercorridaSemanalmente;
	private String nomeAtendente;
	private String documentoCliente;
	private String documentoAtendente;
	private String valorDesconto;
	private String placaVeiculo;
	private String anoVeiculo;
	private String nomeModelo;
	private String hashMotor;
	private String sexoCliente;
	private String tipoCliente;
	private String telefoneComercialCliente;
	private String emailCliente;
	private String diaAniversarioCliente;
	private String mesAniversarioCliente;
	private String tipoDocumentoCliente;
	private String enderecoCliente;
	private String numeroEnderecoCliente;
	private String complementoEnderecoCliente;
	private String cepEnderecoCliente;
	private String bairroEnderecoCliente;
	private String cidadeEnderecoCliente;
	private String estadoEnderecoCliente;
	private String paisEnderecoCliente;
	private String codigoPromocao;

	// Preenche os campos a partir de uma linha com valores separados por '#'
	public void popular(String linha) {
		// String.split drops trailing empty pieces, so a record ending in "##" yields a shorter
		// list; retornaConteudo turns those missing positions into "".
		List<String> cliente = Arrays.asList(linha.split("#"));
		
		this.tipoRegistro = retornaConteudo(cliente, 0);
		this.nomeCliente = retornaConteudo(cliente, 1);
		
		// retornaConteudo never returns null, so this length check cannot throw and a blank or
		// absent name gets the default.
		if (this.nomeCliente.length() == 0) {
			this.nomeCliente = "CONSUMIDOR FINAL";
		}
		
		this.enderecoCompletoCliente = retornaConteudo(cliente, 2);
		this.telefoneFixoCliente = retornaConteudo(cliente, 3);
		this.telefoneCelularCliente = retornaConteudo(cliente, 4);
		this.odometroVeiculo = retornaConteudo(cliente, 5);
		this.distanciaPercorridaSemanalmente = retornaConteudo(cliente, 6);
		this.nomeAtendente = retornaConteudo(cliente, 7);
		this.documentoCliente = retornaConteudo(cliente, 8);
		this.documentoAtendente = retornaConteudo(cliente, 9);
		// Position 10 carries the discount as digits with two implied decimals, e.g. "1250"
		// becomes "12.50".
		this.valorDesconto = converteDecimal(retornaConteudo(cliente, 10), 2);
		this.placaVeiculo = retornaConteudo(cliente, 11);
		this.anoVeiculo = retornaConteudo(cliente, 12);
		this.nomeModelo = retornaConteudo(cliente, 13);
		this.hashMotor = retornaConteudo(cliente, 14);
		// Only the exact value "1" selects the first word; any other value, including an empty or
		// missing field, selects the second. The same rule applies to position 16.
		this.tipoCliente = "1".equals(retornaConteudo(cliente, 15)) ? "FISICA" : "JURIDICA";
		this.sexoCliente = "1".equals(retornaConteudo(cliente, 16)) ? "FEMININO" : "MASCULINO";
		this.telefoneComercialCliente = retornaConteudo(cliente, 17);
		this.emailCliente = retornaConteudo(cliente, 18);
		this.diaAniversarioCliente = retornaConteudo(cliente, 19);
		this.mesAniversarioCliente = retornaConteudo(cliente, 20);
		this.tipoDocumentoCliente = retornaConteudo(cliente, 21);
		this.enderecoCliente = retornaConteudo(cliente, 22);
		this.numeroEnderecoCliente = retornaConteudo(cliente, 23);
		this.complementoEnderecoCliente = retornaConteudo(cliente, 24);
		this.cepEnderecoCliente = retornaConteudo(cliente, 25);
		this.bairroEnderecoCliente = retornaConteudo(cliente, 26);
		this.cidadeEnderecoCliente = retornaConteudo(cliente, 27);
		this.estadoEnderecoCliente = retornaConteudo(cliente, 28);
		this.paisEnderecoCliente = retornaConteudo(cliente, 29);
		this.codigoPromocao = retornaConteudo(cliente, 30);
	}

	/**
	 * Returns the trimmed value at posicao, or "" when the list has no element there, so callers
	 * can index past the end of a short record.
	 */
	private String retornaConteudo(List<String> lista, int posicao) {
		if (lista.size() >= posicao + 1) {
			String nome = lista.get(posicao).trim();

			if (nome.trim().length() == 0) {
				nome = "";
			}

			return nome;

		} else {
			return "";
		}
	}

	// Insere o ponto decimal antes das ultimas 'casas' posicoes
	private String converteDecimal(String valor, int casas) {

		if (valor != null) {
			String conversao = valor;

			// Example: "1234" with casas 2 gives "12.34"; "5" is left-padded to "05" and gives
			// "0.05"; "12" gives "0.12".
			if (conversao.length() > casas) {
				int tamanho = conversao.length();
				return conversao.substring(0, tamanho - casas) + "." + conversao.substring(tamanho - casas, tamanho);
			} else if (conversao.length() > 0) {
				while (conversao.length() < casas) {
					conversao = "0" + conversao;
				}
				return "0." + conversao;
			} else {
				// An empty value, which retornaConteudo returns for a missing field, becomes
				// "0.00".
				return "0.00";
			}

		} else {
			return "0.00";
		}
	}
	
}
