package com.galrinia.util.cellrenderer;

import java.awt.Component;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Puts a button with a fixed label in one column of a table, over the text that column holds;
 * a click on it shows that text in a message box. The column must be editable in the model for
 * the clicks to reach the button.
 */
public class ButtonColumn extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

    private final JButton botaoDesenho;
    private final JButton botaoEdicao;
    private Object valor;

    public ButtonColumn(JTable tabela, int coluna, String rotulo) {
        this.botaoDesenho = new JButton(rotulo);
        this.botaoEdicao = new JButton(rotulo);
        this.botaoEdicao.setFocusPainted(false);
        this.botaoEdicao.addActionListener(e -> {
            fireEditingStopped();
            JOptionPane.showMessageDialog(tabela, valor == null ? "" : String.valueOf(valor), rotulo, JOptionPane.INFORMATION_MESSAGE);
        });
        TableColumn column = tabela.getColumnModel().getColumn(coluna);
        column.setCellRenderer(this);
        column.setCellEditor(this);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        botaoDesenho.setToolTipText(value == null ? null : String.valueOf(value));
        return botaoDesenho;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.valor = value;
        return botaoEdicao;
    }

    @Override
    public Object getCellEditorValue() {
        return valor;
    }
}
