/*
 * Specializes GenericDao for CheckAppVendaImportada. Saving is exposed as salvarObjeto, and
 * excluir(Long) loads the entity through peloId before passing it to the inherited delete.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CheckAppVendaImportada;

public class CheckAppVendaImportadaDAO extends GenericDao<CheckAppVendaImportada> {

    public CheckAppVendaImportada getCheckAppVendaImportada(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getCheckAppVendaImportada(id));
    }

    public void salvarObjeto(CheckAppVendaImportada objeto) {
        salvar(objeto);
    }

    public void alterar(CheckAppVendaImportada objeto) {
        atualizar(objeto);
    }

}
