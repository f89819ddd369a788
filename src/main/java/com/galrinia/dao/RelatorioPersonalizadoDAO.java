/*
 * Maps RelatorioPersonalizado load, save, update and delete onto the inherited GenericDao calls.
 */
package com.galrinia.dao;

import com.galrinia.modelo.RelatorioPersonalizado;

public class RelatorioPersonalizadoDAO extends GenericDao<RelatorioPersonalizado>{
	
	public RelatorioPersonalizado get(Long id)
	{
		return this.peloId(id);
	}
	
	public void salvarObj(RelatorioPersonalizado objeto)
	{
		salvar(objeto);
	} 
	
	public void alterar(RelatorioPersonalizado objeto)
	{
		atualizar(objeto);
	}
	
	/**
	 * Delete by id works by loading the entity through get and handing it to the inherited delete.
	 */
	public void excluir(Long id)
	{
		excluir(get(id));
	} 
}
