/*
 * Draws a Boolean value as a centred icon on a striped or selection-coloured background. One
 * JLabel, built on first use, is set up on each call and returned to the table. Any property a
 * call does not set keeps its value from the previous cell.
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

public class EstadoCaixaCellRender extends JLabel implements TableCellRenderer {
		/**
		 * Background for odd rows. alternateColor paints even rows, and selectedColor paints
		 * selected or focused cells.
		 */
		private Color whiteColor = new Color(255, 255, 255);
	    private Color alternateColor = new Color(153, 204, 255);
	    private Color selectedColor = new Color(61, 128, 223);
	    
	    Font f = new Font("Segoe UI", Font.PLAIN, 12);
	    
	    private static final long serialVersionUID = 1L;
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
			
			if ( value != null )
			{

				bg = selectedColor;				
				
				// Only Boolean objects match these constants. A String "false" equals neither, so
				// this block sets no icon for it.
				if (value.equals(Boolean.FALSE))
				{
					Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif") );
					getCell().setIcon(icon);

				} else if (value.equals(Boolean.TRUE)){
					Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif") );
					getCell().setIcon(icon);
				}
				
				getCell().setHorizontalAlignment(JLabel.CENTER);
				getCell().setOpaque(true);
				getCell().setBackground(bg);
				getCell().setForeground(selected?Color.white:Color.black);
				
			    getCell().setVisible(true);
			    getCell().setFont(f);
			    
			    if ( hasFocus ) {
					bg = selectedColor;
					setBackground(bg);
					setForeground(selected?Color.white:Color.black);
				} else if ( !selected )
				{
					// Row-index striping: row 4 gives 4 % 2 == 0, so alternateColor; row 3 gives
					// white.
					bg = row % 2 == 0 ? alternateColor : whiteColor;
				} else {
					bg = selectedColor;
				}
				
				// This background replaces the one set a few lines above, and it is the one the
				// cell is painted with.
				getCell().setBackground(bg);
				getCell().setForeground(selected?Color.white:Color.black);
			} else {
				// Null clears only the text and icon; no background is set on this path.
				getCell().setText("");
				getCell().setIcon(null);
			}
			
			return getCell();
		}
}
