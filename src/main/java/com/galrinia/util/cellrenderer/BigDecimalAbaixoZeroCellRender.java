/*
 * Renders a ProdutoEstoque cell as its stock quantity with two decimals. Positive stock gets
 * alternating pale colours by row; zero or negative stock gets white text on red. Selection
 * overrides both with blue and white text. The superclass call runs first to set the defaults that
 * this method then replaces.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.modelo.ProdutoEstoque;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class BigDecimalAbaixoZeroCellRender extends DefaultTableCellRenderer {

    Font f = new Font("Segoe UI", Font.PLAIN, 14);
    private Color whiteColor = new Color(215, 225, 240);
    private Color alternateColor = new Color(247, 229, 247);
    private Color alternateColorMinino = new Color(255, 255, 204);
    private Color selectedColor = new Color(61, 128, 223);
    public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        // The superclass sets its default text and colours from value; the lines below overwrite
        // all of them.
        super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);

        // value must be a ProdutoEstoque with a non-null estoque; null throws
        // NullPointerException.
        ProdutoEstoque valor = (ProdutoEstoque) value;
        Color bg = null;
        // BigDecimal.compareTo returns -1, 0 or 1, so only strictly positive stock takes this
        // branch. Example: 0.00 compares as 0 and falls into the red branch.
        if (valor.getEstoque().compareTo(BigDecimal.ZERO) == 1) {
            bg = (row % 2 == 0) ? alternateColor : whiteColor;
            setBackground(bg);
            setForeground(selected ? Color.white : Color.black);
        } else {
            setBackground(Color.RED);
            setForeground(Color.WHITE);
        }
        if (selected) {
            bg = selectedColor;
            setBackground(bg);
            setForeground(selected ? Color.white : Color.black);
        }
        setFont(f);
        setOpaque(true);
        setHorizontalAlignment(JLabel.LEFT);
        setVisible(true);
        // HALF_DOWN rounds a tie toward zero: 2.345 shows as 2.34, 2.346 as 2.35, and 5 as 5.00.
        setText(valor.getEstoque().setScale(2, RoundingMode.HALF_DOWN).toString());
        return this;
    }

}
