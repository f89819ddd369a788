/*
 * Renders a date cell as a centred 17-point label: a Date is formatted by DateUtils.format with
 * the pattern dd/MM/yyyy HH:mm:ss, and null shows "SEM REGISTRO". A single JLabel built on first
 * use is returned for every cell, so each call resets its text, font, alignment, opacity and
 * colours. Focus or selection gives selectedColor; otherwise even rows get alternateColor and odd
 * rows white.
 */
package com.galrinia.util.cellrenderer;

import com.towel.time.DateUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Date;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class DateCellRendererGrande extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    Font f = new Font("Segoe UI",Font.PLAIN,17);

	private static final long serialVersionUID = 1L;

	/**
	 * Reused for all cells; what one call sets persists until a later call overwrites it.
	 */
	private JLabel cell = null;

	private JLabel getCell() {
		if (cell == null) {
			cell = new JLabel();
		}
		return cell;
	}
/**
 * Coloca na celula a data formatada, ou SEM REGISTRO quando vazia.
*/
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean selected, boolean hasFocus, int row,
			int column) {
            Optional<Object> valorOpcional = Optional.ofNullable(value);
            if(valorOpcional.isPresent()){
                // Only Date values or null are expected; another type makes the cast throw
                // ClassCastException.
                getCell().setText(DateUtils.format((Date) value, "dd/MM/yyyy HH:mm:ss"));
            }else{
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
            
            if (hasFocus) {
                bg = selectedColor;
                this.setBackground(bg);
                this.setForeground(selected ? Color.white : Color.black);
            } else if(!selected) {
                bg = (row % 2 == 0) ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }

            getCell().setBackground(bg);
            // Foreground follows the selected flag only: white when selected, black otherwise,
            // focus included.
            getCell().setForeground(selected ? Color.white : Color.black);
		return (getCell());
	}
}
