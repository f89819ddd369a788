/*
 * Renders a product-stock table cell whose text is the available quantity, meaning stock minus
 * reserved stock. The background depends on the total stock: rows with positive stock alternate
 * between two pastel colours, zero or negative stock is red on white text, and a selected row
 * always uses the selection colour.
 */
package com.galrinia.util;

import com.galrinia.modelo.ProdutoEstoque;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class EstoqueReservadoProdutoCellRender extends DefaultTableCellRenderer {

    Font fonte = new Font("Tahoma Cn", 0, 14);
    private Color whiteColor = new Color(215, 225, 240);
    private Color alternateColor = new Color(247, 229, 247);
    private Color selectedColor = new Color(61, 128, 223);

    public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
        // The cell value must be a `ProdutoEstoque`; any other type fails with a
        // `ClassCastException`.
        ProdutoEstoque estoque = ((ProdutoEstoque) value);
        Color bg = null;

        // `compareTo(...) == 1` holds only when stock is strictly above zero, so a stock of 0
        // takes the red branch.
        if (estoque.getEstoque().compareTo(BigDecimal.ZERO) == 1) {
            bg = (row % 2 == 0 ? alternateColor : whiteColor);
            setBackground(bg);
            setForeground(selected ? Color.white : Color.black);
        } else {
            setBackground(Color.RED);
            setForeground(Color.WHITE);
        }

        // Applied after the stock test, so selection also replaces the red background.
        if (selected) {
            bg = selectedColor;
            setBackground(bg);
            setForeground(selected ? Color.white : Color.black);
        }
        setFont(fonte);
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.LEFT);
        setVisible(true);
        // For example, stock 10 and reserved 3 display "7". Note that the colour test above uses
        // the total stock, not this difference.
        setText(estoque.getEstoque().subtract(estoque.getEstoqueReservado()).toString());
        return this;
    }
}
