/*
 * Forwards EmpresaContador save, update and delete-by-id calls unchanged to an EmpresaContadorDAO
 * that the constructor creates, one DAO per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.EmpresaContadorDAO;
import com.galrinia.modelo.EmpresaContador;

public class EmpresaContadorController {

    private EmpresaContadorDAO dao = null;

    public EmpresaContadorController() {
        dao = new EmpresaContadorDAO();
    }

    public void salvar(EmpresaContador objeto) {
        dao.salvar(objeto);
    }

    public void alterar(EmpresaContador objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
