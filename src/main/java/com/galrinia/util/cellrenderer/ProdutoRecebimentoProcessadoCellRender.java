/*
 * Shows a processing-state icon: one image for "PENDENTE", another for "PROCESSADO", over striped
 * row backgrounds. The icon is cleared at the start of every call, so any other value, and null,
 * leaves the shared label without an icon. Images are loaded from the classpath relative to
 * FormPrincipal each time a matching cell is painted.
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

public class ProdutoRecebimentoProcessadoCellRender extends JLabel implements TableCellRenderer {

	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(153,204,255);
	private Color selectedColor = new Color(61, 128, 223);
	
	Font f = new Font("Segoe UI", Font.PLAIN, 12);
	
	private static final long serialVersionUID = 1L;
	private JLabel cell = null;

	private JLabel getCell() {
		if (cell == null) {
			cell = new JLabel();
		}
		return cell;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,Object value, boolean selected, boolean hasFocus, int row, int column) {

			// Clearing the icon first keeps a previous row's icon from showing when the value
			// matches neither string.
			getCell().setIcon(null);
			if (value != null) {
				Color bg = selectedColor;

				// Matching uses exact, case-sensitive equals on the value's text, so "processado"
				// would get no icon.
				if(value.toString().equals("PENDENTE")) {
					getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clInativo.gif")));					
				}else if(value.toString().equals("PROCESSADO")) {
					getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
				}
					
				getCell().setHorizontalAlignment(SwingConstants.CENTER);
				getCell().setOpaque(true);
				getCell().setBackground(bg);
				getCell().setForeground(selected ? Color.white : Color.black);
				getCell().setVisible(true);
				getCell().setFont(f);

				// Focus colors the renderer object itself; the returned label takes its background
				// from bg afterwards.
				if (hasFocus) {				
					bg = selectedColor;
					setBackground(bg);
					setForeground(selected ? Color.white : Color.black);
				} else if (!selected) {
					// Unselected rows: row 0 light blue, row 1 white, and so on.
					bg = (row % 2 == 0) ? alternateColor : whiteColor;
				} else {				
					bg = selectedColor;
				}
				
				getCell().setBackground(bg);
				getCell().setForeground(selected ? Color.white : Color.black);

			} else {			
				// An empty cell has no text, and its icon was already cleared at the top of the
				// call.
				getCell().setText("");
				getCell().setOpaque(true);
				getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
			}

		return getCell();
	}

}
