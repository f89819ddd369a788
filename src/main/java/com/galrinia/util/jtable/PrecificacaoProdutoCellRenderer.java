/*
 * Table cell renderer for the pricing list that colours rows and formats values. It finds the
 * column headed "#" by name, centers that column and reads its Boolean in each row to pick the
 * text colour: black when priced, red otherwise. Backgrounds alternate light blue and white on
 * even and odd rows, with a darker blue for selected or focused cells. BigDecimal and java.time
 * values are formatted before display.
 */
package com.galrinia.util.jtable;

import com.galrinia.util.DataUtilERP;
import com.galrinia.util.ErpColors;
import com.galrinia.util.FormatterUtil;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class PrecificacaoProdutoCellRenderer extends DefaultTableCellRenderer {

    private final Color alternateColor = new Color(153, 204, 255);
    private final Color selectedColor = new Color(61, 128, 223);
    private final Color whiteColor = new Color(255, 255, 255);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Color foreground = null;
        Color background = null;
        ImageIcon icon = null;

        if (column == getColumn(table, "#")) {
            setHorizontalAlignment(SwingConstants.CENTER);
        } else {
            setHorizontalAlignment(SwingConstants.LEFT);
        }

        // Starts false so an empty "#" cell paints red, and precificado is never null when passed
        // on.
        Boolean precificado = false;
        if (table.getValueAt(row, getColumn(table, "#")) != null) {
            precificado = (Boolean) table.getValueAt(row, getColumn(table, "#"));
        }

        if (hasFocus) {
            background = selectedColor;
        } else if (!isSelected) {
            // Example: rows 0 and 2 get light blue, row 1 white.
            background = ((row % 2 == 0) ? alternateColor : whiteColor);
        } else {
            background = selectedColor;
        }

        //VERIFICAÇÃO DE COR DA STATUS 
        foreground = verificaSeTaPrecificado(precificado, foreground);

        //FORMATAÇÃO DE VALUOR JTABLE
        if (value instanceof BigDecimal) {
            value = FormatterUtil.currency((BigDecimal) value);
        } else if (value instanceof LocalDate) {
            value = DataUtilERP.asLocalDate((LocalDate) value);
        } else if (value instanceof LocalDateTime) {
            value = DataUtilERP.asLocalDateTime((LocalDateTime) value);
        } else if (value instanceof LocalTime) {
            value = DataUtilERP.asLocalTime((LocalTime) value);
        }

        setValue(value);
        setIcon(icon);
        setForeground(foreground);
        setBackground(background);
        // The super call sets the value again and applies the colours set above as the cell's
        // unselected colours.
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    private Color verificaSeTaPrecificado(Boolean precificado, Color foreground) {
        if (precificado != null) {
            //Cores diferentes para status
            if (precificado) {
                foreground = ErpColors.BLACK;
            } else {
                foreground = java.awt.Color.RED;
            }
        }
        return foreground;
    }

    private int getColumn(JTable table, String name) {
        // -2 is returned when getColumnIndex throws for an unknown header, and no real column
        // index matches it.
        int index = -2;
        try {
            index = table.getColumnModel().getColumnIndex(name);
        } catch (Exception e) {
        }
        return index;
    }

}
