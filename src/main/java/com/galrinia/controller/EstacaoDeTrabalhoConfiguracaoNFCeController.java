/*
 * Forwards save, update and delete-by-id calls for EstacaoDeTrabalhoConfiguracaoNFCe records
 * unchanged to the matching DAO, which the constructor creates so every controller instance keeps
 * its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.EstacaoDeTrabalhoConfiguracaoNFCeDAO;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoNFCe;

public class EstacaoDeTrabalhoConfiguracaoNFCeController {

    private EstacaoDeTrabalhoConfiguracaoNFCeDAO dao = null;

    public EstacaoDeTrabalhoConfiguracaoNFCeController() {
        dao = new EstacaoDeTrabalhoConfiguracaoNFCeDAO();
    }

    public void salvar(EstacaoDeTrabalhoConfiguracaoNFCe objeto) {
        dao.salvar(objeto);
    }

    public void alterar(EstacaoDeTrabalhoConfiguracaoNFCe objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
