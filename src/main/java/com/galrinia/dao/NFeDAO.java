/*
 * DAO for NFe; getMdfe looks up by id via peloId, salvarMdfe persists, alterar merges, and excluir
 * removes the looked-up record.
 */
package com.galrinia.dao;

import com.galrinia.modelo.nfe.v2.NFe;

public class NFeDAO extends GenericDao<NFe> {

  public NFe getMdfe(Long id) {
    return peloId(id);
  }

  public void salvarMdfe(NFe objeto) {
    salvar(objeto);
  }

  public void alterar(NFe objeto) {
    atualizar(objeto);
  }

  public void excluir(Long id) {
    excluir(getMdfe(id));
  }

}
