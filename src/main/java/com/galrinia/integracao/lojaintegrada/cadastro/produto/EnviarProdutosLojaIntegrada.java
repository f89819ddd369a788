/*
 * Sends products to Loja Integrada in a fixed order: product data, then stock, then price, then a
 * local save. The product step runs first because it sets the remote id that the price step needs.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.produto;

import com.galrinia.integracao.lojaintegrada.cadastro.estoque.SincronizadorDeEstoque;
import com.galrinia.integracao.lojaintegrada.cadastro.preco.SincronizadorDePreco;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;

import java.util.List;

public class EnviarProdutosLojaIntegrada {

    public EnviarProdutosLojaIntegrada() {
    }

    public void enviar(Produto produto) {
        SincronizadorDeProduto sincronizador = new SincronizadorDeProduto();
        sincronizador.sincronizar(produto);

        SincronizadorDeEstoque sincronizadorEstoque = new SincronizadorDeEstoque();
        sincronizadorEstoque.sincronizar(produto.getProdutoEstoque());

        SincronizadorDePreco sincronizadorPreco = new SincronizadorDePreco();
        sincronizadorPreco.sincronizar(produto);

        atualizarRegistro(produto);
    }

    public void sincronizar(List<Produto> produtos) {
        // Products are handled one at a time, and an exception from one stops the rest of the
        // list.
        produtos.forEach(p -> enviar(p));
    }

    private void atualizarRegistro(Produto produto) {
        ProdutoRepository repository = new ProdutoRepository();
        repository.salvar(produto);
        repository = null;
    }

}
