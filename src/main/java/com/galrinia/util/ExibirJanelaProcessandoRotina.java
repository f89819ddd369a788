/*
 * Shows the shared `FormRotina` dialog, centred on screen and kept above other windows, with the
 * given phrase as its text.
 */
package com.galrinia.util;

import com.galrinia.formulario.util.FormRotina;

import javax.swing.JDialog;

public class ExibirJanelaProcessandoRotina {

    private final String frase;

    public ExibirJanelaProcessandoRotina(String frase) {
        this.frase = frase;
    }

    public void start() {
          JDialog janela = FormRotina.getInstancia();
        // The phrase is set before `setVisible`, so the dialog shows the new text from the moment
        // it appears.
        FormRotina.getInstancia().setarFrase(frase);
        janela.setLocationRelativeTo(null);
        janela.setAlwaysOnTop(true);
        janela.setVisible(true);
        
    }

}
