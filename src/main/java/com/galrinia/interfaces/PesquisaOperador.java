/*
 * Search callback that delivers the chosen operator Usuario to the implementer.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Usuario;

public interface PesquisaOperador {

	void informarOperador(Usuario operador);
}
