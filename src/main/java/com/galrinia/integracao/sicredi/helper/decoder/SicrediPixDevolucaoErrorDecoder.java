/*
 * Turns a failed HTTP response into an exception for the caller. The body is read as UTF-8 text,
 * printed, and parsed with Genson into ErrorDevolucaoResponse. When that parse gives an object,
 * its detail becomes the message of a SicrediPixDevolucaoExcecao that also carries the parsed
 * object. When parsing fails, the body is only printed again as a generic parse result, and every
 * path that does not return early ends in Feign's default status exception for methodKey.
 */
package com.galrinia.integracao.sicredi.helper.decoder;

import com.owlike.genson.Genson;
import com.owlike.genson.GensonBuilder;
import com.galrinia.integracao.sicredi.dto.erro.ErrorDevolucaoResponse;
import com.galrinia.integracao.sicredi.excecoes.SicrediPixDevolucaoExcecao;

import feign.FeignException;
import feign.Response;
import feign.codec.ErrorDecoder;

import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class SicrediPixDevolucaoErrorDecoder implements ErrorDecoder {

    @Override
    public Exception decode(String methodKey, Response response) {

        String corpo = "";
        try {

            // A missing response or body returns early with Feign's status exception under the
            // fixed key "Erro" rather than methodKey.
            if (response == null) return FeignException.errorStatus("Erro", response);

            if (response.body() == null) return FeignException.errorStatus("Erro", response);

            // The body stream is read only once, into corpo. The fallback parse below reuses
            // this string.
            corpo = IOUtils.toString(response.body().asInputStream(), "UTF-8");

            System.out.println("SicrediPixDevolucaoErrorDecoder.decode.toString : " + corpo);

            Genson genson = new GensonBuilder().setSkipNull(true).useDateAsTimestamp(false).create();

            try {

                ErrorDevolucaoResponse errorResponse = genson.deserialize(corpo, ErrorDevolucaoResponse.class);

                if (errorResponse == null) return FeignException.errorStatus("Erro", response);

                String message = errorResponse.getDetail();

                SicrediPixDevolucaoExcecao sicrediPixDevolucaoExcecao = new SicrediPixDevolucaoExcecao(message);
                sicrediPixDevolucaoExcecao.setErrorResponse(errorResponse);

                return sicrediPixDevolucaoExcecao;

            } catch (Exception e) {

                // A RuntimeException thrown here, or by toString on a null result, reaches the
                // outer catch, so decode still ends by returning the default status exception.
                Object errorResponse = genson.deserialize(corpo, Object.class);

                System.err.println("Ocorreu um erro ao converter resposta : " + errorResponse.toString());
            }

        } catch (IOException | RuntimeException ignored) {
            System.out.println("DominioErrorDecoder.decode.Exception : " + ignored.toString());
        }

        return FeignException.errorStatus(methodKey, response);
    }
}
