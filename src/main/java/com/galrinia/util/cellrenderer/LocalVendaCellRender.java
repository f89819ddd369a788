/*
 * Colours a table cell by the sales origin it shows, comparing the text with the toString of
 * ELocalVenda.PDV, RETAGUARDA and MOBILE. An unselected, unfocused cell gets a yellow, cyan or
 * green (0,153,0) background to match. Selected or focused cells take selectedColor, and non-null
 * values are centred in a 12-point font. One lazily built JLabel is reused for every cell, so each
 * call overwrites the properties it sets.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.enumerador.ELocalVenda;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class LocalVendaCellRender extends JLabel implements TableCellRenderer {

    /**
     * whiteColor and alternateColor are used only for null cells, striped by row parity.
     */
    Font font = new Font("Segoe UI", Font.PLAIN, 12);
    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(180, 180, 200);
    private Color selectedColor = new Color(61, 128, 223);

    private static final long serialVersionUID = 1L;

    private JLabel cell = null;

    /**
     * After the first call this returns the same label, so state from earlier cells remains until
     * reset.
     */
    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean selected, boolean hasFocus, int row, int column) {
        // For null the text is cleared and the row colours are set; the font stays as the
        // previously rendered cell left it.
        if (value != null) {

            // The background starts as selectedColor, which it keeps when the text matches none of
            // the three origins.
            Color bg = selectedColor;
            
            // Any object works here; the comparisons below use toString, so the value can be an
            // ELocalVenda constant or a String equal to one's text.
            getCell().setText(value.toString());

            // Focus is checked before selection, and both lead to selectedColor.
            if (hasFocus) {
                bg = selectedColor;
                setBackground(bg);
                setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {

                // PDV
                if (value.toString().equals(ELocalVenda.PDV.toString())) {
                    bg = java.awt.Color.yellow;
                } // RETAGUARDA
                else if (value.toString().equals(ELocalVenda.RETAGUARDA.toString())) {
                    getCell().setForeground(java.awt.Color.BLACK);
                    bg = java.awt.Color.cyan;
                } // MOBILE
                else if (value.toString().equals(ELocalVenda.MOBILE.toString())) {
                    getCell().setForeground(java.awt.Color.WHITE);
                    bg = new java.awt.Color(0, 153, 0);
                }
            } else {
                bg = selectedColor;
            }

            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setBackground(bg);
            getCell().setVisible(true);
            getCell().setFont(font);

            getCell().setBackground(bg);

            // Running after the per-origin choices, this sets the final text colour: white when
            // selected, black otherwise.
            getCell().setForeground(selected ? Color.white : Color.black);

        } else {
            getCell().setText("");
            // Focused or selected cells get selectedColor; otherwise even rows get alternateColor
            // (180,180,200) and odd rows white.
            getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
        }

        return getCell();
    }
}
