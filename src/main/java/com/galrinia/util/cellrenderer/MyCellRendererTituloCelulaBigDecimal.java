/*
 * Shows numeric cells in colours and a font size chosen by the caller, as centred decimal text
 * with a comma separator. The number of decimals comes from the company configuration in
 * FormPrincipal.EMPRESA_CONFIGURACAO, which is read on each call. Extra digits are cut off rather
 * than rounded. Colours depend only on selection: white on selectedColor when selected, otherwise
 * corFont on corFundo.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class MyCellRendererTituloCelulaBigDecimal  extends DefaultTableCellRenderer {

	Font f;
	private final Color corFont;
	private final Color corFundo;
	private final int tamanhoFonte;
	private Color selectedColor = new Color(61,128,223);//Linha Selecionada
	
  public MyCellRendererTituloCelulaBigDecimal(Color corFont,Color corFundo,int tamanhoFonte) {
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
          
          
          
          
          // Null or blank values are shown as 0,00 with two decimals, whatever the configured
          // count is.
          if(value != null && StringUtils.isNotBlank(value.toString())) {
        	  // A comma in the text is read as the decimal point, so the text must be a plain
        	  // number with at most one separator. Any other text makes the BigDecimal constructor
        	  // throw NumberFormatException.
        	  BigDecimal valor = new BigDecimal(value.toString().replace(",", "."));
              // Example with three configured decimals: 12,3456 becomes 12.3456, is truncated to
              // 12.345 and is shown as 12,345. Because DOWN moves toward zero, -1,9999 is shown as
              // -1,999.
              this.setText(valor.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN).toString().replace(".", ","));
          } else {
              this.setText(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
          }          
          this.setHorizontalAlignment(JLabel.CENTER);
          this.setVisible(true);
          return this;
        }
}
