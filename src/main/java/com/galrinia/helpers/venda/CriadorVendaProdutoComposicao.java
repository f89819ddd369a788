/*
 * Turns a sold product's composition into sale composition entries, scaling each component
 * quantity by the quantity sold.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.VendaProdutoComposicao;

import java.util.ArrayList;
import java.util.List;

public class CriadorVendaProdutoComposicao {

    public CriadorVendaProdutoComposicao() {

    }

    public List<VendaProdutoComposicao> criar(VendaProduto vendaProduto) {
        List<VendaProdutoComposicao> composicoes = new ArrayList<>();
        vendaProduto.getProduto().getProdutoComposicoes().stream().forEach(p -> {
            VendaProdutoComposicao objeto = new VendaProdutoComposicao();
            objeto.setProduto(p.getProdutoComposicao());
            objeto.setVendaProduto(vendaProduto);
            // Component quantity times item quantity: 0.2 per unit with 3 sold gives 0.6. An empty
            // composition list yields an empty result.
            objeto.setQuantidade(p.getQuantidade().multiply(vendaProduto.getQuantidade()));
            composicoes.add(objeto);
        });
        return composicoes;
    }
}
