/*
 * Posts an empty JSON object to the baixa path of one boleto over OkHttp. The request carries the
 * bearer token, API key and beneficiary, cooperative and branch headers. The same body text is
 * then parsed twice with Gson. First it is read as a ResponseDTO, returned when it holds a
 * transactionId. Then it is read as an ErroOkHttpResponse, whose error text becomes a
 * NegocioException. Any other body becomes a NegocioException with the raw text.
 */
package com.galrinia.integracao.sicredicobranca.services;

import com.google.gson.Gson;
import com.galrinia.exception.NegocioException;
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

/**
 * Sends the write-off (baixa) instruction of one boleto, the same way as the other instructions
 * of this package.
 */
public class InstrucaoDeBaixa {

    /**
     * url is joined to the path without a separator, so it must end with "/"; nossoNumero goes
     * into the path as given.
     */
    public static ResponseDTO baixar(String url, String token, String apiKey, String codigoBeneficiario, String cooperativa, String posto, String nossoNumero) throws IOException {
        Gson gson = new Gson();
        // A new client is built on every call: 10 seconds to connect and to write, 30 to read; a
        // timeout surfaces as an IOException to the caller.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        MediaType mediaType = MediaType.parse("application/json");
        // The POST always carries an empty JSON object; everything the call needs travels in the
        // path and headers.
        RequestBody body = RequestBody.create(mediaType, "{}");
        Request request = new Request.Builder()
                .url(url + "cobranca/boleto/v1/boletos/" + nossoNumero + "/baixa")
                .method("POST", body)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json")
                .addHeader("x-api-key", apiKey)
                .addHeader("codigoBeneficiario", codigoBeneficiario)
                .addHeader("cooperativa", cooperativa)
                .addHeader("posto", posto)
                .build();
        // The HTTP status code is never checked; only what the body parses to decides between
        // returning and throwing.
        Response response = client.newCall(request).execute();
        String bodyResponse = response.body().string();
        // An empty body makes fromJson return null, which skips both checks and ends in the "Erro
        // desconhecido" exception.
        ResponseDTO responseDTO = gson.fromJson(bodyResponse, ResponseDTO.class);
        if (responseDTO != null && responseDTO.getTransactionId() != null) {
            return responseDTO;
        }
        ErroOkHttpResponse erroRetorno = gson.fromJson(bodyResponse, ErroOkHttpResponse.class);
        // A blank error field counts as no error object, so only an error with text yields "Erro :
        // X" followed by "Mensagem : Y".
        if (erroRetorno != null && StringUtils.isNotBlank(erroRetorno.getError())) {
            throw new NegocioException("Erro : " + erroRetorno.getError() + "\n" + "Mensagem : " + erroRetorno.getMessage());
        }
        throw new NegocioException("Erro desconhecido : " + bodyResponse);
    }
}
