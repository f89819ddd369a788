/*
 * Hands Mensagem saves to salvarMensagem, and updates or deletions by id to alterar and excluir,
 * on a per-controller MensagemDAO.
 */
package com.galrinia.controller;

import com.galrinia.dao.MensagemDAO;
import com.galrinia.modelo.Mensagem;

public class MensagemController {
	
private MensagemDAO dao = new MensagemDAO();
	
	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(Mensagem objeto) {
		
		dao.salvarMensagem(objeto);
		
	}
	
	public void alterar(Mensagem objeto) {
		
		dao.alterar(objeto);
		
	}

}
