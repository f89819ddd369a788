/*
 * Renders a date cell as a centred 12-point label formatted day/month/four-digit year with no
 * time, reusing one lazily created JLabel for every cell. A non-null value goes through the static
 * formatter and full styling; a null value only gets empty text, opacity and colours, so its font
 * and alignment are whatever the previous call left, or the label defaults if it comes first.
 * Backgrounds follow focus or selection first, then row parity.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class DateAbreviadaCellRenderer extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    Font f = new Font("Segoe UI",Font.PLAIN,12);

    private static final long serialVersionUID = 1L;

    /**
     * Shared by all cells, which is why the null branch inherits font and alignment from earlier
     * calls.
     */
    private JLabel cell = null;

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }
/**
 * Formato da data exibida na celula.
*/
    private static SimpleDateFormat formataData = new SimpleDateFormat("dd/MM/yyyy");
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean selected, boolean hasFocus, int row,
            int column) {
        // A null value gets empty text, and its colours are set from the row and selection state.
        if (value != null) {

            Color bg = selectedColor;

            // format accepts a Date or a Number; any other type throws IllegalArgumentException.
            getCell().setText(formataData.format(value));
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().setVisible(true);
            getCell().setFont(f);

            if (hasFocus) {
                bg = selectedColor;
                this.setBackground(bg);
                this.setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Example: row 8, unselected, no focus gives alternateColor; row 9 gives
                // whiteColor.
                bg = (row % 2 == 0) ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }
            
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            getCell().setText("");
            getCell().setOpaque(true);
            getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
        }
        return (getCell());
    }
}
