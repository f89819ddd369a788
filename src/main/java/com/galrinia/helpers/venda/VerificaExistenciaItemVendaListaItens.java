/*
 * Holds a list of sale items and answers whether another item's product shares a code with any of
 * them; matching is by product code, not by id or object identity.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;

import java.util.List;

public class VerificaExistenciaItemVendaListaItens {

    private final List<VendaProduto> itens;

    public VerificaExistenciaItemVendaListaItens(List<VendaProduto> itens) {
        this.itens = itens;
    }

    public boolean verificar(VendaProduto itemVerificar) {
        long total = this.itens.stream().filter(i -> i.getProduto().getCodigo().equals(itemVerificar.getProduto().getCodigo())).count();
        if (total > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
