/*
 * Makes one table column render and edit its cells with JDateChooser widgets; the constructor
 * installs this object as that column's renderer and editor. Rendering only colours a shared
 * chooser and never loads the cell's date into it. Editing loads the value into a second chooser,
 * and getCellEditorValue returns whatever date that chooser holds when editing stops.
 */
package com.galrinia.util.cellrenderer;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Font;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class CalendarioColumn extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

    JTable table;
    JDateChooser renderCalendario;
    JDateChooser editCalendario;
    Date text;
    Font f = new Font("Segoe UI", Font.BOLD, 10);

    /**
     * column is an index into the table's column model; the table must already have that column or
     * getColumn throws.
     */
    public CalendarioColumn(JTable table, int column) {

        this.table = table;
        renderCalendario = new JDateChooser();
        editCalendario = new JDateChooser();
        editCalendario.setFont(f);
        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(this);
        columnModel.getColumn(column).setCellEditor(this);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        // A focused cell is coloured like an unselected one; only a selected, unfocused cell takes
        // the table's selection colours.
        if (hasFocus) {
            renderCalendario.setForeground(table.getForeground());
            renderCalendario.setBackground(UIManager.getColor("Button.background"));
        } else if (isSelected) {
            renderCalendario.setForeground(table.getSelectionForeground());
            renderCalendario.setBackground(table.getSelectionBackground());
        } else {
            renderCalendario.setForeground(table.getForeground());
            renderCalendario.setBackground(UIManager.getColor("Button.background"));
        }
        return renderCalendario;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
        // Null starts the editor at the current time; any other value must be a Date or the cast
        // throws ClassCastException.
        text = (value == null) ? new Date() : (Date) value;
        editCalendario.setDate(text);
        return editCalendario;
    }

    public Object getCellEditorValue() {
        return editCalendario.getDate();
    }
}
