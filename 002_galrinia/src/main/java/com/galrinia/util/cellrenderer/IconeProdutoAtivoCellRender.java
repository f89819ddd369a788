/*
 * Renders a boolean-like column as one of two centered icons over a striped or selected
 * background. It runs the value's text through Boolean.valueOf and paints a single lazily created
 * JLabel, which it returns for every cell. That label keeps whatever a previous call set unless it
 * is overwritten.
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

public class IconeProdutoAtivoCellRender extends JLabel implements TableCellRenderer {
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
			// Boolean.valueOf(String) is true only for "true" in any letter case, so exactly one
			// of these two checks matches: "TRUE" shows clPago.gif, while "1", "yes" or "false"
			// show clVencido.gif.
			if (Boolean.valueOf(value.toString()) == false) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
			}
			if (Boolean.valueOf(value.toString()) == true) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
			}
			getCell().setHorizontalAlignment(SwingConstants.CENTER);
			getCell().setOpaque(true);
			getCell().setBackground(bg);
			getCell().setForeground(selected ? Color.white : Color.black);
			getCell().setVisible(true);
			getCell().setFont(f);
			// Final background is selectedColor when focused or selected, else alternateColor on
			// even rows and whiteColor on odd rows; the foreground is white only when selected.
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
			// A null value clears the text and the icon but keeps the same background and
			// foreground rules.
			getCell().setText("");
			getCell().setIcon(null);
			getCell().setBackground((hasFocus || selected) ? selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
			getCell().setForeground(selected ? Color.white : Color.black);
		}
		return getCell();
	}
}
