/*
 * Renders an NFS-e status column as a centered icon on a striped row background.
 * getTableCellRendererComponent compares the value's toString with the toString of EstadoNfse
 * constants and picks one classpath image. It then sets alignment, font and colors on a single
 * lazily created JLabel, which it returns for every cell. Because that label is shared, any
 * property set in one call stays for the next cell unless it is overwritten.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EstadoNfse;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IconeNfse extends JLabel implements TableCellRenderer {
	Font f = new Font("Segoe UI", Font.PLAIN, 12);
	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(255, 204, 0);
	private Color selectedColor = new Color(61, 128, 223);
	private static final long serialVersionUID = 1L;

	private JLabel cell = null;

	/**
	 * Creates the label on first use and returns the same instance after that, so every cell is
	 * painted with one component.
	 */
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
			// An if-else chain, so exactly one icon is chosen; any value matching none of the four
			// constants, such as an empty string, falls through to status-erro.png.
			if (value.toString().equals(EstadoNfse.PROCESSADA.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-pago.png")));
			} else if (value.toString().equals(EstadoNfse.PENDENTE.toString())) {
				getCell().setIcon(
						new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-pendente-novo.png")));
			} else if (value.toString().equals(EstadoNfse.SUBSTITUIDA.toString())) {
				getCell().setIcon(
						new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-cancelado.png")));
			}else if (value.toString().equals(EstadoNfse.CANCELADA.toString())) {
				getCell().setIcon(
						new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/alert-stop2.png")));
			}
			
			else {
				getCell().setIcon(
						new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-erro.png")));
			}

			getCell().setHorizontalAlignment(SwingConstants.CENTER);
			getCell().setOpaque(true);
			getCell().setBackground(bg);
			getCell().setForeground(selected ? Color.white : Color.black);
			getCell().setVisible(true);
			getCell().setFont(f);
			// bg ends as selectedColor when the cell is focused or selected; otherwise row parity
			// picks it, so row 0 gets alternateColor and row 3 gets whiteColor. The two setters in
			// the focused branch act on this renderer, not on the returned label.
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
			// The text and icon are cleared here, and the colors follow the same rules as above.
			getCell().setText("");
			getCell().setIcon(null);
			getCell().setBackground(selected || hasFocus ? selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
			getCell().setForeground(selected ? Color.white : Color.black);
		}
		return getCell();
	}
}
