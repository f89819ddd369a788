/*
 * Passes ConfiguracaoPontoCliente objects to a DAO created for each controller: saving calls
 * salvarConfiguracaoPontoCliente, while updating and deleting by id forward directly to alterar
 * and excluir.
 */
package com.galrinia.controller;

import com.galrinia.dao.ConfiguracaoPontoClienteDAO;
import com.galrinia.modelo.ConfiguracaoPontoCliente;

public class ConfiguracaoPontoClienteController {
	
private ConfiguracaoPontoClienteDAO dao = null;
	
	public ConfiguracaoPontoClienteController() {
		super();
		this.dao = new ConfiguracaoPontoClienteDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(ConfiguracaoPontoCliente c) {
		
		dao.salvarConfiguracaoPontoCliente(c);
		
	}
	
	public void alterar(ConfiguracaoPontoCliente c) {
		
		dao.alterar(c);
		
	}

}
