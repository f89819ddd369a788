/*
 * Reads the whole file into memory in one call and decodes it as UTF-8, so the content must fit in
 * memory.
 */
package com.galrinia.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads a whole text file, in UTF-8.
 */
public class FileLerConteudo {

    private FileLerConteudo() {
    }

    public static String ler(String caminho) throws IOException {
        // A missing or unreadable file raises IOException; bytes that aren't valid UTF-8 become
        // replacement characters instead of failing.
        return new String(Files.readAllBytes(Paths.get(caminho)), StandardCharsets.UTF_8);
    }
}
