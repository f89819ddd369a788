/*
 * Maps VendaProdutoInformacaoExtraVenda load, save, update and delete onto the inherited
 * GenericDao methods.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VendaProdutoInformacaoExtraVenda;

public class VendaProdutoInformacaoExtraVendaDAO extends GenericDao<VendaProdutoInformacaoExtraVenda>{
	
	 /**
	  * Despite the name, it loads a VendaProdutoInformacaoExtraVenda by id.
	  */
	 public VendaProdutoInformacaoExtraVenda getCte(Long id) {
	        return this.peloId(id);
	    } 
	 public void salvarCte(VendaProdutoInformacaoExtraVenda objeto) {
	        salvar(objeto);
	    } 
	public void alterar(VendaProdutoInformacaoExtraVenda objeto) {
		atualizar(objeto);		
	}
	 /**
	  * Deletes by loading the entity through getCte first.
	  */
	 public void excluir(Long id) {
	        excluir(getCte(id));
	    }
}
