/*
 * Prints a pending delivery order: it loads the full sale by the view row's id through
 * VendaRepository and passes it to VendaImprimirOrcamento's delivery printing, and does nothing
 * when no sale is found.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.repositorio.VendaRepository;

public class VendaImprimirDelivery {

    public void imprimir(ViewVendaPendente registro) {
        VendaImprimirOrcamento vendaImprimirOrcamento = new VendaImprimirOrcamento();
        VendaRepository vendaRepository = new VendaRepository();
        Venda venda = vendaRepository.pedidoDelivery(registro.getId());
        if (venda != null) {
            vendaImprimirOrcamento.imprimirDelivery(venda);
        }
    }
}
