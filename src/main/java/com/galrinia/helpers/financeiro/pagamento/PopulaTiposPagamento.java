/*
 * Refills a combo box with the payment types the repository returns for a newly created filter,
 * optionally led by a title entry whose value is null.
 */
package com.galrinia.helpers.financeiro.pagamento;

import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.repositorio.filtro.TipoPagamentoFiltro;

import componentes.UJComboBox;

import java.util.List;

public class PopulaTiposPagamento {

    private static TipoPagamentoRepository repository = new TipoPagamentoRepository();

    public static void popular(UJComboBox combo, String titulo) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = repository.filtrados(filtro);

        // Clearing first makes repeated calls replace the entries rather than append duplicates.
        combo.removeAllItems();

        if (titulo != null) {
            combo.addItem(titulo, null);
        }
        modelos.stream()
                .forEach(pagamento -> combo.addItem(pagamento));
    }

}
