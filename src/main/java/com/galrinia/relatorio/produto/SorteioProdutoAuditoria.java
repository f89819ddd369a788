/*
 * Draws a random set of distinct product ids from the repository, loads those products and shows
 * them in the conference report through RelatorioProdutosSorteados. Debug output is printed along
 * the way.
 */
package com.galrinia.relatorio.produto;

import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltro;

import java.util.ArrayList;
import java.util.List;

public class SorteioProdutoAuditoria {

    /**
     * quantidade must be non-null, since Math.min unboxes it. With 3 ids and quantidade 5, all 3
     * are drawn; zero or less draws none.
     */
    public static void sortear(Integer quantidade) {
        ProdutoRepository repository = new ProdutoRepository();
        List<Long> codigos = repository.codigosProdutos();
        codigos.forEach(codigo -> System.out.println(codigo));
        List<Long> codigosEscolhidos = new ArrayList<>();
        System.out.println("#########################");
        // sorteia códigos distintos, no máximo tantos quantos existirem
        for (int i = 0; i < Math.min(quantidade, codigos.size()); i++) {
            // Math.random() is below 1, so the index ranges from 0 to size minus 1.
            int escolhido = (int) (Math.random() * codigos.size());

            // Retries until an unused id comes up; this ends only while codigos still holds a
            // distinct value not yet drawn.
            while (codigosEscolhidos.contains(codigos.get(escolhido))) {
                System.out.println("Já escolhido");

                escolhido = (int) (Math.random() * codigos.size());

            }
            System.out.println(escolhido);
            codigosEscolhidos.add(codigos.get(escolhido));

        }
        System.out.println(codigosEscolhidos);
        ProdutoFiltro filtro = new ProdutoFiltro();
        filtro.setIds(codigosEscolhidos);

        List<Produto> produtos = new ArrayList<Produto>();
        produtos = repository.filtradosPorListaId(filtro);
        
        RelatorioProdutosSorteados.visualizar(produtos);
    }
}
