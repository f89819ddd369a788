/*
 * Provides a right-aligned, ten-column text field whose document accepts only edits that leave a
 * number no greater than 10000 with at most two decimals, using a comma as decimal mark.
 * createDefaultModel installs the filtering document. getBigDecimal reads the text back as a
 * double, and setBigDecimal writes a value's string form.
 */
package com.galrinia.util;

import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class TextFieldNumero extends JTextField {

    public TextFieldNumero() {
        super( 10 );
        setHorizontalAlignment( RIGHT );
    }

    public double getBigDecimal() {
        try {
            // Blank text and unparsable text both yield 0.
            if (getText().trim().equals("")) {
                return 0;
            } else {
                return Double.parseDouble (getText().replace(',', '.'));
            }
        } catch( NumberFormatException ex ) {
            return 0;
        }

    }

    public void setBigDecimal( BigDecimal valor ) {
        // The text passes through the document filter, so 12.5 shows as 12,5, and a value above
        // 10000 or with more than two decimals leaves the field empty.
        setText( String.valueOf( valor ) );
    }

    @Override
    protected Document createDefaultModel() {
        return new DecimalFormat();
    }

    // Aceita apenas valores numéricos até 10000 com no máximo duas casas decimais
    class DecimalFormat extends PlainDocument {

        /**
         * The check treats str as inserted at offs. Rejected input is dropped
         * without notice.
         */
        @Override
        public void insertString( int offs, String str, AttributeSet a )
                throws BadLocationException {

            if( str != null ) {
                str = str.replace('.', ',');
                try {
                    // The candidate text has the insertion applied; typing 5 at offset 2 into 12,3
                    // checks 125,3.
                    String newStr = getText( 0, offs ) + str + getText( offs, getLength() - offs );
                    if (newStr.equals(".")) {
                        newStr = "0.";
                        str = "0.";
                    }

                    BigDecimal valor = new BigDecimal( newStr.replace(',', '.') );
                    int numeroDecimais = 0;
                    // Decimals are counted after the first comma: 1,234 has three and is rejected,
                    // while 9999,99 passes.
                    if(newStr.indexOf(',') > -1){
                        numeroDecimais = newStr.substring(newStr.indexOf(',')).length()-1;
                    }
                    // Testing != 1 admits 10000 itself. Text BigDecimal cannot parse, such as a
                    // lone comma or a minus sign, throws and is dropped.
                    if(valor.compareTo(new BigDecimal("10000"))!=1 && numeroDecimais<=2){
                        super.insertString( offs, str, a );
                    }

                } catch( NumberFormatException nfe ) {
                }
            }
        }
    }
}
