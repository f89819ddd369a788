/*
 * Renders cells in colours and a font size chosen by the caller, centred, after
 * DefaultTableCellRenderer has set the text. A selected row shows white text on selectedColor, and
 * any other row shows corFont on corFundo. Focus has no effect on the colours.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MyCellRendererTituloCelula extends DefaultTableCellRenderer {

	Font f;
	private final Color corFont;
	private final Color corFundo;
	private final int tamanhoFonte;
	private Color selectedColor = new Color(61,128,223);//Linha Selecionada
	
  public MyCellRendererTituloCelula(Color corFont,Color corFundo,int tamanhoFonte) {
    super();
    this.corFont=corFont;
    this.corFundo=corFundo;
    this.tamanhoFonte=tamanhoFonte;
    // The font is built once here from tamanhoFonte, so every cell this renderer draws shares that
    // one size.
    f = new Font("Segoe UI",0, tamanhoFonte);
  }
 
    @Override  
    public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
            // This runs before the overrides so the default text and border remain, while the
            // colours and font it sets are replaced.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            
            this.setFont(f);
            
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
