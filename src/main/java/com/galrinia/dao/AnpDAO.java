/*
 * DAO for Anp: lookup by id through peloId, insert via persist, update via merge, delete by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Anp;

public class AnpDAO extends GenericDao<Anp> {

  public Anp getAnp(Long id) {
    return peloId(id);
  }

  public void salvar(Anp anp) {
    save(anp, true);
  }

  public void alterar(Anp anp) {
    save(anp, false);
  }

  public void excluir(Long id) {
    excluir(getAnp(id));
  }

}
