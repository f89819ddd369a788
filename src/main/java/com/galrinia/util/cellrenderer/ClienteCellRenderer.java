/*
 * Renders a client cell as a centred 17-point label with the value's toString text, or "SEM
 * CLIENTE INFORMADO" for null. A single lazily created JLabel is reused for every cell, so each
 * call resets text, font, alignment, opacity and colours before JTable paints it. The final
 * background is selectedColor for a focused or selected cell and otherwise alternates by row
 * parity.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ClienteCellRenderer extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);
    Font f = new Font("Segoe UI", Font.PLAIN, 17);

    private static final long serialVersionUID = 1L;

    /**
     * Shared by all cells; a property set here on one call stays until another call changes it.
     */
    private JLabel cell = null;

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    /**
     * Coloca na celula o cliente, ou um aviso quando nao houver cliente.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean selected, boolean hasFocus, int row,
                                                   int column) {
        Optional<Object> valorOpcional = Optional.ofNullable(value);
        if (valorOpcional.isPresent()) {
            // Any non-null object is accepted; only its toString is used.
            getCell().setText(value.toString());
        } else {
            getCell().setText("SEM CLIENTE INFORMADO");
            getCell().setBackground((hasFocus || selected) ? selectedColor : ((row % 2 == 0) ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
        }

        Color bg = selectedColor;

        getCell().setHorizontalAlignment(SwingConstants.CENTER);
        getCell().setOpaque(true);
        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);
        getCell().setVisible(true);
        getCell().setFont(f);

        // Example: row 6, unselected, unfocused: 6 % 2 == 0 gives alternateColor with black text;
        // row 7 gives white; a selected row gets selectedColor with white text.
        if (hasFocus) {
            bg = selectedColor;
            this.setBackground(bg);
            this.setForeground(selected ? Color.white : Color.black);
        } else if (!selected) {
            bg = (row % 2 == 0) ? alternateColor : whiteColor;
        } else {
            bg = selectedColor;
        }

        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);
        return (getCell());
    }
}
