/*
 * Renders a LocalDate table cell as centred day/month/year text in a 17-point font, or "SEM
 * REGISTRO" when the value is null. One lazily created JLabel is reused for every cell, so each
 * call resets its text, opacity, font and colours before returning it. The background stripes by
 * row unless the cell is selected or focused. The text colour comes from
 * DataUtil.compararDataAtual: red or blue when unselected, white when selected.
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

public class LocalDateCellRendererGrandeVerificaDataAtual extends JLabel implements TableCellRenderer {

    /**
     * Unselected, unfocused rows alternate between this white and alternateColor; focused or
     * selected cells take selectedColor.
     */
    private final Color whiteColor = new Color(255, 255, 255);
    private final Color alternateColor = new Color(255, 204, 0);
    private final Color selectedColor = new Color(61, 128, 223);
    private final Font font = new Font("Segoe UI", Font.PLAIN, 17);

    private static final long serialVersionUID = 1L;
    private JLabel cell = null;

    /**
     * The label is created on first use and the same instance is returned afterwards, so
     * properties set for one cell carry into the next until overwritten.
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
            // A non-null value must be a LocalDate or the cast throws ClassCastException;
            // DataUtil.asDate converts it into the form DateUtils.format takes.
            getCell().setText(DateUtils.format(DataUtil.asDate((LocalDate) value), "dd/MM/yyyy"));
        } else {
            getCell().setText("SEM REGISTRO");
        }

        Color bg = selectedColor;

        getCell().setHorizontalAlignment(SwingConstants.CENTER);

        // A JLabel paints its background only when opaque, so the colours below would not show
        // without this.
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
            // Even rows take alternateColor and odd rows white: rows 0 and 2 get alternateColor,
            // row 1 gets white.
            bg = (row % 2 == 0) ? alternateColor : whiteColor;
        } else {
            bg = selectedColor;
        }

        getCell().setBackground(bg);

        // Text color depends on how the date compares with the current date
        Color cor = Color.BLACK;
        // This runs for null values too, since it sits outside the null check above.
        if (DataUtil.compararDataAtual((LocalDate) value)) {
            cor = (selected) ? Color.white : Color.RED;
        } else {
            cor = (selected) ? Color.white : Color.BLUE;
        }

        getCell().setForeground(cor);

        return getCell();

    }
}
