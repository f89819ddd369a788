/*
 * Converts a failed Feign HTTP response into an exception. The body is read once as UTF-8 text and
 * parsed into ErroResponse with Genson. When that yields a message, a SicrediCobrancaExcecao
 * carrying the parsed error is returned; otherwise Feign's standard status exception is built.
 */
package com.galrinia.integracao.sicredicobranca.custon;

import com.owlike.genson.Genson;
import com.owlike.genson.GensonBuilder;
import com.galrinia.integracao.sicredicobranca.dto.erro.ErroResponse;
import com.galrinia.integracao.sicredicobranca.dto.excecoes.SicrediCobrancaExcecao;

import feign.FeignException;
import feign.Response;
import feign.codec.ErrorDecoder;

import org.apache.commons.io.IOUtils;

import java.nio.charset.StandardCharsets;

public class SicrediCobrancaErrorDecoder implements ErrorDecoder {

    @Override
    public Exception decode(String methodKey, Response response) {
        String body = null;
        try {
            Genson genson = new GensonBuilder().setSkipNull(true).useDateAsTimestamp(false).create();
            body = IOUtils.toString(response.body().asInputStream(), "UTF-8");
            ErroResponse erro = genson.deserialize(body , ErroResponse.class);
            if(erro !=null && erro.getMessage()!=null){
                SicrediCobrancaExcecao excessao = new SicrediCobrancaExcecao(erro.getMessage());
                excessao.setErrorResponse(erro);
                return excessao;
            }
        }catch (Exception ex){
            // Any read or parse failure, including a missing body, is only printed, and control
            // falls through to the generic exception.
            ex.printStackTrace();
        }
        if (body != null) {
            // The body stream was consumed by the read above, so the response is rebuilt with the
            // saved text, letting FeignException.errorStatus still include it.
            response = response.toBuilder().body(body, StandardCharsets.UTF_8).build();
        }
        return FeignException.errorStatus(methodKey, response);
    }
}
