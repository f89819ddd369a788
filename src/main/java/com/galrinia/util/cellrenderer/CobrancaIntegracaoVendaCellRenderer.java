/*
 * Labels a cell with the sale it belongs to: a Venda value shows "VENDA : " followed by its id,
 * and null shows "AVULSA". After the text is chosen, a common tail sets the reused JLabel's
 * alignment, font and colours. As a result, both cases end with the same focus, selection and
 * row-parity styling.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.modelo.Venda;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class CobrancaIntegracaoVendaCellRenderer extends JLabel implements TableCellRenderer {
	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(153, 204, 255);
	private Color selectedColor = new Color(61, 128, 223);
	Font f = new Font("Segoe UI", Font.PLAIN, 12);
	private static final long serialVersionUID = 1L;

	private javax.swing.JLabel cell = null;

	private javax.swing.JLabel getCell() {
		if (cell == null) {
			cell = new JLabel();
		}
		return cell;
	}

	public Component getTableCellRendererComponent(JTable xtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// The Optional only serves the null test; the value itself is cast below.
		Optional<Object> valorOpcional = Optional.ofNullable(value);

		if (valorOpcional.isPresent()) {
			// Any non-null value that is not a Venda throws ClassCastException.
			Venda venda = (Venda) value;
			// For a sale with id 42, the text reads "VENDA : 42".
			getCell().setText("VENDA : " + venda.getId());
		} else {
			getCell().setText("AVULSA");
			getCell().setBackground((hasFocus || isSelected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
			getCell().setForeground(isSelected ? Color.white : Color.black);
		}

		Color background = selectedColor;

		getCell().setHorizontalAlignment(SwingConstants.CENTER);
		getCell().setOpaque(true);
		getCell().setBackground(background);

		getCell().setForeground(isSelected ? Color.white : Color.black);

		getCell().setVisible(true);
		getCell().setFont(f);

		if (hasFocus) {
			background = selectedColor;
			this.setBackground(background);
			this.setForeground(isSelected ? Color.white : Color.black);
		} else if (!isSelected) {
			background = (row % 2 == 0) ? alternateColor : whiteColor;
		} else {
			background = selectedColor;
		}

		// This call settles the background for both branches, replacing the colours set earlier.
		getCell().setBackground(background);

		getCell().setForeground(isSelected ? Color.white : Color.black);

		return getCell();
	}

}
