/*
 * Wraps GenericDao for AgenteVenda with Reg-suffixed methods. excluirReg loads the row by id
 * through peloId and passes that entity to the inherited excluir.
 */
package com.galrinia.dao;

import com.galrinia.modelo.AgenteVenda;

public class AgenteVendaDAO extends GenericDao<AgenteVenda> {

    public AgenteVenda getAgenteVenda(Long id) {
        return peloId(id);
    }

    public void excluirReg(Long id) {
        excluir(getAgenteVenda(id));
    }

    public void salvarReg(AgenteVenda objeto) {
        salvar(objeto);
    }

    public void alterarReg(AgenteVenda objeto) {
        atualizar(objeto);
    }

}
