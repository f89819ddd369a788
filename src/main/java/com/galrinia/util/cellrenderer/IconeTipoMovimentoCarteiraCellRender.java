/*
 * Shows a wallet movement type as text in a JTable cell, with a colour pair that depends on
 * whether the value's text is CREDITO or DEBITO. Row selection alone does not change the colours;
 * only focus swaps the background to the selection colour. One lazily created JLabel is reused and
 * returned for every cell.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.ETipoMovimentoCarteira;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IconeTipoMovimentoCarteiraCellRender extends JLabel implements TableCellRenderer {

  Font f = new Font("Segoe UI", Font.PLAIN, 12);
  
        private Color whiteColor = new Color(255, 255, 255);
        private Color alternateColor = new Color(153, 204, 255);
	private Color selectedColor = new Color(61, 128, 223);                        
	private static final long serialVersionUID = 1L;        
        /**
         * Shared by all cells, so text and colours carry over from the previous call unless
         * overwritten.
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
                
		// Credits get green text on dark gray and debits black text on orange. For any other text
		// neither branch runs, so the text and foreground stay as before and bg keeps the
		// selection colour.
		if(value.toString().equals(ETipoMovimentoCarteira.CREDITO.toString())) {
                    getCell().setForeground(Color.GREEN);
                    getCell().setText(value.toString());
                    bg = Color.darkGray;
                    
                }
                if(value.toString().equals(ETipoMovimentoCarteira.DEBITO.toString())) {
                    getCell().setForeground(Color.BLACK);
                    getCell().setText(value.toString());
                    bg = Color.orange;
                    
                }
                
                getCell().setHorizontalAlignment(SwingConstants.CENTER);
                getCell().setOpaque(true);
		getCell().setBackground(bg);
		getCell().setVisible(true);           
                getCell().setFont(f);
                                
		// Only focus overrides the type colour. A selected row without focus keeps its credit or
		// debit background.
		if (hasFocus) {
                    bg = selectedColor;
                    setBackground(bg);
                    setForeground(selected ? Color.white : Color.black);
                }

               getCell().setBackground(bg);
               
            } else {
                // Only the text is cleared for null, so the background and foreground of the
                // previously painted cell remain.
                getCell().setText( "" );
            }

            return getCell();
	}
    }
