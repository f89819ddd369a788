/*
 * Renders a Boolean table cell as a centered dot image with no text: red for false, green for
 * true. The background follows the row: focused or selected cells get the blue selection colour,
 * other even rows yellow and odd rows white, with white text when selected. Every cell is painted
 * through one lazily created inner JLabel rather than the renderer itself. The same label comes
 * back for each cell, so each call must set every property the cell depends on.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class BoletoGeradoRemessaCellRenderer extends JLabel implements TableCellRenderer {

    Font f = new Font("Segoe UI", Font.PLAIN, 12);
    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    private static final long serialVersionUID = 1L;
    private JLabel cell = null;

    /**
     * Creates the label on first use and returns that same instance on every later call; Swing
     * paints the returned component straight away, so sharing it is enough.
     */
    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        // A null value clears the text and icon and resets the colors for this row.
        if (value != null) {
            Color bg = selectedColor;
            // A non-null value must be a Boolean; any other type throws ClassCastException.
            boolean valor = (Boolean) value;
            if (!valor) {
                // The image is looked up by absolute classpath path, and a new ImageIcon is built
                // on every render call.
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/bola_vermelho_P.png")));//Icone Padrao Vermelho 
            } else {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/bola_verde_P.png")));//Icone Padrao Verde
            }
            getCell().setHorizontalAlignment(JLabel.CENTER);
            getCell().setOpaque(true);
            // This first background is provisional; the colour actually used is chosen below and
            // applied after the branch.
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().setVisible(true);
            getCell().setFont(f);
            // The focus branch sets the renderer's own background, not the inner label's; the
            // label still gets the selection colour through bg.
            if (hasFocus) {
                bg = selectedColor;
                setBackground(bg);
                setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Example: unselected row 4 gives 4 % 2 == 0 and the yellow (255, 204, 0); row 5
                // gives white.
                bg = (row % 2 == 0) ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);

        } else {
            getCell().setText("");
            getCell().setIcon(null);
            getCell().setBackground((selected || hasFocus) ? selectedColor : (row % 2 == 0) ? alternateColor : whiteColor);
            getCell().setForeground(selected ? Color.white : Color.black);
        }
        return getCell();
    }
}
