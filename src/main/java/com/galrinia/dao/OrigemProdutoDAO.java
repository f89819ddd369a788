/*
 * DAO for OrigemProduto; salvar overrides the inherited method and persists through save, alterar
 * merges, and excluir deletes by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.OrigemProduto;

public class OrigemProdutoDAO extends GenericDao<OrigemProduto> {

  public OrigemProduto getOrigemProduto(Long id) {
    return peloId(id);
  }

  public void salvar(OrigemProduto origemProduto) {
    save(origemProduto, true);
  }

  public void alterar(OrigemProduto origemProduto) {
    save(origemProduto, false);
  }

  public void excluir(Long id) {
    excluir(getOrigemProduto(id));
  }

}
