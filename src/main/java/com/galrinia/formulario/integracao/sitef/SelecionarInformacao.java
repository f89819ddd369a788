/*
 * Shows the options as a selection list in a JOptionPane over the TEF window, stores the chosen
 * text and maps the result to the navigation codes.
 */
package com.galrinia.formulario.integracao.sitef;

import javax.swing.JOptionPane;

/**
 * One of CliSiTef's menus ("1:A Vista;2:Parcelado..."), shown over its TefComunicacao. get answers
 * CliSiTef's navigation: 0 with an option chosen (getSelecionado), -1 when the operator gives up.
 */
public class SelecionarInformacao {

    private final TefComunicacao tela;
    private final String[] opcoes;
    private String titulo = "";
    private String selecionado;

    private SelecionarInformacao(TefComunicacao tela, String[] opcoes) {
        this.tela = tela;
        // A null option list becomes an empty array, so get can read its length.
        this.opcoes = opcoes == null ? new String[0] : opcoes;
    }

    public static SelecionarInformacao monta(TefComunicacao tela, String[] opcoes) {
        return new SelecionarInformacao(tela, opcoes);
    }

    public SelecionarInformacao setTitulo(String titulo) {
        this.titulo = titulo == null ? "" : titulo;
        return this;
    }

    public int get() {
        // The first option is preselected when there is one.
        Object escolha = JOptionPane.showInputDialog(tela, titulo, "TEF", JOptionPane.QUESTION_MESSAGE, null,
                opcoes, opcoes.length > 0 ? opcoes[0] : null);
        // Cancel or closing gives null, which clears any earlier choice before -1 is returned.
        if (escolha == null) {
            selecionado = null;
            return -1;
        }
        selecionado = escolha.toString();
        return 0;
    }

    public String getSelecionado() {
        return selecionado;
    }
}
