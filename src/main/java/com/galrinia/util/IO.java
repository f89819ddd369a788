package com.galrinia.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File operations shared by the backup routines.
 */
public class IO {

    /**
     * A file that is already gone is not an error.
     */
    public static void delete(File arquivo) throws IOException {
        Files.deleteIfExists(arquivo.toPath());
    }
}
