/*
 * Renders a Boolean cell as the renderer itself, a CustomCheckBox that is ticked when the value is
 * true and centred. Focused or selected cells get selectedColor; others stripe by row parity with
 * black text. A value that is not a Boolean, null included, skips all of this, so the box keeps
 * the tick and colours of the previous cell it painted.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public final class CustomBooleanCellRenderer extends CustomCheckBox implements TableCellRenderer {
    
    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value instanceof Boolean) {
            
            Color foreground = null, background = null;
            // This local holds the cell's value, not the table selection, which arrives as
            // isSelected.
            boolean selected = ((Boolean) value).booleanValue();
            setSelected(selected);
            setHorizontalAlignment(SwingConstants.CENTER);
            
            if (hasFocus) {
                Color bg = selectedColor;
                this.setBackground(bg);
                this.setForeground(isSelected ? Color.white : Color.black);
                background = bg;
                foreground = isSelected ? Color.white : Color.black;
            } else if (!isSelected) {
                Color bg = (row % 2 == 0) ? alternateColor : whiteColor;
                background = bg;
                foreground = Color.black;
            } else {
                Color bg = selectedColor;
                background = bg;
                foreground = Color.white;
            }
            setForeground(foreground);
            setBackground(background);
         }
        return (this);
    }
    
}
