/*
 * Lowers stock for sold items not yet marked as lowered. baixar first updates vehicle, grade or
 * lot data on the product, then decides whether to lower based on the negative-stock parameter,
 * composite type and current stock. confirmarBaixaDeEstoque records the movement, updates and
 * saves the stock, and marks the item both in the database and in memory, so later calls on the
 * same list skip it. Both repositories are static and shared by all calls.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.estoque.RegistraProdutoMovimentacao;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class VendaBaixarEstoqueProduto {

    private static ProdutoRepository repository = new ProdutoRepository();
    private static VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();

    public static void baixar(List<VendaProduto> produtos) {

        boolean baixarNegativo = FormPrincipal.PARAMETRO_SISTEMA.getPermitirEstoqueNegativo();

        // Se permitir baixar o estoque para item que não tem em estoque
        // ou itens de um produto composto.
        produtos.stream().filter((f -> (!f.getBaixadoEstoque()))).forEach((item) -> {
            // Produtos de veículos
            if (item.getProduto().getProdutoVeiculo()) {
                // For vehicle products, the vehicle whose id matches the one sold on the item is
                // set inactive; no match leaves all vehicles active.
                item.getProduto().getVeiculos().stream().
                        filter((v) -> (Objects.equals(v.getId(), item.getIdVeiculoVendido()))).
                        forEach((v) -> {
                            v.setAtivo(false);
                        });
            } else if (item.getProduto().getEstoqueComGrade()) {
                // Atualizando o estoque da grade
                item.getProduto().contabilizarEstoqueDeGrade();
            } else if (item.getProduto().getControlarEstoqueComLote()) {
                item.getProduto().contabilizarEstoqueDeLote();
            }

            // Allowed negative stock or a composite product always lowers; otherwise only stock
            // above zero at this moment does, so stock of 1 with a quantity of 3 is still lowered.
            if (baixarNegativo) {
                confirmarBaixaDeEstoque(item);
            } else if (item.getProduto().composto()) {
                confirmarBaixaDeEstoque(item);
            } else if (item.estoque().getEstoque().compareTo(BigDecimal.ZERO) == 1) {
                confirmarBaixaDeEstoque(item);
            }

        });

    }

    private static void confirmarBaixaDeEstoque(VendaProduto item) {
        // The movement is recorded before atualizarEstoque, so its before and after values come
        // from the stock as loaded from the repository.
        registrarMovimento(item);
        item.atualizarEstoque();
        ProdutoEstoque estoque = item.getProduto().getProdutoEstoque();
        repository.gravarEstoque(estoque.getId(), estoque.getEstoque());
        vendaProdutoRepository.marcarComoBaixadoEstoque(item.getId());
        item.setBaixadoEstoque(true);
    }

    private static void registrarMovimento(VendaProduto vendaProduto) {

        // Reloads the product so the recorded previous stock comes from the repository; the next
        // value is that stock minus the quantity sold.
        Produto p = repository.findById(vendaProduto.getProduto().getId());
        // Registrando movimento para o produto que foi vendido
        RegistraProdutoMovimentacao.registrar(p,
                vendaProduto.getQuantidade(),
                p.getProdutoEstoque().getEstoque(),
                p.getProdutoEstoque().getEstoque().subtract(vendaProduto.getQuantidade()),
                TipoMovimento.SAIDA, TipoProdutoMovimentacao.VENDA_DE_PRODUTO,
                vendaProduto.getVenda().getDescricao());

        // Verifica se o item vendido é um produto composto
        // Se for precisa fazer a baixa dos itens que compõe este produto
        if (vendaProduto.getProduto().getTipoProduto().equals(ETipoProduto.COMPOSTO)) {
            vendaProduto.getProduto().getProdutoComposicoes().forEach((produto) -> {
                // Each component gets its own movement using the quantity stored on the
                // composition entry.
                Produto pC = repository.findById(produto.getProduto().getId());
                // Registrando movimento para cada item da composição
                RegistraProdutoMovimentacao.registrar(pC, produto.getQuantidade(), pC.getProdutoEstoque().getEstoque(), pC.getProdutoEstoque().getEstoque().subtract(produto.getQuantidade()), TipoMovimento.SAIDA, TipoProdutoMovimentacao.VENDA_DE_PRODUTO, vendaProduto.getVenda().getDescricao());
            });
        }

    }

}
