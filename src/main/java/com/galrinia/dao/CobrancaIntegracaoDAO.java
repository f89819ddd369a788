/*
 * Specializes GenericDao for CobrancaIntegracao. Deleting by id fetches the entity through peloId
 * before the inherited excluir, and saving calls save with true.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CobrancaIntegracao;

public class CobrancaIntegracaoDAO extends GenericDao<CobrancaIntegracao> {

    public CobrancaIntegracao getCobrancaIntegracao(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getCobrancaIntegracao(id));
    }

    public void salvar(CobrancaIntegracao objeto) {
        save(objeto, true);
    }

    public void alterar(CobrancaIntegracao objeto) {
        atualizar(objeto);
    }

}
