/*
 * Sales window hook that receives a Venda through setarPedidoLojaIntegrada.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Venda;

public interface JanelaDeVenda {

	void setarPedidoLojaIntegrada(Venda venda);
}
