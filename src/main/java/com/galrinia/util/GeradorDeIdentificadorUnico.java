package com.galrinia.util;

import java.util.UUID;

/**
 * A new random identifier, 32 hexadecimal characters.
 */
public class GeradorDeIdentificadorUnico {

    private GeradorDeIdentificadorUnico() {
    }

    public static String gerar() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
