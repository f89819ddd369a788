/*
 * Refreshes the table of records shown by the implementing screen; Cadastro extends this contract.
 */
package com.galrinia.interfaces;

public interface TabelaRegistros {

	void listarRegistros();
}
