/*
 * Links a receivable to its Sicredi charge: it flags the receivable as a Sicredi API charge,
 * copies the charge's identifier and chargeId onto it, then saves it through a shared static
 * controller.
 */
package com.galrinia.integracao.sicredicobranca.helpers;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;

public class SicrediCobrancaAtualizarContaReceber {

    private static ContaReceberController controller = new ContaReceberController();

    public static void atualizar(CobrancaIntegracao cobranca, ContaReceber titulo) {
        titulo.setCobrancaSicreciAPI(true);
        titulo.setIdentificadorCobranca(cobranca.getIdentificador());
        titulo.setIdCobrancaJuno(cobranca.getChargeId());
        controller.alterar(titulo);
    }

}
