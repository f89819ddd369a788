/*
 * Shows a table-sale preview in one of two ways. Given an id, the sale is reloaded and its item
 * values recalculated before VendaImprimirPreviaMesa.visualizarPrevia. Given a Venda object, it
 * goes straight to visualizarPreviaSimples without recalculation.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;

import java.util.Optional;

public class VendaExibirPrevia {

    private static VendaRepository repository = new VendaRepository();

    public static void setar(Long idVendaMesa) {

        Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.peloId(idVendaMesa));
        if (vendaPesquisa.isPresent()) {
            Venda venda = vendaPesquisa.get();
            if (vendaPesquisa.isPresent()) {
                // Two separate passes are made. First, add-on values are updated on every item
                // whose product allows adicionais. Then calculaDesconto runs on every item.
                venda.getVendaProdutoList().stream().forEach(
                        vendaProduto -> {
                            if (vendaProduto.getProduto().getPermitirAdicionais()) {
                                vendaProduto.veifificarValorComAdicionais();
                            }
                        }
                );
                venda.getVendaProdutoList().stream().forEach(
                        vendaProduto -> {
                            vendaProduto.calculaDesconto();
                        }
                );
            }
            VendaImprimirPreviaMesa.visualizarPrevia(venda);
               
        }

    }

    /**
     * A null sale is ignored.
     */
    public static void setar(Venda venda) {

        if (venda != null) {
            VendaImprimirPreviaMesa.visualizarPreviaSimples(venda);
        }

    }

}
