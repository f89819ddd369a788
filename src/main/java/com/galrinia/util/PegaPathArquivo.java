/*
 * Opens a native single-file chooser starting in the working directory and returns the absolute
 * path picked, or null if the dialog is cancelled; pegarXML does the same with an XML filter.
 */
package com.galrinia.util;

import com.galrinia.util.filechooser.api.JnaFileChooser;

import java.awt.Window;

public class PegaPathArquivo {

    public static String pegar(Window window) {
        String diretorio = null;
        JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
        fc.setMultiSelectionEnabled(false);
        fc.setTitle("Arquivo de busca");
        fc.setMultiSelectionEnabled(false);
        if (fc.showOpenDialog(window)) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;
    }

    public static String pegarXML(Window window) {
        String diretorio = null;
        JnaFileChooser fc = new JnaFileChooser(System.getProperty("user.dir"));
        fc.setMultiSelectionEnabled(false);
        fc.setTitle("Arquivo de busca");
        // Adds a filter labelled "Documento XML" for the xml extension; apart from this filter the
        // two methods are identical.
        fc.addFilter("Documento XML", "xml");
        fc.setMultiSelectionEnabled(false);
        if (fc.showOpenDialog(window)) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;
    }
    
}
