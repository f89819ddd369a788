/*
 * DAO for Fornecedor; both salvar and alterar go through save, persisting or merging, and excluir
 * deletes by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Fornecedor;

public class FornecedorDAO extends GenericDao<Fornecedor> {

  public Fornecedor getFornecedor(Long id) {
    return peloId(id);
  }

  public void salvar(Fornecedor fornecedor) {
    save(fornecedor, true);
  }

  public void alterar(Fornecedor fornecedor) {
    save(fornecedor, false);
  }

  public void excluir(Long id) {
    excluir(getFornecedor(id));
  }

}
