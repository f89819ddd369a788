/*
 * Search callback that delivers the chosen Venda to the implementer.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Venda;

public interface PesquisaVenda {

	void setarVenda(Venda venda);
}
