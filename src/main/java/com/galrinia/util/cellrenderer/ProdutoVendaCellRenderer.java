/*
 * Shows a product column as the product's description, left-aligned at 12 point on striped rows,
 * with green text when the product has an active promotion. The value must be a Produto.
 * ProdutoComPromocaoAtiva is asked before and after the background is chosen, and only products
 * without a promotion get the white-or-black text that depends on selection. One lazily created
 * label is shared across cells.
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

public class ProdutoVendaCellRenderer extends JLabel implements TableCellRenderer {

	private final Color whiteColor = new Color(255, 255, 255);
	private final Color alternateColor = new Color(153,204,255);
	private final Color selectedColor = new Color(61, 128, 223);
	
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

		if (value != null) {
			
			Color bg = selectedColor;			
			// A non-null value of any other type throws ClassCastException.
			Produto produto = (Produto) value;
			
			getCell().setText(produto.getDescricao());
			getCell().setHorizontalAlignment(SwingConstants.LEFT);
			getCell().setOpaque(true);
			getCell().setBackground(bg);		
			if(ProdutoComPromocaoAtiva.promocaoAtiva(produto)) {
				// Green is used whether or not the row is selected, so a selected product on
				// promotion shows green text on the selection blue.
				getCell().setForeground(Color.GREEN);				
			}else {
				getCell().setForeground(selected ? Color.white : Color.black);				
			}			
			getCell().setVisible(true);
			getCell().setFont(f);	
			
			// Focus sets colors on the renderer object itself; the label's final background comes
			// from bg below.
			if (hasFocus) {				
				bg = selectedColor;
				setBackground(bg);
				setForeground(selected ? Color.white : Color.black);
			} else if (!selected) {
				// Unselected rows alternate: even indexes light blue, odd ones white.
				bg = (row % 2 == 0) ? alternateColor : whiteColor;
			} else {				
				bg = selectedColor;
			}
			
			getCell().setBackground(bg);
			// products with an active promotion keep the green text
			if(!ProdutoComPromocaoAtiva.promocaoAtiva(produto)) {
				getCell().setForeground(selected ? Color.white : Color.black);
			}
			
		} else {			
			// A null cell gets empty text with the stripe or selection background; its foreground
			// and font stay as the previous cell set them.
			getCell().setText("");
			getCell().setOpaque(true);
			getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
		}
		return getCell();
	}
}
