/*
 * A static helper that hands a text address to the desktop's default browser.
 */
package com.galrinia.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens an address in the default browser.
 */
public class AbrirLinkInternet {

    private AbrirLinkInternet() {
    }

    public static void abrir(String endereco) throws IOException, URISyntaxException {
        // new URI throws URISyntaxException on malformed text before any browser is asked to open
        // it.
        Desktop.getDesktop().browse(new URI(endereco));
    }
}
