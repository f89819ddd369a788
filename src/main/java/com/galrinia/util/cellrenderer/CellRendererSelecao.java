package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a Boolean cell as a centred tick box on the striped row colours; the Seleciona and
 * PagamentoParcial renderers differ by the size of the box.
 */
abstract class CellRendererSelecao extends JCheckBox implements TableCellRenderer {

    private static final Color BRANCO = new Color(255, 255, 255);
    private static final Color ALTERNADA = new Color(255, 204, 0);
    private static final Color SELECIONADA = new Color(61, 128, 223);

    CellRendererSelecao(int tamanho) {
        setFont(new Font("Segoe UI", Font.PLAIN, tamanho));
        setHorizontalAlignment(SwingConstants.CENTER);
        setOpaque(true);
        setFocusable(false);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setSelected(Boolean.TRUE.equals(value));
        setBackground(isSelected || hasFocus ? SELECIONADA : (row % 2 == 0 ? ALTERNADA : BRANCO));
        setForeground(isSelected ? Color.WHITE : Color.BLACK);
        setEnabled(table == null || table.isEnabled());
        return this;
    }
}
