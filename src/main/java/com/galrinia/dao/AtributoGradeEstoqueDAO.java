/*
 * Specializes GenericDao for AtributoGradeEstoque. excluir(Long) looks the row up with peloId and
 * passes the entity to the inherited excluir overload, while saving and updating just delegate.
 */
package com.galrinia.dao;

import com.galrinia.modelo.AtributoGradeEstoque;

public class AtributoGradeEstoqueDAO extends GenericDao<AtributoGradeEstoque> {

    public AtributoGradeEstoque getAtributoGradeEstoque(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getAtributoGradeEstoque(id));
    }

    public void salvarAtributoGradeEstoque(AtributoGradeEstoque objeto) {
        salvar(objeto);
    }

    public void alterar(AtributoGradeEstoque objeto) {
        atualizar(objeto);
    }

}
