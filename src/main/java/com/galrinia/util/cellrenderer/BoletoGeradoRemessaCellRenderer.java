/*
 * Renders a Boolean table cell as a centred status icon: false shows the red ball image and true
 * shows the green one. One JLabel, created on first use by getCell, is reused for every cell, so
 * each call overwrites the properties it depends on. Focused or selected cells take selectedColor,
 * and unselected rows alternate by parity.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class BoletoGeradoRemessaCellRenderer extends JLabel implements TableCellRenderer {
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

		if (value != null) {
			Color background = selectedColor;

			// Any non-null value that is not a Boolean throws ClassCastException here.
			boolean valor = ((Boolean) value).booleanValue();

			if (valor == false) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/bola_vermelho_P.png")));
			}else {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/bola_verde_P.png")));
	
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
				// Even rows such as 0 and 2 get alternateColor; odd rows such as 1 get whiteColor.
				background = (row % 2 == 0) ? alternateColor : whiteColor;
			} else {
				background = selectedColor;
			}

			// This call replaces the provisional background set above, so this is the colour that
			// is painted.
			getCell().setBackground(background);

			getCell().setForeground(isSelected ? Color.white : Color.black);

		} else {
			// Clearing the text and icon keeps a null cell from showing the previous cell's icon.
			getCell().setText("");
			getCell().setIcon(null);
			getCell().setBackground((hasFocus || isSelected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
		}
		return getCell();
	}

}
