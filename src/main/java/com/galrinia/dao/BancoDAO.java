/*
 * DAO for Banco that sends inserts to salvar (persist), updates to atualizar (merge), and deletes
 * through a peloId lookup.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Banco;

public class BancoDAO extends GenericDao<Banco> {
  
  public Banco getBanco(Long id) {
    return peloId(id);
  }

  public void salvarBanco(Banco banco) {
    salvar(banco);
  }
  public void alterar(Banco banco) {
    atualizar(banco);
  }

  public void excluir(Long id) {
    excluir(getBanco(id));
  }

}
