/*
 * Gives RegistroDeEntrega entity-named load, save, update and delete methods, each forwarding to
 * the inherited GenericDao call.
 */
package com.galrinia.dao;

import com.galrinia.modelo.RegistroDeEntrega;

public class RegistroDeEntregaDAO extends GenericDao<RegistroDeEntrega> {
		
			public RegistroDeEntrega get(Long id) {		
				 return this.peloId(id);
			 } 
			
			public void salvarRegistro(RegistroDeEntrega registro) {
				salvar(registro);
			}
			
			public void alterar(RegistroDeEntrega registro) {
				atualizar(registro);
			}
			
			/**
			 * Looks the record up by id and passes the loaded object to the inherited delete.
			 */
			public void excluir(Long id) {
				excluir(get(id));
			}
}
