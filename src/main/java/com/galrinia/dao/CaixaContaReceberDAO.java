/*
 * DAO for CaixaContaReceber that forwards to GenericDao: persist on salvarRegistro, merge on
 * alterar, lookup-then-remove on excluir.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CaixaContaReceber;

public class CaixaContaReceberDAO extends GenericDao<CaixaContaReceber> {
  
  public CaixaContaReceber get(Long id) {
    return peloId(id);
  }
  
  public void salvarRegistro(CaixaContaReceber objeto) {
    salvar(objeto);
  }

  public void alterar(CaixaContaReceber objeto) {
    atualizar(objeto);
  }
    
  public void excluir(Long id) {
    excluir(get(id));
  }

}
