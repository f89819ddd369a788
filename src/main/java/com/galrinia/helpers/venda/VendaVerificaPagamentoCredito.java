/*
 * Reports whether any payment of the sale uses the store-credit form, by reading each payment
 * type's NFe form and counting matches; null entries in the payment list are skipped.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;

import java.util.List;

public class VendaVerificaPagamentoCredito {

    public static boolean verificar(Venda venda) {
        List<VendaPagamento> pagamentos = VendaPagamentosDaVenda.pagamentos(venda);

        long total = pagamentos.stream().filter(vp -> vp != null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)).count();
        if (total > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

}
