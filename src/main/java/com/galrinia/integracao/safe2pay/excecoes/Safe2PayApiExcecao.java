/*
 * Checked exception for failed payment-provider calls. Besides its text it can carry a parsed
 * ErrorResponse, which stays null unless setSafe2PayErroResponse is called after construction.
 */
package com.galrinia.integracao.safe2pay.excecoes;

import com.galrinia.integracao.safe2pay.dto.ErrorResponse;

public class Safe2PayApiExcecao extends Exception {
	private ErrorResponse errorResponse;
	
	
	public Safe2PayApiExcecao(String texto) {
		super(texto);
	}

	public ErrorResponse getSafe2PayErroResponse() {
		return errorResponse;
	}

	public void setSafe2PayErroResponse(ErrorResponse errorResponse) {
		this.errorResponse = errorResponse;
	}
	
	
}
