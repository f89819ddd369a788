/*
 * Collapses sale items that share a product code into one entry per code for reports, keeping the
 * order of first appearance. A VerificaExistenciaItemVendaListaItens bound to the output list
 * tells whether an item is already represented. If it is, the first entry with the same code
 * absorbs the quantity and recalculates its total; if not, the item is added. Entries are the
 * input objects themselves, so merging changes the caller's items. For A(2), B(1), A(3), the
 * output is [A, B], with A updated from the second A through atualizarQuantidade.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;

import java.util.ArrayList;
import java.util.List;

public class VendaProcessarItensRelatorio {

    public static List<VendaProduto> processar(List<VendaProduto> produtos) {
        List<VendaProduto> produtosFiltro = new ArrayList<>();

        VerificaExistenciaItemVendaListaItens verificador = new VerificaExistenciaItemVendaListaItens(produtosFiltro);
        produtos.stream().forEach(produto -> {
            if (verificador.verificar(produto)) {
                for (VendaProduto p : produtosFiltro) {
                    if (p.getProduto().getCodigo().equals(produto.getProduto().getCodigo())) {
                        p.atualizarQuantidade(produto);
                        p.calcularValorTotalProdutoQuantidade();
                        // This return only leaves the lambda, moving on to the next input item. If
                        // verificar reports a match but no entry has the same code, the item is
                        // neither merged nor added.
                        return; //Sair da função
                    }
                }
            } else {
                produtosFiltro.add(produto);
            }
        });
        return produtosFiltro;
    }

    //A lógica não pode utilizar o valor total dos itens, mas sim o valor processado que
    //já possui a lógica de acrescimos e descontos
    public static List<VendaProduto> processarTotalProcessado(List<VendaProduto> produtos) {
        List<VendaProduto> produtosFiltro = new ArrayList<>();

        VerificaExistenciaItemVendaListaItens verificador = new VerificaExistenciaItemVendaListaItens(produtosFiltro);
        produtos.stream().forEach(produto -> {
            if (verificador.verificar(produto)) {
                for (VendaProduto p : produtosFiltro) {
                    if (p.getProduto().getCodigo().equals(produto.getProduto().getCodigo())) {
                        p.atualizarQuantidade(produto);
                        // This is the only difference from processar: the incoming item is passed
                        // in, so the total is built from its processed value rather than
                        // recomputed from quantity.
                        p.calcularValorTotalProcessadoProdutoQuantidade(produto);
                        return; //Sair da função
                    }
                }
            } else {
                produtosFiltro.add(produto);
            }
        });
        return produtosFiltro;
    }
}
