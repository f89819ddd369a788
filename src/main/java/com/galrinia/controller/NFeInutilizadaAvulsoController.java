/*
 * Forwards delete, save and change of NFeInutilizadaAvulso objects unchanged to an
 * NFeInutilizadaAvulsoDAO created at field initialisation, adding no checks.
 */
package com.galrinia.controller;

import com.galrinia.dao.NFeInutilizadaAvulsoDAO;
import com.galrinia.modelo.nfe.v2.NFeInutilizadaAvulso;

public class NFeInutilizadaAvulsoController {
    private NFeInutilizadaAvulsoDAO dao = new NFeInutilizadaAvulsoDAO();

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void salvar(NFeInutilizadaAvulso objeto) {
        dao.salvar(objeto);
    }

    public void alterar(NFeInutilizadaAvulso objeto) {
        dao.alterar(objeto);
    }
}
