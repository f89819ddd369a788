/*
 * DAO for ContaReceber; new records persist through save, single updates merge through atualizar,
 * and the list overload merges every account in one transaction with a single commit.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ContaReceber;

import java.util.List;

public class ContaReceberDAO extends GenericDao<ContaReceber> {

  public ContaReceber getContaReceber(Long id) {
    return peloId(id);
  }

  public void salvar(ContaReceber contaReceber) {
    save(contaReceber, true);
  }

  public void alterar(ContaReceber contaReceber) {
    atualizar(contaReceber);
  }

  public void alterar(List<ContaReceber> contas) {
    atualizarLista(contas);
  }

  public void excluir(Long id) {
    excluir(getContaReceber(id));
  }

}
