/*
 * Renders a numeric table cell as a pt-BR formatted number followed by an arroba unit label,
 * right-aligned, with striped row colors. A single JLabel, created on first use, is reconfigured
 * and returned for every cell, so each call sets the text and colors again instead of relying on
 * what an earlier cell left behind.
 */
package com.galrinia.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class NumeroCellRender extends JLabel implements TableCellRenderer {

    Font f = new Font("Tahoma", Font.PLAIN, 12);
    private Color whiteColor = new Color(215, 225, 240);
    private Color alternateColor = new Color(180, 180, 200);
    private Color selectedColor = new Color(61, 128, 223);
    private static final long serialVersionUID = 1L;
    /**
     * The one label handed back for every cell; getCell creates it on first use.
     */
    private JLabel cell = null;
    private NumberFormat formatter;

    public NumeroCellRender() {
        // pt-BR uses a comma for decimals and a dot for thousands, so 1234.5 is shown as
        // "1.234,5".
        formatter = NumberFormat.getNumberInstance(new Locale("pt", "BR"));
    }

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        Color bg;
        String formato_concat = "";
        if (value != null) {
            bg = selectedColor;
            // The value's text must parse as a double, or NumberFormatException is thrown, and
            // format needs a Number. Values below 1.01 take the singular label: 1 shows "1 @
            // Arroba", 2.5 shows "2,5 @ Arrobas".
            if (Double.parseDouble(value.toString()) < 1.01) {
                formato_concat = "@ Arroba  ";
            } else {
                formato_concat = "@ Arrobas  ";
            }
            getCell().setText(formatter.format(value) + " " + formato_concat);
            getCell().setHorizontalAlignment(JLabel.RIGHT);
            getCell().setOpaque(true);
            getCell().setFont(f);
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().setVisible(true);

            if (hasFocus) {
                bg = (selectedColor);
                this.setBackground(bg);
                this.setForeground(selected ? Color.white : Color.black);
            } else {
                // Rows that are neither focused nor selected alternate: even rows get
                // alternateColor, odd rows whiteColor.
                if (!selected) {
                    bg = row % 2 == 0 ? (alternateColor) : (whiteColor);
                } else {
                    bg = (selectedColor);
                }
            }
            // Replaces the background set above with the color chosen from focus, selection and
            // row parity.
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);

        } else {
            // Null clears the text and applies this row's colors to the shared label.
            getCell().setText("");
            getCell().setBackground(hasFocus || selected ? selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
        }
        return getCell();
    }
}
