/*
 * Search callback that delivers the chosen salesperson Usuario to the implementer.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Usuario;

public interface PesquisaVendedor {

	void informarVendedor(Usuario vendedor);
}
