/*
 * Fills a Swing combo box with payment types for the sale screen, either in display order or
 * through an empty filter depending on the company setting, and keeps only types whose payment
 * form is flagged for back-office display. The partial variant also drops store-credit forms.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.repositorio.filtro.TipoPagamentoFiltro;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class VendaTipoPagamentoPreVenda {

    private static TipoPagamentoRepository repository = new TipoPagamentoRepository();

    public static void pesquisarTiposPagamento(JComboBox combo) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = new ArrayList();

        // The company configuration picks the source: true uses the repository's display-order
        // query, and false passes the filter, which has no criteria set here.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirTipoDePagamentoPorOrdem()) {
            modelos = repository.getAllOrderByOrdemExibir();
        } else {
            modelos = repository.filtrados(filtro);
        }

        // The combo is cleared before adding, so repeated calls replace the previous list instead
        // of appending to it.
        combo.removeAllItems();

        modelos
                .stream()
                .filter(tipoPagamento -> tipoPagamento.getFormaPagamento().getExibirRetaguarda())
                .forEach(pagamento -> combo.addItem(pagamento));
    }

    public static void pesquisarTiposPagamentosParcial(JComboBox combo) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = new ArrayList<TipoPagamento>();

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirTipoDePagamentoPorOrdem()) {
            modelos = repository.getAllOrderByOrdemExibir();
        } else {
            modelos = repository.filtrados(filtro);
        }

        combo.removeAllItems();

        // Uses the same source rules as above, and also excludes payment forms whose NFe form is
        // CREDITO_LOJA.
        modelos
                .stream()
                .filter(tipoPagamento
                        -> tipoPagamento.getFormaPagamento().getExibirRetaguarda()
                && !tipoPagamento.getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                .forEach(pagamento -> combo.addItem(pagamento));
    }
}
