/*
 * Picks a transmission routine for each cobranca from its tipoCobranca. Only JUNO_BOLETO_PIX
 * reaches a helper, and that helper receives the full list. Any type outside the four listed cases
 * shows a large message naming the cobranca's identificador.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.integracao.juno.helpers.JunoTransmitirCobrancaBoleto;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.MensagemUtil;

import java.util.List;

public class ContaReceberTransmitirCobranca {
    
    public static void transmitir(List<CobrancaIntegracao> cobrancas){
        cobrancas.forEach(cobranca -> {
            switch (cobranca.getTipoCobranca()) {
                case ASAAS_BOLETO -> {
                }
                case ASAAS_PIX -> {
                }
                case JUNO_BOLETO_PIX -> JunoTransmitirCobrancaBoleto.transmitir(cobrancas);
                case JUNO_PIX -> {
                }
                // Shows one message for each cobranca whose type matches none of the listed cases.
                default -> MensagemUtil.mensagemGrande("Cobranca "+cobranca.getIdentificador()+" não tem um processo de trasmissão ativo!");
            }
        });
    }
    
}
