/*
 * Opens a link in the default browser through java.awt.Desktop when the platform supports it, and
 * otherwise runs xdg-open. Errors are shown to the user in a dialog. abrir only delegates to
 * abrirPadrao.
 */
package com.galrinia.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class AbrirURLNavegadorPadrao {

    public void abrir(String url){
        abrirPadrao(url);
    }

    public  void abrirPadrao(String url) {
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            try {
                // A malformed url fails in the URI constructor, and that failure reaches the same
                // dialog as a browse failure.
                desktop.browse(new URI(url));
            } catch (IOException | URISyntaxException e) {
                MensagemUtil.mensagemGrande("Houve um problema ao abrir o link\n" + url + "\n" + e.getMessage());            }
        } else {
            Runtime runtime = Runtime.getRuntime();
            try {
                // The array form passes the url to xdg-open as one argument, so spaces in it are
                // not split.
                runtime.exec(new String[] {"xdg-open", url});
            } catch (IOException e) {
                e.printStackTrace();
                 MensagemUtil.mensagemGrande("Houve um problema ao abrir o link\n" + url + "\n" + e.getMessage());            
            }
        }
    }
}
