/*
 * Sends a PATCH request that changes the discount of a boleto identified by nossoNumero. The DTO
 * is serialized to JSON with Gson, and the beneficiary, cooperative and branch go as headers. The
 * response body decides the outcome, not the HTTP status. A body with a transaction id is returned
 * as ResponseDTO. A body with an error field, or anything else, ends in a NegocioException.
 */
package com.galrinia.integracao.sicredicobranca.services;

import com.google.gson.Gson;
import com.galrinia.exception.NegocioException;
import com.galrinia.integracao.sicredicobranca.dto.instrucao.AlterarDescontoDTO;
import com.galrinia.integracao.sicredicobranca.dto.instrucao.ResponseDTO;
import com.galrinia.integracao.sicredicobranca.util.ErroOkHttpResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class InstrucaoDeAlterarDesconto {

    /**
     * url is joined to the path without a separator, so it must end in "/". For example, "base/"
     * and nossoNumero "123" give "base/cobranca/boleto/v1/boletos/123/desconto".
     */
    public static ResponseDTO alterar(String url, String token, String apiKey, String codigoBeneficiario, String cooperativa, String posto, String nossoNumero, AlterarDescontoDTO dto) throws IOException {
        Response response ;
        Gson gson = new Gson();
        // A new client is built on each call. A connect or write taking over 10 seconds, or a read
        // taking over 30, surfaces as IOException to the caller.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, gson.toJson(dto));
        Request request = new Request.Builder()
                .url(url + "cobranca/boleto/v1/boletos/" + nossoNumero + "/desconto")
                .method("PATCH", body)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json")
                .addHeader("x-api-key", apiKey)
                .addHeader("codigoBeneficiario", codigoBeneficiario)
                .addHeader("cooperativa", cooperativa)
                .addHeader("posto", posto)
                .build();
        response = client.newCall(request).execute();
        // The body is read whatever the status code, so an error status with a valid transaction
        // id in its body still counts as success.
        String bodyResponse = response.body().string();
        Object retorno;
        ResponseDTO responseDTO;
        responseDTO = gson.fromJson(bodyResponse, ResponseDTO.class);
        if(responseDTO != null && responseDTO.getTransactionId() != null){
            return responseDTO;
        }else{
            // The same text is parsed again, this time as the error shape, to pull out the error
            // and message fields.
            ErroOkHttpResponse erroRetorno = gson.fromJson(bodyResponse, ErroOkHttpResponse.class);
            if (erroRetorno != null && StringUtils.isNotBlank(erroRetorno.getError())) {
                throw new NegocioException("Erro : " + erroRetorno.getError() + "\n" + "Mensagem : " + erroRetorno.getMessage());
            }else{
                // Parsing into a generic Object puts the JSON content into the message. An empty
                // body yields "Erro desconhecido : null", and a non-JSON body makes Gson throw its
                // own syntax exception.
                retorno = gson.fromJson(bodyResponse, Object.class);
                throw new NegocioException("Erro desconhecido : " + retorno);
            }

        }

    }
}
