/*
 * DAO for CFOP: peloId lookup, persist on salvar, merge on alterar, lookup-then-remove on excluir.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CFOP;

public class CfopDAO extends GenericDao<CFOP> {

  public CFOP getCFOP(Long id) {
    return peloId(id);
  }

  public void salvar(CFOP cfop) {
    save(cfop, true);
  }

  public void alterar(CFOP cfop) {
    save(cfop, false);
  }

  public void excluir(Long id) {
    excluir(getCFOP(id));
  }

}
