/*
 * Persists workstation (EstacaoDeTrabalho) records through their DAO. The save path inserts when
 * the id is null or below 1, so an id of 0 counts as new, and updates otherwise.
 */
package com.galrinia.controller;

import com.galrinia.dao.EstacaoDeTrabalhoDAO;
import com.galrinia.modelo.EstacaoDeTrabalho;

public class EstacaoDeTrabalhoController {

    private EstacaoDeTrabalhoDAO dao = null;

    public EstacaoDeTrabalhoController() {
        dao = new EstacaoDeTrabalhoDAO();
    }

    public void salvar(EstacaoDeTrabalho objeto) {
        if (objeto.getId() == null || objeto.getId() < 1) {
            dao.salvar(objeto);
        } else {
            dao.alterar(objeto);
        }
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void alterar(EstacaoDeTrabalho objeto) {
        dao.alterar(objeto);
    }

}
