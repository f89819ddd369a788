/*
 * Renders a DayOfWeek cell as its full Brazilian Portuguese name in capitals, in a 14-point letter
 * with the striped rows of CellRendererLetra.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Component;
import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Locale;
import javax.swing.JTable;

/**
 * Shows a DayOfWeek cell by its Portuguese name, "segunda-feira", in capitals.
 */
public class DiaSemanaCellRender extends CellRendererLetra {

    public DiaSemanaCellRender() {
        super(14);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        // Any value that is not a DayOfWeek is passed on unchanged to the base class.
        Object texto = value instanceof DayOfWeek
                ? ((DayOfWeek) value).getDisplayName(TextStyle.FULL, new Locale("pt", "BR")).toUpperCase()
                : value;
        return super.getTableCellRendererComponent(table, texto, selected, hasFocus, row, column);
    }
}
