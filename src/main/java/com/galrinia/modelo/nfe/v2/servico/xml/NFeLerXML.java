/*
 * Reads a text file into one string using the platform default charset.
 */
package com.galrinia.modelo.nfe.v2.servico.xml;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class NFeLerXML {
    public static String lerXML(String arquivo) throws IOException {
        String linha = "";
        StringBuilder xml = new StringBuilder();

        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(arquivo)))) {
            while ((linha = in.readLine()) != null) {
                // readLine drops line terminators and nothing replaces them, so all lines are
                // joined; an empty file yields an empty string.
                xml.append(linha);
            }
        }
        return xml != null ? xml.toString() : "";
    }
}
