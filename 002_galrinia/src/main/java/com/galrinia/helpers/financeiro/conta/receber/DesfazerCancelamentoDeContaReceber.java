/*
 * Sets one conta a receber back to PENDENTE, clears its dataRecebimento, zeroes its valorRecebido
 * and saves it through a new ContaReceberController.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.ContaReceber;

import java.math.BigDecimal;

public class DesfazerCancelamentoDeContaReceber {
    private static ContaReceberController controller;

    /**
     * The current estado is not checked, so any conta passed in ends up pending.
     */
    public static void processar(ContaReceber registro) {
        controller = new ContaReceberController();
        registro.setEstado(EEstadoConta.PENDENTE);
        registro.setDataRecebimento(null);
        registro.setValorRecebido(BigDecimal.ZERO);
        controller.alterar(registro);
    }
}
