/*
 * Renders a numeric table cell as a centred 20-point decimal string with a comma separator,
 * truncated to the number of places read from FormPrincipal.EMPRESA_CONFIGURACAO on each call.
 * Non-null cells take selectedColor when focused or selected, otherwise alternateColor on even
 * rows and white on odd rows. Null cells get the same background rule with empty text. One lazily
 * created JLabel is reused for every cell, so each call overwrites the properties it sets.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MoedaCellRenderGrandePDV extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    Font font = new Font("Segoe UI", Font.PLAIN, 20);

    private static final long serialVersionUID = 1L;
    private JLabel cell = null;
    private NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    /**
     * After the first call the same label is returned, keeping the previous cell's state until it
     * is reset.
     */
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

            // The value's text must parse as a decimal, such as that of Integer, Double or
            // BigDecimal, or NumberFormatException is thrown.
            BigDecimal valor = new BigDecimal(value.toString());

            Color bg = selectedColor;
            // RoundingMode.DOWN truncates: with 0 places, 19.99 becomes "19"; with 2 places, 3.5
            // pads to 3.50 and shows as "3,50".
            getCell().setText(valor.setScale(
                    FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(),
                    RoundingMode.DOWN).toString().replace(".", ","));

            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setFont(font);
            getCell().setVisible(true);

            if (hasFocus) {
                bg = selectedColor;
                setBackground(bg);
                setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Even rows take alternateColor and odd rows white.
                bg = (row % 2 == 0) ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }

            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);

        } else {
            // Null clears the text and takes the row colours.
            getCell().setText("");
            getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
        }

        return getCell();
    }
}
