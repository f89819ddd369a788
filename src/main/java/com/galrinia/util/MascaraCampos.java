/*
 * Swaps the input mask on a Swing JFormattedTextField, keeping the characters already typed, for
 * phone, CPF/CNPJ, CEP and currency layouts; it can also strip the mask off again. Each mask
 * method saves the text, removes the current formatter factory, installs a DefaultFormatterFactory
 * around a new MaskFormatter, clears the value and writes the saved text back.
 */
package com.galrinia.util;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class MascaraCampos {

    public void mascaraCamposFone(JFormattedTextField campo) {

        String cpf_cnpj = campo.getText().toString();

        try {
            campo.setFormatterFactory(null);
            
            MaskFormatter format = new MaskFormatter("(##) ####-####");

            campo.setFormatterFactory(new DefaultFormatterFactory(format));
            // Clearing the value and then setting the saved text makes the field show the earlier
            // characters under the new mask, not a value committed under the old one.
            campo.setValue(null);
            campo.setText(cpf_cnpj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void mascaraCamposCpfCnpj(JFormattedTextField campo) {

        String cpf_cnpj = campo.getText().toString();

        // Length counts every character, punctuation included. Eleven raw digits take the CPF
        // mask, and fourteen take the CNPJ mask.
        if (campo.getText().toString().length() < 14) {
            try {
                campo.setFormatterFactory(null);

                MaskFormatter format = new MaskFormatter("###.###.###-##");

                campo.setFormatterFactory(new DefaultFormatterFactory(format));
                campo.setValue(null);
                campo.setText(cpf_cnpj);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            try {
                campo.setFormatterFactory(null);

                MaskFormatter format = new MaskFormatter("##.###.###/####-##");

                campo.setFormatterFactory(new DefaultFormatterFactory(format));
                campo.setValue(null);
                campo.setText(cpf_cnpj);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public void mascaraCamposCep(JFormattedTextField campo) {

        String cpf_cnpj = campo.getText().toString();

        try {
            campo.setFormatterFactory(null);

            MaskFormatter format = new MaskFormatter("##.###-###");

            campo.setFormatterFactory(new DefaultFormatterFactory(format));
            campo.setValue(null);
            campo.setText(cpf_cnpj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void mascaraCamposMoeda(JFormattedTextField campo) {

        String cpf_cnpj = campo.getText().toString();

        try {
            campo.setFormatterFactory(null);

            // Each # accepts one digit, so this mask holds exactly ten digits around the fixed "R$
            // ", dots and comma.
            MaskFormatter format = new MaskFormatter("R$ ##.###.###,##");

            campo.setFormatterFactory(new DefaultFormatterFactory(format));
            campo.setValue(null);
            campo.setText(cpf_cnpj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Tira a máscara no campo formated e devolve o valor no campo;
    
    public void devolve_valor_ao_campo(JFormattedTextField campo) {
        // Dropping the factory first lets setText store the result of
        // TiraCaractereEspecial.soNumeros with no mask applied to it.
        campo.setFormatterFactory(null);
        campo.setText(TiraCaractereEspecial.soNumeros(campo.getText().toString()));
    }

}
