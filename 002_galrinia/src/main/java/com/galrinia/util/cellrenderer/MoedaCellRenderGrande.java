/*
 * Renders a numeric table cell as a centred 17-point decimal string with a comma separator,
 * wrapped in HTML and truncated to the number of places read from
 * FormPrincipal.EMPRESA_CONFIGURACAO on each call. One lazily created JLabel is reused for every
 * cell, so each non-null call rewrites its text, font, opacity and colours. A null value clears
 * only the text.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MoedaCellRenderGrande extends JLabel implements TableCellRenderer {

    private final Color whiteColor = new Color(255, 255, 255);
    private final Color alternateColor = new Color(255, 204, 0);
    private final Color selectedColor = new Color(61, 128, 223);
    Font font = new Font("Segoe UI", Font.PLAIN, 17);

    private static final long serialVersionUID = 1L;
    private JLabel cell = null;

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean selected, boolean hasFocus, int row, int column) {
        if (value != null) {

            // The value's text must parse as a decimal, otherwise NumberFormatException is thrown.
            BigDecimal valor = new BigDecimal(value.toString());

            Color bg = selectedColor;
            // The <html> wrapper makes the JLabel render its text as HTML. With 3 places, 7.12345
            // truncates to 7.123 and shows as "7,123".
            getCell().setText(
                    "<html>" + 
                    valor.setScale(
                    FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(),
                    RoundingMode.DOWN).toString().replace(".", ",") + 
                    "</html>");

            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setFont(font);
            getCell().setVisible(true);

            if (hasFocus) {
                bg = selectedColor;
                setBackground(bg);
                setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Row 0 takes alternateColor, row 1 white, and so on by parity.
                bg = (row % 2 == 0) ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }

            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);

        } else {
            // Only the text is reset, so the font, background and foreground remain from the last
            // non-null cell rendered.
            getCell().setText("");
        }

        return getCell();
    }
}
