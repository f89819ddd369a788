package com.galrinia.integracao.sicredi.helper.encoder;

import com.google.gson.Gson;

import feign.RequestTemplate;
import feign.codec.EncodeException;
import feign.codec.Encoder;
import feign.gson.GsonEncoder;

import java.lang.reflect.Type;

/**
 * Writes the dto classes as the JSON bodies of the Sicredi Pix API. Null fields are left out.
 */
public class SicrediPixCustonEncoder implements Encoder {

    @Override
    public void encode(Object o, Type type, RequestTemplate requestTemplate) throws EncodeException {
        new GsonEncoder(new Gson()).encode(o, type, requestTemplate);
    }
}
