/*
 * A 14-point currency renderer that truncates to the configured sale decimal places and stripes
 * rows, like the others. It differs in that a null value shows "0" and requests focus for the
 * label. The single label is created lazily and returned from every call.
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

public class MoedaCellRenderMedia extends JLabel implements TableCellRenderer {
	
	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(153,204,255);
	private Color selectedColor = new Color(61, 128, 223);
	
	Font f = new Font("Segoe UI", Font.PLAIN, 14);
	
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

			// Non-numeric text in the value throws NumberFormatException.
			BigDecimal valor = new BigDecimal(value.toString());
			
			Color bg = selectedColor;
			
			// The value is truncated toward zero and given a comma: with 3 places, 0.12345 becomes
			// "0,123".
			getCell().setText(valor.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN ).toString().replace(".", ","));
			getCell().setHorizontalAlignment(SwingConstants.CENTER);
			getCell().setOpaque(true);
			getCell().setFont(f);
			getCell().setVisible(true);
			
			// Focus colors the renderer object; the label's background is applied from bg after
			// the branch.
			if (hasFocus) {				
				bg = selectedColor;
				setBackground(bg);
				setForeground(selected ? Color.white : Color.black);
			} else if (!selected) {
				// Unselected rows take light blue on even indexes (0, 2, …) and white on odd ones.
				bg = (row % 2 == 0) ? alternateColor : whiteColor;
			} else {				
				bg = selectedColor;
			}
			
			getCell().setBackground(bg);
			getCell().setForeground(selected ? Color.white : Color.black);
			
		} else {			
			// BigDecimal.ZERO prints as "0" with no decimal places, whatever scale is configured,
			// and the alignment stays as the last filled cell set it.
			getCell().setText(BigDecimal.ZERO.toString());
			getCell().setOpaque(true);
			getCell().setFont(f);
			getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
			getCell().setForeground(selected ? Color.white : Color.black);
			// grabFocus asks for keyboard focus for the shared label each time a null cell is
			// painted.
			getCell().grabFocus();
		}
		
		return getCell();
	}
}
