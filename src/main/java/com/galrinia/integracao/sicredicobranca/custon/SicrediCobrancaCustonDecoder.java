package com.galrinia.integracao.sicredicobranca.custon;

import feign.FeignException;
import feign.Response;
import feign.codec.DecodeException;
import feign.codec.Decoder;
import feign.gson.GsonDecoder;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Reads JSON answers into the dto classes, with the dates of SicrediCobrancaCustonEncoder. The
 * POS Controle calls use it too.
 */
public class SicrediCobrancaCustonDecoder implements Decoder {

    @Override
    public Object decode(Response response, Type type) throws IOException, DecodeException, FeignException {
        return new GsonDecoder(SicrediCobrancaCustonEncoder.gson()).decode(response, type);
    }
}
