package com.galrinia.formulario.componente.boleto;

import java.awt.Component;
import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import com.galrinia.modelo.BoletoACBrRetorno;

/**
 * Draws and edits each row of the bank-return list as a FormRetornoDeRemessa block, so the
 * block's own button can be clicked inside the table.
 */
public class SJTableCell extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {

    private final FormRetornoDeRemessa desenho = new FormRetornoDeRemessa();
    private final FormRetornoDeRemessa edicao = new FormRetornoDeRemessa();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        desenho.updateData((BoletoACBrRetorno) value, row, isSelected, table);
        return desenho;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        edicao.updateData((BoletoACBrRetorno) value, row, true, table);
        return edicao;
    }

    @Override
    public Object getCellEditorValue() {
        return edicao.getRetorno();
    }
}
