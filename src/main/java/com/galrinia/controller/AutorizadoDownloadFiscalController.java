/*
 * Forwards save, change and delete of AutorizadoDownloadFiscal objects unchanged to an
 * AutorizadoDownloadFiscalDAO made in the constructor, with no checks or extra steps of its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.AutorizadoDownloadFiscalDAO;
import com.galrinia.modelo.AutorizadoDownloadFiscal;

public class AutorizadoDownloadFiscalController {

    private AutorizadoDownloadFiscalDAO dao = null;

    public AutorizadoDownloadFiscalController() {
        dao = new AutorizadoDownloadFiscalDAO();
    }

    public void salvar(AutorizadoDownloadFiscal objeto) {
        dao.salvar(objeto);
    }

    public void alterar(AutorizadoDownloadFiscal objeto) {
        dao.alterar(objeto);
    }
    
    public void excluir(Long id) {
        dao.excluir(id);
    }

}
