/*
 * Opens a file with the desktop's default application. A missing file, which makes Desktop.open
 * throw IllegalArgumentException, gets a "does not exist" error dialog, and any other failure gets
 * a generic one.
 */
package com.galrinia.util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

public class AbrirArquivos {

    public void abrirArquivo(String endereco) {
        Desktop desktop = Desktop.getDesktop();
        try {
            desktop.open(new File(endereco));

        } catch (IllegalArgumentException exc) {
            MensagemUtil.mensagemGrande("O arquivo não existe", "Arquivo não encontrado.", JOptionPane.ERROR_MESSAGE);
        } catch (IOException c) {
            MensagemUtil.mensagemGrande( "Erro não foi possivel abrir o arquivo","Arquivo não encontrado.",JOptionPane.ERROR_MESSAGE);
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande( "Erro não foi possivel abrir o arquivo", "Arquivo não encontrado.",JOptionPane.ERROR_MESSAGE);
        }
    }

}
