/*
 * Puts a save button in one column of a table of RecebimentoProdutoItem rows; a click stores the
 * pricing of that row. The object is both renderer and editor for the column, so a click reaches
 * actionPerformed through editButton. There the item is marked as priced and passed to
 * AlterarPrecoProdutoPrecificacao.cadastrar. It is then saved with
 * RecebimentoProdutoItemRepository.atualizar, after which the table is refreshed and a success
 * message is shown.
 */
package com.galrinia.util.jtable;

import com.galrinia.util.MensagemUtil;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

//Botão para salvar logo ao lado no editar
public class BotalSalvarTabelaPrecificacao extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {
    private JTable table;

    private JButton renderButton;
    private JButton editButton;
    private String text;

    public BotalSalvarTabelaPrecificacao(JTable table, int column) {
        super();
        this.table = table;
        renderButton = new JButton();
        renderButton = new JButton();
        renderButton.setBackground(new Color(204, 204, 204));
        renderButton.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        renderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/icons8-salvar-16.png"))); // NOI18N
        renderButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        editButton = new JButton();
        editButton.setFocusPainted(false);
        editButton.addActionListener(this);
        editButton.setBackground(new Color(204, 204, 204));
        editButton.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/icons8-salvar-16.png"))); // NOI18N
        editButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(this);
        columnModel.getColumn(column).setCellEditor(this);
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

        // All branches keep the grey background; only the foreground follows selection.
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
    public Component getTableCellEditorComponent(
            JTable table, Object value, boolean isSelected,
            int row, int column) {

        // Returned by getCellEditorValue, so stopping the edit writes the same value back to this
        // column.
        text = (value == null) ? "" : value.toString();

        return editButton;
    }

    @Override
    public Object getCellEditorValue() {
        return text;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Ends editing before the save, so the cell returns to its renderer.
        fireEditingStopped();
        int linha = table.getSelectedRow();
        // -1 means no row is selected, and then nothing happens.
        if (linha > -1) {
            ObjectTableModel<com.galrinia.modelo.RecebimentoProdutoItem> tableModel = (ObjectTableModel) table.getModel();
            com.galrinia.modelo.RecebimentoProdutoItem objeto = tableModel.getValue(linha);
            // Without a product the item is not saved; only a message is shown.
            if (objeto.getProduto() != null) {
                // The flag is set before cadastrar and atualizar run, so both receive the item
                // already marked as priced.
                objeto.setPrecificado(true);
                // A new helper and a new repository are created on each click; nothing is kept
                // between saves.
                com.galrinia.helpers.cadastro.AlterarPrecoProdutoPrecificacao precificador = new com.galrinia.helpers.cadastro.AlterarPrecoProdutoPrecificacao();
                precificador.cadastrar(objeto);

                com.galrinia.repositorio.RecebimentoProdutoItemRepository repository = new com.galrinia.repositorio.RecebimentoProdutoItemRepository();
                repository.atualizar(objeto);

                // Redraws all rows after the update. The success message appears only once both
                // calls have returned without throwing.
                tableModel.fireTableDataChanged();
                MensagemUtil.mensagemGrande("Item precificado com sucesso..");
            } else {
                MensagemUtil.mensagemGrande("Informe um produto no recebimento para salvar");
            }
        }
    }
}
