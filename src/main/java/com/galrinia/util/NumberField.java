/*
 * Installs a PlainDocument that strips non-digits from every inserted text and cuts what is left
 * to the room remaining under the limit.
 */
package com.galrinia.util;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field that takes digits only, at most the given number of them.
 */
public class NumberField extends JTextField {

    public NumberField(int maximoDigitos) {
        setDocument(new PlainDocument() {
            @Override
            public void insertString(int offset, String texto, AttributeSet attr) throws BadLocationException {
                if (texto == null) {
                    return;
                }
                String digitos = texto.replaceAll("\\D", "");
                // For example, with a limit of 5 and "12" already typed, pasting "3a4-567" leaves
                // the digits "34567" and a room of 3, so "345" is inserted.
                int livre = maximoDigitos - getLength();
                if (livre <= 0 || digitos.isEmpty()) {
                    return;
                }
                super.insertString(offset, digitos.length() > livre ? digitos.substring(0, livre) : digitos, attr);
            }
        });
    }
}
