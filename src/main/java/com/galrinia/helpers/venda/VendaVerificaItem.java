package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;

public class VendaVerificaItem {

    private static VendaProdutoRepository repository = new VendaProdutoRepository();

    /**
     * Returns true when the list already holds a product with the same code. Those entries take
     * the new quantity, replacing the old one rather than adding to it, and the passed item is not
     * added. Otherwise the item is added and saved only if the sale has an id, and false is
     * returned.
     */
    public static boolean verificar(Venda venda, VendaProduto item) {
        long total = venda.getVendaProdutoList()
                .stream()
                .filter(itemLista -> itemLista.getProduto().getCodigo().equals(item.getProduto().getCodigo()))
                .count();

        if (total > 0) {
            // atualiza o item que ja existe na lista de itens
            venda.getVendaProdutoList()
                    .stream()
                    .forEach(produto -> {
                        if (produto.getProduto().getCodigo().equals(item.getProduto().getCodigo())) {
                            // imprime o produto que foi inserido em duplicidade
                            if (!venda.getMesa().equals("0")) {
                                venda.imprimir(produto);
                            }

                            // o produto ja inserido na lista passa a ter a quantidade informada
                            produto.setQuantidade(item.getQuantidade());
                            produto.calcularValorTotalProdutoQuantidade();
                        }
                    });
            return Boolean.TRUE;
        }

        // adiciona o produto e executa as ações posteriores do método
        venda.adicionarProduto(item);

        if (venda.getId() != null) {
            repository.salvar(item);
        }

        return Boolean.FALSE;
    }
}
