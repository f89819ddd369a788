/*
 * Forwards save, delete and change of OrigemProduto records unchanged to an OrigemProdutoDAO made
 * in the constructor, adding no checks or extra steps.
 */
package com.galrinia.controller;

import com.galrinia.dao.OrigemProdutoDAO;
import com.galrinia.modelo.OrigemProduto;

public class OrigemProdutoController {

    private OrigemProdutoDAO dao = null;
    
    public OrigemProdutoController() {
        dao = new OrigemProdutoDAO();
    }
    
    public void salvar(OrigemProduto origemProduto) {
        dao.salvar(origemProduto);
    }
    
    public void excluir(Long id) {
        dao.excluir(id);
    }
    
    public void alterar(OrigemProduto origemProduto) {
        dao.alterar(origemProduto);
    }

}
