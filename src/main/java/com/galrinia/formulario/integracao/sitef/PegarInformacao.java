/*
 * Each call to get builds a one-field OK/Cancel dialog over the TEF window, stores the trimmed
 * text and maps the operator's choice to the navigation codes. The setters only shape the label
 * and the field; the length limits appear only as a hint.
 */
package com.galrinia.formulario.integracao.sitef;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import java.awt.BorderLayout;

/**
 * A value that CliSiTef asks the operator to type, shown over its TefComunicacao: text, a
 * supervisor password (masked) or an amount (setMoeda). get answers CliSiTef's navigation: 0 with
 * the typed text in getInfo, -1 when the operator gives up. The callers check the length limits.
 */
public class PegarInformacao {

    private final TefComunicacao tela;
    private final boolean senha;
    private boolean moeda;
    private String titulo = "";
    private int tamanhoMinimo;
    private int tamanhoMaximo;
    private String info = "";

    private PegarInformacao(TefComunicacao tela, boolean senha) {
        this.tela = tela;
        this.senha = senha;
    }

    public static PegarInformacao monta(TefComunicacao tela) {
        return new PegarInformacao(tela, false);
    }

    public static PegarInformacao monta(TefComunicacao tela, boolean senha) {
        return new PegarInformacao(tela, senha);
    }

    public PegarInformacao setMoeda() {
        this.moeda = true;
        return this;
    }

    public PegarInformacao setTitulo(String titulo) {
        this.titulo = titulo == null ? "" : titulo;
        return this;
    }

    public PegarInformacao setTamanhoMinimo(int tamanhoMinimo) {
        this.tamanhoMinimo = tamanhoMinimo;
        return this;
    }

    public PegarInformacao setTamanhoMaximo(int tamanhoMaximo) {
        this.tamanhoMaximo = tamanhoMaximo;
        return this;
    }

    public int get() {
        // Password mode swaps in a JPasswordField, so the typed characters are masked while
        // getText still returns them.
        JTextField campo = senha ? new JPasswordField(20) : new JTextField(20);
        // The amount hint takes precedence over the length hint. With limits 4 and 6 the label
        // ends in " (4 a 6 caracteres)"; a maximum of 0 adds nothing.
        String dica = moeda ? " (valor, ex.: 10,00)"
                : tamanhoMaximo > 0 ? " (" + tamanhoMinimo + " a " + tamanhoMaximo + " caracteres)" : "";
        JPanel painel = new JPanel(new BorderLayout(4, 4));
        painel.add(new JLabel(titulo + dica), BorderLayout.NORTH);
        painel.add(campo, BorderLayout.CENTER);
        int escolha = JOptionPane.showConfirmDialog(tela, painel, "TEF", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Cancel or closing the dialog clears info, so after -1 getInfo never returns text from an
        // earlier call.
        if (escolha != JOptionPane.OK_OPTION) {
            info = "";
            return -1;
        }
        info = campo.getText().trim();
        return 0;
    }

    public String getInfo() {
        return info;
    }
}
