package com.galrinia.interfaces;

import com.galrinia.modelo.Venda;

/**
 * Printer contract. imprimeCupom returns an int, and pularLinha takes its line count as a String.
 */
public interface IImpressora {

	boolean configurarImpressora();

	void ascionarGuilhotina();

	/**
	 * Pula linhas de acordo com a quantidade de vezes que é repetido o envio
	 * de quebra de linha com '\n'  
	 */
	void pularLinha(String qtd);

	void imprimeCupomGerencial(Venda venda);

	/**
	 * Imprimir o conteúdo do parâmetro
	 */
	int imprimeCupom(String conteudo);

	/**
	 * Abrir gaveta de dinheiro
	 */
	void ascionarGaveta();

	void imprimeCupomGerencialCredito(Venda vend);
}
