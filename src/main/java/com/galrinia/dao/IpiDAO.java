/*
 * DAO for IPI; salvar persists through save(true), alterar merges through save(false), excluir
 * removes by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.IPI;

public class IpiDAO extends GenericDao<IPI> {

  public IPI getIPI(Long id) {
    return peloId(id);
  }

  public void salvar(IPI ipi) {
    save(ipi, true);
  }

  public void alterar(IPI ipi) {
    save(ipi, false);
  }

  public void excluir(Long id) {
    excluir(getIPI(id));
  }

}
