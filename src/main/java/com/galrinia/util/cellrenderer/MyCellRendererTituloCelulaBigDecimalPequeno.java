/*
 * Shows numeric cells as comma-separated decimals with two places, centred, in colours and a font
 * size chosen by the caller. Selected rows show white on selectedColor, and other rows show
 * corFont on corFundo. Null or blank values leave the cell empty. Values are rounded to the
 * nearest hundredth, and exact ties go down.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class MyCellRendererTituloCelulaBigDecimalPequeno extends DefaultTableCellRenderer {

	Font f;
	private final Color corFont;
	private final Color corFundo;
	private final int tamanhoFonte;
	private Color selectedColor = new Color(61,128,223);//Linha Selecionada
	
  public MyCellRendererTituloCelulaBigDecimalPequeno(Color corFont,Color corFundo,int tamanhoFonte) {
    super();
    this.corFont=corFont;
    this.corFundo=corFundo;
    this.tamanhoFonte=tamanhoFonte;
    f = new Font("Segoe UI",0, tamanhoFonte);
  }
  @Override  
  public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,
          int column) {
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
          
          
          
          // Null or blank shows an empty cell; a comma separator is read as a dot.
          if (value != null && StringUtils.isNotBlank(value.toString())) {
              // The text is trimmed before parsing, so surrounding spaces are accepted. Other
              // non-numeric text, or text holding both a dot and a comma, throws
              // NumberFormatException.
              BigDecimal valor = new BigDecimal(value.toString().trim().replace(",", "."));
              // HALF_DOWN at scale 2: 2,345 becomes 2,34 because the exact tie goes down, 2,346
              // becomes 2,35, and 7 becomes 7,00.
              this.setText(valor.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
          } else {
              this.setText("");
          }
          
          this.setHorizontalAlignment(JLabel.CENTER);
          this.setVisible(true);
          return this;
        }
}
