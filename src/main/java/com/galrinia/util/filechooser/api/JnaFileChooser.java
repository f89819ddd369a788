package com.galrinia.util.filechooser.api;

import java.awt.Window;
import java.io.File;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Open dialog for files or folders: starts in a given folder, shows the filters added by
 * description and extensions, and keeps the file chosen. It runs on the Swing file chooser.
 */
public class JnaFileChooser {

    /** What the dialog lets the user pick. */
    public enum Mode {
        Files(JFileChooser.FILES_ONLY),
        Directories(JFileChooser.DIRECTORIES_ONLY),
        FilesAndDirectories(JFileChooser.FILES_AND_DIRECTORIES);

        private final int jFileChooserValue;

        Mode(int jFileChooserValue) {
            this.jFileChooserValue = jFileChooserValue;
        }
    }

    private final JFileChooser chooser;
    private File[] selectedFiles = new File[0];

    public JnaFileChooser() {
        this.chooser = new JFileChooser();
    }

    public JnaFileChooser(String diretorioInicial) {
        this.chooser = new JFileChooser(diretorioInicial);
    }

    public JnaFileChooser(File diretorioInicial) {
        this.chooser = new JFileChooser(diretorioInicial);
    }

    public void setMode(Mode mode) {
        chooser.setFileSelectionMode(mode.jFileChooserValue);
    }

    public void setMultiSelectionEnabled(boolean habilitado) {
        chooser.setMultiSelectionEnabled(habilitado);
    }

    public void setTitle(String titulo) {
        chooser.setDialogTitle(titulo);
    }

    public void setCurrentDirectory(String diretorio) {
        chooser.setCurrentDirectory(new File(diretorio));
    }

    /** Adds a filter that shows the files with one of the given extensions, given without the dot. */
    public void addFilter(String descricao, String... extensoes) {
        if (extensoes.length == 0) {
            return;
        }
        chooser.addChoosableFileFilter(new FileNameExtensionFilter(descricao, extensoes));
        if (chooser.getChoosableFileFilters().length > 0 && chooser.getFileFilter() == chooser.getAcceptAllFileFilter()) {
            chooser.setFileFilter(chooser.getChoosableFileFilters()[chooser.getChoosableFileFilters().length - 1]);
        }
    }

    public boolean showOpenDialog() {
        return showOpenDialog(null);
    }

    /** Shows the dialog over the window; true when the user chose something. */
    public boolean showOpenDialog(Window parent) {
        int resposta = chooser.showOpenDialog(parent);
        if (resposta != JFileChooser.APPROVE_OPTION) {
            selectedFiles = new File[0];
            return false;
        }
        selectedFiles = chooser.isMultiSelectionEnabled() ? chooser.getSelectedFiles() : new File[]{chooser.getSelectedFile()};
        return selectedFiles.length > 0 && selectedFiles[0] != null;
    }

    public File getSelectedFile() {
        return selectedFiles.length > 0 ? selectedFiles[0] : null;
    }

    public File[] getSelectedFiles() {
        return selectedFiles.clone();
    }
}
