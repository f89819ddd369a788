/*
 * Puts a clickable button in one column of a product-promotion table and saves that row's link
 * when it is clicked. The same object acts as renderer and editor. renderButton is painted for
 * every cell, while editButton becomes the live component when a cell is edited, and its click
 * reaches actionPerformed. A click ends editing and reads the selected row's ProdutoPromocaoDTO
 * from the ObjectTableModel. If a promotion is set, it passes the row to
 * CadastrarProdutoNaPromocaoSemana.cadastrar and refreshes the table.
 */
package com.galrinia.util.jtable;

import com.galrinia.dto.ProdutoPromocaoDTO;
import com.galrinia.helpers.cadastro.CadastrarProdutoNaPromocaoSemana;
import com.galrinia.util.MensagemUtil;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class BotalSalvarTabelaVinculaProdutoPromoca extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {

    private final JTable table;

    /**
     * Used only for painting. One instance is reused for every row, so each renderer call sets its
     * colors and text again.
     */
    private JButton renderButton;
    private final JButton editButton;

    /**
     * Captured when editing starts and handed back by getCellEditorValue, so ending the edit
     * writes the cell's own value back unchanged.
     */
    private String text;

    /**
     * Registers itself as both renderer and editor of the given column, so building the object is
     * enough to activate it.
     */
    public BotalSalvarTabelaVinculaProdutoPromoca(JTable table, int column) {

        super();

        this.table = table;

        renderButton = new JButton();
        renderButton = new JButton();
        renderButton.setBackground(new Color(204, 204, 204));
        renderButton.setFont(new java.awt.Font("Segoe UI Semibold", Font.PLAIN, 12));
        renderButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/ascii_obj.png")));
        renderButton.setBorder(BorderFactory.createLineBorder(new Color(000, 000, 000)));

        editButton = new JButton();
        editButton.setFocusPainted(false);
        editButton.addActionListener(this);
        editButton.setBackground(new Color(204, 204, 204));
        editButton.setFont(new java.awt.Font("Segoe UI Semibold", Font.PLAIN, 18));
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/ascii_obj.png")));
        editButton.setBorder(BorderFactory.createLineBorder(new Color(000, 000, 000)));

        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(this);
        columnModel.getColumn(column).setCellEditor(this);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // The background is the same grey in every branch. Only the foreground changes, switching
        // to the selection color when the cell is selected but not focused.
        if (hasFocus) {
            renderButton.setForeground(table.getForeground());
            renderButton.setBackground(new Color(204, 204, 204));

        } else if (isSelected) {
            renderButton.setForeground(table.getSelectionForeground());
            renderButton.setBackground(new Color(204, 204, 204));

        } else {
            renderButton.setForeground(table.getForeground());
            renderButton.setBackground(new Color(204, 204, 204));
        }

        renderButton.setText((value == null) ? "" : value.toString());

        return renderButton;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        text = (value == null) ? "" : value.toString();
        editButton.setText(text);

        return editButton;
    }

    @Override
    public Object getCellEditorValue() {
        return text;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Stops editing first, so the table takes the cell back before the model is refreshed
        // below.
        fireEditingStopped();

        int linha = table.getSelectedRow();

        // getSelectedRow returns -1 when no row is selected, and then the click does nothing.
        if (linha > -1) {

            ObjectTableModel<ProdutoPromocaoDTO> tableModel = (ObjectTableModel) table.getModel();
            ProdutoPromocaoDTO objeto = tableModel.getValue(linha);

            if (objeto.getPromocao() != null) {

                CadastrarProdutoNaPromocaoSemana promocao = new CadastrarProdutoNaPromocaoSemana();
                promocao.cadastrar(objeto);

                // Repaints every row after the save.
                tableModel.fireTableDataChanged();
            } else {
                MensagemUtil.mensagemGrande("Informe uma promoção para salvar");
            }

        }
    }
}
