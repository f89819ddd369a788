/*
 * Draws a cheque type as one of two icons in a JTable cell by comparing the value's text with
 * TipoCheque.PROPRIO and TipoCheque.TERCEIRO. It then colours the cell from focus, selection and
 * row parity. One lazily built JLabel is shared by all cells and returned from each call.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.TipoCheque;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IconeTipoChequeCellRender extends JLabel implements TableCellRenderer {

  Font f = new Font("Segoe UI", Font.PLAIN, 12);
  
        private Color whiteColor = new Color(255, 255, 255);
        private Color alternateColor = new Color(153, 204, 255);
	private Color selectedColor = new Color(61, 128, 223);                        
	private static final long serialVersionUID = 1L;        
        /**
         * Reused for every cell, so an icon or colour set for one row stays until a later call
         * replaces it.
         */
        private JLabel cell = null;

        private JLabel getCell() {
	    if (cell == null) {
		cell = new JLabel();                
	    }

	    return cell;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
            if (value != null) {

		Color bg = selectedColor;
                
		// Matching uses toString, so either the enum constant or its text works. PROPRIO gets
		// clVencido.gif and TERCEIRO gets clPago.gif. A value equal to neither leaves the icon
		// unchanged.
		if(value.toString().equals(TipoCheque.PROPRIO.toString())) {
                    getCell().setIcon(new javax.swing.ImageIcon( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
                }
                if(value.toString().equals(TipoCheque.TERCEIRO.toString())) {
                    getCell().setIcon(new javax.swing.ImageIcon( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
                }
                
                getCell().setHorizontalAlignment(SwingConstants.CENTER);
                getCell().setOpaque(true);
		getCell().setBackground(bg);
                // Selected rows get white text so it stays readable on the selection colour.
                getCell().setForeground(selected ? Color.white : Color.black);
		getCell().setVisible(true);           
                getCell().setFont(f);
                                
		if (hasFocus) {
                    bg = selectedColor;
                    setBackground(bg);
                    setForeground(selected ? Color.white : Color.black);
                } else if (!selected) {
                    // Even rows are light blue and odd rows white: row 0 gives 0 % 2 == 0 and
                    // turns blue, row 1 turns white.
                    bg = (row % 2 == 0) ? alternateColor : whiteColor;  
                } else {
                    bg = selectedColor;
                }

                getCell().setBackground(bg);
                getCell().setForeground(selected ? Color.white : Color.black);                
            } else {
                // Clearing both text and icon stops a null cell from showing what the previous
                // cell drew.
                getCell().setText( "" );
                getCell().setIcon(null);
                getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
                getCell().setForeground(selected ? Color.white : Color.black);
            }

            return getCell();
	}
    }
