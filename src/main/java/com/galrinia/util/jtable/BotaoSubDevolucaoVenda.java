/*
 * Renders a down-arrow button in one table column that, on click, lowers the quantity to return on
 * a sales item by one. As with the other button columns, one instance is both renderer and editor:
 * renderButton paints the cells and editButton takes the click. actionPerformed reads the
 * VendaProduto of the selected row and computes the new quantity. It writes that quantity,
 * formatted with FormatterUtil.currency and DF2, into model column 7, and the written value never
 * goes below zero.
 */
package com.galrinia.util.jtable;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.FormatterUtil;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class BotaoSubDevolucaoVenda extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {

    private final JTable table;
    private JButton renderButton;
    private final JButton editButton;
    private String text;

    public BotaoSubDevolucaoVenda(JTable table, int column) {
        super();
        this.table = table;
        renderButton = new JButton();
        renderButton = new JButton();
        renderButton.setBackground(new Color(255, 255, 255));
        renderButton.setFont(new Font("Segoe UI Semibold", 0, 12));
        renderButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_sort_down_24px.png"))); // NOI18N
        renderButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));

        editButton = new JButton();
        editButton.setFocusPainted(false);
        editButton.addActionListener(this);
        editButton.setBackground(new Color(255, 255, 255));
        editButton.setFont(new Font("Segoe UI Semibold", 0, 18));
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_sort_down_24px.png"))); // NOI18N
        editButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // Only renderButton drops its filled background, so painted cells show just the icon
        // inside the empty border, while the button under edit keeps its fill.
        renderButton.setContentAreaFilled(false);
        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(this);
        columnModel.getColumn(column).setCellEditor(this);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (hasFocus) {
            renderButton.setForeground(table.getForeground());
            renderButton.setBackground(new Color(255, 255, 255));
        } else if (isSelected) {
            renderButton.setForeground(table.getSelectionForeground());
            renderButton.setBackground(new Color(255, 255, 255));
        } else {
            renderButton.setForeground(table.getForeground());
            renderButton.setBackground(new Color(255, 255, 255));
        }
        return renderButton;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        text = (value == null) ? "" : value.toString();
        return editButton;
    }

    @Override
    public Object getCellEditorValue() {
        return text;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Ends edit mode before the row is changed.
        this.fireEditingStopped();
        // getSelectedRow returns -1 when no row is selected, and then the click does nothing.
        int linha = table.getSelectedRow();
        if (linha > -1) {
            ObjectTableModel<VendaProduto> tableModel = (ObjectTableModel) table.getModel();
            VendaProduto registro = tableModel.getValue(linha);

            CampoUtil.DF2Extado(registro.getQuantidadeDevolverTable());
            BigDecimal qtde = BigDecimal.ZERO;
            // Decrementing applies only to products that are not weighed, not composite, without
            // grid stock and without lot control. Any one of those flags sends the quantity
            // straight to zero.
            if (!registro.getProduto().getProdutoPesavel()
                    && !registro.getProduto().composto()
                    && !registro.getProduto().getEstoqueComGrade()
                    && !registro.getProduto().getControlarEstoqueComLote()) {
                // Example: a return quantity of 3 gives 2, 1 gives 0, and 0.5 gives -0.5.
                qtde = CampoUtil.DF2Extado(registro.getQuantidadeDevolverTable()).subtract(BigDecimal.ONE);
            } else {
                qtde = BigDecimal.ZERO;
            }

            //Tratamento para caso seja negativo
            if (qtde.compareTo(BigDecimal.ZERO) <= 0) {
                // Zero and negative results both write zero, so the 1 and 0.5 cases above leave
                // the column at zero. Repeated clicks count down only while column 7 is the cell
                // that getQuantidadeDevolverTable reads.
                tableModel.setValueAt(FormatterUtil.currency(BigDecimal.ZERO, FormatterUtil.DF2), linha, 7);
            } else {
                tableModel.setValueAt(FormatterUtil.currency(qtde, FormatterUtil.DF2), linha, 7);
            }
        }

    }

}
