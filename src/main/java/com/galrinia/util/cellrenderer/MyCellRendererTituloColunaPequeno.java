/*
 * Renders cells in fixed colours chosen by the caller, with a centred 10 point font and a grey
 * line border. Selection and focus do not change the colours.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MyCellRendererTituloColunaPequeno extends DefaultTableCellRenderer {

	Font f = new Font("Segoe UI",0, 10);

	private final Color corFont;
	private final Color corFundo;

	public MyCellRendererTituloColunaPequeno(Color corFont,Color corFundo) {
		super();
		this.corFont=corFont;
		this.corFundo=corFundo;
	}

	@Override  
	public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// The default renderer supplies the text first. The font, colours and border set
		// afterwards replace what it chose, including its selection colours.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		this.setFont(f);

		this.setOpaque(true);
		this.setHorizontalAlignment(JLabel.CENTER);
		this.setBackground(corFundo);
		this.setForeground(corFont);
		// A new LineBorder object is created on every call.
		this.setBorder(BorderFactory.createLineBorder(new Color(102,102,102)));
		this.setVisible(true);
		return this;
	}


}
