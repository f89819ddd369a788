/*
 * Moves stock for the use-and-consumption materials of a sale: baixar takes each item's quantity
 * out of stock and estornar puts it back. For every item a movement record is written first, then
 * the product's ProdutoEstoque is adjusted and the product is saved through one shared
 * ProdutoRepository.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.helpers.estoque.RegistraProdutoMovimentacao;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.modelo.VendaMaterialUsoConsumo;
import com.galrinia.repositorio.ProdutoRepository;

import java.math.BigDecimal;
import java.util.List;

public class VendaProcessarEstoqueMaterialUsoConsumo {

    private final static ProdutoRepository repository = new ProdutoRepository();

    public static void baixar(List<VendaMaterialUsoConsumo> registros) {
        registros.stream().forEach(item
                -> {
            // The movement is registered before the stock changes, so it receives the current
            // stock as the old balance along with the computed new one. With stock 10 and quantity
            // 3 it records 10 to 7, and then baixarEstoque lowers the stock by 3.
            movimento(item, TipoMovimento.SAIDA, "FATURAMENTO VENDA/SERVICO " + item.getVenda().getId(),
                    item.getProduto().getProdutoEstoque().getEstoque().subtract(item.getQuantidade()),
                    TipoProdutoMovimentacao.CONSUMO_VENDA);
            ProdutoEstoque estoque = item.getProduto().getProdutoEstoque();
            estoque.baixarEstoque(item.getQuantidade());
            item.getProduto().setProdutoEstoque(estoque);
            repository.salvar(item.getProduto());
        });
    }

    public static void estornar(List<VendaMaterialUsoConsumo> registros) {
        registros.stream().forEach(item
                -> {
            // Mirror of baixar: with stock 10 and quantity 3 it records 10 to 13 before
            // adicionarEstoque adds the 3.
            movimento(item, TipoMovimento.ENTRADA, "DEVOLUCAO VENDA/SERVICO " + item.getVenda().getId(),
                    item.getProduto().getProdutoEstoque().getEstoque().add(item.getQuantidade()),
                    TipoProdutoMovimentacao.ESTORNO_CONSUMO_VENDA);
            ProdutoEstoque estoque = item.getProduto().getProdutoEstoque();
            estoque.adicionarEstoque(item.getQuantidade());
            item.getProduto().setProdutoEstoque(estoque);
            repository.salvar(item.getProduto());
        });
    }

    private static void movimento(VendaMaterialUsoConsumo item, TipoMovimento tipo, String descricao,
            BigDecimal quantidade, TipoProdutoMovimentacao tipoMovimento) {
        RegistraProdutoMovimentacao.registrar(item.getProduto(), item.getQuantidade(), item.getProduto().getProdutoEstoque().getEstoque(),
                quantidade, tipo, tipoMovimento, descricao);
    }

}
