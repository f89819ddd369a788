/*
 * Draws a requisition status cell as a centered icon on one shared JLabel.
 * getTableCellRendererComponent picks the icon from the cell's text, applies base styling and then
 * sets the final colors from focus, selection and row parity. Because every cell is painted with
 * the same label, any property a call leaves unset keeps the value from the last cell drawn. Null
 * values still receive the row colors.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer da coluna estados de uma requisicao.
 *
 *
 */
public class EstadoRequisicaoCellRender extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    Font f = new java.awt.Font("Segoe UI", 0, 12);
    private static final long serialVersionUID = 1L;

    /**
     * Single label shared by all cells; it is created lazily in getCell and kept for the
     * renderer's lifetime.
     */
    private JLabel cell = null;

    public EstadoRequisicaoCellRender() {
    }

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {

        // For null, the text and icon are cleared, the row colors are set and the shared label is returned.
        if (value != null) {
            Color bg = selectedColor;

            // Decide qual imagem deve aparecer de status da requisicao
            if (value.toString().equals("CANCELADA")) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
            } else if (value.toString().equals("PENDENTE")) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clNaoVencido.gif")));
            } else if (value.toString().equals("ATENDIDA")) {
                // There is no else branch, so a status other than these three keeps the icon that
                // the shared label carried from the last cell it drew.
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
            }

            // Configuração do ccontrole do jlabel
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            // Provisional background, since bg is still selectedColor here; the assignment after
            // the branch below decides the color actually shown.
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().setVisible(true);
            getCell().setFont(f);

            // Sobrepõe o fundo da celula caso ela esteja selecionada.
            if (hasFocus) {
                bg = selectedColor;
                // This styles the renderer JLabel itself rather than the returned cell label.
                super.setBackground(bg);
                super.setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Row parity picks the stripe: even rows such as 0 get alternateColor (255, 204,
                // 0), and odd rows such as 1 get whiteColor.
                bg = row % 2 == 0 ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }

            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            getCell().setText("");
            getCell().setIcon(null);
            // This packs the non-null color rule into one expression: selection or focus gives
            // selectedColor, otherwise parity, so unselected row 3 gets whiteColor.
            getCell().setBackground(selected || hasFocus ? selectedColor : (row % 2 == 0 ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
        }
        return getCell();
    }
}
