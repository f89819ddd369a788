package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;

/**
 * Tests whether a VendaProduto is in a Venda's item list, using the list's contains, which relies
 * on equals.
 */
public class VendaRemoveProduto {
    public void remover(Venda venda, VendaProduto vendaProduto) {
        if(venda.getVendaProdutoList().contains(vendaProduto)) {
            
        }
    }
}
