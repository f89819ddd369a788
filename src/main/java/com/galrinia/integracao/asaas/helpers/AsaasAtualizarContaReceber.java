/*
 * Marks a receivable title as billed through the payment API, copies the charge identifiers onto
 * it, and saves it through a shared ContaReceberController.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;

public class AsaasAtualizarContaReceber {

    private static ContaReceberController controller = new ContaReceberController();

    public static void atualizar (CobrancaIntegracao cobranca, ContaReceber titulo) {

        titulo.setCobrancaAsaas(true);
        titulo.setIdentificadorCobranca(cobranca.getIdentificador());
        // The charge's chargeId is stored in the field named IdCobrancaJuno.
        titulo.setIdCobrancaJuno(cobranca.getChargeId());
        controller.alterar(titulo);
    }
}
