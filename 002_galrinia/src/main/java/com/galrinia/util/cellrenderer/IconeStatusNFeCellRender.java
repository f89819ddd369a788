/*
 * Shows the status of an NFe as a colored ball icon by matching the value's toString against the
 * toString of EStatusNotaFiscal constants. It then paints one shared, lazily created JLabel with
 * centered alignment, font and row colors. The same label is returned for every cell, so its icon,
 * text and colors carry over between calls until a later call sets them again.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IconeStatusNFeCellRender extends JLabel implements TableCellRenderer {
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
			// These are separate if checks rather than an else chain. PENDENTE and PROCESSADA both
			// load bola_amarela_P.png, so those two states look alike in the table.
			if (value.toString().equals(EStatusNotaFiscal.CANCELADA.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/bola_vermelho_P.png")));
			}
			if (value.toString().equals(EStatusNotaFiscal.PENDENTE.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/bola_amarela_P.png")));
			}
			if (value.toString().equals(EStatusNotaFiscal.PROCESSADA.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/bola_amarela_P.png")));
			}
			if (value.toString().equals(EStatusNotaFiscal.AUTORIZADA.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/bola_verde_P.png")));
			}
			getCell().setHorizontalAlignment(SwingConstants.CENTER);
			getCell().setOpaque(true);
			getCell().setBackground(bg);
			getCell().setForeground(selected ? Color.white : Color.black);
			getCell().setVisible(true);
			getCell().setFont(f);
			// Background becomes selectedColor when the cell is focused or selected; otherwise
			// even rows (0, 2, ...) take alternateColor and odd rows take whiteColor. The focused
			// branch also recolors this renderer object, which is not the label that is returned.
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
			// A null value empties the text and removes the icon, and the background follows the
			// same focus, selection and parity rule.
			getCell().setText("");
			getCell().setIcon(null);
			getCell().setBackground((hasFocus || selected) ? selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
		}
		return getCell();
	}
}
