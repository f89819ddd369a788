package com.galrinia.helpers.produto;

import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ProcessandoRotina;

public class ProdutoAtualizarQuantidadeVeiculo {

    /**
     * Stock is recounted from vehicles before saving. atualizarSilecioso does the same without the
     * waiting indicator.
     */
    public static void atualizar(Produto produto){

        ProcessandoRotina.exibir("Atualizando quantidade do produto...");

        ProdutoRepository repository = new ProdutoRepository();
        produto.contabilizarEstoqueVeiculo();
        repository.salvar(produto);

        ProcessandoRotina.fechar();

    }

    public static void atualizarSilecioso(Produto produto){

        ProdutoRepository repository = new ProdutoRepository();
        produto.contabilizarEstoqueVeiculo();
        repository.salvar(produto);

    }

}
