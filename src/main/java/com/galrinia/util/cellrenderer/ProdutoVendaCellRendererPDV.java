/*
 * Renders a Produto table cell as one shared label showing its description in a 20-point font,
 * with green text while a promotion is active. The background depends on focus, selection and row
 * parity. Each call resets the label's text, colors and font before returning it.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.helpers.produto.ProdutoComPromocaoAtiva;
import com.galrinia.modelo.Produto;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
	public class ProdutoVendaCellRendererPDV extends JLabel implements TableCellRenderer  {
	    private final Color whiteColor = new Color(255, 255, 255);
	    private final Color alternateColor = new Color(153, 204, 255);
	    private final Color selectedColor = new Color(61, 128, 223);
	    Font f = new Font("Segoe UI", Font.PLAIN, 20);

		private static final long serialVersionUID = 1L;
		private JLabel cell = null;

		
		/**
		 * Creates the label on first use and returns the same instance for every cell afterwards.
		 */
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
	             Produto produto = (Produto) value;
		 		
		    	getCell().setText(produto.getDescricao());
		    	getCell().setHorizontalAlignment(SwingConstants.LEFT);
		  
		    	getCell().setOpaque(true);
		    	getCell().setBackground(bg);


		    	if (ProdutoComPromocaoAtiva.promocaoAtiva(produto)) {
					getCell().setForeground(Color.green);
				} else {
					getCell().setForeground((selected) ? Color.white : Color.black);
				}
		    	getCell().setVisible(true); 
		    	
		    	getCell().setFont(f);
		    	if(hasFocus) {
		     		bg = selectedColor;
		    		// Focus colors are set on the renderer itself; the returned label still gets
		    		// bg below.
		    		this.setBackground(bg);
		  			this.setForeground((selected) ? Color.white : Color.black);

		    	}else if (!selected) {
		    		// Unselected rows alternate colors: row 0 gets alternateColor and row 1 gets
		    		// whiteColor.
		    		bg = (row % 2 == 0) ? alternateColor : whiteColor;
		    	}else {
		    		bg = selectedColor;
		    	}
		    	getCell().setBackground(bg);

	        } else {
	        	getCell().setText("");
	        	getCell().setOpaque(true);
	        	// A null value shows empty text, using the same background rule.
	        	getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
	        }

			 return getCell();       
		    }	
	}
