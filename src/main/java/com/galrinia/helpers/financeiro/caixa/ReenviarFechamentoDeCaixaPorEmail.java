/*
 * Starts a ReenviarEmailFechamentoCaixa thread for the caixa and returns without waiting for the
 * e-mail.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.modelo.Caixa;

public class ReenviarFechamentoDeCaixaPorEmail {
    public static void enviar(Caixa caixa) {
        ReenviarEmailFechamentoCaixa enviadorEmail = new ReenviarEmailFechamentoCaixa(caixa);
        enviadorEmail.start();
    }
}
