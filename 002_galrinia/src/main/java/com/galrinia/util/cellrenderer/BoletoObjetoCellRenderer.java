/*
 * Renders any table cell as a centered icon and never shows the value. A non-null value gets the
 * red dot image and null gets the clInativo image. Backgrounds are blue when focused or selected,
 * and otherwise yellow on even rows and white on odd rows. One lazily created inner JLabel is
 * reused for every cell.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class BoletoObjetoCellRenderer extends JLabel implements TableCellRenderer {

    Font f = new Font("Segoe UI", Font.PLAIN, 12);
    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(255, 204, 0);
    private Color selectedColor = new Color(61, 128, 223);
    private static final long serialVersionUID = 1L;
    private JLabel cell = null;

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        // The starting colour is only a default; the focus, selection and row checks below decide
        // the final one.
        Color bg = selectedColor;
        if (value != null) {
            // getClass().getResource resolves the absolute path from the classpath root, so the
            // renderer's package does not affect the lookup.
            getCell().setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/bola_vermelho_P.png")));//Icone Padrao Vermelho 
        } else{
            getCell().setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/clInativo.gif")));
        }
        getCell().setHorizontalAlignment(JLabel.CENTER);
        getCell().setOpaque(true);
        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);
        getCell().setVisible(true);
        getCell().setFont(f);
        if (hasFocus) {
            bg = selectedColor;
            setBackground(bg);
            setForeground(selected ? Color.white : Color.black);
        } else if (!selected) {
            // Example: unselected, unfocused row 2 gives yellow; row 3 gives white.
            bg = (row % 2 == 0) ? alternateColor : whiteColor;
        } else {
            bg = selectedColor;
        }
        getCell().setBackground(bg);
        getCell().setForeground(selected ? Color.white : Color.black);
        // The text is cleared on every call, so the shared label never shows a value, only the
        // icon.
        getCell().setText("");
        return getCell();
    }
}
