/*
 * Renders a Boolean cell as a CheckBoxCustom whose icon follows the value, with alternating row
 * colors and a selection color. The same component is reconfigured and returned for every cell.
 */
package com.galrinia.util.cellrenderer.componente;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SelecaoCollum extends CheckBoxCustom implements TableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        Color alternateColor = new Color(255, 204, 0);
        Color selectedColor = new Color(61, 128, 223);
        Color foreground = null;
        Color background = null;
        // The value must be a non-null Boolean; the cast and unboxing throw otherwise.
        boolean valor = (boolean) value;
        setSelected(valor);

        if (row % 2 == 0) {
            foreground = new Color(56, 56, 56);
            background = alternateColor;
        } else {
            foreground = new Color(56, 56, 56);
            background = Color.white;
        }

        // Selection is read from the table, not from isSelected, so every cell of a selected row
        // gets the selection color.
        if (table.isRowSelected(row)) {
            background = selectedColor;
        }

        setForeground(foreground);
        setBackground(background);
        return this;
    }
}
