/*
 * DAO for Funcionario; unlike the Criteria-based lookups, reads use JPA find, which returns null
 * for a missing id, and deletion loads that result before removing it.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Funcionario;

public class FuncionarioDAO extends GenericDao<Funcionario> {

  public Funcionario getFuncionario(Long id) throws Exception {
    return find(id);
  }

  public void salvarFuncionario(Funcionario funcionario) {
    salvar(funcionario);
  }
  public void alterarFuncionario(Funcionario funcionario) {
    atualizar(funcionario);
  }

  public void excluirFuncionario(Long id) throws Exception {
    excluir(getFuncionario(id));
  }

}
