/*
 * Puts a magnifier-icon button in one table column and handles clicks on it. The constructor
 * installs the object as both the renderer and the editor of that column. Painting uses
 * renderButton, while editing uses editButton, which carries the supplied ActionListener. When
 * editing starts on a cell, its value is stored as a Long and returned by getCellEditorValue.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class RecebimentoButtonValidarCadastro extends AbstractCellEditor 
implements TableCellRenderer, TableCellEditor {
    JTable table;
    private JButton renderButton;
    private JButton editButton;

	Font f = new Font("Segoe UI Semibold",0, 12);
    private Color alternateColor = new Color(0xFF,0xCC,0x00);//Alterna linhas na cor Amarelo Claro

    /**
     * Holds the value of the cell being edited. It is set in getTableCellEditorComponent and
     * returned by getCellEditorValue.
     */
    private Long obj;

    public RecebimentoButtonValidarCadastro(JTable table, int column,ActionListener action) {
        super();
        this.table = table;
        
        renderButton = new JButton();
	
        renderButton.setBorder(null);
		renderButton.setFocusPainted(false);
		renderButton.setFont(f);

        editButton = new JButton();
        
        editButton.setBorder(null);
		editButton.setFocusPainted(false);
		editButton.setFont(f);
		
        editButton.addActionListener(action);
		
        TableColumnModel columnModel = table.getColumnModel();
        // Both roles are set on the same column, so the column paints renderButton and shows
        // editButton once editing starts.
        columnModel.getColumn(column).setCellRenderer(this);
        columnModel.getColumn(column).setCellEditor(this);
    }
 
    @Override
    public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    {
        renderButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/magnifier.png")));
        Color foreground=null;
        Color background=null;
        Color selectedColor = new Color(0x3d,0x80,0xdf);//Linha Selecionada 
        
   	 if (row % 2 == 0) {
		 foreground = new Color(56,56,56);
		 background = alternateColor;
	 } else {
		 foreground = new Color(56,56,56);
		 background = Color.white;
	 }
	 
	  // Selection is read from the table instead of the isSelected argument. For example,
	  // unselected row 2 gets alternateColor, while a selected row 3 gets selectedColor.
	  if (table.isRowSelected(row)) {
	      background = selectedColor;
	  }
        
	 renderButton.setForeground(foreground);
	 renderButton.setBackground(background);

        
        return renderButton;
    }
 
    @Override
    public Component getTableCellEditorComponent(JTable table,Object value, boolean isSelected, int row, int column)
    {
    	Color foreground=null;
        Color background=null;
        
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/magnifier.png")));
        
        // The value must be a Long or null; any other type throws ClassCastException here.
        obj = (Long)value;
 
	 // The editing button gets only the parity colours, without the selected-row colour used when
	 // painting.
	 if (row % 2 == 0) {
		 foreground = new Color(56,56,56);
		 background = alternateColor;
	 } else {
		 foreground = new Color(56,56,56);
		 background = Color.white;
	 }
	 
	 editButton.setForeground(foreground);
	 editButton.setBackground(background);
 
        return editButton;
    }
 
    @Override
    public Object getCellEditorValue() {
    	
        return obj;
    }
}
