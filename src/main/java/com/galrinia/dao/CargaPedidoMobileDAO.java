/*
 * Specializes GenericDao for CargaPedidoMobile. Saving is named gravar, and deleting by id loads
 * the entity through peloId before the inherited excluir.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CargaPedidoMobile;

public class CargaPedidoMobileDAO extends GenericDao<CargaPedidoMobile> {

    public CargaPedidoMobile getCargaPedidoMobile(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getCargaPedidoMobile(id));
    }

    public void gravar(CargaPedidoMobile objeto) {
        salvar(objeto);
    }

    public void alterar(CargaPedidoMobile objeto) {
        atualizar(objeto);
    }

}
