/*
 * Fills combo boxes with payment types for pre-sale and back-office screens. The first two methods
 * load the list in display order or through an empty filter, like the POS helpers, but keep only
 * types whose payment form is flagged for back-office display; the second also drops store credit.
 * The other methods run a dedicated repository query (boleto, boleto for receiving accounts,
 * receiving accounts, TEF), clear the combo and copy the result into it. One of them further keeps
 * only types with TEF enabled.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.repositorio.filtro.TipoPagamentoFiltro;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComboBox;

import static com.galrinia.formulario.FormPrincipal.EMPRESA_CONFIGURACAO;

public class VendaTipoPagamentoPreVenda {

    private static TipoPagamentoRepository REPOSITORY = new TipoPagamentoRepository();

    public static void pesquisarTiposPagamento(JComboBox combo) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = new ArrayList<>();

        if (EMPRESA_CONFIGURACAO.getExibirTipoDePagamentoPorOrdem()) {
            modelos = REPOSITORY.getAllOrderByOrdemExibir();
        } else {
            modelos = REPOSITORY.filtrados(filtro);
        }

        // The repository result is not checked for null here, so a null list throws
        // NullPointerException after the combo has already been cleared.
        combo.removeAllItems();
        modelos.stream()
                .filter(tipoPagamento -> tipoPagamento.getFormaPagamento().getExibirRetaguarda())
                .forEach((pagamento) -> {
                    combo.addItem(pagamento);
                });

    }

    public static void pesquisarTiposPagamentosParcial(JComboBox combo) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = new ArrayList<>();

        if (EMPRESA_CONFIGURACAO.getExibirTipoDePagamentoPorOrdem()) {
            modelos = REPOSITORY.getAllOrderByOrdemExibir();
        } else {
            modelos = REPOSITORY.filtrados(filtro);
        }

        combo.removeAllItems();
        // A type is kept only if its payment form is shown in the back office and is not
        // CREDITO_LOJA.
        modelos.stream()
                .filter(tipoPagamento -> tipoPagamento.getFormaPagamento().getExibirRetaguarda()
                && !tipoPagamento.getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                .forEach((pagamento) -> {
                    combo.addItem(pagamento);
                });

    }

    /**
     * Lists the boleto-charge types that are usable for receiving accounts, in the order the query
     * returns them.
     */
    public static void pesquisarPagamentosParaBoletoRecebiveis(JComboBox<TipoPagamento> txtTipoPagamento) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();

        List<TipoPagamento> modelos = REPOSITORY.findAllByTipoCobrancaBoletoReceberConta();

        txtTipoPagamento.removeAllItems();
        modelos.forEach((pagamento) -> {
            txtTipoPagamento.addItem(pagamento);
        });
    }

    public static void pesquisarPagamentosParaBoleto(JComboBox<TipoPagamento> txtTipoPagamento) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = REPOSITORY.findAllByTipoCobrancaBoleto();

        txtTipoPagamento.removeAllItems();
        modelos.forEach((pagamento) -> {
            txtTipoPagamento.addItem(pagamento);
        });
    }

    public static void pesquisarPagamentosReceberConta(JComboBox<TipoPagamento> txtTipoPagamento) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = REPOSITORY.findAllByReceberConta();

        txtTipoPagamento.removeAllItems();
        modelos.forEach((pagamento) -> {
            txtTipoPagamento.addItem(pagamento);
        });
    }

    /**
     * Starts from the receiving-account types and keeps those with TEF enabled; of three such
     * types where only one has TEF, only that one is added.
     */
    public static void pesquisarPagamentosReceberContaTEF(JComboBox<TipoPagamento> txtTipoPagamento) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = REPOSITORY.findAllByReceberConta().stream()
                .filter(tp -> tp.getVendaAtivarTef())
                .collect(Collectors.toList());

        txtTipoPagamento.removeAllItems();
        modelos.forEach((pagamento) -> {
            txtTipoPagamento.addItem(pagamento);
        });
    }

    /**
     * Lists whatever the TEF query returns, without further filtering.
     */
    public static void pesquisarPagamentosTEF(JComboBox<TipoPagamento> txtTipoPagamento) {
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        List<TipoPagamento> modelos = REPOSITORY.findAllByTEF();

        txtTipoPagamento.removeAllItems();
        modelos.forEach((pagamento) -> {
            txtTipoPagamento.addItem(pagamento);
        });
    }

}
