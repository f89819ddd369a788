/*
 * Renders a numeric table cell as a centred decimal string with a comma separator, truncated to
 * the number of places given by FormPrincipal.EMPRESA_CONFIGURACAO. The configuration is read on
 * every call, so a changed setting shows on the next repaint. One lazily created JLabel serves
 * every cell. For null only its text is cleared, so the font and colours stay as the previous cell
 * left them.
 */
package com.galrinia.util.cellrenderer;

import com.galrinia.formulario.FormPrincipal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MoedaCellRender extends JLabel implements TableCellRenderer {

    private final Color whiteColor = new Color(255, 255, 255);
    private final Color alternateColor = new Color(255, 204, 0);
    private final Color selectedColor = new Color(61, 128, 223);
    Font font = new Font("Segoe UI", Font.PLAIN, 12);

    private static final long serialVersionUID = 1L;
    private JLabel cell = null;
    private final NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    /**
     * The same label instance is returned on every call after the first.
     */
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

            // Parsing value.toString() accepts any type whose text is a valid decimal, such as
            // Integer, Double or BigDecimal; any other text throws NumberFormatException.
            BigDecimal valor = new BigDecimal(value.toString());

            Color bg = selectedColor;
            // RoundingMode.DOWN truncates toward zero: with 2 places, 12.349 becomes 12.34 and
            // shows as "12,34", and -1.999 shows as "-1,99". BigDecimal.toString adds no thousands
            // grouping.
            getCell().setText(valor.setScale(
                    FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(),
                    RoundingMode.DOWN).toString().replace(".", ","));

            getCell().setHorizontalAlignment(SwingConstants.CENTER);
            getCell().setOpaque(true);
            getCell().setFont(font);
            getCell().setVisible(true);

            if (hasFocus) {
                bg = selectedColor;
                setBackground(bg);
                setForeground(selected ? Color.white : Color.black);
            } else if (!selected) {
                // Even rows take alternateColor and odd rows white.
                bg = (row % 2 == 0) ? alternateColor : whiteColor;
            } else {
                bg = selectedColor;
            }

            getCell().setBackground(bg);
            getCell().setForeground(selected ? Color.white : Color.black);

        } else {
            getCell().setText("");
        }

        return getCell();
    }
}
