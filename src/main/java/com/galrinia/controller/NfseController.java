/*
 * Hands Nfse saves, updates and deletions by id straight to a per-instance NfseDAO through its
 * salvar, alterar and excluir methods.
 */
package com.galrinia.controller;

import com.galrinia.dao.NfseDAO;
import com.galrinia.modelo.Nfse;

public class NfseController {
	
private NfseDAO dao = null;
	
	public NfseController() {
		super();
		this.dao = new NfseDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(Nfse objeto) {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(Nfse objeto) {
		
		dao.alterar(objeto);
		
	}

}
