package com.galrinia.exception;

import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

/**
 * Esta classe é responsavel por mostrar mensagem de erro para futuros erros.
 * 
 */
public class FileException extends RuntimeException {

	/**
	 * Constructing this closes the processing routine and shows the dialog, thrown or not.
	 */
	public FileException(String mensagem) {
		super(mensagem);
		ProcessandoRotina.fechar();
		MensagemUtil.mensagemGrande(mensagem, "Erro com arquivo", 0);
	}
}
