/*
 * Adds a meal line to a sale using the default product found by ProdutoPadrao, with the caller's
 * description, quantity and unit price. It throws a NegocioException when no default product is
 * found.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.produto.ProdutoPadrao;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;

import java.math.BigDecimal;
import java.util.Optional;

public class VendaCriarProdutoRefeicao {

    public void criar(VendaRepository repository, Venda venda, String descricao, BigDecimal quantidade, BigDecimal unidade, BigDecimal total) {

        ProdutoPadrao produtoPadrao = new ProdutoPadrao();
        Optional<Produto> p = produtoPadrao.buscar();
        if (p.isPresent()) {

            VendaProduto item = new VendaProduto();

            item.setPrecoUnidade(unidade);

            // The line gets item number 1 and zero for both amount arguments.
            item.adcionaItemVenda(1, venda, p.get(), quantidade, BigDecimal.ZERO, BigDecimal.ZERO, descricao);

            // The sale adds the item itself and receives the repository for that step.
            venda.adicionarProduto(repository, item);

        } else {
            throw new NegocioException("Produto padrão para refeição não localizado com o código padrão");
        }
    }
}
