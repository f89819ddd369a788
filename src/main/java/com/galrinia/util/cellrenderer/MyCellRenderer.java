/*
 * Renders ordinary table cells as left-aligned 12 point text. DefaultTableCellRenderer sets the
 * text first, and then its colours are overridden. Focused cells and selected rows take
 * selectedColor. Other rows alternate, with alternateColor on even view rows and white on odd
 * ones.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MyCellRenderer extends DefaultTableCellRenderer {

	Font f = new Font("Segoe UI",0, 12);
	private Color alternateColor = new Color(153,204,255);//Alterna linhas na cor Azul Claro
	private Color selectedColor = new Color(61,128,223);//Linha Selecionada
	@Override  
    public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
            // This runs first so the text and border come from the default renderer. The colours
            // and font applied afterwards win over what it chose.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if(hasFocus){
            	Color bg = selectedColor;
            	this.setBackground(bg);
            	this.setForeground(isSelected?Color.white:Color.black);
            }
            else
            {
               {
	            	if(!isSelected){
	            		// For example, unselected row 2 gets alternateColor and row 3 gets white.
	            		Color bg = (row % 2 == 0) ? alternateColor : Color.white;
	                	this.setBackground(bg);
	            	}
	            	else{
	            		Color bg = selectedColor;
	                	this.setBackground(bg);
	            	}
               }
            }
            this.setFont(f);
            this.setOpaque(true);
            this.setHorizontalAlignment(JLabel.LEFT);
            this.setForeground(isSelected?Color.white:Color.black);
            this.setVisible(true);
            return this;
	}
}
