/*
 * Asks for a recipient email address in a modal option dialog with a single button, then stores it
 * in the static `FormPrincipal.EMAIL_ENVIAR`. The dialog's return value is ignored, so the field's
 * text is read even if the window is simply closed. A blank input stores null.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.commons.lang.StringUtils;

public class InformarEmailEnvio {

    public static void informar() {
        String email = "";
        JTextField input = new JTextField();
        input.setSize(150, 35);
        input.setFont(new Font("Tahoma", Font.BOLD, 24));
        input.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        
        Object[] message = {
            "<html><h2>Informe o endereço de e-mail para envio</h2></html>\n",
            input};
        
        String[] options = {"<html><h2>Enviar e-mail agora</h2></html>"};
        /**
         * Fecha a requisição de processando a rotina
         */
        ProcessandoRotina.fechar();
        JOptionPane.showOptionDialog(null, message,
                "Informe o endereço de e-mail para envio", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

        email = input.getText();
        // `isNotBlank` treats whitespace-only input as blank, so "   " stores null. Any other text
        // is kept exactly as typed, spaces included.
        if (StringUtils.isNotBlank(email)) {
            FormPrincipal.EMAIL_ENVIAR = email;
        } else {
            FormPrincipal.EMAIL_ENVIAR = null;
        }

    }

}
