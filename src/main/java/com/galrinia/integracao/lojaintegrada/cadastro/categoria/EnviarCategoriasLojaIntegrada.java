/*
 * Loads every category marked for online sale, synchronizes each one with Loja Integrada and saves
 * it. A NegocioException from one category stops the loop, and the later categories are not sent.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.categoria;

import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;

import java.util.List;

public class EnviarCategoriasLojaIntegrada {

    public void enviar() {
        SincronizadorDeCategoria sincronizador = new SincronizadorDeCategoria();
        ProdutoCategoriaRepository repository = new ProdutoCategoriaRepository();
        List<ProdutoCategoria> marcas = repository.todasVenderOnline();

        marcas.forEach(m -> {
           sincronizador.sincronizar(m);
           repository.salvarProdutoCategoria(m);
        });

    }

}
