/*
 * Builds one Gson configuration for the Juno API and encodes request bodies with it.
 * JunoCustonDecoder calls the same gson(), so reading and writing agree. Both date types are
 * written as the date alone, so the time part of a LocalDateTime is lost on the way out.
 */
package com.galrinia.integracao.juno;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import feign.RequestTemplate;
import feign.codec.EncodeException;
import feign.codec.Encoder;
import feign.gson.GsonEncoder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Writes the dto classes as the JSON bodies of the Juno API. Dates go as yyyy-MM-dd (the API's
 * format for due dates and birth dates); a date-time read back may carry its time after a 'T'.
 */
public class JunoCustonEncoder implements Encoder {

    @Override
    public void encode(Object o, Type type, RequestTemplate requestTemplate) throws EncodeException {
        // A new Gson is built for every body; the configuration keeps no state between calls.
        new GsonEncoder(gson()).encode(o, type, requestTemplate);
    }

    static Gson gson() {
        return new GsonBuilder()
                .registerTypeAdapter(LocalDate.class, new TypeAdapter<LocalDate>() {
                    @Override
                    public void write(JsonWriter out, LocalDate value) throws IOException {
                        out.value(value == null ? null : value.toString());
                    }

                    @Override
                    public LocalDate read(JsonReader in) throws IOException {
                        // Consumes the JSON null so the reader moves past it, then yields null.
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            return null;
                        }
                        String texto = in.nextString();
                        // A text longer than ten characters, such as a date-time, keeps only its
                        // first ten, the yyyy-MM-dd date.
                        return LocalDate.parse(texto.length() > 10 ? texto.substring(0, 10) : texto);
                    }
                }.nullSafe())
                .registerTypeAdapter(LocalDateTime.class, new TypeAdapter<LocalDateTime>() {
                    @Override
                    public void write(JsonWriter out, LocalDateTime value) throws IOException {
                        out.value(value == null ? null : value.toLocalDate().toString());
                    }

                    @Override
                    public LocalDateTime read(JsonReader in) throws IOException {
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            return null;
                        }
                        String texto = in.nextString();
                        // Longer texts are cut to their first 19 characters, yyyy-MM-ddTHH:mm:ss,
                        // which drops any fraction or offset. A plain date becomes that day at
                        // midnight.
                        return texto.length() > 10 ? LocalDateTime.parse(texto.substring(0, 19))
                                : LocalDate.parse(texto).atStartOfDay();
                    }
                }.nullSafe())
                .create();
    }
}
