/*
 * Receives the list of finished received-product items that labels are built from.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.RecebimentoProdutosFinalizadosItens;

import java.util.List;

public interface EtiquetaRecebimentoProduto {

	/**
	 * Informar dados etiquetas
	 * @param lista
	 */
	void informar(List<RecebimentoProdutosFinalizadosItens> lista);
}
