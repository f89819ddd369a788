/*
 * Draws Boolean cells as a centred check box with its own images for ticked and unticked, on the
 * shared row colours. One JCheckBox, created with both icons on first use, is reused for every
 * cell, so each call sets the tick and the colours again. The background is chosen by focus first,
 * then by selection, then by whether the view row is even.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class SelecionaComIconeCellRender extends JLabel implements TableCellRenderer {

	private Color whiteColor = new Color(0xFF,0xFF,0xFF);
	private Color alternateColor = new Color(0x99,0xCC,0xFF);//Alterna linhas na cor Azul Claro
	private Color selectedColor = new Color(0x3d,0x80,0xdf);//Linha Selecionada 
	
	private static final long serialVersionUID = 1L;
	/**
	 * Created lazily by getCell, with both images set once; later calls reuse it.
	 */
	private JCheckBox cell = null;
	private JCheckBox getCell()
	{
		if(cell==null)
		{
			cell=new JCheckBox();
			cell.setSelectedIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/selecionado.png")));
			cell.setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/nao_selecionado.png")));
			
		}
		return cell;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, Object value, final boolean selected,final boolean hasFocus, final int row, final int column) {
		if(value!=null)
		{
			 // A non-null value must be a Boolean; any other type makes this cast throw
			 // ClassCastException.
			 boolean selecionado =(Boolean) value;
			Color bg = selectedColor;
			this.getCell().setSelected(selecionado);
			bg = selectedColor;
			this.getCell().setHorizontalAlignment(SwingConstants.CENTER);
			this.getCell().setOpaque(true);
			this.getCell().setBackground(bg);
			this.getCell().setForeground(selected?Color.white:Color.black);
			this.getCell().setVisible(true);
			if(hasFocus){
				bg = selectedColor;
				this.setBackground(bg);
				this.setForeground(selected?Color.white:Color.black);
			}
			else
			{
				if(!selected)
				{
					// Example: unselected row 0 gets alternateColor and unselected row 1 gets
					// white.
					bg = (row % 2 == 0) ? alternateColor : whiteColor;
				}
				else
				{
					bg= selectedColor;
				}
			}
			// Final colours: selectedColor when the cell is focused or selected, and otherwise the
			// parity colour chosen above.
			this.getCell().setBackground(bg);
			this.getCell().setForeground(selected?Color.white:Color.black);
		}
			
			else
			{
				// For null the check box is shown unticked, with the colours of this row.
				this.getCell().setSelected(false);
				this.getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
				this.getCell().setForeground(selected?Color.white:Color.black);
			}
			return this.getCell();
		
	}
}
