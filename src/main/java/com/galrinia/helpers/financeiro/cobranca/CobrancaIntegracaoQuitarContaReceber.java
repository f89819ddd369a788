/*
 * Settles every receivable account linked to a charge's identifier. Each account gets one
 * ReceberContaReceber.receberDeCobranca call, with BigDecimal.ZERO as the second argument.
 */
package com.galrinia.helpers.financeiro.cobranca;

import com.galrinia.helpers.financeiro.conta.receber.BuscarContaReceberPeloIdCobrancaIntegracao;
import com.galrinia.helpers.financeiro.conta.receber.ReceberContaReceber;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;

import java.math.BigDecimal;
import java.util.List;

public class CobrancaIntegracaoQuitarContaReceber {

    public void quitar(CobrancaIntegracao cobranca) {
        BuscarContaReceberPeloIdCobrancaIntegracao buscador = new BuscarContaReceberPeloIdCobrancaIntegracao();
        List<ContaReceber> contas = buscador.buscar(cobranca.getIdentificador());
        // Accounts are settled in the order the finder returned them. An empty result settles
        // nothing.
        if (!contas.isEmpty()) {
            contas.forEach(conta -> {
                ReceberContaReceber.receberDeCobranca(conta, BigDecimal.ZERO);
            });
        }
    }

}
