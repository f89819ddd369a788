/*
 * Forwards load, save, update and delete for RelatorioExcelSQL to the inherited GenericDao
 * methods.
 */
package com.galrinia.dao;

import com.galrinia.modelo.RelatorioExcelSQL;

public class RelatorioExcelSQLDAO extends GenericDao<RelatorioExcelSQL>{
	
	public RelatorioExcelSQL get(Long id)
	{
		return this.peloId(id);
	}
	
	public void salvarObj(RelatorioExcelSQL objeto)
	{
		salvar(objeto);
	} 
	
	public void alterar(RelatorioExcelSQL objeto)
	{
		atualizar(objeto);
	}
	
	/**
	 * Deletion by id first loads the entity, then deletes that object.
	 */
	public void excluir(Long id)
	{
		excluir(get(id));
	} 
}
