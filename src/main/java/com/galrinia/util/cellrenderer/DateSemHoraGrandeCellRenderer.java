/*
 * Turns Date, LocalDate and LocalDateTime cells into day/month/year text, dropping any time, and
 * lets CellRendererLetra draw it in a 17-point letter with the striped rows.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import javax.swing.JTable;

/**
 * Date cell in a 17-point letter showing the day alone, "dd/MM/yyyy"; an empty cell shows
 * SEM REGISTRO. It takes Date, LocalDate and LocalDateTime values.
 */
public class DateSemHoraGrandeCellRenderer extends CellRendererLetra {

    public DateSemHoraGrandeCellRenderer() {
        super(17);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        Object texto;
        // Handled before the base class, which would otherwise show null as a blank cell; here it
        // reads SEM REGISTRO.
        if (value == null) {
            texto = "SEM REGISTRO";
        } else if (value instanceof Date) {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between calls.
            texto = new SimpleDateFormat("dd/MM/yyyy").format((Date) value);
        } else if (value instanceof LocalDateTime) {
            texto = ((LocalDateTime) value).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        } else if (value instanceof LocalDate) {
            texto = ((LocalDate) value).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        } else {
            texto = value;
        }
        return super.getTableCellRendererComponent(table, texto, selected, hasFocus, row, column);
    }
}
