/*
 * Shows a Boolean cell as one of two caller-supplied phrases, valorTrue for true and valorFalse
 * for false, in a centred 12-point label. The phrases are fixed at construction. Each render call
 * rewrites the text, colours and font of one reused JLabel built on first use, and picks the
 * background by focus, selection and row parity.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class BooleanComFraseCellRender extends JLabel implements TableCellRenderer {
	Font f = new Font("Segoe UI", Font.PLAIN, 12);
	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(153, 204, 255);
	private Color selectedColor = new Color(61, 128, 223);
	private String valorTrue;
	private String valorFalse;
	private static final long serialVersionUID = 1L;

	private javax.swing.JLabel cell = null;

	/**
	 * Either phrase may be null, in which case the label shows no text for that state.
	 */
	public BooleanComFraseCellRender(String valorTrue, String valorFalse) {

		this.valorFalse = valorFalse;
		this.valorTrue = valorTrue;
	}

	private javax.swing.JLabel getCell() {
		if (cell == null) {
			cell = new JLabel();
		}
		return cell;
	}

	public Component getTableCellRendererComponent(JTable xtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// A null value shows an empty cell with the colours of its row.
		if (value != null) {
			Color background = selectedColor;

			// A non-Boolean value throws ClassCastException.
			boolean valor = ((Boolean) value).booleanValue();

			if (valor == true) {
				getCell().setText(valorTrue);
			}else {
				getCell().setText(valorFalse);
	
			}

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
				// Row 0 gets alternateColor, row 1 whiteColor, and so on alternately.
				background = (row % 2 == 0) ? alternateColor : whiteColor;
			} else {
				background = selectedColor;
			}

			// This final setting replaces the provisional selectedColor applied above.
			getCell().setBackground(background);

			getCell().setForeground(isSelected ? Color.white : Color.black);

		} else {
			getCell().setText("");
			getCell().setBackground((hasFocus || isSelected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
		}
		return getCell();
	}

}
