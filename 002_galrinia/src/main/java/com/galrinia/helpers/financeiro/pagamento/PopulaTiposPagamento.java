/*
 * Refills a combo box with the payment types the repository returns for a new, unset
 * TipoPagamentoFiltro. An optional title entry carrying a null value goes first.
 */
package com.galrinia.helpers.financeiro.pagamento;

import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.repositorio.filtro.TipoPagamentoFiltro;

import componentes.UJComboBox;

import java.util.List;

public class PopulaTiposPagamento {

    private static final TipoPagamentoRepository repository = new TipoPagamentoRepository();


    public static void popular(UJComboBox combo, String titulo){
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = repository.filtrados(filtro);
        // Clearing first keeps repeated calls from piling up duplicate entries.
        combo.removeAllItems();;
        if (titulo != null  ){
            combo.addItem(titulo,null);
        }
        modelos.forEach(combo::addItem);
    }

}
