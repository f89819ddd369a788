/*
 * Sums the stock value of a product list at sale price or at cost and formats the sum as currency
 * text.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Produto;

import java.math.BigDecimal;
import java.util.List;

public class ProdutoCalculaTotalEstoque {

    public static String calcularEstoqueVenda(List<Produto> produtos){
        BigDecimal total = produtos.stream().filter(f -> f != null).map(Produto::getTotalEstoqueProdutoVenda).
                reduce(BigDecimal.ZERO, (totalEstoque, itemEstoque) -> totalEstoque.add(itemEstoque));
        // Scale 2 with ROUND_DOWN truncates, then the dot becomes a comma: a total of 1234.567
        // becomes "R$ 1234,56". No thousands separator is added, and an empty or all-null list
        // gives "R$ 0,00".
        return "R$ " + total.setScale(2, BigDecimal.ROUND_DOWN).toString().replace(".",",");
    }

    public static String calcularEstoqueCusto(List<Produto> produtos){
        BigDecimal total = produtos.stream().filter(f -> f != null).map(Produto::getTotalEstoqueProdutoCusto).
                reduce(BigDecimal.ZERO, (totalEstoque, itemEstoque) -> totalEstoque.add(itemEstoque));
        return "R$ " + total.setScale(2, BigDecimal.ROUND_DOWN).toString().replace(".",",");
    }
}
