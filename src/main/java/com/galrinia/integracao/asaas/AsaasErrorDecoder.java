/*
 * Turns error HTTP responses from the Asaas API into exceptions for Feign to throw. A 400 body is
 * read as UTF-8 text, printed to standard output and parsed with Genson into an ErrorResponse,
 * whose errors become one message of code and description lines. 403, 404, 429 and 500 map to
 * fixed messages. A 401, or a 400 whose body cannot be read, yields AsaasApiKeyNaoEnviada.
 */
package com.galrinia.integracao.asaas;

import com.owlike.genson.Genson;
import com.owlike.genson.GensonBuilder;
import com.galrinia.integracao.asaas.dto.ErrorResponse;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;
import com.galrinia.integracao.asaas.excecoes.AsaasApiKeyNaoEnviada;

import feign.FeignException;
import feign.Response;
import feign.codec.ErrorDecoder;

import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class AsaasErrorDecoder implements ErrorDecoder {

    /**
     * Static so the forEach lambda can reassign it, which a local variable would not allow; it is
     * shared by every instance and reset to empty before each use.
     */
    private static String erros;

    @Override
    public Exception decode(String methodKey, Response response) {
        // Statuses not listed fall to default and get Feign's generic status exception.
        switch (response.status()) {
            case 400: {
                String corpo = "";
                try {
                    corpo = IOUtils.toString(response.body().asInputStream(), "UTF-8");
                    System.out.println("AsaasErrorDecoder.decode.toString : " + corpo);

                    Genson genson = new GensonBuilder()
                            .setSkipNull(true)
                            .useDateAsTimestamp(false)
                            .create();
                    ErrorResponse errorResponse = genson.deserialize(corpo, ErrorResponse.class);

                    if (errorResponse != null && errorResponse.getErrors() != null) {
                        erros = "";
                        errorResponse.getErrors().forEach(erro -> {
                            // For errors (c1, d1) and (c2, d2) the message is the line "Cód.: c1",
                            // then "Mensagem [ d1 ]", then the same two lines for c2 and d2, in
                            // list order.
                            erros += "Cód.: " + erro.getCode() + "\nMensagem [ " + erro.getDescription() + " ]\n";
                        });
                        final AsaasApiExcecao asaasApiExcecao = new AsaasApiExcecao(erros);
                        asaasApiExcecao.setAsaasErroResponse(errorResponse);
                        return asaasApiExcecao;
                    } else {
                        // When parsing yields null or no error list, the raw body becomes the
                        // message, and the possibly null ErrorResponse is still attached.
                        final AsaasApiExcecao asaasApiExcecao = new AsaasApiExcecao(corpo);
                        asaasApiExcecao.setAsaasErroResponse(errorResponse);
                        return asaasApiExcecao;
                    }
                } catch (IOException ignored) {

                    System.out.println("AsaasErrorDecoder.decode.Exception : " + ignored.toString());
                }
                break;
            }
            case 401: {
                break;
            }
            case 403: {
                return new AsaasApiExcecao("Requisição não autorizada. Abuso da API ou uso de parâmetros não permitidos podem gerar este código.") ;
            }
            case 404:{
                return new AsaasApiExcecao( "O endpoint ou o objeto solicitado não existe."
                ) ;
            }
            case 429: {
                return new AsaasApiExcecao("Muitos pedidos em um determinado período de tempo. Mais em nossa seção sobre Rate Limiting." ) ;
            }
            case 500: {
                return new AsaasApiExcecao( "Algo deu errado no servidor do Asaas."
                        ) ;
            }
            default: {
                return FeignException.errorStatus(methodKey, response);
            }

        }
        // 401, ou 400 cujo corpo não pôde ser lido
        return new AsaasApiKeyNaoEnviada();
    }


}
