/*
 * Renders a magnifier button in one table column and, on click, opens the pricing form for the
 * receipt in the selected row. The constructor installs this one instance as both renderer and
 * editor of that column. renderButton is painted into every cell, while editButton is the live
 * component that receives the click. actionPerformed ends editing, takes the RecebimentoProduto
 * for the selected row from the ObjectTableModel and hands it to the shared form instance. It then
 * opens the form through ChamarDialog and fires a data change so the table repaints.
 */
package com.galrinia.util.jtable;

import com.galrinia.formulario.estoque.FormPrecificarProdutoEntradaDeNota;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ProcessandoRotina;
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
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Resumo Abstração para coluna inserir Botão de ação.
 */
public class BotaoPrecificarRecebimento extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {

    /**
     * Kept so actionPerformed can read the selection and the model of the table the button lives
     * in.
     */
    private final JTable table;
    private JButton renderButton;
    private final JButton editButton;
    /**
     * String form of the cell value captured when editing starts, or "" for null. JTable writes
     * getCellEditorValue back into the cell when editing stops, so the cell gets its own text
     * back.
     */
    private String text;

    public BotaoPrecificarRecebimento(JTable table, int column) {
        super();
        this.table = table;
        renderButton = new JButton();
        renderButton = new JButton();
        renderButton.setBackground(new Color(204, 204, 204));
        renderButton.setFont(new Font("Segoe UI Semibold", 0, 12));
        renderButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/magnifier.png"))); // NOI18N
        renderButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        editButton = new JButton();
        editButton.setFocusPainted(false);
        editButton.addActionListener(this);
        editButton.setBackground(new Color(204, 204, 204));
        editButton.setFont(new Font("Segoe UI Semibold", 0, 18));
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/magnifier.png"))); // NOI18N
        editButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        TableColumnModel columnModel = table.getColumnModel();
        // The click reaches editButton only if the model reports this column as editable;
        // otherwise the cell only shows renderButton.
        columnModel.getColumn(column).setCellRenderer(this);
        columnModel.getColumn(column).setCellEditor(this);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Every branch sets the same grey, so only the foreground follows the state: a selected
        // cell without focus uses the table's selection foreground.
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
        // Stops editing first so the table leaves edit mode before the form opens.
        this.fireEditingStopped();
        int linha = table.getSelectedRow();
        // getSelectedRow returns -1 when no row is selected, and then the click does nothing.
        if (linha > -1) {
            ObjectTableModel<RecebimentoProduto> tableModel = (ObjectTableModel) table.getModel();
            RecebimentoProduto objeto = tableModel.getValue(linha);
            ProcessandoRotina.exibir("Detalhando recebimento...");
            JDialog janela = FormPrecificarProdutoEntradaDeNota.getInstancia();
            FormPrecificarProdutoEntradaDeNota.getInstancia().setar(objeto);
            ChamarDialog.chamar(janela, true);
            // Fired after ChamarDialog.chamar returns, so the rows reflect changes made to objeto
            // through the form.
            tableModel.fireTableDataChanged();
        }

    }
}
