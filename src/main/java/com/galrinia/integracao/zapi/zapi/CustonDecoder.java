/*
 * Feign decoder that parses JSON responses with Gson, reading dates as day/month/four-digit year.
 */
package com.galrinia.integracao.zapi.zapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import feign.FeignException;
import feign.Response;
import feign.codec.DecodeException;
import feign.codec.Decoder;
import feign.gson.GsonDecoder;

import java.io.IOException;
import java.lang.reflect.Type;

public class CustonDecoder implements Decoder {
  public Object decode(Response response, Type type) throws IOException, DecodeException, FeignException {
    // A new Gson and GsonDecoder are built on each call, so no decoder state is shared between
    // responses.
    Gson gson = (new GsonBuilder()).setDateFormat("dd/MM/yyyy").create();
    GsonDecoder gsonDecoder = new GsonDecoder(gson);
    return gsonDecoder.decode(response, type);
  }
}
