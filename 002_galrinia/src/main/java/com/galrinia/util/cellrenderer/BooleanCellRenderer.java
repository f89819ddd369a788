/*
 * Renders a table cell as a checkbox, returning the renderer itself for every cell. It ticks the
 * box from Boolean values and colours the background by focus, selection and row parity.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class BooleanCellRenderer extends JCheckBox implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    Font f = new Font("Segoe UI", Font.PLAIN, 17);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Color bg;
        // A non-Boolean value leaves the tick from the previously painted cell, because the same
        // checkbox instance is reused.
        if (value instanceof Boolean) {
            setSelected((Boolean) value);
        }
        if (hasFocus) {
            bg = selectedColor;
            setBackground(bg);
            setForeground(isSelected ? Color.white : Color.black);
        } else if (!isSelected) {
            // Example: unselected row 0 gives yellow; row 1 gives white.
            bg = (row % 2 == 0) ? alternateColor : whiteColor;
        } else {
            bg = selectedColor;
        }
        setBackground(bg);
        // Keeps the rendered checkbox from taking keyboard focus.
        setFocusable(false);
        return this;
    }
}
