/*
 * Marks each cheque row with an icon by comparing the value's toString against TipoCheque
 * constants. It then paints a single lazily created JLabel with centered alignment, font and a
 * striped or selected background. That label is the component returned for every cell, so settings
 * from one call remain for the next until replaced.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.TipoCheque;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IconeTipoChequeCellRender extends JLabel implements TableCellRenderer {
	Font f = new Font("Segoe UI", Font.PLAIN, 12);
	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(255, 204, 0);
	private Color selectedColor = new Color(61, 128, 223);
	private static final long serialVersionUID = 1L;

	private JLabel cell = null;

	private JLabel getCell() {
		if (cell == null) {
			cell = new JLabel();
		}
		return cell;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus,
			int row, int column) {
		if (value != null) {
			Color bg = selectedColor;
			// PROPRIO shows clVencido.gif and TERCEIRO shows clPago.gif. The two checks are
			// independent, and each call loads the icon file from the classpath through
			// FormPrincipal.class.
			if (value.toString().equals(TipoCheque.PROPRIO.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
			}
			if (value.toString().equals(TipoCheque.TERCEIRO.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
			}
			getCell().setHorizontalAlignment(SwingConstants.CENTER);
			getCell().setOpaque(true);
			getCell().setBackground(bg);
			getCell().setForeground(selected ? Color.white : Color.black);
			getCell().setVisible(true);
			getCell().setFont(f);
			// Resulting background is selectedColor if focused or selected, else alternateColor on
			// even rows and whiteColor on odd ones, so row 4 gets alternateColor. Text is white
			// when selected and black otherwise.
			if (hasFocus) {
				bg = selectedColor;
				setBackground(bg);
				setForeground(selected ? Color.white : Color.black);
			} else {
				if (!selected) {
					bg = (row % 2 == 0 ? alternateColor : whiteColor);
				} else {
					bg = selectedColor;
				}
			}
			getCell().setBackground(bg);
			getCell().setForeground(selected ? Color.white : Color.black);
		} else {
			// A null value clears the text and the icon, and sets the row colors.
			getCell().setText("");
			getCell().setIcon(null);
			getCell().setBackground(hasFocus || selected ? selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
			getCell().setForeground(selected ? Color.white : Color.black);
		}
		return getCell();
	}
}
