/*
 * Displays monetary cells in a reused JFormattedTextField: the value's string form is parsed into
 * a BigDecimal, and the text comes from CampoUtil.converteBigDecimal2StringMoedaReal. The field is
 * borderless, centred and 17-point, with the usual focus, selection and row-parity background;
 * null shows the text "0".
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.util.CampoUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class DinheiroCellRender extends JFormattedTextField implements TableCellRenderer {

	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(153, 204, 255);
	private Color selectedColor = new Color(61, 128, 223);
	Font f = new Font("Segoe UI", Font.PLAIN, 17);
	private static final long serialVersionUID = 1L;

	private javax.swing.JFormattedTextField cell = null;

	private javax.swing.JFormattedTextField getCell() {
		if (cell == null) {
			cell = new JFormattedTextField();
		}
		return cell;
	}

	public Component getTableCellRendererComponent(JTable xtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		if (value != null) {
			Color background = null;
			// Going through toString accepts any numeric type; for example, a Double 12.5 becomes
			// BigDecimal 12.5. Text that is not a number throws NumberFormatException.
			BigDecimal valor = new BigDecimal(value.toString());

			background = selectedColor;
			getCell().setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
			// A new formatter factory is built on every render; its pattern puts a literal R$
			// prefix before at least one integer digit and exactly two decimals.
			getCell().setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("'R$' #0.00"))));
			getCell().setCaretColor(new Color(204, 0, 0));
			getCell().setText(CampoUtil.converteBigDecimal2StringMoedaReal(valor));

			getCell().setHorizontalAlignment(SwingConstants.CENTER);
			getCell().setOpaque(true);
			getCell().setFont(f);
			getCell().setVisible(true);

			if (hasFocus) {
				background = selectedColor;
				this.setBackground(background);
				this.setForeground(isSelected ? Color.white : Color.black);
			} else if (!isSelected) {
				background = (row % 2 == 0) ? alternateColor : whiteColor;
			} else {
				background = selectedColor;
			}

			getCell().setBackground(background);

			getCell().setForeground(isSelected ? Color.white : Color.black);

		} else {
			// Null gets the plain text "0", which does not go through the currency conversion.
			getCell().setText(BigDecimal.ZERO.toString());
			getCell().setBackground((hasFocus || isSelected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
			getCell().setForeground(isSelected ? Color.white : Color.black);
			
		}
		return getCell();
	}

}
