/*
 * Specializes GenericDao for EstacaoDeTrabalho. Saving calls save with true, and deleting by id
 * first fetches the entity through peloId before the inherited excluir.
 */
package com.galrinia.dao;

import com.galrinia.modelo.EstacaoDeTrabalho;

public class EstacaoDeTrabalhoDAO extends GenericDao<EstacaoDeTrabalho> {

    public EstacaoDeTrabalho getEstacaoDeTrabalho(Long id) {
        return peloId(id);
    }

    public void salvar(EstacaoDeTrabalho objeto) {
        save(objeto, true);
    }

    public void alterar(EstacaoDeTrabalho objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getEstacaoDeTrabalho(id));
    }

}
