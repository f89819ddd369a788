/*
 * Shows a boolean value as one of two small round icons, centered on a single shared JLabel.
 * getTableCellRendererComponent converts the value's text to a boolean, picks the icon, applies
 * base styling and then sets the final colors from focus, selection and row parity. Null values
 * get an explicit reset instead, so they never show the icon or colors left over from the previous
 * cell.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer que exibe um icone conforme um valor booleano.
 *
 *
 */
public class IconeBooleanCellRender extends JLabel implements TableCellRenderer {

    Font f = new java.awt.Font("Segoe UI", 0, 12);
    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    private static final long serialVersionUID = 1L;

    private JLabel cell = null;

    public IconeBooleanCellRender() {
    }

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {

        // A null value clears the text and the icon; only the row colors are applied.
        if (value != null) {
            Color bg = selectedColor;

            // Decide qual imagem deve aparecer conforme o valor booleano
            if (!Boolean.valueOf(value.toString())) {
                // Boolean.valueOf accepts only "true" in any case, so text such as "1" or "yes"
                // falls here and shows this icon; the next check is its exact opposite.
                getCell().setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/blAzul0_10x10.png")));
            }
            if (Boolean.valueOf(value.toString())) {
                getCell().setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/bola_vermelho_P.png")));
            }

            // Configuração do ccontrole do jlabel
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            // This background is provisional: bg is still selectedColor, and the branch below
            // picks the one actually shown.
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().setVisible(true);
            getCell().setFont(f);

            // Sobrepõe o fundo da celula caso ela esteja selecionada.
            if (hasFocus) {
                bg = selectedColor;
                // These calls affect the renderer object itself, while the table paints the
                // separate cell label.
                super.setBackground(bg);
                super.setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Stripe by view row: row 0 gets alternateColor and row 1 gets whiteColor.
                bg = row % 2 == 0 ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }

            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            getCell().setText("");
            getCell().setIcon(null);
            // The same color rule as the non-null path in one expression: focus or selection gives
            // selectedColor, otherwise parity, so unselected row 4 gets alternateColor.
            getCell().setBackground(hasFocus || selected ? selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
        }
        return getCell();
    }
}
