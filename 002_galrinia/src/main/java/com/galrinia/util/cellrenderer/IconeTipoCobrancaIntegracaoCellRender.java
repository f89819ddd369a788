/*
 * Shows the kind of charge as an icon: PIX charge types map to pix-icone.png, boleto-style types
 * to boleto-icone.png, and anything else to cobranca-icone.png. The value's toString is compared
 * with the toString of TipoCobrancaEnum constants. One lazily created JLabel is then centered,
 * given the font and row colors, and returned for every cell, so properties set on it persist
 * between calls until overwritten.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IconeTipoCobrancaIntegracaoCellRender extends JLabel implements TableCellRenderer {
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
			// An if-else chain that ends in a default, so every non-null value gets exactly one
			// icon. JUNO_BOLETO_PIX is grouped with the boleto icon rather than the pix one, and
			// SICREDI_COBRANCA also uses boleto-icone.png. A TipoCobrancaEnum constant with no
			// branch here shows cobranca-icone.png.
			if (value.toString().equals(TipoCobrancaEnum.JUNO_PIX.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/pix-icone.png")));
			}else if (value.toString().equals(TipoCobrancaEnum.JUNO_BOLETO_PIX.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/boleto-icone.png")));
			}else if (value.toString().equals(TipoCobrancaEnum.SAFE2PAY_PIX.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/pix-icone.png")));
			}
			
			else if (value.toString().equals(TipoCobrancaEnum.SICREDI_PIX.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/pix-icone.png")));
			}else if (value.toString().equals(TipoCobrancaEnum.SICREDI_COBRANCA.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/boleto-icone.png")));
			}
			else if (value.toString().equals(TipoCobrancaEnum.ASAAS_BOLETO.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/boleto-icone.png")));
			}
			else if (value.toString().equals(TipoCobrancaEnum.SAFE2PAY_BOLETO.toString())) {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/boleto-icone.png")));
			}
			
			else {
				getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/cobranca-icone.png")));
			}
			getCell().setHorizontalAlignment(SwingConstants.CENTER);
			getCell().setOpaque(true);
			getCell().setBackground(bg);
			getCell().setForeground(selected ? Color.white : Color.black);
			getCell().setVisible(true);
			getCell().setFont(f);
			// bg ends as selectedColor when the cell is focused or selected; unselected rows
			// alternate by parity, with row 0 getting alternateColor and row 1 getting whiteColor.
			// The setters inside the focused branch change this renderer object itself rather than
			// the returned label.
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
			// A null value shows no icon or text, only the row background and foreground.
			getCell().setText("");
			getCell().setIcon(null);
			getCell().setBackground(hasFocus || selected ? selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
			getCell().setForeground(selected ? Color.white : Color.black);
		}
		return getCell();
	}
}
