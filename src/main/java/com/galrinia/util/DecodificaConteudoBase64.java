/*
 * Decodes standard Base64 text to raw bytes via java.util.Base64; malformed input throws
 * IllegalArgumentException.
 */
package com.galrinia.util;

import com.galrinia.interfaces.DecodificarBase64;

import java.util.Base64;

public class DecodificaConteudoBase64 implements DecodificarBase64 {

    @Override
    public byte[] decondifica(String base64) {
        byte[] decodificado = Base64.getDecoder().decode(base64);
        return decodificado;
    }
}
