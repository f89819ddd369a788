/*
 * Opens single-selection Swing file choosers and returns the absolute path the user approves, or
 * null when the dialog is cancelled, closed or fails. Each method builds its own JFileChooser, so
 * no state is shared between calls. The methods differ only in start folder, selection mode,
 * extension filter and button text. The directory pickers accept folders only, while the filtered
 * pickers accept files with the listed extensions and also folders. Some methods are static and
 * others need an instance, though none reads instance state.
 */
package com.galrinia.util;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

public class CapturarDiretorio {

    public static String capturarEndereco() {
        JFileChooser fc = null;
        String diretorio = null;
        // Starts in the process working directory. Because the parent is null, showDialog centres
        // the chooser on screen and blocks until it closes.
        fc = new JFileChooser(System.getProperty("user.dir"));
        fc.setMultiSelectionEnabled(false);
        fc.setFileSelectionMode(fc.DIRECTORIES_ONLY);
        int returnVal = fc.showDialog(null, "Abrir");
       
        // Only APPROVE_OPTION yields a path. CANCEL_OPTION and ERROR_OPTION leave diretorio null,
        // so callers must check for null.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;
    }
    
    public static String capturarEnderecoDesktop() {
        JFileChooser fc = null;
        FileSystemView system = FileSystemView.getFileSystemView();
        String diretorio = null;
        // Starts in the file system view's home directory instead of the working directory. The
        // selection rules match capturarEndereco.
        fc = new JFileChooser(system.getHomeDirectory().getPath());
        fc.setMultiSelectionEnabled(false);
        fc.setFileSelectionMode(fc.DIRECTORIES_ONLY);
        int returnVal = fc.showDialog(null, "Abrir");
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;
    }

    public String capturar() {
        JFileChooser fc = null;
        String diretorio = null;
        fc = new JFileChooser(System.getProperty("user.dir"));
        fc.setMultiSelectionEnabled(false);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = fc.showDialog(null, "Open");
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;
    }

    public String capturarPath() {
        JFileChooser fc = null;
        String diretorio = null;
        fc = new JFileChooser(System.getProperty("user.dir"));
        fc.setMultiSelectionEnabled(false);
        fc.setFileFilter(new FileNameExtensionFilter("Notas fiscal em XML", "xml"));
        fc.setMultiSelectionEnabled(false);
        // Disabling the all-files entry leaves the XML filter as the only choice, so files without
        // that extension stay hidden.
        fc.setAcceptAllFileFilterUsed(false);
        // FILES_AND_DIRECTORIES lets a folder be approved too, so the returned path is not
        // guaranteed to end in .xml.
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        int returnVal = fc.showDialog(null, "Importar XML");
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;
    }
    
    public static String capturarFilePath() {
        JFileChooser fc = null;
        String diretorio = null;
        fc = new JFileChooser(System.getProperty("user.dir"));
        fc.setMultiSelectionEnabled(false);
        // FileNameExtensionFilter compares extensions case-insensitively, so a name ending in .JPG
        // is listed as well.
        fc.setFileFilter(new FileNameExtensionFilter("Imagem", "png", "gif", "jpg", "jpeg", "jfif"));
        fc.setMultiSelectionEnabled(false);
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        int returnVal = fc.showDialog(null, "Importar imagem");
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;
    }
    
    public static String capturarFilePathCSV() {
        JFileChooser fc = null;
        String diretorio = null;
        fc = new JFileChooser(System.getProperty("user.dir"));
        fc.setMultiSelectionEnabled(false);
        fc.setFileFilter(new FileNameExtensionFilter("Planilha", "csv"));
        fc.setMultiSelectionEnabled(false);
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        int returnVal = fc.showDialog(null, "Importar imagem");
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;
    }

    public String capturarPathPFX() {
        JFileChooser fc = null;
        String diretorio = null;
        fc = new JFileChooser(System.getProperty("user.dir"));
        fc.setMultiSelectionEnabled(false);
        // Accepts either of the two certificate extensions. As with the other filtered pickers, a
        // folder may also be returned.
        fc.setFileFilter(new FileNameExtensionFilter("Certificado digital", "pfx", "p12"));
        fc.setMultiSelectionEnabled(false);
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        int returnVal = fc.showDialog(null, "Selecionar Certificado");
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            diretorio = fc.getSelectedFile().getAbsolutePath();
        }
        return diretorio;
    }
}
