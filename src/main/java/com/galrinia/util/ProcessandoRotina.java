/*
 * Shows and hides a shared progress dialog from FormRotina.getInstancia. Each show method sets the
 * message first and calls setVisible only when the dialog is hidden, so repeated calls just update
 * the text. Messages are wrapped in html tags so the Swing label renders them, with each newline
 * turned into a br tag; the Centralizado variants also wrap the text in a center tag. The
 * SemFechar variants take the same steps as their counterparts, and fechar hands closing to the
 * dialog.
 */
package com.galrinia.util;

import com.galrinia.formulario.util.FormRotina;

import javax.swing.JDialog;

public class ProcessandoRotina {

    public static void exibir() {
        JDialog janela = FormRotina.getInstancia();
        // The default message is set as plain text, without html wrapping.
        FormRotina.getInstancia().setarFrase("Processando rotina....");
        if (!janela.isVisible()) {
            janela.setVisible(true);
        }
    }

    public static void exibir(String frase) {
        // A null message becomes empty text, so replace does not fail on null.
        if (frase == null) {
            frase = "";
        }
        frase = "<html>" + frase.replace("\n", "<br/>") + "</html>";
        JDialog janela = FormRotina.getInstancia();
        FormRotina.getInstancia().setarFrase(frase);
        if (!janela.isVisible()) {
            janela.setVisible(true);
        }
    }

    public static void exibirSemFechar(String frase) {
        if (frase == null) {
            frase = "";
        }
        frase = "<html>" + frase.replace("\n", "<br/>") + "</html>";
        JDialog janela = FormRotina.getInstancia();
        FormRotina.getInstancia().setarFrase(frase);
        if (!janela.isVisible()) {
            janela.setVisible(true);
        }
    }

    public static void exibirCentralizado(String frase) {
        if (frase == null) {
            frase = "";
        }
        frase = "<html><center>" + frase.replace("\n", "<br/>") + "</center></html>";
        JDialog janela = FormRotina.getInstancia();
        FormRotina.getInstancia().setarFrase(frase);
        if (!janela.isVisible()) {
            janela.setVisible(true);
        }
    }

    public static void exibirCentralizadoSemFechar(String frase) {
        if (frase == null) {
            frase = "";
        }
        frase = "<html><center>" + frase.replace("\n", "<br/>") + "</center></html>";
        JDialog janela = FormRotina.getInstancia();
        FormRotina.getInstancia().setarFrase(frase);
        if (!janela.isVisible()) {
            janela.setVisible(true);
        }
    }

    public static void fechar() {
        FormRotina.getInstancia().fechar();
    }
}
