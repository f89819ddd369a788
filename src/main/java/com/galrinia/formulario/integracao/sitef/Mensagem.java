package com.galrinia.formulario.integracao.sitef;

import javax.swing.JOptionPane;

/**
 * A message or a yes/no question of a TEF transaction, shown over its TefComunicacao. get answers
 * 1 for "Sim" (or for the acknowledged message) and 0 for "Não".
 */
public class Mensagem {

    private final TefComunicacao tela;
    private boolean simNao;
    private String titulo = "";
    private String mensagem = "";

    private Mensagem(TefComunicacao tela) {
        this.tela = tela;
    }

    public static Mensagem monta(TefComunicacao tela) {
        return new Mensagem(tela);
    }

    public Mensagem ok() {
        this.simNao = false;
        return this;
    }

    public Mensagem simNao() {
        this.simNao = true;
        return this;
    }

    public Mensagem setTitulo(String titulo) {
        this.titulo = titulo == null ? "" : titulo;
        return this;
    }

    public Mensagem setMensagem(String mensagem) {
        this.mensagem = mensagem == null ? "" : mensagem;
        return this;
    }

    public int get() {
        if (!simNao) {
            JOptionPane.showMessageDialog(tela, mensagem, titulo, JOptionPane.INFORMATION_MESSAGE);
            return 1;
        }
        int escolha = JOptionPane.showConfirmDialog(tela, mensagem, titulo, JOptionPane.YES_NO_OPTION);
        return escolha == JOptionPane.YES_OPTION ? 1 : 0;
    }
}
