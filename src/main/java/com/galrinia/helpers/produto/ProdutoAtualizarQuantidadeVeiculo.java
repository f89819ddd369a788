/*
 * Refreshes a product's vehicle list from the database, recounts its vehicle stock through the
 * model and saves the product, with or without a progress message.
 */
package com.galrinia.helpers.produto;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoVeiculo;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.ProdutoVeiculoRepository;

import java.util.ArrayList;
import java.util.List;
import com.galrinia.util.ProcessandoRotina;

public class ProdutoAtualizarQuantidadeVeiculo {

    public static void atualizar(Produto produto){

        ProcessandoRotina.exibir("Atualizando quantidade do produto...");

        ProdutoRepository repository = new ProdutoRepository();
        // The list is replaced before contabilizarEstoqueVeiculo runs and before saving, so both
        // that call and the save see the reloaded vehicles.
        produto.setVeiculos(veiculos(produto));
        produto.contabilizarEstoqueVeiculo();
        repository.salvar(produto);

        ProcessandoRotina.fechar();

    }

    /**
     * Performs the same steps as atualizar, without the progress display.
     */
    public static void atualizarSilecioso(Produto produto){

        ProdutoRepository repository = new ProdutoRepository();
        produto.setVeiculos(veiculos(produto));
        produto.contabilizarEstoqueVeiculo();
        repository.salvar(produto);

    }

    /**
     * The product's vehicles as stored now, active and inactive (the product's own list is lazy,
     * and its load may predate the vehicle just saved).
     */
    private static List<ProdutoVeiculo> veiculos(Produto produto) {
        ProdutoVeiculoRepository repository = new ProdutoVeiculoRepository();
        List<ProdutoVeiculo> veiculos = new ArrayList<>(repository.byProduto(produto, "", true));
        veiculos.addAll(repository.byProduto(produto, "", false));
        return veiculos;
    }

}
