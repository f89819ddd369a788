package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Text cell centred in the given font size, rows striped yellow and white, the selection blue:
 * the MyCellRendererLetra renderers differ only by the size of the letter.
 */
abstract class CellRendererLetra extends DefaultTableCellRenderer {

    private static final Color BRANCO = new Color(255, 255, 255);
    private static final Color ALTERNADA = new Color(255, 204, 0);
    private static final Color SELECIONADA = new Color(61, 128, 223);

    private final Font fonte;

    CellRendererLetra(int tamanho) {
        this.fonte = new Font("Segoe UI", Font.PLAIN, tamanho);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value == null || "null".equalsIgnoreCase(String.valueOf(value)) ? "" : value,
                selected, hasFocus, row, column);
        setFont(fonte);
        setHorizontalAlignment(SwingConstants.CENTER);
        setOpaque(true);
        setBackground(selected || hasFocus ? SELECIONADA : (row % 2 == 0 ? ALTERNADA : BRANCO));
        setForeground(selected ? Color.WHITE : Color.BLACK);
        return this;
    }
}
