/*
 * Applies the same truncation to the configured sale decimal places and the same striped coloring
 * as the small currency renderer, but at 17 point, with the text wrapped in html tags that JLabel
 * renders as HTML. One lazily created label is reused and returned for every cell.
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
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MoedaCellRenderGrande extends JLabel implements TableCellRenderer {

	private final Color whiteColor = new Color(255, 255, 255);
	private final Color alternateColor = new Color(153,204,255);
	private final Color selectedColor = new Color(61, 128, 223);
	
	Font f = new Font("Segoe UI", Font.PLAIN, 17);
	
	private static final long serialVersionUID = 1L;
	private JLabel cell = null;
	
	private JLabel getCell() {
		if (cell == null) {
			cell = new JLabel();
		}
		return cell;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,Object value, boolean selected, boolean hasFocus, int row, int column) {

		if (value != null) {

			// Text that is not a valid decimal number throws NumberFormatException here.
			BigDecimal valor = new BigDecimal(value.toString());
			
			Color bg = selectedColor;
			
			// The scale is read from the global company configuration on every call, so a changed
			// setting shows on the next repaint; with 1 place, 5.678 becomes "<html>5,6</html>".
			getCell().setText("<html>"+valor.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN ).toString().replace(".", ",")+"</html>");
			getCell().setHorizontalAlignment(SwingConstants.CENTER);
			getCell().setOpaque(true);
			getCell().setFont(f);
			getCell().setVisible(true);
			
			// Focus paints this renderer object, not the returned label; the label's background
			// comes from bg below.
			if (hasFocus) {				
				bg = selectedColor;
				setBackground(bg);
				setForeground(selected ? Color.white : Color.black);
			} else if (!selected) {
				bg = (row % 2 == 0) ? alternateColor : whiteColor;
			} else {				
				bg = selectedColor;
			}
			
			getCell().setBackground(bg);
			getCell().setForeground(selected ? Color.white : Color.black);
			
		} else {			
			getCell().setText("");
			getCell().setOpaque(true);
			getCell().setFont(f);
			// An empty cell follows the same color rule: the selection blue when focused or
			// selected, otherwise light blue on even rows and white on odd rows.
			getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
			getCell().setForeground(selected ? Color.white : Color.black);
		}
		
		return getCell();
	}

}
