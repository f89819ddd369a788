/*
 * Recalculates each account's updated value in place from its payment form's late fee and grace
 * period and its payment type's day interval. It returns a new list holding the same account
 * objects.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.modelo.ContaReceber;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ContaReceberVerificaVencimentos {
    
    public static List<ContaReceber> verificar(List<ContaReceber> contas){
        List<ContaReceber> contasValidadas = new ArrayList<>();
        contas.forEach(conta -> {
            // The fee is rounded to two decimals with ties going down, so 2.345 becomes 2.34; it
            // is then passed on as text.
            BigDecimal taxaAtraso = conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().setScale(2, RoundingMode.HALF_DOWN);
            conta.calcularValorAtualizado(taxaAtraso.toString(),conta.getTipoPagamento().getFormaPagamento().getCarencia().intValue(),conta.getTipoPagamento().getIntervaloDias().intValue());
            contasValidadas.add(conta);
        });
        return contasValidadas;
    }
    
}
