/*
 * Draws a boolean-like cell value as one of two GIF icons in a JTable cell and shades the cell by
 * focus, selection and row parity. A single lazily created JLabel is set up and returned on every
 * call, so each call has to overwrite whatever the previous cell left on it.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IconeProdutoAtivoCellRender extends JLabel implements TableCellRenderer {

  Font f = new Font("Segoe UI", Font.PLAIN, 12);
  
        private Color whiteColor = new Color(255, 255, 255);
        private Color alternateColor = new Color(153, 204, 255);
	private Color selectedColor = new Color(61, 128, 223);                        
	private static final long serialVersionUID = 1L;        
        /**
         * Built once by getCell and then reused for every cell this renderer paints. A property
         * set for one row therefore stays until a later call changes it.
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
                
		// Boolean.valueOf gives true only for "true" in any letter case, so values such as "1" or
		// "yes" get the first icon. The two tests are exact complements, so any non-null value
		// gets exactly one icon.
		if(!Boolean.valueOf(value.toString())) {
                    getCell().setIcon(new javax.swing.ImageIcon( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
                }
                if(Boolean.valueOf(value.toString())) {
                    getCell().setIcon(new javax.swing.ImageIcon( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
                }
                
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
                } else if (!selected) {
                    // Unselected, unfocused rows alternate in colour: row 2 gives 2 % 2 == 0 and
                    // turns light blue, while row 3 stays white.
                    bg = (row % 2 == 0) ? alternateColor : whiteColor;  
                } else {
                    bg = selectedColor;
                }

                getCell().setBackground(bg);
                getCell().setForeground(selected ? Color.white : Color.black);                
            } else {
                getCell().setText( "" );
                // Removing the icon keeps a null cell from showing the icon of the cell painted
                // just before it.
                getCell().setIcon(null);
                getCell().setOpaque(true);
                getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
                getCell().setForeground(selected ? Color.white : Color.black);
            }

            return getCell();
	}
    }
