/*
 * Draws a sale-state column as a centred icon for the strings CANCELADA, ANDAMENTO and FECHADA.
 * Each call first removes the icon, then a matching state sets a new one. The background follows
 * focus, selection and row parity. The same JLabel, created on first use, is set up and returned
 * each time.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class EstadoVendaCellRender extends JLabel implements TableCellRenderer {
		private Color whiteColor = new Color(255, 255, 255);
	    private Color alternateColor = new Color(153, 204, 255);
	    private Color selectedColor = new Color(61, 128, 223);
	    
	    Font f = new Font("Segoe UI", Font.PLAIN, 12);
	    
	    private static final long serialVersionUID = 1L;
	    /**
	     * Reused for every cell, so its icon is cleared before each cell is drawn.
	     */
	    private JLabel cell = null;
		
	    private JLabel getCell() {
	        if(cell == null) {
	        	cell = new JLabel();

	        }
	        return cell;
	    }

		
		public Component getTableCellRendererComponent(JTable table, Object value, 
													   boolean selected, boolean hasFocus, 
												       int row, int column){
			Color bg; 
			// Because of this reset, a null value, or any state other than the three listed, is
			// drawn with no icon.
			getCell().setIcon(null);
			
			if ( value != null )
			{
				bg = selectedColor;				
				
				// The check is an exact, case-sensitive match on toString. Only the first matching
				// branch of the else-if chain runs.
				if ( value.toString().equals("CANCELADA") ) {
					Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif") );
					getCell().setIcon(icon);

				} else 		if ( value.toString().equals("ANDAMENTO") ){
					Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clNaoVencido.gif") );
					getCell().setIcon(icon);
				} else 		if ( value.toString().equals("FECHADA") ) {
					Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif") );
					getCell().setIcon(icon);
				}
				
				getCell().setHorizontalAlignment(JLabel.CENTER);
				getCell().setOpaque(true);
				getCell().setBackground(bg);
				getCell().setForeground(selected?Color.white:Color.black);
				
			    getCell().setVisible(true);
			    getCell().setFont(f);
			    
			    // Focus or selection leads to selectedColor. Otherwise row parity picks the
			    // stripe: row 10 gets alternateColor, row 11 gets white.
			    if ( hasFocus ) {
					bg = selectedColor;
					setBackground(bg);
					setForeground(selected?Color.white:Color.black);
				} else if ( !selected )
				{
					bg = row % 2 == 0 ? alternateColor : whiteColor;
				} else {
					bg = selectedColor;
				}
				
				getCell().setBackground(bg);
				getCell().setForeground(selected?Color.white:Color.black);
			} else {
				getCell().setText("");
				// Null values show empty text, and their background follows the same focus,
				// selection and row-parity rule as non-null values.
				getCell().setBackground(hasFocus || selected ? selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
			}
			
			return getCell();
		}
}
