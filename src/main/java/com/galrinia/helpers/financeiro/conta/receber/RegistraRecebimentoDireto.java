/*
 * Computes the amount received as the sum of the accounts' updated values minus the discount, then
 * fills the given record with it. For example, 100.00 and 50.00 less 10 gives 140.00. A null
 * discount throws.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.ContaReceber;

import java.math.BigDecimal;
import java.util.List;

public class RegistraRecebimentoDireto {

    public static CaixaContaReceber registrar(CaixaContaReceber retorno, List<ContaReceber> recebidas, BigDecimal desconto) {

        BigDecimal total = SomaContasReceber.somar(recebidas).subtract(desconto);
        return RegistrarRecebimentoContaDireto.registrar(retorno, recebidas, total);
    }
}
