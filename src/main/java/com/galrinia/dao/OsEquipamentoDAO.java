/*
 * DAO for OsEquipamento; salvarOsEquipamento persists, alterar merges, and excluir removes the
 * record that getOsEquipamento loads for the id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.OsEquipamento;

public class OsEquipamentoDAO extends GenericDao<OsEquipamento> {

  public OsEquipamento getOsEquipamento(Long id) {
    return peloId(id);
  }

  public void salvarOsEquipamento(OsEquipamento registro) {
    salvar(registro);
  }
  
  public void alterar(OsEquipamento registro) {
    atualizar(registro);
  }
    
  public void excluir(Long id) {
    excluir(getOsEquipamento(id));
  }

}
