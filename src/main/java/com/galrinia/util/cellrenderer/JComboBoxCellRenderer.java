/*
 * Turns one JTable column into a drop-down of PromocaoSemana items, acting as both the renderer
 * and the editor for that column. The constructor fills two separate combo boxes with a leading
 * null entry plus the given promotions, then registers itself on the column. The renderer box is
 * repainted for every cell, while the editor box holds the choice being made, which JTable reads
 * back through getCellEditorValue.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.modelo.PromocaoSemana;

import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class JComboBoxCellRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

	JTable table;
	/**
	 * Stamped for each painted cell. It is kept apart from editCombobox so that painting other
	 * rows during an edit does not change the editor's selection.
	 */
	JComboBox<PromocaoSemana> renderCombobox;
	JComboBox<PromocaoSemana> editCombobox;

        Font f = new Font("Segoe UI", Font.BOLD, 14);
        
        private List<PromocaoSemana> promocoes;
        
	/**
	 * Registers itself on the given column as soon as it is built, so creating the object is
	 * enough to install it. The column is a view index, and promocoes must not be null, because
	 * forEach is called on it.
	 */
	public JComboBoxCellRenderer(JTable table,  int column, List<PromocaoSemana> promocoes) {		
		super();

		this.table = table;
		renderCombobox = new JComboBox<>();
                renderCombobox.removeAllItems();        
                // Adds a null first entry so a cell with no promotion has a matching item to
                // display.
                renderCombobox.addItem(null);        
                       
		editCombobox = new JComboBox<>();
                editCombobox.removeAllItems();        
                editCombobox.addItem(null);        

                this.promocoes = promocoes;
                // Both boxes get the same promotions in the same order, so a value chosen in the
                // editor can also be shown by the renderer.
                this.promocoes.forEach((item) -> {
                    renderCombobox.addItem(item);        
                    editCombobox.addItem(item);
                });
		

		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(column).setCellRenderer(this);
		columnModel.getColumn(column).setCellEditor(this);
        }

	public Component getTableCellRendererComponent(JTable table, 
                                                          Object value, 
                                                          boolean isSelected, 
                                                          boolean hasFocus, 
                                                          int row, 
                                                          int column) {
		// A focused cell uses the table's normal colours; only a selected cell without focus gets
		// the selection colours.
		if (hasFocus) {
		    renderCombobox.setForeground(table.getForeground());
		    renderCombobox.setBackground(table.getBackground());
		} else if (isSelected) {
		    renderCombobox.setForeground(table.getSelectionForeground());
		    renderCombobox.setBackground(table.getSelectionBackground());
		} else {
		    renderCombobox.setForeground(table.getForeground());
		    renderCombobox.setBackground(table.getBackground());
		}
		// Items are matched by equals. A value not in the list leaves the non-editable box showing
		// its earlier selection.
		renderCombobox.setSelectedItem(value);
		return renderCombobox;
	}

    	public Component getTableCellEditorComponent(JTable table, 
                                                         Object value, 
                                                         boolean isSelected,
							 int row, 
                                                         int column) {

            	// A null cell clears the box's selection.
		editCombobox.setSelectedItem((PromocaoSemana) value);

		return editCombobox;
	}

	/**
	 * Returns the promotion currently chosen in the drop-down.
	 */
	public Object getCellEditorValue() {
		// May return null when the leading blank entry is chosen. JTable writes this result into
		// the model when editing stops.
		return editCombobox.getSelectedItem();
	}
        
}
