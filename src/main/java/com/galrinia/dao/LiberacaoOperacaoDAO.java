/*
 * DAO for LiberacaoOperacao; writes go through save, true persisting and false merging, and
 * excluir removes the entity that peloId loads.
 */
package com.galrinia.dao;

import com.galrinia.modelo.LiberacaoOperacao;

public class LiberacaoOperacaoDAO extends GenericDao<LiberacaoOperacao> {

  public LiberacaoOperacao getLiberacaoOperacao(Long id) {
    return peloId(id);
  }

  public void salvar(LiberacaoOperacao objeto) {
    save(objeto, true);
  }
  
  public void alterar(LiberacaoOperacao objeto) {
    save(objeto, false);
  }
    
  public void excluir(Long id) {
    excluir(getLiberacaoOperacao(id));
  }

}
