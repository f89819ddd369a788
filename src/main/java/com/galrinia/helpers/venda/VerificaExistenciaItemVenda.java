/*
 * Tests whether a sale item is in a list held by reference, using VendaProduto.equals.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;

import java.util.List;

public class VerificaExistenciaItemVenda {
	private final List<VendaProduto> produtos;
	
	
	public VerificaExistenciaItemVenda(List<VendaProduto> produtos) {
		this.produtos = produtos;
	}
	
	public boolean  verificar(VendaProduto vendaProduto) {
		return produtos.contains(vendaProduto);
	}
}
