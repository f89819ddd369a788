/*
 * Opens a preview of a table sale in one of two ways. By id, the sale is reloaded and each
 * product's discount is recalculated before the full preview. From a sale object, it goes straight
 * to the simple preview.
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
            // Discounts are recomputed on every product before previewing, so the preview shows
            // current discount values.
            venda.getVendaProdutoList().forEach(VendaProduto::calculaDesconto);
            VendaImprimirPreviaMesa.visualizarPrevia(venda);
        }
    }

    public static void setar(Venda venda) {

        // A null sale is ignored without any message.
        if (venda != null) {
            VendaImprimirPreviaMesa.visualizarPreviaSimples(venda);
        }
    }
}
