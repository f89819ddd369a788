/*
 * Renders Boolean cells by returning itself, a CustomCheckBox, centred and set to the value. The
 * background comes from focus, selection and row-parity striping.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public final class CustomBooleanCellRenderer extends CustomCheckBox implements TableCellRenderer {
	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(153, 204, 255);
	private Color selectedColor = new Color(61, 128, 223);

	public CustomBooleanCellRenderer() {

	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// Any other value, null included, returns the component unchanged from the previous call.
		if (value instanceof Boolean) {
			Color foreground = null;
			Color background = null;

			boolean selected = (Boolean) value;
			this.setSelected(selected);
			this.setHorizontalAlignment(SwingConstants.CENTER);
			if (hasFocus) {
				background = selectedColor;
				this.setBackground(background);
				foreground = isSelected ? Color.white : Color.black;
			} else if (!isSelected) {
				background = (row % 2 == 0) ? alternateColor : whiteColor;
			} else {
				background = selectedColor;
			}
			// The foreground stays null unless the cell has focus; in that case it is white when
			// selected and black otherwise.
			this.setForeground(foreground);
			this.setBackground(background);
		}
		return this;
	}

}
