/*
 * DAO for Mesa; salvarMesa persists, alterar merges, and excluir removes the row peloId returns.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Mesa;

public class MesaDAO extends GenericDao<Mesa> {

  public Mesa getMesa(Long id) {
    return peloId(id);
  }

  public void salvarMesa(Mesa objeto) {
    salvar(objeto);
  }

  public void alterar(Mesa objeto) {
    atualizar(objeto);
  }

  public void excluir(Long id) {
    excluir(getMesa(id));
  }

}
