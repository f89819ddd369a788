/*
 * Renders a numeric table cell as a Brazilian-format currency amount with exactly four decimal
 * places and the "R$" symbol removed, centred in a 14-point font. An instance initializer fixes
 * the formatter to four fraction digits before any cell is drawn. One lazily created JLabel is
 * reused for every cell. Non-null cells get row-striped or selection backgrounds; null cells show
 * "0" under the same background rule.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class Moeda4CasasCellRenderMedia extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new java.awt.Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    Font font = new Font("Segoe UI", Font.PLAIN, 14);

    private static final long serialVersionUID = 1L;
    private JLabel cell = null;
    /**
     * Locale pt-BR puts a dot between thousands and a comma before decimals; each renderer
     * instance holds its own formatter.
     */
    private NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    {
        // With minimum and maximum both at 4, the number 2 prints as "2,0000" and a BigDecimal
        // 0.12345 rounds to "0,1234" under HALF_EVEN.
        formatter.setMinimumFractionDigits(4);
        formatter.setMaximumFractionDigits(4);
    }

    /**
     * The label is created once and returned on each later call with its previous properties
     * intact.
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

            Color bg = selectedColor;
            // The value must be a Number, or NumberFormat throws. It rounds to four places
            // (HALF_EVEN): 1234.5 becomes "R$ 1.234,5000", and removing "R$" still leaves the
            // separator before "1.234,5000".
            getCell().setText(formatter.format(value).replace("R$", ""));

            // The label is made opaque so the background chosen below is painted.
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
            // This branch sets the text and the row colours and requests focus; the font remains
            // from the previous cell.
            getCell().setText(BigDecimal.ZERO.toString());
            getCell().setBackground(hasFocus || selected ? selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().grabFocus();
        }

        return getCell();
    }
}
