package com.galrinia.integracao.juno;

import com.google.gson.Gson;

import feign.FeignException;
import feign.Response;
import feign.codec.DecodeException;
import feign.codec.Decoder;
import feign.gson.GsonDecoder;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Reads the Juno JSON answers into the dto classes, with the dates of JunoCustonEncoder.
 */
public class JunoCustonDecoder implements Decoder {

    @Override
    public Object decode(Response response, Type type) throws IOException, DecodeException, FeignException {
        Gson gson = JunoCustonEncoder.gson();
        return new GsonDecoder(gson).decode(response, type);
    }
}
