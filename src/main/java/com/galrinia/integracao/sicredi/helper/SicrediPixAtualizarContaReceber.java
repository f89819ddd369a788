/*
 * Links a receivable to a Sicredi Pix charge. It clears the receivable's Asaas flag, copies the
 * charge's identificador and chargeId (the txid) into it, then saves it through a new
 * ContaReceberController.
 */
package com.galrinia.integracao.sicredi.helper;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;

public class SicrediPixAtualizarContaReceber {

    public static void atualizar(CobrancaIntegracao cobranca, ContaReceber titulo) {
        titulo.setCobrancaAsaas(false);
        titulo.setIdentificadorCobranca(cobranca.getIdentificador());
        titulo.setIdCobrancaJuno(cobranca.getChargeId());
        ContaReceberController controller = new ContaReceberController();
        controller.alterar(titulo);
    }
}
