package com.galrinia.integracao.asaas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import feign.RequestTemplate;
import feign.codec.EncodeException;
import feign.codec.Encoder;
import feign.gson.GsonEncoder;

import java.lang.reflect.Type;

/**
 * Writes the dto classes as the JSON bodies of the Asaas API. Null fields are left out.
 */
public class AsaasCustonEncoder implements Encoder {

    @Override
    public void encode(Object o, Type type, RequestTemplate requestTemplate) throws EncodeException {
        Gson gson = new GsonBuilder().create();
        new GsonEncoder(gson).encode(o, type, requestTemplate);
    }
}
