/*
 * DAO for CNAE, with save(true) for inserts, save(false) for merges and delete by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CNAE;

public class CnaeDAO extends GenericDao<CNAE> {

  public CNAE getCNAE(Long id) {
    return peloId(id);
  }

  public void salvar(CNAE cnae) {
    save(cnae, true);
  }

  public void alterar(CNAE cnae) {
    save(cnae, false);
  }

  public void excluir(Long id) {
    excluir(getCNAE(id));
  }

}
