/*
 * Sends a sale's billing through TransmitirCobrancaIntegracao, passing along whether the internal
 * browser should be used.
 */
package com.galrinia.helpers.venda;

import com.galrinia.helpers.financeiro.cobranca.TransmitirCobrancaIntegracao;
import com.galrinia.modelo.Venda;

public class VendaTransmitirCobranca {

    public static void transmitir(Venda venda, boolean navegadorInterno) {
        TransmitirCobrancaIntegracao transmissorCobranca = new TransmitirCobrancaIntegracao(venda, navegadorInterno);
        transmissorCobranca.enviar();
    }
}
