/*
 * Draws an order-state column as centred text with a colour for each state. The value's toString
 * is compared with the toString of six EstadoOrdemServico constants. A match sets the label text,
 * background and foreground, and selection then overrides those colours. One JLabel, built on
 * first use, is reused for every cell, so anything a call leaves unset keeps its value from the
 * previous cell.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.EstadoOrdemServico;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class EstadoOrdemServicoCellRender extends JLabel implements TableCellRenderer {
	Font f = new Font("Segoe UI", Font.PLAIN, 12);
	/**
	 * Stripe colours, used only for null values. Non-null cells take their colour from their
	 * state, or from selectedColor when selected.
	 */
	private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    
    private String valorTrue; 
    
    private String valorFalse;
    
    private static final long serialVersionUID = 1L;
    private JLabel cell = null;
	
    /**
     * Creates the shared label on the first call and returns that same instance on every later
     * call.
     */
    private JLabel getCell() {
        if(cell == null) {
        	cell = new JLabel();
        }
        return cell;
    }
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, 
												   boolean selected, boolean hasFocus, 
											       int row, int column){
		Color bg, fonteColor; 
		
		if ( value != null ) {
			
			// The match is by string, so the column can hold the enum constant itself or any
			// object whose toString gives the same text.
			if ( value.toString().equals(EstadoOrdemServico.VENCIDA.toString()) ) {
				bg= new Color(255,102,102);
				fonteColor = Color.WHITE;
				
				getCell().setText("O.S Vencida");
				
				getCell().setBackground(bg);
				getCell().setForeground(fonteColor);
			}
			
			if ( value.toString().equals(EstadoOrdemServico.PENDENTE.toString()) ) {
				bg= new Color(255,255,204);
				fonteColor = Color.BLACK;
				
				getCell().setText("O.S Pendente");
				getCell().setBackground(bg);
				getCell().setForeground(fonteColor);
			}
			
			if ( value.toString().equals(EstadoOrdemServico.ATENDIMENTO.toString()) ) {
				bg= new Color(204,255,204);
				fonteColor = Color.BLACK;
				
				getCell().setText("O.S Em atendimento");
				getCell().setBackground(bg);
				getCell().setForeground(fonteColor);
			}
			
			if ( value.toString().equals(EstadoOrdemServico.CADASTRO.toString()) ) {
				bg= new Color(204,204,255);
				fonteColor = Color.BLACK;
				
				getCell().setText("O.S Cadastrada");
				getCell().setBackground(bg);
				getCell().setForeground(fonteColor);
			}
			
			if ( value.toString().equals(EstadoOrdemServico.FINALIZADA.toString()) ) {
				// Only the finalised state is drawn with white text on black. Cancelled uses the
				// library ORANGE constant with black text.
				bg= Color.BLACK;
				fonteColor = Color.WHITE;
				
				getCell().setText("O.S Finalizada");
				getCell().setBackground(bg);
				getCell().setForeground(fonteColor);
			}
			
			if ( value.toString().equals(EstadoOrdemServico.CANCELADA.toString()) ) {
				bg= Color.ORANGE ;
				fonteColor = Color.BLACK;
				
				getCell().setText("O.S Cancelada");
				getCell().setBackground(bg);
				getCell().setForeground(fonteColor);
			}
			
			getCell().setHorizontalAlignment(JLabel.CENTER);
			getCell().setOpaque(true);
			
		    getCell().setVisible(true);
		    getCell().setFont(f);
		    
		    // Selection replaces the state colour. A selected VENCIDA cell shows selectedColor
		    // with white text instead of its red background. Focus alone changes nothing on this
		    // path.
		    if ( selected ) {
		    	bg = selectedColor;
				getCell().setBackground(bg);
				getCell().setForeground(Color.white);
			} 
		    
		}  else {
			getCell().setText("");
			// Null values get empty text. Selection or focus gives selectedColor; otherwise even
			// rows get alternateColor and odd rows get white.
			getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
		}
		return getCell();
	}
	

}
