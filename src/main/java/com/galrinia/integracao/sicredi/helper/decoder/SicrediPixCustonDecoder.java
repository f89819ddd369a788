package com.galrinia.integracao.sicredi.helper.decoder;

import com.google.gson.Gson;

import feign.FeignException;
import feign.Response;
import feign.codec.DecodeException;
import feign.codec.Decoder;
import feign.gson.GsonDecoder;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Reads the Sicredi Pix JSON answers into the dto classes. Their dates are kept as text.
 */
public class SicrediPixCustonDecoder implements Decoder {

    @Override
    public Object decode(Response response, Type type) throws IOException, DecodeException, FeignException {
        return new GsonDecoder(new Gson()).decode(response, type);
    }
}
