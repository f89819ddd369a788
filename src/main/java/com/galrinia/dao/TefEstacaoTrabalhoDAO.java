/*
 * TefEstacaoTrabalho persistence over GenericDao: lookup by id, save with the true flag, update,
 * and delete by id, each forwarding to an inherited method.
 */
package com.galrinia.dao;

import com.galrinia.modelo.TefEstacaoTrabalho;

public class TefEstacaoTrabalhoDAO extends GenericDao<TefEstacaoTrabalho> {

    public TefEstacaoTrabalho getTefEstacaoTrabalho(Long id) {
        return peloId(id);
    }

    public void salvar(TefEstacaoTrabalho objeto) {
        save(objeto, true);
    }

    public void alterar(TefEstacaoTrabalho objeto) {
        atualizar(objeto);
    }

    /**
     * Loads by id, then hands the entity to the inherited excluir overload, so the call does not
     * recurse.
     */
    public void excluir(Long id) {
        excluir(getTefEstacaoTrabalho(id));
    }

}
