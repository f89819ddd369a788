/*
 * Shows a boolean flag as one of two small round icons, centered on a single shared JLabel with
 * striped or selection colors. getTableCellRendererComponent reads the value through its text,
 * sets the icon, applies styling and then sets the final background. Null cells only lose their
 * text. Colors and icon on such cells stay as the previous cell left them, because the label is
 * reused.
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
 * Renderer utilizado para mostar se houve uma bonificacao.
 *
 *
 */
public class IconeBonificacaoCellRender extends JLabel implements TableCellRenderer {

    Font f = new java.awt.Font("Segoe UI", 0, 12);
    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    private static final long serialVersionUID = 1L;

    private JLabel cell = null;

    public IconeBonificacaoCellRender() {
    }

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {

        if (value != null) {
            Color bg = selectedColor;

            // Decide qual imagem deve aparecer conforme o valor booleano
            if (!Boolean.valueOf(value.toString())) {
                getCell().setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/blAzul0_10x10.png")));
            }
            if (Boolean.valueOf(value.toString())) {
                getCell().setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/bola_vermelho_P.png")));
            }

            // Configuração do ccontrole do jlabel
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            // Provisional background, since bg is still selectedColor here; the color chosen below
            // overrides it.
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().setVisible(true);
            getCell().setFont(f);

            // Sobrepõe o fundo da celula caso ela esteja selecionada.
            if (hasFocus) {
                bg = selectedColor;
                // This styles the renderer JLabel itself, not the returned cell label.
                super.setBackground(bg);
                super.setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Even rows get alternateColor and odd rows get whiteColor, e.g. row 2 yellow and
                // row 5 white.
                bg = row % 2 == 0 ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }

            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            // Only the text is blanked, so the shared label keeps the icon and colors set for the
            // previously drawn cell.
            getCell().setText("");
        }
        return getCell();
    }
}
