/*
 * DAO for CfopGrupo; salvarCfopGrupo persists, alterar merges, and excluir deletes whatever
 * getCfopGrupo returns for the id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CfopGrupo;

public class CfopGrupoDAO extends GenericDao<CfopGrupo> {
  
  public CfopGrupo getCfopGrupo(Long id) {
    return peloId(id);
  }

  public void salvarCfopGrupo(CfopGrupo objeto) {
    salvar(objeto);
  }
  public void alterar(CfopGrupo objeto) {
    atualizar(objeto);
  }

  public void excluir(Long id) {
    excluir(getCfopGrupo(id));
  }

}
