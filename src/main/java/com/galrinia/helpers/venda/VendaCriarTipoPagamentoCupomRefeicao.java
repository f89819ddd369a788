/*
 * Fills an existing payment for a meal-voucher sale. It links the payment to the sale, sets the
 * total as its value with zero percentage and zero fee, and returns the same object, so the
 * caller's instance is changed.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;

import java.math.BigDecimal;

public class VendaCriarTipoPagamentoCupomRefeicao {

    public static VendaPagamento criar(Venda venda, BigDecimal total, VendaPagamento pagamento) {

        pagamento.setVenda(venda);
        pagamento.setValor(total);
        pagamento.setValorPorcentagemVenda(BigDecimal.ZERO);
        pagamento.setValorTaxa(BigDecimal.ZERO);

        return pagamento;
    }
}
