/*
 * Colours rows and formats values like the pricing renderer, but the priced flag and the centered
 * column both come from fixed column index 15 instead of a header name. The Boolean in column 15
 * of each row sets the text colour through verificaSeTaPrecificado. Backgrounds alternate light
 * blue and white, with darker blue for selected or focused cells.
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

public class PrecificacaoProdutoCellRendererItem extends DefaultTableCellRenderer {

    private final Color alternateColor = new Color(153, 204, 255);
    private final Color selectedColor = new Color(61, 128, 223);
    private final Color whiteColor = new Color(255, 255, 255);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Color foreground = null;
        Color background = null;
        ImageIcon icon = null;

        // Colocar alinhamento dependendo da coluna
        if (column == 15) {
            // Index 15 is compared with the view column passed in and is also used below with
            // table.getValueAt, so the flag column must sit at view position 15.
            setHorizontalAlignment(SwingConstants.CENTER);
        } else {
            setHorizontalAlignment(SwingConstants.LEFT);
        }

        // Cast without a null check, so a null cell passes null on and paints red.
        Boolean precificado = (Boolean) table.getValueAt(row, 15);

        if (hasFocus) {
            background = selectedColor;
        } else if (!isSelected) {
            // Example: an unselected, unfocused row 4 is light blue and row 5 white.
            background = ((row % 2 == 0) ? alternateColor : whiteColor);
        } else {
            background = selectedColor;
        }

        //VERIFICAÇÃO DE COR DA STATUS 
        foreground = verificaSeTaPrecificado(precificado, foreground);

        //FORMATAÇÃO DE VALUOR JTABLE
        if (value instanceof BigDecimal) {
            // BigDecimal goes through FormatterUtil.currency, and the three java.time types go
            // through DataUtilERP.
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
        // The super call repeats setValue and applies the colours set above as the cell's
        // unselected colours.
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    /**
     * True paints the text black; false or no flag paints it red.
     */
    private Color verificaSeTaPrecificado(Boolean precificado, Color foreground) {
        //Cores diferentes para status
        if (Boolean.TRUE.equals(precificado)) {
            foreground = ErpColors.BLACK;
        } else {
            foreground = java.awt.Color.RED;
        }

        return foreground;
    }

    private int getColumn(JTable table, String name) {
        int index = -2;
        try {
            index = table.getColumnModel().getColumnIndex(name);
        } catch (Exception e) {
        }
        return index;
    }
}
