/*
 * Hands CreditoClienteVenda records to a field-initialized DAO, calling salvarCreditoClienteVenda
 * to save and alterar or excluir to update or delete by id.
 */
package com.galrinia.controller;

import com.galrinia.dao.CreditoClienteVendaDAO;
import com.galrinia.modelo.CreditoClienteVenda;

public class CreditoClienteVendaController {
	
private CreditoClienteVendaDAO dao = new CreditoClienteVendaDAO();
	
	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(CreditoClienteVenda c) {
		
		dao.salvarCreditoClienteVenda(c);
		
	}
	
	public void alterar(CreditoClienteVenda c) {
		
		dao.alterar(c);
		
	}

}
