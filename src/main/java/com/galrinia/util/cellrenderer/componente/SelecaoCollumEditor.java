/*
 * Edits a Boolean cell with one reused CheckBoxCustom, and getCellEditorValue reports its checked
 * state once the edit ends. Its colors follow the same rules as SelecaoCollum: rows alternate by
 * parity and selected rows take the selection color.
 */
package com.galrinia.util.cellrenderer.componente;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

@SuppressWarnings("serial")
public class SelecaoCollumEditor extends AbstractCellEditor implements TableCellEditor {

    private CheckBoxCustom editor = new CheckBoxCustom();

    @Override
    public Object getCellEditorValue() {
        // Returns a Boolean even when the edit began with a non-Boolean value.
        return editor.isSelected();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {

        // Null or non-Boolean values leave the checkbox as the last edit set it, and it is still
        // returned.
        if (value instanceof Boolean) {
            Color alternateColor = new Color(255, 204, 0);
            Color selectedColor = new Color(61, 128, 223);
            Color foreground = null;
            Color background = null;
            boolean valor = (boolean) value;
            // setSelected also swaps the checkbox icon to match the value.
            editor.setSelected(valor);
            editor.setHorizontalAlignment(SwingConstants.CENTER);

            if (row % 2 == 0) {
                foreground = new Color(56, 56, 56);
                background = alternateColor;
            } else {
                foreground = new Color(56, 56, 56);
                background = Color.white;
            }

            if (table.isRowSelected(row)) {
                background = selectedColor;
            }

            editor.setForeground(foreground);
            editor.setBackground(background);
        }
        return editor;
    }
}
