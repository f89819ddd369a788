/*
 * DAO for NFeInutilizadaAvulso; salvarObj persists, alterar merges, and excluir loads by id with
 * peloId before removing in a separate transaction.
 */
package com.galrinia.dao;

import com.galrinia.modelo.nfe.v2.NFeInutilizadaAvulso;

public class NFeInutilizadaAvulsoDAO extends GenericDao<NFeInutilizadaAvulso> {

  public NFeInutilizadaAvulso get(Long id) {
    return peloId(id);
  }

  public void salvarObj(NFeInutilizadaAvulso objeto) {
    salvar(objeto);
  }

  public void alterar(NFeInutilizadaAvulso objeto) {
    atualizar(objeto);
  }

  public void excluir(Long id) {
    excluir(get(id));
  }

}
