/*
 * Maps a Sicredi status string onto StatusCobrancaEnum by exact, case-sensitive match: ATIVA,
 * CONCLUIDA (as PAGO) and the two REMOVIDA values. Any other text becomes NAO_ENCONTRADA.
 */
package com.galrinia.integracao.sicredi.helper;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.modelo.CobrancaIntegracao;

public class SicrediPixProcessarStatus {

    public static void processar(String status, CobrancaIntegracao cobranca) {
        // A null status throws NullPointerException here, because a switch on a String
        // dereferences it.
        switch (status) {
            case "ATIVA":
                cobranca.setStatusCobranca(StatusCobrancaEnum.ATIVA);
                break;
            case "CONCLUIDA":
                cobranca.setStatusCobranca(StatusCobrancaEnum.PAGO);
                break;
            case "REMOVIDA_PELO_PSP":
                cobranca.setStatusCobranca(StatusCobrancaEnum.REMOVIDA_PELO_PSP);
                break;
            case "REMOVIDA_PELO_USUARIO_RECEBEDOR":
                cobranca.setStatusCobranca(StatusCobrancaEnum.REMOVIDA_PELO_USUARIO_RECEBEDOR);
                break;
            default:
                cobranca.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
                break;
        }
    }
}
