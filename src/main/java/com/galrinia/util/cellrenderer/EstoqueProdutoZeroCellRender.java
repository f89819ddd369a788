/*
 * Shows a product's current stock, rounded to two decimals, and turns the cell red when that stock
 * is zero or negative. Positive stock gets alternating stripe colors, and a selected row is always
 * blue. It extends DefaultTableCellRenderer, resets its colors, font and text on every call and
 * returns itself.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.modelo.EstoqueDoProduto;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer destinado a colocar cores nas linhas dentro da tela do controle do
 * estoque de um produto.
 *
 *
 */
public class EstoqueProdutoZeroCellRender extends DefaultTableCellRenderer {

    Font f = new java.awt.Font("Segoe UI", 0, 14);
    private Color whiteColor = new Color(215, 225, 240);
    private Color alternateColor = new Color(247, 229, 247);
    private Color alternateColorMinino = new Color(255, 255, 204);
    private Color selectedColor = new Color(61, 128, 223);
    public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

    public EstoqueProdutoZeroCellRender() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        // The default renderer first fills in its standard text and colors, and everything after
        // this line overrides them.
        super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
        // The cell value must be an EstoqueDoProduto; any other type throws ClassCastException,
        // and null fails at getEstoqueAtual below.
        EstoqueDoProduto valor = (EstoqueDoProduto) value;
        Color bg = null;

        // Estoque positivo usa cores alternadas; zerado ou negativo, fundo vermelho.
        if (valor.getEstoqueAtual().compareTo(BigDecimal.ZERO) == 1) {
            // Positive stock stripes by view row: row 0 gets alternateColor (247, 229, 247), and
            // row 1 gets whiteColor (215, 225, 240).
            bg = row % 2 == 0 ? alternateColor : whiteColor;
            setBackground(bg);
            setForeground(selected ? Color.white : Color.black);
        } else {
            setBackground(Color.RED);
            setForeground(Color.WHITE);
        }
        // Selection wins over both branches, so a selected row with zero stock shows blue with
        // white text.
        if (selected) {
            bg = selectedColor;
            setBackground(bg);
            setForeground(selected ? Color.white : Color.black);
        }
        setFont(f);
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.LEFT);
        setVisible(true);
        // Shows current stock with two decimals, rounding an exact half down: 7.125 becomes 7.12,
        // while 7.126 becomes 7.13.
        setText(valor.getEstoqueAtual().setScale(2, RoundingMode.HALF_DOWN).toString());
        return this;
    }
}
