/*
 * Renders a LocalDate table cell as centred day/month/year text in a 12-point font, or "SEM
 * REGISTRO" when the value is null. One lazily created JLabel is reused for every cell, so each
 * call resets its text, opacity, font and colours. Unselected, unfocused rows alternate between
 * alternateColor and white by parity. Focused or selected cells take selectedColor, with white
 * text when selected and black otherwise.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.util.DataUtil;
import com.towel.time.DateUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.time.LocalDate;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class LocalDateCellRenderer extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    Font font = new Font("Segoe UI", Font.PLAIN, 12);

    private static final long serialVersionUID = 1L;
    private JLabel cell = null;

    /**
     * The same label is returned after the first call, so state left by one cell lasts until
     * overwritten.
     */
    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus,
            int row, int column) {

        Optional<Object> valorOpcional = Optional.ofNullable(value);

        if (valorOpcional.isPresent()) {
            // A non-null value must be a LocalDate or the cast throws ClassCastException.
            getCell().setText(DateUtils.format(DataUtil.asDate((LocalDate) value), "dd/MM/yyyy"));
        } else {
            getCell().setText("SEM REGISTRO");
            // Focused or selected cells get selectedColor; otherwise even rows get alternateColor
            // and odd rows white.
            getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
        }

        // The common styling below runs for null and dated values alike, so both finish with the
        // same alignment, font and colours.
        Color bg = selectedColor;

        getCell().setHorizontalAlignment(SwingConstants.CENTER);

        getCell().setOpaque(true);
        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);
        getCell().setVisible(true);
        getCell().setFont(font);

        if (hasFocus) {
            bg = selectedColor;
            setBackground(bg);
            setForeground(selected ? Color.white : Color.black);
        } else if (!selected) {
            // Row 0 gets alternateColor, row 1 white.
            bg = (row % 2 == 0) ? alternateColor : whiteColor;
        } else {
            bg = selectedColor;
        }

        // This is the final background for the cell; the selectedColor set a few lines above only
        // lasts until here.
        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);

        return getCell();

    }
}
