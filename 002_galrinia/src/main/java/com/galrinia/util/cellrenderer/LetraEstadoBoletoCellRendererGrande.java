/*
 * Renders a LetraEstadoBoleto cell in a 17-point font, styling its getValor() text with HTML
 * according to the boleto state. It also adds an HTML tooltip with the same value, and a cell with
 * no object reads "SEM REGISTRO". After the text is set, one lazily created JLabel gets centered
 * alignment and striped or selected colors and is returned for every cell.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EstadoBoleto;
import com.galrinia.modelo.LetraEstadoBoleto;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class LetraEstadoBoletoCellRendererGrande extends JLabel implements TableCellRenderer {
	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(255, 204, 0);
	private Color selectedColor = new Color(61, 128, 223);
	Font f = new Font("Segoe UI", Font.PLAIN, 17);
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

		// The cast requires the column to hold LetraEstadoBoleto objects or null; any other type
		// throws ClassCastException here.
		Optional<LetraEstadoBoleto> valorOpcional = Optional.ofNullable((LetraEstadoBoleto) value);

		if (valorOpcional.isPresent()) {

			String inicio = "";
			String fim = "";
			// Tags are chosen by state: PENDENTE is bold, ACEITO and LIQUIDADO are italic,
			// RECUSADO is italic and struck through, and any other state is plain. For PENDENTE
			// with the value "X", the text becomes "<html><b>X</b></html>".
			if (valorOpcional.get().getEstado().equals(EstadoBoleto.PENDENTE)) {
				inicio = "<b>";
				fim = "</b>";
			} else if (valorOpcional.get().getEstado().equals(EstadoBoleto.ACEITO)) {
				inicio = "<i>";
				fim = "</i>";
			} else if (valorOpcional.get().getEstado().equals(EstadoBoleto.LIQUIDADO)) {
				inicio = "<i>";
				fim = "</i>";
			} else if (valorOpcional.get().getEstado().equals(EstadoBoleto.RECUSADO)) {
				inicio = "<i><s>";
				fim = "</s></i>";
			}

			getCell().setText("<html>" + inicio + valorOpcional.get().getValor() + fim + "</html>");

			getCell().setToolTipText("<html><h3>Sacado : " + valorOpcional.get().getValor() + "</h3></html>");

		} else {
			getCell().setText("SEM REGISTRO");
		}

		// Colors are set the same way whether or not a value was present: selectedColor when
		// focused or selected, else alternateColor on even rows and whiteColor on odd rows.
		Color bg = selectedColor;
		getCell().setHorizontalAlignment(SwingConstants.CENTER);
		getCell().setOpaque(true);
		getCell().setBackground(bg);
		getCell().setForeground(selected ? Color.white : Color.black);
		getCell().setVisible(true);
		getCell().setFont(f);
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
		return getCell();
	}

}
