/*
 * Fills Swing combo boxes with payment types for point-of-sale screens. Most methods load the list
 * the same way: in display order when the company configuration asks for it, otherwise through an
 * empty filter. They then clear the combo, treat a null result as an empty list and add the types
 * that pass a method-specific test. The variants differ in that test (shown at the POS, not store
 * credit, usable for receiving accounts, or no test at all) and in whether a "Pagamento" text
 * entry comes first. Every entry is a TipoPagamento except that leading string.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.repositorio.filtro.TipoPagamentoFiltro;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import static com.galrinia.formulario.FormPrincipal.EMPRESA_CONFIGURACAO;

public class VendaTipoPagamentoPDV {

    /**
     * One repository instance shared by all the methods.
     */
    private static TipoPagamentoRepository repository = new TipoPagamentoRepository();

    /**
     * Keeps only types whose payment form is flagged for POS display. The result is the same as
     * pesquisarTiposPagamentoPDV.
     */
    public static void pesquisarTiposPagamento(JComboBox combo) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = new ArrayList<>();

        if (EMPRESA_CONFIGURACAO.getExibirTipoDePagamentoPorOrdem()) {
            modelos = repository.getAllOrderByOrdemExibir();
        } else {
            modelos = repository.filtrados(filtro);
        }

        // The combo is emptied before the null check, so a null result leaves it empty instead of
        // holding stale entries.
        combo.removeAllItems();
        if (modelos == null) {
            modelos = new ArrayList<>();
        }

        modelos.stream()
                .filter(tipoPagamento -> tipoPagamento.getFormaPagamento().getExibirPDV())
                .forEach((pagamento) -> {
                    combo.addItem(pagamento);
                });
    }

    public static void pesquisarTiposPagamentoPDV(JComboBox combo) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = new ArrayList<>();

        if (EMPRESA_CONFIGURACAO.getExibirTipoDePagamentoPorOrdem()) {
            modelos = repository.getAllOrderByOrdemExibir();
        } else {
            modelos = repository.filtrados(filtro);
        }

        combo.removeAllItems();
        if (modelos == null) {
            modelos = new ArrayList<>();
        }

        modelos.stream()
                .filter(tipoPagamento -> tipoPagamento.getFormaPagamento().getExibirPDV())
                .forEach((pagamento) -> {
                    combo.addItem(pagamento);
                });
    }

    /**
     * Adds every loaded type without filtering, so types hidden from the POS also appear.
     */
    public static void pesquisarTiposPagamentoGeral(JComboBox combo) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = new ArrayList<>();

        if (EMPRESA_CONFIGURACAO.getExibirTipoDePagamentoPorOrdem()) {
            modelos = repository.getAllOrderByOrdemExibir();
        } else {
            modelos = repository.filtrados(filtro);
        }

        combo.removeAllItems();
        if (modelos == null) {
            modelos = new ArrayList<>();
        }

        modelos.stream()
                .forEach((pagamento) -> {
                    combo.addItem(pagamento);
                });
    }

    /**
     * Puts the string "Pagamento" at index 0, so a caller that reads the selection gets a String,
     * not a TipoPagamento, while that entry is chosen.
     */
    public static void pesquisarTiposPagamentoGeralPrimeiroNulo(JComboBox combo) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = new ArrayList<>();

        if (EMPRESA_CONFIGURACAO.getExibirTipoDePagamentoPorOrdem()) {
            modelos = repository.getAllOrderByOrdemExibir();
        } else {
            modelos = repository.filtrados(filtro);
        }

        combo.removeAllItems();
        if (modelos == null) {
            modelos = new ArrayList<>();
        }

        combo.addItem("Pagamento");
        modelos.stream()
                .forEach((pagamento) -> {
                    combo.addItem(pagamento);
                });
    }

    /**
     * Unlike the other methods, this one always uses the filtered query and ignores the
     * display-order setting. The placeholder is added before the null check, so it appears even
     * when nothing loads.
     */
    public static void pesquisarTiposPagamentoGeralPrimeiroNuloOrdenado(JComboBox combo) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = new ArrayList<>();

        modelos = repository.filtrados(filtro);

        combo.removeAllItems();
        combo.addItem("Pagamento");

        if (modelos == null) {
            modelos = new ArrayList<>();
        }

        modelos.stream()
                .forEach((pagamento) -> {
                    combo.addItem(pagamento);
                });
    }

    /**
     * Also drops store-credit types: a type whose payment form reports CREDITO_LOJA is excluded
     * even when it is shown at the POS.
     */
    public static void pesquisarTiposPagamentoAvista(JComboBox combo) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = new ArrayList<>();

        if (EMPRESA_CONFIGURACAO.getExibirTipoDePagamentoPorOrdem()) {
            modelos = repository.getAllOrderByOrdemExibir();
        } else {
            modelos = repository.filtrados(filtro);
        }

        combo.removeAllItems();
        if (modelos == null) {
            modelos = new ArrayList<>();
        }

        modelos.stream()
                .filter(tipoPagamento -> tipoPagamento.getFormaPagamento().getExibirPDV()
                && !tipoPagamento.getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                .forEach((pagamento) -> {
                    combo.addItem(pagamento);
                });
    }

    /**
     * Filters on the type's own receive-account flag rather than on the payment form's POS flag.
     */
    public static void pesquisarTiposPagamentoReceberConta(JComboBox combo) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = new ArrayList<>();

        if (EMPRESA_CONFIGURACAO.getExibirTipoDePagamentoPorOrdem()) {
            modelos = repository.getAllOrderByOrdemExibir();
        } else {
            modelos = repository.filtrados(filtro);
        }

        combo.removeAllItems();
        if (modelos == null) {
            modelos = new ArrayList<>();
        }

        modelos.stream()
                .filter(tipoPagamento -> tipoPagamento.getReceberConta())
                .forEach((pagamento) -> {
                    combo.addItem(pagamento);
                });
    }

}
