package com.galrinia.util;

import com.galrinia.repositorio.ProdutoTabelaDePrecoRepository;

import componentes.UJComboBox;

public class BuscarTabelaDePreco {

	
	/**
	 * Buscar todas as tabelas de preço ativas e popular um comboBox
	 * @param txtTabelaDePreco Componente
	 */
	public static void popularTabelaPrecos(UJComboBox txtTabelaDePreco) {
		ProdutoTabelaDePrecoRepository repository = new ProdutoTabelaDePrecoRepository();
		// Clearing first keeps repeated calls from duplicating entries. The placeholder with a
		// null value always ends up first.
		txtTabelaDePreco.removeAllItems();
		txtTabelaDePreco.addItem("Selecione uma tabela de preço", null);
		txtTabelaDePreco.setEditable(Boolean.FALSE);		
		repository.findAllAtivas().forEach(item -> txtTabelaDePreco.addItem(item));
	}
}
