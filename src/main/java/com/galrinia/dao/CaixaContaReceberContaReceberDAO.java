/*
 * DAO for CaixaContaReceberContaReceber; excluir first reads the entity by id via peloId and then
 * removes it in its own transaction, while saves persist and updates merge.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CaixaContaReceberContaReceber;

public class CaixaContaReceberContaReceberDAO extends GenericDao<CaixaContaReceberContaReceber> {
  
  public CaixaContaReceberContaReceber get(Long id) {
    return peloId(id);
  }
  
  public void salvarRegistro(CaixaContaReceberContaReceber objeto) {
    salvar(objeto);
  }

  public void alterar(CaixaContaReceberContaReceber objeto) {
    atualizar(objeto);
  }
    
  public void excluir(Long id) {
    excluir(get(id));
  }

}
