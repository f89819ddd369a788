/*
 * Specializes GenericDao for EstacaoDeTrabalhoConfiguracaoNFCe. Saving calls save with true, and
 * excluir(Long) loads the entity via peloId and passes it to the inherited entity overload so it
 * does not recurse.
 */
package com.galrinia.dao;

import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoNFCe;

public class EstacaoDeTrabalhoConfiguracaoNFCeDAO extends GenericDao<EstacaoDeTrabalhoConfiguracaoNFCe> {

    public EstacaoDeTrabalhoConfiguracaoNFCe getEstacaoDeTrabalhoConfiguracaoNFCe(Long id) {
        return peloId(id);
    }

    public void salvar(EstacaoDeTrabalhoConfiguracaoNFCe objeto) {
        save(objeto, true);
    }

    public void alterar(EstacaoDeTrabalhoConfiguracaoNFCe objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getEstacaoDeTrabalhoConfiguracaoNFCe(id));
    }

}
