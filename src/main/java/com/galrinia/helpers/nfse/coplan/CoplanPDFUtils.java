package com.galrinia.helpers.nfse.coplan;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

/**
 * Downloads the PDF of an NFS-e from the city's link.
 */
public class CoplanPDFUtils {

    /**
     * Saves what the link serves as the file arquivo. A null link, as CoplanCriarLinkBaixarPdfNfse
     * gives for a note without verification code, downloads nothing.
     */
    public static void baixar(String link, String arquivo) throws IOException {
        if (link == null) {
            return;
        }
        FileUtils.copyURLToFile(new URL(link), new File(arquivo), 30000, 60000);
    }
}
