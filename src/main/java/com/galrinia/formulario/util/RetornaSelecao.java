package com.galrinia.formulario.util;

import java.awt.Font;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import java.awt.BorderLayout;

/**
 * Modal question that asks the user to pick one item of a list. The confirm button gives the item
 * chosen; the cancel button or closing the window gives null.
 */
public class RetornaSelecao {

    private RetornaSelecao() {
    }

    public static Object getMensagem(String mensagem, List<String> opcoes, String textoConfirmar, String textoCancelar) {
        JComboBox<String> lista = new JComboBox<>(opcoes.toArray(new String[0]));
        lista.setFont(new Font("Segoe UI", Font.PLAIN, 16));
        JLabel texto = new JLabel("<html>" + mensagem + "</html>");
        texto.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 16));
        JPanel painel = new JPanel(new BorderLayout(0, 10));
        painel.add(texto, BorderLayout.NORTH);
        painel.add(lista, BorderLayout.CENTER);
        Object[] botoes = {textoConfirmar, textoCancelar};
        int resposta = JOptionPane.showOptionDialog(null, painel, mensagem, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, botoes, botoes[0]);
        return resposta == 0 ? lista.getSelectedItem() : null;
    }
}
