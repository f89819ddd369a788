/*
 * Returns the payment records of one sale by putting the sale into a VendaPagamentoFiltro and
 * running the repository's filtrados query. One repository instance is kept in a static field and
 * shared by all calls.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.repositorio.filtro.VendaPagamentoFiltro;

import java.util.List;

public class VendaPagamentosDaVenda {
    private static VendaPagamentoRepository vendaPagamentoRepository = new VendaPagamentoRepository();

    public static List<VendaPagamento> pagamentos(Venda venda) {
        VendaPagamentoFiltro filtro = new VendaPagamentoFiltro();
        filtro.setIdvenda(venda);
        List<VendaPagamento> pagamentos = vendaPagamentoRepository.filtrados(filtro);
        return pagamentos;
    }
}
