/*
 * Feign encoder that writes request bodies as JSON with Gson, formatting dates as
 * day/month/four-digit year.
 */
package com.galrinia.integracao.zapi.zapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import feign.RequestTemplate;
import feign.codec.EncodeException;
import feign.codec.Encoder;
import feign.gson.GsonEncoder;

import java.lang.reflect.Type;

public class CustonEncoder implements Encoder {
  public void encode(Object o, Type type, RequestTemplate requestTemplate) throws EncodeException {
    // A new Gson and GsonEncoder are built on each call, so nothing is kept between requests.
    Gson gson = (new GsonBuilder()).setDateFormat("dd/MM/yyyy").create();
    GsonEncoder gsonEncoder = new GsonEncoder(gson);
    gsonEncoder.encode(o, type, requestTemplate);
  }
}
