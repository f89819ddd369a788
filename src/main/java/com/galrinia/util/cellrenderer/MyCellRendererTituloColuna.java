/*
 * Draws column headers with one bold 12-point font and the two colours given at construction,
 * centred inside a dark grey line border.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Header renderer: the column title centred in a 12-point letter with the caller's colours.
 */
public class MyCellRendererTituloColuna extends DefaultTableCellRenderer {

    private final Font f = new Font("Segoe UI", Font.BOLD, 12);
    private final Color corFont;
    private final Color corFundo;

    public MyCellRendererTituloColuna(Color corFont, Color corFundo) {
        super();
        this.corFont = corFont;
        this.corFundo = corFundo;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The base call sets the title text from value; the settings after it override its font,
        // colours and alignment.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setFont(f);
        setOpaque(true);
        setHorizontalAlignment(JLabel.CENTER);
        // Set without looking at isSelected or hasFocus, so a header cell keeps the same colours
        // in every state.
        setBackground(corFundo);
        setForeground(corFont);
        setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));
        return this;
    }
}
