/*
 * Feign error decoder that turns an error body into a DominioApiExcecao carrying the parsed
 * ErrorResponse. It reads the body once as UTF-8 text, logs it and parses it with Genson. It falls
 * back to Feign's status-based exception when the response or body is missing, when parsing gives
 * null, or when parsing or reading fails.
 */
package com.galrinia.integracao.dominio.decoder;

import com.owlike.genson.Genson;
import com.owlike.genson.GensonBuilder;
import com.galrinia.integracao.dominio.dto.ErrorResponse;
import com.galrinia.integracao.dominio.exception.DominioApiExcecao;

import feign.FeignException;
import feign.Response;
import feign.codec.ErrorDecoder;

import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class DominioErrorDecoder implements ErrorDecoder {

    @Override
    public Exception decode(String methodKey, Response response) {

        String corpo = "";
        try {

            if (response == null) {
                return FeignException.errorStatus("Erro", response);
            }

            if (response.body() == null) {
                return FeignException.errorStatus("Erro", response);
            }

            // The text is kept in corpo so the logging and both parse attempts use it without
            // reading the stream again.
            corpo = IOUtils.toString(response.body().asInputStream(), "UTF-8");
            System.out.println("DominioErrorDecoder.decode.toString : " + corpo);
            ErrorResponse errorResponse;

            // Null fields are skipped, and dates are not treated as timestamps.
            Genson genson = new GensonBuilder()
                    .setSkipNull(true)
                    .useDateAsTimestamp(false)
                    .create();

            try {
                errorResponse = genson.deserialize(corpo, ErrorResponse.class);
                if (errorResponse != null) {
                    // The exception message comes from ErrorResponse.toString, so that method sets
                    // the text the user sees.
                    String message = errorResponse.toString();
                    DominioApiExcecao dominioApiExcecao = new DominioApiExcecao(message);
                    dominioApiExcecao.setErrorResponse(errorResponse);
                    return dominioApiExcecao;
                } else {
                    return FeignException.errorStatus("Erro", response);
                }
            } catch (Exception e) {
                try {
                    // If the body does not fit ErrorResponse, it is parsed as a generic object
                    // only for logging; if that fails too, the raw text is logged.
                    Object errorResponse2 = genson.deserialize(corpo, Object.class);
                    System.err.println("Ocorreu um erro ao converter resposta : " + String.valueOf(errorResponse2));
                } catch (Exception e2) {
                    System.err.println("Ocorreu um erro ao converter resposta : " + corpo);
                }
            }
        } catch (IOException e) {
            System.out.println("DominioErrorDecoder.decode.Exception : " + e.toString());
        }

        // Reached after a parse failure or an IOException; unlike the early returns, this one uses
        // methodKey instead of "Erro".
        return FeignException.errorStatus(methodKey, response);
    }

}
