/*
 * Marks the sale with the given id as closed at the PDV through a new VendaRepository.
 */
package com.galrinia.helpers.venda;

import com.galrinia.repositorio.VendaRepository;

public class VendaMarcarComoFechaPDV {

    public static void  marcar(Long venda){

        VendaRepository repository = new VendaRepository();
        repository.marcarVendaComoFechadaPDV(venda);
    }
}
