/*
 * Obtains Dominio API access tokens and keeps each one, with its creation time, in static fields
 * on FormPrincipal. gerar always requests a new token and clears both fields on failure.
 * gerarVerificando requests one only when the stored token is blank or at least 22 hours old.
 * Errors are rethrown as NegocioException.
 */
package com.galrinia.integracao.dominio.services;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.dominio.exception.DominioApiExcecao;

import java.time.Duration;
import java.time.LocalDateTime;

import org.apache.commons.lang3.StringUtils;

public class DominioAPIGeradorToken {

    private static final int MINUTES_PER_HOUR = 60;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * MINUTES_PER_HOUR;

    public static void gerarVerificando() {
        try {
            System.out.println("Gerando Token da API");
            if (!isTokenValido()) {
                FormPrincipal.TOKEN_API_DOMINIO = AccessToken.gerar();
                FormPrincipal.TOKEN_API_DOMINIO_HORA = LocalDateTime.now();
            }
        } catch (DominioApiExcecao ex) {
            throw new NegocioException("Erro ao gerar token de integração " + ex.getMessage());
        }
    }

    public static void gerar() {
        try {
            System.err.println("GERANDO TOKEN DE COMUNICAO COM API DOMINIO");
            FormPrincipal.TOKEN_API_DOMINIO = AccessToken.gerar();
            FormPrincipal.TOKEN_API_DOMINIO_HORA = LocalDateTime.now();
        } catch (DominioApiExcecao ex) {
            FormPrincipal.TOKEN_API_DOMINIO = null;
            FormPrincipal.TOKEN_API_DOMINIO_HORA = null;
            throw new NegocioException("Erro ao gerar token de integração " + ex.getMessage());
        }
    }

    /**
     * Combines the date of now with the time of day of dob and splits the gap into hours, minutes
     * and seconds. For example, dob 08:30:00 and now 10:45:15 give 8115 seconds, which is {2, 15,
     * 15}. A dob time of day later than now gives negative parts.
     */
    private static long[] getTime(LocalDateTime dob, LocalDateTime now) {

        LocalDateTime today
                = LocalDateTime.of(now.getYear(), now.getMonthValue(), now.getDayOfMonth(),
                        dob.getHour(), dob.getMinute(), dob.getSecond());

        Duration duration = Duration.between(today, now);
        long seconds = duration.getSeconds();

        long hours = seconds / SECONDS_PER_HOUR;
        long minutes = ((seconds % SECONDS_PER_HOUR)
                / SECONDS_PER_MINUTE);
        long secs = (seconds % SECONDS_PER_MINUTE);

        return new long[]{hours, minutes, secs};
    }

    private static boolean isTokenValido() {
        if (StringUtils.isBlank(FormPrincipal.TOKEN_API_DOMINIO)) {
            return false;
        }

        // toHours truncates, so an age of 21h59m counts as 21 and stays valid, while 22h00m does
        // not. Both generators here set the time together with the token, which keeps it non-null
        // at this point.
        long horas = Duration.between(FormPrincipal.TOKEN_API_DOMINIO_HORA, LocalDateTime.now()).toHours();

        return horas < 22;

    }

}
