/*
 * Loads a pending delivery order by the id of the selected view row and prints it with the PDV
 * coupon printer; nothing happens when the lookup returns null.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.repositorio.VendaRepository;

public class VendaImprimirDelivery {

    public void imprimir(ViewVendaPendente registro){
        VendaImprimirCupomPDV vendaImprimirOrcamento = new VendaImprimirCupomPDV();

        VendaRepository vendaRepository = new VendaRepository();
        Venda venda = vendaRepository.pedidoDelivery(registro.getId());

        if (venda != null) {
            vendaImprimirOrcamento.imprimir(venda);
        }
    }
}
