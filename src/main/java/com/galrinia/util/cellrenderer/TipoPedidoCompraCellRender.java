/*
 * Renders an order-type table cell as an icon-only label: "PROPOSTA", "ORCAMENTO" and "COMPRA"
 * each pick a GIF loaded from the classpath, and rows get alternating colors. One JLabel is
 * created lazily and reused for every cell, so each call has to reset the properties it relies on.
 * The component returned to the table is that inner label, not the renderer itself, even though
 * the renderer is also a JLabel.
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

public class TipoPedidoCompraCellRender extends JLabel implements TableCellRenderer {

    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);

    private Color selectedColor = new Color(61, 128, 223);
    Font f = new Font("Segoe UI", Font.PLAIN, 12);
    private static final long serialVersionUID = 1L;
    /**
     * Shared label returned for every cell; getCell creates it on first use.
     */
    private JLabel cell = null;

    private JLabel getCell() {
        if (cell == null) {
            cell = new JLabel();
        }
        return cell;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean selected, boolean hasFocus, int row, int column) {

        if (value != null) {

            Color bg = selectedColor;
            // Other non-null values keep whatever icon the previous cell left, because the label
            // is reused and its icon is replaced only in these three branches.
            if (value.toString().equals("PROPOSTA")) // Vencido
            {
                // A new ImageIcon is built each time such a cell is painted.
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clVencido.gif")));
            } else if (value.toString().equals("ORCAMENTO")) // nao vencido
            {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clNaoVencido.gif")));
            } else if (value.toString().equals("COMPRA")) // pago
            {
                getCell().setIcon(new ImageIcon(FormPrincipal.class.getResource("/com/galrinia/imagens/icon/clPago.gif")));
            }

            getCell().setHorizontalAlignment(SwingConstants.RIGHT);
            getCell().setOpaque(true);
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
            getCell().setVisible(true);

            getCell().setFont(f);

            // The selectedColor set above is replaced below: focused or selected cells stay
            // selectedColor, and other rows alternate, e.g. row 4 gets alternateColor and row 5
            // whiteColor.
            if (hasFocus) {
                bg = selectedColor;
                setBackground(bg);
                setForeground(selected ? Color.white : Color.black);
            } else if (selected == false) {
                bg = ((row % 2) == 0) ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }
            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);
        } else {
            // An empty cell shows no icon and takes the same colors as a filled cell.
            getCell().setText("");
            getCell().setIcon(null);
            getCell().setOpaque(true);
            // Same colors as a filled cell: selected or focused cells use selectedColor, and other
            // rows alternate by parity.
            getCell().setBackground((selected || hasFocus) ? selectedColor : (((row % 2) == 0) ? alternateColor : whiteColor));
            getCell().setForeground(selected ? Color.white : Color.black);
        }
        return getCell();
    }
}
