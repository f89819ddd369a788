/*
 * Totals and lists the payments already made against a table sale, drawn from two stores: partial
 * payments on the sale and per-item table payments. total adds the two sums, each rounded up to
 * two decimals. pagamentosDaVenda converts both kinds into new VendaPagamento objects that carry
 * the sale, the value and the payment type, with partial payments first.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaPagamentoParcial;
import com.galrinia.modelo.VendaPagamentoProdutoMesaItem;
import com.galrinia.repositorio.VendaPagamentoParcialRepository;
import com.galrinia.repositorio.VendaPagamentoProdutoMesaItemRepository;
import com.galrinia.repositorio.filtro.VendaPagamentoParcialFiltro;
import com.galrinia.repositorio.filtro.VendaPagamentoProdutoMesaItemFiltro;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VendaTotalPagamentosParciaisMesa {

    private static VendaPagamentoParcialRepository repository = new VendaPagamentoParcialRepository();
    private static VendaPagamentoProdutoMesaItemRepository itemRepository
            = new VendaPagamentoProdutoMesaItemRepository();

    public static BigDecimal total(Venda venda) {
        // Each part is rounded before adding, so 10.001 and 5.001 give 10.01 + 5.01 = 15.02, while
        // rounding their sum of 15.002 would give 15.01.
        BigDecimal total = totalPagamentosItens(venda).add(totalPagamentosParciais(venda));
        return total;
    }

    private static BigDecimal totalPagamentosParciais(Venda venda) {
        List<VendaPagamentoParcial> pagamentos = new ArrayList<>();
        VendaPagamentoParcialFiltro filtro = new VendaPagamentoParcialFiltro();
        // Both queries are filtered by this sale, and their results are used without a null check.
        filtro.setIdvenda(venda);
        pagamentos = repository.filtrados(filtro);
        BigDecimal total = pagamentos.stream()
                .filter((cr) -> (cr != null))
                .map(VendaPagamentoParcial::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, (BigDecimal.ROUND_UP));
        return total;
    }

    private static BigDecimal totalPagamentosItens(Venda venda) {
        List<VendaPagamentoProdutoMesaItem> pagamentos = new ArrayList<>();
        VendaPagamentoProdutoMesaItemFiltro filtro = new VendaPagamentoProdutoMesaItemFiltro();
        filtro.setVenda(venda);
        pagamentos = itemRepository.filtrados(filtro);
        BigDecimal total = pagamentos.stream()
                .filter((cr) -> (cr != null))
                .map(VendaPagamentoProdutoMesaItem::getTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, (BigDecimal.ROUND_UP));
        return total;
    }

    private static List<VendaPagamentoParcial> pagamentosParciais(Venda venda) {
        List<VendaPagamentoParcial> pagamentos = new ArrayList<>();
        VendaPagamentoParcialFiltro filtro = new VendaPagamentoParcialFiltro();
        filtro.setIdvenda(venda);
        pagamentos = repository.filtrados(filtro);
        return pagamentos;
    }

    private static List<VendaPagamentoProdutoMesaItem> pagamentosItens(Venda venda) {
        List<VendaPagamentoProdutoMesaItem> pagamentos = new ArrayList<>();
        VendaPagamentoProdutoMesaItemFiltro filtro = new VendaPagamentoProdutoMesaItemFiltro();
        filtro.setVenda(venda);
        pagamentos = itemRepository.filtrados(filtro);
        return pagamentos;
    }

    /**
     * The order is fixed: all partial payments first, then item payments, each in the order its
     * repository returns them.
     */
    public static List<VendaPagamento> pagamentosDaVenda(Venda venda) {
        List<VendaPagamento> pagamentos = new ArrayList<>();

        pagamentosParciais(venda).stream().forEach((vPagamento) -> {
            VendaPagamento vendaPagamento = new VendaPagamento();
            vendaPagamento.setVenda(venda);
            vendaPagamento.setValor(vPagamento.getValor());
            vendaPagamento.setTipoPagamento(vPagamento.getTipoPagamento());
            pagamentos.add(vendaPagamento);
        });

        pagamentosItens(venda).stream().forEach((vPagamento) -> {
            VendaPagamento vendaPagamento = new VendaPagamento();
            vendaPagamento.setVenda(venda);
            vendaPagamento.setValor(vPagamento.getTotal());
            // For an item payment the type comes from its parent table payment, so an item without
            // one throws NullPointerException.
            vendaPagamento.setTipoPagamento(vPagamento.getPagamentoMesa().getTipoPagamento());
            pagamentos.add(vendaPagamento);
        });

        return pagamentos;
    }

}
