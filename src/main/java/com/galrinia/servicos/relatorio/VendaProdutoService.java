/*
 * Builds a sales-by-product report for a date range, optionally limited to one product category.
 * Sold items come from the repository and are grouped by the pair of category description and item
 * description. Each group is folded into one VendaProdutoDTO carrying unit prices and the summed
 * quantity, revenue, cost and profit. CategoriaDescricaoKey supplies the equals and hashCode that
 * make this grouping work.
 */
package com.galrinia.servicos.relatorio;

import com.galrinia.dto.venda.VendaProdutoDTO;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

public class VendaProdutoService {

    /**
     * One repository instance is shared by every call through the static methods.
     */
    private static VendaProdutoRepository repository = new VendaProdutoRepository();

    public static List<VendaProdutoDTO> gerarRelatorio(LocalDateTime
                                                               dataInicio, LocalDateTime dataFim) {
        // Passing a null category makes the main overload query items of all categories.
        return gerarRelatorio(null, dataInicio, dataFim);
    }
    public static List<VendaProdutoDTO> gerarRelatorio(ProdutoCategoria cat,
                                                               LocalDateTime dataInicio, LocalDateTime dataFim) {

        List<VendaProduto> vendaProdutos = cat != null ?
                repository.findAllByDataVendaAndCategoria(cat,dataInicio, dataFim)
                :
                repository.findAllByDataVenda(dataInicio, dataFim);

        // Groups are collected into a hash map, so the returned list has no guaranteed order.
        return vendaProdutos
                .stream()
                .collect(Collectors.groupingBy(
                                vendaProduto -> new CategoriaDescricaoKey(
                                        vendaProduto.getProduto().getProdutoCategoria().getDescricao(),
                                        vendaProduto.getDescricao()
                                )

                        )
                )
                .entrySet()
                .stream()
                .map(entry -> {
                    CategoriaDescricaoKey key = entry.getKey();
                    List<VendaProduto> produtosAgrupados = entry.getValue();
                    // Every group holds at least one item, because groupingBy only creates a group
                    // for an item it has seen, so get(0) always succeeds.
                    VendaProduto primeiroProduto = produtosAgrupados.get(0);

                    // Unit prices come from the first item only, while the totals below use each
                    // item's own prices. For example, items of 2 units at 10.0 and 3 units at 12.0
                    // give a unit price of 10.0, a quantity of 5 and totalVendas of 56.0.
                    double precoCustoUnitario = primeiroProduto.precoCusto();
                    double precoVendaUnitario = primeiroProduto.precoVenda();

                    double totalQuantidadeVendida = produtosAgrupados.stream()
                            .mapToDouble(VendaProduto::quantidadeVendida)
                            .sum();

                    double totalVendas = produtosAgrupados.stream()
                            .mapToDouble(vp -> vp.quantidadeVendida() * vp.precoVenda())
                            .sum();

                    double totalCusto = produtosAgrupados.stream()
                            .mapToDouble(vp -> vp.quantidadeVendida() * vp.precoCusto())
                            .sum();

                    // With the example above and a unit cost of 6.0 for both items, totalCusto is
                    // 30.0 and totalLucro is 26.0.
                    double totalLucro = totalVendas - totalCusto;

                    return new VendaProdutoDTO(
                            key.getCategoria(),
                            key.getDescricao(),
                            precoCustoUnitario,
                            precoVendaUnitario,
                            totalQuantidadeVendida,
                            totalVendas,
                            totalCusto,
                            totalLucro
                    );
                })
                .collect(Collectors.toList());
    }

    // Classe auxiliar para chave composta (categoria + descrição)
    private static class CategoriaDescricaoKey {
        /**
         * Both fields must be non-null, because equals and hashCode dereference them without
         * checks.
         */
        private String categoria;
        private String descricao;

        public CategoriaDescricaoKey(String categoria, String descricao) {
            this.categoria = categoria;
            this.descricao = descricao;
        }

        public String getCategoria() { return categoria; }
        public String getDescricao() { return descricao; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CategoriaDescricaoKey that = (CategoriaDescricaoKey) o;
            if (!categoria.equals(that.categoria)) return false;
            return descricao.equals(that.descricao);
        }

        /**
         * Combines the two hashes with the factor 31, so keys that are equal under equals always
         * hash alike.
         */
        @Override
        public int hashCode() {
            int result = categoria.hashCode();
            result = 31 * result + descricao.hashCode();
            return result;
        }
    }
}
