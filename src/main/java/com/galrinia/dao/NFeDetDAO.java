/*
 * DAO for NFeDet; getMdfe reads by id, salvarMdfe persists, alterar merges, and excluir deletes
 * the returned row.
 */
package com.galrinia.dao;

import com.galrinia.modelo.nfe.v2.NFeDet;

public class NFeDetDAO extends GenericDao<NFeDet> {

  public NFeDet getMdfe(Long id) {
    return peloId(id);
  }

  public void salvarMdfe(NFeDet objeto) {
    salvar(objeto);
  }

  public void alterar(NFeDet objeto) {
    atualizar(objeto);
  }

  public void excluir(Long id) {
    excluir(getMdfe(id));
  }

}
