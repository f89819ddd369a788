/*
 * Marks a receivable as charged through Juno, copies the charge's identifier and charge id onto
 * it, and persists the change through ContaReceberController.alterar.
 */
package com.galrinia.integracao.juno.helpers;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;

public class JunoAtualizarContaReceber {

    public static void atualizar(CobrancaIntegracao cobranca, ContaReceber titulo) {
        titulo.setCobrancaJuno(true);
        titulo.setIdentificadorCobranca(cobranca.getIdentificador());
        titulo.setIdCobrancaJuno(cobranca.getChargeId());
        
        ContaReceberController controller = new ContaReceberController();
        controller.alterar(titulo);
    }
}
