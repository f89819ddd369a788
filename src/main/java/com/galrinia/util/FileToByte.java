package com.galrinia.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads a whole file into memory, as the digital certificate is stored. A file that can not be
 * read gives an UncheckedIOException.
 */
public class FileToByte {

    private FileToByte() {
    }

    public static byte[] loadBytes(String caminho) {
        try {
            return Files.readAllBytes(Paths.get(caminho));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
