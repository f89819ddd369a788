package com.galrinia.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for a text field that holds at most a given number of characters; text past the limit
 * is refused. With maiusculo set, the text typed or set is stored in upper case.
 */
public class TextFieldLimit extends PlainDocument {

    private final int limite;
    private final boolean maiusculo;

    public TextFieldLimit(int limite) {
        this(limite, false);
    }

    public TextFieldLimit(int limite, boolean maiusculo) {
        this.limite = limite;
        this.maiusculo = maiusculo;
    }

    @Override
    public void insertString(int offset, String texto, AttributeSet attr) throws BadLocationException {
        if (texto == null) {
            return;
        }
        int livre = limite - getLength();
        if (livre <= 0) {
            return;
        }
        if (texto.length() > livre) {
            texto = texto.substring(0, livre);
        }
        super.insertString(offset, maiusculo ? texto.toUpperCase() : texto, attr);
    }
}
