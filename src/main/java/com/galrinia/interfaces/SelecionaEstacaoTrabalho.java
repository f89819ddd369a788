/*
 * Callback that receives the selected EstacaoDeTrabalho.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.EstacaoDeTrabalho;

public interface SelecionaEstacaoTrabalho {

	void selecionarEstacao(EstacaoDeTrabalho estacao);
	
}
