/*
 * Feign encoder that writes request bodies through Gson, paired with the gson() factory that
 * SicrediCobrancaCustonDecoder also calls, so both directions share the same date handling. gson()
 * registers null-safe adapters for LocalDate and LocalDateTime. On read, these adapters cut longer
 * strings down to the part they can parse instead of failing on them.
 */
package com.galrinia.integracao.sicredicobranca.custon;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import feign.RequestTemplate;
import feign.codec.EncodeException;
import feign.codec.Encoder;
import feign.gson.GsonEncoder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Writes the dto classes as JSON bodies. Dates go as ISO text: yyyy-MM-dd and
 * yyyy-MM-dd'T'HH:mm:ss; a date-time read back may carry fractions of a second.
 */
public class SicrediCobrancaCustonEncoder implements Encoder {

    @Override
    public void encode(Object o, Type type, RequestTemplate requestTemplate) throws EncodeException {
        new GsonEncoder(gson()).encode(o, type, requestTemplate);
    }

    /**
     * Package-private and rebuilt on every call, so each encode and each decode gets a new Gson
     * with identical adapters and no state carries over between them.
     */
    static Gson gson() {
        return new GsonBuilder()
                .registerTypeAdapter(LocalDate.class, new TypeAdapter<LocalDate>() {
                    @Override
                    public void write(JsonWriter out, LocalDate value) throws IOException {
                        // value is never null here, because the nullSafe wrapper writes JSON null
                        // before this method is reached.
                        out.value(value.toString());
                    }

                    @Override
                    public LocalDate read(JsonReader in) throws IOException {
                        // nextString also accepts a JSON number and returns its text; a JSON null
                        // never gets here because of nullSafe.
                        String texto = in.nextString();
                        // Keeps the first ten characters, so a yyyy-MM-ddTHH:mm:ss value reads as
                        // its date part; ten characters or fewer go to parse unchanged and must
                        // then be exactly yyyy-MM-dd.
                        return LocalDate.parse(texto.length() > 10 ? texto.substring(0, 10) : texto);
                    }
                }.nullSafe())
                .registerTypeAdapter(LocalDateTime.class, new TypeAdapter<LocalDateTime>() {
                    @Override
                    public void write(JsonWriter out, LocalDateTime value) throws IOException {
                        // The explicit pattern always writes seconds and drops fractions, unlike
                        // LocalDateTime.toString, which omits zero seconds and prints nanoseconds.
                        out.value(value.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
                    }

                    @Override
                    public LocalDateTime read(JsonReader in) throws IOException {
                        String texto = in.nextString();
                        // Over 19 characters keeps yyyy-MM-ddTHH:mm:ss and drops fractions or an
                        // offset; 11 to 19 characters parse as they are; 10 or fewer parse as a
                        // date at start of day.
                        return texto.length() > 10 ? LocalDateTime.parse(texto.length() > 19 ? texto.substring(0, 19) : texto)
                                : LocalDate.parse(texto).atStartOfDay();
                    }
                }.nullSafe())
                .create();
    }
}
