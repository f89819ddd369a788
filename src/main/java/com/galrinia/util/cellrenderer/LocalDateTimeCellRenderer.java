/*
 * Renders a LocalDateTime table cell as centred bold 12-point text with the date and 24-hour time
 * to the second, or "SEM REGISTRO" for null. Each call reuses one lazily created JLabel and
 * rewrites its text, opacity, font and colours. Backgrounds are selectedColor for focused or
 * selected cells, and otherwise alternate by row parity between alternateColor and white. The text
 * is white when selected and black otherwise.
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

public class LocalDateTimeCellRenderer extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    Font font = new Font("Segoe UI", Font.BOLD, 12);

    private static final long serialVersionUID = 1L;
    private JLabel cell = null;

    /**
     * The label is built once; later calls return it with whatever state the previous cell left.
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
            // A non-null value must be a LocalDateTime or the cast throws ClassCastException; HH
            // gives hours 00 to 23.
            getCell().setText(DateUtils.format(DataUtil.asDate((LocalDateTime) value), "dd/MM/yyyy HH:mm:ss"));
        } else {
            getCell().setText("SEM REGISTRO");
            // Focused or selected cells get selectedColor; otherwise even rows get alternateColor
            // and odd rows white.
            getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
        }

        // The styling from here on runs for both null and non-null values, so they end with the
        // same font, alignment and colours.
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
            // Even rows take alternateColor, odd rows white.
            bg = (row % 2 == 0) ? alternateColor : whiteColor;
        } else {
            bg = selectedColor;
        }

        // This is the background the cell is painted with; the earlier selectedColor only lasts
        // until here.
        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);

        return getCell();
    }
}
