/*
 * Draws a product receipt status cell as a centered icon on one shared JLabel. The icon comes from
 * the cell's text, and the background comes from focus, selection and row parity.
 * getTableCellRendererComponent gets the label through getCell, then sets its icon, its base
 * styling and finally its colors. It returns the same label for every cell, so each call has to
 * overwrite any property that can differ from the previously drawn cell.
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
 * Renderer da coluna estados do recebimento de um produto.
 *
 *
 */
public class EstadoRecebimentoProdutoCellRender extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    Font f = new java.awt.Font("Segoe UI", 0, 12);
    private static final long serialVersionUID = 1L;
    /**
     * One label reused for every cell the table paints; getCell creates it on first use and never
     * replaces it.
     */
    private JLabel cell = null;

    public EstadoRecebimentoProdutoCellRender() {

    }

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {

        // A null value only clears the text and icon before the shared label is returned.
        if (value != null) {
            Color bg = selectedColor;

            // Decide qual imagem deve aparecer de status do recebimento do produto
            if (value.toString().equals("CANCELADO")) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
            } else if (value.toString().equals("PENDENTE")) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clNaoVencido.gif")));
            } else if (value.toString().equals("FINALIZADO")) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
            } else {
                // Text other than the three listed statuses clears the icon, so an unknown status
                // does not show the icon left by the previous cell.
                getCell().setIcon(null);
            }

            // Configuração do ccontrole do jlabel
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            // This background is provisional: bg still holds selectedColor here, and setBackground
            // below replaces it with the final choice.
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().setVisible(true);
            getCell().setFont(f);

            // Sobrepõe o fundo da celula caso ela esteja selecionada.
            if (hasFocus) {
                bg = selectedColor;
                // These two calls style the renderer object itself, not the cell label that the
                // method returns.
                super.setBackground(bg);
                super.setForeground(selected ? Color.white : Color.black);

            } else if (!selected) {
                // Unfocused, unselected rows alternate by view index: row 0 and row 2 get the
                // yellow alternateColor, while row 1 gets whiteColor.
                bg = row % 2 == 0 ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }

            // Final colors: a focused cell is blue even when it is not selected, and the
            // foreground is white only when the row is selected.
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            getCell().setText("");
            getCell().setIcon(null);
        }
        return getCell();
    }
}
