/*
 * Adds a meal line to a sale, using the product from ProdutoPadrao.buscar as the catalogue item
 * with the caller's description, quantity and unit price. If that product is not found, a
 * NegocioException stops the operation and nothing is added.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.produto.ProdutoPadrao;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;

import java.math.BigDecimal;
import java.util.Optional;

public class VendaCriarProdutoRefeicao {

  public void criar(Venda venda,String descricao, BigDecimal quantidade, BigDecimal unidade, BigDecimal  total) {
       ProdutoPadrao produtoPadrao=new ProdutoPadrao();
       Optional<Produto> produto = produtoPadrao.buscar();
        if (produto.isPresent()) {
            VendaProduto item = new VendaProduto();
            item.setPrecoUnidade(unidade);
            // The unit price is set on the item first. The item is then filled with the default
            // product and the caller's quantity and description, and attached to the sale.
            item.adcionaItemVenda(1, venda, produto.get(),quantidade, BigDecimal.ZERO, BigDecimal.ZERO, descricao);
            venda.adicionarProduto(item);
        } else {
            throw new NegocioException("Produto padrão para refeição não localizado com o código padrão");
        }
    
    }

}
