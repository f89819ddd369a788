/*
 * Specializes GenericDao for BoletoACBrRetorno. excluir(Long) loads the entity via peloId before
 * the inherited delete, and saving is exposed as salvarObjeto.
 */
package com.galrinia.dao;

import com.galrinia.modelo.BoletoACBrRetorno;

public class BoletoACBrRetornoDAO extends GenericDao<BoletoACBrRetorno> {

    public BoletoACBrRetorno getBoletoACBrRetorno(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getBoletoACBrRetorno(id));
    }

    public void salvarObjeto(BoletoACBrRetorno objeto) {
        salvar(objeto);
    }

    public void alterar(BoletoACBrRetorno objeto) {
        atualizar(objeto);
    }

}
