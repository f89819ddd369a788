/*
 * Draws true/false values as a red or blue dot icon, centred, with the background set by
 * selection, focus and row parity. Each non-null value is turned into a String and parsed with
 * Boolean.valueOf. Null cells show nothing but are still striped. One JLabel, created on first
 * use, is returned for every cell.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class IconeBooleanCellRender extends JLabel implements TableCellRenderer {
		Font f = new Font("Segoe UI", Font.PLAIN, 12);
		
		private Color whiteColor = new Color(255, 255, 255);
	    private Color alternateColor = new Color(153, 204, 255);
	    private Color selectedColor = new Color(61, 128, 223);
	    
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
				
				// Example: the value "TRUE" parses to true and skips this branch; the value "no"
				// parses to false and gets the blue icon.
				if ( !Boolean.valueOf(value.toString()) ) {
					Icon icon = new ImageIcon( getClass().getResource("/com/galrinia/imagens/icon/blAzul0_10x10.png") );
					getCell().setIcon(icon);

				} 
				if ( Boolean.valueOf(value.toString()) ){
					Icon icon = new ImageIcon( getClass().getResource("/com/galrinia/imagens/icon/bola_vermelho_P.png") );
					getCell().setIcon(icon);

				}
				
				getCell().setHorizontalAlignment(JLabel.CENTER);
				getCell().setOpaque(true);
				getCell().setBackground(bg);
				getCell().setForeground(selected?Color.white:Color.black);
				
			    getCell().setVisible(true);
			    getCell().setFont(f);
			    
			    // Focus or selection gives selectedColor. Otherwise row 6 gets alternateColor and
			    // row 5 gets white.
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
				// Text is white when the cell is selected and black otherwise, whether or not it
				// has focus.
				getCell().setForeground(selected?Color.white:Color.black);
			} else {
				getCell().setText("");
				getCell().setIcon(null);
				// Null cells use the same background rule as the non-null branch, so the stripes
				// stay even across empty values.
				getCell().setBackground(hasFocus || selected ? selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
			}
			
			return getCell();
		}
		
}
