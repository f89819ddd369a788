/*
 * Shows a Boolean cell as one of two phrases given by the caller, centered in 12-point Segoe UI,
 * instead of a checkbox. true shows valorTrue and false shows valorFalse. The background is blue
 * for focused or selected cells, and otherwise yellow on even rows and white on odd rows, with
 * white text when selected. One lazily created inner JLabel is reused for every cell, so each call
 * sets the text and colours again.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class BooleanComFraseCellRender extends JLabel implements TableCellRenderer {

    Font f = new Font("Segoe UI", Font.PLAIN, 12);
    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    private String valorTrue;
    private String valorFalse;
    private static final long serialVersionUID = 1L;
    private JLabel cell = null;

    /**
     * Parameter order is the true phrase, then the false phrase; the field assignments are swapped
     * only in order of statements.
     */
    public BooleanComFraseCellRender(String valorTrue, String valorFalse) {
        this.valorFalse = valorFalse;
        this.valorTrue = valorTrue;
    }

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        // A null value shows an empty cell with the colors of its row and selection state.
        if (value != null) {
            // A non-null value must be a Boolean; any other type throws ClassCastException.
            boolean valor = (Boolean) value;
            if (valor) {
                getCell().setText(valorTrue);
            } else {
                getCell().setText(valorFalse);
            }
            Color bg = selectedColor;
            getCell().setHorizontalAlignment(JLabel.CENTER);
            getCell().setOpaque(true);
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().setVisible(true);
            getCell().setFont(f);
            if (hasFocus) {
                bg = selectedColor;
                setBackground(bg);
                setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Example: unselected row 6 gives yellow (255, 204, 0); row 7 gives white.
                bg = (row % 2 == 0) ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);

        } else {
            getCell().setText("");
            // Opacity is set here too, because a null value may arrive before any non-null one; a
            // fresh JLabel is not opaque, so its background would not be painted.
            getCell().setOpaque(true);
            getCell().setBackground((selected || hasFocus) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
        }
        return getCell();
    }
}
