/*
 * Specializes GenericDao for CaixaEmail. excluir(Long) fetches the entity via peloId and hands it
 * to the inherited entity overload.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CaixaEmail;

public class CaixaEmailDAO extends GenericDao<CaixaEmail> {

    public CaixaEmail getCaixaEmail(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getCaixaEmail(id));
    }

    public void salvarCaixaEmail(CaixaEmail objeto) {
        salvar(objeto);
    }

    public void alterar(CaixaEmail objeto) {
        atualizar(objeto);
    }

}
