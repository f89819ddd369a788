/*
 * Reports whether a product is already present in an audit by comparing product codes against the
 * items the repository lists for that audit.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.ProdutoAuditoria;
import com.galrinia.modelo.ProdutoAuditoriaItem;
import com.galrinia.repositorio.ProdutoAuditoriaRepository;

import java.util.List;

public class ProdutoAuditoriaVerificaItem {

    private static ProdutoAuditoriaRepository repositorio = new ProdutoAuditoriaRepository();


    /**
     *
     * @param auditoria
     * @param item
     * @return true   se produto duplicado, false com produto não duplicado
     */
    public static boolean verificar(ProdutoAuditoria auditoria, ProdutoAuditoriaItem item){

        List<ProdutoAuditoriaItem> itens = repositorio.itensPorAuditoria(auditoria);

        // Counts listed items whose product code equals the new item's code. For example, two
        // listed items with code 789 and a new item with 789 give a total of 2, which still
        // returns true.
        long total = itens.stream().filter(itemLista -> itemLista.getProduto().getCodigo().equals(item.getProduto().getCodigo())).count();

        if(total > 0){
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

}
