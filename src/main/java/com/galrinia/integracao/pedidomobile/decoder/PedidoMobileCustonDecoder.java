/*
 * A Feign decoder that turns each answer body into the type the interface method returns, through
 * a Genson instance built for that call.
 */
package com.galrinia.integracao.pedidomobile.decoder;

import com.owlike.genson.GenericType;
import com.owlike.genson.Genson;
import com.owlike.genson.GensonBuilder;
import com.galrinia.integracao.pedidomobile.conversores.GensonLocalDateTimeConverter;

import feign.FeignException;
import feign.Response;
import feign.codec.DecodeException;
import feign.codec.Decoder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Reads the Pedido Mobile JSON answers through Genson, with date-times as ISO text. An answer
 * without a body decodes to null.
 */
public class PedidoMobileCustonDecoder implements Decoder {

    @Override
    public Object decode(Response response, Type type) throws IOException, DecodeException, FeignException {
        if (response.body() == null) {
            return null;
        }
        // Uses the same settings as PedidoMobileEncoder: nulls skipped, dates not as timestamps,
        // and the same LocalDateTime converter, so what one writes the other reads.
        Genson genson = new GensonBuilder()
                .setSkipNull(true)
                .useDateAsTimestamp(false)
                .withConverters(new GensonLocalDateTimeConverter())
                .create();
        // try-with-resources closes the body stream even when Genson throws; GenericType.of keeps
        // generic return types, such as a list of ClienteDTO, intact.
        try (InputStream corpo = response.body().asInputStream()) {
            return genson.deserialize(corpo, GenericType.of(type));
        }
    }
}
