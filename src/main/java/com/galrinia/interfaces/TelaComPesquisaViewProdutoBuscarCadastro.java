package com.galrinia.interfaces;

import com.galrinia.modelo.ViewProdutoBuscarCadastro;

/** Solicité dados e cadastro chamado para passar o registro de produto
 * selecionado e retornado de pesquisar produto código de barras via banco de dados
 * ou via web API */

public interface TelaComPesquisaViewProdutoBuscarCadastro {

	/**
	 * The parameter named venda carries a ViewProdutoBuscarCadastro product record.
	 */
	void setarProduto(ViewProdutoBuscarCadastro venda);
}
