/*
 * Specializes GenericDao for BoletoACBr. Deleting by id first loads the entity through peloId, and
 * saving is exposed under the name salvarBoletoConfiguracao.
 */
package com.galrinia.dao;

import com.galrinia.modelo.BoletoACBr;

public class BoletoACBrDAO extends GenericDao<BoletoACBr> {

    public BoletoACBr getBoletoACBr(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getBoletoACBr(id));
    }

    public void salvarBoletoConfiguracao(BoletoACBr objeto) {
        salvar(objeto);
    }

    public void alterar(BoletoACBr objeto) {
        atualizar(objeto);
    }

}
