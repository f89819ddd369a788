package com.galrinia.util.balanca;

import com.galrinia.modelo.ItemToledoMGV;
import com.galrinia.modelo.Produto;

/**
 * One product line of the Toledo load file ITENSMGV.TXT; the layout is the one ItemToledoMGV
 * writes for the product.
 */
public class ItemToledo {

    private final Produto produto;

    public ItemToledo(Produto produto) {
        this.produto = produto;
    }

    public String montarItem() {
        ItemToledoMGV item = new ItemToledoMGV();
        item.setProduto(produto);
        return item.montarItem();
    }
}
