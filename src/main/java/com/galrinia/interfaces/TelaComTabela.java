package com.galrinia.interfaces;

/**
 * Atualiza tabela na tela com registro incluido, alterado e excluido
 * */
public interface TelaComTabela {

	/**
	 * Called after any insert, update or delete so the table shows current rows.
	 */
	void atualizarTable();
}
