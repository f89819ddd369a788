package com.galrinia.integracao.asaas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import feign.FeignException;
import feign.Response;
import feign.codec.DecodeException;
import feign.codec.Decoder;
import feign.gson.GsonDecoder;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Reads the Asaas JSON answers into the dto classes. Dates travel as text (yyyy-MM-dd), so the
 * dto fields that hold them are Strings.
 */
public class AsaasCustonDecoder implements Decoder {

    @Override
    public Object decode(Response response, Type type) throws IOException, DecodeException, FeignException {
        Gson gson = new GsonBuilder().create();
        return new GsonDecoder(gson).decode(response, type);
    }
}
