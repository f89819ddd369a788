package com.galrinia.dao;

import com.galrinia.modelo.RegistroDeEntrega;

public class RegistroDeEntregaDAO extends GenericDao<RegistroDeEntrega> {
		
			public RegistroDeEntrega get(Long id) {		
				 return this.peloId(id);
			 } 
			
			public void salvarRegistro(RegistroDeEntrega banco) {
				salvar(banco);
			}
			
			public void alterar(RegistroDeEntrega banco) {
				atualizar(banco);
			}
			
			public void excluir(Long id) {
				// Looks up the entity first because the inherited excluir takes an entity, not an
				// id.
				excluir(get(id));
			}
}
