/*
 * Shows a modal option dialog holding a large-font combo box of the given values and returns the
 * chosen item as text.
 */
package com.galrinia.util;

import java.awt.Font;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class MensagemComboboxGrande {

    /**
     * Returns String.valueOf of the selected item when the first button is pressed. Returns null
     * when the second button is pressed or the dialog is closed. An empty list gives the string
     * "null" on confirm.
     */
    public static String mensagem(List<?> valores, String titulo, String mensagem, String botaoConfirma, String botaoNaoConfirma) {
        String valor = null;
        JComboBox input = new JComboBox();
        valores.forEach(item -> {
            input.addItem(item);
        });
        input.setSize(150, 35);
        input.setFont(new Font("Arial", Font.BOLD, 24));

        Object[] message = {
            "<html><h2>" + titulo + "</h2></html>\n", input
        };

        // The labels are wrapped in HTML h2 so the buttons render at heading size.
        String[] options = new String[]{"<html><h2>" + botaoConfirma + "</h2></html>", "<html><h2>" + botaoNaoConfirma + "</h2></html>"};
        int result = JOptionPane.showOptionDialog(null, message,
                mensagem,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null,
                options,
                options[0]);
        valor = String.valueOf(input.getSelectedItem());
        if (result != JOptionPane.YES_OPTION) {
            return null;
        }
        return valor;
    }

}
