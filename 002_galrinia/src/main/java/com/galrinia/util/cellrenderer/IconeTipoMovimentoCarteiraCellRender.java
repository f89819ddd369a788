/*
 * Shows a wallet movement type as colored text: CREDITO in green on dark gray, and DEBITO in black
 * on orange. A single lazily created JLabel is returned for every cell, so text and colors from
 * one call stay until another call replaces them.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.ETipoMovimentoCarteira;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IconeTipoMovimentoCarteiraCellRender extends JLabel implements TableCellRenderer {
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
			// A value that matches neither constant keeps bg as selectedColor and sets no text or
			// foreground here.
			Color bg = selectedColor;
			if (value.toString().equals(ETipoMovimentoCarteira.CREDITO.toString())) {
				getCell().setForeground(Color.GREEN);
				getCell().setText(value.toString());
				bg = Color.darkGray;
			}
			if (value.toString().equals(ETipoMovimentoCarteira.DEBITO.toString())) {
				getCell().setForeground(Color.BLACK);
				getCell().setText(value.toString());
				bg = Color.orange;
			}
			getCell().setHorizontalAlignment(SwingConstants.CENTER);
			getCell().setOpaque(true);
			getCell().setBackground(bg);
			getCell().setVisible(true);
			getCell().setFont(f);
			// Focus forces selectedColor behind the text; unlike the other renderers, selection
			// alone does not change the colors.
			if (hasFocus) {
				bg = selectedColor;
				setBackground(bg);
				setForeground(selected ? Color.white : Color.black);
			}
			getCell().setBackground(bg);
		} else {
			// A null value only clears the text.
			getCell().setText("");
		}
		return getCell();
	}
}
