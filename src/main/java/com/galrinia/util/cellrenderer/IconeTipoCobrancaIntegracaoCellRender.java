/*
 * Picks an icon for a billing integration type by comparing the value's text with TipoCobrancaEnum
 * constants in an else-if chain. Every non-null value gets exactly one of three images: PIX,
 * boleto, or the generic billing image as a fallback. After choosing the icon, the same shared
 * JLabel is centred, made opaque and shaded from focus, selection and row parity. Null cells get
 * no icon and only the background rule.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IconeTipoCobrancaIntegracaoCellRender extends JLabel implements TableCellRenderer {

  Font f = new Font("Segoe UI", Font.PLAIN, 12);
  
        private Color whiteColor = new Color(255, 255, 255);
        private Color alternateColor = new Color(153, 204, 255);
	private Color selectedColor = new Color(61, 128, 223);                        
	private static final long serialVersionUID = 1L;        
        /**
         * Single label returned for every cell, so each call has to set the icon it wants. The
         * chain below does this for any non-null value.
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
                
		// The first match wins, and the comparison is on toString, so a String holding a
		// constant's name matches as well. JUNO_PIX, SAFE2PAY_PIX and SICREDI_PIX all map to
		// pix-icone.png.
		if(value.toString().equals(TipoCobrancaEnum.JUNO_PIX.toString()))  {
                getCell().setIcon(new javax.swing.ImageIcon( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/pix-icone.png")));               
                } else if(value.toString().equals(TipoCobrancaEnum.JUNO_BOLETO_PIX.toString()))  {
                // JUNO_BOLETO_PIX uses the boleto image, not the PIX one, as do SICREDI_COBRANCA,
                // ASAAS_BOLETO and SAFE2PAY_BOLETO further down.
                getCell().setIcon(new javax.swing.ImageIcon( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/boleto-icone.png")));               
                } else if(value.toString().equals(TipoCobrancaEnum.SAFE2PAY_PIX.toString()))  {
                getCell().setIcon(new javax.swing.ImageIcon( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/pix-icone.png")));                            
                } else if(value.toString().equals(TipoCobrancaEnum.SICREDI_PIX.toString()))  {
                getCell().setIcon(new javax.swing.ImageIcon( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/pix-icone.png")));                                           
                } else if(value.toString().equals(TipoCobrancaEnum.SICREDI_COBRANCA.toString()))  {
                getCell().setIcon(new javax.swing.ImageIcon( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/boleto-icone.png")));                                                              
                } else if(value.toString().equals(TipoCobrancaEnum.ASAAS_BOLETO.toString()))  {
                getCell().setIcon(new javax.swing.ImageIcon( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/boleto-icone.png")));                                                              
                } else if(value.toString().equals(TipoCobrancaEnum.SAFE2PAY_BOLETO.toString()))  {
                getCell().setIcon(new javax.swing.ImageIcon( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/boleto-icone.png")));                                                              
                } else {
                // Fallback for any other text, including constants not listed above. A new
                // TipoCobrancaEnum value therefore shows this generic image until a branch is
                // added for it.
                getCell().setIcon(new javax.swing.ImageIcon( FormPrincipal.class.getResource("/com/galrinia/imagens/icon/cobranca-icone.png")));               
                }
                
                getCell().setHorizontalAlignment(SwingConstants.CENTER);
                getCell().setOpaque(true);
		// This first background is replaced by the focus and selection branch below. It only
		// matters as an initial value.
		getCell().setBackground(bg);
                getCell().setForeground(selected ? Color.white : Color.black);
		getCell().setVisible(true);           
                getCell().setFont(f);
                                
		if (hasFocus) {
                    bg = selectedColor;
                    setBackground(bg);
                    setForeground(selected ? Color.white : Color.black);
                } else if (!selected) {
                    // Unselected, unfocused rows alternate: row 6 gives 6 % 2 == 0 and turns light
                    // blue, row 7 turns white.
                    bg = (row % 2 == 0) ? alternateColor : whiteColor;  
                } else {
                    bg = selectedColor;
                }

                // Final background: the selection colour when the cell has focus or is selected,
                // otherwise the alternating row colour.
                getCell().setBackground(bg);
                getCell().setForeground(selected ? Color.white : Color.black);                
            } else {
                getCell().setText( "" );
                // Removing the icon keeps a null cell from showing the icon left by the last
                // painted cell.
                getCell().setIcon(null);
                getCell().setOpaque(true);
                // Same background rule as the non-null branch, folded into one expression.
                getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
            }

            return getCell();
	}
    }
