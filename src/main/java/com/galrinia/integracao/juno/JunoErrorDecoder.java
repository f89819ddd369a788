/*
 * Feign error decoder for Juno responses. It reads the error body as UTF-8 text and parses it with
 * Genson into an error response. The first detail message, or if there is none the first violation
 * reason, becomes a JunoApiExcecao that carries the parsed response. Any other case falls back to
 * Feign's default status exception.
 */
package com.galrinia.integracao.juno;

import com.owlike.genson.Genson;
import com.owlike.genson.GensonBuilder;
import com.galrinia.integracao.juno.dto.Detail;
import com.galrinia.integracao.juno.dto.ErrorResponse;
import com.galrinia.integracao.juno.dto.Violaco;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;

import feign.FeignException;
import feign.Response;
import feign.codec.ErrorDecoder;

import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class JunoErrorDecoder implements ErrorDecoder {

    @Override
    public Exception decode(String methodKey, Response response) {
        String corpo = "";
        try {
            corpo = IOUtils.toString(response.body().asInputStream(), "UTF-8");

            System.out.println("JunoErrorDecoder.decode.toString : " + corpo);

            Genson genson = new GensonBuilder()
                    .setSkipNull(true)
                    .useDateAsTimestamp(false)
                    .create();

            ErrorResponse errorResponse = genson.deserialize(corpo, ErrorResponse.class);
            // Details take precedence over violations; for example, a body with both uses only the
            // message of the first detail.
            if (errorResponse != null && !errorResponse.getDetails().isEmpty()) {
                String message = errorResponse.getDetails().get(0).getMessage();
                JunoApiExcecao junoApiExcecao = new JunoApiExcecao(message);
                junoApiExcecao.setErrorResponse(errorResponse);
                return junoApiExcecao;
            } else if (errorResponse != null && !errorResponse.getViolacoes().isEmpty()) {
                String message = errorResponse.getViolacoes().get(0).getRazao();
                JunoApiExcecao junoApiExcecao = new JunoApiExcecao(message);
                junoApiExcecao.setErrorResponse(errorResponse);
                return junoApiExcecao;
            }
        } catch (IOException | RuntimeException ignored) {
            // A missing body, JSON that cannot be parsed, or a null details or violations list
            // throws here and is swallowed, so the default exception is returned.
            System.out.println("JunoErrorDecoder.decode.Exception : " + ignored.toString());
        }
        // Reached when parsing gave null, when the body had neither details nor violations, or
        // when reading or parsing failed.
        return FeignException.errorStatus(methodKey, response);
    }

}
