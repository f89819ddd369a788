package com.galrinia.integracao.zapi;

import feign.FeignException;
import feign.Response;

import java.io.IOException;

import org.apache.commons.io.IOUtils;

/**
 * Logs the body of a Z-API error answer and hands on Feign's FeignException for its status, which
 * ZApiUtils turns into FalhaComunicacaoZApiExcecao.
 */
public class ErrorDecoder implements feign.codec.ErrorDecoder {

    @Override
    public Exception decode(String methodKey, Response response) {
        try {
            if (response.body() != null) {
                System.out.println("ZApi ErrorDecoder : " + IOUtils.toString(response.body().asInputStream(), "UTF-8"));
            }
        } catch (IOException ignored) {
            System.out.println("ZApi ErrorDecoder.Exception : " + ignored);
        }
        return FeignException.errorStatus(methodKey, response);
    }
}
