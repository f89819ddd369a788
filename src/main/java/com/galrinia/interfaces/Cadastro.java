/*
 * Generic CRUD contract over a Serializable type that adds form reset, validation and listing to
 * the table refresh from TabelaRegistros.
 */
package com.galrinia.interfaces;

import java.io.Serializable;
import java.util.List;

public interface Cadastro<T extends Serializable> extends TabelaRegistros {

	void cadastrar();

	void atualizar();

	void deletar();

	void setDados(T objeto);

	T getDados();

	void confirmacao();

	void limparFormulario();

	List<T> listar();
	
	boolean validaCampos();

}
