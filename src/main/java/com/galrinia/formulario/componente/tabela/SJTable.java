/*
 * JTable limited to single-row selection, with helpers to select the first or last row, hide the
 * header and empty the rows.
 */
package com.galrinia.formulario.componente.tabela;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class SJTable extends JTable {

    public SJTable() {
        super.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Selects cell (0,0) only when rows exist, but requests focus even for an empty table.
     */
    public void selecionarPrimeiraLinha() {
        int rowCount = this.getRowCount();

        if (0 < rowCount) {
            changeSelection(0, 0, false, false);
        }
        requestFocus();
    }
    
    public void descerAteUltimaLinha(){
        int rowCount = this.getRowCount();
        this.scrollRectToVisible(this.getCellRect(rowCount-1, 0, true));
        if (0 < rowCount) {
            changeSelection(rowCount-1, 0, false, false);
        }
    }

    public void removerHeader() {
        getTableHeader().setUI(null);
    }

    /**
     * The model must be a DefaultTableModel, or the cast throws ClassCastException; a row count of
     * 0 drops every row.
     */
    public void limparDados() {
        ((DefaultTableModel) getModel()).setRowCount(0);
    }

}
