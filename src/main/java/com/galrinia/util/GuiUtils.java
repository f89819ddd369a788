package com.galrinia.util;

import javax.swing.JTable;

/**
 * Table helpers.
 */
public class GuiUtils {

    private GuiUtils() {
    }

    /** Selects the row and scrolls the table so it shows; a row outside the table does nothing. */
    public static void selectAndScroll(JTable tabela, int linha) {
        if (linha < 0 || linha >= tabela.getRowCount()) {
            return;
        }
        tabela.setRowSelectionInterval(linha, linha);
        tabela.scrollRectToVisible(tabela.getCellRect(linha, 0, true));
    }
}
