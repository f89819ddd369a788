/*
 * Forwards NotaFiscalConfiguracaoCertificado records to their DAO made in the constructor. Deletes
 * by id and changes use the DAO's generic excluir and alterar, while saving goes through its
 * dedicated salvarNotaFiscalConfiguracaoCertificado method. No checks are made before any of these
 * calls.
 */
package com.galrinia.controller;

import com.galrinia.dao.NotaFiscalConfiguracaoCertificadoDAO;
import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;

public class NotaFiscalConfiguracaoCertificadoController {

    private NotaFiscalConfiguracaoCertificadoDAO dao = null;

    public NotaFiscalConfiguracaoCertificadoController() {
        dao = new NotaFiscalConfiguracaoCertificadoDAO();
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void salvar(NotaFiscalConfiguracaoCertificado notaFiscalConfiguracaoCertificado) {
        dao.salvarNotaFiscalConfiguracaoCertificado(notaFiscalConfiguracaoCertificado);
    }

    public void alterar(NotaFiscalConfiguracaoCertificado notaFiscalConfiguracaoCertificado) {
        dao.alterar(notaFiscalConfiguracaoCertificado);
    }

}
