package com.galrinia.util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;

/**
 * Text field for an amount of money: right-aligned, and when it loses the focus its text is
 * rewritten as "1.234,56"; text that holds no number is left as typed.
 */
public class JMoneyField extends JFormattedTextField {

    public JMoneyField() {
        setHorizontalAlignment(SwingConstants.RIGHT);
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                formatar();
            }
        });
    }

    private void formatar() {
        String texto = getText();
        if (texto == null || texto.trim().isEmpty()) {
            return;
        }
        try {
            BigDecimal valor = CampoUtil.DF2(texto);
            setText(CampoUtil.converteBigDecimal2String(valor));
        } catch (NumberFormatException e) {
            // Not a number: the text stays for the user to correct.
        }
    }
}
