/*
 * Shows a charge status as a centred icon. The value's toString is compared, in order, with the
 * toString of ten StatusCobrancaEnum constants. The first match picks an image, and a value
 * matching none of them gets the error icon. The background then comes from focus, selection and
 * row parity, and the text colour from selection. A null value clears text and icon and uses the
 * same background rule. One JLabel, built on first use, is set up and returned for every cell.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class IconeCobrancaIntegracaoCellRender extends JLabel implements TableCellRenderer {
	Font f = new Font("Segoe UI", Font.PLAIN, 12);
	/**
	 * Background colours: white for odd rows, alternateColor for even rows, selectedColor for
	 * selected or focused cells.
	 */
	private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    
    private static final long serialVersionUID = 1L;
    private JLabel cell = null;
	
	/**
	 * Builds the shared label once and returns the same instance afterwards. Properties set in one
	 * call stay on it for the next.
	 */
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
			
			// This is an else-if chain, so only the first matching status sets the icon. The final
			// else makes sure every non-null value gets one.
			if ( value.toString().equals(StatusCobrancaEnum.ATIVA.toString()) ) {
				Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-ativo.png") );
				getCell().setIcon(icon);

			} else 		if ( value.toString().equals(StatusCobrancaEnum.ATRASADO.toString()) ){
				Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-atrasado.png") );
				getCell().setIcon(icon);
			} else 		if ( value.toString().equals(StatusCobrancaEnum.PENDENTE.toString()) ) {
				Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-pendente-novo.png") );
				getCell().setIcon(icon);
			} else 		if ( value.toString().equals(StatusCobrancaEnum.NAO_ENCONTRADA.toString()) ) {
				// NAO_ENCONTRADA uses the same error image as the fallback branch, so an unknown
				// status and this status look the same.
				Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-erro.png") );
				getCell().setIcon(icon);
			} else 		if ( value.toString().equals(StatusCobrancaEnum.CONCLUIDA.toString()) ) {
				Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-pago.png") );
				getCell().setIcon(icon);
			} else 		if ( value.toString().equals(StatusCobrancaEnum.PAGO.toString()) ) {
				Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-concluido.png") );
				getCell().setIcon(icon);
			} else 		if ( value.toString().equals(StatusCobrancaEnum.RECEBIDA_EM_DINHEIRO.toString()) ) {
				// RECEBIDA_EM_DINHEIRO and BAIXADA load the same image, which comes from the util
				// folder rather than icon.
				Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/util/icone-confirmar-recebimento.png") );
				getCell().setIcon(icon);
			} else 		if ( value.toString().equals(StatusCobrancaEnum.BAIXADA.toString()) ) {
				Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/util/icone-confirmar-recebimento.png") );
				getCell().setIcon(icon);
			}else 		if ( value.toString().equals(StatusCobrancaEnum.CANCELADO.toString()) ) {
				Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-cancelado.png") );
				getCell().setIcon(icon);
			}else 		if ( value.toString().equals(StatusCobrancaEnum.REMOVIDA_PELO_PSP.toString()) ) {
				Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-removida.png") );
				getCell().setIcon(icon);
			}else {
				// Fallback for any other text, such as a status string with different letter case
				// or extra spaces.
				Icon icon = new ImageIcon ( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/status-erro.png") );
				getCell().setIcon(icon);
			}
			
			getCell().setHorizontalAlignment(JLabel.CENTER);
			getCell().setOpaque(true);
			getCell().setBackground(bg);

			getCell().setForeground(selected?Color.white:Color.black);
			
		    getCell().setVisible(true);
		    getCell().setFont(f);
		    
		    // Order of checks: focus, then unselected striping, then selection. An unselected,
		    // unfocused cell on row 8 gets alternateColor; any selected cell gets selectedColor.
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
			
			// The background worked out by the focus, selection and striping rule replaces the one
			// set above.
			getCell().setBackground(bg);
			getCell().setForeground(selected?Color.white:Color.black);
		} else {
			getCell().setText("");
			getCell().setIcon(null);
			// Null cells follow the same focus, selection and row-parity rule, so empty rows still
			// show stripes.
			getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
		}
		
		return getCell();
	}

}
