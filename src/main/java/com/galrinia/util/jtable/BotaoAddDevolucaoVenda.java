/*
 * Adds a button column to a sale-return table that raises the quantity to return for the selected
 * VendaProduto row. Each click parses the current return text, computes a new quantity and checks
 * it against the row's limits. The result is written to model column 7, formatted with
 * FormatterUtil.DF2. Simple products step up by one, while weighed, composite, grid or
 * lot-controlled products can only be set to the whole sold quantity. A rejected value shows a
 * message and puts the previous quantity back.
 */
package com.galrinia.util.jtable;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.FormatterUtil;
import com.galrinia.util.MensagemUtil;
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

public class BotaoAddDevolucaoVenda extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {

    private final JTable table;

    /**
     * Drawn without a filled content area and without text, so cells show only the icon.
     */
    private JButton renderButton;
    private final JButton editButton;

    private String text;

    public BotaoAddDevolucaoVenda(JTable table, int column) {

        super();

        this.table = table;

        renderButton = new JButton();
        renderButton = new JButton();
        renderButton.setBackground(new Color(255, 255, 255));
        renderButton.setFont(new java.awt.Font("Segoe UI Semibold", Font.PLAIN, 12));
        renderButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_sort_up_24px.png")));
        renderButton.setBorder(BorderFactory.createLineBorder(new Color(000, 000, 000)));
        // This empty border replaces the line border set on the line above.
        renderButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        editButton = new JButton();
        editButton.setFocusPainted(false);
        editButton.addActionListener(this);
        editButton.setBackground(new Color(255, 255, 255));
        editButton.setFont(new java.awt.Font("Segoe UI Semibold", Font.PLAIN, 18));
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_sort_up_24px.png")));
        editButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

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

        // Stored so that ending the edit hands the cell's value back unchanged through
        // getCellEditorValue.
        text = (value == null) ? "" : value.toString();

        return editButton;
    }

    @Override
    public Object getCellEditorValue() {
        return text;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Ends editing first, so the table takes the cell back before the model is updated.
        fireEditingStopped();

        int linha = table.getSelectedRow();

        if (linha > -1) {

            ObjectTableModel<VendaProduto> tableModel = (ObjectTableModel) table.getModel();
            VendaProduto registro = tableModel.getValue(linha);
            // The current return text, parsed by CampoUtil.DF2Extado, is kept so a rejected value
            // can be restored.
            BigDecimal qtdeAntegorio = CampoUtil.DF2Extado(registro.getQuantidadeDevolverTable());

            BigDecimal qtde = BigDecimal.ZERO;

            // itens simples sobem de um em um; pesavel/composto/grade/lote so devolvem a quantidade inteira
            if (!registro.getProduto().getProdutoPesavel() && !registro.getProduto().composto() && !registro.getProduto().getEstoqueComGrade()
                    && !registro.getProduto().getControlarEstoqueComLote()) {

                // For example, a current value that parses as 2 becomes 3.
                qtde = CampoUtil.DF2Extado(registro.getQuantidadeDevolverTable()).add(BigDecimal.ONE);

            } else {
                qtde = BigDecimal.ZERO;
                // Non-simple items jump straight to the full sold quantity.
                qtde = registro.getQuantidade();
            }

            if (!registro.getProduto().getProdutoPesavel() && !registro.getProduto().composto() && !registro.getProduto().getEstoqueComGrade()
                    && !registro.getProduto().getControlarEstoqueComLote()) {

                // getQuantidadeDevolver is the upper limit. With a limit of 5, a new value of 3 is
                // written. With a limit of 2, the value 3 is refused and 2 is put back.
                if (qtde.compareTo(registro.getQuantidadeDevolver()) <= 0) {

                    // Catches results below one, which happen only when the current value parsed
                    // as less than zero.
                    if (qtde.compareTo(BigDecimal.ONE) < 0) {

                        MensagemUtil.mensagemGrande("Item não permite devolução com valor mernor que 1");

                    } else {
                        tableModel.setValueAt(FormatterUtil.currency(qtde, FormatterUtil.DF2), linha, 7);
                    }

                } else {
                    MensagemUtil.mensagemGrande("Quantidade devolver maior que a quantidade permitida");
                    tableModel.setValueAt(FormatterUtil.currency(qtdeAntegorio, FormatterUtil.DF2), linha, 7);
                }

            } else {
                
                // Compares the quantities by their DF2-formatted text rather than with compareTo;
                // a match writes the whole quantity to column 7.
                if(FormatterUtil.currency(qtde, FormatterUtil.DF2).equalsIgnoreCase(FormatterUtil.currency(registro.getQuantidade(), FormatterUtil.DF2))) {
                    tableModel.setValueAt(FormatterUtil.currency(qtde, FormatterUtil.DF2), linha, 7);                    
                    
                }else {
                    MensagemUtil.mensagemGrande("Item pesavel/composto/grade ou lote deve ser devolvido totalmente");
                    tableModel.setValueAt(FormatterUtil.currency(qtdeAntegorio, FormatterUtil.DF2), linha, 7);
                }

            }

        }
    }
}
