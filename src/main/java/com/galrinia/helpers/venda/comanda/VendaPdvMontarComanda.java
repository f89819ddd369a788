/*
 * Loads the sales in progress that have a table and rebuilds two lists from them: trimmed table
 * labels and label-to-sale-id pairs. Both lists are cleared first, so repeated calls never
 * accumulate entries. Errors go to a dialog.
 */
package com.galrinia.helpers.venda.comanda;

import com.galrinia.modelo.MesaIdPDV;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DialogExcecao;

import java.util.LinkedList;
import java.util.List;

public class VendaPdvMontarComanda {

    private final List<String> MESAS = new LinkedList<String>();
    private final List<MesaIdPDV> MESAS_ID = new LinkedList<MesaIdPDV>();

    private void pesquisarVendas() {
        MESAS.clear() ;
        MESAS_ID.clear();
        try {
            final VendaRepository repository = new VendaRepository();

            final List<ViewVendaPendente> vendas = repository.vendasAndamentoComMesa();
            // Each sale adds one entry to both lists in the same order, so index i in MESAS and
            // MESAS_ID refers to the same sale, and duplicate labels are kept.
            vendas.forEach( venda  -> {

                final MesaIdPDV mesaId = new MesaIdPDV( venda.getMesa().trim(), venda.getId() );
                MESAS_ID.add( mesaId );

                MESAS.add( venda.getMesa().trim() );
            });

        } catch (Exception e)
        {
            DialogExcecao.show(e);
        }

    }







}
