/*
 * Maps the status text of a remote charge query response onto the local charge's status. It writes
 * the result straight into the given CobrancaIntegracao and returns nothing.
 */
package com.galrinia.integracao.sicredicobranca.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.integracao.sicredicobranca.dto.consulta.CobrancaResponse;
import com.galrinia.modelo.CobrancaIntegracao;

public class SicrediCobrancaProcessarSituacao {

    public static void processar(CobrancaResponse response, CobrancaIntegracao cobranca) {
        if (response.getSituacao() != null) {
            // Upper-casing first makes the keyword tests case-insensitive, so "Liquidado" and
            // "LIQUIDADO" both give PAGO.
            String situacao = response.getSituacao().toUpperCase();
            // The tests use contains and run in this order, so the first keyword found wins. For
            // example, a text holding both "VENCIDO" and "BAIXADO" becomes ATRASADO.
            if (situacao.contains("EM CARTEIRA")) {
                cobranca.setStatusCobranca(StatusCobrancaEnum.ATIVA);
            } else if (situacao.contains("REJEITADO")) {
                cobranca.setStatusCobranca(StatusCobrancaEnum.PENDENTE);
            } else if (situacao.contains("LIQUIDADO")) {
                cobranca.setStatusCobranca(StatusCobrancaEnum.PAGO);
            } else if (situacao.contains("VENCIDO")) {
                cobranca.setStatusCobranca(StatusCobrancaEnum.ATRASADO);
            } else if (situacao.contains("BAIXADO")) {
                cobranca.setStatusCobranca(StatusCobrancaEnum.REMOVIDA_PELO_PSP);
            } else {
                // Any text matching no keyword, including an empty string, gets the same status as
                // a missing one.
                cobranca.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
            }
        } else {
            cobranca.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
        }
    }
}
