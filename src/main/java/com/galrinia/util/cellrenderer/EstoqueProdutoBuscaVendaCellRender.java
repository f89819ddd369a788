/*
 * Shows a product's current stock, rounded to two decimals, and colors the cell by comparing that
 * stock with the product's minimum. Stock above the minimum gets alternating stripes, and stock at
 * or below it gets a red background. Selection overrides both with blue. It extends
 * DefaultTableCellRenderer and returns itself, and each call fully resets background, foreground,
 * font and text.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.modelo.EstoqueDoProduto;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.RoundingMode;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer que colocam cores nas linhas para uso em busca de um produto para
 * venda.
 *
 *
 */
public class EstoqueProdutoBuscaVendaCellRender extends DefaultTableCellRenderer {

    Font f = new java.awt.Font("Segoe UI", 0, 14);
    private Color whiteColor = new Color(215, 225, 240);
    private Color alternateColor = new Color(247, 229, 247);
    private Color alternateColorMinino = new Color(255, 255, 204);
    private Color selectedColor = new Color(61, 128, 223);
    public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

    public EstoqueProdutoBuscaVendaCellRender() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        // The super call applies the default renderer's setup, including text taken from the
        // value; the lines below then replace its colors, font and text.
        super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
        // The cell value must be an EstoqueDoProduto; another type throws ClassCastException here,
        // and a null value fails at the first getter below.
        EstoqueDoProduto valor = (EstoqueDoProduto) value;
        Color bg = null;

        // Estoque acima do minimo usa cores alternadas; caso contrario, fundo vermelho.
        if (valor.getEstoqueAtual().compareTo(valor.getEstoqueMinimo()) == 1) {
            bg = row % 2 == 0 ? alternateColor : whiteColor;
            setBackground(bg);
            setForeground(selected ? Color.white : Color.black);
        } else {
            setBackground(Color.RED);
            setForeground(Color.WHITE);
        }
        // Selection overrides both branches above, so a selected low-stock row shows blue instead
        // of red.
        if (selected) {
            bg = selectedColor;
            setBackground(bg);
            setForeground(selected ? Color.white : Color.black);
        }
        setFont(f);
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.LEFT);
        setVisible(true);
        // Shows current stock with two decimals, rounding an exact half down: 3.145 becomes 3.14,
        // while 3.146 becomes 3.15.
        setText(valor.getEstoqueAtual().setScale(2, RoundingMode.HALF_DOWN).toString());
        return this;
    }
}
