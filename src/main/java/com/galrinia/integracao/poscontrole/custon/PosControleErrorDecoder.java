/*
 * Turns an error HTTP response from a Feign client into an exception. It reads the body once,
 * tries to parse it as a PosControleErrorResponse with Genson, and returns a PosControleApiExcecao
 * carrying that response when it has a message. Otherwise it returns Feign's own status exception.
 */
package com.galrinia.integracao.poscontrole.custon;

import com.owlike.genson.Genson;
import com.owlike.genson.GensonBuilder;
import com.galrinia.integracao.poscontrole.excecoes.PosControleApiExcecao;
import com.galrinia.integracao.poscontrole.excecoes.PosControleErrorResponse;

import feign.FeignException;
import feign.Response;
import feign.codec.ErrorDecoder;

import org.apache.commons.io.IOUtils;

public class PosControleErrorDecoder implements ErrorDecoder {

    public Exception decode(final String methodKey, final Response response) {
        // Starts as the original response so the fallback still has something to pass if reading
        // the body throws.
        Response errorResponse = response;
        try {
        	final Genson genson = new GensonBuilder().setSkipNull(true).useDateAsTimestamp(false).create();
            final byte[] bodyBytes = IOUtils.toByteArray(response.body().asInputStream());
            // The body stream can be read only once, so the bytes are put back into a rebuilt
            // response, keeping them available to the fallback exception.
            errorResponse = response.toBuilder().body(bodyBytes).build();
            final String corpo = new String(bodyBytes, "UTF-8");
            final PosControleErrorResponse tabletCloudErrorResponse = genson.deserialize(corpo, PosControleErrorResponse.class);
            // A body that parses but has no message is treated like an unparseable one and falls
            // through to the generic exception.
            if (tabletCloudErrorResponse != null && tabletCloudErrorResponse.getMessage() != null) {
                final PosControleApiExcecao tabletCloudApiExcecao = new PosControleApiExcecao(tabletCloudErrorResponse.getMessage());
                tabletCloudApiExcecao.setErrorResponse(tabletCloudErrorResponse);
                if (tabletCloudErrorResponse.getExceptionMessage() != null) {
                	tabletCloudApiExcecao.setDetalhe(tabletCloudErrorResponse.getExceptionMessage());
                }
                return tabletCloudApiExcecao;
            }
        }
        catch (Exception ex) { }

        // Reached on any swallowed exception or on a body without a message.
        return FeignException.errorStatus(methodKey, errorResponse);
    }
}
