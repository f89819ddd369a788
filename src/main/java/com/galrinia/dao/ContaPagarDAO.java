/*
 * DAO for ContaPagar; salvarContaPagar persists, alterarContaPagar merges, and excluir removes the
 * row that peloId returns.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ContaPagar;

public class ContaPagarDAO extends GenericDao<ContaPagar> {
  
  public ContaPagar getContaPagar(Long id) {
    return peloId(id);
  }

  public void salvarContaPagar(ContaPagar contaPagar) {
    salvar(contaPagar);
  }
  public void alterarContaPagar(ContaPagar contaPagar) {
    atualizar(contaPagar);
  }

  public void excluir(Long id) {
    excluir(getContaPagar(id));
  }

}
