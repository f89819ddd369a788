/*
 * Forwards Etiqueta save, update and delete-by-id calls unchanged to an EtiquetaDAO that the
 * constructor creates, one per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.EtiquetaDAO;
import com.galrinia.modelo.Etiqueta;

public class EtiquetaController {

    private EtiquetaDAO dao = null;

    public EtiquetaController() {
        dao = new EtiquetaDAO();
    }

    public void salvar(Etiqueta objeto) {
        dao.salvar(objeto);
    }

    public void alterar(Etiqueta objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
