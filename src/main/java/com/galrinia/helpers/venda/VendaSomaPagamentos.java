/*
 * Sums a sale's stored payments, loaded through the repository with a filter by sale, split by
 * NF-e payment form. credito returns the sum of the store-credit payments and avista the sum of
 * all the others, so the two results together cover every payment. Both methods accumulate into
 * the shared static field, because the stream lambda cannot reassign a local variable.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.repositorio.filtro.VendaPagamentoFiltro;

import java.math.BigDecimal;
import java.util.List;

public class VendaSomaPagamentos {

    /**
     * Holds the running sum of whichever method ran last; the value returned is this field after
     * the loop.
     */
    private static BigDecimal valor = BigDecimal.ZERO;

    public static BigDecimal credito(Venda venda) {
        // cada soma começa do zero
        valor = BigDecimal.ZERO;

        VendaPagamentoRepository vendaPagamentoRepository = new VendaPagamentoRepository();
        VendaPagamentoFiltro vendaPagamentoFiltro = new VendaPagamentoFiltro();
        vendaPagamentoFiltro.setIdvenda(venda);
        List<VendaPagamento> pagamentos = vendaPagamentoRepository.filtrados(vendaPagamentoFiltro);
        pagamentos.stream().filter((pg) -> (pg.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))).forEach((vp) -> {
            valor = valor.add(vp.getValor());
        });

        return valor;

    }

    /**
     * Resetting the field first, as credito does, keeps the total from a previous call out of this
     * sum.
     */
    public static BigDecimal avista(Venda venda) {
        valor = BigDecimal.ZERO;
        VendaPagamentoRepository vendaPagamentoRepository = new VendaPagamentoRepository();
        VendaPagamentoFiltro vendaPagamentoFiltro = new VendaPagamentoFiltro();
        vendaPagamentoFiltro.setIdvenda(venda);
        List<VendaPagamento> pagamentos = vendaPagamentoRepository.filtrados(vendaPagamentoFiltro);
        pagamentos.stream().filter((pg) -> (!pg.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))).forEach((vp) -> {
            valor = valor.add(vp.getValor());
        });

        return valor;
    }
}
