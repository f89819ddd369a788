/*
 * Draws Boolean cells as a check box by returning this JCheckBox itself, ticked to match the
 * value. It uses the same focus, selection and row-parity striping as the other renderers.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class BooleanCellRenderer extends JCheckBox implements TableCellRenderer {

	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(153, 204, 255);
	private Color selectedColor = new Color(61, 128, 223);
	Font f = new Font("Segoe UI", Font.PLAIN, 17);

	public BooleanCellRenderer() {
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		Color background;

		// A non-Boolean value leaves the tick state from the previously rendered cell.
		if (value instanceof Boolean) {
			this.setSelected(((Boolean) value).booleanValue());
		}

		if (hasFocus) {
			background = selectedColor;
			this.setBackground(background);
			this.setForeground(isSelected ? Color.white : Color.black);
		} else if (!isSelected) {
			background = (row % 2 == 0) ? alternateColor : whiteColor;
		} else {
			background = selectedColor;
		}
		this.setBackground(background);
		// Stops the renderer from taking keyboard focus.
		this.setFocusable(false);
		return this;
	}

}
