/*
 * Sums stock value over a list of products or stock DTOs and formats it as a Brazilian currency
 * string. Null entries are skipped, and an empty list yields "R$ 0,00".
 */
package com.galrinia.helpers.estoque;

import com.galrinia.dto.estoque.ProdutoDtoEstoque;
import com.galrinia.modelo.Produto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ProdutoCalculaTotalEstoque {

    public static String calcularEstoqueVenda(List<Produto> produtos){
        BigDecimal total = produtos.stream()
                .filter(f->f!=null)
                .map(Produto::getTotalEstoqueProdutoVenda)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // Truncates, not rounds, to cents and swaps the decimal point for a comma, with no
        // thousands separator: 1234.567 becomes "R$ 1234,56".
        return "R$ "+total.setScale(2, RoundingMode.DOWN).toString().replace(".", ",");
    }

    public static String calcularEstoqueVendaProdutoDto(List<ProdutoDtoEstoque> produtos){
        BigDecimal total = produtos.stream()
            .filter(f->f!=null)
            .map(ProdutoDtoEstoque::getTotalvenda)
            .reduce(BigDecimal.ZERO, BigDecimal::add);
        return "R$ "+total.setScale(2, RoundingMode.DOWN).toString().replace(".", ",");
    }

    public static String calcularEstoqueCusto(List<Produto> produtos){
        BigDecimal total = produtos.stream()
                .filter(f->f!=null)
                .map(Produto::getTotalEstoqueProdutoCusto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        return "R$ "+total.setScale(2, RoundingMode.DOWN).toString().replace(".", ",");
    }

}
