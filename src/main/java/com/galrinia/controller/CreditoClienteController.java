/*
 * Delegates CreditoCliente persistence to its own DAO: salvarCreditoCliente for saves, alterar for
 * updates and excluir for deletion by id.
 */
package com.galrinia.controller;

import com.galrinia.dao.CreditoClienteDAO;
import com.galrinia.modelo.CreditoCliente;

public class CreditoClienteController {
	
private CreditoClienteDAO dao = new CreditoClienteDAO();
	
	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(CreditoCliente c) {
		
		dao.salvarCreditoCliente(c);
		
	}
	
	public void alterar(CreditoCliente c) {
		
		dao.alterar(c);
		
	}

}
