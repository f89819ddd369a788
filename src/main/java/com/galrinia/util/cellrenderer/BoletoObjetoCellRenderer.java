/*
 * Renders a cell as an icon that shows only whether a value is present: any non-null object gets
 * the red ball image, and null gets the inactive gif. It reuses one lazily created JLabel, clears
 * its text on each call, and stripes the background by row parity unless the cell is focused or
 * selected.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class BoletoObjetoCellRenderer extends JLabel implements TableCellRenderer {
	Font f = new Font("Segoe UI", Font.PLAIN, 12);
	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(153, 204, 255);
	private Color selectedColor = new Color(61, 128, 223);
	private static final long serialVersionUID = 1L;

	private javax.swing.JLabel cell = null;

	private javax.swing.JLabel getCell() {
		if (cell == null) {
			cell = new JLabel();
		}
		return cell;
	}

	public Component getTableCellRendererComponent(JTable xtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		Color background = selectedColor;

		if (value != null) {
			// The leading slash makes getResource resolve the path from the classpath root rather
			// than from this class's package.
			getCell().setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/bola_vermelho_P.png")));
		} else {
			getCell().setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/clInativo.gif")));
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
			// For example, row 3 is odd and gets whiteColor, while row 4 gets alternateColor.
			background = (row % 2 == 0) ? alternateColor : whiteColor;
		} else {
			background = selectedColor;
		}

		getCell().setBackground(background);

		getCell().setForeground(isSelected ? Color.white : Color.black);

		getCell().setText("");

		return getCell();
	}

}
