/*
 * Shows a delivery-status column as a right-aligned icon on the shared row colours. PENDENTE,
 * TRANSITO and ENTREGUE each map to their own image. One JLabel, made on first use, is configured
 * and returned for every cell, so the label's state carries over between cells unless it is set
 * again. The text is only ever set to empty. The background is chosen by focus, then by selection,
 * then by row parity.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class SituacaoRegistroDeEntregaCellRender extends JLabel implements TableCellRenderer {

	private Color whiteColor = new Color(0xFF,0xFF,0xFF);
	private Color alternateColor = new Color(0x99,0xCC,0xFF);//Alterna linhas na cor Azul Claro
	private Color selectedColor = new Color(0x3d,0x80,0xdf);//Linha Selecionada 
	
	Font f = new Font("Segoe UI",0, 12);
	private static final long serialVersionUID = 1L;
	/**
	 * Created by getCell on its first use and reused for every later cell.
	 */
	private JLabel cell = null;
	private JLabel getCell()
	{
		if(cell==null)
		{
			cell=new JLabel();
		}
		return cell;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, Object value, final boolean selected,final boolean hasFocus, final int row, final int column) {
		if(value!=null)
		{
			Color bg = selectedColor;
			// The comparison is exact on toString(), so case and spaces must match. The image is
			// read from the classpath on every call.
			if(value.toString().equals("PENDENTE")){
				this.getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
			} else if(value.toString().equals("TRANSITO")){
				this.getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clNaoVencido.gif")));
			} else if(value.toString().equals("ENTREGUE")){
				this.getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
			}
			// Right alignment puts the icon at the cell's right edge, unlike the centred status
			// renderers.
			this.getCell().setHorizontalAlignment(SwingConstants.RIGHT);
			this.getCell().setOpaque(true);
			this.getCell().setBackground(bg);
			this.getCell().setForeground(selected?Color.white:Color.black);
			this.getCell().setVisible(true);
			this.getCell().setFont(f);
			if(hasFocus){
				bg = selectedColor;
				this.setBackground(bg);
				this.setForeground(selected?Color.white:Color.black);
			}
			else
			{
				if(!selected)
				{
					// Unselected row 6 gets alternateColor and unselected row 7 gets white.
					bg = (row % 2 == 0) ? alternateColor : whiteColor;
				}
				else
				{
					bg= selectedColor;
				}
			}
			// Applied last, so it replaces the provisional selectedColor set above.
			this.getCell().setBackground(bg);
			this.getCell().setForeground(selected?Color.white:Color.black);
			return this.getCell();
		}
		else
		{
			// For null the text and icon are cleared and the row colours are applied.
			this.getCell().setText("");
			this.getCell().setIcon(null);
			this.getCell().setOpaque(true);
			this.getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
			this.getCell().setForeground(selected?Color.white:Color.black);
			return this.getCell();
		}
	}
}
