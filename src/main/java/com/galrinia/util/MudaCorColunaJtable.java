/*
 * Holds a shared cell renderer that paints the cells it renders gray with white text.
 */
package com.galrinia.util;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class MudaCorColunaJtable {

    public static DefaultTableCellRenderer colorRenderer = new DefaultTableCellRenderer() {

        // The colors are reapplied on each setValue, before the value is stored.
        public void setValue(Object value) {
            setBackground(Color.GRAY);
            setForeground(Color.WHITE);
            super.setValue(value);
        }
    };

}
