package com.galrinia.exception;

import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

/**
 * Esta classe é responsavel por mostrar mensagem de erro para futuros erros.
 * 
 */
public class CodificarException extends RuntimeException {

	/**
	 * Constructing this closes the processing routine and shows the dialog, even if it is never
	 * thrown.
	 */
	public CodificarException(String mensagem) {
		super(mensagem);
		ProcessandoRotina.fechar();
		MensagemUtil.mensagemGrande(mensagem, "Erro ao codificar objeto", 0);
	}
}
