/*
 * DAO for COFINS; alterar merges via save(false), and excluir loads by id before removing.
 */
package com.galrinia.dao;

import com.galrinia.modelo.COFINS;

public class CofinsDAO extends GenericDao<COFINS> {

  public COFINS getCOFINS(Long id) {
    return peloId(id);
  }

  public void salvar(COFINS cofins) {
    save(cofins, true);
  }

  public void alterar(COFINS cofins) {
    save(cofins, false);
  }

  public void excluir(Long id) {
    excluir(getCOFINS(id));
  }

}
