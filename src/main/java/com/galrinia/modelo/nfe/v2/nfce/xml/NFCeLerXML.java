/*
 * Reads a whole text file into one string.
 */
package com.galrinia.modelo.nfe.v2.nfce.xml;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class NFCeLerXML {

    public static String lerXML(String arquivo) throws IOException{
        String linha = "";
        StringBuilder xml = new StringBuilder();

        // Bytes are decoded with the platform default charset, and readLine strips each line
        // break, so a file holding "<a>", a newline and "<b>" comes back as "<a><b>" with no
        // separator.
        try ( BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(arquivo)))) {
            while ((linha = in.readLine()) != null) {
                xml.append(linha);
            }
        }

        return xml != null ? xml.toString() : "";
    }

}
