/*
 * Renders cell text with dots turned into commas, in fixed colours chosen by the caller, with a
 * centred 14 point font and a grey line border. Selection and focus do not change the colours.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MyCellRendererTituloDecimalColuna extends DefaultTableCellRenderer {

	Font f = new Font("Segoe UI",0, 14);

	private final Color corFont;
	private final Color corFundo;

	public MyCellRendererTituloDecimalColuna(Color corFont,Color corFundo) {
		super();
		this.corFont=corFont;
		this.corFundo=corFundo;
	}

	@Override  
	public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// Every dot is replaced, so 12.5 is shown as 12,5. The value goes through String.valueOf
		// first, so a null value is shown as the word null.
		super.getTableCellRendererComponent(table, String.valueOf(value).replace(".", ","), isSelected, hasFocus, row, column);

		this.setFont(f);

		this.setOpaque(true);
		this.setHorizontalAlignment(JLabel.CENTER);
		this.setBackground(corFundo);
		this.setForeground(corFont);
		this.setBorder(BorderFactory.createLineBorder(new Color(102,102,102)));
		this.setVisible(true);
		return this;
	}


}
