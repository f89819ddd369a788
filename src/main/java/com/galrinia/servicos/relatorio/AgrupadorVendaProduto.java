package com.galrinia.servicos.relatorio;

import com.galrinia.dto.venda.VendaProdutoAgrupadaDTO;
import com.galrinia.dto.venda.VendaProdutoDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Builds one summary per category from a flat list of sold products, sorted by category in String
 * natural order, which puts uppercase before lowercase. An empty list yields an empty result.
 * Every product needs a non-null category, because groupingBy rejects null keys with a
 * NullPointerException.
 */
public class AgrupadorVendaProduto {

    /**
     * Método responsável por agrupar uma lista de produtos vendidos pela categoria,
     * retornando uma lista de objetos agrupados por categoria.
     *
     * Esse método utiliza operações de streaming e agregação para:
     * - Agrupar produtos por categoria.
     * - Calcular a quantidade total vendida, total de vendas, total de custos e total de lucro para cada categoria.
     *
     * @param listaProdutos A lista de produtos vendidos a ser agrupada por categoria.
     * @return Uma lista de objetos `VendaProdutoAgrupadaDTO`, contendo os totais de vendas, custos e lucros para cada categoria.
     */
    public static List<VendaProdutoAgrupadaDTO> agruparPorCategoria(List<VendaProdutoDTO> listaProdutos) {
        // Utiliza o streaming para agrupar os produtos pela categoria
        return listaProdutos
                .stream()
                .collect(Collectors.groupingBy(VendaProdutoDTO::getCategoria)) // Agrupa por categoria
                .entrySet()
                .stream()
                .map(entry -> {
                    String categoria = entry.getKey(); // Obtém a categoria
                    // groupingBy never creates an empty group, so get(0) below always succeeds.
                    // The description and unit prices shown for a category come from its first
                    // product in input order.
                    List<VendaProdutoDTO> produtosDaCategoria = entry.getValue(); // Obtém a lista de produtos dessa categoria

                    // Realiza a agregação para calcular os totais de vendas, custos e lucros para cada categoria
                    return produtosDaCategoria.stream()
                            .reduce(new VendaProdutoAgrupadaDTO(
                                    categoria, // Categoria do grupo
                                    produtosDaCategoria.get(0).getDescricao(), // Descrição (pode ser pegando o primeiro produto)
                                    produtosDaCategoria.get(0).getPrecoCusto(), // Preço de custo (pode ser pegando o primeiro produto)
                                    produtosDaCategoria.get(0).getPrecoVenda(), // Preço de venda (pode ser pegando o primeiro produto)
                                    0.0, 0.0, 0.0, 0.0, // Inicializa os totais com 0
                                    new ArrayList<>(produtosDaCategoria) // Produtos dessa categoria
                            ), (agrupadaDTO, produto) -> {
                                // Lógica de redução: atualiza os totais a cada produto
                                double quantidadeVendida = produto.getTotalQuantidadeVendida(); // Quantidade vendida
                                double precoVenda = produto.getPrecoVenda() * quantidadeVendida; // Total de vendas
                                double precoCusto = produto.getPrecoCusto() * quantidadeVendida; // Total de custo
                                // Atualiza os valores totais
                                agrupadaDTO.setTotalQuantidadeVendida(agrupadaDTO.getTotalQuantidadeVendida() + quantidadeVendida);
                                agrupadaDTO.setTotalVendas(agrupadaDTO.getTotalVendas() + precoVenda);
                                agrupadaDTO.setTotalCusto(agrupadaDTO.getTotalCusto() + precoCusto);
                                // Profit is recomputed from the running totals at each step, so it
                                // always equals totalVendas minus totalCusto. Example: two
                                // products, each 3 units at 10.0 with cost 6.0, give sales 60.0,
                                // cost 36.0 and profit 24.0.
                                agrupadaDTO.setTotalLucro(agrupadaDTO.getTotalVendas() - agrupadaDTO.getTotalCusto()); // Lucro total
                                // The identity object is changed in place and returned. The stream
                                // is sequential, so the combiner, which keeps only its first
                                // argument, is never called.
                                return agrupadaDTO;
                            }, (dto1, dto2) -> dto1); // Caso precise de combinação, mantém o primeiro resultado
                })
                .sorted((dto1, dto2) -> dto1.getCategoria().compareTo(dto2.getCategoria())) // Ordena por categoria
                .collect(Collectors.toList()); // Retorna a lista final com os produtos agrupados por categoria
    }

}
