/*
 * DAO for NCM, with save(true) for new rows, save(false) for merges and delete by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.NCM;

public class NcmDAO extends GenericDao<NCM> {

  public NCM getNCM(Long id) {
    return peloId(id);
  }

  public void salvar(NCM ncm) {
    save(ncm, true);
  }

  public void alterar(NCM ncm) {
    save(ncm, false);
  }

  public void excluir(Long id) {
    excluir(getNCM(id));
  }

}
