/*
 * Maps the status code string returned by Safe2Pay onto StatusCobrancaEnum, writing it into the
 * given charge in place. Both transmit helpers call it right after a create request succeeds.
 */
package com.galrinia.integracao.safe2pay.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.modelo.CobrancaIntegracao;

public class Safe2PayProcessarStatus {

    public static void processar(String status, CobrancaIntegracao cobranca) {
        // A switch on a String throws NullPointerException when status is null.
        switch (status) {
            // Codes "1", "2" and "11" all map to ATIVA.
            case "1":
                cobranca.setStatusCobranca(StatusCobrancaEnum.ATIVA);
                break;
            case "2":
                cobranca.setStatusCobranca(StatusCobrancaEnum.ATIVA);
                break;
            case "3":
                cobranca.setStatusCobranca(StatusCobrancaEnum.PAGO);
                break;
            case "7":
                cobranca.setStatusCobranca(StatusCobrancaEnum.REMOVIDA_PELO_PSP);
                break;
            case "11":
                cobranca.setStatusCobranca(StatusCobrancaEnum.ATIVA);
                break;
            case "12":
                cobranca.setStatusCobranca(StatusCobrancaEnum.CANCELADO);
                break;
            // Any code not listed, such as "5", sets NAO_ENCONTRADA, so the charge always leaves
            // with some status.
            default:
                cobranca.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
                break;
        }
    }

}
