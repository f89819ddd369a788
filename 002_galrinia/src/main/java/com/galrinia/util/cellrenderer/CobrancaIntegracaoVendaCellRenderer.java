/*
 * Renders a cell holding a Venda or null as a centred 12-point label: "VENDA : " followed by the
 * sale id, or "AVULSA" for null. One lazily created JLabel is reused for every cell, so each call
 * resets text, font, alignment, opacity and colours before JTable paints it. The background is
 * selectedColor for a focused or selected cell and otherwise stripes by row parity.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.modelo.Venda;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class CobrancaIntegracaoVendaCellRenderer extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    Font f = new Font("Segoe UI", Font.PLAIN, 12);

    private static final long serialVersionUID = 1L;

    /**
     * Shared by all cells; any property set on it must be set on every call or it carries over to
     * the next cell.
     */
    private JLabel cell = null;

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    /**
     * Coloca na celula a venda vinculada, ou AVULSA quando nao houver venda.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean selected, boolean hasFocus, int row,
                                                   int column) {
        Optional<Object> valorOpcional = Optional.ofNullable(value);
        if (valorOpcional.isPresent()) {
            // Any non-null value is cast, so a value of another type throws ClassCastException.
            Venda venda = (Venda) value;
            getCell().setText("VENDA : " + venda.getId());
        } else {
            getCell().setText("AVULSA");
        }

        Color bg = selectedColor;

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
            // Even rows take alternateColor, odd rows white: row 4 gives 4 % 2 == 0, so
            // alternateColor; row 5 gives whiteColor.
            bg = (row % 2 == 0) ? alternateColor : whiteColor;
        } else {
            bg = selectedColor;
        }

        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);
        return (getCell());
    }
}
