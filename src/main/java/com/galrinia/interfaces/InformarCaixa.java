package com.galrinia.interfaces;

import com.galrinia.modelo.Caixa;

/**
 * Intera com a janela que conseguiu uma informação a partir do item selecionado
 * ao apertar o botão informar itens selecionar.
 * 
 * */
public interface InformarCaixa {

	/**
	 * Recebe o objeto caixa
	 * @param caixa
	 * */
	void informarCaixa(Caixa caixa);	
	
}
