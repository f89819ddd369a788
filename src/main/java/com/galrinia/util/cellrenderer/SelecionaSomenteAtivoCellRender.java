package com.galrinia.util.cellrenderer;

import java.awt.Component;
import javax.swing.JTable;

/**
 * Tick box of the selection column, drawn enabled only on the rows whose cell can be edited, so
 * the rows that can no longer be chosen show a greyed box.
 */
public class SelecionaSomenteAtivoCellRender extends CellRendererSelecao {

    public SelecionaSomenteAtivoCellRender() {
        super(14);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setEnabled(table != null && table.isCellEditable(row, column));
        return this;
    }
}
