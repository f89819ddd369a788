/*
 * Turns a boleto state into an icon with an HTML tooltip by comparing the value's text with the
 * text of the EstadoBoleto constants BAIXADO, PENDENTE, LIQUIDADO, RECUSADO and ACEITO. Any other
 * non-null text falls through to a generic icon whose tooltip quotes the raw value. The cell is
 * one JLabel created on first use and reused for every row, so each branch sets both icon and
 * tooltip. The background is chosen by focus, selection and row parity.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EstadoBoleto;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class EstadoBoletoCellRenderer extends JLabel implements TableCellRenderer {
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
			// This colour is provisional; the chain below picks the final one.
			Color background = selectedColor;

			// Both sides go through toString, so an EstadoBoleto value and a String holding the
			// same text are treated alike.
			if (value.toString().equals(EstadoBoleto.BAIXADO.toString())) {
	            getCell().setToolTipText("<html><h3>Boleto Baixado</h3></html>");
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/boleto-baixado.png")));
			} else if (value.toString().equals(EstadoBoleto.PENDENTE.toString())) {
				getCell().setToolTipText("<html><h3>Boleto Pendente"); 
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/boleto-pendente.png")));
			} else if (value.toString().equals(EstadoBoleto.LIQUIDADO.toString())) {
				getCell().setToolTipText("<html><h3>Boleto Liquidado</h3></html>"); 
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/boleto-liquidado.png")));
			}else if (value.toString().equals(EstadoBoleto.RECUSADO.toString())) {
				getCell().setToolTipText("<html><h3>Boleto Recusado</h3></html>"); 
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/boleto-recusado.png")));
			}else if (value.toString().equals(EstadoBoleto.ACEITO.toString())) {
				getCell().setToolTipText("<html><h3>Boleto Aceito</h3></html>"); 
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/boleto-aceito.png")));
			}else {
				// For a value whose text is ABC, the tooltip reads "Boleto em análise : ABC".
				getCell().setToolTipText("<html><h3>Boleto em análise : "+value.toString()+"</h3></html>"); 
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clAgdCanc.gif")));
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
				// Row 0 gets alternateColor, row 1 whiteColor, and row 2 alternateColor again.
				background = (row % 2 == 0) ? alternateColor : whiteColor;
			} else {
				background = selectedColor;
			}

			// This is the background that takes effect, replacing the one set above.
			getCell().setBackground(background);

			// Selected cells get white text; all others get black.
			getCell().setForeground(isSelected ? Color.white : Color.black);

		} else {
			// Null clears the icon, the tooltip and the text, which this renderer never sets otherwise.
			getCell().setText("");
			getCell().setIcon(null);
			getCell().setToolTipText(null);
		}
		return getCell();
	}
}
