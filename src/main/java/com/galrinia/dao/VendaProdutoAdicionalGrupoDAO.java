/*
 * VendaProdutoAdicionalGrupo access over GenericDao for lookup, saving, altering and deleting.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VendaProdutoAdicionalGrupo;

public class VendaProdutoAdicionalGrupoDAO extends GenericDao<VendaProdutoAdicionalGrupo> {

    public VendaProdutoAdicionalGrupo getVendaProdutoAdicionalGrupo(final Long id) {
        return peloId(id);
    }
    
    public void salvarVendaProdutoAdicionalGrupo(final VendaProdutoAdicionalGrupo objeto){
        salvar(objeto);
    }
    
    
    public void alterar(final VendaProdutoAdicionalGrupo objeto){
        atualizar(objeto);
    }
    
    /**
     * Looks the group up by id and hands the result to the inherited excluir; no delete is issued
     * by id alone.
     */
    public void excluir(final Long id){
        excluir(getVendaProdutoAdicionalGrupo(id));
    }
}
