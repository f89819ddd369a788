package com.galrinia.util.cellrenderer;

import javax.swing.JTable;

/**
 * Finds a column of a table by its title.
 */
public class TableCollum {

    private TableCollum() {
    }

    /** The view index of the column whose title is nome, or -1 when the table has none. */
    public static int getColumn(JTable tabela, String nome) {
        for (int i = 0; i < tabela.getColumnCount(); i++) {
            if (nome.equals(tabela.getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }
}
