/*
 * Shows an audit state as an icon chosen by the value's text: CANCELADA, PENDENTE and FINALIZADA
 * each map to their own gif, and any other text leaves the cell without an icon. A single JLabel
 * is created lazily and reused across cells. Its background follows focus, selection and row
 * parity.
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

public class EstadoAuditoriaCellRender extends JLabel implements TableCellRenderer {

	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(153, 204, 255);
	private Color selectedColor = new Color(61, 128, 223);
	Font f = new Font("Segoe UI", Font.PLAIN, 12);
	private static final long serialVersionUID = 1L;

	private javax.swing.JLabel cell = null;

	private javax.swing.JLabel getCell() {
		if (cell == null) {
			cell = new JLabel();
		}
		return cell;
	}

	public Component getTableCellRendererComponent(JTable xtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// Clearing first means unmatched values show no icon instead of the one left by the
		// previous cell.
		getCell().setIcon(null);
		if (value != null) {
			Color background = selectedColor;

			// Any object whose toString returns exactly one of these words matches,
			// case-sensitively.
			if (value.toString().equals("CANCELADA")) {
	            
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
			} else if (value.toString().equals("PENDENTE")) {
	            
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clNaoVencido.gif")));
			} else if (value.toString().equals("FINALIZADA")) {
	            
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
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
				// Even rows such as 0 get alternateColor; odd rows such as 1 get whiteColor.
				background = (row % 2 == 0) ? alternateColor : whiteColor;
			} else {
				background = selectedColor;
			}

			// This setting replaces the provisional selectedColor above.
			getCell().setBackground(background);

			getCell().setForeground(isSelected ? Color.white : Color.black);

		} else {
			// Null clears the text, which this renderer never sets otherwise; the icon was cleared above.
			getCell().setText("");
		}
		return getCell();
	}

}
