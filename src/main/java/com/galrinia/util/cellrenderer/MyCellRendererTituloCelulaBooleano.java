/*
 * Draws Boolean cells as a check box that is ticked when the value is TRUE, in colours and a font
 * size chosen by the caller. The renderer is itself the JCheckBox returned for every cell, so each
 * call resets the tick, font and colours. It does not go through DefaultTableCellRenderer, so it
 * sets no text and no border.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MyCellRendererTituloCelulaBooleano extends JCheckBox implements
  TableCellRenderer {
	
	Font f;
	private final Color corFont;
	private final Color corFundo;
	private final int tamanhoFonte;
	private Color selectedColor = new Color(61,128,223);//Linha Selecionada
	
  public MyCellRendererTituloCelulaBooleano(Color corFont,Color corFundo,int tamanhoFonte) {
    super();
    this.corFont=corFont;
    this.corFundo=corFundo;
    this.tamanhoFonte=tamanhoFonte;
    // The font is built once here, so every cell uses the size passed in.
    f = new Font("Segoe UI",0, this.tamanhoFonte);
  }
 
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
  boolean isSelected, boolean hasFocus, int row, int column) {
		
		// A value that is not a Boolean, null included, clears the tick left by the previous cell,
		// because this one component draws every cell.
		if(value instanceof Boolean)
		{
			 setSelected(((Boolean)value).booleanValue());
		}
		else
		{
			 setSelected(false);
		}
		
		this.setFont(f);
	        
	        // Only selection picks the colours, and focus is ignored. Selected rows show white on
	        // selectedColor, and others show corFont on corFundo.
	        if(isSelected)
	        {
	      	   Color bg = selectedColor;
	             	this.setBackground(bg);
	             	this.setForeground(Color.WHITE);
	        }
	        else
	        {
	      	  this.setBackground(corFundo);
	      	  this.setForeground(corFont);
	        }
	        
	        
	        
	        this.setOpaque(true);
	        this.setHorizontalAlignment(JLabel.CENTER);
	        this.setVisible(true);
	        return this;
		
	}
}
