/*
 * Shows a LetraDataObjeto date as dd/MM/yyyy text in a 17-point font and colors the text by the
 * result of DataUtil.compararDataAtual. A cell with no object reads "SEM REGISTRO". One lazily
 * created JLabel is returned for every cell and gets centered alignment and a striped or selected
 * background.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.modelo.LetraDataObjeto;
import com.galrinia.util.DataUtil;
import com.towel.time.DateUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class LetraDataCellRendererGrandeVerificaDataAtual extends JLabel implements TableCellRenderer {
	private Color whiteColor = new Color(255, 255, 255);
	private Color alternateColor = new Color(153, 204, 255);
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

		// A non-null value must be a LetraDataObjeto, or the cast throws ClassCastException. Its
		// getData() goes through DataUtil.asDate before DateUtils.format.
		Optional<LetraDataObjeto> valorOpcional = Optional.ofNullable((LetraDataObjeto) value);
		if (valorOpcional.isPresent()) {
			getCell().setText(DateUtils.format(DataUtil.asDate(valorOpcional.get().getData()), "dd/MM/yyyy"));
		} else {
			getCell().setText("SEM REGISTRO");
			getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
			getCell().setForeground(selected ? Color.white : Color.black);
		}

		Color bg = selectedColor;
		getCell().setHorizontalAlignment(SwingConstants.CENTER);
		getCell().setOpaque(true);
		getCell().setBackground(bg);
		getCell().setForeground(selected ? Color.white : Color.black);
		getCell().setVisible(true);
		getCell().setFont(f);
		// Background is selectedColor when focused or selected, else alternateColor on even rows
		// and whiteColor on odd rows.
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
		Color cor = Color.BLACK;
		// With no object, null is passed to compararDataAtual. Text is white when selected;
		// otherwise it is red when that call returns true and blue when it returns false.
		if (DataUtil.compararDataAtual(valorOpcional.isPresent() ? valorOpcional.get().getData() : null)) {
			cor = selected ? Color.white : Color.RED;
		} else {
			cor = selected ? Color.white : Color.BLUE;
		}

		getCell().setForeground(cor);
		return getCell();
	}

}
