/*
 * DAO for ICMS: lookup by id, persist on salvar, merge on alterar, delete by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ICMS;

public class IcmsDAO extends GenericDao<ICMS> {

  public ICMS getICMS(Long id) {
    return peloId(id);
  }

  public void salvar(ICMS icms) {
    save(icms, true);
  }

  public void alterar(ICMS icms) {
    save(icms, false);
  }

  public void excluir(Long id) {
    excluir(getICMS(id));
  }

}
