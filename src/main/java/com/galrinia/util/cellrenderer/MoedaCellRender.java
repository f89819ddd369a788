/*
 * Shows a numeric cell as a centered decimal string, cut to the company's configured number of
 * sale decimal places, with a comma separator and alternating row backgrounds. getCell creates one
 * JLabel on first use and reuses it for every cell, so each call resets text, font, opacity and
 * colors before returning it.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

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

public class MoedaCellRender extends JLabel implements TableCellRenderer {

	private final Color whiteColor = new Color(255, 255, 255);
	private final Color alternateColor = new Color(153,204,255);
	private final Color selectedColor = new Color(61, 128, 223);
	
	Font f = new Font("Segoe UI", Font.PLAIN, 12);
	
	private static final long serialVersionUID = 1L;
	/**
	 * This single label serves every cell the renderer paints, so any property left unset on a
	 * call keeps the value from the previous cell.
	 */
	private JLabel cell = null;

	private final NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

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

			// The value's text is parsed, so a value whose toString is not a decimal number throws
			// NumberFormatException.
			BigDecimal valor = new BigDecimal(value.toString());
			
			Color bg = selectedColor;

			// Digits are truncated toward zero and the point becomes a comma: with 2 places,
			// 12.349 shows "12,34" and -1.239 shows "-1,23".
			getCell().setText(valor.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN ).toString().replace(".", ","));
			getCell().setHorizontalAlignment(SwingConstants.CENTER);
			getCell().setOpaque(true);
			getCell().setFont(f);
			getCell().setVisible(true);
			
			// These two setters act on the renderer object itself, not on the label that is
			// returned; the label gets its colors after the branch.
			if (hasFocus) {				
				bg = selectedColor;
				setBackground(bg);
				setForeground(selected ? Color.white : Color.black);
			} else if (!selected) {
				// Unselected rows alternate by view index: row 0 is light blue, row 1 white, row 2
				// light blue again.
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
			getCell().setBackground((hasFocus || selected) ? selectedColor : (row % 2 == 0) ? alternateColor : whiteColor);
			getCell().setForeground(selected ? Color.white : Color.black);
		}
		
		return getCell();
	}

}
