/*
 * Renders a LocalDateTime table cell as centred 17-point text with the date and 24-hour time to
 * the second, or "SEM REGISTRO" for null. One lazily created JLabel serves every cell, so each
 * call rewrites its text, opacity, font and colours. Focused or selected cells take selectedColor.
 * Other cells alternate by row parity between alternateColor and white, with white text when
 * selected and black otherwise.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.util.DataUtil;
import com.towel.time.DateUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.time.LocalDateTime;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class LocalDateTimeCellRendererGrande extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    Font font = new Font("Segoe UI", Font.PLAIN, 17);

    private static final long serialVersionUID = 1L;
    private JLabel cell = null;

    /**
     * The same label is returned after the first call, keeping the previous cell's properties
     * until they are overwritten.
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
            // A non-null value must be a LocalDateTime or the cast throws ClassCastException.
            getCell().setText(DateUtils.format(DataUtil.asDate((LocalDateTime) value), "dd/MM/yyyy HH:mm:ss"));
        } else {
            getCell().setText("SEM REGISTRO");
            // Focused or selected cells get selectedColor; otherwise row 0 gets alternateColor,
            // row 1 white, and so on.
            getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
        }

        // The common styling below runs for null values too, so both cases end with the same
        // alignment, font and colours.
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
            // Even rows take alternateColor and odd rows white.
            bg = (row % 2 == 0) ? alternateColor : whiteColor;
        } else {
            bg = selectedColor;
        }

        // This is the final background; the selectedColor assigned above is replaced here.
        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);

        return getCell();
    }
}
