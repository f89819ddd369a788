/*
 * Returns a new random version-4 UUID as its usual hyphenated 36-character text.
 */
package com.galrinia.modelo.nfe.v2.util;

import java.util.UUID;
import java.util.function.Supplier;

public class UUIDGenerator {

    public static String get() {
        Supplier<String> uuidSupplier = () -> UUID.randomUUID().toString();
        return uuidSupplier.get();
    }

}
