/*
 * Runs the full send of one product, including its brand and category. For both the brand and the
 * category, a missing or zero remote id is passed to the sync, and any other id leads to a lookup
 * of the existing record. Product, stock and price are then synced in that order, as in
 * EnviarProdutosLojaIntegrada, but the product is not saved here.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.produto;

import com.galrinia.integracao.lojaintegrada.cadastro.categoria.ConsultarCategoria;
import com.galrinia.integracao.lojaintegrada.cadastro.categoria.SincronizadorDeCategoria;
import com.galrinia.integracao.lojaintegrada.cadastro.estoque.SincronizadorDeEstoque;
import com.galrinia.integracao.lojaintegrada.cadastro.marca.ConsultarMarca;
import com.galrinia.integracao.lojaintegrada.cadastro.marca.SincronizadorDeMarca;
import com.galrinia.integracao.lojaintegrada.cadastro.preco.SincronizadorDePreco;
import com.galrinia.modelo.Produto;

public class NotificarProdutoLojaIntegrada {

    public NotificarProdutoLojaIntegrada() {
    }

    public void enviar(Produto produto) {
        /*
        Marca e categoria são sincronizadas (ou consultadas) antes do envio do produto.
         */
        SincronizadorDeMarca sincronizadorMarca = new SincronizadorDeMarca();
        // The null check must come first, since the switch below unboxes the id and would throw on
        // null.
        if (null == produto.getProdutoMarca().getIdVendaOnline())
            sincronizadorMarca.sincronizar(produto.getProdutoMarca());
        else
            switch (produto.getProdutoMarca().getIdVendaOnline()) {
                case 0:
                    sincronizadorMarca.sincronizar(produto.getProdutoMarca());
                    break;
                // Any nonzero id, negative included, takes the lookup path.
                default:
                    ConsultarMarca consultor = new ConsultarMarca();
                    consultor.consultar(produto.getProdutoMarca());
                    break;
            }

        SincronizadorDeCategoria sincronizadorDeCategoria = new SincronizadorDeCategoria();
        // Same rule as for the brand: null or 0 syncs the category, and any other id looks it up.
        if (null == produto.getProdutoCategoria().getIdVendaOnline())
            sincronizadorDeCategoria.sincronizar(produto.getProdutoCategoria());
        else
            switch (produto.getProdutoCategoria().getIdVendaOnline()) {
                case 0:
                    sincronizadorDeCategoria.sincronizar(produto.getProdutoCategoria());
                    break;
                default:
                    ConsultarCategoria consultor = new ConsultarCategoria();
                    consultor.consultar(produto.getProdutoCategoria());
                    break;
            }

        SincronizadorDeProduto sincronizador = new SincronizadorDeProduto();
        sincronizador.sincronizar(produto);

        SincronizadorDeEstoque sincronizadorEstoque = new SincronizadorDeEstoque();
        sincronizadorEstoque.sincronizar(produto.getProdutoEstoque());

        SincronizadorDePreco sincronizadorPreco = new SincronizadorDePreco();
        sincronizadorPreco.sincronizar(produto);
    }
}
