/*
 * Shows numeric cells truncated to a number of decimal places fixed when the renderer is built,
 * with a comma separator, centered 12-point text and striped rows. Because the scale comes from
 * the constructor and not from the company configuration, it never changes for an instance. One
 * label, created on first use, is reused for every cell.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MoedaCellRenderInformarCasas extends JLabel implements TableCellRenderer {

	/**
	 * Decimal places kept by setScale, set once per instance.
	 */
	private final int casas;
	
	private final Color whiteColor = new Color(255, 255, 255);
	private final Color alternateColor = new Color(153,204,255);
	private final Color selectedColor = new Color(61, 128, 223);
	
	Font f = new Font("Segoe UI", Font.PLAIN, 12);
	
	private static final long serialVersionUID = 1L;
	private JLabel cell = null;

	private final NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

	public MoedaCellRenderInformarCasas(int casas) {
		this.casas = casas;
	}
	
	private JLabel getCell() {
		if (cell == null) {
			cell = new JLabel();
		}
		return cell;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean selected, boolean hasFocus, int row,
			int column) {

		if (value != null) {

			// A value whose text is not numeric throws NumberFormatException.
			BigDecimal valor = new BigDecimal(value.toString());
			
			Color bg = selectedColor;

			// RoundingMode.DOWN drops digits instead of rounding: with casas 3, 2.71828 shows
			// "2,718", and with casas 0 it shows "2".
			getCell().setText(valor.setScale(casas, RoundingMode.DOWN ).toString().replace(".", ","));
			getCell().setHorizontalAlignment(SwingConstants.CENTER);
			getCell().setOpaque(true);
			getCell().setFont(f);
			getCell().setVisible(true);
			
			// Focus sets colors on this renderer object itself; the returned label takes the
			// selection blue from bg after the branch.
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
			// An empty cell has no text but still follows the stripe and selection colors of
			// filled cells.
			getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
			getCell().setForeground(selected ? Color.white : Color.black);
		}
		
		return getCell();
	}

}
