package com.galrinia.integracao.pedidomobile.encoder;

import com.owlike.genson.Genson;
import com.owlike.genson.GensonBuilder;
import com.galrinia.integracao.pedidomobile.conversores.GensonLocalDateTimeConverter;

import feign.RequestTemplate;
import feign.codec.EncodeException;
import feign.codec.Encoder;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Writes the dto classes as the JSON bodies of the Pedido Mobile API through Genson, in UTF-8 as
 * the requests declare. Null fields are left out.
 */
public class PedidoMobileEncoder implements Encoder {

    @Override
    public void encode(Object object, Type bodyType, RequestTemplate template) throws EncodeException {
        Genson genson = new GensonBuilder()
                .setSkipNull(true)
                .useDateAsTimestamp(false)
                .withConverters(new GensonLocalDateTimeConverter())
                .create();
        template.body(genson.serialize(object).getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }
}
