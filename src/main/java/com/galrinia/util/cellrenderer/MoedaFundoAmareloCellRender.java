/*
 * Shows numeric cells the same way as the striped currency renderer, but every unselected cell is
 * pale yellow instead of alternating by row. Selected or focused cells use the selection blue.
 * Truncation to the configured decimal places and the comma replacement are the same. A null value
 * gives an empty cell in yellow or blue.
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

public class MoedaFundoAmareloCellRender extends JLabel implements TableCellRenderer {

	/**
	 * Pale yellow, used for every unselected cell, whether filled or empty.
	 */
	private Color amarelo = new Color(255, 255, 204);
	private Color alternateColor = new Color(153,204,255);
	private Color selectedColor = new Color(61, 128, 223);
	
	Font f = new Font("Segoe UI", Font.PLAIN, 12);
	
	private static final long serialVersionUID = 1L;
	private JLabel cell = null;

	private NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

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

			// Text that does not parse as a decimal throws NumberFormatException.
			BigDecimal valor = new BigDecimal(value.toString());
			
			Color bg = selectedColor;
			
			// Truncation, not rounding: with 2 places, 1.005 shows "1,00".
			getCell().setText(valor.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN ).toString().replace(".", ","));
			getCell().setHorizontalAlignment(SwingConstants.CENTER);
			getCell().setOpaque(true);
			getCell().setFont(f);
			getCell().setVisible(true);
			
			// Focus colors the renderer object; the label returned below is colored from bg.
			if (hasFocus) {				
				bg = selectedColor;
				setBackground(bg);
				setForeground(selected ? Color.white : Color.black);
			} else if (!selected) {
				// The row index plays no part in the background here.
				bg = amarelo;
			} else {				
				bg = selectedColor;
			}
			
			getCell().setBackground(bg);
			getCell().setForeground(selected ? Color.white : Color.black);
			
		} else {			
			getCell().setText("");
			getCell().setOpaque(true);
			getCell().setFont(f);
			// An empty cell uses the same two colors as a filled one: blue when focused or
			// selected, yellow otherwise.
			getCell().setBackground((hasFocus || selected) ? selectedColor : amarelo);
			getCell().setForeground(selected ? Color.white : Color.black);
		}		

		return getCell();
	}

}
