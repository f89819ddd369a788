/*
 * Renders BigDecimal cells as left-aligned text with two decimals, showing values that are not
 * above zero in white on red. It starts from DefaultTableCellRenderer's setup, then overrides the
 * colors, font and text.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ValorAbaixoZeroCellRender extends DefaultTableCellRenderer {

    Font f = new Font("Segoe UI", Font.PLAIN, 14);

    private Color whiteColor = new Color(215, 225, 240);

    private Color alternateColor = new Color(247, 229, 247);
    private Color alternateColorMinino = new Color(255, 255, 204);
    private Color selectedColor = new Color(61, 128, 223);
    public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);

        BigDecimal valor = (BigDecimal) value;
        Color bg = null;

        // compareTo returns 1 only for positive values, so zero and negatives take the red branch,
        // while positives alternate by row parity.
        if (valor.compareTo(BigDecimal.ZERO) == 1) {
            bg = ((row % 2) == 0) ? alternateColor : whiteColor;
            setBackground(bg);
            setForeground(selected ? Color.white : Color.black);
        } else {
            setBackground(Color.RED);
            setForeground(Color.WHITE);
        }

        // Selection overrides both cases, including the red one.
        if (selected) {
            bg = selectedColor;
            setBackground(bg);
            setForeground(selected ? Color.white : Color.black);
        }

        setFont(f);
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.LEFT);
        setVisible(true);
        // HALF_DOWN rounds a tie toward zero, e.g. 2.345 shows as 2.34 and 2.346 as 2.35.
        setText(valor.setScale(2, RoundingMode.HALF_DOWN).toString());
        return this;
    }
}
