/*
 * DAO for CaixaFechamentoCego; inserts persist through salvar, updates merge through atualizar,
 * and excluir removes the record that peloId finds.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CaixaFechamentoCego;

public class CaixaFechamentoCegoDAO extends GenericDao<CaixaFechamentoCego> {
  
  public CaixaFechamentoCego get(Long id) {
    return peloId(id);
  }

  public void salvarCaixaFechamentoCego(CaixaFechamentoCego objeto) {
    salvar(objeto);
  }

  public void alterar(CaixaFechamentoCego objeto) {
    atualizar(objeto);
  }
    
  public void excluir(Long id) {
    excluir(get(id));
  }

}
