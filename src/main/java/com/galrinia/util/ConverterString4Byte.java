/*
 * Encodes the string using the platform's default charset.
 */
package com.galrinia.util;

public class ConverterString4Byte {
    
    public byte[] converter(String conteudo) {
        return conteudo.getBytes();
    }
}
