/*
 * DAO for CEST; its salvar overrides the inherited one and persists through save, while alterar
 * merges.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CEST;

public class CestDAO extends GenericDao<CEST> {

  public CEST getCEST(Long id) {
    return peloId(id);
  }

  public void salvar(CEST cest) {
    save(cest, true);
  }

  public void alterar(CEST cest) {
    save(cest, false);
  }

  public void excluir(Long id) {
    excluir(getCEST(id));
  }

}
