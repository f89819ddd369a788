/*
 * Shows an ImageIcon cell value as the cell's icon, and any other non-null type throws
 * ClassCastException at the cast.
 */
package com.galrinia.util.cellrenderer;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class ImageCellRenderer extends DefaultTableCellRenderer {

	@Override
	protected void setValue(Object value) {
		ImageIcon icon = (ImageIcon) value;
		setIcon(icon);
	}
}
