/*
 * Draws a sale status cell as a centered icon on one shared JLabel. Each call first clears the
 * icon, then sets one only for the three known statuses. After that it applies font, alignment and
 * opacity, and finally picks colors from focus, selection and row parity. The same label is
 * returned for every cell, so settings that a call skips carry over from the previous cell.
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
 * Renderer da coluna estados de uma venda.
 *
 */
public class EstadoVendaCellRender extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    Font f = new java.awt.Font("Segoe UI", 0, 12);
    private static final long serialVersionUID = 1L;
    private JLabel cell = null;

    public EstadoVendaCellRender() {
    }

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {

        // Clearing the icon before any check means a status matching none of the three branches
        // shows no icon instead of the previous cell's.
        getCell().setIcon(null);
        // A null value skips all styling; only the text and icon are cleared.
        if (value != null) {
            Color bg = selectedColor;

            // Decide qual imagem deve aparecer de status da venda.
            if (value.toString().equals("CANCELADA")) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
            } else if (value.toString().equals("ANDAMENTO")) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clNaoVencido.gif")));
            } else if (value.toString().equals("FECHADA")) {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
            }

            // Configuração do ccontrole do jlabel
            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            // Provisional background; bg still equals selectedColor, and the branch below replaces
            // it before the label is returned.
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().setVisible(true);
            getCell().setFont(f);

            // Sobrepõe o fundo da celula caso ela esteja selecionada.
            if (hasFocus) {
                bg = selectedColor;
                // These calls change the renderer object, not the cell label that is returned.
                super.setBackground(bg);
                super.setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Stripes by view row: row 0 gets alternateColor and row 1 gets whiteColor.
                bg = row % 2 == 0 ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }

            // The final color depends on state: focus or selection shows blue, otherwise the
            // stripe color, and the foreground turns white only when the row is selected.
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            getCell().setText("");
        }
        return getCell();
    }

}
