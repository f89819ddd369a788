/*
 * Renders every cell of the column as red text showing the value's string, or empty text for null.
 */
package com.galrinia.util.jtable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

public class AlterarCorLinhaPrecificacao extends JLabel implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// JLabel is not opaque by default, so the null background paints nothing and selection is
		// not shown.
		Color foreground = java.awt.Color.RED, background = null;
		this.setForeground(foreground);
		this.setBackground(background);
		this.setText(value == null ? "" : value.toString());
		return this;
	}

}
