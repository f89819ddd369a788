/*
 * Wraps a NfseConfiguracaoDAO built in the constructor and forwards each NfseConfiguracao save,
 * update and delete-by-id call to the same-named DAO method without validation.
 */
package com.galrinia.controller;

import com.galrinia.dao.NfseConfiguracaoDAO;
import com.galrinia.modelo.NfseConfiguracao;

public class NfseConfiguracaoController {
	
private NfseConfiguracaoDAO dao = null;
	
	public NfseConfiguracaoController() {
		super();
		this.dao = new NfseConfiguracaoDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(NfseConfiguracao objeto) {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(NfseConfiguracao objeto) {
		
		dao.alterar(objeto);
		
	}

}
